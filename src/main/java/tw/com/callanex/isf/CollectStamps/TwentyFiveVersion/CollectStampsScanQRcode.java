/*
 * Scans a QR code from the camera preview and submits it, with the member ID and the last known
 * GPS fix, to a stamp-collection web API. onCreate asks for location and camera permission, and
 * onResume builds the barcode detector and camera source. The first new code detected starts an
 * RxJava chain that runs the OkHttp POST on an io thread and hands the parsed result to the main
 * thread. A response code of 0 opens the stamp book screen with the collected stamps as extras;
 * any other code shows a warning dialog whose confirm button closes this screen. showDialogFlag
 * and intentCurrentData are shared by the detector callback and the result handlers, so one scan
 * does not produce repeated requests or dialogs.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFiveVersion;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.CollectStamps.StampCollect;
import app.util.AppUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.TrtcUtil;

public class CollectStampsScanQRcode extends AppCompatActivity {
    private static final String TAG =CollectStampsScanQRcode.class.getSimpleName();
    /**
     * intentData holds the latest decoded barcode text, while intentCurrentData holds the last
     * value actually submitted; comparing the two filters out repeats, and intentCurrentData is
     * cleared after a successful collection.
     */
    String intentData = "";
    String intentCurrentData = "";
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    ProcessCameraProvider cameraProvider;
    /**
     * Gates both detection handling and result dialogs: a failure dialog sets it false, and
     * confirming the dialog, onResume or onPause set it back to true.
     */
    private boolean showDialogFlag = true;
    private boolean isProcessing = false;
    CustomViewfinderView qrCode_ViewfinderView;
    ImageView iv_back_icon, sub_view_main;
    private SurfaceView qrCode_view;
    private SurfaceHolder.Callback surfaceCallback;
    private Disposable collectDisposable;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Stays null until saveLocation receives a non-null fix, so a scan made before that sends no
     * GPS data.
     */
    private JSONObject mGPSData;
    /**
     * 按鈕監聽事件
     */
    @SuppressLint("NonConstantResourceId")
    View.OnClickListener btClickListener = new View.OnClickListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onClick(View v) {

            // Only the back icon has a case here, so clicks on sub_view_main, which shares this
            // listener, fall through with no action.
            switch (v.getId()) {
                case R.id.iv_back_icon:
                    // Returns to the main stamp page tagged with the action "fromSubView", and
                    // finish() keeps this scanner out of the back stack.
                    IntentUtil.goAppInnerPageWithAction(CollectStampsScanQRcode.this, CollectStampsMain.class, "fromSubView");
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_stamps_qrcode_page_2025);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The location lookup is asynchronous, so mGPSData is only filled in if the fix arrives
        // before a code is scanned.
        requestLocation();
        // 相機權限
        requestCameraPermission();

        iv_back_icon = findViewById(R.id.iv_back_icon);
        sub_view_main = findViewById(R.id.sub_view_main);
        sub_view_main.setOnClickListener(btClickListener);
        iv_back_icon.setOnClickListener(btClickListener);

        qrCode_view = findViewById(R.id.qrCode_view);
        qrCode_ViewfinderView = findViewById(R.id.qrCode_ViewfinderView);

        if (intentData.length() > 0) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intentData)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location is re-queried only for request code 1234 with the first permission granted;
        // a denied 1234 result shows the not-authorized toast, and any 1234 result then asks for
        // the camera.
        if (requestCode == 1234) {
            requestCameraPermission();
        }
        if (requestCode == 1234 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        } else if (requestCode == 1234) {
            Toast.makeText(this, "未授權 GPS 權限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 檢查相機權限
     */
    private void requestCameraPermission() {
        // Requests CAMERA with code 1000 only when it is currently denied; the scanner itself also
        // checks the permission again when the surface is created.
        for (String permission : new String[]{Manifest.permission.CAMERA}) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1000);
            } else {
                Log.d(TAG, permission + " already granted");
            }
        }
    }

    /***
     * GPS執行許可檢查
     */
    private void requestLocation() {
        // Continues if either fine or coarse location is granted; if both are missing it logs,
        // requests them with code 1234 and leaves mGPSData null for now.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            Log.w("GPS", "缺少定位權限，無法取得位置");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1234);
            return;
        }

        // getLastLocation may deliver null when the device has no cached fix; saveLocation ignores
        // that case.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(this::saveLocation);
    }

    /***
     * 掃描器
     */
    private void setupScanner() {
        // Runs on every onResume, so each resume creates a fresh detector and camera source; this
        // is what re-enables detection after the detector was released by an earlier scan.
        if (cameraSource != null) {
            cameraSource.release();
        }
        barcodeDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();

        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setRequestedPreviewSize(640, 480)
                .setAutoFocusEnabled(true)
                .setRequestedFps(15.0f)
                .build();

        if (surfaceCallback != null) {
            qrCode_view.getHolder().removeCallback(surfaceCallback);
        }
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    if (ContextCompat.checkSelfPermission(CollectStampsScanQRcode.this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // The camera can only start once the preview surface exists; without the
                        // permission it requests CAMERA with code 201 instead.
                        cameraSource.start(qrCode_view.getHolder());
                    } else {
                        ActivityCompat.requestPermissions(CollectStampsScanQRcode.this,
                                new String[]{Manifest.permission.CAMERA}, 201);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stops the preview when the surface goes away, for example when the activity
                // leaves the screen.
                cameraSource.stop();
            }
        };
        qrCode_view.getHolder().addCallback(surfaceCallback);
        if (qrCode_view.getHolder().getSurface().isValid()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            surfaceCallback.surfaceCreated(qrCode_view.getHolder());
        }

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {}

            @Override
            public void receiveDetections(@NonNull Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> qrCodes = detections.getDetectedItems();
                // Frames are skipped while a failure dialog is pending (showDialogFlag false) or
                // when no barcode is visible; only the first detected item is used.
                if (!showDialogFlag || qrCodes.size() == 0) return;

                intentData = qrCodes.valueAt(0).displayValue;

                // If the same code stays in view, for example "ABC" seen on three frames, only the
                // first frame differs from intentCurrentData, so one request and one vibration
                // result.
                if (!intentCurrentData.equals(intentData)) {
                    intentCurrentData = intentData;

                    // 手機震動一下
                    Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(500); // 震動0.5秒
                    if (showDialogFlag) {
                        requestCollectStamp(CollectStampsScanQRcode.this.intentCurrentData);
                        if (barcodeDetector != null) {
                            // Releasing the detector after submitting stops further detections, so
                            // no second request is sent while the first is in flight.
                            barcodeDetector.release();
                        }
                    }
                }
            }
        });
    }

    /**
     * 將定位取得之值回傳
     * @param location 地點
     */
    private void saveLocation(Location location) {
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            Log.d("GPS", "Lat: " + latitude + ", Lng: " + longitude);
            try {
                JSONObject gpsData = new JSONObject();
                // Longitude is stored as X and latitude as Y; a fix at lat 25.04, lng 121.5
                // becomes {"X":121.5,"Y":25.04}.
                gpsData.put("X", longitude);
                gpsData.put("Y", latitude);
                mGPSData = gpsData;
                Log.d("mGPSData", String.valueOf(gpsData));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * 進行前端(APP)集章作業
     * @param intentCurrentData QRcode 資料
     */
    private void requestCollectStamp(String intentCurrentData) {
        // fromCallable runs the blocking network call on the io scheduler, and the result or error
        // is observed on the main thread so the dialogs and startActivity run there.
        collectDisposable = Observable.fromCallable(() -> fetchCollectResult(intentCurrentData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleCollectResponse,
                        this::showErrorDialog
                );
    }

    /***
     * 集結果查詢
     * @param intentCurrentData QRcode 資料
     * @return results
     */
    private Object fetchCollectResult(String intentCurrentData) {
        // Returns Boolean false both when offline and when the POST throws, and
        // handleCollectResponse shows a data-error warning for that value.
        boolean networkFlag = AppUtils.isNetworkAvailable(this);
        if (!networkFlag) {
            return false;
        }
        try {
            return postCollectRequest(intentCurrentData);
        } catch (Exception e) {
            return false;
        }
    }

    /***
     * 處理 API POST 請求
     * @param intentCurrentData QRcode 資料
     * @return results
     * @throws IOException 連線失敗
     * @throws JSONException 請求內容建立失敗
     */
    private Object postCollectRequest(String intentCurrentData) throws IOException, JSONException {
        OkHttpClient client = new OkHttpClient().newBuilder().build();
        String memberUUID=TrtcUtil.getMemberUUID(this);
        JSONObject postBody = new JSONObject();
        postBody.put("MemberID",memberUUID);
        postBody.put("QRCode",intentCurrentData);
        // With org.json, putting a null value removes the key, so when no fix has arrived the body
        // carries only MemberID and QRCode.
        postBody.put("GpsData",mGPSData);
        String jsonString = postBody.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        Request request = new Request.Builder()
                .url("https://api.example/stamp/api/StampCollect")
                .post(body)
                .addHeader("Authorization", "Bearer "+CollectStampsMain.getCollectStampToken(this))
                .build();

        // execute() blocks until the server answers, which is why this runs only inside the
        // io-scheduled callable.
        Response response = client.newCall(request).execute();

        int errorCode = response.code();
        // The body is parsed as StampCollect whatever the HTTP status; an empty or non-JSON body
        // makes Gson throw, and fetchCollectResult turns that into false.
        String resString1 = response.body().string();
        Gson gson = new GsonBuilder().create();
        StampCollect Obj1 = gson.fromJson(resString1, StampCollect.class);

        if (errorCode == 200) {
            return Obj1;
        } else {
            int responseCode = Obj1.getResponseCode();
            String responseMessage = Obj1.getResponseMessage();
            return Obj1;
        }
    }

    /**
     * 錯誤訊息提示
     *
     * @param e 錯誤
     */
    private void showErrorDialog(Throwable e) {
        // Only reached when the Rx chain itself errors, for example a ClassCastException in
        // handleCollectResponse; it shows a generic data-error warning.
        if (showDialogFlag) {
            String msg = "資料錯誤，請稍後再試 \n";
            showResultDialog(false, msg);
        }
    }

    /**
     * SweetAlertDialog message display window
     * @param type 成功或是失敗
     * @param msg 訊息內容
     */
    private void showResultDialog(boolean type, String msg) {
        int flag;
        // true picks the success icon and false the warning icon; every caller in this class
        // passes false.
        if (type) {
            flag = SweetAlertDialog.SUCCESS_TYPE;
        } else {
            flag = SweetAlertDialog.WARNING_TYPE;
        }

        SweetAlertDialog dialog = new SweetAlertDialog(this, flag);
        dialog.setTitleText("集章結果")
                .setContentText(msg)
                .setConfirmText("確定")
                .setCancelable(false);
        dialog.setConfirmButton("確定", new SweetAlertDialog.OnSweetClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                // Resetting the flags before finish() matters only if the activity is reused;
                // closing the screen is what actually ends this scan.
                showDialogFlag = true;
                isProcessing = false;
                CollectStampsScanQRcode.this.finish();
            }
        });
        dialog.show();
    }


    /**
     * 處理 API 向後端發出集章後回傳結果
     * @param results 集章結果
     */
    private void handleCollectResponse(Object results) {
        // A Boolean false from fetchCollectResult turns into the string "false" and shows the
        // data-error warning; any other value is cast to StampCollect.
        if (!results.toString().equals("false")) {
            StampCollect resultObj = (StampCollect) results;
            if (resultObj.getResponseCode() == 0) {
                showDialogFlag = true;
                intentCurrentData = "";
                Intent intent = new Intent(this, StampsSubView.class);
                // NEW_TASK with CLEAR_TOP brings an existing StampsSubView forward and clears the
                // activities above it instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Per-stamp values go into indexed keys, so two items give Date0/Date1, Img0/Img1
                // and so on, while CollectID, SubName and Name reuse one key and keep only the
                // last item's values.
                for (int i = 0; i < resultObj.getCollectList().size(); i++) {
                    intent.putExtra("Date" + i, resultObj.getCollectList().get(i).getCreateTime());
                    intent.putExtra("Img" + i, resultObj.getCollectList().get(i).getStampUrl());
                    intent.putExtra("StampName" + i, resultObj.getCollectList().get(i).getStationCode());
                    intent.putExtra("Description" + i, resultObj.getCollectList().get(i).getDescription());
                    intent.putExtra("CollectID", resultObj.getCollectList().get(i).getCollectID());
                    intent.putExtra("SubName", resultObj.getCollectList().get(i).getSubName());
                    intent.putExtra("Name", resultObj.getCollectList().get(i).getName());
                }
                intent.putExtra("SeqNum", resultObj.getSeqNum());
                intent.putExtra("TotalNum", resultObj.getTotalNum());
                intent.putExtra("Action", "st_book");
                startActivity(intent);
            } else if (resultObj.getResponseCode() == 1) {
                if (showDialogFlag) {
                    // Clearing the flag before posting the dialog makes later detections and
                    // results show no further dialog until it is confirmed.
                    showDialogFlag = false;
                    runOnUiThread(() -> showAlreadyCollectedDialog(resultObj));
                }
            } else if (resultObj.getResponseCode() == 501) {
                if (showDialogFlag) {
                    showDialogFlag = false;
                    runOnUiThread(() -> showServiceErrorDialog(resultObj));
                }
            } else {
                if (showDialogFlag) {
                    showDialogFlag = false;
                    runOnUiThread(() -> showUnknownResponseDialog(resultObj));
                }
            }
        } else if (showDialogFlag) {
            showDialogFlag = false;
            showResultDialog(false, "資料錯誤，請稍後再試 \n");
        }
    }
    /***
     * 集結果顯示對話框: 已經集章過時的訊息
     * @param resultObj 集章結果
     */
    private void showAlreadyCollectedDialog(StampCollect resultObj) {
        showResultDialog(false, resultObj.getResponseMessage() + "\n");
    }

    /***
     * API服務錯誤時顯示對話框
     * @param resultObj 集章結果
     */
    private void showServiceErrorDialog(StampCollect resultObj) {
        showResultDialog(false, resultObj.getResponseMessage() + "\n");
    }

    /***
     * 集結果顯示對話框: 未知原因訊息
     * @param resultObj 集章結果
     */
    private void showUnknownResponseDialog(StampCollect resultObj) {
        showResultDialog(false, resultObj.getResponseMessage() + "\n");
    }

    /**
     * 開啟相機掃描 QRcode
     *
     * @param context 啟動掃描的 Activity
     */
    public void openCameraToScanQRCode(Activity context) {
        // 取出會員ID
        @SuppressLint("HardwareIds") String ANDROIDID = TrtcUtil.getMemberUUID(context);

        IntentIntegrator integrator = new IntentIntegrator(context);
        integrator.setPrompt("請至捷運每一個車站詢問處旁的\n票卡查詢機掃描QRcode獲取。\n");
        // The timeout is in milliseconds, so 300000 ends the ZXing scanner after five minutes; its
        // result comes back through onActivityResult of the given activity.
        integrator.setTimeout(300000);
        integrator.setBeepEnabled(true);
        integrator.setOrientationLocked(true);
        integrator.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            result.getContents();
        } else {
            // Outside the ZXing result path, request code 1 with RESULT_OK only vibrates for 400
            // ms, and any other code goes to the superclass.
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    data.getStringExtra("SCAN_RESULT");
                    data.getStringExtra("SCAN_RESULT_FORMAT");
                    // Handle successful scan
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(400);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding the scanner and resetting the flags on each resume re-arms scanning after a
        // pause or a dialog.
        isProcessing = false;
        setupScanner();
        showDialogFlag = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Re-enables dialogs when the screen leaves the foreground, so a flag left false by a
        // failure dialog does not block the next resume.
        showDialogFlag = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraSource != null) {
            cameraSource.release();
        }
        if (collectDisposable != null) {
            collectDisposable.dispose();
        }
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
            isProcessing = false;
        }
    }
}
