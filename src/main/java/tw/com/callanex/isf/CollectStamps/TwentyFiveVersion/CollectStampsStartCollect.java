/*
 * How to collect a 2025 stamp, step by step (previous and next buttons), and the button that
 * starts collecting: it asks for the camera and opens the QR scanner. The back view returns to
 * CollectStampsMain with the fromSubView action.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFiveVersion;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import tw.com.callanex.is.android05.databinding.ActivityStartCollect2025Binding;
import tw.com.callanex.isf.util.IntentUtil;

public class CollectStampsStartCollect extends AppCompatActivity {
    /**
     * Tags the camera request so onRequestPermissionsResult can tell it apart; results with any
     * other code are passed to super and otherwise ignored here.
     */
    private static final int REQUEST_CAMERA = 1000;
    /**
     * The texts shown one at a time in tvTitelHint. step indexes this array, so the number of
     * entries sets the range of steps.
     */
    private static final String[] STEPS = {
            "步驟1：前往活動車站，找到集章QR Code",
            "步驟2：點選「開始集章」並掃描QR Code",
            "步驟3：集章成功後，可至專屬集章冊查看"};
    private ActivityStartCollect2025Binding binding;
    /**
     * Index of the step on screen; showStep keeps it between 0 and STEPS.length - 1.
     */
    private int step = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStartCollect2025Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.viewBackIcon.setOnClickListener(view -> {
            IntentUtil.goAppInnerPageWithAction(this, CollectStampsMain.class, "fromSubView");
            finish();
        });
        // The arrows pass the neighbouring step unclamped; showStep clamps it, so a tap past
        // either end just shows the same step again.
        binding.switchPreBt.setOnClickListener(view -> showStep(step - 1));
        binding.switchBt.setOnClickListener(view -> showStep(step + 1));
        binding.startCollectIv.setOnClickListener(this::onStartCollect);
        // Shows the first step and sets the arrows' visibility before any tap.
        showStep(0);
    }

    private void showStep(int newStep) {
        // With three steps, the range is 0 to 2. For example, showStep(-1) gives max(0, min(2,
        // -1)) = 0, and showStep(3) gives max(0, min(2, 3)) = 2.
        step = Math.max(0, Math.min(STEPS.length - 1, newStep));
        binding.tvTitelHint.setText(STEPS[step]);
        // INVISIBLE rather than GONE keeps each arrow's space, so the layout does not shift at the
        // first and last step.
        binding.switchPreBt.setVisibility(step == 0 ? View.INVISIBLE : View.VISIBLE);
        binding.switchBt.setVisibility(step == STEPS.length - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    private void onStartCollect(View view) {
        // If the camera is already granted, the scanner opens at once. Otherwise the answer
        // arrives in onRequestPermissionsResult, which opens the scanner after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            IntentUtil.goAppInnerPage(this, CollectStampsScanQRcode.class);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // The length check covers a request that returns no results. That case and a denial
            // both show the toast and leave the user on this screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                IntentUtil.goAppInnerPage(this, CollectStampsScanQRcode.class);
            } else {
                Toast.makeText(this, "您必須使用同意相機才可繼續，請至應用程式資訊查看相機權限是否開啟", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
