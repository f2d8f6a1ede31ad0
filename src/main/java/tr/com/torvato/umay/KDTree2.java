/*
 * Stores GeoPoints in a two-dimensional tree that splits on the x comparator at even depths and on
 * the y comparator at odd depths; by default these compare latitude and then longitude. Insertion,
 * exact lookup and range query descend by the same rule: when a node compares at most the point,
 * the point's side is left, and otherwise it is right. Nearest-neighbour search uses the pluggable
 * DistanceCalc, by default its vincenty method. Iteration and toArray are built from a fresh
 * preorder list on each call, and removal of single points is not supported.
 */
package tr.com.torvato.umay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import tr.com.torvato.core.Objects;

public class KDTree2 implements Collection<GeoPoint>, Iterable<GeoPoint> {

    public static final int K = 2;
    private DistanceCalc distanceCalc = new DistanceCalc() {
        @Override
        public double calc(GeoPoint first, GeoPoint second) {
            return vincenty(first, second);
        }
    };
    private Comparator<GeoPoint> xComparator = new LatlonComparator() {
        @Override
        public int compare(GeoPoint first, GeoPoint second) {
            return latitudeDirectionCompare(first, second);
        }
    };
    private Comparator<GeoPoint> yComparator = new LatlonComparator() {
        @Override
        public int compare(GeoPoint first, GeoPoint second) {
            return longitudeDirectionCompare(first, second);
        }
    };
    private KDNode2 root = null;

    /**
     * A null argument keeps the matching default, so a builder with nothing set gives a tree with
     * all three defaults.
     */
    private KDTree2(DistanceCalc calc, Comparator<GeoPoint> xComp, Comparator<GeoPoint> yComp) {
        if (Objects.nonNull(calc)) {
            this.distanceCalc = calc;
        }
        if (Objects.nonNull(xComp)) {
            this.xComparator = xComp;
        }
        if (Objects.nonNull(yComp)) {
            this.yComparator = yComp;
        }
    }

    public KDTree2(KDTree2Builder builder) {
        this(builder.getDistanceCalc(), builder.getxComparator(), builder.getyComparator());
    }

    public KDTree2() {
        this(null, null, null);
    }

    /**
     * Returns source so the caller can reassign the child link, and a null subtree becomes a new
     * leaf. The child's depth and parent are reset on every level of the path, which gives a new
     * leaf its depth before any later insertion compares against it. There is no duplicate check,
     * so an equal point is stored again.
     */
    protected KDNode2 add(KDNode2 source, GeoPoint geoPoint) {
        if (source == null) {
            return new KDNode2(geoPoint);
        }
        int cmp = this.order(source).compare(source.getCoordinate(), geoPoint);
        if (cmp <= 0) {
            source.setLeft(add(source.getLeft(), geoPoint));
            source.getLeft().setHeight(source.getHeight() + 1);
            source.getLeft().setParent(source);
        } else {
            source.setRight(add(source.getRight(), geoPoint));
            source.getRight().setHeight(source.getHeight() + 1);
            source.getRight().setParent(source);
        }
        return source;
    }

    @Override
    public boolean add(GeoPoint geoPoint) {
        if (this.getRoot() == null) {
            this.setRoot(new KDNode2(geoPoint, 0));
            return true;
        }
        this.setRoot(add(this.getRoot(), geoPoint));
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends GeoPoint> collection) {
        for (GeoPoint each : collection) {
            if (!add(each)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A node inside the quadrant sends the search into both subtrees. Otherwise a side is visited
     * when one of the quadrant's corners falls on it, by the same comparison as insertion.
     */
    protected List<GeoPoint> query(KDNode2 source, Quadrant quadrant, List<GeoPoint> collector) {

        if (source == null) {
            return collector;
        }
        if (quadrant.contains(source.getCoordinate())) {
            collector.add(source.getCoordinate());
            // Points are collected in preorder into one shared list.
            collector = query(source.getLeft(), quadrant, collector);
            collector = query(source.getRight(), quadrant, collector);
        } else {
            int cmpMin = this.order(source).compare(source.getCoordinate(), quadrant.getMin());
            int cmpMax = this.order(source).compare(source.getCoordinate(), quadrant.getMax());
            // When the node compares at most both corners, cmpMin and cmpMax are both at most 0
            // and only the left side is visited; corners on opposite sides visit both.
            if (cmpMin <= 0 || cmpMax <= 0) {
                collector = query(source.getLeft(), quadrant, collector);
            }
            if (cmpMin > 0 || cmpMax > 0) {
                collector = query(source.getRight(), quadrant, collector);
            }
        }
        return collector;
    }

    public List<GeoPoint> query(Quadrant quadrant) {
        return query(this.getRoot(), quadrant, new ArrayList<>());
    }

    public List<GeoPoint> query(GeoPoint p0, GeoPoint p1) {
        return query(new Quadrant(p0, p1));
    }

    /**
     * Visits the side chosen by the same comparison as insertion first, then the other side, as the
     * split gives no bound on the distance, and keeps the closest point seen. Ties keep the earlier
     * point because the test is strict.
     */
    protected GeoPoint nearestNeighbor(KDNode2 source, GeoPoint target, GeoPoint found, double distance) {
        if (source == null) {
            return null;
        }
        double reference = distance;
        // Every node is measured and both subtrees are visited, so a search costs one distance
        // calculation per stored point.
        double sourceDistance = distanceCalc.calc(source.getCoordinate(), target);
        if (sourceDistance < distance) {
            found = source.getCoordinate();
            reference = sourceDistance;
        }

        int cmp = this.order(source).compare(source.getCoordinate(), target);
        KDNode2 near = cmp <= 0 ? source.getLeft() : source.getRight();
        KDNode2 far = cmp <= 0 ? source.getRight() : source.getLeft();
        if (near != null) {
            GeoPoint nearFound = nearestNeighbor(near, target, found, reference);
            // Only a closer point from the near side changes the distance to beat.
            if (nearFound != found) {
                found = nearFound;
                // The recursion returns only the point, so the distance of the new candidate is
                // computed again.
                reference = distanceCalc.calc(found, target);
            }
        }
        if (far != null) {
            found = nearestNeighbor(far, target, found, reference);
        }
        return found;
    }

    public GeoPoint nearestNeighbor(GeoPoint geoPoint) {
        if (this.getRoot() == null) {
            return null;
        }
        // Double.MAX_VALUE as the starting bound lets the root become the first candidate for any
        // smaller distance.
        return nearestNeighbor(this.getRoot(), geoPoint, null, Double.MAX_VALUE);
    }

    /**
     * Collects each node's coordinate in preorder (node, left, right) and skips null coordinates;
     * a point stored twice appears twice.
     */
    protected List<GeoPoint> distinct(KDNode2 src, List<GeoPoint> collector) {
        if (src == null) {
            return collector;
        }

        if (Objects.nonNull(src.getCoordinate())) {
            collector.add(src.getCoordinate());
        }
        collector = distinct(src.getLeft(), collector);
        collector = distinct(src.getRight(), collector);
        return collector;
    }

    public Enumeration<GeoPoint> enumeration() {
        return new KDEnumerator(this.getRoot());
    }

    @Override
    public Iterator<GeoPoint> iterator() {
        // The iterator walks a list built at this call, so it does not see later insertions.
        return distinct(this.getRoot(), new ArrayList<>()).iterator();
    }

    public List<GeoPoint> list() {
        return distinct(this.getRoot(), new ArrayList<>());
    }

    /**
     * cmp <= 0 goes left and cmp > 0 goes right, as in add, so a tie with a point that is not equal
     * goes left.
     */
    protected KDNode2 getNode(KDNode2 source, GeoPoint geoPoint) {
        if (source == null) {
            return null;
        }
        int cmp = this.order(source).compare(source.getCoordinate(), geoPoint);
        // Equality is checked at each node visited, so a stored point is found along its insertion
        // path.
        if (source.getCoordinate().equals(geoPoint)) {
            return source;
        } else if (cmp <= 0) {
            return getNode(source.getLeft(), geoPoint);
        } else if (cmp > 0) {
            return getNode(source.getRight(), geoPoint);
        }
        return null;
    }

    public GeoPoint get(GeoPoint geoPoint) {
        if (this.getRoot() == null) {
            return null;
        }
        KDNode2 node = getNode(this.getRoot(), geoPoint);
        if (node == null) {
            return null;
        }
        return node.getCoordinate();
    }

    @Override
    public boolean contains(Object geoPoint) {
        if (this.getRoot() == null) {
            return false;
        }
        // The argument is cast to GeoPoint, so an object of another type throws
        // ClassCastException.
        return getNode(this.getRoot(), (GeoPoint) geoPoint) != null;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        for (Object each : collection) {
            if (!contains(each)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Depths 0, 2 and 4 use xComparator, and depths 1, 3 and 5 use yComparator. A negative height,
     * which can be set through KDNode2.setHeight, reaches the exception.
     */
    protected Comparator<GeoPoint> order(KDNode2 node) {
        if (node.getHeight() % K == 0) {
            return xComparator;
        } else if (node.getHeight() % K == 1) {
            return yComparator;
        }
        throw new IllegalStateException("cannot happen");
    }

    /**
     * Counts nodes by walking the whole tree, so size and isEmpty take time proportional to the
     * number of points.
     */
    protected int size(KDNode2 source) {
        if (source == null) {
            return 0;
        }
        return 1 + size(source.getLeft()) + size(source.getRight());
    }

    @Override
    public int size() {
        if (this.getRoot() == null) {
            return 0;
        }
        return size(this.getRoot());
    }

    @Override
    public boolean isEmpty() {
        return this.size() == 0;
    }

    @Override
    public Object[] toArray() {
        return distinct(this.getRoot(), new ArrayList<>()).toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return distinct(this.getRoot(), new ArrayList<>()).toArray(a);
    }

    @Override
    public void clear() {
        this.setRoot(null);
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Counts the nodes on the longest root-to-leaf path, so a one-node tree has height 1 while its
     * root's depth field is 0.
     */
    protected int height(KDNode2 source) {
        if (source == null) {
            return 0;
        }
        return 1 + Math.max(height(source.getLeft()), height(source.getRight()));
    }

    public int height() {
        if (this.getRoot() == null) {
            return 0;
        }
        return height(this.getRoot());
    }

    /**
     * @param root the root to set
     */
    public void setRoot(KDNode2 root) {
        this.root = root;
    }

    /**
     * @return the root
     */
    public KDNode2 getRoot() {
        return root;
    }

    public Comparator<GeoPoint> getxComparator() {
        return xComparator;
    }

    public Comparator<GeoPoint> getyComparator() {
        return yComparator;
    }

    public DistanceCalc getDistanceCalc() {
        return distanceCalc;
    }

}
