/*
 * Full-screen guide that shows the train-info tips image until the user presses skip. Pressing
 * skip records the guide version through UserGuideUtils and closes the screen.
 */
package tw.com.callanex.isf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.userguide.UserGuideUtils;

public class UserGuideActivity extends Activity{

    private ImageButton UserGuideSkip;
    private ConstraintLayout UserGuideLayout;
    private ImageView UserGuideView;
    private static final List items = new ArrayList();

    /**
     * The version is recorded before finish(), while the application context is still in use.
     */
    private void onSkipClicked(View v){
        UserGuideUtils.updateTrainInFoUserGuideVersion(getApplicationContext());
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_guide);

        UserGuideView = (ImageView) findViewById(R.id.user_guide_view);
        // The image is fixed in code, so this activity always shows the train-info tips.
        UserGuideView.setImageResource(R.drawable.tips_train_info);
        UserGuideSkip = findViewById(R.id.btn_user_guide_skip);
        UserGuideSkip.setOnClickListener(this::onSkipClicked);
    }

}
