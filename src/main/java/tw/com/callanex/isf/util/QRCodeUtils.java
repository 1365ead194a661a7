/*
 * Starts a ZXing QR scan with a fixed prompt, a five-minute timeout and locked orientation, from
 * either a fragment or an activity. checkCameraPermission starts the scan only when the camera
 * permission is already granted.
 */
package tw.com.callanex.isf.util;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;

import tw.com.callanex.is.android05.R;

public final class QRCodeUtils {
    private static final String TAG = QRCodeUtils.class.getSimpleName();

    public static void checkCameraPermission(Activity activity, Fragment fragment, int requestCode) {

        final String permission = Manifest.permission.CAMERA;

        // -1 is PERMISSION_DENIED, so any other result counts as granted.
        final boolean hasPermission = ContextCompat.checkSelfPermission(activity, permission) != -1;

        if(!hasPermission) {

            // This request uses code 1000, not requestCode, and starts no scan, so the permission
            // result comes back under 1000.
            ActivityCompat.requestPermissions(activity,
                    new String[]{permission},
                    1000);

        } else {
            Log.d(TAG, permission + " already granted");
            QRCodeUtils.openCameraToScanQRCode(activity, fragment, requestCode);
        }
    }

    public static void openCameraToScanQRCode(Activity activity, Fragment fragment, int requestCode) {

        // forSupportFragment sends the scan result to the fragment's onActivityResult under
        // requestCode.
        final IntentIntegrator integrator = IntentIntegrator.forSupportFragment(fragment);

        integrator.setPrompt(activity.getString(R.string.please_scan));
        // 5 × 60000 ms is 300000 ms, five minutes.
        integrator.setTimeout(5 * 60000L);

        integrator.setOrientationLocked(true);

        integrator.setRequestCode(requestCode);

        integrator.initiateScan();
    }

    public static void openCameraToScanQRCode(Activity activity, int requestCode) {

        // This variant sends the result to the activity's onActivityResult instead.
        final IntentIntegrator integrator = new IntentIntegrator(activity);

        integrator.setPrompt(activity.getString(R.string.please_scan));
        integrator.setTimeout(5 * 60000L);

        integrator.setOrientationLocked(true);

        integrator.setRequestCode(requestCode);

        integrator.initiateScan();
    }
}
