/*
 * Immutable latitude and longitude pair in degrees, used as the stored, queried and measured value
 * across the tree, quadrant and distance code, and compared by the exact value of both
 * coordinates.
 */
package tr.com.torvato.umay;

import java.io.Serializable;
import java.util.Objects;

/**
 * Point on the earth, latitude and longitude in degrees.
 */
public class GeoPoint implements Serializable {

    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof GeoPoint)) {
            return false;
        }
        GeoPoint other = (GeoPoint) object;
        // Double.compare makes NaN coordinates equal and keeps 0.0 apart from -0.0, in line with
        // the boxed values hashed below.
        return Double.compare(this.latitude, other.latitude) == 0
                && Double.compare(this.longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.latitude, this.longitude);
    }

}
