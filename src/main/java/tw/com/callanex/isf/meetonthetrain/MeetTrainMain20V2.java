package tw.com.callanex.isf.meetonthetrain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.api.MeetParkingApi;
import app.api.RetrofitClients;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import tw.com.callanex.isf.ticket.Station;

import tw.com.callanex.isf.userguide.UserGuideUtils;

import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.Navigator;

import retrofit2.Response;

import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.PopUpShareCarMenuBinding;
import tw.com.callanex.isf.Entity.meetontrain.MeetCartUrl;
import tw.com.callanex.isf.Entity.meetontrain.MeetCarts;
import tw.com.callanex.isf.Main_2021Activity;

/**
 * Most fields are view references bound once in onCreate. The rest hold the account and room state
 * that the countdown, the dialogs and the WebView callbacks read and rewrite, mostly on the main
 * thread; the fetch methods also write response_meetCarts and currentLine from worker threads.
 */
public class MeetTrainMain20V2 extends AppCompatActivity {
    /**
     * Length of one polling round. The countdown ticks every second for 20000 ms, its onFinish
     * triggers the next room check, and restTimer puts the remaining time back to this value.
     */
    private static final long START_TIME_IN_MILLS = 20000L;
    private static final String TAG = "MeetTrainMain20V2";
    /**
     * Static, so it outlives this instance and is shared by all of them. It holds the URL field of
     * the member last opened through onCarsForClickLoaded, is removed from long room ids in
     * GetCartsInfoOneCarApiV2, and replaces currentLine during station picking when currentLine is
     * longer. It starts as a single space.
     */
    public static String mRoomURL = " ";
    /**
     * Guide images in page order. Its size is the pager's page count and is also the test for the
     * last page, where the skip button switches to the complete image.
     */
    private static final List<Integer> PAGE_DRAWABLE = new ArrayList<>();
    /**
     * Static flag read by onAccountCartReloaded and onEditConfirmed; their layout refresh runs
     * only when it equals "ok".
     */
    static String APIState = "";

    static {
        PAGE_DRAWABLE.add(Integer.valueOf(R.drawable.meet_train_user_guide_page1));
        PAGE_DRAWABLE.add(Integer.valueOf(R.drawable.meet_train_user_guide_page2));
        PAGE_DRAWABLE.add(Integer.valueOf(R.drawable.meet_train_user_guide_page3));
        PAGE_DRAWABLE.add(Integer.valueOf(R.drawable.meet_train_user_guide_page4));
        PAGE_DRAWABLE.add(Integer.valueOf(R.drawable.meet_train_user_guide_page5));
    }

    /**
     * Copy of OuterURL taken just before each account lookup starts.
     */
    String InitOuterURL;
    /**
     * Open extra from the launching intent. Only the value "Link" makes onInitialCartLoaded
     * reconcile the linked room with the device's own room.
     */
    String Open;
    /**
     * URL the map was last loaded with, normally the route-map prefix followed by a room id. Most
     * room operations strip the prefix from it to get the id, ShowWebView reassigns it, and a
     * successful removal sets it to an empty string.
     */
    String OuterURL;
    String PID;
    String Pre;
    String SN;
    /**
     * Holds the alert builder created last. saveMeetPoint reads its ps_string, so the note it
     * sends comes from whichever alert was built most recently, normally the station dialog.
     */
    ShareCarInfoAlertDialog.Builder ShareCarInfoAlertDialog;
    ShareCarInfoDialog.Builder ShareCarInfoDialog;
    ShareCarInfoEditDialog.Builder ShareCarInfoEditDialog;
    String Title;
    String Type;
    Boolean account_host;
    Activity activity;
    private BottomSheetBehavior bottomSTMeetBehavior;
    CustomImageTextButton bt_exit_share_car_item;
    CustomImageTextButton bt_share_car_info_item;
    CustomImageTextButton bt_share_st_info_item;
    Button btn_edit_meet_train;
    Button btn_end_meet_train;
    Button btn_shared_meet_train;
    private ImageButton btnmeetTrainUserGuideSkip;
    TextView car_1_tv;
    TextView car_1_tv_m;
    TextView car_2_tv;
    TextView car_2_tv_m;
    TextView car_3_tv;
    TextView car_3_tv_m;
    TextView car_4_tv;
    TextView car_4_tv_m;
    TextView car_5_tv;
    TextView car_6_tv;
    LinearLayout car_info_ll;
    Context context;
    String from;
    TextView info_tv;
    ImageView iv_car_door_1;
    ImageView iv_car_door_1_m;
    ImageView iv_car_door_2;
    ImageView iv_car_door_2_m;
    ImageView iv_car_door_3;
    ImageView iv_car_door_3_m;
    ImageView iv_car_door_4;
    ImageView iv_car_door_4_m;
    ImageView iv_car_door_5;
    ImageView iv_car_door_5_m;
    ImageView iv_car_door_6;
    ImageView iv_car_door_6_m;
    Button iv_clean_show_car_bt;
    Button iv_clean_st_car_bt;
    ImageView iv_share_member_icon;
    ImageView iv_share_train_info_icon;
    LinearLayout ll2;
    LinearLayout ll2_m;
    LinearLayout ll3;
    ConstraintLayout ll_cat_st_list;
    LinearLayout ll_hint;
    LinearLayout ll_share_item;
    ListView lv_car_st_info;
    /**
     * Null until startTimer runs, which happens only on the logged-in meet-train path; stopTimer
     * checks for null for that reason.
     */
    private CountDownTimer mCountDownTimer;
    private boolean mTimeRunning;
    private ConstraintLayout meetTrainUserGuideLayout;
    private ViewPager meetTrainUserGuideViewPager;
    TextView meet_car_line_tv;
    TextView meet_car_tv;
    TextView nick_name;
    private PopUpShareCarMenuBinding popUpShareCarMenuBinding;
    Button share_bt;
    View show_share_car_info;
    ImageView stnIcon1;
    ImageView stnIcon2;
    String strLine;
    Timer timer;
    TextView tv_DestName;
    TextView tv_ps_title;
    TextView tv_st_hint;
    TextView tv_title_st_name;
    WebView wv;
    /**
     * Host flag copied from the account lookup and passed to ShowWebView as showMenu, so when the
     * map is reloaded the header menu is shown only to the room host.
     */
    Boolean mMaproot = Boolean.FALSE;
    /**
     * Cleared when one of the warning dialogs opens and set again when that dialog is closed, so
     * the checks that repeat every 20 seconds do not stack the same dialog.
     */
    private boolean showDialogFlag = true;
    /**
     * Shared scratch result. GetCartInitURLApi and GetCartsURLApi fill it in place, while the
     * member fetches replace it once per entry and leave it on the last member. A caller that
     * keeps a returned reference can see later writes made to it.
     */
    MeetCarts response_meetCarts = new MeetCarts();
    /**
     * Result object of SetMeetSetMeetPointV2, replaced at the start of each meet-point request;
     * GetCartInitURLApi and GetCartsURLApi also reset it.
     */
    MeetCarts response_meetCartsURL = new MeetCarts();
    /**
     * Keys are member positions 0..n-1 from the last successful list. Each 200 reply to a member
     * request starts a new map, so members from an earlier, longer list are not kept.
     */
    HashMap<Integer, MeetCarts> meetCartsHashMap = new HashMap<>();
    /**
     * Set to the prefix plus the account's room id by the lookups, to the bare prefix without a
     * slash after a removal, and replaced by mRoomURL during station picking when it is longer.
     */
    String currentLine = " ";
    /**
     * Last visited map URL with the prefix removed, recorded while a station is being picked; a
     * later orderid query is cut out of it.
     */
    String currentURL = " ";
    /**
     * Room id the server lists for this device, and empty when the device shares none. It decides
     * which share buttons appear and whether other rooms trigger the "already sharing" warning.
     */
    String account_Url = " ";
    String account_NickName = " ";
    String NickName = "";
    /**
     * Name of the meet-point station shown in the arrival list header, with a member's note
     * appended when one exists.
     */
    String STName = "";
    /**
     * Remaining countdown time, updated on each tick. A new CountDownTimer starts from this value,
     * so restTimer must reset it before the next round.
     */
    private long mTimeLeftInMillis = START_TIME_IN_MILLS;
    /**
     * True while the user is choosing a meet-point station on the map. doUpdateVisitedHistory then
     * treats an SID query parameter as the chosen station.
     */
    private Boolean EditSID_Flag = Boolean.FALSE;
    /**
     * Station code returned by the last successful meet-point save. While it is empty, choosing a
     * station on the map opens the confirm dialog.
     */
    private String current_point = "";
    /**
     * Member colour icons indexed by a member's Orderid. There are ten entries, so an Orderid
     * outside 0..9 throws ArrayIndexOutOfBoundsException when the arrival list is built;
     * drawHighCart picks the same colours by member index.
     */
    private int[] Icon_image = {R.drawable.color0, R.drawable.color1, R.drawable.color2, R.drawable.color3, R.drawable.color4, R.drawable.color5, R.drawable.color6, R.drawable.color7, R.drawable.color8, R.drawable.color9};

    /**
     * Looks up the room this device already belongs to by sending only its UUID. The first reply
     * entry fills response_meetCarts in place and sets currentLine; msg becomes "open map", or
     * "can open map" when that entry's URL is empty. An empty list makes get(0) throw
     * IndexOutOfBoundsException, which is caught as "no car", and a non-200 code gives the same.
     * The call blocks on execute, so it must run off the main thread; synchronized makes it wait
     * for the other synchronized fetches before it writes the shared object.
     */
    private synchronized Object GetCartInitURLApi() throws Exception {
        this.response_meetCartsURL = new MeetCarts();
        MeetParkingApi meetParkingApi = RetrofitClients.createWsClient().create(MeetParkingApi.class);
        MeetCartUrl meetCartUrl = new MeetCartUrl();
        meetCartUrl.setUuid(AppUtils2.getUuid(this));
        Response<List<MeetCarts>> response = meetParkingApi.getMeetUrl(meetCartUrl).execute();
        if (response.code() == 200) {
            try {
                this.response_meetCarts.setUuid(AppUtils2.getUuid(this));
                this.response_meetCarts.setUrl(response.body().get(0).getUrl());
                this.response_meetCarts.setNickname(response.body().get(0).getNickname());
                this.response_meetCarts.sethost(response.body().get(0).gethost());
                this.response_meetCarts.setMsg("open map");
                // currentLine gets the prefix even when the URL is empty, and is then just the
                // prefix.
                this.currentLine = "https://api.railapp.example/cornerapp/routemaptrainmeet/" + response.body().get(0).getUrl();
                if (response.body().get(0).getUrl().toString().length() == 0) {
                    this.response_meetCarts.setMsg("can open map");
                }
            } catch (IndexOutOfBoundsException e) {
                this.response_meetCarts.setMsg("no car");
                return this.response_meetCarts;
            }
            return this.response_meetCarts;
        }
        this.response_meetCarts.setMsg("no car");
        return this.response_meetCarts;
    }

    /**
     * Fetches the room's member list and copies fields into one fresh response_meetCarts. Each
     * pass of the loop overwrites the previous one, so only the last member is left in the result.
     * msg is "true" for a non-empty list and "no car" for an empty one; a non-200 code returns the
     * object with no msg set.
     */
    private Object GetCartsInfoApi(String url) throws Exception {
        // Stripping the prefix leaves the room id; slashes are removed when the request object is
        // filled.
        String roomId = url.replace("https://api.railapp.example/cornerapp/routemaptrainmeet/", "").trim();
        MeetParkingApi meetParkingApi = RetrofitClients.createWsClient().create(MeetParkingApi.class);
        MeetCarts meetCarts = new MeetCarts();
        meetCarts.setUrl(roomId.replace("/", "").trim());
        this.response_meetCarts = new MeetCarts();
        meetCarts.setUuid(AppUtils2.getUuid(this));
        Response<List<MeetCarts>> response = meetParkingApi.getMeetCartsV2(meetCarts).execute();
        if (response.code() == 200) {
            if (response.body().size() > 0) {
                try {
                    for (int i = 0; i < response.body().size(); i++) {
                        this.response_meetCarts.setMsg("true");
                        this.response_meetCarts.setUrl(response.body().get(i).getUrl());
                        this.response_meetCarts.setCartdr(response.body().get(i).getCartdr());
                        this.response_meetCarts.setCartnm(response.body().get(i).getCartnm());
                        this.response_meetCarts.setNmcartdoor(response.body().get(i).getNmcartdoor());
                        this.response_meetCarts.setUuid(response.body().get(i).getUuid());
                        this.response_meetCarts.setNickname(response.body().get(i).getNickname());
                    }
                } catch (IndexOutOfBoundsException e) {
                    this.response_meetCarts.setMsg("no car");
                    return this.response_meetCarts;
                }
                return this.response_meetCarts;
            }
            this.response_meetCarts.setMsg("no car");
            return this.response_meetCarts;
        }
        return this.response_meetCarts;
    }

    /**
     * Reads the full member list of the room in url and returns meetCartsHashMap. Each member is
     * copied into its own MeetCarts at keys 0..n-1, with the URL field set to the stripped room id
     * instead of the server's value, and response_meetCarts is left on the last member. Key 0's
     * msg tells the caller the outcome: "true" for members, "no car_list_null" for an empty list,
     * "no car" for a non-200 code. An empty room id skips the request and returns the current map.
     */
    private synchronized Object GetCartsInfoApiV2(String url) throws Exception {
        new HashMap<>();
        String roomId = (url.length() == 90 ? url.substring(url.length()) : url).replace("https://api.railapp.example/cornerapp/routemaptrainmeet/", "").trim();
        if (roomId.length() != 0) {
            MeetParkingApi meetParkingApi = RetrofitClients.createWsClient().create(MeetParkingApi.class);
            MeetCarts meetCarts = new MeetCarts();
            if (roomId.length() > 24) {
                roomId = roomId.replace("/", "").trim();
            }
            meetCarts.setUrl(roomId.replace("/", "").trim());
            meetCarts.setUuid(AppUtils2.getUuid(this));
            Response<List<MeetCarts>> response = meetParkingApi.getMeetCartsV2(meetCarts).execute();
            // On failure the earlier map is kept and only key 0 is overwritten, so higher keys
            // from the last successful list stay in it.
            if (response.code() != 200) {
                this.response_meetCarts.setMsg("no car");
                this.meetCartsHashMap.put(0, this.response_meetCarts);
                return this.meetCartsHashMap;
            }
            this.meetCartsHashMap = new HashMap<>();
            Log.e(TAG, "+++ GetCartsInfoApiV2 ==" + response.body());
            if (response.body().size() <= 0) {
                // The entry is stored before setMsg runs, but the map holds the same object, so
                // key 0 still reads "no car_list_null". That object keeps any other fields from an
                // earlier fetch.
                this.meetCartsHashMap.put(0, this.response_meetCarts);
                this.response_meetCarts.setMsg("no car_list_null");
                return this.meetCartsHashMap;
            }
            try {
                for (int i = 0; i < response.body().size(); i++) {
                    // A new object for each member, so map entries do not share state; reusing one
                    // object would make every key show the last member.
                    this.response_meetCarts = new MeetCarts();
                    this.response_meetCarts.setMsg("true");
                    this.response_meetCarts.setUrl(roomId.replace("/", "").trim());
                    this.response_meetCarts.setCartdr(response.body().get(i).getCartdr());
                    this.response_meetCarts.setCartnm(response.body().get(i).getCartnm());
                    this.response_meetCarts.setNmcartdoor(response.body().get(i).getNmcartdoor());
                    this.response_meetCarts.setUuid(response.body().get(i).getUuid());
                    this.response_meetCarts.setNickname(response.body().get(i).getNickname());
                    this.response_meetCarts.setIsvalid(response.body().get(i).getIsvalid());
                    this.response_meetCarts.setOrderid(response.body().get(i).getOrderid());
                    this.response_meetCarts.setSTPoint(response.body().get(i).getSTPoint());
                    this.response_meetCarts.setPointDetail(response.body().get(i).getPointDetail());
                    // Keys follow the server's list order, so key i is the i-th member returned.
                    this.meetCartsHashMap.put(i, this.response_meetCarts);
                }
            } catch (IndexOutOfBoundsException e) {
                this.response_meetCarts.setMsg("true");
                this.meetCartsHashMap.put(0, this.response_meetCarts);
                return this.meetCartsHashMap;
            }
        }
        this.response_meetCarts.setMsg("true");
        return this.meetCartsHashMap;
    }

    /**
     * Same request and result shape as GetCartsInfoApiV2. The difference is that a room id longer
     * than 24 characters has the text of mRoomURL removed instead of slashes. Its caller,
     * fetchOneCar, passes the map to onOneCarLoaded, which looks only at the map size.
     */
    private synchronized Object GetCartsInfoOneCarApiV2(String url) throws Exception {
        new HashMap<>();
        String roomId = (url.length() == 90 ? url.substring(url.length()) : url).replace("https://api.railapp.example/cornerapp/routemaptrainmeet/", "").trim();
        if (roomId.length() != 0) {
            MeetParkingApi meetParkingApi = RetrofitClients.createWsClient().create(MeetParkingApi.class);
            MeetCarts meetCarts = new MeetCarts();
            if (roomId.length() > 24) {
                roomId = roomId.replace(mRoomURL, "").trim();
            }
            meetCarts.setUrl(roomId.replace("/", "").trim());
            meetCarts.setUuid(AppUtils2.getUuid(this));
            Response<List<MeetCarts>> response = meetParkingApi.getMeetCartsV2(meetCarts).execute();
            if (response.code() != 200) {
                this.response_meetCarts.setMsg("no car");
                this.meetCartsHashMap.put(0, this.response_meetCarts);
                return this.meetCartsHashMap;
            }
            this.meetCartsHashMap = new HashMap<>();
            if (response.body().size() <= 0) {
                this.meetCartsHashMap.put(0, this.response_meetCarts);
                this.response_meetCarts.setMsg("no car_list_null");
                return this.meetCartsHashMap;
            }
            try {
                for (int i = 0; i < response.body().size(); i++) {
                    this.response_meetCarts = new MeetCarts();
                    this.response_meetCarts.setMsg("true");
                    this.response_meetCarts.setUrl(roomId.replace("/", "").trim());
                    this.response_meetCarts.setCartdr(response.body().get(i).getCartdr());
                    this.response_meetCarts.setCartnm(response.body().get(i).getCartnm());
                    this.response_meetCarts.setNmcartdoor(response.body().get(i).getNmcartdoor());
                    this.response_meetCarts.setUuid(response.body().get(i).getUuid());
                    this.response_meetCarts.setNickname(response.body().get(i).getNickname());
                    this.response_meetCarts.setIsvalid(response.body().get(i).getIsvalid());
                    this.response_meetCarts.setOrderid(response.body().get(i).getOrderid());
                    this.response_meetCarts.setSTPoint(response.body().get(i).getSTPoint());
                    this.response_meetCarts.setPointDetail(response.body().get(i).getPointDetail());
                    this.meetCartsHashMap.put(i, this.response_meetCarts);
                }
            } catch (IndexOutOfBoundsException e) {
                this.response_meetCarts.setMsg("true");
                this.meetCartsHashMap.put(0, this.response_meetCarts);
                return this.meetCartsHashMap;
            }
        }
        this.response_meetCarts.setMsg("true");
        return this.meetCartsHashMap;
    }

    /**
     * Same flow as GetCartInitURLApi, but it uses the member-list request with only the UUID set,
     * and an empty first URL gives "no car" instead of "can open map". It fills response_meetCarts
     * in place; response_meetCartsURL is only reset.
     */
    private Object GetCartsURLApi() throws Exception {
        this.response_meetCartsURL = new MeetCarts();
        MeetParkingApi meetParkingApi = RetrofitClients.createWsClient().create(MeetParkingApi.class);
        MeetCarts meetCarts = new MeetCarts();
        meetCarts.setUuid(AppUtils2.getUuid(this));
        Response<List<MeetCarts>> response = meetParkingApi.getMeetCartsV2(meetCarts).execute();
        if (response.code() == 200) {
            try {
                this.response_meetCarts.setUuid(AppUtils2.getUuid(this));
                this.response_meetCarts.setUrl(response.body().get(0).getUrl());
                this.response_meetCarts.setNickname(response.body().get(0).getNickname());
                this.response_meetCarts.sethost(response.body().get(0).gethost());
                this.response_meetCarts.setMsg("open map");
                this.currentLine = "https://api.railapp.example/cornerapp/routemaptrainmeet/" + response.body().get(0).getUrl();
                if (response.body().get(0).getUrl().toString().length() == 0) {
                    this.response_meetCarts.setMsg("no car");
                }
            } catch (IndexOutOfBoundsException e) {
                this.response_meetCarts.setMsg("no car");
                return this.response_meetCarts;
            }
            return this.response_meetCarts;
        }
        this.response_meetCarts.setMsg("no car");
        return this.response_meetCarts;
    }

    /**
     * Starts the first account lookup on the IO scheduler and applies the result on the main
     * thread, where onInitialCartLoaded chooses the map and the buttons. onCreate calls it after
     * the header menu is wired.
     */
    private void MeetTrainUIIinit() {
        Observable.fromCallable(() -> loadInitialCart()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(obj -> onInitialCartLoaded(obj));
    }

    /**
     * Saves the meet-point station and note for the room through a blocking request; saveMeetPoint
     * runs it on IO. On 200 the first reply entry sets current_point, which stops the map from
     * offering the station dialog again. msg is "open map", or "no car" when the reply URL is
     * empty or the list is empty.
     */
    private Object SetMeetSetMeetPointV2(String roomId, String stationCode, String pointDetail) throws Exception {
        this.response_meetCartsURL = new MeetCarts();
        MeetParkingApi meetParkingApi = RetrofitClients.createWsClient().create(MeetParkingApi.class);
        MeetCarts meetCarts = new MeetCarts();
        meetCarts.setUuid(AppUtils2.getUuid(this));
        meetCarts.setUrl(roomId.replace("/", "").trim());
        meetCarts.setSTPoint(stationCode);
        meetCarts.setPointDetail(pointDetail);
        Response<List<MeetCarts>> response = meetParkingApi.setMeetPoint(meetCarts).execute();
        if (response.code() == 200) {
            try {
                this.response_meetCartsURL.setUrl(response.body().get(0).getUrl());
                this.response_meetCartsURL.setSTPoint(response.body().get(0).getSTPoint());
                // current_point is taken from the reply, not from the stationCode that was sent.
                this.current_point = response.body().get(0).getSTPoint();
                this.response_meetCartsURL.setMsg("open map");
                this.currentLine = "https://api.railapp.example/cornerapp/routemaptrainmeet/" + response.body().get(0).getUrl();
                if (response.body().get(0).getUrl().toString().length() == 0) {
                    this.response_meetCartsURL.setMsg("no car");
                }
            } catch (IndexOutOfBoundsException e) {
                this.response_meetCartsURL.setMsg("no car");
                return this.response_meetCartsURL;
            }
            return this.response_meetCartsURL;
        }
        // Retry once more without the point detail
        if (!"".equals(pointDetail)) {
            // The second call passes an empty detail, so if it also fails it ends in the "no car"
            // branch; at most two requests are made.
            return SetMeetSetMeetPointV2(roomId, stationCode, "");
        }
        this.response_meetCartsURL.setMsg("no car");
        return this.response_meetCartsURL;
    }

    /**
     * The Show* wrappers move dialog creation onto the main thread, so they can be called from the
     * share button's worker thread as well as from main-thread callbacks.
     */
    private void ShowShareCarInfoAlert2Dialog(String message, String type) {
        runOnUiThread(() -> showExitAlertOnUi(type, message));
    }

    /**
     * With type "reshare", confirming shares the room link again; other types only close the
     * dialog.
     */
    private void ShowShareCarInfoAlertDialog(String message, String type, @NonNull String url) {
        runOnUiThread(() -> showAlertOnUi(type, url, message));
    }

    /**
     * Confirming this dialog re-reads the account on IO and, when APIState is "ok", switches to
     * the host layout.
     */
    private void ShowShareCarInfoDialog(String message, String buttonText, String uuid, String nickName) {
        runOnUiThread(() -> showShareDialogOnUi(message, uuid, nickName, buttonText));
    }

    private void ShowShareCarInfoEditDialog(String url, String buttonText, String uuid) {
        runOnUiThread(() -> showEditDialogOnUi(url, uuid));
    }

    /**
     * Used by station picking. Confirming with type "分享車站" saves stationCode as the room's meet
     * point.
     */
    private void ShowShareSTPointDialog(String message, String type, @NonNull String uuid, String stationName, String stationCode) {
        runOnUiThread(() -> showStationDialogOnUi(type, uuid, stationCode, message, stationName));
    }

    /**
     * Loads the page and rebuilds the header menu. The popup binding is inflated again on every
     * call and replaces the previous one. The menu icon is visible only when showMenu is true.
     * OuterURL is reassigned, so later prefix stripping uses this URL.
     */
    private void ShowWebView(String url, Boolean showMenu) {
        this.OuterURL = url;
        this.wv.loadUrl(url);
        ImageView backButton = (ImageView) findViewById(R.id.iv_back);
        final ImageView menuButton = (ImageView) findViewById(R.id.iv_home);
        TextView header = (TextView) findViewById(R.id.tv_header);
        menuButton.setImageResource(R.drawable.right_point);
        header.setText(this.Type);
        View inflate = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_up_share_car_menu, (ViewGroup) null);
        this.popUpShareCarMenuBinding = PopUpShareCarMenuBinding.bind(inflate);
        // The final true makes the popup focusable.
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (showMenu) {
            menuButton.setVisibility(View.VISIBLE);
        } else {
            menuButton.setVisibility(View.GONE);
        }
        MetroUi.MetroUtils companion = MetroUi.Companion;
        companion.setupHeader(this, backButton, menuButton, this.Title, header, null, null, null, false);
        this.wv.setWebViewClient(new MyWebViewClient());
        this.wv.getSettings().setLoadWithOverviewMode(true);
        this.wv.getSettings().setBuiltInZoomControls(true);
        this.wv.getSettings().setDisplayZoomControls(false);
        this.wv.getSettings().setSupportZoom(true);
        this.wv.setHorizontalScrollBarEnabled(false);
        this.wv.setVerticalScrollBarEnabled(false);
        // A wide viewport with overview mode and an initial scale of 100 shows the map at 100%,
        // and the user can pinch-zoom with the on-screen zoom buttons hidden.
        this.wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.wv.getSettings().setUseWideViewPort(true);
        this.wv.setInitialScale(100);
        // Each call replaces this listener and the binding field together, so a click opens the
        // popup created in the latest call, and popUpShareCarSubMenuItemBehavior wires that
        // popup's own menu items.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offsets of 30 and 18 pixels place the popup below the menu icon and to its
                // right.
                popupWindow.showAsDropDown(menuButton, 30, 18);
                MeetTrainMain20V2.this.popUpShareCarSubMenuItemBehavior(popupWindow);
            }
        });
    }

    /**
     * Lays out the map and the share buttons from account_Url and account_host. A device with no
     * room of its own gets the share button, the bare-prefix map and no menu. A device with a room
     * loads that room, and the menu appears only for the host. The bottom bar then shows station
     * and share for a host, nothing for a device without a room, and share plus exit for a guest.
     * account_host is unboxed, so it must be non-null.
     */
    private void UI_Button_cot() {
        if (this.account_Url.length() == 0) {
            this.share_bt.setVisibility(View.VISIBLE);
            ShowWebView("https://api.railapp.example/cornerapp/routemaptrainmeet/" + this.account_Url, Boolean.FALSE);
        } else {
            this.share_bt.setVisibility(View.GONE);
            ShowWebView("https://api.railapp.example/cornerapp/routemaptrainmeet/" + this.account_Url, this.account_host);
        }
        if (this.account_host) {
            this.ll_share_item.setVisibility(View.VISIBLE);
            this.bt_share_st_info_item.setVisibility(View.VISIBLE);
            this.bt_share_car_info_item.setVisibility(View.VISIBLE);
            this.bt_exit_share_car_item.setVisibility(View.GONE);
        } else if (this.account_Url.length() == 0) {
            this.ll_share_item.setVisibility(View.GONE);
        } else {
            this.ll_share_item.setVisibility(View.VISIBLE);
            this.bt_share_st_info_item.setVisibility(View.GONE);
            this.bt_share_car_info_item.setVisibility(View.VISIBLE);
            this.bt_exit_share_car_item.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Polls the room behind OuterURL. fetchCartsForCheck runs on IO, onCartsChecked handles the
     * map on the main thread, and errors are only logged. The countdown calls it, and so does
     * shareLink after a share.
     */
    @SuppressLint("CheckResult")
    private void checkURL() {
        Observable.fromCallable(() -> fetchCartsForCheck()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> onCartsChecked(obj), e -> logCheckError(e));
    }

    /**
     * Reads the room and, when the map holds a single entry, opens that member's car diagram.
     */
    private void doShowOneCarinfo() {
        Observable.fromCallable(() -> fetchOneCar()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> onOneCarLoaded(obj), e -> logOneCarError(e));
    }

    /**
     * Refreshes the arrival list; a pointflag query from the map triggers it.
     */
    private void doShowcarinfo() {
        Observable.fromCallable(() -> fetchCarsInfo()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> onCarsInfoLoaded(obj), e -> logCarsInfoError(e));
    }

    /**
     * orderId comes from the map's orderid query, or is "0" from onOneCarLoaded; only its last
     * character is used.
     */
    private void doShowcarinfobyOnclick(String orderId) {
        Observable.fromCallable(() -> fetchCarsForClick()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> onCarsForClickLoaded(orderId, obj), e -> logCarsForClickError(e));
    }

    /**
     * Decodes a member for the six-car diagram. Cartnm is split on "/" and its first part is the
     * cart number. Nmcartdoor must hold at least five "|" fields: head cart, car index, door code,
     * destination station id and line code; fewer throw ArrayIndexOutOfBoundsException. For
     * example, Cartnm "101/x" with Nmcartdoor "101|2|D3|S|BL" gives cartNo "101", headCart "101",
     * carIndex "2" and doorCode "D3". This runs on the main thread, so runOnUiThread runs
     * drawHighCart at once.
     */
    private void drawHightCartImageView(MeetCarts meetCarts, int memberIndex) {
        String[] split = meetCarts.getCartnm().toString().split("/");
        String[] split2 = meetCarts.getNmcartdoor().split("\\|");
        String cartNo = split[0];
        String headCart = split2[0];
        String carIndex = split2[1];
        String doorCode = split2[2];
        String destStation = split2[3];
        String lineCode = split2[4];
        String nickname = meetCarts.getNickname();
        this.nick_name.setText(nickname);
        Station station = Station.fromId(destStation);
        this.tv_DestName.setText(station.name);
        this.tv_DestName.setVisibility(View.VISIBLE);
        runOnUiThread(() -> drawHighCart(memberIndex, doorCode, headCart, cartNo, carIndex, lineCode));
    }

    /**
     * Same decoding as the six-car path. onCarsForClickLoaded chooses it when the line code field
     * is "NH". Here carIndex is a letter, and drawMediumCart checks doorCode for X or Y.
     */
    private void drawMediumCartImageView(MeetCarts meetCarts, int memberIndex) {
        String[] split = meetCarts.getCartnm().toString().split("/");
        String[] split2 = meetCarts.getNmcartdoor().split("\\|");
        String cartNo = split[0];
        String headCart = split2[0];
        String carIndex = split2[1];
        String doorCode = split2[2];
        String destStation = split2[3];
        String lineCode = split2[4];
        String nickname = meetCarts.getNickname();
        this.nick_name.setText(nickname);
        Station station = Station.fromId(destStation);
        this.tv_DestName.setText(station.name);
        // INVISIBLE hides the two unused door views of the four-car train but keeps their
        // space in the row.
        this.iv_car_door_5_m.setVisibility(View.INVISIBLE);
        this.iv_car_door_6_m.setVisibility(View.INVISIBLE);
        runOnUiThread(() -> drawMediumCart(cartNo, headCart, carIndex, doorCode, lineCode));
    }

    /**
     * Returns the screen width as a percentage of 120 px, truncated to an int: a width of 1080 px
     * gives 1080 / 120 * 100 = 900.
     */
    private int getScale() {
        this.wv.getRight();
        this.wv.getLeft();
        Point point = new Point();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        int i = point.x;
        Double valueOf = Double.valueOf(Double.valueOf(new Double(i).doubleValue() / new Double(120.0d).doubleValue()).doubleValue() * 100.0d);
        return valueOf.intValue();
    }

    /**
     * Wires the header menu before ShowWebView has shown any map; ShowWebView later replaces both
     * the binding and this listener.
     */
    private void initShareCarMenuLayout() {
        View inflate = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_up_share_car_menu, (ViewGroup) null);
        this.popUpShareCarMenuBinding = PopUpShareCarMenuBinding.bind(inflate);
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.showAsDropDown(MeetTrainMain20V2.this.findViewById(R.id.iv_home), 30, 18);
                MeetTrainMain20V2.this.popUpShareCarSubMenuItemBehavior(popupWindow);
            }
        });
    }

    /**
     * Builds the swipe-through guide overlay with one page per PAGE_DRAWABLE image; the overlay
     * stays hidden when UserGuideUtils reports the guide as read.
     */
    private void init_meet_train_UserGuide() {
        this.meetTrainUserGuideLayout = (ConstraintLayout) findViewById(R.id.meet_train_user_guide_layout);
        this.meetTrainUserGuideLayout.setVisibility(UserGuideUtils.isMeetTrainUserGuideRead(this) ? View.GONE : View.VISIBLE);
        this.meetTrainUserGuideViewPager = (ViewPager) findViewById(R.id.user_guide_view_pager);
        ArrayList<View> pages = new ArrayList<>();
        LayoutInflater layoutInflater = getLayoutInflater();
        for (int i = 0; i < PAGE_DRAWABLE.size(); i++) {
            View inflate = layoutInflater.inflate(R.layout.item_home_user_guide, (ViewGroup) null, false);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_user_guide);
            imageView.setImageResource(PAGE_DRAWABLE.get(i).intValue());
            pages.add(inflate);
        }
        MeetTrainUserGuidePagerAdapter meetTrainUserGuidePagerAdapter = new MeetTrainUserGuidePagerAdapter(pages);
        this.meetTrainUserGuideViewPager.setAdapter(meetTrainUserGuidePagerAdapter);
        // btnmeetTrainUserGuideSkip is assigned further down. This listener reads it only when the
        // user changes page, which happens after this method returns.
        this.meetTrainUserGuideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based: with five images, position 4 is the last page and gets
                // the complete image.
                if (position + 1 == MeetTrainMain20V2.PAGE_DRAWABLE.size()) {
                    MeetTrainMain20V2.this.btnmeetTrainUserGuideSkip.setImageResource(R.drawable.btn_user_guide_complete_en);
                } else {
                    MeetTrainMain20V2.this.btnmeetTrainUserGuideSkip.setImageResource(R.drawable.btn_user_guide_skip_en);
                }
            }
        });
        this.btnmeetTrainUserGuideSkip = (ImageButton) findViewById(R.id.btn_user_guide_skip);
        this.btnmeetTrainUserGuideSkip.setImageResource(R.drawable.btn_user_guide_skip_en);
        this.btnmeetTrainUserGuideSkip.setOnClickListener(view -> onGuideSkipClicked(view));
    }

    /**
     * Runs on the IO scheduler and copies OuterURL into InitOuterURL before the account lookup.
     */
    private Object loadInitialCart() throws Exception {
        this.InitOuterURL = this.OuterURL;
        return GetCartInitURLApi();
    }

    /**
     * Applies the account lookup. The linked room id is read from OuterURL first, because
     * UI_Button_cot calls ShowWebView, which rewrites OuterURL to the account's own room. With
     * Open "Link": if the link is the device's own room, it gets the host or guest layout for it;
     * with no room of its own, it gets the guest layout for the linked room; with a different room
     * of its own, only UI_Button_cot's layout applies. doShowOneCarinfo then reads whatever
     * OuterURL the last ShowWebView left.
     */
    private void onInitialCartLoaded(Object result) throws Throwable {
        String replace = this.OuterURL.replace("https://api.railapp.example/cornerapp/routemaptrainmeet/", "").trim();
        MeetCarts meetCarts = (MeetCarts) result;
        this.account_Url = meetCarts.getUrl();
        this.account_NickName = meetCarts.getNickname();
        this.account_host = meetCarts.gethost();
        this.mMaproot = meetCarts.gethost();
        UI_Button_cot();
        if (this.Open.equals("Link")) {
            if (replace.equals(this.account_Url)) {
                if (this.account_host) {
                    this.share_bt.setVisibility(View.GONE);
                    this.ll_share_item.setVisibility(View.VISIBLE);
                    this.bt_share_st_info_item.setVisibility(View.VISIBLE);
                    this.bt_share_car_info_item.setVisibility(View.VISIBLE);
                    this.bt_exit_share_car_item.setVisibility(View.GONE);
                    ShowWebView("https://api.railapp.example/cornerapp/routemaptrainmeet/" + meetCarts.getUrl(), this.mMaproot);
                } else {
                    this.share_bt.setVisibility(View.GONE);
                    this.ll_share_item.setVisibility(View.VISIBLE);
                    this.bt_share_st_info_item.setVisibility(View.GONE);
                    this.bt_share_car_info_item.setVisibility(View.VISIBLE);
                    this.bt_exit_share_car_item.setVisibility(View.VISIBLE);
                    ShowWebView("https://api.railapp.example/cornerapp/routemaptrainmeet/" + meetCarts.getUrl(), Boolean.FALSE);
                }
            } else if (this.account_Url.length() == 0) {
                this.share_bt.setVisibility(View.GONE);
                this.ll_share_item.setVisibility(View.VISIBLE);
                this.bt_share_st_info_item.setVisibility(View.GONE);
                this.bt_share_car_info_item.setVisibility(View.VISIBLE);
                this.bt_exit_share_car_item.setVisibility(View.VISIBLE);
                ShowWebView("https://api.railapp.example/cornerapp/routemaptrainmeet/" + replace, Boolean.FALSE);
            }
            // Runs for every Link open, after the branches above have set OuterURL.
            doShowOneCarinfo();
        }
    }

    /**
     * Runs on the IO scheduler and removes this device from the room in OuterURL.
     */
    private Object removeCurrentCart() throws Exception {
        return MeetRemoveCartsApi(this.OuterURL);
    }

    /**
     * finish runs right after subscribing, so the activity closes without waiting for the removal;
     * the removal handlers do nothing with the result.
     */
    private void onExitConfirmed(DialogInterface dialogInterface, int i) {
        try {
            Observable.fromCallable(() -> removeCurrentCart()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(obj -> onCartRemoved(obj), e -> onCartRemoveFailed(e));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        dialogInterface.dismiss();
        finish();
    }

    private static void onExitCancelled(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * The positive button "退出" removes this device from the room and closes the screen; a tap
     * outside the dialog does not close it.
     */
    private void showExitAlertOnUi(String type, String message) {
        this.ShareCarInfoAlertDialog = new ShareCarInfoAlertDialog.Builder(this, type, null, null, null);
        this.ShareCarInfoAlertDialog.setMessage(message);
        this.ShareCarInfoAlertDialog.setPositiveButton("退出", (dialogInterface, i) -> onExitConfirmed(dialogInterface, i))
                .setNegativeButton("取消", (dialogInterface, i) -> onExitCancelled(dialogInterface, i));
        Dialog create = this.ShareCarInfoAlertDialog.create();
        create.setCanceledOnTouchOutside(false);
        create.show();
    }

    /**
     * Only the "reshare" type sends the room link again; "edit" alerts just close.
     */
    private void onAlertConfirmed(String type, String url, DialogInterface dialogInterface, int i) {
        if (type.equals("reshare")) {
            shareLink(url, getString(R.string.shared_string), this);
        }
        dialogInterface.dismiss();
    }

    private static void onAlertCancelled(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void showAlertOnUi(String type, String url, String message) {
        this.ShareCarInfoAlertDialog = new ShareCarInfoAlertDialog.Builder(this, type, url, null, null);
        this.ShareCarInfoAlertDialog.setMessage(message);
        this.ShareCarInfoAlertDialog.setPositiveButton("確認", (dialogInterface, i) -> onAlertConfirmed(type, url, dialogInterface, i))
                .setNegativeButton("取消", (dialogInterface, i) -> onAlertCancelled(dialogInterface, i));
        Dialog create = this.ShareCarInfoAlertDialog.create();
        create.setCanceledOnTouchOutside(false);
        create.show();
    }

    /**
     * Same lookup as loadInitialCart, run after the user confirms the share dialog.
     */
    private Object reloadAccountCart() throws Exception {
        this.InitOuterURL = this.OuterURL;
        return GetCartInitURLApi();
    }

    /**
     * Stores the account fields from the lookup. Only when APIState is "ok" does it switch to the
     * host layout, reload the current map and apply UI_Button_cot again, which can load the
     * account's room once more.
     */
    private void onAccountCartReloaded(Object result) throws Throwable {
        this.OuterURL.replace("https://api.railapp.example/cornerapp/routemaptrainmeet/", "").trim();
        MeetCarts meetCarts = (MeetCarts) result;
        this.account_Url = meetCarts.getUrl();
        this.account_NickName = meetCarts.getNickname();
        this.account_host = meetCarts.gethost();
        this.mMaproot = meetCarts.gethost();
        if (APIState.equals("ok")) {
            this.share_bt.setVisibility(View.GONE);
            this.ll_share_item.setVisibility(View.VISIBLE);
            this.bt_share_st_info_item.setVisibility(View.VISIBLE);
            this.bt_share_car_info_item.setVisibility(View.VISIBLE);
            this.bt_exit_share_car_item.setVisibility(View.GONE);
            ShowWebView(this.OuterURL, this.mMaproot);
            UI_Button_cot();
        }
    }

    private static void logShareError(Throwable error) throws Throwable {
        Log.e(TAG, "+++ error " + error);
    }

    /**
     * Dismisses the dialog first, then re-reads the account on IO so the layout can follow the new
     * share.
     */
    private void onShareConfirmed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Observable.fromCallable(() -> reloadAccountCart()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> onAccountCartReloaded(obj), e -> logShareError(e));
    }

    private static void onShareCancelled(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * The positive label comes from the caller, "分享" in this class; a tap outside the dialog does
     * not close it.
     */
    private void showShareDialogOnUi(String message, String uuid, String nickName, String buttonText) {
        this.ShareCarInfoDialog = new ShareCarInfoDialog.Builder(this, message, uuid, nickName);
        this.ShareCarInfoDialog.setPositiveButton(buttonText, (dialogInterface, i) -> onShareConfirmed(dialogInterface, i))
                .setNegativeButton("取消", (dialogInterface, i) -> onShareCancelled(dialogInterface, i));
        Dialog create = this.ShareCarInfoDialog.create();
        create.setCanceledOnTouchOutside(false);
        create.show();
    }

    /**
     * When APIState is "ok", switches the bottom bar to the host set: station and share visible,
     * exit hidden.
     */
    private void onEditConfirmed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (APIState.equals("ok")) {
            this.share_bt.setVisibility(View.GONE);
            this.ll_share_item.setVisibility(View.VISIBLE);
            this.bt_share_st_info_item.setVisibility(View.VISIBLE);
            this.bt_share_car_info_item.setVisibility(View.VISIBLE);
            this.bt_exit_share_car_item.setVisibility(View.GONE);
        }
    }

    private static void onEditCancelled(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void showEditDialogOnUi(String url, String uuid) {
        this.ShareCarInfoEditDialog = new ShareCarInfoEditDialog.Builder(this, url, uuid);
        this.ShareCarInfoEditDialog.setPositiveButton("確認", (dialogInterface, i) -> onEditConfirmed(dialogInterface, i))
                .setNegativeButton("取消", (dialogInterface, i) -> onEditCancelled(dialogInterface, i));
        Dialog create = this.ShareCarInfoEditDialog.create();
        create.setCanceledOnTouchOutside(false);
        create.show();
    }

    /**
     * Runs on IO. The room id is OuterURL minus the prefix, and the note is the ps_string of the
     * current alert builder, which showStationDialogOnUi set when the station dialog opened.
     */
    private Object saveMeetPoint(String stationCode) throws Exception {
        return SetMeetSetMeetPointV2(this.OuterURL.replace("https://api.railapp.example/cornerapp/routemaptrainmeet/", ""), stationCode, this.ShareCarInfoAlertDialog.ps_string);
    }

    /**
     * Saves the point only for type "分享車站", which is the type showStationPoint passes. Either way
     * the map is reloaded and the picking hint is hidden, while any save continues in the
     * background.
     */
    private void onStationConfirmed(String stationName, String type, String stationCode, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.tv_title_st_name.setText(stationName);
        if (type.equals("分享車站")) {
            Observable.fromCallable(() -> saveMeetPoint(stationCode)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(obj -> onMeetPointSaved(obj), e -> onMeetPointFailed(e));
        }
        ShowWebView(this.OuterURL, this.mMaproot);
        this.ll_hint.setVisibility(View.GONE);
        this.tv_title_st_name.setVisibility(View.GONE);
    }

    /**
     * Leaves picking mode without saving; EditSID_Flag was already cleared when the dialog opened.
     */
    private void onStationCancelled(DialogInterface dialogInterface, int i) {
        this.tv_title_st_name.setVisibility(View.GONE);
        this.ll_hint.setVisibility(View.GONE);
        ShowWebView(this.OuterURL, this.mMaproot);
        dialogInterface.dismiss();
    }

    /**
     * Clears EditSID_Flag as the dialog opens, so the map reloads that follow confirm or cancel
     * are not read as another station choice.
     */
    private void showStationDialogOnUi(String type, String uuid, String stationCode, String message, String stationName) {
        ShareCarInfoAlertDialog.Builder builder = this.ShareCarInfoAlertDialog = new ShareCarInfoAlertDialog.Builder(this, type, uuid, this.OuterURL, stationCode);
        this.EditSID_Flag = Boolean.FALSE;
        builder.setMessage(message);
        this.ShareCarInfoAlertDialog.setPositiveButton("確認", (dialogInterface, i) -> onStationConfirmed(stationName, type, stationCode, dialogInterface, i))
                .setNegativeButton("取消", (dialogInterface, i) -> onStationCancelled(dialogInterface, i));
        Dialog create = this.ShareCarInfoAlertDialog.create();
        create.setCanceledOnTouchOutside(false);
        create.show();
    }

    /**
     * Runs on IO for checkURL.
     */
    private Object fetchCartsForCheck() throws Exception {
        return GetCartsInfoApiV2(this.OuterURL);
    }

    /**
     * Closing the expired-link dialog sets showDialogFlag again and closes the screen.
     */
    private void onLinkInvalidClosed(SweetAlertDialog messageDialog) {
        messageDialog.dismiss();
        this.showDialogFlag = true;
        finish();
    }

    /**
     * Sets showDialogFlag again so a later check can warn again.
     */
    private void onOtherShareClosed(SweetAlertDialog messageDialog) {
        messageDialog.dismiss();
        this.showDialogFlag = true;
    }

    /**
     * Validates the room behind OuterURL. "no car_list_null" at key 0 means the link is expired:
     * one dialog is shown, guarded by showDialogFlag, and confirming it closes the activity.
     * Otherwise the device's own entry sets NickName. Each other member whose URL differs from
     * this account's active share shows the "already sharing another train" dialog, also guarded
     * by showDialogFlag.
     */
    private void onCartsChecked(Object result) throws Throwable {
        HashMap hashMap = (HashMap) result;
        Integer integer = 0;
        Log.e(TAG, "+++ OuterURL =checkURL getMsg==" + ((MeetCarts) hashMap.get(integer)).getMsg());
        if (((MeetCarts) hashMap.get(integer)).getMsg().equals("no car_list_null")) {
            if (this.showDialogFlag) {
                this.showDialogFlag = false;
                SweetAlertDialog messageDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText("提示");
                messageDialog.setContentText("此連結已失效");
                messageDialog.setConfirmText("確定");
                messageDialog.setCancelable(false);
                messageDialog.setConfirmClickListener(dialog -> onLinkInvalidClosed(dialog));
                messageDialog.show();
            }
        } else {
            // Keys are read as 0..size-1, which matches the maps GetCartsInfoApiV2 builds after a
            // 200 reply.
            int size = hashMap.size();
            // Falls back to the account nickname when this device is not in the list.
            this.NickName = this.account_NickName;
            for (int i = 0; i < size; i++) {
                if (((MeetCarts) hashMap.get(i)).getUuid().equals(AppUtils2.getUuid(this))) {
                    ((MeetCarts) hashMap.get(i)).getUuid();
                    this.NickName = ((MeetCarts) hashMap.get(i)).getNickname();
                } else if (this.account_Url.length() > 0) {
                    if (!this.account_Url.equals(((MeetCarts) hashMap.get(i)).getUrl()) && this.showDialogFlag) {
                        this.showDialogFlag = false;
                        SweetAlertDialog messageDialog2 = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                        messageDialog2.setTitleText("提示");
                        messageDialog2.setContentText("您已經另外開啟列車分享位置，請先結束後再使用其他人分享功能。\n");
                        messageDialog2.setConfirmText("確定");
                        messageDialog2.setCancelable(false);
                        messageDialog2.setConfirmClickListener(dialog -> onOtherShareClosed(dialog));
                        messageDialog2.show();
                    }
                } else {
                    this.OuterURL.replace("https://api.railapp.example/cornerapp/routemaptrainmeet/", "").trim();
                }
            }
        }
    }

    private static void logCheckError(Throwable error) throws Throwable {
        Log.e(TAG, "+++ GGGGGGG =Onclick===" + error.getMessage());
    }

    private Object fetchOneCar() throws Exception {
        return GetCartsInfoOneCarApiV2(this.OuterURL);
    }

    /**
     * A one-entry map opens member 0's diagram without a tap; larger rooms wait for an orderid
     * from the map.
     */
    private void onOneCarLoaded(Object result) throws Throwable {
        if (((HashMap) result).size() == 1) {
            doShowcarinfobyOnclick(String.valueOf(0));
        }
    }

    private static void logOneCarError(Throwable error) throws Throwable {
        Log.e(TAG, "+++ GGGGGGG ====" + error.getMessage());
    }

    private Object fetchCarsInfo() throws Exception {
        return GetCartsInfoApiV2(this.OuterURL);
    }

    /**
     * Builds the arrival list. An entry with a station code resets STName to that station's name,
     * and any entry's non-empty note is then appended; for example, two entries with the same code
     * and note end with the name plus one note. getPointDetail must be non-null, since its length
     * is read. Only entries with isvalid 3 become rows. With no rows the hint text appears, and
     * the car panel is hidden if it is open; otherwise the empty list is shown.
     */
    private void onCarsInfoLoaded(Object result) throws Throwable {
        ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
        HashMap hashMap = (HashMap) result;
        for (int i = 0; i < hashMap.size(); i++) {
            HashMap<String, Object> hashMap2 = new HashMap<>();
            ((MeetCarts) hashMap.get(i)).getSTPoint();
            if (((MeetCarts) hashMap.get(i)).getSTPoint() != null) {
                this.STName = Station.fromId(((MeetCarts) hashMap.get(i)).getSTPoint()).name;
                this.EditSID_Flag = Boolean.FALSE;
            }
            if (((MeetCarts) hashMap.get(i)).getPointDetail().length() > 0) {
                this.STName = this.STName + "\n備註： " + ((MeetCarts) hashMap.get(i)).getPointDetail();
            }
            if (((MeetCarts) hashMap.get(Integer.valueOf(i))).getIsvalid() == 3) {
                hashMap2.put("Nickname", ((MeetCarts) hashMap.get(i)).getNickname());
                // Orderid must parse to 0..9 to index Icon_image; SimpleAdapter sets the resulting
                // drawable id on the row's ImageView.
                hashMap2.put("Orderid", this.Icon_image[Integer.parseInt(((MeetCarts) hashMap.get(Integer.valueOf(i))).getOrderid())]);
                arrayList.add(hashMap2);
            }
        }
        if (arrayList.size() == 0) {
            this.tv_st_hint.setVisibility(View.VISIBLE);
            this.tv_st_hint.setText("尚未抵達會合地點");
            if (this.show_share_car_info.getVisibility() == View.VISIBLE) {
                this.show_share_car_info.setVisibility(View.GONE);
                this.lv_car_st_info.setVisibility(View.GONE);
            } else {
                this.lv_car_st_info.setVisibility(View.VISIBLE);
            }
        } else {
            this.tv_st_hint.setVisibility(View.GONE);
            this.lv_car_st_info.setVisibility(View.VISIBLE);
        }
        this.tv_ps_title.setText("會合車站：" + this.STName);
        String[] strArr = {"Nickname", "Orderid"};
        this.ll_cat_st_list.setVisibility(View.VISIBLE);
        // The two keys map in order to the nickname TextView and the icon ImageView of each row.
        SimpleAdapter simpleAdapter = new SimpleAdapter(getApplicationContext(), arrayList, R.layout.st_cat_infi_list_detail, strArr, new int[]{R.id.tv_nick_name, R.id.iv_st_icon});
        this.lv_car_st_info.setAdapter(simpleAdapter);
        this.lv_car_st_info.deferNotifyDataSetChanged();
    }

    private static void logCarsInfoError(Throwable error) throws Throwable {
        Log.e(TAG, "+++ GGGGGGG ====" + error.getMessage());
    }

    private Object fetchCarsForClick() throws Exception {
        return GetCartsInfoApiV2(this.OuterURL);
    }

    /**
     * Opens one member's car diagram. memberIndex must be a key of the fetched map; "12" selects
     * key 2, and as only one digit is read the index is at most 9. The member's URL goes into
     * mRoomURL and the arrival list is closed. The fifth Nmcartdoor field chooses the diagram:
     * "NH" gets the four-car view, and any other value gets the six-car view.
     */
    private void onCarsForClickLoaded(String orderId, Object result) throws Throwable {
        // The last character of the order id is the member index
        int memberIndex = Integer.parseInt(orderId.substring(orderId.toString().length() - 1).trim());
        HashMap hashMap = (HashMap) result;
        mRoomURL = ((MeetCarts) hashMap.get(memberIndex)).getUrl();
        String[] split = ((MeetCarts) hashMap.get(memberIndex)).getNmcartdoor().split("\\|");
        this.show_share_car_info.setVisibility(View.VISIBLE);
        if (this.ll_cat_st_list.getVisibility() == View.VISIBLE) {
            this.ll_cat_st_list.setVisibility(View.GONE);
        }
        if (split[4].equals("NH")) {
            drawMediumCartImageView((MeetCarts) hashMap.get(memberIndex), memberIndex);
        } else {
            drawHightCartImageView((MeetCarts) hashMap.get(memberIndex), memberIndex);
        }
    }

    private static void logCarsForClickError(Throwable error) throws Throwable {
        Log.e(TAG, "+++ GGGGGGG =doShowcarinfobyOnclick===" + error.getMessage());
    }

    /**
     * Draws the six-car row. The member colour comes from memberIndex 0..9, with color0 for any
     * other value. When the cart is not the head cart, cars and doors are mirrored: car index 1..3
     * maps to position 6..4 instead of 1..3, and door 1..4 to 4..1. For example, cartNo "102",
     * headCart "101", carIndex "2" and doorCode "D3" give position 5 and door 2. Other car indexes
     * give position 0 and no highlight.
     */
    private void drawHighCart(int memberIndex, String doorCode, String headCart, String cartNo, String carIndex, String lineCode) {
        switch (memberIndex) {
            case 0:
                this.iv_share_member_icon.setImageResource(R.drawable.color0);
                break;
            case 1:
                this.iv_share_member_icon.setImageResource(R.drawable.color1);
                break;
            case 2:
                this.iv_share_member_icon.setImageResource(R.drawable.color2);
                break;
            case 3:
                this.iv_share_member_icon.setImageResource(R.drawable.color3);
                break;
            case 4:
                this.iv_share_member_icon.setImageResource(R.drawable.color4);
                break;
            case 5:
                this.iv_share_member_icon.setImageResource(R.drawable.color5);
                break;
            case 6:
                this.iv_share_member_icon.setImageResource(R.drawable.color6);
                break;
            case 7:
                this.iv_share_member_icon.setImageResource(R.drawable.color7);
                break;
            case 8:
                this.iv_share_member_icon.setImageResource(R.drawable.color8);
                break;
            case 9:
                this.iv_share_member_icon.setImageResource(R.drawable.color9);
                break;
            default:
                this.iv_share_member_icon.setImageResource(R.drawable.color0);
                break;
        }
        // The first character of doorCode is skipped and the rest must be "1" to "4" to mark a
        // door. An empty doorCode makes substring throw StringIndexOutOfBoundsException.
        String doorNo = "";
        String doorPart = doorCode.substring(1);
        int carPos;
        // Car and door numbering is mirrored when the train runs the other way
        if (headCart.equals(cartNo)) {
            carPos = carIndex.equals("1") ? 1 : carIndex.equals("2") ? 2 : carIndex.equals("3") ? 3 : 0;
            if (doorPart.equals("1")) {
                doorNo = "1";
            }
            if (doorPart.equals("2")) {
                doorNo = "2";
            }
            if (doorPart.equals("3")) {
                doorNo = "3";
            }
            if (doorPart.equals("4")) {
                doorNo = "4";
            }
        } else {
            carPos = carIndex.equals("1") ? 6 : carIndex.equals("2") ? 5 : carIndex.equals("3") ? 4 : 0;
            if (doorPart.equals("1")) {
                doorNo = "4";
            }
            if (doorPart.equals("2")) {
                doorNo = "3";
            }
            if (doorPart.equals("3")) {
                doorNo = "2";
            }
            if (doorPart.equals("4")) {
                doorNo = "1";
            }
        }
        // Every car is reset to its plain image first, so a highlight from a member shown earlier
        // does not remain.
        this.ll2.setVisibility(View.VISIBLE);
        this.ll2_m.setVisibility(View.GONE);
        this.iv_car_door_5.setVisibility(View.VISIBLE);
        this.iv_car_door_6.setVisibility(View.VISIBLE);
        this.iv_car_door_1.setImageResource(R.drawable.meetcar_1c);
        this.iv_car_door_2.setImageResource(R.drawable.meetcar_2c);
        this.iv_car_door_3.setImageResource(R.drawable.meetcar_3c);
        this.iv_car_door_4.setImageResource(R.drawable.meetcar_4c);
        this.iv_car_door_5.setImageResource(R.drawable.meetcar_5c);
        this.iv_car_door_6.setImageResource(R.drawable.meetcar_6c);
        switch (carPos) {
            case 1:
                if (doorNo.equals("1")) {
                    this.iv_car_door_1.setImageResource(R.drawable.meetcar_1c1d);
                } else if (doorNo.equals("2")) {
                    this.iv_car_door_1.setImageResource(R.drawable.meetcar_1c2d);
                } else if (doorNo.equals("3")) {
                    this.iv_car_door_1.setImageResource(R.drawable.meetcar_1c3d);
                } else if (doorNo.equals("4")) {
                    this.iv_car_door_1.setImageResource(R.drawable.meetcar_1c4d);
                } else {
                    this.iv_car_door_1.setImageResource(R.drawable.meetcar_1c);
                }
                break;
            case 2:
                if (doorNo.equals("1")) {
                    this.iv_car_door_2.setImageResource(R.drawable.meetcar_2c1d);
                } else if (doorNo.equals("2")) {
                    this.iv_car_door_2.setImageResource(R.drawable.meetcar_2c2d);
                } else if (doorNo.equals("3")) {
                    this.iv_car_door_2.setImageResource(R.drawable.meetcar_2c3d);
                } else if (doorNo.equals("4")) {
                    this.iv_car_door_2.setImageResource(R.drawable.meetcar_2c4d);
                } else {
                    this.iv_car_door_2.setImageResource(R.drawable.meetcar_2c);
                }
                break;
            case 3:
                if (doorNo.equals("1")) {
                    this.iv_car_door_3.setImageResource(R.drawable.meetcar_3c1d);
                } else if (doorNo.equals("2")) {
                    this.iv_car_door_3.setImageResource(R.drawable.meetcar_3c2d);
                } else if (doorNo.equals("3")) {
                    this.iv_car_door_3.setImageResource(R.drawable.meetcar_3c3d);
                } else if (doorNo.equals("4")) {
                    this.iv_car_door_3.setImageResource(R.drawable.meetcar_3c4d);
                } else {
                    this.iv_car_door_3.setImageResource(R.drawable.meetcar_3c);
                }
                break;
            case 4:
                if (doorNo.equals("1")) {
                    this.iv_car_door_4.setImageResource(R.drawable.meetcar_4c1d);
                } else if (doorNo.equals("2")) {
                    this.iv_car_door_4.setImageResource(R.drawable.meetcar_4c2d);
                } else if (doorNo.equals("3")) {
                    this.iv_car_door_4.setImageResource(R.drawable.meetcar_4c3d);
                } else if (doorNo.equals("4")) {
                    this.iv_car_door_4.setImageResource(R.drawable.meetcar_4c4d);
                } else {
                    this.iv_car_door_4.setImageResource(R.drawable.meetcar_4c);
                }
                break;
            case 5:
                if (doorNo.equals("1")) {
                    this.iv_car_door_5.setImageResource(R.drawable.meetcar_5c1d);
                } else if (doorNo.equals("2")) {
                    this.iv_car_door_5.setImageResource(R.drawable.meetcar_5c2d);
                } else if (doorNo.equals("3")) {
                    this.iv_car_door_5.setImageResource(R.drawable.meetcar_5c3d);
                } else if (doorNo.equals("4")) {
                    this.iv_car_door_5.setImageResource(R.drawable.meetcar_5c4d);
                } else {
                    this.iv_car_door_5.setImageResource(R.drawable.meetcar_5c);
                }
                break;
            case 6:
                if (doorNo.equals("1")) {
                    this.iv_car_door_6.setImageResource(R.drawable.meetcar_6c1d);
                } else if (doorNo.equals("2")) {
                    this.iv_car_door_6.setImageResource(R.drawable.meetcar_6c2d);
                } else if (doorNo.equals("3")) {
                    this.iv_car_door_6.setImageResource(R.drawable.meetcar_6c3d);
                } else if (doorNo.equals("4")) {
                    this.iv_car_door_6.setImageResource(R.drawable.meetcar_6c4d);
                } else {
                    this.iv_car_door_6.setImageResource(R.drawable.meetcar_6c);
                }
                break;
            default:
                break;
        }
        // Line icon for the five listed codes; any other code keeps the icon that was set before.
        switch (lineCode) {
            case "BL":
                this.iv_share_train_info_icon.setImageResource(R.drawable.meetcar_bl);
                break;
            case "GR":
                this.iv_share_train_info_icon.setImageResource(R.drawable.meetcar_g);
                break;
            case "NH":
                this.iv_share_train_info_icon.setImageResource(R.drawable.meetcar_br);
                break;
            case "OR":
                this.iv_share_train_info_icon.setImageResource(R.drawable.meetcar_o);
                break;
            case "RG":
                this.iv_share_train_info_icon.setImageResource(R.drawable.meetcar_r);
                break;
            default:
                break;
        }
        this.iv_share_train_info_icon.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the four-car row. Odd and even cart numbers swap how car letters and X/Y doors map,
     * and a car that is not the head cart uses positions 3 and 4 instead of 1 and 2. For example,
     * cart "7", head "7", index "A" and a door code containing "X" give position 2, door 2; cart
     * "8" with the same fields gives position 1, door 1. cartNo must be an integer string or
     * Integer.valueOf throws NumberFormatException. A door code with both letters ends on the Y
     * mapping.
     */
    private void drawMediumCart(String cartNo, String headCart, String carIndex, String doorCode, String lineCode) {
        // All four cars are reset first, so only the current member's car shows a door highlight.
        this.iv_car_door_1_m.setImageResource(R.drawable.meetcar_1c_m);
        this.iv_car_door_2_m.setImageResource(R.drawable.meetcar_2c_m);
        this.iv_car_door_3_m.setImageResource(R.drawable.meetcar_3c_m);
        this.iv_car_door_4_m.setImageResource(R.drawable.meetcar_4c_m);
        int intValue = Integer.valueOf(cartNo);
        int parity = intValue % 2;
        String doorNo = "";
        int carPos;
        // Odd and even cart numbers face opposite directions
        if (parity == 1) {
            if (headCart.equals(cartNo)) {
                if (carIndex.equals("A")) {
                    carPos = 2;
                } else {
                    carPos = 0;
                }
                if (carIndex.equals("B")) {
                    carPos = 1;
                }
            } else {
                if (carIndex.equals("A")) {
                    carPos = 4;
                } else {
                    carPos = 0;
                }
                if (carIndex.equals("B")) {
                    carPos = 3;
                }
            }
            if (doorCode.contains("X")) {
                doorNo = "2";
            }
            if (doorCode.contains("Y")) {
                doorNo = "1";
            }
        } else {
            if (headCart.equals(cartNo)) {
                carPos = carIndex.equals("A") ? 1 : 0;
                if (carIndex.equals("B")) {
                    carPos = 2;
                }
            } else {
                if (carIndex.equals("A")) {
                    carPos = 3;
                } else {
                    carPos = 0;
                }
                if (carIndex.equals("B")) {
                    carPos = 4;
                }
            }
            if (doorCode.contains("X")) {
                doorNo = "1";
            }
            if (doorCode.contains("Y")) {
                doorNo = "2";
            }
        }
        // Switches the visible row to the four-car layout.
        this.ll2.setVisibility(View.GONE);
        this.ll2_m.setVisibility(View.VISIBLE);
        if (carPos == 1) {
            if (doorNo.equals("1")) {
                this.iv_car_door_1_m.setImageResource(R.drawable.meetcar_1c1d_m);
            } else if (doorNo.equals("2")) {
                this.iv_car_door_1_m.setImageResource(R.drawable.meetcar_1c2d_m);
            } else {
                this.iv_car_door_1_m.setImageResource(R.drawable.meetcar_1c_m);
            }
        } else if (carPos == 2) {
            if (doorNo.equals("1")) {
                this.iv_car_door_2_m.setImageResource(R.drawable.meetcar_2c1d_m);
            } else if (doorNo.equals("2")) {
                this.iv_car_door_2_m.setImageResource(R.drawable.meetcar_2c2d_m);
            } else {
                this.iv_car_door_2_m.setImageResource(R.drawable.meetcar_2c_m);
            }
        } else if (carPos == 3) {
            if (doorNo.equals("1")) {
                this.iv_car_door_3_m.setImageResource(R.drawable.meetcar_3c1d_m);
            } else if (doorNo.equals("2")) {
                this.iv_car_door_3_m.setImageResource(R.drawable.meetcar_3c2d_m);
            } else {
                this.iv_car_door_3_m.setImageResource(R.drawable.meetcar_3c_m);
            }
        } else if (carPos == 4) {
            if (doorNo.equals("1")) {
                this.iv_car_door_4_m.setImageResource(R.drawable.meetcar_4c1d_m);
            } else if (doorNo.equals("2")) {
                this.iv_car_door_4_m.setImageResource(R.drawable.meetcar_4c2d_m);
            } else {
                this.iv_car_door_4_m.setImageResource(R.drawable.meetcar_4c_m);
            }
        }
        switch (lineCode) {
            case "BL":
                this.iv_share_train_info_icon.setImageResource(R.drawable.meetcar_bl);
                break;
            case "GR":
                this.iv_share_train_info_icon.setImageResource(R.drawable.meetcar_g);
                break;
            case "NH":
                this.iv_share_train_info_icon.setImageResource(R.drawable.meetcar_br);
                break;
            case "OR":
                this.iv_share_train_info_icon.setImageResource(R.drawable.meetcar_o);
                break;
            case "RG":
                this.iv_share_train_info_icon.setImageResource(R.drawable.meetcar_r);
                break;
            default:
                break;
        }
        this.tv_DestName.setVisibility(View.VISIBLE);
        this.iv_share_train_info_icon.setVisibility(View.VISIBLE);
    }

    private void onGuideSkipClicked(View view) {
        UserGuideUtils.updateMeetTrainUserGuideVersion(this);
        this.meetTrainUserGuideLayout.setVisibility(View.GONE);
    }

    /**
     * Closes the popup first, then shows the same exit confirmation as the bottom-bar exit button.
     */
    private void onMenuExitClicked(PopupWindow popupWindow, View view) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        ShowShareCarInfoAlert2Dialog("點選退出，即結束此次分享。", "finish");
    }

    private Object fetchCarsForMenu() throws Exception {
        return GetCartsInfoApiV2(this.OuterURL);
    }

    private void onArrivedDialogClosed(SweetAlertDialog messageDialog) {
        messageDialog.dismiss();
        this.showDialogFlag = true;
    }

    /**
     * Reads key 0 only. isvalid 3 shows the arrival dialog once, guarded by showDialogFlag.
     * Otherwise a non-empty URL opens the edit dialog for that room, and an empty one opens an
     * "edit" alert whose confirm only closes it. url and message are one-element arrays created by
     * the caller, because a lambda can capture only effectively final variables and the arrays
     * give it slots it can write.
     */
    private void onMenuCarsLoaded(String[] url, String[] message, Object result) throws Throwable {
        try {
            url[0] = ((MeetCarts) ((HashMap) result).get(0)).getUrl();
            if (((MeetCarts) ((HashMap) result).get(Integer.valueOf(0))).getIsvalid() == 3) {
                if (this.showDialogFlag) {
                    this.showDialogFlag = false;
                    SweetAlertDialog messageDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                    messageDialog.setTitleText("提示");
                    messageDialog.setContentText("您的列車已抵達會合車站\n");
                    messageDialog.setConfirmText("確定");
                    messageDialog.setCancelable(false);
                    messageDialog.setConfirmClickListener(dialog -> onArrivedDialogClosed(dialog));
                    messageDialog.show();
                }
            } else {
                if (((MeetCarts) ((HashMap) result).get(0)).getUrl().length() > 0) {
                    message[0] = "已分享過";
                } else {
                    message[0] = "您的尚未分享列車資訊，\n 無法編輯。\n";
                }
                if (message[0] != null) {
                    if (message[0].contains("您的尚未分享列車資訊，")) {
                        ShowShareCarInfoAlertDialog(message[0], "edit", ((MeetCarts) ((HashMap) result).get(0)).getUrl());
                    } else if (message[0].contains("已分享過")) {
                        ShowShareCarInfoEditDialog(url[0], "分享", AppUtils2.getUuid(this));
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * fetchCarsForMenu blocks, so it runs on the IO scheduler, and the result comes back through
     * AndroidSchedulers.mainThread().
     */
    private void onMenuMeetCarClicked(PopupWindow popupWindow, View view) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        String[] message = new String[1];
        String[] url = new String[1];
        Observable.fromCallable(() -> fetchCarsForMenu()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> onMenuCarsLoaded(url, message, obj));
    }

    /**
     * Binds the two menu items of the current binding to the given popup. It runs on each menu
     * open and replaces the previous listeners.
     */
    private void popUpShareCarSubMenuItemBehavior(final PopupWindow popupWindow) {
        this.popUpShareCarMenuBinding.btnMenuItemExit.setOnClickListener(view -> onMenuExitClicked(popupWindow, view));
        this.popUpShareCarMenuBinding.btnMenuItemMeetCar.setOnClickListener(view -> onMenuMeetCarClicked(popupWindow, view));
    }

    /**
     * Cancels the running countdown and restores the full 20 seconds. mCountDownTimer must already
     * exist, as it does when onFinish calls this.
     */
    private void restTimer() {
        this.mCountDownTimer.cancel();
        this.mTimeLeftInMillis = START_TIME_IN_MILLS;
    }

    /**
     * Puts a space between the letters of the BL and BR prefixes: "BL12" becomes "B L12" and
     * "BR05" becomes "B R05". Every occurrence is replaced, not just a leading one; other text is
     * unchanged.
     */
    private static String setStationNumberDesc(String stationNumber) {
        String[] prefixes = {"BL", "BR"};
        String[] spacedPrefixes = {"B L", "B R"};
        for (int i = 0; i < 2; i++) {
            stationNumber = stationNumber.replace(prefixes[i], spacedPrefixes[i]);
        }
        return stationNumber;
    }

    /**
     * Starts a countdown from mTimeLeftInMillis with one-second ticks, and each tick stores the
     * time left. Only onFinish schedules the next round, and mTimeRunning is set once the timer
     * starts.
     */
    private void startTimer() {
        this.mCountDownTimer = new CountDownTimer(this.mTimeLeftInMillis, 1000L) {
            @Override
            public void onFinish() {
                // Restart the polling cycle and refresh the shared cars while online
                if (AppUtils.isNetworkAvailable(MeetTrainMain20V2.this.getApplicationContext())) {
                    MeetTrainMain20V2.this.restTimer();
                    MeetTrainMain20V2.this.startTimer();
                    // This prefix has no trailing slash and slashes are removed afterwards, so an
                    // OuterURL that is only the prefix, or is empty after a removal, skips the
                    // check. When offline, onFinish does nothing and no new countdown starts here.
                    if (MeetTrainMain20V2.this.OuterURL.replace("https://api.railapp.example/cornerapp/routemaptrainmeet", "").trim().replace("/", "").length() > 0) {
                        MeetTrainMain20V2.this.checkURL();
                    }
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                MeetTrainMain20V2.this.mTimeLeftInMillis = millisUntilFinished;
                MeetTrainMain20V2.this.updateCountDownText();
            }
        }.start();
        this.mTimeRunning = true;
    }

    private void stopTimer() {
        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
        }
    }

    /**
     * Splits the remaining time into minutes and seconds: 75000 ms gives 1 and 15, which format as
     * "01:15".
     */
    private void updateCountDownText() {
        int minutes = (int) (this.mTimeLeftInMillis / 1000) / 60;
        int seconds = (int) (this.mTimeLeftInMillis / 1000) % 60;
        String.format(Locale.getDefault(), "%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    /**
     * Removes this device from the room in url with a blocking request; callers run it on IO. On
     * 200, OuterURL becomes empty, so later countdown rounds skip checkURL, and the request object
     * is returned. Otherwise its msg is "no body".
     */
    public Object MeetRemoveCartsApi(String url) throws Exception {
        MeetParkingApi meetParkingApi = RetrofitClients.createWsClient().create(MeetParkingApi.class);
        MeetCarts meetCarts = new MeetCarts();
        meetCarts.setUrl(url.replace("https://api.railapp.example/cornerapp/routemaptrainmeet/", "").trim());
        meetCarts.setUuid(AppUtils2.getUuid(this));
        if (meetParkingApi.removeMeetCarts(meetCarts).execute().code() == 200) {
            this.currentLine = "https://api.railapp.example/cornerapp/routemaptrainmeet";
            this.OuterURL = "";
            return meetCarts;
        }
        meetCarts.setMsg("no body");
        return meetCarts;
    }

    /**
     * For the three listed titles, back closes the screen even when the WebView has history; other
     * titles step back through the page history first.
     */
    @Override
    public void onBackPressed() {
        if (this.wv.canGoBack()) {
            if (!this.Title.equals("列車動態資訊") && !this.Title.equals("路線擁擠度") && !this.Title.equals("相約列車")) {
                this.wv.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * The launching intent must carry extras, because getExtras is used without a null check;
     * missing keys default to "". onCreate binds the views and hides the share bar and car panels
     * until the account lookup decides them. After wiring the buttons it branches on Type: other
     * types load OuterURL as a plain page; the meet-train type starts the guide, countdown, menu
     * and account lookup for a logged-in user, and otherwise opens Main_2021Activity with the "NO
     * MEMBER" bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_train);
        this.info_tv = (TextView) findViewById(R.id.info_tv);
        Bundle extras = getIntent().getExtras();
        // The launcher's OuterURL is the first map and room reference; ShowWebView overwrites it
        // later.
        this.OuterURL = extras.getString("OuterURL", "");
        this.Title = extras.getString("Title", "");
        this.Type = extras.getString("Type", "");
        this.SN = extras.getString("SN", "");
        this.PID = extras.getString("PID", "");
        // Lowercased so the "main" and "account" checks below match in any case.
        this.from = extras.getString("from", "").toLowerCase();
        this.Pre = extras.getString("Pre", "");
        this.Open = extras.getString("Open", "");
        ImageView backButton = (ImageView) findViewById(R.id.iv_back);
        ImageView menuButton = (ImageView) findViewById(R.id.iv_home);
        TextView header = (TextView) findViewById(R.id.tv_header);
        MetroUi.MetroUtils companion = MetroUi.Companion;
        companion.setupStatusBar(this);
        // Launches from the main or account screens hide the header menu; ShowWebView later sets
        // its visibility again from showMenu.
        if (this.from.contains("main") || this.from.contains("account")) {
            menuButton.setVisibility(View.GONE);
        }
        this.lv_car_st_info = (ListView) findViewById(R.id.lv_car_st_info);
        this.iv_clean_st_car_bt = (Button) findViewById(R.id.iv_clean_st_car_bt);
        this.iv_clean_show_car_bt = (Button) findViewById(R.id.iv_clean_show_car_bt);
        this.ll_cat_st_list = (ConstraintLayout) findViewById(R.id.ll_cat_st_list);
        this.tv_st_hint = (TextView) findViewById(R.id.tv_st_hint);
        this.tv_ps_title = (TextView) findViewById(R.id.tv_ps_title);
        this.ll_share_item = (LinearLayout) findViewById(R.id.ll_share_item);
        this.ll_share_item.setVisibility(View.GONE);
        this.tv_title_st_name = (TextView) findViewById(R.id.tv_title_map_main_2);
        this.bt_share_st_info_item = (CustomImageTextButton) findViewById(R.id.st_share_bt);
        this.bt_share_car_info_item = (CustomImageTextButton) findViewById(R.id.share_car_info_bt);
        this.bt_exit_share_car_item = (CustomImageTextButton) findViewById(R.id.exit_meet_car_bt);
        this.bt_share_st_info_item.setImgResource(R.drawable.meet_point_bt);
        this.bt_share_st_info_item.setText("    新增\n會合車站");
        this.bt_share_car_info_item.setImgResource(R.drawable.reshare_bt);
        this.bt_share_car_info_item.setText("    分享\n列車位置");
        this.bt_exit_share_car_item.setImgResource(R.drawable.exit_bt);
        this.bt_exit_share_car_item.setText("    退出\n分享位置");
        // All three bar buttons start hidden; UI_Button_cot and onInitialCartLoaded choose which
        // ones to show.
        this.bt_share_st_info_item.setVisibility(View.GONE);
        this.bt_share_car_info_item.setVisibility(View.GONE);
        this.bt_exit_share_car_item.setVisibility(View.GONE);
        this.share_bt = (Button) findViewById(R.id.share_bt);
        this.show_share_car_info = findViewById(R.id.include_meet_train_show_carinfo);
        this.show_share_car_info.setVisibility(View.GONE);
        this.stnIcon1 = (ImageView) findViewById(R.id.map_stationicon1);
        this.stnIcon2 = (ImageView) findViewById(R.id.map_stationicon2);
        this.tv_DestName = (TextView) findViewById(R.id.tv_DestName);
        this.ll2 = (LinearLayout) findViewById(R.id.ll_train_2);
        this.ll2_m = (LinearLayout) findViewById(R.id.ll_train_2_m);
        this.nick_name = (TextView) findViewById(R.id.meet_car_nick_name_tv);
        this.iv_share_member_icon = (ImageView) findViewById(R.id.iv_share_member_icon);
        this.ll_hint = (LinearLayout) findViewById(R.id.ll_hint);
        this.ll_hint.setVisibility(View.GONE);
        this.car_1_tv = (TextView) findViewById(R.id.car_1_tv);
        this.car_2_tv = (TextView) findViewById(R.id.car_2_tv);
        this.car_3_tv = (TextView) findViewById(R.id.car_3_tv);
        this.car_4_tv = (TextView) findViewById(R.id.car_4_tv);
        this.car_5_tv = (TextView) findViewById(R.id.car_5_tv);
        this.car_6_tv = (TextView) findViewById(R.id.car_6_tv);
        this.iv_car_door_1 = (ImageView) findViewById(R.id.iv_cd1);
        this.iv_car_door_2 = (ImageView) findViewById(R.id.iv_cd2);
        this.iv_car_door_3 = (ImageView) findViewById(R.id.iv_cd3);
        this.iv_car_door_4 = (ImageView) findViewById(R.id.iv_cd4);
        this.iv_car_door_5 = (ImageView) findViewById(R.id.iv_cd5);
        this.iv_car_door_6 = (ImageView) findViewById(R.id.iv_cd6);
        this.iv_car_door_1_m = (ImageView) findViewById(R.id.iv_cd1_m);
        this.iv_car_door_2_m = (ImageView) findViewById(R.id.iv_cd2_m);
        this.iv_car_door_3_m = (ImageView) findViewById(R.id.iv_cd3_m);
        this.iv_car_door_4_m = (ImageView) findViewById(R.id.iv_cd4_m);
        this.iv_car_door_5_m = (ImageView) findViewById(R.id.iv_cd5_m);
        this.iv_car_door_6_m = (ImageView) findViewById(R.id.iv_cd6_m);
        this.iv_share_train_info_icon = (ImageView) findViewById(R.id.iv_share_train_info_icon);
        this.wv = (WebView) findViewById(R.id.wv);
        AppUtils2.setupWebView(this.wv, this);
        this.wv.getSettings().setTextZoom(100);
        this.wv.setWebViewClient(new MyWebViewClient());
        if (!AppUtils.isNetworkAvailable(this)) {
            // Setup continues even when offline.
            Toast.makeText(this, "偵測到手機網路不穩定，請稍後再試!", Toast.LENGTH_SHORT).show();
        }
        // Each of the two close buttons hides both the arrival list and the car panel.
        this.iv_clean_st_car_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeetTrainMain20V2.this.ll_cat_st_list.setVisibility(View.GONE);
                if (MeetTrainMain20V2.this.show_share_car_info.getVisibility() == View.VISIBLE) {
                    MeetTrainMain20V2.this.show_share_car_info.setVisibility(View.GONE);
                }
            }
        });
        this.iv_clean_show_car_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeetTrainMain20V2.this.show_share_car_info.setVisibility(View.GONE);
                if (MeetTrainMain20V2.this.ll_cat_st_list.getVisibility() == View.VISIBLE) {
                    MeetTrainMain20V2.this.ll_cat_st_list.setVisibility(View.GONE);
                }
            }
        });
        // Logs the tap, then checks on a worker thread whether this device already shares a room.
        this.share_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The log entry joins OuterURL, the device UUID and Open with "#".
                LogSender.sendLog(MeetTrainMain20V2.this, "l36#" + MeetTrainMain20V2.this.OuterURL + "#" + AppUtils2.getUuid(MeetTrainMain20V2.this) + "#" + MeetTrainMain20V2.this.Open);
                final String[] Message = new String[1];
                final String[] url = new String[1];
                // GetCartInitURLApi blocks, so it runs on a separate thread, and dialogs are shown
                // through the runOnUiThread wrappers. An exception is logged on this worker
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MeetCarts meetCarts = (MeetCarts) MeetTrainMain20V2.this.GetCartInitURLApi();
                            url[0] = meetCarts.getUrl();
                            // A non-empty URL offers to share that room again; otherwise the share
                            // dialog opens for a new share.
                            if (meetCarts.getUrl().length() > 0) {
                                Message[0] = "您的列車資訊已分享過，\n 如需重新分享點選確認。\n";
                            } else {
                                Message[0] = meetCarts.getUrl();
                            }
                            if (Message[0] != null) {
                                if (Message[0].contains("您的列車資訊已分享過，")) {
                                    MeetTrainMain20V2.this.ShowShareCarInfoAlertDialog(Message[0], "reshare", url[0]);
                                } else {
                                    MeetTrainMain20V2.this.ShowShareCarInfoDialog(Message[0], "分享", AppUtils2.getUuid(MeetTrainMain20V2.this), MeetTrainMain20V2.this.account_NickName);
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "+++ share_bt error " + e.getMessage());
                        }
                    }
                }).start();
            }
        });
        // Starts station picking unless the room already has a meet point.
        this.bt_share_st_info_item.setOnClickListener(new View.OnClickListener() {
            private Object fetchStationCarts() throws Exception {
                return MeetTrainMain20V2.this.GetCartsInfoApiV2(MeetTrainMain20V2.this.OuterURL);
            }

            private void onStationSetDialogClosed(SweetAlertDialog messageDialog) {
                messageDialog.dismiss();
                MeetTrainMain20V2.this.showDialogFlag = true;
            }

            // Key 0's station code decides, and it must be non-null. A non-empty code means a
            // point is already set, and the dialog tells the user to leave and share again. An
            // empty code enters picking mode, where the next SID from the map opens the confirm
            // dialog.
            private void onStationCartsLoaded(Object result) throws Throwable {
                if (((MeetCarts) ((HashMap) result).get(0)).getSTPoint().length() > 0) {
                    SweetAlertDialog messageDialog = new SweetAlertDialog(MeetTrainMain20V2.this, SweetAlertDialog.WARNING_TYPE);
                    messageDialog.setTitleText("提示");
                    messageDialog.setContentText("您已設定會合車站，如要變更請退出分享列車，重新分享\n");
                    messageDialog.setConfirmText("確定");
                    messageDialog.setCancelable(false);
                    messageDialog.setConfirmClickListener(dialog -> onStationSetDialogClosed(dialog));
                    messageDialog.show();
                } else {
                    MeetTrainMain20V2.this.ll_hint.setVisibility(View.VISIBLE);
                    MeetTrainMain20V2.this.tv_title_st_name.setVisibility(View.VISIBLE);
                    MeetTrainMain20V2.this.tv_title_st_name.setText("請點選 車站名稱");
                    MeetTrainMain20V2.this.EditSID_Flag = Boolean.TRUE;
                }
            }

            private void logStationError(Throwable error) throws Throwable {
                Log.e(MeetTrainMain20V2.TAG, "+++ GGGGGGG =bt_share_st_info_item Onclick===" + error.getMessage());
            }

            @Override
            public void onClick(View view) {
                Observable.fromCallable(() -> fetchStationCarts()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(obj -> onStationCartsLoaded(obj), e -> logStationError(e));
            }
        });
        // Logs the tap, then fetches the room on IO and decides on the main thread whether to
        // share, warn or show the share dialog.
        this.bt_share_car_info_item.setOnClickListener(new View.OnClickListener() {
            private Object fetchShareCarts() throws Exception {
                return MeetTrainMain20V2.this.GetCartsInfoApiV2(MeetTrainMain20V2.this.OuterURL);
            }

            private void onShareLinkInvalidClosed(SweetAlertDialog messageDialog) {
                messageDialog.dismiss();
                MeetTrainMain20V2.this.showDialogFlag = true;
                MeetTrainMain20V2.this.finish();
            }

            private void onShareArrivedClosed(SweetAlertDialog messageDialog) {
                messageDialog.dismiss();
                MeetTrainMain20V2.this.showDialogFlag = true;
            }

            private void onShareOtherClosed(SweetAlertDialog messageDialog) {
                messageDialog.dismiss();
                MeetTrainMain20V2.this.showDialogFlag = true;
            }

            // Handles the share button's member list. An expired room shows the same dialog as
            // onCartsChecked and closes the screen. For this device's own entry, isvalid 3 shows
            // the arrival dialog. Otherwise, when key 0 is also this device, its room link is
            // shared; if not, a room of ten members shows the limit toast. Entries from another
            // room give a warning when the device has a different room of its own. Afterwards a
            // guest gets the share dialog for the room id in OuterURL, as long as no guarded
            // dialog is open.
            private void onShareCartsLoaded(Object responseString) throws Throwable {
                HashMap hashMap = (HashMap) responseString;
                Integer integer = 0;
                if (((MeetCarts) hashMap.get(integer)).getMsg().equals("no car_list_null")) {
                    if (MeetTrainMain20V2.this.showDialogFlag) {
                        MeetTrainMain20V2.this.showDialogFlag = false;
                        SweetAlertDialog messageDialog = new SweetAlertDialog(MeetTrainMain20V2.this, SweetAlertDialog.WARNING_TYPE);
                        messageDialog.setTitleText("提示");
                        messageDialog.setContentText("此連結已失效");
                        messageDialog.setConfirmText("確定");
                        messageDialog.setCancelable(false);
                        messageDialog.setConfirmClickListener(dialog -> onShareLinkInvalidClosed(dialog));
                        messageDialog.show();
                    }
                } else {
                    int size = hashMap.size();
                    final String[] Message = new String[1];
                    final String[] carURL = new String[1];
                    MeetTrainMain20V2.this.NickName = MeetTrainMain20V2.this.account_NickName;
                    for (int i = 0; i < size; i++) {
                        if (((MeetCarts) hashMap.get(i)).getUuid().equals(AppUtils2.getUuid(MeetTrainMain20V2.this))) {
                            ((MeetCarts) hashMap.get(i)).getUuid();
                            MeetTrainMain20V2.this.NickName = ((MeetCarts) hashMap.get(i)).getNickname();
                            if (((MeetCarts) hashMap.get(Integer.valueOf(i))).getIsvalid() == 3) {
                                if (((MeetCarts) hashMap.get(i)).getUuid().equals(AppUtils2.getUuid(MeetTrainMain20V2.this)) && MeetTrainMain20V2.this.showDialogFlag) {
                                    MeetTrainMain20V2.this.showDialogFlag = false;
                                    SweetAlertDialog messageDialog2 = new SweetAlertDialog(MeetTrainMain20V2.this, SweetAlertDialog.WARNING_TYPE);
                                    messageDialog2.setTitleText("提示");
                                    messageDialog2.setContentText("您的列車已抵達會合車站\n");
                                    messageDialog2.setConfirmText("確定");
                                    messageDialog2.setCancelable(false);
                                    messageDialog2.setConfirmClickListener(dialog -> onShareArrivedClosed(dialog));
                                    messageDialog2.show();
                                }
                            } else {
                                String uuid = ((MeetCarts) hashMap.get(integer)).getUuid();
                                String url = ((MeetCarts) hashMap.get(integer)).getUrl();
                                if (uuid.equals(AppUtils2.getUuid(MeetTrainMain20V2.this))) {
                                    Log.e(MeetTrainMain20V2.TAG, "+++ bt_share_car_info_item " + uuid);
                                    MeetTrainMain20V2.this.shareLink(url, MeetTrainMain20V2.this.getString(R.string.shared_string), MeetTrainMain20V2.this);
                                } else if (size == 10) {
                                    Toast.makeText(MeetTrainMain20V2.this, "已達人數上限", Toast.LENGTH_SHORT).show();
                                } else {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                carURL[0] = ((MeetCarts) ((HashMap) responseString).get(0)).getUrl();
                                                if (carURL[0].length() > 0) {
                                                    Message[0] = "已分享過";
                                                } else {
                                                    Message[0] = "您的尚未分享列車資訊，\n 無法編輯。\n";
                                                }
                                            } catch (Exception e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                    }).start();
                                }
                            }
                        } else if (MeetTrainMain20V2.this.account_Url.length() > 0 && !MeetTrainMain20V2.this.account_Url.equals(((MeetCarts) hashMap.get(i)).getUrl())) {
                            SweetAlertDialog messageDialog3 = new SweetAlertDialog(MeetTrainMain20V2.this, SweetAlertDialog.WARNING_TYPE);
                            messageDialog3.setTitleText("提示");
                            messageDialog3.setContentText("您已經另外開啟列車分享位置，請先結束後再使用其他人分享功能。\n");
                            messageDialog3.setConfirmText("確定");
                            messageDialog3.setCancelable(false);
                            messageDialog3.setConfirmClickListener(dialog -> onShareOtherClosed(dialog));
                            messageDialog3.show();
                        }
                    }
                    // account_host is unboxed here and must be non-null, so this path depends on
                    // the initial account lookup having finished.
                    if (!MeetTrainMain20V2.this.account_host) {
                        if (MeetTrainMain20V2.this.showDialogFlag) {
                            String replace = MeetTrainMain20V2.this.OuterURL.replace("https://api.railapp.example/cornerapp/routemaptrainmeet/", "").trim();
                            MeetTrainMain20V2.this.ShowShareCarInfoDialog(replace, "分享", AppUtils2.getUuid(MeetTrainMain20V2.this), MeetTrainMain20V2.this.NickName);
                        }
                    } else {
                        MeetTrainMain20V2.this.OuterURL.replace("https://api.railapp.example/cornerapp/routemaptrainmeet/", "").trim();
                    }
                }
            }

            private void logShareCartsError(Throwable error) throws Throwable {
                Log.e(MeetTrainMain20V2.TAG, "+++ GGGGGGG =Onclick===" + error.getMessage());
            }

            @Override
            public void onClick(View view) {
                LogSender.sendLog(MeetTrainMain20V2.this, "l36#" + MeetTrainMain20V2.this.OuterURL + "#" + AppUtils2.getUuid(MeetTrainMain20V2.this) + "#" + MeetTrainMain20V2.this.Open);
                Observable.fromCallable(() -> fetchShareCarts()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(obj -> onShareCartsLoaded(obj), e -> logShareCartsError(e));
            }
        });
        // Shows a toast, then the same exit confirmation as the menu's exit item.
        this.bt_exit_share_car_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MeetTrainMain20V2.this.getApplicationContext(), "點選離開相約列車...", Toast.LENGTH_SHORT).show();
                MeetTrainMain20V2.this.ShowShareCarInfoAlert2Dialog("點選退出，即結束此次分享。", "finish");
            }
        });
        // Only the meet-train Type runs the room features; any other Type is a plain web page with
        // the standard header.
        if (!this.Type.equals("相約列車")) {
            this.wv.loadUrl(this.OuterURL);
            LogSender.sendLog(getApplicationContext(), "owv," + this.Title);
            companion.setupHeader(this, backButton, menuButton, this.Title, header, null, null, null, false);
        } else if (AppUtils2.isLoggedIn(this)) {
            init_meet_train_UserGuide();
            startTimer();
            initShareCarMenuLayout();
            LogSender.sendLog(this, "l36#" + this.OuterURL + "#" + AppUtils2.getUuid(this) + "#" + this.Open);
            MeetTrainUIIinit();
        } else {
            // Without login, opens the main screen with the "NO MEMBER" marker and this class as
            // the source; this activity does not finish here.
            Bundle bundle = new Bundle();
            bundle.putString("MeetCar", "NO MEMBER");
            bundle.putString("from", "MeetTrainMain");
            bundle.putString("Type", "MeetTrainMain");
            Navigator.startActivityWithBundle(this, Main_2021Activity.class, bundle);
        }
    }

    /**
     * Cancels the countdown so its onFinish cannot poll after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a share text with the room id placed twice in the deep link and opens the system
     * share chooser. It then runs checkURL at once to re-read the room.
     */
    public void shareLink(String roomId, String title, Context context) {
        String link = "https://links.railapp.example/?link=https://api.railapp.example/appweb/bsimage/Coupon.html/st=MeetCarts/sd=" + roomId + "&apn=YOUR_ANDROID_PACKAGE&isi=YOUR_APP_STORE_ID&ibi=YOUR_IOS_BUNDLE_ID&st=MeetCarts&sd=" + roomId;
        String text = "Hi 我在這台列車上等你喲~立即點擊與我相遇！\n" + link + "\n請更新行車助手 App最新版，查看即時位置資訊.";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
        checkURL();
    }

    /**
     * The removal and meet-point results are not used. Supplying error consumers keeps a failed
     * request from reaching RxJava's global error handler.
     */
    private static void onCartRemoved(Object result) throws Throwable {
    }

    private static void onCartRemoveFailed(Throwable error) throws Throwable {
    }

    private static void onMeetPointSaved(Object result) throws Throwable {
    }

    private static void onMeetPointFailed(Throwable error) throws Throwable {
    }

    /**
     * onCreate installs it, and so does each ShowWebView call. It turns map navigation into app
     * actions and sends outside links to the browser.
     */
    private class MyWebViewClient extends WebViewClient {
        boolean isPageError = false;

        /**
         * Shows the picked station in the title. The confirm dialog opens only while current_point
         * is empty, that is, while no meet point has been saved.
         */
        private void showStationPoint(Station station) {
            MeetTrainMain20V2.this.tv_title_st_name.setText(station.name);
            MeetTrainMain20V2.this.STName = station.name;
            if (MeetTrainMain20V2.this.current_point.equals("")) {
                MeetTrainMain20V2.this.ShowShareSTPointDialog("請確認新增 " + station.name + " \n為會合車站", "分享車站", AppUtils2.getUuid(MeetTrainMain20V2.this), station.name, station.code);
            }
        }

        /**
         * Map pages report taps through the query of the visited URL. While EditSID_Flag is set,
         * an SID parameter is the chosen station. Otherwise a pointflag parameter refreshes the
         * arrival list and reloads OuterURL, and any other query only reloads it. An orderid
         * parameter also opens that member's diagram. Each reload of OuterURL comes back here;
         * when OuterURL has no query, no branch runs again and the cycle ends.
         */
        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            super.doUpdateVisitedHistory(webView, url, isReload);
            if (MeetTrainMain20V2.this.Type.equals("相約列車")) {
                Uri parse = Uri.parse(url);
                if (MeetTrainMain20V2.this.EditSID_Flag) {
                    if (!url.equals("https://api.railapp.example/cornerapp/routemaptrainmeet/")) {
                        MeetTrainMain20V2.this.currentURL = url.replace("https://api.railapp.example/cornerapp/routemaptrainmeet/", "").trim();
                    }
                    if (MeetTrainMain20V2.this.currentLine.length() > MeetTrainMain20V2.mRoomURL.length()) {
                        MeetTrainMain20V2.this.currentLine = MeetTrainMain20V2.mRoomURL;
                    }
                    if (parse.getQueryParameter("SID") != null && !parse.getQueryParameter("SID").equals("")) {
                        final Station station = Station.fromId(parse.getQueryParameter("SID"));
                        MeetTrainMain20V2.this.runOnUiThread(() -> showStationPoint(station));
                    }
                } else if (parse.getQueryParameter("pointflag") != null && !parse.getQueryParameter("pointflag").equals("")) {
                    MeetTrainMain20V2.this.doShowcarinfo();
                    MeetTrainMain20V2.this.ShowWebView(MeetTrainMain20V2.this.OuterURL, MeetTrainMain20V2.this.mMaproot);
                } else if (parse.getQuery() != null) {
                    MeetTrainMain20V2.this.ShowWebView(MeetTrainMain20V2.this.OuterURL, MeetTrainMain20V2.this.mMaproot);
                }
                if (parse.getQueryParameter("orderid") != null && !parse.getQueryParameter("orderid").equals("")) {
                    String orderId = parse.getQueryParameter("orderid");
                    // The orderid query is cut from currentURL so the recorded page keeps only its
                    // room part.
                    MeetTrainMain20V2.this.currentURL = MeetTrainMain20V2.this.currentURL.replace("?orderid=" + orderId, "").trim();
                    MeetTrainMain20V2.this.doShowcarinfobyOnclick(orderId);
                    MeetTrainMain20V2.this.ShowWebView(MeetTrainMain20V2.this.OuterURL, MeetTrainMain20V2.this.mMaproot);
                }
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            this.isPageError = false;
        }

        /**
         * Reports each failed resource load with its description; the page keeps its default error
         * handling.
         */
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            LogSender.sendLog(MeetTrainMain20V2.this, "Err" + webResourceError.getDescription());
        }

        /**
         * A TLS certificate error of any kind cancels the load, so the page does not load after a
         * failed certificate check.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
        }

        /**
         * Returning true stops the WebView from loading the URL itself. For the two coupon Types,
         * only URLs on the app's own hosts stay inside, and any other URL opens in the browser.
         * For other Types, URLs marked with #metroOutlink (marker removed) or on the listed forms
         * host, and payment intents, open in the browser. The "動態資訊" and "路線擁擠度" Types then block
         * any other navigation, and the remaining Types load normally.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (!MeetTrainMain20V2.this.Type.equals("更多優惠券") && !MeetTrainMain20V2.this.Type.equals("我的優惠券")) {
                if (!url.contains("#metroOutlink") && !url.contains("https://forms.gle")) {
                    if (url.contains("intent://pay/payment/")) {
                        Navigator.openBrowserLink(MeetTrainMain20V2.this, url);
                        return true;
                    }
                    if (!MeetTrainMain20V2.this.Type.equals("動態資訊") && !MeetTrainMain20V2.this.Type.equals("路線擁擠度")) {
                        return super.shouldOverrideUrlLoading(webView, url);
                    }
                    return true;
                }
                Navigator.openBrowserLink(MeetTrainMain20V2.this, url.replace("#metroOutlink", ""));
                return true;
            }
            if (!url.contains("https://api.railapp.example") && !url.contains("https://apitest.railapp.example")) {
                Navigator.openBrowserLink(MeetTrainMain20V2.this, url);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * Serves the prebuilt guide pages. Each page view is also its own key object, which
     * isViewFromObject checks by identity.
     */
    private class MeetTrainUserGuidePagerAdapter extends PagerAdapter {
        private ArrayList<View> viewArrayList;

        public MeetTrainUserGuidePagerAdapter(ArrayList<View> pages) {
            this.viewArrayList = pages;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            viewGroup.removeView(this.viewArrayList.get(position));
        }

        /**
         * Counts PAGE_DRAWABLE, which equals the page list size because init_meet_train_UserGuide
         * builds one page per image.
         */
        @Override
        public int getCount() {
            return MeetTrainMain20V2.PAGE_DRAWABLE.size();
        }

        /**
         * Adds the prebuilt page to the pager and returns it as the page key; destroyItem removes
         * the same view.
         */
        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            viewGroup.addView(this.viewArrayList.get(position));
            return this.viewArrayList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
