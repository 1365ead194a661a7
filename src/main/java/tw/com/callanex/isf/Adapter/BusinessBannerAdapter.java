/*
 * Binds business banners for a banner view and turns a tap into an in-app screen or browser
 * action, chosen by the banner's type code. Beans titled "Google廣告" become a separate view type
 * that hosts a freshly built AdMob AdView; all other beans show an image loaded with Glide. The
 * click handler logs most taps through SingleHttpClient and checks membership for member-only
 * types. For unknown types it falls back to an update prompt when the app is online and outdated.
 * The context must be an Activity, because several branches cast it to one.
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

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.CollectStamps.CollectStampsWelcome;
import tw.com.callanex.isf.GoDiscount.model.GetBusinessADDataBean;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.ShowMsgLevelOne;
import tw.com.callanex.isf.member.AddMember;
import tw.com.callanex.isf.member.AddMemberActivity2024;
import tw.com.callanex.isf.member.metropoint.ScanQrcodeGetPoint;
import app.util.AppUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;

public class BusinessBannerAdapter extends BannerAdapter<GetBusinessADDataBean.DataBean.BIZBNsBean, RecyclerView.ViewHolder> {

    private final Context context;

    /**
     * View type ids returned by getItemViewType and checked in onCreateHolder and onBindView. The
     * two only need to differ from each other.
     */
    private final int TRTC_BANNER = 0;

    private final int BANNER_AD_VIEW_TYPE = 2;

    private final SparseArray<RecyclerView.ViewHolder> mVHMap = new SparseArray<>();


    /**
     * Holds the image view of an ordinary banner layout.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView BannerIMG;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);

            BannerIMG = itemView.findViewById(R.id.iv_BannerIMG);
        }
    }

    /**
     * Wraps the ad layout. Its root view is the container that receives the AdView during binding.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View view) {
            super(view);
        }
    }

    private final String ADMOB_AD_UNIT_ID;

    public BusinessBannerAdapter(Context context, List<GetBusinessADDataBean.DataBean.BIZBNsBean> datas) {
        super(datas);
        this.context = context;
        // The AdMob unit id is read from string resources once, when the adapter is built.
        ADMOB_AD_UNIT_ID = context.getResources().getString(R.string.banner_HomeMarquee_unit_id);
    }

    /**
     * Confirm action of the update dialog. It opens the store page, dismisses the dialog, then
     * ends the whole process with System.exit(0).
     */
    private void openStoreAndExit(SweetAlertDialog sDialog){
        String playStoreLink = "https://play.google.com/store/apps/details?id=tw.com.callanex.is.android05";
        IntentUtil.goToBrowserLink(context, playStoreLink);
        sDialog.dismissWithAnimation();
        System.exit(0);
    }

    /**
     * Cancel action of the update dialog. It returns to Main_2024Activity with the "ToMain" tag
     * and dismisses the dialog.
     */
    private void goToMainPage(SweetAlertDialog sDialog){
        IntentUtil.goAppMainPage(context, Main_2024Activity.class, "ToMain");
        sDialog.dismissWithAnimation();
    }

    /**
     * 設定 Banner 被點擊後的事件
     * @param BannerM  GetBusinessADDataBean.DataBean.BIZBNsBean
     * @param view 該 Banner
     */
    private void onBannerClick(GetBusinessADDataBean.DataBean.BIZBNsBean BannerM, View view){
        String T_TYPE = BannerM.gettYPE();     //類別
        String T_Link = BannerM.gettYPE_Task();//連結
        String Title = BannerM.getTitle();     //主標題
        String Desc = BannerM.getcDESC();      //副標
        // ID is getiD() rendered as text, so the "-100" test below is a substring check. For
        // example, -1001 matches.
        String ID = String.valueOf(BannerM.getiD());

        // T_TYPE must not be null, because a switch on a null String throws NullPointerException.
        switch (T_TYPE) {
            case "1":
                // Type 1 does nothing for a "#" link. Ids containing "-100" open ShowMsgLevelOne;
                // all other ids are logged and the link opens in a browser from the tapped view's
                // context.
                if (!T_Link.equals("#")) {
                    if (ID.contains("-100")) {
                        IntentUtil.goAppInnerPage(context, ShowMsgLevelOne.class);
                    } else{
                        SingleHttpClient.sendLog(context, "l17:" + ID);
                        IntentUtil.goToBrowserLink(view.getContext(), T_Link);
                    }
                }
                break;
            case "3":
                // Type 3 opens the link in a browser without logging.
                IntentUtil.goToBrowserLink(context, T_Link);
                break;
            case "4"://line抽獎
                //外部頁面
                Bundle b = new Bundle();     //用 Bundle 物件夾帶額外的資料
                // Type 4 opens the link inside Inner4OuterLink with a fixed title and type, then
                // logs the id.
                b.putString("OuterURL", T_Link);    //夾帶字串
                b.putString("Title", "Line抽獎");
                b.putString("Type", "Line抽獎");
                IntentUtil.goAppInnerPage(context, Inner4OuterLink.class, b);

                DriverManager.println("Line抽獎");

                SingleHttpClient.sendLog(context, "l17:" + ID);
                break;

            case "5"://常客優惠
                // Type 5 opens the link in Inner4OuterLink only for members; non-members get the
                // member prompt leading to AddMember. The log below is sent in both cases.
                if (TrtcUtil.isMember( (Activity) context)) {
                    //外部頁面
                    Bundle b2 = new Bundle();     //用 Bundle 物件夾帶額外的資料
                    b2.putString("OuterURL", T_Link);    //夾帶字串
                    b2.putString("Title", Title);    //主標題
                    b2.putString("Type", "常客優惠");
                    IntentUtil.goAppInnerPage(context, Inner4OuterLink.class, b2);

                    DriverManager.println("常客優惠抽獎");

                } else {
                    TrtcUtil.showMemberExclusive(context, "此活動為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMember.class);
                }
                SingleHttpClient.sendLog(context, "l17:" + ID);


                break;
            case "7"://更多優惠券
                // Type 7 logs first. Members then open Inner4OuterLink with no URL, passing the
                // calling screen's class name as from; non-members are prompted toward
                // AddMemberActivity2024.
                SingleHttpClient.sendLog(context, "MP14");
                Bundle bundle01 = new Bundle();

                if (TrtcUtil.isMember( (Activity) context)) {
                    bundle01.putString("from", context.getClass().getSimpleName());
                    bundle01.putString("Type", "更多優惠券");

                    IntentUtil.goAppInnerPage(context, Inner4OuterLink.class, bundle01);
                } else {
                    TrtcUtil.showMemberExclusive(context, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                }
                break;
            case "9"://車站集章  移動集章
                // Type 9 follows the same log and member check as type 7 but opens
                // CollectStampsWelcome.
                SingleHttpClient.sendLog(context, "MP38");
                Bundle bundle02 = new Bundle();

                if (TrtcUtil.isMember( (Activity) context)) {
                    bundle02.putString("from", context.getClass().getSimpleName());
                    bundle02.putString("Type", "車站集章");
                    IntentUtil.goAppInnerPage(context, CollectStampsWelcome.class, bundle02);
                } else {
                    TrtcUtil.showMemberExclusive(context, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                }
                break;
            case "10":
                // Types 10 and 12 run identical steps with the same log code: members open
                // ScanQrcodeGetPoint with the banner title and link.
                SingleHttpClient.sendLog(context, "MP39");
                Bundle bundle03 = new Bundle();
                if (TrtcUtil.isMember( (Activity) context)) {
                    bundle03.putString("from", context.getClass().getSimpleName());
                    bundle03.putString("Type", Title);
                    bundle03.putString("Title", Title);
                    bundle03.putString("URL", T_Link);
                    IntentUtil.goAppInnerPage(context, ScanQrcodeGetPoint.class, bundle03);
                } else {
                    TrtcUtil.showMemberExclusive(context, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                }
                break;
            case "12":
                SingleHttpClient.sendLog(context, "MP39");
                Bundle bundle05 = new Bundle();
                if (TrtcUtil.isMember( (Activity) context)) {
                    bundle05.putString("from", context.getClass().getSimpleName());
                    bundle05.putString("Type", Title);
                    bundle05.putString("Title", Title);
                    bundle05.putString("URL", T_Link);
                    IntentUtil.goAppInnerPage(context, ScanQrcodeGetPoint.class, bundle05);
                } else {
                    TrtcUtil.showMemberExclusive(context, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                }
                break;
            case "13"://自訂網頁
                // Type 13 needs no membership. It logs through sendLogv2 with the id and opens the
                // link as a custom web page in Inner4OuterLink.
                SingleHttpClient.sendLogv2(context, "home_bn", ID);
                Bundle bundle06 = new Bundle();
                bundle06.putString("from", context.getClass().getSimpleName());
                bundle06.putString("Type", "CustomWeb");
                bundle06.putString("Title", Title);
                bundle06.putString("URL", T_Link);
                IntentUtil.goAppInnerPage(context, Inner4OuterLink.class, bundle06);
                break;
            case "99"://回首頁
                // Type 99 logs, then switches to Main_2021Activity with the "ToHome" tag.
                SingleHttpClient.sendLog(context, "l22:" + ID);
                IntentUtil.goAppMainPage(context, Main_2021Activity.class, "ToHome");
                break;
            default:
                // Any other type acts only when the device is online and the app needs an update.
                // It shows a non-cancelable warning offering the store or a return to the main
                // page. If offline or up to date, the tap does nothing.
                if (AppUtils.isNetworkAvailable(context)) {
                    if (AppUtils.isUpdateAvailable((Activity) context)) {
                        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText("提醒");
                        pDialog.setContentText("若需查看請更新至最新版APP");
                        pDialog.setConfirmText("更新");
                        pDialog.setCancelable(false);
                        pDialog.setConfirmClickListener(this::openStoreAndExit);
                        pDialog.setCancelButton("關閉", this::goToMainPage);
                        pDialog.show();
                    }
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Ad slots are marked by a bean whose trimmed title equals "Google廣告", so the title must
        // be non-null.
        GetBusinessADDataBean.DataBean.BIZBNsBean BannerM = getRealData(position);
        boolean isAd = BannerM.getTitle().trim().equals("Google廣告");
        if (isAd) {
            return BANNER_AD_VIEW_TYPE;
        }
        return TRTC_BANNER;
    }

    public SparseArray<RecyclerView.ViewHolder> getVHMap(){
        return mVHMap;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, GetBusinessADDataBean.DataBean.BIZBNsBean data, int position, int size) {
        // The first bind of an ad holder builds a 360x95 AdView and starts its load, then empties
        // the holder's container so that only this ad remains in it. Later binds keep that ad.
        if (holder.getItemViewType() == BANNER_AD_VIEW_TYPE) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            ViewGroup container = (ViewGroup) adViewHolder.itemView;
            if (container.getChildCount() == 1 && container.getChildAt(0) instanceof AdView) {
                return;
            }
            AdView adView = new AdView(context);
            adView.setAdSize(new AdSize(360, 95));
            adView.setAdUnitId(ADMOB_AD_UNIT_ID);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            ViewGroup LLfl =  (ViewGroup) adViewHolder.itemView;
            if (LLfl.getChildCount()>0){
                LLfl.removeAllViews();
            }
            if (adView.getParent() != null){
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            LLfl.addView(adView);
        }else {
            BannerViewHolder feedbackViewHolder = (BannerViewHolder) holder;
            ImageView BannerIMG = feedbackViewHolder.BannerIMG;
// 设置默认图片
            if (!data.getImgLink1().equals("")) {
                Uri uri = Uri.parse(data.getImgLink1());
                Glide.with(context).load(uri)
                        .placeholder(R.drawable.map01)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(BannerIMG);
            } else {
                BannerIMG.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.map01));
                BannerIMG.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // The listener is set again on every bind so a recycled holder acts on the bean it now
            // shows.
            BannerIMG.setOnClickListener(clickview -> onBannerClick(data, clickview));
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Picks the ad layout or the banner layout by the view type from getItemViewType.
        if (viewType == BANNER_AD_VIEW_TYPE) {
            return new AdViewHolder(BannerUtils.getView(parent, R.layout.ad_marquee_google_banner));
        }
        return new BannerViewHolder(BannerUtils.getView(parent, R.layout.ad_marquee_trtc_banner));
    }

}
