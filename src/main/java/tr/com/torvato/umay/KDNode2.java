/*
 * Holds one node of the point tree in KDTree2: a GeoPoint, links to the left child, right child
 * and parent, and the node's depth.
 */
package tr.com.torvato.umay;

import java.io.Serializable;

import tr.com.torvato.core.Objects;

public class KDNode2 implements Serializable {

    private KDNode2 left = null, right = null, parent = null;
    private GeoPoint coordinate;
    /**
     * Depth below the root, where the root is 0. KDTree2 picks its comparator by height % 2 and
     * sets this through setHeight when it links a child, so the one-argument constructor leaves 0
     * until then.
     */
    private int height = 0;

    public KDNode2(GeoPoint coordinate, int height) {
        this.coordinate = coordinate;
        this.height = height;
    }

    public KDNode2(GeoPoint coordinate) {
        this.coordinate = coordinate;
    }

    public boolean isLeftEmpty() {
        return Objects.isNull(this.left);
    }

    public boolean isRightEmpty() {
        return Objects.isNull(this.right);
    }

    public boolean isParentEmpty() {
        return Objects.isNull(this.parent);
    }

    public boolean isLeaf() {
        return this.isLeftEmpty() && this.isRightEmpty();
    }

    public KDNode2 getLeft() {
        return left;
    }

    public void setLeft(KDNode2 left) {
        this.left = left;
    }

    public KDNode2 getRight() {
        return right;
    }

    public void setRight(KDNode2 right) {
        this.right = right;
    }

    public KDNode2 getParent() {
        return parent;
    }

    public void setParent(KDNode2 parent) {
        this.parent = parent;
    }

    public GeoPoint getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(GeoPoint coordinate) {
        this.coordinate = coordinate;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
