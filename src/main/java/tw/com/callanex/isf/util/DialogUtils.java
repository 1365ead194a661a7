/*
 * Static helpers that build and show the app's dialogs on a given Activity: progress spinners,
 * result and error messages, card guide and terms pages, an image viewer, a member barcode and a
 * point-donation confirmation. Most methods inflate a layout, hand it to a
 * MaterialAlertDialogBuilder, call show(), and only then attach click listeners that dismiss the
 * returned dialog, so the dialog reference exists before the listeners capture it.
 * onShowErrorResultDialog funnels into onShowResultDialog, and showProgress is paired with
 * hideProgress. The barcode dialog raises the window brightness through setWindowBrightness and
 * restores the earlier value when it is dismissed.
 */
package tw.com.callanex.isf.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.youth.banner.util.BannerUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.util.CodeBitmapFactory;

import retrofit2.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.member.entity.GetMebDataRes;
import tw.com.callanex.isf.member.enumeration.AddCardTypeTabIndex;
import tw.com.callanex.isf.member.metropoint.MetroPointVerifyPinActivity;
import tw.com.callanex.isf.member.metropoint.entity.VerifyPinRes;

public final class DialogUtils {


    /**
     * Log tag used by the warnings that report a null or finishing activity.
     */
    private final static String dialogTag = DialogUtils.class.getSimpleName();


    /**
     * Null-safe, so it accepts the null that showProgress returns for a missing or finishing
     * activity; a dialog that is not showing is left alone.
     */
    public static void hideProgress(AlertDialog dialog) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * 修改當前頁面亮度
     *
     * @param activity
     * @param brightness
     * @return float 之前的亮度
     */
    private static float setWindowBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The old value is returned so the caller can put it back; if no override was set it is
        // the platform default BRIGHTNESS_OVERRIDE_NONE, and restoring that hands brightness back
        // to the system setting.
        float brightnessOld = lp.screenBrightness;
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
        return brightnessOld;
    }

    /**
     * Reads the raw agreement resource as UTF-8 into one string; it feeds Html.fromHtml, where the
     * dropped line breaks do not matter because HTML collapses whitespace anyway.
     */
    private static String readRawAgreementText(Context context) {
        InputStream inputStream = context.getResources().openRawResource(R.raw.bindsmartcardagreement);
        StringBuilder body = new StringBuilder();
        try {
            BufferedReader bufferedReader =
                    new BufferedReader(new InputStreamReader(inputStream, "utf8"), 8192);
            String nextLine;
            // Lines are appended with no separator, so two lines "a" and "b" become "ab".
            while ((nextLine = bufferedReader.readLine()) != null)
                body.append(nextLine);
        } catch (Exception e) {
        } finally {
            try {
                // Only the underlying stream is closed; the reader wraps it and holds no other
                // resource.
                inputStream.close();
            } catch (Exception ignored) {
            }
        }
        return body.toString();
    }

    //add card guide dialog
    public static AlertDialog onShowAddCardGuideDialog(Activity activity, AddCardTypeTabIndex addCardType) {
        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(activity, R.style.Theme_App_MaterialDialogAlert);
        View dv = activity.getLayoutInflater().inflate(R.layout.dialog_add_card_guide, null);

        if (addCardType == AddCardTypeTabIndex.easycard) {
            View layoutEasycard = dv.findViewById(R.id.ll_card_location_easycard);
            View layoutiPass = dv.findViewById(R.id.ll_card_location_ipass);
            layoutEasycard.setVisibility(View.VISIBLE);
            layoutiPass.setVisibility(View.GONE);
        } else if (addCardType == AddCardTypeTabIndex.ipass) {
            View layoutEasycard = dv.findViewById(R.id.ll_card_location_easycard);
            View layoutiPass = dv.findViewById(R.id.ll_card_location_ipass);
            layoutEasycard.setVisibility(View.GONE);
            layoutiPass.setVisibility(View.VISIBLE);
        }

        alertDialog.setView(dv);
        // show() must run before the close listener is set, because the lambda captures the dialog
        // it returns.
        AlertDialog dialog = alertDialog.show();
        ImageView btnClose = dv.findViewById(R.id.iv_confirm);
        // View.findViewById returns the view itself when its id matches, so the listener lands on
        // btnClose.
        btnClose.findViewById(R.id.iv_confirm).setOnClickListener(o ->
        {
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * 顯示卡片連結條款
     *
     * @param activity
     * @return
     */
    public static AlertDialog onShowAddCardTermsDialog(Activity activity) {
        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(activity, R.style.Theme_App_MaterialDialogAlert);
        View dv = activity.getLayoutInflater().inflate(R.layout.dialog_add_card_terms, null);

        alertDialog.setView(dv);
        AlertDialog dialog = alertDialog.show();
        ImageView btnClose = dv.findViewById(R.id.iv_confirm);
        TextView tvMsg = dv.findViewById(R.id.tv_msg);
        tvMsg.setText(Html.fromHtml(readRawAgreementText(activity)));
        btnClose.findViewById(R.id.iv_confirm).setOnClickListener(o ->
        {
            dialog.dismiss();
        });

        return dialog;
    }


    /**
     * extract error message from response, if retrieve error message fail, the default message is used.
     * dialog will be dismissed if click confirm button
     *
     * @param activity
     * @param response
     * @param defaultMsg
     * @param <T>
     */
    public static <T> void onShowErrorResultDialog(Activity activity,
                                                   Response<T> response,
                                                   String defaultMsg, boolean isFinish) {

        if (response != null && response.errorBody() != null) {
            try {
                // string() consumes the error body, so it can be read only once per response.
                String errorStr = response.errorBody().string();
                Gson gson = new Gson();
                VerifyPinRes verifyPinRes = gson.fromJson(errorStr, VerifyPinRes.class);
                onShowResultDialog(activity, verifyPinRes.getResponseMessage(), "", isFinish);
            } catch (Exception e) {
                onShowResultDialog(activity, defaultMsg, "", isFinish);
            }

        } else {
            onShowResultDialog(activity, defaultMsg, "", isFinish);
        }


    }

    /**
     * Loads the image at the given path or URL with Glide and sizes the ImageView so the whole
     * image fits the screen while keeping its aspect ratio.
     */
    public static AlertDialog onShowImgDialog(Activity activity, String data) {
        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(activity, R.style.Theme_App_MaterialDialogAlert);
        View dv = activity.getLayoutInflater().inflate(R.layout.dialog_img_style, null);
        alertDialog.setView(dv);
        AlertDialog dialog = alertDialog.show();

        Window window = dialog.getWindow();
        // Copying the current attributes before changing only the width keeps the theme's other
        // window settings while stretching the dialog to full width.
        if (window != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

            lp.copyFrom(window.getAttributes());
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        final ImageView ivInfo = dv.findViewById(R.id.iv_info);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // The image may use the screen size minus 32 dp across and 48 dp down.
        int maxImgW = point.x - BannerUtils.dp2px(32);
        int maxImgH = point.y - BannerUtils.dp2px(48);

        Glide.with(activity).load(data).error(R.drawable.image_not_provide).into(new CustomTarget<Drawable>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ivInfo.setImageDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                // wh is width over height; it is compared with the ratio of the allowed box to
                // decide which side limits the size.
                float wh = (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
                int finalImgW = 0, finalImgH = 0;

                // Example with a 1000x1800 box (ratio 0.556): an 800x400 image (wh 2.0) is wider,
                // so it becomes 1000x500; a 400x1600 image (wh 0.25) is taller, so it becomes
                // 450x1800.
                if (wh > (float) maxImgW / (float) maxImgH) {
                    finalImgW = maxImgW;
                    finalImgH = (int) (maxImgW / wh);
                } else {
                    finalImgH = maxImgH;
                    finalImgW = (int) (maxImgH * wh);
                }

                ViewGroup.LayoutParams params = ivInfo.getLayoutParams();
                params.width = finalImgW;
                params.height = finalImgH;
                ivInfo.setLayoutParams(params);
                ivInfo.setImageDrawable(resource);
                ivInfo.requestLayout();
            }
        });

        // Tapping the image closes the dialog.
        ivInfo.setOnClickListener(v ->
        {
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * Shows the member's Code 128 barcode, masked phone number, join date and referrer code;
     * getMebDataRes.getData() must be non-null.
     */
    public static void onShowMemberBarCodeDialog(Activity activity, GetMebDataRes getMebDataRes) {

        View dialogView = activity.getLayoutInflater().inflate(R.layout.layout_member_barcode, null);

        // Cancelable, so back and outside taps also dismiss it and trigger the brightness restore.
        AlertDialog mDialog = new AlertDialog.Builder(activity).setCancelable(true).setView(dialogView).create();


        TextView tvMemberBarcodePhonenumber = (TextView) dialogView.findViewById(R.id.tv_phone_number);
        String phonenumber = TrtcUtil.getMemberPhonenumber(activity);

        // Only this branch builds the barcode, sizes the window and calls show().
        if (phonenumber != null && !phonenumber.equalsIgnoreCase("")) {
            String PhoneNumberAESKey = activity.getString(R.string.IV_Member_Account);
            String MetroKey01 = activity.getString(R.string.METROKEY) + "15";
            // The barcode encodes the string TrtcUtil.getStr_AES returns for the phone number and
            // the two keys taken from string resources, not the raw number.
            String AESCode = TrtcUtil.getStr_AES(phonenumber, PhoneNumberAESKey, MetroKey01);
            // The bitmap is generated at 1200x300 pixels and Glide scales it into the view.
            Bitmap bitmap = CodeBitmapFactory.createCode128(AESCode, 1200, 300);

            tvMemberBarcodePhonenumber.setText(StringUtils.maskPhoneNumber(phonenumber));


            ImageView ivClear = (ImageView) dialogView.findViewById(R.id.iv_clear);
            ImageView ivBarcode = (ImageView) dialogView.findViewById(R.id.iv_member_barcode);


            Glide.with(activity).load(bitmap).into(ivBarcode);

            ivClear.setOnClickListener(o -> mDialog.dismiss());


            /**
             * 將頁面亮度調至最高，讓會員條碼更清楚，關閉時恢復原亮度
             */
            float brightnessOld = setWindowBrightness(activity, 1.0f);

            Window window = mDialog.getWindow();
            // The size must be set on the window before show() for the wrap-content layout and
            // centered gravity to apply.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.43f);  //調整透明度
            //固定圓角
            window.setBackgroundDrawableResource(R.drawable.shape_dialog_ios);

            mDialog.show();
            // Every dismissal path (clear icon, back key, outside tap) restores the page
            // brightness.
            mDialog.setOnDismissListener(dialog1 -> {
                setWindowBrightness(activity, brightnessOld);
            });


        } else {
            tvMemberBarcodePhonenumber.setText("");
        }

        TextView tv_member_join_date = (TextView) dialogView.findViewById(R.id.tv_member_join_date);
        TextView tv_member_event_code = (TextView) dialogView.findViewById(R.id.tv_member_event_code);


        if (!StringUtils.isEmpty(getMebDataRes.getData().getSMSVerifyTime()))
            tv_member_join_date.setText(String.format(activity.getString(R.string.add_member_time), getMebDataRes.getData().getSMSVerifyTime()));

        // With no referrer code its line is hidden and the join-date line is made full width and
        // centered so it does not sit off to one side.
        if (!StringUtils.isEmpty(getMebDataRes.getData().getReferrerCode()))
            tv_member_event_code.setText(String.format(activity.getString(R.string.add_member_by_referrer_code), getMebDataRes.getData().getReferrerCode()));
        else {
            tv_member_event_code.setVisibility(View.GONE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, //width
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ); //height
            param.gravity = Gravity.CENTER;
            tv_member_join_date.setLayoutParams(param);
        }
    }

    /**
     * dialog will be dismissed if click confirm button
     *
     * @param activity
     * @param title
     * @param msg
     */
    public static void onShowResultDialog(Activity activity,
                                          String title,
                                          String msg, boolean isFinish) {
        if (activity == null) {
            Log.w(dialogTag, "onShowResultDialog , activity is null: ");
            return;
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.Theme_App_MaterialDialogAlert);
        View dialogV = activity.getLayoutInflater().inflate(R.layout.dialog_title_msg_style, null);
        TextView tvTitle = dialogV.findViewById(R.id.tv_title);
        if (title != null)
            tvTitle.setText(title);

        TextView tvMsg = dialogV.findViewById(R.id.tv_msg);
        if (msg != null)
            tvMsg.setText(msg);

        builder.setView(dialogV);
        // The confirm button dismisses the dialog and, when isFinish is true, also finishes the
        // calling activity.
        builder.setPositiveButton(activity.getString(R.string.confirm), (d, w) -> {
            if (isFinish)
                activity.finish();
        });


        // Showing a dialog on a finishing or destroyed activity fails because its window token is
        // gone, so the dialog is only logged in that case.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Dialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
            //make sure activity finish if dismiss by back key
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                // Returning true consumes the back key's release event, so the dialog's own back
                // handling does not receive it; the press only finishes the activity when isFinish
                // is true.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (isFinish)
                        activity.finish();

                    return true;
                }
                return false;
            });
        } else {
            Log.w(dialogTag, "activity is destroy: " + activity.getClass().getSimpleName());
        }

    }

    /**
     * The caller owns the returned spinner and must dismiss it; outside taps cannot close it.
     */
    public static SweetAlertDialog onShowSweetProgressDialog(@NonNull Activity activity) {
        SweetAlertDialog sDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.setContentText(activity.getString(R.string.loading)).show();
        return sDialog;
    }

    /**
     * Shows msg in a warning dialog that outside taps cannot close; the caller receives it for any
     * further handling.
     */
    public static SweetAlertDialog onShowSweetWarnDialog(@NonNull Activity activity, String msg) {
        SweetAlertDialog sDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
        sDialog.setCanceledOnTouchOutside(false);

        sDialog.setContentText(msg).show();
        return sDialog;
    }


    /**
     * Confirms a point donation by showing the member's points and the donation amount; Confirm
     * moves on to PIN entry.
     */
    public static AlertDialog showNextStepDialog(@NonNull Activity activity, String strMyPoint, String strDonationPoint) {


        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.Theme_App_MaterialDialogAlert);
        View dialogV = activity.getLayoutInflater().inflate(R.layout.dialog_public_welfare_nextstep, null);
        builder.setView(dialogV);
        AlertDialog dialog = builder.show();

        TextView tvMyPoint = (TextView) dialogV.findViewById(R.id.tv_message_2);
        TextView tvDonationPoint = (TextView) dialogV.findViewById(R.id.tv_message_3);
        tvMyPoint.setText("我的點數：" + strMyPoint + "點");
        tvDonationPoint.setText("捐贈點數：" + strDonationPoint + "點");

        Button btnCancel = (Button) dialogV.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) dialogV.findViewById(R.id.btn_confirm);

        btnCancel.setOnClickListener(o -> {
            dialog.dismiss();
        });

        btnConfirm.setOnClickListener(o -> {
            Log.d("DialogUtils", "btnConfirm 被點擊");
            // The dialog is dismissed before the PIN activity starts, so it is not left on screen
            // behind it.
            dialog.dismiss();

            Intent intent = new Intent();
            intent.setClass(activity, MetroPointVerifyPinActivity.class);
            intent.putExtra("setWhiteBackground", true);
            // The result comes back to this activity's onActivityResult under request code 3001.
            activity.startActivityForResult(intent, 3001);

        });


        return dialog;
    }


    /**
     * show dialog on screen center, user can not dismiss it, must wait until progress finish.
     *
     * @param activity
     * @return
     */
    public static AlertDialog showProgress(Activity activity) {

        if (activity == null) {
            Log.w(dialogTag, "showProgress , activity is null: ");
            return null;
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.Theme_App_MaterialProgressDialogAlert);
        View v = activity.getLayoutInflater().inflate(R.layout.layout_progress, null);
        builder.setView(v);

        if (!activity.isFinishing() && !activity.isDestroyed()) {
            AlertDialog dialog = builder.show();

            Window window = dialog.getWindow();
            if (window != null) {
                // Removing the dim and making the background transparent leaves only the spinner
                // layout visible.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 去除原生灰暗遮罩
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            }

            // Outside taps do not dismiss the spinner.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        } else {
            Log.w(dialogTag, "activity is destroy: " + activity.getClass().getSimpleName());
            return null;
        }


    }
}
