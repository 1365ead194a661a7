/*
 * Drives a two-level expandable list of stations and their upcoming trains. Each group is one
 * station taken from data_list, and each child is a NextTrain row for one upcoming train. Binding
 * a row fills its station text through TrtcUtil.setArrive_STInfo2024ForMulitLag, passing a
 * language code ("tw", "en", "kr" or "jp"). Tapping a child's sub_state toggle requests fresh
 * arrival data for the station over HTTP and converts it with convertTrainDetails. It then fetches
 * per-car crowding on an RxJava io thread and paints six car icons on the main thread. State is
 * shared through fields: currentLocale and car_Staus_string are written during binding and read
 * later in callbacks, and the *_by_st fields keep the last response.
 */
package tw.com.callanex.isf.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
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
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.fragment.TabLayoutHomeFragment2024;
import tw.com.callanex.isf.multilingual.util.ServiceGridViewAdapterUtil;
import tw.com.callanex.isf.multilingual.util.Util;
import tw.com.callanex.isf.util.HttpUtil_v2;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

/**
 * Adapter for an ExpandableListView. Every group, child and count lookup reads data_list directly,
 * so data_list must be set before the list view asks for counts, either by the second constructor
 * or by flashData. A list that changes length must be followed by flashData or
 * notifyDataSetChanged, or positions passed in by the list view can run past the end.
 */
public class ArriveAdapterHomeForMultilag extends BaseExpandableListAdapter {
    private final static String TAG = "ArriveAdapterHomeForMultilag";
    /**
     * Cast to Activity whenever a TrtcUtil helper is called, so the adapter must be built with an
     * Activity context; any other Context makes binding a row fail with ClassCastException.
     */
    private final Context context;
    private final LayoutInflater mInflater;
    private ArrayList<TabLayoutHomeFragment2024.ArriveMenu> data_list;
    private final MyFavoriteState myFavoriteState;
    private SparseArray<ImageView> mIndicators; // group indicator
    /**
     * Station whose STID is used as the crowding lookup id when the mTabSelect preference is "1".
     * Only the second constructor sets it, so that branch of the click handler needs the adapter
     * to have been built with the second constructor.
     */
    TabLayoutHomeFragment2024.ArriveMenu near_ST_STID;
    /**
     * Receives the STID of the group most recently bound while expanded; it is written in
     * getGroupView.
     */
    String dd;
    String ss;
    SharedPreferences.Editor Ed_SP;
    CartWeightInfo sub_car_weight;

    /**
     * Crowding results for the current tap. It is cleared at the start of each click and appended
     * to on the main thread as lookups finish. Only entry 0 is ever drawn, so the first result to
     * arrive decides all six icons for the row.
     */
    List<CartWeightInfo> list_CWInfo = new ArrayList<>();
    /**
     * Loaded inside the click handler; its mTabSelect value decides whether the nearby station or
     * a favorite supplies the station id.
     */
    SharedPreferences mTripMapFragmentSettings;

    /**
     * Locale-specific no-data text chosen in getChildView and shown later by the crowding
     * callback. It keeps its previous value when binding takes the default locale branch, and it
     * stays null until a supported locale has been bound once.
     */
    String car_Staus_string;

    /**
     * Takes an inflater from the caller and leaves data_list and near_ST_STID null. flashData must
     * supply the list before the adapter is attached to a list view or asked for counts.
     */
    public ArriveAdapterHomeForMultilag(Context context,
                                        LayoutInflater mInflater,
                                        MyFavoriteState myFavoriteState) {
        this.context = context;
        this.mInflater = mInflater;
        this.myFavoriteState = myFavoriteState;
        this.mIndicators = new SparseArray<>();
    }

    public ArriveAdapterHomeForMultilag(Context context, ArrayList<TabLayoutHomeFragment2024.ArriveMenu> data_list,
                                        MyFavoriteState myFavoriteState, @NonNull TabLayoutHomeFragment2024.ArriveMenu near_ST_STID) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.data_list = data_list;
        this.myFavoriteState = myFavoriteState;
        this.mIndicators = new SparseArray<>();
        this.near_ST_STID = near_ST_STID;
    }


    /**
     * Swaps in the given list reference and asks the list view to rebind every visible group and
     * child. removeFavorite also calls it after editing the current list in place, passing the
     * same reference back.
     */
    public void flashData(ArrayList<TabLayoutHomeFragment2024.ArriveMenu> data_list) {
        this.data_list = data_list;
        notifyDataSetChanged();
    }

    /**
     * Returns the raw sub-item. getChildView casts these to NextTrain, so every sub-item of every
     * group must be a NextTrain.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return data_list.get(groupPosition)
                .getSubItems()
                .get(childPosition);
    }

    /**
     * A child id is just its position within its group, so groups share the ids 0, 1, 2 and so on.
     * getGroupId is the group's station id, so an expanded group stays expanded when another is removed.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    /**
     * Binds one upcoming-train row. On first use it inflates the row and prepares a holder. On
     * every call it finds the destination record, applies locale texts and the countdown, and
     * attaches a click listener to the sub_state toggle that loads crowding data. GroupViewIndex
     * and ChildViewViewIndex index data_list and its sub-items directly.
     */
    @Override
    public View getChildView(int GroupViewIndex, final int ChildViewViewIndex, boolean isLastChild, View view, ViewGroup parent) {
        final HolderView holderView;


        // A freshly inflated row starts with every crowding icon INVISIBLE and with the hint, the
        // error text, the train image and ll3 GONE. Nothing crowding-related shows until a
        // response arrives. Recycled rows skip this block and keep whatever their previous row
        // drew, apart from the reset below.
        if (view == null) {
            holderView = new HolderView();

            // Inflating with attachToRoot false lets the list view add the row itself, while the
            // parent still provides the layout params.
            view = mInflater.inflate(R.layout.st_arrive_content_2024, parent, false);
            holderView.tv_Countdown = view.findViewById(R.id.tv_Countdown);
            holderView.ll_Countdown = view.findViewById(R.id.ll_Countdown);

            holderView.ll2 = view.findViewById(R.id.ll2);
            holderView.ll3 = view.findViewById(R.id.ll3);
            holderView.ll3.setVisibility(View.GONE);

            holderView.tv_goto = view.findViewById(R.id.tv_goto);

            holderView.iv_cw1 = view.findViewById(R.id.iv_cw1);
            holderView.iv_cw2 = view.findViewById(R.id.iv_cw2);
            holderView.iv_cw3 = view.findViewById(R.id.iv_cw3);
            holderView.iv_cw4 = view.findViewById(R.id.iv_cw4);
            holderView.iv_cw5 = view.findViewById(R.id.iv_cw5);
            holderView.iv_cw6 = view.findViewById(R.id.iv_cw6);
            holderView.tv_car_weight_hint = view.findViewById(R.id.tv_car_weight_hint);
            holderView.tv_car_weight_hint.setVisibility(View.GONE);

            // INVISIBLE rather than GONE keeps the six icon slots taking up space, so the car row
            // keeps its width before any icon is filled.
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

            // for marqueen long text
            holderView.sub_tv_STN.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A repeat limit of -1 makes the marquee scroll forever. A TextView marquee only runs
            // while the view is selected or focused, which is why the label is made single-line
            // and focusable and setSelected(true) is called last.
            holderView.sub_tv_STN.setMarqueeRepeatLimit(-1);
            holderView.sub_tv_STN.setSingleLine(true);
            holderView.sub_tv_STN.setFocusable(true);
            holderView.sub_tv_STN.setFocusableInTouchMode(true);
            holderView.sub_tv_STN.setSelected(true);

            // Glide loads the animated train drawable once per inflated row. The image stays
            // hidden until a row's time equals the marker checked further down.
            Glide.with(context)
                    .load(R.drawable.train_h50)
                    .into(holderView.train_iv);
            holderView.train_iv.setVisibility(View.GONE);
            view.setTag(holderView);
        } else {
            // Recycled row: the holder comes back from the tag set when the row was first
            // inflated, so no lookups are repeated.
            holderView = (HolderView) view.getTag();
            // mGroupViewIndex is the group last recorded as expanded in getGroupView. When a
            // recycled row is now bound for a different group, its crowding panel is hidden and
            // its toggle unchecked, so an open panel from the other group does not carry over.
            // Rows reused within the same group keep their panel state.
            if (GroupViewIndex != mGroupViewIndex) {
                holderView.car_crowding_degree_cl_6.setVisibility(View.GONE);
                holderView.sub_state.setChecked(false);
            }
        }

        // line holds the destination label. A value such as "Alpha (Beta)" is cut at the first "("
        // to "Alpha", and any other value is only trimmed. The result must equal a station name in
        // InitDest for the lookup below to succeed.
        String temp_SID = data_list.get(GroupViewIndex)
                .getSubItems().get(ChildViewViewIndex).line;
        // keep only the part before "("
        if (temp_SID.contains("(")) {
            temp_SID = temp_SID.split("\\(")[0].trim();
        }else{
            temp_SID = temp_SID.trim();
        }
        String finalTemp_SID = temp_SID.trim();

        // InitMap records are later compared by SID against the group's STID, and InitDest records
        // are compared by station name against the trimmed label.
        List<STMAP> list_for_init = TrtcUtil_k.Companion.InitMap();
        List<STMAP> list = TrtcUtil_k.Companion.InitDest();

        // For Child item
        List<STMAP> list_sub = new ArrayList<>();
        // Collects every destination record whose name equals the label. Each supported locale
        // then reads list_sub.get(0), so a label with no matching record throws
        // IndexOutOfBoundsException while the row is bound.
        for (STMAP stmap : list) {
            if (stmap.getStation_Name().equals(finalTemp_SID)) {
                list_sub.add(stmap);
            }
        }

        // The locale is also stored in the currentLocale field, because convertTrainDetails
        // switches on that field when it runs later inside the HTTP callback. A child row must
        // therefore be bound before any conversion happens.
        Util.Locale nowLocale = currentLocale = ServiceGridViewAdapterUtil.getLocale(MyFavoriteState.getContext());

        // English keeps these defaults. tw, jp and the default case switch to 分/秒, and kr switches
        // to 분/초. The units are spliced into the countdown text further down.
        String minUnit= "Min", secUnit= "Sec";

        // Each supported locale passes the destination SID, the label and the row's stnid to the
        // TrtcUtil helper together with its language code, and sets the direction word and the
        // no-data text. The default case skips the helper, so tv_goto and car_Staus_string keep
        // the values from an earlier bind.
        switch (nowLocale) {
            case tw:
                minUnit= "分";
                secUnit= "秒";
                TrtcUtil.setArrive_STInfo2024ForMulitLag((Activity) context,
                        view, list_sub.get(0).getSID(),
                        finalTemp_SID, data_list.get(GroupViewIndex)
                                .getSubItems().get(ChildViewViewIndex).stnid, "tw");
                holderView.tv_goto.setText("往");
                car_Staus_string= "暫無資料";

                break;
            case en:
                TrtcUtil.setArrive_STInfo2024ForMulitLag((Activity) context,
                        view, list_sub.get(0).getSID(),
                        finalTemp_SID, data_list.get(GroupViewIndex)
                                .getSubItems().get(ChildViewViewIndex).stnid, "en");
                holderView.tv_goto.setText("to");
                car_Staus_string= "No data available";

                break;
            case kr:
                minUnit= "분";
                secUnit= "초";
                TrtcUtil.setArrive_STInfo2024ForMulitLag((Activity) context,
                        view, list_sub.get(0).getSID(),
                        finalTemp_SID, data_list.get(GroupViewIndex)
                                .getSubItems().get(ChildViewViewIndex).stnid, "kr");
                holderView.tv_goto.setText("행");
                car_Staus_string= "해당 데이터가 없습니다.";

                break;
            case jp:
                minUnit= "分";
                secUnit= "秒";
                TrtcUtil.setArrive_STInfo2024ForMulitLag((Activity) context,
                        view, list_sub.get(0).getSID(),
                        finalTemp_SID, data_list.get(GroupViewIndex)
                                .getSubItems().get(ChildViewViewIndex).stnid, "jp");
                holderView.tv_goto.setText("行先");
                car_Staus_string= "データなし";

                break;
            default:
                minUnit= "分";
                secUnit= "秒";
                break;
        }


        // Gathers at most two station records whose SID equals the group's STID; the loop stops as
        // soon as the second one is added.
        final List<STMAP> list2 = new ArrayList<>();

        for (STMAP stmap : list_for_init) {
            if (stmap.getSID().equals(data_list.get(GroupViewIndex).STID)) {
                list2.add(stmap);
            }
            if (list2.size() == 2) {
                break;
            }
        }

        // Set on every bind rather than only on inflation, so recycled rows get the same countdown
        // background as new ones.
        holderView.ll_Countdown.setBackgroundResource(R.drawable.arrive_border_round_black_50);

        // Times in m:ss form get units spliced in. With the en locale "03:25" becomes
        // "03Min25Sec", and with tw it becomes "03分25秒". Every ":" is replaced, and text without a
        // colon, such as a status message, is shown unchanged.
        String time_str = data_list.get(GroupViewIndex).getSubItems().get(ChildViewViewIndex).time;
        if (time_str.contains(":")) {
            time_str = time_str.replace(":", minUnit) + secUnit;
        }

        // When the time equals this exact marker, the animated train image replaces the countdown
        // text. Every other value is shown as text and hides the image, so a recycled row never
        // shows both.
        if (time_str.equals("列車進站aa")) {
            holderView.train_iv.setVisibility(View.VISIBLE);
            holderView.tv_Countdown.setVisibility(View.GONE);
        } else {
            holderView.train_iv.setVisibility(View.GONE);
            holderView.tv_Countdown.setVisibility(View.VISIBLE);
            holderView.tv_Countdown.setText(time_str);
        }


        // A new listener replaces the old one on every bind, so it captures this call's
        // GroupViewIndex, ChildViewViewIndex and holderView. Each tap runs the whole sequence
        // again: read settings, request arrival data, convert it, then fetch crowding for each
        // train.
        holderView.sub_state.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        try {
                                                            // The TRIPMAPFRAGMENT preferences hold mTabSelect;
                                                            // any value other than "1", including a missing key
                                                            // that reads as "", takes the favorites branch.
                                                            mTripMapFragmentSettings = MyFavoriteState.getContext().getSharedPreferences("TRIPMAPFRAGMENT", Activity.MODE_PRIVATE);
                                                            list_CWInfo.clear();
                                                            // Favorites are reloaded on every tap and also kept
                                                            // in list_favorite. On the favorites branch the
                                                            // group index selects a favorite, which relies on
                                                            // the groups being shown in the order
                                                            // getAllFavorites returns. An index past the end
                                                            // throws and is caught below.
                                                            List<Item> temp_list_favorite = list_favorite = TrtcUtil.getAllFavorites(context);

                                                            // 特殊狀況，使用 個人最愛 來做 儲存到 cw 使用
                                                            String mSTID = "";
                                                            if (mTripMapFragmentSettings.getString("mTabSelect", "").equals("1")) {
                                                                mSTID = near_ST_STID.STID;
                                                            } else {
                                                                String id = temp_list_favorite.get(GroupViewIndex).getID();
                                                                mSTID = id;
                                                            }
                                                            final String finalMSTID = mSTID;

                                                            // The URL is the link_wsapp base followed by the
                                                            // op_GetNextTrain path and the query "?stnid=" plus
                                                            // the chosen id. The request body is an empty
                                                            // text/plain payload.
                                                            String segUrl = context.getString(R.string.op_GetNextTrain) + "?stnid=" + finalMSTID;
                                                            RequestBody requestBody = RequestBody.create("", MediaType.parse("text/plain"));
                                                            Call mCall;
                                                            mCall = HttpUtil_v2.getCallByOKHttp(context.getString(R.string.link_wsapp) + segUrl, requestBody);
                                                            // Logs the lookup under the tag "home_cw" with the
                                                            // chosen station id before the request is sent.
                                                            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "home_cw", finalMSTID);

                                                            // enqueue returns at once, and OkHttp runs these
                                                            // callbacks on its own worker thread, so views must
                                                            // not be touched here directly; the crowding step
                                                            // later switches to the main thread for that reason.
                                                            // The surrounding try/catch only covers setup, not
                                                            // exceptions thrown inside the callback.
                                                            mCall.enqueue(new Callback() {
                                                                @Override
                                                                public void onFailure(Call call, IOException e) {
                                                                    // A failed request only prints the stack trace, and
                                                                    // the row keeps whatever crowding display it had.
                                                                    e.printStackTrace();
                                                                }

                                                                @Override
                                                                public void onResponse(Call call, Response response) throws IOException {
                                                                    // isSuccessful accepts any 2xx code, so the extra
                                                                    // check also drops codes such as 204 with a log
                                                                    // line. Non-2xx responses skip the whole block and
                                                                    // are ignored without any message.
                                                                    if (!response.isSuccessful()) {
                                                                        response.close();
                                                                    }
                                                                    if (response.isSuccessful()) {
                                                                        if (response.code() != HttpURLConnection.HTTP_OK) {//判斷是否連線成功
                                                                            Log.d("TabLayoutHomeFragment", "系統忙碌中(HTTP:" + response.code() + ")");
                                                                            response.close();
                                                                            return;
                                                                        }

                                                                        // string() reads the whole body in one go; an OkHttp
                                                                        // body can be consumed only once.
                                                                        final String jsonData = response.body().string();
                                                                        WS_Response wsResponse;
                                                                        TypeToken typeToken = new TypeToken<Map<String, Object>>() {
                                                                        };
                                                                        Type datatype = typeToken.getType();

                                                                        // A Gson with ObjectTypeAdapter registered for
                                                                        // Map<String, Object> parses the response envelope.
                                                                        // Its data and details are then written back out as
                                                                        // JSON with this same instance and read again with a
                                                                        // plain Gson into TrainTime and
                                                                        // List<TrainTimeDetail>, turning generic maps into
                                                                        // typed objects.
                                                                        Gson gson_new = new GsonBuilder()
                                                                                .registerTypeAdapter(datatype, new ObjectTypeAdapter())
                                                                                .create();
                                                                        List<NextTrain> mN = new ArrayList<>();

                                                                        wsResponse = gson_new.fromJson(jsonData, WS_Response.class);

                                                                        // Only a non-null envelope whose status flag is true
                                                                        // is processed; any other body ends the callback
                                                                        // without changing the row.
                                                                        if (wsResponse != null && wsResponse.status) {


                                                                            // The parsed TrainTime and, below, its detail list
                                                                            // are also kept in the *_by_st fields, so the latest
                                                                            // station response remains on the adapter after this
                                                                            // callback ends.
                                                                            TrainTime tt = new Gson().fromJson(gson_new.toJson(wsResponse.data), TrainTime.class);
                                                                            tt_by_st = tt;
                                                                            // The anonymous TypeToken subclass captures
                                                                            // List<TrainTimeDetail>, so Gson builds typed list
                                                                            // elements instead of generic maps.
                                                                            listType_by_st = new TypeToken<List<TrainTimeDetail>>() {
                                                                            }.getType();
                                                                            List<TrainTimeDetail> mRTArrivalTimeListV2 = new ArrayList<>();

                                                                            mRTArrivalTimeListV2 = new Gson().fromJson(gson_new.toJson(tt.getDetails()), listType_by_st);

                                                                            mRTArrivalTimeListV2_by_st = mRTArrivalTimeListV2;
                                                                            // Conversion runs only for a non-empty detail list.
                                                                            // The same inputs are converted twice, once into
                                                                            // mN_by_st and once into mNextTrain_by_st, giving
                                                                            // two separate lists with equal content. When the
                                                                            // list is empty, mNextTrain_by_st keeps whatever an
                                                                            // earlier tap stored.
                                                                            if (mRTArrivalTimeListV2 != null && mRTArrivalTimeListV2.size() > 0) {

                                                                                List<NextTrain> nextTrains = convertTrainDetails(tt, mRTArrivalTimeListV2);
                                                                                mN_by_st = nextTrains;
                                                                                mNextTrain_by_st = convertTrainDetails(tt_by_st, mRTArrivalTimeListV2_by_st);
                                                                            }

                                                                            // A one-element array lets the lambda below record
                                                                            // which crowding service answered, because a lambda
                                                                            // may only capture effectively final locals. It is
                                                                            // set to 4 on the callWS_BR path and to 6 on the
                                                                            // other path.
                                                                            int[] CarType = {0};
                                                                            // A lookup is started once for each entry in
                                                                            // mNextTrain_by_st. Every lookup reads the entry at
                                                                            // the tapped row's index ChildViewViewIndex, and
                                                                            // every result is appended to list_CWInfo.
                                                                            if (mNextTrain_by_st.size() > 0) {
                                                                                for (NextTrain nt1 : mNextTrain_by_st) {
                                                                                    // The index and holder are copied into locals for
                                                                                    // the lambdas. An index beyond the end of the new
                                                                                    // list throws inside the callable and reaches the
                                                                                    // error handler.
                                                                                    int index_her = ChildViewViewIndex;
                                                                                    HolderView hv_her = holderView;

                                                                                    // fromCallable runs on the io scheduler so the
                                                                                    // blocking service calls stay off the main thread,
                                                                                    // and observeOn moves the result to the main thread
                                                                                    // for view updates. In RxJava 3 a null return from
                                                                                    // the callable is signalled to the error handler as
                                                                                    // a NullPointerException, which is only logged.
                                                                                    Observable.fromCallable(() -> {
                                                                                                // A null tripno becomes an empty string before it is
                                                                                                // passed to the service call.
                                                                                                String tid = mNextTrain_by_st.get(index_her).tripno;
                                                                                                if (tid == null) {
                                                                                                    tid = "";
                                                                                                } else {
                                                                                                    tid = mNextTrain_by_st.get(index_her).tripno;
                                                                                                }
                                                                                                String pvid = mNextTrain_by_st.get(index_her).PVID;
                                                                                                if (pvid == null) {
                                                                                                    pvid = "";
                                                                                                } else {
                                                                                                    pvid = mNextTrain_by_st.get(index_her).PVID.trim();
                                                                                                }

                                                                                                // TIDs starts empty and takes the trimmed TID of the
                                                                                                // same train entry.
                                                                                                String TIDs = "";
                                                                                                if (mNextTrain_by_st.get(index_her).TID != null) {
                                                                                                    TIDs = mNextTrain_by_st.get(index_her).TID.trim();
                                                                                                }

                                                                                                // Lower-cased so the letter checks below match ids
                                                                                                // written in either case.
                                                                                                String currentStationId = mNextTrain_by_st.get(index_her).stnid.trim();
                                                                                                currentStationId = currentStationId.toLowerCase();

                                                                                                CartWeightInfo object = null;
                                                                                                // An id containing "b" but not "bl" goes to
                                                                                                // callWS_BR with the PVID and TID and is parsed with
                                                                                                // the "br" tag. For example "br05" takes this path,
                                                                                                // while "bl12" and "r10" take the other one, which
                                                                                                // calls callWS_kao with the trip number and parses
                                                                                                // with the station id itself.
                                                                                                if (currentStationId.contains("b") && !currentStationId.contains("bl")) {
                                                                                                    String xml = TrtcUtil.callWS_BR((Activity) context, pvid, TIDs);

                                                                                                    // 將資料解析為obj
                                                                                                    object = TrtcUtil.parseXML1(xml, "br");
                                                                                                    CarType[0] = 4;
                                                                                                } else {
                                                                                                    String xml = TrtcUtil.callWS_kao((Activity) context, tid);
                                                                                                    // parse for info
                                                                                                    object = TrtcUtil.parseXML1(xml, currentStationId);
                                                                                                    CarType[0] = 6;
                                                                                                }

                                                                                                // The parsed object is the single value this
                                                                                                // Observable emits.
                                                                                                return object;
                                                                                            }).subscribeOn(Schedulers.io())
                                                                                            .observeOn(AndroidSchedulers.mainThread())
                                                                                            .subscribe(cw -> {
                                                                                                        // Each non-null result is stamped with the requested
                                                                                                        // station id and appended. The display below always
                                                                                                        // reads entry 0, so later results are stored but not
                                                                                                        // drawn.
                                                                                                        if (cw != null) {
                                                                                                            cw.setDestName(finalMSTID);
                                                                                                            list_CWInfo.add(cw);
                                                                                                        }
                                                                                                        // The panel follows the toggle's state when the
                                                                                                        // result arrives, so a result that comes back after
                                                                                                        // the user has unchecked the toggle leaves the panel
                                                                                                        // hidden.
                                                                                                        if (hv_her.sub_state.isChecked()) {
                                                                                                            hv_her.car_crowding_degree_cl_6.setVisibility(View.VISIBLE);
                                                                                                        } else {
                                                                                                            hv_her.car_crowding_degree_cl_6.setVisibility(View.GONE);
                                                                                                        }

                                                                                                        // All six icons are made visible first. Each switch
                                                                                                        // below then either sets an image or hides its icon
                                                                                                        // again, so every icon ends up in a defined state
                                                                                                        // for this result.
                                                                                                        hv_her.iv_cw1.setVisibility(View.VISIBLE);
                                                                                                        hv_her.iv_cw2.setVisibility(View.VISIBLE);
                                                                                                        hv_her.iv_cw3.setVisibility(View.VISIBLE);
                                                                                                        hv_her.iv_cw4.setVisibility(View.VISIBLE);
                                                                                                        hv_her.iv_cw5.setVisibility(View.VISIBLE);
                                                                                                        hv_her.iv_cw6.setVisibility(View.VISIBLE);

                                                                                                        if (list_CWInfo.size() > 0) {
                                                                                                            hv_her.ll2.setVisibility(View.VISIBLE);
                                                                                                            hv_her.ll3.setVisibility(View.GONE);
                                                                                                            hv_her.tv_car_weight_hint.setVisibility(View.GONE);

                                                                                                            // Crowding level per car: 1 to 4 select the four
                                                                                                            // icon levels, and any other value hides the icon.
                                                                                                            // For the first car only, 0 swaps the icon row ll2
                                                                                                            // for ll3 and shows the localized no-data hint. The
                                                                                                            // first car uses the header icon variants, while the
                                                                                                            // other cars use the plain set.
                                                                                                            switch (list_CWInfo.get(0).getCat1_l()) {
                                                                                                                case 0:
                                                                                                                    hv_her.ll2.setVisibility(View.GONE);
                                                                                                                    hv_her.ll3.setVisibility(View.VISIBLE);
                                                                                                                    hv_her.tv_car_weight_hint.setVisibility(View.VISIBLE);
                                                                                                                    // The visible hint follows the locale, but the
                                                                                                                    // accessibility description stays the same for every
                                                                                                                    // locale.
                                                                                                                    hv_her.tv_car_weight_hint.setText(car_Staus_string);
                                                                                                                    hv_her.tv_car_weight_hint.setContentDescription("目前暫無車廂擁擠度");
                                                                                                                    break;
                                                                                                                case 1:          // 舒適
                                                                                                                    hv_her.iv_cw1.setImageResource(R.drawable.ic_st_cw_l1_new_header);
                                                                                                                    hv_her.iv_cw1.setContentDescription("第1 車廂 舒適");
                                                                                                                    break;
                                                                                                                case 2:          // 普通
                                                                                                                    hv_her.iv_cw1.setImageResource(R.drawable.ic_st_cw_l2_new_header);
                                                                                                                    hv_her.iv_cw1.setContentDescription("第1 車廂 普通");
                                                                                                                    break;
                                                                                                                case 3:          // 略多
                                                                                                                    hv_her.iv_cw1.setImageResource(R.drawable.ic_st_cw_l3_new_header);
                                                                                                                    hv_her.iv_cw1.setContentDescription("第1 車廂 略多");
                                                                                                                    break;
                                                                                                                case 4:          // 人多
                                                                                                                    hv_her.iv_cw1.setImageResource(R.drawable.ic_st_cw_l4_new_header);
                                                                                                                    hv_her.iv_cw1.setContentDescription("第1 車廂 人多");
                                                                                                                    break;
                                                                                                                default:         // 暫無擠度
                                                                                                                    hv_her.iv_cw1.setVisibility(View.INVISIBLE);
                                                                                                                    hv_her.iv_cw1.setContentDescription("暫無資料");
                                                                                                                    break;
                                                                                                            }
                                                                                                            // Same level mapping for car 2 with the plain icon
                                                                                                            // set. Both 0 and unknown values leave the slot
                                                                                                            // INVISIBLE, so it still takes up space.
                                                                                                            switch (list_CWInfo.get(0).getCat2_l()) {
                                                                                                                case 0:
                                                                                                                    hv_her.iv_cw2.setVisibility(View.INVISIBLE);
                                                                                                                    break;
                                                                                                                case 1:          // 舒適
                                                                                                                    hv_her.iv_cw2.setImageResource(R.drawable.ic_st_cw_l1_new);
                                                                                                                    hv_her.iv_cw2.setContentDescription("第2 車廂 舒適");
                                                                                                                    break;
                                                                                                                case 2:          // 普通
                                                                                                                    hv_her.iv_cw2.setImageResource(R.drawable.ic_st_cw_l2_new);
                                                                                                                    hv_her.iv_cw2.setContentDescription("第2 車廂 普通");
                                                                                                                    break;
                                                                                                                case 3:          // 略多
                                                                                                                    hv_her.iv_cw2.setImageResource(R.drawable.ic_st_cw_l3_new);
                                                                                                                    hv_her.iv_cw2.setContentDescription("第2 車廂 略多");
                                                                                                                    break;
                                                                                                                case 4:          // 人多
                                                                                                                    hv_her.iv_cw2.setImageResource(R.drawable.ic_st_cw_l4_new);
                                                                                                                    hv_her.iv_cw2.setContentDescription("第2 車廂 人多");
                                                                                                                    break;
                                                                                                                default:         // 暫無擠度
                                                                                                                    hv_her.iv_cw2.setVisibility(View.INVISIBLE);
                                                                                                                    hv_her.iv_cw2.setContentDescription("暫無資料");
                                                                                                                    break;
                                                                                                            }


                                                                                                            // Car 3 follows the car 2 pattern: levels 1 to 4 set
                                                                                                            // the icon and description, and 0 or any other value
                                                                                                            // hides the slot.
                                                                                                            switch (list_CWInfo.get(0).getCat3_l()) {
                                                                                                                case 0:
                                                                                                                    hv_her.iv_cw3.setVisibility(View.INVISIBLE);
                                                                                                                    break;
                                                                                                                case 1:          // 舒適
                                                                                                                    hv_her.iv_cw3.setImageResource(R.drawable.ic_st_cw_l1_new);
                                                                                                                    hv_her.iv_cw3.setContentDescription("第3 車廂 舒適");
                                                                                                                    break;
                                                                                                                case 2:          // 普通
                                                                                                                    hv_her.iv_cw3.setImageResource(R.drawable.ic_st_cw_l2_new);
                                                                                                                    hv_her.iv_cw3.setContentDescription("第3 車廂 普通");
                                                                                                                    break;
                                                                                                                case 3:          // 略多
                                                                                                                    hv_her.iv_cw3.setImageResource(R.drawable.ic_st_cw_l3_new);
                                                                                                                    hv_her.iv_cw3.setContentDescription("第3 車廂 略多");
                                                                                                                    break;
                                                                                                                case 4:          // 人多
                                                                                                                    hv_her.iv_cw3.setImageResource(R.drawable.ic_st_cw_l4_new);
                                                                                                                    hv_her.iv_cw3.setContentDescription("第3 車廂 人多");
                                                                                                                    break;
                                                                                                                default:         // 暫無擠度
                                                                                                                    hv_her.iv_cw3.setVisibility(View.INVISIBLE);
                                                                                                                    hv_her.iv_cw3.setContentDescription("暫無資料");
                                                                                                                    break;
                                                                                                            }
                                                                                                            // Car 4 follows the same pattern; it reads getCat4_l
                                                                                                            // from the same first result as the other cars.
                                                                                                            switch (list_CWInfo.get(0).getCat4_l()) {
                                                                                                                case 0:
                                                                                                                    hv_her.iv_cw4.setVisibility(View.INVISIBLE);
                                                                                                                    break;
                                                                                                                case 1:          // 舒適
                                                                                                                    hv_her.iv_cw4.setImageResource(R.drawable.ic_st_cw_l1_new);
                                                                                                                    hv_her.iv_cw4.setContentDescription("第4 車廂 舒適");
                                                                                                                    break;
                                                                                                                case 2:          // 普通
                                                                                                                    hv_her.iv_cw4.setImageResource(R.drawable.ic_st_cw_l2_new);
                                                                                                                    hv_her.iv_cw4.setContentDescription("第4 車廂 普通");
                                                                                                                    break;
                                                                                                                case 3:          // 略多
                                                                                                                    hv_her.iv_cw4.setImageResource(R.drawable.ic_st_cw_l3_new);
                                                                                                                    hv_her.iv_cw4.setContentDescription("第4 車廂 略多");
                                                                                                                    break;
                                                                                                                case 4:          // 人多
                                                                                                                    hv_her.iv_cw4.setImageResource(R.drawable.ic_st_cw_l4_new);
                                                                                                                    hv_her.iv_cw4.setContentDescription("第4 車廂 人多");
                                                                                                                    break;
                                                                                                                default:         // 暫無擠度
                                                                                                                    hv_her.iv_cw4.setVisibility(View.INVISIBLE);
                                                                                                                    hv_her.iv_cw4.setContentDescription("暫無資料");
                                                                                                                    break;
                                                                                                            }

                                                                                                            // Car 5 follows the same pattern.
                                                                                                            switch (list_CWInfo.get(0).getCat5_l()) {
                                                                                                                case 0:
                                                                                                                    hv_her.iv_cw5.setVisibility(View.INVISIBLE);
                                                                                                                    break;
                                                                                                                case 1:          // 舒適
                                                                                                                    hv_her.iv_cw5.setImageResource(R.drawable.ic_st_cw_l1_new);
                                                                                                                    hv_her.iv_cw5.setContentDescription("第5 車廂 舒適");
                                                                                                                    break;
                                                                                                                case 2:          // 普通
                                                                                                                    hv_her.iv_cw5.setImageResource(R.drawable.ic_st_cw_l2_new);
                                                                                                                    hv_her.iv_cw5.setContentDescription("第5 車廂 普通");
                                                                                                                    break;
                                                                                                                case 3:          // 略多
                                                                                                                    hv_her.iv_cw5.setImageResource(R.drawable.ic_st_cw_l3_new);
                                                                                                                    hv_her.iv_cw5.setContentDescription("第5 車廂 略多");
                                                                                                                    break;
                                                                                                                case 4:          // 人多
                                                                                                                    hv_her.iv_cw5.setImageResource(R.drawable.ic_st_cw_l4_new);
                                                                                                                    hv_her.iv_cw5.setContentDescription("第5 車廂 人多");
                                                                                                                    break;
                                                                                                                default:         // 暫無擠度
                                                                                                                    hv_her.iv_cw5.setVisibility(View.INVISIBLE);
                                                                                                                    hv_her.iv_cw5.setContentDescription("暫無資料");
                                                                                                                    break;
                                                                                                            }

                                                                                                            // Car 6, the last slot, follows the same pattern;
                                                                                                            // the layout has exactly six icon views, so no
                                                                                                            // further cars are drawn.
                                                                                                            switch (list_CWInfo.get(0).getCat6_l()) {
                                                                                                                case 0:
                                                                                                                    hv_her.iv_cw6.setVisibility(View.INVISIBLE);
                                                                                                                    break;
                                                                                                                case 1:          // 舒適
                                                                                                                    hv_her.iv_cw6.setImageResource(R.drawable.ic_st_cw_l1_new);
                                                                                                                    hv_her.iv_cw6.setContentDescription("第6 車廂 舒適");
                                                                                                                    break;
                                                                                                                case 2:          // 普通
                                                                                                                    hv_her.iv_cw6.setImageResource(R.drawable.ic_st_cw_l2_new);
                                                                                                                    hv_her.iv_cw6.setContentDescription("第6 車廂 普通");
                                                                                                                    break;
                                                                                                                case 3:          // 略多
                                                                                                                    hv_her.iv_cw6.setImageResource(R.drawable.ic_st_cw_l3_new);
                                                                                                                    hv_her.iv_cw6.setContentDescription("第6 車廂 略多");
                                                                                                                    break;
                                                                                                                case 4:          // 人多
                                                                                                                    hv_her.iv_cw6.setImageResource(R.drawable.ic_st_cw_l4_new);
                                                                                                                    hv_her.iv_cw6.setContentDescription("第6 車廂 人多");
                                                                                                                    break;
                                                                                                                default:         // 暫無擠度
                                                                                                                    hv_her.iv_cw6.setVisibility(View.INVISIBLE);
                                                                                                                    hv_her.iv_cw6.setContentDescription("暫無資料");
                                                                                                                    break;
                                                                                                            }

                                                                                                        } else {

                                                                                                            // With no stored result, every icon is hidden and
                                                                                                            // ll3 with the hint replaces ll2. The hint keeps
                                                                                                            // whatever text it was last given, because this
                                                                                                            // branch does not set it.
                                                                                                            hv_her.iv_cw1.setVisibility(View.INVISIBLE);
                                                                                                            hv_her.iv_cw2.setVisibility(View.INVISIBLE);
                                                                                                            hv_her.iv_cw3.setVisibility(View.INVISIBLE);
                                                                                                            hv_her.iv_cw4.setVisibility(View.INVISIBLE);
                                                                                                            hv_her.iv_cw5.setVisibility(View.INVISIBLE);
                                                                                                            hv_her.iv_cw6.setVisibility(View.INVISIBLE);

                                                                                                            hv_her.ll2.setVisibility(View.GONE);
                                                                                                            hv_her.ll3.setVisibility(View.VISIBLE);
                                                                                                            hv_her.tv_car_weight_hint.setVisibility(View.VISIBLE);

                                                                                                        }
                                                                                                    },
                                                                                                    throwable -> Log.e(TAG, "error: "
                                                                                                            + Log.getStackTraceString(throwable)));
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            });


                                                        } catch (IllegalArgumentException ie) {
                                                            // Exceptions while preparing the request, such as an
                                                            // index past the end of the favorites list, are only
                                                            // printed, and no request is sent for that tap.
                                                            ie.printStackTrace();
                                                        } catch (IllegalStateException | JsonSyntaxException ise) {
                                                            ise.printStackTrace();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }

        );


        return view;
    }

    /**
     * Cache of the most recent station response. It is written inside the HTTP callback on
     * OkHttp's thread, read by the crowding lambdas, and kept across taps.
     */
    List<TrainTimeDetail> mRTArrivalTimeListV2_by_st;
    List<NextTrain> mN_by_st;
    List<NextTrain> mNextTrain_by_st = new ArrayList<>();
    Type listType_by_st;
    TrainTime tt_by_st;

    /**
     * Written on every getChildView call and read by convertTrainDetails to choose its status
     * texts.
     */
    Util.Locale currentLocale;

    /**
     * Set by convertTrainDetails to the service's error statement when noservice contains "YES",
     * and to an empty string otherwise. Only conversions of a non-empty list change it.
     */
    public String errStatement;

    /**
     * Turns raw detail records into NextTrain rows for display. Status texts come from
     * currentLocale, which must be non-null, because a switch on a null enum throws
     * NullPointerException. For each detail it copies the ids, picks an img code from the station
     * id and cleans the destination. It then turns the countdown string and the diffsec offset
     * into a status text or an m:ss countdown rounded down to 5 seconds.
     */
    private List<NextTrain> convertTrainDetails(TrainTime tt, List<TrainTimeDetail> mRTArrivalTimeListV2) {
        String pending= new String(),
                approaching= new String(),
                subHint= new String(),
                closedS= new String(),
                retrieveD= new String(),
                noData= new String();

        switch (currentLocale) {
            case tw:
                pending= "即將發車";
                approaching= "列車進站";
                subHint= "詳見通知";
                closedS= "營運時間已過";
                retrieveD= "擷取資料中";
                noData= "暫無資料";
                break;
            case en:
                pending= "Departing soon";
                approaching= "Train approaching ";
                subHint= "See notification for details";
                closedS= "Operating hours have ended";
                retrieveD= "Retrieving data";
                noData= "No data available";
                break;
            case kr:
                pending= "곧 출발합니다.";
                approaching= "열차 진입 중";
                subHint= "상세한 내용은 공지를 확인하십시오.";
                closedS= "운행시간이 지났습니다.";
                retrieveD= "데이터를 찾는 중입니다.";
                noData= "해당 데이터가 없습니다.";
                break;
            case jp:
                pending= "まもなく発車";
                approaching= "電車がまいります";
                subHint= "通知を参照";
                closedS= "営業時間外";
                retrieveD= "データ取得中";
                noData= "データなし";
                break;
            default:
                break;
        }

        // Returning here also skips the errStatement update, so errStatement keeps the value from
        // the last non-empty conversion.
        if (mRTArrivalTimeListV2.size() == 0) {
            return new ArrayList<>();
        }

        // contains is used here but trim().equals further down: "YES " matches both checks, while
        // "NOYES" matches only this one.
        if (tt.getNoservice().contains("YES")) {
            errStatement = tt.getErrStatement();
        } else {
            errStatement = "";
        }


        // Text-based pending
        String stationName = tt.getStationname().trim();
        List<NextTrain> nextTrains = new ArrayList<>();

        // Stations in this fixed list of names get the pending text instead of the approaching
        // text when a train's countdown reaches the near window.
        boolean isT_O_Station = false;
        if (stationName.equals("淡水站") || stationName.equals("象山站") || stationName.equals("蘆洲站")
                || stationName.equals("迴龍站") || stationName.equals("南勢角站") || stationName.equals("新店站")
                || stationName.equals("松山站") || stationName.equals("小碧潭站") || stationName.equals("頂埔站")
                || stationName.equals("動物園站") || stationName.equals("南港展覽館站")
                || stationName.equals("新北產業園區站")) {
            isT_O_Station = true;
        }

        for (TrainTimeDetail ttd : mRTArrivalTimeListV2) {
            NextTrain nextTrain = new NextTrain();
            nextTrain.stnid = ttd.getStnid();
            nextTrain.tripno = ttd.getTripno();
            nextTrain.PVID = ttd.getPVID();
            nextTrain.TID = ttd.getTID();

            // Set Fix Img[0~n] for Text-based Train Time.
            String STNID = ttd.getStnid().trim();
            // Checks run top to bottom, so exact ids come before prefixes and longer prefixes
            // before shorter ones. "BL18" gets 2 before the "BL" rule applies, "BL05" gets 9
            // because BL is tested before BR and B, and "B11" gets 6 while other "B" ids get 11.
            // An id that matches no rule leaves img at its default.
            if (STNID.equals("G11")) {
                nextTrain.img = 3;
            } else if (STNID.equals("G13")) {
                nextTrain.img = 3;
            } else if (STNID.equals("BL18")) {
                nextTrain.img = 2;
            } else if (STNID.equals("G12")) {
                nextTrain.img = 3;
            } else if (STNID.equals("G01A")) {
                nextTrain.img = 4;
            } else if (STNID.equals("R27")) {
                nextTrain.img = 5;
            } else if (STNID.equals("B11")) {
                nextTrain.img = 6;
            } else if (STNID.startsWith("R")) {
                nextTrain.img = 7;
            } else if (STNID.startsWith("O")) {
                nextTrain.img = 8;
            } else if (STNID.startsWith("BL")) {
                nextTrain.img = 9;
            } else if (STNID.startsWith("BR")) {
                nextTrain.img = 10;
            } else if (STNID.startsWith("B")) {
                nextTrain.img = 11;
            } else if (STNID.startsWith("G")) {
                nextTrain.img = 12;
            } else if (STNID.startsWith("Y")) {
                nextTrain.img = 13;
            }

            // Set Destination. and hangle for 南港展覽館
            String destination = ttd.getDestination().trim();
            // The character 站 is removed from every destination except one fixed name that keeps
            // it. replace removes every occurrence, not only a trailing one.
            if (!destination.equals("台北車站")) {
                destination = destination.replace("站", "");
            }

            // At one station, a train whose raw destination is one fixed name and whose platform
            // is M or BL1 gets a fixed destination text.
            if (stationName.equals("忠孝復興站")) {
                String platform = ttd.getPlatform().trim();
                String destination_t = ttd.getDestination().trim();
                if (destination_t.equals("南港展覽館站")) {
                    if (platform.equals("M") || platform.equals("BL1")) {
                        destination = "南港展覽館";
                    }
                }
            }

            // The cleaned destination becomes line, which getChildView later cuts at "(" and
            // matches against InitDest names.
            nextTrain.line = destination;

            // Set Time for Text-based Train Time.
            String timeStr = ttd.getCountdown().trim();
            // Split on ":" for the numeric branches. A value such as "-1" yields a single element,
            // so a branch that reads diffSecs[1] needs a colon to have been present.
            String[] diffSecs = timeStr.trim().split(":");
            // Countdowns of exactly "00:00" or "-1" get the pending text at listed stations and
            // for one fixed station and destination pair. Everywhere else they get a fixed marker
            // string.
            if (timeStr.equals("00:00") || timeStr.equals("-1")) {
                if (isT_O_Station || (stationName.contains("大坪林") && destination.contains("新北產業園區"))) {
                    nextTrain.time = pending;
                } else {
                    nextTrain.time = "列車進站動畫";
                }
            } else if (timeStr.equals("59:05*") || timeStr.equals("59:40*")) {
                nextTrain.time = subHint;
            } else if (timeStr.equals("59:50*")) {
                nextTrain.time = closedS;
            } else if (timeStr.equals("59:59*")) {
                nextTrain.time = retrieveD;
            } else if (timeStr.startsWith("-2")) {
                int temp_compare = Integer.parseInt(diffSecs[1]);
                int temp_diffsec = Integer.parseInt(ttd.getDiffsec().trim());
                if (temp_compare > temp_diffsec) {
                    nextTrain.time = "06:01";
                } else if (temp_diffsec > temp_compare) {
                    nextTrain.time = "06:03";
                } else {
                    nextTrain.time = "06:07";
                }

            } else if (((stationName.contains("大坪林") && destination.contains("新北產業園區"))
                    || (stationName.contains("新北產業園區") && destination.contains("大坪林")))
                    && diffSecs.length >= 2 && Integer.parseInt(diffSecs[0]) * 60 + Integer.parseInt(diffSecs[1]) < 40) {
                nextTrain.time = pending;
            } else {
                // A countdown with no ":" gets a fixed string instead of a computed time.
                if (diffSecs.length < 2) {
                    nextTrain.time = "06:00";
                } else {
                    try {
                        // The countdown in seconds is reduced by diffsec. For example "02:10" with
                        // diffsec 23 gives 130 - 23 = 107. That is outside the near window and not
                        // over 900, so it reaches the formatting step at the end.
                        int tempDiffSec = Integer.parseInt(diffSecs[0]) * 60 + Integer.parseInt(diffSecs[1]);
                        int tempICDiffSec = Integer.parseInt(ttd.getDiffsec().trim());
                        tempDiffSec -= tempICDiffSec;
                        // From -15 up to 19 adjusted seconds the pending text is shown at listed
                        // stations and the approaching text elsewhere. For example "00:30" with
                        // diffsec 15 gives 15, which lands in this window.
                        if (tempDiffSec < 20 && tempDiffSec >= -15) {
                            if (isT_O_Station) {
                                nextTrain.time = pending;
                            } else {
                                nextTrain.time = approaching;
                            }
                        } else if (tempDiffSec < 0) {
                            tempDiffSec = Integer.parseInt(diffSecs[0]) * 60 + Integer.parseInt(diffSecs[1]);
                            if (isT_O_Station) {
                                nextTrain.time = tempDiffSec > 20 ? timeStr : pending;
                            } else {
                                nextTrain.time = tempDiffSec > 20 ? timeStr : approaching;
                            }
                        } else if (tempDiffSec > 15 * 60) {
                            nextTrain.time = retrieveD;
                        } else {
                            // Rounds down to a multiple of 5 and formats the result as two-digit
                            // minutes and seconds. For example 107 becomes 105, which is 1 minute
                            // 45 seconds and is shown as "01:45".
                            tempDiffSec = tempDiffSec - tempDiffSec % 5;
                            int tempTotalMin = tempDiffSec / 60;
                            int tempTotalSec = tempDiffSec % 60;
                            nextTrain.time = String.format("%02d", tempTotalMin) + ":" + String.format("%02d", tempTotalSec);
                        }
                        // ErrMsg is filled only on this path; rows settled by the earlier branches
                        // keep NextTrain's default value.
                        if (tt.getNoservice().trim().equals("YES")) {
                            nextTrain.ErrMsg = tt.getErrStatement();
                        } else {
                            nextTrain.ErrMsg = "";
                        }

                    } catch (Exception e) {
                        nextTrain.time = noData;
                        e.printStackTrace();
                    }
                }
            }
            nextTrains.add(nextTrain);
        }
        return nextTrains;
    }

    /**
     * Holds the view lookups for one child row and is stored in the row's tag, so findViewById
     * runs only when a row is inflated. Fields that getChildView never assigns stay null.
     */
    private class HolderView {

        ImageView iv_cw1, iv_cw2, iv_cw3, iv_cw4, iv_cw5, iv_cw6;
        TextView tv_car_weight_hint;
        ConstraintLayout car_crowding_degree_cl_6;
        LinearLayoutCompat car_crowding_ll,car_crowding_degree_ll_6 ;
        ImageView train_iv,train_iv_new ;
        TextView tv_ErrMsg;


        TextView sub_tv_STN, tv_Countdown, tv_Countdown_new,
                tv_goto,
                car_crowding_degree_car_number,
                car1_tv, car2_tv, car3_tv, car4_tv, car5_tv, car6_tv;
        ToggleButton sub_state;
        RelativeLayout ll_Countdown, ll_Countdown_new;
        LinearLayout ll2, ll3;
        View car_crowding_degree_car_icon;
        ImageView car1,car2,car3,car4,car5,car6;


    }

    /**
     * Holder for a group row: the station label, the map and star icons, and the expand/collapse
     * indicator.
     */
    private class HodlerViewFather {
        TextView tv_st;
        ImageView iv_gmap, imageStar, group_state;
    }

    /**
     * Refilled with the stored favorites on every crowding tap.
     */
    ArrayList<Item> list_favorite = new ArrayList<>();

    /**
     * A group whose sub-items are null reports no children instead of throwing.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (data_list.get(groupPosition).getSubItems() == null) {
            return 0;
        } else {
            return data_list.get(groupPosition).getSubItems().size();
        }


    }

    @Override
    public Object getGroup(int groupPosition) {
        return data_list.get(groupPosition);
    }

    /**
     * Throws NullPointerException while data_list is still null, as it is after the first
     * constructor until flashData runs.
     */
    @Override
    public int getGroupCount() {
        return data_list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return data_list.get(groupPosition).STID.hashCode();
    }

    /**
     * Updated only when a recycled group view is bound while expanded; binding a newly inflated
     * group view never changes it. getChildView compares it with the group of each recycled child
     * row.
     */
    int mGroupViewIndex;

    /**
     * Binds one station header. On inflation it builds the holder and wires the star and map click
     * handlers. On every call it sets the expand indicator and asks TrtcUtil to fill station text
     * for the group's STID in the current language. Click handlers are attached only on inflation,
     * so a recycled view keeps the index and item of the group it was first built for.
     */
    @Override
    public View getGroupView(final int GroupViewViewIndex, boolean isExpanded, View view, ViewGroup viewGroup) {

        HodlerViewFather holderViewf;

        if (view == null) {
            holderViewf = new HodlerViewFather();
            view = mInflater.inflate(R.layout.menu_arrive_st_2024, viewGroup, false);
            holderViewf.tv_st = view.findViewById(R.id.tv_STN);
            holderViewf.iv_gmap = view.findViewById(R.id.iv_gmap);
            holderViewf.imageStar = view.findViewById(R.id.imageStar);
            holderViewf.group_state = view.findViewById(R.id.group_state);

            // Type 1 shows the expand indicator and any other type hides it. Both branches make
            // the star and map icons GONE, and a GONE view receives no clicks, so their handlers
            // stay idle until the icons are shown.
            final TabLayoutHomeFragment2024.ArriveMenu item = data_list.get(GroupViewViewIndex);
            //活動狀態(0是附近車站，1是最愛車站
            if (item.Type == 1) {
                holderViewf.iv_gmap.setVisibility(View.GONE);
                holderViewf.imageStar.setVisibility(View.GONE);

                // The star handler removes the favorite at the group index captured when this view
                // was inflated.
                holderViewf.imageStar.setOnClickListener(view1 -> removeFavorite(GroupViewViewIndex, view1));

                // about expand/collapse state
                holderViewf.group_state.setVisibility(View.VISIBLE);


            } else {
                holderViewf.group_state.setVisibility(View.GONE);

                holderViewf.iv_gmap.setVisibility(View.GONE);
                holderViewf.imageStar.setVisibility(View.GONE);
                // The map handler captures the item bound when this view was inflated.
                holderViewf.iv_gmap.setOnClickListener(v -> openMapDirections(item, v));
            }


            view.setTag(holderViewf);
        } else {


            if (isExpanded) {
                mGroupViewIndex = GroupViewViewIndex;
            }
            holderViewf = (HodlerViewFather) view.getTag();


        }

        // 依狀況切換圖示
        if (isExpanded) {
            // When expanded, the up arrow is set but the indicator is made INVISIBLE; when
            // collapsed, the down arrow is set and shown. The expanded group's STID is also copied
            // into dd.
            holderViewf.group_state.setImageResource(R.drawable.group_up);
            holderViewf.group_state.setVisibility(View.INVISIBLE);

            dd = data_list.get(GroupViewViewIndex).STID;

        } else {
            holderViewf.group_state.setVisibility(View.VISIBLE);
            holderViewf.group_state.setImageResource(R.drawable.group_down);
        }

        // Unlike getChildView, this reads the locale without storing it in currentLocale. It
        // passes empty strings for the destination label and stnid. The default case leaves the
        // view as it was inflated or last bound.
        Util.Locale nowLocale = ServiceGridViewAdapterUtil.getLocale(MyFavoriteState.getContext());
        switch (nowLocale) {
            case tw:
                TrtcUtil.setArrive_STInfo2024ForMulitLag((Activity) context,
                        view, data_list.get(GroupViewViewIndex).STID, "", "",
                        "tw");
                break;
            case en:
                TrtcUtil.setArrive_STInfo2024ForMulitLag((Activity) context,
                        view, data_list.get(GroupViewViewIndex).STID, "", "",
                        "en");
                break;
            case kr:
                TrtcUtil.setArrive_STInfo2024ForMulitLag((Activity) context,
                        view, data_list.get(GroupViewViewIndex).STID, "", "",
                        "kr");
                break;
            case jp:
                TrtcUtil.setArrive_STInfo2024ForMulitLag((Activity) context,
                        view, data_list.get(GroupViewViewIndex).STID, "", "",
                        "jp");
                break;
            default:
                break;
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setIndicatorState(int GroupViewViewIndex, boolean isExpanded, View view) {
    }

    /**
     * Removes the station from the stored favorites, then removes the first list entry with the
     * same STID and refreshes the list. The loop breaks right after remove, because continuing a
     * for-each over a list that has just been modified would throw
     * ConcurrentModificationException.
     */
    private void removeFavorite(int GroupViewPosition, View view) {
        myFavoriteState.removeFavorite(data_list.get(GroupViewPosition).STID);

        for (TabLayoutHomeFragment2024.ArriveMenu item : data_list) {
            if (item.STID.equals(data_list.get(GroupViewPosition).STID)) {
                data_list.remove(item);
                break;
            }
        }
        flashData(data_list);
    }

    /**
     * Looks up a station id in the station_id_lineIdv2 resource array, whose entries take the form
     * "id,value". For the entry "S01, Red" and the input "S01" it returns "Red". With no match it
     * returns null, and an entry without a comma makes substring throw
     * StringIndexOutOfBoundsException. A later matching entry overwrites an earlier one.
     */
    public String stationName2stationIDV2(String stationName) {
        String[] stationArray = MyFavoriteState.getContext().getResources().getStringArray(R.array.station_id_lineIdv2);

        Map<String, String> map = new HashMap<>();

        for (int i = 0; i < stationArray.length; i++) {
            String stid = stationArray[i].substring(0, stationArray[i].indexOf(","));
            if (stationName.equals(stid)) {
                map.put(stid, stationArray[i].replace(stid + ",", "").trim());
            }
        }
        return map.get(stationName);
    }

    /**
     * Opens walking directions to the station's Lat and Lon by passing a maps URL to
     * IntentUtil.goToBrowserLink. The coordinates are appended as plain text, with no formatting
     * applied.
     */
    private void openMapDirections(TabLayoutHomeFragment2024.ArriveMenu item, View v) {
        IntentUtil.goToBrowserLink(context,
                "https://maps.google.com/maps?daddr=" + item.Lat + "," + item.Lon + "&directionsmode=walking");
    }


}
