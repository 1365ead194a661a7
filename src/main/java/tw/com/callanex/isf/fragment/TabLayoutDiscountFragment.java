/*
 * Builds the discount tab. One backend call for business ads runs on an RxJava io thread, and its
 * result is applied on the main thread to four areas: an auto-looping top banner, a coupon banner
 * paged by swipes or by left/right arrow buttons, a single travel image with a typed click action
 * plus a horizontal travel-item list, and a grid of shops. The fetch starts in onCreateView and
 * again on each swipe-to-refresh, two seconds after the gesture. The fetch callback and the arrow
 * handlers share currentItem and CouponsSize. The static backpressedlistener points at this
 * fragment only between onResume and onPause.
 */
package tw.com.callanex.isf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.BusinessBannerAdapter;
import tw.com.callanex.isf.Adapter.BusinessCouponBannerAdapter;
import tw.com.callanex.isf.Adapter.FunTripSubAdapter;
import tw.com.callanex.isf.Adapter.GoDiscountShopGridAdapter;
import tw.com.callanex.isf.CollectStamps.CollectStampsWelcome;
import tw.com.callanex.isf.GoDiscount.api.getBusinessAD;
import tw.com.callanex.isf.GoDiscount.model.GetBusinessADDataBean;
import tw.com.callanex.isf.Inner4GoTrip;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.ShowMsgLevelOne;
import tw.com.callanex.isf.member.AddMemberActivity2024;
import tw.com.callanex.isf.member.metropoint.ScanQrcodeGetPoint;
import app.util.AppUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;

//好康折扣頁：輪播、優惠券、遊北捷、找店家
public class TabLayoutDiscountFragment extends Fragment implements Main_2024Activity.Backpressedlistener {
    private static final String TAG = TabLayoutInner4OuterLinkFragment.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private Banner BN_TRTC, banner_coupon;
    ImageView iv_go_trip,iv_shop_more,iv_coupon_more,iv_go_trip_more;
    RecyclerView BN_go_trip_item;
    GridView grid_shop;
    Button bt_arrow_l,bt_arrow_r;
    Context context;
    String String_AES = "";
    /**
     * currentItem is the coupon page the arrow buttons last moved to. CouponsSize is the coupon
     * count from the latest fetch and stays 0 until one arrives; the arrows wrap around using it.
     */
    private int currentItem = 0, CouponsSize;
    /**
     * Static, so it outlives any one instance. onResume sets it and onPause and onDestroy set it
     * back to null, so it refers to this fragment only while the fragment is resumed.
     */
    public static Main_2024Activity.Backpressedlistener backpressedlistener;
    @Override
    public void onBackPressed() {

    }
    /**
     * Posts to a Handler on the calling thread, which is the main thread when called from the
     * refresh listener. After 2000 ms it starts a thread that calls getBannerData and at once
     * stops the spinner, so the spinner hides before the new data arrives. getBannerData moves the
     * API call to the io scheduler itself, so the extra thread only subscribes.
     */
    private void refreshData() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                new Thread() {
                    @Override
                    public void run() {
                        getBannerData();
                    }
                }.start();
                swipeRefreshLayout.setRefreshing(false);//是否正在刷新

            }
        }, 2000);

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends a log code once each time the fragment is created, not each time it is shown.
        SingleHttpClient.sendLog(getActivity(), "61");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume, because onPause clears it each time the fragment leaves the
        // foreground.
        backpressedlistener = this;
        // Only warns; the fetch from onCreateView still runs and simply fails or returns nothing.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "偵測到網路不穩，煩請稍候再試!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause so nothing reaches this fragment through the static field
        // once it starts pausing.
        backpressedlistener = null;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backpressedlistener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_go_discount, container, false);
        // Kept in a field because several click paths in setGoTripBanner use it instead of calling
        // getActivity().
        context = getActivity();
        BN_TRTC = view.findViewById(R.id.BN_TRTC);
        banner_coupon = view.findViewById(R.id.banner_coupon);
        iv_go_trip = view.findViewById(R.id.iv_go_trip);
        BN_go_trip_item = view.findViewById(R.id.rl_go_trip);
        grid_shop = view.findViewById(R.id.grid_shop);
        iv_coupon_more=view.findViewById(R.id.iv_coupon_more);
        iv_go_trip_more=view.findViewById(R.id.iv_go_trip_more);
        iv_shop_more=view.findViewById(R.id.iv_shop_more);
        bt_arrow_l=view.findViewById(R.id.bt_arrow_l);
        bt_arrow_r=view.findViewById(R.id.bt_arrow_r);


        // Both arrows stay hidden until a fetch reports at least two coupons; getBannerData shows
        // them then.
        bt_arrow_l.setVisibility(View.GONE);
        bt_arrow_r.setVisibility(View.GONE);

        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);
        Toast.makeText(getContext(), "讀取中，請稍候!", Toast.LENGTH_SHORT).show();
        // The lookup goes through the host activity's views, and the null check covers hosts whose
        // layout has no such button.
        if (getActivity().findViewById(R.id.btn_multilingual_switch_white) != null)
            getActivity().findViewById(R.id.btn_multilingual_switch_white).setClickable(true);
        // Each time the view is created the data is fetched again, so returning to this tab from
        // the back stack reloads everything.
        new Thread() {
            @Override
            public void run() {
                getBannerData();
            }
        }.start();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        bt_arrow_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one page, wrapping from the first coupon to the last. With
                // CouponsSize 3 the presses go 0 → 2 → 1 → 0.
                if(currentItem>0)
                    currentItem--;
                else
                    currentItem=CouponsSize-1;
                banner_coupon.setCurrentItem(currentItem,true);
            }
        });
        bt_arrow_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward one page, wrapping from the last coupon to the first. With
                // CouponsSize 3 the presses go 0 → 1 → 2 → 0.
                if(currentItem<CouponsSize-1)
                    currentItem++;
                else
                    currentItem=0;

                banner_coupon.setCurrentItem(currentItem,true);
            }
        });
        iv_coupon_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Inner4OuterLink.class);
                // The Type extra tells Inner4OuterLink which section to open; the same value is
                // used by case "7" in setGoTripBanner.
                intent.putExtra("Type","更多優惠券");
                startActivity(intent);

            }
        });
        iv_go_trip_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The target page is passed as the WEBURL extra, and Inner4GoTrip loads it.
                intent.putExtra("WEBURL", "https://service.example/travelfunV2/GoodList.aspx?app=");
                intent.setClass(getActivity(), Inner4GoTrip.class);
                getActivity().startActivity(intent);
            }
        });

        iv_shop_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap before leaving the app, so the log is sent even if no browser can
                // handle the link.
                SingleHttpClient.sendLog(getContext(), "MP17-MainTextView");
                IntentUtil.goToBrowserLink(getContext(), getContext().getString(R.string.WS_momo));
            }
        });

        return view;
    }

    private void getBannerData() {

        // fromCallable defers the blocking API call until subscription. subscribeOn runs it on the
        // io scheduler, and observeOn delivers the result or error to the main thread, so both
        // lambdas below may touch views directly.
        Observable.fromCallable(() -> {
                    return getBusinessAD.GetBusinessAD();// 在背景執行緒處理 API 呼叫

                }).subscribeOn(Schedulers.io())  // 背景執行 API 呼叫
                .observeOn(AndroidSchedulers.mainThread())  // 主執行緒更新 UI
                .subscribe(
                        data -> {
                            // The view fields may belong to a destroyed view once the activity is
                            // gone, so the whole result is dropped.
                            if (getActivity() == null) {
                                return;   // the page was left before the answer came
                            }
                            // When status is false no section is touched, and only the grid height
                            // step at the end runs.
                            if (data.isStatus()) {
                                List<GetBusinessADDataBean.DataBean.BIZBNsBean> BIZBNs = new ArrayList<>();
                                Uri uri;
                                uri = Uri.parse("android.resource://" + getContext().getPackageName() + "/drawable/map01");
                                GetBusinessADDataBean.DataBean.BIZBNsBean AD1 = new GetBusinessADDataBean.DataBean.BIZBNsBean();
                                AD1.setiD(0);
                                AD1.setTitle("無網路輪播");
                                AD1.settYPE("1");
                                AD1.setcDESC(" ");
                                AD1.setImgLink1(" ");
                                AD1.setImgLink2(uri.toString());
                                AD1.settYPE_Task("#");
                                AD1.setSort(1);
                                BIZBNs.add(AD1);


                                // The top banner is replaced only when the server sends at least
                                // one entry. An empty list leaves the previous banner in place.
                                if (data.getData().getbIZBNs().size() > 0) {
                                    getActivity().runOnUiThread(() -> {
                                        setBanner(data.getData().getbIZBNs());
                                    });
                                }
                                // A null coupon list hides the banner and both arrows. An empty
                                // list changes nothing, so the arrows keep their earlier
                                // visibility.
                                if(data.getData().getCoupons()==null){
                                    banner_coupon.setVisibility(View.GONE);
                                    bt_arrow_l.setVisibility(View.GONE);
                                    bt_arrow_r.setVisibility(View.GONE);
                                } else if (data.getData().getCoupons().size() > 0) {
                                    // CouponsSize is set before the arrows are shown, so the first
                                    // arrow press already wraps with the new count.
                                    CouponsSize=data.getData().getCoupons().size();
                                    getActivity().runOnUiThread(() -> {
                                        setCouponBanner(data.getData().getCoupons());

                                    });
                                    // A single coupon has no other page to step to, so the arrows
                                    // appear only for two or more.
                                    if(CouponsSize>1){
                                        bt_arrow_l.setVisibility(View.VISIBLE);
                                        bt_arrow_r.setVisibility(View.VISIBLE);
                                    }
                                }
                                // A non-null travel banner goes to setGoTripBanner. Without one
                                // the travel image is hidden.
                                if (data.getData().getTravelBN() != null) {
                                    List<GetBusinessADDataBean.DataBean.TravelBNBean> TravelBN = new ArrayList<>();
                                    GetBusinessADDataBean.DataBean.TravelBNBean TravelBNs = new GetBusinessADDataBean.DataBean.TravelBNBean();
                                    TravelBNs.setiD(TravelBNs.getiD());
                                    TravelBNs.setTitle(TravelBNs.getTitle());
                                    TravelBNs.settYPE(TravelBNs.gettYPE());
                                    TravelBNs.setcDESC(TravelBNs.getcDESC());
                                    TravelBNs.setImgLink1(TravelBNs.getImgLink1());
                                    TravelBNs.setImgLink2(TravelBNs.getImgLink2());
                                    TravelBNs.settYPE_Task(TravelBNs.gettYPE_Task());
                                    TravelBNs.setSort(TravelBNs.getSort());
                                    TravelBN.add(TravelBNs);
                                    getActivity().runOnUiThread(() -> {
                                        setGoTripBanner(data.getData().getTravelBN());

                                    });
                                }else{
                                    iv_go_trip.setVisibility(View.GONE);
                                }
                                // A new adapter is built on every fetch, replacing the previous
                                // shop list.
                                if (data.getData().getMetrShops().size() > 0) {
                                    getActivity().runOnUiThread(() -> {
                                        GoDiscountShopGridAdapter mAdapter;
                                        mAdapter = new GoDiscountShopGridAdapter(getContext(), data.getData().getMetrShops());
                                        grid_shop.setAdapter(mAdapter);

                                    });
                                }
                                if (data.getData().getTravelFunItems().size() > 0) {
                                    getActivity().runOnUiThread(() -> {
                                        // One row laid out horizontally, so the travel items
                                        // scroll sideways.
                                        BN_go_trip_item.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
                                        FunTripSubAdapter mTripAdapter;
                                        mTripAdapter = new FunTripSubAdapter(getContext(), data.getData().getTravelFunItems());
                                        BN_go_trip_item.setAdapter(mTripAdapter);


                                    });
                                }
                            }
                            // The callback already runs on the main thread, and runOnUiThread runs
                            // a block at once when called there. So the shop adapter is in place
                            // before this line measures the grid. If no adapter has ever been set,
                            // the helper returns without changing anything.
                            Utility.setGridViewHeightBasedOnChildren(grid_shop, 3);

                        },
                        e -> {
                            // 在錯誤發生時執行
                            Log.e("TAG", "error: " + Log.getStackTraceString(e));
                        });
    }

    /**
     * Called on every fetch that returns entries, so each call installs a fresh indicator and
     * adapter on the same Banner.
     */
    private void setBanner(List<GetBusinessADDataBean.DataBean.BIZBNsBean> Banner_info) {
        CircleIndicator indicator = new CircleIndicator(getContext());
        BN_TRTC.setIndicator(indicator);
        BN_TRTC.setAdapter(new BusinessBannerAdapter(getContext(), Banner_info));
        // Auto-advances every 3000 ms. The gallery effect lets neighbouring pages show at the
        // sides.
        BN_TRTC.setLoopTime(3000L);
        BN_TRTC.setIndicatorRadius(35);
        BN_TRTC.setBannerGalleryEffect(5, 5, 5,1f);
        BN_TRTC.setIndicatorSelectedColorRes(R.color.material_gray_900);
        BN_TRTC.setIndicatorNormalColorRes(R.color.material_gray_400);
    }

    private void setCouponBanner(List<GetBusinessADDataBean.DataBean.CouponsBean> Banner_info) {

        BusinessCouponBannerAdapter adapter = new BusinessCouponBannerAdapter(getContext(), Banner_info);
        banner_coupon.setAdapter(adapter);
        // Swiping stays enabled and auto-loop is off, so the coupon banner moves only by swipe or
        // by the arrow buttons.
        banner_coupon.setUserInputEnabled(true);
        banner_coupon.isAutoLoop(false);

        adapter.setOnBannerListener(new OnBannerListener<GetBusinessADDataBean.DataBean.CouponsBean>() {
            @Override
            public void OnBannerClick(GetBusinessADDataBean.DataBean.CouponsBean DATA, int position) {

                // Each coupon tap logs an event and then opens Inner4GoTrip with that coupon's ID
                // as the CouponID extra.
                SingleHttpClient.sendLogv2(getActivity(), "gyh_coupon", null);
                Intent intent = new Intent(getActivity(), Inner4GoTrip.class);
                intent.putExtra("CouponID", DATA.getCouponID());
                getActivity().startActivity(intent);
            }
        });
    }

    private void setGoTripBanner(GetBusinessADDataBean.DataBean.TravelBNBean data) {
        // An empty ImgLink1 hides the image. Otherwise Glide loads it with map01 as the
        // placeholder and corners rounded to a 20-pixel radius.
        if (!data.getImgLink1().equals("")) {
            Uri uri = null;
            uri = Uri.parse(data.getImgLink1());
            Glide.with(getContext())
                    .load(uri).placeholder(R.drawable.map01)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(iv_go_trip);
        } else {
            iv_go_trip.setVisibility(View.GONE);
        }
        // The listener is attached even when the image is hidden, and it reads every value from
        // data at tap time.
        iv_go_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle;
                String Type = data.gettYPE();
                String TYPE_TASK = data.gettYPE_Task();
                String title = data.getTitle();
                String Dedc = data.getcDESC();
                String MsgID = String.valueOf(data.getiD());
                // Dispatches on the server's type string. Each case decides whether membership is
                // required and where to go.
                switch (Type) {

                    case "1":
                        // "#" in TYPE_TASK means the banner has no target, so the tap does
                        // nothing. An iD of -100 becomes "-100" and opens ShowMsgLevelOne; any
                        // other iD logs and opens TYPE_TASK in a browser.
                        if (!TYPE_TASK.equals("#")) {
                            if (MsgID.contains("-100")) {
                                IntentUtil.goAppInnerPage(getActivity(), ShowMsgLevelOne.class);
                            } else {
                                SingleHttpClient.sendLog(getActivity(), "l17:" + MsgID);
                                IntentUtil.goToBrowserLink(v.getContext(), TYPE_TASK);
                            }
                        }
                        break;
                    case "2":
                        //站內App換頁=>車站集章
                        SingleHttpClient.sendLog(getActivity(), "MP38");
                        mBundle = new Bundle();
                        // Members go to the stamp page with their source activity's name;
                        // non-members get the member-only prompt leading to AddMemberActivity2024.
                        if (TrtcUtil.isMember(getActivity())) {
                            mBundle.putString("from", getActivity().getClass().getSimpleName());
                            mBundle.putString("Type", "車站集章");
                            //會員換頁到內部
                            IntentUtil.goAppInnerPage(getActivity(), CollectStampsWelcome.class, mBundle);
                        } else {

                            TrtcUtil.showMemberExclusive(getActivity(), "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                        }
                        break;
                    case "3":
                        //換頁到瀏覽器
                        IntentUtil.goToBrowserLink(getActivity(), TYPE_TASK);
                        break;
                    case "99":
                        //回首頁
                        SingleHttpClient.sendLog(getActivity(), "l22:" + MsgID);
                        // Navigates home with the "ToHome" flag, and then the click handler sleeps
                        // for one second on the main thread before returning.
                        IntentUtil.goAppMainPage(getActivity(), Main_2021Activity.class, "ToHome");
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        break;
                    case "5":
                        if (TrtcUtil.isMember(getActivity())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("OuterURL", TYPE_TASK);
                            bundle.putString("Title", title);
                            bundle.putString("Type", "常客優惠");
                            IntentUtil.goAppInnerPage(getActivity(), Inner4OuterLink.class, bundle);
                            DriverManager.println("常客優惠抽獎");
                        } else {
                            TrtcUtil.showMemberExclusive(getActivity(), "此活動為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                        }
                        SingleHttpClient.sendLog(getActivity(), "l17:" + MsgID);
                        break;
                    case "4":
                        // Needs no membership check; unlike the member cases it navigates through
                        // the context field captured in onCreateView.
                        Bundle bundle = new Bundle();
                        bundle.putString("OuterURL", TYPE_TASK);
                        bundle.putString("Title", "Line抽獎");
                        bundle.putString("Type", "Line抽獎");
                        IntentUtil.goAppInnerPage(context, Inner4OuterLink.class, bundle);
                        DriverManager.println("Line抽獎");
                        SingleHttpClient.sendLog(getActivity(), "l17:" + MsgID);
                        break;
                    case "7":
                        //更多優惠券
                        SingleHttpClient.sendLog(getActivity(), "MP14");
                        mBundle = new Bundle();
                        // Same membership split as case "2", but members land on the coupon
                        // section of Inner4OuterLink.
                        if (TrtcUtil.isMember(getActivity())) {
                            mBundle.putString("from", getActivity().getClass().getSimpleName());
                            mBundle.putString("Type", "更多優惠券");
                            //有登入換頁到優惠區_內頁
                            IntentUtil.goAppInnerPage(getActivity(), Inner4OuterLink.class, mBundle);
                        } else {
                            TrtcUtil.showMemberExclusive(getActivity(), "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                        }
                        break;
                    // Both types share one path; the title is passed as both Type and Title, and
                    // TYPE_TASK as URL for ScanQrcodeGetPoint.
                    case "10":
                    case "12":
                        //站內App換頁=>掃碼集點
                        SingleHttpClient.sendLog(context, "MP39");
                        mBundle = new Bundle();
                        // Uses the context field from onCreateView, which holds the hosting
                        // Activity, so the cast matches.
                        if (TrtcUtil.isMember((Activity) context)) {
                            mBundle.putString("from", context.getClass().getSimpleName());
                            mBundle.putString("Type", title);
                            mBundle.putString("Title", title);
                            mBundle.putString("URL", TYPE_TASK);
                            //會員換頁到內部
                            IntentUtil.goAppInnerPage(context, ScanQrcodeGetPoint.class, mBundle);
                        } else {

                            TrtcUtil.showMemberExclusive(context, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                        }
                        break;


                    default:
                        // A type this code has no case for triggers the update prompt, but only if
                        // the network is up and an update is reported; otherwise the tap does
                        // nothing.
                        if (AppUtils.isNetworkAvailable(getActivity()) && AppUtils.isUpdateAvailable(getActivity())) {
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog
                                    .setTitleText("提醒")
                                    .setContentText("若需查看請更新至最新版APP")
                                    .setConfirmText("更新");
                            // Not cancelable, so the user must choose update or close.
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog
                                    .setConfirmClickListener(sweetAlertDialog1 -> {
                                        IntentUtil.goToBrowserLink(getActivity(), "https://play.google.com/store/apps/details?id=YOUR_APP_ID");
                                        sweetAlertDialog1.dismissWithAnimation();
                                        // Confirming opens the store listing, dismisses the dialog
                                        // and then ends the process with System.exit.
                                        System.exit(0);
                                    })
                                    .setCancelButton("關閉", sweetAlertDialog12 -> {
                                        // Closing sends the user to the main page with the
                                        // "ToMain" flag.
                                        IntentUtil.goAppMainPage(getActivity(), Main_2024Activity.class, "ToMain");
                                        sweetAlertDialog12.dismissWithAnimation();
                                    })
                                    .show();
                        }
                }
            }
        });
    }

    /**
     * Sets a GridView's height to cover all its rows at once, using one child's measured height as
     * the row height.
     */
    public static class Utility {
        public static void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
            // 得到GridView設定的配接器
            Adapter listAdapter = gridView.getAdapter();
            if (listAdapter == null) {
                return;
            }

            int totalHeight = 0; // GridView返回的總高度
            int count = listAdapter.getCount();
            // Only item 0 is built and measured. measure(0, 0) passes an unspecified spec, so the
            // row takes its natural height.
            View listItem = listAdapter.getView(0, null, gridView); // 設定一個預設佔位view，該預設View作為Grid的佔位
            listItem.measure(0, 0);
            totalHeight = listItem.getMeasuredHeight(); // GridView中Grid的高度

            // Up to columns items fit one row. Above that the row count is count / columns in
            // integer division plus one. For 7 items in 3 columns that gives 2 + 1 = 3 rows, so
            // the height is three times the row height.
            if(count > columns) {
                totalHeight = totalHeight * (int) (count / columns + 1f);
            }

            // 重新設定GridView的高度
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalHeight;

            // setLayoutParams makes the new height take effect on the next layout pass.
            gridView.setLayoutParams(params);
        }
    }

}
