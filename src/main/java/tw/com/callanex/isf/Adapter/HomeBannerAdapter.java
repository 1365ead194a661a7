/*
 * Binds a home-screen banner carousel in which each item is either a remote image or an inline
 * mobile ad. getItemViewType sorts each item by its trimmed title, and onCreateHolder inflates the
 * matching layout. onBindView then either builds and loads a new AdView into the ad container, or
 * loads the image and sets a click handler. The handler acts on the item's type code: it opens a
 * URL, an in-app web page, the home screen or a members-only page, and logs many taps through
 * LogSender. For unrecognised codes it may prompt for an app update, whose buttons lead to
 * openStoreAndExit or returnToMain.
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.sql.DriverManager;
import java.util.List;

import app.util.AppUtils2;
import app.util.AppUtils;
import app.util.LogSender;
import app.util.Navigator;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.Model_Json;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.ShowMsgLevelOne;
import tw.com.callanex.isf.member.AddMember;

public class HomeBannerAdapter extends BannerAdapter<Model_Json.TrtcBN, RecyclerView.ViewHolder> {

    /**
     * Used for ad creation, Glide, navigation and dialogs. Several click branches cast it to
     * Activity, so it must be an Activity when banners of type 5, type 7 or an unrecognised type
     * are tapped.
     */
    private final Context context;
    /**
     * Read once from resources at construction and reused for every AdView built in onBindView.
     */
    private final String adUnitId;

    public HomeBannerAdapter(Context context, List<Model_Json.TrtcBN> mDatas) {
        super(mDatas);
        new SparseArray<>();
        this.context = context;
        this.adUnitId = context.getResources().getString(R.string.banner_HomeMarquee_unit_id);
    }

    @Override
    public int getItemViewType(int position) {

        // getRealData maps the carousel's adapter position to an item in the data list. The title
        // must be non-null because trim is called on it.
        Model_Json.TrtcBN data = this.getRealData(position);
        // Only an exact match after trimming selects the ad layout. Type 2 must stay in step with
        // the checks in onCreateHolder and onBindView.
        if (data.getTitle().trim().equals("Google廣告")) {
            return 2;
        } else {

            return 0;
        }
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, Model_Json.TrtcBN data, int position, int size) {
        if (holder.getItemViewType() == 2) {
            AdViewHolder adHolder = (AdViewHolder) holder;

            // A new AdView is created and a new ad request is made on every bind of an ad slide.
            AdView adView = new AdView(context);
            // The ad size is fixed at 360 by 95 density-independent pixels.
            AdSize adSize = new AdSize(360, 95);
            adView.setAdSize(adSize);
            adView.setAdUnitId(adUnitId);
            AdRequest ad_Request = new AdRequest.Builder().build();
            adView.loadAd(ad_Request);

            ViewGroup adContainer = (ViewGroup) adHolder.itemView;
            // AdViews left in this recycled container by an earlier bind are destroyed before
            // removal, which releases their resources. The container is then emptied for the new
            // view.
            if (adContainer.getChildCount() > 0) {
                for (int i = 0; i < adContainer.getChildCount(); i++) {
                    View child = adContainer.getChildAt(i);
                    if (child instanceof AdView) {
                        ((AdView) child).destroy();
                    }
                }
                adContainer.removeAllViews();
            }

            // A view can have only one parent, and addView throws if it already has one, so the
            // view is detached first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adContainer.addView(adView);
        } else {
            //普通圖片展示

            ImageView imageView = ((BannerViewHolder) holder).imageView;
            // An empty image link means there is no remote image, so the local drawable is shown
            // fitted to centre instead. getImgLink1 must not return null.
            if (!data.getImgLink1().equals("")) {
                Uri uri = Uri.parse(data.getImgLink1());
                // Glide loads the parsed link and shows the placeholder until the image arrives.
                // It clips the result to corners with a 20-pixel radius.
                Glide.with(context)
                        .load(uri)
                        .placeholder(R.drawable.map01)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .into(imageView);
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.map01));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // The listener is replaced on each bind and captures this item's fields, so a recycled
            // holder acts on the item it currently shows.
            imageView.setOnClickListener(v -> {
                String bannerType = data.getTYPE();
                String externalURL = data.getTYPE_Task();
                String bannerTitle = data.getTitle();
                String cDESC = data.getCDESC();
                String id = data.getID();

                Bundle bundle;
                // Dispatches on the type code string. bannerType must be non-null, or the switch
                // throws.
                switch (bannerType) {
                    case "1":
                        // A task of '#' makes the banner do nothing. Otherwise an id containing
                        // -100 opens ShowMsgLevelOne without logging. Any other id logs l17 plus
                        // the id and then opens the URL; for example, id A-100 shows the message
                        // page.
                        if(!externalURL.equals("#")){
                            if (!(id.contains("-100"))) {
                                LogSender.sendLog(context, "l17:" + id);
                                Navigator.openUrl(v.getContext(),externalURL);
                            }else{
                                Navigator.startActivityByClass(context,ShowMsgLevelOne.class);
                            }
                        }
                        break;

                    // Type 3 opens the URL with no log entry and no '#' check.
                    case "3":
                        Navigator.openUrl(context,externalURL);
                        break;
                    case "99": //回到首頁
                        LogSender.sendLog(context, "l22:" + id);

                        // Starts the home activity with action ToHome and finishes the current
                        // one.
                        Navigator.startActivityWithActionAndFinish(context, Main_2021Activity.class, "ToHome");
                        break;
                    case "4"://line type
                        // Type 4 opens the link in the in-app page with fixed title and type
                        // values, and does not check login.
                        bundle = new Bundle();
                        bundle.putString("OuterURL", externalURL);
                        bundle.putString("Title", "Line抽獎");
                        bundle.putString("Type", "Line抽獎");
                        Navigator.startActivityWithBundle(context, Inner4OuterLink.class, bundle);
                        DriverManager.println("Line抽獎");
                        LogSender.sendLog(context, "l17:" + id);
                        break;
                    case "5"://常客優惠
                        // Only logged-in users open the page; others get a dialog that leads to
                        // AddMember. The l17 log is sent in both cases.
                        if (AppUtils2.isLoggedIn((Activity) context)) {
                            bundle = new Bundle();
                            bundle.putString("OuterURL", externalURL);
                            bundle.putString("Title", bannerTitle);
                            bundle.putString("Type", "常客優惠");
                            Navigator.startActivityWithBundle(context, Inner4OuterLink.class, bundle);
                            DriverManager.println("常客優惠抽獎");
                        } else {
                            AppUtils2.showMemberOnlyDialog(context, "此活動為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMember.class);
                        }
                        LogSender.sendLog(context, "l17:" + id);
                        break;
                    case "7"://常客優惠
                        // This is logged before the login check, so every tap records MP14. No
                        // OuterURL is passed; the caller's class name goes under the key from.
                        LogSender.sendLog(context,"MP14");
                        bundle = new Bundle();
                        if (AppUtils2.isLoggedIn((Activity) context)) {
                            bundle.putString("from", context.getClass().getSimpleName());
                            bundle.putString("Type", "更多優惠券");
                            Navigator.startActivityWithBundle(context, Inner4OuterLink.class, bundle);
                        } else {
                            AppUtils2.showMemberOnlyDialog(context, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMember.class);
                        }
                        break;
                    default:

                        // For any other type code, a dialog appears only when the device is online
                        // and an update is available; otherwise the tap does nothing. The dialog
                        // is non-cancelable, so the user must press one of its two buttons.
                        if (AppUtils.isNetworkAvailable(context)) {
                            if (AppUtils.isUpdateAvailable(((Activity) context))) {
                                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                                messageDialog.setTitleText("提醒");
                                messageDialog.setContentText("若需查看請更新至最新版APP");
                                messageDialog.setConfirmText("更新");
                                messageDialog.setCancelable(false);
                                // Confirm goes to openStoreAndExit, and the close button goes to
                                // returnToMain.
                                messageDialog.setConfirmClickListener(this::openStoreAndExit);
                                messageDialog.setCancelButton("關閉", this::returnToMain);
                                messageDialog.show();
                            }
                        }
                        break;
                }
            });
        }
    }


    /**
     * Opens the app's store listing, dismisses the dialog, then ends the whole process with
     * System.exit, so nothing after this call runs.
     */
    private void openStoreAndExit(SweetAlertDialog messageDialog) {
        Navigator.openUrl(context, "https://play.google.com/store/apps/details?id=tw.com.callanex.is.android05");
        messageDialog.dismiss();
        System.exit(0);
    }


    /**
     * Starts the main activity with action ToMain, finishing the current one, then dismisses the
     * dialog.
     */
    private void returnToMain(SweetAlertDialog messageDialog) {
        Navigator.startActivityWithActionAndFinish(context, Main_2021Activity.class, "ToMain");
        messageDialog.dismiss();
    }

    /**
     * 创建ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // viewType 2 must match getItemViewType. Every other type gets the image layout, and
        // onBindView casts that holder to BannerViewHolder.
        if (viewType == 2) {
            return new HomeBannerAdapter.AdViewHolder(BannerUtils.getView(parent, R.layout.ad_marquee_google_banner));
        } else {

            return new HomeBannerAdapter.BannerViewHolder(BannerUtils.getView(parent, R.layout.ad_marquee_trtc_banner));
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            // The image layout must contain iv_BannerIMG, because onBindView uses this view for
            // both the picture and the click listener.
            imageView = view.findViewById(R.id.iv_BannerIMG);
        }

    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds no child references. onBindView casts itemView to a ViewGroup, so the root of the
         * ad layout must be one.
         */
        AdViewHolder(View itemViews) {
            super(itemViews);
        }
    }

}
