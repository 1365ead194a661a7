/*
 * Shows a zoomable route map with six tabs that switch the lookup mode, and turns taps on the map
 * into station choices. A choice either opens a detail screen or, in trip-planning mode, collects
 * a start and an end station. Station hit areas and centers are read once from a string-array
 * resource into static maps that every instance shares. renderPicture records the map bitmap into
 * a Picture, adding per-station numbers in modes below 5, and refreshMap rebuilds it whenever the
 * mode or the selection changes. A background RefreshThread posts a message every 160 ms so the
 * view redraws, and the draw callback paints the animated markers on top at most once every 100
 * ms.
 */
package tw.com.callanex.isf;

import android.app.Application;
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tw.com.callanex.isf.ticket.Station;

import app.util.AppUtils2;
import app.util.IosDialog;
import app.util.LogSender;
import app.util.MapImageView;
import app.util.MetroUi;
import app.util.Navigator;
import app.util.PolygonHitTester;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.ticket.ExitView;
import tw.com.callanex.isf.ticket.TranInfoFrag;
import tw.com.callanex.isf.ticket.TripPlanning;

/**
 * Activity hosting the map. As a dialog click listener, its onClick makes a negative answer keep
 * the end station as the new start, and a positive answer start a trip lookup for both stations.
 */
public class TabLayoutMap extends AppCompatActivity implements DialogInterface.OnClickListener {
    /**
     * Created once in setupMapView and then reused: refreshMap only swaps its bitmap and detaches
     * and re-adds it to mapContainer, so this reference stays the same for the activity's life.
     */
    MapImageView mapView = null;
    RelativeLayout mapContainer;
    /**
     * Recording of the base map plus any per-station numbers, produced by renderPicture and
     * converted to a bitmap before it is handed to mapView.
     */
    Picture mapPicture;
    private Station startStation; // 儲存起點站點物件;
    private Station endStation; // 儲存終點站點物件;
    /**
     * Created on the thread running setupMapView, the main thread during onCreate, so each message
     * from RefreshThread is handled there and only invalidates mapView.
     */
    private Handler redrawHandler;
    /**
     * Non-null only between startScan and stopScan. Both methods are synchronized on the activity,
     * so two concurrent starts cannot both find it null.
     */
    private RefreshThread scanThread;
    /**
     * Incremented by RefreshThread after each posted message and reset to 0 by stopScan; it wraps
     * to 0 before it can overflow.
     */
    private int frameCounter = 0;
    /**
     * Passed to renderPicture on every mode change; when it is null, renderPicture loads the map
     * from the application instead.
     */
    Bitmap baseBitmap;
    /**
     * Recomputed by renderPicture for the current start station and mode; each entry maps a
     * station to the number drawn at its center.
     */
    private HashMap<Station, Integer> stationCounts;
    /**
     * Built in onCreate and used only when a completed selection redraws the map from
     * R.mipmap.route_map.
     */
    BitmapFactory.Options decodeOptions;
    /**
     * Holds the canvas returned by the most recent beginRecording in renderPicture.
     */
    Canvas recordingCanvas;
    /**
     * Prompt line above the map; its text follows the mode and the current selection.
     */
    private TextView titleView;
    /**
     * First child of the TabLayout, which holds the tab views; onCreate uses it to add dividers
     * between tabs.
     */
    LinearLayout tabStrip;
    /**
     * Zoom limit, applied again by refreshMap because it resets the view's starting scale and
     * position.
     */
    float maxScale = 6.2f;
    /**
     * renderPicture derives its first paint text size from this (28 / 1.5 ≈ 18.7), but the station
     * numbers are then drawn at 20.
     */
    int labelTextSize = 28;
    /**
     * Loaded in onCreate from R.array.stationlist.
     */
    List<String> stationNames;
    /**
     * Drawable frame index for the start marker. drawRouteMarkers advances it once per drawn
     * frame, and a tap or tab switch resets it to 1.
     */
    private int startMarkerFrame = 1;
    /**
     * It is -1 only until onCreate finishes, where it is set to 6 to match the tab selected at
     * start. handleTap branches on ranges, so mode < 5 covers both 0 and 4, and mode < 7 also
     * covers 5 and 6.
     */
    private int mode = -1; // 0: fare, 4: travel time, 5: transfer, 6: station info, 7: trip planning, 8: exits
    /**
     * Cleared when another screen or an external link is opened; drawSelectionAnimation is the
     * shown place that sets it back to true.
     */
    private boolean stationSelectable = true;
    private long touchDownTime = 0;
    /**
     * Rounded ACTION_DOWN position, compared at ACTION_UP to tell a tap from a drag.
     */
    private float touchDownX, touchDownY;
    /**
     * Zero means no overlay frame has been drawn yet, which drawOverlay treats as a 100 ms gap.
     */
    private long lastFrameTime = 0;
    /**
     * Station under the mask animation; drawSelectionAnimation reads its location, so it must be
     * non-null while animating is true.
     */
    private Station animStation;
    /**
     * drawOverlay calls drawSelectionAnimation only while this is true, and that method clears it
     * once frame 7 has been drawn.
     */
    private boolean animating = false;
    /**
     * Extra size factor on top of the map zoom for marker bitmaps; 1 keeps markers at a third of
     * the drawable size times the zoom.
     */
    private float markerScale = 1;
    /**
     * Frame index for the end marker, advanced by drawRouteMarkers whenever it draws that marker.
     */
    private int endMarkerFrame = 1;
    /**
     * Runs from 1 to 7 while the animation is playing; reaching 8 ends it.
     */
    private int animFrame = 1;
    /**
     * Static, so loadStationLocations fills it once per process and every activity instance shares
     * it. Keyed by center point for the nearest-center search in findStationAt.
     */
    private static HashMap<Point, Station> stationByPoint;
    /**
     * Hit rectangles per station; findStationAt tests these before falling back to the nearest
     * center.
     */
    private static HashMap<PolygonHitTester, Station> stationByPolygon;
    /**
     * Reverse lookup from station ID to center point, used to place the numbers in renderPicture
     * and the markers in the draw callbacks.
     */
    private static HashMap<String, Point> pointByStationId;

    /**
     * Draw callback of the map view. Markers are drawn only when at least 100 ms have passed since
     * the previous drawn frame. The first call counts as exactly 100 ms, so it draws.
     */
    private void drawOverlay(Canvas canvas, Matrix matrix) {
        long currentTime = System.currentTimeMillis();
        long diffFromLast = 0;
        if (lastFrameTime == 0) {
            lastFrameTime = currentTime;
            diffFromLast = 100;
        } else {
            diffFromLast = currentTime - lastFrameTime;
        }
        // The gap is measured from the previous drawn frame. The 160 ms refresh tick stays above
        // this limit.
        if (diffFromLast >= 100) {
            lastFrameTime = currentTime;
            if (startStation != null)
                drawRouteMarkers(canvas);
            if (animating)
                drawSelectionAnimation(canvas);
        }
    }

    /**
     * Returns false so that, as usual with Android touch listeners, the view's own onTouchEvent
     * still runs and panning and zooming keep working.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        handleTap(event);
        return false;
    }

    /**
     * Positive-button action of the first notice dialog in handleTap; it only closes the dialog.
     */
    private static void dismissDialogA(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Positive-button action of the reverse-direction notice dialog in handleTap; it only closes
     * the dialog.
     */
    private static void dismissDialogB(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Records the bitmap at full size and, when a start station is set and mode is below 5, draws
     * each station's count from AppUtils2.getStationCounts at that station's center. It reads
     * startStation at call time, so callers that clear it first get a plain map. The Picture is
     * later rasterized by AppUtils2.pictureToBitmap.
     */
    private Picture renderPicture(Bitmap bitmap) {
        Picture picture = new Picture();
        final Canvas cnv;
        int imageWidth, imageHeight;
        TextPaint paint = new TextPaint();
        Matrix matrix2 = new Matrix();
        float circleRadius = labelTextSize / 1.5f;
        Context context = getApplication().getApplicationContext();
        Station startStation = this.startStation;

        // Without a start station the previous stationCounts stays in place but is not drawn,
        // because the drawing loop below also requires a start station.
        if (startStation != null)
            stationCounts = AppUtils2.getStationCounts(startStation, context, mode);
        // A null bitmap, whether from baseBitmap or from a decode with inJustDecodeBounds set,
        // falls back to the application's route map.
        if (bitmap == null)
            bitmap = ((MyFavoriteState) getApplication().getApplicationContext()).loadRouteMap();

        BitmapFactory.decodeResource(getResources(), R.drawable.pricecircle);
        BitmapFactory.decodeResource(getResources(), R.drawable.red_cross);

        imageHeight = bitmap.getHeight();
        imageWidth = bitmap.getWidth();

        // The recording is the bitmap's size and the bitmap is drawn with an identity matrix, so
        // station coordinates are plain bitmap pixels.
        cnv = picture.beginRecording(imageWidth, imageHeight);
        recordingCanvas = cnv;
        paint.setColor(Color.RED);
        paint.setTextSize(circleRadius);
        cnv.drawBitmap(bitmap, matrix2, paint);
        Point point;
        if (this.startStation != null) {
            // Only fare (0) and travel time (4) show numbers; modes 5 and above record the bare
            // map.
            if (mode < 5) {
                Iterator itr = stationCounts.entrySet().iterator();
                while (itr.hasNext()) {
                    Map.Entry<Station, Integer> entry = (Map.Entry) itr.next();
                    Station key = entry.getKey();
                    Integer distance = entry.getValue();
                    point = pointByStationId.get(key.stationId);
                    if (key.stationId.equals(this.startStation.stationId)) {
                        // -65536 is 0xFFFF0000, opaque red, used for the start station; -16776961
                        // is 0xFF0000FF, opaque blue, used for every other station.
                        paint.setColor(-65536);
                    } else {
                        paint.setColor(-16776961);
                    }
                    paint.setTextSize(20);
                    // Shifts the text left by 2 px for one digit and by 7 px for two or more, so
                    // it sits roughly centered. For example, 5 is drawn from x - 2 and 12 from x -
                    // 7, while y + 4 lowers the baseline toward the center.
                    if (distance < 10) {
                        cnv.drawText(distance.toString(), (float) (point.x - 2), (float) (point.y + 4), paint);
                    } else {
                        cnv.drawText(distance.toString(), (float) (point.x - 7), (float) (point.y + 4), paint);
                    }
                }
            }
        }
        return picture;
    }

    private void bindTouchListener() {
        // Sends every touch on the map through handleTap; refreshMap binds it again after it
        // re-adds the view.
        mapView.setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    /**
     * Action 0 (ACTION_DOWN) stores the touch origin. Action 1 (ACTION_UP) with one pointer and a
     * squared movement of at most 300 counts as a tap: a 10 by 10 move gives 200 and is accepted,
     * while 15 by 10 gives 325 and is ignored. The tap is mapped to bitmap coordinates and matched
     * with findStationAt. A few IDs then open a link; all other stations update the selection
     * according to mode.
     */
    private void handleTap(MotionEvent event) {
        Station station;
        String minutes;
        IosDialog.Builder iosDialogBuilder;
        float mX, mY, cX, cY, mWidth;
        int finalX, finalY;
        Application application;
        Bundle bundle;
        int i = event.getAction();
        // Any other action, such as a move, passes both checks and is ignored.
        if (i != 0) {
            if (i == 1) {
                mX = event.getX();
                mY = event.getY();
                cX = touchDownX;
                cY = touchDownY;
                // Squared distance, so no square root is needed; the limit of 300 is about 17.3
                // px.
                long diffPaths = Math.round((mX - cX) * (mX - cX) + (mY - cY) * (mY - cY));
                System.currentTimeMillis();
                if (event.getPointerCount() == 1) {
                    if (diffPaths <= 300) {
                        int fX = (int) event.getX();
                        int fY = (int) event.getY();
                        if (mapView != null) {
                            mWidth = mapView.getScaledWidth();
                            // Maps screen to bitmap pixels, the inverse of drawStationMarker;
                            // getImageX/Y act as the image center on screen. Example: an image
                            // 1000 wide shown 2000 wide gives a ratio of 2. With imageX 500,
                            // diff_x = 1000 - 500 = 500, so a tap at x 300 maps to (300 + 500) / 2
                            // = 400.
                            float imageRatio = mWidth / mapView.getImageWidth();
                            float diff_x = (mapView.getImageWidth() * imageRatio / 2) - mapView.getImageX();
                            float diff_y = (mapView.getImageHeight() * imageRatio / 2) - mapView.getImageY();
                            finalX = Math.round((fX + diff_x) / imageRatio);
                            finalY = Math.round((fY + diff_y) / imageRatio);
                            Point p = new Point(finalX, finalY);
                            Station s = findStationAt(p.x, p.y);
                            if (s != null) {
                                // IDs 800 and 996 to 999 open an external page instead of becoming
                                // a selection; every other station goes through the mode handling
                                // in default.
                                switch (s.stationId) {
                                    case "800":
                                        station = s;
                                        Navigator.openBrowserLink(getApplication(), "https://links.transit.example/applinks/line-a/");
                                        break;
                                    case "996":
                                    case "997":
                                        station = s;
                                        Navigator.openBrowserLink(getApplication(), "https://links.transit.example/applinks/line-b/");
                                        break;
                                    case "998":
                                        station = s;
                                        Navigator.openBrowserLink(getApplication(), "https://links.transit.example/applinks/line-c/");
                                        break;
                                    case "999":
                                        station = s;
                                        stationSelectable = false;
                                        Navigator.openBrowserLink(getApplication(), "https://www.cablecar.example");
                                        break;
                                    default:
                                        station = s;
                                        Arrays.asList(this.getResources().getStringArray(R.array.nobicycle));
                                        startMarkerFrame = 1;
                                        // Mode 8 is tested first, so the >= 7 branch only handles
                                        // mode 7, the two-step choice of start and end.
                                        if (mode == 8) {
                                            startStation = station;
                                            openExitView();
                                        } else if (mode >= 7) {
                                            if (!station.stationId.equals("999")) {
                                                // The first tap of a pair stores the start and asks
                                                // for the end station.
                                                if (startStation == null) {
                                                    startStation = station;
                                                    titleView.setText("起站：" + startStation.stationName);
                                                    Toast.makeText(getApplication(),
                                                            "起站：" + startStation.stationName
                                                                    + "\n " + "請選訖站。", Toast.LENGTH_LONG)
                                                            .show();
                                                } else {
                                                    // Tapping the start station again cancels the
                                                    // selection.
                                                    if (startStation.stationId
                                                            .equals(station.stationId)) {
                                                        startStation = null;
                                                        titleView.setText("請選擇起訖站");
                                                        Toast.makeText(getApplication(), "請選擇起訖站",
                                                                Toast.LENGTH_LONG).show();
                                                    } else {
                                                        endStation = station;
                                                        // These two ordered pairs, and their reverses below,
                                                        // show a notice with a fixed number of minutes
                                                        // instead of a trip lookup. From 083 it is 9 minutes
                                                        // and from 082 it is 11. Both stations are then
                                                        // cleared, so the next tap starts a new pair.
                                                        if ((endStation.stationId.equals("210")
                                                                && startStation.stationId.equals("083")) ||
                                                                (endStation.stationId.equals("209")
                                                                        && startStation.stationId.equals("082"))) {
                                                            if (startStation.stationId.equals("083")) {
                                                                minutes = "9";
                                                            } else {
                                                                minutes = "11";
                                                            }
                                                            iosDialogBuilder = new IosDialog.Builder(
                                                                    getApplication());
                                                            iosDialogBuilder
                                                                    .setTitle("提示")
                                                                    .setMessage(
                                                                            "請步行至環狀線"
                                                                                    + endStation.stationName
                                                                                    + "站，"
                                                                                    + "約" + minutes + "分鐘")
                                                                    .setPositiveButton(
                                                                            "確定",
                                                                            (dialog, which) -> dismissDialogA(dialog, which));
                                                            iosDialogBuilder.create().show();
                                                            startStation = null;
                                                            endStation = null;
                                                        } else if ((endStation.stationId.equals("083")
                                                                && startStation.stationId.equals("210")) ||
                                                                (endStation.stationId.equals("082")
                                                                        && startStation.stationId.equals("209"))) {
                                                            if (startStation.stationId.equals("210")) {
                                                                minutes = "9";
                                                            } else {
                                                                minutes = "11";
                                                            }
                                                            iosDialogBuilder = new IosDialog.Builder(
                                                                    getApplication());
                                                            iosDialogBuilder
                                                                    .setTitle("提示")
                                                                    .setMessage(
                                                                            "請步行至板南線"
                                                                                    + endStation.stationName
                                                                                    + "站，"
                                                                                    + "約" + minutes + "分鐘")
                                                                    .setPositiveButton(
                                                                            "確定",
                                                                            (dialog, which) -> dismissDialogB(dialog, which));
                                                            iosDialogBuilder.create().show();
                                                            startStation = null;
                                                            endStation = null;
                                                        } else {
                                                            // Passes the station IDs under toStationName and
                                                            // fromStationName. The selection is cleared before
                                                            // refreshMap, so the map is redrawn without markers
                                                            // or numbers before TripPlanning starts.
                                                            bundle = new Bundle();
                                                            bundle.putString("toStationName", endStation.stationId);
                                                            bundle.putString(
                                                                    "fromStationName", startStation.stationId);

                                                            startStation = null;
                                                            endStation = null;
                                                            // decodeOptions has inJustDecodeBounds set, so this
                                                            // decode returns null instead of pixels, and
                                                            // renderPicture falls back to loadRouteMap.
                                                            Bitmap mapBitmap = BitmapFactory.decodeResource(
                                                                    getResources(), R.mipmap.route_map,
                                                                    decodeOptions);

                                                            refreshMap(mapBitmap);
                                                            stationSelectable = false;
                                                            application = getApplication();
                                                            Navigator.startActivityWithBundle(application,
                                                                    TripPlanning.class, bundle);
                                                        }
                                                    }
                                                }
                                            }
                                        } else if (mode < 7) {
                                            startStation = station;
                                            titleView.setText(station.stationName);
                                        }
                                        // Follow-up per mode: 0 and 4 redraw the numbers for the
                                        // new start, 6 opens the station screen and 5 the transfer
                                        // screen. Modes 7 and 8 have already acted above.
                                        if (mode < 5) {
                                            refreshMap(baseBitmap);
                                        } else if (mode == 6) {
                                            openStationFrame();
                                        } else if (mode == 5) {
                                            openTransferFrame();
                                        }
                                        break;
                                }
                            } // end of station != null
                        }   // mapView != null
                    }   // diffPaths <= 300
                }   // event.getPointerCount() == 1
            }   // end of   i == MotionEvent.ACTION_UP
        } else {
            // Stores the press time and rounded position; only the position is compared at
            // ACTION_UP.
            touchDownTime = System.currentTimeMillis();
            touchDownX = Math.round(event.getX());
            touchDownY = Math.round(event.getY());
        }
    }

    /**
     * Restyles a tab's existing custom view, so each tab must have received one from
     * createTabView. The tabView indicator is visible only when isSelected is true.
     */
    private void styleTab(TabLayout.Tab tab, int textSize, int color, @Nullable boolean isSelected) {
        View v_tab = tab.getCustomView();
        TextView tabview = v_tab.findViewById(R.id.tabTV);
        View v = v_tab.findViewById(R.id.tabView);
        tabview.setTextSize(textSize);
        tabview.setTextColor(ContextCompat.getColor(v_tab.getContext(), color));
        if (isSelected) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inflates R.layout.tab_customview with no parent. TextView.setTextSize reads textSize as sp,
     * and the indicator view is shown only for the selected tab.
     */
    private View createTabView(String text, int textSize, int color, boolean isSelected) {
        View customLayout = getLayoutInflater().inflate(R.layout.tab_customview, null);

        TextView tabview = customLayout.findViewById(R.id.tabTV);
        View v = customLayout.findViewById(R.id.tabView);
        if (isSelected) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.INVISIBLE);
        }
        tabview.setText(text);
        tabview.setTextSize(textSize);
        tabview.setTextColor(ContextCompat.getColor(customLayout.getContext(), color));
        return customLayout;
    }

    /**
     * Draws one marker on the live view canvas, not on the recorded map. The drawable chosen by
     * MetroUi for frameIndex is rasterized at a third of its intrinsic size, scaled by zoom times
     * markerScale, and placed with its horizontal center and a point 60% down its height on the
     * station. Example: a 90x90 drawable becomes 30x30; at zoom 2 it is 60x60 and is drawn from (x
     * - 30, y - 36).
     */
    private void drawStationMarker(Canvas canvas, Station station, int frameIndex) {
        Paint paint = new Paint();
        Drawable markerDrawable = ContextCompat.getDrawable(getApplication(),
                MetroUi.Companion.getStationCircleIcon(frameIndex));
        Bitmap markerBitmap = Bitmap.createBitmap(
                markerDrawable.getIntrinsicWidth() / 3,
                markerDrawable.getIntrinsicHeight() / 3,
                Bitmap.Config.ARGB_8888);
        Canvas markerCanvas = new Canvas(markerBitmap);
        markerDrawable.setBounds(0, 0, markerCanvas.getWidth(), markerCanvas.getHeight());
        markerDrawable.draw(markerCanvas);
        Point station_point = pointByStationId.get(station.stationId);
        float mWidth = mapView.getScaledWidth();
        float scale = mWidth / mapView.getImageWidth();
        float diff_x = (mapView.getImageWidth() * scale / 2) - mapView.getImageX();
        float diff_y = (mapView.getImageHeight() * scale / 2) - mapView.getImageY();
        // Bitmap to screen, the inverse of handleTap's mapping: map x 400 at ratio 2 with diff_x
        // 500 gives 400 * 2 - 500 = 300.
        float finalX = station_point.x * scale - diff_x;
        float finalY = station_point.y * scale - diff_y;
        if (markerBitmap != null) {
            Bitmap resized = Bitmap.createScaledBitmap(markerBitmap,
                    (int) (markerBitmap.getWidth() * scale * markerScale),
                    (int) (markerBitmap.getHeight() * scale * markerScale), false);
            canvas.drawBitmap(resized, finalX - (int) ((double) resized.getWidth() * 0.5), finalY - (int) ((double) resized.getHeight() * 0.6), paint);
        }
    }

    /**
     * Mode-8 action, run from a tap or when switching to that tab with a station already chosen.
     * It reads startStation without a check, so callers set it first. It logs event MP6, blocks
     * selection and opens ExitView with the station's name, its ID and type st.
     */
    private void openExitView() {
        Bundle bundle;
        Application application;
        LogSender.sendLog(getApplication(), "MP6");
        stationSelectable = false;
        bundle = new Bundle();
        bundle.putString("StationName", startStation.stationName);
        bundle.putString("Stationid", startStation.stationId);
        bundle.putString("type", "st");
        application = getApplication();
        Navigator.startActivityWithBundle(application, ExitView.class, bundle);
    }

    /**
     * Mode-6 action: logs event 31 and opens st_all_frame with type st. It reads startStation, so
     * that must be set.
     */
    private void openStationFrame() {
        Bundle bundle;
        Application application;
        LogSender.sendLog(getApplication(), "31");
        bundle = new Bundle();
        bundle.putString("StationName", startStation.stationName);
        bundle.putString("Stationid", startStation.stationId);
        bundle.putString("type", "st");
        application = getApplication();
        Navigator.startActivityWithBundle(application, st_all_frame.class, bundle);
    }

    /**
     * Mode-5 action: logs event 32 and opens the same st_all_frame screen as openStationFrame, but
     * with type trans. It reads startStation, so that must be set.
     */
    private void openTransferFrame() {
        Bundle bundle;
        Application application;
        LogSender.sendLog(getApplication(), "32");
        bundle = new Bundle();
        bundle.putString("StationName", startStation.stationName);
        bundle.putString("Stationid", startStation.stationId);
        bundle.putString("type", "trans");
        application = getApplication();
        Navigator.startActivityWithBundle(application, st_all_frame.class, bundle);
    }

    /**
     * Parses R.array.stationlocation_v2 once per process, guarded by stationByPoint being null.
     * Each entry is comma-separated: field 0 is the ID, fields 2 and 3 the center, and fields 4 to
     * 7 give x1, y1, x2, y2 of the hit rectangle. For example, 10,20,30,40 gives the corners
     * (10,20), (30,20), (30,40) and (10,40). Field 1 is not read.
     */
    private void loadStationLocations() {
        if (stationByPoint == null) {
            stationByPoint = new HashMap<Point, Station>();
            stationByPolygon = new HashMap<PolygonHitTester, Station>();
            pointByStationId = new HashMap<String, Point>();
            String[] stationlocations = getResources().getStringArray(R.array.stationlocation_v2);
            for (String stationlocation : stationlocations) {
                String[] fieldsStationlocation = stationlocation.split(",");
                Point centerPt = new Point(Integer.parseInt(fieldsStationlocation[2]) + 0,
                        Integer.parseInt(fieldsStationlocation[3]) + 0);
                final Point[] polygonPoints = {
                        new Point(Integer.parseInt(fieldsStationlocation[4]) + 0, Integer.parseInt(fieldsStationlocation[5]) + 0),
                        new Point(Integer.parseInt(fieldsStationlocation[6]) + 0, Integer.parseInt(fieldsStationlocation[5]) + 0),
                        new Point(Integer.parseInt(fieldsStationlocation[6]) + 0, Integer.parseInt(fieldsStationlocation[7]) + 0),
                        new Point(Integer.parseInt(fieldsStationlocation[4]) + 0, Integer.parseInt(fieldsStationlocation[7]) + 0),
                };
                PolygonHitTester node = new PolygonHitTester(polygonPoints);
                stationByPolygon.put(node, Station.fromId(fieldsStationlocation[0]));
                // Point compares by x and y, so two entries with the same center keep only the
                // last station, and a repeated ID keeps only its last center in pointByStationId.
                stationByPoint.put(centerPt, Station.fromId(fieldsStationlocation[0]));
                pointByStationId.put(fieldsStationlocation[0], centerPt);
            }
        }
    }

    /**
     * Must run after setContentView, because it looks up R.id.rlayout, and after
     * loadStationLocations. It makes sure a directory named by R.string.imagelocation exists under
     * external storage, renders the first map and creates the MapImageView with the overlay
     * callback and touch handler. The view starts at 1.5x zoom.
     */
    public void setupMapView() {
        String imageSaveDirectoryPath;
        File cacheDirectory = Environment.getExternalStorageDirectory();
        imageSaveDirectoryPath = cacheDirectory.toString() + getString(R.string.imagelocation);
        File imageSaveDirectory = new File(imageSaveDirectoryPath);
        if (!imageSaveDirectory.exists())
            imageSaveDirectory.mkdir();
        mapPicture = renderPicture(baseBitmap);
        mapView = new MapImageView(this.getApplication());
        mapView.setOnDrawListener((canvas, matrix) -> drawOverlay(canvas, matrix));
        bindTouchListener();
        mapView.setImageBitmap(AppUtils2.pictureToBitmap(mapPicture));
        mapView.setStartingScale(1.5f);
        mapView.setMaxScale(maxScale);
        mapView.invalidate();
        mapContainer = findViewById(R.id.rlayout);
        mapContainer.addView(mapView);
        // The no-argument Handler binds to the calling thread's Looper, here the main thread, so
        // the invalidate triggered by RefreshThread runs on the UI thread.
        redrawHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mapView.invalidate();
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Rebuilds the map for the current mode and selection while keeping the user's zoom and pan.
     * Position and scale are read before the view is detached, then restored as its starting
     * values after the new bitmap is set and the view is re-added at full size. Requires
     * setupMapView to have run.
     */
    public void refreshMap(Bitmap bm) {
        float x = mapView.getImageX(), y = mapView.getImageY();
        float scale = mapView.getScale();
        mapPicture = renderPicture(bm);
        mapContainer.removeView(mapView);
        mapView.setImageBitmap(AppUtils2.pictureToBitmap(mapPicture));
        bindTouchListener();
        mapContainer.addView(mapView);
        mapView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mapView.setStartingScale(scale);
        mapView.setMaxScale(maxScale);
        mapView.setStartingPosition(x, y);
        mapView.invalidate();
    }
    /**
     * Called from onResume. Starts a new RefreshThread if none exists; otherwise it only sets
     * running on the existing one.
     */
    public synchronized void startScan() {
        Log.e("@@@@@@@@@@@@@@@@@@@@", "DoScan.startthread");
        if (scanThread == null) {
            Log.d("runner is null", "runner is null");
            RefreshThread runner = new RefreshThread();
            scanThread = runner;
            scanThread.running = true;
            scanThread.start();
        } else {
            Log.d("runner is not null", "runner is not null");
            scanThread.running = true;
        }
    }

    /**
     * Called from both onPause and onStop; the second call finds scanThread null and does nothing.
     * join blocks for up to about one 160 ms sleep until the loop sees running set to false.
     * scanThread is set to null only when join returns normally.
     */
    public synchronized void stopScan() {
        Log.e("@@@@@@@@@@@@@@@@@@@@", "DoScan.stopthread");
        if (scanThread != null) {
            frameCounter = 0;
            try {
                scanThread.running = false;
                scanThread.join();
                scanThread = null;
            } catch (Exception e) {
                Log.e("stop thread error", "error:" + e.toString());
            }
        }
    }

    /**
     * The negative button promotes the end station to the new start and clears the end. The
     * positive button needs both stations set: it passes both IDs to TranInfoFrag under the same
     * keys TripPlanning uses, then clears the selection and redraws the map before starting it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle;
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                startStation = endStation;
                endStation = null;
                stationSelectable = false;
                break;
            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent();
                bundle = new Bundle();
                bundle.putString("toStationName", endStation.stationId);
                bundle.putString(
                        "fromStationName", startStation.stationId);
                intent.setClass(getApplication(), TranInfoFrag.class);
                intent.putExtras(bundle);
                startStation = null;
                endStation = null;
                Bitmap mapBitmap = BitmapFactory.decodeResource(
                        getResources(), R.mipmap.route_map,
                        decodeOptions);

                refreshMap(mapBitmap);
                stationSelectable = false;
                startActivity(intent);
                break;
            default:
                break;
        }
    }



    /**
     * Order matters: station locations load before setupMapView renders, and setContentView comes
     * before every view lookup. The tab at index 2 is selected before the listener is attached, so
     * the listener does not run for it, and mode is set to 6 directly at the end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        final TabLayout tabLayout;
        Bundle bundle1;
        TabLayout.Tab tab1;
        TabLayout.Tab tab2;
        TabLayout.Tab tab3;
        TabLayout.Tab tab4;
        TabLayout.Tab tab5;
        TabLayout.Tab tab6;

        super.onCreate(savedInstanceState);
        stationNames = Arrays.asList(
                this.getResources().getStringArray(R.array.stationlist));
        setContentView(R.layout.fragment_map_main);

        loadStationLocations();
        setupMapView();

        bundle1 = getIntent().getExtras();
        if (bundle1 != null) {
            startStation = Station.fromId(bundle1.getString("StartStation"));
        }

        //scaling base map
        decodeOptions = new BitmapFactory.Options();
        // Each side is reduced by a factor of 8. inJustDecodeBounds makes later decodes with these
        // options return only dimensions, with no bitmap.
        decodeOptions.inSampleSize = 8;
        decodeOptions.inJustDecodeBounds = true;
        decodeOptions.inScaled = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        tabLayout = findViewById(R.id.tl_map_bt);
        tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        // SHOW_DIVIDER_MIDDLE puts dividers only between tabs, not before the first or after the
        // last.
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerPadding(25);
        tabStrip.setDividerDrawable(
                ContextCompat.getDrawable(this, R.drawable.divider_vertical));
        titleView = findViewById(R.id.tv_title_map_main);
        titleView.bringToFront();
        // getTabAt returns null for a missing index, so the layout must define at least six tabs.
        tab1 = tabLayout.getTabAt(0);
        tab2 = tabLayout.getTabAt(1);
        tab3 = tabLayout.getTabAt(2);
        tab4 = tabLayout.getTabAt(3);
        tab5 = tabLayout.getTabAt(4);
        tab6 = tabLayout.getTabAt(5);
        tab1.setCustomView(createTabView("票價\n查詢", 18, android.R.color.black, false));
        tab2.setCustomView(createTabView("旅程\n時間", 18, android.R.color.black, false));
        // The tab at index 2 starts in the selected style, blue text with a visible indicator,
        // matching what styleTab applies on selection.
        tab3.setCustomView(createTabView("車站\n資訊", 18, R.color.TrtcBlue, true));

        tab4.setCustomView(createTabView("轉乘\n資訊", 18, android.R.color.black, false));
        tab5.setCustomView(createTabView("出口\n醬玩", 18, android.R.color.black, false));
        tab6.setCustomView(createTabView("旅程\n規劃", 18, android.R.color.black, false));
        tabLayout.selectTab(tab3);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                styleTab(tab, 18, R.color.TrtcBlue, true);
                // Tab positions map to modes: 0 to 0, 1 to 4, 3 to 5, 4 to 8, 5 to 7, and 2,
                // through default, to 6. Each case redraws only when the mode actually changes,
                // except position 5, which always logs, sets mode 7 and redraws.
                switch (tab.getPosition()) {
                    case 0:
                        if (mode != 0) {
                            // Unlike the other tabs, this one resets the start marker frame only
                            // when the mode changes.
                            startMarkerFrame = 1;
                            LogSender.sendLog(getApplication(), "22");
                            if (startStation == null) {
                                titleView.setText("請點選起站");
                            } else {
                                titleView.setText(startStation.stationName);
                            }
                            mode = 0;
                            refreshMap(baseBitmap);
                        }
                        break;
                    case 1:
                        startMarkerFrame = 1;
                        if (mode != 4) {
                            LogSender.sendLog(getApplication(), "11");
                            if (startStation == null) {
                                titleView.setText("請點選起站\n\n顯示之行駛時間僅為列車行駛及轉乘步行時間，不包含候車時間。");
                                titleView.setGravity(Gravity.CENTER);
                            } else {
                                titleView.setText(startStation.stationName);
                            }
                            mode = 4;
                            refreshMap(baseBitmap);
                        }
                        break;
                    case 3:
                        startMarkerFrame = 1;
                        if (mode != 5) {
                            if (startStation == null) {
                                titleView.setText("請點選車站");
                            } else {
                                titleView.setText(startStation.stationName);
                            }
                            mode = 5;
                            refreshMap(baseBitmap);
                            // With a station already chosen, switching to this tab opens the
                            // transfer screen straight away.
                            if (startStation != null)
                                openTransferFrame();
                        }
                        break;
                    case 4:
                        startMarkerFrame = 1;
                        if (mode != 8) {
                            if (startStation == null) {
                                titleView.setText("請點選車站");
                            } else {
                                titleView.setText(startStation.stationName);
                            }
                            mode = 8;
                            refreshMap(baseBitmap);
                            if (startStation != null)
                                openExitView();
                        }
                        break;
                    case 5:
                        startMarkerFrame = 1;
                        if (mode != 7) {
                            if (startStation == null) {
                                titleView.setText("請點選起、訖站");
                            } else {
                                titleView.setText("起站：" + startStation.stationName);
                            }
                        }
                        LogSender.sendLog(getApplication(), "33");
                        mode = 7;
                        refreshMap(baseBitmap);
                        break;
                    default:
                        startMarkerFrame = 1;
                        if (mode != 6) {
                            if (startStation == null) {
                                titleView.setText("請點選車站");
                            } else {
                                titleView.setText(startStation.stationName);
                            }
                            mode = 6;
                            refreshMap(baseBitmap);
                            if (startStation != null)
                                openStationFrame();
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Returns the tab to black text with its indicator hidden.
                styleTab(tab, 18, R.color.black, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mode = 6;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopScan();
    }

    /**
     * Restarts the redraw thread and clears any selection, so returning from a detail screen shows
     * an empty choice. Mode 7 gets the start-and-end prompt; every other mode, including 8, gets
     * the single-station prompt.
     */
    @Override
    public void onResume() {
        super.onResume();
        startScan();
        endStation = null;
        startStation = null;
        if (this.mode < 7) {
            titleView.setText("請點選車站");
        } else if (this.mode == 8) {
            titleView.setText("請點選車站");
        } else {
            titleView.setText("請點選起、訖站");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopScan();
    }

    /**
     * Called from drawOverlay on each throttled frame. Each frame counter advances once per drawn
     * marker and is passed to MetroUi to pick the drawable. The end marker is drawn only while a
     * start station is also set.
     */
    public void drawRouteMarkers(Canvas canvas) {
        Station station = this.startStation;
        if (station != null) {
            drawStationMarker(canvas, station, startMarkerFrame);
            startMarkerFrame++;
        }
        station = this.endStation;
        if (station != null && this.startStation != null) {
            drawStationMarker(canvas, station, endMarkerFrame);
            endMarkerFrame++;
        }
    }

    /**
     * Draws one frame of the mask animation over animStation per call, frames 1 to 7, with the
     * same placement as drawStationMarker. The next call, or any call with animating false, ends
     * it: animFrame returns to 1. If a start station is set or selection is blocked, both are
     * reset and the map is redrawn without numbers.
     */
    public void drawSelectionAnimation(Canvas canvas) {
        if (!this.animating || this.animFrame > 7) {
            Log.d("stop select ani", "ani count:" + this.animFrame);
            this.animating = false;
            this.animFrame = 1;
            if (this.startStation != null || !this.stationSelectable) {
                this.stationSelectable = true;
                this.startStation = null;
                refreshMap(this.baseBitmap);
            }
        } else {
            Paint paint = new Paint();
            float scale = mapView.getScaledWidth() / (float) mapView.getImageWidth();

            Drawable markerDrawable = ContextCompat.getDrawable(
                    getApplication(), MetroUi.Companion.getStationMaskIcon(animFrame));
            int width = markerDrawable.getIntrinsicWidth() / 3;
            int height = markerDrawable.getIntrinsicHeight() / 3;

            Bitmap markerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas markerCanvas = new Canvas(markerBitmap);
            markerDrawable.setBounds(0, 0, markerCanvas.getWidth(), markerCanvas.getHeight());
            markerDrawable.draw(markerCanvas);

            // animStation must have an entry in pointByStationId; its center is converted to
            // screen space just as in drawStationMarker.
            Point stationPoint = pointByStationId.get(animStation.stationId);

            //Calculate the current on-screen location
            float diffX = (mapView.getImageWidth() * scale / 2) - mapView.getImageX();
            float diffY = (mapView.getImageHeight() * scale / 2) - mapView.getImageY();
            float startX = (stationPoint.x * scale) - diffX;
            float startY = (stationPoint.y * scale) - diffY;
            if (markerBitmap != null) {
                Bitmap resized = Bitmap.createScaledBitmap(markerBitmap,
                        (int) (markerBitmap.getWidth() * scale * markerScale),
                        (int) (markerBitmap.getHeight() * scale * markerScale), false);
                canvas.drawBitmap(resized, startX - (int) ((double) resized.getWidth() * 0.5), (int) (startY - resized.getHeight() * 0.6), paint);
            }
            this.animFrame++;
        }
    }

    /**
     * Takes bitmap coordinates. A hit rectangle containing the point wins first; if rectangles
     * overlap, HashMap order decides which one. Otherwise it returns the nearest center within 85
     * px, or null if there is none. Example: centers at distances 50 and 80 give 2500 and 6400, so
     * the first wins; one at 90 gives 8100 and is skipped.
     */
    public Station findStationAt(float x, float y) {
        for (final PolygonHitTester node : stationByPolygon.keySet()) {
            if (node.isInsidePolygon((int) x, (int) y)) {
                return stationByPolygon.get(node);
            }
        }

        float minSeperate = Float.MAX_VALUE;
        Station closestStation = null;
        for (final Point point : stationByPoint.keySet()) {
            // Squared distance, compared against the squared limit so no square root is needed.
            float diff = (float) (Math.pow((point.x - x), 2) + (float) Math.pow((point.y - y), 2));
            // only accept centers within 85 px (85 * 85 == 7225)
            if (diff > 7225) {
                continue;
            }
            if (diff < minSeperate) {
                closestStation = stationByPoint.get(point);
                minSeperate = diff;
            }
        }

        return closestStation;
    }

    /**
     * Ticks every 160 ms while running is true. Each tick posts a message to redrawHandler with
     * frameCounter as what; the handler ignores that value and invalidates the map. The flag is
     * checked only between ticks, and an interrupt during sleep is printed while the loop
     * continues.
     */
    class RefreshThread extends Thread {
        public volatile boolean running = true;

        public void run() {
            Log.d("thread run", "thread run");
            while (running) {
                try {
                    Message msg = new Message();
                    msg.what = frameCounter;
                    redrawHandler.sendMessage(msg);
                    Thread.sleep(160);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                // Wraps before overflow: at Integer.MAX_VALUE the counter goes to 0, and the
                // increment below makes it 1.
                if (frameCounter == Integer.MAX_VALUE)
                    frameCounter = 0;
                frameCounter++;
            }
        }
    }
}
