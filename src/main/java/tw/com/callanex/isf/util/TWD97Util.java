/*
 * Converts projected TWD97 coordinates to WGS84 latitude and longitude using the inverse
 * transverse Mercator series. TMParameter supplies the ellipsoid axes, the central meridian in
 * radians, the scale factor and the false offsets.
 */
package tw.com.callanex.isf.util;

public final class TWD97Util {
    public static class TMParameter {

        // EPSG:3826 參數
        public double getA() {
            return 6378137.0;
        }
        public double getB() {
            return 6356752.314245;
        }
        public double getLon0() {
            return 2.111848394913139;
        }
        public double getK0() {
            return 0.9999;
        }
        public double getDx() {
            return 250000.0;
        }
        public double getDy() {
            return 0.0;
        }
    }

    /**
     * Returns {latitude, longitude} in degrees for easting X and northing Y in metres. For
     * example, X = 250000 gives x = 0 and D = 0, so the longitude is exactly lon0 and the latitude
     * is fp; Y = 0 then also makes M, mu and fp zero.
     */
    public static double[] TWD97_convert_to_WGS84(TMParameter parameter, double X, double Y) {

        double dx = parameter.getDx();
        double dy = parameter.getDy();
        double lon0 = parameter.getLon0();
        double k0 = parameter.getK0();
        double a = parameter.getA();
        double b = parameter.getB();

        double E = X;
        double N = Y;

        double e = Math.pow((1 - Math.pow(b, 2) / Math.pow(a, 2)), 0.5);
        double x = E - dx;
        double y = N - dy;
        double M = y / k0;
        double mu = M / (a * (1.0 - Math.pow(e,2) / 4.0 - 3 * Math.pow(e,4) / 64 -5 * Math.pow(e,6) / 256));  //rad
        double e1 = (1.0-Math.pow((1.0 - Math.pow(e,2)),0.5)) / (1.0 +  Math.pow((1.0 - Math.pow(e,2)),0.5));
        double j1 = (3*e1 / 2-27*Math.pow(e1, 3) / 32);
        double j2 = (21*Math.pow(e1, 2) / 16-55*Math.pow(e1, 4) / 32);
        double j3 = (151*Math.pow(e1, 3) / 96);
        double j4 = (1097*Math.pow(e1, 4) / 512);
        // fp is the footpoint latitude, found from the rectifying latitude mu plus its sine series
        // in 2, 4, 6 and 8 times mu.
        double fp = mu + j1 * Math.sin(2 * mu) + j2 * Math.sin(4 * mu) + j3 * Math.sin(6 * mu) + j4 * Math.sin(8 * mu);
        double e2 = Math.pow((e*a/b) , 2);

        double c1 = e2 * Math.pow(Math.cos(fp) , 2);
        double t1 = Math.pow(Math.tan(fp) , 2);
        // 3 / 2.0 forces floating-point division; 3 / 2 would be the integer 1 and give a
        // different radius.
        double r1 = a * (1 - Math.pow(e,2)) / Math.pow((1 - Math.pow(e,2) * Math.pow(Math.sin(fp), 2)), 3 / 2.0);
        double n1 = a / Math.pow((1 - Math.pow(e,2) * Math.pow(Math.sin(fp), 2)), 0.5);
        double D = x / (n1 * k0);

        //緯度領域
        double lat = fp - (n1 * Math.tan(fp)/r1) * (Math.pow(D, 2)/2 - (5 + 3 * t1 + 10 * c1 - 4 * Math.pow(c1,2) - 9 * e2) * Math.pow(D, 4) / 24
                + (61 + 90 * t1 + 298 * c1 + 45 * Math.pow(t1, 2) - 3 * Math.pow(c1,2) - 252 * e2) * Math.pow(D, 6) / 720);
        //經度領域
        double lon = lon0 + (D - (1 + 2 * t1 + c1) * Math.pow(D, 3) / 6
                + (5 - 2 * c1 + 28 * t1 - 3 * Math.pow(c1,2) + 8 * e2 + 24 * Math.pow(t1, 2)) * Math.pow(D, 5) / 120) / Math.cos(fp);
        double lato = Math.toDegrees(lat);	//緯度
        double lono = Math.toDegrees(lon);	//經度

        return new double[] {lato, lono};
    }
}
