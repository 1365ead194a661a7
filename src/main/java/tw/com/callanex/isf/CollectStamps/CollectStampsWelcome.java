/*
 * Shows the stamp-collection landing screen. It sets the status bar and the shared back/home
 * header with its title text. It then wires two image buttons, each opening a different
 * CollectStampsMain activity through IntentUtil.goAppInnerPage.
 */
package tw.com.callanex.isf.CollectStamps;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.CollectStamps.TwentyFourVersion.CollectStampsMain;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class CollectStampsWelcome extends AppCompatActivity {
    private static final String TAG = CollectStampsMain.class.getSimpleName();
    private CollectStampsMain.WebAppInterface webAppInterface = null;
    String intentAction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_stamps_welcom);

        ImageView iv_back = findViewById(R.id.iv_back_2024);
        ImageView iv_home = findViewById(R.id.iv_home_2024);
        TextView tv_header = findViewById(R.id.tv_header_2024);
        TrtcUtil_k.Companion trtcUtil = TrtcUtil_k.Companion;
        trtcUtil.setStatusBarBG(this);
        // The title string goes to the helper together with tv_header, and the trailing nulls and
        // false are passed to it as they are.
        trtcUtil.setBarBTNClickEvent(this, iv_back, iv_home, "集章活動",tv_header, null, null, null,false);

        ConstraintLayout view_main = findViewById(R.id.cl_main_view);
        ImageButton ib_collect_2024 = findViewById(R.id.ib_1_collect);
        ImageButton ib_collect_2025 = findViewById(R.id.ib_2_collect);


        ib_collect_2024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This opens the CollectStampsMain imported from the TwentyFourVersion package.
                IntentUtil.goAppInnerPage(CollectStampsWelcome.this, CollectStampsMain.class);
            }
        });

        ib_collect_2025.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fully qualified TwentyFiveVersion name is needed because the import already
                // binds the simple name CollectStampsMain to the TwentyFourVersion class.
                IntentUtil.goAppInnerPage(CollectStampsWelcome.this, tw.com.callanex.isf.CollectStamps.TwentyFiveVersion.CollectStampsMain.class);
            }
        });
    }
}
