/*
 * Sets up NFC foreground reading for an activity and turns a scanned tag's ID into a hex string.
 * The constructor stores the adapter from NfcCheck and runs NfcInit. NfcInit and getPendingIntent
 * both write the public static pending intent and filter array, so the newest call replaces what
 * an earlier one set. readNFCId pulls the Tag from a delivered intent, hex-encodes its ID and
 * reverses the byte order.
 */
package tw.com.callanex.isf.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import tw.com.callanex.isf.member.BindSmartCard;

public class NfcUtils {
    private static final String TAG = NfcUtils.class.getSimpleName();
    public static NfcAdapter nfcAdapter;
    public static PendingIntent pendingIntent;
    public static IntentFilter[] intentFilters;

    public NfcUtils(Activity mActivity) {
        // NfcCheck returns null on a device without NFC, and that null is stored in the static
        // field.
        nfcAdapter = NfcCheck(mActivity);
        NfcInit(mActivity);
    }

    public static NfcAdapter NfcCheck(Activity mActivity) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(mActivity);

        if (nfcAdapter == null) {
            Toast.makeText(mActivity, "設備不支持NFC功能!", Toast.LENGTH_SHORT).show();
            return null;
        }

        // A disabled adapter is still returned. The dialog only offers the NFC settings screen or
        // a return to BindSmartCard.
        if (!nfcAdapter.isEnabled()) {
            showNfcSettingsDialog(mActivity);
        }
        return nfcAdapter;
    }

    @SuppressLint("WrongConstant")
    public static void NfcInit(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, mActivity.getClass());
        // The pending intent points back at the same activity class with SINGLE_TOP, so a tag scan
        // goes to the running instance instead of stacking a new copy.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // From Android 12 every PendingIntent must state its mutability, and MUTABLE lets the
        // system add the tag extras. Request code 0 with UPDATE_CURRENT reuses and refreshes one
        // pending intent per activity class.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent =
                    PendingIntent.getActivity(
                            mActivity.getApplicationContext(), 0, mIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent =
                    PendingIntent.getActivity(
                            mActivity.getApplicationContext(), 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            filter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
        intentFilters = new IntentFilter[] {
                filter,
        };
    }

    private static String bytesToHexStr(byte[] value)
    {
        String[] hex = { "0", "1", "2", "3", "4", "5", "6", "7","8", "9", "A", "B", "C", "D", "E", "F" };
        String strCode = "";
        for (int i = 0; i < value.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending. For example, bytes 0x0A
            // and 0xFF give "0AFF".
            int v = value[i] & 0xFF;
            strCode += hex[(v >> 4) & 0x0F];
            strCode += hex[v & 0x0F];
        }
        return strCode;
    }

    private static void showNfcSettingsDialog(Activity mActivity) {
        SweetAlertDialog nfcDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE);
        nfcDialog.setTitleText("提示")
                .setContentText("此功能需要開啟NFC功能\n點選\"取消\"將返回我的票卡")
                .setConfirmText("確定")
                .setConfirmClickListener(sweetAlertDialog -> {
                    openNfcSettings(mActivity);
                    sweetAlertDialog.dismissWithAnimation();
                })
                .setCancelText("取消")
                .setCancelClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    IntentUtil.goAppInnerPage(mActivity, BindSmartCard.class);
                    mActivity.finish();
                })
                .show();
    }

    private static void openNfcSettings(Activity mActivity) {
        Intent nfcIntent = new Intent(android.provider.Settings.ACTION_NFC_SETTINGS);
        mActivity.startActivity(nfcIntent);
    }

    public static String flipHexStr(String hexString) {
        StringBuilder flip = new StringBuilder();
        // Reversing each two-character pair and then the whole string reverses the byte order
        // without reversing the digits inside a byte: "0A1B2C" becomes "2C1B0A". An odd trailing
        // character is dropped, so "ABC" becomes "AB".
        for(int i = 0; i <= hexString.length() - 2; i = i + 2) {
            flip.append(new StringBuilder(hexString.substring(i, i + 2)).reverse());
        }
        return flip.reverse().toString();
    }

    @SuppressLint("WrongConstant")
    public static PendingIntent getPendingIntent(Activity mActivity) {
        // Repeats the NfcInit setup, including the static writes, and returns the pending intent.
        Intent mIntent = new Intent(mActivity, mActivity.getClass());
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent =
                    PendingIntent.getActivity(
                            mActivity.getApplicationContext(), 0, mIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent =
                    PendingIntent.getActivity(
                            mActivity.getApplicationContext(), 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            filter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
        intentFilters = new IntentFilter[] {
                filter,
        };
        return pendingIntent;
    }

    public static String readNFCId(Intent intent) {
        // "error" is returned when the intent carries no tag or the read fails.
        String nfcId = "error";
        try {
            Tag mytag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            String id = bytesToHexStr(mytag.getId());
            String ids = flipHexStr(id);
            nfcId = ids;

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        return nfcId;
    }
}
