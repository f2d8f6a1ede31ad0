/*
 * Collects an optional distance calculator and two comparators for KDTree2; any part left null
 * makes the tree keep its default for that part.
 */
package tr.com.torvato.umay;

import java.util.Comparator;

public final class KDTree2Builder {

    private DistanceCalc distanceCalc;
    private Comparator<GeoPoint> xComparator;
    private Comparator<GeoPoint> yComparator;

    /**
     * Each call makes a new, empty tree from the current settings.
     */
    public KDTree2 build() {
        return new KDTree2(this);
    }

    public KDTree2Builder setDistanceCalc(DistanceCalc distanceCalc) {
        this.distanceCalc = distanceCalc;
        return this;
    }

    public KDTree2Builder setxComparator(Comparator<GeoPoint> xComparator) {
        this.xComparator = xComparator;
        return this;
    }

    public KDTree2Builder setyComparator(Comparator<GeoPoint> yComparator) {
        this.yComparator = yComparator;
        return this;
    }

    public DistanceCalc getDistanceCalc() {
        return distanceCalc;
    }

    public Comparator<GeoPoint> getxComparator() {
        return xComparator;
    }

    public Comparator<GeoPoint> getyComparator() {
        return yComparator;
    }

}
