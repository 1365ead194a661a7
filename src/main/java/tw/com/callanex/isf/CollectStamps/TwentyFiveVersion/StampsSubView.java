/*
 * Shows the stamp just collected in the 2025 activity: its picture, name, date and description,
 * and how many of the activity's stamps the member now holds. The stamp comes in numbered extras
 * (Img0, StampName0 or JMName0, Date0, Description0) with SeqNum and TotalNum; the back view and
 * the finish button return to CollectStampsMain with the fromSubView action.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFiveVersion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import tw.com.callanex.is.android05.databinding.ActivityCollectStampsGridSubDetailView2025Binding;
import tw.com.callanex.isf.util.IntentUtil;

public class StampsSubView extends AppCompatActivity {
    private ActivityCollectStampsGridSubDetailView2025Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCollectStampsGridSubDetailView2025Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.viewBackIcon.setOnClickListener(this::backToMain);
        binding.llBtFinish.setOnClickListener(this::backToMain);
        showStamp(getIntent());
    }

    private void showStamp(Intent intent) {
        String name = intent.getStringExtra("JMName0") != null ? intent.getStringExtra("JMName0") : intent.getStringExtra("StampName0");
        Glide.with(this).load(intent.getStringExtra("Img0")).into(binding.ivStStamp);
        binding.tvImageLoading.setVisibility(View.GONE);
        binding.tvStampName.setText(name);
        binding.tvStampDate.setText(intent.getStringExtra("Date0"));
        binding.tvInfoJm.setText(intent.getStringExtra("Description0"));
        binding.tvStampSeq.setText(String.valueOf(intent.getIntExtra("SeqNum", 0)));
        binding.tvStampTotal.setText(String.valueOf(intent.getIntExtra("TotalNum", 0)));
    }

    private void backToMain(View view) {
        IntentUtil.goAppInnerPageWithAction(this, CollectStampsMain.class, "fromSubView");
        finish();
    }
}
