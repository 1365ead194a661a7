/*
 * Prepares NFC reading for an activity and turns a scanned tag's id into a hex string. The
 * constructor checks the adapter, and when NFC is off it prompts the user to turn it on or to
 * leave for smart-card binding. It then builds a PendingIntent that relaunches the same activity
 * on top. Both results are kept in static fields shared by every instance. readTagId is the step a
 * caller applies to the Intent that delivers a tag.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import tw.com.callanex.isf.member.BindSmartCard;

public class NfcHelper {


    public static NfcAdapter nfcAdapter;
    public static PendingIntent pendingIntent;


    public NfcHelper(Activity activity){

        // This is null when the device has no NFC hardware, after a toast; the PendingIntent is
        // still built.
        nfcAdapter = checkNfcAdapter(activity);

        setupForegroundDispatch(activity);
    }

    /**
     * 將位元組數組轉換為16進制字串。
     *
     */
    private static String bytesToHex(byte[] b) {
        char hexDigit[] = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        String hexStr = "";
        for (int i = 0; i < b.length; i++) {
            // Each byte gives two uppercase digits, high nibble first. Masking with 0xf0 before
            // the shift keeps a negative byte from sign-extending, so byte -1 (0xFF) becomes FF.
            hexStr += hexDigit[(b[i] & 0xf0) >> 4] + "" + hexDigit[b[i] & 0x0f];
        }
        return hexStr;
    }

    public static String reverseByteOrder(String hexStr) {
        StringBuilder sb = new StringBuilder();
        String pair = "";
        // Each two-character pair is reversed and then the whole string is reversed, which flips
        // the byte order while keeping each byte's digits: A1B2 becomes 1A2B, then B2A1. A
        // trailing odd character is dropped, and an empty string gives an empty result.
        for (int i = 0; i <= hexStr.length() - 2; i = i + 2) {
            pair = hexStr.substring(i, i + 2);
            StringBuilder strSbu = new StringBuilder(pair);
            pair = strSbu.reverse().toString();
            sb.append(pair);
        }

        sb.reverse();
        return sb.toString();
    }

    public static NfcAdapter checkNfcAdapter(Activity activity) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);

        if (nfcAdapter == null) {
            Toast.makeText(activity, "設備不支持NFC功能!", Toast.LENGTH_SHORT).show();

            // stop, because this device can not use NFC.
            return null;
        }
        else
        {
            if (!nfcAdapter.isEnabled()) {
                showEnableNfcDialog(activity);
            }
        }

        return nfcAdapter;
    }

    @SuppressLint("WrongConstant")
	public static void setupForegroundDispatch(Activity activity) {

        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // On Android 12 and above a PendingIntent must declare mutability; it is mutable so the
        // system can add the tag extras when delivering it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }else{
            // With flags 0, a matching PendingIntent that already exists is returned as it stands.
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, 0);
        }

        // setup an intent filter for all MIME based dispatches
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }

    }

    /**
     * Confirm opens the system NFC settings; cancel sends the user to BindSmartCard and finishes
     * the current activity.
     */
    private static void showEnableNfcDialog(Activity activity){
        new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText("此功能需要開啟NFC功能\n點選\"取消\"將返回我的票卡")
                .setConfirmText("確定")
                .setConfirmClickListener(xDialog -> openNfcSettingsAndDismiss(activity,xDialog))
                .setCancelText("取消")
                .setCancelClickListener(xDialog -> bindSmartCardAndDismiss(activity, xDialog))
                .show();
    }

    private static void openNfcSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }

    private static void openNfcSettingsAndDismiss(Activity activity, SweetAlertDialog xMDLG) {
        openNfcSettings(activity);
        xMDLG.dismiss();
    }


    private static void bindSmartCardAndDismiss(Activity activity, SweetAlertDialog xMDLG){
        xMDLG.dismiss();
        Navigator.startActivityByClass(activity, BindSmartCard.class);
        activity.finish();
    }


    public static String readTagId(Intent intent) {

        try {
            // A missing tag extra leaves tag null, and the resulting exception is caught below.
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

            // 讀取標籤id
            String nfcid = bytesToHex(tag.getId());
            nfcid = reverseByteOrder(nfcid);

            return nfcid;
        } catch (Exception e) {
            Log.e("NFCreadID", e.toString());
            // Every failure returns the literal text error instead of an id, so callers must test
            // for it before using the value as a tag id.
            return "error";
        }

    }


}
