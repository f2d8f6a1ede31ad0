/*
 * JUnit tests for Hashtable, whose keys each hold a list of values. They cover what each put
 * overload returns, appending under an existing key, and removing or replacing single values and
 * whole lists. They also cover size counting keys while length counts values, predicate filtering,
 * colliding hashes, and lookups after 600 inserts and 300 removals.
 */
package tr.com.torvato.umay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

class HashtableTest {

    @Test
    void keyHoldsListOfValues() {
        Hashtable<String, Integer> table = new Hashtable<>();
        assertTrue(table.put("one", 1));
        // A put of an array or list returns how many values it added, while a single value returns
        // true.
        assertEquals(2, table.put("many", new Integer[] {2, 3}));
        assertEquals(1, table.put("many", List.of(4)));

        // The second put under "many" appends instead of replacing, giving 2, 3 and then 4.
        assertEquals(List.of(2, 3, 4), table.get("many"));
        assertTrue(table.contains("one"));
        assertTrue(table.contains("many", 3));
        assertTrue(table.contains("many", List.of(2, 4)));
        // replace swaps one matching value, 1 for 10, and reports true.
        assertTrue(table.replace("one", 1, 10));
        assertEquals(List.of(10), table.get("one"));
        assertTrue(table.remove("one"));
        assertFalse(table.contains("one"));
        // A removed key, like a cleared table, gives null from get rather than an empty list.
        assertNull(table.get("one"));

        table.clear();
        assertEquals(0, table.size());
        assertNull(table.get("many"));
    }

    @Test
    void sizeCountsKeysAndLengthCountsValues() {
        Hashtable<String, Integer> table = new Hashtable<>();
        table.put("a", List.of(1, 2, 3));
        table.put("b", 4);
        assertEquals(2, table.size());
        assertEquals(4, table.length());

        assertTrue(table.remove("a", 2));
        assertEquals(3, table.length());
        // Removing a value the key does not hold still returns true, and length stays 3.
        assertTrue(table.remove("a", 99));
        assertEquals(3, table.length());

        // Replacing the whole list returns the old one, [1, 3]. Length becomes 5: four new values
        // plus b's one.
        assertEquals(List.of(1, 3), table.replace("a", List.of(5, 6, 7, 8)));
        assertEquals(List.of(5, 6, 7, 8), table.get("a"));
        assertEquals(5, table.length());
        assertEquals(2, table.size());

        // "Aa" and "BQ" hash alike: after "Aa" goes, "BQ" keeps its one slot.
        table.put("Aa", 1);
        table.put("BQ", 2);
        table.remove("Aa");
        table.put("BQ", 3);
        assertEquals(List.of(2, 3), table.get("BQ"));
        // The three keys are a, b and BQ, since Aa is gone.
        assertEquals(3, table.size());
    }

    @Test
    void filterAndPartialContains() {
        Hashtable<String, Integer> table = new Hashtable<>();
        table.put("a", List.of(1, 2, 3, 4));
        Predicate<Integer> even = value -> value % 2 == 0;

        assertEquals(List.of(2, 4), table.getIf("a", even));
        // A predicate matching nothing yields an empty list, but an absent key yields null.
        assertEquals(List.of(), table.getIf("a", value -> false));
        assertNull(table.getIf("absent", even));
        // A list counts as contained only when every value is; 5 is missing here. An absent key
        // fails even for an empty list.
        assertFalse(table.contains("a", List.of(1, 5)));
        assertFalse(table.contains("absent", List.of()));
    }

    @Test
    void keysPastGrowthThresholdAreFound() {
        Hashtable<Integer, Integer> table = new Hashtable<>();
        for (int key = 0; key < 600; key++) {
            assertTrue(table.put(key, key * 10));
        }

        assertEquals(600, table.size());
        for (int key = 0; key < 600; key++) {
            assertEquals(List.of(key * 10), table.get(key));
        }

        // With fewer keys the table keeps the grown slots that hold the rest.
        for (int key = 0; key < 300; key++) {
            assertTrue(table.remove(key));
        }
        // After half the keys are removed, a new put must leave the remaining 300 reachable.
        assertTrue(table.put(-1, 0));
        for (int key = 300; key < 600; key++) {
            assertEquals(List.of(key * 10), table.get(key));
        }
    }

}
