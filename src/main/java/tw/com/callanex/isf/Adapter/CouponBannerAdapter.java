/*
 * Shows billboard items as banner carousel pages and routes taps on them. Items titled "Google廣告"
 * are given the ad view type and left unbound. All other items get their first image through Glide
 * with rounded corners, or a fixed drawable when the link is empty. A tap reads the item's TYPE
 * code to choose the target: a browser link or the in-app message page, an in-app web page fed by
 * a bundle, member-only pages behind a membership check, the main page, or, for unknown codes, an
 * update prompt. Most branches also send a log entry built from the item ID.
 */
package tw.com.callanex.isf.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.sql.DriverManager;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.Model_Json;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.ShowMsgLevelOne;
import tw.com.callanex.isf.member.AddMember;
import tw.com.callanex.isf.member.AddMemberActivity2024;
import app.util.AppUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;

public class CouponBannerAdapter extends BannerAdapter<Model_Json.TrtcBN, RecyclerView.ViewHolder> {

    private final String ADMOB_AD_UNIT_ID;
    private final int TRTC_BANNER = 0;

    // You must override getItemViewType() to tell the difference view type
    private final int BANNER_AD_VIEW_TYPE = 2;
    private final SparseArray<RecyclerView.ViewHolder> mVHMap = new SparseArray<>();
    private final Context context;

    public CouponBannerAdapter(Context context, List<Model_Json.TrtcBN> trtc_banners) {
        // 设置数据，也可以调用banner提供的方法,或者自己添加数据
        super(trtc_banners);
        this.context = context;
        this.ADMOB_AD_UNIT_ID = context.getResources().getString(R.string.banner_HomeMarquee_unit_id);
    }

    /**
     * getRealData turns the carousel position into the item of the data list, so the type follows
     * the item rather than the page slot. The title must be non-null, and surrounding spaces are
     * trimmed before the comparison.
     */
    @Override
    public int getItemViewType(int position) {
        Model_Json.TrtcBN item = getRealData(position);
        String title = item.getTitle();

        if (title.trim().equals("Google廣告")) {
            return BANNER_AD_VIEW_TYPE;
        } else {
            return TRTC_BANNER;
        }

    }


    public SparseArray<RecyclerView.ViewHolder> getVHMap() {
        return mVHMap;
    }

    /**
     * viewType is ignored, so ad items also receive a BannerViewHolder, which onBindView then
     * leaves empty.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // 一言以蔽之：输入一个paraent进去，输出一ViewHolder
        return new BannerViewHolder(BannerUtils.getView(parent, R.layout.item_coupon_sub_detail));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, Model_Json.TrtcBN data, int position, int size) {
        // Ad-typed items come from getItemViewType; they keep an empty holder and never reach the
        // cast below.
        if (holder.getItemViewType() == BANNER_AD_VIEW_TYPE) {
            return;
        }

        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        ImageView iv_coupon_img = bannerViewHolder.iv_coupon_img;

        // getImgLink1 must not return null; an empty string selects the local drawable instead of
        // a network load.
        if (!data.getImgLink1().equals("")) {

            Uri uri = Uri.parse(data.getImgLink1());
            RequestOptions option = RequestOptions
                    .bitmapTransform(new RoundedCorners(20));
            Glide.with(context).load(uri).placeholder(R.drawable.night_cloudy).apply(option).into(iv_coupon_img);

        } else {
            iv_coupon_img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.night_cloudy));
            iv_coupon_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // The listener is replaced on every bind, so it always reads the item this holder
        // currently shows.
        iv_coupon_img.setOnClickListener(view ->
        {
            String billboardType = data.getTYPE();
            String billboardURL = data.getTYPE_Task();
            String title = data.getTitle();
            data.getCDESC();


            String ID = data.getID();

            // The TYPE code is compared as a string; a null code throws here before any branch
            // runs.
            switch (billboardType) {
                case "1": //直接開啟新的
                    // "#" marks an item with no target, so the tap does nothing.
                    if (billboardURL.equals("#")) {
                        break;
                    } else {
                        // An ID containing "-100" opens the in-app message page instead of the
                        // browser and sends no log. For example, "X-100" and "X-1005" both match.
                        if (ID.contains("-100")) {
                            IntentUtil.goAppInnerPage(context, ShowMsgLevelOne.class);
                        } else {
                            SingleHttpClient.sendLog(context, "l17:" + ID);
                            IntentUtil.goToBrowserLink(view.getContext(), billboardURL);
                        }
                        break;
                    }

                // Opens the link in the browser with no log and no membership check.
                case "3":
                    IntentUtil.goToBrowserLink(context, billboardURL);
                    break;

                case "4": //不需登入
                    // Inner4OuterLink receives the target in OuterURL and its header in Title;
                    // Type carries a fixed label for this branch.
                    Bundle bundleLINE = new Bundle();
                    bundleLINE.putString("OuterURL", billboardURL); //網址
                    bundleLINE.putString("Title", "Line抽獎");
                    bundleLINE.putString("Type", "Line抽獎");
                    IntentUtil.goAppInnerPage(context, Inner4OuterLink.class, bundleLINE);
                    DriverManager.println("Line抽獎");
                    SingleHttpClient.sendLog(context, "l17:" + ID);
                    break;

                case "5":
                    // The context must be an Activity for this cast. Non-members get a prompt that
                    // leads to AddMember instead of the page.
                    if (!TrtcUtil.isMember((Activity) context)) {
                        String msg_m = "此活動為會員專屬，請先加入/登入會員後再點選活動，謝謝。";
                        TrtcUtil.showMemberExclusive(context, msg_m, AddMember.class);
                    } else {
                        Bundle bundleb = new Bundle();
                        bundleb.putString("OuterURL", billboardURL); //網址
                        bundleb.putString("Title", title);
                        bundleb.putString("Type", "常客優惠");
                        IntentUtil.goAppInnerPage(context, Inner4OuterLink.class, bundleb);
                        DriverManager.println("常客優惠抽獎");
                    }
                    // The log is sent after either outcome, whether or not the user is a member.
                    SingleHttpClient.sendLog(context, "l17:" + ID);
                    break;
                case "7":
                    // This branch logs a fixed tag instead of the item ID, and does so before the
                    // membership check.
                    SingleHttpClient.sendLog(context,"MP14");
                    Bundle bundleMemberExclusive = new Bundle();
                    if (TrtcUtil.isMember((Activity) context)) {
                        // No OuterURL is passed here; the bundle names the hosting class in "from"
                        // and sets a fixed Type. Non-members are sent to AddMemberActivity2024.
                        bundleMemberExclusive.putString("from", context.getClass().getSimpleName());
                        bundleMemberExclusive.putString("Type", "更多優惠券");
                        IntentUtil.goAppInnerPage(context, Inner4OuterLink.class, bundleMemberExclusive);
                    } else {
                        String msg_m = "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。";
                        TrtcUtil.showMemberExclusive(context,msg_m, AddMemberActivity2024.class);
                    }
                    break;
                case "99":
                    //to home page
                    SingleHttpClient.sendLog(context, "l22:" + ID);
                    IntentUtil.goAppMainPage(context, Main_2021Activity.class, "ToHome");

                    break;
                // Any other code, for example "2" or "6", lands here. The prompt is shown only
                // when there is a connection and AppUtil reports that an update is needed;
                // otherwise the tap does nothing.
                default: //版本需更新

                    if (AppUtils.isNetworkAvailable(context) && AppUtils.isUpdateAvailable((Activity) context)) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText("提醒");
                        sweetAlertDialog.setContentText("若需查看請更新至最新版APP");
                        sweetAlertDialog.setConfirmText("更新");
                        // The dialog is not cancelable, so it closes only through its update or
                        // close button, and each of these navigates away.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setConfirmClickListener(sDialog -> {
                            exitAppToStore(sDialog);
                        });
                        sweetAlertDialog.setCancelButton("關閉", sDialog -> {
                            goToMainPage(sDialog);
                        });
                        sweetAlertDialog.show();
                    }

            }

        });


    }


    public class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_coupon_img;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_coupon_img = itemView.findViewById(R.id.iv_coupon_img);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        protected AdViewHolder() {
            super(null);
        }


    }

    /**
     * Opens the store listing in the browser, dismisses the dialog, then ends the process with
     * System.exit(0), so nothing after this call runs.
     */
    private void exitAppToStore(SweetAlertDialog dialog) {
        String url = "https://play.google.com/store/apps/details?id=tw.com.callanex.is.android05";
        IntentUtil.goToBrowserLink(context, url);
        dialog.dismissWithAnimation();
        System.exit(0);
    }

    /**
     * Returns to Main_2024Activity with the "ToMain" value, unlike the "99" branch, which uses
     * Main_2021Activity with "ToHome".
     */
    private void goToMainPage(SweetAlertDialog dialog) {
        IntentUtil.goAppMainPage(context, Main_2024Activity.class, "ToMain");
        dialog.dismissWithAnimation();
    }
}
