/*
 * Converts TWD97 TM2 grid coordinates (x easting, y northing, in metres) to latitude and longitude
 * in degrees using the series form of the inverse Transverse Mercator projection. ProjectionParams
 * supplies the ellipsoid axes, the false origin, the scale factor 0.9999 and the central meridian.
 * inverseProject first finds the footpoint latitude from the northing, then corrects it and
 * derives the longitude from the easting offset.
 */
package app.util;

public final class CoordinateConverter {
    /**
     * The constants come from non-final public getters, so a subclass can override them.
     */
    public static class ProjectionParams {
        public double getSemiMajorAxis() {
            return 6378137.0;
        } // meters

        public double getSemiMinorAxis() {
            return 6356752.314245;
        } // meters

        public double getFalseEasting() {
            return 250000.0;
        }

        public double getFalseNorthing() {
            return 0.0;
        }

        public double getScaleFactor() {
            return 0.9999;
        }

        public double getCentralMeridian() {
            // 中央經線 東經121度，以弧度表示
            return 2.111848394913139;
        }
    }

    /**
     * TWD97 TM2 座標 X,Y 轉為經緯度 lat,lon
     */
    public static double[] inverseProject(ProjectionParams projectionParams,
                                          double a_x, double a_y)
    {
        double tmpLat = 0;
        double tmpLon = 0;

        // declare and set the initial values for variables
        double x = a_x;
        double y = a_y;
        double falseEasting = projectionParams.getFalseEasting();
        double falseNorthing = projectionParams.getFalseNorthing();
        double centralMeridian = projectionParams.getCentralMeridian();
        double scaleFactor = projectionParams.getScaleFactor();
        double a = projectionParams.getSemiMajorAxis();
        double b = projectionParams.getSemiMinorAxis();

        // projection parameter
        // e represents the eccentricity of the ellipse
        double e = Math.pow((1 - Math.pow(b, 2) / Math.pow(a, 2)), 0.5);
        double e1 = (1 - Math.pow((1 - Math.pow(e, 2)), 0.5)) /
                (1 + Math.pow((1 - Math.pow(e, 2)), 0.5));
        // Meridian arc length measured from the false northing, with the scale factor divided out.
        double M = (y - falseNorthing) / scaleFactor;
        double mu = M / (a * (1 - Math.pow(e, 2) / 4 - 3 * Math.pow(e, 4) / 64 -
                5 * Math.pow(e, 6) / 256));
        // Footpoint latitude: the latitude whose meridian arc equals M, expanded from the
        // rectifying latitude mu.
        double phi1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu) +
                (21 * Math.pow(e1, 2) / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu) +
                (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu) +
                (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);

        double ep2 = Math.pow(e * a / b, 2);
        double c1 = ep2 * Math.pow(Math.cos(phi1), 2);
        double t1 = Math.pow(Math.tan(phi1), 2);
        double r1 = a * (1 - Math.pow(e, 2)) / Math.pow(1 - Math.pow(e, 2) *
                        Math.pow(Math.sin(phi1), 2),
                1.5);
        double n = a / Math.pow(1 - Math.pow(e, 2) *
                Math.pow(Math.sin(phi1), 2), 0.5);
        // Easting offset from the central meridian relative to the prime vertical radius; d is 0
        // on the central meridian.
        double d = (x - falseEasting) / (n * scaleFactor);
        double l1 = d - (1 + 2 * t1 + c1) * Math.pow(d, 3) / 6 +
                (5 - 2 * c1 + 28 * t1 - 3 * Math.pow(c1, 2) + ep2 * 8 +
                        24 * Math.pow(t1, 2)) * Math.pow(d, 5) / 120;
        double phi = phi1 - (n * Math.tan(phi1) / r1) * (Math.pow(d, 2) / 2 -
                (5 + 3 * t1 + 10 * c1 - 4 * Math.pow(c1, 2) - 9 * ep2) * Math.pow(d, 4) /
                        24 +
                (61 + 90 * t1 + 298 * c1 +
                        45 * Math.pow(t1, 2) - 3 * Math.pow(c1, 2) - 252 * ep2) *
                        Math.pow(d, 6) / 720);
        double lambda = centralMeridian + l1 / Math.cos(phi1);

        tmpLat = Math.toDegrees(phi);
        tmpLon = Math.toDegrees(lambda);
        // Returned as {latitude, longitude}, the reverse of the x, y input order. For x 250000 and
        // y 0, d, M, mu and phi1 are all zero, so the result is latitude 0 and longitude 121.
        return new double[]{tmpLat, tmpLon};
    }
}
