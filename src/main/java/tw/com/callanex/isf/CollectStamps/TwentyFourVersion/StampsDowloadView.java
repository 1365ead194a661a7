/*
 * Shows a page of download buttons that each fetch an image of the member's stamp progress and
 * save it to the device's Pictures folder. Each button appends the member's encrypted id to a
 * fixed request prefix, opens a progress dialog and calls downloadImage. downloadImage fetches
 * Base64 text through OkHttp on a background thread, decodes it into a Bitmap and passes it to
 * saveImage, and returns to the UI thread to finish. The shared lock_flag allows only one download
 * at a time. Confirming either the progress dialog or the busy dialog restarts the activity from
 * its own intent.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFourVersion;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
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
import tw.com.callanex.isf.util.TrtcUtil_k;

public class StampsDowloadView extends AppCompatActivity{

    private CustomDialog dialog_write;
    ImageView iv_back_icon;
    ImageView sub_view_main;
    SweetAlertDialog sweetAlertDialog;
    SweetAlertDialog sweetAlertErrorDialog;
    WebView wv;
    /**
     * Set to true when downloadImage starts and cleared by onDownloadDone or by confirming the
     * busy dialog; every download button checks it, so while it is true a tap only shows a wait
     * toast. All reads and writes happen on the UI thread.
     */
    Boolean lock_flag = false;
    Boolean showDialogFlag = false;
    Boolean saveFailed = false;
    /**
     * Each prefix ends with an open query parameter, so onCreate appends the encrypted member id
     * directly to form the request. The five line variants differ only in the tab value they
     * select.
     */
    String DowloadBR = "https://screenshots.transit.example/webscreenshotapi/generateScreenshotformission?url=https://screenshots.transit.example/metrostamps/stamprouteline.aspx?tabline=lbBR&u=";
    String DowloadR = "https://screenshots.transit.example/webscreenshotapi/generateScreenshotformission?url=https://screenshots.transit.example/metrostamps/stamprouteline.aspx?tabline=lbR&u=";
    String DowloadG = "https://screenshots.transit.example/webscreenshotapi/generateScreenshotformission?url=https://screenshots.transit.example/metrostamps/stamprouteline.aspx?tabline=lbG&u=";
    String DowloadY = "https://screenshots.transit.example/webscreenshotapi/generateScreenshotformission?url=https://screenshots.transit.example/metrostamps/stamprouteline.aspx?tabline=lbO&u=";
    String DowloadBL = "https://screenshots.transit.example/webscreenshotapi/generateScreenshotformission?url=https://screenshots.transit.example/metrostamps/stamprouteline.aspx?tabline=lbBL&u=";
    String Dowload30 = "https://screenshots.transit.example/webscreenshotapi/generateScreenshot?url=https://screenshots.transit.example/metrostamps/stampspecial.aspx?u=";
    String DowloadMission = "https://screenshots.transit.example/webscreenshotapi/generateScreenshot?url=https://screenshots.transit.example/metrostamps/mission.aspx?u=";



    /**
     * Both back icons return to CollectStampsMain with the action "fromSubView" and finish this
     * screen. sub_view_main is also registered here, but its id matches no case, so tapping it
     * does nothing.
     */
    View.OnClickListener btClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back_icon:
                case R.id.iv_back_2024:
                    IntentUtil.goAppInnerPageWithAction(
                            StampsDowloadView.this,
                            tw.com.callanex.isf.CollectStamps.TwentyFourVersion.CollectStampsMain.class, "fromSubView"
                    );
                    StampsDowloadView.this.finish();
                    break;
            }
        }
    };
    /**
     * Builds MediaStore metadata for a JPEG in Pictures and writes the bitmap through the content
     * resolver. Below Android Q it needs WRITE_EXTERNAL_STORAGE so it can insert a row with an
     * absolute DATA path. Without that permission it asks for it and carries on with a null uri.
     */
    private void saveImage(Bitmap bitmap, String imageName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            // On older platforms MediaStore takes the file location from DATA, so the absolute
            // Pictures path plus the name is stored before the insert.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                values.put(MediaStore.Images.Media.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + imageName);
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                // 如果没有WRITE_EXTERNAL_STORAGE权限，可以在这里请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }

        // With no MediaStore entry the null uri makes openOutputStream throw, so the image is written as a plain file instead
        try (OutputStream fos = getContentResolver().openOutputStream(uri)) {
            // Quality 100 is the highest JPEG setting. The stream is closed by try-with-resources
            // even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            saveFailed = true;
        } catch (NullPointerException NPE) {
            // Writes the file straight into the public Pictures directory under the same name,
            // without a MediaStore row.
            File imageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            // 建立檔案路徑
            File imageFile = new File(imageDirectory, imageName);

            // 将图片数据保存到文件
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (IOException e) {
                e.printStackTrace();
                saveFailed = true;
            }
        }
    }

    /**
     * Sets the lock before the request, so a double tap cannot start a second request. A new
     * OkHttpClient is built for each call. enqueue runs the callback on an OkHttp thread, which is
     * why every UI step inside it goes through runOnUiThread. Tag becomes part of the file name,
     * so "BR" gives "IMG_BR_<yyyyMMdd_HHmmss>.jpg".
     */
    private void downloadImage(String url,String Tag) {
        lock_flag = true;
        OkHttpClient client = new OkHttpClient();

        // Create a new request
        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            // Holds the raw response body. The code treats it as Base64 image text, not as JSON.
            String jsonData;
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.getMessage());
                runOnUiThread(() -> {
                    sweetAlertDialog.dismiss();
                    showBusyDialog();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body text is decoded with Base64.DEFAULT, which accepts line breaks, and the
                // bytes are turned into a Bitmap with BitmapFactory before saving.
                if (response.isSuccessful()) {
                    jsonData = response.body().string();
                    Gson gson = new Gson();
                    byte[] decodedString = Base64.decode(jsonData, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    // The timestamp has one-second precision and uses the device locale, so names
                    // differ between downloads made in different seconds.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

                    // 建立圖片名稱，包括時間
                    String imageName = "IMG_"+Tag+"_" + timeStamp + ".jpg";

                    // 呼叫儲存圖片的函數
                    saveFailed = decodedByte == null;
                    if (!saveFailed) {
                        saveImage(decodedByte, imageName);
                    }
                    runOnUiThread(() -> {
                        if (saveFailed) {
                            onTooManyRequests();
                        } else {
                            onDownloadDone();
                        }
                    });
                } else {
                    // Handle unsuccessful response
                    response.close();
                    if (response.code() == 429) {
                        runOnUiThread(() -> {
                            onTooManyRequests();
                        });

                    } else {
                        runOnUiThread(() -> {
                            onTooManyRequests();
                        });
                    }
                }
            }

            // Runs on the UI thread because it is posted through runOnUiThread. It closes the
            // progress dialog before opening the warning, so only one dialog is shown.
            private void onTooManyRequests() {
                sweetAlertDialog.dismiss();
                showBusyDialog();
            }

            // Clearing the lock here is what lets another button start a download. The toast tells
            // the user to look in the Pictures folder of internal storage.
            private void onDownloadDone() {
                lock_flag = false;
                Toast.makeText(StampsDowloadView.this, "已下載完成，請至/內部儲存空間/Pictures，資料夾下查看。", Toast.LENGTH_SHORT).show();
                sweetAlertDialog.dismiss();
            }
        });
    }

    /**
     * Stores the progress dialog in the sweetAlertDialog field, which the download callback later
     * dismisses. Each click handler calls this before downloadImage, so the field is already set
     * when any callback runs.
     */
    private void showDownloadingDialog() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("提示")

                .setContentText("下載中....")
                .setConfirmText("確定")
                .show();
        // Confirming while a download is running restarts this screen from its own intent with no
        // animation. overridePendingTransition is called both before finish and after
        // startActivity so that neither the exit nor the entry animates, and the new instance
        // starts with lock_flag false.
        sweetAlertDialog.setConfirmButton("確定", new SweetAlertDialog.OnSweetClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                showDialogFlag = true;
                Intent intent = getIntent();
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);

            }
        });
    }
    /**
     * A warning dialog shown after a failure or a 429. It is kept in its own field, separate from
     * the progress dialog.
     */
    private void showBusyDialog() {
        sweetAlertErrorDialog = new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE);
        sweetAlertErrorDialog.setTitleText("提示")
                .setContentText("目前下載人數較多，請稍候再試，感謝您的耐心等候。")
                .setConfirmText("確定")
                .show();
        sweetAlertErrorDialog.setConfirmButton("確定", new SweetAlertDialog.OnSweetClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                showDialogFlag = true;
                lock_flag = false;
                Intent intent = getIntent();
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_stamps_dowload_view);
        ImageView imageView_back_icon = findViewById(R.id.iv_back_2024);
        ImageView imageView_home_icon = findViewById(R.id.iv_home_2024);
        TextView title = findViewById(R.id.tv_header_2024);
        // The Kotlin companion helper sets the status bar colour and sets up the header back
        // button, home button and title text. The home icon is then hidden.
        TrtcUtil_k.Companion companion = TrtcUtil_k.Companion;
        companion.setStatusBarBG(this);
        companion.setBarBTNClickEvent(this, imageView_back_icon, imageView_home_icon, "挑戰!台北捷運集章全制霸!", title, null, null, null, false);
        imageView_home_icon.setVisibility(View.GONE);
        iv_back_icon = findViewById(R.id.iv_back_icon);

        sub_view_main = findViewById(R.id.sub_view_main);
        // Glide loads with the application context, so the load is not tied to this activity's
        // lifecycle.
        Glide.with(getApplication()).load(R.drawable.sub_title).into(sub_view_main);

        sub_view_main.setOnClickListener(btClickListener);
        iv_back_icon.setOnClickListener(btClickListener);
        // View.setOnClickListener replaces any earlier listener, so this overrides whatever
        // setBarBTNClickEvent may have attached to the header back icon.
        imageView_back_icon.setOnClickListener(btClickListener);
        ImageView iv_dowload_br = findViewById(R.id.iv_dowload_br);
        ImageView iv_dowload_r = findViewById(R.id.iv_dowload_r);
        ImageView iv_dowload_g = findViewById(R.id.iv_dowload_g);
        ImageView iv_dowload_y = findViewById(R.id.iv_dowload_y);
        ImageView iv_dowload_bl = findViewById(R.id.iv_dowload_bl);
        ImageView iv_dowload_30 = findViewById(R.id.iv_dowload_30);
        ImageView iv_dowload_mission = findViewById(R.id.iv_dowload_mission);

        // The member UUID is encrypted once per onCreate, using an IV and key taken from string
        // resources, with the int 16 appended as text to the key string. The result is captured by
        // all seven anonymous handlers, which is why it must be effectively final.
        String finalStrAESUUID = TrtcUtil.getStr_AES(TrtcUtil.getMemberUUID(this),getString(R.string.IV_Collect_Stamps),getString(R.string.METROKEY)+16);
        // All seven buttons follow the same pattern: check the lock, open the progress dialog,
        // then download with a tag for the file name (BR, R, G, Y, BL, 30TH, MISSION).
        iv_dowload_br.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!lock_flag){
                    showDownloadingDialog();
                    downloadImage(DowloadBR+finalStrAESUUID,"BR");
                }else{
                    Toast.makeText(StampsDowloadView.this, "下載中，請稍候。", Toast.LENGTH_SHORT).show();
                }

            }
        });
        iv_dowload_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!lock_flag) {
                    showDownloadingDialog();
                    downloadImage(DowloadR + finalStrAESUUID, "R");
                }else{
                    Toast.makeText(StampsDowloadView.this, "下載中，請稍候。", Toast.LENGTH_SHORT).show();
                }

            }
        });
        iv_dowload_g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!lock_flag) {
                    showDownloadingDialog();
                    downloadImage(DowloadG + finalStrAESUUID, "G");
                }else{
                    Toast.makeText(StampsDowloadView.this, "下載中，請稍候。", Toast.LENGTH_SHORT).show();
                }
            }
        });
        iv_dowload_y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!lock_flag) {
                    showDownloadingDialog();
                    downloadImage(DowloadY + finalStrAESUUID, "Y");
                }else{
                    Toast.makeText(StampsDowloadView.this, "下載中，請稍候。", Toast.LENGTH_SHORT).show();
                }
            }
        });
        iv_dowload_bl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!lock_flag) {
                    showDownloadingDialog();
                    downloadImage(DowloadBL + finalStrAESUUID, "BL");
                }else{
                    Toast.makeText(StampsDowloadView.this, "下載中，請稍候。", Toast.LENGTH_SHORT).show();
                }
            }
        });
        iv_dowload_30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!lock_flag) {
                    showDownloadingDialog();
                    downloadImage(Dowload30 + finalStrAESUUID, "30TH");
                }else{
                    Toast.makeText(StampsDowloadView.this, "下載中，請稍候。", Toast.LENGTH_SHORT).show();
                }
            }
        });
        iv_dowload_mission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!lock_flag) {
                    showDownloadingDialog();
                    downloadImage(DowloadMission + finalStrAESUUID, "MISSION");
                }else{
                    Toast.makeText(StampsDowloadView.this, "下載中，請稍候。", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only calls super. No download is cancelled when the activity pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only request code 1 is examined. An empty or denied result shows a permission-error toast,
     * and a grant does nothing further here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) { //當requestCode為1(自訂)時，就會直接到這裡
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {//使用陣列存取，因為可能會有多個要求
                //成功後要做的事
            } else {
                Toast.makeText(this, "權限錯誤", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
