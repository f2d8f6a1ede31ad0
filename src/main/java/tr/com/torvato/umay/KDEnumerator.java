package tr.com.torvato.umay;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Enumeration;

/**
 * Enumerates every point below a node once, in pre-order (node, left, right). A null node gives
 * none.
 */
public class KDEnumerator implements Enumeration<GeoPoint> {

    private final Deque<KDNode2> pending = new ArrayDeque<>();

    public KDEnumerator(KDNode2 root) {
        if (root != null) {
            this.pending.push(root);
        }
    }

    @Override
    public boolean hasMoreElements() {
        return !pending.isEmpty();
    }

    /**
     * pop throws NoSuchElementException once every point has been given.
     */
    @Override
    public GeoPoint nextElement() {
        KDNode2 node = pending.pop();
        if (!node.isRightEmpty()) {
            pending.push(node.getRight());
        }
        if (!node.isLeftEmpty()) {
            pending.push(node.getLeft());
        }
        return node.getCoordinate();
    }

}
