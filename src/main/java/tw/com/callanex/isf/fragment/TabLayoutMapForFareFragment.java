/*
 * Shows a zoomable route map in which each station reached from a chosen origin carries the number
 * returned by AppUtils2.getStationCounts, and animated circle markers sit on the origin and
 * destination. buildPicture records the base bitmap and those numbers into a Picture, which
 * becomes the MapImageView's bitmap; on every view draw, drawFrame then paints the markers in
 * screen coordinates from the view's current scale and offset. Between onResume and onPause or
 * onStop, a RefreshThread posts a message every 160 ms to a Handler that invalidates the view, so
 * the markers keep redrawing. Station positions are parsed once into static maps shared by every
 * instance. A dialog click either opens the transfer info screen for the chosen pair or makes the
 * destination the new origin.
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

import app.util.AppUtils2;
import app.util.LogSender;
import app.util.MapImageView;
import app.util.MetroUi;
import app.util.PolygonHitTester;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.st_all_frame;
import tw.com.callanex.isf.ticket.TranInfoFrag;

/**
 * Implements DialogInterface.OnClickListener so the fragment itself can receive the yes/no answer
 * of a route confirmation dialog.
 */
public class TabLayoutMapForFareFragment extends Fragment implements DialogInterface.OnClickListener
{
	private Bitmap baseBitmap;
	MapImageView mapView = null;
	/**
	 * Upper zoom limit, applied to the map view both at creation and on every rebuild.
	 */
	float maxScale = 6.2f;
	/**
	 * Only the initial label size (28 / 1.5, about 18.7); buildPicture resets it to 20 before each
	 * station number is drawn.
	 */
	int baseTextSize = 28;
	Picture mapPicture;
	
	BitmapFactory.Options decodeOptions;
	/**
	 * Advanced by one on every drawRouteMarkers call and passed to MetroUi as the marker icon
	 * index.
	 */
	private int fromAnimIndex =1;
	private int toAnimIndex =1;
	private Station fromStation;
	private Station toStation;
	private Station animStation;
	/**
	 * Stays -1 until onCreateView sets it to 0; buildPicture passes it to getStationCounts and
	 * draws the numbers only while it is below 5.
	 */
	private int zoomLevel = -1;
	RelativeLayout mapLayout;
	Canvas pictureCanvas;
	private Handler refreshHandler;
	private int tick=0;
	List<String> stationNames;
	/**
	 * Set false when a dialog answer changes the selection; the end of the select animation sets
	 * it back to true and resets the map.
	 */
	private boolean routeIdle=true;
	String initialStationName;
	private long curTime = 0;
	/**
	 * Minimum milliseconds between two draws for drawFrame to advance the select animation.
	 */
	private long frameInterval = 100;
	private boolean animating = false;
	private RefreshThread refreshThread;
	/**
	 * Extra multiplier on marker size, applied on top of the map's current scale.
	 */
	private float scaleFactor=1;
	/**
	 * Station-to-number map from AppUtils2, refreshed in buildPicture whenever an origin is set.
	 */
	private HashMap<Station,Integer> stationCounts;
	private Context hostActivity;
	/**
	 * Frame counter for the select animation; frames 1 to 7 are drawn, then it is reset to 1.
	 */
	private int aniFrame = 1;
	// 使用一個HashMap來儲存Station與Point之間的對應關係
	private static HashMap<Point, Station> stationByPoint;
	// 使用一個HashMap來儲存Station與PolygonHitTester之間的對應關係
	private static HashMap<PolygonHitTester, Station> stationByArea;
	// 使用一個HashMap來儲存站名與Point之間的對應關係
	private static HashMap<String, Point> pointByName; 
	
	public TabLayoutMapForFareFragment() {
		Color.argb(255, 255, 255, 255);
		Color.argb(255, 70, 130, 180);
		Color.argb(221, 80, 80, 80);
	}
	
	/**
	 * Converts the station's map-pixel position to screen position: x = p.x·scale − (centerX −
	 * offsetX). With image width 1000 shown 2000 wide, scale is 2 and centerX is 1000; with
	 * offsetX 1000 a station at p.x 300 lands at 600. The icon is drawn at a third of its
	 * intrinsic size, then scaled by scale·scaleFactor, and placed so its horizontal center and a
	 * point 60% down its height sit on the station.
	 */
	private void drawStationMarker(Canvas canvas, 
			 Station s, int index) {
		Paint paint = new Paint();
		// 畫標記
		// 準備好要畫的圖示
		
		Drawable d = ContextCompat.getDrawable(getActivity(), MetroUi.Companion.getStationCircleIcon(index));
		Bitmap markerBitmap = 
			Bitmap.createBitmap(d.getIntrinsicWidth()/3, d.getIntrinsicHeight()/3,
					Bitmap.Config.ARGB_8888);
		Canvas markerCanvas = new Canvas(markerBitmap);
		d.setBounds(0, 0, markerCanvas.getWidth(), markerCanvas.getHeight());
		d.draw(markerCanvas);
		
		
		
		Point p = pointByName.get(s.name);
		
		
		// 取得目前地圖的縮放比例
		float scale = 
			(float)mapView.getScaledWidth() / mapView.getImageWidth();
		// 計算地圖中央位置
		float centerX = 
			mapView.getImageWidth() * scale / 2;
		float centerY = 
			mapView.getImageHeight() * scale / 2;
		
		// 取得地圖在畫面之中的偏移量
		float offsetX = mapView.getImageX();
		float offsetY = mapView.getImageY();
		
		// 計算車站圖樣的繪圖位置
		float x = p.x * scale - 
			(centerX - offsetX);
		float y = p.y * scale - 
			(centerY - offsetY);
		if (markerBitmap != null) {
			Bitmap scaledLabel = 
				Bitmap.createScaledBitmap(
					markerBitmap, 
					(int)(markerBitmap.getWidth() * scale * scaleFactor), 
					(int)(markerBitmap.getHeight() * scale * scaleFactor), 
					false);

            canvas.drawBitmap(scaledLabel, 
				x - (int)(scaledLabel.getWidth() * 
						0.5), 
				y - (int)(scaledLabel.getHeight() * 
						0.6),
				paint);
		}
	}
	/**
	 * Each stationlocation_v2 entry is comma separated: field 0 is the station name, 2–3 the
	 * marker point, and 4–7 the left, top, right and bottom of its tap rectangle. For example,
	 * fields 120,340,100,320,140,360 give point (120,340) and corners (100,320), (140,320),
	 * (140,360), (100,360). The null check on the static map means later instances reuse the first
	 * parse.
	 */
	private void initStationData() {
		// 取得stationlocation_v2所定義的車站位置陣列
		if (stationByPoint == null) {
			stationByPoint = new HashMap<Point, Station>();
			stationByArea = new HashMap<PolygonHitTester, Station>();
			pointByName = new HashMap<String, Point>();
			String[] stationLocationPair = 
				getResources().getStringArray(R.array.stationlocation_v2);
			for (String line : stationLocationPair) {
				String[] st = line.split(",");
				Point p = new Point(Integer.parseInt(st[2]) + 0,
						Integer.parseInt(st[3]) + 0);
				// 將站名對應至一個用四個頂點定義的矩形區域
				PolygonHitTester pht = new PolygonHitTester(new Point[] { 
					new Point(Integer.parseInt(st[4]) + 0, // 左上 
							Integer.parseInt(st[5]) + 0),
							new Point(Integer.parseInt(st[6]) + 0, // 右上 
									Integer.parseInt(st[5]) + 0),
									new Point(Integer.parseInt(st[6]) + 0, // 右下 
											Integer.parseInt(st[7]) + 0),
											new Point(Integer.parseInt(st[4]) + 0, // 左下方 
													Integer.parseInt(st[7]) + 0) });
				stationByArea.put(pht, Station.getByName(st[0]));

				stationByPoint.put(p, Station.getByName(st[0]));
				pointByName.put(st[0], p);
			}
		}
	}

	/*
	 * 地圖每次繪製時的回呼
	 */
	private void drawFrame(Canvas canvas, Matrix transformation) {
		// The first call stores the absolute time, so it always draws; later calls turn cTime into
		// the milliseconds since the previous call. Calls at 1000, 1060 and 1120 give 60 each time
		// and skip the selection animation, because curTime advances even when it is skipped.
		long cTime = System.currentTimeMillis();
		if (curTime == 0 ) {
			curTime = cTime;
		} else {
			cTime = cTime - curTime;
			curTime = curTime + cTime;
		}
		// 繪製已經選定的從站標記
		if (fromStation!=null)
			drawRouteMarkers(canvas);
		// 控制動畫時間
		if (cTime >= frameInterval) { // 距上次繪製超過frameInterval就重繪
			// The select animation advances only on draws at least frameInterval apart, so
			// frequent redraws don't run through its seven frames faster.
			if (animating) drawSelectAnimation(canvas);
		}
	}
	
	/**
	 * Records in map-pixel coordinates at the bitmap's own size, with an identity matrix, so label
	 * positions match the station points from initStationData. A null bitmap falls back to the
	 * route map loaded by the application object.
	 */
	private Picture buildPicture(Bitmap bitmap) {
		Picture pic = new Picture();
		Context appContext = getActivity().getApplicationContext();
		if (fromStation!=null) stationCounts = AppUtils2.getStationCounts(fromStation, appContext, zoomLevel);
		TextPaint textPaint = new TextPaint();
		
		if (bitmap == null) bitmap =
				((MyFavoriteState)getActivity().getApplicationContext()).loadRouteMap();
		
		BitmapFactory.decodeResource(
			 getResources(),
			R.drawable.pricecircle
			);
		BitmapFactory.decodeResource(
				 getResources(),
				R.drawable.red_cross
				);
		
		// 透過獲取的BitMap物件來建立Cavans
		pictureCanvas = pic.beginRecording(bitmap.getWidth(), bitmap.getHeight());
		textPaint.setColor(Color.RED); 
		textPaint.setTextSize(baseTextSize / 1.5f);
		Matrix matrix = new Matrix();
		// 將bitMap開始繪製			
		
		pictureCanvas.drawBitmap(bitmap, matrix, textPaint);
		// 繪製查詢票價或轉乘次數的結果
		if (fromStation!=null && zoomLevel<5) {
			// stationCounts is refreshed above under the same fromStation check, so this loop
			// reads the current origin's numbers.
			for (Map.Entry<Station, Integer> entry: stationCounts.entrySet()) {
				Station s = entry.getKey();
				Integer fare = entry.getValue();
				Point p = pointByName.get(s.name);
				if (s.name.equals(fromStation.name)) { // 起點站
					textPaint.setColor(Color.RED);		
				} else {
					textPaint.setColor(Color.BLUE);		
				}
				
				textPaint.setTextSize(20);
				// Shifts the text left to roughly center it on the station: a 5 at (200,300) is
				// drawn at (198,304), a 25 at (193,304); the +4 lowers the baseline.
				if (fare.intValue()<10) {
					pictureCanvas.drawText(fare.toString(), p.x-2 , p.y+4, textPaint);
				} else {
					pictureCanvas.drawText(fare.toString(), p.x-7 , p.y+4, textPaint);
				}
			}
		}
		return pic;
	}

	/**
	 * Draws the destination only while an origin also exists; each call advances the icon index
	 * for that marker.
	 */
	public void drawRouteMarkers(Canvas pictureCanvas) {
		if (fromStation!=null) {
			// 繪製圓形站點圖章
			drawStationMarker(pictureCanvas, fromStation, fromAnimIndex);	
			fromAnimIndex++;
		}
		if (toStation!=null && fromStation!=null) {
			// 繪製圓形站點圖章
			drawStationMarker(pictureCanvas, toStation, toAnimIndex);		
			toAnimIndex++;
		}
	}
	
	/**
	 * Draws one mask frame per qualifying call at animStation, placed like drawStationMarker
	 * except the whole y result is truncated to int. On the call after frame 7 it stops; if an
	 * origin was set or the route was marked busy, it clears the origin and rebuilds the map from
	 * baseBitmap, removing the numbers.
	 */
	public void drawSelectAnimation(Canvas pictureCanvas) {
		if (animating && aniFrame <= 7) {

			Paint paint = new Paint();
			// 準備好要畫的圖示
			float scale = 
				(float)mapView.getScaledWidth() / mapView.getImageWidth();
			Drawable icon = ContextCompat.getDrawable(getActivity(),
				MetroUi.Companion.getStationMaskIcon(aniFrame)
				);
			Bitmap markerBitmap = 
				Bitmap.createBitmap(icon.getIntrinsicWidth()/3, icon.getIntrinsicHeight()/3,
						Bitmap.Config.ARGB_8888);
			Canvas markerCanvas = new Canvas(markerBitmap);
			icon.setBounds(0, 0, markerCanvas.getWidth(), markerCanvas.getHeight());
			icon.draw(markerCanvas);
			
			// 取得此站的座標
			Point p = pointByName.get(animStation.name);
			// 計算地圖中央位置
			float centerX = 
				mapView.getImageWidth() * scale / 2;
			float centerY = 
				mapView.getImageHeight() * scale / 2;
			
			// 取得地圖在畫面之中的偏移量
			float offsetX = mapView.getImageX();
			float offsetY = mapView.getImageY();
			
			// 計算車站圖樣的繪圖位置
			float x = p.x * scale - 
				(centerX - offsetX);
			float y = p.y * scale - 
				(centerY - offsetY);
			
			if (markerBitmap != null) {
				Bitmap scaledLabel = 
					Bitmap.createScaledBitmap(
						markerBitmap, 
						(int)(markerBitmap.getWidth() * scale * scaleFactor), 
						(int)(markerBitmap.getHeight() * scale * scaleFactor), 
						false);
				pictureCanvas.drawBitmap(scaledLabel, 
					x - (int)(scaledLabel.getWidth() * 
								0.5), 
					(int)(y - 
							scaledLabel.getHeight() * 
								0.6),
					paint);
			}
			aniFrame++;
		} else {
			Log.d("stop select ani", "ani count:"+aniFrame);
			animating = false;
			aniFrame = 1;
			if (fromStation!=null || routeIdle==false) {
				routeIdle = true;
				fromStation = null;
				refreshMap(baseBitmap);
			}
		}
	}
	
	/**
	 * Ensures the image directory exists under external storage, then builds the first picture and
	 * map view at starting scale 3.5. The Handler is created here, on the thread calling
	 * onCreateView, so its invalidate runs on that thread. startScan must not run before this,
	 * because RefreshThread posts to it.
	 */
	public void initMapView(View v) {
		String FullPath = Environment.getExternalStorageDirectory()
				.toString()
				+ getString(R.string.imagelocation);
		File dir = new File(FullPath);
		if (!dir.exists()) {
			dir.mkdir();
		}		
		mapPicture = buildPicture(baseBitmap);
		mapView = new MapImageView(this.getActivity());
		// 設定繪圖事件的回覆函數
		final TabLayoutMapForFareFragment tab = this;
		mapView.setOnDrawListener(
				(Canvas canvas, Matrix matrix) -> {
				// 每次繪製時更新標記
				tab.drawFrame(canvas, matrix);
				}
		);
		mapView.setImageBitmap(AppUtils2.pictureToBitmap(mapPicture));
		// 設定起始的縮放比例
		mapView.setStartingScale(3.5f);
		// 設定最大的放大比例並更新至螢幕上
		mapView.setMaxScale(maxScale);
		mapView.invalidate();
		// 取得在xml之中所定義的RelativeLayout
		// 並且將mapView控制項置入其中
		mapLayout = (RelativeLayout) v.findViewById(R.id.rlayout);
		mapLayout.addView(mapView);
		refreshHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mapView.invalidate();
				super.handleMessage(msg);
			}
		};
		
	}

	/**
	 * Rebuilds the picture from the given bitmap and swaps the view out of and back into the
	 * layout with full-size parameters. The view is then reset to scale 0.8 at position (500,
	 * 800).
	 */
	public void refreshMap(Bitmap map) {
		RelativeLayout.LayoutParams layoutParams =
				new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// 讀取地圖目前的位置與比例
		float currentX = mapView.getImageX();
		float currentY = mapView.getImageY();
		float currentScale = mapView.getScale();
		mapPicture = buildPicture(map);
		// 從存在地圖的RelativeLayout上取下舊的地圖，置入新的地圖
		mapLayout.removeView(mapView);
		mapView.setImageBitmap(AppUtils2.pictureToBitmap(mapPicture));
		mapLayout.addView(mapView);
		mapView.setLayoutParams(layoutParams);
		// 設定起始的縮放比例
		mapView.setStartingScale(0.8f);
		// 設定最大的放大比例
		mapView.setMaxScale(maxScale);
		// 設定起始位置
		mapView.setStartingPosition(500f, 800f);

		// 更新畫面
		mapView.invalidate();
	}
	
	/**
	 * Wakes the map roughly every 160 ms. The running flag is volatile so stopScan's write is seen
	 * by this loop. An interrupt is only logged, and the loop continues while running stays true.
	 */
	class RefreshThread extends Thread {
		public volatile boolean running = true;
		@Override
		public void run() {
			Log.d("thread run","thread run");
			while (running) {
				try {
					Message msg = new Message();
					msg.what = tick; // unused
					refreshHandler.sendMessage(msg);					
					// 每一幀的間隔
					Thread.sleep(160); //milliseconds
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				// Wraps before overflow: at Integer.MAX_VALUE tick becomes 0, then the increment
				// makes it 1.
				if (tick==Integer.MAX_VALUE) tick=0;
				tick++;
			}
		}
	}
	
	/**
	 * Synchronized with stopScan so the two never act on refreshThread at once; an existing thread
	 * is reused by setting its flag again.
	 */
	public synchronized void startScan() {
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
	 * Yes sends both station names to TranInfoFrag, after clearing the selection and rebuilding
	 * the map; it reads both stations, so they must be set. No keeps the destination as the new
	 * origin so another destination can be picked.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent();
		Bundle b;
		switch (which){
		case DialogInterface.BUTTON_POSITIVE:
			//Yes button clicked
			b = new Bundle();
			b.putString("toStationName", toStation.name);
			b.putString("fromStationName", fromStation.name);
			i.setClass(getActivity(), TranInfoFrag.class);
			i.putExtras(b);
			fromStation=null;
			toStation=null;
			refreshMap(
				BitmapFactory.decodeResource(this.getResources(), R.mipmap.route_map,decodeOptions
				));
			routeIdle=false;
			startActivity(i);
			
			
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			//No button clicked
			fromStation=toStation;
			toStation=null;
			routeIdle=false;
			break;
		}
		
	}
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Station names from the stationlist resource, kept as a fixed-size list view of the
		// array.
		stationNames = Arrays.asList(getResources().getStringArray(R.array.stationlist));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_map_main_in_fragment, container, false);
		// Station maps are filled before initMapView so that any later drawing can look up
		// pointByName.
		initStationData();
		initMapView(v);
		
		hostActivity = getActivity();
		initialStationName = ((st_all_frame)hostActivity).getStationId();
		((st_all_frame)hostActivity).getStationName();
		// An origin is preselected only when the launching intent carries extras; the host's
		// getStationId result is used as the station name.
		if (getActivity().getIntent().getExtras()!=null) {
			fromStation = Station.getByName(initialStationName);
		}
		// Zero keeps zoomLevel below 5, so buildPicture draws the numbers.
		zoomLevel = 0;
		decodeOptions = new BitmapFactory.Options();
		// Sample size 4 decodes at a quarter of the width and height, and RGB_565 uses two bytes
		// per pixel.
		decodeOptions.inSampleSize = 4;
		decodeOptions.inJustDecodeBounds = true;
		decodeOptions.inScaled = false;
		decodeOptions.inPreferredConfig=Bitmap.Config.RGB_565; 
		LogSender.sendLog(getActivity(),"22");
		// Rebuilt after the origin is chosen so its numbers appear on the first shown map.
		refreshMap(baseBitmap);
		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the refresh thread before the selection is cleared.
		stopScan();
		// Any selection made before the pause is dropped, and the map is rebuilt without its counts.
		toStation=null;
		fromStation=null;
		refreshMap(baseBitmap);
	}

	@Override
	public void onResume() {
		super.onResume();
		startScan();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Repeats the stop; after onPause it does nothing, since refreshThread is already null.
		stopScan();
	}

	/**
	 * Join blocks the caller until the loop exits, up to one 160 ms sleep. Clearing the reference
	 * makes the next startScan create a new thread, because a finished Thread cannot be started
	 * again.
	 */
	public synchronized void stopScan() {
		Log.e("@@@@@@@@@@@@@@@@@@@@", "DoScan.stopthread");
		// 停止前面可能還在執行的來源
		if (refreshThread!=null) {
			tick=0;
			try {
				refreshThread.running = false;
				// 等待thread完全結束
				refreshThread.join();
				refreshThread = null;
			} catch (Exception e) {
				Log.e("stop thread error", "error:" + e.toString());
			}
		}
	}
}
