/*
 * Builds the information screen for one station. It shows a live next-train table that refreshes
 * on a countdown, rows of exits read from the local database, facility text, locker availability
 * from a SOAP web service and a cut-away station map image. onCreateView reads the station id and
 * name from the hosting st_all_frame activity, so it must be that type, and then fills each
 * section in turn. Network work runs on the RxJava io scheduler and results are applied on the
 * main thread: requestArriveJson, renderArriveInfo and parseNextTrains handle arrivals, while
 * requestClosetXml, parseClosetXml, fillClosetTable and buildClosetRow handle lockers. Tapping a
 * crowding icon runs loadCartWeight in the background and then showCartWeightDialog.
 */
package tw.com.callanex.isf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;

import app.adapter.CartWeightAdapter;
import tw.com.callanex.isf.ticket.Station;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.DialogHelper;
import app.util.LocalDatabase;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.Navigator;
import app.util.StationUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.ObjectTypeAdapter;
import tw.com.callanex.isf.DAO.DAO_Exit;
import tw.com.callanex.isf.DAO.DAO_STinfo;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.Entity.ExitInfo;
import tw.com.callanex.isf.Entity.Facility;
import tw.com.callanex.isf.Entity.NextTrain;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.Entity.TrainTime;
import tw.com.callanex.isf.Entity.TrainTimeDetail;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.ST_gmap;
import tw.com.callanex.isf.st_all_frame;
import tw.com.callanex.isf.util.HttpUtil;

public class TabLayout_ST_Info extends Fragment {

	private static final String TAG = TabLayout_ST_Info.class.getSimpleName();

	/**
	 * Host activity, captured in onCreateView. Dialogs, views, inflation and requests all go
	 * through it, so none of the helpers may run before onCreateView.
	 */
	private Context myContext;
	/**
	 * Drives the repeating arrival refresh. It is kept in a field so that onDestroyView and
	 * onDestroy can cancel it.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Set from AppUtils2.isAdFree in onCreateView. When true, the cut-away map title and image are
	 * both hidden.
	 */
	private boolean bDisableMapFunction = false;

	/**
	 * Both come from the host activity. stationId keys the web requests, the database lookups, the
	 * exit-map intent and the PDF and map URLs.
	 */
	String stationId, stationName;
	LocalDatabase myDB;
	/**
	 * Replaced in onCreateView by MetroUi's station list. renderArriveInfo searches it by display
	 * name to find the SID used for each row header.
	 */
	List<STMAP> stmapList = new ArrayList();
	/**
	 * Running position while exit rows are built. Each row copies the current value before it is
	 * incremented, so the first row opens the map with "0".
	 */
	public int Exitcount = 0;
	/**
	 * Service notice written by parseNextTrains: the response's error statement when its
	 * no-service flag contains "YES", otherwise empty. renderArriveInfo later rewrites it with a
	 * header and shows it.
	 */
	public String errStatement;
	/**
	 * Base URL of the station map images, read from resources. The station id and ".jpg" are
	 * appended to it.
	 */
	private String mapfaddress;

	/**
	 * Closes the cart-weight dialog; wired to the dialog's clear icon.
	 */
	private static void dismissDialog(AlertDialog dialog, View v) {
		dialog.dismiss();
	}

	/**
	 * Shows crowding for one train. A warning alert appears when there is no info; otherwise a
	 * one-item list dialog opens, with its header color chosen from the lowercase station id.
	 */
	@AnyThread private void showCartWeightDialog(Station stnChinese, String tmpStnid,
	                                            CartWeightInfo cartWeightInfo) throws Throwable {
		List<CartWeightInfo> cartWeightInfoList = new ArrayList();
		// The list holds at most this one entry. A null result leaves it empty, which selects the
		// warning branch below.
		if (cartWeightInfo != null) {
			cartWeightInfo.setDestName(stnChinese.dialogName);
			cartWeightInfoList.add(cartWeightInfo);
		}

		if (cartWeightInfoList.size() == 0) {
			SweetAlertDialog messageDia = new SweetAlertDialog(
					myContext, SweetAlertDialog.WARNING_TYPE);
			messageDia.setTitleText("提示").setContentText("暫無資料，請稍後再試!").
					setConfirmText("確定").show();
		} else {
			LayoutInflater mInflater = LayoutInflater.from(myContext);
			View layout = mInflater.inflate(R.layout.list_cartweight_st,
			                                null);
			RelativeLayout relativeLayout_header = layout.findViewById(R.id.rl_header);

			ImageView iv_clear = layout.findViewById(R.id.iv_clear);
			ListView lv_CW = layout.findViewById(R.id.lv_CW);
			CartWeightAdapter adapter_CW = new CartWeightAdapter(
					myContext, cartWeightInfoList, tmpStnid);
			lv_CW.setAdapter(adapter_CW);

			AlertDialog.Builder builder = new AlertDialog.Builder(myContext).
					setView(layout).
					setCancelable(true);

			AlertDialog dialog = builder.show();

			// Replaces the default dialog background with the rounded-corner drawable on the
			// dialog that was just shown.
			dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_corners_radius);

			iv_clear.setOnClickListener(v -> dismissDialog(dialog, v));

			// Order matters because the checks use contains. "bl" must come before "b", since "b"
			// matches both. For example, "bl12" gives line_bl, "br05" gives line_br and "r10"
			// gives line_r. An id matching none of them keeps the layout's header color.
			if (tmpStnid.contains("bl")) {
				relativeLayout_header.setBackgroundResource(R.color.line_bl);
			} else if (tmpStnid.contains("b")) {
				relativeLayout_header.setBackgroundResource(R.color.line_br);
			} else if (tmpStnid.contains("r")) {
				relativeLayout_header.setBackgroundResource(R.color.line_r);
			} else if (tmpStnid.contains("g")) {
				relativeLayout_header.setBackgroundResource(R.color.line_g);
			} else if (tmpStnid.contains("o")) {
				relativeLayout_header.setBackgroundResource(R.color.line_o);
			} else if (tmpStnid.contains("y")) {
				relativeLayout_header.setBackgroundResource(R.color.line_y);
			}
		}
	}

	/**
	 * Failures of the cart-weight fetch are only logged with their full stack trace; the user sees
	 * nothing.
	 */
	private static void logErrorTrace(Throwable throwable) throws Throwable {
		Log.e(TAG, "error: " + Log.getStackTraceString(throwable));
	}

	/**
	 * Static bridge that hands the tap to the instance's private handler with the same arguments.
	 */
	public static void forwardCrowdingIconClick(TabLayout_ST_Info fragment, ImageView imageView, NextTrain train,
	                                            String tmpStnid, Station stnChinese, View v) {
		fragment.onCrowdingIconClick(imageView, train, tmpStnid, stnChinese, v);
	}

	/**
	 * Handles a tap on a crowding icon. It sets the accessibility text, sends a usage log of "57-"
	 * plus the station id, then fetches cart weight on the io scheduler and shows the dialog on
	 * the main thread. renderArriveInfo passes the train's trip number (empty when null) as the
	 * tmpStnid argument.
	 */
	private void onCrowdingIconClick(ImageView imageView, NextTrain train, String tmpStnid, Station stnChinese,
	                                 View v) {
		{
			imageView.setContentDescription("車廂擁擠度");

			LogSender.sendLog(myContext.getApplicationContext(),
			                  "57-" + stationId);

			// The trimmed, lowercased station id of the train selects both the fetch path in
			// loadCartWeight and the header color of the dialog. For example, " BR05 " becomes
			// "br05".
			final String tmpStnid_final = train.stnid.trim().toLowerCase();
			Observable.fromCallable(
					() -> loadCartWeight(train, tmpStnid_final, tmpStnid)).
					subscribeOn(Schedulers.io()).
					observeOn(AndroidSchedulers.mainThread()).
					subscribe(cartWeightInfo -> showCartWeightDialog(stnChinese, tmpStnid_final, cartWeightInfo),
					          error -> logErrorTrace(error));
		}
	}

	/**
	 * Opens the station's timetable PDF in a browser. The query value is today's date as eight
	 * digits (year, month, day) in the device's default time zone, so the URL changes once a day.
	 */
	private void openTimetablePdf(View v) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(System.currentTimeMillis());

		Navigator.openBrowserLink(myContext,
		                     "https://web.metro.taipei/img/ALL/TTPDF/" +
		                     stationId + ".pdf?v=" + formatter.format(calendar.getTime()));
	}

	/**
	 * Shows fixed help text about first and last train times. It needs no network and no state.
	 */
	private void showFirstLastTrainInfo(View v) {
		DialogHelper.showMessageDialog(myContext,
		                               "首末班車時間說明",
		                               "捷運路線亦提供「旅程規劃」單元，依您點選之起、訖站提供該路徑之首3班車發車時間資訊；至於末班車資訊，若搭車路徑無須轉乘，顯示該路徑之末3班車時間；如需轉乘則顯示最後轉乘時間供參考。");
	}

	/**
	 * Starts ST_gmap with the station id, the station name, the exit's position as a string and
	 * the fixed mode "inout". The third exit row, for example, sends "2".
	 */
	private void openExitMap(int count, View v) {
		Intent intent = new Intent(myContext, ST_gmap.class);
		intent.putExtra("Stationid",
		                stationId);
		intent.putExtra("StationName",
		                stationName);
		intent.putExtra("Exitcount",
		                Integer.toString(count));
		intent.putExtra("Exit",
		                "inout");
		startActivity(intent);
	}

	/**
	 * Opens the full map in a browser. The current-millis query makes each URL distinct.
	 */
	private void openStationMap(View v) {
		Navigator.openBrowserLink(myContext,
		                     mapfaddress + stationId + ".jpg?t=" + System.currentTimeMillis());
	}

	/**
	 * Background chain for lockers: the SOAP request, then parsing. A null response from
	 * requestClosetXml is passed straight on to parseClosetXml.
	 */
	@AnyThread private ArrayList loadClosetList() throws Exception {
		ArrayList bnlist = parseClosetXml(requestClosetXml(stationId));
		return bnlist;
	}

	/**
	 * Adds one locker row per entry to whatever rows the table already holds. A null or empty list
	 * adds nothing.
	 */
	@UiThread private void fillClosetTable(TableLayout tablelayout_st_misc,
	                                       ArrayList bnlist) throws Throwable {
		TableRow tablerow_bn;

		if (bnlist != null) {
			if (bnlist.size() > 0) {
				for (int j = 0; j < bnlist.size(); ++j) {
					// Each entry is the array built in parseClosetXml. Index 0 is the description,
					// 1 SmallAmount, 2 SmallGrid, 3 BigAmount and 4 BigGrid, so SmallAmount and
					// BigAmount are shown as remaining and the Grid values as totals.
					String arraybndata[] = (String[]) bnlist.get(j);

					tablerow_bn = buildClosetRow(
							arraybndata[0],
							arraybndata[1],
							arraybndata[2],
							arraybndata[3],
							arraybndata[4]);
					tablelayout_st_misc.addView(tablerow_bn);
				}
			}
		}
	}

	/**
	 * Locker load failures are only logged; the locker section simply stays empty.
	 */
	private static void logClosetError(Throwable throwable) throws Throwable {
		Log.e(TAG, "updateCloset error: " + Log.getStackTraceString(throwable));
	}

	/**
	 * Calls the GetCloset SOAP method at link_wsapp plus "closet.asmx" with the station id as
	 * "stnid". It returns the raw response, or null after logging any exception. It reads string
	 * resources, so the fragment must still be attached when it runs.
	 */
	public String requestClosetXml(String stationId) {
		String result;
		String MethodName = "GetCloset";
		String sURL = getString(R.string.link_wsapp) + "closet.asmx";

		Map<String, String> keyValues =
				new HashMap<>();
		keyValues.put("stnid", stationId);
		String soapAction = "GetCloset";
		try {
			result = HttpUtil.CallWSByHttps(MethodName, keyValues, sURL, soapAction);
		} catch (Exception exception) {
			Log.e(TAG, "callWS_Closet error: " + Log.getStackTraceString(exception));
			result = null;
		}

		return result;
	}

	/**
	 * Turns each Detail element into an array of its five trimmed attributes. DOM getAttribute
	 * yields "" for an absent attribute, and index 5 of each array is left null.
	 */
	@AnyThread private ArrayList<String[]> parseClosetXml(String result) {
		ArrayList<String[]> bnlist = new ArrayList<>();

		Element xmlDoc = AppUtils2.parseXml(result);
		String values[];
		NodeList nodelist = xmlDoc.getElementsByTagName("Detail");

		// When there are no Detail elements, an empty list is returned and no rows are added.
		if (nodelist.getLength() > 0) {
			for (int i = 0; i < nodelist.getLength(); ++i) {
				values = new String[6];
				Element elem = (Element) nodelist.item(i);

				values[0] =
						elem.getAttribute("ClosetDescription").trim();

				values[1] =
						elem.getAttribute("SmallAmount").trim();

				values[2] =
						elem.getAttribute("SmallGrid").trim();

				values[3] =
						elem.getAttribute("BigAmount").trim();

				values[4] =
						elem.getAttribute("BigGrid").trim();

				bnlist.add(values);
			}
		}

		return bnlist;
	}

	/**
	 * Sets the icon and its TalkBack text together. The exit-row code later reads that text to
	 * decide connectors.
	 */
	private void setIconWithDescription(ImageView view, int drawableRes, String description) {
		view.setImageDrawable(ContextCompat.getDrawable(myContext, drawableRes));
		view.setContentDescription(description);
	}

	/**
	 * Shows "無" when the value is null or blank. Otherwise each <BR> or <br> becomes a newline and
	 * every V or v is removed, so "1F<br>B1V" shows "1F\nB1". The content description is prefixed
	 * with the label.
	 */
	private void setFacilityText(View root, int textViewId, String label, String rawValue) {
		String text = (rawValue == null || rawValue.trim().equals(""))
				? "無"
				: rawValue.replaceAll("<BR>", "\n").replaceAll("<br>", "\n").replaceAll("[Vv]", "");

		TextView textView = root.findViewById(textViewId);
		textView.setText(text);
		textView.setContentDescription(label + " " + text);
	}

	/**
	 * Only errors thrown while starting the request are logged here, under the "countdown" tag.
	 * Asynchronous failures go to logArriveError.
	 */
	@UiThread private void refreshArriveInfo(View v) {
		try {
			fetchArriveInfo(v, stationId);
		} catch (Exception exception) {
			Log.e("countdown", exception.getMessage());
		}
	}

	/**
	 * Loads locker data on the io scheduler and adds the rows on the main thread. Errors go to
	 * logClosetError.
	 */
	private void loadClosetTable(View v) {
		final TableLayout tablelayout_st_misc = v.findViewById(R.id.miscellaneous_list);
		Observable.fromCallable(() -> loadClosetList()).
				subscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).
				subscribe(bnlist -> fillClosetTable(tablelayout_st_misc, bnlist),
				          error -> logClosetError(error));
	}

	/**
	 * Starts the arrival request. The one-element array exists so that the subscriber lambda can
	 * write the response into it.
	 */
	private String fetchArriveInfo(View v, String stationId) {
		final String[] arrResult = {""};

		Observable.fromCallable(
				() -> requestArriveJson(stationId)).
				subscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).
				subscribe(requestString -> renderArriveInfo(arrResult, v, requestString),
				          error -> logArriveError(error));
		return arrResult[0];
	}

	/**
	 * Builds one locker row. The first column holds the locker icon and label. The second lists
	 * location, totals (big first) and remaining counts. For example, box "A" with small 3 of 10
	 * and big 1 of 5 gives "位置:A\n總數:5(大)、10(小)\n剩餘:1(大)、3(小)".
	 */
	private TableRow buildClosetRow(String box, String smlRemain, String smlTotal, String bigRemain, String bigTotal) {
		TableRow.LayoutParams lp;
		StationUtils.StationHelper stationHelper = StationUtils.instance;
		TableRow tablerow_bn;

		tablerow_bn = new TableRow(myContext);
		tablerow_bn.setBackground(ContextCompat.getDrawable(myContext,
		                                                    R.drawable.textview_border_click_old));
		tablerow_bn.setLayoutParams(new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.MATCH_PARENT
		));
		tablerow_bn.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

		LinearLayout tcols1 = new LinearLayout(myContext);
		tcols1.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		tcols1.setLayoutParams(new TableRow.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		ImageView isLocker = new ImageView(myContext);
		isLocker.setImageResource(R.drawable.icon_home_locker);
		// The icon is 130 by 130 raw pixels, not dp, so its size on screen varies with density.
		isLocker.setLayoutParams(new LinearLayout.LayoutParams(130,
		                                                       130));
		isLocker.setPadding(10, 0, 10, 0);

		TextView tview_misc_state = new TextView(myContext);
		tview_misc_state.setTextColor(Color.BLACK);
		tview_misc_state.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
		                             20);
		tview_misc_state.setText("置物櫃");
		// The label is hidden from TalkBack because the info column's description already begins
		// with 置物櫃.
		tview_misc_state.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

		tcols1.addView(isLocker);
		tcols1.addView(tview_misc_state);
		tablerow_bn.addView(tcols1);

		TextView tview_bn_lctbl_Info = new TextView(myContext);
		lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tview_bn_lctbl_Info.setLayoutParams(lp);
		// The info column is fixed at 120dp, converted to pixels, so long locations wrap onto more
		// lines.
		tview_bn_lctbl_Info.setWidth(stationHelper.dpToPx(myContext, 120));
		tview_bn_lctbl_Info.setText(
				"位置:" + box + "\n總數:" + bigTotal + "(大)、" +
				smlTotal + "(小)" + "\n剩餘:" + bigRemain + "(大)、"
				+ smlRemain + "(小)");
		tview_bn_lctbl_Info.setContentDescription(
				"置物櫃位置:" + box + "\n總數:" + bigTotal + "(大)、" +
				smlTotal + "(小)" + "\n剩餘:"
				+ bigRemain + "(大)、" + smlRemain + "(小)");
		tview_bn_lctbl_Info.setTextColor(Color.BLACK);
		tview_bn_lctbl_Info.setGravity(Gravity.CENTER_VERTICAL);
		tview_bn_lctbl_Info.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP,
				18);
		tablerow_bn.addView(tview_bn_lctbl_Info);

		return tablerow_bn;
	}

	/**
	 * Maps each detail entry to a NextTrain with a destination label, an image code and a display
	 * string for its countdown. As a side effect it sets errStatement. An empty list returns at
	 * once and leaves errStatement as it was.
	 */
	private List<NextTrain> parseNextTrains(TrainTime trainTime, List<TrainTimeDetail> trainTimeDetailList) {
		int Rtime;
		List<NextTrain> rnlist;
		NextTrain item_rn;
		boolean bSpecialSTFlag = false;

		if (trainTimeDetailList.size() == 0) {
			return new ArrayList<>();
		}

		// Here the flag is tested with contains("YES"), while the per-train ErrMsg below needs the
		// trimmed value to equal "YES".
		if (trainTime.getNoservice().contains("YES")) {
			errStatement = trainTime.getErrStatement();
		} else {
			errStatement = "";
		}

		String tmpStationName=null;

		tmpStationName = trainTime.getStationname().trim();
		// Trains from these stations set bSpecialSTFlag. The arriving states then read "即將發車"
		// instead of "列車進站" or the animation marker.
		if (tmpStationName.equals("淡水站") ||
				tmpStationName.equals("象山站") ||
				tmpStationName.equals("蘆洲站") ||
				tmpStationName.equals("迴龍站") ||
				tmpStationName.equals("南勢角站") ||
				tmpStationName.equals("新店站") ||
				tmpStationName.equals("松山站") ||
				tmpStationName.equals("小碧潭站") ||
				tmpStationName.equals("頂埔站") ||
				tmpStationName.equals("動物園站") ||
				tmpStationName.equals("南港展覽館站") ||
				tmpStationName.equals("新北產業園區站")) {
			bSpecialSTFlag = true;
		}

		rnlist = new ArrayList<>();

		for (TrainTimeDetail trainTimeDetail:trainTimeDetailList) {
			item_rn = new NextTrain();

			item_rn.stnid = trainTimeDetail.getStnid();
			item_rn.tripno = trainTimeDetail.getTripno();
			item_rn.PVID = trainTimeDetail.getPVID();
			item_rn.TID = trainTimeDetail.getTID();

			// Exact ids are checked before prefixes, and "BL" and "BR" before the bare "B", since
			// startsWith("B") matches all three. For example, "BL18" gives 2, "BL05" 9, "BR05" 10
			// and "B05" 11. An id matching nothing keeps NextTrain's default img.
			String tmpStnid = trainTimeDetail.getStnid().trim();
			if (tmpStnid.equals("G11")) {
				item_rn.img = 3;
			}else if(tmpStnid.equals("G13")){
				item_rn.img = 3;
			}else if(tmpStnid.equals("BL18")){
				item_rn.img = 2;
			}else if(tmpStnid.equals("G12")){
				item_rn.img = 3;
			}else if(tmpStnid.equals("G01A")){
				item_rn.img = 4;
			}else if(tmpStnid.equals("R27")){
				item_rn.img = 5;
			}else if(tmpStnid.equals("B11")){
				item_rn.img = 6;
			} else if (tmpStnid.startsWith("R")) {
				item_rn.img = 7;
			} else if (tmpStnid.startsWith("O")) {
				item_rn.img = 8;
			} else if (tmpStnid.startsWith("BL")) {
				item_rn.img = 9;
			} else if (tmpStnid.startsWith("BR")) {
				item_rn.img = 10;
			} else if (tmpStnid.startsWith("B")) {
				item_rn.img = 11;
			} else if (tmpStnid.startsWith("G")) {
				item_rn.img = 12;
			} else if (tmpStnid.startsWith("Y")) {
				item_rn.img = 13;
			}

			// Removes every "站" except from "台北車站". For example, "淡水站" becomes "淡水".
			String destination = trainTimeDetail.getDestination().trim();
			if (!destination.equals("台北車站")) {
				destination = destination.replace("站", "");
			}

			// At 忠孝復興站, the destination 南港展覽館站 on platform "M" or "BL1" is set explicitly to
			// "南港展覽館".
			if (tmpStationName.equals("忠孝復興站")) {
				String platform = trainTimeDetail.getPlatform().trim();
				String dest = trainTimeDetail.getDestination().trim();
				if (dest.equals("南港展覽館站") &&
						(platform.equals("M") ||
								platform.equals("BL1"))) {
					destination = "南港展覽館";
				}
			}
			item_rn.line = destination;

			String t = trainTimeDetail.getCountdown().trim();

			// Countdowns are normally "mm:ss". They can also be special codes, which are matched
			// first, before the numeric fields are used.
			String array_t_s[] = t.trim().split(":");

			// "00:00" or "-1" means the train is at the platform. The animation marker is shown
			// unless the station is special or the pair is 大坪林 toward 新北產業園區; in those cases the
			// text is "即將發車".
			if ((t.equals("00:00")) || (t.equals("-1"))) {
				if (!bSpecialSTFlag &&
						(!tmpStationName.contains("大坪林") || !destination.contains("新北產業園區"))) {
					item_rn.time = "列車進站動畫";
				} else {
					item_rn.time = "即將發車";
				}
			} else if (t.equals("59:05*") || (t.equals("59:40*"))) {
				item_rn.time = "詳見通知";
			} else if (t.equals("59:50*")) {
				item_rn.time = "營運時間已過";
			} else if (t.equals("59:59*")) {
				item_rn.time = "擷取資料中";
			} else if (t.startsWith("-2")) {
				int cnt = Integer.parseInt(array_t_s[1]);
				int diffsec = Integer.parseInt(trainTimeDetail.getDiffsec().trim());
				if (cnt > diffsec) {
					item_rn.time = "06:01";
				} else if (diffsec > cnt) {
					item_rn.time = "06:03";
				} else {
					item_rn.time = "06:07";
				}
			} else if (((tmpStationName.contains("大坪林") &&
					destination.contains("新北產業園區"))
					|| (tmpStationName.contains("新北產業園區") &&
					destination.contains("大坪林")))
					&& array_t_s.length >= 2 && Integer.parseInt(array_t_s[0]) * 60 + Integer.parseInt(array_t_s[1]) < 40) {
				item_rn.time = "即將發車";
			} else if (array_t_s.length < 2) {
				item_rn.time = "06:00";
			} else {
				try {
					// Remaining seconds are the countdown minus diffsec. For example, "02:17" with
					// diffsec 12 gives 137 − 12 = 125.
					Rtime = Integer.parseInt(array_t_s[0]) * 60 + Integer.parseInt(array_t_s[1]) -
					        Integer.parseInt(trainTimeDetail.getDiffsec().trim());
					// A result from −15 through 19 counts as arriving and shows the arrival label
					// for this station type.
					if (Rtime < 20 && Rtime >= -15) {
						if (bSpecialSTFlag) {
							item_rn.time = "即將發車";
						} else {
							item_rn.time = "列車進站";
						}
					} else if (Rtime < 0) {
						Rtime = Integer.parseInt(array_t_s[0]) * 60 +
						        Integer.parseInt(array_t_s[1]);
						if (bSpecialSTFlag) {
							if (Rtime <= 20) {
								t = "即將發車";
							}
							item_rn.time = t;
						} else {
							if (Rtime <= 20) {
								t = "列車進站";
							}
							item_rn.time = t;
						}
					} else if (Rtime > 900) {
						item_rn.time = "資料擷取中...";
					} else {
						// Rounds down to a multiple of 5 seconds and formats as mm:ss. For
						// example, 125 becomes "02:05" and 128 also becomes "02:05".
						Rtime = Rtime - Rtime % 5;
						int Rm = Rtime / 60;
						int Rs = Rtime % 60;
						item_rn.time = String.format("%02d:", Rm) + String.format("%02d", Rs);
					}

					// ErrMsg is set only in this numeric branch. Trains handled by the earlier
					// branches keep NextTrain's default.
					if (trainTime.getNoservice().trim().equals("YES")) {
						item_rn.ErrMsg = trainTime.getErrStatement();
					} else {
						item_rn.ErrMsg = "";
					}
				} catch (Exception ex) {
					item_rn.time = "暫無資料";
					ex.printStackTrace();
				}
			}

			rnlist.add(item_rn);
		}

		return rnlist;
	}

	/**
	 * Parses the arrival JSON and rebuilds the time table. An empty response, a null or non-true
	 * status, or an empty details list leaves the table and the notice unchanged. Any exception is
	 * logged by message and ends the refresh at that point.
	 */
	@UiThread private void renderArriveInfo(String[] arrResult, View v, String requestString)
			throws Throwable {
		Type typeOfList;
		List<NextTrain> rnlist;

		arrResult[0] = requestString;
		try {
			if (!arrResult[0].equals("")) {
				WS_Response myRequest = null;
				// Registers the custom adapter for Map<String, Object>. data and details are
				// serialized with it and read back with a plain Gson to get typed TrainTime and
				// TrainTimeDetail objects.
				Gson gson = new GsonBuilder().
						registerTypeAdapter(
								new TypeToken<Map<String, Object>>() {
								}.getType(), new ObjectTypeAdapter()).create();

				myRequest = gson.fromJson(arrResult[0], WS_Response.class);

				if (myRequest != null && myRequest.status) {
					TrainTime trainTime = new Gson().fromJson(gson.toJson(myRequest.data),
					                                          TrainTime.class);

					typeOfList = new TypeToken<List<TrainTimeDetail>>() { }.getType();
					List<TrainTimeDetail> details_list = (List<TrainTimeDetail>)
							new Gson().fromJson(gson.toJson(trainTime.getDetails()), typeOfList);
					if (details_list.size()>0) {

						rnlist = parseNextTrains(trainTime, details_list);

						TableLayout tablelayout = v.findViewById(R.id.time_list);

						tablelayout.setStretchAllColumns(true);
						// The table is cleared on each refresh so that rows from the previous
						// countdown don't pile up.
						tablelayout.removeAllViews();

						if (rnlist.size() > 0) {
							for (NextTrain item_rn : rnlist) {
								String item_rnLine = item_rn.line.trim();

								TableRow tablerow_rn = new TableRow(myContext);

								LayoutInflater inflater = LayoutInflater.from(myContext);
								// With attachToRoot true, the returned view is the row itself. The
								// lookups below search the content inflated into it.
								View RTinfo = inflater.inflate(R.layout.st_arrive_content,
								                               tablerow_rn,
								                               true);

								tablelayout.addView(tablerow_rn);

								TextView tv_rn_rn = RTinfo.findViewById(R.id.tv_STN);
								TextView tv_rn_time = RTinfo.findViewById(R.id.tv_Countdown);
								RelativeLayout countdown_frame = RTinfo.findViewById(
										R.id.ll_Countdown);
								ImageView ivCartWeight = RTinfo.findViewById(
										R.id.car_crowding_degree);
								ImageView ivGif =RTinfo.findViewById(R.id.gif_train);

								// Each row loads the animated train drawable into its own image.
								// It is shown only for the arrival marker.
								Glide.with(getActivity()). // activity is reference to the calling activity
								load(R.drawable.train_h50)
								       .into(ivGif);


								// Draws characters 2 and 3 at 16dp when the name contains "(". The
								// name must be at least four characters long, or setSpan throws.
								if (item_rnLine.contains("(")) {
									SpannableString s = new SpannableString(item_rnLine);
									s.setSpan(new AbsoluteSizeSpan(16,
									                               true), 2, 4,
									          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									tv_rn_rn.setText(s);
								} else {
									tv_rn_rn.setText(item_rnLine);
								}

								// The Station is resolved from the text actually shown, after any
								// span is applied.
								final Station stationInfo = Station.fromName(
										tv_rn_rn.getText().toString().trim());

								String tripno_tmp = item_rn.tripno;
								if (tripno_tmp == null) {
									tripno_tmp = "";
								}
								final String tripno_final = tripno_tmp;

								// The trip number goes into the parameter that onCrowdingIconClick
								// names tmpStnid and then on into loadCartWeight's tmpStnidOri.
								ivCartWeight.setOnClickListener(v1 -> onCrowdingIconClick(
										ivCartWeight,
										item_rn,
										tripno_final,
										stationInfo,
										v1));

								// Hidden once service has ended. For "B" ids other than "BL", it
								// needs both TID and PVID; at stations "031" and "019" it is
								// INVISIBLE, which keeps its space. Otherwise a non-empty trip
								// number shows it. Every remaining branch sets GONE.
								if (item_rn.time.contains("營運時間已過")) {
									ivCartWeight.setVisibility(View.GONE);
								} else if (item_rn.stnid.contains("B") &&
								           !item_rn.stnid.contains("BL")) {
									if (item_rn.TID.equals("") || item_rn.PVID.equals("")) {
										ivCartWeight.setVisibility(View.GONE);
									}else if(stationId.equals("031")||
											stationId.equals("019")){
										ivCartWeight.setVisibility(View.INVISIBLE);
									} else {
										ivCartWeight.setVisibility(View.VISIBLE);
									}
								} else if (!tripno_tmp.equals("")) {
									ivCartWeight.setVisibility(View.VISIBLE);
								} else if (item_rnLine.equals("r")
													 && (stationId.equals("099")
													     || stationId.equals("071")
													     || stationId.equals("065"))) {
									ivCartWeight.setVisibility(View.GONE);
								} else if (item_rnLine.equals("bl")
													 && (stationId.equals("031")
													     || stationId.equals("076"))) {
									ivCartWeight.setVisibility(View.GONE);
								} else if (item_rnLine.equals("o")
													 && (stationId.equals("174")
															 || stationId.equals("179")
															 || stationId.equals("048"))) {
									ivCartWeight.setVisibility(View.GONE);
								} else if (item_rnLine.equals("g")
					           && (stationId.equals("033")
					              || stationId.equals("111"))) {
									ivCartWeight.setVisibility(View.GONE);
								} else {
									ivCartWeight.setVisibility(View.GONE);
								}

								// Drops any parenthetical part so the name can match STMAP names.
								// For example, "X (Y)" becomes "X".
								if (item_rnLine.contains("(")) {
									item_rnLine = (item_rnLine.split("\\("))[0].trim();
								}

								String trainSID;
								ArrayList tmpList = new ArrayList();
								// The first STMAP whose name matches gives the header SID. At
								// least one must match, since entry 0 is read unconditionally.
								// Otherwise the exception ends this refresh in the outer catch.
								for (STMAP stmap : stmapList) {
									if (stmap.getStation_Name().equals(item_rnLine)) {
										tmpList.add(stmap);
									}
								}
								trainSID = ((STMAP) tmpList.get(0)).getSID();

								AppUtils2.setStationHeader(getActivity(),
								                          RTinfo,
								                          trainSID,
								                          item_rnLine,
								                          item_rn.stnid.trim());

								countdown_frame.setBackgroundResource(R.drawable
										                                      .arrive_border_round_black);
								// Turns "02:05" into "02分05秒". Texts without a colon are shown as
								// they are.
								String _time;
								if (item_rn.time.contains(":")) {
									_time = item_rn.time.replace(":", "分") + "秒";
								} else {
									_time = item_rn.time;
								}

								// The animation marker from parseNextTrains swaps the text for the
								// train image.
								if (_time.equals("列車進站動畫")) {
									tv_rn_time.setVisibility(View.GONE);
									ivGif.setVisibility(View.VISIBLE);
								} else {
									ivGif.setVisibility(View.GONE);
									tv_rn_time.setVisibility(View.VISIBLE);
									tv_rn_time.setText(_time);
								}
							}
						}

						// ".BR." is a regex that matches any character, then BR, then any
						// character, so "<BR>" becomes a newline. The field is rewritten with the
						// header, and the next parse resets it.
						if (errStatement != null && errStatement.trim().length() > 0) {
							TextView error_state = v.findViewById(R.id.errState);
							errStatement = "[營運通知]\n" +
							               errStatement.replaceAll(".BR.", "\n");

							error_state.setText(errStatement);
							error_state.setVisibility(View.VISIBLE);
						} else {
							TextView error_state = v.findViewById(R.id.errState);
							error_state.setVisibility(View.GONE);
						}
					}
				}
			}
		} catch (Exception exception) {
			Log.e(TAG, exception.getMessage());
		}
	}

	/**
	 * Arrival request failures are only logged. The table keeps its previous rows until the next
	 * tick.
	 */
	private static void logArriveError(Throwable throwable) throws Throwable {
		Log.e(TAG, "error: " + Log.getStackTraceString(throwable));
	}

	/**
	 * Posts with a null body to link_wsapp plus op_GetNextTrain plus "?stnid=" and the id. It
	 * reads string resources from a background thread, so the fragment must stay attached.
	 */
	@WorkerThread private String requestArriveJson(String stationId) throws Exception {
		String sURL = getString(R.string.link_wsapp)
		              + getString(R.string.op_GetNextTrain)
		              + "?stnid=" + stationId;
		String result = HttpUtil.CallWSByHttps_POST(sURL, null);
		return result;
	}

	/**
	 * Ids containing "b" but not "bl" (such as "br05") are looked up by PVID and TID and filtered
	 * with "br". All others are fetched by the trip number and filtered by the lowercase station
	 * id. myContext is cast to Activity.
	 */
	@WorkerThread private CartWeightInfo loadCartWeight(NextTrain item_rn, String tmpStnid,
	                                                   String tmpStnidOri) throws Exception {
		CartWeightInfo cartWeightInfo;
		// Both ids are trimmed. If either is null, the exception leaves the callable and is only
		// logged by logErrorTrace.
		String PVID = item_rn.PVID.trim();
		String TID = item_rn.TID.trim();

		if (tmpStnid.contains("b") &&
		    !tmpStnid.contains("bl")) {
			cartWeightInfo = AppUtils2.filterCartWeight(AppUtils2.fetchCartWeightByPvid((Activity)myContext,
			                                                                          PVID,
			                                                                          TID), "br");
		} else {
			cartWeightInfo = AppUtils2.filterCartWeight(AppUtils2.fetchCartWeight((Activity)myContext,
			                                                                    tmpStnidOri), tmpStnid);
		}

		return cartWeightInfo;
	}

	/**
	 * Gets the context, station id, database and stations first, then fills the sections in page
	 * order: arrivals with their refresh timer, exits, facilities, lockers and map. It finishes by
	 * sending a usage log.
	 */
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                                   Bundle savedInstanceState) {
		myContext = getActivity();
		mapfaddress = getString(R.string.stationmapurl);
		// The host must be st_all_frame. Any other activity causes a ClassCastException here.
		stationId = ((st_all_frame) myContext).getStationId();
		stationName = ((st_all_frame) myContext).getStationName();
		// One database per fragment instance, closed in onDestroy.
		if (myDB == null) {
			myDB = new LocalDatabase(myContext);
		}
		bDisableMapFunction = AppUtils2.isAdFree(myContext);
		stmapList = MetroUi.Companion.getAllStations();

		View v;
		DisplayMetrics mDisplayMetrics = (((st_all_frame) myContext).getMetrics2());

		StationUtils.StationHelper stationHelper = StationUtils.instance;

		v = inflater.inflate(R.layout.fragment_st_info, container, false);

		TextView txtTitle;

		TableLayout tablelayout_train = v.findViewById(R.id.time_list);
		tablelayout_train.removeAllViews();

		//region 列車到站

		txtTitle = v.findViewById(R.id.include_arrive).findViewById(R.id.tv_subtitle);
		stationHelper.setTitle(v.findViewById(R.id.include_arrive),
		                               "列車到站",
		                               txtTitle);


		// The first fetch happens only with a network. Without one, the table stays empty until
		// the timer finds a connection.
		if (AppUtils.isNetworkAvailable(myContext)) //有網路
		{
			refreshArriveInfo(v);
		}

		//endregion


		countDownTimer = new CountDownTimer(10 * 1000 + 1000,
		                                    1000) {
			public void onTick(long millisUntilFinished) {
				if (AppUtils.isNetworkAvailable(getActivity())) {
					txtTitle.setText(millisUntilFinished /
					                 1000 + "秒後更新");
				}
			}

			public void onFinish() {
				if (!AppUtils.isNetworkAvailable(getActivity())) {
					// Shows the current time as HH:mm:ss from three separate Calendar reads.
					// Nothing in this class restarts the timer after this point.
					txtTitle.setText("網路不穩，最後更新時間" +
					                 String.format("%02d", Calendar.getInstance().
							                 get(Calendar.HOUR_OF_DAY)) +
					                 ":" +
					                 String.format("%02d", Calendar.getInstance().
							                 get(Calendar.MINUTE)) +
					                 ":" +
					                 String.format("%02d", Calendar.getInstance().
							                 get(Calendar.SECOND)));
					countDownTimer.cancel();
				} else {
					txtTitle.setText("讀取中");
					refreshArriveInfo(v);
					// Restarting from onFinish makes the refresh loop repeat until it is
					// cancelled.
					this.start();
				}
			}
		}.start();

		TextView tv_PDF = v.findViewById(R.id.tv_PDF);
		tv_PDF.setOnClickListener(this::openTimetablePdf);

		ImageView iv_PDF = v.findViewById(R.id.iv_PDF);
		iv_PDF.setOnClickListener(this::showFirstLastTrainInfo);

		//region 出入口資訊
		stationHelper.setTitle(v.findViewById(R.id.include_exit),
		                                                  "出入口",
		                                                  null);
		TableLayout tablelayout_st_out = v.findViewById(R.id.out_list);
		TableRow tablerow_out;
		TableRow.LayoutParams tablerowparms;
		TableRow.LayoutParams mTableRowParamsImage;
		tablelayout_st_out.setStretchAllColumns(true);

		tablerowparms = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
		                                          TableRow.LayoutParams.WRAP_CONTENT
		);

		mTableRowParamsImage = new TableRow.LayoutParams(
				stationHelper.dpToPx(myContext,35),
				stationHelper.dpToPx(myContext,35));

		mTableRowParamsImage.setMargins(1, 1, 1, 1);

		List<ExitInfo> exitInfoList = DAO_Exit.getExitListBySID(myDB,
		                                                                          stationId);
		// Reset so that exit positions start at 0 each time the view is created.
		Exitcount = 0;
		for (ExitInfo exitInfo: exitInfoList) {
			tablerow_out = new TableRow(myContext);
			tablerow_out.setLayoutParams(tablerowparms);
			tablerow_out.setGravity(Gravity.CENTER);
			tablerow_out.setBackgroundResource(R.drawable.textview_border_click_old);
			tablerow_out.setMinimumHeight(stationHelper.dpToPx(myContext,50));

			//Exitimage
			ImageView mExitImage = new ImageView(myContext);
			mExitImage.setImageDrawable(ContextCompat.getDrawable(myContext,
			                                                      MetroUi.Companion.getExitIcon(exitInfo.ExitNO)));
			mExitImage.setContentDescription(exitInfo.ExitNO);
			mExitImage.setLayoutParams(mTableRowParamsImage);
			tablerow_out.addView(mExitImage);

			//region 備註
			TextView tview_exit_Noted = new TextView(myContext);
			String tmp_ExitDesc;
			// A note mentioning construction (施工) replaces the normal description.
			if (exitInfo.Noted != null && (exitInfo.Noted.contains("施工"))) {
				tmp_ExitDesc = exitInfo.Noted;
			} else {
				tmp_ExitDesc = exitInfo.Describe;
			}
			// Every space is removed before AppUtils2.cleanText runs.
			tmp_ExitDesc = tmp_ExitDesc.replaceAll(" ", "");
			tmp_ExitDesc = AppUtils2.cleanText(tmp_ExitDesc);
			tview_exit_Noted.setText(tmp_ExitDesc);

			// Width is the screen width minus 10 pixels minus five 43dp slots. At 1080px and
			// density 3, that is 1080 − 10 − 645 = 425 pixels.
			tview_exit_Noted.setWidth(
					mDisplayMetrics.widthPixels - 10 -
					stationHelper.dpToPx(myContext,43) * 5);
			tview_exit_Noted.setMaxLines(6);
			tview_exit_Noted.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
			                             17);
			tview_exit_Noted.setTextColor(Color.BLACK);
			tview_exit_Noted.setGravity(Gravity.CENTER_VERTICAL);
			tview_exit_Noted.setPadding(0, 0, 12, 0);
			tablerow_out.addView(tview_exit_Noted);
			//endregion

			//region 無障礙電梯
			ImageView mExitImageView_handicapped_elevator = new ImageView(myContext);
			// An empty description marks "no icon". The escalator and stairs code reads it.
			mExitImageView_handicapped_elevator.setContentDescription("");
			// newtype1 "1" shows the elevator. newtype1 "0" with Disabled "1" shows the wheelchair
			// exit. Any other value leaves the image empty.
			if (exitInfo.newtype1.equals("1")) {
				setIconWithDescription(mExitImageView_handicapped_elevator,
				                       R.drawable.elevator,
				                       "無障礙電梯");
			} else if (exitInfo.newtype1.equals("0") &&
			           exitInfo.Disabled.equals("1")) {
				setIconWithDescription(mExitImageView_handicapped_elevator,
				                       R.drawable.wheelchair,
				                       "無障礙出口");
			}
			mExitImageView_handicapped_elevator.setLayoutParams(mTableRowParamsImage);
			tablerow_out.addView(mExitImageView_handicapped_elevator);
			//endregion

			//region 扶梯
			ImageView mExitImageView_exit = new ImageView(myContext);
			mExitImageView_exit.setContentDescription("");
			// "、" is prefixed when the elevator image has a description, so TalkBack reads the
			// icons as one list.
			String connector = "、";
			if (!mExitImageView_handicapped_elevator.getContentDescription().equals("")) {
				connector = "、";
			} else {
				connector = "";
			}

			// Order of priority is newtype8, then newtype7, then newtype3 and newtype4 together.
			// Otherwise newtype3 to newtype6 are applied in turn and each later one overwrites the
			// icon; for example, 3 and 6 both set give adjust_down. A non-numeric field throws out
			// of onCreateView.
			if (Integer.parseInt(exitInfo.newtype8) > 0) {  //上下雙向都有電扶梯
				setIconWithDescription(mExitImageView_exit,
				                       R.drawable.escalator_updown,
				                       connector + "上下電扶梯");
			} else if (Integer.parseInt(exitInfo.newtype7) > 0) {   //上下可調方向電扶梯
				setIconWithDescription(mExitImageView_exit,
				                       R.drawable.adjust_updown,
				                       connector + "上下電扶梯");

			} else if (Integer.parseInt(exitInfo.newtype3) > 0 && Integer.parseInt(
					exitInfo.newtype4) > 0) //往上和往下
			{
				setIconWithDescription(mExitImageView_exit,
				                       R.drawable.adjust_updown,
				                       connector + "上下電扶梯");
			} else {
				if (Integer.parseInt(exitInfo.newtype3) > 0) {  //往上
					setIconWithDescription(mExitImageView_exit,
					                       R.drawable.escalator_up,
					                       connector + "往上電扶梯");
				}

				if (Integer.parseInt(exitInfo.newtype4) > 0) {//往下
					setIconWithDescription(mExitImageView_exit,
					                       R.drawable.escalator_down,
					                       connector + "往下電扶梯");
				}

				if (Integer.parseInt(exitInfo.newtype5) > 0) {//往上可調方向
					setIconWithDescription(mExitImageView_exit,
					                       R.drawable.adjust_up,
					                       connector + "往上電扶梯");
				}

				if (Integer.parseInt(exitInfo.newtype6) > 0) {//往下可調方向
					setIconWithDescription(mExitImageView_exit,
					                       R.drawable.adjust_down,
					                       connector + "往下電扶梯");
				}
			}
			mExitImageView_exit.setLayoutParams(mTableRowParamsImage);
			tablerow_out.addView(mExitImageView_exit);
			//endregion

			// 樓梯
			ImageView mExitImageView_stairs = new ImageView(myContext);
			// Stairs read "樓梯" when alone and "及樓梯" when an earlier icon in the row has a
			// description.
			if (exitInfo.newtype2.equals("1")) {
				mExitImageView_stairs.setImageDrawable(ContextCompat.getDrawable(
						myContext,
						R.drawable.stairs));

				if (mExitImageView_handicapped_elevator.getContentDescription().equals("") &&
				    mExitImageView_exit.getContentDescription().equals("")) {
					mExitImageView_stairs.setContentDescription("樓梯");
				} else {
					mExitImageView_stairs.setContentDescription("及樓梯");
				}
			}
			mExitImageView_stairs.setLayoutParams(mTableRowParamsImage);
			tablerow_out.addView(mExitImageView_stairs);

			//DetailButton
			ImageView mExitImageView_detail = new ImageView(myContext);
			mExitImageView_detail.setImageResource(R.drawable.detail48);
			mExitImageView_detail.setLayoutParams(mTableRowParamsImage);
			tablerow_out.addView(mExitImageView_detail);

			// A copy for the lambda, since Exitcount keeps changing while the loop runs.
			int tmpExitcount = Exitcount;
			tablerow_out.setClickable(true);
			tablerow_out.setOnClickListener(v1 -> openExitMap(tmpExitcount,
			                                                                v1));

			tablelayout_st_out.addView(tablerow_out);

			Exitcount++;
		}


		//endregion 出入口資訊

		// Other Facility/Equipment
		stationHelper.setTitle(v.findViewById(R.id.include_Facility),
		                                                  "其他設施/設備",
		                                                  null);
		// When no Facility row exists, these text views keep whatever the layout defines.
		Facility facility = DAO_STinfo.getFacilityBySTID(myDB,
		                                                                   stationId);
		if (facility != null) {
			setFacilityText(v,
			                R.id.txtMisc1,
			                "詢問處",
			                facility.Pao);

			setFacilityText(v,
			                R.id.txtMisc2,
			                "廁所",
			                facility.Toilet);

			setFacilityText(v,
			                R.id.tv_diaperchanging,
			                "嬰兒尿布臺",
			                facility.DiaperChanging);

			// A null value hides the whole breastfeeding row. An empty string still shows "無".
			String feeding = facility.Breastfeedingroom;
			if (feeding == null) {
				TableRow TR_Breastfeedingroom = v.findViewById(R.id.tr_breastfeedingroom);
				TR_Breastfeedingroom.setVisibility(View.GONE);
			} else {
				setFacilityText(v,
				                R.id.tv_breastfeedingroom,
				                "哺集乳室",
				                feeding);
			}
		}

		// 置物櫃
		if (AppUtils.isNetworkAvailable(myContext)) { //有網路
			// The locker table loads only when online and is not retried later.
			loadClosetTable(v);
		}

		// 車站剖面圖
		View stMap = v.findViewById(R.id.include_STCutMap);
		stationHelper.setTitle(stMap,
		                                                  "車站剖面圖",
		                                                  null);

		ImageView iv_stMap = v.findViewById(R.id.iv_STCutmap);

		// On the ad-free flag, both the section title and the image are hidden and no request is
		// made.
		if (bDisableMapFunction) {
			stMap.setVisibility(View.GONE);
			iv_stMap.setVisibility(View.GONE);
		} else {
			String urlStationMap = mapfaddress +
			                       stationId +
			                       ".jpg";

			// Glide ties the load to this fragment's lifecycle and shows the stub drawable if the
			// image fails.
			RequestBuilder<Drawable> mRequestBuilder = Glide.with(this).load(
								urlStationMap).
					error(R.drawable.stub);
			mRequestBuilder.fitCenter().into(iv_stMap);

			iv_stMap.setOnClickListener(this::openStationMap);

			iv_stMap.setContentDescription(stationName + "車站剖面圖");
		}

		// Log
		LogSender.sendLog(myContext.getApplicationContext(), "31," + stationId);

		return v;
	}

	/**
	 * Cancels the timer so that its ticks stop touching views of the destroyed hierarchy.
	 */
	@Override public void onDestroyView() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroyView();
	}

	/**
	 * Cancels the timer again and closes the database. myDB is created only in onCreateView, so
	 * this expects that method to have run.
	 */
	@Override public void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		myDB.close();
	}
}
