/*
 * Shows a zoomable route-map bitmap and overlays per-station data chosen by funType: counts from
 * AppUtils2.getStationCounts in modes below 5, weather icons from the weatherData map in mode 9.
 * Taps are mapped from view to bitmap pixels and matched to a station rectangle or nearest point,
 * which then redraws the map with that selection or opens another screen. Language and style
 * buttons persist their choice in SharedPreferences, which onCreateView and onResume reapply. A
 * RefreshThread posts a message every 160 ms to a Handler that invalidates the view, whose draw
 * listener paints the icons. initStations, prefs and the buttons must be set before initMapView,
 * and initMapView before updateMap.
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import tw.com.callanex.isf.userguide.UserGuideUtils;

import tw.com.callanex.isf.ticket.Station;

import app.util.AppUtils2;
import app.util.LogSender;
import app.util.MapImageView;
import app.util.MetroUi;
import app.util.Navigator;
import app.util.PolygonHitTester;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.callanex.isf.weather.WeatherTable;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.st_frame;
import tw.com.callanex.isf.ticket.ExitView;
import tw.com.callanex.isf.ticket.TranInfoFrag;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TabLayoutMapFragment2022 extends Fragment implements DialogInterface.OnClickListener {


    protected static final String TAG = TabLayoutMapFragment2022.class.getSimpleName();
    /**
     * Latest weather per station, keyed by station sid, each value a JSONObject with sid, temp,
     * writedatetime, pop6h and img. It is static, so every instance of the fragment shares it;
     * initStations creates it and the OkHttp callback fills it from a worker thread while holding
     * the map's own lock.
     */
    static public HashMap<String, JSONObject> weatherData;
    /**
     * Station anchor points in bitmap pixel coordinates, mapped to their station; findStationAt
     * searches these only when no tap rectangle holds the point.
     */
    private static HashMap<Point, Station> pointStations;
    /**
     * One tap rectangle per row of stationlocation_v3, mapped to the row's station; findStationAt
     * tests these before the anchor points.
     */
    private static HashMap<PolygonHitTester, Station> areaStations;
    /**
     * Reverse lookup from station id to anchor point, used to place counts, weather icons and
     * animation frames; when an id appears in two rows, the later row's point is kept.
     */
    private static HashMap<String, Point> stationPoints;
    /**
     * The three guide lists are read with the same page index: page 0 pairs the skip icon with
     * next, page 1 pairs previous with complete, so their sizes have to stay equal.
     */
    private static final List<Integer> guideSkipIcons = new ArrayList<>();
    private static final List<Integer> guideNextIcons = new ArrayList<>();
    private static final List<Integer> guidePages = new ArrayList<>();

    /**
     * Index into guidePages; onGuidePrevious and onGuideNext keep it between 0 and
     * guidePages.size() - 1 by closing the guide instead of stepping past either end.
     */
    private int guidePage;

    static {
        guideSkipIcons.add(R.drawable.btn_user_guide_skip);
        guideSkipIcons.add(R.drawable.btn_user_guide_previous);

        guideNextIcons.add(R.drawable.btn_user_guide_next);
        guideNextIcons.add(R.drawable.btn_user_guide_complete);

        guidePages.add(R.drawable.map_2022_user_guide_page1);
        guidePages.add(R.drawable.map_2022_user_guide_page2);
    }

    /**
     * Per-station numbers for the current selection, refilled by buildMapPicture only while
     * selectedStation is set and drawn as text in modes below 5.
     */
    private HashMap<Station, Integer> stationCounts;
    Picture picture;
    MapImageView mapView;
    LinearLayout hintLayout;
    LinearLayout hintLayout2;
    RelativeLayout mapLayout;
    /**
     * Zoom ceiling handed to MapImageView on creation and again on every updateMap, because the
     * view receives a fresh image each time.
     */
    float maxScale = 6.2f;
    /**
     * Recording canvas of the Picture most recently started by buildMapPicture; replaced on each
     * rebuild.
     */
    Canvas c;
    /**
     * Map bitmap for the current language. It may be null, after the first start or after a decode
     * with mylogoOptions; buildMapPicture then decodes the map from the language value itself.
     */
    Bitmap mapBM;
    int textSize = 48;
    Main_2021Activity activity;
    private TextView titleView;
    private TextView subtitleView;
    private TextView sourceTextView;
    private Handler redrawHandler;
    private RefreshThread refreshThread;
    /**
     * Gates drawTransferAnimation inside onMapDraw; drawTransferAnimation clears it again once
     * frames 1 to 7 have been drawn.
     */
    private boolean animating;
    /**
     * Decode options set up in onCreateView with inJustDecodeBounds true, so a decode with them
     * yields only the image size and returns no bitmap.
     */
    BitmapFactory.Options mylogoOptions;
    List<String> stationList;
    /**
     * Frame number passed to MetroUi for the selected-station icon; it grows by one on every
     * painted overlay pass and is reset to 1 on each station tap and each language-button press.
     */
    private int animFrame = 1;
    /**
     * Second station used by drawSelectedIcons and the dialog callback; it is drawn only while
     * selectedStation is also set.
     */
    private Station pendingStation;
    /**
     * Station at which drawTransferAnimation draws its mask frames; read through stationPoints, so
     * it must have an anchor point while animating is set.
     */
    private Station animStation;
    /**
     * Display mode. The style controls set 0 (full fare), 2 (senior fare), 4 (travel time) and 9
     * (weather); handleTouch also branches on 5, 6 and 8. onCreateView replaces this initial value
     * with the saved one, defaulting to 0.
     */
    private int funType = -1;
    /**
     * Value sent as Message.what by RefreshThread; stopRefreshThread resets it to 0.
     */
    private int refreshCounter = 0;
    /**
     * Cleared when the user leaves the map for an exit screen, a link or the transfer screen;
     * drawTransferAnimation sets it back after clearing the selection.
     */
    private boolean autoMode = true;
    private long lastTouchTime = 0;
    /**
     * Rounded view coordinates of the last ACTION_DOWN; ACTION_UP compares against them to tell a
     * tap from a drag.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Time in ms of the previous onMapDraw call; 0 means no draw has happened yet, which onMapDraw
     * treats as a full interval.
     */
    private long lastDrawTime = 0;
    /**
     * Minimum gap in ms between two onMapDraw calls for the overlay icons to be painted in the
     * later one.
     */
    private long drawIntervalMs = 100;
    /**
     * Extra multiplier applied on top of the map scale when sizing overlay icons; 1 keeps them in
     * step with the zoom.
     */
    private float iconScale = 1;
    private ImageView guideImage;
    private ImageButton prevPageButton;
    private ImageButton nextPageButton;
    /**
     * Frame counters for the pending-station icon (animIndexA) and for the transfer mask animation
     * (animIndexB); both start at 1.
     */
    private int animIndexA = 1;
    private int animIndexB = 1;
    /**
     * Station chosen by the last tap; null means no selection, which hides station details and
     * switches the labels to prompts.
     */
    private Station selectedStation;
    private Button priceButton;
    private Button languageButton;
    String savedLanguage;
    String savedStyle;
    private Button cnButton;
    private Button enButton;
    private Button krButton;
    private Button jpButton;
    private Button idButton;
    private Button sourceButton;
    private Button moneyStyleButton;
    private Button timeStyleButton;
    private Button loveStyleButton;
    private Button weatherStyleButton;
    LinearLayout languageList;
    LinearLayout styleList;
    Integer savedFunType;
    /**
     * Handle on the ROUTEMAP20LASTSETTING preferences file that stores language, style and
     * funType; it is opened in onCreateView, and every save method needs that to have run.
     */
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    /**
     * Current language code: one of cn, en, jp, kr or id. Each label chain treats values other
     * than cn, jp and kr in its own way, most often as English.
     */
    private String language = "cn";
    /**
     * Current style: full, old, time or weather; it picks the captions and, through the buttons,
     * the funType.
     */
    private String style = "full";
    private ConstraintLayout guideLayout;

    /**
     * The framework re-creates fragments through this public no-argument constructor. It assigns
     * the same values the field initializers give and starts the user guide at page 0.
     */
    public TabLayoutMapFragment2022() {
        new TreeMap<>();
        mapView = null;
        maxScale = 6.2f;
        textSize = 48;
        animFrame = 1;
        Color.argb(255, 255, 255, 255);
        Color.argb(221, 80, 80, 80);
        funType = -1;
        refreshCounter = 0;
        autoMode = true;
        lastTouchTime = 0;
        lastDrawTime = 0;
        drawIntervalMs = 100;
        animating = false;
        iconScale = 1;
        animIndexA = 1;
        animIndexB = 1;
        language = "cn";
        style = "full";
        activity = (Main_2021Activity) getActivity();
        guidePage = 0;

    }

    /**
     * 取得各站目前天氣
     */
    private void fetchWeather() throws JSONException, IOException, ParseException {
        // Builds a GET for the URL in api_station_weather. enqueue returns at once, and the
        // callbacks below run later on an OkHttp worker thread, so weatherData is filled only
        // after this method has returned.
        String weatherAPI = this.getString(R.string.api_station_weather);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(weatherAPI)
                .get()
                .build();
        Call call = client.newCall(request);

        // Views may be touched only on the main thread, so every dialog and redraw in these
        // callbacks is posted through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure weatherData keeps its previous contents and a
                // non-cancelable warning dialog is shown.
                System.out.println(e.getMessage());
                // getActivity() returns null once the fragment is detached, so no dialog is
                // attempted then.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                            dialog.setTitleText("提示");
                            dialog.setContentText("暫無資料，請稍後再試");
                            dialog.setConfirmText("確定");
                            dialog.setCancelable(false);
                            dialog.setConfirmClickListener(confirm -> {
                                confirm.dismiss();
                            });
                            dialog.show();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        // string() reads the whole body into memory, and a response body can be
                        // read only once.
                        String result = response.body().string();
                        // Gson maps the JSON onto WeatherTable; a false status means the server
                        // sent an error message instead of data, which the else branch shows.
                        WeatherTable weatherResponse = new Gson().fromJson(result, WeatherTable.class);
                        List<WeatherTable.DataDTO> integratedweather = weatherResponse.getData();

                        if (weatherResponse.getStatus()) {
                            // Two fetches can answer at once (onCreateView and onResume both start
                            // one), so their writes to the shared map take turns.
                            synchronized (weatherData) {
                            // Each entry replaces that station's earlier value by sid. Stations
                            // absent from this reply keep their old values, because nothing is
                            // ever removed from the map.
                            for (int i = 0; i < integratedweather.size(); i++) {
                                JSONObject stationWeather = new JSONObject();
                                try {
                                    stationWeather.put("sid", integratedweather.get(i).getStationSid());
                                    stationWeather.put("temp", integratedweather.get(i).getTemp());
                                    stationWeather.put("writedatetime", integratedweather.get(i).getWritedatetime());
                                    stationWeather.put("pop6h", integratedweather.get(i).getpop6h());
                                    // Lowercased with Locale.ROOT so the code matches the case
                                    // labels in buildMapPicture on every device locale. A null
                                    // field throws NullPointerException before the put, so that
                                    // one entry is skipped silently and the loop continues.
                                    stationWeather.put("img", integratedweather.get(i).getWeatherImg().toLowerCase(Locale.ROOT));
                                    weatherData.put(integratedweather.get(i).getStationSid(), stationWeather);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                }
                            }
                            }
                            if (getActivity() == null) return; // the screen was left before the reply came
                            // The map was drawn before this reply; the weather style draws it again
                            // with the new icons.
                            getActivity().runOnUiThread(() -> {
                                // Checked again on the UI thread, since the fragment can detach or
                                // the style can change while the post waits; modes other than 9
                                // show no weather icons to refresh.
                                if (getActivity() == null || funType != 9) return;
                                try {
                                    updateMap(mapBM);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            // The server's own message text is shown unchanged in a dialog whose
                            // only button dismisses it.
                            String errorMsg = weatherResponse.getMsg();

                            if (getActivity() == null) return; // the screen was left before the reply came
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                                    dialog.setTitleText("提示");
                                    dialog.setContentText(errorMsg);
                                    dialog.setConfirmText("確定");
                                    dialog.setCancelable(false);
                                    dialog.setConfirmClickListener(confirm -> {
                                        confirm.dismiss();
                                    });
                                    dialog.show();
                                }
                            });
                        }
                    } else {
                        // Chooses a message variant by status code: suffix R1 for 400, R2 for 500,
                        // R3 for 503 and no suffix for any other code.
                        Log.d(TAG, "系統忙碌中(HTTP:" + response.code() + ")");
                        String errorMsg;
                        if (response.code() == 400) {
                            errorMsg = "資料錯誤，請稍後重試(R1)";
                        } else if (response.code() == 500) {
                            errorMsg = "資料錯誤，請稍後重試(R2)";
                        } else if (response.code() == 503) {
                            errorMsg = "資料錯誤，請稍後重試(R3)";
                        } else {
                            errorMsg = "資料錯誤，請稍後重試";

                        }
                        if (getActivity() == null) return; // the screen was left before the reply came
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                                dialog.setTitleText("提示");
                                dialog.setContentText(errorMsg);
                                dialog.setConfirmText("確定");
                                dialog.setCancelable(false);
                                dialog.setConfirmClickListener(confirm -> {
                                    confirm.dismiss();
                                });
                                dialog.show();
                            }
                        });
                    }


                }


            }
        });
    }

    /**
     * Opens ExitView for the selected station, passing its name and id under StationName and
     * Stationid with type st. Clearing autoMode marks that the user left the map. selectedStation
     * must be non-null, which handleTouch ensures by assigning it first.
     */
    private void openExitScreen() {
        LogSender.sendLog(getActivity(), "MP6");
        autoMode = false;

        Bundle b = new Bundle();
        b.putString("StationName", selectedStation.name);
        b.putString("Stationid", selectedStation.id);
        b.putString("type", "st");

        Navigator.startActivityWithBundle(getActivity(), ExitView.class, b);
    }

    /**
     * Opens st_frame with type st for the selected station; openTransScreen below differs only in
     * the type value trans and its log code.
     */
    private void openStationScreen() {
        LogSender.sendLog(getActivity(), "31");

        Bundle b = new Bundle();
        b.putString("StationName", selectedStation.name);
        b.putString("Stationid", selectedStation.id);
        b.putString("type", "st");

        Navigator.startActivityWithBundle(getActivity(), st_frame.class, b);
    }

    private void openTransScreen() {
        LogSender.sendLog(getActivity(), "32");

        Bundle b = new Bundle();
        b.putString("StationName", selectedStation.name);
        b.putString("Stationid", selectedStation.id);
        b.putString("type", "trans");

        Navigator.startActivityWithBundle(getActivity(), st_frame.class, b);
    }

    /**
     * Builds the three static lookups and the weather map once per process, guarded by
     * pointStations being null, so later fragments reuse them. Each row is split on commas: column
     * 0 is the station id, columns 2 and 3 the anchor point, and columns 4 to 7 the rectangle as
     * left, top, right and bottom; column 1 is not read.
     */
    private void initStations() {
        if (pointStations == null) {
            pointStations = new HashMap<>();
            areaStations = new HashMap<>();
            stationPoints = new HashMap<>();
            weatherData = new HashMap<>();

            String[] data = getResources().getStringArray(R.array.stationlocation_v3);

            for (String row : data) {
                String[] cols = row.split(",");
                Point sp = new Point(Integer.parseInt(cols[2]), Integer.parseInt(cols[3]));

                // The corners run clockwise from the top-left, from two x values (cols 4 and 6)
                // and two y values (cols 5 and 7). Example: a row X,n,500,300,480,280,520,320
                // gives anchor (500,300) and corners (480,280), (520,280), (520,320), (480,320).
                Point pA = new Point(Integer.parseInt(cols[4]), Integer.parseInt(cols[5]));
                Point pB = new Point(Integer.parseInt(cols[6]), Integer.parseInt(cols[5]));
                Point pC = new Point(Integer.parseInt(cols[6]), Integer.parseInt(cols[7]));
                Point pD = new Point(Integer.parseInt(cols[4]), Integer.parseInt(cols[7]));

                PolygonHitTester tester = new PolygonHitTester(new Point[]{pA, pB, pC, pD});
                areaStations.put(tester, Station.fromId(cols[0]));

                pointStations.put(sp, Station.fromId(cols[0]));
                stationPoints.put(cols[0], sp);
            }
        }
    }

    /**
     * Fills the source panel with the write time of the selected station's weather, or of station
     * 051 when nothing is selected. wtime stays empty when weatherData is empty, lacks that entry
     * or the field can't be read.
     */
    private void onSourceClick(View v) {
        String wtime;

        if (weatherData != null && weatherData.size() > 0) {
            try {
                if (selectedStation != null) {
                    wtime = weatherData.containsKey(selectedStation.id) ? weatherData.get(selectedStation.id).getString("writedatetime") : "";
                } else {
                    wtime = weatherData.containsKey("051") ? weatherData.get("051").getString("writedatetime") : "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                wtime = "";
            }
        } else {
            wtime = "";
        }

        // Swaps the hint panels: hintLayout2 carries the source text, and hintLayout stays hidden
        // until a tap or a style change shows it again.
        hintLayout2.setVisibility(View.VISIBLE);
        sourceTextView.setVisibility(View.VISIBLE);
        hintLayout.setVisibility(View.GONE);

        // Languages other than cn, jp and kr, including en and id, get the English source text.
        if (language.equals("cn")) {
            sourceTextView.setText("資料來源\n中央氣象署(每小時更新)\n" + wtime);
        } else if (language.equals("jp")) {
            sourceTextView.setText("データソース:\n 中央気象局.\n(1時間ごとに更新)\n" + wtime);
        } else if (language.equals("kr")) {
            sourceTextView.setText("정보 출처:\n 중앙기상청.\n(1시간마다 업데이트)\n" + wtime);
        } else {
            sourceTextView.setText("Source:\n Central Weather Bureau.\n(Updated hourly)\n" + wtime);
        }
    }

    /**
     * Advances to the next language in the order cn, en, jp, kr, id, cn and loads that language's
     * map. The first chain labels the source button for the old language, but cycleLanguage then
     * overwrites the label for the new one. Example: from jp, cycleLanguage sets kr, the kr map is
     * decoded and the button shows bt_kr. An unknown language matches no branch, so language and
     * mapBM stay unchanged.
     */
    private void onLanguageButtonClick(View view) {
        this.animFrame = 1;
        LogSender.sendLog(this.getActivity(), "33");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // No subsampling and inScaled false keep the bitmap at the resource's own pixel size,
        // independent of screen density, which the station coordinates are drawn against; RGB_565
        // stores two bytes per pixel and no alpha.
        options.inSampleSize = 1;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (this.language.equals("cn")) {
            this.sourceButton.setText("資料來源");
        } else if (this.language.equals("en")) {
            this.sourceButton.setText("source");
        } else if (this.language.equals("jp")) {
            this.sourceButton.setText("データソース");
        } else if (this.language.equals("kr")) {
            this.sourceButton.setText("정보 출처");
        } else {
            this.sourceButton.setText("source");
        }

        if (this.language.equals("cn")) {
            this.cycleLanguage();
            this.mapBM = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_en, options);
            this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_en));
        } else if (this.language.equals("en")) {
            this.cycleLanguage();
            this.mapBM = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_jp, options);
            this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_jp));
        } else if (this.language.equals("jp")) {
            this.cycleLanguage();
            this.mapBM = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_kr, options);
            this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_kr));
        } else if (this.language.equals("kr")) {
            this.cycleLanguage();
            this.mapBM = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_id, options);
            this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_number));
        } else if (this.language.equals("id")) {
            this.cycleLanguage();
            this.mapBM = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_cn, options);
            this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_cn));
        }

        // applyStyle rewrites the captions in the new language for the unchanged style before the
        // map is rebuilt.
        try {
            this.applyStyle();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            this.updateMap(this.mapBM);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Direct pick of the full-fare style from styleList: hides the list, sets funType 0, saves
     * mode and style, and rebuilds the map. The senior, travel-time and weather picks below follow
     * the same steps with their own icon, log code and funType (2, 4 and 9).
     */
    private void onFullFareClick(View view) {
        this.style = "full";
        this.styleList.setVisibility(View.GONE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The source button is visible only in the weather style, so every other style hides it.
        this.sourceButton.setVisibility(View.INVISIBLE);
        if (this.funType == 9) {
            // Leaving the weather style checks weather age first; this only fetches when data for
            // 051 is missing or at least 30 minutes old.
            this.refreshWeatherIfStale();
        }

        this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_money));
        LogSender.sendLog(this.getActivity(), "34");
        this.funType = 0;
        this.saveFunType(this.funType);
        this.saveStyle(this.style);

        try {
            this.updateMap(this.mapBM);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void onSeniorFareClick(View view) {
        this.style = "old";
        this.styleList.setVisibility(View.GONE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        this.sourceButton.setVisibility(View.INVISIBLE);
        this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_love));
        LogSender.sendLog(this.getActivity(), "23");
        this.funType = 2;
        this.saveFunType(this.funType);
        this.saveStyle(this.style);

        try {
            this.updateMap(this.mapBM);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Long press on the style button opens styleList; returning true consumes the press, so no
     * click follows it.
     */
    private boolean onStyleLongClick(View view) {
        this.styleList.setVisibility(View.VISIBLE);
        return true;
    }

    private void onTravelTimeClick(View view) {
        this.style = "time";
        this.styleList.setVisibility(View.GONE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        this.sourceButton.setVisibility(View.INVISIBLE);
        this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_time));
        LogSender.sendLog(this.getActivity(), "11");
        this.funType = 4;
        this.saveFunType(this.funType);
        this.saveStyle(this.style);

        try {
            this.updateMap(this.mapBM);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike leaving the weather style, entering it through this pick starts no fetch;
     * buildMapPicture draws from whatever weatherData already holds.
     */
    private void onWeatherStyleClick(View view) {
        this.styleList.setVisibility(View.GONE);
        this.style = "weather";
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        this.sourceButton.setVisibility(View.VISIBLE);
        this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_weather));
        LogSender.sendLog(this.getActivity(), "33");
        this.funType = 9;
        this.saveFunType(this.funType);
        this.saveStyle(this.style);
        try {
            this.updateMap(this.mapBM);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Hands navigation to Navigator with Main_2021Activity and the action string ToHomebyFG2022.
     */
    private void onBackClick(View view) {
        Navigator.startActivityWithActionAndFinish(getContext(), Main_2021Activity.class, "ToHomebyFG2022");
    }

    /**
     * On page 0 this button carries the skip icon, so it records the guide as read and hides it.
     * On later pages it steps back one page and swaps the image and both button icons to that
     * page's entries.
     */
    private void onGuidePrevious(View view) {
        if (this.guidePage == 0) {
            UserGuideUtils.updateMap2022UserGuideVersion(this.getActivity());
            this.guideLayout.setVisibility(View.GONE);
        } else {
            --this.guidePage;
            this.guideImage.setImageResource(guidePages.get(this.guidePage));
            this.prevPageButton.setImageResource(guideSkipIcons.get(this.guidePage));
            this.nextPageButton.setImageResource(guideNextIcons.get(this.guidePage));
        }

    }

    /**
     * On the last page this completes the guide: it records it as read and hides the overlay, so
     * onCreateView keeps it hidden next time. Otherwise it advances one page. Example: with two
     * pages, from page 0 the sum is 1, not 2, so it moves to page 1; from page 1 the sum is 2 and
     * the guide closes.
     */
    private void onGuideNext(View view) {
        if (this.guidePage + 1 == guidePages.size()) {
            UserGuideUtils.updateMap2022UserGuideVersion(this.getActivity());
            this.guideLayout.setVisibility(View.GONE);
        } else {
            ++this.guidePage;
            this.guideImage.setImageResource(guidePages.get(this.guidePage));
            this.prevPageButton.setImageResource(guideSkipIcons.get(this.guidePage));
            this.nextPageButton.setImageResource(guideNextIcons.get(this.guidePage));
        }

    }

    /**
     * Cycles the style through full, old, time, weather and back to full. Each branch reads the
     * current style and sets funType, icon and log code for the next style; from full it sets
     * funType 2 and the senior icon. A style outside the four matches no branch and leaves funType
     * unchanged.
     */
    private void onPriceClick(View view) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (this.style.equals("full")) {
            this.sourceButton.setVisibility(View.INVISIBLE);
            this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_love));
            LogSender.sendLog(this.getActivity(), "23");
            this.funType = 2;
        } else if (this.style.equals("old")) {
            this.sourceButton.setVisibility(View.INVISIBLE);
            this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_time));
            LogSender.sendLog(this.getActivity(), "11");
            this.funType = 4;
        } else if (this.style.equals("time")) {
            this.sourceButton.setVisibility(View.VISIBLE);
            this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_weather));
            LogSender.sendLog(this.getActivity(), "33");
            this.funType = 9;
        } else if (this.style.equals("weather")) {
            this.sourceButton.setVisibility(View.INVISIBLE);
            if (this.funType == 9) {
                // In the weather branch, a fetch only starts when funType is still 9 and the data
                // is missing or stale.
                this.refreshWeatherIfStale();
            }

            this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_money));
            LogSender.sendLog(this.getActivity(), "34");
            this.funType = 0;
        }

        // cycleStyle advances style and rewrites the labels, so it has to run after the branch
        // above, which reads the old style.
        try {
            this.cycleStyle();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // funType is saved here because cycleStyle persists only the style.
        this.saveFunType(this.funType);

        try {
            this.updateMap(this.mapBM);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Long press on the language button opens languageList; returning true consumes the press so
     * no click follows.
     */
    private boolean onLanguageLongClick(View view) {
        this.languageList.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Direct language pick from languageList. mylogoOptions has inJustDecodeBounds set, so this
     * decode returns null and mapBM becomes null; buildMapPicture then decodes route_map_cn with
     * full options, because language was set first. The other choose methods work the same way
     * with their own map and button icon.
     */
    private void chooseChinese(View view) {
        this.languageList.setVisibility(View.GONE);
        this.language = "cn";
        this.saveLanguage(this.language);
        this.sourceButton.setText("資料來源");
        this.mapBM = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_cn, this.mylogoOptions);
        this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_cn));

        try {
            this.updateMap(this.mapBM);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void chooseEnglish(View view) {
        this.languageList.setVisibility(View.GONE);
        this.language = "en";
        this.saveLanguage(this.language);
        this.sourceButton.setText("source");
        this.mapBM = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_en, this.mylogoOptions);
        this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_en));

        try {
            this.updateMap(this.mapBM);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void chooseJapanese(View view) {
        this.languageList.setVisibility(View.GONE);
        this.language = "jp";
        this.saveLanguage(this.language);
        this.sourceButton.setText("データソース");
        this.mapBM = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_jp, this.mylogoOptions);
        this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_jp));

        try {
            this.updateMap(this.mapBM);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void chooseKorean(View view) {
        this.languageList.setVisibility(View.GONE);
        this.language = "kr";
        this.saveLanguage(this.language);
        this.sourceButton.setText("정보 출처");
        this.mapBM = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_kr, this.mylogoOptions);
        this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_kr));

        try {
            this.updateMap(this.mapBM);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void chooseIndonesian(View view) {
        this.languageList.setVisibility(View.GONE);
        this.language = "id";
        this.saveLanguage(this.language);
        this.sourceButton.setText("source");
        this.mapBM = BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map_id, this.mylogoOptions);
        this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_number));

        try {
            this.updateMap(this.mapBM);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Draw listener of MapImageView. It paints overlays only when at least drawIntervalMs passed
     * since the previous call, and lastDrawTime is updated whether or not it paints. Example:
     * calls at 1000, 1160 and 1220 ms give gaps of 160, painted, and 60, skipped. The very first
     * call counts as a full interval.
     */
    private void onMapDraw(Canvas canvas, Matrix matrix) {
        long now = System.currentTimeMillis();
        long previous = this.lastDrawTime;
        long elapsed;
        if (previous == 0L) {
            this.lastDrawTime = now;
            elapsed = this.drawIntervalMs;
        } else {
            this.lastDrawTime = now;
            elapsed = now - previous;
        }

        if (elapsed >= this.drawIntervalMs) {
            // drawSelectedIcons also draws the pending station; the transfer animation runs only
            // while animating is set.
            if (this.selectedStation != null) {
                this.drawSelectedIcons(canvas);
            }

            if (this.animating) {
                this.drawTransferAnimation(canvas);
            }
        }

    }

    /**
     * Returning false lets the view's own onTouchEvent still receive every event after the tap
     * logic has run.
     */
    private boolean onMapTouch(View view, MotionEvent event) {
        try {
            this.handleTouch(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on every event so the activity's ViewPager does not treat a drag on the map as a
        // page swipe.
        this.disallowParentIntercept();

        return false;
    }

    private void disallowParentIntercept() {
        Main_2021Activity.viewPager.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Called again after each updateMap, which removes mapView from its layout and adds it back.
     */
    private void bindTouchListener() {
        this.mapView.setOnTouchListener((v, event) -> this.onMapTouch(v, event));
    }

    /**
     * ACTION_DOWN stores the position. ACTION_UP counts as a tap when one pointer is down and the
     * squared distance moved is at most 300, about 17 view pixels. Example: a move of (12, 12)
     * gives 288 and is a tap; (13, 12) gives 313 and is taken as a drag. Other actions are
     * ignored.
     */
    private void handleTouch(MotionEvent event) throws JSONException {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                lastTouchTime = System.currentTimeMillis();
                touchDownX = Math.round(event.getX());
                touchDownY = Math.round(event.getY());

                break;
            case MotionEvent.ACTION_UP:

                float distanceX = event.getX() - touchDownX;
                float distanceY = event.getY() - touchDownY;
                long distance = Math.round(distanceX * distanceX + distanceY * distanceY);
                System.currentTimeMillis();
                /**
                 * 如果點下以及放開的距離小於等於一定值，
                 * 則判斷使用者只是輕觸，而非要拉動螢幕
                 */
                if (
                        event.getPointerCount() == 1 &&
                                distance <= 300) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    if (mapView != null) {
                        // Converts the view point to bitmap pixels. scaleValue is displayed width
                        // over bitmap width, and the offset is half the displayed size minus the
                        // image position. Example: a bitmap 2000 wide shown 1400 wide gives scale
                        // 0.7 and half-width 700; with getImageX 700, a tap at x 350 maps to (700
                        // - 700 + 350) / 0.7 = 500. drawStationIcon applies the inverse.
                        float scaleValue = (float) mapView.getScaledWidth() / mapView.getImageWidth();
                        float bitmapHalfWidth = (mapView.getImageWidth() * scaleValue / 2);
                        float bitmapHalfHeight = (mapView.getImageHeight() * scaleValue / 2);

                        float scrollX = mapView.getImageX();
                        float scrollY = mapView.getImageY();

                        int calXvalue = Math.round((bitmapHalfWidth - scrollX + x) / scaleValue);
                        int calYvalue = Math.round((bitmapHalfHeight - scrollY + y) / scaleValue);

                        Point testPoint = new Point(calXvalue, calYvalue);

                        Station station = findStationAt(testPoint.x, testPoint.y);

                        // Ids 996, 997, 998, 999 and 800 open external links instead of selecting
                        // a station, whatever the mode; 999 also clears autoMode.
                        if (station != null) {
                            switch (station.id) {
                                case "996":
                                case "997":
                                    Navigator.openUrl(getActivity(), "https://links.example/applinks/line-north/");
                                    break;
                                case "998":
                                    Navigator.openUrl(getActivity(), "https://links.example/applinks/line-west/");
                                    break;
                                case "999":
                                    autoMode = false;
                                    Navigator.openUrl(getActivity(), "https://www.cablecar.example");
                                    break;
                                case "800":
                                    Navigator.openUrl(getActivity(), "https://links.example/applinks/airport/");
                                    break;
                                default:
                                    Arrays.asList(getActivity().getResources().getStringArray(R.array.nobicycle));
                                    animFrame = 1;

                                    // Mode 8 opens the exit screen directly, without showing any
                                    // labels.
                                    if (this.funType == 8) {
                                        selectedStation = station;

                                        openExitScreen();

                                    } else if (this.funType < 7 || this.funType == 9) {
                                        selectedStation = station;
                                        titleView.setVisibility(View.VISIBLE);
                                        subtitleView.setVisibility(View.VISIBLE);
                                        hintLayout.setVisibility(View.VISIBLE);
                                        hintLayout2.setVisibility(View.GONE);
                                        if (this.funType == 9) {
                                            refreshWeatherIfStale();
                                            // In weather mode an empty weatherData shows a "no
                                            // data" dialog instead of station info. The freshness
                                            // check above fetches asynchronously, so this still
                                            // sees the data from before that call.
                                            if (weatherData.size() == 0) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                                                        dialog.setTitleText("提示");
                                                        dialog.setContentText("暫無資料，請稍後再試");
                                                        dialog.setConfirmText("確定");
                                                        dialog.setCancelable(false);
                                                        dialog.setConfirmClickListener(confirm -> {
                                                            confirm.dismiss();
                                                        });
                                                        dialog.show();
                                                    }
                                                });
                                            } else {
                                                // The title argument is read only when no station is
                                                // selected, so null can be passed here.
                                                updateStationInfo(selectedStation.id, null);
                                            }
                                        } else {
                                            subtitleView.setText(selectedStation.name);
                                            updateStationInfo(selectedStation.id, null);
                                        }
                                    }


                                    // The mode picks the follow-up: below 5 redraws with the
                                    // selection's counts, 6 opens the station screen, 5 the
                                    // transfer screen, and all other modes, including 8 and 9,
                                    // redraw only when weatherData holds something.
                                    if (this.funType < 5) {
                                        try {
                                            updateMap(mapBM);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else if (this.funType == 6) {
                                        openStationScreen();
                                    } else if (this.funType == 5) {
                                        openTransScreen();
                                    } else {
                                        if (weatherData.size() != 0) {
                                            try {
                                                updateMap(mapBM);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }

                break;
        }
    }

    /**
     * Sets titleView to the style's caption and subtitleView to the station name in the current
     * language, adding temperature and rain chance in the weather style. With no selection it only
     * copies title into subtitleView for en and id. Example: weather, en, temp 25 and pop6h 40
     * give Station Weather, then the English name, Temperature 25°C and Probability of
     * precipitation 40%.
     */
    private void updateStationInfo(@NonNull String sid, @NonNull String title) throws JSONException {
        String weatherStationID, temp, wtime;
        int pop6h = 0;
        if (this.selectedStation == null) {
            if (this.language.equals("en") || this.language.equals("id")) {
                this.subtitleView.setText(title);
            }

            return;
        }

        if (weatherData != null && weatherData.containsKey(sid)) {
            // A station the weather reply left out keeps the empty values below.
            weatherStationID = weatherData.get(sid).getString("sid");
            pop6h = weatherData.get(sid).getInt("pop6h");
            temp = weatherData.get(sid).getString("temp");
            wtime = weatherData.get(sid).getString("writedatetime");
        } else {
            weatherStationID = "";
            temp = "";
            wtime = "";
        }

        // Languages other than en, id, jp and kr take the Chinese branch and show the station's
        // own name. The jp and kr lookups search their string arrays by sid and yield null when no
        // row matches.
        if (!this.language.equals("en") && !this.language.equals("id")) {
            if (this.language.equals("jp")) {
                this.subtitleView.setText(this.getJapaneseName(sid));
                if (this.style.equals("full")) {
                    this.titleView.setText("大人運賃");
                } else if (this.style.equals("old")) {
                    this.titleView.setText("シルバー/愛心(障害者)運賃");
                } else if (this.style.equals("time")) {
                    this.titleView.setText("所要時間");
                } else if (this.style.equals("weather")) {
                    this.titleView.setText("駅の天気");
                    if (weatherData != null && weatherData.containsKey(sid)) {
                        this.subtitleView.setText(this.getJapaneseName(sid) + "\n気温 " + temp + "°C" + "\n降水確率 " + pop6h + "%");
                    } else {
                        this.subtitleView.setText(this.getJapaneseName(sid));
                    }
                }
            } else if (this.language.equals("kr")) {
                this.subtitleView.setText(this.getKoreanName(sid));

                if (this.style.equals("full")) {
                    this.titleView.setText("일반 요금");
                } else if (this.style.equals("old")) {
                    this.titleView.setText("경로, 장애우 요금");
                } else if (this.style.equals("time")) {
                    this.titleView.setText("소요시간");
                } else if (this.style.equals("weather")) {
                    this.titleView.setText("역 날씨");
                    if (weatherData != null && weatherData.containsKey(sid)) {
                        this.subtitleView.setText(this.getKoreanName(sid) + "\n온도  " + temp + "°C" + "\n강수확률 " + pop6h + "%");
                    } else {
                        this.subtitleView.setText(this.getKoreanName(sid));
                    }
                }
            } else {
                this.subtitleView.setText(this.selectedStation.name);
                if (this.style.equals("full")) {
                    this.titleView.setText("全票票價");
                } else if (this.style.equals("old")) {
                    this.titleView.setText("敬老、愛心票價");
                } else if (this.style.equals("time")) {
                    this.titleView.setText("旅程時間");
                } else if (this.style.equals("weather")) {
                    this.titleView.setText("車站天氣");
                    if (weatherData != null && weatherData.containsKey(sid)) {
                        this.subtitleView.setText(this.selectedStation.name + "\n溫度 " + temp + "°C" + "\n降雨機率 " + pop6h + "%");
                    } else {
                        this.subtitleView.setText(this.selectedStation.name);
                    }
                }
            }
        } else {
            this.subtitleView.setText(this.getEnglishName(sid));

            if (this.style.equals("full")) {
                this.titleView.setText("Full Fare Tickets");
            } else if (this.style.equals("old")) {
                this.titleView.setText("Senior, Charity Concession Tickets");
            } else if (this.style.equals("time")) {
                this.titleView.setText("Travel time between stations");
            } else if (this.style.equals("weather")) {
                this.titleView.setText("Station Weather");
                if (weatherData != null && weatherData.containsKey(sid)) {
                    this.subtitleView.setText(this.getEnglishName(sid) + "\nTemperature " + temp + "°C" + "\nProbability of precipitation " + pop6h + "%");
                } else {
                    this.subtitleView.setText(this.getEnglishName(sid));
                }
            }
        }

    }

    /**
     * Advances language one step (cn, en, jp, kr, id, then back to cn), saves it and relabels the
     * source button. An unknown value is returned unchanged and not saved. Callers decode the
     * matching map bitmap themselves.
     */
    private String cycleLanguage() {
        if (this.language.equals("cn")) {
            this.language = "en";
            this.saveLanguage(this.language);
            this.sourceButton.setText("source");
            return this.language;
        } else if (this.language.equals("en")) {
            this.language = "jp";
            this.saveLanguage(this.language);
            this.sourceButton.setText("データソース");
            return this.language;
        } else if (this.language.equals("jp")) {
            this.language = "kr";
            this.saveLanguage(this.language);
            this.sourceButton.setText("정보 출처");
            return this.language;
        } else if (this.language.equals("kr")) {
            this.language = "id";
            this.saveLanguage(this.language);
            this.sourceButton.setText("source");
            return this.language;
        } else if (this.language.equals("id")) {
            this.language = "cn";
            this.saveLanguage(this.language);
            this.sourceButton.setText("資料來源");
            return this.language;
        } else {
            return this.language;
        }
    }

    /**
     * Advances style one step (full, old, time, weather, back to full), saves it and rewrites the
     * labels for the new style. With no selection the title is hidden and the subtitle shows a
     * prompt; with a selection titleView gets the caption and updateStationInfo fills the
     * subtitle. funType is left to the caller.
     */
    private String cycleStyle() throws JSONException {
        this.hintLayout.setVisibility(View.VISIBLE);
        this.hintLayout2.setVisibility(View.GONE);
        this.titleView.setVisibility(View.VISIBLE);
        this.subtitleView.setVisibility(View.VISIBLE);
        if (this.style.equals("full")) {
            this.style = "old";
            this.saveStyle(this.style);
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
                // With no selection this only acts for en and id, where it replaces the subtitle
                // just set with this English prompt.
                this.updateStationInfo((String) null, "Senior, Charity Concession Tickets\nPlease click on the station");
            } else if (!this.language.equals("en") && !this.language.equals("id")) {
                if (this.language.equals("jp")) {
                    this.titleView.setText("シルバー/愛心(障害者)運賃");
                    this.updateStationInfo(this.selectedStation.id, "シルバー/愛心(障害者)運賃");
                } else if (this.language.equals("kr")) {
                    this.titleView.setText("경로, 장애우 요금");
                    this.updateStationInfo(this.selectedStation.id, "경로, 장애우 요금");
                } else {
                    this.titleView.setText("敬老、愛心票價");
                    this.updateStationInfo(this.selectedStation.id, "敬老、愛心票價");
                }
            } else {
                this.titleView.setText("Senior, Charity Concession Tickets");
                this.updateStationInfo(this.selectedStation.id, "Senior, Charity Concession Tickets");
            }

            return this.style;
        } else if (this.style.equals("old")) {
            this.style = "time";
            this.saveStyle(this.style);
            if (this.selectedStation == null) {
                this.titleView.setVisibility(View.GONE);
                if (this.language.equals("cn")) {
                    this.subtitleView.setText("旅程時間\n" + this.getString(R.string.hit_title2));
                } else if (this.language.equals("en")) {
                    this.subtitleView.setText("Travel time between stations\nThe travel time between stations refers to actual train travel time and transfer time. Waiting time is excluded.");
                } else if (this.language.equals("jp")) {
                    this.subtitleView.setText("所要時間\n表示される時間は乗車時間、徒歩時間のみで、待ち時間は含まれていません。");
                } else if (this.language.equals("kr")) {
                    this.subtitleView.setText("소요시간\n표시되는 소요시간은 열차 운행 및 도보 기준 환승 시간으로, 열차 대기 시간은 포함되지 않습니다.");
                } else {
                    this.subtitleView.setText("Travel time between stations\nThe travel time between stations refers to actual train travel time and transfer time. Waiting time is excluded.");
                }

                this.updateStationInfo((String) null, "Travel time between stations\nThe travel time between stations refers to actual train travel time and transfer time. Waiting time is excluded.");
            } else if (!this.language.equals("en") && !this.language.equals("id")) {
                if (this.language.equals("jp")) {
                    this.titleView.setText("所要時間");
                    this.updateStationInfo(this.selectedStation.id, "所要時間");
                } else if (this.language.equals("kr")) {
                    this.titleView.setText("소요시간");
                    this.updateStationInfo(this.selectedStation.id, "소요시간");
                } else {
                    this.titleView.setText("旅程時間");
                    this.updateStationInfo(this.selectedStation.id, "旅程時間");
                }
            } else {
                this.titleView.setText("Travel time between stations");
                this.updateStationInfo(this.selectedStation.id, "Travel time between stations");
            }

            return this.style;
        } else if (this.style.equals("time")) {
            this.style = "weather";
            this.saveStyle(this.style);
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

                // For en and id this replaces the source text set above with this prompt; other
                // languages keep the source text.
                this.updateStationInfo((String) null, "stations weather\nPlease click on the station");
            } else if (!this.language.equals("en") && !this.language.equals("id")) {
                if (this.language.equals("jp")) {
                    this.titleView.setText("駅の天気");
                    this.updateStationInfo(this.selectedStation.id, "駅の天気");
                } else if (this.language.equals("kr")) {
                    this.titleView.setText("역 날씨");
                    this.updateStationInfo(this.selectedStation.id, "역 날씨");
                } else {
                    this.titleView.setText("車站天氣");
                    this.updateStationInfo(this.selectedStation.id, "車站天氣");
                }
            } else {
                this.titleView.setText("Stations Weather");
                this.updateStationInfo(this.selectedStation.id, "stations weather");
            }

            return this.style;
        } else if (this.style.equals("weather")) {
            this.style = "full";
            this.saveStyle(this.style);
            // Going from weather back to full, the prompt is set first and stays when nothing is
            // selected, since that branch below does not call updateStationInfo.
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
                if (!this.language.equals("en") && !this.language.equals("id")) {
                    if (this.language.equals("jp")) {
                        this.titleView.setText("大人運賃");
                    } else if (this.language.equals("kr")) {
                        this.titleView.setText("일반 요금");
                    } else {
                        this.titleView.setText("全票票價");
                    }
                } else {
                    this.titleView.setText("Full Fare Tickets");
                }
            } else if (!this.language.equals("en") && !this.language.equals("id")) {
                if (this.language.equals("jp")) {
                    this.titleView.setText("大人運賃");
                    this.updateStationInfo(this.selectedStation.id, "大人運賃");
                } else if (this.language.equals("kr")) {
                    this.titleView.setText("일반 요금");
                    this.updateStationInfo(this.selectedStation.id, "일반 요금");
                } else {
                    this.titleView.setText("全票票價");
                    this.updateStationInfo(this.selectedStation.id, "全票票價");
                }
            } else {
                this.titleView.setText("Full Fare Tickets");
                this.updateStationInfo(this.selectedStation.id, "Full Fare Tickets");
            }

            return this.style;
        } else {
            return this.style;
        }
    }

    /**
     * Sets the same labels as cycleStyle, but for the current style without advancing it; the
     * language button calls it after changing language. Each branch saves the unchanged style
     * again.
     */
    private String applyStyle() throws JSONException {
        this.hintLayout.setVisibility(View.VISIBLE);
        this.hintLayout2.setVisibility(View.GONE);
        this.titleView.setVisibility(View.VISIBLE);
        this.subtitleView.setVisibility(View.VISIBLE);
        if (this.style.equals("full")) {
            this.saveStyle(this.style);
            if (this.selectedStation == null) {
                this.titleView.setVisibility(View.GONE);
                if (!this.language.equals("en") && !this.language.equals("id")) {
                    if (this.language.equals("jp")) {
                        this.titleView.setText("大人運賃");
                    } else if (this.language.equals("kr")) {
                        this.titleView.setText("일반 요금");
                    } else {
                        this.titleView.setText("全票票價");
                    }
                } else {
                    this.titleView.setText("Full Fare Tickets");
                }
            } else if (!this.language.equals("en") && !this.language.equals("id")) {
                if (this.language.equals("jp")) {
                    this.titleView.setText("大人運賃");
                    this.updateStationInfo(this.selectedStation.id, "大人運賃");
                } else if (this.language.equals("kr")) {
                    this.titleView.setText("일반 요금");
                    this.updateStationInfo(this.selectedStation.id, "일반 요금");
                } else {
                    this.titleView.setText("全票票價");
                    this.updateStationInfo(this.selectedStation.id, "全票票價");
                }
            } else {
                this.titleView.setText("Full Fare Tickets");
                this.updateStationInfo(this.selectedStation.id, "Full Fare Tickets");
            }

            // This runs after the selection branches, so in the full-fare style the subtitle ends
            // as the prompt even when a station is selected.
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

            return this.style;
        } else if (this.style.equals("old")) {
            this.saveStyle(this.style);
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

                this.updateStationInfo((String) null, "Senior, Charity Concession Tickets\nPlease click on the station");
            } else if (!this.language.equals("en") && !this.language.equals("id")) {
                if (this.language.equals("jp")) {
                    this.titleView.setText("シルバー/愛心(障害者)運賃");
                    this.updateStationInfo(this.selectedStation.id, "シルバー/愛心(障害者)運賃");
                } else if (this.language.equals("kr")) {
                    this.titleView.setText("경로, 장애우 요금");
                    this.updateStationInfo(this.selectedStation.id, "경로, 장애우 요금");
                } else {
                    this.titleView.setText("敬老、愛心票價");
                    this.updateStationInfo(this.selectedStation.id, "敬老、愛心票價");
                }
            } else {
                this.titleView.setText("Senior, Charity Concession Tickets");
                this.updateStationInfo(this.selectedStation.id, "Senior, Charity Concession Tickets");
            }

            return this.style;
        } else if (this.style.equals("time")) {
            this.saveStyle(this.style);
            if (this.selectedStation == null) {
                this.titleView.setVisibility(View.GONE);
                if (this.language.equals("cn")) {
                    this.subtitleView.setText("旅程時間\n" + this.getString(R.string.hit_title2));
                } else if (this.language.equals("en")) {
                    this.subtitleView.setText("Travel time between stations\nThe travel time between stations refers to actual train travel time and transfer time. Waiting time is excluded.");
                } else if (this.language.equals("jp")) {
                    this.subtitleView.setText("所要時間\n表示される時間は乗車時間、徒歩時間のみで、待ち時間は含まれていません。");
                } else if (this.language.equals("kr")) {
                    this.subtitleView.setText("소요시간\n표시되는 소요시간은 열차 운행 및 도보 기준 환승 시간으로, 열차 대기 시간은 포함되지 않습니다.");
                } else {
                    this.subtitleView.setText("Travel time between stations\nThe travel time between stations refers to actual train travel time and transfer time. Waiting time is excluded.");
                }

                this.updateStationInfo((String) null, "Travel time between stations\nThe travel time between stations refers to actual train travel time and transfer time. Waiting time is excluded.");
            } else if (!this.language.equals("en") && !this.language.equals("id")) {
                if (this.language.equals("jp")) {
                    this.titleView.setText("所要時間");
                    this.updateStationInfo(this.selectedStation.id, "所要時間");
                } else if (this.language.equals("kr")) {
                    this.titleView.setText("소요시간");
                    this.updateStationInfo(this.selectedStation.id, "소요시간");
                } else {
                    this.titleView.setText("旅程時間");
                    this.updateStationInfo(this.selectedStation.id, "旅程時間");
                }
            } else {
                this.titleView.setText("Travel time between stations");
                this.updateStationInfo(this.selectedStation.id, "Travel time between stations");
            }

            return this.style;
        } else if (this.style.equals("weather")) {
            this.saveStyle(this.style);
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

                this.updateStationInfo((String) null, "stations weather\nPlease click on the station");
            } else if (!this.language.equals("en") && !this.language.equals("id")) {
                if (this.language.equals("jp")) {
                    this.titleView.setText("駅の天気");
                    this.updateStationInfo(this.selectedStation.id, "駅の天気");
                } else if (this.language.equals("kr")) {
                    this.titleView.setText("역 날씨");
                    this.updateStationInfo(this.selectedStation.id, "역 날씨");
                } else {
                    this.titleView.setText("車站天氣");
                    this.updateStationInfo(this.selectedStation.id, "車站天氣");
                }
            } else {
                this.titleView.setText("Stations Weather");
                this.updateStationInfo(this.selectedStation.id, "stations weather");
            }

            return this.style;
        } else {
            return this.style;
        }
    }

    /**
     * 將動畫畫圖
     *
     * @param c 在map上
     */
    private void drawStationIcon(Canvas c, Station station, int frameNumber) {
        // Renders the drawable at half its intrinsic size into an ARGB_4444 bitmap, scales it by
        // map scale times iconScale, and centres it horizontally on the station point shifted 10
        // bitmap pixels right, with 60% of its height above. Example: scale 0.7, point x 500,
        // half-width 700 and getImageX 700 give x = 510 * 0.7 - 0 = 357 view pixels.
        Paint paint = new Paint();
        Drawable d = ContextCompat.getDrawable(getActivity(), MetroUi.Companion.getStationCircleIcon(frameNumber));
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth() / 2, d.getIntrinsicHeight() / 2, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);

        Point sp = stationPoints.get(station.id);

        float scaleValue = (float) mapView.getScaledWidth() / mapView.getImageWidth();
        float bitmapHalfWidth = (mapView.getImageWidth() * scaleValue / 2);
        float bitmapHalfHeight = (mapView.getImageHeight() * scaleValue / 2);

        float scrollX = mapView.getImageX();
        float scrollY = mapView.getImageY();

        float x = (sp.x + 10) * scaleValue - (bitmapHalfWidth - scrollX);
        float y = sp.y * scaleValue - (bitmapHalfHeight - scrollY);

        if (bitmap != null) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scaleValue * this.iconScale), (int) (bitmap.getHeight() * scaleValue * this.iconScale), false);
            c.drawBitmap(bitmap, (x - (int) (bitmap.getWidth() * 0.5)), (y - (int) (bitmap.getHeight() * 0.6)), paint);
        }
    }

    /**
     * Draws the selected station with animFrame and, when a pending station also exists, that one
     * with animIndexA; each counter advances once per painted overlay pass.
     */
    public void drawSelectedIcons(Canvas c) {
        if (selectedStation != null) {
            drawStationIcon(c, selectedStation, animFrame);
            animFrame++;
        }

        if (pendingStation != null && selectedStation != null) {
            drawStationIcon(c, pendingStation, animIndexA);
            animIndexA++;
        }
    }

    /**
     * Draws mask frames 1 to 7 at animStation, one per painted pass, at a third of the drawable's
     * size. On the pass after frame 7, or when animating is already off, it resets the counter
     * and, if a station is selected or autoMode is off, clears the selection, turns autoMode on
     * and rebuilds the map without highlights.
     */
    public void drawTransferAnimation(Canvas c) {
        if (!animating || animIndexB > 7) {
            Log.d(TAG, "ani count:" + animIndexB);
            animating = false;
            animIndexB = 1;

            if (selectedStation != null || !autoMode) {
                autoMode = true;
                selectedStation = null;
                try {
                    updateMap(mapBM);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return;
        }

        Paint paint = new Paint();
        float scaleValue = (float) mapView.getScaledWidth() / mapView.getImageWidth();
        Drawable d = ContextCompat.getDrawable(getActivity(), MetroUi.Companion.getStationMaskIcon(animIndexB));
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth() / 3, d.getIntrinsicHeight() / 3, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);

        Point sp = stationPoints.get(this.animStation.id);

        float bitmapHalfWidth = (mapView.getImageWidth() * scaleValue / 2);
        float bitmapHalfHeight = (mapView.getImageHeight() * scaleValue / 2);

        float scrollX = mapView.getImageX();
        float scrollY = mapView.getImageY();

        // Same mapping from bitmap to view pixels as drawStationIcon, without the 10-pixel shift.
        float x = sp.x * scaleValue - (bitmapHalfWidth - scrollX);
        float y = sp.y * scaleValue - (bitmapHalfHeight - scrollY);

        if (bitmap != null) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scaleValue * iconScale), (int) (bitmap.getHeight() * scaleValue * iconScale), false);
            c.drawBitmap(bitmap, (x - (int) (bitmap.getWidth() * 0.5)), (int) (y - bitmap.getHeight() * 0.6), paint);
        }

        animIndexB++;
    }

    /**
     * 找出地圖座標上的車站：先比對車站範圍，否則取距離 85 以內最近的車站
     *
     * @param x x
     * @param y y
     * @return 車站，找不到時為 null
     */
    public Station findStationAt(float x, float y) {
        // When two rectangles overlap, HashMap iteration order decides which station is returned.
        for (PolygonHitTester tester : areaStations.keySet()) {
            if (tester.isInsidePolygon((int) x, (int) y)) {
                return areaStations.get(tester);
            }
        }

        float closestDis = Float.MAX_VALUE;
        Station hit = null;

        for (Point p : pointStations.keySet()) {
            float d = (float) (Math.pow(p.x - x, 2) + (float) Math.pow(p.y - y, 2));

            // Compares squared distances against 85 squared, 7225, which avoids a square root.
            // Example: a point at (100,100) and a tap at (160,160) give 3600 + 3600 = 7200, a hit;
            // (161,161) gives 7442, a miss. The strict < keeps the first of equally close points.
            if (d <= 85 * 85 && d < closestDis) {
                hit = pointStations.get(p);
                closestDis = d;
            }
        }

        return hit;
    }

    /**
     * Creates the map view, attaches it to rlayout and sets up the redraw Handler. onCreateView
     * calls it after initStations and after prefs and the buttons are set, which buildMapPicture
     * uses. mapBM is still null at that point, so the map is decoded from the saved language.
     */
    public void initMapView(View myView) throws JSONException, IOException, ParseException {
        // mkdir creates only the last directory in the path and does nothing when it already
        // exists.
        String imageLocation = Environment.getExternalStorageDirectory().toString() + this.getString(R.string.imagelocation);
        File file = new File(imageLocation);
        if (!file.exists()) {
            file.mkdir();
        }

        picture = buildMapPicture(mapBM);
        mapView = new MapImageView(getActivity());
        mapView.setOnDrawListener((canvas, matrix) -> this.onMapDraw(canvas, matrix));
        this.bindTouchListener();

        Bitmap bmpCache = AppUtils2.pictureToBitmap(picture);
        mapView.setImageBitmap(bmpCache);
        mapView.setStartingScale((float) 0.7);
        mapView.setMaxScale(maxScale);
        mapView.invalidate();

        mapLayout = myView.findViewById(R.id.rlayout);
        mapLayout.addView(mapView);

        // A Handler made without a Looper argument binds to the calling thread's Looper, here the
        // main thread, so RefreshThread's messages invalidate the view on the UI thread.
        redrawHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mapView.invalidate();
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Rebuilds the picture for the current mode and selection and swaps it into mapView while
     * keeping zoom and pan. The position and scale are read before the view is removed and given
     * the new image, then handed back as its starting values. Runs on the UI thread and needs
     * initMapView to have created mapView and mapLayout.
     */
    public void updateMap(Bitmap bitmap) throws JSONException, IOException, ParseException {
        float scrollX = mapView.getImageX();
        float scrollY = mapView.getImageY();
        float scale = mapView.getScale();

        picture = buildMapPicture(bitmap);

        mapLayout.removeView(mapView);
        mapView.setImageBitmap(AppUtils2.pictureToBitmap(picture));
        this.bindTouchListener();
        mapLayout.addView(mapView);
        mapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mapView.setMaxScale(maxScale);

        // An image x of exactly 0 is taken as not yet positioned, and the view falls back to the
        // 0.7 starting scale.
        if (scrollX != 0) {
            mapView.setStartingScale(scale);
            mapView.setStartingPosition(scrollX, scrollY);
        } else {
            mapView.setStartingScale((float) 0.7);
        }

        mapView.invalidate();
    }

    /**
     * Records the base map and the mode's overlay into a Picture sized like the bitmap, so all
     * overlay drawing here uses bitmap pixel coordinates.
     */
    private Picture buildMapPicture(Bitmap bitmap) throws JSONException, IOException, ParseException {
        Picture picture = new Picture();
        Context ctx = getActivity().getApplicationContext();

        // Counts are requested for the current funType whenever a station is selected, even in
        // modes where they are not drawn.
        if (selectedStation != null) {

            stationCounts = AppUtils2.getStationCounts(selectedStation, ctx, this.funType);

        }
        // A null bitmap, on the first build or after a decode with mylogoOptions, is decoded from
        // language, and the language and style buttons are set to match.
        if (bitmap == null) {


            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            if (language.equals("cn")) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.route_map_cn, options);
                this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_cn));
            } else if (language.equals("en")) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.route_map_en, options);
                this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_en));
            } else if (language.equals("jp")) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.route_map_jp, options);
                this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_jp));
            } else if (language.equals("kr")) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.route_map_kr, options);
                this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_kr));
            } else if (language.equals("id")) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.route_map_id, options);
                this.languageButton.setBackground(this.getResources().getDrawable(R.drawable.bt_number));
            }
            if (style.equals("full")) {
                this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_money));
                LogSender.sendLog(this.getActivity(), "34");
            } else if (style.equals("old")) {
                this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_love));
                LogSender.sendLog(this.getActivity(), "23");
            } else if (style.equals("time")) {
                this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_time));
                LogSender.sendLog(this.getActivity(), "11");
            } else if (style.equals("weather")) {
                this.priceButton.setBackground(this.getResources().getDrawable(R.drawable.bt_weather));
                LogSender.sendLog(this.getActivity(), "33");
            }
            // Persists funType; this needs prefs, which onCreateView opens.
            this.saveFunType(this.funType);
        }

        // All weather icon bitmaps are decoded on every rebuild, whatever the mode.
        Bitmap circle = BitmapFactory.decodeResource(this.getResources(), R.drawable.pricecircle);
        Bitmap red_cross = BitmapFactory.decodeResource(this.getResources(), R.drawable.red_cross);
        Bitmap day_cloudy = BitmapFactory.decodeResource(this.getResources(), R.drawable.day_cloudy);
        Bitmap day_cool = BitmapFactory.decodeResource(this.getResources(), R.drawable.day_cool);
        Bitmap day_foggy = BitmapFactory.decodeResource(this.getResources(), R.drawable.day_foggy);
        Bitmap day_lightning = BitmapFactory.decodeResource(this.getResources(), R.drawable.day_lightning);
        Bitmap day_rainy = BitmapFactory.decodeResource(this.getResources(), R.drawable.day_rainy);
        Bitmap day_snow = BitmapFactory.decodeResource(this.getResources(), R.drawable.day_snow);
        Bitmap day_sunny = BitmapFactory.decodeResource(this.getResources(), R.drawable.day_sunny);

        Bitmap night_cloudy = BitmapFactory.decodeResource(this.getResources(), R.drawable.night_cloudy);
        Bitmap night_cool = BitmapFactory.decodeResource(this.getResources(), R.drawable.night_cool);
        Bitmap night_lightning = BitmapFactory.decodeResource(this.getResources(), R.drawable.night_lightning);
        Bitmap night_rainy = BitmapFactory.decodeResource(this.getResources(), R.drawable.night_rainy);
        Bitmap night_snow = BitmapFactory.decodeResource(this.getResources(), R.drawable.night_snow);
        Bitmap night_sunny = BitmapFactory.decodeResource(this.getResources(), R.drawable.night_sunny);
        Bitmap nigjt_foggy = BitmapFactory.decodeResource(this.getResources(), R.drawable.nigjt_foggy);

        c = picture.beginRecording(bitmap.getWidth(), bitmap.getHeight());
        TextPaint paint = new TextPaint();
        paint.setColor(Color.RED);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        Matrix m = new Matrix();
        c.drawBitmap(bitmap, m, paint);
        // Counts are drawn only in modes below 5, the selected station in red and every other
        // station in black.
        if (selectedStation != null && funType < 5) {
            Iterator it = stationCounts.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                Station station = (Station) pair.getKey();
                Integer count = (Integer) pair.getValue();
                Point sp = stationPoints.get(station.id);

                if (station.id.equals(selectedStation.id)) {
                    paint.setColor(Color.RED);
                } else {
                    paint.setColor(Color.BLACK);
                }

                // Text size 31, with the origin shifted left by 2 for one digit and by 7 for more.
                // Example: count 5 at (400, 300) is drawn at (398, 304), count 25 at (393, 304).
                paint.setTextSize(31);

                float offsetStart = 2;
                if (count < 10) {
                    c.drawText(count.toString(), sp.x - offsetStart, sp.y + 4, paint);
                } else {
                    c.drawText(count.toString(), sp.x - 7, sp.y + 4, paint);
                }
            }
        } else if (this.funType == 9) {
            List<String> stationid = Arrays.asList(getResources().getStringArray(R.array.allstation));
            HashMap<String, Station> map = Station.getAll();
            String[] keys = map.keySet().toArray(new String[map.size()]);
            for (String key : keys) {
                Station station = Station.fromId(key);
                Point sp = stationPoints.get(station.id);
                // Ids 999, 800, 998 and 997 get no weather icon, nor do stations without an anchor
                // point or missing from the allstation array.
                if (!key.equals("999") && !key.equals("800") &&
                        !key.equals("998") && !key.equals("997") &&
                        sp != null && stationid.contains(key)) {
                    // Icons are drawn only when weatherData holds exactly 119 entries; any other
                    // size leaves the plain map.
                    if (weatherData.size() == 119) {
                        String code = weatherData.get(key).getString("img");
                        // Each code maps to its icon, scaled to 75 by 65 and drawn 25 left of and
                        // 40 above the station point; an unknown code draws nothing.
                        switch (code) {
                            case "day_sunny":
                                c.drawBitmap(Bitmap.createScaledBitmap(day_sunny, 75, 65, false), sp.x - Math.round(25), sp.y - Math.round(40), paint);
                                break;
                            case "day_snow":
                                c.drawBitmap(Bitmap.createScaledBitmap(day_snow, 75, 65, false), sp.x - Math.round(25), sp.y - Math.round(40), paint);
                                break;
                            case "day_lightning":
                                c.drawBitmap(Bitmap.createScaledBitmap(day_lightning, 75, 65, false), sp.x - Math.round(25), sp.y - Math.round(40), paint);
                                break;
                            case "day_rainy":
                                c.drawBitmap(Bitmap.createScaledBitmap(day_rainy, 75, 65, false), sp.x - Math.round(25), sp.y - Math.round(40), paint);
                                break;
                            case "day_cloudy":
                                c.drawBitmap(Bitmap.createScaledBitmap(day_cloudy, 75, 65, false), sp.x - Math.round(25), sp.y - Math.round(40), paint);
                                break;
                            case "day_foggy":
                                c.drawBitmap(Bitmap.createScaledBitmap(day_foggy, 75, 65, false), sp.x - Math.round(25), sp.y - Math.round(40), paint);
                                break;
                            case "night_sunny":
                                c.drawBitmap(Bitmap.createScaledBitmap(night_sunny, 75, 65, false), sp.x - Math.round(25), sp.y - Math.round(40), paint);
                                break;
                            case "night_lightning":
                                c.drawBitmap(Bitmap.createScaledBitmap(night_lightning, 75, 65, false), sp.x - Math.round(25), sp.y - Math.round(40), paint);
                                break;
                            case "night_rainy":
                                c.drawBitmap(Bitmap.createScaledBitmap(night_rainy, 75, 65, false), sp.x - Math.round(25), sp.y - Math.round(40), paint);
                                break;
                            case "night_snow":
                                c.drawBitmap(Bitmap.createScaledBitmap(night_snow, 75, 65, false), sp.x - Math.round(25), sp.y - Math.round(40), paint);
                                break;
                            case "night_cloudy":
                                c.drawBitmap(Bitmap.createScaledBitmap(night_cloudy, 75, 65, false), sp.x - Math.round(25), sp.y - Math.round(40), paint);
                                break;
                            case "night_cool":
                                c.drawBitmap(Bitmap.createScaledBitmap(night_cool, 75, 65, false), sp.x - Math.round(25), sp.y - Math.round(40), paint);
                                break;
                            case "day_cool":
                                c.drawBitmap(Bitmap.createScaledBitmap(day_cool, 75, 65, false), sp.x - Math.round(25), sp.y - Math.round(40), paint);
                                break;
                            case "nigjt_foggy":
                                c.drawBitmap(Bitmap.createScaledBitmap(nigjt_foggy, 75, 65, false), sp.x - Math.round(25), sp.y - Math.round(40), paint);
                                break;
                            default:
                                break;
                        }
                    }
                }

            }

        }

        return picture;
    }

    /**
     * The save methods use apply, which updates the in-memory values at once and writes to disk in
     * the background.
     */
    public void saveFunType(Integer funtype) {
        prefsEditor = prefs.edit();
        prefsEditor.putInt("funType", funtype);
        prefsEditor.apply();
    }

    public void saveLanguage(String language) {
        prefsEditor = prefs.edit();
        prefsEditor.putString("language", language);
        prefsEditor.apply();
    }

    public void saveStyle(String style) {
        prefsEditor = prefs.edit();
        prefsEditor.putString("style", style);
        prefsEditor.apply();
    }

    /**
     * Synchronized with stopRefreshThread so the two never interleave on refreshThread. Starts a
     * new thread when none exists; otherwise it only sets running again.
     */
    public synchronized void startRefreshThread() {
        Log.e(TAG, "DoScan.startthread");
        if (refreshThread == null) {
            Log.d(TAG, "runner is null");
            refreshThread = new RefreshThread();
            refreshThread.running = true;
            refreshThread.start();
        } else {
            Log.d(TAG, "runner is not null");
            refreshThread.running = true;
        }
    }

    /**
     * Each row reads id,name: the text before the first comma is compared with sid, and the name
     * is the row with every id-and-comma removed, then trimmed. Example: a row X12, Foo Street
     * gives Foo Street for sid X12. Returns null when no row matches; if several match, the last
     * one wins. A row with no comma throws StringIndexOutOfBoundsException.
     */
    public String getEnglishName(String sid) {
        String[] enStationNames = getResources().getStringArray(R.array.engstationname);
        final Map<String, String> values = new HashMap<String, String>();
        String id;
        for (int i = 0; i < enStationNames.length; i++) {
            id = enStationNames[i].substring(0, enStationNames[i].indexOf(","));
            if (sid.equals(id)) {
                String tempString = enStationNames[i].replace(id + ",", "").trim();
                values.put(id, tempString);
            }
        }
        String s = values.get(sid);
        return s;
    }

    /**
     * Same lookup over jp_station_name; getKoreanName below uses kr_station_name.
     */
    public String getJapaneseName(String sid) {
        String[] enStationNames = getResources().getStringArray(R.array.jp_station_name);
        final Map<String, String> values = new HashMap<String, String>();
        String id;
        for (int i = 0; i < enStationNames.length; i++) {
            id = enStationNames[i].substring(0, enStationNames[i].indexOf(","));
            if (sid.equals(id)) {
                String tempString = enStationNames[i].replace(id + ",", "").trim();
                values.put(id, tempString);
            }
        }
        return values.get(sid);
    }


    public String getKoreanName(String sid) {
        String[] enStationNames = getResources().getStringArray(R.array.kr_station_name);
        final Map<String, String> values = new HashMap<String, String>();
        String id;
        for (int i = 0; i < enStationNames.length; i++) {
            id = enStationNames[i].substring(0, enStationNames[i].indexOf(","));
            if (sid.equals(id)) {
                String tempString = enStationNames[i].replace(id + ",", "").trim();
                values.put(id, tempString);
            }
        }
        return values.get(sid);
    }

    /**
     * Dialog callback. Positive opens TranInfoFrag with the pending station as destination and the
     * selected one as origin; the bundle is filled before both are cleared, and the map is rebuilt
     * without highlights. Negative makes the pending station the selection and turns autoMode off.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                bundle.putString("toStationName", pendingStation.id);
                bundle.putString("fromStationName", selectedStation.id);

                intent.setClass(getActivity(), TranInfoFrag.class);
                intent.putExtras(bundle);

                selectedStation = null;
                pendingStation = null;
                try {
                    // Decoding with mylogoOptions returns null, so the rebuild decodes the map of
                    // the current language.
                    updateMap(BitmapFactory.decodeResource(getResources(), R.mipmap.route_map_cn, mylogoOptions));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                autoMode = false;

                startActivity(intent);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                this.selectedStation = this.pendingStation;
                this.pendingStation = null;
                this.autoMode = false;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);

        // stationList is read from resources once per fragment instance, before any view exists.
        stationList = Arrays.asList(getResources().getStringArray(R.array.stationlist));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstantState) {
        View view = inflater.inflate(R.layout.fragment_map_main_2022, container, false);

        Main_2021Activity.fragmentShowing = true;

        Bundle extras = getActivity().getIntent().getExtras();

        ImageView btnBack = view.findViewById(R.id.iv_back);
        ImageView btnHome = view.findViewById(R.id.iv_home);
        TextView tvHeader = view.findViewById(R.id.tv_header);

        btnHome.setVisibility(View.GONE);

        tvHeader.setText("捷運路線 2.0");

        // These options are kept in mylogoOptions for the choose methods and the dialog callback;
        // with inJustDecodeBounds set, a decode with them reads only the size.
        BitmapFactory.Options o = new BitmapFactory.Options();
        mylogoOptions = o;
        o.inSampleSize = 8;
        o.inJustDecodeBounds = true;
        o.inScaled = false;
        o.inPreferredConfig = Bitmap.Config.RGB_565;

        hintLayout = view.findViewById(R.id.ll_hint);
        hintLayout2 = view.findViewById(R.id.ll_hint_2);
        titleView = view.findViewById(R.id.tv_title_map_main_1);
        titleView.bringToFront();
        titleView.setText("全票票價");
        subtitleView = view.findViewById(R.id.tv_title_map_main_2);
        subtitleView.bringToFront();
        subtitleView.setText("請點選車站");
        sourceTextView = view.findViewById(R.id.tv_title_map_main_3);
        this.sourceButton = view.findViewById(R.id.tv_source_info);
        this.languageButton = view.findViewById(R.id.bt_map_language);
        this.priceButton = view.findViewById(R.id.bt_map_price);
        this.languageList = view.findViewById(R.id.ll_language_list);
        this.styleList = view.findViewById(R.id.ll_style_list);
        this.cnButton = view.findViewById(R.id.sub_bt_map_language_cn);
        this.enButton = view.findViewById(R.id.sub_bt_map_language_en);
        this.krButton = view.findViewById(R.id.sub_bt_map_language_kr);
        this.jpButton = view.findViewById(R.id.sub_bt_map_language_jp);
        this.idButton = view.findViewById(R.id.sub_bt_map_language_id);
        this.moneyStyleButton = view.findViewById(R.id.sub_bt_map_style_money);
        this.loveStyleButton = view.findViewById(R.id.sub_bt_map_style_love);
        this.timeStyleButton = view.findViewById(R.id.sub_bt_map_style_time);
        this.weatherStyleButton = view.findViewById(R.id.sub_bt_map_style_weather);
        // Restores the last language, style and mode; on a first run the defaults are cn, full and
        // 0.
        prefs = getActivity().getApplicationContext().getSharedPreferences("ROUTEMAP20LASTSETTING", Context.MODE_PRIVATE);
        savedLanguage = prefs.getString("language", "cn");
        savedStyle = prefs.getString("style", "full");
        savedFunType = prefs.getInt("funType", 0);
        this.language = savedLanguage;
        this.style = savedStyle;
        this.funType = savedFunType;
        // These initial labels depend only on language; onResume rewrites them for the saved
        // style.
        if (this.language.equals("cn")) {
            this.sourceButton.setText("資料來源");
            this.titleView.setText("全票票價");
            this.subtitleView.setText("請點選車站");
        } else if (this.language.equals("en")) {
            this.sourceButton.setText("source");
            this.titleView.setText("Full Fare Tickets");
            this.subtitleView.setText("Please click on the station");
        } else if (this.language.equals("jp")) {
            this.sourceButton.setText("データソース");
            this.titleView.setText("大人運賃");
            this.subtitleView.setText("駅を選択してください");
        } else if (this.language.equals("kr")) {
            this.sourceButton.setText("정보 출처");
            this.titleView.setText("일반 요금");
            this.subtitleView.setText("역을 선택하세요");
        } else {
            this.titleView.setText("Full Fare Tickets");
            this.subtitleView.setText("Please click on the station");
            this.sourceButton.setText("source");
        }

        this.sourceButton.setOnClickListener(v -> {
            this.onSourceClick(v);
        });
        this.languageButton.setOnClickListener(v -> {
            this.onLanguageButtonClick(v);
        });
        this.priceButton.setOnClickListener(v -> {
            this.onPriceClick(v);
        });
        this.languageButton.setOnLongClickListener(v -> {
            return this.onLanguageLongClick(v);
        });
        this.priceButton.setOnLongClickListener(v -> {
            return this.onStyleLongClick(v);
        });
        this.cnButton.setOnClickListener(v -> {
            this.chooseChinese(v);
        });
        this.enButton.setOnClickListener(v -> {
            this.chooseEnglish(v);
        });
        this.jpButton.setOnClickListener(v -> {
            this.chooseJapanese(v);
        });
        this.krButton.setOnClickListener(v -> {
            this.chooseKorean(v);
        });
        this.idButton.setOnClickListener(v -> {
            this.chooseIndonesian(v);
        });
        this.moneyStyleButton.setOnClickListener(v -> {
            this.onFullFareClick(v);
        });
        this.loveStyleButton.setOnClickListener(v -> {
            this.onSeniorFareClick(v);
        });
        this.timeStyleButton.setOnClickListener(v -> {
            this.onTravelTimeClick(v);
        });
        this.weatherStyleButton.setOnClickListener(v -> {
            this.onWeatherStyleClick(v);
        });

        super.onCreate(savedInstantState);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                    }
                }, 3000);
            }
        });

        // Order matters: initStations creates weatherData, which the fetch callback locks, and the
        // lookups taps need; initMapView then builds the first picture with prefs and the buttons
        // already set.
        initStations();

        try {
            fetchWeather();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            initMapView(view);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        btnBack.setOnClickListener(v -> {
            this.onBackClick(v);
        });
        // The guide starts at page 0 and stays visible only until UserGuideUtils records it as
        // read.
        this.guideImage = view.findViewById(R.id.img_user_guide);
        this.guideImage.setImageResource(guidePages.get(this.guidePage));
        this.prevPageButton = view.findViewById(R.id.btn_page_previous);
        this.prevPageButton.setImageResource(guideSkipIcons.get(this.guidePage));
        this.nextPageButton = view.findViewById(R.id.btn_page_next);
        this.nextPageButton.setImageResource(guideNextIcons.get(this.guidePage));
        this.guideLayout = view.findViewById(R.id.map_2022_user_guide);
        this.guideLayout.setVisibility(UserGuideUtils.isMap2022UserGuideRead(this.getActivity()) ? View.GONE : View.VISIBLE);
        this.prevPageButton.setOnClickListener(v -> {
            this.onGuidePrevious(v);
        });
        this.nextPageButton.setOnClickListener(v -> {
            this.onGuideNext(v);
        });
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Re-enables the activity's switch that onResume disabled, when that view is present.
        if (getActivity().findViewById(R.id.btn_multilingual_switch_white) != null) {
            getActivity().findViewById(R.id.btn_multilingual_switch_white).setClickable(true);

        }
    }

    @Override
    public void onPause() {
        // Redraw ticks stop while the fragment is paused; onStop calls the same stop again, and
        // that second call finds no thread.
        super.onPause();
        stopRefreshThread();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraw ticks restart on every resume; this needs redrawHandler from initMapView.
        startRefreshThread();
        if (getActivity().findViewById(R.id.btn_multilingual_switch_white) != null) {
            getActivity().findViewById(R.id.btn_multilingual_switch_white).setClickable(false);

        }
        // Each resume clears any selection and hides the title, so the subtitle shows only the
        // saved style's prompt.
        pendingStation = null;
        selectedStation = null;
        this.titleView.setVisibility(View.GONE);
        // savedStyle and savedLanguage are read from prefs again, as the buttons may have changed
        // them since onCreateView.
        savedStyle = prefs.getString("style", "full");
        savedLanguage = prefs.getString("language", "cn");
        if (this.savedStyle.equals("full")) {
            this.sourceButton.setVisibility(View.INVISIBLE);
            if (this.savedLanguage.equals("cn")) {
                this.titleView.setText("全票票價");
                this.subtitleView.setText("全票票價\n請點選車站");
            } else if (this.savedLanguage.equals("en")) {
                this.titleView.setText("Full Fare Tickets");
                this.subtitleView.setText("Full Fare Tickets\nPlease click on the station");
            } else if (this.savedLanguage.equals("jp")) {
                this.titleView.setText("大人運賃");
                this.subtitleView.setText("大人運賃\n駅を選択してください");
            } else if (this.savedLanguage.equals("kr")) {
                this.titleView.setText("일반 요금");
                this.subtitleView.setText("일반 요금\n역을 선택하세요");
            } else {
                this.titleView.setText("Full Fare Tickets");
                this.subtitleView.setText("Full Fare Tickets\nPlease click on the station");
            }
        } else if (this.savedStyle.equals("old")) {
            this.sourceButton.setVisibility(View.INVISIBLE);
            if (this.savedLanguage.equals("cn")) {
                this.titleView.setText("敬老、愛心票價");
                this.subtitleView.setText("敬老、愛心票價\n請點選車站");
            } else if (this.savedLanguage.equals("en")) {
                this.titleView.setText("Senior, Charity Concession Tickets");
                this.subtitleView.setText("Senior, Charity Concession Tickets\nPlease click on the station");
            } else if (this.savedLanguage.equals("jp")) {
                this.titleView.setText("シルバー/愛心(障害者)運賃");
                this.subtitleView.setText("シルバー/愛心(障害者)運賃\n駅を選択してください");
            } else if (this.savedLanguage.equals("kr")) {
                this.titleView.setText("경로, 장애우 요금");
                this.subtitleView.setText("경로, 장애우 요금\n역을 선택하세요");
            } else {
                this.titleView.setText("Senior, Charity Concession Tickets");
                this.subtitleView.setText("Senior, Charity Concession Tickets\nPlease click on the station");
            }
        } else if (this.savedStyle.equals("time")) {
            this.sourceButton.setVisibility(View.INVISIBLE);
            if (this.savedLanguage.equals("cn")) {
                this.titleView.setText("旅程時間");
                this.subtitleView.setText("旅程時間\n" + this.getString(R.string.hit_title2));
            } else if (this.savedLanguage.equals("en")) {
                this.titleView.setText("Travel time between stations");
                this.subtitleView.setText("Travel time between stations\nThe travel time between stations refers to actual train travel time and transfer time. Waiting time is excluded.");
            } else if (this.savedLanguage.equals("jp")) {
                this.titleView.setText("所要時間");
                this.subtitleView.setText("所要時間\n表示される時間は乗車時間、徒歩時間のみで、待ち時間は含まれていません。");
            } else if (this.savedLanguage.equals("kr")) {
                this.titleView.setText("소요시간");
                this.subtitleView.setText("소요시간\n표시되는 소요시간은 열차 운행 및 도보 기준 환승 시간으로, 열차 대기 시간은 포함되지 않습니다.");
            } else {
                this.titleView.setText("Travel time between stations");
                this.subtitleView.setText("Travel time between stations\nThe travel time between stations refers to actual train travel time and transfer time. Waiting time is excluded.");
            }
        } else if (this.savedStyle.equals("weather")) {
            // Weather style starts a fetch and redraws at once with the current data; the fetch
            // callback redraws again if it succeeds while funType is 9.
            this.sourceButton.setVisibility(View.VISIBLE);
            try {
                fetchWeather();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                updateMap(mapBM);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (this.savedLanguage.equals("cn")) {
                this.titleView.setText("車站天氣");
                this.subtitleView.setText("資料來源\n中央氣象署(每小時更新)");
            } else if (this.savedLanguage.equals("en")) {
                this.titleView.setText("stations weather");
                this.subtitleView.setText("Source:\n Central Weather Bureau.\n(Updated hourly)");
            } else if (this.savedLanguage.equals("jp")) {
                this.titleView.setText("駅の天気");
                this.subtitleView.setText("データソース\n中央気象局.\n(1時間ごとに更新)");
            } else if (this.savedLanguage.equals("kr")) {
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
        super.onStop();

        stopRefreshThread();

    }

    /**
     * Clears running and joins, which blocks the caller until the loop ends, at most about one 160
     * ms sleep; the thread is then dropped so startRefreshThread creates a new one.
     */
    public synchronized void stopRefreshThread() {
        Log.d(TAG, "DoScan.stopthread");

        if (refreshThread != null) {
            refreshCounter = 0;
            try {
                refreshThread.running = false;
                refreshThread.join();
                refreshThread = null;
            } catch (Exception e) {
                Log.e(TAG, "error: " + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Compares the current time with station 051's writedatetime, parsed as yyyy-MM-dd HH:mm:ss in
     * the device time zone, and fetches again at 1800 seconds or older. Example: 40 minutes ago
     * gives 2400 and a fetch; 10 minutes gives 600 and none. A future time gives a negative diff
     * and no fetch; an unparsable time is logged and ignored.
     */
    public void refreshWeatherIfStale() {
        long now = (new Date()).getTime();

        try {
            // Station 051 serves as the freshness reference for all stations. With no entry yet, as
            // after a failed fetch, a fetch starts.
            if (weatherData.get("051") == null) {
                this.fetchWeather();
                return;
            }
            String wtime = weatherData.get("051").getString("writedatetime");
            Timestamp wt = new Timestamp(now);
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(wtime);
            Timestamp dt = new Timestamp(d.getTime());
            long diff = (wt.getTime() - dt.getTime()) / 1000;

            if (diff >= 1800) {
                this.fetchWeather();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Every 160 ms posts a Message to redrawHandler, which invalidates mapView and so drives
     * onMapDraw. An interrupt is only logged; the loop keeps running while running is true.
     */
    class RefreshThread extends Thread {
        /**
         * volatile, so the false written by stopRefreshThread on the main thread is seen by this
         * loop without a lock.
         */
        public volatile boolean running = true;

        @Override
        public void run() {
            Log.d(TAG, "thread run");
            while (running) {
                try {
                    Message m = new Message();

                    m.what = refreshCounter;
                    redrawHandler.sendMessage(m);

                    Thread.sleep(160);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Wraps before the increment, so the value sent after Integer.MAX_VALUE is 1.
                if (refreshCounter == Integer.MAX_VALUE) {
                    refreshCounter = 0;
                }

                refreshCounter++;
            }
        }
    }

}
