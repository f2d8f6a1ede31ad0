/*
 * Axis-aligned latitude and longitude box, normalised once at construction so that containment is
 * four inclusive comparisons against min and max.
 */
package tr.com.torvato.umay;

/**
 * Rectangle between two opposite corner points, in either order. Its edges count as inside.
 */
public class Quadrant {

    private final GeoPoint min, max;

    public Quadrant(GeoPoint first, GeoPoint second) {
        // Each axis is sorted on its own, so corners can mix: from (5, 10) and (10, 5), min
        // becomes (5, 5) and max becomes (10, 10).
        this.min = new GeoPoint(Math.min(first.getLatitude(), second.getLatitude()),
                Math.min(first.getLongitude(), second.getLongitude()));
        this.max = new GeoPoint(Math.max(first.getLatitude(), second.getLatitude()),
                Math.max(first.getLongitude(), second.getLongitude()));
    }

    public boolean contains(GeoPoint geoPoint) {
        return min.getLatitude() <= geoPoint.getLatitude() && geoPoint.getLatitude() <= max.getLatitude()
                && min.getLongitude() <= geoPoint.getLongitude() && geoPoint.getLongitude() <= max.getLongitude();
    }

    public GeoPoint getMin() {
        return min;
    }

    public GeoPoint getMax() {
        return max;
    }

}
