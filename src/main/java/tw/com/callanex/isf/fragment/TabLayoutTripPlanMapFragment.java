/*
 * Shows a zoomable route map in which the user picks start and end stations, either by tapping the
 * map or through a searchable list, and then hands the pair to an online or a local trip planner.
 * A tap on the MapImageView is turned into map-image coordinates and matched to a station through
 * static maps built once from a string array. The chosen names fill two text fields. updateRoute,
 * planRouteToStart and planRouteToEnd parse those fields back to ids, read the route path from the
 * routeprice table and call refreshMap, which records a new Picture with markers and swaps it into
 * the same view. A ScanThread, started in onResume and joined in onPause and onStop, posts a
 * message every 160 ms so the handler invalidates the view, and onDrawOverlay then draws animated
 * station icons. The mode field, set to 7 when the view is created, decides what a tap does.
 */
package tw.com.callanex.isf.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.location.LocationListener;

import app.adapter.HtmlListAdapter;
import app.entity.StationItem;
import tw.com.callanex.isf.ticket.Station;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.IosDialog;
import app.util.LocalDatabase;
import app.util.LogSender;
import app.util.MapImageView;
import app.util.MetroUi;
import app.util.Navigator;
import app.util.PolygonHitTester;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.DatabaseHelper;
import tw.com.callanex.isf.st_all_frame;
import tw.com.callanex.isf.st_frame;
import tw.com.callanex.isf.ticket.ExitView;
import tw.com.callanex.isf.ticket.TranInfoFrag;
import tw.com.callanex.isf.ticket.TripPlanning;
import tw.com.callanex.isf.tripplanmap.TripPlanActivity;

/**
 * Also acts as a dialog click listener through onClick, and as a location listener whose callback
 * does nothing.
 */
public class TabLayoutTripPlanMapFragment extends Fragment implements DialogInterface.OnClickListener, LocationListener {
    /**
     * Static, so every instance shares it; loadStationData fills it once. findStationAt walks its
     * keys and tests each tap rectangle in turn.
     */
    private static HashMap<PolygonHitTester, Station> areaStations; // 可點選範圍站點
    /**
     * Keyed by each station's map-image point; findStationAt falls back to the nearest of these
     * when no rectangle contains the tap.
     */
    private static HashMap<Point, Station> pointStations; // 點座標轉換站點
    /**
     * Reverse of pointStations, keyed by station id; drawStationIcon and buildMapPicture look
     * marker positions up here.
     */
    private static HashMap<String, Point> stationPoints; // 站點啟始點座標轉換

    /**
     * Created in initMap; refreshMap removes and re-adds this same instance to rootLayout after
     * swapping its bitmap.
     */
    MapImageView mapView = null;

    Dialog searchDialog;

    /**
     * Upper zoom limit, given to mapView in initMap and again in refreshMap, because refreshMap
     * re-applies the scale settings.
     */
    float maxScale = (float) 6.2;
    /**
     * Base text size; buildMapPicture sets its paint to textSize / 1.5, about 18.7 for 28.
     */
    int textSize = 28;

    /**
     * Animation step of the start icon. drawRouteMarkers increments it on each drawn frame, and a
     * tap on an ordinary station resets it to 1.
     */
    private int routeStep = 1;

    /**
     * Chooses what a station tap does in handleMapGesture: 8 opens the exit page, below 7 only
     * sets startStation, and 7 or above 9 runs the start/end selection. After that, below 5
     * redraws the map, 6 opens the station page and 5 the transfer page.
     */
    private int mode = -1;

    /**
     * Counter that ScanThread writes into each message's what field; stopScanThread resets it to
     * 0.
     */
    private int tickCount=0;
    /**
     * downTime and the down coordinates are recorded on ACTION_DOWN and compared on ACTION_UP.
     * lastDrawTime and frameInterval, both in milliseconds, throttle onDrawOverlay; a lastDrawTime
     * of 0 means nothing has been drawn yet.
     */
    private long downTime = 0, lastDrawTime = 0, frameInterval = 100;
    private boolean isBusy = false;
    /**
     * Extra factor on the icon size in drawStationIcon; 1 keeps the icon at the current map scale.
     */
    private float downX, downY,markerScale=1;

    private ScanThread scanThread;
    /**
     * Animation step of the end icon; drawRouteMarkers increments it only when both stations are
     * set.
     */
    private int lineStep=1;

    private DatabaseHelper dbHelper;

    /**
     * Ids parsed by planRouteToEnd and planRouteToStart; "0" stands for an empty field.
     */
    String startId = "0", endId = "0";

    /**
     * Last Picture recorded by buildMapPicture; it is converted to the bitmap that mapView shows.
     */
    Picture picture;
    /**
     * Decode settings prepared in onCreateView and used by onClick when it redraws the map from
     * the route_map resource.
     */
    BitmapFactory.Options decodeOptions;

    RelativeLayout rootLayout;
    RelativeLayout mapLayout;
    /**
     * Created in initMap on the thread that runs onCreateView, so the messages ScanThread sends to
     * it are handled there.
     */
    private Handler refreshHandler;

    /**
     * Passed to buildMapPicture as the map background; whenever the value it receives is null,
     * buildMapPicture loads the route map from the application object instead.
     */
    Bitmap baseBitmap;

    View searchView;
    /**
     * Panel for the selected station. Any map touch-down or move hides it, and showStationWidget
     * shows it.
     */
    View stationWidget;

    /**
     * Map scale, read on each touch in onMapTouch.
     */
    float currentScale;
    /**
     * Line icons for the selected station, set by AppUtils2.setStationIcons from selectedId.
     */
    ImageView icon1;
    ImageView icon2;
    private TextView infoText;
    private ImageButton infoButton;
    private ImageButton favorButton;

    TextView stationNameView;
    MyFavoriteState favoriteState;
    /**
     * Opened in onCreateView and closed in onDestroy.
     */
    LocalDatabase resourceCache;

    TextView startView;
    TextView endView;
    Button planButton, resetButton;
    ImageView searchSwitch;

    /**
     * Full station list from resources, loaded in onCreate and given to the search dialog's
     * adapter.
     */
    List<String> stationNames;

    /**
     * Currently active field name for dialog actions
     */
    String activeField;
    /**
     * ID of currently selected station
     */
    String selectedId;
    /**
     * Name of currently selected station
     */
    String selectedName;

    /**
     * Canvas recording the map picture
     */
    Canvas mapCanvas;
    /**
     * startStation drives the overlay icons and is set by a tap or by the StartStation extra;
     * endStation holds a second tap. pendingStation keeps the last tapped station after
     * showStationWidget clears startStation, and buildMapPicture falls back to it.
     */
    private Station startStation, endStation, pendingStation;

    Main_2021Activity mainActivity = (Main_2021Activity) getActivity();

    /**
     * When any station on a planned route is in this list, buildMapPicture sets hasYellowLine, and
     * onTripPlanClick then shows a warning dialog before planning.
     */
    List<String> yellowLineIds  = Arrays.asList("213","212", "210", "209", "208", "207", "206", "205", "203","202","201");
    ArrayList<String> yellowLineList = new ArrayList<>(yellowLineIds);
    /**
     * Written only when buildMapPicture receives a non-empty route list, so it keeps its previous
     * value across redraws that have no route.
     */
    boolean hasYellowLine = false;

    /**
     * Last routeprice row from queryRoutePrice, in that query's column order; index 8 holds
     * ROUTEPATH.
     */
    CharSequence[] routeInfo;

    /**
     * Assemble and show the full-screen search dialog with filter.
     *
     * @param fieldName name of field (start_et/end_et) to pass to callbacks
     */
    private void showStationSearch( String fieldName) {
        // The display size is read so the dialog window can be stretched to the full screen once
        // its content view is set.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;// 螢幕寬度
        int height = metrics.heightPixels;// 螢幕高度
        searchDialog = new Dialog(getActivity(),R.style.MyFullScreenDialog);
        searchDialog.setContentView(R.layout.search_bar_filter);
        searchDialog.getWindow().setLayout(width, height);
        searchDialog.show();

        final EditText filterInput = (EditText) searchDialog.findViewById(R.id.filter_et);
        filterInput.setHint("請輸入站名");
        final ImageButton backButton = (ImageButton) searchDialog.findViewById(R.id.back_ib);
        final ListView stationListView = (ListView) searchDialog.findViewById(R.id.station_list);
        final ImageView clearIcon = (ImageView) searchDialog
                .findViewById(R.id.Dialog_search_edit_clean_iv);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter holds the full stationNames list, and its filter narrows the list as the
        // user types.
        final HtmlListAdapter listAdapter = new HtmlListAdapter(stationNames, layoutInflater);
        stationListView.setAdapter(listAdapter);
        stationListView.setVisibility(View.VISIBLE);
        clearIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                filterInput.setText("");
                filterInput.setHint("請輸入站名");
            }
        });
        // Only visibility changes after each edit: the list stays visible in both branches, and
        // the clear icon shows only while there is text.
        filterInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (filterInput.getText().length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                    stationListView.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.INVISIBLE);
                    stationListView.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is not passed to the filter, so deleting every character leaves the
                // list at its last filtered result.
                if (s.length() > 0) {
                    listAdapter.getFilter().filter(s.toString());
                }
            }
        });
        // The click handler captures fieldName, so the chosen station goes to whichever field
        // opened this dialog.
        stationListView.setOnItemClickListener(
                (parent, view, position, id) -> onSearchItemClick(listAdapter,fieldName, parent, view, position, id));

        backButton.setOnClickListener(view -> onCancelSearch(view));
    }

    /**
     * Writes the chosen station into the start field when fieldName is start_et, and into the end
     * field for any other value. It then redraws the route through updateRoute and closes the
     * dialog.
     */
    private void onSearchItemClick(HtmlListAdapter listAdapter, String fieldName, AdapterView<?> parent, View view, int position, long id){
        // List items carry highlight markup around the matched text; the two replace calls strip
        // it so the field receives the plain name.
        String readStation = listAdapter.getItem(position).toString();
        String stationName = readStation
                .replace("<font color=\"#03A9F4\">", "").replace("</font>", "");
        if (fieldName.equals("start_et")) {
            startView.setText(stationName);
            try {
                updateRoute(fieldName);
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } else {
            endView.setText(stationName);
            try {
                updateRoute(fieldName);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The dialog closes even when updateRoute fails, because both of its checked exceptions
        // are caught above.
        searchDialog.dismiss();
    }


    /**
     * Dismiss dialog and do nothing else.
     *
     * @param view ignored
     */
    private void onCancelSearch(View view) {
        searchDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogSender.sendLog(getActivity(), "53");
        // Loaded here, before onCreateView, so showStationSearch has the list whenever a field is
        // touched.
        stationNames = Arrays.asList(getResources().getStringArray(R.array.stationlist));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tran_plan_map_main, container, false);

        // The station maps must exist before initMap, because both tap handling and overlay
        // drawing look stations up in them.
        loadStationData();

        initMap(view);

        // The hosting activity's extras may carry a StartStation id; when set, the overlay draws a
        // start icon from the first frame.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            startStation = Station.fromId(bundle.getString("StartStation"));
        }

        resourceCache = new LocalDatabase(getActivity());

        // inSampleSize 8 makes a decoded image one eighth of the width and height, and RGB_565
        // stores each pixel in two bytes.
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 8;
        decodeOptions.inJustDecodeBounds = true;
        decodeOptions.inScaled = false;

        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        mapLayout =  view.findViewById(R.id.rlayout);
        final RelativeLayout rl_map_main =  view.findViewById(R.id.rl_map_main);
        searchView = view
                .findViewById(R.id.fragment_map_search_view);

        stationWidget =  view
                .findViewById(R.id.station_widget_view);
        stationWidget.setVisibility(View.GONE);
        startView =  view
                .findViewById(R.id.start_et);
        endView = (TextView) view
                .findViewById(R.id.end_et);
        FrameLayout backButton =  view
                .findViewById(R.id.search_bar_view_back_fl);

        // The application object holds the favourites and the route map, so it has to be a
        // MyFavoriteState.
        favoriteState = (MyFavoriteState)getContext().getApplicationContext();
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        icon1=(ImageView)view.findViewById(R.id.stationicon1);
        icon2=(ImageView)view.findViewById(R.id.stationicon2);
        stationNameView = (TextView) view.findViewById(R.id.tv_station_name_map);
        infoButton =  view.findViewById(R.id.ib_information_station);
        favorButton = (ImageButton) view
                .findViewById(R.id.ib_favor_station);
        infoText = (TextView) view
                .findViewById(R.id.tv_information_station);
        final View setPointView =  view
                .findViewById(R.id.view_set_point);
        infoButton.setOnClickListener(v -> onInfoStationClick(v));
        infoText.setOnClickListener(v -> onInfoTextClick(v));

        favorButton.setOnClickListener(v -> onFavorClick(v));

        searchSwitch = (ImageView) view
                .findViewById(R.id.search_switch_bt);
        planButton = (Button) view
                .findViewById(R.id.trip_planning_bt);
        resetButton = (Button) view
                .findViewById(R.id.trip_planning_reset_bt);
        planButton.setOnClickListener(v -> onTripPlanClick(v));

        resetButton.setOnClickListener(v -> onResetClick(v));



        // Touching either field opens the search dialog bound to that field.
        startView.setOnTouchListener((v, motionEvent) -> onStartTouch(v,motionEvent));
        endView.setOnTouchListener((v, motionEvent) -> onEndTouch(v,motionEvent));

        searchSwitch.setOnClickListener(v -> onSwapClick(v));


        super.onCreate(savedInstanceState);

        // Mode 7 makes map taps run the start/end selection in handleMapGesture.
        mode = 7;

        return view;
    }

    /**
     * Runs its parsing once per process: when another instance has already filled the static
     * pointStations map, the null check skips all parsing. Each entry is comma-separated: the id,
     * a field that is not read, x and y, then left, top, right and bottom of the tap rectangle.
     * For example, values 100,200,80,180,120,220 after the first two fields give point (100,200)
     * and a rectangle from (80,180) to (120,220). A malformed number throws NumberFormatException.
     */
    private void loadStationData() {
        if (pointStations == null) {
            pointStations = new HashMap<>();
            areaStations = new HashMap<>();
            stationPoints = new HashMap<>();
            String[] locations = getResources().getStringArray(R.array.stationlocation_v2);
            for (String location : locations) {
                String[] parts = location.split(",");
                Point point = new Point(Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
                // clickable rectangle: (left, top) (right, top) (right, bottom) (left, bottom)
                Point[] corners = {
                        new Point(Integer.parseInt(parts[4]), Integer.parseInt(parts[5])),
                        new Point(Integer.parseInt(parts[6]), Integer.parseInt(parts[5])),
                        new Point(Integer.parseInt(parts[6]), Integer.parseInt(parts[7])),
                        new Point(Integer.parseInt(parts[4]), Integer.parseInt(parts[7]))
                };
                PolygonHitTester polygon = new PolygonHitTester(corners);
                // All three maps are filled from the same entry, so the id, point and rectangle of
                // one station stay in step.
                areaStations.put(polygon, Station.fromId(parts[0]));
                pointStations.put(point, Station.fromId(parts[0]));
                stationPoints.put(parts[0], point);
            }
        }
    }

    /**
     * Checks the two fields and starts planning. When the network is available, it opens
     * TripPlanActivity with the full field texts. When it is not, it cuts each text to a code,
     * maps that code through lookupStationNameV3 and opens TripPlanning. A rejected pair only
     * shows a toast.
     */
    private void onTripPlanClick(View view) {
// 尋找路徑
        String search_Start_Text = startView.getText()
                .toString();
        String search_End_Text = endView.getText()
                .toString();
        // Single-element arrays are effectively final, so the dialog lambda below can capture them
        // while confirmLocalPlan still overwrites the element.
        final String[] start_Station = {
                search_Start_Text.replace("<font color=\"#03A9F4\">", "")
                        .replace("</font>", "")
        };
        final String[] end_Station = {
                search_End_Text.replace("<font color=\"#03A9F4\">", "")
                        .replace("</font>", "")
        };

        // Both fields still showing their placeholder texts means nothing was chosen.
        if (start_Station[0].equals("請選擇起點") &&
                end_Station[0].equals("請選擇訖點")) {
            Toast.makeText(getContext(),"請填 起點 或 訖點....", Toast.LENGTH_SHORT).show();
        } else {
            if (start_Station[0].length() > 0 &&
                    end_Station[0].length() > 0) {
                if (start_Station[0].equals(end_Station[0])) {
                    Toast.makeText(getContext(),"請重選 起點 或 訖點",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // This pair is rejected explicitly in both orders, in addition to the
                    // same-name check below.
                    if(start_Station[0].trim().equals("Y17 新埔民生")
                            && end_Station[0].trim().equals("BL08 新埔")) {
                        Toast.makeText(getContext(),"請重選 起點 或 訖點",
                                Toast.LENGTH_SHORT).show();
                    }else if (start_Station[0].trim().equals("BL08 新埔")
                            && end_Station[0].trim().equals("Y17 新埔民生")){
                        Toast.makeText(getContext(),"請重選 起點 或 訖點",
                                Toast.LENGTH_SHORT).show();

                    }else if(start_Station[0].substring(start_Station[0].indexOf(" "), start_Station[0].length()).trim().equals(end_Station[0].substring(end_Station[0].indexOf(" "), end_Station[0].length()).trim())){
                        // Reached when the texts after the first space match: "ab12 Name" and
                        // "cd34 Name" both give "Name". A text without a space makes substring(-1)
                        // throw.
                        Toast.makeText(getContext(),"請重選 起點 或 訖點",
                                Toast.LENGTH_SHORT).show();
                    }else {
                        // Network availability alone decides between online and local planning.
                        if (AppUtils.isNetworkAvailable(getContext())) {
// online route plan
                            Toast.makeText(getContext(),
                                    "旅程規劃中....", Toast.LENGTH_SHORT).show();
                            // hasYellowLine reflects the last route list passed to
                            // buildMapPicture.
                            if (hasYellowLine) {
                                SweetAlertDialog fdlg2 = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                                fdlg2.setTitleText("提醒");
                                fdlg2.setContentText("環狀線調整區間營運，詳見新北捷運官網");
                                fdlg2.setConfirmText("確認");
                                fdlg2.setCancelable(false);
                                String finalStart_Station = start_Station[0];
                                String finalEnd_Station = end_Station[0];
                                // Planning waits for the confirm button, and setCancelable(false)
                                // stops the back key from closing the dialog.
                                fdlg2.setConfirmClickListener(w -> confirmTripPlan(finalStart_Station, finalEnd_Station, w));
                                fdlg2.show();
                            }else{
                                openTripPlan(start_Station[0],
                                        end_Station[0]);
                            }
                        } else {
                            if (hasYellowLine) {
                                SweetAlertDialog fdlg1 = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                                fdlg1.setTitleText("提醒");
                                fdlg1.setContentText("環狀線調整區間營運，詳見新北捷運官網");
                                fdlg1.setConfirmText("確認");
                                fdlg1.setCancelable(false);
                                String finalStart_Station1 = start_Station[0];
                                String finalEnd_Station1 = end_Station[0];
                                // The arrays themselves go to confirmLocalPlan, which trims their
                                // elements in place before planning.
                                fdlg1.setConfirmClickListener(w -> confirmLocalPlan(start_Station, end_Station, w));
                                fdlg1.show();
                            }else{

                           // use  Local DB
                            start_Station[0] = start_Station[0].substring(0,
                                    start_Station[0].indexOf(" "));

                            // A text such as "ab12/cd34 Name" is cut at the space to "ab12/cd34",
                            // which has 9 characters, and then at the slash to "ab12". A code
                            // longer than four characters with no slash makes substring throw.
                            if (start_Station[0].length() > 4) {
                                start_Station[0] = start_Station[0].substring(0,
                                        start_Station[0].indexOf("/"));
                            }
                            end_Station[0] = end_Station[0].substring(0,
                                    end_Station[0].indexOf(" "));

                            if (end_Station[0].length() > 4) {
                                end_Station[0] = end_Station[0].substring(0,
                                        end_Station[0].indexOf("/"));
                            }
                            // lookupStationNameV3 returns the first field of the
                            // station_id_lineIdv3 entry whose remaining text equals the code, or
                            // null when no entry matches.
                            start_Station[0]=lookupStationNameV3(start_Station[0]);
                            end_Station[0]=lookupStationNameV3(end_Station[0]);

                            Toast.makeText(getContext(),
                                    "使用本地資料規劃中....", Toast.LENGTH_SHORT).show();
                            Bundle bd = new Bundle();
                            bd.putString("toStationName", end_Station[0]);
                            bd.putString("fromStationName", start_Station[0]);

                            Navigator.startActivityWithBundle(getActivity(), TripPlanning.class, bd);
                           }

                        }
                    }
                }
            }else{
                // Reached when either field is empty.
                Toast
                        .makeText(
                                getContext(),
                                "請填 起點 或 訖點....",
                                Toast.LENGTH_SHORT)
                        .show();
            }

        }
    }

    /**
     * Clears both fields and redraws the bare map. With both texts empty, updateRoute keeps both
     * ids at "0" and hides the panel without reading its argument, so activeField may still be
     * null here.
     */
    private void onResetClick(View view) {
        startView.setText("");
        endView.setText("");
        planButton
                .setBackgroundResource(R.drawable.ic_trip_planning_not_selected);// 規畫路線

        resetButton
                .setBackgroundResource(R.drawable.ic_trip_planning_reset_not_selected);// 重設起訖點
        try {
            updateRoute(activeField);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Swaps the two texts, so updateRoute recomputes the route in the new direction.
     */
    private void onSwapClick(View view) {
        String startText = startView.getText().toString();
        String endText = endView.getText().toString();
        startView.setText(endText);
        endView.setText(startText);
        try {
            updateRoute(activeField);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Opens the search dialog for the start field and updates the two button backgrounds. Every
     * branch except the both-empty one gives the plan button its selected image. Returning false
     * lets the field's own touch handling run as well.
     */
    private boolean onStartTouch(View view, MotionEvent motionEvent) {
        activeField = "start_et";
        showStationSearch(activeField);
        if (startView.getText().length() == 0
                && endView.getText().length() == 0) { // 都無值
            planButton
                    .setBackgroundResource(R.drawable.ic_trip_planning_not_selected);// 規畫路線

            resetButton
                    .setBackgroundResource(R.drawable.ic_trip_planning_reset_selected);// 重設起訖點
        } else {
            if (startView.getText().length() == 0) {// 起點無值
                planButton
                        .setBackgroundResource(R.drawable.ic_trip_planning_selected);// 規畫路線

                resetButton
                        .setBackgroundResource(R.drawable.ic_trip_planning_reset_selected);// 重設起訖點
            } else if (startView.getText().length() > 0) {// 起點有值
                planButton
                        .setBackgroundResource(R.drawable.ic_trip_planning_selected);// 規畫路線

                resetButton
                        .setBackgroundResource(R.drawable.ic_trip_planning_reset_selected);// 重設起訖點
            }
        }
        return false;
    }
    /**
     * Same as onStartTouch but for the end field; here both inner branches set identical
     * backgrounds.
     */
    private boolean onEndTouch(View view, MotionEvent motionEvent) {
        activeField = "end_et";
        showStationSearch(activeField);
        if (startView.getText().length() == 0
                && endView.getText().length() == 0) { // 都無值
            planButton
                    .setBackgroundResource(R.drawable.ic_trip_planning_not_selected);// 規畫路線

            resetButton
                    .setBackgroundResource(R.drawable.ic_trip_planning_reset_selected);// 重設起訖點
        } else {
            if (startView.getText().length() == 0) {// 起點無值
                planButton
                        .setBackgroundResource(R.drawable.ic_trip_planning_selected);// 規畫路線

                resetButton
                        .setBackgroundResource(R.drawable.ic_trip_planning_reset_selected);// 重設起訖點
            } else {
                planButton
                        .setBackgroundResource(R.drawable.ic_trip_planning_selected);// 規畫路線

                resetButton
                        .setBackgroundResource(R.drawable.ic_trip_planning_reset_selected);// 重設起訖點
            }
        }
        return false;
    }
    /**
     * Draws markers only when calls are at least frameInterval (100 ms) after the last drawn one.
     * With calls at 0, 60 and 170 ms: 0 draws (the first call counts as 100), 60 is skipped, and
     * 170 draws because 170 ms passed since 0.
     */
    private void onDrawOverlay(Canvas canvas, Matrix matrix) {
        long currentTime = System.currentTimeMillis();
        long elapsedTime;
        if (lastDrawTime == 0) {
            elapsedTime = frameInterval;
        } else {
            elapsedTime = currentTime - lastDrawTime;
        }
        if (elapsedTime < frameInterval) {
            return;
        }
        lastDrawTime = currentTime;
        // Icons are drawn only while a start station is set; drawRouteMarkers then checks for the
        // end station itself.
        if (startStation != null) {
            drawRouteMarkers(canvas);
        }
    }

    /**
     * Draws one station icon at that station's map point, converted to screen coordinates. The
     * drawable is rasterised at a third of its intrinsic size, then scaled by the map scale and
     * markerScale. The icon is placed with the point at its horizontal centre and 60% of the way
     * down its height. step is passed to MetroUi to pick the drawable.
     */
    private void drawStationIcon(Canvas canvas,Station station,int step){

        Paint paint = new Paint();

        Drawable drawable = ContextCompat.getDrawable(getActivity(), MetroUi.Companion.getStationCircleIcon(step));
        Bitmap icon = Bitmap.createBitmap(drawable.getIntrinsicWidth() / 3, drawable.getIntrinsicHeight() / 3, Bitmap.Config.ARGB_8888);
        Canvas iconCanvas = new Canvas(icon);
        drawable.setBounds(0, 0, iconCanvas.getWidth(), iconCanvas.getHeight());
        drawable.draw(iconCanvas);

        // An id missing from stationPoints leaves p null, and the coordinate lines below then
        // throw NullPointerException.
        Point p = stationPoints.get(station.stationId);
        // The inverse of the conversion in handleMapGesture. For a 2000-px-wide image shown 1000
        // px wide, scale is 0.5 and centerX is 500; with image x at 0, map x 1200 lands at 1200 *
        // 0.5 - 500 = 100 on screen.
        float scale = (float) mapView.getScaledWidth() / mapView.getImageWidth();

        float centerX = mapView.getImageWidth() * scale / 2;
        float centerY = mapView.getImageHeight() * scale / 2;
        float fixX = mapView.getImageX();
        float fixY = mapView.getImageY();
        float x = p.x * scale - (centerX - fixX);
        float y = p.y * scale - (centerY - fixY);
        if (icon != null) {
            Bitmap renderIcon = Bitmap.createScaledBitmap(icon,
                    (int) (icon.getWidth() * scale * markerScale),
                    (int) (icon.getHeight() * scale * markerScale), false);
            canvas.drawBitmap(
                    renderIcon,
                    x - (int) (renderIcon.getWidth() * 0.5),
                    y - (int) (renderIcon.getHeight() * 0.6),
                    paint);
        }
    }

    /**
     * Draws the start icon and, when both stations are set, the end icon. Each step advances after
     * drawing, so the next frame asks MetroUi for the following step.
     */
    public void drawRouteMarkers(Canvas canvas) {
        if(startStation!=null){
            drawStationIcon(canvas,startStation,routeStep);
            routeStep++;
        }

        if(endStation!=null&&startStation!=null){
            drawStationIcon(canvas,endStation,lineStep);
            lineStep++;
        }

    }

    /**
     * Takes map-image coordinates. A tap inside any station rectangle wins, and HashMap iteration
     * order decides between overlapping rectangles. Otherwise the closest station point inside the
     * limit below is chosen by squared distance: a tap at (160,150) against a point at (100,100)
     * gives 3600 + 2500 = 6100, under 7225, so it matches. Returns null when neither test finds a
     * station.
     */
    public Station findStationAt(float x, float y) {
        Iterator it = areaStations.keySet().iterator();
        while (it.hasNext()) {
            PolygonHitTester polygon = (PolygonHitTester) it.next();
            if (polygon.isInsidePolygon((int) (x), (int) (y))) {
                return areaStations.get(polygon);
            }
        }
        float minDistance = Float.MAX_VALUE;
        Station findStationId = null;
        it = pointStations.keySet().iterator();
        while (it.hasNext()) {
            Point pt = (Point) it.next();
            float distance = (float) (Math.pow(pt.x - x, 2.0) + (float) Math
                    .pow(pt.y - y, 2.0));
            if (distance <= 7225 && distance < minDistance) {// within 85 px
                minDistance = distance;
                findStationId = pointStations.get(pt);
            }
        }
        return findStationId;
    }

    /**
     * Builds the first map picture, wraps it in a new MapImageView with overlay drawing and touch
     * handling, and adds it to the layout at starting scale 0.7. It also creates the image folder
     * on external storage when missing; mkdir creates only the last folder of the path.
     */
    public void initMap(View view) {
        String sdcardURL = Environment.getExternalStorageDirectory().toString()+
                getString(R.string.imagelocation);
        File directory = new File(sdcardURL);
        if (!directory.exists()) {
            directory.mkdir();
        }
        picture = buildMapPicture(baseBitmap,"", "", null);
        mapView = new MapImageView(getActivity());
        mapView.setOnDrawListener((canvas, matrix) -> onDrawOverlay(canvas, matrix));
        bindTouchListener();
        mapView.setImageBitmap(AppUtils2.pictureToBitmap(picture));
        mapView.setStartingScale(0.7F);
        mapView.setMaxScale(maxScale);
        mapView.invalidate();
        rootLayout =  view
                .findViewById(R.id.rlayout);
        rootLayout.addView(mapView);
        // Each message from ScanThread invalidates the map, and the redraw reaches onDrawOverlay
        // through the draw listener.
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mapView.invalidate();
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Records a Picture the size of the base bitmap: first the bitmap, then route dots for
     * STIDList, then a start tag at StId and an end tag at EndId. An EndId of "0" draws only the
     * start tag, a StId of "0" draws only the end tag, and any other pair draws both.
     */
    private Picture buildMapPicture(Bitmap baseBitmap, String StId, String EndId,
                                               @Nullable ArrayList<String> STIDList) {
        Picture picture = new Picture();
        final Context context = getActivity().getApplicationContext();
        // The count helper gets the start station, or the last tapped station once the start has
        // been cleared.
        if(startStation!=null)
        AppUtils2.getStationCounts(this.startStation, context, mode);
        else if(pendingStation!=null)
        AppUtils2.getStationCounts(this.pendingStation, context, mode);

        if (baseBitmap == null) {
            baseBitmap = ((MyFavoriteState)getActivity().getApplicationContext()).loadRouteMap();
        }
        int visibleWidth = baseBitmap.getWidth();

        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.pricecircle);
        Bitmap bigStation = BitmapFactory.decodeResource(getResources(),
                R.drawable.big_piont);
        Bitmap smallStation = BitmapFactory.decodeResource(getResources(),
                R.drawable.small_piont);
        // These two locals are bitmaps that hide the Station fields of the same names; the fields
        // are reached above through this.
        Bitmap startStation = BitmapFactory.decodeResource(getResources(),
                R.drawable.satrt_tag);
        Bitmap endStation = BitmapFactory.decodeResource(getResources(),
                R.drawable.final_stop_station1);

        int visibleHeight = baseBitmap.getHeight();
        mapCanvas = picture.beginRecording(visibleWidth, visibleHeight);

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(textSize / (float) 1.5);
        Matrix savematrix = new Matrix();

        mapCanvas.drawBitmap(baseBitmap, savematrix, textPaint);


        // 起訖站 paint point
        String[] textArray = getResources().getStringArray(R.array.station_id_lineId);
        HashMap<String, String> station_lineId_Map = new HashMap<String, String>();
        // STIDList holds line codes; each one is turned back into a station id before its point is
        // looked up.
        if (STIDList != null && STIDList.size()>0) {
            ArrayList<String> stidLst = new ArrayList<String>();
            for(int x=0; STIDList.size()>x;x++){
                stidLst.add ( x,  getStationId(STIDList.get(x)));
            }
            Log.e("TabLayoutTripPlanMapFragment", "+++ STIDList "+stidLst);
            // The flag is cleared and recomputed only here, so a redraw without a route list keeps
            // the previous value.
            hasYellowLine=false;
            for(String t:stidLst){
                if(yellowLineList.contains(t)){
                    hasYellowLine=true;
                    break;
                }
            }
            Log.e("TabLayoutTripPlanMapFragment", "+++ hasCommonValueYelloLineis "+hasYellowLine);

            // The first and last stops get a 160-px dot centred on the point, and the stops
            // between get a 70-px dot. An id missing from stationPoints makes pt null and the draw
            // throws.
            for (int i = 0; i < stidLst.size(); i++) {
                Point pt = stationPoints.get(stidLst.get(i));
                if(i==0)
                    mapCanvas.drawBitmap(Bitmap.createScaledBitmap(bigStation, 160,
                                    160, false),
                            pt.x - Math.round(80.0f),
                            pt.y - Math.round(80.0f), textPaint);
                else if(i==STIDList.size()-1)
                    mapCanvas.drawBitmap(Bitmap.createScaledBitmap(bigStation, 160,
                                    160, false),
                            pt.x - Math.round(80.0f),
                            pt.y - Math.round(80.0f), textPaint);
                else
                    mapCanvas.drawBitmap(
                            Bitmap.createScaledBitmap(smallStation, 70,
                                    70, false),
                            pt.x - Math.round(35.0f),
                            pt.y - Math.round(35.0f), textPaint);
            }
        }

        // station_id_lineId entries have the form "id,code". A tag is 80 by 100 and drawn at x -
        // 40, y - 150, so it is centred horizontally and its bottom edge sits 50 px above the
        // point.
        for (int i = 0; i < textArray.length; i++) {
            String lineid = textArray[i].substring( textArray[i].indexOf( "," ) + 1 );
            String stationId = textArray[i].substring( 0, textArray[i].indexOf( "," ) );
            Point pt = stationPoints.get( stationId );
            if(EndId.equals("0")){
                if (stationId.equals(StId)) {
                    mapCanvas.drawBitmap( Bitmap.createScaledBitmap( startStation, 80, 100, false ),
                            pt.x - Math.round( (float) 50.0 ) + 10, pt.y - Math.round( (float) 50.0 ) - 100, textPaint );
                }
            } else if(StId.equals("0")){

                if (stationId.equals(EndId)) {
                    mapCanvas.drawBitmap( Bitmap.createScaledBitmap( endStation, 80, 100, false ), pt.x - Math.round( 50.0f ) + 10,
                            pt.y - Math.round( 50.0f ) - 100, textPaint );
                }
            } else{
                if (stationId.equals(StId)) {
                    mapCanvas.drawBitmap( Bitmap.createScaledBitmap( startStation, 80, 100, false ),
                            pt.x - Math.round( (float) 50.0 ) + 10, pt.y - Math.round( (float) 50.0 ) - 100, textPaint );
                }
                if (stationId.equals(EndId)) {
                    mapCanvas.drawBitmap( Bitmap.createScaledBitmap( endStation, 80, 100, false ), pt.x - Math.round( 50.0f ) + 10,
                            pt.y - Math.round( 50.0f ) - 100, textPaint );
                }
            }
        }
        return picture;
    }

    private void bindTouchListener() {
        this.mapView.setOnTouchListener((v, event) -> onMapTouch(v, event));
    }

    /**
     * Records the scale, runs tap handling, and stops the ViewPager from taking the gesture, so
     * dragging the map does not switch tabs. Returning false leaves the event to MapImageView's
     * own touch handling.
     */
    private boolean onMapTouch(View v, MotionEvent event) {

        currentScale = this.mapView.getScale();
        handleMapGesture(event);

        Main_2021Activity.viewPager.requestDisallowInterceptTouchEvent(true);
        Main_2021Activity.viewPager.setUserInputEnabled(false);


        return false;
    }
    /**
     * Sets both line icons for selectedId; handleMapGesture calls it through runOnUiThread.
     */
    private void loadStationIcons(){
        AppUtils2.setStationIcons(selectedId,icon1,icon2,getContext());
    }
    /**
     * Closes the walk-over prompt without any other action.
     */
    private static void dismissDialog(DialogInterface w, int v){
        w.dismiss();
    }

    private static void dismissAlert(DialogInterface w, int v){
        w.dismiss();
    }
    private void refreshStationIcons(){
        AppUtils2.setStationIcons(selectedId,icon1,icon2,getContext());
    }

    /**
     * Counts a down/up pair as a tap when the finger moved less than the limit below and only one
     * pointer is down. The tap is converted to map-image coordinates, and the station found there
     * decides what happens next.
     */
    private void handleMapGesture(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = Math.round(event.getX());
                downY = Math.round(event.getY());
                // Touching the map hides the station panel; it comes back only after a tap selects
                // a station.
                stationWidget.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_MOVE:
                stationWidget.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();

                // Squared movement in pixels, where anything above 300 counts as a drag. A move of
                // 10 px on each axis gives 200 and is still a tap; 13 px on each axis gives 338
                // and is not.
                long dis = Math.round((upX - downX) * (upX - downX)
                        + (upY - downY) * (upY - downY));
                long timeDelta = System.currentTimeMillis() - downTime;
                // Releases during multi-touch, such as a pinch, are not treated as taps.
                if (event.getPointerCount() > 1) {
                    return;
                }

                if (dis > 300) {
                    return;
                }


                int curX = (int) event.getX();
                int curY = (int) event.getY();
                if (mapView == null) {
                    return;
                }
                // Same scale and centre offsets as drawStationIcon, inverted. A tap at screen x
                // 100 with scale 0.5, centerX 500 and image x 0 gives (500 - 0 + 100) / 0.5 =
                // 1200.
                float scale = (float) mapView.getScaledWidth()
                        / mapView.getImageWidth();
                float centerX = mapView.getImageWidth() * scale / 2;
                float centerY = mapView.getImageHeight() * scale / 2;
                float fixX = mapView.getImageX();
                float fixY = mapView.getImageY();
                // screen position to map image position
                curX = Math.round((centerX - fixX + curX) / scale);
                curY = Math.round((centerY - fixY + curY) / scale);
                Station clickStation = findStationAt(curX, curY);
                if (clickStation == null) {
                    return;
                }
                // A few special station ids open a web page instead of taking part in route
                // selection.
                switch (clickStation.stationId){
                    case "996":
                    case "997":
                        Navigator.openUrl(getActivity(), "https://applinks.example/app-2/");
                        break;
                    case "999":
                        Navigator.openUrl(getActivity(), "https://cableway.example");
                        break;
                    case "800":
                        Navigator.openUrl(getActivity(), "https://applinks.example/app-1/");
                        break;
                    case "998":
                        Navigator.openUrl(getActivity(), "https://applinks.example/app-3/");
                        break;
                    default:
                        // routeStep restarts at 1, so the start icon animation begins again from
                        // its first step.
                        routeStep=1;
                        if(mode==8){
                            startStation=clickStation;

                            openExitPage();
                           }else
                        if(mode<7){
                            startStation=clickStation;
                        }else if(!clickStation.stationId.equals("999")){
                            // showStationWidget, called at the end of this branch, sets
                            // startStation back to null, so the next tap comes here again. The
                            // equal-station and end-station branches below run when startStation
                            // was set another way, such as by the StartStation extra or by
                            // onClick's negative button.
                            if(startStation==null){
                                startStation = clickStation;
                                   boolean isFavor = false;
                                ArrayList<StationItem> stationItems = AppUtils2.getStationItems(getActivity());
                                pendingStation = clickStation;
                                selectedId = startStation.stationId;
                                selectedName = startStation.stationName;
                                getActivity().runOnUiThread(()->loadStationIcons());
                                // selectedName becomes the v2 code text, a space, then the station
                                // name; openStationPage later cuts it at the first space.
                                selectedName = lookupStationNameV2(selectedId)
                                        + " " + selectedName;

                                // Sets isFavor when the station is in the saved station items; the
                                // selectedId assignment repeats the value set above.
                                for(int i=0;i<stationItems.size();i++){
                                    if(stationItems.get(i).getStationId().equals(startStation.stationId)){
                                        isFavor=true;
                                        selectedId = startStation.stationId;
                                    }
                                }
                                // Every 站 character is removed and a single one is appended, so
                                // the label ends in exactly one.
                                stationNameView.setText(startStation.stationName.replace("站"," ").trim()+"站");
                                if(isFavor){
                                    favorButton.setImageResource(R.drawable.ib_favor_station_without_text_selected);

                                }else{
                                    favorButton.setImageResource(R.drawable.ib_favor_station_without_text_not_selected);
                                }
                                showStationWidget();

                                // The tapped station fills the start field when that field is
                                // empty and the end field otherwise. activeField follows, so a
                                // later updateRoute reports the station on that side.
                                if(startView.getText().length() == 0
                                        && endView.getText().length() == 0) { // 都無值
                                    planRouteToStart();
                                    activeField = "start_et";
                                    planButton
                                            .setBackgroundResource(R.drawable.ic_trip_planning_not_selected);// 規畫路線

                                    resetButton
                                            .setBackgroundResource(R.drawable.ic_trip_planning_reset_selected);// 重設起訖點

                                } else {
                                    if (startView.getText().length() == 0) {// 起點無值
                                        planRouteToStart();
                                        activeField = "start_et";
                                        planButton
                                                .setBackgroundResource(R.drawable.ic_trip_planning_selected);// 規畫路線

                                        resetButton
                                                .setBackgroundResource(R.drawable.ic_trip_planning_reset_selected);// 重設起訖點

                                    } else {
                                        planRouteToEnd();
                                        activeField = "end_et";
                                        planButton
                                                .setBackgroundResource(R.drawable.ic_trip_planning_selected);// 規畫路線

                                        resetButton
                                                .setBackgroundResource(R.drawable.ic_trip_planning_reset_selected);// 重設起訖點

                                    }
                                }
                            }else
                            if(startStation.stationId.equals(clickStation.stationId)){
                                // Tapping the start station again clears it and asks the user to
                                // choose stations.
                                startStation=null;
                                Toast.makeText(getActivity(), "請選擇起訖站", Toast.LENGTH_LONG).show();
                            }else{
                                endStation=clickStation;
                                // These two id pairs, in either direction, are walk-over
                                // transfers. Instead of planning, a prompt gives the walking time:
                                // 9 minutes for the pair with 083 and 210, 11 for the pair with
                                // 082 and 209. Both stations are then cleared.
                                if((endStation.stationId.equals("210") && startStation.stationId.equals("083"))||endStation.stationId.equals("209") && startStation.stationId.equals("082")){
                                    String time="9";
                                    if(!startStation.stationId.equals("083")){
                                         time="11";
                                    }
                                    IosDialog.Builder builder1 = new IosDialog.Builder(getActivity());
                                    builder1.setTitle("提示")
                                            .setMessage("請步行至環狀線"+endStation.stationName+"站，約"+time+"分鐘")
                                            .setPositiveButton("確定", (w, v) -> dismissDialog(w,v));
                                    builder1.create().show();
                                    startStation=null;
                                    endStation=null;
                                }else if(endStation.stationId.equals("083") && startStation.stationId.equals("210")||endStation.stationId.equals("082") && startStation.stationId.equals("209")){
                                    String time="9";
                                    if(!startStation.stationId.equals("210")){
                                        time="11";
                                    }
                                    IosDialog.Builder builder1 = new IosDialog.Builder(getActivity());
                                    builder1.setTitle("提示")
                                            .setMessage("請步行至板南線"+endStation.stationName+"站，約"+time+"分鐘")
                                            .setPositiveButton("確定", (w, v) -> dismissAlert(w,v));
                                    builder1.create().show();
                                    startStation=null;
                                    endStation=null;
                                }
                            }
                        }
                        // With mode 7 none of these branches run; the selection branch above has
                        // already redrawn through planRouteToStart or planRouteToEnd.
                        if(mode<5){
                            refreshMap(baseBitmap,"0","0",null);
                        }else if(mode==6){
                            openStationPage(0);
                        } else if(mode==5){
                            openTransferPage();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Opens the station page for selectedId. The name is cut from its first space onward, keeping
     * that space, so a "code name" value passes only the name part.
     */
    private void openStationPage(int ItemMenu){
        LogSender.sendLog(getActivity(), "MF3");
        if(selectedName.contains(" ")){
            selectedName=selectedName.substring(selectedName.indexOf(" "), selectedName.length());
        }
        Bundle bundle = new Bundle();
        bundle.putString("StationName", selectedName);
        bundle.putString("Stationid", selectedId);
        bundle.putString("type", "st");
        bundle.putInt("ItemMenu", ItemMenu);
        Navigator.startActivityWithBundle(getActivity(), st_all_frame.class, bundle);
    }
    /**
     * Opens the transfer page for startStation, which must be non-null at this point.
     */
    private void openTransferPage(){
        LogSender.sendLog(getActivity(), "32");
        Bundle bundle = new Bundle();
        bundle.putString("StationName", startStation.stationName);
        bundle.putString("Stationid", startStation.stationId);
        bundle.putString("type", "trans");
        Navigator.startActivityWithBundle(getActivity(), st_frame.class, bundle);
    }

    /**
     * Opens the exit page for startStation; in mode 8, handleMapGesture calls it right after
     * setting startStation.
     */
    private void openExitPage(){
        LogSender.sendLog(getActivity(), "MP6");
        Bundle bundle = new Bundle();
        bundle.putString("StationName", startStation.stationName);
        bundle.putString("Stationid", startStation.stationId);
        bundle.putString("type", "st");

        Navigator.startActivityWithBundle(getActivity(), ExitView.class, bundle);
    }

    /**
     * The StartStation and EndStation extras receive the full field texts from onTripPlanClick and
     * confirmTripPlan.
     */
    private void openTripPlan(String startId,String endId){
        LogSender.sendLog(getActivity(), "31");
        Bundle bundle = new Bundle();
        bundle.putString("StartStation", startId);
        bundle.putString("EndStation", endId);
        bundle.putString("type", "st");
        Navigator.startActivityWithBundle(getActivity(), TripPlanActivity.class, bundle);
    }

    /**
     * Toggles selectedId in the favourites held by the application object and updates the button
     * image and the toast to match. selectedId must already be set by a tap or by updateRoute.
     */
    private void onFavorClick(View view) {
        if (favoriteState.isFavorite(selectedId)) {
            favoriteState.removeFavorite(selectedId);
            favorButton.setImageResource(R.drawable.ib_favor_station_without_text_not_selected);
            Toast toast = Toast.makeText(getContext(),
                    "移除我的最愛", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            favoriteState.addFavorite(selectedId);
            favorButton.setImageResource(R.drawable.ib_favor_station_without_text_selected);

            Toast toast = Toast.makeText(getContext(),
                    "新增我的最愛", Toast.LENGTH_SHORT);
            toast.show();
        }

    }
    /**
     * Confirm handler for the online warning: it starts planning first, then dismisses the dialog.
     */
    private void confirmTripPlan(String sts,String sets,SweetAlertDialog fdlg1) {
        openTripPlan(sts, sets);
        fdlg1.dismiss();
        return;
    }
    /**
     * Confirm handler for the offline warning. It repeats the local-planning steps of
     * onTripPlanClick on the captured arrays, overwriting their elements.
     */
    private void confirmLocalPlan(String[] sts,String[] sets,SweetAlertDialog fdlg1) {
        sts[0] = sts[0].substring(0,
                sts[0].indexOf(" "));

        if (sts[0].length() > 4) {
            sts[0] = sts[0].substring(0,
                    sts[0].indexOf("/"));
        }
        sets[0] = sets[0].substring(0,
                sets[0].indexOf(" "));

        if (sets[0].length() > 4) {
            sets[0] = sets[0].substring(0,
                    sets[0].indexOf("/"));
        }
        String fromName = lookupStationNameV3(sts[0]);
        String toName = lookupStationNameV3(sets[0]);

        Toast.makeText(getContext(),
                "使用本地資料規劃中....", Toast.LENGTH_SHORT).show();
        Bundle bd = new Bundle();
        bd.putString("toStationName", toName);
        bd.putString("fromStationName", fromName);

        Navigator.startActivityWithBundle(getActivity(), TripPlanning.class, bd);
        fdlg1.dismiss();
        return;
    }

    /**
     * The info text and the info button both open the station page and hide the panel.
     */
    private void onInfoTextClick(View view) {
        LogSender.sendLog(getActivity(), "MF3");
        openStationPage(0);
        stationWidget.setVisibility(View.GONE);
    }

    /**
     * Same action as onInfoTextClick.
     */
    private void onInfoStationClick(View view) {
        LogSender.sendLog(getActivity(), "MF3");
        openStationPage(0);
        stationWidget.setVisibility(View.GONE);
    }

    /**
     * Shows the station panel and sets the reset button image. It also sets startStation to null,
     * which is what lets the next map tap start a new selection in handleMapGesture.
     */
    private void showStationWidget() {
        stationWidget.setVisibility(View.VISIBLE);
        startStation = null;
        String test = String.valueOf(currentScale * 100);
        int index = test.indexOf(".");
        favorButton.isClickable();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        resetButton
                .setBackgroundResource(R.drawable.ic_trip_planning_reset_selected);// 重設起訖點
    }

    /**
     * Parses both fields into ids, using "0" for an empty field, and redraws. With either id "0"
     * it draws only the tags; with equal ids it shows a toast and does not redraw; otherwise it
     * finds the route lines and draws the whole route. selectedId and selectedName follow
     * fieldName when both ids are set, and otherwise the station parsed last. It then refreshes
     * the icons, the name and the favourite image, and shows or hides the panel.
     */
    private void updateRoute(@Nullable String fieldName) throws JSONException, IOException {
        String startText = startView.getText().toString();
        String endText = endView.getText().toString();
        String StId = "0", EndId = "0";
        Boolean isFavor = false;

        // Same parsing rule as onTripPlanClick: the text must contain a space, and a code over
        // four characters must contain a slash.
        if (startText.length() > 0) {
            startText = startText.substring(0,
                    startText.indexOf(" "));

            if (startText.length() > 4) {
                startText = startText.substring(0,
                        startText.indexOf("/"));
            }
            StId = getStationId(startText);
            selectedName = getStationCode(getLineOfStation(StId));
            selectedId = StId;
        }
        if (endText.length() > 0) {
            endText = endText.substring(0,
                    endText.indexOf(" "));

            if (endText.length() > 4) {
                endText = endText.substring(0,
                        endText.indexOf("/"));
            }
            EndId = getStationId(endText);
            selectedName = getStationCode(getLineOfStation(EndId));
            selectedId = EndId;
        }
        if (StId.equals("0") || EndId.equals("0")) {
            refreshMap(baseBitmap, StId, EndId, null);
        } else {
            if(StId.equals(EndId)){
                Toast.makeText(getContext(), "請重選 起點 或 訖點",
                        Toast.LENGTH_SHORT).show();
            }else{
                ArrayList<String> stidLst = findRouteLines(StId, EndId);
                // fieldName is read only here, so it may be null whenever either field is empty.
                if (fieldName.contains("start")) {
                    selectedName = getStationCode(getLineOfStation(StId));
                    selectedId = StId;
                }else{
                    selectedName = getStationCode(getLineOfStation(EndId));
                    selectedId = EndId;
                }

                refreshMap(baseBitmap, StId, EndId, stidLst);
            }
        }
        getActivity().runOnUiThread(()->refreshStationIcons());

        stationNameView.setText(selectedName);
        // The favourite image follows the stored station items, not favoriteState.
        ArrayList<StationItem> stationItems = AppUtils2.getStationItems(getActivity());
        for(int i=0;i<stationItems.size();i++){
            if(stationItems.get(i).getStationId().equals(selectedId)){
                isFavor=true;
            }
        }
        if(isFavor){
            favorButton.setImageResource(R.drawable.ib_favor_station_without_text_selected);

        }else{
            favorButton.setImageResource(R.drawable.ib_favor_station_without_text_not_selected);
        }
        // By now startText and endText hold the parsed codes; only whether they are empty is
        // checked.
        if (startText.length() == 0
                && endText.length() == 0) {
            stationWidget.setVisibility(View.GONE);
        } else {
            showStationWidget();
        }
    }
    /**
     * Used when a tap fills the end field. It parses the start field's id into startId and draws
     * the route from startId to the tapped selectedId. It then writes selectedName into the end
     * field and shows the search bar.
     */
    private void planRouteToEnd() {
        String startText = startView.getText()
                .toString()
                .replace("<font color=\"#03A9F4\">", "")
                .replace("</font>", "");

        String endText = endView.getText()
                .toString()
                .replace("<font color=\"#03A9F4\">", "")
                .replace("</font>", "");

        if (startText.length() > 0) {
            startText = startText.substring(0,
                    startText.indexOf(" "));

            if (startText.length() > 4) {
                startText = startText.substring(0,
                        startText.indexOf("/"));
            }

            startId = getStationId(startText);
        } else {
            startId = "0";
        }
        ArrayList<String> stidLst = new ArrayList<String>();

        if (startText.equals("請選擇起點")
                || endText.equals("請選擇訖點")) {
            Toast.makeText(getContext(),"請填 起點 或 訖點....", Toast.LENGTH_SHORT).show();

        } else {
            // Route lines are looked up only when the ids pass the checks below; otherwise the map
            // is redrawn with an empty list, which draws no dots.
            if (startId.length() > 0 &&
                    selectedId.length() > 0) {
                if (startId.equals(selectedId)) {
                    Toast.makeText(getContext(),"請重選 起點 或 訖點",
                            Toast.LENGTH_SHORT).show();
                } else if( startId.trim().equals("Y17 新埔民生")
                        && selectedId.trim().equals("BL08 新埔")){
                    Toast.makeText(getContext(),"請重選 起點 或 訖點",
                            Toast.LENGTH_SHORT).show();
                } else if(startId.trim().equals("BL08 新埔")
                        && selectedId.trim().equals("Y17 新埔民生")){
                    Toast.makeText(getContext(),"請重選 起點 或 訖點",
                            Toast.LENGTH_SHORT).show();
                } else if (!startId.equals("0") || !selectedId.equals("0")) {
                    try {
                        stidLst = findRouteLines(startId,
                                selectedId);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        // Runs on every path, including after a toast, so the tags always match the current
        // fields.
        refreshMap(baseBitmap, startId, selectedId, stidLst);

        endView.setText(selectedName);
        searchView.setVisibility(View.VISIBLE);
    }



    /**
     * Mirror of planRouteToEnd for a tap that fills the start field. It parses endId from the end
     * field, draws with selectedId as the start tag and endId as the end tag, and writes
     * selectedName into the start field.
     */
    private void planRouteToStart() {
        String startText = startView.getText()
                .toString()
                .replace("<font color=\"#03A9F4\">", "")
                .replace("</font>", "");
        String endText = endView.getText()
                .toString()
                .replace("<font color=\"#03A9F4\">", "")
                .replace("</font>", "");

        if (endText.length() > 0) {
            endText = endText.substring(0,
                    endText.indexOf(" "));

            if (endText.length() > 4) {
                endText = endText.substring(0,
                        endText.indexOf("/"));
            }

            endId = getStationId(endText);
        } else {
            endId = "0";
        }
        ArrayList<String> stidLst = new ArrayList<String>();

        if (startText.equals("請選擇起點")
                || endText.equals("請選擇訖點")) {
            Toast.makeText(getContext(),"請填 起點 或 訖點....", Toast.LENGTH_SHORT).show();

        } else {
            if (endId.length() > 0 || selectedId.length() > 0) {
                if (endId.equals(selectedId)) {
                    Toast.makeText(getContext(),"請重選 起點 或 訖點",
                            Toast.LENGTH_SHORT).show();
                } else if( endId.trim().equals("Y17 新埔民生")
                         && selectedId.trim().equals("BL08 新埔")){
                    Toast.makeText(getContext(),"請重選 起點 或 訖點",
                            Toast.LENGTH_SHORT).show();
                } else if( endId.trim().equals("BL08 新埔")
                        && selectedId.trim().equals("Y17 新埔民生")){
                    Toast.makeText(getContext(),"請重選 起點 或 訖點",
                            Toast.LENGTH_SHORT).show();
                } else if (!endId.equals("0") && !selectedId.equals("0")) {
                    try {
                        stidLst = findRouteLines(endId,
                                selectedId);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        refreshMap(baseBitmap, selectedId, endId, stidLst);

        startView.setText(selectedName);
        searchView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the first routeprice row by ascending TIME and turns its ROUTEPATH, station ids joined
     * by "-", into upper-case line codes in path order. A missing row leaves routeInfo null and
     * indexing it throws NullPointerException. An id missing from station_id_lineId makes
     * getLineOfStation return null, and toUpperCase then throws.
     */
    private ArrayList<String> findRouteLines(String StId,
                                             String EndId) throws IOException, JSONException {

        // queryRoutePrice reads the database through this field, so it has to be set before that
        // call.
        dbHelper = new DatabaseHelper(getContext());
        routeInfo = queryRoutePrice(Station.fromId(StId), Station.fromId(EndId), 0);
        String _str = routeInfo[8].toString();
        ArrayList<String> stidLst = new ArrayList<String>();
        String[] split_str = _str.split("-");
        for (int i = 0; split_str.length > i; i++) {
            stidLst.add(i, getLineOfStation(split_str[i]).toUpperCase(Locale.ROOT));
        }
        return stidLst;
    }



    /**
     * Rebuilds the picture and swaps it into the same MapImageView while keeping the current view.
     * Position and scale are read before the swap and restored after it. The touch listener is
     * bound again, and the view gets full-size layout params.
     */
    public void refreshMap(Bitmap baseBitmap, String StId, String EndId,
                                       ArrayList<String> STIDList) {
        float imageX = mapView.getImageX();
        float imageY = mapView.getImageY();
        float scale = mapView.getScale();
        picture = buildMapPicture(baseBitmap, StId, EndId, STIDList);
        rootLayout.removeView(mapView);
        mapView.setImageBitmap(AppUtils2.pictureToBitmap(picture));
        bindTouchListener();
        rootLayout.addView(mapView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mapView.setLayoutParams(params);
        mapView.setStartingScale(scale);
        mapView.setMaxScale(maxScale);
        mapView.setStartingPosition(imageX, imageY);
        mapView.invalidate();
    }


    /**
     * Returns the first row, by ascending TIME, for the entry/exit pair as strings in the query's
     * column order, or null when there is no row. The database is closed on every path. The id
     * rewrites below change stationId on the Station objects passed in, so a caller holding them
     * sees the twin id afterwards.
     */
    protected CharSequence[] queryRoutePrice(Station StId, Station EndId, int checkType) {
        dbHelper.openDatabase();
        SQLiteDatabase db = dbHelper.mainDb;
        // transfer stations share the price table entry of their twin station
        if (EndId.stationId.trim().equals("200")) {
            EndId.stationId = "036";
        }else if (EndId.stationId.trim().equals("204")) {
            EndId.stationId = "047";
        }else if (EndId.stationId.trim().equals("211")) {
            EndId.stationId = "123";
        }
        if (StId.stationId.trim().equals("200")) {
            StId.stationId = "036";
        }else if (StId.stationId.trim().equals("204")) {
            StId.stationId = "047";
        }else if (StId.stationId.trim().equals("211")) {
            StId.stationId = "123";
        }
        Cursor cursor = db.query("routeprice",
                new String[]{"FULLPRICE", "CARDPRICE", "DISCOUNT", "TIME",
                        "TIME", "LESSSTATION", "SHORTTIME", "ROUTEDESC",
                        "ROUTEPATH", "ROUTEPATH", "ROUTEstations",
                        "ROUTEdesc"}, "ENTRYSTATION=? and EXITSTATION=?",
                new String[]{StId.stationId, EndId.stationId}, null,
                null, "TIME ASC");

        if (cursor.moveToNext()) {
            // Indexes follow the column list above: 5 is LESSSTATION, 6 is SHORTTIME and 8 is
            // ROUTEPATH.
            CharSequence[] result = new CharSequence[cursor.getColumnCount()];
            if (cursor.getCount() != 0) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    result[i] = cursor.getString(i);
                }
            }
            if (result[6].toString().equals("Y") && checkType == 0) {
                cursor.close();
                db.close();
                return result;
            } else if (result[6].toString().equals("N") &&
                    result[5].toString().equals("Y") &&
                    checkType == 1) {
                cursor.close();
                db.close();

            } else {
                cursor.close();
                db.close();
            }
            return result;
        } else {
            cursor.close();
            db.close();
            return null;
        }
    }
    /**
     * When either field holds text on return, both fields are cleared, the placeholders restored
     * and the bare map redrawn. The scan thread is started in every case so the overlay keeps
     * animating.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(startView.getText().length() >0 ||endView.getText().length() > 0){
            planButton
                    .setBackgroundResource(R.drawable.ic_trip_planning_not_selected);// 規畫路線

            resetButton
                    .setBackgroundResource(R.drawable.ic_trip_planning_reset_not_selected);// 重設起訖點

            startView.setHint("請選擇起點");
            endView.setHint("請選擇訖點");
            startView.setText("");
            endView.setText("");
            try {
                updateRoute(activeField);
                mapView.setStartingScale(0.7F);
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }


        mapLayout.setVisibility(View.VISIBLE);
        startScanThread();
    }

    /**
     * Stops and joins the scan thread so no invalidate messages arrive while paused. onStop
     * repeats the call, which does nothing once the thread is gone.
     */
    @Override
    public void onPause(){
        super.onPause();
        stopScanThread();
    }

    @Override
    public void onStop(){
        super.onStop();
        stopScanThread();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the cache opened in onCreateView.
        resourceCache.close();
    }

    /**
     * The positive button opens TranInfoFrag with both station ids, clears the selection and
     * redraws the map without a route; both stations must be non-null for it. The negative button
     * makes the end station the new start, so the next tap picks a new end.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent p = new Intent();
                Bundle b = new Bundle();
                b.putString("toStationName",
                        endStation.stationId);
                b.putString("fromStationName",
                        startStation.stationId);
                p.setClass(getActivity(),
                        TranInfoFrag.class);
                p.putExtras(b);
                startStation=null;
                endStation=null;
                refreshMap(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.route_map, decodeOptions),"0","0",null);
                startActivity(p);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                startStation=endStation;
                endStation=null;
                break;
        }
    }

    /**
     * Starts a single ScanThread, or marks the existing one as running. synchronized keeps this
     * and stopScanThread from racing on scanThread.
     */
    public synchronized void startScanThread() {
        Log.e("@@@@@@@@@@@@@@@@@@@@", "DoScan.startthread");
        if (scanThread == null) {
            Log.d("runner is null", "runner is null");
            scanThread = new ScanThread();
            scanThread.running = true;
            scanThread.start();
        } else {
            Log.d("runner is not null", "runner is not null");
            scanThread.running = true;
        }
    }

    /**
     * Clears the running flag and waits for the thread to leave its loop, which can take one
     * 160-ms sleep. It then drops the reference, so the next start creates a fresh thread.
     */
    public synchronized void stopScanThread() {
        Log.e("@@@@@@@@@@@@@@@@@@@@", "DoScan.stopthread");
        if (scanThread != null) {
            tickCount = 0;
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
     * Location updates are received and ignored.
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {

    }

    /**
     * Sends one message to refreshHandler every 160 ms until running is cleared. running is
     * volatile, so a change made by another thread reaches the loop.
     */
    class ScanThread extends Thread {
        public volatile boolean running = true;
        @Override
        public void run() {
            Log.d("thread run", "thread run");
            while (running) {
                try {
                    Message msg = new Message();
                    msg.what = tickCount;
                    refreshHandler.sendMessage(msg);
                    Thread.sleep(160);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // tickCount wraps before it can overflow: at Integer.MAX_VALUE it is reset to 0
                // and then incremented to 1.
                if (tickCount == Integer.MAX_VALUE) {
                    tickCount = 0;
                }
                tickCount++;
            }
        }
    }

    /**
     * Maps a station id to its line code using station_id_lineId entries of the form "id,code",
     * and returns null for an unknown id. The map is rebuilt from resources on every call, and a
     * later entry with the same id replaces an earlier one.
     */
    public String getLineOfStation(String station) {

        String[] textArray = getResources().getStringArray(
                R.array.station_id_lineId);
        HashMap<String, String> station_lineId_Map = new HashMap<String, String>();
        String str_fullPath;
        String str_SplitCode;

        for (int i = 0; i < textArray.length; i++) {
            str_fullPath = textArray[i];
            str_SplitCode = str_fullPath.substring(str_fullPath.indexOf(",") + 1);
            String key = textArray[i].substring(0, textArray[i].indexOf(","));
            station_lineId_Map.put(key, str_SplitCode);
        }

        String lineId = station_lineId_Map.get(station);

        return lineId;

    }

    /**
     * Maps a code to the upper-cased first field of its stationnumber entry. Input longer than
     * four characters is cut to four, has "/" removed and is trimmed, so "ab1/cd2" becomes "ab1".
     * The input is lower-cased but the stored keys are not, so a stored second field must be lower
     * case to match. A code without an entry makes toUpperCase throw NullPointerException.
     */
    public String getStationCode(String stationCode) {

        String[] textArray = getResources().getStringArray(
                R.array.stationnumber);
        HashMap<String, String> station_lineId_Map = new HashMap<String, String>();

        if (stationCode.length() > 4) {
            stationCode = stationCode.substring(0, 4);
            stationCode = stationCode.replace("/", "").trim().toLowerCase();
        }
        for (int i = 0; i < textArray.length; i++) {
            String statinCD = textArray[i].substring(0, textArray[i].indexOf(","));
            String stationId = textArray[i].substring(textArray[i].indexOf(",") + 1);
            station_lineId_Map.put(stationId, statinCD);
        }

        String lineId = station_lineId_Map.get(stationCode.toLowerCase());

        return lineId.toUpperCase();

    }

    /**
     * Reverse of getLineOfStation: maps a code back to its id. When several entries share a code
     * the last one wins, and an unknown code gives null.
     */
    public String getStationId(String station) {

        String[] textArray = getResources().getStringArray(
                R.array.station_id_lineId);
        HashMap<String, String> station_lineId_Map = new HashMap<String, String>();

        for (int i = 0; i < textArray.length; i++) {
            String statinCD = textArray[i].substring(textArray[i].indexOf(",")+1);
            String stationId = textArray[i].substring(0, textArray[i].indexOf(","));
            station_lineId_Map.put(statinCD, stationId);
        }

        String lineId = station_lineId_Map.get(station);

        return lineId;

    }
    /**
     * Returns the trimmed text after "id," in the station_id_lineIdv2 entry whose first field
     * equals id, or null when none does; with duplicate ids the last match wins.
     */
    public String lookupStationNameV2(String id) {
        String[] textArray = getResources().getStringArray(
                R.array.station_id_lineIdv2);
        HashMap<String, String> station_lineId_Map = new HashMap<String, String>();
        for (int i = 0; i < textArray.length; i++) {
                  String key = textArray[i].substring(0, textArray[i].indexOf( "," ));
                if(id.equals(key)){
                    String value = textArray[i].replace(key+",","").trim();
                    station_lineId_Map.put(key, value);
                }
        }

        String lineId = station_lineId_Map.get(id);

        return lineId;
    }
    /**
     * Inverse lookup on station_id_lineIdv3: it finds the entry whose text after the first field
     * equals the input and returns that first field, or null. With duplicate texts the last match
     * wins.
     */
    public String lookupStationNameV3(String stationName) {
        String[] textArray = getResources().getStringArray(
                R.array.station_id_lineIdv3);
        HashMap<String, String> station_lineId_Map = new HashMap<String, String>();
        for (int i = 0; i < textArray.length; i++) {
            String key = textArray[i].substring(0, textArray[i].indexOf( "," ));
            String value = textArray[i].replace(key+",","").trim();
            if(stationName.equals(value)){
                station_lineId_Map.put(value, key);
            }
        }

        String lineId = station_lineId_Map.get(stationName);

        return lineId;
    }


}
