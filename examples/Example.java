/*
 * Builds a three-edge directed graph and prints one shortest distance, stores several values under
 * one hashtable key, then loads three points into a default tree and prints those inside a
 * rectangle and the one nearest a target.
 */
import java.util.List;

import tr.com.torvato.umay.DefaultWeightedEdge;
import tr.com.torvato.umay.FloydWarshall;
import tr.com.torvato.umay.GeoPoint;
import tr.com.torvato.umay.Hashtable;
import tr.com.torvato.umay.KDTree2;
import tr.com.torvato.umay.KDTree2Builder;

/**
 * Uses each part of the library once and prints what comes back.
 */
public class Example {

    public static void main(String[] args) {
        FloydWarshall<String> graph = FloydWarshall.create(List.of(
                new DefaultWeightedEdge<>("a", "b", 1),
                new DefaultWeightedEdge<>("b", "c", 2),
                new DefaultWeightedEdge<>("a", "c", 5)));
        // After execute, a to c reads 3, going through b, rather than the direct edge's 5.
        graph.execute();
        System.out.println("shortest a -> c: " + graph.get("a", "c"));

        Hashtable<String, Integer> table = new Hashtable<>();
        table.put("primes", new Integer[] {2, 3, 5});
        table.put("primes", 7);
        // The second put appends to the key's list, so this prints 2, 3, 5 and 7.
        System.out.println("primes: " + table.get("primes"));

        KDTree2 tree = new KDTree2Builder().build();
        tree.addAll(List.of(new GeoPoint(41.0, 29.0), new GeoPoint(39.9, 32.9), new GeoPoint(38.4, 27.1)));
        // (41.0, 29.0) and (39.9, 32.9) lie inside; (38.4, 27.1) falls out because 38.4 is below
        // 39.0.
        for (GeoPoint point : tree.query(new GeoPoint(39.0, 28.0), new GeoPoint(42.0, 34.0))) {
            System.out.println("inside the quadrant: " + text(point));
        }
        System.out.println("nearest to (39.8, 32.8): " + text(tree.nearestNeighbor(new GeoPoint(39.8, 32.8))));
    }

    private static String text(GeoPoint point) {
        return "(" + point.getLatitude() + ", " + point.getLongitude() + ")";
    }

}
