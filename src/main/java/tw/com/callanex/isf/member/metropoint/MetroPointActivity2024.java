/*
 * Hosts three Metro point pages (trade record, transfer and PIN change) in a ViewPager2 whose
 * pages change only through a TabLayout or from code. init builds the pager, gives each tab a
 * custom view and selects the starting tab from the START_FRAGMENT extra; onCreate may then
 * override that choice from other extras. FragmentType maps constants to page positions and is
 * shared by the adapter, the tab labels and the tab listener. highlightTab restyles every tab's
 * custom view, and the adapter remembers the fragments it creates so onActivityResult can ask them
 * to refresh.
 */
package tw.com.callanex.isf.member.metropoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMetroPoint2024Binding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.util.TextViewUtils;

public class MetroPointActivity2024 extends BaseAppCompatActivity {

    private static final String logTag = MetroPointActivity2024.class.getSimpleName();

    /**
     * Created in init; onActivityResult uses it to reach the live fragments.
     */
    private ViewPagerAdapter viewPagerAdapter;
    private ActivityMetroPoint2024Binding activityMetroPoint2024Binding;

    /**
     * Each constant's type is its page and tab position, 0 to 2, and the count of constants is
     * what getItemCount and highlightTab loop over.
     */
    public enum FragmentType {
        TRADE_RECORD(0),
        TRANSFER(1),
        CHANGE_PIN(2);

        int type;

        FragmentType(Integer type) {
            this.type = type;
        }

        /**
         * Linear search by position: getEnum(1) gives TRANSFER, while null, a negative value or 3
         * gives null.
         */
        public static FragmentType getEnum(Integer type) {
            if (type == null || type < 0) {
                return null;
            }
            for (FragmentType e : FragmentType.values()) {
                if (e.getType() == type) {
                    return e;
                }
            }
            return null;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init must run first, since the extras handling below moves the pager and restyles tabs
        // that init creates.
        init();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String from = extras.getString("from", "");
            String type = extras.getString("Type", "");
            String open = extras.getString("Open", "");
            extras.getInt("START_FRAGMENT", 0);
            String pushType = extras.getString("PushType", "");

            // Coming from Main_2024Activity with Type "metropoint" and a non-empty Open value
            // jumps straight to the transfer page without animation; otherwise a non-empty
            // PushType selects the trade record tab. Either case overrides the START_FRAGMENT
            // choice made in init.
            if (from.equals("Main_2024Activity") && type.equals("metropoint") && open != null && !open.isEmpty()) {
                activityMetroPoint2024Binding.vp2MetroPoint.setCurrentItem(FragmentType.TRANSFER.getType(), false);
                // Called directly as well, because selecting a tab that is already selected
                // reaches only onTabReselected, which does not restyle tabs.
                highlightTab(FragmentType.TRANSFER.getType());
            } else if (pushType != null && !pushType.equalsIgnoreCase("")) {
                activityMetroPoint2024Binding.tlMetroPoint.selectTab(activityMetroPoint2024Binding.tlMetroPoint.getTabAt(FragmentType.TRADE_RECORD.getType()));
                highlightTab(FragmentType.TRADE_RECORD.getType());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(logTag, "onActivityResult requestCode: " + requestCode + " , resultCode: " + resultCode);

        int currentItem = activityMetroPoint2024Binding.vp2MetroPoint.getCurrentItem();
        // getFragment returns null for any position whose fragment does not exist yet, hence the
        // null check; the refresh applies only when the current page is the transfer page.
        Fragment transferFragment = viewPagerAdapter.getFragment(currentItem);
        if (transferFragment != null && transferFragment instanceof MetroPointTransferFragment) {
            ((MetroPointTransferFragment) transferFragment).refreshUI();
        }

        // The trade record page is refreshed whatever page is current, as long as its fragment
        // exists.
        Fragment tradeRecordFragment = viewPagerAdapter.getFragment(FragmentType.TRADE_RECORD.getType());
        if (tradeRecordFragment != null && tradeRecordFragment instanceof MetroPointTradeRecordFragment2024) {
            ((MetroPointTradeRecordFragment2024) tradeRecordFragment).refreshMemberPointAndExpired();
        }
    }

    @Override
    protected void init() {
        super.init();
        activityMetroPoint2024Binding = ActivityMetroPoint2024Binding.inflate(getLayoutInflater());
        setContentView(activityMetroPoint2024Binding.getRoot());

        activityMetroPoint2024Binding.ivBack.setOnClickListener(this::onBackClick);
        activityMetroPoint2024Binding.tvTitle.setText(R.string.my_metro_point);

        // TabLayout & ViewPage2
        viewPagerAdapter = new ViewPagerAdapter(this);

        // Swiping is disabled, so pages change only through tab taps or setCurrentItem.
        activityMetroPoint2024Binding.vp2MetroPoint.setUserInputEnabled(false);
        // Keeps one page on each side of the current one alive.
        activityMetroPoint2024Binding.vp2MetroPoint.setOffscreenPageLimit(1);
        activityMetroPoint2024Binding.vp2MetroPoint.setAdapter(viewPagerAdapter);

        // attach() creates the tabs and calls customizeTab for each one; highlightTab reads those
        // custom views, so it must not run before this call.
        new TabLayoutMediator(activityMetroPoint2024Binding.tlMetroPoint, activityMetroPoint2024Binding.vp2MetroPoint, (tab, position) -> {
            customizeTab(tab, position);
        }).attach();

        activityMetroPoint2024Binding.tlMetroPoint.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d(logTag, "onTabSelected position: " + tab.getPosition());
                // getEnum is evaluated again for the switch, and this early return keeps a null
                // from reaching it, which would throw.
                if (FragmentType.getEnum(tab.getPosition()) == null) {
                    return;
                }
                switch (FragmentType.getEnum(tab.getPosition())) {
                    case TRADE_RECORD:
                        hideKeyboard();
                        highlightTab(FragmentType.TRADE_RECORD.getType());
                        break;
                    case TRANSFER:
                        hideKeyboard();
                        highlightTab(FragmentType.TRANSFER.getType());
                        break;
                    // Unlike the other two tabs, choosing the PIN tab leaves the soft keyboard up.
                    case CHANGE_PIN:
                        highlightTab(FragmentType.CHANGE_PIN.getType());
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d(logTag, "onTabReselected position: " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d(logTag, "onTabUnselected position: " + tab.getPosition());
            }
        });

        // Falls back to the first tab when the intent or the extra is missing.
        int startFragment = 0;
        if (getIntent() != null) {
            startFragment = getIntent().getIntExtra("START_FRAGMENT", 0);
        }

        // 預設選取上一步驟所選定的Fragment
        TabLayout.Tab targetTab = activityMetroPoint2024Binding.tlMetroPoint.getTabAt(startFragment);
        // Tab 0 is already selected when attach creates the tabs, before the listener exists, so
        // selecting it again reaches only onTabReselected; the direct highlightTab call below
        // styles it anyway.
        activityMetroPoint2024Binding.tlMetroPoint.selectTab(targetTab);
        highlightTab(startFragment);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void customizeTab(TabLayout.Tab tab, int position) {
        // 設定自定義圖案與選取效果
        View customTabView = LayoutInflater.from(this).inflate(R.layout.tab_custom, null);
        TextView tvTabText = customTabView.findViewById(R.id.tv_tab_text);
        if (FragmentType.getEnum(position) != null) {
            switch (FragmentType.getEnum(position)) {
                case TRADE_RECORD -> {
                    tvTabText.setText(getString(R.string.metro_point_record));
                }
                case TRANSFER -> {
                    tvTabText.setText(getString(R.string.metro_point_transfer));
                }
                case CHANGE_PIN -> {
                    tvTabText.setText(getString(R.string.change_metro_point_mima));
                }
            }
        }

        tab.setCustomView(customTabView);
    }

    /**
     * The selected tab gets gradient text and a visible indicator. The others get grey text with
     * the shader cleared, so an earlier gradient does not linger, and an invisible indicator that
     * still keeps its space. An index outside 0..2 leaves all three tabs grey.
     */
    private void highlightTab(int selectedTabIndex) {

        for (int i = 0; i < FragmentType.values().length; i++) {
            TextView textView = activityMetroPoint2024Binding.tlMetroPoint.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_text);
            View indicator = activityMetroPoint2024Binding.tlMetroPoint.getTabAt(i).getCustomView().findViewById(R.id.v_indicator);
            if (i == selectedTabIndex) {
                TextViewUtils.setTextGradient2024(textView, this);
                indicator.setVisibility(View.VISIBLE);
            } else {
                textView.setTextColor(getColor(R.color.common_7E7E7E));
                textView.getPaint().setShader(null);
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    public class ViewPagerAdapter extends FragmentStateAdapter {

        /**
         * Filled as createFragment runs and keyed by position, so a newer fragment for the same
         * position replaces the older one.
         */
        private SparseArray<Fragment> fragmentArray = new SparseArray<>();

        public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment;
            // Positions here are always 0..2 because getItemCount is values().length, so getEnum
            // never yields null in this switch.
            switch (FragmentType.getEnum(position)) {
                case TRADE_RECORD:
                    // A PushType extra on the launching intent is passed on to the trade record
                    // page.
                    if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("PushType") != null) {
                        fragment = new MetroPointTradeRecordFragment2024(getIntent().getExtras().getString("PushType"));
                    } else {
                        fragment = new MetroPointTradeRecordFragment2024();
                    }
                    fragmentArray.put(position, fragment);
                    return fragment;
                case TRANSFER:
                    fragment = new MetroPointTransferFragment();
                    fragmentArray.put(position, fragment);
                    return fragment;
                case CHANGE_PIN:
                    fragment = new MetroPointChangePinFragment();
                    fragmentArray.put(position, fragment);
                    return fragment;
                default:
                    fragment = new MetroPointTradeRecordFragment2024();
                    fragmentArray.put(position, fragment);
                    return fragment;
            }
        }

        public Fragment getFragment(int position) {
            // After a recreation the restored fragments skip createFragment; the adapter tags each
            // page's fragment "f" plus its item id, which is the position here.
            Fragment fragment = fragmentArray.get(position);
            return fragment != null ? fragment : getSupportFragmentManager().findFragmentByTag("f" + position);
        }

        @Override
        public int getItemCount() {
            return FragmentType.values().length;
        }
    }
}
