/*
 * Uploads three kinds of locally stored usage logs in the background: click records, read
 * percentages and ad video views, each kept as small files in the app's files directory.
 * onHandleIntent runs the click batch first and then the read-percent and ad-view batches. Each
 * batch lists its files through a filter, merges their contents, and passes them to an upload
 * method. Each upload method posts JSON, encrypted with the shared AppConfig.encryptor and Base64
 * encoded, using headers taken from AppConfig. A batch's files are deleted only when the server
 * answers HTTP 200 with a complete body whose "code" is "000000".
 */
package com.norbetra.mzplussdk;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import com.norbetra.mzplussdk.util.ConnectivityHelper;

/**
 * IntentService runs onHandleIntent on its worker thread, one intent at a time, so the three
 * batches never overlap.
 */
public class ReadingLogService extends IntentService {
    private static final String TAG = "ReadingLogService";
    public ReadingLogService() {
        super("ReadingLogService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The read-percent and ad-view uploads run only after this check, so they are also skipped
        // when clickLogUrl is null, even if their own URLs are set.
        if (!ConnectivityHelper.isConnected(this.getApplicationContext()) || null == AppConfig.clickLogUrl) {
            return;
        }

        // The same array is reused for deletion after a successful upload, so files written after
        // this listing survive until the next run.
        File[] files = this.getFilesDir().listFiles(new ClickLogFileFilter(this));

        Log.i("MZPlus", "log file count=" + files.length);

        HashMap<String, String> listdata = new HashMap<>();

        for (File file : files) {
            try {
                FileInputStream in = new FileInputStream(file);
                // Each file is read whole as one "id:value" record, with the stream's available()
                // count used as its size.
                int size = in.available();
                byte[] buffer = new byte[size];
                in.read(buffer);
                in.close();
                String s = new String(buffer);
                // A record without a colon splits into one field, so fields[1] throws; the
                // exception is caught and the file is left out of the batch. It is still deleted
                // if the batch upload succeeds.
                String[] fields = TextUtils.split(s, ":");

                // Records for the same id are joined with commas, e.g. files "A:3" and "A:5" give
                // A -> "3,5", in the order listFiles returned them.
                if (listdata.containsKey(fields[0])) {
                    String value = listdata.get(fields[0]);
                    value += "," + fields[1];
                    listdata.put(fields[0], value);
                } else {
                    listdata.put(fields[0], fields[1]);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!listdata.isEmpty()) {
            // On a failed upload nothing is deleted and the files are retried on the next intent;
            // the result of delete() is not checked.
            if (uploadClickLogs(listdata)) {
                for (File file : files) {
                    file.delete();
                }
            }
        }

        // These run whether or not the click upload succeeded, and each manages its own files.
        uploadReadPercentLogs();
        uploadAdViewLogs();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void setIntentRedelivery(boolean enabled) {
        super.setIntentRedelivery(enabled);
    }

    /**
     * Same list, merge, upload and delete cycle as for clicks, but values for one id are added as
     * numbers instead of being joined.
     */
    private void uploadReadPercentLogs() {
        File[] files = this.getFilesDir().listFiles(new ReadPercentLogFileFilter(this));

        Log.i("MZPlus", "log file count=" + files.length);

        HashMap<String, String> listdata = new HashMap<>();

        for (File file : files) {
            try {
                FileInputStream in = new FileInputStream(file);
                int size = in.available();
                byte[] buffer = new byte[size];
                in.read(buffer);
                in.close();
                String s = new String(buffer);
                String[] fields = TextUtils.split(s, ":");
                if (listdata.containsKey(fields[0])) {
                    // Sum the read percentages of the same item, rounded to 8 decimals
                    String value = listdata.get(fields[0]);
                    // A value that isn't a number makes parseDouble throw; the exception is caught
                    // and that file's share is dropped from the sum.
                    double dv1 = Double.parseDouble(value);
                    double dv2 = Double.parseDouble(fields[1]);
                    double result = dv1 + dv2;
                    // new BigDecimal(double) takes the exact binary value, and HALF_UP at 8 places
                    // removes float noise, e.g. 0.1 + 0.2 = 0.30000000000000004 becomes 0.3 and is
                    // stored as "0.3".
                    BigDecimal bg = new BigDecimal(result).setScale(8, RoundingMode.HALF_UP);
                    result = bg.doubleValue();
                    listdata.put(fields[0], String.valueOf(result));
                } else {
                    listdata.put(fields[0], fields[1]);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!listdata.isEmpty()) {
            if (uploadReadPercent(listdata)) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Each file holds one comma-separated record "mdid,adid,viewtime,finish", which becomes one
     * map per file in a list, with no merging by id.
     */
    private void uploadAdViewLogs() {
        File[] files = this.getFilesDir().listFiles(new AdViewLogFileFilter(this));

        Log.i("MZPlus", "log file count=" + files.length);

        List<HashMap<String, String>> listdata = new ArrayList<>();

        for (File file : files) {
            try {
                FileInputStream in = new FileInputStream(file);
                int size = in.available();
                byte[] buffer = new byte[size];
                in.read(buffer);
                in.close();

                // The map is added before parsing, so a record that doesn't split into exactly
                // four fields still adds an empty map, which is sent as an empty JSON object.
                HashMap<String, String> item = new HashMap<>();
                listdata.add(item);
                String s = new String(buffer);
                String[] fields = TextUtils.split(s, ",");
                if (4 == fields.length) {
                    item.put("mdid", fields[0]);
                    item.put("adid", fields[1]);
                    item.put("viewtime", fields[2]);
                    item.put("finish", fields[3]);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Any file that was read adds an entry, so the upload is attempted even when every record
        // was malformed.
        if (listdata.size() > 0) {
            if (uploadAdVideoLogs(listdata)) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 发送点击统计记录
     *
     * @param listdata
     */
    private static boolean uploadClickLogs(HashMap<String, String> listdata) {
        // conn stays null until openConnection succeeds, so the finally block only disconnects a
        // connection that was actually opened.
        HttpURLConnection conn = null;
        try {
            Log.i("MZPlus", "log url = " + AppConfig.clickLogUrl);
            URL url = new URL(AppConfig.clickLogUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(10000);

            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            // Redirects are not followed, so a 3xx reply fails the HTTP_OK check below and the
            // batch is kept.
            conn.setInstanceFollowRedirects(false);
            // Asking for an uncompressed body keeps the byte count read later comparable with
            // Content-Length.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("token", AppConfig.token);
            conn.setRequestProperty("clientid", AppConfig.clientId);
            conn.setRequestProperty("platform", "android");
            // udid and clientId are concatenated here; the ad video upload sends udid alone.
            conn.setRequestProperty("udid", AppConfig.udid + AppConfig.clientId);
            conn.connect();

            JSONObject jobj = new JSONObject();
            jobj.put("product", "mzplus");
            // getISO3Country throws MissingResourceException for a locale with no three-letter
            // code; the catch below turns that into a failed upload.
            jobj.put("location", Locale.getDefault().getISO3Country());
            jobj.put("device", AppConfig.isPhone?"phone":"pad");
            JSONArray jarray = new JSONArray();
            // One JSON entry is made per item id; clicklist is the comma-joined string built in
            // onHandleIntent.
            for(String miid : listdata.keySet()) {
                JSONObject jitem = new JSONObject();
                jitem.put("miid", miid);
                jitem.put("clicklist", listdata.get(miid));
                jarray.put(jitem);
            }
            jobj.put("milist", jarray);

            String postContent = jobj.toString();

            // The body is encrypted with the session token and sent Base64 encoded
            AppConfig.encryptor.updateConfigToken(AppConfig.token);
            // getBytes uses the platform default charset, and Base64 flag 0 (DEFAULT) inserts line
            // breaks into long output.
            byte[] buffer = AppConfig.encryptor.encodeByteArray(postContent.getBytes(), 0);
            String encodedContent = new String(Base64.encode(buffer, 0));

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // writeBytes writes only the low byte of each char, which loses nothing here because
            // Base64 text is ASCII.
            dos.writeBytes(encodedContent);
            dos.flush();
            dos.close();

            // getContentLength is -1 when the server sends no length, and then the length check
            // below can never match, so the upload reports failure.
            long streamsize = conn.getContentLength();

            // A non-200 status or an empty body counts as failure, so the caller keeps the files.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK
                    || streamsize == 0) {
                return false;
            }

            InputStream in = conn.getInputStream();

            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] data = new byte[ConnectivityHelper.bufferSize];
            int count = 0;
            // Reads until end of stream in chunks of ConnectivityHelper.bufferSize bytes.
            while ((count = in.read(data)) != -1) {
                outStream.write(data, 0, count);
            }
            in.close();
            byte[] byteArray = outStream.toByteArray();
            outStream.close();

            // Only a complete response is accepted
            if (byteArray.length == streamsize) {
                JSONObject resjobj = new JSONObject(new String(byteArray));
                // getString throws if "code" is missing, which the catch turns into false; only
                // "000000" counts as success.
                return resjobj.getString("code").equals("000000");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached on any exception and on a body shorter or longer than Content-Length.
        return false;
    }

    /**
     * Same request, encryption and response checks as uploadClickLogs, but sent to readPercentUrl
     * with a readpercent value per item.
     */
    private static boolean uploadReadPercent(HashMap<String, String> listdata) {
        HttpURLConnection conn = null;
        try {
            Log.i("MZPlus", "log url = " + AppConfig.readPercentUrl);
            URL url = new URL(AppConfig.readPercentUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(10000);

            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("token", AppConfig.token);
            conn.setRequestProperty("udid", AppConfig.udid + AppConfig.clientId);
            conn.setRequestProperty("clientid", AppConfig.clientId);
            conn.setRequestProperty("platform", "android");
            conn.connect();

            JSONObject jobj = new JSONObject();
            jobj.put("product", "mzplus");
            jobj.put("location", Locale.getDefault().getISO3Country());
            jobj.put("device", AppConfig.isPhone?"phone":"pad");
            JSONArray jarray = new JSONArray();
            for(String miid : listdata.keySet()) {
                JSONObject jitem = new JSONObject();
                jitem.put("miid", miid);
                // The value is the summed, rounded string from uploadReadPercentLogs, or the raw
                // text for an id seen only once.
                jitem.put("readpercent", listdata.get(miid));
                jarray.put(jitem);
            }
            jobj.put("milist", jarray);

            String postContent = jobj.toString();

            AppConfig.encryptor.updateConfigToken(AppConfig.token);
            byte[] buffer = AppConfig.encryptor.encodeByteArray(postContent.getBytes(), 0);
            String encodedContent = new String(Base64.encode(buffer, 0));

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(encodedContent);
            dos.flush();
            dos.close();

            long streamsize = conn.getContentLength();

            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK
                    || streamsize == 0) {
                return false;
            }

            InputStream in = conn.getInputStream();

            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] data = new byte[ConnectivityHelper.bufferSize];
            int count = 0;
            while ((count = in.read(data)) != -1) {
                outStream.write(data, 0, count);
            }
            in.close();
            byte[] byteArray = outStream.toByteArray();
            outStream.close();

            // As with clicks, a partial or unknown-length body is rejected.
            if (byteArray.length == streamsize) {
                JSONObject resjobj = new JSONObject(new String(byteArray));
                return resjobj.getString("code").equals("000000");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }

    /**
     * Sends the ad view list to adVideoLogUrl with only the token and udid headers, and the body
     * has no product, location or device fields.
     */
    private static boolean uploadAdVideoLogs(List<HashMap<String, String>> listdata) {
        HttpURLConnection conn = null;
        try {
            Log.i("MZPlus", "log url = " + AppConfig.adVideoLogUrl);
            URL url = new URL(AppConfig.adVideoLogUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(10000);

            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("token", AppConfig.token);
            // Unlike the other two uploads, clientId is not appended to udid here.
            conn.setRequestProperty("udid", AppConfig.udid);
            conn.connect();

            JSONObject jobj = new JSONObject();
            JSONArray jarray = new JSONArray();
            // Every key of each map is copied into its JSON object, so an empty map from a
            // malformed file becomes {} in the array.
            for(int i = 0; i < listdata.size(); i++) {
                HashMap<String, String> item = listdata.get(i);
                JSONObject jitem = new JSONObject();
                jarray.put(jitem);
                for(String field : item.keySet()) {
                    jitem.put(field, item.get(field));
                }
            }
            jobj.put("advideolog", jarray);

            String postContent = jobj.toString();

            // The token is set on the shared encryptor again before encoding, as in the other
            // uploads.
            AppConfig.encryptor.updateConfigToken(AppConfig.token);
            byte[] buffer = AppConfig.encryptor.encodeByteArray(postContent.getBytes(), 0);
            String encodedContent = new String(Base64.encode(buffer, 0));

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(encodedContent);
            dos.flush();
            dos.close();

            long streamsize = conn.getContentLength();

            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK
                    || streamsize == 0) {
                return false;
            }

            InputStream in = conn.getInputStream();

            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] data = new byte[ConnectivityHelper.bufferSize];
            int count = 0;
            while ((count = in.read(data)) != -1) {
                outStream.write(data, 0, count);
            }
            in.close();
            byte[] byteArray = outStream.toByteArray();
            outStream.close();

            // Success again requires the full body and code "000000"; anything else leaves the ad
            // view files in place.
            if (byteArray.length == streamsize) {
                JSONObject resjobj = new JSONObject(new String(byteArray));
                return resjobj.getString("code").equals("000000");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }
}
