/*
 * Holds a polygon as parallel x and y vertex arrays and tests whether an integer point lies inside
 * it. The array constructor keeps the caller's arrays and the getters return them, so a change on
 * either side changes the polygon.
 */
package tw.com.callanex.isf.util;

import android.graphics.Point;

public class Polygon {
    private int polySides;
    private int[] polyX;
    private int[] polyY;

    public Polygon(int[] px, int[] py, int ps) {
        polyX = px;
        polyY = py;
        polySides = ps;
    }


    public Polygon(Point[] points){
        this.polySides = points.length;
        this.polyY = new int[points.length];
        this.polyX = new int[points.length];
        for(int i = 0 ; i < points.length ; i++){
            this.polyY[i] = points[i].y;
            this.polyX[i] = points[i].x;
        }
    }

    // Ray casting: toggles for every edge crossed to the left of the point
    public boolean contains(int x, int y) {
        boolean c = false;

        for (int i = 0, j = polySides - 1; i < polySides; j = i++) {
            // One endpoint is strictly below y and the other at or above it, so a vertex on the
            // ray counts once and the divisor is never zero. Square (0,0),(10,0),(10,10),(0,10)
            // with point (5,5) gives true.
            if(((polyY[i] < y && polyY[j] >= y ) || (polyY[j] < y && polyY[i] >= y))
                && (polyX[i] + (double) (y- polyY[i])/(polyY[j]-polyY[i])*(polyX[j]-polyX[i])) < x ) {
                c = !c;
            }
        }

        return c;
    }


    public int getPolySides() {
        return polySides;
    }

    public int[] getPolyX() {
        return polyX;
    }

    public int[] getPolyY() {
        return polyY;
    }
}
