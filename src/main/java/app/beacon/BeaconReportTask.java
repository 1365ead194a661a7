/*
 * Runs one request to a given URL on a background thread through DistanceConfigFetcher, using a
 * user agent built from the library version, app package, Android ID and device model, then passes
 * the response text, exception and response code to an optional callback.
 */
package app.beacon;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import org.altbeacon.beacon.distance.AndroidModel;
import org.altbeacon.beacon.distance.DistanceConfigFetcher;

public class BeaconReportTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    interface Callback {
        void onResult(String response, Exception exception, int statusCode);
    }
    private DistanceConfigFetcher report;
    private Callback callback;

    public BeaconReportTask(Context context, String dataUrl, Callback callback) {
        super();
        this.context = context;
        // The user agent reads the context, so the context must be assigned on the line above
        // first.
        this.report = new DistanceConfigFetcher(dataUrl, buildUserAgent());
        this.callback = callback;
    }

    private String getAndroidId() {
        return Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private String getSystemInfo() {
        return AndroidModel.forThisDevice().toString();
    }

    private String getAppPackage() {
        return this.context.getPackageName();
    }

    /**
     * Get the version of this library
     *
     * @return the version of this library
     */
    private String getLibraryVersion() {
        return "2.19.4";
    }

    private String buildUserAgent() {
        // Fields are joined by semicolons, giving the library name, version, package, Android ID
        // and model in that order.
        return "Android Beacon Library"
                + ";" + this.getLibraryVersion()
                + ";" + this.getAppPackage()
                + ";" + this.getAndroidId()
                + ";" + this.getSystemInfo();
    }

    @Override
    protected Void doInBackground(Void... params) {
        this.report.request();
        // The callback is invoked from doInBackground, so it runs on the worker thread, not the
        // main thread.
        if (callback != null) {
            callback.onResult(report.getResponseString(), report.getException(), report.getResponseCode());
        }
        return null;
    }

}
