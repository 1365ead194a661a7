/*
 * Shows a scalable route map in a fragment: a recorded Picture holds the base map plus per-station
 * counts, and station icons and a selection animation are painted over it on each redraw.
 * onCreateView loads station coordinates into static maps, builds a MapImageView, and calls
 * updateMap, which re-renders the Picture through renderPicture and reattaches the view. While the
 * fragment is resumed, RefreshThread posts a message every 160 ms to a Handler that invalidates
 * the view. Each draw calls drawOverlay, which limits overlay painting to one frame per
 * frameIntervalMs. The dialog click handler either opens TranInfoFrag with the chosen pair or
 * makes the destination the new origin.
 */
package tw.com.callanex.isf.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.callanex.isf.ticket.Station;

import app.util.PolygonHitTester;
import app.util.MetroUi;
import app.util.LogSender;
import app.util.AppUtils2;
import app.util.MapImageView;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.st_all_frame;
import tw.com.callanex.isf.ticket.TranInfoFrag;

/**
 * Acts as the listener for a route dialog, so the fields are selection and animation state shared
 * by draw callbacks, dialog clicks and lifecycle methods, all of which run on the main thread
 * except RefreshThread's tick counting.
 */
public class TabLayoutMapForTravelTimeFragment extends Fragment implements
        DialogInterface.OnClickListener {

    MapImageView mapView = null;
    RelativeLayout mapLayout;
    Bitmap baseBitmap;
    Picture picture;
    Canvas recordingCanvas;
    BitmapFactory.Options decodeOptions;
    /**
     * Upper zoom limit, passed to the view both at setup and on every updateMap.
     */
    float maxScale = 6.2f;
    int textSize = 28;
    private Context host;
    String startStationName;
    private Station fromStation;
    private Station toStation;
    /**
     * Passed to getStationCircleIcon and incremented on every drawn frame, with no upper bound in
     * this class.
     */
    private int fromIconIndex = 1;
    private int toIconIndex = 1;
    /**
     * Stays -1 until onCreateView sets it to 4; renderPicture draws counts only while it is below
     * 5.
     */
    private int zoomLevel = -1;
    private Station aniStation;
    private boolean aniRunning = false;
    /**
     * Runs from 1 to 7; drawAnimation ends the animation when it reaches 8.
     */
    private int aniFrame = 1;
    private float scaleFactor = 1.0f;
    /**
     * Static, so the three lookup tables are filled once and shared by every instance of the
     * fragment.
     */
    private static HashMap<Point, Station> stationByPoint;
    private static HashMap<PolygonHitTester, Station> stationByArea;
    private static HashMap<String, Point> pointByStation;
    private RefreshThread refreshThread;
    private Handler refreshHandler;
    private int tick = 0;
    /**
     * Filled only when renderPicture runs with a non-null fromStation.
     */
    private HashMap<Station, Integer> stationCounts;
    private boolean routeCleared = true;
    private long lastFrameTime = 0;
    private long frameIntervalMs = 100;
    List<String> stationNames;

    /**
     * Each entry is split on commas: index 0 is the station name, 2 and 3 its centre, and 4 to 7
     * the left, top, right and bottom of its tap rectangle; index 1 is not read. For example,
     * "A,x,100,200,90,190,110,210" gives centre (100,200) and the rectangle 90..110 by 190..210.
     * Only stationByPoint is checked, since all three maps are created together; a repeated name
     * overwrites its earlier point in pointByStation.
     */
    private void initStationData() {
        if (stationByPoint == null) {
            stationByPoint = new HashMap<Point, Station>();
            stationByArea = new HashMap<PolygonHitTester, Station>();
            pointByStation = new HashMap<String, Point>();

            String stationlocation[] = getResources().getStringArray(R.array.stationlocation_v2);
            for (String station : stationlocation) {
                String station_element[] = station.split(",");
                Point stationPoint = new Point(0 + Integer.parseInt(station_element[2]),
                        0 + Integer.parseInt(station_element[3]));
                Point p[] = {
                        new Point(0 + Integer.parseInt(station_element[4]),
                                0 + Integer.parseInt(station_element[5])),
                        new Point(0 + Integer.parseInt(station_element[6]),
                                0 + Integer.parseInt(station_element[5])),
                        new Point(0 + Integer.parseInt(station_element[6]),
                                0 + Integer.parseInt(station_element[7])),
                        new Point(0 + Integer.parseInt(station_element[4]),
                                0 + Integer.parseInt(station_element[7]))};
                PolygonHitTester pht = new PolygonHitTester(p);
                stationByArea.put(pht, Station.fromName(station_element[0]));
                stationByPoint.put(stationPoint, Station.fromName(station_element[0]));
                pointByStation.put(station_element[0], stationPoint);
            }
        }
    }

    /**
     * Rasterizes the circle drawable at a third of its intrinsic size, then scales it with the
     * current zoom and scaleFactor so the icon grows as the map is zoomed.
     */
    private void drawStationIcon(Canvas c, Station s, int index) {
        Paint aniPaint = new Paint();
        MetroUi.MetroUtils mu = MetroUi.Companion;
        Drawable d = ContextCompat.getDrawable(getActivity(), mu.getStationCircleIcon(index));
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth() / 3, d.getIntrinsicHeight() / 3,
                Bitmap.Config.ARGB_8888);
        Canvas c2 = new Canvas(b);
        d.setBounds(0, 0, c2.getWidth(), c2.getHeight());
        d.draw(c2);

        // A station missing from the stationlocation_v2 resource leaves this null, and the
        // arithmetic below then throws.
        Point stationPoint = pointByStation.get(s.name);

        float scale = (float) mapView.getScaledWidth() / (float) mapView.getImageWidth();
        // Half the scaled image size; subtracting (half size minus image position) moves from the
        // image's centre to its left or top edge. With scale 2, width 1000, imageX 600 and station
        // x 300, the edge is at -400 and the icon lands at 200.
        float maxPicX = scale * mapView.getImageWidth() / 2f;
        float maxPicY = scale * mapView.getImageHeight() / 2f;
        float posX = mapView.getImageX();
        float posY = mapView.getImageY();

        // map image coordinates to the current on-screen position
        float drawPointX = stationPoint.x * scale - (maxPicX - posX);
        float drawPointY = stationPoint.y * scale - (maxPicY - posY);
        if (b != null) {
            Bitmap mutableBitmap = Bitmap.createScaledBitmap(b,
                    (int) (scale * b.getWidth() * scaleFactor),
                    (int) (scale * b.getHeight() * scaleFactor), false);
            // Centred horizontally and lifted so that the station point falls 60% of the way down
            // the icon.
            c.drawBitmap(mutableBitmap,
                    (drawPointX - (int) ((double) mutableBitmap.getWidth() * 0.5)),
                    (drawPointY - (int) ((double) mutableBitmap.getHeight() * 0.6)),
                    aniPaint);
        }
    }

    /**
     * Called by MapImageView's draw listener on every invalidate; the matrix argument is not read.
     */
    private void drawOverlay(Canvas c, Matrix m) {
        long currentTime = System.currentTimeMillis();
        // The first draw counts as a full interval so the overlay appears at once. lastFrameTime
        // advances only on drawn frames, so draws at 0, 60 and 120 ms skip only the second.
        long delta = lastFrameTime == 0 ? frameIntervalMs : currentTime - lastFrameTime;
        if (delta >= frameIntervalMs) {
            lastFrameTime = currentTime;
            if (fromStation != null)
                drawRouteIcons(c);
            if (aniRunning)
                drawAnimation(c);
        }
    }

    /**
     * mkdir creates only the last path segment, so the parent of the image location must already
     * exist.
     */
    public void setupMapView(View v) {
        String path = Environment.getExternalStorageDirectory().toString()
                + getString(R.string.imagelocation);
        File f = new File(path);
        if (!f.exists())
            f.mkdir();

        // baseBitmap is still null here, so renderPicture falls back to the application's
        // loadRouteMap bitmap.
        picture = renderPicture(baseBitmap);

        final TabLayoutMapForTravelTimeFragment me = this;

        mapLayout = v.findViewById(R.id.rlayout);
        mapView = new MapImageView(getActivity());
        mapView.setOnDrawListener((c, m) -> me.drawOverlay(c, m));
        mapView.setImageBitmap(AppUtils2.pictureToBitmap(picture));
        mapView.setStartingScale(3.5f);
        mapView.setMaxScale(maxScale);
        mapView.invalidate();
        mapLayout.addView(mapView);

        // Created on the main thread in onCreateView, so invalidate runs on that thread even
        // though RefreshThread sends the messages.
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mapView.invalidate();
                super.handleMessage(msg);
            }
        };

    }

    /**
     * Records the base bitmap at full size and, when an origin is set, overlays the count for each
     * station at its map point; the result is turned into a bitmap by the callers.
     */
    private Picture renderPicture(Bitmap baseBitmap) {
        Picture picture = new Picture();

        Context c = getActivity().getApplicationContext();
        if (fromStation != null)
            stationCounts = AppUtils2.getStationCounts(fromStation, c, zoomLevel);

        Bitmap bitmap;
        if (baseBitmap == null) {
            bitmap = ((MyFavoriteState) getActivity().getApplicationContext()).loadRouteMap();
        } else
            bitmap = baseBitmap;

        BitmapFactory
                .decodeResource(this.getResources(), R.drawable.pricecircle);
        BitmapFactory
                .decodeResource(this.getResources(), R.drawable.red_cross);

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        recordingCanvas = picture
                .beginRecording(width, height);

        TextPaint pt = new TextPaint();
        pt.setColor(Color.RED);

        pt.setTextSize(textSize / 1.5f);
        Matrix m = new Matrix();
        recordingCanvas.drawBitmap(bitmap, m, pt);
        // stationCounts is non-null whenever fromStation is, because it was assigned just above
        // under the same check.
        if (fromStation != null && zoomLevel < 5) {
            for (Map.Entry<Station, Integer> e : stationCounts.entrySet()) {
                Station s = e.getKey();
                Integer count = e.getValue();
                Point p = pointByStation.get(s.name);
                // The origin's own count is red and the rest are blue.
                if (s.name.equals(fromStation.name)) {
                    pt.setColor(Color.RED);
                }
                else
                    pt.setColor(Color.BLUE);
                pt.setTextSize(20);
                // Shifts one-digit counts 2 px left and longer counts 7 px, roughly centring the
                // 20 px text on the station point.
                if (count < 10)
                    recordingCanvas.drawText(count.toString(), (float) (p.x - 2), p.y + 4, pt);
                else
                    recordingCanvas.drawText(count.toString(), (float) (p.x - 7), p.y + 4, pt);
            }
        }

        return picture;
    }

    /**
     * Removing and re-adding the view makes it take the new bitmap with fill-parent layout params;
     * the fixed starting scale and position replace any zoom or pan the user had.
     */
    public void updateMap(Bitmap baseBitmap) {
        mapView.getImageX();
        mapView.getImageY();
        mapView.getScale();

        picture = renderPicture(baseBitmap);
        mapLayout.removeView(mapView);
        mapView.setImageBitmap(AppUtils2.pictureToBitmap(picture));

        mapLayout.addView(mapView);
        mapView.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));

        mapView.setStartingScale(0.8F);
        mapView.setMaxScale(maxScale);
        mapView.setStartingPosition(500F, 800F);
        mapView.invalidate();
    }

    /**
     * The destination icon is drawn only when an origin is also set; each index advances once per
     * drawn frame, so successive frames request successive circle icons.
     */
    public void drawRouteIcons(Canvas c) {
        if (fromStation != null) {
            drawStationIcon(c, fromStation, fromIconIndex);
            fromIconIndex += 1;
        }

        if (toStation != null && fromStation != null) {
            drawStationIcon(c, toStation, toIconIndex);
            toIconIndex += 1;
        }
    }

    /**
     * Synchronized with stopRefreshThread; a thread is created only when none is held, otherwise
     * its flag is set back to true.
     */
    public synchronized void startRefreshThread() {
        Log.e("@@@@@@@@@@@@@@@@@@@@", "DoScan.startthread");
        if (refreshThread == null) {
            Log.d("runner is null", "runner is null");
            refreshThread = new RefreshThread();
            refreshThread.running = true;
            refreshThread.start();
        } else {
            Log.d("runner is not null", "runner is not null");
            refreshThread.running = true;
        }
    }

    /**
     * join blocks the caller until the loop sees running false, which can take up to one 160 ms
     * sleep; if join throws, the reference is kept.
     */
    public synchronized void stopRefreshThread() {
        Log.e("@@@@@@@@@@@@@@@@@@@@", "DoScan.stopthread");
        if (refreshThread != null) {
            tick = 0;
            try {
                refreshThread.running = false;
                refreshThread.join();
                refreshThread = null;
            } catch (Exception e) {
                Log.e("stop thread error", "error:" + e.toString());
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Station names are put into the bundle before both stations are cleared, so this order
        // has to be kept; both must be non-null when the dialog is answered.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("toStationName", toStation.name);
                bundle.putString("fromStationName", fromStation.name);
                intent.setClass(getActivity(), TranInfoFrag.class);
                intent.putExtras(bundle);
                fromStation = null;
                toStation = null;
                // Because decodeOptions sets inJustDecodeBounds, this decode returns null, so
                // renderPicture falls back to loadRouteMap.
                updateMap(BitmapFactory
                        .decodeResource(this.getResources(), R.mipmap.route_map, decodeOptions));
                routeCleared = false;
                startActivity(intent);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Choosing the negative button keeps the chosen destination as the origin of the
                // next selection.
                fromStation = toStation;
                toStation = null;
                routeCleared = false;
                break;
        }

    }

    /**
     * After frame 7, the next call resets the animation and, if an origin or an uncleared route
     * remains, clears the origin and rebuilds the map without counts; routeCleared stops that
     * rebuild from repeating on later calls.
     */
    public void drawAnimation(Canvas c) {
        if (!aniRunning || aniFrame > 7) {
            Log.d("stop select ani", "ani count:" + aniFrame);
            aniRunning = false;
            aniFrame = 1;
            if (fromStation != null || !routeCleared) {
                routeCleared = true;
                fromStation = null;
                updateMap(baseBitmap);
            }
            return;
        }

        Paint aniPaint = new Paint();
        float scale = (float) mapView.getScaledWidth() / (float) mapView.getImageWidth();

        MetroUi.MetroUtils mu = MetroUi.Companion;
        Drawable d = ContextCompat.getDrawable(getActivity(), mu.getStationMaskIcon(aniFrame));
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth() / 3, d.getIntrinsicHeight() / 3,
                Bitmap.Config.ARGB_8888);
        Canvas c2 = new Canvas(b);
        d.setBounds(0, 0, c2.getWidth(), c2.getHeight());
        d.draw(c2);

        // aniStation must be set and listed in pointByStation before aniRunning is set to true.
        Point stationPoint = pointByStation.get(aniStation.name);
        float maxPicX = scale * mapView.getImageWidth() / 2f;
        float maxPicY = scale * mapView.getImageHeight() / 2f;
        float posX = mapView.getImageX();
        float posY = mapView.getImageY();

        // Uses the same image-to-screen conversion as drawStationIcon.
        float drawPointX = stationPoint.x * scale - (maxPicX - posX);
        float drawPointY = stationPoint.y * scale - (maxPicY - posY);

        if (b != null) {
            Bitmap mutableBitmap = Bitmap.createScaledBitmap(b,
                    (int) (scale * b.getWidth() * scaleFactor),
                    (int) (scale * b.getHeight() * scaleFactor), false);
            c.drawBitmap(mutableBitmap,
                    (drawPointX - (int) ((double) mutableBitmap.getWidth() * 0.5)),
                    (int) (drawPointY - mutableBitmap.getHeight() * 0.6),
                    aniPaint);
        }

        aniFrame += 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String s[] = getResources().getStringArray(R.array.stationlist);
        // Arrays.asList gives a fixed-size list backed by the resource array.
        stationNames = Arrays.asList(s);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map_main_in_fragment, container, false);

        // Station tables must exist before setupMapView, whose render may look up station points.
        initStationData();
        setupMapView(rootView);

        host = getActivity();

        // The hosting activity must be st_all_frame, otherwise these casts throw
        // ClassCastException.
        startStationName = ((st_all_frame) host).getStationId();
        ((st_all_frame) host).getStationName();
        Bundle bundle = getActivity().getIntent().getExtras();
        // get data via key
        if (bundle != null) {
            bundle.getString("StartStation");
            // An origin is taken only when the launching intent carries extras.
            fromStation = Station.fromName(startStationName);
        }
        zoomLevel = 4;

        // Used by the positive dialog branch; inSampleSize 4 would shrink each side by four, but
        // inJustDecodeBounds stops any pixels from being decoded.
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 4;
        decodeOptions.inJustDecodeBounds = true;
        decodeOptions.inScaled = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        LogSender.sendLog(getActivity(), "22");
        // The map is rendered a second time, now with zoomLevel 4 and any origin from the extras,
        // so counts can appear.
        updateMap(baseBitmap);
        super.onCreate(savedInstanceState);
        return rootView;

    }

    @Override
    public void onResume() {
        // Runs after onCreateView, so an origin taken from the extras is cleared here, while
        // counts already rendered into the picture stay.
        super.onResume();
        startRefreshThread();

        toStation = null;

        fromStation = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopRefreshThread();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRefreshThread();
    }

    /**
     * Posts a redraw request roughly every 160 ms until running is cleared; volatile makes the
     * main thread's write visible to the loop.
     */
    class RefreshThread extends Thread {

        public volatile boolean running = true;

        public void run() {
            Log.d("thread run", "thread run");
            while (running) {

                try {
                    Message m = new Message();
                    m.what = tick;
                    refreshHandler.sendMessage(m);

                    Thread.sleep(160);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // Wraps before overflow, so tick runs 1, 2, … up to Integer.MAX_VALUE and then
                // restarts at 1; the handler does not read the message's what value.
                if (tick == Integer.MAX_VALUE)
                    tick = 0;
                tick += 1;
            }
        }
    }
}
