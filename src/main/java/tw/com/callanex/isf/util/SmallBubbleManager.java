/*
 * Puts a draggable bubble in the bottom-right corner of an Activity's content view and can slide a
 * text toast out beside it. showBubble adds the bubble once and builds the toast when text is set;
 * the first layout of the bubble then shows the toast, which hides after three seconds or as soon
 * as the bubble is touched. A click on the bubble logs the tap, fetches banner data over OkHttp
 * and, on the main thread, opens a link, starts an in-app page for members, or shows a dialog,
 * depending on the response. Membership is read from encrypted values in private
 * SharedPreferences.
 */
package tw.com.callanex.isf.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import app.util.AesCipher;
import app.util.AppUtils2;
import app.util.LogSender;
import app.util.Navigator;

import tw.com.callanex.isf.listener.FloatClickListener;
import floatview.OnFloatDragListener;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.SADBannerTable;
import tw.com.callanex.isf.member.AddMember;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SmallBubbleManager implements OnFloatDragListener , FloatClickListener {



    /**
     * toast toggle 延迟
     */
    private int delayMillis = 3000;
    /**
     * 当前是否显示着toast
     */
    private boolean toastShown = false;
    /**
     * 界面添加view导致的重新layout
     */
    private boolean firstLayout = true;
    // 需要挂载进的根布局
    private FrameLayout container;
    /**
     * 需要显示给用户的view
     */
    private SmallBubbleView bubbleView;
    /**
     * 提示view
     */
    private View toastView;

    /**
     * Set to the bubble's measured height in buildToast and used there as the toast layout's
     * height.
     */
    private float toastHeight;
    /**
     * toast view宽度
     */
    private float toastWidth;
    /**
     * 需要展示在toast中的文本
     */
    private String toastText;

    /**
     * Replaced by the banner data of each successful fetch; outerUrl and bubbleType are copied
     * from it.
     */
    public SADBannerTable.DataDTO info = new SADBannerTable.DataDTO();
    public String outerUrl;
    public Integer bubbleType;
    private Context context;

    /**
     * One shared instance, so animateHide and the posted delay refer to the same Runnable and
     * removeCallbacks can cancel it.
     */
    private HideToastTask hideTask = new HideToastTask();
    /**
     * 隐藏toast的task
     */
    private class HideToastTask implements Runnable {
        @Override
        public void run() {
            // If a drag or toggle already hid the toast, the delayed task does nothing.
            if (toastShown) {
                animateHide();
            }
        }
    }

    /**
     * 移除toast view
     */
    private void removeToast() {
        // Removes the toast at once with no animation; a still-pending hideTask then finds
        // toastShown false and does nothing.
        toastShown = false;
        container.removeView(toastView);
    }

    /**
     * 开始执行向右消失的动画
     */
    private void animateHide() {
        // 取消自动隐藏的任务
        container.removeCallbacks(hideTask);
        toastShown = false;

        // The toast slides from its shown place (bubble X minus toast width) back to the bubble's
        // X while fading out, and is removed when the animation ends.
        float x = bubbleView.getX();
        AnimatorSet animatorSet = new AnimatorSet();
        // toast从x-toast宽度的位置移动到x
        ObjectAnimator animator = ObjectAnimator.ofFloat(toastView, "X", x - toastWidth, x);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(toastView, "alpha", 1, 0);
        animator.setInterpolator(new AnticipateInterpolator());
        animator.setDuration(500);
        // 同时执行x与alpha改变的动画
        animatorSet.play(animator).with(animator2);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 移除toast view
                container.removeView(toastView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * dp转px
     *
     * @param dp float
     * @return int
     */
    private int dpToPx(float dp) {
        // densityDpi / 160 is the scale; at 420 dpi, 50dp gives 50 * 2.625 + 0.5 = 131.75,
        // truncated to 131 pixels.
        float density = context.getResources().getDisplayMetrics().densityDpi;
        float scale = density / 160;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 以Activity的content view作为挂载浮窗的容器
     * @param activity Activity
     */
    public SmallBubbleManager(Activity activity) {
        // 获取Activity顶级布局
        container = findContentView(activity);
        // 获取Activity
        context = activity;
    }

    /**
     * 寻找contentView
     *
     * @param activity Activity
     * @return FrameLayout
     */
    private FrameLayout findContentView(Activity activity) {
        FrameLayout contentView = null;
        // A null Activity, or a failed lookup, leaves container null, and addBubbleView then
        // creates the bubble without attaching it.
        if (activity == null) return contentView;
        try {
            contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }


    /**
     * 返回bubbleView的布局属性
     * 展示位置右下, 右边距16dp, 下边距50dp
     *
     * @return android.widget.FrameLayout.LayoutParams
     */
    private FrameLayout.LayoutParams buildLayoutParams() {
        // 浮动窗口坐标,设置悬浮窗口显示在右下角
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom-right placement comes from gravity and margins, not from X and Y, so
        // FloatRootView's setX and setY later move the view from there.
        params.gravity = Gravity.END | Gravity.BOTTOM;

        int rightMargin = dpToPx(16);
        int bottomMargin = dpToPx(50);
        params.setMargins(params.leftMargin, params.topMargin, rightMargin, bottomMargin);
        return params;
    }

    /**
     * 构建toast view
     */
    private void buildToast() {
        // UNSPECIFIED measuring gives the bubble's natural size before any layout pass, so the
        // toast can be sized to match it.
        bubbleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        toastHeight = bubbleView.getMeasuredHeight();
        // 加载虚拟Toast布局
        toastView = LayoutInflater.from(context).inflate(R.layout.view_floating_toast, null);

        // 设置toast的高度与bubble相同
        View toastLayout = toastView.findViewById(R.id.rl_totst);
        toastLayout.getLayoutParams().height = (int) toastHeight;

        TextView tvShow = toastView.findViewById(R.id.tv_toast);
        tvShow.setText(toastText);
        // 测量toast大小
        toastView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The toast's natural width is the offset that places it just left of the bubble in
        // showToast and animateHide.
        toastWidth = toastView.getMeasuredWidth();
    }

    /**
     * 添加floatView
     *
     * @param context Context
     */
    private void addBubbleView(Context context) {
        // Holding the lock while checking and setting bubbleView means at most one bubble per
        // manager; later calls return at once.
        synchronized (this) {
            if (bubbleView != null) {
                return;
            }
            // 使用Application context建立浮窗
            bubbleView = new SmallBubbleView(context.getApplicationContext());
            // The manager listens to its own bubble: a drag start removes the toast and a click
            // starts the banner fetch.
            bubbleView.setDragListener(this);
            bubbleView.setClickListener(this);
            bubbleView.setLayoutParams(buildLayoutParams());

            // Without a container the bubble exists but is never shown, and since bubbleView is
            // already set, later calls will not try again.
            if (container == null) {
                return;
            }

            // 将弹窗view添加到父布局
            container.addView(bubbleView);

            // 监听浮窗的layout事件
            bubbleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Global layout fires on every layout pass; firstLayout limits the toggle to
                    // the first, which comes after showBubble has already built the toast.
                    if (firstLayout) {
                        // 执行该方法时是在onLayout()之后, 只在悬浮窗第一次被添加时toggle
                        toggleToast();
                        firstLayout = false;
                    }
                }
            });
        }
    }

    /**
     * 显示toast
     */
    private void showToast() {
        // Marks the toast shown before the animation starts, so a drag or the hide task during the
        // slide still hides it.
        toastShown = true;
        // 从父布局中卸载掉toast视图
        container.removeView(toastView);
        // 将toast加在父布局索引1的位置
        float x = bubbleView.getX();
        float y = bubbleView.getY();
        toastView.setX(x - toastWidth);
        toastView.setY(y);
        // The removeView just before keeps addView from failing on a view that already has a
        // parent; it goes in at index 1 of the container's children, with X and Y set above.
        container.addView(toastView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AnimatorSet animatorSet = new AnimatorSet();
        // toast从x移动到x-toast宽度的位置
        ObjectAnimator animator = ObjectAnimator.ofFloat(toastView, "X", x, x - toastWidth);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(toastView, "alpha", 0, 1);
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(500);
        // 同时执行alpha与x改变的动画
        animatorSet.play(animator2).with(animator);
        // The automatic hide is scheduled for delayMillis (3000 ms) after the slide starts.
        animatorSet.start();
        // 指定时间后自动关闭toast
        container.postDelayed(hideTask, delayMillis);
    }

    /**
     * 切换toast的显示状态
     */
    private void toggleToast() {
        // toastView stays null when no toast text was set, so toggling then does nothing.
        if (toastView == null) return;
        if (!toastShown) {
            // 之前隐藏, 展开
            showToast();
        } else {
            // 之前展开已显示, 收起
            animateHide();
        }
    }

    /*
    控制浮窗visibility
     */
    public SmallBubbleManager setBubbleVisible (Boolean i){
        // bubbleView must already exist, so showBubble has to run first; the close button is shown
        // or hidden together with the bubble.
        if (i){
            bubbleView.setVisibility(View.VISIBLE);
            bubbleView.cleanButton.setVisibility(View.VISIBLE);

        }else {
            bubbleView.setVisibility(View.GONE);
            bubbleView.cleanButton.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 点击事件回调
     *
     * @param view FloatRootView
     */
    @Override
    public void onClick(FloatRootView view) {
        // 点击时取得广告资讯
        fetchBubbleInfo();
    }

    /*
    drag 事件回呼
     */
    @Override
    public void onFloatDrag(FloatRootView view) {
        // Any touch down on the bubble, tap or drag, removes the toast at once.
        removeToast();
    }
    /**
     * The toast is built after the bubble is added because buildToast measures bubbleView for the
     * toast's height.
     */
    public SmallBubbleManager showBubble(){
        // 加入浮窗, 有提示文本时建立toast
        addBubbleView(context);
        if (!TextUtils.isEmpty(toastText)) {
            buildToast();
        }
        return this;
    }

    /**
     * Get memberPassword
     */
    public String getPassword( ) {
        // Reads the stored value from private preferences and decrypts it with AesCipher.
        SharedPreferences prefs2 = this.context. getSharedPreferences("TRTCMemberInfo",  Context. MODE_PRIVATE);
        String memberPassword = AesCipher.decryptString(prefs2.getString("TRTCMEMBERPASSEORD43123",""));
        return memberPassword;
    }
    /**
     * Get memberUUID
     */
    public String getUuid( ) {
        SharedPreferences prefs = this.context. getSharedPreferences("TRTCMemberInfo",  Context. MODE_PRIVATE);
        // Trimmed so that stray spaces around the decrypted value do not count toward membership.
        String memberUUID = AesCipher.decryptString(prefs.getString("TRTCMEMBERUUID43123","")).trim().trim();
        return memberUUID;
    }

    public SmallBubbleView getBubbleView() {
        return bubbleView;
    }

    /**
     * 是否已登入會員
     */
    public boolean isMember( ) {
        String memberUUID = getUuid();
        String memberPSW = getPassword();

        // Member only when both the decrypted UUID and the decrypted password are non-empty.
        if ( ! memberUUID.equalsIgnoreCase ( "" ) && ! memberPSW.equalsIgnoreCase ( "" ) ) return true ;
        return false ;
    }

    private void fetchBubbleInfo() {
        try {
            // getSAD
            LogSender.sendLog(getBubbleView().getContext(), "SmallBubble");

            Request req4cmd = null;

            // The request URL comes from a string resource; a new OkHttpClient is built for each
            // click.
            String mUrl = context.getString(R.string.link_GetSAD);

            req4cmd = new Request.Builder().url(mUrl).build();
            OkHttpClient client = new OkHttpClient();

            // enqueue returns at once; the callbacks run on an OkHttp background thread.
            client.newCall(req4cmd).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is only printed; the user sees nothing and the bubble
                    // stays as it is.
                    System.out.println(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    if (response.isSuccessful() && (response.code() == 200)) {
                        Gson gson = new Gson();
                        // The body is read once into json, which is parsed here and again below as
                        // SADBannerTable.
                        String json = response.body().string();
                        WS_Response ws_res = gson.fromJson(json,WS_Response.class);

                        // The result is handled on the main thread, where dialogs and views
                        // belong.
                        bubbleView.post(() -> {

                        // A response with status false hides the bubble; the close button keeps
                        // its own visibility.
                        if (ws_res.status) {
                            if (ws_res.data != null) {
                                // data that is present but prints as empty is treated like missing
                                // data: the server message is shown in a warning dialog.
                                if (ws_res.data.toString().length() == 0) {
                                    SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                                    messageDialog.setTitleText("提示");
                                    messageDialog.setContentText(ws_res.msg);
                                    messageDialog.setConfirmText("確定");
                                    messageDialog.setConfirmClickListener(SweetAlertDialog::dismiss);
                                    messageDialog.show();
                                } else {
                                    // The same JSON is parsed a second time to get the typed
                                    // banner record.
                                    SADBannerTable sadBanner = gson.fromJson(json, SADBannerTable.class);

                                    info = sadBanner.getData();
                                    info.setId(info.getId());
                                    info.setTitle(info.getTitle());
                                    info.setImgLink(info.getImgLink());
                                    info.setUrlLink(info.getUrlLink());
                                    info.setType(info.getType());
                                    outerUrl = info.getUrlLink();
                                    bubbleType = info.getType();
                                    LogSender.sendLog(getBubbleView().getContext(), "SmallBubble-" + info.getId());

                                    // Type 1 opens the banner URL for anyone; every other type
                                    // needs a member, and non-members get the member-only dialog.
                                    if (bubbleType != 1) {

                                        if (!isMember()) {
                                            AppUtils2.showMemberOnlyDialog(context, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMember.class);
                                        } else {
                                            // Type 2 starts the in-app page with a type and title;
                                            // type 3 also passes the banner's outer URL.
                                            if (bubbleType == 2) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("Type", "更多優惠券");
                                                bundle.putString("Title", info.getTitle());
                                                Navigator.startActivityWithBundle(context, Inner4OuterLink.class, bundle);
                                            } else if (bubbleType == 3) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("Type", "常客優惠");
                                                bundle.putString("Title", info.getTitle());
                                                bundle.putString("OuterURL",  outerUrl);
                                                Navigator.startActivityWithBundle(context, Inner4OuterLink.class, bundle);
                                            } else {
                                                // Any other type shows a dialog asking the user to
                                                // update to the latest app version.
                                                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                                                messageDialog.setTitleText("提示");
                                                messageDialog.setContentText("若需查看請更新至最新版APP");
                                                messageDialog.setConfirmText("確定");
                                                messageDialog.setConfirmClickListener(SweetAlertDialog::dismiss);
                                                messageDialog.show();
                                            }
                                        }

                                    } else {
                                        Navigator.openUrl(context, outerUrl);
                                    }

                                }
                            } else {
                                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                                messageDialog.setTitleText("提示");
                                messageDialog.setContentText(ws_res.msg);
                                messageDialog.setConfirmText("確定");
                                messageDialog.setConfirmClickListener(SweetAlertDialog::dismiss);
                                messageDialog.show();
                            }
                        }else {
                            bubbleView.setVisibility(View.GONE);
                        }
                        });


                    }
                    // Closing here is fine for the posted work because the body was already read
                    // into json.
                    response.close();
                }
            });

        } catch (Exception x) {
            // Errors thrown while building or queueing the request are printed and the click has
            // no effect.
            x.printStackTrace();
        }
    }
}
