package tr.com.torvato.umay;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Slot of Hashtable: one key and the live list of its values. equals compares the node with a key,
 * as Hashtable's contains methods call it.
 */
class HashtableNode<K, V> {

    private final K key;
    private final List<V> values = new ArrayList<>();

    HashtableNode(K key, V value) {
        this.key = key;
        this.values.add(value);
    }

    K getKey() {
        return key;
    }

    List<V> getValues() {
        return values;
    }

    void add(V value) {
        this.values.add(value);
    }

    @Override
    public boolean equals(Object key) {
        return this == key || Objects.equals(this.key, key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.key);
    }

}
