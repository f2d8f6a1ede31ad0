package tr.com.torvato.umay;

import java.util.Comparator;

/**
 * Comparator of GeoPoint whose subclasses choose the direction: by latitude or by longitude.
 */
public abstract class LatlonComparator implements Comparator<GeoPoint> {

    public int latitudeDirectionCompare(GeoPoint first, GeoPoint second) {
        return Double.compare(first.getLatitude(), second.getLatitude());
    }

    public int longitudeDirectionCompare(GeoPoint first, GeoPoint second) {
        return Double.compare(first.getLongitude(), second.getLongitude());
    }

}
