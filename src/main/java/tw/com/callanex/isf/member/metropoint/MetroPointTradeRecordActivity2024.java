/*
 * Shows a member's metro point transactions in two tabs, with the current point balance above
 * them. Tab 0 loads a fragment for gained points and any other tab loads one for used points. Each
 * selection replaces the fragment in the shared container, and the gained-points fragment is added
 * once at creation. The balance is fetched on an IO thread and shown on the main thread on every
 * resume and every tab selection.
 */
package tw.com.callanex.isf.member.metropoint;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMetroPointTradeRecord2024Binding;
import tw.com.callanex.isf.member.metropoint.enumeration.MetroPointTransactionType;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.ToastUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class MetroPointTradeRecordActivity2024 extends AppCompatActivity {

    private static final String TAG = MetroPointTradeRecordActivity2024.class.getSimpleName();
    private ActivityMetroPointTradeRecord2024Binding binding;


    private void initViews() {
        TrtcUtil_k.companionInstance.setStatusBarBG2024(this, R.color.white);
        binding = ActivityMetroPointTradeRecord2024Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titlebar.ivBack.setOnClickListener(this::onBackClicked);

        binding.titlebar.tvTitle.setText(R.string.metro_point_trade_record_title);
        // Each selection also refreshes the balance. Unselect and reselect do nothing, so tapping
        // the current tab neither reloads the list nor refreshes the balance.
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                refreshMemberBalance();
                if (tab.getPosition() == 0) {
                    getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).replace(R.id.fragment_container_view,
                            new MetroPointTradeRecordFragment(MetroPointTransactionType.GainPoint)
                    ).commit();
                    return;
                }
                // Reached for every position other than 0, so any tab after the first shows
                // used-point records.
                getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).replace(R.id.fragment_container_view,
                        new MetroPointTradeRecordFragment(MetroPointTransactionType.UsePoint)
                ).commit();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_view) == null) {
            addInitialFragment();
        }
    }

    private void addInitialFragment() {
        // Uses add rather than replace because the container is still empty here, and tags the
        // fragment with its class name.
        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).add(R.id.fragment_container_view,
                new MetroPointTradeRecordFragment(MetroPointTransactionType.GainPoint),
                MetroPointTradeRecordFragment.class.getSimpleName()).commit();
    }


    private void onBackClicked(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here updates the balance whenever the screen comes back to the foreground.
        refreshMemberBalance();
    }

    private String queryMemberBalanceText() throws Exception {
        // Runs on the IO thread inside fromCallable. The balance is converted to text by
        // StringUtils.floorFloat, and any exception reaches handleBalanceError.
        return StringUtils.floorFloat(PinPointAPIUtils.queryMemberBalance(this).getMemberBalance());
    }

    private void showMemberBalance(String balanceText) {
        // The point-unit string is appended straight after the number.
        binding.tvPoint.setText(balanceText + getString(R.string.point_unit));
    }

    private void handleBalanceError(Throwable throwable) {
        ToastUtil.showShortToast(MetroPointTradeRecordActivity2024.this, getString(R.string.error_handle_metro_point_query_balance));
        Log.e(TAG, "refreshMemberBalanceUI error: " + Log.getStackTraceString(throwable));
    }

    private void refreshMemberBalance() {
        // Each call starts its own request, and a failure only shows a toast and logs. The last
        // displayed balance stays on screen.
        Observable.fromCallable(this::queryMemberBalanceText
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::showMemberBalance,
                        this::handleBalanceError
                );
    }

    public void onShowProgressBar(boolean v) {
        binding.layoutProgress.getRoot().setVisibility(v ? View.VISIBLE : View.GONE);
    }

}
