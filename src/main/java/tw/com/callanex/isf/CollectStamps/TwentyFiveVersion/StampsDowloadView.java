/*
 * Lets a member save screenshots of their stamp-collection pages into the device's Pictures
 * folder. onCreate encrypts the member UUID once and binds each download icon to a fixed
 * screenshot-service URL ending in that value. A click shows a progress dialog and starts an
 * asynchronous OkHttp request; its Base64 body is decoded into a bitmap and written as a JPEG.
 * lock_flag is the shared guard that allows one request at a time: startDownload sets it, and it
 * is cleared on success or when the busy dialog is confirmed. Confirming either dialog relaunches
 * the activity with its own intent.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFiveVersion;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.util.CustomDialog;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.TrtcUtil;

public class StampsDowloadView extends AppCompatActivity {

    ImageView iv_back_icon;
    Activity mActivity;
    ImageView sub_view_main;
    SweetAlertDialog sweetAlertDialog;
    SweetAlertDialog sweetAlertErrorDialog;
    WebView wv;
    String finalStrAESUUID;
    private CustomDialog dialog_write;
    /**
     * Set while a request is in flight; onDownloadClick reads it to refuse a second download. Only
     * onDownloadSuccessUi and restartAfterBusyConfirm clear it, so after a failure further clicks
     * show the wait toast until the busy warning is confirmed.
     */
    Boolean lock_flag = false;
    Boolean showDialogFlag = false;
    private boolean storeSucceeded;
    /**
     * Each URL asks the screenshot service to render one stamp page, with tabline picking the tab;
     * onDownloadClick appends the encrypted member id directly, so every constant must keep ending
     * in u=.
     */
    String DowloadBR = "https://ws.transit.example/webscreenshotapi/generateScreenshotformission?url=https://ws.transit.example/stamps/stamprouteline2025.aspx?tabline=lbBR&u=";
    String DowloadR = "https://ws.transit.example/webscreenshotapi/generateScreenshotformission?url=https://ws.transit.example/stamps/stamprouteline2025.aspx?tabline=lbR&u=";
    String DowloadG = "https://ws.transit.example/webscreenshotapi/generateScreenshotformission?url=https://ws.transit.example/stamps/stamprouteline2025.aspx?tabline=lbG&u=";
    String DowloadY = "https://ws.transit.example/webscreenshotapi/generateScreenshotformission?url=https://ws.transit.example/stamps/stamprouteline2025.aspx?tabline=lbO&u=";
    String DowloadBL = "https://ws.transit.example/webscreenshotapi/generateScreenshotformission?url=https://ws.transit.example/stamps/stamprouteline2025.aspx?tabline=lbBL&u=";
    String DowloadNM = "https://ws.transit.example/webscreenshotapi/generateScreenshotformission?url=https://ws.transit.example/stamps/stamproadmapcollect2025.aspx?tabline=lbnightmarket&u=";
    String DowloadMU = "https://ws.transit.example/webscreenshotapi/generateScreenshotformission?url=https://ws.transit.example/stamps/stamproadmapcollect2025.aspx?tabline=lbmuseum&u=";
    String DowloadTAIPEI = "https://ws.transit.example/webscreenshotapi/generateScreenshotformission?url=https://ws.transit.example/stamps/stamproadmapcollect2025.aspx?tabline=lbhistoricsite&u=";
    String DowloadCITY = "https://ws.transit.example/webscreenshotapi/generateScreenshotformission?url=https://ws.transit.example/stamps/stamproadmapcollect2025.aspx?tabline=lbpicnic&u=";
    String DowloadJM = "https://ws.transit.example/webscreenshotapi/generateScreenshot?url=https://ws.transit.example/stamps/stampjamie2025.aspx?u=";
    String DowloadSP = "https://ws.transit.example/webscreenshotapi/generateScreenshot?url=https://ws.transit.example/stamps/stampspecial2025.aspx?u=";
    String DowloadMission = "https://ws.transit.example/webscreenshotapi/generateScreenshot?url=https://ws.transit.example/stamps/mission2025.aspx?u=";

    /**
     * Both dialog builders return early unless this is true, so a response that arrives after the
     * user has left does not try to open a dialog on a dead activity.
     */
    private boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }

    private void onBackClick(View view) {
        // Only the two back icons navigate, returning to CollectStampsMain with the action
        // fromSubView; any other view handed to this method is ignored.
        if (view.getId() == R.id.iv_back_icon || view.getId() == R.id.iv_back_2024) {
            IntentUtil.goAppInnerPageWithAction(StampsDowloadView.this, CollectStampsMain.class, "fromSubView");
            finish();
        }
    }

    /**
     * When no download is running, the progress dialog is shown before the request starts, e.g.
     * the R icon requests DowloadR plus finalStrAESUUID with tag R; otherwise only a wait toast
     * appears.
     */
    private void onDownloadClick(String baseUrl, String fileTag, View view) {
        if (!lock_flag) {
            showProgressDialog();
            startDownload(baseUrl + finalStrAESUUID, fileTag);
        } else {
            Toast.makeText(StampsDowloadView.this, "下載中，請稍候。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirm handler of the progress dialog: it relaunches the page without touching lock_flag,
     * and the new activity instance starts with its own fields at false.
     */
    private void restartAfterProgressConfirm(SweetAlertDialog sAlertDialog) {
        sAlertDialog.dismissWithAnimation();
        showDialogFlag = true;
        restartActivity();
    }

    /**
     * Confirm handler of the busy warning, and the only place lock_flag is cleared after a network
     * failure or a 429 reply.
     */
    private void restartAfterBusyConfirm(SweetAlertDialog sAlertDialog) {
        sAlertDialog.dismissWithAnimation();
        showDialogFlag = true;
        lock_flag = false;
        restartActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_stamps_dowload_view_2025);
        iv_back_icon = findViewById(R.id.iv_back_icon);

        sub_view_main = findViewById(R.id.sub_view_main);
        sub_view_main.setOnClickListener(btClickListener);
        iv_back_icon.setOnClickListener(btClickListener);
        // The member UUID is AES-encrypted once per creation, with IV and key taken from string
        // resources; every download URL reuses this value, which is set here before any click can
        // read it.
        finalStrAESUUID = TrtcUtil.getStr_AES(TrtcUtil.getMemberUUID(this), this.getString(R.string.IV_Collect_Stamps), this.getString(R.string.METROKEY) + "16");
        // Each icon gets a base URL and a short tag; the tag only names the saved file, as in
        // IMG_BR_yyyyMMdd_HHmmss.jpg.
        bindDownloadButton(findViewById(R.id.iv_dowload_br), DowloadBR, "BR");
        bindDownloadButton(findViewById(R.id.iv_dowload_r), DowloadR, "R");
        bindDownloadButton(findViewById(R.id.iv_dowload_g), DowloadG, "G");
        bindDownloadButton(findViewById(R.id.iv_dowload_y), DowloadY, "Y");
        bindDownloadButton(findViewById(R.id.iv_dowload_bl), DowloadBL, "BL");
        bindDownloadButton(findViewById(R.id.iv_dowload_nm), DowloadNM, "NM");
        bindDownloadButton(findViewById(R.id.iv_dowload_mu), DowloadMU, "MU");
        bindDownloadButton(findViewById(R.id.iv_dowload_taipei), DowloadTAIPEI, "TAIPEI");
        bindDownloadButton(findViewById(R.id.iv_dowload_city), DowloadCITY, "CITY");
        bindDownloadButton(findViewById(R.id.iv_dowload_sp), DowloadSP, "SP");
        bindDownloadButton(findViewById(R.id.iv_dowload_jm), DowloadJM, "JM");
        bindDownloadButton(findViewById(R.id.iv_dowload_mission), DowloadMission, "MISSION");

    }

    /**
     * Writes the bitmap as a quality-100 JPEG named fileName into the shared Pictures location; it
     * is called on the OkHttp callback thread, not the UI thread.
     */
    private void storeBitmap(Bitmap bitmap, String fileName) {

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        storeSucceeded = false;

        // Below Android Q, writing to public storage needs WRITE_EXTERNAL_STORAGE; without it the
        // method requests it with code 1 and returns, so that image is not written.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The pre-Q path writes a File directly into the public Pictures directory and
            // prints an IOException.
            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File imageFile = new File(picturesDir, fileName);

            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                storeSucceeded = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // From Q on, a MediaStore entry is inserted under the Pictures relative path and the
            // JPEG is streamed into its Uri; IOException and NullPointerException are caught here
            // and printed.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri targetUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream fos = getContentResolver().openOutputStream(targetUri)) {
                storeSucceeded = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * lock_flag is set before enqueuing so a second click during the request is refused. The
     * callbacks run on an OkHttp worker thread, so every dialog and toast change below is posted
     * with runOnUiThread.
     */
    private void startDownload(String fullFilePath, String fileName) {
        lock_flag = true;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(fullFilePath).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // On a network failure the progress dialog is replaced by the busy warning, and
                // lock_flag stays set until that warning is confirmed.
                runOnUiThread(this::onDownloadFailedUi);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    // the response body is the screenshot as Base64 text
                    byte[] bytes = Base64.decode(response.body().string(), 0);
                    // Decoding and saving run on the worker thread, which keeps the large image
                    // work off the UI thread.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        runOnUiThread(this::onDownloadFailedUi);
                        return;
                    }
                    DateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    String time2 = sdf.format(new Date());
                    // The name follows IMG_<tag>_<timestamp>.jpg, e.g. tag MU gives IMG_MU_ plus
                    // the yyyyMMdd_HHmmss time; second resolution keeps repeated downloads from
                    // sharing a name.
                    String fileNameTime = "IMG_" + fileName + "_" + time2 + ".jpg";
                    storeBitmap(bitmap, fileNameTime);
                    if (storeSucceeded) {
                        runOnUiThread(this::onDownloadSuccessUi);
                    } else {
                        runOnUiThread(this::onDownloadFailedUi);
                    }
                } else {
                    response.close();
                    // HTTP 429 gets the same busy warning as a network failure.
                    if (response.code() == 429) {
                        runOnUiThread(this::onTooManyRequestsUi);
                    } else {
                        runOnUiThread(this::onDownloadFailedUi);
                    }
                }
            }

            // Dismissing the progress dialog before showing the warning keeps the two dialogs from
            // stacking on screen.
            private void onDownloadFailedUi() {
                if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.dismissWithAnimation();
                }
                showBusyDialog();
            }

            private void onTooManyRequestsUi() {
                if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.dismissWithAnimation();
                }
                showBusyDialog();
            }

            // Clears lock_flag on the UI thread, so the next click can start a new download.
            private void onDownloadSuccessUi() {
                lock_flag = false;
                if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.dismissWithAnimation();
                }
                Toast.makeText(StampsDowloadView.this, "已下載完成，請至/內部儲存空間/Pictures，資料夾下查看。", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The lambda captures baseUrl and the tag per icon, so all twelve icons share one handler.
     */
    private void bindDownloadButton(ImageView view, String baseUrl, String tablineLabel) {
        view.setOnClickListener(v -> onDownloadClick(baseUrl, tablineLabel, v));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 matches the one sent from storeBitmap; a denial only shows a toast, and a
        // grant does not resume the save.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "權限錯誤", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void showProgressDialog() {
        if (!isActivityAlive()) {
            return;
        }
        // The isShowing check keeps a single progress dialog per activity instance.
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            return;
        }
        // Not cancelable, so the only way out is the confirm button, which relaunches the page.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("提示")
                .setContentText("下載中...")
                .setConfirmText("確定");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.setConfirmClickListener(this::restartAfterProgressConfirm);
        sweetAlertDialog.show();
    }

    private void showBusyDialog() {
        if (!isActivityAlive()) {
            return;
        }
        // A second failure while the warning is already up is dropped rather than stacking another
        // dialog.
        if (sweetAlertErrorDialog != null && sweetAlertErrorDialog.isShowing()) {
            return;
        }
        sweetAlertErrorDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText("目前下載人數較多，請稍候再試，感謝您的耐心等候。")
                .setConfirmText("確定");
        sweetAlertErrorDialog.setCancelable(false);
        sweetAlertErrorDialog.setConfirmClickListener(this::restartAfterBusyConfirm);
        sweetAlertErrorDialog.show();
    }

    /**
     * Relaunches with the same intent: the current instance finishes before the new one starts,
     * and transitions are zeroed on both sides so the reload shows no animation.
     */
    private void restartActivity() {
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); // 设置关闭过场动画的标志
        finish();
        overridePendingTransition(0, 0); // 关闭当前 Activity 的过场动画
        startActivity(intent);
        overridePendingTransition(0, 0); // 启动新 Activity 的过场动画
    }

    /**
     * Shared by sub_view_main and the back icon; onBackClick filters by id, so a tap on
     * sub_view_main does nothing.
     */
    private final View.OnClickListener btClickListener = v -> onBackClick(v);

}
