/*
 * Tests whether an integer point lies inside a polygon given as ordered vertices. The constructor
 * copies the coordinates into parallel arrays.
 */
package app.util;

import android.graphics.Point;

public class PolygonHitTester {
    private int pointCount;
    private int[] yCoords;
    private int[] xCoords;

    public PolygonHitTester(Point[] points) {
        this.pointCount = points.length;
        this.yCoords = new int[points.length];
        this.xCoords = new int[points.length];
        for (int i = 0; i < points.length; i++) {
            this.yCoords[i] = points[i].y;
            this.xCoords[i] = points[i].x;
        }
    }

    // Ray casting: toggles for every polygon edge crossed left of the point.
    public boolean isInsidePolygon(int x, int y) {
        // Starting prev at the last vertex makes the first pass test the closing edge. With no
        // vertices the loop is skipped and the result is false.
        int prev = this.pointCount - 1;
        boolean inside = false;
        for (int i = 0; i < this.pointCount; i++) {
            int[] ys = this.yCoords;
            // The half-open test counts a vertex on the ray only once. It also guarantees ys[prev]
            // != ys[i], so the division below never divides by zero.
            if ((ys[i] < y && ys[prev] >= y) || (ys[prev] < y && ys[i] >= y)) {
                int[] xs = this.xCoords;
                // Take the square (0,0),(10,0),(10,10),(0,10) and the point (5,5). Only the edges
                // at x=0 and x=10 span y=5, and only x=0 lies left of 5. That gives one toggle, so
                // the point is inside.
                if (xs[i] + (((float) (y - ys[i]) / (ys[prev] - ys[i])) * (xs[prev] - xs[i])) < x) {
                    inside = !inside;
                }
            }
            prev = i;
        }
        return inside;
    }
}
