/*
 * Shows an event page in a WebView and lets the user scan a QR code to join the event. The scan
 * opens only after the agreement checkbox is ticked and camera permission is held. The scanner
 * returns through onActivityResult with request code 1000. The content is parsed as JSON on an io
 * thread and sent with its activity ID to PinPointAPIUtils.participateActivity, and the result is
 * shown in a dialog on the main thread. Confirming a success dialog opens ScanQrcodeGetPointFinish
 * with the same title.
 */
package tw.com.callanex.isf.member.metropoint;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ScanQrcodeGetpointBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointParticipateActivityRes;
import tw.com.callanex.isf.member.metropoint.entity.ParticipateActivityQR;
import tw.com.callanex.isf.member.metropoint.utils.SweetDialogUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.QRCodeUtils;

public class ScanQrcodeGetPoint extends BaseAppCompatActivity {
    private static final String TAG = ScanQrcodeGetPoint.class.getSimpleName();
    public String URL;
    public String from;
    public String Title;
    public String TYPE;

    private Context context;
    private ScanQrcodeGetpointBinding binding;
    private HandlerThread handlerThread;
    private Handler handler;
    private CountDownTimer qrcodeValidCountDownTimer;
    private long qrcodeValidTimeLeftInMillis = 300000L;  // 5 min =5*60*1000
    private Disposable participateDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (participateDisposable != null) {
            participateDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Expects the launching intent to carry extras with the URL, origin, title and type. The URL
     * is loaded with JavaScript and pinch zoom on, but the on-screen zoom buttons are hidden.
     */
    private void setupViews() {
        binding = ScanQrcodeGetpointBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle bundle = getIntent().getExtras();
        URL = bundle.getString("URL");
        from = bundle.getString("from");
        Title = bundle.getString("Title");
        TYPE = bundle.getString("Type");

        binding.titlebar.ivBack.setOnClickListener(this::onBackClick);
        binding.titlebar.tvTitle.setText(Title);

        binding.ivBarcodeWebView.getSettings().setBuiltInZoomControls(true);
        binding.ivBarcodeWebView.getSettings().setDisplayZoomControls(false);
        binding.ivBarcodeWebView.getSettings().setSupportZoom(true);
        binding.ivBarcodeWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links clicked in the page inside this WebView rather than
        // handing them to a browser.
        binding.ivBarcodeWebView.setWebViewClient(new WebViewClient());
        binding.ivBarcodeWebView.loadUrl(URL);
        binding.clScanQrcode.setOnClickListener(this::onScanClick);
        binding.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(binding.checkBox.isChecked()){
                    Check =true;
                }else {
                    Check =false;
                }
            }
        });
    }


    /**
     * Mirrors the checkbox; startScan refuses to open the camera while it is false.
     */
    boolean Check = false;//同意選項


    private void onBackClick(View view) {
        finish();
    }

    private void onScanClick(View view) {
        startScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1000 is the request code startScan passes to the scanner. A cancelled scan comes back
        // with a result other than RESULT_OK and falls to the last branch, which only logs.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            ScanIntentResult result = null;
            // ScanContract turns the scanner's result intent into a ScanIntentResult. Null
            // contents means no code was read, and the user is shown the scan-failure dialog.
            result = new ScanContract().parseResult(resultCode, intent);
            String scanContent = result.getContents();
            if (scanContent == null) {
                Log.w(TAG, "onActivityResult,  pre check not ok!");
                SweetDialogUtils.onShowScanQRCodeFailDialog(this);
                return;
            }

            processScanContents(scanContent);
        } else if ((requestCode == 2001) && resultCode == RESULT_OK) {
            // nothing to do for this result
        } else {
            Log.w(TAG, "we don't have this case");
        }
    }

    private void startScan() {
        if (Check) {
            // Without the permission, the camera permission is requested with code 1000 instead
            // of opening the scanner.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {   //no/dis-granted
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1000);
            } else {
                Log.d(TAG, Manifest.permission.CAMERA + " already granted");
                QRCodeUtils.openCameraToScanQRCode(this, 1000);
            }
        }else {
            // Ticking the checkbox is required first, so this warning dialog is shown instead.
            showMessageDialog("請確認並閱讀活動辦法");
        }
    }

    private void processScanContents(String scanContent) {
        try {
            // Only content containing the text ActivityID goes on to the server; anything else,
            // and any exception here, ends the scan with no message.
            if (scanContent.contains("ActivityID")) {
                participate(scanContent);
            }
        } catch (Exception e) {
            // invalid scan content is ignored
        }
    }

    private void participate(String scanContent) {
        // The network call runs on an io thread and both outcomes come back on the main thread,
        // where dialogs can be shown; a JSON parse failure inside the callable also arrives as an
        // error here.
        participateDisposable = Observable.fromCallable(() -> participateActivity(scanContent))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onParticipateResult, this::onParticipateError);
    }

    private void onParticipateResult(MetroPointParticipateActivityRes res) {
        // Response code 0000, compared ignoring case, counts as success; any other code still
        // shows the server's message, in a warning dialog.
        if (res.getResponseCode().equalsIgnoreCase("0000")) {
            showParticipateResultDialog(true,res);
        } else {
            showParticipateResultDialog(false,res);
        }
    }


    private void onParticipateError(Throwable e) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("提示")
                .setContentText(getString(R.string.error_handle_participate_activity))
                .setConfirmText("確定")
                .show();
        dialog.setConfirmClickListener(sweetAlertDialog -> {
            dialog.dismiss();

        });
        Log.e(TAG, "participateActivity error: " + Log.getStackTraceString(e));
    }

    private MetroPointParticipateActivityRes participateActivity(String scanContent) throws Exception {
        Gson gson = new Gson();
        // The scanned text must be JSON that Gson can map onto ParticipateActivityQR; only its
        // activity ID is sent.
        ParticipateActivityQR activityQR = gson.fromJson(scanContent, ParticipateActivityQR.class);
        MetroPointParticipateActivityRes response = PinPointAPIUtils.participateActivity(this, activityQR.getActivityID());
        return response;
    }

    private void showParticipateResultDialog(boolean success ,MetroPointParticipateActivityRes res) {
        int dialogType = success ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.WARNING_TYPE;
        String errorCodeMap = res.getResponseMessage();
        SweetAlertDialog dialog = new SweetAlertDialog(this, dialogType);
        dialog.setTitleText(res.getActivityName())
                .setContentText(errorCodeMap)
                .setConfirmText("確定")
                .show();
        // The listener is set after show, and onFinishDialogConfirm dismisses the dialog for both
        // outcomes.
        dialog.setConfirmClickListener(sweetAlertDialog -> { onFinishDialogConfirm(success, dialog, sweetAlertDialog); });
    }

    private void onFinishDialogConfirm(boolean success, SweetAlertDialog dialog, SweetAlertDialog sweetAlertDialog) {

      // Only a successful join opens the finish page, passing this class's TAG as origin, the same
      // title and a fixed result-page URL.
      if(success) {
          Bundle bundle = new Bundle();
          bundle.putString("from", TAG);
          bundle.putString("Title", Title);
          bundle.putString("URL", "https://web.transit.example/event/pointfinish/finish.html");
          IntentUtil.goAppInnerPage(this, ScanQrcodeGetPointFinish.class, bundle);
      }
        dialog.dismiss();
    }
    private void showMessageDialog(String param1) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(param1)
                .setContentText("請勾選同意 ")
                .setConfirmText("確定")
                .show();
        dialog.setConfirmClickListener(sweetAlertDialog -> {
            dialog.dismiss();

        });
    }
}
