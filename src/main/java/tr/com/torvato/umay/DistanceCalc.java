package tr.com.torvato.umay;

/**
 * Distance between two points. Subclasses choose the measure in calc; vincenty gives the
 * ellipsoidal distance in metres.
 */
public abstract class DistanceCalc {

    // WGS-84 ellipsoid: semi-major axis a in metres, flattening f and semi-minor axis b.
    private static final double A = 6378137;
    private static final double F = 1 / 298.257223563;
    private static final double B = A * (1 - F);
    private static final int MAX_ITERATIONS = 200;

    public abstract double calc(GeoPoint first, GeoPoint second);

    /**
     * Vincenty's inverse formula: iterates lambda, the longitude difference on the auxiliary
     * sphere, until it changes by less than 1e-12, or 200 times for nearly antipodal points.
     */
    public double vincenty(GeoPoint first, GeoPoint second) {
        double l = Math.toRadians(second.getLongitude() - first.getLongitude());
        double u1 = Math.atan((1 - F) * Math.tan(Math.toRadians(first.getLatitude())));
        double u2 = Math.atan((1 - F) * Math.tan(Math.toRadians(second.getLatitude())));
        double sinU1 = Math.sin(u1), cosU1 = Math.cos(u1);
        double sinU2 = Math.sin(u2), cosU2 = Math.cos(u2);

        double lambda = l, previous;
        double sinSigma, cosSigma, sigma, cosSqAlpha, cos2SigmaM;
        int iterations = 0;
        do {
            double sinLambda = Math.sin(lambda), cosLambda = Math.cos(lambda);
            sinSigma = Math.sqrt(Math.pow(cosU2 * sinLambda, 2)
                    + Math.pow(cosU1 * sinU2 - sinU1 * cosU2 * cosLambda, 2));
            if (sinSigma == 0) {
                return 0;
            }
            cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda;
            sigma = Math.atan2(sinSigma, cosSigma);
            double sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
            cosSqAlpha = 1 - sinAlpha * sinAlpha;
            // On the equator cosSqAlpha is 0 and the term drops out.
            cos2SigmaM = cosSqAlpha == 0 ? 0 : cosSigma - 2 * sinU1 * sinU2 / cosSqAlpha;
            double c = F / 16 * cosSqAlpha * (4 + F * (4 - 3 * cosSqAlpha));
            previous = lambda;
            lambda = l + (1 - c) * F * sinAlpha * (sigma + c * sinSigma
                    * (cos2SigmaM + c * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
        } while (Math.abs(lambda - previous) > 1e-12 && ++iterations < MAX_ITERATIONS);

        double uSq = cosSqAlpha * (A * A - B * B) / (B * B);
        double bigA = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        double bigB = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
        double deltaSigma = bigB * sinSigma * (cos2SigmaM + bigB / 4 * (cosSigma * (-1 + 2 * cos2SigmaM
                * cos2SigmaM) - bigB / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma)
                * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
        return B * bigA * (sigma - deltaSigma);
    }

}
