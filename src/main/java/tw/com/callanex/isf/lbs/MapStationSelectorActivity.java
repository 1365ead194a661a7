/*
 * Displays the route map in a zoomable view and turns a single-finger tap into a station choice.
 * loadStations fills two static tables once per process from a string-array resource: a tap
 * rectangle and a centre point for each station. onTouch converts the tap from view pixels back to
 * map-image pixels. findStation then tries the rectangles first and the nearest centre within a
 * fixed radius second. A hit ends the screen with that station and a miss leaves it open; onCreate
 * runs loadStations and setupMapView before any touch can arrive, because onTouch reads both
 * tables and the map view.
 */
package tw.com.callanex.isf.lbs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

import tw.com.callanex.isf.ticket.OnDrawListener;
import tw.com.callanex.isf.ticket.Station;

import app.util.AppUtils2;
import app.util.MetroUi;
import app.util.MapImageView;
import app.util.PolygonHitTester;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;

/**
 * Full-screen route map for picking a station. A tap on a station returns its id in the
 * "returnstation" extra with RESULT_OK and closes the screen.
 */
public class MapStationSelectorActivity extends Activity implements
		View.OnTouchListener, OnDrawListener, DialogInterface.OnClickListener {
	/**
	 * Shared by every instance and filled only once per process; android.graphics.Point compares
	 * by coordinates, so two stations with the same centre leave only the later one in this table.
	 */
	private static HashMap<Point, Station> stationsByPoint;
	/**
	 * Tap rectangle per station, filled alongside stationsByPoint and searched before it.
	 */
	private static HashMap<PolygonHitTester, Station> stationsByArea;
	Bitmap mapBitmap;
	Picture mapPicture;
	Canvas recordingCanvas;
	BitmapFactory.Options decodeOptions;
	private Station startStation;
	private Station destStation;
	private float downX;
	private float downY;

	/**
	 * Only used to size the paint in recordPicture (28 / 1.5, about 18.7).
	 */
	int textSize = 28;
	/**
	 * Upper zoom limit handed to the map view, which starts at 2.0.
	 */
	float maxScale = 4.2f;
	MapImageView mapView = null;

	/**
	 * Each resource entry is comma-separated: field 0 is the key passed to Station.find, fields 2
	 * and 3 are the station's centre, fields 4 and 6 bound x and fields 5 and 7 bound y of its tap
	 * rectangle, and field 1 is not read. For example, fields 4 to 7 of 90,190,110,210 give
	 * corners (90,190), (110,190), (110,210) and (90,210). An entry with fewer than eight fields
	 * or a non-integer coordinate throws, and because the tables already exist by then, later
	 * calls skip loading and keep the partial tables.
	 */
	private void loadStations() {
		if (stationsByPoint == null) {
			stationsByPoint = new HashMap<Point, Station>();
			stationsByArea = new HashMap<PolygonHitTester, Station>();
			String[] dbStationList_v2 = this.getResources().getStringArray(
					R.array.stationlocation_v2);
			// 北捷車站位置
			for (String b : dbStationList_v2) {
				String[] c = b.split(",");
				// Both offsets are zero, so coordinates go in exactly as the resource gives them.
				int x_small = 0, y_small = 0;
				Point p = new Point(Integer.parseInt(c[2]) + x_small,
						Integer.parseInt(c[3]) + y_small);// 捷運座標
				Point[] polygon1 = new Point[4];
				polygon1[0] = new Point(Integer.parseInt(c[4]) + x_small,
						Integer.parseInt(c[5]) + y_small);
				polygon1[1] = new Point(Integer.parseInt(c[6]) + x_small,
						Integer.parseInt(c[5]) + y_small);
				polygon1[2] = new Point(Integer.parseInt(c[6]) + x_small,
						Integer.parseInt(c[7]) + y_small);
				polygon1[3] = new Point(Integer.parseInt(c[4]) + x_small,
						Integer.parseInt(c[7]) + y_small);

				PolygonHitTester hitTest1 = new PolygonHitTester(polygon1);

				stationsByArea.put(hitTest1, Station.find(c[0]));
				stationsByPoint.put(p, Station.find(c[0]));
			}
		}

		if (stationsByPoint == null) {
			stationsByPoint = new HashMap<Point, Station>();
			stationsByArea = new HashMap<PolygonHitTester, Station>();

			String[] dbStationList_v2 = this.getResources().getStringArray(
					R.array.stationlocation_v2);
			// 北捷車站位置
			for (String b : dbStationList_v2) {
				String[] c = b.split(",");
				int x_small = 0, y_small = 0;
				Point p = new Point(Integer.parseInt(c[2]) + x_small,
						Integer.parseInt(c[3]) + y_small);// 捷運座標
				Point[] polygon1 = new Point[4];
				polygon1[0] = new Point(Integer.parseInt(c[4]) + x_small,
						Integer.parseInt(c[5]) + y_small);
				polygon1[1] = new Point(Integer.parseInt(c[6]) + x_small,
						Integer.parseInt(c[5]) + y_small);
				polygon1[2] = new Point(Integer.parseInt(c[6]) + x_small,
						Integer.parseInt(c[7]) + y_small);
				polygon1[3] = new Point(Integer.parseInt(c[4]) + x_small,
						Integer.parseInt(c[7]) + y_small);

				PolygonHitTester hitTest1 = new PolygonHitTester(polygon1);

				stationsByArea.put(hitTest1, Station.find(c[0]));
				stationsByPoint.put(p, Station.find(c[0]));
			}
		}

	}

	private void closeActivity() {
		finish();
	}

	// Bitmap Picture 轉換
	private Picture recordPicture(Bitmap bitmap) {
		Picture picture = new Picture();
		int owidth = bitmap.getWidth(), oheight = bitmap.getHeight();
		recordingCanvas = picture.beginRecording(owidth, oheight);
		TextPaint mPaint = new TextPaint();
		mPaint.setColor(Color.RED);
		mPaint.setTextSize(textSize / 1.5f);
		Matrix m = new Matrix();
		recordingCanvas.drawBitmap(bitmap, m, mPaint);
		return picture;
	}

	/**
	 * Takes map-image pixel coordinates, not view coordinates. The first rectangle containing the
	 * point wins in HashMap iteration order, so overlapping rectangles have no fixed priority.
	 * Otherwise it picks the closest centre whose squared distance is at most 7225, an 85-pixel
	 * radius, and ties keep the first centre seen. Example: centre (100,100) and tap (160,150)
	 * give 3600 + 2500 = 6100, a match; tap (200,100) gives 10000 and is ignored. Returns null
	 * when nothing qualifies.
	 */
	public Station findStation(float x, float y) {
		for (PolygonHitTester h : stationsByArea.keySet()) {
			if (h.isInsidePolygon((int) x, (int) y)) {
				return stationsByArea.get(h);
			}
		}

		float dMin = Float.MAX_VALUE;
		float sd;
		Station mS = null;
		for (Point p : stationsByPoint.keySet()) {
			sd = (float) (Math.pow(p.x - x, 2) + (float) Math.pow(p.y - y, 2));
			if (sd <= 7225 && sd < dMin) {
				mS = stationsByPoint.get(p);
				if (mS != null)
					Log.d("找到車站", mS.label);
				dMin = sd;
			}
		}
		return mS;
	}

	/**
	 * Creates the image folder under external storage if it is absent (mkdir makes only the last
	 * level). The route map comes from the application object, which must be a MyFavoriteState. A
	 * MapImageView is placed over the whole rlayout container, starts at 2x zoom and sends its
	 * touches to onTouch.
	 */
	public void setupMapView() {
		String path = android.os.Environment.getExternalStorageDirectory()
				.toString() + getString(R.string.imagelocation);
		File folder = new File(path);
		if (folder.exists() == false) {
			folder.mkdir();
		}
		if (mapBitmap == null) {
			mapBitmap = ((MyFavoriteState) getApplicationContext())
					.getRouteMap();
		}

		mapPicture = recordPicture(mapBitmap);

		mapView = new MapImageView(this);
		mapView.setOnDrawListener(this);
		mapView.setImageBitmap(AppUtils2.pictureToBitmap(mapPicture));
		mapView.setMaxScale(maxScale);
		mapView.setScale(2.0f);
		mapView.setOnTouchListener(this);
		mapView.invalidate();

		RelativeLayout mPopup = (RelativeLayout) findViewById(R.id.rlayout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mPopup.addView(mapView);
		mapView.setLayoutParams(params);

	}

	/**
	 * Handles both dialog buttons; the positive branch reads the names of startStation and
	 * destStation, so both must be set before that button is pressed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:

			Bundle args = new Bundle();
			args.putString("toStationName", destStation.name);
			args.putString("fromStationName", startStation.name);

			Toast.makeText(this, "onclick -1", Toast.LENGTH_LONG);
			break;

		case DialogInterface.BUTTON_NEGATIVE:
			Toast.makeText(this, "onclick -2", Toast.LENGTH_LONG);
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set first because loadStations and setupMapView need its rlayout
		// container; the top gallery and button block are hidden on this screen.
		setContentView(R.layout.roadmapprice);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		RelativeLayout gallery_relative_layouttop = (RelativeLayout) findViewById(R.id.gallery_relative_layouttop);
		LinearLayout ll_buttonblock = (LinearLayout) findViewById(R.id.ll_buttonblock);
		gallery_relative_layouttop.setVisibility(View.GONE);
		ll_buttonblock.setVisibility(View.GONE);

		loadStations();
		setupMapView();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras startStation stays null; the key string goes to Station.find as
			// given.
			startStation = Station.find(extras.getString("StartStation"));
		}

		// Decode settings for full-size, unscaled, 16-bit RGB_565 bitmaps, kept in decodeOptions.
		BitmapFactory.Options dimensions = new BitmapFactory.Options();
		decodeOptions = dimensions;
		decodeOptions.inSampleSize = 1;
		decodeOptions.inScaled = false;
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

		TextView tv_header = (TextView) findViewById(R.id.tv_header);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		ImageView iv_home = (ImageView) findViewById(R.id.iv_home);
		MetroUi.Companion.setupHeader(this, iv_back, iv_home, "請點選車站", tv_header, null, null,
				null, false);
		tv_header.setTextColor(Color.argb(255, 255, 189, 36));

		super.onCreate(savedInstanceState);
	}

	/**
	 * Required by OnDrawListener; nothing is drawn over the map.
	 */
	@Override
	public void onDraw(Canvas canvas, Matrix mtx) {

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Cleared on every resume, including a return from the background; the start station
		// stays as read from the intent.
		destStation = null; // 迄站
	}// onResume

	/**
	 * On release it measures the squared drift from the press point, and a single-pointer drift of
	 * at most 300 counts as a tap (10 by 14 gives 296, 10 by 15 gives 325). The tap is mapped to
	 * image pixels as (half the scaled width - getImageX + x) / scale, and likewise for y.
	 * Example: image width 1000 at scale 2, getImageX 540 and tap x 540 give (1000 - 540 + 540) /
	 * 2 = 500, the image's horizontal middle. Returning false leaves the event unconsumed by this
	 * listener.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The press position is rounded, while the release position is used unrounded.
			downX = Math.round(event.getX());
			downY = Math.round(event.getY());

			break;
		case MotionEvent.ACTION_UP:
			float upX = event.getX();
			float upY = event.getY();

			int len2 = Math.round((upX - downX) * (upX - downX)
					+ (upY - downY) * (upY - downY));
			if (event.getPointerCount() == 1)// 單指
			{
				// 移動距離的平方在 300 內才算點選
				if (len2 <= 300)
				{
					float usedWidth_over2 = 0;
					float usedHeight_over2 = 0;

					int x = (int) event.getX();
					int y = (int) event.getY();

					if (mapView != null) {
						// Ratio of displayed to natural width, for example 2000 / 1000 = 2.
						float imageScale = (float) mapView.getScaledWidth()
								/ (float) mapView.getImageWidth();
						usedWidth_over2 = mapView.getImageWidth() * imageScale / 2;
						usedHeight_over2 = mapView.getImageHeight() * imageScale / 2;
						float readyPintX = mapView.getImageX();
						float readyPintY = mapView.getImageY();

						x = Math
								.round((usedWidth_over2 - readyPintX + x) / imageScale);
						y = Math
								.round((usedHeight_over2 - readyPintY + y) / imageScale);

						Point touch = new Point(x, y);

						// On a miss the screen stays open for another tap.
						Station mS = findStation(touch.x, touch.y);
						if (mS != null) {
							Intent intent = new Intent();
							intent.putExtra("returnstation", mS.id);
							setResult(RESULT_OK, intent);
							closeActivity();
						}

					}

				}
			}

			break;
		}
		return false;
	}
}
