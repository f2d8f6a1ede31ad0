/*
 * JUnit tests for KDTree2 over GeoPoints. The expected shapes show latitude compared at the root
 * and longitude one level down, with a not-smaller coordinate going left under the default
 * comparators. They check rectangle queries, nearest-neighbour search with the default distance,
 * lookup by value, pre-order traversal through every view, size and height, and builders that swap
 * the distance measure or both comparators.
 */
package tr.com.torvato.umay;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;

class KDTree2Test {

    private static final GeoPoint ISTANBUL = new GeoPoint(41.0, 29.0);
    private static final GeoPoint ANKARA = new GeoPoint(39.9, 32.9);
    private static final GeoPoint IZMIR = new GeoPoint(38.4, 27.1);

    /**
     * Root (10, 10); (20, 20) and then (30, 30) chain down its left side, and (5, 5), the smaller
     * latitude, goes right.
     */
    private static KDTree2 grid() {
        KDTree2 tree = new KDTree2();
        tree.addAll(List.of(new GeoPoint(10, 10), new GeoPoint(20, 20), new GeoPoint(30, 30), new GeoPoint(5, 5)));
        return tree;
    }

    @Test
    void queryReturnsPointsInsideQuadrant() {
        KDTree2 tree = grid();

        // Results come in the tree's pre-order, and list equality checks that order.
        assertEquals(List.of(new GeoPoint(20, 20), new GeoPoint(30, 30)),
                tree.query(new Quadrant(new GeoPoint(15, 15), new GeoPoint(35, 35))));
        // The other pair of corners, and points on the edges.
        assertEquals(List.of(new GeoPoint(10, 10), new GeoPoint(5, 5)),
                tree.query(new GeoPoint(5, 10), new GeoPoint(10, 5)));
        assertEquals(List.of(), tree.query(new GeoPoint(-5, -5), new GeoPoint(-1, -1)));

        // The root lies outside, but its latitude splits the quadrant: both sides hold points of it.
        KDTree2 split = new KDTree2();
        // (-1, 5) has the smaller latitude and goes right of the root, (1, 5) goes left, so the
        // left one is reported first.
        split.addAll(List.of(new GeoPoint(0, 50), new GeoPoint(-1, 5), new GeoPoint(1, 5)));
        assertEquals(List.of(new GeoPoint(1, 5), new GeoPoint(-1, 5)),
                split.query(new GeoPoint(-5, 0), new GeoPoint(5, 10)));
    }

    @Test
    void nearestNeighborUsesVincenty() {
        KDTree2 tree = new KDTree2();
        // An empty tree has no nearest point and gives null.
        assertNull(tree.nearestNeighbor(ANKARA));
        tree.addAll(List.of(ISTANBUL, ANKARA, IZMIR));

        assertEquals(ANKARA, tree.nearestNeighbor(new GeoPoint(39.8, 32.8)));
        // A point at distance 0 below the root is still found.
        assertEquals(IZMIR, tree.nearestNeighbor(IZMIR));

        // The nearest point lies across the root's split line from the target.
        KDTree2 across = new KDTree2();
        across.addAll(List.of(new GeoPoint(0, 100), new GeoPoint(1, 0), new GeoPoint(-0.1, 0)));
        // The target's side of the root holds (1, 0), about 0.9 degrees off. The search still has
        // to cross the root's latitude line to reach (-0.1, 0), 0.2 degrees away.
        assertEquals(new GeoPoint(-0.1, 0), across.nearestNeighbor(new GeoPoint(0.1, 0)));
    }

    @Test
    void vincentyMatchesCheckValue() {
        DistanceCalc calc = new KDTree2().getDistanceCalc();

        // The 1e-3 tolerance asks for agreement to a millimetre.
        assertEquals(54972.271, calc.calc(new GeoPoint(-37.951033417, 144.424867889),
                new GeoPoint(-37.652821139, 143.926495528)), 1e-3);
        // Equal points must come out exactly 0, with no tolerance.
        assertEquals(0, calc.calc(ANKARA, ANKARA));
        // Along the equator: 1 degree of longitude is a/180·π metres.
        assertEquals(111319.491, calc.calc(new GeoPoint(0, 0), new GeoPoint(0, 1)), 1e-3);
    }

    @Test
    void lookUpFollowsInsertionSides() {
        KDTree2 tree = new KDTree2();
        assertFalse(tree.contains(ANKARA));
        assertNull(tree.get(ANKARA));

        tree.addAll(List.of(ISTANBUL, ANKARA, IZMIR));
        // get matches by coordinates, not identity: a fresh point equal to IZMIR finds it.
        assertEquals(IZMIR, tree.get(new GeoPoint(38.4, 27.1)));
        assertTrue(tree.containsAll(List.of(IZMIR, ISTANBUL)));
        // containsAll fails when any single point is missing.
        assertFalse(tree.containsAll(List.of(IZMIR, new GeoPoint(1, 1))));
        assertNull(tree.get(new GeoPoint(1, 1)));

        // A point that ties with the root on latitude went left, and is found there.
        tree.clear();
        tree.add(new GeoPoint(1, 1));
        tree.add(new GeoPoint(1, 2));
        assertTrue(tree.contains(new GeoPoint(1, 2)));
        assertEquals(new GeoPoint(1, 2), tree.get(new GeoPoint(1, 2)));
    }

    @Test
    void traversalVisitsEveryPointOnce() {
        KDTree2 tree = grid();
        List<GeoPoint> preOrder = List.of(new GeoPoint(10, 10), new GeoPoint(20, 20), new GeoPoint(30, 30),
                new GeoPoint(5, 5));

        assertEquals(preOrder, tree.list());
        List<GeoPoint> iterated = new ArrayList<>();
        tree.iterator().forEachRemaining(iterated::add);
        assertEquals(preOrder, iterated);
        assertEquals(preOrder, Collections.list(tree.enumeration()));
        assertArrayEquals(preOrder.toArray(), tree.toArray());
        assertArrayEquals(preOrder.toArray(new GeoPoint[0]), tree.toArray(new GeoPoint[0]));
        assertEquals(4, tree.size());
        // Height counts the nodes on the longest path, (10, 10) to (20, 20) to (30, 30), which is
        // 3; an empty tree gives 0.
        assertEquals(3, tree.height());
        assertFalse(tree.isEmpty());

        // A duplicate point is stored again, not ignored, so size goes from 4 to 5.
        tree.add(new GeoPoint(5, 5));
        assertEquals(5, tree.size());

        tree.clear();
        assertTrue(tree.isEmpty());
        assertEquals(0, tree.height());
        assertFalse(tree.enumeration().hasMoreElements());
    }

    @Test
    void builderReplacesOnlyTheFieldsItSets() {
        GeoPoint root = new GeoPoint(0, 0);
        GeoPoint north = new GeoPoint(5, 1);
        GeoPoint northEast = new GeoPoint(6, 5);
        GeoPoint target = new GeoPoint(0.5, 1);

        // Only the distance changes here. The default comparators still put north (latitude 5, not
        // below 0) left of the root, and northEast (longitude 5, not below 1) left of north.
        KDTree2 byLongitude = new KDTree2Builder().setDistanceCalc(new DistanceCalc() {
            @Override
            public double calc(GeoPoint first, GeoPoint second) {
                return Math.abs(first.getLongitude() - second.getLongitude());
            }
        }).build();
        byLongitude.addAll(List.of(root, north, northEast));
        assertEquals(north, byLongitude.getRoot().getLeft().getCoordinate());
        assertEquals(northEast, byLongitude.getRoot().getLeft().getLeft().getCoordinate());
        // By longitude alone, target (0.5, 1) is 0 from north, 1 from root and 4 from northEast.
        assertEquals(north, byLongitude.nearestNeighbor(target));

        // Reversing both comparators mirrors the tree, so the same points now go right.
        KDTree2 reversed = new KDTree2Builder()
                .setxComparator(Comparator.comparingDouble(GeoPoint::getLatitude).reversed())
                .setyComparator(Comparator.comparingDouble(GeoPoint::getLongitude).reversed())
                .build();
        reversed.addAll(List.of(root, north, northEast));
        assertEquals(north, reversed.getRoot().getRight().getCoordinate());
        assertEquals(northEast, reversed.getRoot().getRight().getRight().getCoordinate());
        // Under the default distance, root is roughly 1.1 degrees from target, against 4.5 for
        // north.
        assertEquals(root, reversed.nearestNeighbor(target));
        // Lookup also follows the builder's reversed comparators, since northEast is found on the
        // right.
        assertTrue(reversed.contains(northEast));
    }

}
