/*
 * Shows a dialog with the member's phone number, masked, and a Code 128 barcode of that number
 * encrypted with the member-account AES resources. While the dialog is up, the activity window is
 * raised to full brightness, and the previous level is restored when the dialog closes. The
 * brightness value returned by the first brightness call is carried into the dismiss listener, so
 * both calls must act on the same activity. The class also builds the progress dialog shown while
 * loading.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

import cn.pedant.SweetAlert.SweetAlertDialog;
import tw.com.callanex.is.android05.R;

public final class AccountLauncher {
    
    /**
     * Swaps the window's screenBrightness and returns the old value so a caller can put it back. A
     * negative old value means the window followed the system setting, and writing it back returns
     * to that.
     */
    private static float setWindowBrightness(Activity vBrightnessWindow, float fBrightness) {
        Window vWindow   = vBrightnessWindow.getWindow();
        WindowManager.LayoutParams lp = vWindow.getAttributes();
        float    pBrig = lp.screenBrightness;
        lp.screenBrightness = fBrightness;
        vWindow.setAttributes(lp);
        return pBrig;
    }
    
    
    public static void showMemberBarcode(Activity vMB) {
        
        LayoutInflater inflater = vMB.getLayoutInflater();
        View  vMBCode           = inflater.inflate(R.layout.layout_member_barcode, null);
        AlertDialog xMBDialog   = new AlertDialog.Builder(vMB).setCancelable(true).setView(vMBCode).create();
        
        TextView tv_phone_number    = (TextView) vMBCode.findViewById(R.id.tv_phone_number);
        String   phoneNumber        = AppUtils2.getPhoneNumber(vMB);
        // With a null or empty number the dialog is built but never shown and the label is only
        // cleared, so brightness is left untouched.
        if (phoneNumber != null && !phoneNumber.equalsIgnoreCase("")) {
            
            String barcodeData = AppUtils2.encrypt(phoneNumber, vMB.getString(R.string.AES_IV_Member_Account), vMB.getString(R.string.AES_KEY_Member_Account));
            // The barcode bitmap is 1200 by 300 pixels, a 4:1 strip, and it is handed to Glide for
            // display.
            Bitmap barcode  = CodeBitmapFactory.createCode128(barcodeData, 1200, 300);
            
            tv_phone_number.setText(StringUtil.maskMiddleDigits(phoneNumber));
            ImageView iv_clear = vMBCode.findViewById(R.id.iv_clear);
            ImageView iv_MBC   = vMBCode.findViewById(R.id.iv_member_barcode);
            Glide.with(vMB).load(barcode).into(iv_MBC);
            iv_clear.setOnClickListener(v -> dismissDialog(xMBDialog, v));
            
            // 1.0f is full brightness; the returned previous level is held for the dismiss
            // listener below.
            float fBrightness  = AccountLauncher.setWindowBrightness(vMB, 1.0f);
            Window dialogWindow= xMBDialog.getWindow();
            dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT); //设置弹出框的大小
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setDimAmount(0.43f);
            dialogWindow.setBackgroundDrawableResource(R.drawable.shape_dialog_ios);
            xMBDialog.show();
            // The listener is attached after show, but it still runs for every later close of the
            // cancelable dialog, whether by back press or by the clear icon.
            xMBDialog.setOnDismissListener(dismissInterface -> AccountLauncher.restoreBrightness(vMB, fBrightness, dismissInterface));
            
        }else{
            tv_phone_number.setText("");
        }
        
    }
    
    
    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }
    
    private static void restoreBrightness(Activity vMB, float fBrightness, DialogInterface dialogInterface) {
        AccountLauncher.setWindowBrightness(vMB, fBrightness);
    }
    
    
    /**
     * Returns the dialog already shown and not closable by touching outside; the caller keeps it
     * and must dismiss it.
     */
    public static SweetAlertDialog showLoadingDialog(Activity context) {
        SweetAlertDialog loadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentText(context.getString(R.string.loading)).show();
        return loadingDialog;
    }
    
    
    
}
