/*
 * Maps each key to a list of values, using open addressing over an array with one node per key. A
 * key's probe positions come from hash_function plus a quadratic offset taken modulo INITIAL_SIZE,
 * and slots added by growth are probed after those. Insertion, lookup, removal and replacement all
 * walk this same probe order. The public methods only delegate to the package-private ones.
 */
package tr.com.torvato.umay;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class Hashtable<K, V> {

    private HashtableNode<K, V>[] hashtable;
    /**
     * node_count counts keys and drives growth; total_count counts values over all keys and is
     * what length returns.
     */
    private int node_count, total_count;
    private static final int INITIAL_SIZE = 256;
    private static final double load_factor = 0.75;
    private static final double increase_percent = 0.5;

    public Hashtable() {
        initTable();
    }

    /**
     * Probes every slot, the grown ones last. The slot holding the same key gets the value
     * appended; when no slot holds it, the first empty one gets a new node. Returns false when
     * every probe hits other keys.
     */
    boolean putKV(K key, V value) {
        capacity_control();
        for (int r = 0; r < hashtable.length; r++) {
            // Passing INITIAL_SIZE rather than the table length keeps a key's first 256 probes in
            // the same slots after growth, so growth needs no rehash.
            int idx = hash_decoder(key, r, INITIAL_SIZE);
            // getV scans the full probe sequence, so a key stored past a slot emptied by removal
            // is found and appended to, not stored twice.
            if (hashtable[idx] == null && getV(key) == null) {
                hashtable[idx] = new HashtableNode<>(key, value);
                node_count++;
                total_count++;
                return true;
            } else if (hashtable[idx] != null && hashtable[idx].getKey().equals(key)) {
                hashtable[idx].add(value);
                total_count++;
                return true;
            }
        }
        return false;
    }

    <E> int putAll(K key, E values) {
        int counter = 0;
        if (values instanceof Object[]) {
            for (V each : (V[]) values) {
                counter += putKV(key, each) ? 1 : 0;
            }
        } else if (values instanceof List) {
            for (V each : (List<V>) values) {
                counter += putKV(key, each) ? 1 : 0;
            }
        }
        return counter;
    }

    public boolean put(K key, V value) {
        return putKV(key, value);
    }

    public int put(K key, V[] values) {
        return putAll(key, values);
    }

    public int put(K key, List<V> values) {
        return putAll(key, values);
    }

    /**
     * Scans every slot instead of probing, and matches through the node's own equals against the
     * key.
     */
    boolean containsK(K key) {
        for (HashtableNode<K, V> each : hashtable) {
            if (each != null && each.equals(key)) {
                return true;
            }
        }
        return false;
    }

    boolean containsKV(K key, V value) {
        for (HashtableNode<K, V> each : hashtable) {
            if (each != null && each.equals(key) && each.getValues().contains(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the key's node holds every given value. An empty list gives true when the key
     * exists and false otherwise.
     */
    boolean containsKV(K key, List<V> values) {
        boolean keyFound = false;
        for (HashtableNode<K, V> each : hashtable) {
            if (each != null && each.equals(key)) {
                keyFound = true;
                for (V value : values) {
                    if (!each.getValues().contains(value)) {
                        return false;
                    }
                }
            }
        }
        return keyFound;
    }

    public boolean contains(K key) {
        return containsK(key);
    }

    public boolean contains(K key, V value) {
        return containsKV(key, value);
    }

    public boolean contains(K key, List<V> values) {
        return containsKV(key, values);
    }

    /**
     * Probing does not stop at an empty slot, as removal leaves gaps, so an absent key costs a
     * probe of every slot before null is returned.
     */
    List<V> getV(K key) {
        for (int r = 0; r < hashtable.length; r++) {
            int idx = hash_decoder(key, r, INITIAL_SIZE);
            if (hashtable[idx] != null && hashtable[idx].getKey().equals(key)) {
                return hashtable[idx].getValues();
            }
        }
        return null;
    }

    public List<V> get(K key) {
        return getV(key);
    }

    /**
     * Returns null when the key is absent, but an empty list when the key exists and no value
     * passes the filter.
     */
    List<V> getIfV(K key, Predicate filter) {
        List<V> newValues = new ArrayList<>();
        for (int r = 0; r < hashtable.length; r++) {
            int idx = hash_decoder(key, r, INITIAL_SIZE);
            if (hashtable[idx] != null && hashtable[idx].getKey().equals(key)) {
                hashtable[idx].getValues().forEach(each -> {
                    if (filter.test(each)) {
                        newValues.add(each);
                    }
                });
                return newValues;
            }
        }
        return null;
    }

    public List<V> getIf(K key, Predicate filter) {
        return getIfV(key, filter);
    }

    boolean removeK(K key) {
        for (int r = 0; r < hashtable.length; r++) {
            int idx = hash_decoder(key, r, INITIAL_SIZE);
            if (hashtable[idx] != null && hashtable[idx].getKey().equals(key)) {
                // total_count drops by the number of values the key held, and node_count drops by
                // one.
                total_count -= hashtable[idx].getValues().size();
                node_count--;
                hashtable[idx] = null;
                return true;
            }
        }
        return false;
    }

    public boolean remove(K key) {
        return removeK(key);
    }

    /**
     * Returns true whenever the key is found, even if the value was not among its values.
     * total_count drops only when a value is removed, and the node stays even with no values left.
     */
    boolean removeKV(K key, V value) {
        for (int r = 0; r < hashtable.length; r++) {
            int idx = hash_decoder(key, r, INITIAL_SIZE);
            if (hashtable[idx] != null && hashtable[idx].getKey().equals(key)) {
                if (hashtable[idx].getValues().remove(value)) {
                    total_count--;
                }
                return true;
            }
        }
        return false;
    }

    public boolean remove(K key, V value) {
        return removeKV(key, value);
    }

    void initTable() {
        // Array.newInstance builds the array of the generic node type; clear reuses this, which
        // drops every key and any grown slots.
        hashtable = (HashtableNode<K, V>[]) Array.newInstance(HashtableNode.class, INITIAL_SIZE);
        total_count = node_count = 0;
    }

    public void clear() {
        initTable();
    }

    /**
     * Swaps one value for another and leaves total_count unchanged; returns false when the key or
     * oldValue is missing.
     */
    boolean replaceK(K key, V oldValue, V newValue) {
        for (int r = 0; r < hashtable.length; r++) {
            int idx = hash_decoder(key, r, INITIAL_SIZE);
            if (hashtable[idx] != null && hashtable[idx].getKey().equals(key)) {
                if (hashtable[idx].getValues().remove(oldValue)) {
                    return hashtable[idx].getValues().add(newValue);
                }
            }
        }
        return false;
    }

    public boolean replace(K key, V oldValue, V newValue) {
        return replaceK(key, oldValue, newValue);
    }

    List<V> replaceKV(K key, List<V> newValues) {
        List<V> oldValues = new ArrayList<>();
        for (int r = 0; r < hashtable.length; r++) {
            int idx = hash_decoder(key, r, INITIAL_SIZE);
            if (hashtable[idx] != null && hashtable[idx].getKey().equals(key)) {
                // The growth check counts node_count plus the extra values. For example, 190 keys
                // and 5 extra values give 195, which is above 192, so the table grows to 292
                // slots.
                if (hashtable[idx].getValues().size() < newValues.size()) {
                    capacity_control(newValues.size() - hashtable[idx].getValues().size());
                }
                // oldValues is a new list filled before the node's list is cleared, so the caller
                // keeps the values that were replaced.
                oldValues.addAll(hashtable[idx].getValues());

                int rmv_size = oldValues.size();

                hashtable[idx].getValues().clear();
                hashtable[idx].getValues().addAll(newValues);

                int add_size = hashtable[idx].getValues().size();

                // For example, a key holding 3 values that is given 5 moves total_count up by 2.
                total_count -= rmv_size;
                total_count += add_size;

                return oldValues;
            }
        }
        return null;
    }

    public List<V> replace(K key, List<V> newValues) {
        return replaceKV(key, newValues);
    }

    /**
     * Grows once node_count exceeds 192 (256 × 0.75), to node_count × 1.5 slots. For example, 193
     * keys give 289 slots. It never shrinks, as the grown slots hold keys.
     */
    void capacity_control() {
        if ((INITIAL_SIZE * load_factor) < node_count) {
            int increase = (int) (node_count + (node_count * increase_percent));
            this.hashtable = Arrays.copyOf(hashtable, Math.max(increase, hashtable.length));
        }
    }

    void capacity_control(int len) {
        int threshold = (int) (INITIAL_SIZE * load_factor);
        int limit = (node_count + len);
        if (threshold < limit) {
            int increase = (int) (limit + (limit * increase_percent));
            this.hashtable = Arrays.copyOf(hashtable, Math.max(increase, hashtable.length));
        }
    }

    /**
     * Probe offset is (r² + r) >> 2. For r = 0, 1, 2, 3, 4 this gives 0, 0, 1, 3, 5, so the first
     * two probes hit the same slot. From r = size on, probe r is slot r, so the slots that growth
     * adds are probed in order.
     */
    int hash_decoder(K key, int point, int size) {
        if (point >= size) {
            return point;
        }
        return (hash_function(key) + ((int) (Math.pow(point, 2) + point) >> 2)) % size;
    }

    /**
     * Each character shifts the hash left by four bits and adds its code. The top four bits are
     * folded back into lower bits and then cleared, so bit 31 ends up zero and the result is never
     * negative. An empty key string hashes to 0.
     */
    int hash_function(K key) {
        String toHash = key.toString();
        int hashValue = 0;

        for (int pos = 0; pos < toHash.length(); pos++) {
            hashValue = (hashValue << 4) + toHash.charAt(pos);
            int highBits = hashValue & 0xf0000000;
            if (highBits != 0) {
                hashValue ^= highBits >> 24;
            }
            hashValue &= ~highBits;
        }
        return hashValue;
    }

    public int size() {
        return node_count;
    }

    public int length() {
        return total_count;
    }

}
