/*
 * JUnit tests of what FloydWarshall shows from outside: shortest distances after execute, NaN for
 * an unreachable pair, vertex indices by first appearance, equal edges merged and parallel ones
 * kept, and an unknown vertex throwing.
 */
package tr.com.torvato.umay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class FloydWarshallTest {

    @Test
    void shortestPathGoesThroughCheaperVertex() {
        FloydWarshall<String> graph = FloydWarshall.create(List.of(
                new DefaultWeightedEdge<>("a", "b", 1),
                new DefaultWeightedEdge<>("b", "c", 2),
                new DefaultWeightedEdge<>("a", "c", 5)));
        graph.execute();

        assertEquals(1, graph.get("a", "b"));
        assertEquals(3, graph.get("a", "c"));
        // c has no outgoing edge, so c to a stays unreachable and reads as NaN.
        assertTrue(Double.isNaN(graph.get("c", "a")));
    }

    @Test
    void indexFollowsFirstAppearanceSourceBeforeTarget() {
        FloydWarshall<String> graph = FloydWarshall.create(List.of(
                new DefaultWeightedEdge<>("x", "y", 1),
                new DefaultWeightedEdge<>("z", "x", 1)));

        // Each edge indexes its source before its target, so z gets index 2 from the second edge,
        // where x is already known.
        assertEquals("x", graph.findData(0));
        assertEquals("y", graph.findData(1));
        assertEquals("z", graph.findData(2));
    }

    @Test
    void edgesOfOnePair() {
        FloydWarshall<String> equal = FloydWarshall.create(List.of(
                new DefaultWeightedEdge<>("a", "b", 1),
                new DefaultWeightedEdge<>("a", "b", 1)));
        assertEquals(List.of(new DefaultWeightedEdge<>("a", "b", 1)), equal.toList());

        FloydWarshall<String> parallel = FloydWarshall.create(List.of(
                new DefaultWeightedEdge<>("a", "b", 1),
                new DefaultWeightedEdge<>("a", "b", 4)));
        // Edges differing only in weight are both kept, and get, even without execute, gives 4,
        // the later edge's weight.
        assertEquals(2, parallel.toList().size());
        assertEquals(4, parallel.get("a", "b"));
    }

    @Test
    void unknownVertexThrows() {
        FloydWarshall<String> graph = FloydWarshall.create(List.of(new DefaultWeightedEdge<>("a", "b", 1)));

        // Here an unknown vertex throws rather than giving NaN.
        assertThrows(NullPointerException.class, () -> graph.get("a", "q"));
    }

}
