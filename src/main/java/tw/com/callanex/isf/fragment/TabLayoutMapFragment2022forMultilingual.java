/*
 * Shows a pannable, zoomable route map that is recorded into a Picture from a per-language map
 * bitmap. Depending on the mode, it overlays each station's number for a tapped station or a
 * weather icon per station, and draws animated icons on top of the live view. A tap flows from
 * onMapTouch through handleTap and findStationAt, then into showStationInfo for the texts and
 * reloadMap, which re-renders through renderMap while keeping zoom and position. A ScanThread
 * posts to uiHandler every 160 ms, and each resulting invalidate calls drawOverlay. Language,
 * style string and numeric mode persist in SharedPreferences, while weather arrives asynchronously
 * into the static stationData map. onCreateView must run loadStationLocations before loadWeather
 * and initMapView, because both rely on the static tables it creates.
 */
package tw.com.callanex.isf.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Typeface;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import tw.com.callanex.isf.ticket.Station;

import tw.com.callanex.isf.userguide.UserGuideUtils;

import app.util.AppUtils2;
import app.util.LogSender;
import app.util.MapImageView;
import app.util.MetroUi;
import app.util.Navigator;
import app.util.PolygonHitTester;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.callanex.isf.weather.WeatherTable;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.multilingual.activity.MultilingualActivity;
import tw.com.callanex.isf.st_frame;
import tw.com.callanex.isf.ticket.ExitView;
import tw.com.callanex.isf.ticket.TranInfoFrag;

/**
 * Registered as currentInstance while resumed, so MultilingualActivity can reach closeFragment
 * through LanguageCallback. It also acts as its own dialog click listener through onClick, where
 * the dialog's button code decides between starting a trip and keeping the second station.
 */
public class TabLayoutMapFragment2022forMultilingual extends Fragment implements DialogInterface.OnClickListener, MultilingualActivity.LanguageCallback {
    /**
     * Created once in initMapView and reused by every reloadMap, which only detaches and
     * re-attaches the same object. All coordinate conversions, in both directions, read its scale
     * and image position at the moment they run.
     */
    MapImageView mapView = null;
    protected static final String TAG = TabLayoutMapFragment2022forMultilingual.class.getSimpleName();
    /**
     * Holds the latest recording from renderMap. reloadMap replaces it on every re-render, and the
     * view shows its bitmap form rather than the Picture itself.
     */
    Picture mapPicture;
    RelativeLayout mapContainer;
    /**
     * Zoom ceiling applied both at first setup and on every reload, so the limit stays at 6.2
     * across all re-renders.
     */
    float maxScale = (float) 6.2;
    /**
     * Created in initMapView on the main thread's looper. ScanThread posts to it, so it must exist
     * before startScan runs in onResume.
     */
    private Handler uiHandler;
    private TextView titleView;
    private TextView subtitleView;
    private TextView sourceText;
    private Button sourceButton;
    private Button languageButton;
    private Button priceButton;
    /**
     * hintLayout holds the title and subtitle hints, and hintLayout2 holds the weather source
     * text. The code always shows one of the two while hiding the other.
     */
    LinearLayout hintLayout, hintLayout2;
    /**
     * Starting paint size for the recording. The per-station numbers override it with 31 before
     * each one is drawn.
     */
    int textSize = 48;
    /**
     * Per-station numbers for the selected station, fetched again by renderMap on every render
     * that has a selection. They are drawn only while mode is below 5.
     */
    private HashMap<Station, Integer> stationValues;
    /**
     * The station last tapped. Null means nothing is selected, which removes both the per-station
     * numbers and the animated icons. onResume, onClick and the end of the route animation all
     * clear it.
     */
    private Station selectedStation;
    /**
     * Frame number passed to the circle-icon lookup. drawAnimatedIcons advances it once per drawn
     * frame, and a tap or a language change resets it to 1.
     */
    private int iconIndex = 1;
    /**
     * Numeric mode set by the select and cycle methods: 0 with style full, 2 with old, 4 with
     * time, and 9 with weather. handleTap also branches on 5, 6, 7 and 8. It stays -1 only until
     * onCreateView restores funType.
     */
    private int mode = -1;
    LinearLayout languageList;
    LinearLayout styleList;
    /**
     * Opened in onCreateView. Every save method writes through it, so none of them may run before
     * that point.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * The saved style string. onResume reads it again, because a style chosen after onCreateView
     * would otherwise be missed.
     */
    String savedStyle;
    Integer savedFunType;
    /**
     * Shared decode options. onCreateView sets inJustDecodeBounds on them, so any decode that uses
     * them reads only the image size and returns null instead of a bitmap.
     */
    BitmapFactory.Options decodeOptions;
    /**
     * The base map image handed to reloadMap. When it is null, renderMap decodes the map for the
     * current language by itself.
     */
    Bitmap mapBitmap;

    /**
     * Incremented by ScanThread on each tick and reset by stopScan. It is sent as the message
     * code, which uiHandler does not read.
     */
    private int frameCounter = 0;
    /**
     * The single ticking thread, or null when stopped. Access goes through the synchronized
     * startScan and stopScan.
     */
    private ScanThread scanThread;
    List<String> stationList;
    Canvas canvas;
    /**
     * Static lookup tables built once per process by loadStationLocations and shared by every
     * instance of this fragment. They hold the tap rectangles, the station points, and a
     * code-to-point map.
     */
    private static HashMap<PolygonHitTester, Station> regionToStation;
    private static HashMap<Point, Station> pointToStation;
    private static HashMap<String, Point> stationToPoint;
    /**
     * Weather per station, keyed by station code. loadStationLocations creates it empty and OkHttp
     * worker threads fill it, so the writers lock on it. Every mode branch and every info text
     * reads its size or its entries.
     */
    public static HashMap<String, JSONObject> stationData;
    private ConstraintLayout guideLayout;
    private ImageView guideImage;
    private ImageButton prevButton;
    private ImageButton nextButton;
    private Button cnButton, enButton, krButton, jpButton, idButton, moneyButton, loveButton, timeButton, weatherButton;
    /**
     * Set while this fragment is resumed and cleared on pause, so outside callers see it only
     * while the map is in front.
     */
    public static MultilingualActivity.LanguageCallback currentInstance;
    /**
     * Rounded position of the last ACTION_DOWN. On ACTION_UP it is compared with the release point
     * to tell a tap from a drag.
     */
    private float touchDownX, touchDownY;

    // ---------------------------
    // Touch listener setup
    // ---------------------------
    private void bindTouchListener() {
        // Called again after every reload. onMapTouch always returns false, so the view's own pan
        // and zoom handling still receives every event after handleTap has seen it.
        mapView.setOnTouchListener((view, event) -> onMapTouch(view, event));
    }


    /**
     * Builds the map view once: renders the first picture, creates the view with its draw hook and
     * touch listener, and attaches it to R.id.rlayout. If renderMap throws, the method stops
     * before uiHandler is created.
     */
    public void initMapView(View vContainer) throws JSONException, IOException, ParseException {
        // The folder path joins the external storage root with a string resource. mkdir creates
        // only the last level, so the parent folder must already exist.
        String iDirectory = Environment.getExternalStorageDirectory().toString()
                + TabLayoutMapFragment2022forMultilingual.this.getString(R.string.imagelocation);
        File iFile = new File(iDirectory);
        if (!iFile.exists()) iFile.mkdir();


        // mapBitmap is still null on the first call, so renderMap picks and decodes the map for
        // the current language, and also sets the button images.
        mapPicture = renderMap(mapBitmap);

        mapView = new MapImageView(getActivity());
        // Every draw of the view calls drawOverlay with the view's own canvas and matrix. Overlay
        // icons therefore follow pan and zoom without re-recording the picture.
        mapView.setOnDrawListener((canvas, matrix) -> TabLayoutMapFragment2022forMultilingual.this.drawOverlay(canvas, matrix));
        bindTouchListener();

        mapView.setImageBitmap(AppUtils2.pictureToBitmap(mapPicture));
        // 0.7 is the first zoom. reloadMap falls back to the same value when it finds no earlier
        // position to restore.
        mapView.setStartingScale(0.7f);
        mapView.setMaxScale(maxScale);
        mapView.invalidate();

        mapContainer = vContainer.findViewById(R.id.rlayout);
        mapContainer.addView(mapView);

        // Each message, whatever its code, only invalidates the map view. ScanThread's 160 ms
        // ticks therefore become redraws, and each redraw calls drawOverlay.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mapView.invalidate();
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Re-renders the map while keeping the user's view. The position and scale are captured before
     * the new bitmap is set, then restored as the view's starting values.
     */
    public void reloadMap(Bitmap map) throws JSONException, IOException, ParseException {
        // Read before anything changes, so the current pan and zoom can be handed back after the
        // new image is set.
        float focusX = mapView.getImageX();
        float focusY = mapView.getImageY();
        float scale = mapView.getScale();
        // renderMap also refreshes stationValues when a station is selected, so the drawn numbers
        // match the latest selection and mode.
        mapPicture = renderMap(map);

        // The same view object is detached and attached again. Its draw listener is kept, and the
        // touch listener is bound again in between.
        mapContainer.removeView(mapView);

        mapView.setImageBitmap(AppUtils2.pictureToBitmap(mapPicture));

        bindTouchListener();

        mapContainer.addView(mapView);

        // Full-size layout params replace whatever addView gave the view, so the re-attached map
        // fills its container again.
        mapView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapView.setMaxScale(maxScale);
        // A focusX of exactly 0 counts as never positioned. In that case the starting zoom goes
        // back to 0.7 instead of restoring the old scale and position.
        if (focusX != 0) {
            mapView.setStartingScale(scale);
            mapView.setStartingPosition(focusX, focusY);
        } else
            mapView.setStartingScale(0.7f);
        mapView.invalidate();
    }
    /**
     * Each save creates a new editor and calls apply, which updates the in-memory values at once
     * and writes to disk in the background. funType is the numeric mode, and onCreateView restores
     * it into mode.
     */
    public void saveFunType(Integer funType) {
        this.prefsEditor = this.prefs.edit();
        this.prefsEditor.putInt("funType", funType);
        this.prefsEditor.apply();
    }

    /**
     * Written by each direct language choice and by cycleLanguage under the key "language".
     */
    public void saveLanguage(String language) {
        this.prefsEditor = this.prefs.edit();
        this.prefsEditor.putString("language", language);
        this.prefsEditor.apply();
    }

    /**
     * Stores the fareMode string under "style". onCreateView and onResume read it back, with
     * "full" as the default.
     */
    public void saveStyle(String style) {
        this.prefsEditor = this.prefs.edit();
        this.prefsEditor.putString("style", style);
        this.prefsEditor.apply();
    }


    /**
     * Synchronized with stopScan, so a start and a stop cannot interleave. When a thread already
     * exists, this only sets running again and never creates a second thread.
     */
    public synchronized void startScan() {
        Log.e(TAG, "DoScan.startthread");
        if (this.scanThread == null) {
            Log.d(TAG, "runner is null");
            this.scanThread = this.new ScanThread();
            this.scanThread.running = true;
            // running is set before start, so the loop performs its first tick instead of exiting
            // at once.
            this.scanThread.start();
        } else {
            Log.d(TAG, "runner is not null");
            this.scanThread.running = true;
        }

    }

    /**
     * Called from both onPause and onStop. The second call finds scanThread null and does nothing.
     */
    public synchronized void stopScan() {
        Log.d(TAG, "DoScan.stopthread");
        if (this.scanThread != null) {
            // Resetting the counter makes the next thread start counting from 0.
            this.frameCounter = 0;

            try {
                this.scanThread.running = false;
                // join waits until the loop sees running as false, which can take up to one 160 ms
                // sleep. It blocks the calling lifecycle thread for that long.
                this.scanThread.join();
                // Cleared only after join returns. If join throws, scanThread stays set, and the
                // next startScan reuses it by setting running again.
                this.scanThread = null;
            } catch (Exception e) {
                Log.e(TAG, "error: " + Log.getStackTraceString(e));
            }
        }

    }

    /**
     * Guide assets indexed by guidePage. Page 0 pairs with the skip and next icons, and page 1
     * with the previous and complete icons. All three lists must keep the same length, the page
     * count.
     */
    private static final List<Integer> prevButtonIcons = new ArrayList<>();
    private static final List<Integer> nextButtonIcons = new ArrayList<>();
    private static final List<Integer> guideImages = new ArrayList<>();
    static {
        prevButtonIcons.add(R.drawable.btn_user_guide_skip);
        prevButtonIcons.add(R.drawable.btn_user_guide_previous);
        nextButtonIcons.add(R.drawable.btn_user_guide_next);
        nextButtonIcons.add(R.drawable.btn_user_guide_complete);
        guideImages.add(R.drawable.map_2022_user_guide_page1);
        guideImages.add(R.drawable.map_2022_user_guide_page2);
    }

    /**
     * guidePage starts at 0, so the user guide always opens on its first page.
     */
    public TabLayoutMapFragment2022forMultilingual() {
        // Required empty public constructor
        new TreeMap<>();
        Color.argb(0xff, 0xff, 0xff, 0xff);
        Color.argb(0xdd, 0x50, 0x50, 0x50);
        MultilingualActivity multilingualActivity = (MultilingualActivity)getActivity();
        guidePage = 0;
    }


    /**
     * Becomes false when the user leaves for another screen. The end step of drawRouteAnimation
     * treats false as a reason to clear the selection and reload.
     */
    private boolean shouldRedraw = true;
    private long touchDownTime = 0;
    private int secondIconIndex = 1;
    /**
     * 0 means no overlay frame has been drawn yet. Together with frameInterval, it sets a minimum
     * gap of 100 ms between overlay frames.
     */
    private long lastFrameTime = 0;
    private long frameInterval = 100;
    /**
     * A second station with its own icon counter. onClick turns it into the trip's destination, or
     * into the new selection when the dialog's negative button is pressed.
     */
    private Station pendingStation;
    /**
     * Gates drawRouteAnimation, which steps animFrame from 1 to 7 over animStation before
     * resetting both.
     */
    private boolean animating = false;
    /**
     * Extra multiplier applied on top of the map scale to every overlay icon. At 1, icons follow
     * the map zoom exactly.
     */
    private float iconScale = 1;
    private int animFrame = 1;
    private Station animStation;
    private String fromSource;
    /**
     * Language code cn, en, jp, kr or id. It picks the map bitmap, the button art and every text.
     * It starts as cn, and onCreateView switches it from the "from" argument.
     */
    private String language = "cn";
    /**
     * Style string full, old, time or weather. cycleStyle steps through these values, and the
     * saved "style" preference mirrors it.
     */
    private String fareMode = "full";
    /**
     * Index of the visible guide page, from 0 to guideImages.size() - 1.
     */
    private int guidePage;

    /**
     * Fetches station weather from the URL in R.string.api_station_weather and fills stationData.
     * It returns at once, and the reply or failure is handled later on an OkHttp thread.
     */
    private void loadWeather() throws JSONException, IOException, ParseException {

        String reportUrl = getString(R.string.api_station_weather);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(reportUrl)
                .get()
                .build();
        // The request runs asynchronously, and both callbacks run on an OkHttp worker thread.
        // Dialogs and the re-render are therefore posted to the UI thread, while stationData is
        // written directly from the worker thread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure leaves stationData unchanged and shows a warning dialog that
                // can only be closed by its button.
                System.out.println(e.getMessage());
                if (getActivity() == null) return; // the screen was left before the reply came
                TabLayoutMapFragment2022forMultilingual.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText("提示");
                        dialog.setContentText("暫無資料，請稍後再試");
                        dialog.setConfirmText("確定");
                        dialog.setCancelable(false);
                        dialog.setConfirmClickListener(this::dismissDialog);
                        dialog.show();
                    }

                    private void dismissDialog(SweetAlertDialog messageDialog) {
                        messageDialog.dismiss();
                    }
                });
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx replies are handled. Any other status falls through with no dialog and
                // no change to the data.
                if (response.isSuccessful()) {
                    // Within the 2xx range, any code other than 200 shows a warning and leaves
                    // stationData as it was.
                    if (response.code() != 200) {
                        Log.d(TAG, "系統忙碌中(HTTP:" + response.code() + ")");
                        String outputString = "資料錯誤，請稍後重試";

                        if (response.code() == 400) {
                            outputString = "資料錯誤，請稍後重試(R1)";
                        } else if (response.code() == 500) {
                            outputString = "資料錯誤，請稍後重試(R2)";
                        } else if (response.code() == 503) {
                            outputString = "資料錯誤，請稍後重試(R3)";
                        }

                        // Copied to an effectively final local so the Runnable can capture it.
                        String finalOutputString = outputString;
                        if (getActivity() == null) return; // the screen was left before the reply came
                        TabLayoutMapFragment2022forMultilingual.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                                dialog.setTitleText("提示");
                                dialog.setContentText(finalOutputString);
                                dialog.setConfirmText("確定");
                                dialog.setCancelable(false);
                                dialog.setConfirmClickListener(this::dismissDialog);
                                dialog.show();
                            }

                            private void dismissDialog(SweetAlertDialog messageDialog) {
                                messageDialog.dismiss();
                            }
                        });

                    } else {
                        // The body can be read only once. Gson maps it onto WeatherTable, where
                        // getStatus separates a valid dataset from a refusal whose getMsg text is
                        // shown.
                        String result = response.body().string();
                        Gson gson = new Gson();
                        WeatherTable data = gson.fromJson(result, WeatherTable.class);
                        List<WeatherTable.DataDTO> jsonObjectList = data.getData();
                        // check whether the weather api call succeeded
                        if (data.getStatus()) {

                            // Two loads can answer at once (onCreateView and onResume both start one),
                            // so their writes to the shared map take turns.
                            synchronized (stationData) {
                            // Each station becomes a JSONObject with sid, temp, writedatetime,
                            // pop6h and img. A later entry with the same sid replaces the older
                            // one, so a repeated load refreshes the data instead of duplicating
                            // it.
                            for (int i = 0; i < jsonObjectList.size(); i++) {
                                JSONObject oneObject = new JSONObject();
                                try {
                                    oneObject.put("sid", jsonObjectList.get(i).getStationSid());
                                    oneObject.put("temp", jsonObjectList.get(i).getTemp());
                                    oneObject.put("writedatetime", jsonObjectList.get(i).getWritedatetime());
                                    oneObject.put("pop6h", jsonObjectList.get(i).getpop6h());
                                    // Lowercased with Locale.ROOT, so the value matches
                                    // renderMap's lowercase switch labels whatever the device
                                    // locale is.
                                    oneObject.put("img", jsonObjectList.get(i).getWeatherImg().toLowerCase(Locale.ROOT));
                                    // The put comes last. An entry that fails partway, for example
                                    // a null image name that makes toLowerCase throw, is skipped
                                    // and never stored half-filled.
                                    stationData.put(jsonObjectList.get(i).getStationSid(), oneObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (NullPointerException e) {}
                            }
                            }
                            if (getActivity() == null) return; // the screen was left before the reply came
                            // The map was rendered before the data came, so the weather style renders it again.
                            TabLayoutMapFragment2022forMultilingual.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again on the UI thread, because the screen or the
                                    // mode may have changed while the task waited in the queue.
                                    // Only mode 9 draws icons, so other modes skip the re-render.
                                    if (getActivity() == null || mode != 9) return;
                                    try {
                                        // reloadMap keeps the current zoom and position, so the
                                        // icons appear without moving the view.
                                        reloadMap(mapBitmap);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else {
                            // When status is false, the server's own message is shown as the
                            // dialog text.
                            final String outputString = data.getMsg();
                            if (getActivity() == null) return; // the screen was left before the reply came
                            TabLayoutMapFragment2022forMultilingual.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                                    dialog.setTitleText("提示");
                                    dialog.setContentText(outputString);
                                    dialog.setConfirmText("確定");
                                    dialog.setCancelable(false);
                                    dialog.setConfirmClickListener(this::dismissDialog);
                                    dialog.show();
                                }

                                private void dismissDialog(SweetAlertDialog messageDialog) {
                                    messageDialog.dismiss();
                                }
                            });
                        }

                    }
                }
            }
        });

    }


    /**
     * Opens the exit screen for selectedStation, which must already be set. shouldRedraw is
     * cleared first, so a later end step of drawRouteAnimation clears the selection and reloads.
     */
    private void openExitView() {
        LogSender.sendLog(this.getActivity(), "MP6");
        this.shouldRedraw = false;
        Bundle bundle = new Bundle();
        // type "st" is the same marker openStationPage sends, while openTransferPage sends
        // "trans". The target tells the two apart only by this value.
        bundle.putString("StationName", this.selectedStation.name);
        bundle.putString("Stationid", this.selectedStation.id);
        bundle.putString("type", "st");
        Navigator.startActivityWithBundle(this.getActivity(), ExitView.class, bundle);
    }


    /**
     * Opens st_frame for selectedStation with type "st". handleTap calls it in mode 6, after
     * selectedStation has been set.
     */
    private void openStationPage() {
        LogSender.sendLog(this.getActivity(), "31");
        Bundle bundle = new Bundle();
        bundle.putString("StationName", this.selectedStation.name);
        bundle.putString("Stationid", this.selectedStation.id);
        bundle.putString("type", "st");
        Navigator.startActivityWithBundle(this.getActivity(), st_frame.class, bundle);
    }

    /**
     * Works like openStationPage but sends type "trans" and a different log code. handleTap calls
     * it in mode 5.
     */
    private void openTransferPage() {
        LogSender.sendLog(this.getActivity(), "32");
        Bundle bundle = new Bundle();
        bundle.putString("StationName", this.selectedStation.name);
        bundle.putString("Stationid", this.selectedStation.id);
        bundle.putString("type", "trans");
        Navigator.startActivityWithBundle(this.getActivity(), st_frame.class, bundle);
    }

    /**
     * Builds the static lookup tables on first use only, and later instances skip the work because
     * pointToStation is already set. It also creates the empty stationData map, so it must run
     * before loadWeather locks on that map.
     */
    private void loadStationLocations() {
        if (pointToStation == null) {
            pointToStation = new HashMap<>();
            regionToStation = new HashMap<>();
            stationToPoint = new HashMap<>();
            stationData = new HashMap<>();

            // each entry: code, name, x, y, left, top, right, bottom
            String[] v3Stations = this.getResources().getStringArray(R.array.stationlocation_v3);
            int count = v3Stations.length;

            for (int i = 0; i < count; ++i) {
                String rawStation = v3Stations[i];
                // Example: the entry "A,B,100,200,80,185,130,215" gives point (100,200) and the
                // tap rectangle from (80,185) to (130,215), all keyed by code A. A non-numeric
                // field makes parseInt throw and stops the whole build.
                String[] parts = rawStation.split(",");
                Point p = new Point(Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
                // The corners go clockwise from the top-left: (left,top), (right,top),
                // (right,bottom), (left,bottom).
                Point[] polygon = new Point[]{new Point(Integer.parseInt(parts[4]), Integer.parseInt(parts[5])), new Point(Integer.parseInt(parts[6]), Integer.parseInt(parts[5])), new Point(Integer.parseInt(parts[6]), Integer.parseInt(parts[7])), new Point(Integer.parseInt(parts[4]), Integer.parseInt(parts[7]))};
                PolygonHitTester tester = new PolygonHitTester(polygon);
                // Two entries with the same x and y share one key in pointToStation, so the later
                // station wins there, and a repeated code overwrites its point in stationToPoint.
                regionToStation.put(tester, Station.getByCode(parts[0]));
                pointToStation.put(p, Station.getByCode(parts[0]));
                stationToPoint.put(parts[0], p);
            }
        }
    }

    /**
     * Replaces the hint panel with the data-source text, followed by the write time of the
     * selected station, or of station 051 when none is selected.
     */
    private void showWeatherSource(View view) {
        // Closes both pop-up lists first, so they do not cover the source text.
        this.languageList.setVisibility(View.GONE);
        this.styleList.setVisibility(View.GONE);
        String writeTime = "";
        // writeTime stays empty until some weather data has arrived, and for a station the
        // weather reply left out.
        if (stationData != null && stationData.size() > 0) {
            if (this.selectedStation != null) {
                try {
                    writeTime = stationData.containsKey(this.selectedStation.id) ? stationData.get(this.selectedStation.id).getString("writedatetime") : "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    writeTime = stationData.containsKey("051") ? stationData.get("051").getString("writedatetime") : "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        this.hintLayout2.setVisibility(View.VISIBLE);
        this.sourceText.setVisibility(View.VISIBLE);
        this.hintLayout.setVisibility(View.GONE);
        // cn, jp and kr each have their own text. en, id and any other code share the English
        // text.
        if (this.language.equals("cn")) {
            this.sourceText.setText("資料來源\n中央氣象署(每小時更新)\n" + writeTime);
        } else if (this.language.equals("jp")) {
            this.sourceText.setText("データソース:\n 中央気象局.\n(1時間ごとに更新)\n" + writeTime);
        } else if (this.language.equals("kr")) {
            this.sourceText.setText("정보 출처:\n 중앙기상청.\n(1시간마다 업데이트)\n" + writeTime);
        } else {
            this.sourceText.setText("Source:\n Central Weather Bureau.\n(Updated hourly)" + "\n" + writeTime);
        }

    }



    /**
     * A plain click moves to the next language in cycleLanguage's order and loads that language's
     * map at full resolution. A long press opens the language list instead.
     */
    private void onLanguageButtonClick(View view) {
        // Restarts the selected station's icon frames from 1.
        this.iconIndex = 1;
        LogSender.sendLog(this.getActivity(), "33");
        // A local options set without inJustDecodeBounds, so these decodes return real bitmaps,
        // unlike decodes that use the shared decodeOptions field.
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        decodeOptions.inScaled = false;

        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        // This label uses the current language, before the switch. cycleLanguage then sets it
        // again for the new language, and that label is the one that stays.
        if (this.language.equals("cn")) {
            sourceButton.setText("資料來源");
        } else if (this.language.equals("en")) {
            sourceButton.setText("source");
        } else if (this.language.equals("jp")) {
            sourceButton.setText("データソース");
        } else if (this.language.equals("kr")) {
            sourceButton.setText("정보 출처");
        } else {
            sourceButton.setText("source");
        }

        // Each branch moves to the next language and loads that next language's map. For example,
        // from cn, cycleLanguage sets en and the en map is decoded. An unknown code matches no
        // branch and keeps both the language and mapBitmap.
        if (this.language.equals("cn")) {
            this.cycleLanguage();
            this.mapBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_en, decodeOptions);
            languageButton.setBackground(getResources().getDrawable(R.drawable.bt_en));
        } else if (this.language.equals("en")) {
            this.cycleLanguage();
            this.mapBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_jp, decodeOptions);
            languageButton.setBackground(getResources().getDrawable(R.drawable.bt_jp));
        } else if (this.language.equals("jp")) {
            this.cycleLanguage();
            this.mapBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_kr, decodeOptions);
            languageButton.setBackground(getResources().getDrawable(R.drawable.bt_kr));
        } else if (this.language.equals("kr")) {
            this.cycleLanguage();
            this.mapBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_id, decodeOptions);
            languageButton.setBackground(getResources().getDrawable(R.drawable.bt_number));
        } else if (this.language.equals("id")) {
            this.cycleLanguage();
            this.mapBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_cn, decodeOptions);
            languageButton.setBackground(getResources().getDrawable(R.drawable.bt_cn));
        }
        try {
            // The hint texts are refreshed before the reload, so both the texts and the map
            // reflect the new language.
            this.refreshStyle();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.reloadMap(mapBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Menu choice for full fare: sets style full and mode 0, saves both, and re-renders. The
     * source button is hidden because only weather mode uses it.
     */
    private void selectFullFare(View view) {
        this.fareMode = "full";
        this.styleList.setVisibility(View.GONE);
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        decodeOptions.inScaled = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        this.sourceButton.setVisibility(View.INVISIBLE);

        // mode still holds the old value here, so leaving weather mode runs a staleness check
        // before mode becomes 0.
        if (this.mode == 9) {
            this.refreshWeatherIfStale();
        }
        this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_money));
        LogSender.sendLog(this.getActivity(), "34");
        this.mode = 0;
        // funType and the "style" preference are saved together, so a reopened map restores both.
        this.saveFunType(this.mode);
        this.saveStyle("full");
        try {
            this.reloadMap(mapBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Menu choice for senior fare: style "old" and mode 2. The map is re-rendered with the current
     * zoom kept.
     */
    private void selectSeniorFare(View view) {
        this.fareMode = "old";
        this.styleList.setVisibility(View.GONE);
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        decodeOptions.inScaled = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        this.sourceButton.setVisibility(View.INVISIBLE);
        this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_love));
        LogSender.sendLog(this.getActivity(), "23");
        this.mode = 2;
        this.saveFunType(this.mode);
        this.saveStyle("old");
        try {
            this.reloadMap(mapBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Menu choice for travel time: style "time" and mode 4. Like the fare choices, it hides the
     * source button.
     */
    private void selectTravelTime(View view) {
        this.fareMode = "time";
        this.styleList.setVisibility(View.GONE);
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        decodeOptions.inScaled = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        this.sourceButton.setVisibility(View.INVISIBLE);
        this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_time));
        LogSender.sendLog(this.getActivity(), "11");
        this.mode = 4;
        this.saveFunType(this.mode);
        this.saveStyle("time");
        try {
            this.reloadMap(mapBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Menu choice for weather: style "weather" and mode 9, with the source button shown. Icons
     * appear only once stationData holds 119 entries, so the first render may show none.
     */
    private void selectWeatherMode(View view) {
        this.styleList.setVisibility(View.GONE);
        this.fareMode = "weather";
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        decodeOptions.inScaled = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        this.sourceButton.setVisibility(View.VISIBLE);
        this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_weather));
        LogSender.sendLog(this.getActivity(), "33");
        this.mode = 9;
        this.saveFunType(this.mode);
        // Like the other select methods, this one also saves the "style" preference.
        this.saveStyle("weather");

        try {

            this.reloadMap(this.mapBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Bound to the back arrow. It removes this fragment at once with commitNow, which needs the
     * fragment to still be attached to an activity.
     */
    private void closeGuide(View view) {
        FragmentManager fragmentManager = TabLayoutMapFragment2022forMultilingual.this.getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(TabLayoutMapFragment2022forMultilingual.this);
        fragmentTransaction.commitNow();
    }

    /**
     * On page 0 the left button acts as skip. It records the guide as read, so later openings keep
     * it hidden, and hides it now.
     */
    private void showPreviousGuidePage(View view) {
        if (guidePage == 0) {
            UserGuideUtils.updateMap2022UserGuideVersion(getActivity());
            guideLayout.setVisibility(View.GONE);
        } else {
            guidePage--;
            guideImage.setImageResource(guideImages.get(guidePage));
            prevButton.setImageResource(prevButtonIcons.get(guidePage));
            nextButton.setImageResource(nextButtonIcons.get(guidePage));
        }
    }

    /**
     * On the last page, where guidePage + 1 equals the page count, the right button completes the
     * guide. With two pages, that is page 1.
     */
    private void showNextGuidePage(View view) {
        if (guidePage + 1 == guideImages.size()) {
            UserGuideUtils.updateMap2022UserGuideVersion(getActivity());
            guideLayout.setVisibility(View.GONE);
        } else {
            // Otherwise it moves one page forward and swaps both button icons to match the new
            // page.
            guidePage++;
            guideImage.setImageResource(guideImages.get(guidePage));
            prevButton.setImageResource(prevButtonIcons.get(guidePage));
            nextButton.setImageResource(nextButtonIcons.get(guidePage));
        }
    }

    /**
     * Short click on the price button. It picks the mode for the style after the current one,
     * cycleStyle then moves fareMode to that style and updates the hints, and the map is
     * re-rendered.
     */
    private void cycleFareMode(View view) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Mapping from the current style: full gives mode 2, old gives 4, time gives 9, and
        // weather gives 0. For example, fareMode "time" sets mode 9, and cycleStyle then sets
        // fareMode "weather".
        if (this.fareMode.equals("full")) {
            this.sourceButton.setVisibility(View.INVISIBLE);
            this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_love));
            LogSender.sendLog(this.getActivity(), "23");
            this.mode = 2;
        } else if (!this.fareMode.equals("old")) {
            // A fareMode that matches none of the four leaves mode unchanged, and cycleStyle
            // leaves the style unchanged as well.
            if (this.fareMode.equals("time")) {
                this.sourceButton.setVisibility(View.VISIBLE);
                this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_weather));
                LogSender.sendLog(this.getActivity(), "33");
                this.mode = 9;

            } else if (this.fareMode.equals("weather")) {
                this.sourceButton.setVisibility(View.INVISIBLE);
                // mode is still 9 while leaving weather, so this staleness check runs before mode
                // becomes 0.
                if (this.mode == 9) {
                    this.refreshWeatherIfStale();
                }

                this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_money));
                LogSender.sendLog(this.getActivity(), "34");
                this.mode = 0;
            }
        } else {
            this.sourceButton.setVisibility(View.INVISIBLE);
            this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_time));
            LogSender.sendLog(this.getActivity(), "11");
            this.mode = 4;
        }

        try {
            // Must follow the mode choice above, because cycleStyle reads the old fareMode to
            // decide the next one.
            this.cycleStyle();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only funType is saved here. cycleStyle has already saved the style string.
        this.saveFunType(this.mode);

        try {
            this.reloadMap(mapBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returning true consumes the long press, so the click listener does not fire after it.
     */
    private boolean showLanguageList(View view) {
        this.languageList.setVisibility(View.VISIBLE);
        return true;
    }

    private boolean showStyleList(View view) {
        this.styleList.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Picks cn straight from the list. The decode goes through the bounds-only decodeOptions, so
     * mapBitmap becomes null and renderMap then decodes the cn map itself and sets the cn button
     * art again.
     */
    private void setLanguageCn(View view) {
        this.languageList.setVisibility(View.GONE);
        this.language = "cn";
        this.saveLanguage(this.language);
        sourceButton.setText("資料來源");
        this.mapBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_cn, decodeOptions);
        languageButton.setBackground(getResources().getDrawable(R.drawable.bt_cn));
        try {
            this.reloadMap(mapBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as setLanguageCn, for en. The null decode result again lets renderMap decode the
     * en map.
     */
    private void setLanguageEn(View view) {
        this.languageList.setVisibility(View.GONE);
        this.language = "en";
        this.saveLanguage(this.language);
        sourceButton.setText("source");
        this.mapBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_en, decodeOptions);
        languageButton.setBackground(getResources().getDrawable(R.drawable.bt_en));
        try {
            this.reloadMap(mapBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Same flow for jp. The hint texts are left as they were, and only the map, labels and button
     * art change.
     */
    private void setLanguageJp(View view) {
        this.languageList.setVisibility(View.GONE);
        this.language = "jp";
        this.saveLanguage(this.language);
        sourceButton.setText("データソース");
        this.mapBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_jp, decodeOptions);
        languageButton.setBackground(getResources().getDrawable(R.drawable.bt_jp));
        try {
            this.reloadMap(mapBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow for kr, with the Korean source label.
     */
    private void setLanguageKr(View view) {
        this.languageList.setVisibility(View.GONE);
        this.language = "kr";
        this.saveLanguage(this.language);
        sourceButton.setText("정보 출처");
        this.mapBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_kr, decodeOptions);
        languageButton.setBackground(getResources().getDrawable(R.drawable.bt_kr));
        try {
            this.reloadMap(mapBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * id uses the route_map_id image and the bt_number button art, and shares the English source
     * label.
     */
    private void setLanguageId(View view) {
        this.languageList.setVisibility(View.GONE);
        this.language = "id";
        this.saveLanguage(this.language);
        sourceButton.setText("source");
        this.mapBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_id, decodeOptions);
        languageButton.setBackground(getResources().getDrawable(R.drawable.bt_number));
        try {
            this.reloadMap(mapBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    // Throttles overlay drawing to at most one frame per frameInterval
    private void drawOverlay(Canvas target, Matrix matrix) {
        long now = System.currentTimeMillis();
        long elapsed;
        // lastFrameTime is set only when a frame is drawn, so elapsed is the gap since the
        // previous drawn frame. The very first call counts as a full interval, so it draws at once.
        if (this.lastFrameTime == 0L) {
            elapsed = this.frameInterval;
        } else {
            elapsed = now - this.lastFrameTime;
        }

        // Example: with lastFrameTime 1000 and now 1060, elapsed is 60, which is below 100, so the
        // frame is skipped and lastFrameTime stays 1000. At now 1110 the frame draws and
        // lastFrameTime becomes 1110.
        if (elapsed >= this.frameInterval) {
            this.lastFrameTime = now;
            // Station icons need a selected station, while the route animation runs on its own
            // flag.
            if (this.selectedStation != null) {
                this.drawAnimatedIcons(target);
            }

            if (this.animating) {
                this.drawRouteAnimation(target);
            }
        }

    }


    /**
     * Forwards every event to handleTap. JSON errors raised by the info texts are printed and
     * dropped, and false is returned so the map view still pans and zooms.
     */
    private boolean onMapTouch(View view, MotionEvent event) {
        try {
            this.handleTap(event);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        noOp();
        return false;
    }

    /**
     * Records a new Picture: the map bitmap first, then either each station's number for the
     * selected station when mode is below 5, or weather icons in mode 9. A null map makes it
     * choose the language's map, reset both button images, send the style's log code and save
     * funType.
     */
    private Picture renderMap(Bitmap map) throws JSONException, IOException, ParseException {
        Picture picture = new Picture();
        // Needs the fragment attached, because getActivity() supplies the context.
        Context context = this.getActivity().getApplicationContext();
        if (this.selectedStation != null) {
            // Fetched again on every render that has a selection, so the numbers follow mode
            // changes.
            this.stationValues = AppUtils2.getStationCounts(this.selectedStation, context, this.mode);
        }

        // Null arrives on the first render and after any decode through the bounds-only
        // decodeOptions. The map is then chosen by language, and an unknown language leaves it
        // null.
        if (map == null) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            if (this.language.equals("cn")) {
                map = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_cn, options);
                this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_cn));
            } else if (this.language.equals("en")) {
                map = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_en, options);
                this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_en));
            } else if (this.language.equals("jp")) {
                map = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_jp, options);
                this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_jp));
            } else if (this.language.equals("kr")) {
                map = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_kr, options);
                this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_kr));
            } else if (this.language.equals("id")) {
                map = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_id, options);
                this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_number));
            }

            // Sends one log code per style, the same codes the select methods send.
            if (this.fareMode.equals("full")) {
                this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_money));
                LogSender.sendLog(this.getActivity(), "34");
            } else if (this.fareMode.equals("old")) {
                this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_love));
                LogSender.sendLog(this.getActivity(), "23");
            } else if (this.fareMode.equals("time")) {
                this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_time));
                LogSender.sendLog(this.getActivity(), "11");
            } else if (this.fareMode.equals("weather")) {
                this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_weather));
                LogSender.sendLog(this.getActivity(), "33");
            }

            // mode is saved here even though this branch does not change it.
            this.saveFunType(this.mode);
        }

        BitmapFactory.decodeResource(this.getResources(), R.drawable.pricecircle);
        BitmapFactory.decodeResource(this.getResources(), R.drawable.red_cross);
        // All weather images are decoded on every render, whichever mode is active.
        Bitmap dayCloudImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.day_cloudy);
        Bitmap dayCoolImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.day_cool);
        Bitmap dayFoggyImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.day_foggy);
        Bitmap dayLightningImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.day_lightning);
        Bitmap dayRainyImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.day_rainy);
        Bitmap daySnowImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.day_snow);
        Bitmap daySunnyImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.day_sunny);
        Bitmap nightCloudImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.night_cloudy);
        Bitmap nightCoolImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.night_cool);
        Bitmap nightlightImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.night_lightning);
        Bitmap nightRainyImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.night_rainy);
        Bitmap nightSnowImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.night_snow);
        Bitmap nightSunnImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.night_sunny);
        Bitmap nightFoggyImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.nigjt_foggy);

        int height = map.getHeight();
        int width = map.getWidth();
        // The picture has the map's pixel size, so map coordinates from loadStationLocations can
        // be drawn directly without scaling.
        this.canvas = picture.beginRecording(width, height);
        TextPaint paint = new TextPaint();
        paint.setColor(Color.RED);
        paint.setTextSize((float) this.textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        Matrix matrix = new Matrix();
        // An identity matrix draws the map at (0,0) at its own size.
        this.canvas.drawBitmap(map, matrix, paint);
        // Mode 9 fails the mode < 5 test, so it reaches the weather branch even when a station is
        // selected.
        if (this.selectedStation != null && this.mode < 5) {
            // draw the fare or travel time of each station relative to the selected one
            for (Map.Entry<Station, Integer> entry : this.stationValues.entrySet()) {
                Station station = entry.getKey();
                Integer value = entry.getValue();
                Point point = stationToPoint.get(station.id);
                // The selected station's own value is drawn in red, and every other value in
                // black.
                if (station.id.equals(this.selectedStation.id))
                    paint.setColor(Color.RED);
                else
                    paint.setColor(Color.BLACK);
                paint.setTextSize((float) 31);

                // Numbers are shifted by hand around the station point: one digit moves 2 to the
                // left, more digits move 7. For example, value 25 at point (400,300) is drawn with
                // its baseline at (393,304).
                if (value < 10) {
                    this.canvas.drawText(value.toString(), point.x - 2, point.y + 4, paint);
                } else {
                    this.canvas.drawText(value.toString(), point.x - 7, point.y + 4, paint);
                }
            }
        } else if (this.mode == 9) {
            // Only codes listed in R.array.allstation get an icon.
            List allStationCodes = Arrays.asList(this.getResources().getStringArray(R.array.allstation));
            HashMap stations = Station.getAllStations();
            String[] codes = (String[]) stations.keySet().toArray(new String[stations.size()]);

            for (String code : codes) {
                Station station = Station.getByCode(code);
                Point point = stationToPoint.get(station.id);
                // Icons are drawn only once stationData holds exactly 119 entries, so a dataset of
                // any other size draws none. Codes 999, 800, 998 and 997, and any code without a
                // map point, are skipped.
                if (!code.equals("999") && !code.equals("800") && !code.equals("998") && !code.equals("997") && point != null && allStationCodes.contains(code) && stationData.size() == 119) {
                    // getString throws JSONException when the entry has no img, which ends the
                    // whole render. An img value that matches no label draws nothing.
                    String stationImg = stationData.get(code).getString("img");
                    switch (stationImg) {
                        case "day_cloudy": {
                            // Every icon is scaled to 75 by 65 and placed with its top-left at
                            // (x-25, y-40). For example, a station at (500,300) gets an icon
                            // spanning (475,260) to (550,325).
                            Bitmap cloudyImg = Bitmap.createScaledBitmap(dayCloudImg, 75, 65, false);
                            canvas.drawBitmap(cloudyImg, point.x - Math.round(25), point.y - Math.round(40), paint);
                            break;
                        }
                        case "day_cool": {
                            Bitmap coolImg = Bitmap.createScaledBitmap(dayCoolImg, 75, 65, false);
                            canvas.drawBitmap(coolImg, point.x - Math.round(25), point.y - Math.round(40), paint);
                            break;
                        }
                        case "day_foggy": {
                            Bitmap foggyImg = Bitmap.createScaledBitmap(dayFoggyImg, 75, 65, false);
                            canvas.drawBitmap(foggyImg, point.x - Math.round(25), point.y - Math.round(40), paint);
                            break;
                        }
                        case "day_lightning": {
                            Bitmap lightningImg = Bitmap.createScaledBitmap(dayLightningImg, 75, 65, false);
                            canvas.drawBitmap(lightningImg, point.x - Math.round(25), point.y - Math.round(40), paint);
                            break;
                        }
                        case "day_rainy": {
                            Bitmap rainyImg = Bitmap.createScaledBitmap(dayRainyImg, 75, 65, false);
                            canvas.drawBitmap(rainyImg, point.x - Math.round(25), point.y - Math.round(40), paint);
                            break;
                        }
                        case "day_snow": {
                            Bitmap snowImg = Bitmap.createScaledBitmap(daySnowImg, 75, 65, false);
                            canvas.drawBitmap(snowImg, point.x - Math.round(25), point.y - Math.round(40), paint);
                            break;
                        }
                        case "day_sunny": {
                            Bitmap sunnyImg = Bitmap.createScaledBitmap(daySunnyImg, 75, 65, false);
                            canvas.drawBitmap(sunnyImg, point.x - Math.round(25), point.y - Math.round(40), paint);
                            break;
                        }
                        case "night_cloudy": {
                            Bitmap cloudyImg = Bitmap.createScaledBitmap(nightCloudImg, 75, 65, false);
                            canvas.drawBitmap(cloudyImg, point.x - Math.round(25), point.y - Math.round(40), paint);
                            break;
                        }
                        case "night_cool": {
                            Bitmap coolImg = Bitmap.createScaledBitmap(nightCoolImg, 75, 65, false);
                            canvas.drawBitmap(coolImg, point.x - Math.round(25), point.y - Math.round(40), paint);
                            break;
                        }
                        case "night_lightning": {
                            Bitmap lightningImg = Bitmap.createScaledBitmap(nightlightImg, 75, 65, false);
                            canvas.drawBitmap(lightningImg, point.x - Math.round(25), point.y - Math.round(40), paint);
                            break;
                        }
                        case "night_rainy": {
                            Bitmap rainyImg = Bitmap.createScaledBitmap(nightRainyImg, 75, 65, false);
                            canvas.drawBitmap(rainyImg, point.x - Math.round(25), point.y - Math.round(40), paint);
                            break;
                        }
                        case "night_snow": {
                            Bitmap snowImg = Bitmap.createScaledBitmap(nightSnowImg, 75, 65, false);
                            canvas.drawBitmap(snowImg, point.x - Math.round(25), point.y - Math.round(40), paint);
                            break;
                        }
                        case "night_sunny": {
                            Bitmap sunnyImg = Bitmap.createScaledBitmap(nightSunnImg, 75, 65, false);
                            canvas.drawBitmap(sunnyImg, point.x - Math.round(25), point.y - Math.round(40), paint);
                            break;
                        }
                        // The label must equal the lowercased server value exactly, spelling
                        // included, or no icon is drawn for that station.
                        case "nigjt_foggy": {
                            Bitmap foggyImg = Bitmap.createScaledBitmap(nightFoggyImg, 75, 65, false);
                            canvas.drawBitmap(foggyImg, point.x - Math.round(25), point.y - Math.round(40), paint);
                            break;
                        }
                    }
                }
            }
        }
        return picture;
    }
    /**
     * Draws one animated circle icon over a station in screen coordinates, converting its map
     * point with the view's current scale and image position.
     */
    private void drawStationIcon(Canvas target, Station station, int frame) {
        Paint paint = new Paint();
        Drawable drawable = ContextCompat.getDrawable(this.getActivity(), MetroUi.Companion.getStationCircleIcon(frame));
        // The drawable is rasterized at half its intrinsic size into an ARGB_4444 bitmap, which is
        // scaled again below.
        Bitmap icon = Bitmap.createBitmap(drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2, Bitmap.Config.ARGB_4444);
        Canvas iconCanvas = new Canvas(icon);
        drawable.setBounds(0, 0, iconCanvas.getWidth(), iconCanvas.getHeight());
        drawable.draw(iconCanvas);
        Point point = stationToPoint.get(station.id);
        // The ratio of shown width to image width. For example, a 2000-pixel-wide map shown 1000
        // wide gives 0.5.
        float scale = (float) this.mapView.getScaledWidth() / (float) this.mapView.getImageWidth();
        float halfWidth = (float) this.mapView.getImageWidth() * scale / 2.0F;
        float halfHeight = (float) this.mapView.getImageHeight() * scale / 2.0F;
        float imageX = this.mapView.getImageX();
        float imageY = this.mapView.getImageY();
        // The +10 moves the circle to the right of the station point.
        float scaledX = (float) (point.x + 10) * scale;
        float scaledY = (float) point.y * scale;
        // This is the inverse of handleTap's conversion. Map x 400 with scale 0.5, halfWidth 500
        // and imageX 540 gives 410*0.5 - (500-540) = 245 on screen, so a map point at the image
        // centre lands at imageX.
        float screenX = scaledX - (halfWidth - imageX);
        float screenY = scaledY - (halfHeight - imageY);
        if (icon != null) {
            // The icon size follows both the zoom and iconScale, so icons grow and shrink with the
            // map.
            icon = Bitmap.createScaledBitmap(icon, (int) ((float) (icon.getWidth()) * scale * this.iconScale), (int) ((float) (icon.getHeight()) * scale * this.iconScale), false);

            // The icon is anchored at 50% of its width and 60% of its height, so the circle sits
            // slightly above its point.
            target.drawBitmap(icon, screenX - (int) ((double) icon.getWidth() * 0.5D), screenY - (int) ((double) icon.getHeight() * 0.6D), paint);
        }
    }

    /**
     * Called once per drawn overlay frame. Each station's counter advances, so successive frames
     * ask for the next circle image.
     */
    public void drawAnimatedIcons(Canvas target) {
        if (this.selectedStation != null) {
            this.drawStationIcon(target, this.selectedStation, this.iconIndex);
            ++this.iconIndex;
        }

        // The second icon appears only while a station is selected as well.
        if (this.pendingStation != null && this.selectedStation != null) {
            this.drawStationIcon(target, this.pendingStation, this.secondIconIndex);
            ++this.secondIconIndex;
        }
    }

    /**
     * While animating is set, plays seven mask frames over animStation, one per drawn overlay
     * frame. After the seventh, it resets and clears the selection through a reload.
     */
    public void drawRouteAnimation(Canvas target) {
        if (this.animating && this.animFrame <= 7) {
            Paint paint = new Paint();
            float scale = (float) this.mapView.getScaledWidth() / (float) this.mapView.getImageWidth();
            Drawable drawable = ContextCompat.getDrawable(this.getActivity(), MetroUi.Companion.getStationMaskIcon(this.animFrame));

            // Rasterized at one third of intrinsic size, smaller than the station circle's one
            // half, and placed without the circle's +10 offset.
            Bitmap frameBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() / 3, drawable.getIntrinsicHeight() / 3, Bitmap.Config.ARGB_4444);
            Canvas frameCanvas = new Canvas(frameBitmap);
            drawable.setBounds(0, 0, frameCanvas.getWidth(), frameCanvas.getHeight());
            drawable.draw(frameCanvas);
            Point point = stationToPoint.get(this.animStation.id);


            float halfWidth = (float) this.mapView.getImageWidth() * scale / 2.0F;
            float halfHeight = (float) this.mapView.getImageHeight() * scale / 2.0F;
            float imageX = this.mapView.getImageX();
            float imageY = this.mapView.getImageY();
            float scaledX = (float) (point.x) * scale;
            float scaledY = (float) (point.y) * scale;
            float screenX = scaledX - (halfWidth - imageX);
            float screenY = scaledY - (halfHeight - imageY);
            if (frameBitmap != null) {
                frameBitmap = Bitmap.createScaledBitmap(frameBitmap, (int) ((float) (frameBitmap.getWidth()) * scale * this.iconScale), (int) ((float) (frameBitmap.getHeight()) * scale * this.iconScale), false);

                target.drawBitmap(frameBitmap, screenX - (int) ((double) frameBitmap.getWidth() * 0.5D), (int) (screenY - (double) frameBitmap.getHeight() * 0.6D), paint);

            }

            ++this.animFrame;
        } else {
            // Reached on the call after frame 7, when animFrame is 8, or whenever animating is
            // false.
            Log.d(TAG, "ani count:" + this.animFrame);
            this.animating = false;
            this.animFrame = 1;
            // The reload runs if a station is selected or the user left for another screen. It
            // clears the selection first, so the new render has no numbers.
            if (this.selectedStation != null || !this.shouldRedraw) {
                this.shouldRedraw = true;
                this.selectedStation = null;

                try {
                    this.reloadMap(mapBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns the station for a map-space point. It checks tap rectangles first, then falls back
     * to the nearest station point within 85 map pixels, since 85 squared is 7225. It returns null
     * when neither test matches.
     */
    public Station findStationAt(float x, float y) {
        // HashMap order is unspecified, so where rectangles overlap, any one of them may win.
        for (PolygonHitTester tester : regionToStation.keySet()) {
            if (tester.isInsidePolygon((int) x, (int) y)) {
                return regionToStation.get(tester);
            }
        }

        // otherwise take the nearest station point within a squared distance of 7225
        float nearestDistance = Float.MAX_VALUE;
        Station nearest = null;
        for (Point point : pointToStation.keySet()) {
            // Example: station point (100,100) and tap (160,150) give 60² + 50² = 6100, which is
            // inside 7225, so the station matches unless a nearer point is found.
            float distance = (float) (Math.pow(point.x - x, 2.0) + (float) Math.pow(point.y - y, 2.0));
            // The strict < keeps the first of equally near points in iteration order.
            if (distance <= 7225.0F && distance < nearestDistance) {
                nearest = pointToStation.get(point);
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    /**
     * Called through LanguageCallback. It removes this fragment synchronously, so it must run on
     * the main thread while the fragment is attached.
     */
    @Override
    public void closeFragment() {
        FragmentManager fragmentManager = TabLayoutMapFragment2022forMultilingual.this.getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(TabLayoutMapFragment2022forMultilingual.this);
        fragmentTransaction.commitNow();
    }

    private void noOp() { /* no-op */ }

    /**
     * Ticking thread that asks for a redraw every 160 ms while running. The flag is volatile, so
     * stopScan's write is seen by the loop.
     */
    class ScanThread extends Thread {
        public volatile boolean running = true;

        ScanThread() {
        }

        @Override
        public void run() {
            Log.d(TAG, "thread run");

            // running is checked once per tick, so a stop takes effect within one sleep at most.
            while (this.running) {
                try {
                    Message message = new Message();
                    message.what = TabLayoutMapFragment2022forMultilingual.this.frameCounter;
                    TabLayoutMapFragment2022forMultilingual.this.uiHandler.sendMessage(message);
                    // An interrupt is logged and the loop continues, so only the running flag ends
                    // it.
                    Thread.sleep(160L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The wrap happens before the increment, so after Integer.MAX_VALUE the counter
                // becomes 1 and never overflows to a negative value.
                if (TabLayoutMapFragment2022forMultilingual.this.frameCounter == Integer.MAX_VALUE) {
                    TabLayoutMapFragment2022forMultilingual.this.frameCounter = 0;
                }

                ++TabLayoutMapFragment2022forMultilingual.this.frameCounter;
            }

        }
    }

    /**
     * Turns a quick single-finger tap into a station choice, and then, depending on mode, into a
     * re-render, an info text or a new screen. Moves and multi-finger gestures are ignored.
     */
    private void handleTap(MotionEvent e) throws JSONException {
        Station touchStation;
        switch(e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is rounded, so the release is compared against whole pixels.
                this.touchDownTime = System.currentTimeMillis();
                this.touchDownX = (float) Math.round(e.getX());
                this.touchDownY = (float) Math.round(e.getY());
                break;
            case MotionEvent.ACTION_UP:
                float upX = e.getX();
                float upY = e.getY();
                float pointDistance = upX - this.touchDownX;
                float pointDistanceY = upY - this.touchDownY;
                // Squared movement from down to up. For example, 10 and 12 pixels give 244, within
                // 300, so it counts as a tap, while 15 and 12 give 369 and do not.
                long point2pointDistance = Math.round(pointDistance * pointDistance + pointDistanceY * pointDistanceY);
                System.currentTimeMillis();
                // a single-finger tap that barely moved selects a station
                if (e.getPointerCount() == 1 && point2pointDistance <= 300L) {
                    int windowX = (int)e.getX();
                    int windowY = (int)e.getY();
                    if (this.mapView != null) {
                        float scale = (float)this.mapView.getScaledWidth() / (float)this.mapView.getImageWidth();
                        float aspectX = (float)this.mapView.getImageWidth() * scale / 2.0F;
                        float aspectY = (float)this.mapView.getImageHeight() * scale / 2.0F;
                        float imageX = this.mapView.getImageX();
                        float imageY = this.mapView.getImageY();

                        // Screen to map: windowX plus (aspectX - imageX) is the distance from the
                        // image's left edge on screen, and dividing by scale gives map pixels. For
                        // example, scale 0.5, aspectX 500, imageX 540 and tap x 245 give (500 -
                        // 540 + 245) / 0.5 = 410.
                        int mapX = Math.round((aspectX - imageX + windowX) / scale);
                        int mapY = Math.round((aspectY - imageY + windowY) / scale);
                        Point imagePoint = new Point(mapX, mapY);
                        touchStation = this.findStationAt((float)imagePoint.x, (float)imagePoint.y);
                        if (touchStation != null) {
                            String touchStationId = touchStation.id;
                            // Each of these codes opens its own fixed external link and returns
                            // before any selection or redraw. 996 and 997 share one link.
                            switch(touchStationId) {
                                case "800":
                                    Navigator.openUrl(this.getActivity(), "https://ws.metro.taipei/applinks/tcaptw/");
                                    return;
                                case "996":
                                case "997":
                                    Navigator.openUrl(this.getActivity(), "https://ws.metro.taipei/applinks/ntmetrotw/");
                                    return;
                                case "998":
                                    Navigator.openUrl(this.getActivity(), "https://ws.metro.taipei/applinks/tymetrotw/");
                                    return;
                                case "999":
                                    // Only this link also clears shouldRedraw, so the route
                                    // animation's end step will clear the selection afterwards.
                                    this.shouldRedraw = false;
                                    Navigator.openUrl(this.getActivity(), "https://www.gondola.taipei");
                                    return;
                            }

                            String[] nobicycle = this.getActivity().getResources().getStringArray(R.array.nobicycle);
                            List bikeUnavailableList = Arrays.asList(nobicycle);
                            // The icon frames restart at 1 for the new selection.
                            this.iconIndex = 1;
                            // Mode 8 sets the station and opens the exit screen at once. Modes
                            // below 7 and mode 9 select the station and fill the hint texts. Mode
                            // 7 selects nothing.
                            if (this.mode == 8) {
                                this.selectedStation = touchStation;
                                this.openExitView();
                            } else if (this.mode < 7 || this.mode == 9) {
                                this.selectedStation = touchStation;
                                this.titleView.setVisibility(View.VISIBLE);
                                this.subtitleView.setVisibility(View.VISIBLE);
                                this.hintLayout.setVisibility(View.VISIBLE);
                                this.hintLayout2.setVisibility(View.GONE);
                                if (this.mode == 9) {
                                    // A stale or missing dataset starts a load. The check returns
                                    // before the reply, so the size test below still sees the old
                                    // data.
                                    this.refreshWeatherIfStale();
                                    // With no data yet, the dialog is shown instead of the info
                                    // text. The load started above may fill the map later, in mode
                                    // 9.
                                    if (stationData.size() == 0) {
                                        this.getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                SweetAlertDialog dialog = new SweetAlertDialog(TabLayoutMapFragment2022forMultilingual.this.getContext(), SweetAlertDialog.WARNING_TYPE);
                                                dialog.setTitleText("提示");
                                                dialog.setContentText("暫無資料，請稍後再試");
                                                dialog.setConfirmText("確定");
                                                dialog.setCancelable(false);
                                                dialog.setConfirmClickListener(this::dismissDialog);
                                                dialog.show();
                                            }

                                            private void dismissDialog(SweetAlertDialog messageDialog) {
                                                messageDialog.dismiss();
                                            }
                                        });
                                    } else {
                                        this.showStationInfo(this.selectedStation.id, (String)null);
                                    }
                                } else {
                                    // Set first for the non-weather case. showStationInfo then
                                    // rewrites it according to the language.
                                    this.subtitleView.setText(this.selectedStation.name);
                                    this.showStationInfo(this.selectedStation.id, (String)null);
                                }
                            }

                            // The next step depends on mode. Below 5 re-renders with the new
                            // numbers, 6 and 5 open the station and transfer screens, and any
                            // other mode re-renders only when weather data exists. Mode 8
                            // therefore opens the exit view and may also re-render.
                            if (this.mode < 5) {
                                try {
                                    this.reloadMap(mapBitmap);
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                } catch (ParseException ex) {
                                    ex.printStackTrace();
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            } else if (this.mode == 6) {
                                this.openStationPage();
                            } else if (this.mode == 5) {
                                this.openTransferPage();
                            } else if (stationData.size() != 0) {
                                try {
                                    this.reloadMap(mapBitmap);
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                } catch (ParseException ex) {
                                    ex.printStackTrace();
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
        }

    }

    /**
     * Fills the title and subtitle for the selected station by language and style, where
     * stationName is a station code. With no selection it only shows text, and only for en and id.
     */
    private void showStationInfo(@NonNull String stationName, @NonNull String text) throws JSONException {
        String stationSID, temp, dateTime;
        // Stays 0 when the station has no weather entry.
        Integer rainPro = 0;
        if (this.selectedStation == null) {
            if (this.language.equals("en") || this.language.equals("id")) {
                this.subtitleView.setText(text);
            }
        } else {
            if (stationData != null && stationData.containsKey(stationName)) {
                // A station the weather reply left out keeps the blank values below.
                stationSID = stationData.get(stationName).getString("sid");
                rainPro = stationData.get(stationName).getInt("pop6h");
                temp = stationData.get(stationName).getString("temp");
                dateTime = stationData.get(stationName).getString("writedatetime");
            } else {
                temp = "";
            }

            // cn, jp and kr each have a branch, with cn in the final else. en and id share the
            // English branch below.
            if (!this.language.equals("en") && !this.language.equals("id")) {
                if (this.language.equals("jp")) {
                    // The lookup by code returns null when the code is absent from the array, and
                    // setText shows null as empty text.
                    this.subtitleView.setText(getJapaneseStationName(stationName));
                    if (this.fareMode.equals("full")) {
                        this.titleView.setText("大人運賃");
                    } else if (this.fareMode.equals("old")) {
                        this.titleView.setText("シルバー/愛心(障害者)運賃");
                    } else if (this.fareMode.equals("time")) {
                        this.titleView.setText("所要時間");
                    } else if (this.fareMode.equals("weather")) {
                        this.titleView.setText("駅の天気");
                        if (stationData != null && stationData.containsKey(stationName)) {
                            this.subtitleView.setText(getJapaneseStationName(stationName) + "\n気温 " + temp + "°C\n降水確率 " + rainPro + "%");
                        } else {
                            this.subtitleView.setText(getJapaneseStationName(stationName));
                        }
                    }
                } else if (this.language.equals("kr")) {
                    this.subtitleView.setText(getKoreanStationName(stationName));
                    if (this.fareMode.equals("full")) {
                        this.titleView.setText("일반 요금");
                    } else if (this.fareMode.equals("old")) {
                        this.titleView.setText("경로, 장애우 요금");
                    } else if (this.fareMode.equals("time")) {
                        this.titleView.setText("소요시간");
                    } else if (this.fareMode.equals("weather")) {
                        this.titleView.setText("역 날씨");
                        if (stationData != null && stationData.containsKey(stationName)) {
                            this.subtitleView.setText(getKoreanStationName(stationName) + "\n온도  " + temp + "°C\n강수확률 " + rainPro + "%");
                        } else {
                            this.subtitleView.setText(getKoreanStationName(stationName));
                        }
                    }
                } else {
                    // cn uses the station's own name field rather than a lookup in a name array.
                    this.subtitleView.setText(this.selectedStation.name);
                    if (this.fareMode.equals("full")) {
                        this.titleView.setText("全票票價");
                    } else if (this.fareMode.equals("old")) {
                        this.titleView.setText("敬老、愛心票價");
                    } else if (this.fareMode.equals("time")) {
                        this.titleView.setText("旅程時間");
                    } else if (this.fareMode.equals("weather")) {
                        this.titleView.setText("車站天氣");
                        if (stationData != null && stationData.containsKey(stationName)) {
                            this.subtitleView.setText(this.selectedStation.name + "\n溫度 " + temp + "°C\n降雨機率 " + rainPro + "%");
                        } else {
                            this.subtitleView.setText(this.selectedStation.name);
                        }
                    }
                }
            } else {
                this.subtitleView.setText(getEnglishStationName(stationName));
                if (this.fareMode.equals("full")) {
                    this.titleView.setText("Full Fare Tickets");
                } else if (this.fareMode.equals("old")) {
                    this.titleView.setText("Senior, Charity Concession Tickets");
                } else if (this.fareMode.equals("time")) {
                    this.titleView.setText("Travel time between stations");
                } else if (this.fareMode.equals("weather")) {
                    this.titleView.setText("Station Weather");
                    if (stationData != null && stationData.containsKey(stationName)) {
                        this.subtitleView.setText(getEnglishStationName(stationName) + "\nTemperature " + temp + "°C\nProbability of precipitation " + rainPro + "%");
                    } else {
                        this.subtitleView.setText(getEnglishStationName(stationName));
                    }
                }
            }
        }

    }

    // cn -> en -> jp -> kr -> id -> cn
    private String cycleLanguage() {
        // Also saves the preference and sets sourceButton's label for the new language. An unknown
        // code changes nothing and is returned as it is.
        if (this.language.equals("cn")) {
            this.language = "en";
            this.saveLanguage(this.language);
            sourceButton.setText("source");
        } else if (this.language.equals("en")) {
            this.language = "jp";
            this.saveLanguage(this.language);
            sourceButton.setText("データソース");
        } else if (this.language.equals("jp")) {
            this.language = "kr";
            this.saveLanguage(this.language);
            sourceButton.setText("정보 출처");
        } else if (this.language.equals("kr")) {
            this.language = "id";
            this.saveLanguage(this.language);
            sourceButton.setText("source");
        } else if (this.language.equals("id")) {
            this.language = "cn";
            this.saveLanguage(this.language);
            sourceButton.setText("資料來源");
        }

        return this.language;
    }

    // full -> old -> time -> weather -> full, updating the hint texts
    private String cycleStyle() throws JSONException {
        // Every step shows the hint panel and both title lines and hides the source panel. With no
        // station selected, the title is hidden again below.
        this.hintLayout.setVisibility(View.VISIBLE);
        this.hintLayout2.setVisibility(View.GONE);
        this.titleView.setVisibility(View.VISIBLE);
        this.subtitleView.setVisibility(View.VISIBLE);
        if (this.fareMode.equals("full")) {
            this.fareMode = "old";
            this.saveStyle("old");
            if (this.selectedStation == null) {
                this.titleView.setVisibility(View.GONE);
                if (this.language.equals("cn")) {
                    this.subtitleView.setText("敬老、愛心票價\n請點選車站");
                } else if (this.language.equals("en")) {
                    this.subtitleView.setText("Senior, Charity Concession Tickets\nPlease click on the station");
                } else if (this.language.equals("jp")) {
                    this.subtitleView.setText("シルバー/愛心(障害者)運賃\n駅を選択してください");
                } else if (this.language.equals("kr")) {
                    this.subtitleView.setText("경로, 장애우 요금\n역을 선택하세요");
                } else {
                    this.subtitleView.setText("Senior, Charity Concession Tickets\nPlease click on the station");
                }
                // With no selection, showStationInfo only overwrites the subtitle for en and id,
                // using the same English text already set.
                this.showStationInfo((String) null, "Senior, Charity Concession Tickets\nPlease click on the station");
            } else {
                // With a selection, showStationInfo then rewrites both lines from the new
                // fareMode, replacing the title set here.
                if (this.language.equals("en") || this.language.equals("id")) {
                    titleView.setText("Senior, Charity Concession Tickets");
                    this.showStationInfo(this.selectedStation.id, "Senior, Charity Concession Tickets");
                } else if (this.language.equals("jp")) {
                    titleView.setText("シルバー/愛心(障害者)運賃");
                    this.showStationInfo(this.selectedStation.id, "シルバー/愛心(障害者)運賃");
                } else if (this.language.equals("kr")) {
                    titleView.setText("경로, 장애우 요금");
                    this.showStationInfo(this.selectedStation.id, "경로, 장애우 요금");
                } else {
                    titleView.setText("敬老、愛心票價");
                    this.showStationInfo(this.selectedStation.id, "敬老、愛心票價");
                }
            }
        } else if (this.fareMode.equals("old")) {
            this.fareMode = "time";
            this.saveStyle("time");
            if (this.selectedStation == null) {
                this.titleView.setVisibility(View.GONE);
                if (this.language.equals("cn")) {
                    this.subtitleView.setText("旅程時間\n" + getString(R.string.hit_title2));
                } else if (this.language.equals("en")) {
                    this.subtitleView.setText("Travel time between stations\nThe travel time between stations refers to actual train travel time and transfer time. Waiting time is excluded.");
                } else if (this.language.equals("jp")) {
                    this.subtitleView.setText("所要時間\n表示される時間は乗車時間、徒歩時間のみで、待ち時間は含まれていません。");
                } else if (this.language.equals("kr")) {
                    this.subtitleView.setText("소요시간\n표시되는 소요시간은 열차 운행 및 도보 기준 환승 시간으로, 열차 대기 시간은 포함되지 않습니다.");
                } else {
                    this.subtitleView.setText("Travel time between stations\nThe travel time between stations refers to actual train travel time and transfer time. Waiting time is excluded.");
                }
                this.showStationInfo((String) null, "Travel time between stations\nThe travel time between stations refers to actual train travel time and transfer time. Waiting time is excluded.");
            } else {
                if (this.language.equals("en") || this.language.equals("id")) {
                    titleView.setText("Travel time between stations");
                    this.showStationInfo(this.selectedStation.id, "Travel time between stations");
                } else if (this.language.equals("jp")) {
                    titleView.setText("所要時間");
                    this.showStationInfo(this.selectedStation.id, "所要時間");
                } else if (this.language.equals("kr")) {
                    titleView.setText("소요시간");
                    this.showStationInfo(this.selectedStation.id, "소요시간");
                } else {
                    titleView.setText("旅程時間");
                    this.showStationInfo(this.selectedStation.id, "旅程時間");
                }
            }
        } else if (this.fareMode.equals("time")) {
            this.fareMode = "weather";
            this.saveStyle("weather");
            // In the weather step with no selection, the title text is set but stays hidden, and
            // the subtitle shows the data source.
            if (this.selectedStation == null) {
                this.titleView.setVisibility(View.GONE);
                if (this.language.equals("cn")) {
                    this.titleView.setText("車站天氣");
                    this.subtitleView.setText("資料來源\n中央氣象署(每小時更新)");
                } else if (this.language.equals("en")) {
                    this.titleView.setText("stations weather");
                    this.subtitleView.setText("Source:\n Central Weather Bureau.\n(Updated hourly)");
                } else if (this.language.equals("jp")) {
                    this.titleView.setText("駅の天気");
                    this.subtitleView.setText("データソース\n中央気象局.\n(1時間ごとに更新)");
                } else if (this.language.equals("kr")) {
                    this.titleView.setText("역 날씨");
                    this.subtitleView.setText("정보 출처\n중앙기상청.\n(1시간마다 업데이트)");
                } else {
                    this.titleView.setText("stations weather");
                    this.subtitleView.setText("Source:\n Central Weather Bureau.\n(Updated hourly)");
                }
                this.showStationInfo((String) null, "stations weather\nPlease click on the station");
            } else {
                if (this.language.equals("en") || this.language.equals("id")) {
                    titleView.setText("Stations Weather");
                    this.showStationInfo(this.selectedStation.id, "stations weather");
                } else if (this.language.equals("jp")) {
                    titleView.setText("駅の天気");
                    this.showStationInfo(this.selectedStation.id, "駅の天気");
                } else if (this.language.equals("kr")) {
                    titleView.setText("역 날씨");
                    this.showStationInfo(this.selectedStation.id, "역 날씨");
                } else {
                    titleView.setText("車站天氣");
                    this.showStationInfo(this.selectedStation.id, "車站天氣");
                }
            }
        } else if (this.fareMode.equals("weather")) {
            // The prompt is set before the selection test, so it stays shown unless
            // showStationInfo below replaces it for a selected station.
            this.fareMode = "full";
            this.saveStyle("full");
            if (this.language.equals("cn")) {
                this.subtitleView.setText("全票票價\n請點選車站");
            } else if (this.language.equals("en")) {
                this.subtitleView.setText("Full Fare Tickets\nPlease click on the station");
            } else if (this.language.equals("jp")) {
                this.subtitleView.setText("大人運賃\n駅を選択してください");
            } else if (this.language.equals("kr")) {
                this.subtitleView.setText("일반 요금\n역을 선택하세요");
            } else {
                this.subtitleView.setText("Full Fare Tickets\nPlease click on the station");
            }

            if (this.selectedStation == null) {
                this.titleView.setVisibility(View.GONE);
                if (this.language.equals("en") || this.language.equals("id")) {
                    this.titleView.setText("Full Fare Tickets");
                } else if (this.language.equals("jp")) {
                    this.titleView.setText("大人運賃");
                } else if (this.language.equals("kr")) {
                    this.titleView.setText("일반 요금");
                } else {
                    this.titleView.setText("全票票價");
                }
            } else {
                if (this.language.equals("en") || this.language.equals("id")) {
                    this.titleView.setText("Full Fare Tickets");
                    this.showStationInfo(this.selectedStation.id, "Full Fare Tickets");
                } else if (this.language.equals("jp")) {
                    this.titleView.setText("大人運賃");
                    this.showStationInfo(this.selectedStation.id, "大人運賃");
                } else if (this.language.equals("kr")) {
                    this.titleView.setText("일반 요금");
                    this.showStationInfo(this.selectedStation.id, "일반 요금");
                } else {
                    this.titleView.setText("全票票價");
                    this.showStationInfo(this.selectedStation.id, "全票票價");
                }
            }
        }

        return this.fareMode;
    }

    // re-applies the hint texts of the current style, e.g. after a language change
    private String refreshStyle() throws JSONException {
        // Sets the same texts as cycleStyle's target step, but fareMode stays as it is and is only
        // saved again.
        this.hintLayout.setVisibility(View.VISIBLE);
        this.hintLayout2.setVisibility(View.GONE);
        this.titleView.setVisibility(View.VISIBLE);
        this.subtitleView.setVisibility(View.VISIBLE);
        if (this.fareMode.equals("full")) {
            this.saveStyle(this.fareMode);
            if (this.selectedStation == null) {
                this.titleView.setVisibility(View.GONE);
                if (this.language.equals("en") || this.language.equals("id")) {
                    this.titleView.setText("Full Fare Tickets");
                } else if (this.language.equals("jp")) {
                    this.titleView.setText("大人運賃");
                } else if (this.language.equals("kr")) {
                    this.titleView.setText("일반 요금");
                } else {
                    this.titleView.setText("全票票價");
                }
            } else {
                if (this.language.equals("en") || this.language.equals("id")) {
                    this.titleView.setText("Full Fare Tickets");
                    this.showStationInfo(this.selectedStation.id, "Full Fare Tickets");
                } else if (this.language.equals("jp")) {
                    this.titleView.setText("大人運賃");
                    this.showStationInfo(this.selectedStation.id, "大人運賃");
                } else if (this.language.equals("kr")) {
                    this.titleView.setText("일반 요금");
                    this.showStationInfo(this.selectedStation.id, "일반 요금");
                } else {
                    this.titleView.setText("全票票價");
                    this.showStationInfo(this.selectedStation.id, "全票票價");
                }
            }

            // Set last, so in full style the subtitle shows the prompt even with a station
            // selected, replacing the station text that showStationInfo just wrote.
            if (this.language.equals("cn")) {
                this.subtitleView.setText("全票票價\n請點選車站");
            } else if (this.language.equals("en")) {
                this.subtitleView.setText("Full Fare Tickets\nPlease click on the station");
            } else if (this.language.equals("jp")) {
                this.subtitleView.setText("大人運賃\n駅を選択してください");
            } else if (this.language.equals("kr")) {
                this.subtitleView.setText("일반 요금\n역을 선택하세요");
            } else {
                this.subtitleView.setText("Full Fare Tickets\nPlease click on the station");
            }
        } else if (this.fareMode.equals("old")) {
            this.saveStyle(this.fareMode);
            if (this.selectedStation == null) {
                this.titleView.setVisibility(View.GONE);
                if (this.language.equals("cn")) {
                    this.subtitleView.setText("敬老、愛心票價\n請點選車站");
                } else if (this.language.equals("en")) {
                    this.subtitleView.setText("Senior, Charity Concession Tickets\nPlease click on the station");
                } else if (this.language.equals("jp")) {
                    this.subtitleView.setText("シルバー/愛心(障害者)運賃\n駅を選択してください");
                } else if (this.language.equals("kr")) {
                    this.subtitleView.setText("경로, 장애우 요금\n역을 선택하세요");
                } else {
                    this.subtitleView.setText("Senior, Charity Concession Tickets\nPlease click on the station");
                }
                this.showStationInfo((String) null, "Senior, Charity Concession Tickets\nPlease click on the station");
            } else {
                if (this.language.equals("en") || this.language.equals("id")) {
                    titleView.setText("Senior, Charity Concession Tickets");
                    this.showStationInfo(this.selectedStation.id, "Senior, Charity Concession Tickets");
                } else if (this.language.equals("jp")) {
                    titleView.setText("シルバー/愛心(障害者)運賃");
                    this.showStationInfo(this.selectedStation.id, "シルバー/愛心(障害者)運賃");
                } else if (this.language.equals("kr")) {
                    titleView.setText("경로, 장애우 요금");
                    this.showStationInfo(this.selectedStation.id, "경로, 장애우 요금");
                } else {
                    titleView.setText("敬老、愛心票價");
                    this.showStationInfo(this.selectedStation.id, "敬老、愛心票價");
                }
            }
        } else if (this.fareMode.equals("time")) {
            this.saveStyle(this.fareMode);
            if (this.selectedStation == null) {
                this.titleView.setVisibility(View.GONE);
                if (this.language.equals("cn")) {
                    this.subtitleView.setText("旅程時間\n" + getString(R.string.hit_title2));
                } else if (this.language.equals("en")) {
                    this.subtitleView.setText("Travel time between stations\nThe travel time between stations refers to actual train travel time and transfer time. Waiting time is excluded.");
                } else if (this.language.equals("jp")) {
                    this.subtitleView.setText("所要時間\n表示される時間は乗車時間、徒歩時間のみで、待ち時間は含まれていません。");
                } else if (this.language.equals("kr")) {
                    this.subtitleView.setText("소요시간\n표시되는 소요시간은 열차 운행 및 도보 기준 환승 시간으로, 열차 대기 시간은 포함되지 않습니다.");
                } else {
                    this.subtitleView.setText("Travel time between stations\nThe travel time between stations refers to actual train travel time and transfer time. Waiting time is excluded.");
                }
                showStationInfo((String) null, "Travel time between stations\nThe travel time between stations refers to actual train travel time and transfer time. Waiting time is excluded.");
            } else {
                if (this.language.equals("en") || this.language.equals("id")) {
                    titleView.setText("Travel time between stations");
                    this.showStationInfo(this.selectedStation.id, "Travel time between stations");
                } else if (this.language.equals("jp")) {
                    titleView.setText("所要時間");
                    this.showStationInfo(this.selectedStation.id, "所要時間");
                } else if (this.language.equals("kr")) {
                    titleView.setText("소요시간");
                    this.showStationInfo(this.selectedStation.id, "소요시간");
                } else {
                    titleView.setText("旅程時間");
                    this.showStationInfo(this.selectedStation.id, "旅程時間");
                }
            }
        } else if (this.fareMode.equals("weather")) {
            this.saveStyle(this.fareMode);
            if (this.selectedStation == null) {
                this.titleView.setVisibility(View.GONE);
                if (this.language.equals("cn")) {
                    this.titleView.setText("車站天氣");
                    this.subtitleView.setText("資料來源\n中央氣象署(每小時更新)");
                } else if (this.language.equals("en")) {
                    this.titleView.setText("stations weather");
                    this.subtitleView.setText("Source:\n Central Weather Bureau.\n(Updated hourly)");
                } else if (this.language.equals("jp")) {
                    this.titleView.setText("駅の天気");
                    this.subtitleView.setText("データソース\n中央気象局.\n(1時間ごとに更新)");
                } else if (this.language.equals("kr")) {
                    this.titleView.setText("역 날씨");
                    this.subtitleView.setText("정보 출처\n중앙기상청.\n(1시간마다 업데이트)");
                } else {
                    this.titleView.setText("stations weather");
                    this.subtitleView.setText("Source:\n Central Weather Bureau.\n(Updated hourly)");
                }

                this.showStationInfo((String) null, "stations weather\nPlease click on the station");
            } else {
                if (this.language.equals("en") || this.language.equals("id")) {
                    titleView.setText("Stations Weather");
                    this.showStationInfo(this.selectedStation.id, "stations weather");
                } else if (this.language.equals("jp")) {
                    titleView.setText("駅の天気");
                    this.showStationInfo(this.selectedStation.id, "駅の天気");
                } else if (this.language.equals("kr")) {
                    titleView.setText("역 날씨");
                    this.showStationInfo(this.selectedStation.id, "역 날씨");
                } else {
                    titleView.setText("車站天氣");
                    this.showStationInfo(this.selectedStation.id, "車站天氣");
                }
            }
        }

        return this.fareMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded from R.array.stationlist each time the fragment is created.
        this.stationList = Arrays.asList(getResources().getStringArray(R.array.stationlist));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Re-enables the activity's switch button that onResume disabled. The null check covers a
        // layout that lacks the button.
        if (getActivity().findViewById(R.id.btn_multilingual_switch_white) != null) {
            getActivity().findViewById(R.id.btn_multilingual_switch_white).setClickable(true);
        }
    }

    /**
     * currentInstance is cleared first, so no callback reaches a paused fragment. The ticking
     * thread is then stopped and joined.
     */
    @Override
    public void onPause() {
        super.onPause();
        currentInstance = null;
        this.stopScan();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the redraw ticks, which needs uiHandler to exist already from initMapView.
        this.startScan();
        // Registered for LanguageCallback while the fragment is visible.
        currentInstance = this;
        if (getActivity().findViewById(R.id.btn_multilingual_switch_white) != null) {
            getActivity().findViewById(R.id.btn_multilingual_switch_white).setClickable(false);
        }

        // Both selections are cleared, so the map shows no numbers or icons until the next tap.
        this.pendingStation = null;
        this.selectedStation = null;
        // The title is hidden, and only the subtitle prompt shows until a station is chosen.
        this.titleView.setVisibility(View.GONE);
        // savedStyle is read from prefs again, as the style may have changed since onCreateView.
        this.savedStyle = this.prefs.getString("style", "full");
        // Each saved style sets both texts for the language, and unknown languages get English. A
        // style matching none of the four leaves the texts from onCreateView in place.
        if (this.savedStyle.equals("full")) {
            this.sourceButton.setVisibility(View.INVISIBLE);
            if (this.language.equals("cn")) {
                this.titleView.setText("全票票價");
                this.subtitleView.setText("全票票價\n請點選車站");
            } else if (this.language.equals("en")) {
                this.titleView.setText("Full Fare Tickets");
                this.subtitleView.setText("Full Fare Tickets\nPlease click on the station");
            } else if (this.language.equals("jp")) {
                this.titleView.setText("大人運賃");
                this.subtitleView.setText("大人運賃\n駅を選択してください");
            } else if (this.language.equals("kr")) {
                this.titleView.setText("일반 요금");
                this.subtitleView.setText("일반 요금\n역을 선택하세요");
            } else {
                this.titleView.setText("Full Fare Tickets");
                this.subtitleView.setText("Full Fare Tickets\nPlease click on the station");
            }
        } else if (this.savedStyle.equals("old")) {
            this.sourceButton.setVisibility(View.INVISIBLE);
            if (this.language.equals("cn")) {
                this.titleView.setText("敬老、愛心票價");
                this.subtitleView.setText("敬老、愛心票價\n請點選車站");
            } else if (this.language.equals("en")) {
                this.titleView.setText("Senior, Charity Concession Tickets");
                this.subtitleView.setText("Senior, Charity Concession Tickets\nPlease click on the station");
            } else if (this.language.equals("jp")) {
                this.titleView.setText("シルバー/愛心(障害者)運賃");
                this.subtitleView.setText("シルバー/愛心(障害者)運賃\n駅を選択してください");
            } else if (this.language.equals("kr")) {
                this.titleView.setText("경로, 장애우 요금");
                this.subtitleView.setText("경로, 장애우 요금\n역을 선택하세요");
            } else {
                this.titleView.setText("Senior, Charity Concession Tickets");
                this.subtitleView.setText("Senior, Charity Concession Tickets\nPlease click on the station");
            }
        } else if (this.savedStyle.equals("time")) {
            this.sourceButton.setVisibility(View.INVISIBLE);
            if (this.language.equals("cn")) {
                this.titleView.setText("旅程時間");
                this.subtitleView.setText("旅程時間\n" + getString(R.string.hit_title2));
            } else if (this.language.equals("en")) {
                this.titleView.setText("Travel time between stations");
                this.subtitleView.setText("Travel time between stations\nThe travel time between stations refers to actual train travel time and transfer time. Waiting time is excluded.");
            } else if (this.language.equals("jp")) {
                this.titleView.setText("所要時間");
                this.subtitleView.setText("所要時間\n表示される時間は乗車時間、徒歩時間のみで、待ち時間は含まれていません。");
            } else if (this.language.equals("kr")) {
                this.titleView.setText("소요시간");
                this.subtitleView.setText("소요시간\n표시되는 소요시간은 열차 운행 및 도보 기준 환승 시간으로, 열차 대기 시간은 포함되지 않습니다.");
            } else {
                this.titleView.setText("Travel time between stations");
                this.subtitleView.setText("Travel time between stations\nThe travel time between stations refers to actual train travel time and transfer time. Waiting time is excluded.");
            }
        } else if (this.savedStyle.equals("weather")) {
            this.sourceButton.setVisibility(View.VISIBLE);
            try {
                // The weather style fetches fresh data on every resume. When the reply arrives,
                // the map is re-rendered again if mode is 9.
                this.loadWeather();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                // Renders once now, so the map matches the cleared selection before the data
                // arrives.
                this.reloadMap(mapBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (this.language.equals("cn")) {
                this.titleView.setText("車站天氣");
                this.subtitleView.setText("資料來源\n中央氣象署(每小時更新)");
            } else if (this.language.equals("en")) {
                this.titleView.setText("stations weather");
                this.subtitleView.setText("Source:\n Central Weather Bureau.\n(Updated hourly)");
            } else if (this.language.equals("jp")) {
                this.titleView.setText("駅の天気");
                this.subtitleView.setText("データソース\n中央気象局.\n(1時間ごとに更新)");
            } else if (this.language.equals("kr")) {
                this.titleView.setText("역 날씨");
                this.subtitleView.setText("정보 출처\n중앙기상청.\n(1시간마다 업데이트)");
            } else {
                this.titleView.setText("stations weather");
                this.subtitleView.setText("Source:\n Central Weather Bureau.\n(Updated hourly)");
            }
        }


    }

    @Override
    public void onStop() {
        // Stops the thread again in case it is still set. After onPause this call finds nothing to
        // stop.
        super.onStop();
        this.stopScan();
    }

    // reloads the weather data when the last update is at least 30 minutes old
    public void refreshWeatherIfStale() {
        Date now = new Date();

        String writeTime;
        Timestamp nowTimestamp;
        Timestamp writeTimestamp;
        try {
            // Station 051's write time stands for the whole dataset. With no entry yet, as after a
            // failed load, a load starts; an unparsable time is caught, and no reload happens.
            if (stationData.get("051") == null) {
                this.loadWeather();
                return;
            }
            writeTime = stationData.get("051").getString("writedatetime");
            nowTimestamp = new Timestamp(now.getTime());
            // Parsed in the device's default time zone, so writedatetime is read as local time.
            Date writeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(writeTime);
            writeTimestamp = new Timestamp(writeDate.getTime());
            // Age in seconds. For example, a write at 10:00:00 checked at 10:31:00 gives 1860,
            // which is at least 1800, so a reload starts, while a check at 10:20:00 gives 1200 and
            // keeps the data.
            if ((nowTimestamp.getTime() - writeTimestamp.getTime()) / 1000L >= 1800L) {
                this.loadWeather();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the result of a two-station dialog. Positive (-1) opens TranInfoFrag from
     * selectedStation to pendingStation, negative (-2) makes the pending station the new
     * selection, and any other button does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != -2) {
            if (which == -1) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Both stations must be set here. The keys ending in "Name" carry the station ids.
                bundle.putString("toStationName", this.pendingStation.id);
                bundle.putString("fromStationName", this.selectedStation.id);
                intent.setClass(this.getActivity(), TranInfoFrag.class);
                intent.putExtras(bundle);
                this.selectedStation = null;
                this.pendingStation = null;
                // The bounds-only decodeOptions make this decode return null, so the render
                // decodes the current language's map. With both selections cleared, no numbers are
                // drawn.
                Bitmap map = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_cn, decodeOptions);
                try {
                    this.reloadMap(map);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Cleared before leaving, as in openExitView, so the animation end step resets on
                // return.
                this.shouldRedraw = false;
                this.startActivity(intent);
            }
        } else {
            this.selectedStation = this.pendingStation;
            this.pendingStation = null;
            this.shouldRedraw = false;
        }

    }

    /**
     * Scans "code,name" entries for the code and returns the text after "code,", trimmed. It
     * returns null when no entry matches. Every entry must contain a comma, or substring throws.
     */
    public String getEnglishStationName(String stationCode) {
        String[] array = getResources().getStringArray(R.array.engstationname);
        Map<String, String> map = new HashMap<>();

        for (int index = 0; index < array.length; index++) {
            String key = array[index].substring(0, array[index].indexOf(","));
            // replace removes every occurrence of "code,", not only the leading one. For example,
            // the entry "A1, Foo " yields "Foo".
            if (stationCode.equals(key))
                map.put(key, array[index].replace(key + ",", "").trim());
        }

        return map.get(stationCode);
    }

    /**
     * Same lookup and same rules, over R.array.jp_station_name.
     */
    public String getJapaneseStationName(String stationCode) {
        String[] array = getResources().getStringArray(R.array.jp_station_name);
        Map<String, String> map = new HashMap<>();

        for (int i = 0; i < array.length; i++) {
            String key = array[i].substring(0, array[i].indexOf(","));
            if (stationCode.equals(key))
                map.put(key, array[i].replace(key + ",", "").trim());
        }

        return map.get(stationCode);
    }

    /**
     * Same lookup and same rules, over R.array.kr_station_name.
     */
    public String getKoreanStationName(String stationCode) {
        String[] array = getResources().getStringArray(R.array.kr_station_name);
        Map<String, String> map = new HashMap<>();

        for (int i = 0; i < array.length; i++) {
            String key = array[i].substring(0, array[i].indexOf(","));
            if (stationCode.equals(key))
                map.put(key, array[i].replace(key + ",", "").trim());
        }

        return map.get(stationCode);
    }

    /**
     * Builds the whole screen: reads prefs, sets the language from the "from" argument, wires
     * every button, builds the station tables, starts a weather load, builds the map view and sets
     * up the user guide.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_map_main_2022, container, false);
        // Marks the map fragment as showing for Main_2021Activity.
        Main_2021Activity.fragmentShowing = true;
        Bundle bundle = this.getActivity().getIntent().getExtras();
        ImageView back = view.findViewById(R.id.iv_back);
        ImageView home = view.findViewById(R.id.iv_home);
        TextView headerText = view.findViewById(R.id.tv_header);
        home.setVisibility(View.GONE);



        // inJustDecodeBounds makes every decode through these options return null and fill only
        // the size fields, so inSampleSize 8 affects only those reported sizes.
        this.decodeOptions = new BitmapFactory.Options();
        this.decodeOptions.inSampleSize = 8;
        this.decodeOptions.inJustDecodeBounds = true;
        this.decodeOptions.inScaled = false;
        this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;


        hintLayout = view.findViewById(R.id.ll_hint);
        hintLayout2 = view.findViewById(R.id.ll_hint_2);

        titleView =  view.findViewById(R.id.tv_title_map_main_1);
        titleView.bringToFront();
        subtitleView =  view.findViewById(R.id.tv_title_map_main_2);
        subtitleView.bringToFront();
        sourceText = view.findViewById(R.id.tv_title_map_main_3);
        sourceButton = view.findViewById(R.id.tv_source_info);
        languageButton = view.findViewById(R.id.bt_map_language);
        priceButton = view.findViewById(R.id.bt_map_price);
        languageList = view.findViewById(R.id.ll_language_list);
        styleList = view.findViewById(R.id.ll_style_list);
        cnButton = view.findViewById(R.id.sub_bt_map_language_cn);
        enButton = view.findViewById(R.id.sub_bt_map_language_en);
        krButton = view.findViewById(R.id.sub_bt_map_language_kr);
        jpButton = view.findViewById(R.id.sub_bt_map_language_jp);
        idButton = view.findViewById(R.id.sub_bt_map_language_id);
        moneyButton = view.findViewById(R.id.sub_bt_map_style_money);
        loveButton = view.findViewById(R.id.sub_bt_map_style_love);
        timeButton = view.findViewById(R.id.sub_bt_map_style_time);
        weatherButton = view.findViewById(R.id.sub_bt_map_style_weather);



        // Mode 0 is MODE_PRIVATE, so only this app reads the file.
        prefs = getActivity().getApplicationContext().getSharedPreferences("ROUTEMAP20LASTSETTING", 0);
        prefs.getString("language", "cn");
        savedStyle = prefs.getString("style", "full");
        // The defaults on first use are style "full" and funType 0, which match each other.
        savedFunType = prefs.getInt("funType", 0);

        // restore the last used style and function type
        this.fareMode = savedStyle;
        this.mode = savedFunType;

        headerText.setText("捷運路線 2.0");
        // The "from" argument is required, and a fragment created without it fails here. Any value
        // other than the three shown keeps the language cn.
        fromSource = this.getArguments().getString("from");
        if (fromSource.equals("onENBTNClick")) {
            language = "en";
            headerText.setText("Fares & travel times");

        } else if (fromSource.equals("onKRBTNClick")) {
            headerText.setText("표운임 및 승차시간");
            language = "kr";

        } else if (fromSource.equals("onJPBTNClick")) {
            headerText.setText("運賃及び所要時間");
            language = "jp";
        }

        // These are the first texts only. onResume replaces them from the saved style.
        if (language.equals("cn")) {
            sourceButton.setText("資料來源");
            titleView.setText("全票票價");
            subtitleView.setText("請點選車站");

        } else if (language.equals("en")) {
            sourceButton.setText("source");
            titleView.setText("Full Fare Tickets");
            subtitleView.setText("Please click on the station");
        } else if (language.equals("jp")) {
            sourceButton.setText("データソース");
            titleView.setText("大人運賃");
            subtitleView.setText("駅を選択してください");
        } else if (language.equals("kr")) {
            sourceButton.setText("정보 출처");
            titleView.setText("일반 요금");
            subtitleView.setText("역을 선택하세요");
        } else {
            titleView.setText("Full Fare Tickets");
            subtitleView.setText("Please click on the station");
            sourceButton.setText("source");
        }




        // Short clicks step through languages and styles or show the source. Long clicks on the
        // language and price buttons open their lists, whose items call the set and select
        // methods.
        sourceButton.setOnClickListener(this::showWeatherSource);
        languageButton.setOnClickListener(this::onLanguageButtonClick);
        priceButton.setOnClickListener(this::cycleFareMode);
        languageButton.setOnLongClickListener(this::showLanguageList);
        priceButton.setOnLongClickListener(this::showStyleList);
        cnButton.setOnClickListener(this::setLanguageCn);
        enButton.setOnClickListener(this::setLanguageEn);
        jpButton.setOnClickListener(this::setLanguageJp);
        krButton.setOnClickListener(this::setLanguageKr);
        idButton.setOnClickListener(this::setLanguageId);
        moneyButton.setOnClickListener(this::selectFullFare);
        loveButton.setOnClickListener(this::selectSeniorFare);
        timeButton.setOnClickListener(this::selectTravelTime);
        weatherButton.setOnClickListener(this::selectWeatherMode);
        super.onCreate(savedInstanceState);


        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                    }
                };
                timer.schedule(task, 3000);
            }
        });


        // The order matters. This call creates stationData, which loadWeather locks on, and
        // stationToPoint, which renderMap reads.
        this.loadStationLocations();

        try {
            // The load is asynchronous, so the first render below runs without weather data, and
            // the reply re-renders the map in weather mode.
            this.loadWeather();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // Builds the map view. Failures are only printed, and the screen then stays without a
            // map.
            this.initMapView(view);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The back arrow removes the whole fragment.
        back.setOnClickListener(this::closeGuide);
        this.guideImage = view.findViewById(R.id.img_user_guide);
        this.guideImage.setImageResource(guideImages.get(guidePage));
        this.prevButton = view.findViewById(R.id.btn_page_previous);
        this.prevButton.setImageResource(prevButtonIcons.get(guidePage));
        this.nextButton = view.findViewById(R.id.btn_page_next);
        this.nextButton.setImageResource(nextButtonIcons.get(guidePage));
        this.guideLayout = view.findViewById(R.id.map_2022_user_guide);
        // The guide shows until it has been read once, as recorded through UserGuideUtils.
        this.guideLayout.setVisibility(UserGuideUtils.isMap2022UserGuideRead(getActivity()) ? View.GONE : View.VISIBLE);
        prevButton.setOnClickListener(this::showPreviousGuidePage);
        nextButton.setOnClickListener(this::showNextGuidePage);
        return view;
    }
}
