/*
 * Renders the next-train list for a start station inside an included layout, and on demand fills
 * in a per-car crowding strip for each train. A web-service JSON string passes through
 * parseTrainTimes, which decodes it into NextTrain items and builds one table row per train,
 * wiring each row's toggle to loadCartWeight. That method fetches crowding data on an IO thread
 * and hands the result to showCartWeight on the main thread, which maps levels 1–4 of six cars
 * onto icons and spoken descriptions. startStation, AllDest and view_include_station_sub1 are
 * shared state that must be set before parsing, and the row views are rebuilt on every parse.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.GsonTypeAdapter;
import tw.com.callanex.isf.Adapter.StationNameViewAdapterForMapTripPlan;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.Entity.NextTrain;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.Entity.TrainTime;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * Acts as the click listener for the trip-plan station-name adapter; the listener method itself is
 * not among the members here.
 */
public class TripMapFragment extends Fragment
		implements
		StationNameViewAdapterForMapTripPlan.OnItemClickListener {
	public static final String TAG;
	View view_include_station_sub1;
	TableLayout time_list;
	TableRow time_row;
	View time_list_view;
	TextView tv_Countdown, tv_STN;
	ImageView train_iv, car_crowding_degree;
	/**
	 * Read by the crowding-icon branches and the timetable link through its id, so it must be
	 * non-null before parseTrainTimes or showTimetablePdf runs.
	 */
	private Station startStation;
	private Integer currentItemTabIndex = 0;
	/**
	 * Lookup table from destination name to STMAP; parseTrainTimes takes the SID of the first
	 * entry whose name matches a row's destination.
	 */
	List<STMAP> AllDest = new ArrayList<>();
	private int spinner_currentIndex = 0;
	private int spinner_preIndex = 0;

	/**
	 * Shows crowding for one train by turning the single CartWeightInfo into a one-element list,
	 * then setting each of the six car icons from its level field. Levels 1–4 pick an icon and a
	 * spoken description, while any other value hides that car's icon.
	 */
	private void showCartWeight(Station st, ImageView cw1, ImageView cw2, ImageView cw3, ImageView cw4, ImageView cw5, ImageView cw6,
								LinearLayout ll2, LinearLayout ll3, TextView noData, CartWeightInfo data) {

		List<CartWeightInfo> carInfo = new ArrayList<>();
		// The usage log goes out before the null check, so it is sent even when no data arrives.
		SingleHttpClient.sendLogv2(
				getContext(),
				"st_cw",
				st.id);
		// Writes the station id into the passed object itself, so the caller's instance is changed
		// as well.
		if (data != null) {
			data.setDestName(st.id);
			carInfo.add(data);
		}

		// A null result leaves the list empty: the user gets a warning dialog and no icon is
		// touched.
		if (carInfo.size() == 0) {
			SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
			pDialog.setTitleText("提示")
					.setContentText("暫無資料，請稍候再試!")
					.setConfirmText("確定")
					.show();
			return;
		}
		// All six icons start visible; the switches below only hide the cars whose level is 0 or
		// unknown.
		cw1.setVisibility(View.VISIBLE);
		cw2.setVisibility(View.VISIBLE);
		cw3.setVisibility(View.VISIBLE);
		cw4.setVisibility(View.VISIBLE);
		cw5.setVisibility(View.VISIBLE);
		cw6.setVisibility(View.VISIBLE);

		if (carInfo.size() > 0) {
			// Car 1 uses the header icon variants, unlike cars 2–6. Its level 0 means no crowding
			// data for the whole train, so ll2 is swapped for ll3 with the hint text.
			int carLevel = carInfo.get(0).getCat1_l();
			switch (carLevel) {
				case 0:
					ll2.setVisibility(View.GONE);
					ll3.setVisibility(View.VISIBLE);
					noData.setVisibility(View.VISIBLE);
					noData.setText("目前暫無車廂擁擠度");
					noData.setContentDescription("目前暫無車廂擁擠度");
					break;
				case 1:
					cw1.setImageResource(R.drawable.ic_st_cw_l1_new_header);
					cw1.setContentDescription("第1 車廂 舒適");
					break;
				case 2:
					cw1.setImageResource(R.drawable.ic_st_cw_l2_new_header);
					cw1.setContentDescription("第1 車廂 普通");
					break;
				case 3:
					cw1.setImageResource(R.drawable.ic_st_cw_l3_new_header);
					cw1.setContentDescription("第1 車廂 略多");
					break;
				case 4:
					cw1.setImageResource(R.drawable.ic_st_cw_l4_new_header);
					cw1.setContentDescription("第1 車廂 人多");
					break;
				// Any level outside 0–4, such as 5 or -1, hides the icon but keeps its space,
				// since it is INVISIBLE and not GONE.
				default:
					cw1.setVisibility(View.INVISIBLE);
					cw1.setContentDescription("暫無資料");
			}
			// Cars 2–6 repeat the car-1 mapping with the plain icons, but level 0 only hides that
			// one car and never shows the no-data hint.
			carLevel = carInfo.get(0).getCat2_l();
			switch (carLevel) {
				case 0:
					cw2.setVisibility(View.INVISIBLE);
					break;
				case 1:
					cw2.setImageResource(R.drawable.ic_st_cw_l1_new);
					cw2.setContentDescription("第2 車廂 舒適");
					break;
				case 2:
					cw2.setImageResource(R.drawable.ic_st_cw_l2_new);
					cw2.setContentDescription("第2 車廂 普通");
					break;
				case 3:
					cw2.setImageResource(R.drawable.ic_st_cw_l3_new);
					cw2.setContentDescription("第2 車廂 略多");
					break;
				case 4:
					cw2.setImageResource(R.drawable.ic_st_cw_l4_new);
					cw2.setContentDescription("第2 車廂 人多");
					break;
				default:
					cw2.setVisibility(View.INVISIBLE);
					cw2.setContentDescription("暫無資料");
			}
			carLevel = carInfo.get(0).getCat3_l();
			switch (carLevel) {
				case 0:
					cw3.setVisibility(View.INVISIBLE);
					break;
				case 1:
					cw3.setImageResource(R.drawable.ic_st_cw_l1_new);
					cw3.setContentDescription("第3 車廂 舒適");
					break;
				case 2:
					cw3.setImageResource(R.drawable.ic_st_cw_l2_new);
					cw3.setContentDescription("第3 車廂 普通");
					break;
				case 3:
					cw3.setImageResource(R.drawable.ic_st_cw_l3_new);
					cw3.setContentDescription("第3 車廂 略多");
					break;
				case 4:
					cw3.setImageResource(R.drawable.ic_st_cw_l4_new);
					cw3.setContentDescription("第3 車廂 人多");
					break;
				default:
					cw3.setVisibility(View.INVISIBLE);
					cw3.setContentDescription("暫無資料");
			}
			carLevel = carInfo.get(0).getCat4_l();
			switch (carLevel) {
				case 0:
					cw4.setVisibility(View.INVISIBLE);
					break;
				case 1:
					cw4.setImageResource(R.drawable.ic_st_cw_l1_new);
					cw4.setContentDescription("第4 車廂 舒適");
					break;
				case 2:
					cw4.setImageResource(R.drawable.ic_st_cw_l2_new);
					cw4.setContentDescription("第4 車廂 普通");
					break;
				case 3:
					cw4.setImageResource(R.drawable.ic_st_cw_l3_new);
					cw4.setContentDescription("第4 車廂 略多");
					break;
				case 4:
					cw4.setImageResource(R.drawable.ic_st_cw_l4_new);
					cw4.setContentDescription("第4 車廂 人多");
					break;
				default:
					cw4.setVisibility(View.INVISIBLE);
					cw4.setContentDescription("暫無資料");
			}
			carLevel = carInfo.get(0).getCat5_l();
			switch (carLevel) {
				case 0:
					cw5.setVisibility(View.INVISIBLE);
					break;
				case 1:
					cw5.setImageResource(R.drawable.ic_st_cw_l1_new);
					cw5.setContentDescription("第5 車廂 舒適");
					break;
				case 2:
					cw5.setImageResource(R.drawable.ic_st_cw_l2_new);
					cw5.setContentDescription("第5 車廂 普通");
					break;
				case 3:
					cw5.setImageResource(R.drawable.ic_st_cw_l3_new);
					cw5.setContentDescription("第5 車廂 略多");
					break;
				case 4:
					cw5.setImageResource(R.drawable.ic_st_cw_l4_new);
					cw5.setContentDescription("第5 車廂 人多");
					break;
				default:
					cw5.setVisibility(View.INVISIBLE);
					cw5.setContentDescription("暫無資料");
			}
			carLevel = carInfo.get(0).getCat6_l();
			switch (carLevel) {
				case 0:
					cw6.setVisibility(View.INVISIBLE);
					break;
				case 1:
					cw6.setImageResource(R.drawable.ic_st_cw_l1_new);
					cw6.setContentDescription("第6 車廂 舒適");
					break;
				case 2:
					cw6.setImageResource(R.drawable.ic_st_cw_l2_new);
					cw6.setContentDescription("第6 車廂 普通");
					break;
				case 3:
					cw6.setImageResource(R.drawable.ic_st_cw_l3_new);
					cw6.setContentDescription("第6 車廂 略多");
					break;
				case 4:
					cw6.setImageResource(R.drawable.ic_st_cw_l4_new);
					cw6.setContentDescription("第6 車廂 人多");
					break;
				default:
					cw6.setVisibility(View.INVISIBLE);
					cw6.setContentDescription("暫無資料");
			}
		} else {
			cw1.setVisibility(View.INVISIBLE);
			cw2.setVisibility(View.INVISIBLE);
			cw3.setVisibility(View.INVISIBLE);
			cw4.setVisibility(View.INVISIBLE);
			cw5.setVisibility(View.INVISIBLE);
			cw6.setVisibility(View.INVISIBLE);
			ll2.setVisibility(View.GONE);
			ll3.setVisibility(View.VISIBLE);
			noData.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Handles a row's crowding toggle: the toggle state decides whether the crowding container
	 * shows. The query runs on every click, whether the toggle is now on or off.
	 */
	private void loadCartWeight(NextTrain item, ToggleButton cw, ConstraintLayout carCrowdingDegreeCl,
								String tripNo, Station st, ImageView cw1, ImageView cw2, ImageView cw3, ImageView cw4, ImageView cw5, ImageView cw6,
								LinearLayout ll2, LinearLayout ll3, TextView noData, View v) {
		// The station id is normalised, e.g. " R10 " becomes "r10", before it is passed to
		// queryCartWeight.
		String stnid = item.stnid.trim().toLowerCase();
		if (cw.isChecked()) {
			carCrowdingDegreeCl.setVisibility(View.VISIBLE);
		} else {
			carCrowdingDegreeCl.setVisibility(View.INVISIBLE);
		}
		// In RxJava 3 a null from fromCallable is delivered to the error callback, so a null
		// result is logged here instead of reaching showCartWeight's null branch.
		Observable.fromCallable(() -> queryCartWeight(item, stnid, tripNo))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> showCartWeight(st, cw1, cw2, cw3, cw4, cw5, cw6, ll2, ll3, noData, data),
						error -> Log.e(TAG, "error: " + Log.getStackTraceString(error)));
	}

	/**
	 * Decodes the train-time response and rebuilds time_list with one row per upcoming train.
	 * result[0] always receives the raw response, even when parsing later stops early.
	 */
	private void parseTrainTimes(String[] result, String url_result) {
		result[0] = url_result;
		try {
			// An empty response leaves the table as it was and skips the error banner.
			if (url_result.equals("")) {
				return;
			}

			// The adapter is registered for the generic WS_Response<List<TrainTime>> type, but the
			// call below decodes the raw WS_Response class. The data is then re-serialised and
			// read again as TrainTime with a plain Gson.
			Gson gson = new GsonBuilder().registerTypeAdapter(
					new TypeToken<WS_Response<List<TrainTime>>>() {
					}.getType(), new GsonTypeAdapter()).create();
			WS_Response json = gson.fromJson(url_result, WS_Response.class);
			// The table is hidden before the status check, so a false status leaves it hidden.
			time_list = view_include_station_sub1.findViewById(R.id.time_list);
			time_list.setVisibility(View.GONE);
			if (!json.getStatus()) {
				return;
			}
			if (json.status) {
				Gson filterGson = new Gson();
				TrainTime train = filterGson.fromJson(gson.toJson(json.data),
						TrainTime.class);
				Type listType = new TypeToken<List<NextTrain>>() {
				}.getType();
				// Details are converted to NextTrain through a JSON round-trip, because json.data
				// is not typed.
				List<NextTrain> arrive_list = filterGson.fromJson(gson.toJson(train.getDetails()), listType);


				if (arrive_list.size() > 0) {
					// getNextTrainList may shrink the list, so emptiness is checked again below
					// after the table is cleared.
					arrive_list = getNextTrainList(train, arrive_list);
					time_list.setStretchAllColumns(true);
					time_list.removeAllViews();
					time_list.setVisibility(View.VISIBLE);
					if (arrive_list.size() > 0) {
						for (NextTrain item : arrive_list) {
							String Direction = item.line.trim();
							String headerName = item.line.trim();
							// The shared row fields are overwritten on each pass, so after the
							// loop they point at the last train's views.
							time_row = new TableRow(getContext());
							time_list_view = LayoutInflater.from(getContext()).inflate(R.layout.st_arrive_content_2024_trip_plan_white, time_row, true);
							time_list.addView(time_row);
							tv_STN = time_list_view.findViewById(R.id.tv_STN);
							ToggleButton cw = time_list_view.findViewById(R.id.sub_state);
							LinearLayout ll2 = time_list_view.findViewById(R.id.ll2);
							LinearLayout ll3 = time_list_view.findViewById(R.id.ll3);
							// Each new row starts with the no-data panel, hint and car icons
							// hidden; showCartWeight reveals them later.
							ll3.setVisibility(View.GONE);
							ImageView cw1 = time_list_view.findViewById(R.id.iv_cw1);
							ImageView cw2 = time_list_view.findViewById(R.id.iv_cw2);
							ImageView cw3 = time_list_view.findViewById(R.id.iv_cw3);
							ImageView cw4 = time_list_view.findViewById(R.id.iv_cw4);
							ImageView cw5 = time_list_view.findViewById(R.id.iv_cw5);
							ImageView cw6 = time_list_view.findViewById(R.id.iv_cw6);
							TextView noData = time_list_view.findViewById(R.id.tv_car_weight_hint);
							noData.setVisibility(View.GONE);
							cw1.setVisibility(View.INVISIBLE);
							cw2.setVisibility(View.INVISIBLE);
							cw3.setVisibility(View.INVISIBLE);
							cw4.setVisibility(View.INVISIBLE);
							cw5.setVisibility(View.INVISIBLE);
							cw6.setVisibility(View.INVISIBLE);

							ConstraintLayout carCrowdingDegreeCl = time_list_view.findViewById(R.id.car_crowding_degree_cl_6);

							tv_Countdown = time_list_view.findViewById(R.id.tv_Countdown);

							tv_Countdown.setVisibility(View.VISIBLE);
							car_crowding_degree = time_list_view.findViewById(R.id.car_crowding_degree);
							train_iv = time_list_view.findViewById(R.id.gif_train);
							// The train image is loaded by Glide into every row but only shown
							// when the time text asks for the arrival animation.
							Glide.with(getActivity()).load(R.drawable.train_h50).into(train_iv);

							// The span spans characters 2–4, so this branch needs a destination of
							// at least four characters.
							if (Direction.contains("(")) {//對齊目的地字串
								Spannable spanText = new SpannableString(Direction);
								spanText.setSpan(new AbsoluteSizeSpan(16, true), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tv_STN.setText(spanText.toString());
							} else {
								tv_STN.setText(Direction);
							}

							// The destination Station is looked up from the displayed text, not
							// from item.line directly.
							Station dest = Station.getStationbyName_forDest(tv_STN.getText().toString().trim());
							// A null trip number becomes an empty string, so the comparisons below
							// and the crowding query never see null.
							String tripNo = item.tripno == null ? "" : item.tripno;
							cw.setOnClickListener(v -> loadCartWeight(item, cw, carCrowdingDegreeCl, tripNo, dest, cw1, cw2, cw3, cw4, cw5, cw6, ll2, ll3, noData, v));

							String time;
							// In this method the badge is only ever set to GONE, which drops its
							// space, or INVISIBLE, which keeps it. The checks run in order: closed
							// service, a "B" station id that is not "BL", a non-empty trip number,
							// then per-line station lists.
							if (item.time.contains("營運時間已過")) {
								car_crowding_degree.setVisibility(View.GONE);
							} else if (item.stnid.contains("B") && !item.stnid.contains("BL")) {
								// For these stations a missing TID or PVID removes the badge
								// entirely.
								if (item.TID.equals("") || item.PVID.equals("")) {
									car_crowding_degree.setVisibility(View.GONE);
								} else if (startStation.id.equals("031") || startStation.id.equals("019")) {
									car_crowding_degree.setVisibility(View.INVISIBLE);
								} else {
									car_crowding_degree.setVisibility(View.INVISIBLE);
								}
							} else if (!tripNo.equals("")) {
								car_crowding_degree.setVisibility(View.INVISIBLE);
							} else if (headerName.equals("r") && (startStation.id.equals("099") || startStation.id.equals("071") || startStation.id.equals("065"))) {
								car_crowding_degree.setVisibility(View.GONE);
							} else if (headerName.equals("bl") && (startStation.id.equals("031") || startStation.id.equals("076"))) {
								car_crowding_degree.setVisibility(View.GONE);
							} else if (headerName.equals("o") && (startStation.id.equals("174") || startStation.id.equals("179") || startStation.id.equals("048"))) {
								car_crowding_degree.setVisibility(View.GONE);
							} else if (headerName.equals("g") && (startStation.id.equals("033") || startStation.id.equals("111"))) {
								car_crowding_degree.setVisibility(View.GONE);
							} else {
								car_crowding_degree.setVisibility(View.GONE);
							}

							// Everything from the first "(" on is dropped, e.g. "Dest (x)" becomes
							// "Dest", so the name can match an STMAP station name.
							if (Direction.contains("(")) {//去除目的地括號後字串
								String[] words = Direction.split("\\(");
								Direction = words[0].trim();
							}
							/**取目的地對應站點*/
							List<STMAP> goalDest = new ArrayList<>();
							for (STMAP i : AllDest) {
								if (i.getStation_Name().equals(Direction)) {
									goalDest.add(i);
								}
							}
							// Requires at least one AllDest entry with this name; otherwise get(0)
							// throws and the catch below stops the rest of the rendering.
							TrtcUtil.setArrive_STInfo(getActivity(), time_list_view, goalDest.get(0).getSID(), Direction, item.stnid.trim());
							/**取得開車時間**/
							if (item.time.contains(":")) {//分秒
								time = item.time.replace(":", "分") + "秒";
							} else {
								time = item.time;
							}

							// This value switches the row from the countdown text to the train
							// image.
							if (time.equals("列車進站動畫")) {
								tv_Countdown.setVisibility(View.GONE);
								train_iv.setVisibility(View.VISIBLE);
							} else {
								train_iv.setVisibility(View.GONE);
								tv_Countdown.setVisibility(View.VISIBLE);
								tv_Countdown.setText(time);
							}
						}
					}
					// The notice banner is only updated when the list had entries; an empty
					// details list skips this block and only hides the table.
					if (errStatement != null && errStatement.trim().length() > 0) {
						TextView errState = view_include_station_sub1.findViewById(R.id.errState);
						// ".BR." is a regex where each dot matches any character, so "A<BR>B"
						// becomes "A", newline, "B".
						errStatement = "[營運通知]\n" + errStatement.replaceAll(".BR.", "\n");
						errState.setText(errStatement);
						errState.setVisibility(View.VISIBLE);
					} else {
						TextView errState = view_include_station_sub1.findViewById(R.id.errState);
						errState.setVisibility(View.GONE);
					}

				} else {
					time_list.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			// Any parse or view failure, such as malformed JSON, a null field or a missing
			// destination match, ends here with only a log line.
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Service-notice text shown above the list. It is read in parseTrainTimes and set elsewhere.
	 */
	public String errStatement;

	/**
	 * Opens the start station's timetable PDF in a browser through IntentUtil.
	 */
	private void showTimetablePdf(View view) {

		// The date goes into the query string as yyyyMMdd, so the link changes once per day.
		DateFormat format = new SimpleDateFormat("yyyyMMdd");
		Calendar nowCal = new GregorianCalendar();
		nowCal.setTimeInMillis(System.currentTimeMillis());
		String url = "https://timetable.example/img/ALL/TTPDF/" + startStation.id + ".pdf?v=" + format.format(nowCal.getTime());
		IntentUtil.goToBrowserLink(getActivity(), url);

	}
}
