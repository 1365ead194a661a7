/*
 * Runs a passenger feedback form with two tabs, a "device" form and an "app" form, and posts the
 * filled-in fields as JSON through OkHttp. The uploadMode field records which tab is active, so
 * the shared camera and gallery flows store the photo in that tab's image fields. The camera flow
 * runs requestCameraPermissions, then openCamera and createImageFile, which set photoPath, and
 * then onActivityResult with code 102; the gallery flow returns with code 105. Either submit
 * button validates its tab's fields, and the canSubmit flag and button enabling keep a second post
 * from starting while one is shown or in flight. photoPath is saved and restored across
 * recreation, so the camera result can still find the captured file.
 */
package tw.com.callanex.isf.passengeropinion;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.com.callanex.isf.member.ScrollViewListener;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.LogSender;
import app.util.MetroUi;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.member.ScrollViewExt;

/**
 * Implements View.OnClickListener itself, so one onClick switch serves the email-clear icons,
 * camera and gallery buttons, photo delete icons, tab radios and gender radios.
 */
public class PassengerOpinion extends Activity implements ScrollViewListener, View.OnClickListener {

    private ImageView appFileIv, deviceFileIv, deviceFileDeleteIv, appFileDeleteIv;
    private Button sendButton, appSendButton;
    private Button deviceCameraBt, deviceFileBt, appCameraBt, appFileBt;
    private EditText nameEt, appNameEt;
    private EditText appPhoneEt, appEmailEt, carNoEt, directEt;
    private EditText phoneEt, emailEt, reasonEt, appReasonEt;
    /**
     * photoPath is the absolute path of the file the camera writes to. fileName and appFileName
     * are the attachment names sent for the device and app tabs.
     */
    private String photoPath, fileName, fileType, appFileName, appFileType;
    /**
     * Base64 JPEG text for each tab's attached photo. onActivityResult sets it to "" on a
     * successful result before filling it, and the delete icons reset it to "".
     */
    private String deviceImageData, appImageData;
    /**
     * Lengths in Base64 characters, not JPEG bytes, because they are taken from the encoded
     * strings.
     */
    private int deviceFileSize, appFileSize;
    /**
     * Either "device" or "app". It is set by the tab radios in onClick and decides which tab's
     * image fields a camera or gallery result fills.
     */
    private String uploadMode = "device";

    private ImageView deleteEmailIv, appDeleteEmailIv;
    /**
     * Parts of the device form that the line and station spinners show or hide, depending on
     * whether a line, a venue, a train or a depot is chosen.
     */
    ConstraintLayout stationLayout, carNoLayout, directLayout;
    private RadioButton deviceTabRadio, appTabRadio;
    private RadioButton appDeviceRadio, appAppRadio;
    private TextView appFileTv, deviceFileTv;

    /**
     * Stays null until a date is picked, so the time picker checks against today until then.
     */
    Calendar selectedDate;
    /**
     * Gates both submit buttons. It becomes false when the email field is empty and true again
     * when the warning dialog is dismissed.
     */
    Boolean canSubmit = true;
    private String email, phone, sex, eventTime, passengerName;
    private String lineNo, station;
    /**
     * Device-tab values gathered by the spinners and the submit handler and passed to sendOpinion
     * in this order.
     */
    private String reason, placeField, eventDate, carNo, direct, venue, stationNo, fileData;
    /**
     * The app tab fills some of sendOpinion's slots with fixed values: appSpare3 to appSpare6 are
     * single spaces placed in the line, station, car and direction slots.
     */
    private String appName, appEmail, appSpare1,appSpare2,appSpare3,appSpare4,appSpare5,appSpare6,
            appDate, appTime, appTicketType,appPhone, appSex, appReason, appPlace;



    private View deviceTab, appTab;
    /**
     * Builder for the notice dialog that onCreate shows before the form can be used.
     */
    PassengerOpinionDialog.Builder noticeDialog;
    /**
     * Station names for the selected line, rebuilt on every line selection and wrapped by
     * stationList and stationAdapter.
     */
    private String[] stations;
    private Spinner lineSpinner, stationSpinner;
    private List<String> stationList;
    private Button dateButton,timeButton;
    private ArrayAdapter<String> stationAdapter;
    @Override
    public void onScrollChanged(final ScrollViewExt scrollView, final int x, final int y, final int oldX, final int oldY) {
        // The scroll position is measured but not acted upon.
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        // Distance in pixels from the bottom of the visible area to the bottom of the last child;
        // it reaches 0 when the view is scrolled to the end.
        int bottomDetector = view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
    }

    private File createImageFile() throws IOException {
        // The timestamp has minute precision, and createTempFile adds its own unique digits, so
        // two photos in the same minute still get different files.
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm").format(new Date());
        String imageFileName = "JPEG_" + timeStamp;
        // The file lives in the shared public Pictures directory, so the later media scan
        // broadcast can index it.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpeg", storageDir);
        // The name recorded ends in ".jpg" although the file on disk ends in ".jpeg". A successful
        // result in onActivityResult replaces it with a timestamp name.
        this.fileName = imageFileName + ".jpg";
        // onActivityResult reads this path for request 102, which is why onSaveInstanceState also
        // keeps it.
        photoPath = image.getAbsolutePath();

        return image;
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no installed app can handle the capture intent.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // An IOException leaves photoFile null, so the camera is not started and the user
                // gets no message.
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                // The file is shared through the FileProvider authority, which has to match the
                // provider declared for this package, so the camera app can write to it.
                final Uri photoUri = FileProvider.getUriForFile(this, "tw.com.callanex.is.android05.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Request code 102 marks a camera result in onActivityResult, while 105 marks a
                // gallery pick.
                startActivityForResult(takePictureIntent, 102);
            }
        }
    }


    public void showDatePicker(){
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(PassengerOpinion.this, android.R.style.Theme_DeviceDefault_Dialog,dateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Capping the picker at the current moment stops future dates from being picked.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        // Shows the spinner style rather than the calendar grid; the chosen date goes to
        // dateListener.
        datePickerDialog.getDatePicker().setCalendarViewShown(false);

        datePickerDialog.show();
    }
    public void showExitConfirm() {

        new SweetAlertDialog(PassengerOpinion.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText("確定要離開意見反映?")
                .setConfirmText("確定")
                .setConfirmClickListener(bld -> closeOnConfirm(bld))
                .setCancelText("取消")
                .setCancelClickListener(bld -> bld.dismiss())
       .show();
    }

    private void closeOnConfirm(SweetAlertDialog bld){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,  @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for every result, cancelled ones included: both tabs' image views are shown
        // and their placeholder texts hidden before the request code is checked.
        deviceFileIv.setVisibility(View.VISIBLE);
        appFileIv.setVisibility(View.VISIBLE);
        deviceFileTv.setVisibility(View.GONE);
        appFileTv.setVisibility(View.GONE);
        // The active tab's image data is cleared first, so if decoding fails or the image is too
        // large, no earlier photo stays attached to that tab.
        if (resultCode == Activity.RESULT_OK) {
            if (uploadMode.equals("app")) {
                appImageData = "";
            } else {
                deviceImageData = "";
            }
        }
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            File fWebImage = new File(photoPath);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(fWebImage);
            mediaScanIntent.setData(contentUri);

            // The captured file is decoded and recompressed at JPEG quality 100, then Base64
            // encoded without line breaks, so it can go into a JSON string.
            final Bitmap sImage = BitmapFactory.decodeFile(String.valueOf(fWebImage));
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            sImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            byte[] byteArray = outputStream.toByteArray();
            String encodedImage = Base64.encodeToString(byteArray, Base64.NO_WRAP);
            String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm").format(new Date());
            // The limit is on Base64 characters. Base64 uses 4 characters for every 3 bytes, so a
            // JPEG of 7,500,000 bytes encodes to exactly 10,000,000 characters and is still
            // accepted, and anything larger is refused.
            if (encodedImage.length() > 10000000) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SweetAlertDialog bld = new SweetAlertDialog(PassengerOpinion.this, SweetAlertDialog.WARNING_TYPE);
                        bld.setTitleText("提示");
                        bld.setContentText("檔案大小超過10MB，請重新拍照或選取照片");
                        bld.setConfirmText("確定");
                        bld.setCancelable(false);
                        bld.setConfirmClickListener(bld2 -> {
                            bld2.dismiss();
                        });
                        bld.show();
                    }
                });

            }else{
                // The image, file name and size go to the tab chosen by uploadMode. The name is
                // the minute timestamp plus ".jpg".
                if(uploadMode.equals("app")){
                    appFileIv.setImageURI(Uri.fromFile(fWebImage));
                    appFileDeleteIv.setVisibility(View.VISIBLE);
                    appImageData = encodedImage;
                    appFileName = timeStamp + ".jpg";
                    appFileSize = appImageData.length();
                }else{
                    deviceFileIv.setImageURI(Uri.fromFile(fWebImage));
                    deviceFileDeleteIv.setVisibility(View.VISIBLE);
                    deviceImageData = encodedImage;
                    fileName = timeStamp + ".jpg";
                    deviceFileSize = deviceImageData.length();
                }
                // The file is announced to the media scanner only when it is accepted; an oversize
                // capture stays on disk without being scanned.
                this.sendBroadcast(mediaScanIntent);
            }
        }

        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            // The gallery returns a content URI for the picked image, and the same URI is used to
            // decode the image and to preview it.
            Uri selectedImage = data.getData();
            Uri imageUri = data.getData();
            Bitmap sImage = null;
            final String encodedImage;
            try {
                // Reads the image through the content resolver; a read failure lands in the
                // IOException handler below.
                sImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                sImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                byte[] byteArray = outputStream.toByteArray();
                encodedImage = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                // The same Base64 length limit as for camera photos applies to picked images.
                if (encodedImage.length() > 10000000) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SweetAlertDialog bld = new SweetAlertDialog(PassengerOpinion.this, SweetAlertDialog.WARNING_TYPE);
                            bld.setTitleText("提示");
                            bld.setContentText("檔案大小超過10MB，請重新拍照或選取照片");
                            bld.setConfirmText("確定");
                            bld.setCancelable(false);
                            bld.setConfirmClickListener(bld2 -> {
                                bld2.dismiss();

                            });
                            bld.show();
                        }
                    });

                } else {
                    // Picked images are renamed by the current minute, like camera photos, so the
                    // name sent never comes from the gallery.
                    String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm").format(new Date());
                    if(uploadMode.equals("app")){
                        appFileIv.setImageURI(selectedImage);
                        appFileDeleteIv.setVisibility(View.VISIBLE);
                        appImageData = encodedImage;
                        appFileName = timeStamp + ".jpg";
                        appFileSize = appImageData.length();
                    }else{
                        deviceFileIv.setImageURI(selectedImage);
                        deviceFileDeleteIv.setVisibility(View.VISIBLE);
                        deviceImageData = encodedImage;
                        fileName = timeStamp + ".jpg";
                        deviceFileSize = deviceImageData.length();
                    }


                }

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(PassengerOpinion.this, "照片讀取失敗，請重新選取照片", Toast.LENGTH_LONG).show();
            }catch (RuntimeException e){
                // A RuntimeException while decoding or encoding leaves the active tab's image
                // empty, as cleared above, and is reported.
                Log.e("tag","+++ sImage is to large");
                Toast.makeText(PassengerOpinion.this, "照片讀取失敗，請重新選取照片", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed(){
        // The system back button goes through the same exit confirmation as the toolbar back icon.
        showExitConfirm();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_email_et_iv:
                emailEt.setText("");
                break;
            case R.id.app_delete_email_et_iv:
                appEmailEt.setText("");
                break;
            case R.id.device_camera_bt:
                // Both tabs' camera buttons share one permission and camera flow; uploadMode
                // decides which tab receives the result.
                requestCameraPermissions();
                break;
            case R.id.app_camera_bt:
                requestCameraPermissions();
                break;
            case R.id.device_file_bt:
                // Both tabs' gallery buttons use request code 105, and onActivityResult sends the
                // image to the tab chosen by uploadMode.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 105);
                break;
            case R.id.app_file_bt:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 105);
                break;
            // Removing a photo hides the preview and delete icon, shows the placeholder, and
            // resets the data, name and size, so a later submit sends no image.
            case R.id.device_file_delete_iv:
                deviceFileIv.setVisibility(View.GONE);
                deviceFileDeleteIv.setVisibility(View.GONE);
                deviceFileTv.setVisibility(View.VISIBLE);
                deviceImageData = "";
                fileName = "";
                deviceFileSize = 0;
                break;
            case R.id.app_file_delete_iv:
                appFileIv.setVisibility(View.GONE);
                appFileDeleteIv.setVisibility(View.GONE);
                appFileTv.setVisibility(View.VISIBLE);
                appImageData = "";
                appFileName = "";
                appFileSize = 0;
                break;
            // Choosing the device tab sets placeField back to its device default and keeps both
            // tab bars' radios in step.
            case R.id.app_bt_item_1:
                uploadMode = "device";
                placeField="設備";
                deviceTabRadio.setChecked(true);
                appDeviceRadio.setChecked(true);
                deviceFileIv.setVisibility(View.VISIBLE);
                appFileIv.setVisibility(View.GONE);
                deviceTab.setVisibility(View.VISIBLE);
                appTab.setVisibility(View.GONE);
                break;
            case R.id.bt_item_2:
                // The app tab always sends the fixed ticket-type text as its place field.
                uploadMode = "app";
                appTicketType = "票卡";
                appTabRadio.setChecked(true);
                appAppRadio.setChecked(true);
                appFileIv.setVisibility(View.VISIBLE);
                deviceFileIv.setVisibility(View.GONE);
                appTab.setVisibility(View.VISIBLE);
                deviceTab.setVisibility(View.GONE);
                break;
            // Gender codes are single letters, "M", "W" or "N". Each tab keeps its own value, and
            // a null value marks the field as missing on submit.
            case R.id.device_male:
                sex = "M";
                break;
            case R.id.device_female:
                sex = "W";
                break;
            case R.id.device_none:
                sex = "N";
                break;
            case R.id.app_male:
                appSex = "M";
                break;
            case R.id.app_female:
                appSex = "W";
                break;
            case R.id.app_none:
                appSex = "N";
                break;
        }
    }

    private void sendOpinion(String passengerName, String email, String eventDate,
                             String eventTime, String phone, String sex, String placeField,
                             String lineNo,String stationNo, String carNo,String direct,String venue,
                             String reason, String fileName,
                             String fileData, int fileSize, String fileType) throws JSONException, IOException, ParseException {

        // The Unix time in seconds is appended to the key string resource and then sent Base64
        // encoded in a custom request header.
        Long tsLong = System.currentTimeMillis() / 1000;
        String timestamp = tsLong.toString();
        final String originStr = getResources().getString(R.string.TrainTimeTable_key) + timestamp;

        //url 位置
        String url = getResources().getString(R.string.api_passengerOpinion);
        // Every argument becomes a JSON field. Trim is applied only to the name and email, so both
        // must be non-null when this is called.
        JSONObject auth = new JSONObject();
        auth.put("col_Name", passengerName.trim());
        auth.put("col_Email", email.trim());
        auth.put("col_EventDate", eventDate);
        auth.put("col_EventTime", eventTime);
        auth.put("col_Tel", phone);
        auth.put("col_Sex", sex);
        auth.put("col_Placefield", placeField);
        auth.put("col_TRTCLineNo", lineNo);
        auth.put("col_TRTCStationNo", stationNo);
        auth.put("col_CarNo", carNo);
        auth.put("col_Direct", direct);
        auth.put("col_Venues", venue);
        auth.put("col_Reason", reason);
        auth.put("col_FileName", fileName);
        auth.put("col_File", fileData);
        auth.put("col_FileSzie",fileSize);
        auth.put("source", "APP");
        // Also sends the local IP address and a device summary with app version name and code,
        // model and SDK level.
        auth.put("IP", AppUtils.getLocalIpAddress());
        auth.put("device_info", "AppVer: " + AppUtils.getVersionName(MyFavoriteState.getAppContext()) + ",AppVersionCode: " +
                AppUtils.getVersionCode(MyFavoriteState.getAppContext()) + ",MODEL: " + Build.MODEL +
                ",SDK: " + Build.VERSION.SDK_INT);

        String rawCredential = auth.toString();
        // Base64.DEFAULT inserts line breaks, and trim removes only the trailing one, so a long
        // input could still leave a break inside the header value.
        String base64Credential = new String(Base64.encode(originStr.getBytes(), Base64.DEFAULT)).trim();

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(rawCredential, JSON);
        // The call is queued, so this method returns at once, and the callbacks run on an OkHttp
        // background thread, which is why all UI work goes through runOnUiThread.
        client.newCall(new Request.Builder().addHeader("KHD8YU", base64Credential).url(url)
                .post(body).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.out.println(e.getMessage());
                        Log.e("tag","error "+e.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PassengerOpinion.this, "網路連線失敗，請稍後重試", Toast.LENGTH_LONG).show();
                                // After a network failure both submit buttons are enabled again,
                                // so the user can retry without reopening the screen.
                                sendButton.setEnabled(true);
                                appSendButton.setEnabled(true);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String alertStr;
                        if (response.isSuccessful()) {
                            alertStr = "已送出您寶貴的意見";
                        } else {
                            // HTTP 400, 500 and 503 get the suffixes R1, R2 and R3; any other
                            // failing status gets the generic text.
                            if (response.code() == 400) {
                                alertStr = "資料錯誤，請稍後重試(R1)";
                            } else if (response.code() == 500) {
                                alertStr = "資料錯誤，請稍後重試(R2)";
                            } else if (response.code() == 503) {
                                alertStr = "資料錯誤，請稍後重試(R3)";
                            } else {
                                alertStr = "資料錯誤，請稍後重試";
                            }
                        }
                        // Closing the response releases its connection. The body is never read, so
                        // only the status code matters.
                        response.close();
                        final String message = alertStr;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SweetAlertDialog bld = new SweetAlertDialog(PassengerOpinion.this, SweetAlertDialog.WARNING_TYPE);
                                bld.setTitleText("提示");
                                bld.setContentText(message);
                                bld.setConfirmText("確定");
                                bld.setCancelable(false);
                                bld.setConfirmClickListener(bld2 -> {
                                    bld2.dismiss();
                                    // Only the success text finishes the activity, so this
                                    // comparison has to change whenever the success text changes.
                                    if(message.equals("已送出您寶貴的意見")){
                                        finish();
                                    }
                                });
                                // The buttons are enabled again before the dialog appears,
                                // whatever the outcome.
                                sendButton.setEnabled(true);
                                appSendButton.setEnabled(true);
                                bld.show();
                            }
                        });
                    }
                });
    }

    /**
     * The camera opens only if all three permissions are already granted. Otherwise they are
     * requested under code 101. From Android 13 the two storage permissions are never granted, so
     * there only the camera permission counts and is requested.
     */
    private void requestCameraPermissions() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        boolean storageAsked = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;

        // && binds tighter than ||, so this reads as (not asking storage, or both storage
        // permissions granted) and camera granted. On Android 13 storageAsked is false, and only
        // the camera check counts.
        if ((!storageAsked || (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[1]) == PackageManager.PERMISSION_GRANTED)) &&
                (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[2]) == PackageManager.PERMISSION_GRANTED)) {
            openCamera();
        } else {
            // On older versions all three permissions are requested together; on Android 13 and
            // later only the camera is requested.
            ActivityCompat.requestPermissions(this, storageAsked ? permissions : new String[]{permissions[2]}, 101);
        }
    }

    DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            String dayStr="";
            String monthStr="";
            // DatePicker months are zero-based, so March arrives as 2 and is shown as "03". A day
            // of 5 is padded to "05".
            month+=1;

            if(month > 9){
                monthStr = Integer.toString(month);
            }else{
                monthStr="0"+month;
            }

            if(day > 9){
                dayStr = Integer.toString(day);
            }else{
                dayStr="0"+day;
            }
            selectedDate = Calendar.getInstance();
            // month - 1 turns the month back into the zero-based value that Calendar.set expects.
            // The time of day is still the current one.
            selectedDate.set(Integer.parseInt(String.valueOf(year)),Integer.parseInt(String.valueOf(month-1)),Integer.parseInt(String.valueOf(day)));
            dateButton.setText(year +"-"+monthStr+"-"+dayStr);

            String datetime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
            // Picking a date resets the time to now, so a time chosen for another day is not kept
            // without being checked again.
            timeButton.setText(datetime);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_opinion_main);
        // The camera app can cause this activity to be recreated, and restoring photoPath lets the
        // camera result still find its file.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }

        ImageView ivBack = (ImageView)findViewById(R.id.iv_back);
        ImageView ivHome = (ImageView)findViewById(R.id.iv_home);
        ivHome.setVisibility(View.GONE);


        MetroUi.MetroUtils companion = MetroUi.Companion;
        companion.setupStatusBar(this);
        companion.setupToolbar(this, "意見反映線上填寫", false,"back",false);
        ivBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitConfirm();
            }
        });

        // The returned resolver is not kept; gallery reads call getContentResolver again.
        getContentResolver();

        LogSender.sendLog(getApplicationContext(), "M3");
        noticeDialog = new PassengerOpinionDialog.Builder(this);
        noticeDialog.setMessage("不須帶入內容");
        // The notice dialog must be accepted: "agree" only closes it, while "disagree" closes the
        // dialog and finishes the activity.
        noticeDialog.setTitle("意見填寫注意事項").setPositiveButton("同意", (dialog, id) -> dismissDialog(dialog, id)).setNegativeButton("不同意", (dialog, id) -> dismissAndClose(dialog, id));
        final Dialog dialog = noticeDialog.create();
        // Any key event on the notice dialog, including back, closes both the dialog and the
        // activity.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                arg0.dismiss();
                finish();
                return false;
            }
        });

        // With outside touches ignored, the dialog can only be left through its two buttons or a
        // key press.
        dialog.setCanceledOnTouchOutside(false); // 禁止點擊空白處退出
        dialog.show();

        deviceFileTv = (TextView) findViewById(R.id.file_tv);
        appFileTv = (TextView) findViewById(R.id.app_file_tv);
        this.stationLayout = (ConstraintLayout)findViewById(R.id.cl_info_2_station);
        this.carNoLayout = (ConstraintLayout)findViewById(R.id.cl_info_2_carno);
        this.directLayout = (ConstraintLayout)findViewById(R.id.cl_info_2_direct);

        findViewById(R.id.device_male).setOnClickListener(this);
        findViewById(R.id.device_female).setOnClickListener(this);
        findViewById(R.id.device_none).setOnClickListener(this);
        findViewById(R.id.app_male).setOnClickListener(this);
        findViewById(R.id.app_female).setOnClickListener(this);
        findViewById(R.id.app_none).setOnClickListener(this);

        this.carNoEt = (EditText)findViewById(R.id.et_carno);
        this.directEt = (EditText)findViewById(R.id.et_direct);
        this.appPhoneEt = (EditText) findViewById(R.id.app_phone_et);
        this.appNameEt = (EditText) findViewById(R.id.app_name_et);
        this.appEmailEt = (EditText) findViewById(R.id.app_email_et);
        this.phoneEt = (EditText) findViewById(R.id.phone_et);
        this.nameEt = (EditText) findViewById(R.id.name_et);
        this.emailEt = (EditText) findViewById(R.id.email_et);
        this.reasonEt = (EditText) findViewById(R.id.ll_reason_1_et);
        this.appReasonEt = (EditText) findViewById(R.id.app_ll_reason_1_et);
        // Both tabs' phone fields are prefilled from the device and disabled, so the number sent
        // is always the one AppUtils2 returns.
        String phoneNumber = AppUtils2.getPhoneNumber(PassengerOpinion.this);
        this.phoneEt.setText(phoneNumber);
        this.appPhoneEt.setText(phoneNumber);
        this.phoneEt.setEnabled(false);
        this.appPhoneEt.setEnabled(false);
        this.sendButton = (Button) findViewById(R.id.send_Button);
        this.appSendButton = (Button) findViewById(R.id.app_send_Button);

        this.deviceFileIv = (ImageView) findViewById(R.id.device_file_iv);
        this.appFileIv = (ImageView) findViewById(R.id.app_file_iv);
        this.deviceFileDeleteIv = (ImageView) findViewById(R.id.device_file_delete_iv);
        this.appFileDeleteIv = (ImageView) findViewById(R.id.app_file_delete_iv);
        this.deviceFileDeleteIv.setOnClickListener(this);
        this.appFileDeleteIv.setOnClickListener(this);

        this.deviceFileBt = (Button) findViewById(R.id.device_file_bt);
        this.appFileBt = (Button) findViewById(R.id.app_file_bt);
        this.deviceCameraBt = (Button) findViewById(R.id.device_camera_bt);
        this.appCameraBt = (Button) findViewById(R.id.app_camera_bt);
        this.deviceTab = findViewById(R.id.devices_tab);
        this.appTab = findViewById(R.id.app_tab);
        // The form opens on the device tab, matching uploadMode's initial "device".
        this.appTab.setVisibility(View.GONE);
        this.deviceTabRadio = (RadioButton) findViewById(R.id.bt_item_1);
        this.appTabRadio = (RadioButton) findViewById(R.id.bt_item_2);
        this.appDeviceRadio = (RadioButton) findViewById(R.id.app_bt_item_1);
        this.appAppRadio = (RadioButton) findViewById(R.id.app_bt_item_2);

        // Default place field for the device tab; the line and station spinners overwrite it.
        this.placeField = "設備";

        deleteEmailIv = (ImageView) findViewById(R.id.delete_email_et_iv);
        appDeleteEmailIv = (ImageView) findViewById(R.id.app_delete_email_et_iv);
        deleteEmailIv.setOnClickListener(this);
        appDeleteEmailIv.setOnClickListener(this);

        deviceCameraBt.setOnClickListener(this);
        appCameraBt.setOnClickListener(this);
        deviceFileBt.setOnClickListener(this);
        appFileBt.setOnClickListener(this);

        // Only these two radios have click handlers. Between them they switch the tab through the
        // "app_bt_item_1" and "bt_item_2" cases in onClick.
        appTabRadio.setOnClickListener(this);
        appDeviceRadio.setOnClickListener(this);

        // setFilters replaces whatever filters each field already had, so the emoji filter becomes
        // the only input filter on these fields.
        reasonEt.setFilters(new InputFilter[]{new EmojiInputFilter()});
        appReasonEt.setFilters(new InputFilter[]{new EmojiInputFilter()});
        nameEt.setFilters(new InputFilter[]{new EmojiInputFilter()});
        appNameEt.setFilters(new InputFilter[]{new EmojiInputFilter()});
        emailEt.setFilters(new InputFilter[]{new EmojiInputFilter()});
        appEmailEt.setFilters(new InputFilter[]{new EmojiInputFilter()});
        carNoEt.setFilters(new InputFilter[]{new EmojiInputFilter()});
        directEt.setFilters(new InputFilter[]{new EmojiInputFilter()});

        // The car number field also gets a watcher that holds it to 10 characters.
        carNoEt.addTextChangedListener(new CarNoTextWatcher());

        emailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted by this edit, so any deletion hides
                // the clear icon even if text remains, and any typing shows it.
                if(count > 0){
                    deleteEmailIv.setVisibility(View.VISIBLE);
                }else{
                    deleteEmailIv.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        appEmailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(count > 0){
                    appDeleteEmailIv.setVisibility(View.VISIBLE);
                }else{
                    appDeleteEmailIv.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        this.lineSpinner = (Spinner) findViewById(R.id.spinner_line_pages);
        this.stationSpinner = (Spinner) findViewById(R.id.spinner_station_pages);


        final Resources resource = getResources();
        // The line list comes from a string array; selecting an item rebuilds the station spinner
        // for that line.
        List<String> lineList = Arrays.asList(getApplication().getResources().getStringArray(R.array.lines_2));
        //Array.asList取值
        ArrayAdapter<String> lineAdapter = new ArrayAdapter<>(PassengerOpinion.this, R.layout.spinner_selected_shape_passenger_opinion, lineList);
        lineAdapter.setDropDownViewResource(R.layout.spinner_dropdown_shape_passenger_opinion);
        lineSpinner.setAdapter(lineAdapter);
        lineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // venue is reset for every line choice, so it is non-empty only after a non-line
                // item is chosen.
                stations = null;
                venue = "";
                stationSpinner.setVisibility(View.VISIBLE);
                carNoLayout.setVisibility(View.VISIBLE);
                directLayout.setVisibility(View.VISIBLE);
                stationLayout.setVisibility(View.VISIBLE);

                lineNo = String.valueOf(lineSpinner.getItemAtPosition(position));
                // Each of the six line names maps to its station array; any other item is treated
                // as a venue.
                if (lineSpinner.getItemAtPosition(position).equals("淡水信義線")) {
                    stations = resource.getStringArray(R.array.stationlist_r);
                } else if (lineSpinner.getItemAtPosition(position).equals("文湖線")){
                    stations = resource.getStringArray(R.array.stationlist_br);
                } else if (lineSpinner.getItemAtPosition(position).equals("松山新店線")) {
                    stations = resource.getStringArray(R.array.stationlist_g);
                } else if (lineSpinner.getItemAtPosition(position).equals("中和新蘆線")) {
                    stations = resource.getStringArray(R.array.stationlist_o);
                } else if (lineSpinner.getItemAtPosition(position).equals("板南線")) {
                    stations = resource.getStringArray(R.array.stationlist_bl);
                }else if(lineSpinner.getItemAtPosition(position).equals("貓空纜車")){
                    stations = resource.getStringArray(R.array.stationlist_gondola);
                }else{
                    // 場館/設備
                    stationLayout.setVisibility(View.GONE);
                    placeField = "場館";
                    lineNo = "";
                    stations = resource.getStringArray(R.array.stationlist_r);
                    stationSpinner.setVisibility(View.GONE);
                    carNoLayout.setVisibility(View.GONE);
                    directLayout.setVisibility(View.GONE);
                    venue = String.valueOf(lineSpinner.getItemAtPosition(position));
                }
                stationList = Arrays.asList(stations);
                stationAdapter = new ArrayAdapter<>(PassengerOpinion.this, R.layout.spinner_selected_shape_passenger_opinion, stationList);
                stationAdapter.setDropDownViewResource(R.layout.spinner_dropdown_shape_passenger_opinion);
                // Setting a new adapter replaces the station list; the station listener then fills
                // stationNo from the new items.
                stationSpinner.setAdapter(stationAdapter);
                stationAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        stationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                station = String.valueOf(stationSpinner.getItemAtPosition(position));
                // carNo and direct are cleared here, but the submit handler fills them again from
                // their text fields.
                stationNo = "";
                carNo = "";
                direct = "";
                stationNo = station;
                // Train and depot entries, and any venue containing the character "線", send an
                // empty station number and show the car and direction rows.
                if(station.equals("列車上") || station.equals("車廠內") || venue.contains("線")){
                    stationNo = "";
                    if(station.equals("列車上")){
                        placeField = "列車";
                    }
                    if(station.equals("車廠內")){
                        placeField = "車廠";
                    }
                    carNoLayout.setVisibility(View.VISIBLE);
                    directLayout.setVisibility(View.VISIBLE);
                }else{
                    placeField = "設備";
                    // An ordinary station entry is cut at its first space, so an item "X Y" sends
                    // stationNo "X".
                    stationNo = stationNo.substring(0,stationNo.indexOf(" "));
                    stationNo = stationNo.trim();
                    carNoLayout.setVisibility(View.GONE);
                    directLayout.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        this.dateButton = (Button) findViewById(R.id.button_Date);
        this.timeButton = (Button) findViewById(R.id.button_Time);
        // Both buttons start at the current date and time; the time string is also the fallback
        // value the time picker uses below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        this.dateButton.setText(sdf.format(date));
        String datetime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        timeButton.setText(datetime);
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                // The picker opens at the current time, and the final false sets 12-hour display.
                TimePickerDialog mTimePicker = new TimePickerDialog(PassengerOpinion.this, android.R.style.Theme_DeviceDefault_Dialog,new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                      // selTime starts as today with the chosen hour and minute. The chosen time
                      // is accepted only if it is not later than now.
                      Calendar selTime = Calendar.getInstance();
                      Calendar today = Calendar.getInstance();
                      selTime.set(Calendar.HOUR_OF_DAY,selectedHour);
                      selTime.set(Calendar.MINUTE,selectedMinute);
                      String hour="";
                      String minute="";
                      // check the selectedDate after today
                      if(selectedDate != null){
                          // Once a date has been picked, the chosen hour and minute are combined
                          // with that date and checked against now.
                          selTime.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
                          if(selTime.getTimeInMillis() <= today.getTimeInMillis()){
                              if(selectedHour < 10){
                                  hour = "0" + String.valueOf(selectedHour);
                              }else{
                                  hour = String.valueOf(selectedHour);
                              }
                              if(selectedMinute < 10){
                                  minute = "0" + String.valueOf(selectedMinute);
                              }else{
                                  minute = String.valueOf(selectedMinute);
                              }
                              // Hours and minutes are padded to two digits, so 9 and 5 become
                              // "09:05".
                              timeButton.setText(hour + ":" + minute);
                          }else{
                              Toast.makeText(getApplicationContext(),"無效的時間",Toast.LENGTH_LONG).show();
                          }
                      }else{
                          if(selTime.getTimeInMillis() <= today.getTimeInMillis()){
                              if(selectedHour < 10){
                                  hour = "0" + String.valueOf(selectedHour);
                              }else{
                                  hour = String.valueOf(selectedHour);
                              }
                              if(selectedMinute < 10){
                                  minute = "0" + String.valueOf(selectedMinute);
                              }else{
                                  minute = String.valueOf(selectedMinute);
                              }
                              timeButton.setText(hour + ":" + minute);
                          }else{
                              // With no date picked, a future time brings the button back to the
                              // time captured when the screen was created, not the current time.
                              timeButton.setText(datetime);
                              Toast.makeText(getApplicationContext(),"無效的時間",Toast.LENGTH_LONG).show();
                          }
                      }
                    }
                }, hour, minute, false);
                mTimePicker.show();
            }
        });
        // The picker opens on ACTION_DOWN. Returning false lets the button go on handling the
        // touch as usual.
        this.dateButton.setOnTouchListener((v,event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN ){
                showDatePicker();
            }
            return false;
        });

        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(canSubmit){
                    List<String> missing = new ArrayList<>();
                    eventDate = dateButton.getText().toString();
                    eventTime = timeButton.getText().toString();
                    // An empty car number or direction is sent as a single space, and an empty
                    // venue as "無".
                    if (carNoEt.length() > 0) {
                        carNo = carNoEt.getText().toString();
                    } else{
                        carNo=" ";
                    }
                    if(directEt.length() > 0 ){
                        direct = directEt.getText().toString();
                    }else{
                        direct=" ";
                    }
                    // venue is set by the line listener, which runs on spinner selection before
                    // the user can submit.
                    if(venue.length() <= 0){
                        venue = "無";
                    }
                    if (reasonEt.length() > 0) {
                        reason = reasonEt.getText().toString();
                    } else {
                        missing.add("意見內容");
                    }
                    phone = phoneEt.getText().toString();
                    if (nameEt.getText().length() > 0) {
                        passengerName = nameEt.getText().toString();
                    } else {
                        missing.add("姓名");
                    }
                    if (sex == null) {
                        missing.add("性別");
                    }
                    if (emailEt.getText().length() > 0) {
                        email = emailEt.getText().toString();
                        // The trimmed address must match Android's email pattern; a bad format is
                        // added to the same list as missing fields.
                        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
                            missing.add("信箱格式錯誤，請重新填寫");
                        }
                    } else {
                        // Only an empty email blocks further submits, and only until the warning
                        // dialog is dismissed.
                        canSubmit = false;
                        missing.add("信箱");
                    }
                    fileType="image/jpg";

                    if (missing.size() > 0) {
                        // List.toString gives "[a, b]", and removing the brackets leaves "a, b".
                        // Missing name and gender therefore produce "姓名, 性別" followed by the
                        // suffix text.
                        String missingStr = missing.toString().replace("[","").replace("]","").trim();
                        String nullAlert = missingStr + ",資料尚未填寫\n";
                        SweetAlertDialog bld = new SweetAlertDialog(PassengerOpinion.this, SweetAlertDialog.WARNING_TYPE);
                        bld.setTitleText("提示");
                        bld.setContentText(nullAlert);
                        bld.setConfirmText("確定");
                        bld.setCanceledOnTouchOutside(false); // 禁止點擊空白處退出
                        bld.show();
                        // The listener is added after show, but it is still called when the dialog
                        // is later dismissed, and then it allows submitting again.
                        bld.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                canSubmit = true;
                                missing.clear();
                            }
                        });
                    } else {
                        try {
                            // Always sends the device tab's photo fields. If no photo was
                            // attached, fileName and deviceImageData may still be null.
                            sendOpinion(passengerName, email, eventDate,eventTime, phone, sex, placeField,lineNo, stationNo,
                                    carNo,direct,venue,reason,fileName, deviceImageData,deviceFileSize,fileType);
                            // The button is disabled only after the request is queued, and the
                            // OkHttp callbacks enable it again.
                            sendButton.setEnabled(false);
                        } catch (JSONException ex) {//JSONException itemObject.put
                            ex.printStackTrace();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        this.appSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(canSubmit){
                    List<String> missing = new ArrayList<>();
                    // The app tab has no date or time pickers, so the current date and time are
                    // sent.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date();
                    String datetime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                    appDate = sdf.format(date);
                    appTime = datetime;
                    appSpare5 = " ";
                    appSpare6 = " ";
                    // The app tab has no venue selection, so "無" always fills the venue slot.
                    appPlace = "無";

                    if (appReasonEt.length() > 0) {
                        appReason = appReasonEt.getText().toString();
                    } else {
                        missing.add("意見內容");
                    }
                    appPhone = appPhoneEt.getText().toString();
                    if (appNameEt.getText().length() > 0) {
                        appName = appNameEt.getText().toString();
                    } else {
                        missing.add("姓名");
                    }
                    if (appSex == null) {
                        missing.add("性別");
                    }
                    if (appEmailEt.getText().length() > 0) {
                        appEmail = appEmailEt.getText().toString();
                        if (!Patterns.EMAIL_ADDRESS.matcher(appEmail.trim()).matches()) {
                            missing.add("信箱格式錯誤，請重新填寫");
                        }
                    } else {
                        // Like the device tab, an empty email blocks submits until the warning
                        // dialog is dismissed.
                        canSubmit = false;
                        missing.add("信箱");
                    }
                    appSpare1=" ";
                    appSpare2=" ";
                    appSpare3=" ";
                    appSpare4=" ";
                    appFileType="image/jpg";
                    appTicketType = "票卡";
                    if (missing.size() > 0) {
                        String missingStr = missing.toString().replace("[","").replace("]","").trim();
                        String nullAlert = missingStr + ",資料尚未填寫\n";
                        SweetAlertDialog bld = new SweetAlertDialog(PassengerOpinion.this, SweetAlertDialog.WARNING_TYPE);
                        bld.setTitleText("提示");
                        bld.setContentText(nullAlert);
                        bld.setConfirmText("確定");
                        bld.setCanceledOnTouchOutside(false); // 禁止點擊空白處退出
                        bld.show();
                        bld.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                canSubmit = true;
                                missing.clear();
                            }
                        });
                    } else {
                        try {
                            // Positional mapping: the ticket type fills placeField, appSpare3 and
                            // appSpare4 fill the line and station slots, appSpare5 and appSpare6
                            // fill car and direction, and appPlace fills venue.
                            sendOpinion(appName, appEmail, appDate,appTime, appPhone, appSex, appTicketType,
                                    appSpare3, appSpare4,
                                    appSpare5,appSpare6,appPlace,appReason,appFileName, appImageData,appFileSize,appFileType);
                            // Disabled only after a successful enqueue, like the device button.
                            appSendButton.setEnabled(false);
                        } catch (JSONException ex) {//JSONException itemObject.put
                            ex.printStackTrace();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }
    /**
     * Handler for the notice dialog's "disagree" button.
     */
    private void dismissAndClose(DialogInterface dialog, int id) {
        dialog.dismiss();
        this.finish();
    }
    /**
     * Handler for the notice dialog's "agree" button; closing the dialog leaves the form usable.
     */
    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; photoPath is the only state kept across recreation.
        outState.putString("photoPath", photoPath);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();


    }




    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults[0], the READ_EXTERNAL_STORAGE result (the camera's alone from Android 13),
        // and the last, the CAMERA result, decide whether the camera opens.
        if (requestCode == 101) {
            // Both results must exist and be granted before the camera opens from here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                //請求返回。相機許可未完全啟用
                Toast.makeText(this, "請給予相機使用權限。", Toast.LENGTH_SHORT).show();
                // If the camera is still denied, it is requested again under code 1 and the app's
                // system settings page is opened.
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED ){
                    // This method acts only on code 101, so the results for codes 1 and 2 do
                    // nothing here.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            1);
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + getPackageName())));
                }
                // Before Android 13, a denied storage-write permission is handled the same way,
                // under code 2.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED ){
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            2);
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + getPackageName())));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Keeps a copy of the car number field, updated by every edit, and uses it to cut the field
     * back to 10 characters.
     */
    class CarNoTextWatcher implements TextWatcher {
        /**
         * Mirrors the field's text: each edit removes `before` characters at `start` and inserts
         * the new ones there.
         */
        private String carNoText = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Compares a String with the field's Editable.
            if (s.toString().trim().equals(carNoEt.getText())) {
                return;
            }

            if (before > 0) {
                carNoText = carNoText.substring(0, start) +
                        carNoText.substring(start + before);
            }

            // The inserted characters are read from s at the same offsets, so the copy matches
            // what the field shows.
            if (count > 0) {
                CharSequence add = s.subSequence(start, start + count);
                StringBuilder sb = new StringBuilder(carNoText);
                sb.insert(start, add);
                carNoText = sb.toString();
            }

            // Typing an 11th character at the end makes carNoText 11 long, and the field is reset
            // to its first 10. That setText calls this watcher again with before 11 and count 10,
            // which leaves the copy at 10 characters, so the check passes and the calls stop.
            if (carNoEt.getText().length() > 10) {
                Toast.makeText(getApplicationContext(), "文字長度過長", Toast.LENGTH_LONG).show();
                carNoEt.setText(carNoText.substring(0, 10));
                // The cursor goes to the end of the shortened text.
                carNoEt.setSelection((carNoText.substring(0, 10).length()));

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Rejects input that contains symbols from the listed Unicode ranges.
     */
    public class EmojiInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The first two ranges match surrogate pairs with high surrogate D83C or D83D, and the
            // third matches BMP symbols U+2600 to U+27FF. The pattern is compiled again on every
            // call.
            Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            Matcher emojiMatcher = pattern.matcher(source);

            if (emojiMatcher.find()) {
                Toast.makeText(PassengerOpinion.this, "不支援表情符號", Toast.LENGTH_SHORT).show();
                // Returning "" drops the whole inserted chunk, so a paste with one matching symbol
                // loses its plain text too.
                return "";
            }

            // null tells the framework to keep the input as typed.
            return null;
        }
    }
}
