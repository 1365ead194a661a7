/*
 * Shows a zoomable station map; a row of buttons sets an integer mode that decides whether a
 * tapped station redraws the map with per-station numbers, opens a detail screen, or, as the
 * second of a pair, opens a route screen with both ids. Each redraw records the base bitmap plus
 * numbers into a Picture and swaps it into a MapImageView, keeping pan and zoom. Taps are
 * converted from screen to image pixels and matched against station tables loaded once from a
 * string array. While the activity is resumed, a background thread invalidates the view every 160
 * ms, so its draw callback animates circles over the selected stations.
 */
package tw.com.callanex.isf.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import tw.com.callanex.isf.ticket.OnDrawListener;
import tw.com.callanex.isf.ticket.Station;

import app.util.PolygonHitTester;
import app.util.MetroUi;
import app.util.LogSender;
import app.util.IosDialog;
import app.util.AppUtils2;
import app.util.Navigator;
import app.util.MapImageView;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.st_frame;

/**
 * Listens to its own map view for touches, to the view's draw pass for the animation overlay, and
 * to dialogs for the two-button choice handled in onClick.
 */
public class TicketPriceMapActivity extends Activity implements View.OnTouchListener, OnDrawListener, DialogInterface.OnClickListener {
    /**
     * Static, so loadStations builds the three station tables once per process and every instance
     * shares them; a null stationByPoint means they are not built yet.
     */
    private static HashMap<Point, Station> stationByPoint;
    /**
     * Keys are rectangular hit areas; findStationAt tries these before falling back to the nearest
     * point.
     */
    private static HashMap<PolygonHitTester, Station> stationByArea;
    /**
     * Maps a station id to its map point in image pixels; drawPicture, drawStationCircle and
     * drawMaskAnimation all look points up here and would throw on an id with no entry.
     */
    private static HashMap<String, Point> stationPoints;
    private Button cardButton;
    private Button discountButton;
    private float downX;
    private float downY;
    private Button fullButton;
    Bitmap mapBitmap;
    private Station maskStation;
    /**
     * Filled by drawPicture for the current start station and mode; drawPicture reads it only when
     * mode is below 5.
     */
    private HashMap<Station, Integer> stationCounts;
    private TextView infoText;
    BitmapFactory.Options decodeOptions;
    Picture picture;
    private Handler handler;
    private ScanThread scanThread;
    Canvas pictureCanvas;
    private Station startStation;
    private Station endStation;
    /**
     * Current view mode as the click handlers assign it: 0 full, 1 card, 2 discount, 4 time, 5
     * trans, 6 station, 7 price, 8 bicycle. Tap handling branches on below 5, below 7, and 7 or
     * more.
     */
    private int mode = 6;
    /**
     * Cleared when the activity hands off to another screen or a dialog choice; the end of
     * drawMaskAnimation sets it back and redraws the map.
     */
    private boolean mapIdle = true;
    int textSize = 28;
    float maxScale = 6.2f;
    private long touchDownTime = 0L;
    /**
     * Animation frame counters; startFrame is set back to 1 on every mode button and station tap,
     * so the selection circle replays from its first image.
     */
    private int maskFrame = 1;
    private int startFrame = 1;
    private int endFrame = 1;
    private long lastFrameTime = 0L;
    private boolean maskAnimating = false;
    /**
     * Incremented by ScanThread on each tick and zeroed by stopScan; it is sent as each message's
     * what value.
     */
    private int scanCount = 0;
    MapImageView mapView = null;
    private Button priceButton;
    private Button timeButton;
    private Button stationButton;
    private Button transButton;
    private Button bicycleButton;
    /**
     * Text colour for unselected buttons, gray at alpha 221 of 255; the selected button uses
     * whiteColor.
     */
    private final int grayColor = Color.argb(221, 80, 80, 80);
    private final int whiteColor = Color.argb(255, 255, 255, 255);

    /**
     * Bound to one dialog button in launchTcapApp: closes the dialog and opens the store page for
     * the missing package through an ACTION_VIEW intent.
     */
    private void downloadApp(DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=taipei.tcap.tcapAPP&hl=zh_TW")));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById. loadStations must run before
        // initMapView, because drawPicture and the touch and draw paths read the station tables.
        setContentView(R.layout.roadmapprice);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        loadStations();
        initMapView();
        // The StartStation extra is read only after initMapView has drawn the first picture, so
        // that picture carries no station numbers.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startStation = Station.byId(extras.getString("StartStation"));
        }
        // Shared decode options for every circle and mask frame: no density scaling, and 16-bit
        // RGB_565 pixels requested.
        BitmapFactory.Options options = new BitmapFactory.Options();
        decodeOptions = options;
        options.inSampleSize = 1;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        infoText = (TextView) findViewById(R.id.tv1);
        infoText.setTextColor(Color.argb(255, 255, 189, 36));
        ImageView imageButton1 = (ImageView) findViewById(R.id.imageButton1);
        ImageView imageButton2 = (ImageView) findViewById(R.id.imageButton2);
        MetroUi.Companion.setupHeader(this, imageButton1, imageButton2, "請點選起站", infoText, null, null, null, false);
        bicycleButton = (Button) findViewById(R.id.bicycle);
        bicycleButton.setOnClickListener(view -> onBicycleClick(view));
        priceButton = (Button) findViewById(R.id.price);
        priceButton.setOnClickListener(view -> onPriceClick(view));
        fullButton = (Button) findViewById(R.id.full);
        fullButton.setOnClickListener(view -> onFullClick(view));
        cardButton = (Button) findViewById(R.id.card);
        cardButton.setOnClickListener(view -> onCardClick(view));
        discountButton = (Button) findViewById(R.id.discount);
        discountButton.setOnClickListener(view -> onDiscountClick(view));
        timeButton = (Button) findViewById(androidx.media.R.id.time);
        timeButton.setOnClickListener(view -> onTimeClick(view));
        stationButton = (Button) findViewById(R.id.station);
        stationButton.setOnClickListener(view -> onStationClick(view));
        transButton = (Button) findViewById(R.id.trans);
        transButton.setOnClickListener(view -> onTransClick(view));
        // selectButton resets all eight buttons first, so every button field must already be found
        // above.
        resetButtons();
        selectButton(stationButton);
        mode = 6;
        super.onCreate(savedInstanceState);
    }

    /**
     * Entering mode 8 clears the start station and redraws; pressing the button again while
     * already in mode 8 does nothing but reset startFrame.
     */
    private void onBicycleClick(View view) {
        startFrame = 1;
        if (mode != 8) {
            startStation = null;
            LogSender.sendLog(getApplicationContext(), "12");
            infoText.setText("除標示禁止車站外\n其餘車站開放例假日進出");
            selectButton(bicycleButton);
            mode = 8;
            refreshMap(mapBitmap);
        }
    }

    /**
     * Unlike the other buttons, this one reselects and redraws even when mode is already 7; only
     * the prompt update is skipped then. The start station is kept, so a station picked in another
     * mode becomes the first of the pair.
     */
    private void onPriceClick(View view) {
        startFrame = 1;
        if (mode != 7) {
            if (startStation == null) {
                infoText.setText("請點選起、訖站");
            } else {
                infoText.setText("起站：" + startStation.name);
            }
        }
        selectButton(priceButton);
        mode = 7;
        refreshMap(mapBitmap);
    }

    /**
     * The mode 0 to 6 handlers follow one pattern: on a real mode change, log an event code, show
     * the start station's name or a prompt, highlight the button, set the mode and redraw, so
     * drawPicture fetches numbers for the new mode.
     */
    private void onFullClick(View view) {
        if (mode != 0) {
            startFrame = 1;
            LogSender.sendLog(getApplicationContext(), "22");
            if (startStation == null) {
                infoText.setText("請點選起站");
            } else {
                infoText.setText(startStation.name);
            }
            selectButton(fullButton);
            mode = 0;
            refreshMap(mapBitmap);
        }
    }

    private void onCardClick(View view) {
        if (mode != 1) {
            startFrame = 1;
            LogSender.sendLog(getApplicationContext(), "21");
            if (startStation == null) {
                infoText.setText("請點選起站");
            } else {
                infoText.setText(startStation.name);
            }
            selectButton(cardButton);
            mode = 1;
            refreshMap(mapBitmap);
        }
    }

    /**
     * startFrame is reset before the mode check here and in several other handlers, so pressing
     * the active button still restarts the circle animation.
     */
    private void onDiscountClick(View view) {
        startFrame = 1;
        if (mode != 2) {
            LogSender.sendLog(getApplicationContext(), "23");
            if (startStation == null) {
                infoText.setText("請點選起站");
            } else {
                infoText.setText(startStation.name);
            }
            selectButton(discountButton);
            mode = 2;
            refreshMap(mapBitmap);
        }
    }

    private void onTimeClick(View view) {
        startFrame = 1;
        if (mode != 4) {
            LogSender.sendLog(getApplicationContext(), "11");
            if (startStation == null) {
                infoText.setText("請點選起站");
            } else {
                infoText.setText(startStation.name);
            }
            selectButton(timeButton);
            mode = 4;
            refreshMap(mapBitmap);
        }
    }

    /**
     * If a start station is already chosen, switching into mode 6 opens its detail screen at once,
     * just as a tap does in this mode.
     */
    private void onStationClick(View view) {
        startFrame = 1;
        if (mode != 6) {
            if (startStation == null) {
                infoText.setText("請點選起站");
            } else {
                infoText.setText(startStation.name);
            }
            selectButton(stationButton);
            mode = 6;
            refreshMap(mapBitmap);
            if (startStation != null) {
                openStationInfo();
            }
        }
    }

    /**
     * Mode 5 counterpart of onStationClick; it opens the trans detail for an existing start
     * station.
     */
    private void onTransClick(View view) {
        startFrame = 1;
        if (mode != 5) {
            if (startStation == null) {
                infoText.setText("請點選起站");
            } else {
                infoText.setText(startStation.name);
            }
            selectButton(transButton);
            mode = 5;
            refreshMap(mapBitmap);
            if (startStation != null) {
                openTransInfo();
            }
        }
    }

    /**
     * Records the base map and, when a start station exists and mode is below 5, one number per
     * stationCounts entry at that station's point. The Picture is the size of the bitmap, so image
     * coordinates from stationPoints draw unchanged; callers convert it to a bitmap for the view.
     */
    private Picture drawPicture(Bitmap mapImage) {
        Picture picture = new Picture();
        Context applicationContext = getApplicationContext();
        if (startStation != null) {
            // Refreshed only while a start station exists; otherwise any old map stays, and the
            // check below keeps it from being drawn.
            stationCounts = AppUtils2.getStationCounts(startStation, applicationContext, mode);
        }
        BitmapFactory.decodeResource(getResources(), R.drawable.pricecircle);
        BitmapFactory.decodeResource(getResources(), R.drawable.red_cross);
        int height = mapImage.getHeight();
        pictureCanvas = picture.beginRecording(mapImage.getWidth(), height);
        TextPaint textPaint = new TextPaint();
        // -65536 is Color.RED and -16776961 is Color.BLUE: the start station's own entry is drawn
        // in red and the rest in blue.
        textPaint.setColor(-65536);
        // With textSize 28 the numbers are drawn at about 18.7 pixels.
        textPaint.setTextSize(textSize / 1.5f);
        pictureCanvas.drawBitmap(mapImage, new Matrix(), textPaint);
        if (startStation != null && mode < 5) {
            for (Map.Entry<Station, Integer> entry : stationCounts.entrySet()) {
                Station key = entry.getKey();
                Integer stationCount = entry.getValue();
                Point point = stationPoints.get(key.id);
                if (key.id.equals(startStation.id)) {
                    textPaint.setColor(-65536);
                } else {
                    textPaint.setColor(-16776961);
                }
                // drawText anchors at the left end of the baseline, so an x shift of 6 or 11
                // roughly centres one or two digits on the point, and +6 lowers the baseline. Any
                // value of 10 or more, three-digit ones included, gets the two-digit shift.
                if (stationCount.intValue() < 10) {
                    pictureCanvas.drawText(stationCount.toString(), point.x - 6, point.y + 6, textPaint);
                } else {
                    pictureCanvas.drawText(stationCount.toString(), point.x - 11, point.y + 6, textPaint);
                }
            }
        }
        return picture;
    }

    /**
     * Paints all eight buttons as unselected: the plain blue background and gray text.
     */
    private void resetButtons() {
        Context applicationContext = getApplicationContext();
        discountButton.setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.btn_blue));
        fullButton.setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.btn_blue));
        cardButton.setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.btn_blue));
        timeButton.setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.btn_blue));
        priceButton.setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.btn_blue));
        stationButton.setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.btn_blue));
        transButton.setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.btn_blue));
        bicycleButton.setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.btn_blue));
        discountButton.setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.btn_blue));
        discountButton.setTextColor(grayColor);
        fullButton.setTextColor(grayColor);
        cardButton.setTextColor(grayColor);
        timeButton.setTextColor(grayColor);
        priceButton.setTextColor(grayColor);
        stationButton.setTextColor(grayColor);
        transButton.setTextColor(grayColor);
        bicycleButton.setTextColor(grayColor);
    }

    /**
     * Single selection: reset every button, then mark the given one with the pressed background
     * and white text.
     */
    private void selectButton(Button button) {
        resetButtons();
        button.setBackgroundResource(R.drawable.btn_blue_pressed);
        button.setTextColor(whiteColor);
    }

    /**
     * Draws one frame of the circle animation, centred on the station and scaled with the current
     * zoom. Frames 1 to 16 cycle twice through eight images by frame % 8: 1 gives circle2, 7 gives
     * circle8, and 8 and 16 give circle1. Any later frame stays on circle1, so the pulse ends
     * after 16 drawn frames. Each call decodes its image anew.
     */
    private void drawStationCircle(Canvas canvas, Station station, int frame) {
        Paint paint = new Paint();
        Bitmap bitmap = null;
        if (frame <= 16) {
            switch (frame % 8) {
                case 0:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.station_circle1, decodeOptions);
                    break;
                case 1:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.station_circle2, decodeOptions);
                    break;
                case 2:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.station_circle3, decodeOptions);
                    break;
                case 3:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.station_circle4, decodeOptions);
                    break;
                case 4:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.station_circle5, decodeOptions);
                    break;
                case 5:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.station_circle6, decodeOptions);
                    break;
                case 6:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.station_circle7, decodeOptions);
                    break;
                case 7:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.station_circle8, decodeOptions);
                    break;
            }
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.station_circle1, decodeOptions);
        }
        Point point = stationPoints.get(station.id);
        // imageWidth here is the zoom factor s, screen pixels per image pixel. The two halves are
        // the scaled image's half width and half height; the formula below treats getImageX/Y as
        // the screen position of the image's centre.
        float imageWidth = (float) mapView.getScaledWidth() / mapView.getImageWidth();
        float imageWidth2 = (mapView.getImageWidth() * imageWidth) / 2.0f;
        float imageHeight = (mapView.getImageHeight() * imageWidth) / 2.0f;
        float imageX = mapView.getImageX();
        float imageY = mapView.getImageY();
        // map image coordinates to screen coordinates
        float screenX = (point.x * imageWidth) - (imageWidth2 - imageX);
        // Example: an image 1000 wide shown 2000 wide gives s = 2 and a half width of 1000; with
        // imageX 500, point x 400 lands at 400 * 2 - (1000 - 500) = 300 on screen.
        float screenY = (point.y * imageWidth) - (imageHeight - imageY);
        if (bitmap != null) {
            float scale = 1.0f * imageWidth;
            // Scaling the frame by s keeps the circle the same size relative to the map at every
            // zoom; subtracting half its size centres it on the point.
            Bitmap bitmapCircle = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), false);
            canvas.drawBitmap(bitmapCircle, screenX - ((int) (bitmapCircle.getWidth() * 0.5d)), screenY - ((int) (bitmapCircle.getHeight() * 0.5d)), paint);
        }
    }

    /**
     * Passes the start station's name and id, with type station, to the detail screen;
     * startStation must be non-null.
     */
    private void openStationInfo() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, st_frame.class);
        bundle.putString("StationName", startStation.name);
        bundle.putString("Stationid", startStation.id);
        bundle.putString("type", "station");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Same as openStationInfo, but with type trans.
     */
    private void openTransInfo() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, st_frame.class);
        bundle.putString("StationName", startStation.name);
        bundle.putString("Stationid", startStation.id);
        bundle.putString("type", "trans");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Parses each comma-separated entry into three lookups: point to station, rectangle to
     * station, and id to point. An entry with fewer than eight fields or a non-numeric coordinate
     * throws; the maps stay partly filled but non-null, so no later call retries.
     */
    private void loadStations() {
        if (stationByPoint == null) {
            stationByPoint = new HashMap<>();
            stationByArea = new HashMap<>();
            stationPoints = new HashMap<>();
            String[] stringArray = getResources().getStringArray(R.array.stationlocation_v2);
            // each entry: id, ?, x, y, left, top, right, bottom
            for (String line : stringArray) {
                String[] fields = line.split(",");
                Point point = new Point(Integer.parseInt(fields[2]), Integer.parseInt(fields[3]));
                // Corners run left-top, right-top, right-bottom, left-bottom. Example: fields 4 to
                // 7 of 90,190,110,210 give (90,190), (110,190), (110,210) and (90,210).
                Point[] corners = {new Point(Integer.parseInt(fields[4]), Integer.parseInt(fields[5])), new Point(Integer.parseInt(fields[6]), Integer.parseInt(fields[5])), new Point(Integer.parseInt(fields[6]), Integer.parseInt(fields[7])), new Point(Integer.parseInt(fields[4]), Integer.parseInt(fields[7]))};
                PolygonHitTester polygonHitTester = new PolygonHitTester(corners);
                stationByArea.put(polygonHitTester, Station.byId(fields[0]));
                // Point compares by value, so two entries at the same x,y keep only the later
                // station here, though both ids stay in stationPoints.
                stationByPoint.put(point, Station.byId(fields[0]));
                stationPoints.put(fields[0], point);
            }
        }
    }

    /**
     * A failed lookup is the not-installed signal; any package the package manager knows counts as
     * installed.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packagename, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * If the package is missing, shows a two-button dialog whose buttons either close it or go to
     * downloadApp. Otherwise a null launch intent is turned into NameNotFoundException and
     * swallowed, so the tap then does nothing.
     */
    public void launchTcapApp() {
        if (!isPackageInstalled("taipei.tcap.tcapAPP", this) && !isPackageInstalled("taipei.tcap.tcapAPP", this)) {
            IosDialog.Builder builder = new IosDialog.Builder(this);
            builder.setMessage("您未安裝兒童新樂園APP，\n請問是否需要前往Google Play下載？");
            builder.setPositiveButton("關閉", (dialog, which) -> dismissDialog(dialog, which));
            builder.setNegativeButton("下載", (dialog, which) -> downloadApp(dialog, which));
            builder.create().show();
        } else {
            Intent intent = null;
            PackageManager packageManager = getPackageManager();
            try {
                if (isPackageInstalled("taipei.tcap.tcapAPP", this)) {
                    intent = packageManager.getLaunchIntentForPackage("taipei.tcap.tcapAPP");
                }
                if (intent == null) {
                    throw new PackageManager.NameNotFoundException();
                }
                intent.addCategory("android.intent.category.LAUNCHER");
                startActivity(intent);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    /**
     * Closes the dialog and does nothing else.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Builds the first map image, wraps it in a new MapImageView that gets draw and touch
     * callbacks, and adds it full size to the layout. It also creates the Handler that ScanThread
     * posts to.
     */
    public void initMapView() {
        // Makes sure the image folder under external storage exists; mkdir creates only the last
        // path level, and its result is ignored.
        String externalStorageDir = Environment.getExternalStorageDirectory().toString() + getString(R.string.imagelocation);
        File file = new File(externalStorageDir);
        if (!file.exists()) {
            file.mkdir();
        }
        if (mapBitmap == null) {
            // Loaded through the application object, which must be a MyFavoriteState; it is kept
            // and reused as the base for later redraws.
            mapBitmap = ((MyFavoriteState) getApplicationContext()).loadRouteMap();
        }
        picture = drawPicture(mapBitmap);
        mapView = new MapImageView(this);
        mapView.setOnDrawListener(this);
        mapView.setImageBitmap(AppUtils2.pictureToBitmap(picture));
        mapView.setMaxScale(maxScale);
        mapView.setOnTouchListener(this);
        mapView.invalidate();
        ((RelativeLayout) findViewById(R.id.rlayout)).addView(mapView);
        mapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Created on the UI thread, so the no-argument Handler uses the main looper and
        // handleMessage runs where views may be touched. ScanThread only sends to it, and the
        // message content is never read.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                TicketPriceMapActivity.this.mapView.invalidate();
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Rebuilds the map image from the given base bitmap and swaps it into the same MapImageView,
     * which is removed from and re-added to the layout. Position and scale are read first and
     * passed back through setStartingScale and setStartingPosition, so the user keeps the same
     * zoom and pan.
     */
    public void refreshMap(Bitmap mapV) {
        float imageX = mapView.getImageX();
        float imageY = mapView.getImageY();
        float scale = mapView.getScale();
        picture = drawPicture(mapV);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rlayout);
        relativeLayout.removeView(mapView);
        mapView.setImageBitmap(AppUtils2.pictureToBitmap(picture));
        mapView.setOnTouchListener(this);
        relativeLayout.addView(mapView);
        mapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mapView.setStartingScale(scale);
        mapView.setMaxScale(maxScale);
        mapView.setStartingPosition(imageX, imageY);
        mapView.invalidate();
    }

    @Override
    protected void onResume() {
        // Restarts the animation thread and clears both selected stations on every return, for
        // example after the detail or route screen. The prompt depends on the mode: below 7 a
        // plain pick prompt, 8 the mode 8 notice, 7 the start-and-end prompt.
        super.onResume();
        startScan();
        startStation = null;
        endStation = null;
        if (mode < 7) {
            infoText.setText("請點選車站");
            return;
        }
        if (mode == 8) {
            infoText.setText("除標示禁止車站外\n其餘車站開放例假日進出");
        } else {
            infoText.setText("請點選起、訖站");
        }
    }

    /**
     * Synchronized with stopScan, so start and stop cannot interleave. A new thread is made only
     * when none is held; otherwise the running flag is just set again on the existing object.
     */
    public synchronized void startScan() {
        Log.e("@@@@@@@@@@@@@@@@@@@@", "DoScan.startthread");
        if (scanThread == null) {
            Log.d("runner is null", "runner is null");
            ScanThread thread = new ScanThread();
            scanThread = thread;
            thread.running = true;
            thread.start();
        } else {
            Log.d("runner is not null", "runner is not null");
            scanThread.running = true;
        }
    }

    /**
     * Clears running so the loop exits after its current sleep, then joins, which can block the UI
     * thread for up to one 160 ms tick. scanThread is cleared only after a successful join, so an
     * interrupted join leaves the old object in place for startScan.
     */
    public synchronized void stopScan() {
        Log.e("@@@@@@@@@@@@@@@@@@@@", "DoScan.stopthread");
        ScanThread thread = scanThread;
        if (thread != null) {
            scanCount = 0;
            try {
                thread.running = false;
                thread.join();
                scanThread = null;
            } catch (Exception e) {
                Log.e("stop thread error", "error:" + e.toString());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with startScan in onResume, so no invalidate ticks are sent while the activity is
        // paused.
        stopScan();
    }

    /**
     * Records the down position and, on up, treats a short single-pointer move as a tap. Every
     * path returns false, so the listener never consumes the event and the view still gets it for
     * its own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Only down and up are examined.
        if (action == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis();
            downX = Math.round(event.getX());
            downY = Math.round(event.getY());
        } else if (action == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            // This is a squared distance, so the limit of 300 below allows a move of about 17.3
            // pixels.
            long squaredDistance = Math.round(((x - downX) * (x - downX)) + ((y - downY) * (y - downY)));
            System.currentTimeMillis();
            // a single-finger tap that barely moved selects a station
            if (event.getPointerCount() == 1 && squaredDistance <= 300L) {
                int tapX = (int) event.getX();
                int tapY = (int) event.getY();
                if (mapView != null) {
                    // Inverse of drawStationCircle's mapping. Example: s = 2, a half width of
                    // 1000, imageX 500 and a tap at x 300 give round((1000 - 500 + 300) / 2) = 400
                    // in image pixels.
                    float imageWidth = (float) mapView.getScaledWidth() / mapView.getImageWidth();
                    float imageWidth2 = (mapView.getImageWidth() * imageWidth) / 2.0f;
                    float imageHeight = (mapView.getImageHeight() * imageWidth) / 2.0f;
                    float imageX = mapView.getImageX();
                    float imageY = mapView.getImageY();
                    // screen coordinates back to map image coordinates
                    int mapX = Math.round((imageWidth2 - imageX + tapX) / imageWidth);
                    int mapY = Math.round((imageHeight - imageY + tapY) / imageWidth);
                    Point point = new Point(mapX, mapY);
                    Station tappedStation = findStationAt(point.x, point.y);
                    if (tappedStation != null) {
                        // Two ids are handled apart from the rest: 999 opens a URL through
                        // Navigator and 800 runs launchTcapApp; neither becomes a selection.
                        if (tappedStation.id.equals("999")) {
                            mapIdle = false;
                            Navigator.openUrl(this, "https://www.cablecar.example");
                        } else if (tappedStation.id.equals("800")) {
                            launchTcapApp();
                        } else {
                            startFrame = 1;
                            // Below mode 7, a tap simply becomes the start station.
                            if (mode < 7) {
                                startStation = tappedStation;
                                infoText.setText(tappedStation.name);
                            } else if (!tappedStation.id.equals("999")) {
                                if (startStation == null) {
                                    startStation = tappedStation;
                                    infoText.setText("起站：" + startStation.name);
                                    Toast.makeText(this, "起站：" + startStation.name + "\n 請選訖站。", Toast.LENGTH_LONG).show();
                                } else if (startStation.id.equals(tappedStation.id)) {
                                    startStation = null;
                                    infoText.setText("請選擇起訖站");
                                    Toast.makeText(this, "請選擇起訖站", Toast.LENGTH_LONG).show();
                                } else {
                                    endStation = tappedStation;
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("toStationName", endStation.id);
                                    bundle.putString("fromStationName", startStation.id);
                                    intent.setClass(this, TranInfoFrag.class);
                                    intent.putExtras(bundle);
                                    // The pair is cleared before leaving, and the map is rebuilt
                                    // from a freshly decoded route_map resource rather than from
                                    // mapBitmap.
                                    startStation = null;
                                    endStation = null;
                                    refreshMap(BitmapFactory.decodeResource(getResources(), R.mipmap.route_map, decodeOptions));
                                    mapIdle = false;
                                    startActivity(intent);
                                }
                            }
                            // These checks run after either branch; because the pair branch runs
                            // only at mode 7 or more, they take effect only for single selections.
                            if (mode < 5) {
                                refreshMap(mapBitmap);
                            }
                            if (mode == 6) {
                                openStationInfo();
                            }
                            if (mode == 5) {
                                openTransInfo();
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Ticks about every 160 ms. Each tick invalidates mapView on the UI thread through handler,
     * which drives onDraw and so the circle animation.
     */
    class ScanThread extends Thread {
        /**
         * volatile, so a change made on the UI thread is seen by the loop without locking.
         */
        public volatile boolean running = true;

        @Override
        public void run() {
            Log.d("thread run", "thread run");
            while (running) {
                try {
                    Message msg = new Message();
                    // scanCount is read and written on this thread and zeroed by stopScan on the
                    // UI thread, without a lock.
                    msg.what = TicketPriceMapActivity.this.scanCount;
                    TicketPriceMapActivity.this.handler.sendMessage(msg);
                    // An interrupt only cuts one sleep short; the loop keeps running until the
                    // running flag is false.
                    Thread.sleep(160L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Resetting at Integer.MAX_VALUE before the increment keeps the count from
                // overflowing: it goes from MAX_VALUE to 1.
                if (TicketPriceMapActivity.this.scanCount == Integer.MAX_VALUE) {
                    TicketPriceMapActivity.this.scanCount = 0;
                }
                TicketPriceMapActivity.this.scanCount++;
            }
        }
    }

    /**
     * Called by MapImageView while it draws. Overlays are drawn at most once per 100 ms, and a
     * call sooner than that paints none; a lastFrameTime of 0 lets the first call through. Ticks
     * 160 ms apart pass the check, so each tick advances the animation by one frame.
     */
    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        long currentTime = System.currentTimeMillis();
        long elapsed = lastFrameTime == 0L ? 100L : currentTime - lastFrameTime;
        if (elapsed >= 100L) {
            lastFrameTime = currentTime;
            if (startStation != null) {
                drawSelectedStations(canvas);
            }
            if (maskAnimating) {
                drawMaskAnimation(canvas);
            }
        }
    }

    /**
     * Both circles advance one frame per drawn overlay; the end circle shows only while a start
     * station is also set.
     */
    public void drawSelectedStations(Canvas canvas) {
        Station station = startStation;
        if (station != null) {
            drawStationCircle(canvas, station, startFrame);
            startFrame++;
        }
        Station station2 = endStation;
        if (station2 != null && startStation != null) {
            drawStationCircle(canvas, station2, endFrame);
            endFrame++;
        }
    }

    /**
     * Draws mask frames 1 to 7 in order, one per call, centred on maskStation, which must be set
     * while maskAnimating is true. The call after frame 7 ends the animation and resets the
     * counter; if a start station is still set or mapIdle is false, it also clears the start and
     * redraws the base map.
     */
    public void drawMaskAnimation(Canvas canvas) {
        if (maskAnimating && maskFrame <= 7) {
            Paint paint = new Paint();
            float imageWidth = (float) mapView.getScaledWidth() / mapView.getImageWidth();
            Bitmap bitmap = null;
            switch (maskFrame) {
                case 1:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.station_mask_1, decodeOptions);
                    break;
                case 2:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.station_mask_2, decodeOptions);
                    break;
                case 3:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.station_mask_3, decodeOptions);
                    break;
                case 4:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.station_mask_4, decodeOptions);
                    break;
                case 5:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.station_mask_5, decodeOptions);
                    break;
                case 6:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.station_mask_6, decodeOptions);
                    break;
                case 7:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.station_mask_7, decodeOptions);
                    break;
            }
            Point point = stationPoints.get(maskStation.id);
            float imageWidth2 = (mapView.getImageWidth() * imageWidth) / 2.0f;
            float imageHeight = (mapView.getImageHeight() * imageWidth) / 2.0f;
            float imageX = mapView.getImageX();
            float imageY = mapView.getImageY();
            float screenX = (point.x * imageWidth) - (imageWidth2 - imageX);
            float screenY = (point.y * imageWidth) - (imageHeight - imageY);
            if (bitmap != null) {
                float scale = 1.0f * imageWidth;
                Bitmap bitmapC = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), false);
                canvas.drawBitmap(bitmapC, screenX - ((int) (bitmapC.getWidth() * 0.5d)), (int) (screenY - (bitmapC.getHeight() * 0.5d)), paint);
            }
            maskFrame++;
            return;
        }
        Log.d("stop select ani", "ani count:" + maskFrame);
        maskAnimating = false;
        maskFrame = 1;
        if (startStation != null || !mapIdle) {
            mapIdle = true;
            startStation = null;
            refreshMap(mapBitmap);
        }
    }

    /**
     * Takes image coordinates. A hit area wins first; if areas overlap, the winner depends on the
     * HashMap's unspecified order. Otherwise the nearest point within 85 pixels wins, with squared
     * distance checked against 7225 = 85 * 85: an offset of 60,60 gives 7200 and counts, while
     * 61,61 gives 7442 and does not. Ties keep the first point seen, and null means nothing
     * qualified.
     */
    public Station findStationAt(float x_in, float y_in) {
        for (PolygonHitTester area : stationByArea.keySet()) {
            if (area.isInsidePolygon((int) x_in, (int) y_in)) {
                return stationByArea.get(area);
            }
        }
        float nearestDistance = Float.MAX_VALUE;
        Station currentStation = null;
        // otherwise take the nearest station point within 85 pixels
        for (Point k2 : stationByPoint.keySet()) {
            float ds = (float) (Math.pow(k2.x - x_in, 2.0d) + ((float) Math.pow(k2.y - y_in, 2.0d)));
            if (ds <= 7225.0f && ds < nearestDistance) {
                currentStation = stationByPoint.get(k2);
                if (currentStation != null) {
                    Log.d("找到車站", currentStation.name);
                }
                nearestDistance = ds;
            }
        }
        return currentStation;
    }

    /**
     * -2 is DialogInterface.BUTTON_NEGATIVE: the end station becomes the new start. -1 is
     * BUTTON_POSITIVE: the same hand-off to TranInfoFrag as the pair tap in onTouch, so both
     * stations must be set. Other values are ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -2) {
            startStation = endStation;
            endStation = null;
            mapIdle = false;
        } else if (which == -1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("toStationName", endStation.id);
            bundle.putString("fromStationName", startStation.id);
            intent.setClass(this, TranInfoFrag.class);
            intent.putExtras(bundle);
            startStation = null;
            endStation = null;
            refreshMap(BitmapFactory.decodeResource(getResources(), R.mipmap.route_map, decodeOptions));
            mapIdle = false;
            startActivity(intent);
        }
    }
}
