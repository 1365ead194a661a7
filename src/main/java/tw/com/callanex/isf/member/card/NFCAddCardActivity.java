/*
 * Turns on NFC foreground dispatch while this dialog-styled activity is in front and turns it off
 * when it is paused. It uses the adapter and pending intent held in static fields of NfcUtils, and
 * onNewIntent passes each delivered intent to handleIntent.
 */
package tw.com.callanex.isf.member.card;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.Log;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.DialogTitleMsgStyleBinding;
import tw.com.callanex.isf.util.NfcUtils;

public class NFCAddCardActivity extends Activity {

    private static final String logTag = NFCAddCardActivity.class.getSimpleName();

    private NfcUtils mNfcUtils = null;
    private DialogTitleMsgStyleBinding dialogTitleMsgStyleBinding;

    private void handleIntent(final Intent intent) {


    }

    /**
     * Creates NfcUtils only if the activity has not created one yet, then enables dispatch if the
     * shared static adapter is set.
     */
    private void enableNfcForeground() {

        if (mNfcUtils == null)
        {
            mNfcUtils = new NfcUtils(this);
        }

        NfcAdapter nfcAdapter = NfcUtils.nfcAdapter;
        if (nfcAdapter != null) {
            // Null filters and tech lists send every discovered tag to this activity while it is
            // in the foreground.
            nfcAdapter.enableForegroundDispatch(this, NfcUtils.pendingIntent, null, null);
        }
    }

    /**
     * Called from onPause, because Android requires foreground dispatch to be disabled before the
     * activity leaves the foreground.
     */
    private void disableNfcForeground() {

        NfcAdapter nfcAdapter = NfcUtils.nfcAdapter;
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }



    private void initialize() {

        Log.d(logTag, "init");
        setContentView(R.layout.dialog_title_msg_style);
        mNfcUtils = new NfcUtils(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialize();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(logTag, "onDestroy");

        // Clears the shared static adapter, so later enable and disable calls skip dispatch until
        // it is assigned again.
        NfcUtils.nfcAdapter = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(logTag, "onNewIntent ");
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(logTag, "onPause");
        disableNfcForeground();
    }

    @Override
    protected void onResume() {
        super.onResume();


        Log.d(logTag, "onResume");
        enableNfcForeground();
    }
}
