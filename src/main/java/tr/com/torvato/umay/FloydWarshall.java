/*
 * Computes shortest-path costs between all vertices of a directed weighted graph given as a
 * collection of edges. init groups the edges by source vertex and numbers the vertices in order of
 * first appearance. The constructor turns those edges into a cost matrix with NaN for unknown
 * pairs, and execute relaxes that matrix in place. Call execute before get to read shortest costs;
 * before it, get returns only direct edge weights.
 */
package tr.com.torvato.umay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FloydWarshall<Q> {

    private final State<Q> state;
    /**
     * Row and column i belong to the vertex numbered i in state.index. NaN means no path is known
     * yet, and that includes the diagonal unless a self-edge or a cycle sets it.
     */
    private final double costMatrix[][];

    public static class State<W> {

        /**
         * Each vertex maps to its outgoing edges; a vertex seen only as a target maps to an empty
         * list.
         */
        public final HashMap<W, List<DefaultWeightedEdge<W>>> graph;
        public final HashMap<W, Integer> index;
        public final int uniqueIdCount;

        public State(HashMap<W, List<DefaultWeightedEdge<W>>> graph,
                HashMap<W, Integer> index, int uniqueIdCount) {
            this.graph = graph;
            this.index = index;
            this.uniqueIdCount = uniqueIdCount;
        }
    }

    public FloydWarshall(State<Q> state) {
        this.state = state;
        // state must be assigned first, as createCostMatrix reaches it through findData.
        this.costMatrix = createCostMatrix(this.state);

    }

    public static <W> FloydWarshall<W> create(Collection<DefaultWeightedEdge<W>> collection) {
        return new FloydWarshall<>(FloydWarshall.init(collection));
    }

    public void execute() {
        int len = costMatrix.length;
        // For example, with edges A to B of weight 2 and B to C of weight 3, A, B and C get
        // numbers 0, 1 and 2; at k = 1 the NaN at row 0, column 2 becomes 2 + 3 = 5.
        for (int k = 0; k < len; k++) {
            for (int i = 0; i < len; i++) {
                for (int j = 0; j < len; j++) {
                    // NaN marks a pair without a known path yet
                    if (Double.isNaN(costMatrix[i][j])
                            || costMatrix[i][k] + costMatrix[k][j] < costMatrix[i][j]) {
                        // A NaN leg makes the sum NaN, so an unknown pair stays NaN until both
                        // legs through k are known.
                        costMatrix[i][j] = costMatrix[i][k] + costMatrix[k][j];
                    }
                }
            }
        }
    }

    public List<DefaultWeightedEdge<Q>> toList() {
        List<DefaultWeightedEdge<Q>> list = new ArrayList<>();

        for (List<DefaultWeightedEdge<Q>> current : state.graph.values()) {
            if (current != null) {
                if (!current.isEmpty()) {
                    list.addAll(current);
                }
            }
        }

        return list;
    }

    /**
     * Both vertices must be in the index; an unknown one yields a null Integer, whose unboxing
     * throws NullPointerException.
     */
    public double get(Q from, Q to) {
        int row = this.state.index.get(from);
        int column = this.state.index.get(to);
        return this.get(row, column);
    }

    public double get(int row, int column) {
        return costMatrix[row][column];
    }

    double[][] createCostMatrix(State<Q> givenState) {
        int len = givenState.uniqueIdCount;
        double matrix[][] = new double[len][len];
        int indexerSize = givenState.index.size();
        for (int i = 0; i < indexerSize; i++) {
            for (int j = 0; j < indexerSize; j++) {
                matrix[i][j] = Double.NaN;
            }
        }

        for (int i = 0; i < indexerSize; i++) {
            // findData scans the whole index for each number, so building the matrix takes time
            // proportional to the square of the vertex count plus the edge count.
            Q current = findData(i);
            List<DefaultWeightedEdge<Q>> edges = givenState.graph.get(current);
            // Edges are read only from source lists, so each listed edge is written once; when two
            // listed edges share a source and target, the later one's weight stays.
            for (DefaultWeightedEdge<Q> edge : edges) {
                int row = givenState.index.get(edge.getSource());
                int column = givenState.index.get(edge.getTarget());
                matrix[row][column] = edge.getWeight();
            }
        }
        return matrix;
    }

    /**
     * Returns the vertex numbered index by a linear scan of the index map, or null when no vertex
     * has that number.
     */
    public Q findData(Integer index) {
        for (Map.Entry<Q, Integer> entry : this.state.index.entrySet()) {
            if (Objects.equals(index, entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    static <W> State<W> init(Collection<DefaultWeightedEdge<W>> collection) {

        HashMap<W, List<DefaultWeightedEdge<W>>> newGraph = new HashMap<>();
        HashMap<W, Integer> indexer = new HashMap<>();
        HashSet<W> vertices = new HashSet<>();
        int index = 0;

        for (DefaultWeightedEdge<W> currentEdge : collection) {

            if (!vertices.contains(currentEdge.getSource())) {
                vertices.add(currentEdge.getSource());
            }
            if (!vertices.contains(currentEdge.getTarget())) {
                vertices.add(currentEdge.getTarget());
            }

            W source = currentEdge.getSource();
            W target = currentEdge.getTarget();

            // A vertex first seen as a target already has an empty list here, so it falls to the
            // else branch and keeps its earlier number.
            if (newGraph.get(source) == null) {
                List<DefaultWeightedEdge<W>> edges = new ArrayList<>();
                edges.add(currentEdge);
                newGraph.put(source, edges);
                indexer.put(source, index);
                index++;
            } else {
                // An edge equal to one already listed for this source is dropped.
                if (!newGraph.get(source).contains(currentEdge)) {
                    newGraph.get(source).add(currentEdge);
                }
            }

            if (newGraph.get(target) == null) {
                newGraph.put(target, new ArrayList<>());
                indexer.put(target, index);
                index++;
            }
        }

        // vertices holds the same vertices as the keys of indexer, so uniqueIdCount equals the
        // number of numbered vertices.
        return new State<>(newGraph, indexer, vertices.size());
    }

    /**
     * @return the costMatrix
     */
    public double[][] getCostMatrix() {
        return costMatrix;
    }

    /**
     * @return the state
     */
    public State<Q> getState() {
        return state;
    }

}
