/*
 * Shows the member-maintenance screen as two swipeable tabs, member data and change password, in a
 * ViewPager2 with a TabLayout. MDMAdapter creates each page's fragment on first request and keeps
 * it in an activity field, so the same position gets the same instance again. TabLayoutMediator
 * keeps the tabs in step with the pager and names them through setTabTitle, which uses the same
 * position mapping as the adapter.
 */
package tw.com.callanex.isf.member;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.util.MetroUi;

import tw.com.callanex.is.android05.R;

public class MemberDataMaintain extends AppCompatActivity {

    /**
     * This is the cached page for position 0, created lazily by MDMAdapter.createFragment.
     */
    private Tab_MemberData_Fragment memberDataFragment;
    /**
     * This is the cached page for position 1, the change-password tab.
     */
    private Tab_ChangePW_Fragment changePwFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_data_maintain);
        TextView tv_header = (TextView)findViewById(R.id.tv_header);
        ImageView iv_back = (ImageView)findViewById(R.id.iv_back);
        ImageView iv_home = (ImageView)findViewById(R.id.iv_home);
        MetroUi.MetroUtils metroUtils = MetroUi.Companion;
        metroUtils.setupStatusBar(this);
        metroUtils.setupHeader(this, iv_back, iv_home, "會員資料維護", tv_header, null, null, null, false);
        ViewPager2 viewPager = (ViewPager2) findViewById(R.id.container);
        // With only two pages, a limit of 2 keeps the other tab's fragment alive while either one
        // is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MDMAdapter(this));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

        // The true argument turns on autoRefresh, so the mediator rebuilds the tabs when the
        // adapter's data changes.
        new TabLayoutMediator(tabLayout, viewPager,
                true,
                (tab, position) -> setTabTitle(tab, position)).attach();
    }

    /**
     * Position 1 is titled change password, and every other position falls to the default
     * member-data title, which matches createFragment.
     */
    private static void setTabTitle(TabLayout.Tab tab, int position) {
        switch (position){
            case 1:
                tab.setText("修改密碼");
                break;

            default:
                tab.setText("會員資料");
                break;
        }
    }

    /**
     * This is an inner class so that it can read and fill the activity's two fragment fields.
     */
    public class MDMAdapter extends FragmentStateAdapter {
        public MDMAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment;
            // Position 1 maps to the change-password fragment, and any other position maps to the
            // member-data fragment.
            if (position == 1) {

                    if (changePwFragment == null)
                        changePwFragment = new Tab_ChangePW_Fragment();

                fragment = changePwFragment;
            } else {
                if (memberDataFragment == null)
                    memberDataFragment = new Tab_MemberData_Fragment();
                fragment = memberDataFragment;
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            // The count is fixed, so only positions 0 and 1 exist.
            return 2;
        }
    }
}
