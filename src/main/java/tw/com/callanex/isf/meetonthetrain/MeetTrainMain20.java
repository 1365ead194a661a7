/*
 * Hosts a WebView route map for sharing a train position and meeting other riders, and for other
 * page types simply loads the given URL. onCreate reads the intent extras and wires the buttons.
 * For the meet-train type with a logged-in user, it starts the guide overlay, a polling timer and
 * the header menu, then fetches the user's own share record in the background and picks which
 * buttons show and which page loads. Navigations inside the map reach MyWebViewClient, whose query
 * parameters (SID, pointflag, orderid) open the station prompt, the arrival list or a car-door
 * diagram. The blocking Retrofit helpers run on io threads and share state with main-thread
 * callbacks: OuterURL, response_meetCarts, meetCartsHashMap, showDialogFlag and EditSID_Flag.
 */
package tw.com.callanex.isf.meetonthetrain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import androidx.appcompat.app.AlertDialog;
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
import java.util.Map;
import java.util.Timer;

import tw.com.callanex.isf.ticket.Station;

import app.util.MetroUi;
import app.util.LogSender;
import app.util.AppUtils2;
import app.util.AppUtils;
import app.util.Navigator;

import retrofit2.Call;
import retrofit2.Response;

import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.isf.userguide.UserGuideUtils;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.PopUpShareCarMenuBinding;
import tw.com.callanex.isf.Entity.meetontrain.MeetCartUrl;
import tw.com.callanex.isf.Entity.meetontrain.MeetCarts;
import tw.com.callanex.isf.Main_2021Activity;

public class MeetTrainMain20 extends AppCompatActivity {
   private static final String TAG = MeetTrainMain20.class.getSimpleName();
   Timer timer;
   LinearLayout car_info_ll, ll2, ll2_m, ll3, ll_share_item, ll_hint;
   ConstraintLayout ll_cat_st_list;
   ImageView stnIcon1, stnIcon2, iv_car_door_1, iv_car_door_2, iv_car_door_3, iv_car_door_4, iv_car_door_5, iv_car_door_6, iv_car_door_1_m, iv_car_door_2_m, iv_car_door_3_m, iv_car_door_4_m, iv_car_door_5_m, iv_car_door_6_m, iv_share_member_icon, iv_share_train_info_icon;
   WebView wv;
   ListView lv_car_st_info;
   Button share_bt, iv_clean_st_car_bt, btn_shared_meet_train, btn_edit_meet_train, btn_end_meet_train;
   Activity activity;
   View show_share_car_info;
   Context context;
   TextView meet_car_line_tv, meet_car_tv, car_1_tv, car_2_tv, car_3_tv, car_4_tv, car_5_tv, car_6_tv, car_1_tv_m, car_2_tv_m, car_3_tv_m, car_4_tv_m, info_tv, tv_DestName, nick_name, tv_st_hint, tv_title_st_name, tv_ps_title;
   /**
    * OuterURL is the page the WebView last loaded through ShowWebView, and MeetRemoveCartsApi
    * blanks it after a removal. Every API helper takes its request key from OuterURL by stripping
    * the route-map prefix, so changing how this field is set changes which share the server is
    * asked about.
    */
   String OuterURL, SN, Type, Title, PID, Pre, Open, from, strLine;
   /**
    * account_host and mMaproot both receive the host flag from the user's own share record.
    * mMaproot also decides whether the header menu icon is shown; account_host stays null until
    * the first own-record reply arrives.
    */
   Boolean account_host, mMaproot = false;
   /**
    * Set to false when a gated warning dialog opens and back to true when that dialog is
    * confirmed, so the 20-second polling does not stack the same warning repeatedly.
    */
   private boolean showDialogFlag = true;
   /**
    * Shared result object. GetCartsInfoApi and GetCartsInfoApiV2 replace it, while
    * GetCartInitURLApi and GetCartsURLApi write into the existing instance, so fields the latest
    * reply does not set keep values from an earlier call.
    */
   MeetCarts response_meetCarts = new MeetCarts();
   /**
    * GetCartInitURLApi and GetCartsURLApi reset this object at their start as well. Only
    * SetMeetSetMeetPointV2 fills it and returns it.
    */
   MeetCarts response_meetCartsURL = new MeetCarts();
   /**
    * Keys are list positions 0..n-1 from the latest successful reply. Consumers loop i from 0 to
    * size()-1 and call get(i), so they rely on the keys being contiguous from 0.
    */
   HashMap<Integer, MeetCarts> meetCartsHashMap = new HashMap<>();
   CustomImageTextButton bt_share_st_info_item, bt_share_car_info_item, bt_exit_share_car_item;
   ShareCarInfoAlertDialog.Builder ShareCarInfoAlertDialog;
   ShareCarInfoDialog.Builder ShareCarInfoDialog;
   ShareCarInfoEditDialog.Builder ShareCarInfoEditDialog;
   private BottomSheetBehavior bottomSTMeetBehavior;
   String currentLine = " ";
   String currentURL = " ";
   /**
    * Key of the user's own share as reported by the server. A length of 0 is read as "this user
    * shares nothing" in checkURL and in the share-car button handler.
    */
   String account_Url = " ";
   String account_NickName = " ";
   /**
    * Snapshot of OuterURL taken just before an own-record request. The Link branch of onCreate
    * falls back to it when the user is not the host.
    */
   String InitOuterURL;
   String NickName = "", STName = "";
   /**
    * Key of the entry chosen in the car diagram. It is static, so its value is shared by every
    * instance of this activity in the process.
    */
   public static String mRoomURL = " ";
   /**
    * Only the value "ok" lets the share dialog's callback switch to the owner controls and reload
    * the page.
    */
   static String APIState = "";
   /**
    * Polling period: the countdown runs 20000 ms in ticks of 1000 ms. When it finishes, checkURL
    * runs and the countdown restarts.
    */
   private static final long START_TIME_IN_MILLS = 20000;
   private long mTimeLeftInMillis = START_TIME_IN_MILLS;
   private CountDownTimer mCountDownTimer;
   private boolean mTimeRunning;
   private ConstraintLayout meetTrainUserGuideLayout;
   private ViewPager meetTrainUserGuideViewPager;
   private ImageButton btnmeetTrainUserGuideSkip;
   /**
    * Indexed by each entry's orderid parsed as an int, so orderids must be "0" to "9". For
    * example, "3" selects color3, which is the same image drawHightCartImageView uses for position
    * 3.
    */
   private int[] Icon_image = {R.drawable.color0, R.drawable.color1, R.drawable.color2, R.drawable.color3,
           R.drawable.color4, R.drawable.color5, R.drawable.color6, R.drawable.color7, R.drawable.color8,
           R.drawable.color9};

   /**
    * One drawable per guide page. Its size gives both the page count and the last-page test.
    */
   private static final List<Integer> PAGE_DRAWABLE = new ArrayList<>();

   static {
      PAGE_DRAWABLE.add(R.drawable.meet_train_user_guide_page1);
      PAGE_DRAWABLE.add(R.drawable.meet_train_user_guide_page2);
      PAGE_DRAWABLE.add(R.drawable.meet_train_user_guide_page3);
      PAGE_DRAWABLE.add(R.drawable.meet_train_user_guide_page4);
      PAGE_DRAWABLE.add(R.drawable.meet_train_user_guide_page5);
   }

   /**
    * Shows the guide overlay only while the stored read state says it has not been read. It builds
    * one page view per drawable, shows the "complete" image on the skip button on the last page,
    * and on click records the guide version and hides the overlay.
    */
   private void init_meet_train_UserGuide() {
      // init
      meetTrainUserGuideLayout = findViewById(R.id.meet_train_user_guide_layout);
      meetTrainUserGuideLayout.setVisibility(UserGuideUtils.isMeetTrainUserGuideRead(this) ? View.GONE : View.VISIBLE);
      meetTrainUserGuideViewPager = findViewById(R.id.user_guide_view_pager);

      final ArrayList<View> viewArrayList = new ArrayList<>();
      LayoutInflater inflater = getLayoutInflater();

      // Pages are inflated with no parent and attachToRoot false because the pager adapter
      // attaches each one in instantiateItem.
      for (int i = 0; i < PAGE_DRAWABLE.size(); ++i) {
         final View view = inflater.inflate(R.layout.item_home_user_guide, null, false);
         final ImageView imageView = view.findViewById(R.id.iv_user_guide);
         imageView.setImageResource(PAGE_DRAWABLE.get(i));
         viewArrayList.add(view);
      }

      final MeetTrainUserGuidePagerAdapter pagerAdapter = new MeetTrainUserGuidePagerAdapter(viewArrayList);
      meetTrainUserGuideViewPager.setAdapter(pagerAdapter);

      meetTrainUserGuideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
         }

         @Override
         public void onPageSelected(final int position) {
            // Positions start at 0. With five pages, position 4 gives 4 + 1 == 5, which shows the
            // completion image; swiping back to position 3 restores the skip image.
            if (position + 1 == PAGE_DRAWABLE.size()) {
               btnmeetTrainUserGuideSkip.setImageResource(R.drawable.btn_user_guide_complete_en);
            } else {
               btnmeetTrainUserGuideSkip.setImageResource(R.drawable.btn_user_guide_skip_en);
            }
         }

         @Override
         public void onPageScrollStateChanged(final int state) {
         }
      });

      // The page listener above reads this field. It is assigned here, before the user can swipe,
      // because page-selected callbacks only arrive on the main thread after this method returns.
      btnmeetTrainUserGuideSkip = findViewById(R.id.btn_user_guide_skip);
      btnmeetTrainUserGuideSkip.setImageResource(R.drawable.btn_user_guide_skip_en);
      btnmeetTrainUserGuideSkip.setOnClickListener(v -> {
         // Storing the guide version makes the next onCreate hide the overlay.
         UserGuideUtils.updateMeetTrainUserGuideVersion(this);
         meetTrainUserGuideLayout.setVisibility(View.GONE);
      });
   }

   /**
    * Serves pre-built page views. The view itself is the page key, which is why isViewFromObject
    * can compare by identity.
    */
   private class MeetTrainUserGuidePagerAdapter extends PagerAdapter {
      private ArrayList<View> viewArrayList;

      public MeetTrainUserGuidePagerAdapter(ArrayList<View> viewArrayList) {
         this.viewArrayList = viewArrayList;
      }

      @Override
      public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
         return view == object;
      }

      @Override
      public int getCount() {
         return PAGE_DRAWABLE.size();
      }

      @NonNull
      @Override
      public Object instantiateItem(@NonNull ViewGroup container, int position) {
         // Adds the stored view to the pager and returns that same view as the key.
         container.addView(viewArrayList.get(position));
         return viewArrayList.get(position);
      }

      @Override
      public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
         // Only detaches the view. The list keeps it, so instantiateItem can attach it again when
         // the user swipes back.
         container.removeView(viewArrayList.get(position));
      }
   }

   /**
    * Inflates the share-car popup menu, binds it to popUpShareCarMenuBinding and opens it under
    * the home icon. ShowWebView later builds a new binding and popup and replaces the home icon's
    * click listener, so the most recent of the two methods decides which popup opens.
    */
   private void initShareCarMenuLayout() {
      LayoutInflater layoutInflater
              = (LayoutInflater) this.getApplicationContext()
              .getSystemService(LAYOUT_INFLATER_SERVICE);
      View inflatedView = layoutInflater.inflate(R.layout.pop_up_share_car_menu, null, false);
      // init popUpShareCarMenuBinding
      popUpShareCarMenuBinding = PopUpShareCarMenuBinding.bind(inflatedView);
      // Create a new PopupWindow with popUpShareCarMenuBinding and wrap content,
      // and make it focusable
      PopupWindow pw = new PopupWindow(inflatedView,
              WindowManager.LayoutParams.WRAP_CONTENT,
              WindowManager.LayoutParams.WRAP_CONTENT,
              true);

      findViewById(R.id.iv_home).
              setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(final View view) {
                    // The popup opens 30 px right of and 18 px below the icon. The menu item
                    // listeners are set again each time it opens, on the binding current at that
                    // moment.
                    pw.showAsDropDown(findViewById(R.id.iv_home), 30, 18);
                    popUpShareCarSubMenuItemBehavior(pw);
                 }
              });
   }

   /**
    * Blocking request for the entries under the current key, sent with the device uuid. On 200,
    * every list element is copied into the same response_meetCarts, so the returned object holds
    * the last element. An empty list gives "no car"; any other status returns a fresh object whose
    * msg was never set here.
    */
   private Object GetCartsInfoApi(String OuterURL) throws Exception {
      String url = OuterURL.replace("https://ws.railway.example/cornerappnewyear/routemaptrainmeet/", "");
      url = url.trim();

      MeetParkingApi api = RetrofitClients.createWsClient().create(MeetParkingApi.class);
      Call<List<MeetCarts>> request;
      retrofit2.Response<List<MeetCarts>> response;

      MeetCarts meetCartsUrl = new MeetCarts();
      // Slashes are removed from the key; for example "abc/" is sent as "abc".
      meetCartsUrl.setUrl(url.replace("/", "").trim());
      response_meetCarts = new MeetCarts();
      meetCartsUrl.setUuid(AppUtils2.getUuid(this));
      request = api.getMeetCartsV2(meetCartsUrl);
      // execute() blocks until the response arrives. These API methods must run off the main
      // thread, which is why every caller goes through Schedulers.io() or a plain Thread.
      response = request.execute();
      if (response.code() == 200) {
         if (response.body().size() > 0) {// response list is not empty
            try {
               // Each pass overwrites the same fields. With three elements, only element 2
               // survives.
               for (int i = 0; i < response.body().size(); i++) {
                  response_meetCarts.setMsg("true");
                  response_meetCarts.setUrl(response.body().get(i).getUrl());
                  response_meetCarts.setCartdr(response.body().get(i).getCartdr());
                  response_meetCarts.setCartnm(response.body().get(i).getCartnm());
                  response_meetCarts.setNmcartdoor(response.body().get(i).getNmcartdoor());
                  response_meetCarts.setUuid(response.body().get(i).getUuid());
                  response_meetCarts.setNickname(response.body().get(i).getNickname());
               }
            } catch (IndexOutOfBoundsException iae) {
               response_meetCarts.setMsg("no car");
            }
         } else {
            response_meetCarts.setMsg("no car");
         }
      }
      return response_meetCarts;
   }


   /**
    * Blocking request that returns every entry under the current key as a position-keyed map. It
    * is synchronized because the timer, menu items and buttons can each call it from io threads at
    * the same time, so only one of these calls runs at once for this activity.
    */
   private synchronized Object GetCartsInfoApiV2(String OuterURL) throws Exception {
      // Each 200 reply starts a new meetCartsHashMap, so keys from an earlier, longer response are
      // not kept. When the key is empty, no request is made and the map is returned as it was.
      final HashMap<Integer, MeetCarts> meetCartsHashHashMap = new HashMap<>();
      String url = OuterURL.replace("https://ws.railway.example/cornerappnewyear/routemaptrainmeet/", "");
      url = url.trim();
      if (url.length() != 0) {

         MeetParkingApi api = RetrofitClients.createWsClient().create(MeetParkingApi.class);
         Call<List<MeetCarts>> request;
         retrofit2.Response<List<MeetCarts>> response;
         MeetCarts meetCartsUrl = new MeetCarts();

         // Keys longer than 25 characters are cut to their first 25. The equality test spares the
         // bare base address without a trailing slash, which the prefix replace above does not
         // remove.
         if (url.length() > 25 && !url.equals("https://ws.railway.example/cornerappnewyear/routemaptrainmeet")) {
            url = url.substring(0, 25);
         }
         meetCartsUrl.setUrl(url.replace("/", "").trim());
         meetCartsUrl.setUuid(AppUtils2.getUuid(this));
         request = api.getMeetCartsV2(meetCartsUrl);
         response = request.execute();
         if (response.code() == 200) {
            meetCartsHashMap = new HashMap<>();
            if (response.body().size() > 0) {// response list is not empty
               try {
                  for (int i = 0; i < response.body().size(); i++) {
                     // Each entry gets its own object, so the map values are distinct. The url
                     // stored is the requested key rather than the server's url field, so every
                     // entry carries the same key.
                     response_meetCarts = new MeetCarts();
                     response_meetCarts.setMsg("true");
                     response_meetCarts.setUrl(url.replace("/", "").trim());
                     response_meetCarts.setCartdr(response.body().get(i).getCartdr());
                     response_meetCarts.setCartnm(response.body().get(i).getCartnm());
                     response_meetCarts.setNmcartdoor(response.body().get(i).getNmcartdoor());
                     response_meetCarts.setUuid(response.body().get(i).getUuid());
                     response_meetCarts.setNickname(response.body().get(i).getNickname());
                     response_meetCarts.setIsvalid(response.body().get(i).getIsvalid());
                     response_meetCarts.setOrderid(response.body().get(i).getOrderid());
                     response_meetCarts.setSTPoint(response.body().get(i).getSTPoint());
                     response_meetCarts.setPointDetail(response.body().get(i).getPointDetail());
                     meetCartsHashMap.put(i, response_meetCarts);
                  }
               } catch (IndexOutOfBoundsException iae) {
                  response_meetCarts.setMsg("true");
                  meetCartsHashMap.put(0, response_meetCarts);
               }
            } else {
               // On an empty list, key 0 holds the response_meetCarts left by an earlier call.
               // Setting msg after the put still shows in the map because both refer to the same
               // object. Callers read "no car_list_null" as an expired link.
               meetCartsHashMap.put(0, response_meetCarts);
               response_meetCarts.setMsg("no car_list_null");
            }
         } else {
            // The map is not replaced on a non-200 status. Key 0 is overwritten, and keys from 1
            // up keep the entries of the last successful reply.
            response_meetCarts.setMsg("no car");
            meetCartsHashMap.put(0, response_meetCarts);
         }
      } else {
         // With an empty key no request is made. Only msg on the shared object changes, and the
         // map from the previous call is returned.
         response_meetCarts.setMsg("true");
      }


      return meetCartsHashMap;
   }


   /**
    * Blocking request that stores station code sid and the note text ps_string for the given key,
    * sent with the device uuid. Callers pass OuterURL already stripped of the prefix, and slashes
    * are removed here. On 200 it records the station in current_point and sets currentLine to the
    * prefix plus the returned key.
    */
   private Object SetMeetSetMeetPointV2(String OuterURL, String sid, String ps_string) throws Exception {

      response_meetCartsURL = new MeetCarts();
      MeetParkingApi api = RetrofitClients.createWsClient().create(MeetParkingApi.class);
      Call<List<MeetCarts>> request;
      retrofit2.Response<List<MeetCarts>> response;

      MeetCarts meetCartsUrl = new MeetCarts();
      meetCartsUrl.setUuid(AppUtils2.getUuid(this));
      meetCartsUrl.setUrl(OuterURL.replace("/", "").trim());
      meetCartsUrl.setSTPoint(sid);
      meetCartsUrl.setPointDetail(ps_string);
      request = api.setMeetPoint(meetCartsUrl);
      response = request.execute();
      if (response.code() == 200) {

         try {
            response_meetCartsURL.setUrl(response.body().get(0).getUrl());
            response_meetCartsURL.setSTPoint(response.body().get(0).getSTPoint());
            // Once current_point is non-empty, doUpdateVisitedHistory stops offering the station
            // confirmation dialog.
            current_point = response.body().get(0).getSTPoint();
            response_meetCartsURL.setMsg("open map");
            currentLine = "https://ws.railway.example/cornerappnewyear/routemaptrainmeet/" + response.body().get(0).getUrl();
            // An empty url in the reply turns msg into "no car", even though current_point was
            // already updated from the same reply.
            if (response.body().get(0).getUrl().toString().length() == 0) {
               response_meetCartsURL.setMsg("no car");
            }
         } catch (IndexOutOfBoundsException iae) {
            response_meetCartsURL.setMsg("no car");
         }
      } else {
         // A status other than 200 repeats the request once with the same station and a blank
         // detail.
         if (!"".equals(ps_string)) {
            // The retry cannot loop: the second call passes "", so this test fails and that call
            // ends with "no car". At most two requests are made.
            return SetMeetSetMeetPointV2(OuterURL, sid, "");
         }
         response_meetCartsURL.setMsg("no car");
      }


      return response_meetCartsURL;
   }

   /**
    * Blocking request for the device's own share record, sent with the uuid only. The first
    * element's url, nickname and host flag are written into the existing response_meetCarts and
    * msg becomes "open map". An empty url, an empty list or a non-200 status gives "no car"; in
    * the last two cases url keeps whatever value the object already held.
    */
   private Object GetCartInitURLApi() throws Exception {
      response_meetCartsURL = new MeetCarts();
      MeetParkingApi api = RetrofitClients.createWsClient().create(MeetParkingApi.class);
      Call<List<MeetCarts>> request;
      retrofit2.Response<List<MeetCarts>> response;

      MeetCartUrl meetCartsUrl = new MeetCartUrl();
      meetCartsUrl.setUuid(AppUtils2.getUuid(this));
      request = api.getMeetUrl(meetCartsUrl);
      response = request.execute();
      if (response.code() == 200) {

         try {
            response_meetCarts.setUuid(AppUtils2.getUuid(this));
            response_meetCarts.setUrl(response.body().get(0).getUrl());
            response_meetCarts.setNickname(response.body().get(0).getNickname());
            response_meetCarts.sethost(response.body().get(0).gethost());
            response_meetCarts.setMsg("open map");
            // currentLine becomes the prefix plus the key, or the bare prefix with a trailing
            // slash when the key is empty.
            currentLine = "https://ws.railway.example/cornerappnewyear/routemaptrainmeet/" + response.body().get(0).getUrl();
            if (response.body().get(0).getUrl().toString().length() == 0) {
               response_meetCarts.setMsg("no car");
            }
         } catch (IndexOutOfBoundsException iae) {
            response_meetCarts.setMsg("no car");
         }
      } else {
         response_meetCarts.setMsg("no car");
      }


      return response_meetCarts;
   }

   /**
    * Same flow as GetCartInitURLApi, but through the entries endpoint with only the uuid and no
    * key. The first element fills the existing response_meetCarts.
    */
   private Object GetCartsURLApi() throws Exception {
      response_meetCartsURL = new MeetCarts();
      MeetParkingApi api = RetrofitClients.createWsClient().create(MeetParkingApi.class);
      Call<List<MeetCarts>> request;
      Response<List<MeetCarts>> response;

      MeetCarts meetCartsUrl = new MeetCarts();
      meetCartsUrl.setUuid(AppUtils2.getUuid(this));
      request = api.getMeetCartsV2(meetCartsUrl);
      response = request.execute();
      if (response.code() == 200) {

         try {
            response_meetCarts.setUuid(AppUtils2.getUuid(this));
            response_meetCarts.setUrl(response.body().get(0).getUrl());
            response_meetCarts.setNickname(response.body().get(0).getNickname());
            response_meetCarts.sethost(response.body().get(0).gethost());
            response_meetCarts.setMsg("open map");
            currentLine = "https://ws.railway.example/cornerappnewyear/routemaptrainmeet/" + response.body().get(0).getUrl();
            if (response.body().get(0).getUrl().toString().length() == 0) {
               response_meetCarts.setMsg("no car");
            }
         } catch (IndexOutOfBoundsException iae) {
            response_meetCarts.setMsg("no car");
         }
      } else {
         response_meetCarts.setMsg("no car");
      }


      return response_meetCarts;
   }

   /**
    * Blocking request that removes this device from the share under the given key. Unlike the
    * other requests, the slashes are left in the key. On 200, OuterURL is blanked, so the timer's
    * key test finds nothing and no further checkURL calls start. The request object is returned,
    * with msg "no body" on failure.
    */
   public Object MeetRemoveCartsApi(String outerUrl) throws Exception {
      String url = outerUrl.replace("https://ws.railway.example/cornerappnewyear/routemaptrainmeet/", "");
      url = url.trim();
      MeetParkingApi api = RetrofitClients.createWsClient().create(MeetParkingApi.class);
      Call<List<MeetCarts>> request;
      retrofit2.Response<List<MeetCarts>> response;

      MeetCarts meetCarts = new MeetCarts();
      meetCarts.setUrl(url);
      meetCarts.setUuid(AppUtils2.getUuid(this));
      request = api.removeMeetCarts(meetCarts);
      response = request.execute();
      if (response.code() == 200) {

         currentLine = "https://ws.railway.example/cornerappnewyear/routemaptrainmeet";
         this.OuterURL = "";
      } else {
         meetCarts.setMsg("no body");
      }
      return meetCarts;


   }


   /**
    * Builds the share dialog on the UI thread, because callers include plain background threads.
    * Confirming snapshots OuterURL into InitOuterURL on an io thread, refetches the own record and
    * stores the account fields. Only when APIState is "ok" does it show the owner controls and
    * load OuterURL + "/" + mRoomURL; for example ".../abc" and "xyz" give ".../abc/xyz".
    */
   private void ShowShareCarInfoDialog(String message, String iconMode, String uuid, String nickname) {
      runOnUiThread(() -> {

         ShareCarInfoDialog = new ShareCarInfoDialog.Builder(this, message, uuid, nickname);
         ShareCarInfoDialog.setPositiveButton(iconMode, (dialog, which) -> {
            dialog.dismiss();
            Observable.fromCallable(() -> {

               InitOuterURL = OuterURL;

               return GetCartInitURLApi();

            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                       MeetCarts response_MeetCarts = (MeetCarts) result;
                       OuterURL.replace("https://ws.railway.example/cornerappnewyear/routemaptrainmeet/", "").trim();

                       account_Url = response_MeetCarts.getUrl();
                       account_NickName = response_MeetCarts.getNickname();
                       account_host = response_MeetCarts.gethost();
                       mMaproot = response_MeetCarts.gethost();
                       if (APIState.equals("ok")) {
                          share_bt.setVisibility(View.GONE);
                          ll_share_item.setVisibility(View.VISIBLE);
                          bt_share_st_info_item.setVisibility(View.VISIBLE);
                          bt_share_car_info_item.setVisibility(View.VISIBLE);
                          bt_exit_share_car_item.setVisibility(View.GONE);
                          ShowWebView(OuterURL + "/" + mRoomURL, mMaproot);
                       }

                    }, error -> {
                       Log.e(TAG, "+++ error " + error);
                    });


         }).setNegativeButton("取消", (dialog, which) -> {
            //.setNegativeButton則會設定按下按鈕後會執行的動作
            dialog.dismiss();//dismiss()為關閉dialog的動作

         });
         Dialog dialog = ShareCarInfoDialog.create();//create dialog

         // Taps outside the dialog do not dismiss it, so it closes through one of its buttons.
         dialog.setCanceledOnTouchOutside(false);

         dialog.show();//顯示dialog


      });

   }

   /**
    * Yes/no alert. In mode "reshare" the confirm button opens the share chooser for url; in "edit"
    * or any other mode it only dismisses.
    */
   private void ShowShareCarInfoAlertDialog(String message, String mode, @NonNull String url) {
      runOnUiThread(() -> {


         ShareCarInfoAlertDialog = new ShareCarInfoAlertDialog.Builder(this, mode, url, null, null);
         ShareCarInfoAlertDialog.setMessage(message);


         ShareCarInfoAlertDialog.setPositiveButton("確認", (dialog, which) -> {
            switch (mode) {
               case "edit":
                  break;
               case "reshare":
                  shareLink(url, getString(R.string.shared_string), this);
                  break;
            }
            dialog.dismiss();


         }).setNegativeButton("取消", (dialog, which) -> {
            //.setNegativeButton則會設定按下按鈕後會執行的動作
            dialog.dismiss();//dismiss()為關閉dialog的動作

         });
         Dialog dialog = ShareCarInfoAlertDialog.create();//create dialog

         dialog.setCanceledOnTouchOutside(false);

         dialog.show();//顯示dialog


      });

   }

   /**
    * Confirms a station chosen on the map. The confirm button sets the title and, when modeIcon is
    * the share-station label, submits the station and the builder's ps_string in the background.
    * Both buttons then reload OuterURL, which holds the map page without the SID query, and hide
    * the hint.
    */
   private void ShowShareSTPointDialog(String message, String modeIcon, @NonNull String uuid, String stationName, String stationCode) {
      runOnUiThread(() -> {


         ShareCarInfoAlertDialog = new ShareCarInfoAlertDialog.Builder(this, modeIcon, uuid, OuterURL, stationCode);
         // Cleared before the dialog shows, so navigations that happen while it is open take the
         // non-edit branch of doUpdateVisitedHistory and cannot raise a second prompt.
         EditSID_Flag = false;
         ShareCarInfoAlertDialog.setMessage(message);


         ShareCarInfoAlertDialog.setPositiveButton("確認", (dialog, which) -> {
            dialog.dismiss();

            tv_title_st_name.setText(stationName);

            if (modeIcon.equals("分享車站")) {
               Observable.fromCallable(() -> {
                           String cmd = OuterURL.replace("https://ws.railway.example/cornerappnewyear/routemaptrainmeet/", "");
                           // ps_string is read from the builder when the callable runs, after the
                           // confirm click. The result and any error are ignored.
                           return SetMeetSetMeetPointV2(cmd, stationCode, ShareCarInfoAlertDialog.ps_string);

                        }
                 )
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(reponseString -> {
                         }, error -> {

                         });
            }
            // The reload does not wait for the station submission to finish.
            ShowWebView(OuterURL, mMaproot);
            ll_hint.setVisibility(View.GONE);
            tv_title_st_name.setVisibility(View.GONE);

         }).setNegativeButton("取消", (dialog, which) -> {
            //.setNegativeButton則會設定按下按鈕後會執行的動作
            tv_title_st_name.setVisibility(View.GONE);
            ll_hint.setVisibility(View.GONE);
            ShowWebView(OuterURL, mMaproot);

            dialog.dismiss();//dismiss()為關閉dialog的動作

         });
         Dialog dialog = ShareCarInfoAlertDialog.create();//create dialog

         dialog.setCanceledOnTouchOutside(false);

         dialog.show();//顯示dialog


      });

   }


   /**
    * Rebound every time a popup is built. popUpShareCarSubMenuItemBehavior reads whichever binding
    * is current, which is the one built together with the popup passed to it.
    */
   private PopUpShareCarMenuBinding popUpShareCarMenuBinding;

   /**
    * Exit confirmation. The confirm button starts the removal request on an io thread and finishes
    * the activity at once. The try block only covers building the subscription, and request errors
    * go to the empty error consumer.
    */
   private void ShowShareCarInfoAlert2Dialog(String message, String mode) {
      runOnUiThread(() -> {


         ShareCarInfoAlertDialog = new ShareCarInfoAlertDialog.Builder(this, mode, null, null, null);
         ShareCarInfoAlertDialog.setMessage(message);


         ShareCarInfoAlertDialog.setPositiveButton("退出", (dialog, which) -> {
            try {
               Observable.fromCallable(() ->
                               MeetRemoveCartsApi(OuterURL)
                       )
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(reponseString -> {

                       }, error -> {

                       });
            } catch (Exception e) {
               throw new RuntimeException(e);
            }
            dialog.dismiss();
            // The activity finishes without waiting for the removal reply.
            finish();

         }).setNegativeButton("取消", (dialog, which) -> {
            //.setNegativeButton則會設定按下按鈕後會執行的動作
            dialog.dismiss();//dismiss()為關閉dialog的動作

         });
         Dialog dialog = ShareCarInfoAlertDialog.create();//create dialog

         dialog.setCanceledOnTouchOutside(false);

         dialog.show();//顯示dialog


      });

   }

   /**
    * Makes url the current page: OuterURL is updated first, so later API calls use the key of the
    * page now shown. It then loads the page, rebuilds the header and popup, and sets zoom and
    * layout. The mMaproot parameter hides the field of the same name and controls the menu icon
    * only for this call.
    */
   private void ShowWebView(String url, Boolean mMaproot) {
      OuterURL = url;
      wv.loadUrl(url);
      ImageView iv_appbar_header_back = (ImageView) findViewById(R.id.iv_back);
      ImageView iv_appbar_header_home = (ImageView) findViewById(R.id.iv_home);
      TextView tv_appbar_header_title = (TextView) findViewById(R.id.tv_header);
      // The home icon takes the menu image and opens the popup.
      iv_appbar_header_home.setImageResource(R.drawable.right_point);
      tv_appbar_header_title.setText(Type);
      LayoutInflater layoutInflater
              = (LayoutInflater) getApplicationContext()
              .getSystemService(LAYOUT_INFLATER_SERVICE);
      View inflatedView = layoutInflater.inflate(R.layout.pop_up_share_car_menu, null, false);
      // init popUpShareCarMenuBinding
      popUpShareCarMenuBinding = PopUpShareCarMenuBinding.bind(inflatedView);
      // Create a new PopupWindow with popUpShareCarMenuBinding and wrap content,
      // and make it focusable
      PopupWindow pw = new PopupWindow(inflatedView,
              WindowManager.LayoutParams.WRAP_CONTENT,
              WindowManager.LayoutParams.WRAP_CONTENT,
              true);
      if (mMaproot) {
         iv_appbar_header_home.setVisibility(View.VISIBLE);
      } else {
         iv_appbar_header_home.setVisibility(View.GONE);
      }

      // The click listener below is set after this header setup, so it replaces any listener the
      // setup puts on the home icon, since a view keeps one OnClickListener.
      MetroUi.Companion.setupHeader(this, iv_appbar_header_back, iv_appbar_header_home, Title, tv_appbar_header_title, null, null,null, false);
      // A new client is created on each call, so its isPageError starts fresh.
      wv.setWebViewClient(new MyWebViewClient());
      wv.getSettings().setLoadWithOverviewMode(true);
      wv.getSettings().setBuiltInZoomControls(true); /*縮放控制*/
      wv.getSettings().setDisplayZoomControls(false);/*縮放控制*/
      wv.getSettings().setSupportZoom(true);
      wv.setHorizontalScrollBarEnabled(false);/*移除Scroller bar*/
      wv.setVerticalScrollBarEnabled(false);
      wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      wv.getSettings().setUseWideViewPort(true); /*適應螢幕大小*/
      // An initial scale of 100 shows the page at 100 percent.
      wv.setInitialScale(100);
      iv_appbar_header_home.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(final View view) {
            pw.showAsDropDown(iv_appbar_header_home, 30, 18);
            popUpShareCarSubMenuItemBehavior(pw);
         }
      });
   }


   /**
    * Wires the exit and meet-car items of the current popup binding. Exit closes the popup and
    * asks for confirmation. Meet-car fetches the entries and, from entry 0, shows the arrival
    * notice, the share dialog or the not-yet-shared alert.
    */
   private void popUpShareCarSubMenuItemBehavior(PopupWindow pw) {    //彈出模組行為
      popUpShareCarMenuBinding.btnMenuItemExit.setOnClickListener(v -> {
         if (pw.isShowing()) {
            pw.dismiss();
         }
         ShowShareCarInfoAlert2Dialog("點選退出，即結束此次分享。", "finish");
      });


      popUpShareCarMenuBinding.btnMenuItemMeetCar.setOnClickListener(v -> {
         if (pw.isShowing()) {
            pw.dismiss();
         }
         String[] Message = new String[1];
         String[] Url = new String[1];
         Observable.fromCallable(() -> {

                    return GetCartsInfoApiV2(OuterURL);

                 }
         )
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(result -> {
                    HashMap<Integer, MeetCarts> response = (HashMap<Integer, MeetCarts>) result;
                    try {
                       // Entry urls come from GetCartsInfoApiV2, which stores the requested key,
                       // so Url[0] is the key of the page being viewed.
                       Url[0] = response.get(0).getUrl();
                       // When entry 0 has isvalid 3, the arrival notice is shown and neither share
                       // dialog opens.
                       if (response.get(Integer.valueOf(0)).getIsvalid() == 3) {
                          SweetAlertDialog messageDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                          messageDialog.setTitleText("提示");
                          messageDialog.setContentText("您的列車已抵達會合車站\n");
                          messageDialog.setConfirmText("確定");
                          messageDialog.setCancelable(false);
                          messageDialog.setConfirmClickListener(botAlertDialog -> {
                             botAlertDialog.dismiss();
                             showDialogFlag = true;

                          });
                          messageDialog.show();

                       } else {
                          // The message text selects the branch below. A non-empty key leads to
                          // the share dialog for that key; an empty one leads to the edit alert.
                          if (response.get(0).getUrl().length() > 0) {
                             Message[0] = "已分享過";
                          } else {
                             Message[0] = "您的尚未分享列車資訊，\n 無法編輯。\n";
                          }
                          if (Message[0] != null) {
                             if (Message[0].contains("您的尚未分享列車資訊，")) {
                                ShowShareCarInfoAlertDialog(Message[0], "edit", response.get(0).getUrl());
                             } else if (Message[0].contains("已分享過")) {

                                ShowShareCarInfoDialog(Url[0], "分享", AppUtils2.getUuid(this), account_NickName);
                             }
                          }
                       }
                    } catch (Exception e) {
                       throw new RuntimeException(e);
                    }


                 });

      });


   }

   //--------------------------------------Timer------------------------------------
   private void startTimer() {
      // Counts mTimeLeftInMillis down in 1-second ticks. When it finishes and a network is
      // available, it starts a fresh 20-second countdown and, if OuterURL holds a key, calls
      // checkURL. Without a network it starts no new countdown, so polling stops until startTimer
      // is called again.
      mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
         @Override
         public void onTick(long millisUntilFinished) {

            mTimeLeftInMillis = millisUntilFinished;
            updateCountDownText();

         }

         @Override
         public void onFinish() {
            if (AppUtils.isNetworkAvailable(getApplicationContext())) {
               // Resetting to START_TIME_IN_MILLS before restarting matters. Otherwise the new
               // countdown would start from the last tick's value of about 1000 ms instead of a
               // full 20 seconds.
               restTimer();//恢復Timer
               startTimer();
               // The key test removes the base without a slash, then every slash. For example,
               // base + "/abc" becomes "/abc", then "abc" with length 3, so polling runs; base +
               // "/" becomes "", so no request is sent.
               if (OuterURL.replace("https://ws.railway.example/cornerappnewyear/routemaptrainmeet", "").trim().replace("/", "").length() > 0) {
                  checkURL();

               }
            }

         }
      }.start();

      mTimeRunning = true;
   }

   /**
    * Needs mCountDownTimer to be set. It is only called from onFinish, where it is.
    */
   private void restTimer() {
      mCountDownTimer.cancel();
      mTimeLeftInMillis = START_TIME_IN_MILLS;
   }

   private void stopTimer() {
      // the timer only exists for the meet-train page
      if (mCountDownTimer != null) {
         mCountDownTimer.cancel();
      }

   }

   /**
    * Turns the remaining milliseconds into "mm:ss"; for example 19000 gives 0 minutes and 19
    * seconds, "00:19".
    */
   private void updateCountDownText() {
      int minutes = (int) (mTimeLeftInMillis / 1000) / 60;
      int seconds = (int) (mTimeLeftInMillis / 1000) % 60;

      String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
   }

   /**
    * Polls the entries of the current key. An empty-list reply shows the expired-link dialog once,
    * gated by showDialogFlag, and confirming it finishes the activity. Otherwise each entry is
    * handled as described below.
    */
   private void checkURL() {
      Observable.fromCallable(() -> {

                 return GetCartsInfoApiV2(OuterURL);

              }
      )
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(result -> {
                 HashMap<Integer, MeetCarts> response = (HashMap<Integer, MeetCarts>) result;
                 // "no car_list_null" is set only by GetCartsInfoApiV2 for a 200 reply with an
                 // empty list.
                 if (response.get(0).getMsg().equals("no car_list_null")) {

                    if (showDialogFlag) {
                       showDialogFlag = false;
                       SweetAlertDialog messageDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                       messageDialog.setTitleText("提示");
                       messageDialog.setContentText("此連結已失效663");
                       messageDialog.setConfirmText("確定");
                       messageDialog.setCancelable(false);
                       messageDialog.setConfirmClickListener(botAlertDialog -> {
                          botAlertDialog.dismiss();
                          showDialogFlag = true;
                          finish();
                       });
                       messageDialog.show();
                    }
                 } else {
                    int listSize = response.size();

                    NickName = account_NickName;
                    // Each entry is handled separately. Own entries are checked for arrival. Other
                    // entries raise a notice, one at a time under showDialogFlag, when this user
                    // already shares a different key, or offer to share when this user has none.
                    for (int i = 0; i < listSize; i++) {

                       // Entries whose uuid matches the device uuid belong to this user. Their
                       // nickname replaces NickName for later share dialogs.
                       if (response.get(i).getUuid().equals(AppUtils2.getUuid(this))) {
                          response.get(i).getUuid();
                          NickName = response.get(i).getNickname();
                          // This arrival notice does not consult showDialogFlag. Confirming it
                          // finishes the activity.
                          if (response.get(Integer.valueOf(i)).getIsvalid() == 3) {
                             SweetAlertDialog messageDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                             messageDialog.setTitleText("提示");
                             messageDialog.setContentText("您的列車已抵達會合車站\n");
                             messageDialog.setConfirmText("確定");
                             messageDialog.setCancelable(false);
                             messageDialog.setConfirmClickListener(botAlertDialog -> {
                                botAlertDialog.dismiss();
                                showDialogFlag = true;

                                finish();

                             });
                             messageDialog.show();
                          }
                       } else {
                          // Because every entry's url is the requested key, this compares the
                          // user's own key with the key being viewed. A mismatch means the user is
                          // viewing someone else's share while sharing one of their own.
                          if (account_Url.length() > 0) {
                             if (!account_Url.equals(response.get(i).getUrl()) && showDialogFlag) {
                                showDialogFlag = false;
                                SweetAlertDialog messageDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                                messageDialog.setTitleText("提示");
                                messageDialog.setContentText("您已經另外開啟列車分享位置，請先結束後再使用其他人分享功能。\n");
                                messageDialog.setConfirmText("確定");
                                messageDialog.setCancelable(false);
                                messageDialog.setConfirmClickListener(botAlertDialog -> {
                                   botAlertDialog.dismiss();
                                   showDialogFlag = true;

                                });
                                messageDialog.show();
                             }
                          } else {
                             // With no own share, the viewed key without the prefix is offered in
                             // the share dialog. This branch does not consult showDialogFlag.
                             String mOuterUrl = OuterURL.replace("https://ws.railway.example/cornerappnewyear/routemaptrainmeet/", "").trim();
                             ShowShareCarInfoDialog(mOuterUrl, "分享", AppUtils2.getUuid(this), NickName);
                          }


                       }
                    }
                 }


              }, error -> {
                 Log.e(TAG, "+++ GGGGGGG =Onclick===" + error.getMessage());
              });
   }

   /**
    * Fills the arrived-riders list and the meet-station title from the entries. Only entries with
    * isvalid 3 go into the list, each as a nickname plus a color icon chosen by orderid.
    */
   private void doShowcarinfo() {
      Observable.fromCallable(() -> {

                 return GetCartsInfoApiV2(OuterURL);

              }
      )
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(result -> {
                 HashMap<Integer, MeetCarts> responses = (HashMap<Integer, MeetCarts>) result;
                 ArrayList<Map<String, Object>> item = new ArrayList<Map<String, Object>>();

                 for (int i = 0; i < responses.size(); i++) {
                    Map<String, Object> item_tmp = new HashMap<String, Object>();

                    String SID = responses.get(i).getSTPoint();
                    // STName is shared across iterations. An entry with a station code resets it
                    // and a non-empty note is appended, so the last entry decides the title. An
                    // entry without a code but with a note adds its note to the previous entry's
                    // name.
                    if (responses.get(i).getSTPoint() != null) {
                       STName = Station.findByCode(responses.get(i).getSTPoint()).name;
                       EditSID_Flag = false;
                    }
                    if (responses.get(i).getPointDetail().length() > 0) {
                       STName += "\n備註： " + responses.get(i).getPointDetail();
                    }
                    if (responses.get(Integer.valueOf(i)).getIsvalid() == 3) {
                       item_tmp.put("Nickname", responses.get(i).getNickname());
                       // The orderid must parse to 0..9 to index Icon_image; for example "3" gives
                       // color3.
                       item_tmp.put("Orderid", Icon_image[Integer.parseInt(responses.get(Integer.valueOf(i)).getOrderid())]);
                       item.add(item_tmp);
                    }


                 }

                 // With nobody arrived, the hint shows. If the car-info panel is open it closes
                 // together with the list; otherwise the list is shown.
                 if (item.size() == 0) {
                    tv_st_hint.setVisibility(View.VISIBLE);
                    tv_st_hint.setText("尚未抵達會合地點");

                    if (show_share_car_info.getVisibility() == View.VISIBLE) {
                       show_share_car_info.setVisibility(View.GONE);
                       lv_car_st_info.setVisibility(View.GONE);
                    } else {
                       lv_car_st_info.setVisibility(View.VISIBLE);
                    }

                 } else {
                    tv_st_hint.setVisibility(View.GONE);
                    lv_car_st_info.setVisibility(View.VISIBLE);
                 }

                 tv_ps_title.setText("會合車站：" + STName);


                 String[] from = new String[]{"Nickname", "Orderid"};
                 int[] to = new int[]{R.id.tv_nick_name, R.id.iv_st_icon};
                 ll_cat_st_list.setVisibility(View.VISIBLE);
                 // Maps "Nickname" to the text of tv_nick_name and the drawable id under "Orderid"
                 // to the image of iv_st_icon.
                 SimpleAdapter ad = new SimpleAdapter(getApplicationContext(), item, R.layout.st_cat_infi_list_detail, from, to);
                 lv_car_st_info.setAdapter(ad);
                 lv_car_st_info.deferNotifyDataSetChanged();


              }, error -> {
                 Log.e(TAG, "+++ GGGGGGG ====" + error.getMessage());
              });
   }

   /**
    * Opens the car diagram for the entry named by an orderid query value. Only the last character
    * is parsed and used as the map position, so "12" selects entry 2. The choice of layout follows
    * the fifth field of nmcartdoor.
    */
   private void doShowcarinfobyOnclick(String carOrder) {

      Observable.fromCallable(() -> {

                 return GetCartsInfoApiV2(OuterURL);

              }
      )
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(result -> {
                 HashMap<Integer, MeetCarts> responses = (HashMap<Integer, MeetCarts>) result;

                 // The parsed digit is a list position in meetCartsHashMap, so values above the
                 // entry count find no entry.
                 String orderIDString = carOrder.substring(carOrder.toString().length() - 1).trim();
                 int orderID = Integer.parseInt(orderIDString);
                 mRoomURL = responses.get(orderID).getUrl();
                 // nmcartdoor must have at least five fields separated by "|": car name, door
                 // level, door code, station code and line icon. For example "5|1|D3|S|BL" gives
                 // carRule[4] = "BL".
                 String[] carRule = responses.get(orderID).getNmcartdoor().split("\\|");

                 show_share_car_info.setVisibility(View.VISIBLE);
                 if (ll_cat_st_list.getVisibility() == View.VISIBLE) {
                    ll_cat_st_list.setVisibility(View.GONE);
                 }
                 // Line icon "NH" selects the 4-car diagram; every other value selects the 6-car
                 // one.
                 if (carRule[4].equals("NH")) {//BR
                    drawMediumCartImageView(responses.get(orderID), orderID);
                 } else {
                    drawHightCartImageView(responses.get(orderID), orderID);
                 }


              }, error -> {
                 Log.e(TAG, "+++ GGGGGGG =doShowcarinfobyOnclick===" + error.getMessage());
              });


   }

   /**
    * Draws the 6-car diagram and highlights one door. When the part of cartnm before "/" equals
    * the first field of nmcartdoor, cars and doors are counted from the front: level 1..3 gives
    * car 1..3 and door n stays n. Otherwise both are mirrored: level 1..3 gives car 6..4 and door
    * 1..4 gives 4..1. Example: cartnm "2/5" with "5|1|D3|..." gives car 6, door 2, image
    * meetcar_6c2d.
    */
   private void drawHightCartImageView(MeetCarts meetCarts, int carOrder) {
      String[] carName = meetCarts.getCartnm().toString().split("/");
      String[] carRule = meetCarts.getNmcartdoor().split("\\|");
      String cart1 = carName[0];
      String cart2 = carRule[0];
      String cartDoorLevel = carRule[1];
      String cartDoor = carRule[2];
      String cartDoorRule = carRule[3];
      String cartIcon = carRule[4];
      String Nickname = meetCarts.getNickname();
      nick_name.setText(Nickname);
      Station station = Station.findByCode(cartDoorRule);
      // The destination name comes from the station code in the fourth field.
      tv_DestName.setText(station.name);
      tv_DestName.setVisibility(View.VISIBLE);
      // The caller already runs on the main thread, where runOnUiThread executes the block
      // immediately.
      runOnUiThread(() -> {
         // Positions 0..9 pick the member's avatar color in the same order as Icon_image; any
         // other position shows color0.
         switch (carOrder) {
            case 0:
               iv_share_member_icon.setImageResource(R.drawable.color0);
               break;
            case 1:
               iv_share_member_icon.setImageResource(R.drawable.color1);
               break;
            case 2:
               iv_share_member_icon.setImageResource(R.drawable.color2);
               break;
            case 3:
               iv_share_member_icon.setImageResource(R.drawable.color3);
               break;
            case 4:
               iv_share_member_icon.setImageResource(R.drawable.color4);
               break;
            case 5:
               iv_share_member_icon.setImageResource(R.drawable.color5);
               break;
            case 6:
               iv_share_member_icon.setImageResource(R.drawable.color6);
               break;
            case 7:
               iv_share_member_icon.setImageResource(R.drawable.color7);
               break;
            case 8:
               iv_share_member_icon.setImageResource(R.drawable.color8);
               break;
            case 9:
               iv_share_member_icon.setImageResource(R.drawable.color9);
               break;
            default:
               iv_share_member_icon.setImageResource(R.drawable.color0);
         }
         int cartOrder = 0;
         String doorOrder = "";
         // The first character of the door field is dropped, so "D3" becomes "3". The field must
         // be at least one character long.
         String doorNumber = cartDoor.substring(1);
         if (cart2.equals(cart1)) {
            if (cartDoorLevel.equals("1")) {
               cartOrder = 1;
            }
            if (cartDoorLevel.equals("2")) {
               cartOrder = 2;
            }
            if (cartDoorLevel.equals("3")) {
               cartOrder = 3;
            }
            if (doorNumber.equals("1")) {
               doorOrder = "1";
            }
            if (doorNumber.equals("2")) {
               doorOrder = "2";
            }
            if (doorNumber.equals("3")) {
               doorOrder = "3";
            }
            if (doorNumber.equals("4")) {
               doorOrder = "4";
            }
         } else {
            if (cartDoorLevel.equals("1")) {
               cartOrder = 6;
            }
            if (cartDoorLevel.equals("2")) {
               cartOrder = 5;
            }
            if (cartDoorLevel.equals("3")) {
               cartOrder = 4;
            }
            if (doorNumber.equals("1")) {
               doorOrder = "4";
            }
            if (doorNumber.equals("2")) {
               doorOrder = "3";
            }
            if (doorNumber.equals("3")) {
               doorOrder = "2";
            }
            if (doorNumber.equals("4")) {
               doorOrder = "1";
            }
         }
         ll2.setVisibility(View.VISIBLE);
         ll2_m.setVisibility(View.GONE);
         iv_car_door_5.setVisibility(View.VISIBLE);
         iv_car_door_6.setVisibility(View.VISIBLE);
         // All six cars are reset to their plain image before one is highlighted, so a door chosen
         // earlier does not stay marked.
         iv_car_door_1.setImageResource(R.drawable.meetcar_1c);
         iv_car_door_2.setImageResource(R.drawable.meetcar_2c);
         iv_car_door_3.setImageResource(R.drawable.meetcar_3c);
         iv_car_door_4.setImageResource(R.drawable.meetcar_4c);
         iv_car_door_5.setImageResource(R.drawable.meetcar_5c);
         iv_car_door_6.setImageResource(R.drawable.meetcar_6c);
         switch (cartOrder) {
            case 1:
               if (doorOrder.equals("1")) {
                  iv_car_door_1.setImageResource(R.drawable.meetcar_1c1d);
               } else if (doorOrder.equals("2")) {
                  iv_car_door_1.setImageResource(R.drawable.meetcar_1c2d);
               } else if (doorOrder.equals("3")) {
                  iv_car_door_1.setImageResource(R.drawable.meetcar_1c3d);
               } else if (doorOrder.equals("4")) {
                  iv_car_door_1.setImageResource(R.drawable.meetcar_1c4d);
               } else {
                  iv_car_door_1.setImageResource(R.drawable.meetcar_1c);
               }
               break;
            case 2:
               if (doorOrder.equals("1")) {
                  iv_car_door_2.setImageResource(R.drawable.meetcar_2c1d);
               } else if (doorOrder.equals("2")) {
                  iv_car_door_2.setImageResource(R.drawable.meetcar_2c2d);
               } else if (doorOrder.equals("3")) {
                  iv_car_door_2.setImageResource(R.drawable.meetcar_2c3d);
               } else if (doorOrder.equals("4")) {
                  iv_car_door_2.setImageResource(R.drawable.meetcar_2c4d);
               } else {
                  iv_car_door_2.setImageResource(R.drawable.meetcar_2c);
               }
               break;
            case 3:
               if (doorOrder.equals("1")) {
                  iv_car_door_3.setImageResource(R.drawable.meetcar_3c1d);
               } else if (doorOrder.equals("2")) {
                  iv_car_door_3.setImageResource(R.drawable.meetcar_3c2d);
               } else if (doorOrder.equals("3")) {
                  iv_car_door_3.setImageResource(R.drawable.meetcar_3c3d);
               } else if (doorOrder.equals("4")) {
                  iv_car_door_3.setImageResource(R.drawable.meetcar_3c4d);
               } else {
                  iv_car_door_3.setImageResource(R.drawable.meetcar_3c);
               }
               break;
            case 4:
               if (doorOrder.equals("1")) {
                  iv_car_door_4.setImageResource(R.drawable.meetcar_4c1d);
               } else if (doorOrder.equals("2")) {
                  iv_car_door_4.setImageResource(R.drawable.meetcar_4c2d);
               } else if (doorOrder.equals("3")) {
                  iv_car_door_4.setImageResource(R.drawable.meetcar_4c3d);
               } else if (doorOrder.equals("4")) {
                  iv_car_door_4.setImageResource(R.drawable.meetcar_4c4d);
               } else {
                  iv_car_door_4.setImageResource(R.drawable.meetcar_4c);
               }
               break;
            case 5:
               if (doorOrder.equals("1")) {
                  iv_car_door_5.setImageResource(R.drawable.meetcar_5c1d);
               } else if (doorOrder.equals("2")) {
                  iv_car_door_5.setImageResource(R.drawable.meetcar_5c2d);
               } else if (doorOrder.equals("3")) {
                  iv_car_door_5.setImageResource(R.drawable.meetcar_5c3d);
               } else if (doorOrder.equals("4")) {
                  iv_car_door_5.setImageResource(R.drawable.meetcar_5c4d);
               } else {
                  iv_car_door_5.setImageResource(R.drawable.meetcar_5c);
               }
               break;
            case 6:
               if (doorOrder.equals("1")) {
                  iv_car_door_6.setImageResource(R.drawable.meetcar_6c1d);
               } else if (doorOrder.equals("2")) {
                  iv_car_door_6.setImageResource(R.drawable.meetcar_6c2d);
               } else if (doorOrder.equals("3")) {
                  iv_car_door_6.setImageResource(R.drawable.meetcar_6c3d);
               } else if (doorOrder.equals("4")) {
                  iv_car_door_6.setImageResource(R.drawable.meetcar_6c4d);
               } else {
                  iv_car_door_6.setImageResource(R.drawable.meetcar_6c);
               }
               break;

            // A cartOrder of 0, from a level other than 1 to 3, leaves every car plain.
            default:

         }


         // A line code that matches none of these cases leaves the icon from the previous draw.
         switch (cartIcon) {
            case "BL":
               iv_share_train_info_icon.setImageResource(R.drawable.meetcar_bl);

               break;
            case "NH":
               iv_share_train_info_icon.setImageResource(R.drawable.meetcar_br);

               break;
            case "OR":
               iv_share_train_info_icon.setImageResource(R.drawable.meetcar_o);

               break;
            case "RG":
               iv_share_train_info_icon.setImageResource(R.drawable.meetcar_r);

               break;
            case "GR":
               iv_share_train_info_icon.setImageResource(R.drawable.meetcar_g);

               break;

         }

         iv_share_train_info_icon.setVisibility(View.VISIBLE);


      });

   }

   /**
    * Draws the 4-car diagram. Cars and doors flip with the parity of the car number taken from
    * cartnm. Odd with equal names: A gives car 2, B gives car 1, and with unequal names A gives 4,
    * B gives 3; X gives door 2, Y gives door 1. Even numbers swap these: for example "4" with "7"
    * and level B gives car 4, and Y gives door 2.
    */
   private void drawMediumCartImageView(MeetCarts meetCarts, int carOrder) {
      String[] carName = meetCarts.getCartnm().toString().split("/");
      String[] carRule = meetCarts.getNmcartdoor().split("\\|");
      String cart1 = carName[0];
      String cart2 = carRule[0];
      String cartDoorLevel = carRule[1];
      String cartDoor = carRule[2];
      String cartDoorRule = carRule[3];
      String cartIcon = carRule[4];
      String Nickname = meetCarts.getNickname();
      nick_name.setText(Nickname);
      Station station = Station.findByCode(cartDoorRule);
      tv_DestName.setText(station.name);
      // Cars 5 and 6 of the 4-car row are set INVISIBLE, so they keep their space in the layout.
      iv_car_door_5_m.setVisibility(View.INVISIBLE);
      iv_car_door_6_m.setVisibility(View.INVISIBLE);
      runOnUiThread(() -> {

         iv_car_door_1_m.setImageResource(R.drawable.meetcar_1c_m);
         iv_car_door_2_m.setImageResource(R.drawable.meetcar_2c_m);
         iv_car_door_3_m.setImageResource(R.drawable.meetcar_3c_m);
         iv_car_door_4_m.setImageResource(R.drawable.meetcar_4c_m);
         /**MRT DOOR POSITION **/
         int cartOrder = 0;
         String doorOrder = "";
         // cart1 must be numeric; its remainder by 2 picks the orientation.
         if (Integer.valueOf(cart1) % 2 == 1) {
            if (cart2.equals(cart1)) {
               if (cartDoorLevel.equals("A")) {
                  cartOrder = 2;
               }
               if (cartDoorLevel.equals("B")) {
                  cartOrder = 1;
               }
            } else {
               if (cartDoorLevel.equals("A")) {
                  cartOrder = 4;
               }
               if (cartDoorLevel.equals("B")) {
                  cartOrder = 3;
               }
            }

            if (cartDoor.contains("X")) {
               doorOrder = "2";
            }
            // If the door code contains both X and Y, the Y test runs last and wins.
            if (cartDoor.contains("Y")) {
               doorOrder = "1";
            }
         } else {
            if (cart2.equals(cart1)) {
               if (cartDoorLevel.equals("A")) {
                  cartOrder = 1;
               }
               if (cartDoorLevel.equals("B")) {
                  cartOrder = 2;
               }
            } else {
               if (cartDoorLevel.equals("A")) {
                  cartOrder = 3;
               }
               if (cartDoorLevel.equals("B")) {
                  cartOrder = 4;
               }
            }
            if (cartDoor.contains("X")) {
               doorOrder = "1";
            }
            if (cartDoor.contains("Y")) {
               doorOrder = "2";
            }
         }
         /**MRT DOOR POSITION **/
         ll2.setVisibility(View.GONE);
         ll2_m.setVisibility(View.VISIBLE);
         switch (cartOrder) {
            case 1:
               if (doorOrder.equals("1")) {
                  iv_car_door_1_m.setImageResource(R.drawable.meetcar_1c1d_m);
               } else if (doorOrder.equals("2")) {
                  iv_car_door_1_m.setImageResource(R.drawable.meetcar_1c2d_m);
               } else {
                  iv_car_door_1_m.setImageResource(R.drawable.meetcar_1c_m);
               }
               break;
            case 2:
               if (doorOrder.equals("1")) {
                  iv_car_door_2_m.setImageResource(R.drawable.meetcar_2c1d_m);
               } else if (doorOrder.equals("2")) {
                  iv_car_door_2_m.setImageResource(R.drawable.meetcar_2c2d_m);
               } else {
                  iv_car_door_2_m.setImageResource(R.drawable.meetcar_2c_m);
               }
               break;
            case 3:
               if (doorOrder.equals("1")) {
                  iv_car_door_3_m.setImageResource(R.drawable.meetcar_3c1d_m);
               } else if (doorOrder.equals("2")) {
                  iv_car_door_3_m.setImageResource(R.drawable.meetcar_3c2d_m);
               } else {
                  iv_car_door_3_m.setImageResource(R.drawable.meetcar_3c_m);
               }
               break;
            case 4:
               if (doorOrder.equals("1")) {
                  iv_car_door_4_m.setImageResource(R.drawable.meetcar_4c1d_m);
               } else if (doorOrder.equals("2")) {
                  iv_car_door_4_m.setImageResource(R.drawable.meetcar_4c2d_m);
               } else {
                  iv_car_door_4_m.setImageResource(R.drawable.meetcar_4c_m);
               }
               break;


            default:


         }
         switch (cartIcon) {
            case "BL":
               iv_share_train_info_icon.setImageResource(R.drawable.meetcar_bl);
               break;
            case "NH":
               iv_share_train_info_icon.setImageResource(R.drawable.meetcar_br);
               break;
            case "OR":
               iv_share_train_info_icon.setImageResource(R.drawable.meetcar_o);
               break;
            case "RG":
               iv_share_train_info_icon.setImageResource(R.drawable.meetcar_r);
               break;
            case "GR":
               iv_share_train_info_icon.setImageResource(R.drawable.meetcar_g);
               break;

         }
         tv_DestName.setVisibility(View.VISIBLE);
         iv_share_train_info_icon.setVisibility(View.VISIBLE);


      });

   }

   /**
    * The scale is screen width divided by 120 times 100. For example, a 1080 px wide screen gives
    * 9.0, so the scale is 900.
    */
   private int getScale() {
      int scale = 100;
      int wv_width = wv.getRight() - wv.getLeft();
      int cnt_width = 120;

      Point point = new Point();
      WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
      wm.getDefaultDisplay().getSize(point);
      int screenWidth = point.x;

      double scalep = new Double(screenWidth) / new Double(cnt_width);
      scale = ((Double) (scalep * 100)).intValue();


      return scale;
   }

   /**
    * Turns navigations inside the meet-train map into activity actions and routes outside links to
    * the browser.
    */
   private class MyWebViewClient extends WebViewClient {
      boolean isPageError = false;

      @Override
      public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

         super.doUpdateVisitedHistory(view, url, isReload);

         if (Type.equals("相約列車")) {
            Uri uri = Uri.parse(url);
            if (EditSID_Flag) {
               if (!url.equals("https://ws.railway.example/cornerappnewyear/routemaptrainmeet/")) {
                  currentURL = url.replace("https://ws.railway.example/cornerappnewyear/routemaptrainmeet/", "").trim();
               }
               // currentLine is cut back to mRoomURL whenever it is the longer string.
               if (currentLine.length() > mRoomURL.length()) {
                  currentLine = mRoomURL;

               }
               if (uri.getQueryParameter("SID") != null && !uri.getQueryParameter("SID").equals("")) {
                  String SID = uri.getQueryParameter("SID");
                  Station station = Station.findByCode(SID);
                  runOnUiThread(() -> {
                     tv_title_st_name.setText(station.name);
                     STName = station.name;
                     // current_point stays empty until SetMeetSetMeetPointV2 succeeds, so the
                     // prompt is offered only before a station has been stored.
                     if (current_point.equals("")) {
                        ShowShareSTPointDialog("請確認新增 " + station.name + " \n為會合車站", "分享車站", AppUtils2.getUuid(MeetTrainMain20.this), station.name, station.code);
                     }
                  });

               }

            } else {

               if (uri.getQueryParameter("pointflag") != null && !uri.getQueryParameter("pointflag").equals("")) {
                  doShowcarinfo();

               } else {
                  if (uri.getQuery() != null) {
                     // The reload ends here as long as OuterURL has no query of its own, because
                     // that load reports back to this method with a null query.
                     ShowWebView(OuterURL, mMaproot);
                  }
               }
            }


            if (uri.getQueryParameter("orderid") != null && !uri.getQueryParameter("orderid").equals("")) {
               String orderid = uri.getQueryParameter("orderid");
               // "?orderid=N" is removed from currentURL before the diagram opens.
               currentURL = currentURL.replace("?orderid=" + orderid, "").trim();
               doShowcarinfobyOnclick(orderid);

            }

         }

      }

      @Override
      public void onPageFinished(final WebView view, final String url) {
         super.onPageFinished(view, url);

      }

      @Override
      public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
         super.onPageStarted(view, url, favicon);
         isPageError = false;
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
         super.onReceivedError(view, request, error);

         String eMsg = "Err" + error.getDescription();
         LogSender.sendLog(MeetTrainMain20.this, eMsg);
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
         // certificate errors are never bypassed
         handler.cancel();
         // The page is not loaded and the user sees this notice.
         AlertDialog.Builder builder = new AlertDialog.Builder(MeetTrainMain20.this);
         builder.setMessage("SSL 驗證錯誤");
         builder.setNegativeButton("cancel", (dialog, which) -> dialog.dismiss());
         final AlertDialog dialog = builder.create();
         dialog.show();
      }


      /**
       * Returning true stops the WebView from loading the URL. Coupon types keep only the two
       * service hosts inside the view. Outlink-marked and form links open in the browser with the
       * marker removed, for example "page#metroOutlink" becomes "page". Payment intents also go to
       * the browser, and the two information types block every remaining navigation.
       */
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {


         if (Type.equals("更多優惠券") || Type.equals("我的優惠券")) {
            if (url.contains("https://ws.railway.example") || url.contains("https://wstest.railway.example")) {
               return super.shouldOverrideUrlLoading(view, url);

            } else {
               Navigator.openBrowserLink(MeetTrainMain20.this, url);
               return true;
            }

         }
         if (url.contains("#metroOutlink") || url.contains("https://forms.gle")) {
            String Newurl = url.replace("#metroOutlink", "");
            Navigator.openBrowserLink(MeetTrainMain20.this, Newurl);
            return true;
         } else {
            if (url.contains("intent://pay/payment/")) {
               Navigator.openBrowserLink(MeetTrainMain20.this, url);
               return true;
            } else {
               if (Type.equals("動態資訊") || Type.equals("路線擁擠度")) {
                  return true;
               } else {
                  return super.shouldOverrideUrlLoading(view, url);

               }

            }


         }
      }
   }

   /**
    * Puts a space inside the line codes. For example "BL12" becomes "B L12" and "BR05" becomes "B
    * R05"; each of the two pairs is replaced throughout the text.
    */
   private static String setStationNumberDesc(String desc) {

      String[] STN_BL = {"BL", "BR"};
      String[] STN_TAG = {"B L", "B R"};

      for (int i = 0; i < 2; i++)
         desc = desc.replace(STN_BL[i], STN_TAG[i] + "");

      return desc;
   }

   /**
    * For the three listed titles, Back closes the activity even when the WebView has history; for
    * others it steps back through the history first.
    */
   @Override
   public void onBackPressed() {

      if (wv.canGoBack()) {

         if (Title.equals("列車動態資訊") || Title.equals("路線擁擠度") || Title.equals("相約列車")) {
            finish();
         } else {
            wv.goBack();

         }
      } else {
         finish();

      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_meet_train);
      info_tv = findViewById(R.id.info_tv);
      Bundle bundle = this.getIntent().getExtras();
      // Missing extras default to "". Lowercasing "from" makes the checks below case-insensitive;
      // for example "MainPage" becomes "mainpage" and the home icon is hidden.
      OuterURL = bundle.getString("OuterURL", "");
      Title = bundle.getString("Title", "");
      Type = bundle.getString("Type", "");
      SN = bundle.getString("SN", "");
      PID = bundle.getString("PID", "");
      from = bundle.getString("from", "").toLowerCase();
      Pre = bundle.getString("Pre", "");
      Open = bundle.getString("Open", "");

      ImageView iv_appbar_header_back = (ImageView) findViewById(R.id.iv_back);
      ImageView iv_appbar_header_home = (ImageView) findViewById(R.id.iv_home);
      TextView tv_appbar_header_title = (TextView) findViewById(R.id.tv_header);
      MetroUi.Companion.setupStatusBar(this);
      if (from.contains("main") || from.contains("account")) {
         iv_appbar_header_home.setVisibility(View.GONE);
      }
      lv_car_st_info = (ListView) findViewById(R.id.lv_car_st_info);
      iv_clean_st_car_bt = (Button) findViewById(R.id.iv_clean_st_car_bt);
      ll_cat_st_list = (ConstraintLayout) findViewById(R.id.ll_cat_st_list);
      tv_st_hint = (TextView) findViewById(R.id.tv_st_hint);
      tv_ps_title = (TextView) findViewById(R.id.tv_ps_title);
      ll_share_item = (LinearLayout) findViewById(R.id.ll_share_item);
      // The share controls stay hidden until the own-record reply decides which ones apply.
      ll_share_item.setVisibility(View.GONE);

      tv_title_st_name = (TextView) findViewById(R.id.tv_title_map_main_2);


      bt_share_st_info_item = (CustomImageTextButton) findViewById(R.id.st_share_bt);
      bt_share_car_info_item = (CustomImageTextButton) findViewById(R.id.share_car_info_bt);
      bt_exit_share_car_item = (CustomImageTextButton) findViewById(R.id.exit_meet_car_bt);
      bt_share_st_info_item.setImgResource(R.drawable.meet_point_bt);
      bt_share_st_info_item.setText("    新增\n會合車站");
      bt_share_car_info_item.setImgResource(R.drawable.reshare_bt);
      bt_share_car_info_item.setText("    分享\n列車位置");
      bt_exit_share_car_item.setImgResource(R.drawable.exit_bt);
      bt_exit_share_car_item.setText("    退出\n分享位置");
      bt_share_st_info_item.setVisibility(View.GONE);
      bt_share_car_info_item.setVisibility(View.GONE);
      bt_exit_share_car_item.setVisibility(View.GONE);
      share_bt = (Button) findViewById(R.id.share_bt);
      /*include meet_train_show_carinfo*/
      show_share_car_info = findViewById(R.id.include_meet_train_show_carinfo);
      show_share_car_info.setVisibility(View.GONE);

        /* include meet_train_car_content */

      stnIcon1 = findViewById(R.id.map_stationicon1);
      stnIcon2 = findViewById(R.id.map_stationicon2);
      //目的車站名稱
      tv_DestName = findViewById(R.id.tv_DestName);
      //列車資訊
      ll2 = findViewById(R.id.ll_train_2);
      ll2_m = findViewById(R.id.ll_train_2_m);
      //暱稱
      nick_name = findViewById(R.id.meet_car_nick_name_tv);
      //大頭貼
      iv_share_member_icon = findViewById(R.id.iv_share_member_icon);

      ll_hint = findViewById(R.id.ll_hint);
      ll_hint.setVisibility(View.GONE);

      car_1_tv = findViewById(R.id.car_1_tv);
      car_2_tv = findViewById(R.id.car_2_tv);
      car_3_tv = findViewById(R.id.car_3_tv);
      car_4_tv = findViewById(R.id.car_4_tv);
      car_5_tv = findViewById(R.id.car_5_tv);
      car_6_tv = findViewById(R.id.car_6_tv);

      /** 6車 **/
      iv_car_door_1 = findViewById(R.id.iv_cd1);//1
      iv_car_door_2 = findViewById(R.id.iv_cd2);//2
      iv_car_door_3 = findViewById(R.id.iv_cd3);//3
      iv_car_door_4 = findViewById(R.id.iv_cd4);//4
      iv_car_door_5 = findViewById(R.id.iv_cd5);//5
      iv_car_door_6 = findViewById(R.id.iv_cd6);//6

      /** 4車 **/
      iv_car_door_1_m = findViewById(R.id.iv_cd1_m);//1
      iv_car_door_2_m = findViewById(R.id.iv_cd2_m);//2
      iv_car_door_3_m = findViewById(R.id.iv_cd3_m);//3
      iv_car_door_4_m = findViewById(R.id.iv_cd4_m);//4
      iv_car_door_5_m = findViewById(R.id.iv_cd5_m);//5
      iv_car_door_6_m = findViewById(R.id.iv_cd6_m);//6

      //列車動態資訊
      iv_share_train_info_icon = findViewById(R.id.iv_share_train_info_icon);

        /* include meet_train_car_content */
      wv = findViewById(R.id.wv);


      // The shared WebView setup is applied first, then text zoom and this client. ShowWebView
      // later replaces the client on every load.
      AppUtils2.setupWebView(wv, this);
      wv.getSettings().setTextZoom(100);
      wv.setWebViewClient(new MyWebViewClient());

      // The network check only shows a toast; setup continues.
      if (!AppUtils.isNetworkAvailable(this)) {
         Toast.makeText(this, "偵測到手機網路不穩定，請稍後再試!", Toast.LENGTH_SHORT).show();
      }
      iv_clean_st_car_bt.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(final View view) {
            ll_cat_st_list.setVisibility(View.GONE);

         }
      });

      // Logs the click, then fetches the own record on a plain thread. The dialog helpers post to
      // the UI thread themselves, so they can be called from that thread. A non-empty key opens
      // the reshare alert with that key; an empty one opens the share dialog, with the empty key
      // as its message.
      share_bt.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(final View view) {
            LogSender.sendLog(MeetTrainMain20.this, "l36#" + OuterURL + "#" + AppUtils2.getUuid(MeetTrainMain20.this) + "#" + Open);
            String[] Message = new String[1];
            String[] url = new String[1];
            Thread thread = new Thread(new Runnable() {
               @Override
               public void run() {
                  try {
                     MeetCarts response_MeetCarts = (MeetCarts) GetCartInitURLApi();
                     url[0] = response_MeetCarts.getUrl();
                     if (response_MeetCarts.getUrl().length() > 0) {
                        Message[0] = "您的列車資訊已分享過，\n 如需重新分享點選確認。\n";
                     } else {
                        Message[0] = response_MeetCarts.getUrl();
                     }
                     if (Message[0] != null) {
                        if (Message[0].contains("您的列車資訊已分享過，")) {
                           ShowShareCarInfoAlertDialog(Message[0], "reshare", url[0]);

                        } else {
                           ShowShareCarInfoDialog(Message[0], "分享", AppUtils2.getUuid(MeetTrainMain20.this), account_NickName);
                        }
                     }

                  } catch (Exception e) {
                     // Failures, including a null url in the reply, are only logged.
                     Log.e(TAG, "+++ share_bt error " + e.getMessage());
                  }
               }
            });
            thread.start();


         }
      });
      //更新會合車站
      bt_share_st_info_item.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(final View view) {

            Observable.fromCallable(() -> {

                       return GetCartsInfoApiV2(OuterURL);

                    }
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                       HashMap<Integer, MeetCarts> Responses = (HashMap<Integer, MeetCarts>) result;
                       if (Responses.get(0).getSTPoint().length() > 0) {

                          SweetAlertDialog messageDialog = new SweetAlertDialog(MeetTrainMain20.this, SweetAlertDialog.WARNING_TYPE);
                          messageDialog.setTitleText("提示");
                          messageDialog.setContentText("您已設定會合車站，如要變更請退出分享列車，重新分享\n");
                          messageDialog.setConfirmText("確定");
                          messageDialog.setCancelable(false);
                          messageDialog.setConfirmClickListener(botAlertDialog -> {
                             botAlertDialog.dismiss();
                             showDialogFlag = true;

                          });
                          messageDialog.show();

                       } else {
                          ll_hint.setVisibility(View.VISIBLE);
                          tv_title_st_name.setVisibility(View.VISIBLE);
                          tv_title_st_name.setText("請點選 車站名稱");
                          EditSID_Flag = true;
                       }

                    }, error -> {
                       Log.e(TAG, "+++ GGGGGGG =bt_share_st_info_item Onclick===" + error.getMessage());
                    });


         }
      });
      // Same entry handling as checkURL, with one difference: when the user's own entry has not
      // arrived, it shares instead. If entry 0 is the user's, the chooser opens for entry 0's key.
      // Otherwise, at 10 entries it shows a limit toast; below that a background thread picks
      // which share dialog to show.
      bt_share_car_info_item.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(final View view) {
            LogSender.sendLog(MeetTrainMain20.this, "l36#" + OuterURL + "#" + AppUtils2.getUuid(MeetTrainMain20.this) + "#" + Open);
            Observable.fromCallable(() -> {

                       return GetCartsInfoApiV2(OuterURL);

                    }
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                       HashMap<Integer, MeetCarts> responseString = (HashMap<Integer, MeetCarts>) result;
                       if (responseString.get(0).getMsg().equals("no car_list_null")) {
                          if (showDialogFlag) {
                             showDialogFlag = false;
                             SweetAlertDialog messageDialog = new SweetAlertDialog(MeetTrainMain20.this, SweetAlertDialog.WARNING_TYPE);
                             messageDialog.setTitleText("提示");
                             messageDialog.setContentText("此連結已失效330");
                             messageDialog.setConfirmText("確定");
                             messageDialog.setCancelable(false);
                             messageDialog.setConfirmClickListener(botAlertDialog -> {
                                botAlertDialog.dismiss();
                                showDialogFlag = true;
                                finish();
                             });
                             messageDialog.show();
                          }
                       } else {
                          int listSize = responseString.size();
                          String[] Message = new String[1];
                          String[] Url = new String[1];
                          String[] Uuid = new String[1];
                          NickName = account_NickName;
                          for (int i = 0; i < listSize; i++) {


                             if (responseString.get(i).getUuid().equals(AppUtils2.getUuid(MeetTrainMain20.this))) {
                                Uuid[0] = responseString.get(i).getUuid();
                                NickName = responseString.get(i).getNickname();
                                if (responseString.get(Integer.valueOf(i)).getIsvalid() == 3) {
                                   SweetAlertDialog messageDialog = new SweetAlertDialog(MeetTrainMain20.this, SweetAlertDialog.WARNING_TYPE);
                                   messageDialog.setTitleText("提示");
                                   messageDialog.setContentText("您的列車已抵達會合車站\n");
                                   messageDialog.setConfirmText("確定");
                                   messageDialog.setCancelable(false);
                                   messageDialog.setConfirmClickListener(botAlertDialog -> {
                                      botAlertDialog.dismiss();
                                      showDialogFlag = true;

                                      finish();

                                   });
                                   messageDialog.show();


                                } else {
                                   String Uuid_1 = responseString.get(0).getUuid();
                                   String rUrl = responseString.get(0).getUrl();
                                   if (Uuid_1.equals(AppUtils2.getUuid(MeetTrainMain20.this))) {
                                      shareLink(rUrl, getString(R.string.shared_string), MeetTrainMain20.this);

                                   } else {
                                      // The limit compares the map size with 10, which is also the
                                      // number of colors in Icon_image.
                                      if (listSize == 10) {
                                         Toast.makeText(MeetTrainMain20.this, "已達人數上限", Toast.LENGTH_SHORT).show();
                                      } else {

                                         Runnable runnable = new Runnable() {
                                            @Override
                                            public void run() {
                                               try {
                                                  // A non-empty key leads to the share dialog for that
                                                  // key. An empty key reaches the last branch, which
                                                  // offers the current page key without the prefix.
                                                  Url[0] = responseString.get(0).getUrl();
                                                  if (Url[0].length() > 0) {
                                                     Message[0] = "已分享過";
                                                  } else {
                                                     Message[0] = "您的尚未分享列車資訊，\n 無法編輯。\n";
                                                  }
                                                  if (Message[0] != null) {
                                                     if (Message[0].contains("您尚未分享列車資訊，")) {
                                                        if (!Uuid_1.equals(Uuid[0])) {
                                                           String OuterUrl = OuterURL;
                                                           ShowShareCarInfoDialog(OuterUrl, "分享", AppUtils2.getUuid(MeetTrainMain20.this), NickName);
                                                        } else {
                                                           ShowShareCarInfoAlertDialog(Message[0], "edit", responseString.get(0).getUrl());
                                                        }
                                                     } else {
                                                        if (Message[0].contains("已分享過")) {

                                                           ShowShareCarInfoDialog(Url[0], "分享", AppUtils2.getUuid(MeetTrainMain20.this), NickName);
                                                        } else {
                                                           String OuterUrl = OuterURL.replace("https://ws.railway.example/cornerappnewyear/routemaptrainmeet/", "").trim();
                                                           ShowShareCarInfoDialog(OuterUrl, "分享", AppUtils2.getUuid(MeetTrainMain20.this), NickName);
                                                        }
                                                     }
                                                  }
                                               } catch (Exception e) {
                                                  throw new RuntimeException(e);
                                               }
                                            }
                                         };
                                         new Thread(runnable).start();
                                      }
                                   }
                                }
                             } else {
                                // Same key comparison as in checkURL, but this warning does not
                                // consult showDialogFlag.
                                if (account_Url.length() > 0) {
                                   if (!account_Url.equals(responseString.get(i).getUrl())) {
                                      SweetAlertDialog messageDialog = new SweetAlertDialog(MeetTrainMain20.this, SweetAlertDialog.WARNING_TYPE);
                                      messageDialog.setTitleText("提示");
                                      messageDialog.setContentText("您已經另外開啟列車分享位置，請先結束後再使用其他人分享功能。\n");
                                      messageDialog.setConfirmText("確定");
                                      messageDialog.setCancelable(false);
                                      messageDialog.setConfirmClickListener(botAlertDialog -> {
                                         botAlertDialog.dismiss();
                                         showDialogFlag = true;

                                      });
                                      messageDialog.show();
                                   }
                                } else {
                                   String OuterUrl = OuterURL.replace("https://ws.railway.example/cornerappnewyear/routemaptrainmeet/", "").trim();
                                   ShowShareCarInfoDialog(OuterUrl, "分享", AppUtils2.getUuid(MeetTrainMain20.this), NickName);
                                }


                             }
                          }
                       }


                    }, error -> {
                       Log.e(TAG, "+++ GGGGGGG =Onclick===" + error.getMessage());
                    });

         }

      });

      bt_exit_share_car_item.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(final View view) {
            Toast.makeText(getApplicationContext(), "點選離開相約列車...", Toast.LENGTH_SHORT).show();

            ShowShareCarInfoAlert2Dialog("點選退出，即結束此次分享。", "finish");
         }
      });

      String restype = Type;
      // Only the meet-train type runs the share flow and needs a logged-in user. Users not logged
      // in are sent to the main screen with a "NO MEMBER" bundle. Every other type loads OuterURL
      // directly with the standard header.
      switch (restype) {

         case "相約列車":
            if (AppUtils2.isLoggedIn(this)) {
               init_meet_train_UserGuide();
               // The timer starts before the own-record reply arrives, so the first checkURL runs
               // 20 seconds later against whatever OuterURL holds by then.
               startTimer();
               initShareCarMenuLayout();
               LogSender.sendLog(this, "l36#" + OuterURL + "#" + AppUtils2.getUuid(MeetTrainMain20.this) + "#" + Open);
               Observable.fromCallable(() -> {

                          Log.e(TAG, "+++ InitOuterURL " + InitOuterURL);
                          InitOuterURL = OuterURL;
                          return GetCartInitURLApi();

                       }
               )
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(result -> {
                          MeetCarts response_MeetCarts = (MeetCarts) result;

                          String Link_Url = OuterURL.replace("https://ws.railway.example/cornerappnewyear/routemaptrainmeet/", "").trim();
                          account_Url = response_MeetCarts.getUrl();
                          account_NickName = response_MeetCarts.getNickname();
                          account_host = response_MeetCarts.gethost();
                          mMaproot = response_MeetCarts.gethost();
                          Log.e(TAG, "+++ OuterURL " + OuterURL);
                          Log.e(TAG, "+++ Link_Url " + Link_Url);
                          Log.e(TAG, "+++ account_Url " + account_Url);
                          Log.e(TAG, "+++ account_NickName " + account_NickName);
                          Log.e(TAG, "+++ account_host " + account_host);

                          // With Open set to "Link" and a known own record: a host whose key
                          // matches the link's key gets the owner controls on their own map. A
                          // host viewing another key gets share and exit only, with the menu icon
                          // hidden. A non-host gets the same controls on InitOuterURL. With no own
                          // record, all controls hide and an empty link key shows the expired-link
                          // dialog.
                          if (Open.equals("Link")) {
                             if (response_MeetCarts.getUrl() != null) {
                                if (mMaproot) {
                                   if (response_MeetCarts.getUrl().equals(Link_Url)) {
                                      share_bt.setVisibility(View.GONE);
                                      ll_share_item.setVisibility(View.VISIBLE);
                                      bt_share_st_info_item.setVisibility(View.VISIBLE);
                                      bt_share_car_info_item.setVisibility(View.VISIBLE);
                                      bt_exit_share_car_item.setVisibility(View.GONE);
                                      ShowWebView("https://ws.railway.example/cornerappnewyear/routemaptrainmeet/" + response_MeetCarts.getUrl(), mMaproot);
                                   } else {
                                      share_bt.setVisibility(View.GONE);
                                      ll_share_item.setVisibility(View.VISIBLE);
                                      bt_share_st_info_item.setVisibility(View.GONE);
                                      bt_share_car_info_item.setVisibility(View.VISIBLE);
                                      bt_exit_share_car_item.setVisibility(View.VISIBLE);
                                      ShowWebView("https://ws.railway.example/cornerappnewyear/routemaptrainmeet/" + Link_Url, false);
                                   }
                                } else {
                                   share_bt.setVisibility(View.GONE);
                                   ll_share_item.setVisibility(View.VISIBLE);
                                   bt_share_st_info_item.setVisibility(View.GONE);
                                   bt_share_car_info_item.setVisibility(View.VISIBLE);
                                   bt_exit_share_car_item.setVisibility(View.VISIBLE);
                                   ShowWebView(InitOuterURL, mMaproot);

                                }
                             } else {
                                share_bt.setVisibility(View.GONE);
                                ll_share_item.setVisibility(View.GONE);
                                ShowWebView(InitOuterURL, mMaproot);
                                if (Link_Url.length() == 0) {
                                   if (showDialogFlag) {
                                      showDialogFlag = false;
                                      SweetAlertDialog messageDialog = new SweetAlertDialog(MeetTrainMain20.this, SweetAlertDialog.WARNING_TYPE);
                                      messageDialog.setTitleText("提示");
                                      messageDialog.setContentText("此連結已失效");
                                      messageDialog.setConfirmText("確定");
                                      messageDialog.setCancelable(false);
                                      messageDialog.setConfirmClickListener(botAlertDialog -> {
                                         botAlertDialog.dismiss();
                                         showDialogFlag = true;
                                         finish();
                                      });
                                      messageDialog.show();
                                   }
                                }

                             }


                          } else {
                             // For other entries: a host gets the owner controls on their own map.
                             // A non-host with a key gets share and exit. A user with no key sees
                             // only the share button.
                             if (response_MeetCarts.getUrl() != null) {
                                if (mMaproot) {
                                   share_bt.setVisibility(View.GONE);
                                   ll_share_item.setVisibility(View.VISIBLE);
                                   bt_share_st_info_item.setVisibility(View.VISIBLE);
                                   bt_share_car_info_item.setVisibility(View.VISIBLE);
                                   bt_exit_share_car_item.setVisibility(View.GONE);
                                   ShowWebView("https://ws.railway.example/cornerappnewyear/routemaptrainmeet/" + response_MeetCarts.getUrl(), mMaproot);

                                } else {
                                   if (response_MeetCarts.getUrl().length() > 0) {
                                      share_bt.setVisibility(View.GONE);
                                      ll_share_item.setVisibility(View.VISIBLE);
                                      bt_share_st_info_item.setVisibility(View.GONE);
                                      bt_share_car_info_item.setVisibility(View.VISIBLE);
                                      bt_exit_share_car_item.setVisibility(View.VISIBLE);
                                      ShowWebView("https://ws.railway.example/cornerappnewyear/routemaptrainmeet/" + response_MeetCarts.getUrl(), false);
                                   } else {
                                      share_bt.setVisibility(View.VISIBLE);
                                      ll_share_item.setVisibility(View.GONE);
                                      ShowWebView("https://ws.railway.example/cornerappnewyear/routemaptrainmeet/" + response_MeetCarts.getUrl(), false);
                                   }
                                }

                             } else {
                                share_bt.setVisibility(View.VISIBLE);
                                ll_share_item.setVisibility(View.GONE);
                                ShowWebView("https://ws.railway.example/cornerappnewyear/routemaptrainmeet/" + response_MeetCarts.getUrl(), mMaproot);

                             }
                          }

                       });


            } else {

               Bundle bundle1 = new Bundle();
               bundle1.putString("MeetCar", "NO MEMBER");
               bundle1.putString("from", "MeetTrainMain");
               bundle1.putString("Type", "MeetTrainMain");
               Navigator.startActivityWithBundle(this, Main_2021Activity.class, bundle1);
            }
            break;
         default:
            String title_main = Title;
            wv.loadUrl(OuterURL);
            LogSender.sendLog(getApplicationContext(), "o" + "wv," + title_main);
            MetroUi.Companion.setupHeader(
                    this,
                    iv_appbar_header_back,
                    iv_appbar_header_home,
                    Title,
                    tv_appbar_header_title,
                    null,
                    null,
                    null,
                    false);


            break;
      }


   }

   /**
    * True only between a tap on the station button and the station prompt, which clears it.
    */
   private Boolean EditSID_Flag = false;
   /**
    * Stays empty until the server accepts a meet station.
    */
   private String current_point = "";

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Cancelling the countdown stops onFinish from restarting itself and polling after the
      // activity is gone.
      stopTimer();
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   /**
    * Builds a deep link that carries the key twice, once in the link path and once as the sd
    * parameter, and sends it as text/plain through a chooser titled with title. The OuterURL
    * parameter hides the field of the same name.
    */
   public void shareLink(String OuterURL, String title, Context context) {
      String deepLink, description;
      deepLink = "https://links.railway.example/?link=" +
              "https://ws.railway.example/appweb/bsimage/Coupon.html" +
              "/st=MeetCarts/sd=" + OuterURL +
              "&apn=YOUR_ANDROID_PACKAGE&isi=YOUR_APP_STORE_ID&ibi=YOUR_IOS_BUNDLE_ID&st=MeetCarts&sd=" + OuterURL;
        description = "Hi 我在這台列車上等你喲~立即點擊與我相遇！\n" + deepLink
                + "\n請更新列車通 App最新版，查看即時位置資訊.";

      Intent share = new Intent(Intent.ACTION_SEND);
      share.setType("text/plain");
      share.putExtra(Intent.EXTRA_SUBJECT, title);
      share.putExtra(Intent.EXTRA_TEXT, description);
      context.startActivity(Intent.createChooser(share, title));
      // checkURL runs as soon as the chooser opens, without waiting for the user to pick a target.
      checkURL();

   }
}
