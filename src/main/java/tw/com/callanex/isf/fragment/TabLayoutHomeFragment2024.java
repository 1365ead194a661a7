/*
 * Builds the home screen: a paged grid of service shortcuts and a two-tab next-train panel, one
 * tab for the user's favourite stations and one for the station nearest to the device. An
 * 11-second CountDownTimer drives the panel. Each tick only syncs visibility. Each finish either
 * requests arrivals for the selected favourite group or re-reads the location, then restarts
 * itself. Arrival responses arrive on a background thread, are parsed with Gson into TrainTime and
 * TrainTimeDetail, and are turned into display rows by getNextTrainList. The rows are pushed into
 * ArriveAdapterHome on the UI thread, after which setListViewHeight resizes the list. Group state
 * is shared through the static mFavoriteGroupData, the position fields and the cached *_by_st
 * fields.
 */
package tw.com.callanex.isf.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.NetworkOnMainThreadException;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.ArriveAdapterHome;
import tw.com.callanex.isf.Adapter.ObjectTypeAdapter;
import tw.com.callanex.isf.Adapter.StationNameViewListAdapter;
import tw.com.callanex.isf.DAO.DAO_Exit;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.Entity.ExitInfo;
import tw.com.callanex.isf.Entity.NextTrain;
import tw.com.callanex.isf.Entity.TrainTime;
import tw.com.callanex.isf.Entity.TrainTimeDetail;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.Item;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.SetService;
import tw.com.callanex.isf.member.Member_mpAPI;
import tw.com.callanex.isf.multilingual.activity.MyFabSTListActivity;
import tw.com.callanex.isf.myservice.CustomLoopViewPager;
import tw.com.callanex.isf.myservice.GridViewAdapter2024;
import tw.com.callanex.isf.myservice.RecycleAdapter;
import tw.com.callanex.isf.myservice.entity.CustomLoopViewPagerGridViewItem;
import tw.com.callanex.isf.ticket.Station;
import app.util.AppUtils;
import tw.com.callanex.isf.util.GeoPoint;
import app.util.AdHelper;
import tw.com.callanex.isf.util.HttpUtil_v2;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.LocationUtils;
import tw.com.callanex.isf.util.SQLUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

/**
 * Also acts as the LocationListener handed to LocationUtils. Its callbacks are empty, so the
 * location is read only when setLocationService runs.
 */
public class TabLayoutHomeFragment2024 extends Fragment implements LocationListener {

    private View rootView;
    /**
     * Broadcast action sent at the end of ShowBadgeStatus; it is the same action string the
     * platform uses for app widget updates.
     */
    private static final String Action_UpDateTime = AppWidgetManager.ACTION_APPWIDGET_UPDATE;
    CountDownTimer countDownTimer;
    public Boolean Badge_1280;
    public String LV;
    Button bt_add_st_main;
    private Banner ShopBN;
    /**
     * Static, so it outlives any one fragment instance. Bind_Arrive_favorite replaces it with one
     * group per favourite, refreshArrivalTime_favorite fills a group's SubItems by matching STID,
     * and onTick reads its size to choose what to show.
     */
    public static ArrayList<ArriveMenu> mFavoriteGroupData = new ArrayList<>();
    private BottomSheetBehavior bottomSheetBehavior_train_time;
    View include_train_time_layout;
    LinearLayout llFavoritetitle, ll_m1, ll_m2;
    ImageView iv_1280, iv_silver, iv_gold, iv_blackgold, iv_festival;
    static ConstraintLayout rl_time_main;
    TextView tv_m1;
    public View DialogView_Leave;
    /**
     * Static holder for the native ad view inside DialogView_Leave, assigned each time
     * setGoogleLeaveNatived inflates a new leave-dialog layout.
     */
    public static NativeAdView unifiedview;
    private NativeAd nativeAd;
    SQLUtil mSU;
    ExpandableListView elv_favorite;
    ExpandableListView elv_near;
    /**
     * 0 while the favourites tab is selected and 1 for the nearest-station tab; onTick and
     * onFinish branch on it.
     */
    int mTabSelect;
    private LocationManager myLM;
    private GeoPoint currentLocation;
    private ArriveAdapterHome mAdapter_fa;
    private ArriveAdapterHome mAdapter_na;
    private ArrayList<String> list_nearID = new ArrayList<>();
    List<String> mStationList;
    private int expand_index = 0;
    MyFavoriteState favorite;
    /**
     * Re-read from TrtcUtil.getAllFavorites at many points. refreshArrivalTime_favorite indexes it
     * by group position, so it must stay in the same order as mFavoriteGroupData, which
     * Bind_Arrive_favorite builds from it.
     */
    ArrayList<Item> list_favorite = new ArrayList();
    SharedPreferences mTripMapFragmentSettings;
    SharedPreferences.Editor Ed_SP;
    TextView tv_hit;
    TextView tv_ws_shop;
    Boolean elv_favorite_flag = Boolean.valueOf(true);
    /**
     * True when the nearest-station list has nothing to show, because the station ID was blank or
     * the request failed. It is set false as soon as a request is sent. The tab listener reads
     * whatever value the previous request left, since the new one is still in flight.
     */
    Boolean elv_near_flag = Boolean.valueOf(true);
    /**
     * Makes the first onCreateView of each instance post a switch to the nearest-station tab; it
     * is cleared right after, so a view recreated on the same instance keeps the user's tab.
     */
    Boolean first_open_flag = Boolean.valueOf(true);
    Dialog mFilterStationDialog;
    Long Expire = 0L;

    LinearLayout ll_time_add_button;
    private CustomLoopViewPager clvpMyService;
    private MyServiceRecycleAdapter myServiceRecycleAdapter;
    ImageButton ib_setting_st;
    private final static String TAG = TabLayoutHomeFragment2024.class.getSimpleName();
    /**
     * mgroupPosition is the group the user last clicked and the one onFinish refreshes.
     * lastExpandedPosition is -1 when no group is open. expandGroup_flag becomes true when the
     * user closes the open group by clicking it, so the timer does not reopen it.
     */
    int mOnClickGroup;
    int mgroupPosition;
    int lastExpandedPosition;
    Boolean expandGroup_flag;
    View view_train_time_bottom;
    /**
     * Static flag set when the station filter dialog closes. The back handler checks it: when set,
     * it relaunches Main_2024Activity instead of offering the exit dialog, then clears it.
     */
    public static boolean BackPressed_From_Dialg_Flag = false;

    /**
     * Starts with no clicked group (-1), group 0 as the one to refresh, no expanded group (-1) and
     * the collapse flag off.
     */
    public TabLayoutHomeFragment2024() {
        Boolean bool = Boolean.FALSE;
        this.mOnClickGroup = -1;
        this.mgroupPosition = 0;
        this.lastExpandedPosition = -1;
        this.expandGroup_flag = bool;
    }

    /**
     * Splits the service list into pages of 8, each shown as a 4-column GridView. For example, 19
     * items give 3 pages holding items 0–7, 8–15 and 16–18.
     */
    public class MyServiceRecycleAdapter extends RecycleAdapter<MyServiceRecycleAdapter.RecycleViewHolder> {
        private List<CustomLoopViewPagerGridViewItem> myServiceGridViewItemList;

        /**
         * The paging arithmetic and setNumColumns below write 8 and 4 as literals, so a change to
         * these constants has to be mirrored there.
         */
        public static final int MY_SERVICE_PER_PAGE_ITEM_COUNT = 8;

        public static final int MY_SERVICE_COLUMN = 4;

        public MyServiceRecycleAdapter(List<CustomLoopViewPagerGridViewItem> myServiceGridViewItemList) {
            this.myServiceGridViewItemList = myServiceGridViewItemList;
        }

        /**
         * Ceiling division by 8: 0 items give 0 pages, 16 give 2 and 17 give 3.
         */
        private int getPageCount() {
            if (this.myServiceGridViewItemList.size() == 0) {
                return 0;
            } else if (this.myServiceGridViewItemList.size() % 8 == 0) {
                return this.myServiceGridViewItemList.size() / 8;
            } else {
                return (this.myServiceGridViewItemList.size() / 8) + 1;
            }
        }

        @Override
        protected int getCount() {
            return getPageCount();
        }

        /**
         * Only swaps the list reference and does not notify the pager, so the new list is picked
         * up on the next count or bind.
         */
        public void setGridViewItemList(List<CustomLoopViewPagerGridViewItem> myServiceGridViewItemList) {
            this.myServiceGridViewItemList = myServiceGridViewItemList;
        }

        @Override
        protected RecycleViewHolder onCreateViewHolder(ViewGroup parent) {
            GridView gridView = new GridView(parent.getContext());
            return new RecycleViewHolder(gridView);
        }

        @Override
        protected void onBindViewHolder(RecycleViewHolder holder, int position) {
            int endIndex;
            int startIndex;
            List<CustomLoopViewPagerGridViewItem> pageDataList = new ArrayList<>();
            if (position + 1 == getPageCount()) {
                startIndex = (8 * (position + 1)) - 8;
                endIndex = this.myServiceGridViewItemList.size();
            } else {
                endIndex = (8 * (position + 1));
                startIndex = endIndex - 8;
            }
            for (int i = startIndex; i < endIndex; i++) {
                pageDataList.add(this.myServiceGridViewItemList.get(i));
            }
            GridViewAdapter2024 gridViewAdapter = new GridViewAdapter2024(pageDataList);
            holder.gridView.setNumColumns(4);
            holder.gridView.setAdapter(gridViewAdapter);
            // positionGV counts within this page, which is why the lookup uses pageDataList rather
            // than the full list; the item's name is what TrtcUtil.setExpressClick2024 receives.
            holder.gridView.setOnItemClickListener((parent, view, positionGV, id) -> TrtcUtil.setExpressClick2024(getActivity(), pageDataList.get(positionGV).getName()));
        }

        @Override
        protected void onRecycleViewHolder(RecycleViewHolder holder) {
        }

        public class RecycleViewHolder extends RecycleAdapter.ViewHolder {
            private GridView gridView;

            protected RecycleViewHolder(@NonNull View itemView) {
                super(itemView);
                this.gridView = (GridView) itemView;
            }
        }
    }

    /**
     * Fetches the LocationManager and, only if location permission is held, asks LocationUtils for
     * the best location with this fragment as listener, then hands the result to getLocation.
     * Without permission it returns silently, so the nearest-station views keep their previous
     * state.
     */
    void setLocationService() {
        if (getActivity() != null) {
            this.myLM = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // A result of 0 from checkSelfPermission means the permission is granted. The method
            // returns if LocationUtils reports no permission, or if neither fine nor coarse
            // location is granted.
            if (!LocationUtils.isLocationPermissionGranted(getActivity()) || (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION") != 0)) {
                return;
            }
            getLocation(LocationUtils.getBestLocationByCompare(getActivity(), this.myLM, this, 15, 10));
        }
    }

    private void getLocation(Location location) {
        // The list stays hidden until refreshArrivalTime_Near gets a successful response and makes
        // it visible again.
        this.elv_near.setVisibility(View.GONE);
        if (location == null) {
            this.tv_hit.setText("無鄰近車站");
            this.tv_hit.setTextColor(Color.BLACK);
            this.tv_hit.setVisibility(View.VISIBLE);
            return;
        }
        // GeoPoint takes integer micro-degrees. A latitude of 25.047 becomes 25047000 after
        // truncation.
        this.currentLocation = new GeoPoint((int) (location.getLatitude() * 1000000.0d), (int) (location.getLongitude() * 1000000.0d));
        // The TreeMap returned by sortNearExits is keyed by distance in ascending order, so its
        // first entry is the closest station.
        Map<Double, ExitInfo> nearList = sortNearExits();
        if (nearList.size() == 0) {
            this.tv_hit.setText("無鄰近車站");
            this.tv_hit.setVisibility(View.VISIBLE);
            return;
        }
        this.tv_hit.setVisibility(View.GONE);
        ArrayList<ExitInfo> exitInfoList = new ArrayList<>();
        ArrayList<Double> disList = new ArrayList<>();
        for (Map.Entry<Double, ExitInfo> entry : nearList.entrySet()) {
            exitInfoList.add(entry.getValue());
            disList.add(entry.getKey());
        }
        // show the nearest station only
        refreshArrivalTime_Near(exitInfoList.get(0).getSID().trim(), exitInfoList.get(0).Latitude.trim(), exitInfoList.get(0).Longitude.trim());

    }

    /**
     * A blank station ID hides the list and marks it empty. Otherwise the list is shown and marked
     * non-empty before the request goes out. A successful response replaces the whole adapter with
     * a single type-2 group carrying the coordinates, expands it and resizes the list. On failure
     * the flag goes back to true, and the old adapter is left in place.
     */
    private void refreshArrivalTime_Near(final String mSTID, final String Lat, final String Lon) {
        if (mSTID == null || mSTID.equals("")) {
            elv_near.setVisibility(View.GONE);
            elv_near_flag = true;
            return;
        }
        elv_near.setVisibility(View.VISIBLE);
        elv_near_flag = false;
        try {
            // An empty plain-text body is passed to HttpUtil_v2 with the URL; the station ID
            // travels only in the stnid query parameter.
            RequestBody formBody = RequestBody.create("", MediaType.parse("text/plain"));
            String ws_flashtime = getString(R.string.link_wsapp) + getString(R.string.op_GetNextTrain);
            String reqUrl = ws_flashtime + "?stnid=" + mSTID;
            // OkHttp runs these callbacks on a background thread, which is why the view work below
            // goes through runOnUiThread.
            HttpUtil_v2.getCallByOKHttp(reqUrl, formBody).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    elv_near_flag = true;
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() != 200) {
                        response.close();
                    }

                    // isSuccessful accepts any 2xx code. Codes other than 200 are only logged, and
                    // non-2xx responses are dropped without a log.
                    if (response.isSuccessful()) {
                        if (response.code() != 200) {
                            Log.d("TabLayoutHomeFragment", "系統忙碌中(HTTP:" + response.code() + ")");
                        } else {
                            String body = response.body().string();
                            // The Gson instance uses ObjectTypeAdapter for Map<String, Object>.
                            // ws_response.data is serialized back to JSON and parsed again as
                            // TrainTime, and the details go through the same round trip into a
                            // typed list.
                            Gson googleJson = new GsonBuilder()
                                    .registerTypeAdapter(
                                            new TypeToken<Map<String, Object>>() {
                                            }.getType(),
                                            new ObjectTypeAdapter())
                                    .create();
                            WS_Response ws_response = googleJson.fromJson(body, WS_Response.class);
                            if (ws_response != null && ws_response.status) {
                                TrainTime tt = new Gson().fromJson(googleJson.toJson(ws_response.data), TrainTime.class);
                                Type listType = new TypeToken<List<TrainTimeDetail>>() {
                                }.getType();
                                List<TrainTimeDetail> mRTArrivalTimeListV2 = new Gson().fromJson(googleJson.toJson(tt.getDetails()), listType);
                                final List<NextTrain> next_train_list = getNextTrainList(tt, mRTArrivalTimeListV2);
                                ArrayList<ArriveMenu> group = new ArrayList<ArriveMenu>();
                                try {
                                    // getActivity() returns null once the fragment is detached;
                                    // the resulting exception is caught just below and only
                                    // logged.
                                    getActivity().runOnUiThread(() -> {
                                        ArriveMenu am = new ArriveMenu();
                                        am.setSTID(mSTID);
                                        am.setLat(Lat);
                                        am.setLon(Lon);
                                        am.setSubItems(next_train_list);
                                        am.setType(2);
                                        group.add(am);
                                        // The nearest-station adapter receives the ArriveMenu as
                                        // its fourth argument, while favourite adapters are built
                                        // with null there.
                                        mAdapter_na = new ArriveAdapterHome(getActivity(), group, favorite, am);
                                        elv_near.setAdapter(mAdapter_na);
                                        elv_near.expandGroup(0);
                                        setListViewHeight(elv_near, 0, false, false);
                                    });
                                } catch (Exception e) {
                                    Log.e("nearST", e.toString());
                                }
                            }

                        }
                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * groupPosition indexes list_favorite; an out-of-range index throws and ends up in the final
     * catch. The response is cached in tt_by_st, listType_by_st, mRTArrivalTimeListV2_by_st and
     * mN_by_st for refreshArrivalTime_favorite_by_st. The rows are stored on the first group with
     * the same STID, and the adapter is refreshed on the UI thread. An empty train list leaves
     * that group's previous rows untouched.
     */
    private void refreshArrivalTime_favorite(@NonNull int groupPosition) {
        try {
            final String mSTID = list_favorite.get(groupPosition).getID();
            RequestBody formBody = RequestBody.create("", MediaType.parse("text/plain"));
            String ws_flashtime = getString(R.string.link_wsapp) + getString(R.string.op_GetNextTrain);
            String reqUrl = ws_flashtime + "?stnid=" + mSTID;
            HttpUtil_v2.getCallByOKHttp(reqUrl, formBody).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() != 200) {
                        response.close();
                    }

                    if (response.isSuccessful()) {
                        if (response.code() != 200) {
                            Log.d("TabLayoutHomeFragment", "系統忙碌中(HTTP:" + response.code() + ")");
                            return;
                        } else {
                            String body = response.body().string();
                            Gson googleJson = new GsonBuilder()
                                    .registerTypeAdapter(
                                            new TypeToken<Map<String, Object>>() {
                                            }.getType(),
                                            new ObjectTypeAdapter())
                                    .create();
                            List<NextTrain> next_train_list = new ArrayList<>();
                            WS_Response ws_response = googleJson.fromJson(body, WS_Response.class);
                            if (ws_response != null && ws_response.status) {
                                TrainTime tt = new Gson().fromJson(googleJson.toJson(ws_response.data), TrainTime.class);
                                tt_by_st = tt;
                                Type listType = new TypeToken<List<TrainTimeDetail>>() {
                                }.getType();
                                listType_by_st = listType;
                                ArrayList<NextTrain> sub_item = new ArrayList<>();
                                List<TrainTimeDetail> mRTArrivalTimeListV2 = new Gson().fromJson(googleJson.toJson(tt.getDetails()), listType);
                                mRTArrivalTimeListV2_by_st = mRTArrivalTimeListV2;
                                // With null or empty details, next_train_list stays empty and the
                                // whole update block below is skipped.
                                if (mRTArrivalTimeListV2 != null && mRTArrivalTimeListV2.size() > 0) {
                                    next_train_list = getNextTrainList(tt, mRTArrivalTimeListV2);
                                    mN_by_st = next_train_list;
                                }
                                if (next_train_list.size() > 0) {
                                    for (NextTrain nextTrain : next_train_list) {
                                        AddGroupSubItem(sub_item, nextTrain, null);
                                        // The listener consumes every child click by returning
                                        // true, so tapping a train row never triggers the list's
                                        // default handling. It is reinstalled once per row.
                                        elv_favorite.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                            @Override
                                            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                                mAdapter_fa.getChildId(groupPosition, childPosition);
                                                return true;
                                            }
                                        });
                                    }
                                    try {
                                        getActivity().runOnUiThread(() -> {
                                            // Only the first group whose STID matches gets the rows, so
                                            // duplicate favourites would leave the later copies empty.
                                            for (ArriveMenu favoriteMenu : mFavoriteGroupData) {
                                                if (favoriteMenu.getSTID().equals(mSTID)) {
                                                    favoriteMenu.setSubItems(sub_item);
                                                    break;
                                                }
                                            }
                                            mAdapter_fa.flashData(mFavoriteGroupData);
                                            // lastExpandedPosition may point past the current
                                            // groups after the favourites change. In that case the
                                            // index exception is dropped and the list keeps its
                                            // old height.
                                            try {
                                                setListViewHeight(elv_favorite, lastExpandedPosition, false, false);
                                            } catch (IndexOutOfBoundsException e) {
                                            }

                                        });
                                    } catch (Exception e) {
                                        Log.e("TabLayoutHomeFragment", "error- mFavoriteGroupData null " + mFavoriteGroupData.size() + "---");
                                    }
                                }

                            }
                        }
                    }
                }
            });

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException | JsonSyntaxException exception) {
            exception.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared result list for refreshArrivalTime_favorite_by_st; it is cleared at the start of each
     * call and filled later by asynchronous callbacks.
     */
    List<CartWeightInfo> list_CWInfo = new ArrayList<>();
    List<NextTrain> mNextTrain_by_st = new ArrayList<>();
    TrainTime tt_by_st;
    Type listType_by_st;

    /**
     * Sends no arrival request. It rebuilds the rows from whichever favourite response
     * refreshArrivalTime_favorite cached last, and groupPosition only supplies the ID written into
     * each result through setDestName. One background call per train loads its cart-weight info,
     * and results are appended on the main thread. The list is returned at once, usually before
     * any callback has run, so callers see it fill in later.
     */
    @SuppressLint("CheckResult")
    private List<CartWeightInfo> refreshArrivalTime_favorite_by_st(@NonNull int groupPosition, int childPosition) {
        try {
            list_CWInfo.clear();
            final String mSTID = list_favorite.get(groupPosition).getID();
            List<NextTrain> next_train_list = new ArrayList<>();
            if (mRTArrivalTimeListV2_by_st != null && mRTArrivalTimeListV2_by_st.size() > 0) {
                next_train_list = getNextTrainList(tt_by_st, mRTArrivalTimeListV2_by_st);
                mNextTrain_by_st = next_train_list;
            }
            // When the cache is empty, mNextTrain_by_st keeps the rows from the previous call and
            // those are queried again.
            if (mNextTrain_by_st.size() > 0) {
                for (NextTrain nextTrain : mNextTrain_by_st) {
                    Observable.fromCallable(() -> {

                        // A null trip number becomes an empty string before the lookup call.
                        String cb_kao = nextTrain.tripno == null ? "" : nextTrain.tripno;
                        String cb_pvid = nextTrain.PVID.trim() == null ? "" : nextTrain.PVID.trim();
                        String cb_tid = nextTrain.TID.trim() == null ? "" : nextTrain.TID.trim();
                        String stnid = nextTrain.stnid.trim().toLowerCase();
                        // After lowercasing, an ID containing "b" but not "bl" takes the PVID/TID
                        // call parsed with key "br", so "br05" and "b11" both go this way. IDs
                        // such as "bl12" use the trip-number call parsed with their own ID.
                        if (stnid.contains("b") && !stnid.contains("bl")) {
                            String xml_result = TrtcUtil.callWS_BR((Activity) getContext(), cb_pvid, cb_tid);
                            return TrtcUtil.parseXML1(xml_result, "br");
                        } else {
                            String xml_result = TrtcUtil.callWS_kao((Activity) getContext(), cb_kao);
                            return TrtcUtil.parseXML1(xml_result, stnid);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(cartWeightInfo -> {
                                if (cartWeightInfo != null) {
                                    cartWeightInfo.setDestName(mSTID);
                                    list_CWInfo.add(cartWeightInfo);
                                }
                            }, e -> {
                                Log.e(TAG, "error: " + Log.getStackTraceString(e));
                            });

                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException | JsonSyntaxException exception) {
            exception.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list_CWInfo;
    }

    /**
     * Inflates one tab's layout. setTextSize treats the size as sp, color is a resource ID
     * resolved through ContextCompat, and tabView toggles the indicator between VISIBLE and
     * INVISIBLE, so the indicator keeps its space and the tab does not change width.
     */
    private View createCustomTabView(String title, int textSize, int color, boolean tabView) {
        View customTabView = this.getLayoutInflater().inflate(R.layout.tab_customview_time, null);
        TextView textView = (TextView) customTabView.findViewById(R.id.tabTV);
        View tabview = customTabView.findViewById(R.id.tabView);

        if (tabView) {
            tabview.setVisibility(View.VISIBLE);
        } else {
            tabview.setVisibility(View.INVISIBLE);
        }
        textView.setText(title);
        textView.setTextSize(textSize);
        textView.setTextColor(ContextCompat.getColor(customTabView.getContext(), color));
        return customTabView;
    }

    /**
     * Restyles an existing tab. It needs a custom view set by createCustomTabView, because
     * tab.getCustomView() is used without a null check.
     */
    private void setTabTextSize(TabLayout.Tab tab, int textSize, int color, @Nullable boolean tabView) {
        View customTabView = tab.getCustomView();
        TextView textView = (TextView) customTabView.findViewById(R.id.tabTV);
        View tabview = customTabView.findViewById(R.id.tabView);
        textView.setTextSize(textSize);
        textView.setTextColor(ContextCompat.getColor(customTabView.getContext(), color));

        if (tabView) {
            tabview.setVisibility(View.VISIBLE);
        } else {
            tabview.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SingleHttpClient.sendLog(getActivity(), "52");
        mSU = new SQLUtil(getActivity());
        SingleHttpClient.sendLog(getActivity(), "55");
        mStationList = Arrays.asList(getResources().getStringArray(R.array.stationlist));
        mStationListOnlyST = Arrays.asList(getResources().getStringArray(R.array.stationSTIDlist));
        setGoogleLeaveNatived();
        new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Set when the filter dialog closed, so this back press goes to the main screen
                // with CLEAR_TOP instead of asking to exit.
                if (BackPressed_From_Dialg_Flag) {
                    BackPressed_From_Dialg_Flag = false;
                    Intent intent = new Intent(requireActivity(), Main_2024Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    try {
                        // The positive button ends the process with System.exit(0). The negative
                        // button drops the current ad view and inflates a fresh one, so the next
                        // dialog gets a view with no parent dialog.
                        AlertDialog.Builder builder_go_main = new AlertDialog.Builder(getActivity())
                                .setPositiveButton("是", (dialog, which) -> System.exit(0))
                                .setNegativeButton("否", (dialog, which) -> {
                                    DialogView_Leave = null;
                                    setGoogleLeaveNatived();
                                    dialog.dismiss();
                                });

                        // The ad layout is used only while online; offline, the dialog shows a
                        // plain text question instead.
                        if (AppUtils.isNetworkAvailable(getActivity())) {
                            builder_go_main.setView(DialogView_Leave);
                        } else {
                            builder_go_main.setMessage("請問是否要離開本程式?");
                        }
                        Dialog dialog_leave = builder_go_main.create();
                        dialog_leave.setCanceledOnTouchOutside(false);
                        dialog_leave.show();
                    } catch (Exception e) {
                        Log.e("leave_ad", e.toString());
                    }
                }
            }
        };
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_main_v2, container, false);
        clvpMyService = rootView.findViewById(R.id.clvp_service_grid);
        TextView tv_setMyService = rootView.findViewById(R.id.tv_setMyService);
        tv_setMyService.setOnClickListener((v) -> IntentUtil.goAppInnerPage(getActivity(), SetService.class));

        if (getActivity().findViewById(R.id.btn_multilingual_switch_white) != null) {
            getActivity().findViewById(R.id.btn_multilingual_switch_white).setClickable(true);
        }
        SharedPreferences store = getActivity().getSharedPreferences("Service", Context.MODE_PRIVATE);
        Object tmp = store.getAll().get("MyService");
        // If the saved MyService JSON array lists 8 as an element, both "MyService" and "Temp" are
        // overwritten with the default list. "[3,8,12]" matches through ",8,", while "[1,28]" does
        // not match.
        if (tmp != null && (tmp.toString().contains(",8,") || tmp.toString().contains(",8]") || tmp.toString().contains("[8,") || tmp.toString().contains("[8]"))) {
            SharedPreferences.Editor e = store.edit();
            List<Integer> al_myService = new ArrayList<>();
            al_myService = Arrays.asList(47, 54, 4, 45, 7, 9, 48, 40);
            Gson gson = new Gson();
            e.putString("MyService", gson.toJson(al_myService));
            e.putString("Temp", gson.toJson(al_myService));
            e.apply();
        }
        // The application object holds the favourites store; this cast requires the app's
        // Application class to be MyFavoriteState.
        favorite = ((MyFavoriteState) getActivity().getApplicationContext());

        tv_hit = rootView.findViewById(R.id.tv_hit_main);

        ib_setting_st = rootView.findViewById(R.id.ib_setting_st);
        ib_setting_st.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyFabSTListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        TextView tv = rootView.findViewById(R.id.txtCountDown_main);
        TextView update_time = rootView.findViewById(R.id.txt_updade_tinm);
        ll_time_add_button = rootView.findViewById(R.id.ll_time_add_button);
        bt_add_st_main = rootView.findViewById(R.id.bt_add_st_main);
        ll_time_add_button.setVisibility(View.GONE);
        view_train_time_bottom = rootView.findViewById(R.id.view_train_time_bottom_2024);

        elv_favorite = rootView.findViewById(R.id.list_arrive_favorite_main);
        elv_favorite.setGroupIndicator(null);
        elv_near = rootView.findViewById(R.id.list_arrive_near_main);
        elv_near.setGroupIndicator(null);

        // With no favourites the add button is shown and the settings icon hidden. Otherwise only
        // the settings icon is touched here, and onResume later sets both.
        if (favorite.getFavoriteStations().size() == 0) {
            bt_add_st_main.setVisibility(View.VISIBLE);
            ib_setting_st.setVisibility(View.GONE);
        } else {
            ib_setting_st.setVisibility(View.VISIBLE);
        }

        // Runs for 11 s with a 1 s tick, so the label counts down about 10 to 1. onFinish restarts
        // it with start(), forming a loop that ends only on cancel in onPause or onDestroy, or
        // when onFinish finds no network.
        countDownTimer = new CountDownTimer(11000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // onTick makes no network call; it only keeps view visibility consistent with the
                // tab and the favourite count. When offline it shows the network message and hides
                // both lists.
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    tv.setText(millisUntilFinished / 1000 + "秒後更新 ");
                    if (mTabSelect == 0) {
                        if (mFavoriteGroupData.size() == 0) {
                            elv_favorite.setVisibility(View.GONE);
                            tv_hit.setVisibility(View.GONE);
                            view_train_time_bottom.setVisibility(View.INVISIBLE);
                            ll_time_add_button.setVisibility(View.VISIBLE);
                            elv_near.setVisibility(View.GONE);
                        } else {
                            elv_favorite.setVisibility(View.VISIBLE);
                            view_train_time_bottom.setVisibility(View.VISIBLE);
                        }
                        // Favourites are read again every second so a removal made elsewhere hides
                        // the list within one tick.
                        list_favorite = TrtcUtil.getAllFavorites(getActivity());

                        if (list_favorite.size() == 0) {
                            elv_favorite.setVisibility(View.GONE);
                            view_train_time_bottom.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        elv_favorite.setVisibility(View.GONE);
                        elv_near.setVisibility(View.VISIBLE);
                        view_train_time_bottom.setVisibility(View.VISIBLE);
                        ll_time_add_button.setVisibility(View.GONE);
                    }
                } else {
                    tv.setText("網路不穩");
                    tv_hit.setVisibility(View.VISIBLE);
                    elv_favorite.setVisibility(View.GONE);
                    elv_near.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFinish() {
                // On the favourites tab, every group is expanded and collapsed to reset its state.
                // mgroupPosition is reopened unless the user closed it, and only that group's
                // arrivals are requested. On the nearest tab the location is read again.
                // Exceptions, such as mAdapter_fa still being null, are logged, and the timer
                // restarts anyway.
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    try {
                        if (mTabSelect == 0) {
                            for (int i = 0; i < mAdapter_fa.getGroupCount(); i++) {
                                elv_favorite.expandGroup(i);
                                elv_favorite.collapseGroup(i);
                            }

                            elv_near.setVisibility(View.GONE);
                            if (!expandGroup_flag) {
                                elv_favorite.expandGroup(mgroupPosition);
                            }
                            refreshArrivalTime_favorite(mgroupPosition);
                        } else {
                            elv_near.setVisibility(View.VISIBLE);
                            setLocationService();
                        }
                        list_favorite = TrtcUtil.getAllFavorites(getActivity());

                        if (list_favorite.size() == 0) {
                            elv_favorite.setVisibility(View.GONE);
                            view_train_time_bottom.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        Log.e("countdown", e.getMessage());
                    }
                    start();
                } else {
                    tv_hit.setVisibility(View.VISIBLE);
                    // Offline, the label is stamped with the current HH:mm:ss and the loop stops
                    // until onResume starts it again. The tab listener looks for this label prefix
                    // to keep both lists hidden.
                    tv.setText("網路不穩，最後更新時間" + String.format("%02d:%02d:%02d", Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), Calendar.getInstance().get(Calendar.SECOND)));
                    countDownTimer.cancel();
                    elv_favorite.setVisibility(View.GONE);
                    elv_near.setVisibility(View.GONE);
                }
            }
        };

        bt_add_st_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterDialog("end_et");
            }
        });

        TabLayout tl_arrive = rootView.findViewById(R.id.tl_arrive_main);
        // A TabLayout's first child is the LinearLayout holding the tabs; giving it middle
        // dividers draws a line between the two tabs.
        mLinearLayout = (LinearLayout) tl_arrive.getChildAt(0);
        mLinearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mLinearLayout.setDividerPadding(0);
        mLinearLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.color.blue_E5F2F7));
        TabLayout.Tab leftTab = tl_arrive.getTabAt(0);
        TabLayout.Tab rightTab = tl_arrive.getTabAt(1);

        // Posting defers the selection until the TabLayout is laid out. Selecting tab 1 fires the
        // listener below, and "1" is saved under TRIPMAPFRAGMENT just as a manual selection would
        // save it.
        if (first_open_flag) {
            TabLayout finalTab = tl_arrive;
            tl_arrive.post(new Runnable() {
                @Override
                public void run() {
                    finalTab.getTabAt(1).select();
                    mTripMapFragmentSettings = getContext().getSharedPreferences("TRIPMAPFRAGMENT", Context.MODE_PRIVATE);
                    Ed_SP = mTripMapFragmentSettings.edit();
                    Ed_SP.putString("mTabSelect", "1");
                    Ed_SP.apply();
                }
            });
            first_open_flag = false;
        }

        // Initial styling marks the left tab as selected; the posted selection then restyles both
        // through the listener.
        leftTab.setCustomView(createCustomTabView(getString(R.string.tab_time_left), 18, R.color.bg_text_colors_train_time_tab, true));
        rightTab.setCustomView(createCustomTabView(getString(R.string.tab_time_right), 18, R.color.material_gray_4D4D4D, false));
        tl_arrive.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabTextSize(tab, 18, R.color.bg_text_colors_train_time_tab, true);

                if (tab.getPosition() == 1) {
                    SingleHttpClient.sendLogv2(getContext(), "home_nst", null);
                    setLocationService();
                    mTabSelect = 1;

                    mTripMapFragmentSettings = getContext().getSharedPreferences("TRIPMAPFRAGMENT", Context.MODE_PRIVATE);
                    Ed_SP = mTripMapFragmentSettings.edit();
                    Ed_SP.putString("mTabSelect", "1");
                    Ed_SP.apply();
                    tv_hit.setVisibility(View.VISIBLE);
                    if (elv_near_flag) {
                        tv_hit.setText("無鄰近車站");
                        tv_hit.setVisibility(View.VISIBLE);
                        elv_near.setVisibility(View.GONE);
                        ll_time_add_button.setVisibility(View.GONE);
                    } else {
                        tv_hit.setVisibility(View.GONE);
                        elv_near.setVisibility(View.VISIBLE);
                        elv_favorite.setVisibility(View.GONE);
                    }
                    if (tv.getText().toString().contains("網路不穩，最後更新時間")) {
                        elv_near.setVisibility(View.GONE);
                        elv_favorite.setVisibility(View.GONE);
                        tv_hit.setVisibility(View.VISIBLE);
                    }

                } else {
                    SingleHttpClient.sendLogv2(getContext(), "home_fsst", null);
                    mTabSelect = 0;
                    mTripMapFragmentSettings = getContext().getSharedPreferences("TRIPMAPFRAGMENT", Context.MODE_PRIVATE);
                    Ed_SP = mTripMapFragmentSettings.edit();
                    Ed_SP.putString("mTabSelect", "0");
                    Ed_SP.apply();
                    Bind_Arrive_favorite();
                    if (elv_favorite_flag) {
                        list_favorite = TrtcUtil.getAllFavorites(getActivity());

                        if (list_favorite.size() == 0) {
                            elv_favorite.setVisibility(View.GONE);
                            ll_time_add_button.setVisibility(View.VISIBLE);
                            view_train_time_bottom.setVisibility(View.INVISIBLE);
                        } else {
                            elv_favorite.setVisibility(View.VISIBLE);
                            ll_time_add_button.setVisibility(View.GONE);
                            view_train_time_bottom.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_hit.setVisibility(View.GONE);
                    }
                    elv_near.setVisibility(View.GONE);
                    if (tv.getText().toString().contains("網路不穩，最後更新時間")) {
                        elv_near.setVisibility(View.GONE);
                        elv_favorite.setVisibility(View.GONE);
                        tv_hit.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Returns an unselected tab to gray text with its indicator hidden.
                setTabTextSize(tab, 18, R.color.material_gray_4D4D4D, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        return rootView;
    }

    /**
     * Builds a new adapter from a fresh collection of service items, then replaces the adapter's
     * list with a second collection.
     */
    private void refreshMyServiceUI() {
        myServiceRecycleAdapter = new MyServiceRecycleAdapter(collectMyServiceGridViewItem());
        clvpMyService.setPagedAdapter(myServiceRecycleAdapter);
        myServiceRecycleAdapter.setGridViewItemList(collectMyServiceGridViewItem());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mSU.CloseDB();
        list_nearID.clear();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMyServiceUI();

        if (favorite.getFavoriteStations().size() == 0) {
            bt_add_st_main.setVisibility(View.VISIBLE);
            ib_setting_st.setVisibility(View.GONE);
        } else {
            bt_add_st_main.setVisibility(View.GONE);
            ib_setting_st.setVisibility(View.VISIBLE);
        }
        if (getActivity().findViewById(R.id.btn_multilingual_switch_white) != null) {
            getActivity().findViewById(R.id.btn_multilingual_switch_white).setClickable(false);
        }
        if (getActivity().findViewById(R.id.btn_multilingual_switch_white_2024) != null) {
            getActivity().findViewById(R.id.btn_multilingual_switch_white_2024).setClickable(false);
        }
        myLM = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        tv_hit.setText("資料載入中...");
        setLocationService();
        Bind_Arrive_favorite();
        countDownTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            myLM.removeUpdates(this);
            myLM = null;
        } catch (Exception e) {
            Log.e("time_location", e.toString());
        }
        countDownTimer.cancel();
    }

    LinearLayout mLinearLayout;
    int mOnClickGroupHeight;
    TextView tv_m22_content2, tv_STN;

    /**
     * Saved IDs come first in their saved order, each matched to the default catalog, and IDs
     * missing from the catalog are dropped. The remaining catalog items with a nonzero ID follow
     * in catalog order. Saved [9,4] against catalog IDs [0,4,7,9] gives 9, 4, 7, and a saved ID
     * listed twice gives two tiles.
     */
    private List<CustomLoopViewPagerGridViewItem> collectMyServiceGridViewItem() {
        List<CustomLoopViewPagerGridViewItem> myServiceGridViewItemList = new ArrayList<>();
        List<Integer> myServiceIDList = TrtcUtil_k.Companion.getSavedFirstPageServiceList(getActivity());
        List<SetServiceFragment.Model_ServiceDetail> serviceDetailList = TrtcUtil_k.Companion.getDefaultServiceListForMain();

        List<SetServiceFragment.Model_ServiceDetail> myService = new ArrayList<>();
        for (int index : myServiceIDList) {
            for (SetServiceFragment.Model_ServiceDetail serviceDetail : serviceDetailList) {
                if (serviceDetail.getItemID() == index) {
                    myService.add(serviceDetail);
                    break;
                }
            }
        }

        List<SetServiceFragment.Model_ServiceDetail> notInMyServiceList = new ArrayList<>();
        for (SetServiceFragment.Model_ServiceDetail serviceDetail : serviceDetailList) {
            if (serviceDetail.getItemID() != 0 && !myServiceIDList.contains(serviceDetail.getItemID())) {
                notInMyServiceList.add(serviceDetail);
            }
        }
        myService.addAll(notInMyServiceList);

        for (SetServiceFragment.Model_ServiceDetail serviceDetail : myService) {
            myServiceGridViewItemList.add(new CustomLoopViewPagerGridViewItem(serviceDetail.getItemID(), serviceDetail.getItemPic(), serviceDetail.getItemName()));
        }
        return myServiceGridViewItemList;
    }

    /**
     * The badge request is made on the calling thread, and a NetworkOnMainThreadException there is
     * caught and printed. The icons are then set from SetBadge preferences: all are hidden first,
     * then the LV string shows at most one level icon. The default "0" shows none, and the "1280"
     * flag adds its own icon. A widget update broadcast follows.
     */
    private void ShowBadgeStatus(Context context) {
        try {
            Member_mpAPI.get_member_badge(getActivity());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NetworkOnMainThreadException e) {
            e.printStackTrace();
        }

        SharedPreferences badgeStatusSharedPreferences = context.getSharedPreferences("SetBadge", Context.MODE_PRIVATE);
        LV = badgeStatusSharedPreferences.getString("LV", "0");
        Badge_1280 = badgeStatusSharedPreferences.getBoolean("1280", false);

        iv_1280.setVisibility(View.GONE);
        iv_silver.setVisibility(View.GONE);
        iv_gold.setVisibility(View.GONE);
        iv_blackgold.setVisibility(View.GONE);

        switch (LV) {
            case "金":
                iv_gold.setVisibility(View.VISIBLE);
                break;
            case "銀":
                iv_silver.setVisibility(View.VISIBLE);
                break;
            case "黑卡":
                iv_blackgold.setVisibility(View.VISIBLE);
                break;
        }
        if (Badge_1280) {
            iv_1280.setVisibility(View.VISIBLE);
        }

        Intent intent = new Intent(Action_UpDateTime);
        getActivity().sendBroadcast(intent);

    }

    private void getMemberData() {

    }

    /**
     * 新增群組的子項目
     *
     * @param arrayList
     */

    private void AddGroupSubItem(ArrayList<NextTrain> arrayList, NextTrain nt, @Nullable List<CartWeightInfo> car_weight) {
        // car_weight is accepted but not read; only nt is appended.
        arrayList.add(nt);
    }


    /**
     * 新增群組營運資訊項目
     *
     * @param stid
     * @param SubItems
     */
    private void AddGroupItem(String stid, List<NextTrain> SubItems, int type) {
        // Appends to the static group list. Favourite groups are created with type 1, while the
        // nearest-station group built in refreshArrivalTime_Near uses type 2.
        ArriveMenu am = new ArriveMenu();
        am.setSTID(stid);
        am.setSubItems(SubItems);
        am.setType(type);
        mFavoriteGroupData.add(am);
    }


    /**
     * Rebuilds the favourite groups from storage, at most 10 of them. On the first call it
     * attaches the adapter and installs the click and expand listeners. On later calls it builds a
     * new adapter around the new list. It then requests arrivals for the groups and opens group 0.
     */
    private void Bind_Arrive_favorite() {
        elv_near.setVisibility(View.GONE);
        list_favorite = TrtcUtil.getAllFavorites(getActivity());

        if (list_favorite.size() == 0) {
            elv_favorite.setVisibility(View.GONE);
            ll_time_add_button.setVisibility(View.VISIBLE);
            view_train_time_bottom.setVisibility(View.INVISIBLE);
        } else {
            view_train_time_bottom.setVisibility(View.VISIBLE);
            ll_time_add_button.setVisibility(View.GONE);
            tv_hit.setVisibility(View.GONE);
            // A new list object replaces the static one; an existing adapter still holds the old
            // list until flashData or a new adapter hands it the new one.
            mFavoriteGroupData = new ArrayList<>();

            elv_favorite.setVisibility(View.VISIBLE);

            // Storage is trimmed to 10 favourites by removing the last one and reloading until 10
            // remain. With 12 favourites, the first two passes remove one each and the rest do
            // nothing.
            if (list_favorite.size() > 10) {
                for (int i = 0; i < list_favorite.size(); i++) {
                    list_favorite = TrtcUtil.getAllFavorites(getActivity());
                    if (list_favorite.size() > 10) {
                        favorite.removeFavorite(list_favorite.get(list_favorite.size() - 1).getID());
                    }
                }
            }

            for (Item item : list_favorite) {
                AddGroupItem(item.getID(), new ArrayList<>(), 1);
            }

            // The adapter is created once and reused for as long as elv_favorite has none.
            if (mAdapter_fa == null) {
                mAdapter_fa = new ArriveAdapterHome(getActivity(), mFavoriteGroupData, favorite, null);
            }
            if (elv_favorite.getAdapter() == null) {
                elv_favorite.setAdapter(mAdapter_fa);

                // The listeners are installed after this loop, so these expand and collapse calls
                // do not trigger onGroupExpand; each group is requested explicitly instead.
                for (int i = 0; i < mAdapter_fa.getGroupCount(); i++) {
                    refreshArrivalTime_favorite(i);
                    elv_favorite.expandGroup(i);
                    elv_favorite.collapseGroup(i);
                }
                elv_favorite.expandGroup(mgroupPosition);
                mAdapter_fa.flashData(mFavoriteGroupData);

                elv_favorite.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    // Clicking the open group closes it, clears lastExpandedPosition and sets
                    // expandGroup_flag so onFinish will not reopen it; returning true blocks the
                    // default toggle. Any other click returns false, and the default expansion
                    // then fires onGroupExpand.
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        mgroupPosition = groupPosition;
                        if (groupPosition == lastExpandedPosition) {
                            elv_favorite.collapseGroup(groupPosition);
                            lastExpandedPosition = -1;
                            expandGroup_flag = true;

                            return true;
                        }
                        expandGroup_flag = false;
                        return false;
                    }
                });

                elv_favorite.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Keeps one group open: a different group that was previously open is
                        // collapsed, and the new group is recorded and refreshed. When the timer
                        // reopens the group already recorded, mgroupPosition equals
                        // lastExpandedPosition, so nothing is requested here; onFinish makes that
                        // request itself.
                        if (mgroupPosition != lastExpandedPosition) {
                            if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                                elv_favorite.collapseGroup(lastExpandedPosition);
                            }
                            lastExpandedPosition = groupPosition;

                            refreshArrivalTime_favorite(groupPosition);
                        }
                    }
                });
            } else {
                // On later binds a new adapter wraps the new list. The loop stops before the last
                // group, so with 3 groups only groups 0 and 1 are requested here. A single group
                // is handled by the size==1 block, and group 0 is then opened and requested.
                elv_favorite.setVisibility(View.VISIBLE);
                mAdapter_fa = new ArriveAdapterHome(getActivity(), mFavoriteGroupData, favorite, null);
                elv_favorite.setAdapter(mAdapter_fa);
                if (mFavoriteGroupData.size() == 0) {
                    view_train_time_bottom.setVisibility(View.INVISIBLE);
                } else {
                    view_train_time_bottom.setVisibility(View.VISIBLE);

                    if (mAdapter_fa.getGroupCount() > 0) {
                        for (int i = 0; i < mFavoriteGroupData.size() - 1; i++) {
                            refreshArrivalTime_favorite(i);
                            elv_favorite.expandGroup(i);
                            elv_favorite.collapseGroup(i);
                        }
                        if (mFavoriteGroupData.size() == 1) {
                            refreshArrivalTime_favorite(0);
                            elv_favorite.expandGroup(0);
                            elv_favorite.collapseGroup(0);
                        }
                        elv_favorite.expandGroup(0);
                        refreshArrivalTime_favorite(0);
                        mAdapter_fa.flashData(mFavoriteGroupData);
                        setListViewHeight(elv_favorite, 0, false, false);
                    }
                }
            }

            // Both paths end by opening group 0, requesting it again and resizing, so group 0 can
            // be requested more than once in one bind.
            elv_favorite.setVisibility(View.VISIBLE);
            if (mAdapter_fa.getGroupCount() > 0) {
                elv_favorite.expandGroup(0);
                refreshArrivalTime_favorite(0);
                setListViewHeight(elv_favorite, 0, false, false);
            }
            mAdapter_fa.flashData(mFavoriteGroupData);

        }
    }

    /**
     * Inflates a new leave-dialog layout, locates its NativeAdView and hands an AdLoader for the
     * leave ad unit to AdHelper.loadNativeAd. When an ad loads, the previously held one
     * is destroyed and the new one fills unifiedview. Any failure is logged, and DialogView_Leave
     * may then stay null.
     */
    private void setGoogleLeaveNatived() {
        try {
            WeakReference<Context> leave_context;
            leave_context = new WeakReference<>(getActivity());
            DialogView_Leave = LayoutInflater.from(getActivity()).inflate(R.layout.ad_google_native_leave, null);
            unifiedview = DialogView_Leave.findViewById(R.id.natived_activity);
            AdHelper.loadNativeAd(new AdLoader.Builder(leave_context.get(), getResources().getString(R.string.native_leave_unit_id))
                    .forNativeAd(nativeAd -> {
                        // Only the latest ad is kept; the one it replaces is released first.
                        if (this.nativeAd != null) {
                            this.nativeAd.destroy();
                        }
                        this.nativeAd = nativeAd;
                        populateUnifiedNativeAdView(nativeAd, unifiedview);
                    }));
        } catch (Exception e) {
            Log.e("main", e.toString());
        }
    }

    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        try {
            // Set the media view.
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            // Images the media view adds are set to adjust their bounds, so the picture keeps its
            // aspect ratio inside the layout.
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ImageView imageView = (ImageView) child;
                        imageView.setAdjustViewBounds(true);

                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
            // Each asset view has to be registered on the NativeAdView before setNativeAd so the
            // ad SDK can track it. A null call-to-action hides its button but keeps the button's
            // space.
            adView.setMediaView(mediaView);

            // Set other ads assets.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            adView.setNativeAd(nativeAd);

            // For video ads a lifecycle callback is attached; its end handler only calls the
            // default behaviour.
            VideoController vc = nativeAd.getMediaContent().getVideoController();

            if (vc.hasVideoContent()) {
                VideoController.VideoLifecycleCallbacks videoLifecycleCallbacks = new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                };
                vc.setVideoLifecycleCallbacks(videoLifecycleCallbacks);
            }


        } catch (Exception e) {
            Log.e("MainSlidingActivity", e.toString());
        }

    }

    /**
     * One group of an expandable arrival list. Type 1 is used for favourites and 2 for the nearest
     * station, STID is the station ID and SubItems are its train rows. Lat and Lon are filled only
     * for the nearest station. Equality and hashing cover every field, including the mutable
     * SubItems, so a menu's hash changes whenever its rows are replaced.
     */
    public static class ArriveMenu {
        public int Type;
        public String STID;
        public List<NextTrain> SubItems;
        public String Lat;
        public String Lon;
        public List<CartWeightInfo> sub_cart_weight;

        @Override
        public String toString() {
            return "TabLayoutHomeFragment2024.ArriveMenu(Type=" + this.getType() + ", STID=" + this.getSTID() + ", SubItems=" + this.getSubItems() + ", Lat=" + this.getLat() + ", Lon=" + this.getLon() + ", sub_cart_weight=" + this.getSub_cart_weight() + ")";
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public void setSTID(String STID) {
            this.STID = STID;
        }

        public void setSubItems(List<NextTrain> SubItems) {
            this.SubItems = SubItems;
        }

        public void setLat(String Lat) {
            this.Lat = Lat;
        }

        public void setLon(String Lon) {
            this.Lon = Lon;
        }

        public void setSub_cart_weight(List<CartWeightInfo> sub_cart_weight) {
            this.sub_cart_weight = sub_cart_weight;
        }

        public int getType() {
            return this.Type;
        }

        public String getSTID() {
            return this.STID;
        }

        public List<NextTrain> getSubItems() {
            return this.SubItems;
        }

        public String getLat() {
            return this.Lat;
        }

        public String getLon() {
            return this.Lon;
        }

        public List<CartWeightInfo> getSub_cart_weight() {
            return this.sub_cart_weight;
        }

        protected boolean canEqual(Object other) {
            return other instanceof ArriveMenu;
        }

        @Override
        public int hashCode() {
            // Each field is folded in with multiplier 59, and a null field contributes the fixed
            // 43, so two menus with equal fields hash alike.
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getType();
            final Object $STID = this.getSTID();
            result = result * PRIME + ($STID == null ? 43 : $STID.hashCode());
            final Object $SubItems = this.getSubItems();
            result = result * PRIME + ($SubItems == null ? 43 : $SubItems.hashCode());
            final Object $Lat = this.getLat();
            result = result * PRIME + ($Lat == null ? 43 : $Lat.hashCode());
            final Object $Lon = this.getLon();
            result = result * PRIME + ($Lon == null ? 43 : $Lon.hashCode());
            final Object $sub_cart_weight = this.getSub_cart_weight();
            result = result * PRIME + ($sub_cart_weight == null ? 43 : $sub_cart_weight.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof ArriveMenu)) return false;
            final ArriveMenu other = (ArriveMenu) o;
            // canEqual lets a subclass refuse equality with a plain ArriveMenu, which keeps equals
            // symmetric.
            if (!other.canEqual((Object) this)) return false;
            if (this.getType() != other.getType()) return false;
            final Object this$STID = this.getSTID();
            final Object other$STID = other.getSTID();
            if (this$STID == null ? other$STID != null : !this$STID.equals(other$STID)) return false;
            final Object this$SubItems = this.getSubItems();
            final Object other$SubItems = other.getSubItems();
            if (this$SubItems == null ? other$SubItems != null : !this$SubItems.equals(other$SubItems))
                return false;
            final Object this$Lat = this.getLat();
            final Object other$Lat = other.getLat();
            if (this$Lat == null ? other$Lat != null : !this$Lat.equals(other$Lat)) return false;
            final Object this$Lon = this.getLon();
            final Object other$Lon = other.getLon();
            if (this$Lon == null ? other$Lon != null : !this$Lon.equals(other$Lon)) return false;
            final Object this$sub_cart_weight = this.getSub_cart_weight();
            final Object other$sub_cart_weight = other.getSub_cart_weight();
            if (this$sub_cart_weight == null ? other$sub_cart_weight != null : !this$sub_cart_weight.equals(other$sub_cart_weight))
                return false;
            return true;
        }
    }

    /**
     * Value holder for one row: a type, a station ID and a countdown string, with equality over
     * all three.
     */
    public static class ArriveSubItem {
        public int SubType;
        public String subSTID;
        public String countdown;

        @Override
        public String toString() {
            return "TabLayoutHomeFragment2024.ArriveSubItem(SubType=" + this.getSubType() + ", subSTID=" + this.getSubSTID() + ", countdown=" + this.getCountdown() + ")";
        }

        public void setSubType(int SubType) {
            this.SubType = SubType;
        }

        public void setSubSTID(String subSTID) {
            this.subSTID = subSTID;
        }

        public void setCountdown(String countdown) {
            this.countdown = countdown;
        }

        public int getSubType() {
            return this.SubType;
        }

        public String getSubSTID() {
            return this.subSTID;
        }

        public String getCountdown() {
            return this.countdown;
        }

        protected boolean canEqual(Object other) {
            return other instanceof ArriveSubItem;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            // Follows the same 59/43 combining scheme as ArriveMenu.hashCode.
            result = result * PRIME + this.getSubType();
            final Object $subSTID = this.getSubSTID();
            result = result * PRIME + ($subSTID == null ? 43 : $subSTID.hashCode());
            final Object $countdown = this.getCountdown();
            result = result * PRIME + ($countdown == null ? 43 : $countdown.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof ArriveSubItem)) return false;
            final ArriveSubItem other = (ArriveSubItem) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getSubType() != other.getSubType()) return false;
            final Object this$subSTID = this.getSubSTID();
            final Object other$subSTID = other.getSubSTID();
            if (this$subSTID == null ? other$subSTID != null : !this$subSTID.equals(other$subSTID))
                return false;
            final Object this$countdown = this.getCountdown();
            final Object other$countdown = other.getCountdown();
            if (this$countdown == null ? other$countdown != null : !this$countdown.equals(other$countdown))
                return false;
            return true;
        }
    }

    List<TrainTimeDetail> mRTArrivalTimeListV2_by_st;
    List<String> mStationListOnlyST;
    List<NextTrain> mN_by_st;

    /**
     * Opens a full-screen station picker sized to the display's pixel dimensions, listing every
     * station with a flag showing whether it is already a favourite. Typing filters the list.
     * Closing the dialog sets Main_2024Activity.restartOnBack and dispatches a back press, then
     * refreshes the service grid and the add/settings buttons so they match any favourites changed
     * in the picker.
     */
    private void FilterDialog(String end_et) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screen_width = dm.widthPixels;
        int screen_height = dm.heightPixels;

        mFilterStationDialog = new Dialog(requireActivity(), R.style.MyFullScreenDialog);
        mFilterStationDialog.setContentView(R.layout.search_bar_filter_for_2024_main);

        mFilterStationDialog.getWindow().setLayout(screen_width, screen_height);
        mFilterStationDialog.show();
        mFilterStationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Main_2024Activity.restartOnBack = true;
                getActivity().getOnBackPressedDispatcher().onBackPressed();
                refreshMyServiceUI();

                if (favorite.getFavoriteStations().size() == 0) {
                    bt_add_st_main.setVisibility(View.VISIBLE);
                    ib_setting_st.setVisibility(View.GONE);
                } else {
                    bt_add_st_main.setVisibility(View.GONE);
                    ib_setting_st.setVisibility(View.VISIBLE);
                }
            }
        });
        // Back is handled on key-up only and not for cancelled events. The flag is set before
        // cancel, and the key is consumed either way so the dialog does not treat it as a second
        // back.
        mFilterStationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @SuppressLint("GestureBackNavigation")
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                        BackPressed_From_Dialg_Flag = true;
                        dialog.cancel();
                    }
                    return true;
                }
                return false;
            }
        });
        EditText filter_et = mFilterStationDialog.findViewById(R.id.filter_et);
        filter_et.setHint("搜尋車站站名/代碼");

        ImageView btn_cancel_filter_dialog = mFilterStationDialog.findViewById(R.id.back_ib);
        ListView lv_station_2024 = mFilterStationDialog.findViewById(R.id.station_list);
        ImageView Dialog_search_edit_clean_iv2024 = mFilterStationDialog.findViewById(R.id.Dialog_search_edit_clean_iv);
        ImageView iv_near_fab = mFilterStationDialog.findViewById(R.id.iv_near_fab);
        iv_near_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ArrayList<Item> list_favorite = TrtcUtil.getAllFavorites(getContext());
        HashMap<String, Boolean> map_id = new HashMap<>();
        // Every station ID starts as not favourite before the favourite list is compared.
        if (map_id.size() == 0) {
            for (int i = 0; i < mStationListOnlyST.size(); i++) {
                map_id.put(mStationListOnlyST.get(i), false);
            }
        }
        // Each station key is converted with stationName2stationID and compared to every favourite
        // ID, and the first match sets true and stops. stationName2stationID rebuilds its map from
        // resources on every call, so the cost grows with stations times favourites.
        for (int i = 0; i < mStationListOnlyST.size(); i++) {
            for (int j = 0; j < list_favorite.size(); j++) {
                if (stationName2stationID(mStationListOnlyST.get(i)).equals(list_favorite.get(j).getID())) {
                    map_id.put(mStationListOnlyST.get(i), true);
                    break;
                } else {
                    map_id.put(mStationListOnlyST.get(i), false);
                }
            }
        }
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter shows mStationList, looks flags up by the mStationListOnlyST keys in map_id
        // and is given "cn" as its language.
        StationNameViewListAdapter adapter = new StationNameViewListAdapter(mStationList, layoutInflater, map_id, "cn");
        lv_station_2024.setAdapter(adapter);
        lv_station_2024.setVisibility(ListView.VISIBLE);


        Dialog_search_edit_clean_iv2024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_et.setText("");
                filter_et.setHint("請輸入站名");
            }
        });
        filter_et.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every keystroke filters the adapter with the full current text.
                adapter.getFilter().filter(s.toString());
            }

            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text; the list stays visible in both
                // cases.
                if (filter_et.getText().length() > 0) {
                    Dialog_search_edit_clean_iv2024.setVisibility(View.VISIBLE);
                    lv_station_2024.setVisibility(View.VISIBLE);
                } else {
                    Dialog_search_edit_clean_iv2024.setVisibility(View.INVISIBLE);
                    lv_station_2024.setVisibility(ListView.VISIBLE);
                }
            }
        });

        adapter.notifyDataSetChanged();

        // The back icon returns to Main_2024Activity with CLEAR_TOP instead of dismissing the
        // dialog, so the dismiss listener above does not run from here.
        btn_cancel_filter_dialog.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), Main_2024Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
    }

    /**
     * Sets the list's height from measured rows. Each group header is counted, plus the children
     * of groups that are open and not `group`, or closed and equal to `group`. Dividers and an
     * estimate of children-of-`group` × screen height / 10 are added, and mflag subtracts that
     * estimate again. Example: a 2400 px screen gives 1200*0.2 = 240. Three 100 px headers with
     * group 0 open, 4 children and 2 px dividers give 300 + 4 + 960 = 1264.
     */
    private void setListViewHeight(ExpandableListView listView, int group, boolean mflag, boolean mExpanded) {
        DisplayMetrics metrics = new DisplayMetrics();
        int height = 0;
        if (this.isAdded() && getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            height = metrics.heightPixels;
        } else {
            Log.e("Error", "Activity is null");
            // A fixed fallback height is used when the fragment is not attached and no display
            // metrics can be read.
            height = 1451;
        }
        int height_1_10th = (int) ((height / 2) * 0.2);

        int totalHeight = 0;
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();

        // Rows are measured at the list's current width with unbounded height, so each one reports
        // its full natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);

        for (int i = 0; i < adapter.getGroupCount(); i++) {
            View groupItem = adapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += groupItem.getMeasuredHeight();

            if (((listView.isGroupExpanded(i) && i != group) || (!listView.isGroupExpanded(i) && i == group))) {
                for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                    View listItem = adapter.getChildView(i, j, false, null, listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        }
        // With group -1 the estimate is not recomputed and the value from the previous call is
        // added again, because mOnClickGroupHeight is a field.
        if (-1 != group) {
            mOnClickGroupHeight = adapter.getChildrenCount(group) * height_1_10th;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        totalHeight = totalHeight + (listView.getDividerHeight() * (adapter.getGroupCount() - 1)) + mOnClickGroupHeight;
        if (mflag) {
            params.height = totalHeight - adapter.getChildrenCount(group) * height_1_10th;
        } else {
            params.height = totalHeight;
        }
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Measures every header, plus the children and child dividers of groups that are open and not
     * `group`, or closed and equal to `group`, and adds group dividers. A result below 10 px is
     * replaced by 200 so an empty list still takes visible space.
     */
    private void setListViewHeightv2(ExpandableListView listView, int group) {
        int totalHeight = 0;
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);

        for (int i = 0; i < adapter.getGroupCount(); i++) {
            View groupItem = adapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += groupItem.getMeasuredHeight();

            if (((listView.isGroupExpanded(i) && i != group)
                    || (!listView.isGroupExpanded(i) && i == group))) {
                for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                    View listItem = adapter.getChildView(i, j, false, null, listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    totalHeight += listItem.getMeasuredHeight();
                }
                totalHeight += listView.getDividerHeight() * (adapter.getChildrenCount(i) - 1);
            }
        }

        totalHeight = totalHeight
                + (listView.getDividerHeight() * (adapter.getGroupCount() - 1));

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight
                + (listView.getDividerHeight() * (adapter.getGroupCount() - 1));
        if (height < 10) {
            height = 200;
        }
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Keeps every exit within the resource threshold of currentLocation, keyed by distance in a
     * TreeMap so iteration runs nearest first, then keeps only the first (nearest) exit of each
     * station. Two exits at exactly the same distance share a key, and the later one replaces the
     * earlier. currentLocation must be set first, as getLocation does.
     */
    private Map<Double, ExitInfo> sortNearExits() {
        Map<Double, ExitInfo> disMap = new TreeMap<>();
        Map<Double, ExitInfo> sortDis = new TreeMap<>();
        List<ExitInfo> exits = DAO_Exit.getExitGeoPointList(mSU);
        // The threshold comes from a string resource and is compared in whatever unit
        // TrtcUtil.CalculationByDistance returns.
        double threadHold = Double.parseDouble(getString(R.string.nearstationthreadhold));
        for (ExitInfo exit : exits) {
            double exitLatitude = Double.parseDouble(exit.Latitude);
            double exitLongitude = Double.parseDouble(exit.Longitude);

            GeoPoint currentPoint = new GeoPoint(
                    (int) (exitLatitude * 1e6),
                    (int) (exitLongitude * 1e6));
            double dis = TrtcUtil.CalculationByDistance(currentLocation, currentPoint);
            if (dis <= threadHold) {
                disMap.put(dis, exit);
            }
        }
        // keep only the nearest exit of each station
        List<Station> stationNameList = new ArrayList<>();
        // Because entries arrive in ascending distance, exits A1 at 0.2, B1 at 0.3 and A2 at 0.4
        // keep A1 and B1. Stations are compared with List.contains, that is, through
        // Station.equals.
        for (Map.Entry<Double, ExitInfo> entry : disMap.entrySet()) {
            if (!stationNameList.contains(entry.getValue().getStation())) {
                stationNameList.add(entry.getValue().getStation());
                sortDis.put(entry.getKey(), entry.getValue());
            }
        }

        return sortDis;
    }

    /**
     * Each resource entry is split at its first comma into an ID and a name, and the map goes from
     * name to ID. For "A1,Foo", "Foo" maps to "A1". A later entry with the same name wins, an
     * unknown name returns null, and an entry without a comma makes substring throw.
     */
    public String stationName2stationID(String stationName) {
        String[] data = getResources().getStringArray(R.array.station_id_lineIdv2);
        Map<String, String> stationNameMapV = new HashMap<>();
        for (String name : data) {
            String key = name.substring(0, name.indexOf(","));
            String value = name.substring(name.indexOf(",") + 1);
            stationNameMapV.put(value, key);
        }
        return stationNameMapV.get(stationName);
    }

    /**
     * Works in the opposite direction to stationName2stationID: it looks for the entry whose ID
     * equals stationName and returns the rest of the line with every "ID," removed and the result
     * trimmed. "A1,Foo" with "A1" gives "Foo", and an unknown ID returns null.
     */
    public String stationName2stationIDV2(String stationName) {
        String[] data = getResources().getStringArray(R.array.station_id_lineIdv2);
        Map<String, String> stationNameMapV = new HashMap<>();
        int i = 0;
        for (String name : data) {
            String key = name.substring(0, name.indexOf(","));
            if (stationName.equals(key)) {
                String value = data[i].replace(key + ",", "").trim();
                stationNameMapV.put(key, value);
            }
            i++;
        }
        return stationNameMapV.get(stationName);
    }

    /**
     * Converts one station's detail rows into NextTrain rows. Empty details give an empty list.
     * Each row gets its IDs, an icon code chosen from its station ID, a cleaned destination and a
     * time text chosen from the countdown. The time is either fixed text for special countdown
     * values or mm:ss after subtracting diffsec.
     */
    private List<NextTrain> getNextTrainList(TrainTime tt, List<TrainTimeDetail> mRTArrivalTimeListV2) {
        if (mRTArrivalTimeListV2 == null || mRTArrivalTimeListV2.size() == 0) {
            return new ArrayList<>();
        } else {
            String StationName = tt.getStationname().trim();
            boolean isCatBus = false;
            List<NextTrain> mNextTrain = new ArrayList<>();
            // terminal stations show "departing soon" instead of "arriving"
            if (StationName.equals("淡水站") || StationName.equals("象山站") || StationName.equals("蘆洲站") || StationName.equals("迴龍站") || StationName.equals("南勢角站")
                    || StationName.equals("新店站") || StationName.equals("松山站") || StationName.equals("小碧潭站") || StationName.equals("頂埔站")
                    || StationName.equals("動物園站") || StationName.equals("南港展覽館站") || StationName.equals("新北產業園區站")) {
                isCatBus = true;
            }
            // Exact IDs are tested before prefixes, and "BL" and "BR" before "B", so "BL18" and
            // "BR05" never fall into the plain "B" case. An ID matching none of the cases leaves
            // img at its default.
            for (TrainTimeDetail Model_TrainInfo : mRTArrivalTimeListV2) {
                NextTrain nt = new NextTrain();
                nt.stnid = Model_TrainInfo.getStnid();
                nt.tripno = Model_TrainInfo.getTripno();
                nt.PVID = Model_TrainInfo.getPVID();
                nt.TID = Model_TrainInfo.getTID();
                String stnid = Model_TrainInfo.getStnid().trim();
                if (stnid.equals("G11")) {
                    nt.img = 3;
                } else if (stnid.equals("G13")) {
                    nt.img = 3;
                } else if (stnid.equals("BL18")) {
                    nt.img = 2;
                } else if (stnid.equals("G12")) {
                    nt.img = 3;
                } else if (stnid.equals("G01A")) {
                    nt.img = 4;
                } else if (stnid.equals("R27")) {
                    nt.img = 5;
                } else if (stnid.equals("B11")) {
                    nt.img = 6;
                } else if (stnid.startsWith("R")) {
                    nt.img = 7;
                } else if (stnid.startsWith("O")) {
                    nt.img = 8;
                } else if (stnid.startsWith("BL")) {
                    nt.img = 9;
                } else if (stnid.startsWith("BR")) {
                    nt.img = 10;
                } else if (stnid.startsWith("B")) {
                    nt.img = 11;
                } else if (stnid.startsWith("G")) {
                    nt.img = 12;
                } else if (stnid.startsWith("Y")) {
                    nt.img = 13;
                }

                // The trailing station character is removed from every destination except the one
                // named 台北車站, which keeps its full name.
                String Destination = Model_TrainInfo.getDestination().trim();
                if (!Destination.equals("台北車站")) {
                    Destination = Destination.replace("站", "");
                }
                // At this interchange, trains to 南港展覽館站 from platforms M or BL1 are shown under
                // the short name.
                if (StationName.equals("忠孝復興站")) {
                    String pf = Model_TrainInfo.getPlatform().trim();
                    if (Model_TrainInfo.getDestination().trim().equals("南港展覽館站") && (pf.equals("M") || pf.equals("BL1"))) {
                        Destination = "南港展覽館";
                    }
                }
                nt.line = Destination;
                String cd = Model_TrainInfo.getCountdown().trim();
                String[] cd_split = cd.trim().split(":");

                // "00:00" or "-1" means a train is at the platform: terminals and the 大坪林 → 新北產業園區
                // pair show the departing text, and other stations show the arriving text.
                if (cd.equals("00:00") || cd.equals("-1")) {
                    if (isCatBus || (StationName.contains("大坪林") && Destination.contains("新北產業園區"))) {
                        nt.time = "即將發車";
                    } else {
                        nt.time = "列車進站aa";
                    }
                } else if (cd.equals("59:05*") || cd.equals("59:40*")) {
                    nt.time = "詳見通知";
                } else if (cd.equals("59:50*")) {
                    nt.time = "營運時間已過";
                } else if (cd.equals("59:59*")) {
                    nt.time = "擷取資料中";
                } else if (cd.startsWith("-2")) {
                    int m1 = Integer.parseInt(cd_split[1]);
                    int m2 = Integer.parseInt(Model_TrainInfo.getDiffsec().trim());
                    if (m1 > m2) {
                        nt.time = "06:01";
                    } else if (m2 > m1) {
                        nt.time = "06:03";
                    } else {
                        nt.time = "06:07";
                    }
                } else if (((StationName.contains("大坪林") && Destination.contains("新北產業園區")) || (StationName.contains("新北產業園區") && Destination.contains("大坪林")))
                        && cd_split.length >= 2 && Integer.parseInt(cd_split[0]) * 60 + Integer.parseInt(cd_split[1]) < 40) {
                    nt.time = "即將發車";
                } else if (cd_split.length < 2) {
                    nt.time = "06:00";
                } else {
                    try {
                        // The countdown is converted to seconds and diffsec is subtracted. "03:27"
                        // with diffsec 10 gives 207 − 10 = 197, which rounds down to 195 and shows
                        // "03:15". From −15 to 19 s the row shows arriving or departing, and above
                        // 900 s it shows the fetching text.
                        int diff_sec = Integer.parseInt(cd_split[0]) * 60 + Integer.parseInt(cd_split[1]) - Integer.parseInt(Model_TrainInfo.getDiffsec().trim());
                        if (diff_sec < 20 && diff_sec >= -15) {
                            if (isCatBus) {
                                nt.time = "即將發車";
                            } else {
                                nt.time = "列車進站";
                            }

                        } else if (diff_sec < 0) {
                            // Below −15 s the raw countdown is shown, unless its own value is at
                            // most 20 s, in which case the arriving or departing text is used.
                            int sec = Integer.parseInt(cd_split[0]) * 60 + Integer.parseInt(cd_split[1]);
                            String mTime = "";

                            if (isCatBus) {
                                mTime = sec <= 20 ? "即將發車" : cd;
                            } else {
                                mTime = sec <= 20 ? "列車進站" : cd;
                            }
                            nt.time = mTime;
                        } else if (diff_sec > 900) {
                            nt.time = "資料擷取中...";
                        } else {
                            // round down to 5 seconds, shown as mm:ss
                            int min = diff_sec - (diff_sec % 5);
                            // hour holds whole minutes and min the leftover seconds, so 195
                            // becomes 3 and 15.
                            int hour = (min) / 60;
                            min = (min) % 60;
                            nt.time = String.format("%02d", hour) + ":" + String.format("%02d", min);
                        }
                        // ErrMsg is set only on this numeric path: a noservice value of "YES"
                        // copies the error statement, and anything else clears it. Rows from the
                        // earlier branches keep NextTrain's default.
                        if (tt.getNoservice().trim().equals("YES")) {
                            nt.ErrMsg = tt.getErrStatement();
                        } else {
                            nt.ErrMsg = "";

                        }
                    } catch (Exception e) {
                        // A number that fails to parse leaves this one row with the no-data text
                        // instead of stopping the whole list.
                        nt.time = "暫無資料";
                        e.printStackTrace();
                    }
                }

                mNextTrain.add(nt);
            }
            return mNextTrain;
        }

    }
}
