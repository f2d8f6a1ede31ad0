/*
 * Immutable directed, weighted edge that FloydWarshall.create takes its graph from. Equality and
 * hash use all three fields, so two edges between the same vertices are the same edge only when
 * their weights also match.
 */
package tr.com.torvato.umay;

import java.util.Objects;

/**
 * Directed edge from source to target with a weight. Two edges are equal when source, target and
 * weight are all equal.
 */
public class DefaultWeightedEdge<W> {

    private final W source;
    private final W target;
    private final double weight;

    public DefaultWeightedEdge(W source, W target, double weight) {
        this.source = source;
        this.target = target;
        this.weight = weight;
    }

    public W getSource() {
        return source;
    }

    public W getTarget() {
        return target;
    }

    public double getWeight() {
        return weight;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DefaultWeightedEdge)) {
            return false;
        }
        DefaultWeightedEdge<?> other = (DefaultWeightedEdge<?>) object;
        // Double.compare, unlike ==, treats NaN as equal to itself and tells 0.0 from -0.0, which
        // agrees with the boxed weight that hashCode passes to Objects.hash.
        return Objects.equals(this.source, other.source) && Objects.equals(this.target, other.target)
                && Double.compare(this.weight, other.weight) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.source, this.target, this.weight);
    }

}
