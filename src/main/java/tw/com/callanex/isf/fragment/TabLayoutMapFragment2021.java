/*
 * Shows an interactive route map inside a tab, where the user taps stations to pick an origin.
 * Depending on the selected mode button, the map then shows per-station numbers, opens station,
 * transfer or exit screens, or collects an origin and a destination for a route lookup.
 * onCreateView loads the shared station geometry, builds the map view through initMap and wires
 * the mode buttons. Each tap goes through handleTap, which converts screen coordinates to map
 * coordinates, resolves a station with findStationAt and updates fromStation and toStation.
 * Changes that alter the drawn numbers call refreshMap, which re-records the map through renderMap
 * while keeping the current zoom and pan. Between onResume and onPause or onStop, a ScanThread
 * posts a message about every 160 ms, so the handler invalidates the map and onMapDraw draws the
 * animated markers.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tw.com.callanex.isf.ticket.Station;

import app.util.AppUtils2;
import app.util.MetroUi;
import app.util.IosDialog;
import app.util.LogSender;
import app.util.MapImageView;
import app.util.Navigator;
import app.util.PolygonHitTester;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.st_frame;
import tw.com.callanex.isf.ticket.ExitView;
import tw.com.callanex.isf.ticket.TranInfoFrag;

/**
 * Also serves as a dialog click listener: onClick handles the positive and negative answers for a
 * chosen station pair.
 */
public class TabLayoutMapFragment2021 extends Fragment implements DialogInterface.OnClickListener {
    /**
     * Created in initMap and reused by every refreshMap call. Tap conversion and marker drawing
     * read its scale and position, so they assume initMap has already run.
     */
    MapImageView mapView = null;
    /**
     * Text size put on the paint at the start of renderMap; the count labels then switch to size
     * 20.
     */
    int labelTextSize = 28;
    /**
     * Zoom ceiling, applied again on each refresh together with the restored scale.
     */
    float maxScale = 6.2f;
    /**
     * Maps each station to the number renderMap prints at it. It is refilled from AppUtils2 only
     * while an origin is selected, for the current mode.
     */
    private HashMap<Station, Integer> stationCounts;
    /**
     * Station whose label point drawAnimation uses for its mask frames; it has to be set whenever
     * animating is true.
     */
    private Station markedStation;
    RelativeLayout mapContainer;
    Picture picture;
    protected static final String TAG = TabLayoutMapFragment2021.class.getSimpleName();
    /**
     * Static tables shared by all instances and filled once by loadStations. This one maps a label
     * point to its station and serves the nearest-point fallback in findStationAt.
     */
    private static HashMap<Point, Station> stationPoints;
    /**
     * Tap rectangle of each station, checked first in findStationAt.
     */
    private static HashMap<PolygonHitTester, Station> stationRegions;
    /**
     * Station id to label point; renderMap, drawStationMarker and drawAnimation position their
     * drawings with it.
     */
    private static HashMap<String, Point> stationPositions;
    /**
     * Current origin in every mode, set by taps. toStation is set only in the two-station mode 7.
     * Both are cleared once a pair is handled, and again on resume.
     */
    private Station fromStation;
    private Station toStation;
    /**
     * Built in onCreateView with inJustDecodeBounds set, so decodeResource with these options
     * returns null. refreshMap then receives null, and renderMap falls back to the route map
     * supplied by the application object.
     */
    BitmapFactory.Options decodeOptions;
    Main_2021Activity mainActivity = (Main_2021Activity) getActivity();
    /**
     * Frame index passed to getStationCircleIcon for the origin marker. drawRoute advances it on
     * each overlay frame, and every mode change or tap restarts it at 1.
     */
    private int routeIconIndex = 1;

    private int selectedTextColor = Color.argb(255, 255, 255, 255);
    private int normalTextColor = Color.argb(221, 80, 80, 80);

    /**
     * Selected view mode. Modes 0, 1, 2 and 4 print per-station numbers, 5 opens transfer info, 6
     * opens station info, 7 picks an origin and a destination, and 8 opens the exit view. The
     * starting value -1 means no button has been chosen; onResume handles it like the modes below
     * 7.
     */
    private int mode = -1;
    Canvas canvas;


    /**
     * Created on the main thread in initMap. Each message it receives only invalidates the map
     * view, whatever its what value.
     */
    private Handler handler;
    /**
     * Non-null between startScanning and stopScanning; both methods are synchronized around it.
     */
    private ScanThread scanThread;
    /**
     * Counter sent as each message's what. stopScanning resets it, and the thread wraps it before
     * it can overflow.
     */
    private int scanCounter = 0;


    /**
     * Set to false before another screen or link is launched. drawAnimation sets it back to true
     * and drops the origin when it finds it false.
     */
    private boolean reloadPending = true;

    /**
     * Parses each entry of the station location array as comma-separated fields. fields[0] is the
     * station id, fields 2 and 3 give the label point, and fields 4 to 7 give the left, top, right
     * and bottom of the tap rectangle, turned into four corners. For example, 10,20,50,60 yields
     * (10,20), (50,20), (50,60), (10,60). The tables are built only while still null, so later
     * instances reuse them. Two entries with the same label point leave only the later station in
     * stationPoints.
     */
    private void loadStations() {
        if (stationPoints == null) {
            stationPoints = new HashMap<Point, Station>();
            stationRegions = new HashMap<PolygonHitTester, Station>();
            stationPositions = new HashMap<String, Point>();
            String[] lines = getResources().getStringArray(R.array.stationlocation_v2);
            for (String line : lines) {
                String[] fields = line.split(",");
                Point p = new Point(Integer.parseInt(fields[2]), Integer.parseInt(fields[3]));
                Point[] pts = new Point[]{
                        new Point(Integer.parseInt(fields[4]), Integer.parseInt(fields[5])),
                        new Point(Integer.parseInt(fields[6]), Integer.parseInt(fields[5])),
                        new Point(Integer.parseInt(fields[6]), Integer.parseInt(fields[7])),
                        new Point(Integer.parseInt(fields[4]), Integer.parseInt(fields[7]))
                };
                PolygonHitTester poly = new PolygonHitTester(pts);
                stationRegions.put(poly, Station.fromId(fields[0]));
                stationPoints.put(p, Station.fromId(fields[0]));

                stationPositions.put(fields[0], p);
            }
        }
    }


    /**
     * Touch-down position, saved so handleTap can measure how far the finger moved before lifting.
     */
    private long downTime = 0;
    private float downX;
    private float downY;
    private long lastFrameTime = 0;
    /**
     * Minimum number of milliseconds between overlay draws in onMapDraw.
     */
    private long frameInterval = 100;

    /**
     * While true, onMapDraw calls drawAnimation, which clears this flag after its last frame.
     */
    private boolean animating = false;
    /**
     * Extra factor applied to marker bitmaps on top of the map zoom.
     */
    private float iconScale = 1;
    /**
     * Current mask frame for drawAnimation, running from 1 through 7.
     */
    private int animFrame = 1;

    /**
     * Switches to mode 8. If an origin is already chosen, its exit view opens straight away. While
     * already in mode 8, only the icon index is reset.
     */
    private void onBicycleClicked(View v) {
        routeIconIndex = 1;
        if (mode != 8) {
            titleText1.setVisibility(View.VISIBLE);
            if (fromStation == null) {
                titleText1.setText("請點選車站");
                titleText2.setVisibility(View.GONE);
            } else {
                titleText1.setText(fromStation.name);
                titleText2.setVisibility(View.GONE);
            }
            highlightButton(bicycleButton);
            mode = 8;
            refreshMap(mapBitmap);
            if (fromStation != null)
                openExitView();

        }

    }

    /**
     * Switches to the two-station mode 7. Only the title update depends on leaving another mode.
     * Logging, highlighting, setting the mode and redrawing run on every click, even when mode 7
     * is already active.
     */
    private void onPriceClicked(View v) {
        routeIconIndex = 1;
        if (mode != 7) {
            titleText1.setVisibility(View.VISIBLE);
            if (fromStation == null) {
                titleText1.setText("請點選起、訖站");
                titleText2.setVisibility(View.GONE);
            } else {
                titleText1.setText("起站：" + fromStation.name);
                titleText2.setVisibility(View.GONE);
            }
        }
        LogSender.sendLog(getActivity(), "33");
        highlightButton(priceButton);
        mode = 7;
        refreshMap(mapBitmap);
    }

    /**
     * Sets the header text and shows the first title on every call. Logging, the prompt, the
     * highlight and the redraw happen only when leaving another mode, and the redraw prints the
     * mode 0 counts if an origin exists.
     */
    private void onFullClicked(final TextView tv, final View v) {
        tv.setText("票價查詢");
        titleText1.setVisibility(View.VISIBLE);
        if (mode != 0) {
            routeIconIndex = 1;
            LogSender.sendLog(getActivity(), "22");

            if (fromStation == null) {
                titleText1.setText("請點選起站");
                titleText2.setVisibility(View.GONE);
            } else {
                titleText1.setText(fromStation.name);
                titleText2.setVisibility(View.GONE);
            }
            highlightButton(fullButton);
            mode = 0;
            refreshMap(mapBitmap);
        }
    }

    /**
     * Mode 1 version of the same flow; after the switch, renderMap prints the mode 1 counts when
     * an origin exists.
     */
    private void onCardClicked(View v) {
        if (mode != 1) {
            routeIconIndex = 1;
            LogSender.sendLog(getActivity(), "21");
            titleText1.setVisibility(View.VISIBLE);

            if (fromStation == null) {
                titleText1.setText("請點選起站");
                titleText2.setVisibility(View.GONE);
            } else {
                titleText1.setText(fromStation.name);
                titleText2.setVisibility(View.GONE);
            }
            highlightButton(cardButton);
            mode = 1;
            refreshMap(mapBitmap);
        }
    }

    /**
     * Mode 2 counterpart of onFullClicked, except that the icon index resets even when mode 2 is
     * already active.
     */
    private void onDiscountClicked(final TextView tv, final View v) {
        tv.setText("票價查詢");
        titleText1.setVisibility(View.VISIBLE);
        routeIconIndex = 1;
        if (mode != 2) {
            LogSender.sendLog(getActivity(), "23");

            if (fromStation == null) {
                titleText1.setText("請點選起站");
                titleText2.setVisibility(View.GONE);
            } else {
                titleText1.setText(fromStation.name);
                titleText2.setVisibility(View.GONE);
            }
            highlightButton(discountButton);
            mode = 2;
            refreshMap(mapBitmap);
        }

    }

    /**
     * In mode 4, the second title replaces the first while no origin exists. With an origin,
     * titleText1 gets the station name but its visibility is left unchanged.
     */
    private void onTimeClicked(final TextView tv, final View v) {
        tv.setText("旅程時間");
        routeIconIndex = 1;
        if (mode != 4) {
            LogSender.sendLog(getActivity(), "11");

            if (fromStation == null) {
                titleText2.setVisibility(View.VISIBLE);
                titleText1.setVisibility(View.GONE);
            } else {
                titleText1.setText(fromStation.name);
                titleText2.setVisibility(View.GONE);
            }
            highlightButton(timeButton);
            mode = 4;
            refreshMap(mapBitmap);
        }
    }

    /**
     * Mode 6 opens the station information screen at once when an origin already exists; otherwise
     * the screen opens after a later tap in handleTap.
     */
    private void onStationClicked(View v) {
        routeIconIndex = 1;
        if (mode != 6) {
            titleText1.setVisibility(View.VISIBLE);
            if (fromStation == null) {
                titleText1.setText("請點選車站");
                titleText2.setVisibility(View.GONE);
            } else {
                titleText1.setText(fromStation.name);
                titleText2.setVisibility(View.GONE);
            }
            highlightButton(stationButton);
            mode = 6;
            refreshMap(mapBitmap);
            if (fromStation != null)
                openStationInfo();

        }
    }

    /**
     * Mode 5 follows the same path as mode 6 but opens the transfer screen instead.
     */
    private void onTransClicked(View v) {
        routeIconIndex = 1;
        if (mode != 5) {
            titleText1.setVisibility(View.VISIBLE);
            if (fromStation == null) {
                titleText1.setText("請點選車站");
                titleText2.setVisibility(View.GONE);
            } else {
                titleText1.setText(fromStation.name);
                titleText2.setVisibility(View.GONE);
            }
            highlightButton(transButton);
            mode = 5;
            refreshMap(mapBitmap);
            if (fromStation != null)
                openTransferInfo();
        }
    }

    /**
     * Starts the main activity with a marker action and finishes the current one.
     */
    private void goHome(View v) {
        Navigator.startActivityWithActionAndFinish(getContext(), Main_2021Activity.class, "ToHomebyFG2021");
    }

    /**
     * Returning false leaves the event unconsumed, so the view's own touch handling still receives
     * it. Asking the parent not to intercept keeps the pager from taking map drags as page swipes.
     */
    private boolean onMapTouch(View v, MotionEvent e) {
        handleTap(e);
        disallowParentIntercept();
        return false;
    }

    /**
     * Computes the time since the last overlay draw; lastFrameTime is updated only when overlays
     * are drawn. On the first call "now" is an absolute timestamp, so the check below always
     * passes. Example: draws at 1000 and 1060 ms give 60 < 100, so overlays are skipped; a next
     * draw at 1110 gives 110 and they are drawn.
     */
    private void onMapDraw(Canvas canvas, Matrix m) {
        long now = System.currentTimeMillis();
        long t = now;
        if (lastFrameTime != 0) {
            now -= lastFrameTime;
        }

        // Overlays are drawn only once the frame interval has elapsed
        if (now >= frameInterval) {
            lastFrameTime = t;
            // routeIconIndex advances only inside drawRoute, so the marker frames step at the
            // overlay rate.
            if (fromStation != null) drawRoute(canvas);
            if (animating) drawAnimation(canvas);
        }
    }


    /**
     * Depends on the activity's static viewPager being set.
     */
    private void disallowParentIntercept() {
        Main_2021Activity.viewPager.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Records a Picture the size of the map bitmap. It draws the bitmap itself and then, when an
     * origin is selected and mode is below 5, each station's count at its label point, red for the
     * origin and blue for the others. A null argument makes it use the route map from the
     * application object. stationCounts is refreshed only while fromStation is set, and it is
     * drawn only then.
     */
    private Picture renderMap(Bitmap raw) {
        Picture pic = new Picture();
        Context context = getActivity().getApplicationContext();
        if (fromStation != null)
            stationCounts = AppUtils2.getStationCounts(fromStation, context, mode);

        if (raw == null) {
            raw = ((MyFavoriteState) getActivity().getApplicationContext()).loadRouteMap();

        }

        Bitmap picMap = BitmapFactory.decodeResource(getResources(), R.drawable.pricecircle);
        Bitmap redCross = BitmapFactory.decodeResource(getResources(), R.drawable.red_cross);
        int mapH = raw.getHeight();
        canvas = pic.beginRecording(raw.getWidth(), mapH);
        TextPaint paint = new TextPaint();
        paint.setColor(Color.RED);
        paint.setTextSize(labelTextSize);
        Matrix m = new Matrix();

        canvas.drawBitmap(raw, m, paint);
        if (fromStation != null && mode < 5) {
            Iterator stations = stationCounts.entrySet().iterator();
            while (stations.hasNext()) {
                Map.Entry entry = (Map.Entry) stations.next();
                Station one = (Station) entry.getKey();
                Integer count = (Integer) entry.getValue();
                Point position = stationPositions.get(one.id);


                if (one.id.equals(fromStation.id)) {
                    paint.setColor(Color.RED);
                } else {
                    paint.setColor(Color.BLUE);
                }


                paint.setTextSize(20);
                // Shifts the text left so it sits over the point: 2 px for one digit, 7 px for two
                // or more. For example, a count of 5 at (300,200) starts at (298,204), and a count
                // of 12 starts at (293,204).
                if (count < 10) {
                    canvas.drawText(count.toString(), position.x - 2, position.y + 4, paint);
                } else {
                    canvas.drawText(count.toString(), position.x - 7, position.y + 4, paint);
                }
            }
        }

        return pic;
    }

    /**
     * Only a one-pointer ACTION_UP within about 17 px of the ACTION_DOWN position counts as a tap;
     * every other event is ignored. A tap is mapped to map coordinates and matched to a station.
     * It then either opens an outside page for a few special ids or updates the selection
     * according to mode.
     */
    private void handleTap(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = Math.round(event.getX());
                downY = Math.round(event.getY());

                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // Squared movement distance compared with 300. Moving 10 px across and 12 down
                // gives 100 + 144 = 244, which counts as a tap; 12 and 13 give 313, which does
                // not.
                long distance = Math.round(((upX - downX) * (upX - downX) + (upY - downY) * (upY - downY)));
                long upTime = System.currentTimeMillis();
                if (event.getPointerCount() == 1) {
                    if (distance <= 300) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        if (mapView != null) {
                            // Undoes the zoom; the formula treats getImageX and getImageY as the
                            // screen position of the image centre. With a 1000 px wide map shown
                            // 700 px wide, scale is 0.7 and the half scaled width is 350. A tap at
                            // x = 350 with the centre at 350 maps to (350 - 350 + 350) / 0.7 =
                            // 500, the middle of the map.
                            float scale = (float) (mapView.getScaledWidth()) / mapView.getImageWidth();
                            float scaledW = mapView.getImageWidth() * scale;
                            float scaledH = mapView.getImageHeight() * scale;
                            float halfScaledW = scaledW / 2;
                            float halfScaledH = scaledH / 2;

                            float originX = mapView.getImageX();
                            float originY = mapView.getImageY();

                            int tappedX = Math.round((halfScaledW - originX + x) / scale);
                            int tappedY = Math.round((halfScaledH - originY + y) / scale);
                            Point tapped = new Point(tappedX, tappedY);
                            Station tappedStation = findStationAt(tapped.x, tapped.y);
                            if (tappedStation != null) {
                                // These ids open a web page instead of being selected; 999 also
                                // sets reloadPending to false before leaving.
                                switch (tappedStation.id) {
                                    case "800":
                                        Navigator.openUrl(getActivity(), "https://ws.metro.taipei/applinks/tcaptw/");
                                        break;
                                    case "996":
                                    case "997":
                                        Navigator.openUrl(getActivity(), "https://ws.metro.taipei/applinks/ntmetrotw/");
                                        break;
                                    case "998":
                                        Navigator.openUrl(getActivity(), "https://ws.metro.taipei/applinks/tymetrotw/");
                                        break;
                                    case "999":
                                        reloadPending = false;
                                        Navigator.openUrl(getActivity(), "https://www.gondola.taipei");
                                        break;
                                    default:
                                        List<String> notAvailable = Arrays.asList(getActivity().getResources().getStringArray(R.array.nobicycle));
                                        routeIconIndex = 1;
                                        // Mode 8 takes the tapped station and goes straight to its
                                        // exit view.
                                        if (mode == 8) {
                                            fromStation = tappedStation;
                                            openExitView();
                                        } else if (mode < 7) {
                                            fromStation = tappedStation;
                                            titleText1.setVisibility(View.VISIBLE);
                                            titleText1.setText(fromStation.name);
                                            titleText2.setVisibility(View.GONE);
                                        } else if (!tappedStation.id.equals("999")) {

                                            if (fromStation == null) {
                                                fromStation = tappedStation;
                                                titleText1.setText("起站：" + fromStation.name);
                                                Toast.makeText(getActivity(), "起站：" + fromStation.name + "\n 請選訖站。", Toast.LENGTH_LONG).show();

                                            } else if (fromStation.id.equals(tappedStation.id)) {
                                                fromStation = null;
                                                titleText1.setText("請選擇起訖站");
                                                Toast.makeText(getActivity(), "請選擇起訖站", Toast.LENGTH_LONG).show();
                                            } else {
                                                toStation = tappedStation;
                                                Bundle data = null;
                                                // && binds tighter than ||, so this matches
                                                // destination 210 from 083, or destination 209 from
                                                // 082. Such pairs only show a walking hint of 9 or
                                                // 11 minutes, and the pair is discarded.
                                                if (tappedStation.id.equals("210") && fromStation.id.equals("083") || toStation.id.equals("209") && fromStation.id.equals("082")) {
                                                    String minute = fromStation.id.equals("083") ? "9" : "11";
                                                    FragmentActivity activity = getActivity();
                                                    IosDialog.Builder builder = new IosDialog.Builder(activity);
                                                    builder.setTitle("提示").setMessage("請步行至環狀線" + toStation.name + "站，約" + minute + "分鐘").setPositiveButton("確定", TabLayoutMapFragment2021::dismissConfirm);
                                                    builder.create().show();

                                                    fromStation = toStation = null;

                                                } else if (toStation.id.equals("083") && fromStation.id.equals("210") || toStation.id.equals("082") && fromStation.id.equals("209")) {
                                                    String minute = fromStation.id.equals("210") ? "9" : "11";
                                                    FragmentActivity activity = getActivity();
                                                    IosDialog.Builder builder = new IosDialog.Builder(activity);
                                                    builder.setTitle("提示").setMessage("請步行至板南線" + toStation.name + "站，約" + minute + "分鐘").setPositiveButton("確定", TabLayoutMapFragment2021::dismissCancel);
                                                    builder.create().show();

                                                    fromStation = toStation = null;
                                                } else {
                                                    // The ids are copied into the bundle before the
                                                    // selection is cleared. The map is redrawn without
                                                    // markers before TranInfoFrag opens.
                                                    data = new Bundle();
                                                    data.putString("toStationName", toStation.id);
                                                    data.putString("fromStationName", fromStation.id);
                                                    fromStation = toStation = null;
                                                    refreshMap(BitmapFactory.decodeResource(getResources(), R.mipmap.route_map, decodeOptions));
                                                    reloadPending = false;
                                                    Navigator.startActivityWithBundle(getActivity(), TranInfoFrag.class, data);
                                                }
                                            }
                                        }
                                        // Below mode 5 the counts are redrawn for the new origin.
                                        // Modes 7 and 8 do nothing here.
                                        if (mode < 5) {
                                            refreshMap(mapBitmap);
                                        } else if (mode == 6) {
                                            openStationInfo();
                                        } else if (mode == 5) {
                                            openTransferInfo();
                                        }
                                }

                            }
                        }


                    }
                }
                break;


        }
    }

    /**
     * Both dialog handlers only close the dialog; the selection was already cleared when it was
     * shown.
     */
    private static void dismissConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Base bitmap passed to refreshMap. While it is null, renderMap loads the route map from the
     * application on each render.
     */
    Bitmap mapBitmap;
    private TextView titleText1, titleText2;
    private Button cardButton, fullButton, discountButton, timeButton, stationButton, priceButton, transButton, bicycleButton;


    /**
     * Builds the map view once per view creation. It ensures the image directory exists on
     * external storage, records the first picture and shows it as a bitmap in a new MapImageView
     * at 0.7 zoom inside the map container. The handler is created last, on the calling main
     * thread. It has to exist before the ScanThread sends messages, and onResume starts that
     * thread only after onCreateView.
     */
    public void initMap(View v) {
        String location = Environment.getExternalStorageDirectory().toString() + getString(R.string.imagelocation);
        File file = new File(location);
        if (!file.exists()) {
            // mkdir creates only the final directory level.
            file.mkdir();
        }

        picture = renderMap(mapBitmap);
        mapView = new MapImageView(getActivity());
        mapView.setOnDrawListener((canvas, m) -> onMapDraw(canvas, m));

        bindTouchListener();

        mapView.setImageBitmap(AppUtils2.pictureToBitmap(picture));
        mapView.setStartingScale(0.7f);
        mapView.setMaxScale(maxScale);

        mapView.invalidate();

        mapContainer = v.findViewById(R.id.rlayout);
        mapContainer.addView(mapView);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mapView.invalidate();
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Re-renders the map from the given bitmap and swaps it into the existing view. Position and
     * scale are read before the image is replaced and restored afterwards, so the user keeps their
     * zoom and pan. Requires mapView and mapContainer from initMap.
     */
    public void refreshMap(Bitmap m) {
        float originX = mapView.getImageX();
        float originY = mapView.getImageY();
        float scale = mapView.getScale();
        picture = renderMap(m);
        mapContainer.removeView(mapView);
        mapView.setImageBitmap(AppUtils2.pictureToBitmap(picture));
        bindTouchListener();
        mapContainer.addView(mapView);
        mapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mapView.setStartingScale(scale);
        mapView.setMaxScale(maxScale);
        mapView.setStartingPosition(originX, originY);
        mapView.invalidate();
    }

    private void bindTouchListener() {
        mapView.setOnTouchListener((v, e) -> onMapTouch(v, e));
    }

    /**
     * Touches all eight buttons, so it can run only after onCreateView has looked up every one of
     * them.
     */
    private void resetButtonStyles() {
        Button[] allButtons = new Button[]{discountButton, fullButton, cardButton, timeButton, priceButton, stationButton, transButton,bicycleButton};
        for (Button b : allButtons) {
            b.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_blue));
            b.setTextColor(normalTextColor);
        }
    }

    /**
     * Resets every button first, so after each call exactly one button shows the pressed style.
     */
    private void highlightButton(Button target) {
        resetButtonStyles();
        target.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_blue_pressed));
        target.setTextColor(selectedTextColor);
    }

    /**
     * Renders the circle icon for the given frame into a bitmap one third of its intrinsic size,
     * then scales it by the map zoom and iconScale. It is placed at the station's label point,
     * converted back to screen coordinates with the inverse of handleTap's formula. The bitmap is
     * centred horizontally with 60% of its height above the point. For example, a 30 px bitmap at
     * scale 0.7 becomes 21 px and is drawn 10 px left of and 12 px above the point.
     */
    private void drawStationMarker(Canvas canvas, Station station, int frame) {
        Paint paint = new Paint();
        Drawable icon = ContextCompat.getDrawable(getActivity(), MetroUi.Companion.getStationCircleIcon(frame));
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth() / 3, icon.getIntrinsicHeight() / 3, Bitmap.Config.ARGB_4444);
        Canvas bmcanvas = new Canvas(bitmap);
        icon.setBounds(0, 0, bmcanvas.getWidth(), bmcanvas.getHeight());
        icon.draw(bmcanvas);

        Point position = stationPositions.get(station.id);

        float scale = (float) (mapView.getScaledWidth()) / mapView.getImageWidth();

        float scaledW = mapView.getImageWidth() * scale;
        float scaledH = mapView.getImageHeight() * scale;
        float halfScaledW = scaledW / 2;
        float halfScaledH = scaledH / 2;
        float originX = mapView.getImageX();
        float originY = mapView.getImageY();
        // Example: map x = 500 at scale 0.7, with half scaled width 350 and the centre at 350,
        // gives 350 - 0 = 350. That is the same screen point handleTap maps back to 500.
        float x = position.x * scale - (halfScaledW - originX);
        float y = position.y * scale - (halfScaledH - originY);
        if (bitmap != null) {
            Bitmap bm = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale * iconScale), (int) (bitmap.getHeight() * scale * iconScale), false);
            canvas.drawBitmap(bm, x - (int) (bm.getWidth() * 0.5), y - (int) (bm.getHeight() * 0.6), paint);
        }
    }

    /**
     * Requires fromStation. Sends its name, id and type "st" to ExitView, and sets reloadPending
     * to false first.
     */
    private void openExitView() {
        LogSender.sendLog(getActivity(), "MP6");
        reloadPending = false;
        Bundle data = new Bundle();
        data.putString("StationName", fromStation.name);

        data.putString("Stationid", fromStation.id);
        data.putString("type", "st");
        Navigator.startActivityWithBundle(getActivity(), ExitView.class, data);

    }

    /**
     * Uses the same bundle keys as openExitView but opens st_frame; requires a selected origin.
     */
    private void openStationInfo() {
        LogSender.sendLog(getActivity(), "31");
        Bundle data = new Bundle();
        data.putString("StationName", fromStation.name);

        data.putString("Stationid", fromStation.id);
        data.putString("type", "st");
        Navigator.startActivityWithBundle(getActivity(), st_frame.class, data);
    }

    /**
     * Opens st_frame with type "trans", so the same screen shows transfer information.
     */
    private void openTransferInfo() {
        LogSender.sendLog(getActivity(), "32");
        Bundle data = new Bundle();
        data.putString("StationName", fromStation.name);
        data.putString("Stationid", fromStation.id);
        data.putString("type", "trans");
        Navigator.startActivityWithBundle(getActivity(), st_frame.class, data);
    }

    /**
     * Starts the redraw thread on first use; if one already exists, it only sets that thread's
     * running flag. Being synchronized with stopScanning keeps the two from interleaving on
     * scanThread.
     */
    public synchronized void startScanning() {
        Log.e(TAG, "DoScan.startthread");
        if (scanThread == null) {
            Log.d("runner is null", "runner is null");
            scanThread = new ScanThread();
            scanThread.running = true;
            scanThread.start();
        } else {
            Log.d(TAG, "runner is not null");
            scanThread.running = true;
        }
    }

    /**
     * Clears the running flag, then join waits for the loop to end, which can take up to one 160
     * ms sleep. The field is then nulled, so startScanning will create a new thread. The call from
     * onStop after onPause finds null and does nothing. If join throws, the error is logged and
     * the reference is kept.
     */
    public synchronized void stopScanning() {
        Log.e(TAG, "DoScan.stopthread");
        if (scanThread != null) {
            scanCounter = 0;
            try {
                scanThread.running = false;
                scanThread.join();
                scanThread = null;
            } catch (Exception ex) {
                Log.e(TAG, "error: " + Log.getStackTraceString(ex));
            }
        }
    }

    /**
     * Handles dialog buttons by their standard values. -1 (positive) clears the pair, redraws and
     * opens TranInfoFrag for it, and needs both stations set. -2 (negative) keeps the destination
     * as the new origin. Any other value does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != -2) {
            if (which == -1) {
                Intent intent = new Intent();
                Bundle data = new Bundle();
                data.putString("toStationName", toStation.id);
                data.putString("fromStationName", fromStation.id);
                intent.setClass(getActivity(), TranInfoFrag.class);
                intent.putExtras(data);
                fromStation = toStation = null;
                refreshMap(BitmapFactory.decodeResource(getResources(), R.mipmap.route_map, decodeOptions));
                reloadPending = false;
                startActivity(intent);
            }
        } else {
            fromStation = toStation;
            toStation = null;
            reloadPending = false;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here: loadStations fills the static tables before initMap renders, and every
     * button is found before resetButtonStyles runs. The arguments choose the starting mode twice,
     * first through tabPos and then through style, which can override it. Both need getArguments
     * to be non-null, and style must be present.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_map_main_2021, container, false);
        loadStations();
        initMap(layout);
        Main_2021Activity.fragmentShowing = true;

        Bundle data = getActivity().getIntent().getExtras();

        ImageView back = (ImageView) layout.findViewById(R.id.iv_back);
        ImageView home = (ImageView) layout.findViewById(R.id.iv_home);
        TextView title = (TextView) layout.findViewById(R.id.tv_header);

        home.setVisibility(View.GONE);
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 8;
        decodeOptions.inJustDecodeBounds = true;
        decodeOptions.inScaled = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        titleText1 = (TextView) layout.findViewById(R.id.tv_title_map_main_1);
        titleText1.bringToFront();

        titleText2 = (TextView) layout.findViewById(R.id.tv_title_map_main_2);
        titleText2.bringToFront();

        bicycleButton = (Button) layout.findViewById(R.id.bicycle);
        bicycleButton.setOnClickListener(v -> onBicycleClicked(v));

        priceButton = (Button) layout.findViewById(R.id.price);
        priceButton.setOnClickListener(v -> onPriceClicked(v));

        fullButton = (Button) layout.findViewById(R.id.full);
        fullButton.setOnClickListener(v -> onFullClicked(title, v));


        cardButton = (Button) layout.findViewById(R.id.card);
        cardButton.setOnClickListener(v -> onCardClicked(v));

        discountButton = (Button) layout.findViewById(R.id.discount);
        discountButton.setOnClickListener(v -> onDiscountClicked(title, v));

        timeButton = (Button) layout.findViewById(androidx.media.R.id.time);
        timeButton.setOnClickListener(v -> onTimeClicked(title, v));

        stationButton = (Button) layout.findViewById(R.id.station);
        stationButton.setOnClickListener(v -> onStationClicked(v));

        transButton = (Button) layout.findViewById(R.id.trans);
        transButton.setOnClickListener(v -> onTransClicked(v));
        resetButtonStyles();

        // Preselect the tab requested by the caller
        Bundle fromTicketTab = getArguments();
        String tabPos = fromTicketTab.getString("tabPos");

        // fromStation is still null at creation, so these cases only set the title, highlight and
        // mode; their open calls do not run here.
        if (tabPos != null) {
            switch (tabPos) {
                case "map":
                    resetButtonStyles();
                    break;
                case "exit":
                    routeIconIndex = 1;
                    if (mode != 8) {
                        if (fromStation == null) {
                            titleText1.setText("請點選車站");
                            titleText2.setVisibility(View.GONE);
                        } else {
                            titleText1.setText(fromStation.name);
                            titleText2.setVisibility(View.GONE);
                        }
                        highlightButton(bicycleButton);
                        mode = 8;
                        if (fromStation != null)
                            openStationInfo();


                    }
                    break;
                case "stationInfo":
                    routeIconIndex = 1;
                    if (mode != 6) {
                        if (fromStation == null) {
                            titleText1.setText("請點選起站");
                            titleText2.setVisibility(View.GONE);
                        } else {
                            titleText1.setText(fromStation.name);
                            titleText2.setVisibility(View.GONE);
                        }
                        highlightButton(stationButton);
                        mode = 6;
                        if (fromStation != null)
                            openStationInfo();
                    }
                    break;
            }
        }

        style = fromTicketTab.getString("style");
        tabPos = fromTicketTab.getString("tabPos");
        String from = fromTicketTab.getString("from");
        if (style.equals("TripTime")) {
            mode = 4;
            highlightButton(timeButton);
            title.setText("旅程時間");
            titleText2.setVisibility(View.VISIBLE);
            titleText1.setVisibility(View.GONE);
        } else if (style.equals("FragPrice")) {
            mode = 0;
            highlightButton(priceButton);
            titleText1.setVisibility(View.VISIBLE);
            title.setText("票價查詢");
            highlightButton(fullButton);
        }


        super.onCreate(savedInstanceState);


        back.setOnClickListener(v -> goHome(v));


        return layout;
    }

    private String style;

    /**
     * Stops the redraw thread so no messages reach the handler while the fragment is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopScanning();
    }

    /**
     * Restarts the redraws and disables the activity's language switch button if there is one. It
     * clears any station chosen before leaving, then restores the prompt that fits the current
     * mode; mode 4 also shows the second title.
     */
    @Override
    public void onResume() {
        super.onResume();
        startScanning();

        if (getActivity().findViewById(R.id.btn_multilingual_switch_white) != null)
            getActivity().findViewById(R.id.btn_multilingual_switch_white).setClickable(false);
        toStation = null;
        fromStation = null;

        if (mode < 7) {
            titleText1.setText("請點選車站");
            titleText2.setVisibility(View.GONE);
            if (mode == 4) {
                titleText2.setVisibility(View.VISIBLE);
            }
        } else if (mode == 8) {
            titleText1.setText("請點選車站");
            titleText2.setVisibility(View.GONE);

        }else if (mode == 7) {
            titleText1.setText("請點選起、訖站");
            titleText2.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        stopScanning();
    }

    /**
     * Draws the origin marker, plus the destination marker when both stations are set. Each
     * marker's frame index advances on every overlay frame.
     */
    public void drawRoute(Canvas canvas) {
        if (fromStation != null) {
            drawStationMarker(canvas, fromStation, routeIconIndex);
            routeIconIndex++;
        }

        if (toStation != null && fromStation != null) {
            drawStationMarker(canvas, toStation, toIconIndex);
            toIconIndex++;
        }

    }

    private int toIconIndex = 1;

    /**
     * Each call draws one mask frame, frames 1 through 7, at markedStation. The call after frame 7
     * ends the animation and resets the frame counter. If an origin is still set or reloadPending
     * is false, it also sets reloadPending to true, drops the origin and redraws the base map.
     */
    public void drawAnimation(Canvas canvas) {
        if (animating && animFrame <= 7) {
            Paint paint = new Paint();
            float scale = (float) (mapView.getScaledWidth()) / mapView.getImageWidth();
            float originX = mapView.getImageX();
            float originY = mapView.getImageY();
            Drawable icon = ContextCompat.getDrawable(getActivity(), MetroUi.Companion.getStationMaskIcon(animFrame));
            Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth() / 3, icon.getIntrinsicHeight() / 3, Bitmap.Config.ARGB_4444);
            Canvas bmcanvas = new Canvas(bitmap);
            icon.setBounds(0, 0, bmcanvas.getWidth(), bmcanvas.getHeight());
            icon.draw(bmcanvas);
            Point position = stationPositions.get(markedStation.id);
            float scaledW = mapView.getImageWidth() * scale;
            float scaledH = mapView.getImageHeight() * scale;
            float halfScaledW = scaledW / 2;
            float halfScaledH = scaledH / 2;
            float x = position.x * scale - (halfScaledW - originX);
            float y = position.y * scale - (halfScaledH - originY);
            if (bitmap != null) {
                Bitmap bm = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale * iconScale), (int) (bitmap.getHeight() * scale * iconScale), false);
                canvas.drawBitmap(bm, x - (int) (bm.getWidth() * 0.5), (int) (y - bm.getHeight() * 0.6), paint);
            }
            animFrame++;
        } else {
            Log.d(TAG, "ani count:" + animFrame);
            animating = false;
            animFrame = 1;
            if (fromStation != null || reloadPending == false) {
                reloadPending = true;
                fromStation = null;
                refreshMap(mapBitmap);
            }
        }
    }

    /**
     * First looks for a tap rectangle containing the point, taking the first match in HashMap
     * iteration order. Failing that, it picks the nearest label point within 85 px, comparing
     * squared distances against 7225. For example, a point (160,150) next to a label at (100,100)
     * gives 3600 + 2500 = 6100 and matches. Returns null when nothing qualifies.
     */
    public Station findStationAt(float x, float y) {
        Station found = null;
        Iterator it = stationRegions.keySet().iterator();
        while (it.hasNext()) {
            PolygonHitTester target = (PolygonHitTester) it.next();
            if (target.isInsidePolygon((int) x, (int) y)) {
                Station s = stationRegions.get(target);
                found = s;
                break;
            }
        }
        // 於多邊形中找不到時，繼續在半徑內尋找
        if (found == null) {
            float distance, minDistance = Float.MAX_VALUE;
            Iterator iter = stationPoints.keySet().iterator();
            while (iter.hasNext()) {
                Point target = (Point) iter.next();
                distance = (float) (Math.pow((target.x - x), 2) + (float) (Math.pow((target.y - y), 2)));
                if (distance <= (float) Math.pow(85, 2) && distance < minDistance) {
                    minDistance = distance;
                    found = stationPoints.get(target);
                }
            }
        }
        return found;
    }

    /**
     * While running, sends the handler a message and then sleeps 160 ms, so the map is invalidated
     * about six times a second. An interrupted sleep is logged and the loop goes on.
     */
    class ScanThread extends Thread {
        /**
         * volatile so that a flag change made on the main thread is seen by the loop.
         */
        public volatile boolean running = true;

        @Override
        public void run() {
            Log.d(TAG, "thread run");
            while (running) {
                try {
                    Message msg = new Message();
                    msg.what = scanCounter;

                    handler.sendMessage(msg);
                    Thread.sleep(160);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Resets at the maximum value, so after the increment the counter starts again at
                // 1 instead of overflowing.
                if (scanCounter == Integer.MAX_VALUE) {
                    scanCounter = 0;
                }
                scanCounter++;

            }
        }
    }


}
