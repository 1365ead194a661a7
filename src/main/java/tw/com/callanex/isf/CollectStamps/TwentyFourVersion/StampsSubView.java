/*
 * Shows the stamp just collected in the 2024 activity: its picture, station, date and description,
 * and how many of the activity's stamps the member now holds. The stamp comes in numbered extras
 * (Img0, StampName0, Date0, Description0) with SeqNum and TotalNum; the back icon and the finish
 * button return to CollectStampsMain with the fromSubView action.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFourVersion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import tw.com.callanex.is.android05.databinding.ActivityCollectStampsGridSubDetailViewBinding;
import tw.com.callanex.isf.util.IntentUtil;

public class StampsSubView extends AppCompatActivity {
    private ActivityCollectStampsGridSubDetailViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCollectStampsGridSubDetailViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBackIcon.setOnClickListener(this::backToMain);
        binding.btFinishStamp.setOnClickListener(this::backToMain);
        showStamp(getIntent());
    }

    private void showStamp(Intent intent) {
        Glide.with(this).load(intent.getStringExtra("Img0")).into(binding.ivStStamp);
        binding.tvImageLoading.setVisibility(View.GONE);
        binding.tvStampStId.setText(intent.getStringExtra("StampName0"));
        binding.tvStampDate.setText(intent.getStringExtra("Date0"));
        binding.stampInfoDetail.setText(intent.getStringExtra("Description0"));
        binding.tvStampSeq.setText(String.valueOf(intent.getIntExtra("SeqNum", 0)));
        binding.tvStampTotal.setText(String.valueOf(intent.getIntExtra("TotalNum", 0)));
    }

    private void backToMain(View view) {
        IntentUtil.goAppInnerPageWithAction(this, CollectStampsMain.class, "fromSubView");
        finish();
    }
}
