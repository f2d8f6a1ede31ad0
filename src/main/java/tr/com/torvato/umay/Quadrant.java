package tr.com.torvato.umay;

/**
 * Rectangle between two opposite corner points, in either order. Its edges count as inside.
 */
public class Quadrant {

    private final double minLatitude, maxLatitude, minLongitude, maxLongitude;

    public Quadrant(GeoPoint first, GeoPoint second) {
        this.minLatitude = Math.min(first.getLatitude(), second.getLatitude());
        this.maxLatitude = Math.max(first.getLatitude(), second.getLatitude());
        this.minLongitude = Math.min(first.getLongitude(), second.getLongitude());
        this.maxLongitude = Math.max(first.getLongitude(), second.getLongitude());
    }

    public boolean contains(GeoPoint geoPoint) {
        return minLatitude <= geoPoint.getLatitude() && geoPoint.getLatitude() <= maxLatitude
                && minLongitude <= geoPoint.getLongitude() && geoPoint.getLongitude() <= maxLongitude;
    }

    public GeoPoint getMin() {
        return new GeoPoint(minLatitude, minLongitude);
    }

    public GeoPoint getMax() {
        return new GeoPoint(maxLatitude, maxLongitude);
    }

}
