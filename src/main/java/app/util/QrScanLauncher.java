/*
 * Starts a barcode scan through a ZXing IntentIntegrator bound to the given fragment. The activity
 * only supplies the prompt string; the integrator also sets a beep and the caller's request code.
 */
package app.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;

import tw.com.callanex.is.android05.R;

public final class QrScanLauncher {
  public static void startScan(Activity activity, Fragment fragment, int requestCode) {
    IntentIntegrator integrator = IntentIntegrator.forSupportFragment(fragment);
    integrator.setPrompt(activity.getString(R.string.please_scan));
    // The timeout is 300000 ms, i.e. five minutes.
    integrator.setTimeout(300000L);
    integrator.setBeepEnabled(true);
    integrator.setRequestCode(requestCode);
    integrator.initiateScan();
  }
}
