/*
 * Drives an expandable list of stations: each group is an ArriveMenu, and its children are
 * NextTrain rows that show a destination and a countdown. getGroupView and getChildView inflate
 * rows and reuse them through the HodlerViewFather and HolderView tags. Tapping a station or
 * destination name starts Main_2024Activity with a station string, which is also saved in the
 * TRIPMAPFRAGMENT preferences. Toggling a child's sub_state fetches next-train data over OkHttp
 * and turns it into trains with buildNextTrains. It then requests per-car crowding on an RxJava io
 * thread and paints six car icons on the main thread. All rows share mutable fields such as
 * list_CWInfo, mGroupViewIndex and the *_by_st results, so each new response overwrites the
 * previous one.
 */
package tw.com.callanex.isf.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.Entity.NextTrain;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.Entity.TrainTime;
import tw.com.callanex.isf.Entity.TrainTimeDetail;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.Item;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.fragment.TabLayoutHomeFragment2024;
import tw.com.callanex.isf.util.HttpUtil_v2;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

/**
 * Binds data_list by position: group and child ids are their indices, and every bind looks rows up
 * again by position, so data_list must be non-null before the list asks for counts.
 */
public class ArriveAdapterHome extends BaseExpandableListAdapter {
    private static final String TAG = ArriveAdapterHome.class.getSimpleName();
    private final LayoutInflater mInflater;
    private final Context context;
    String ss, expandedStationId;
    /**
     * Set by buildNextTrains to the response's error statement when noservice contains YES,
     * otherwise to the empty string; each parse overwrites it.
     */
    public String errStatement;
    /**
     * Editor and preferences for TRIPMAPFRAGMENT, fetched again on each toggle click and station
     * tap; mTabSelect picks which station id to query and StationInfo receives the chosen station
     * string.
     */
    SharedPreferences.Editor Ed_SP;
    SharedPreferences mTripMapFragmentSettings;
    /**
     * Crowding results shared by every row; each toggle click clears it, each delivered result is
     * appended, and only element 0 drives the icons.
     */
    List<CartWeightInfo> list_CWInfo = new ArrayList<>();
    /**
     * Position of the last recycled group view; getChildView compares its own group against it to
     * reset the crowding panel of rows from other groups.
     */
    int mGroupViewIndex;
    /**
     * The last successful GetNextTrain response, the details list type and the parsed details;
     * kept between clicks and replaced by each new status-true response.
     */
    TrainTime tt_by_st;
    Type listType_by_st;
    List<TrainTimeDetail> mRTArrivalTimeListV2_by_st;
    List<NextTrain> mN_by_st;
    /**
     * The trains the crowding loop iterates over; starts empty and keeps its previous contents
     * when a response carries no details.
     */
    List<NextTrain> mNextTrain_by_st = new ArrayList<>();
    /**
     * Station queried instead of a favorite when the mTabSelect preference equals 1.
     */
    TabLayoutHomeFragment2024.ArriveMenu near_ST_STID;
    /**
     * Reloaded from TrtcUtil.getAllFavorites on every toggle click and indexed by groupPosition.
     */
    ArrayList<Item> list_favorite = new ArrayList<>();
    CartWeightInfo sub_car_weight;

    /**
     * Groups on screen; flashData replaces the reference, and removeFavoriteAt removes entries
     * from it in place.
     */
    private ArrayList<TabLayoutHomeFragment2024.ArriveMenu> data_list;
    /**
     * Favorite store, used here only to remove a station's favorite.
     */
    private final MyFavoriteState myFavoriteState;

    // 指示箭头控件的SparseArray
    private SparseArray<ImageView> mIndicators;
    /**
     * Holds data_list by reference, so later changes made by the caller or by removeFavoriteAt act
     * on the same list.
     */
    public ArriveAdapterHome(Context context, ArrayList<TabLayoutHomeFragment2024.ArriveMenu> data_list, MyFavoriteState myFavoriteState,
                             @NonNull TabLayoutHomeFragment2024.ArriveMenu near_ST_STID) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.data_list = data_list;
        this.myFavoriteState = myFavoriteState;
        mIndicators = new SparseArray<>();
        this.near_ST_STID = near_ST_STID;
    }

    /**
     * Leaves data_list and near_ST_STID null, so flashData must supply groups before the list
     * binds rows, and the nearby-station query path needs near_ST_STID set elsewhere.
     */
    public ArriveAdapterHome(Context context, LayoutInflater mInflater, MyFavoriteState myFavoriteState) {
        this.context = context;
        this.mInflater = mInflater;
        this.myFavoriteState = myFavoriteState;
        mIndicators = new SparseArray<>();
    }

    // 刷新界面，重新设置group数据
    public void flashData(ArrayList<TabLayoutHomeFragment2024.ArriveMenu> data_list_new) {
        data_list = data_list_new;
        // Makes the list query the counts again and rebind the visible rows against the new
        // reference.
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children live in each group's sub-item list; getChildView casts them to NextTrain.
        return data_list.get(groupPosition).getSubItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions; because hasStableIds returns true, the list treats the same
        // position as the same item even after the data changes.
        return childPosition;
    }

    // item 子-資料
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // Binds one train row: destination, countdown, and a toggle that loads crowding for that
        // train.
        final HolderView holderView;

        // New row: inflate it and cache its views in a HolderView tag; the crowding hint, the
        // fallback layout ll3, the error message, the train image and all six car icons start
        // hidden.
        if (view == null) {
            holderView = new HolderView();
            view = mInflater.inflate(R.layout.st_arrive_content_2024, parent, false);
            holderView.tv_Countdown = view.findViewById(R.id.tv_Countdown);

            holderView.ll_Countdown = view.findViewById(R.id.ll_Countdown);
            holderView.ll2 = view.findViewById(R.id.ll2);
            holderView.ll3 = view.findViewById(R.id.ll3);
            holderView.ll3.setVisibility(View.GONE);
            holderView.iv_cw1 = view.findViewById(R.id.iv_cw1);
            holderView.iv_cw2 = view.findViewById(R.id.iv_cw2);
            holderView.iv_cw3 = view.findViewById(R.id.iv_cw3);
            holderView.iv_cw4 = view.findViewById(R.id.iv_cw4);
            holderView.iv_cw5 = view.findViewById(R.id.iv_cw5);
            holderView.iv_cw6 = view.findViewById(R.id.iv_cw6);
            holderView.tv_car_weight_hint = view.findViewById(R.id.tv_car_weight_hint);
            holderView.tv_car_weight_hint.setVisibility(View.GONE);
            // The icons are INVISIBLE rather than GONE, so they keep their layout space until a
            // crowding result makes them visible.
            holderView.iv_cw1.setVisibility(View.INVISIBLE);
            holderView.iv_cw2.setVisibility(View.INVISIBLE);
            holderView.iv_cw3.setVisibility(View.INVISIBLE);
            holderView.iv_cw4.setVisibility(View.INVISIBLE);
            holderView.iv_cw5.setVisibility(View.INVISIBLE);
            holderView.iv_cw6.setVisibility(View.INVISIBLE);

            holderView.car_crowding_degree_cl_6 = view.findViewById(R.id.car_crowding_degree_cl_6);
            holderView.tv_ErrMsg = view.findViewById(R.id.tv_ErrMsg);
            holderView.train_iv = view.findViewById(R.id.gif_train);
            holderView.tv_ErrMsg.setVisibility(View.GONE);
            holderView.sub_tv_STN = view.findViewById(R.id.tv_STN);
            holderView.sub_state = view.findViewById(R.id.sub_state);
            // Glide loads the train image once per inflated row; it stays hidden until the
            // countdown value calls for it.
            Glide.with(context).load(R.drawable.train_h50).into(holderView.train_iv);
            holderView.train_iv.setVisibility(View.GONE);
            view.setTag(holderView);

        } else {
            // Recycled row: reuse the cached views. If this row's group differs from the last
            // recycled group view, collapse its crowding panel and uncheck the toggle so another
            // group's state does not show through.
            holderView = (HolderView) view.getTag();
            if (groupPosition != mGroupViewIndex) {
                holderView.car_crowding_degree_cl_6.setVisibility(View.GONE);
                holderView.sub_state.setChecked(false);
            }
        }

        // The destination is the text before the first '(' after trimming; for example, 'Foo
        // (bar)' becomes 'Foo', and text without '(' is only trimmed.
        String DestName_new = data_list.get(groupPosition).getSubItems().get(childPosition).line;
        if (DestName_new.contains("(")) {
            DestName_new = DestName_new.split("\\(")[0].trim();
        } else {
            DestName_new = DestName_new.trim();
        }
        // Both station tables come from TrtcUtil_k on every bind: the full map, and the
        // destination map used for the name lookup.
        List<STMAP> STMAP = TrtcUtil_k.companionInstance.InitMap();
        List<STMAP> Dest_STMAP = TrtcUtil_k.companionInstance.InitDest();
        List<STMAP> distList = new ArrayList<>();
        // Collects the destination entries whose name matches; distList.get(0) below assumes at
        // least one match.
        for (STMAP i : Dest_STMAP) {
            if (i.getStation_Name().equals(DestName_new))
                distList.add(i);
        }
        // Tapping the destination name opens the station list for the first matching destination
        // entry.
        holderView.sub_tv_STN.setOnClickListener(v ->
                openStationListFromGroup(distList, v)
        );
        // Fills this row's station info with the destination SID, the trimmed name and the train's
        // stnid.
        TrtcUtil.setArrive_STInfo2024((Activity) context, view, distList.get(0).getSID(), DestName_new, data_list.get(groupPosition).getSubItems().get(childPosition).stnid);

        // Collects at most two map entries whose SID equals the group's STID; the loop breaks as
        // soon as the second is added.
        List<STMAP> mapList = new ArrayList<>();
        for (STMAP i : STMAP) {
            if (i.getSID().equals(data_list.get(groupPosition).STID)) {
                mapList.add(i);
                if (mapList.size() == 2) {
                    break;
                }
            }
        }

        holderView.ll_Countdown.setBackgroundResource(R.drawable.arrive_border_round_black_50);
        // A colon value 'mm:ss' becomes the minutes, 分, the seconds and a suffix character; for
        // example, '03:25' becomes '03分25' plus the suffix. Status words without a colon pass
        // through unchanged.
        String time = data_list.get(groupPosition).getSubItems().get(childPosition).time;
        if (time.contains(":")) {
            time = time.replace(":", "分") + "\u79d2";
        }
        // Only this exact string shows the animated train image and hides the text; every other
        // value is shown as countdown text.
        if (time.equals("列車進站aa")) {
            holderView.train_iv.setVisibility(View.VISIBLE);
            holderView.tv_Countdown.setVisibility(View.GONE);
        } else {
            holderView.train_iv.setVisibility(View.GONE);
            holderView.tv_Countdown.setVisibility(View.VISIBLE);
            holderView.tv_Countdown.setText(time);
        }

        // Toggle handler: fetches the next trains again for the group's station, then requests car
        // crowding for this row. It runs on every click, whether the toggle turns on or off.
        holderView.sub_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If mTabSelect equals 1, the query uses near_ST_STID; otherwise it uses the
                    // favorite at groupPosition in a freshly loaded favorites list, so group order
                    // must match favorites order.
                    mTripMapFragmentSettings = MyFavoriteState.getContext().getSharedPreferences("TRIPMAPFRAGMENT", Context.MODE_PRIVATE);
                    // Clearing first means results from an earlier click cannot win the get(0)
                    // lookup below.
                    list_CWInfo.clear();
                    list_favorite = TrtcUtil.getAllFavorites(context);
                    String mSTID = "";
                    if (mTripMapFragmentSettings.getString("mTabSelect", "").equals("1"))
                        mSTID = near_ST_STID.STID;
                    else
                        mSTID = list_favorite.get(groupPosition).getID();

                    String domain = context.getString(R.string.link_wsapp);
                    // The request sends an empty text/plain body; the station id travels only in
                    // the query string.
                    RequestBody body = RequestBody.create("", MediaType.parse("text/plain"));
                    Call call = HttpUtil_v2.getCallByOKHttp(domain
                            + context.getString(R.string.op_GetNextTrain)
                            + "?stnid=" + mSTID, body);

                    // A home_cw log entry with the station id is sent before the request is
                    // queued.
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "home_cw", mSTID);
                    // Effectively-final copy so the callback can tag each crowding result with the
                    // station that was queried.
                    String finalMSTID = mSTID;
                    // enqueue returns at once; onFailure and onResponse run on OkHttp's background
                    // thread, which is why view changes below wait for the main-thread observeOn.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            // A failed request is only printed; the row keeps whatever it showed
                            // before.
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                            // isSuccessful covers every 2xx code; the nested check limits parsing
                            // to 200, and other 2xx codes fall through silently.
                            if (response.isSuccessful()) {
                                if (response.code() == 200) {
                                    String message = response.body().string();
                                    // ra_ws.data is parsed with ObjectTypeAdapter registered for
                                    // Map<String,Object>, then written back to JSON and read again
                                    // as TrainTime. This round trip turns the untyped payload into
                                    // entity classes.
                                    Gson gson = new GsonBuilder()
                                            .registerTypeAdapter(
                                                    new TypeToken<Map<String, Object>>() {
                                                    }.getType(),
                                                    new ObjectTypeAdapter()
                                            )
                                            .create();

                                    List<NextTrain> listIntervalV2 = new ArrayList<>();
                                    WS_Response ra_ws = gson.fromJson(message, WS_Response.class);

                                    // Gson returns null for an empty body, so such a response
                                    // stops here without changing any state.
                                    if (ra_ws == null)
                                        return;

                                    // When status is false, nothing is updated, and the trains
                                    // from earlier clicks stay in mNextTrain_by_st.
                                    if (ra_ws.status) {
                                        //將回傳物件轉換成info
                                        TrainTime tt = new Gson().fromJson(gson.toJson(ra_ws.data), TrainTime.class);
                                        tt_by_st = tt;

                                        //把details解析到 List<TrainTimeDetail>
                                        Type listType = new TypeToken<List<TrainTimeDetail>>() {
                                        }.getType();
                                        listType_by_st = listType;

                                        List<TrainTimeDetail> mRTArrivalTimeListV2 = new ArrayList<>();
                                        // The details go through the same round trip, with a
                                        // TypeToken giving Gson the element type
                                        // List<TrainTimeDetail>.
                                        mRTArrivalTimeListV2 = new Gson().fromJson(gson.toJson(tt.getDetails()), listType);
                                        mRTArrivalTimeListV2_by_st = mRTArrivalTimeListV2;


                                        // Trains are rebuilt only when at least one detail exists;
                                        // trains, built from the same tt and details and stored in
                                        // mNextTrain_by_st, is the list iterated below.
                                        final List<NextTrain> trains = ((mRTArrivalTimeListV2 != null) && (mRTArrivalTimeListV2.size() > 0))
                                                ? buildNextTrains(tt, mRTArrivalTimeListV2) : mNextTrain_by_st;
                                        if ((mRTArrivalTimeListV2 != null) && (mRTArrivalTimeListV2.size() > 0)) {
                                            List<NextTrain> mN = buildNextTrains(tt, mRTArrivalTimeListV2);
                                            mN_by_st = mN;
                                            mNextTrain_by_st = trains;
                                        }
                                        // A one-element array lets the inner Callable write to it;
                                        // each call sets it to 4 or 6 depending on which branch
                                        // runs.
                                        final int[] car_weather_Thread_Flag = {0};
                                        if (trains.size() > 0) {
                                            // One observable per train in the list. Each callable
                                            // reads the entry at this row's childPosition, and
                                            // each delivered result is appended to list_CWInfo.
                                            for (final NextTrain items : trains) {
                                                Observable<CartWeightInfo> observable = Observable.fromCallable(new Callable<CartWeightInfo>() {
                                                    @Override
                                                    public CartWeightInfo call() throws Exception {
                                                        CartWeightInfo mCar_weight;
                                                        String tripno_str = "";
                                                        // A null tripno becomes the empty string before it
                                                        // is passed on.
                                                        if (trains.get(childPosition).tripno != null) {
                                                            tripno_str = trains.get(childPosition).tripno;
                                                        } else {
                                                            tripno_str = "";
                                                        }

                                                        String pvid_str = "";
                                                        // PVID and TID are trimmed before they are sent to
                                                        // the crowding service.
                                                        if (trains.get(childPosition).PVID != null) {
                                                            pvid_str = trains.get(childPosition).PVID.trim();
                                                        } else {
                                                            pvid_str = "";
                                                        }

                                                        String tid_str = "";
                                                        if (trains.get(childPosition).TID != null) {
                                                            tid_str = trains.get(childPosition).TID.trim();
                                                        } else {
                                                            tid_str = "";
                                                        }
                                                        // Lowercased so the line test matches either case;
                                                        // for example, 'BR05' becomes 'br05' and takes the
                                                        // first branch, while 'BL12' becomes 'bl12' and
                                                        // takes the second.
                                                        String line = trains.get(childPosition).stnid.trim().toLowerCase();
                                                        // 文湖線(b 開頭但非 bl)走另一支服務
                                                        if (line.contains("b") && !line.contains("bl")) {
                                                            car_weather_Thread_Flag[0] = 4;
                                                            // The first branch passes PVID and TID and parses
                                                            // with 'br'; the second passes tripno and parses
                                                            // with the lowercased stnid.
                                                            mCar_weight = TrtcUtil.parseXML1(TrtcUtil.callWS_BR((Activity) context, pvid_str, tid_str), "br");
                                                        } else {
                                                            car_weather_Thread_Flag[0] = 6;
                                                            mCar_weight = TrtcUtil.parseXML1(TrtcUtil.callWS_kao((Activity) context, tripno_str), line);
                                                        }
                                                        return mCar_weight;
                                                    }
                                                });
                                                // The crowding call runs on the io scheduler, and
                                                // its result is delivered on the main thread, where
                                                // the row's views are changed.
                                                observable
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Consumer<CartWeightInfo>() {
                                                            @Override
                                                            public void accept(CartWeightInfo mCWI) {
                                                                if (mCWI != null) {
                                                                    // The result's destination field is overwritten with
                                                                    // the queried station id before it is stored.
                                                                    mCWI.setDestName(finalMSTID);
                                                                    list_CWInfo.add(mCWI);
                                                                }

                                                                // Panel visibility follows the toggle's state when
                                                                // the result arrives, so unchecking the toggle
                                                                // before delivery keeps the panel hidden.
                                                                if (holderView.sub_state.isChecked()) {
                                                                    holderView.car_crowding_degree_cl_6.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    holderView.car_crowding_degree_cl_6.setVisibility(View.GONE);

                                                                }
                                                                // All six icons are made visible first; the switches
                                                                // below hide any car whose level is 0 or not
                                                                // recognized.
                                                                holderView.iv_cw1.setVisibility(View.VISIBLE);
                                                                holderView.iv_cw2.setVisibility(View.VISIBLE);
                                                                holderView.iv_cw3.setVisibility(View.VISIBLE);
                                                                holderView.iv_cw4.setVisibility(View.VISIBLE);
                                                                holderView.iv_cw5.setVisibility(View.VISIBLE);
                                                                holderView.iv_cw6.setVisibility(View.VISIBLE);
                                                                // Only list_CWInfo.get(0), the first result
                                                                // delivered since the last click, sets the icons.
                                                                if (list_CWInfo.size() > 0) {
                                                                    holderView.ll2.setVisibility(View.VISIBLE);
                                                                    holderView.ll3.setVisibility(View.GONE);
                                                                    holderView.tv_car_weight_hint.setVisibility(View.GONE);
                                                                    // 擁擠度等級：0 無資料，1 舒適，2 普通，3 略多，4 人多
                                                                    switch (list_CWInfo.get(0).getCat1_l()) {
                                                                        case 1:
                                                                            // Car 1 uses the _header drawables and cars 2 to 6
                                                                            // use the plain ones; for example, level 3 on car 1
                                                                            // shows ic_st_cw_l3_new_header with the description
                                                                            // 略多.
                                                                            holderView.iv_cw1.setImageResource(R.drawable.ic_st_cw_l1_new_header);
                                                                            holderView.iv_cw1.setContentDescription("第1 車廂 舒適");
                                                                            break;
                                                                        case 2:
                                                                            holderView.iv_cw1.setImageResource(R.drawable.ic_st_cw_l2_new_header);
                                                                            holderView.iv_cw1.setContentDescription("第1 車廂 普通");
                                                                            break;
                                                                        case 3:
                                                                            holderView.iv_cw1.setImageResource(R.drawable.ic_st_cw_l3_new_header);
                                                                            holderView.iv_cw1.setContentDescription("第1 車廂 略多");
                                                                            break;
                                                                        case 4:
                                                                            holderView.iv_cw1.setImageResource(R.drawable.ic_st_cw_l4_new_header);
                                                                            holderView.iv_cw1.setContentDescription("第1 車廂 人多");
                                                                            break;
                                                                        case 0:
                                                                            // For car 1, level 0 replaces ll2 with ll3 and shows
                                                                            // the no-data hint for the whole row, rather than
                                                                            // hiding a single icon.
                                                                            holderView.ll2.setVisibility(View.GONE);
                                                                            holderView.ll3.setVisibility(View.VISIBLE);
                                                                            holderView.tv_car_weight_hint.setVisibility(View.VISIBLE);
                                                                            holderView.tv_car_weight_hint.setText("目前暫無車廂擁擠度");
                                                                            holderView.tv_car_weight_hint.setContentDescription("目前暫無車廂擁擠度");
                                                                            break;
                                                                        default:

                                                                            // An unknown level hides only car 1's icon and gives
                                                                            // it a no-data description.
                                                                            holderView.iv_cw1.setVisibility(View.INVISIBLE);
                                                                            holderView.iv_cw1.setContentDescription("暫無資料");
                                                                            break;

                                                                    }
                                                                    // Cars 2 to 6 follow the same level-to-drawable
                                                                    // mapping as car 1, without the row-wide level-0
                                                                    // hint.
                                                                    switch (list_CWInfo.get(0).getCat2_l()) {
                                                                        case 1:
                                                                            holderView.iv_cw2.setImageResource(R.drawable.ic_st_cw_l1_new);
                                                                            holderView.iv_cw2.setContentDescription("第2 車廂 舒適");
                                                                            break;
                                                                        case 2:
                                                                            holderView.iv_cw2.setImageResource(R.drawable.ic_st_cw_l2_new);
                                                                            holderView.iv_cw2.setContentDescription("第2 車廂 普通");
                                                                            break;
                                                                        case 3:
                                                                            holderView.iv_cw2.setImageResource(R.drawable.ic_st_cw_l3_new);
                                                                            holderView.iv_cw2.setContentDescription("第2 車廂 略多");
                                                                            break;
                                                                        case 4:
                                                                            holderView.iv_cw2.setImageResource(R.drawable.ic_st_cw_l4_new);
                                                                            holderView.iv_cw2.setContentDescription("第2 車廂 人多");
                                                                            break;
                                                                        case 0:
                                                                            // Here level 0 hides only this car's icon and leaves
                                                                            // ll2 visible, unlike car 1.
                                                                            holderView.iv_cw2.setVisibility(View.INVISIBLE);
                                                                            break;
                                                                        default:
                                                                            holderView.iv_cw2.setVisibility(View.INVISIBLE);
                                                                            holderView.iv_cw2.setContentDescription("暫無資料");
                                                                            break;

                                                                    }
                                                                    switch (list_CWInfo.get(0).getCat3_l()) {
                                                                        case 1:
                                                                            holderView.iv_cw3.setImageResource(R.drawable.ic_st_cw_l1_new);
                                                                            holderView.iv_cw3.setContentDescription("第3 車廂 舒適");
                                                                            break;
                                                                        case 2:
                                                                            holderView.iv_cw3.setImageResource(R.drawable.ic_st_cw_l2_new);
                                                                            holderView.iv_cw3.setContentDescription("第3 車廂 普通");
                                                                            break;
                                                                        case 3:
                                                                            holderView.iv_cw3.setImageResource(R.drawable.ic_st_cw_l3_new);
                                                                            holderView.iv_cw3.setContentDescription("第3 車廂 略多");
                                                                            break;
                                                                        case 4:
                                                                            holderView.iv_cw3.setImageResource(R.drawable.ic_st_cw_l4_new);
                                                                            holderView.iv_cw3.setContentDescription("第3 車廂 人多");
                                                                            break;
                                                                        case 0:
                                                                            holderView.iv_cw3.setVisibility(View.INVISIBLE);
                                                                            break;
                                                                        default:
                                                                            holderView.iv_cw3.setVisibility(View.INVISIBLE);
                                                                            holderView.iv_cw3.setContentDescription("暫無資料");
                                                                            break;

                                                                    }
                                                                    switch (list_CWInfo.get(0).getCat4_l()) {
                                                                        case 1:
                                                                            holderView.iv_cw4.setImageResource(R.drawable.ic_st_cw_l1_new);
                                                                            holderView.iv_cw4.setContentDescription("第4 車廂 舒適");
                                                                            break;
                                                                        case 2:
                                                                            holderView.iv_cw4.setImageResource(R.drawable.ic_st_cw_l2_new);
                                                                            holderView.iv_cw4.setContentDescription("第4 車廂 普通");
                                                                            break;
                                                                        case 3:
                                                                            holderView.iv_cw4.setImageResource(R.drawable.ic_st_cw_l3_new);
                                                                            holderView.iv_cw4.setContentDescription("第4 車廂 略多");
                                                                            break;
                                                                        case 4:
                                                                            holderView.iv_cw4.setImageResource(R.drawable.ic_st_cw_l4_new);
                                                                            holderView.iv_cw4.setContentDescription("第4 車廂 人多");
                                                                            break;
                                                                        case 0:
                                                                            holderView.iv_cw4.setVisibility(View.INVISIBLE);
                                                                            break;
                                                                        default:
                                                                            holderView.iv_cw4.setVisibility(View.INVISIBLE);
                                                                            holderView.iv_cw4.setContentDescription("暫無資料");
                                                                            break;

                                                                    }
                                                                    switch (list_CWInfo.get(0).getCat5_l()) {
                                                                        case 1:
                                                                            holderView.iv_cw5.setImageResource(R.drawable.ic_st_cw_l1_new);
                                                                            holderView.iv_cw5.setContentDescription("第5 車廂 舒適");
                                                                            break;
                                                                        case 2:
                                                                            holderView.iv_cw5.setImageResource(R.drawable.ic_st_cw_l2_new);
                                                                            holderView.iv_cw5.setContentDescription("第5 車廂 普通");
                                                                            break;
                                                                        case 3:
                                                                            holderView.iv_cw5.setImageResource(R.drawable.ic_st_cw_l3_new);
                                                                            holderView.iv_cw5.setContentDescription("第5 車廂 略多");
                                                                            break;
                                                                        case 4:
                                                                            holderView.iv_cw5.setImageResource(R.drawable.ic_st_cw_l4_new);
                                                                            holderView.iv_cw5.setContentDescription("第5 車廂 人多");
                                                                            break;
                                                                        case 0:
                                                                            holderView.iv_cw5.setVisibility(View.INVISIBLE);
                                                                            break;
                                                                        default:
                                                                            holderView.iv_cw5.setVisibility(View.INVISIBLE);
                                                                            holderView.iv_cw5.setContentDescription("暫無資料");
                                                                            break;

                                                                    }
                                                                    switch (list_CWInfo.get(0).getCat6_l()) {
                                                                        case 1:
                                                                            holderView.iv_cw6.setImageResource(R.drawable.ic_st_cw_l1_new);
                                                                            holderView.iv_cw6.setContentDescription("第6 車廂 舒適");
                                                                            break;
                                                                        case 2:
                                                                            holderView.iv_cw6.setImageResource(R.drawable.ic_st_cw_l2_new);
                                                                            holderView.iv_cw6.setContentDescription("第6 車廂 普通");
                                                                            break;
                                                                        case 3:
                                                                            holderView.iv_cw6.setImageResource(R.drawable.ic_st_cw_l3_new);
                                                                            holderView.iv_cw6.setContentDescription("第6 車廂 略多");
                                                                            break;
                                                                        case 4:
                                                                            holderView.iv_cw6.setImageResource(R.drawable.ic_st_cw_l4_new);
                                                                            holderView.iv_cw6.setContentDescription("第6 車廂 人多");
                                                                            break;
                                                                        case 0:
                                                                            holderView.iv_cw6.setVisibility(View.INVISIBLE);
                                                                            break;
                                                                        default:
                                                                            holderView.iv_cw6.setVisibility(View.INVISIBLE);
                                                                            holderView.iv_cw6.setContentDescription("暫無資料");
                                                                            break;

                                                                    }

                                                                } else {
                                                                    // No result was collected: hide all six icons and
                                                                    // show ll3 with the hint. Its text is whatever the
                                                                    // layout or an earlier bind set, because only car
                                                                    // 1's level-0 case writes it.
                                                                    holderView.iv_cw1.setVisibility(View.INVISIBLE);
                                                                    holderView.iv_cw2.setVisibility(View.INVISIBLE);
                                                                    holderView.iv_cw3.setVisibility(View.INVISIBLE);
                                                                    holderView.iv_cw4.setVisibility(View.INVISIBLE);
                                                                    holderView.iv_cw5.setVisibility(View.INVISIBLE);
                                                                    holderView.iv_cw6.setVisibility(View.INVISIBLE);

                                                                    holderView.ll2.setVisibility(View.GONE);
                                                                    holderView.ll3.setVisibility(View.VISIBLE);
                                                                    holderView.tv_car_weight_hint.setVisibility(View.VISIBLE);
                                                                }


                                                            }
                                                        }, new Consumer<Throwable>() {
                                                            @Override
                                                            public void accept(Throwable error) {
                                                                // Errors thrown by the crowding call or the parsing
                                                                // are only logged; the row is left as it was.
                                                                Log.e(TAG, "error: " + Log.getStackTraceString(error));
                                                            }
                                                        });

                                            }
                                        }


                                    }


                                } else {
                                    // A successful status other than 200 is only logged.
                                    Log.d("TabLayoutHomeFragment", "系統忙碌中(HTTP:" + response.code() + ")");
                                    response.close();
                                }
                            } else {
                                response.close();
                            }
                        }
                    });
                } catch (IllegalArgumentException e) {
                    // These catches cover only building and queuing the request; exceptions inside
                    // the callbacks happen later on other threads and never reach them.
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with null sub-items counts as having zero children instead of throwing.
        if (data_list.get(groupPosition).getSubItems() == null) {
            return 0;
        }
        return data_list.get(groupPosition).getSubItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data_list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Reads data_list directly, so the second constructor needs flashData before the list is
        // shown.
        return data_list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // 父
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // Binds one station header: name, expand arrow, and taps that open the station list.
        final HodlerViewFather holderviewfather;
        if (view == null) {
            holderviewfather = new HodlerViewFather();
            // New header: inflate it, cache its views and attach icon listeners according to the
            // group's Type.
            view = mInflater.inflate(R.layout.menu_arrive_st_2024, parent, false);
            holderviewfather.tv_st = view.findViewById(R.id.tv_STN);
            holderviewfather.iv_gmap = view.findViewById(R.id.iv_gmap);
            holderviewfather.imageStar = view.findViewById(R.id.imageStar);
            holderviewfather.group_state = view.findViewById(R.id.group_state);
            TabLayoutHomeFragment2024.ArriveMenu post_st = data_list.get(groupPosition);
            // Type 1 binds the star to removeFavoriteAt, and other types bind the map icon to
            // openMapDirections; in both branches both icons start GONE and the arrow starts
            // visible.
            if (post_st.Type == 1) {
                holderviewfather.iv_gmap.setVisibility(View.GONE);
                holderviewfather.imageStar.setVisibility(View.GONE);
                // This listener captures the groupPosition in effect when the view was first
                // inflated.
                holderviewfather.imageStar.setOnClickListener(v -> removeFavoriteAt(groupPosition, v));
                holderviewfather.group_state.setVisibility(View.VISIBLE);
            } else {
                holderviewfather.group_state.setVisibility(View.VISIBLE);
                holderviewfather.iv_gmap.setVisibility(View.GONE);
                holderviewfather.imageStar.setVisibility(View.GONE);
                holderviewfather.iv_gmap.setOnClickListener(v -> openMapDirections(post_st, v));
            }
            view.setTag(holderviewfather);
        } else {
            // Only recycled headers record their position in mGroupViewIndex, which getChildView
            // reads when deciding whether to reset a row.
            mGroupViewIndex = groupPosition;
            holderviewfather = (HodlerViewFather) view.getTag();
        }

        // Expanded groups show the up arrow and store their STID; collapsed groups show the down
        // arrow.
        if (isExpanded) {
            holderviewfather.group_state.setImageResource(R.drawable.group_up);
            holderviewfather.group_state.setVisibility(View.VISIBLE);

            TabLayoutHomeFragment2024.ArriveMenu post_st = data_list.get(groupPosition);
            expandedStationId = post_st.STID;
        } else {
            holderviewfather.group_state.setVisibility(View.VISIBLE);
            holderviewfather.group_state.setImageResource(R.drawable.group_down);
        }

        // Bound again on every call, so the tap always uses the header's current position.
        holderviewfather.tv_st.setOnClickListener(v -> openStationListAt(groupPosition, v));

        // A header has no train, so the destination name and stnid are passed as empty strings.
        TrtcUtil.setArrive_STInfo2024((Activity) context, view, data_list.get(groupPosition).STID, "", "");

        return view;
    }

    public void setIndicatorState(int index, boolean isExpand, View indicator) {
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids combined with position ids mean a position keeps its identity across
        // notifyDataSetChanged.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children accept taps, so their views can receive clicks.
        return true;
    }

    // 取出路線名稱
    public String stationName2stationIDV2(String StationName) {
        // Each entry in the string array is expected to be 'key,rest'; the callers pass an SID as
        // the key.
        String[] lst = MyFavoriteState.getContext().getResources().getStringArray(R.array.station_id_lineIdv2);
        Map<String, String> mSNIDList = new HashMap<>();

        for (int i = 0; i < lst.length; i++) {
            // Every entry needs a comma, because the key is everything before the first comma and
            // is compared with the argument.
            String firstData = lst[i].substring(0, lst[i].indexOf(","));
            if (StationName.equals(firstData)) {
                // Strips 'key,' and trims; for example, entry 'K1,abc' with argument 'K1' maps to
                // 'abc'. Later matches overwrite earlier ones, and null is returned when nothing
                // matches.
                lst[i] = lst[i].replace(firstData + ",", "").trim();
                mSNIDList.put(firstData, lst[i]);
            }
        }
        return mSNIDList.get(StationName);
    }

    /**
     * Converts each detail into a NextTrain holding stnid, tripno, PVID, TID, an icon number, a
     * cleaned destination and a display time. Empty input returns an empty list before
     * errStatement is touched; otherwise errStatement is set as a side effect.
     */
    private List buildNextTrains(TrainTime tt, final List<TrainTimeDetail> mRTATV2) {
        if (mRTATV2.size() == 0) return new ArrayList<NextTrain>();

        String StationName;
        boolean interval_normal = false;

        // Here YES is matched with contains, while each train's ErrMsg below requires the trimmed
        // value to equal YES.
        if (tt.getNoservice().contains("YES"))
            errStatement = tt.getErrStatement();
        else
            errStatement = "";

        StationName = tt.getStationname().trim();

        // For this fixed set of station names, interval_normal is true, and near-zero countdowns
        // read 即將發車 instead of an arrival message.
        if (StationName.equals("淡水站")
                || StationName.equals("象山站")
                || StationName.equals("蘆洲站")
                || StationName.equals("迴龍站")
                || StationName.equals("南勢角站")
                || StationName.equals("新店站")
                || StationName.equals("松山站")
                || StationName.equals("小碧潭站")
                || StationName.equals("頂埔站")
                || StationName.equals("動物園站")
                || StationName.equals("南港展覽館站")
                || StationName.equals("新北產業園區站")) {
            interval_normal = true;
        }

        List<NextTrain> ret = new ArrayList<>();
        for (TrainTimeDetail rataV2 : mRTATV2) {
            NextTrain next = new NextTrain();
            next.stnid = rataV2.getStnid();
            next.tripno = rataV2.getTripno();
            String s_PVID = rataV2.getPVID();
            next.PVID = s_PVID;
            String s_TID = rataV2.getTID();
            next.TID = s_TID;

            // 依車站代碼決定路線圖示編號
            String stnid_str = rataV2.getStnid().trim();
            // Exact codes are checked before prefixes, and BL and BR are checked before B. For
            // example, BL18 gets 2, BL05 gets 9, BR03 gets 10, B11 gets 6 and B05 gets 11;
            // unmatched codes keep NextTrain's default img.
            if (stnid_str.equals("G11")) next.img = 3;
            else if (stnid_str.equals("G13")) next.img = 3;
            else if (stnid_str.equals("BL18")) next.img = 2;
            else if (stnid_str.equals("G12")) next.img = 3;
            else if (stnid_str.equals("G01A")) next.img = 4;
            else if (stnid_str.equals("R27")) next.img = 5;
            else if (stnid_str.equals("B11")) next.img = 6;
            else if (stnid_str.startsWith("R")) next.img = 7;
            else if (stnid_str.startsWith("O")) next.img = 8;
            else if (stnid_str.startsWith("BL")) next.img = 9;
            else if (stnid_str.startsWith("BR")) next.img = 10;
            else if (stnid_str.startsWith("B")) next.img = 11;
            else if (stnid_str.startsWith("G")) next.img = 12;
            else if (stnid_str.startsWith("Y")) next.img = 13;
            // Every 站 is removed from the destination except in 台北車站, which is kept whole; for
            // example, 淡水站 becomes 淡水.
            String Destination = rataV2.getDestination().trim();

            if (!Destination.equals("台北車站")) {
                Destination = Destination.replace("站", "");
            }
            // Only at 忠孝復興站: when the destination is 南港展覽館站 on platform M or BL1, it is set to
            // 南港展覽館 explicitly.
            if (StationName.equals("忠孝復興站")) {
                String StationCode_platform = rataV2.getPlatform().trim();
                if (rataV2.getDestination().trim().equals("南港展覽館站") && (StationCode_platform.equals("M") || StationCode_platform.equals("BL1"))) {
                    Destination = "南港展覽館";
                }
            }

            next.line = Destination;

            String countdown_str = rataV2.getCountdown().trim();

            // Split on ':'; for example, '02:30' gives ['02','30'], and a value without a colon
            // gives a single element.
            final String[] cd_sp = countdown_str.trim().split(":");

            // 00:00 or -1 shows the arrival-animation text unless interval_normal is true, or the
            // station is 大坪林 with destination 新北產業園區; those cases show 即將發車.
            if (countdown_str.equals("00:00") || countdown_str.equals("-1")) {
                if (!interval_normal && (!StationName.contains("大坪林") || !Destination.contains("新北產業園區"))) {
                    next.time = "列車進站" + "動畫";
                } else {
                    next.time = "即將發車";
                }
            } else if (countdown_str.equals("59:05*") || countdown_str.equals("59:40*")) {
                next.time = "詳見通知";
            } else if (countdown_str.equals("59:50*")) {
                next.time = "營運時間已過";
            } else if (countdown_str.equals("59:59*")) {
                next.time = "擷取資料中";
            } else if (countdown_str.startsWith("-2")) {
                int cd = Integer.parseInt(cd_sp[1]);
                int diffsec = Integer.parseInt(rataV2.getDiffsec().trim());
                if (cd > diffsec) {
                    next.time = "06:01";
                } else if (diffsec > cd) {
                    next.time = "06:03";
                } else {
                    next.time = "06:07";
                }
            } else if (((StationName.contains("大坪林") && Destination.contains("新北產業園區")) || (StationName.contains("新北產業園區") && Destination.contains("大坪林"))) && cd_sp.length >= 2 && (Integer.parseInt(cd_sp[0]) * 60 + Integer.parseInt(cd_sp[1]) < 40)) {

                next.time = "即將發車";
            } else if (cd_sp.length < 2)
                next.time = "06:00";
            else {
                try {
                    // Remaining seconds are the countdown minus diffsec; for example, '02:30' with
                    // diffsec 10 gives 150 - 10 = 140.
                    int intervalsec = Integer.parseInt(cd_sp[0]) * 60 + Integer.parseInt(cd_sp[1]) - Integer.parseInt(rataV2.getDiffsec().trim());

                    // Values from -15 up to 19 count as at the platform: 即將發車 for interval_normal
                    // stations and 列車進站 otherwise.
                    if (intervalsec < 20 && intervalsec >= -15) {
                        if (interval_normal) {
                            next.time = "即將發車";
                        } else {
                            next.time = "列車進站";
                        }

                    } else if (intervalsec < 0) {
                        int intervalsec_2 = Integer.parseInt(cd_sp[0]) * 60 + Integer.parseInt(cd_sp[1]);
                        if (interval_normal) {
                            if (intervalsec_2 <= 20) {
                                next.time = "即將發車";
                            } else {
                                next.time = countdown_str;
                            }
                        } else {
                            if (intervalsec_2 <= 20) {
                                next.time = "列車進站";
                            } else {
                                next.time = countdown_str;
                            }
                        }
                    } else if (intervalsec > 900) {
                        next.time = "資料擷取中...";
                    } else {
                        // Rounds down to a multiple of 5 and formats mm:ss; for example, 143
                        // becomes 140, shown as 02:20, and 29 becomes 25, shown as 00:25.
                        intervalsec = intervalsec - intervalsec % 5;
                        int min = intervalsec / 60;
                        int sec = intervalsec % 60;
                        next.time = String.format("%02d", min) + ":" + String.format("%02d", sec);
                    }
                    // ErrMsg is set only on this parsed path; the sentinel and special-case
                    // branches above leave it at its default.
                    if (tt.getNoservice().trim().equals("YES"))
                        next.ErrMsg = tt.getErrStatement();
                    else
                        next.ErrMsg = "";
                } catch (Exception e) {
                    next.time = "暫無資料";
                    e.printStackTrace();
                }
            }

            ret.add(next);
        }
        return ret;
    }

    /**
     * Removes the station from the favorite store, then the first group with the same STID from
     * data_list, then refreshes the list.
     */
    private void removeFavoriteAt(int position, View v) {
        myFavoriteState.removeFavorite(data_list.get(position).STID);

        TabLayoutHomeFragment2024.ArriveMenu deleteItem = data_list.get(position);
        for (TabLayoutHomeFragment2024.ArriveMenu item : data_list) {
            // break stops the iteration right after remove, which avoids the
            // ConcurrentModificationException that continuing the for-each would throw.
            if (item.STID.equals(deleteItem.STID)) {
                data_list.remove(item);
                break;
            }
        }
        // Passing the same list only triggers notifyDataSetChanged.
        flashData(data_list);
    }

    private void openMapDirections(TabLayoutHomeFragment2024.ArriveMenu station, View v) {
        // Opens a map directions link in the browser with the station's Lat and Lon as the
        // destination and walking mode.
        IntentUtil.goToBrowserLink(context, "https://maps.google.com/maps?daddr="
                + station.Lat + "," + station.Lon + "&directionsmode=walking");
    }

    private void openStationListFromGroup(List<STMAP> distList, View v) {
        // SNID is stationName2stationIDV2 of the destination SID, a space, then the station name
        // for that SID; a null lookup puts the text 'null' before the space.
        String mSTMAPInfoBySID = MyFavoriteState.getSTMAPInfoBySID(distList.get(0).getSID()).get(0).getStation_Name();
        String SNID = stationName2stationIDV2(distList.get(0).getSID()) + " " + mSTMAPInfoBySID;
        Intent i = new Intent(MyFavoriteState.getContext(), Main_2024Activity.class);
        // NEW_TASK lets startActivity run from a context that is not an Activity; CLEAR_TOP clears
        // activities above an existing Main_2024Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("SNID", SNID);
        i.setAction("FABStationList");
        MyFavoriteState.getContext().startActivity(i);

        // The same SNID is also stored under StationInfo; apply writes it asynchronously, after
        // the activity has already been started.
        mTripMapFragmentSettings = MyFavoriteState.getContext().getSharedPreferences("TRIPMAPFRAGMENT", Context.MODE_PRIVATE);
        Ed_SP = mTripMapFragmentSettings.edit();
        Ed_SP.putString("StationInfo", SNID);
        Ed_SP.apply();
    }

    private void openStationListAt(int position, View v) {
        // Same flow as for a destination tap, but keyed by the group's own STID.
        String mSTMAPInfoBySID = MyFavoriteState.getSTMAPInfoBySID(data_list.get(position).STID).get(0).getStation_Name();
        String SNID = stationName2stationIDV2(data_list.get(position).STID) + " " + mSTMAPInfoBySID;

        Intent i = new Intent(MyFavoriteState.getContext(), Main_2024Activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("SNID", SNID);
        i.setAction("FABStationList");
        MyFavoriteState.getContext().startActivity(i);

        mTripMapFragmentSettings = MyFavoriteState.getContext().getSharedPreferences("TRIPMAPFRAGMENT", Context.MODE_PRIVATE);
        Ed_SP = mTripMapFragmentSettings.edit();
        Ed_SP.putString("StationInfo", SNID);
        Ed_SP.apply();
    }

    /**
     * Cached references to a child row's views, stored with setTag so recycled rows skip
     * findViewById.
     */
    private class HolderView {
        ConstraintLayout car_crowding_degree_cl_6;
        ImageView iv_cw1, iv_cw2, iv_cw3, iv_cw4, iv_cw5, iv_cw6;
        TextView tv_car_weight_hint;
        LinearLayout ll3;
        LinearLayout ll2;
        LinearLayoutCompat car_crowding_ll;
        ToggleButton sub_state;
        TextView tv_Countdown_new;
        ImageView train_iv_new;
        RelativeLayout ll_Countdown_new;
        TextView tv_Countdown;
        RelativeLayout ll_Countdown;
        TextView tv_ErrMsg;
        ImageView train_iv;
        TextView sub_tv_STN;
        ImageView car1, car2, car3, car4, car5, car6;
        TextView car1_tv, car2_tv, car3_tv, car4_tv, car5_tv, car6_tv;
        View car_crowding_degree_car_icon;
        TextView car_crowding_degree_car_number;
        LinearLayoutCompat car_crowding_degree_ll_6;
    }

    /**
     * Cached references to a header's views, stored with setTag when the header is first inflated.
     */
    private class HodlerViewFather {
        ImageView iv_gmap;
        ImageView imageStar;
        TextView tv_st;
        ImageView group_state;
    }
}
