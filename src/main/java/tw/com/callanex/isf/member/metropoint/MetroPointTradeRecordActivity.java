/*
 * Shows a member's point balance and a tabbed list of point transactions, and routes the back
 * button by the screen that opened it. onCreate builds the view: it reads the "from" and "Title"
 * extras, wires the back button and tab listener, and adds a gain-points
 * MetroPointTradeRecordFragment only when the container is empty. Each tab selection swaps in a
 * new fragment for gain or use records and reloads the balance, as does every onResume. The
 * balance is fetched on an IO thread and written to tvPoint on the main thread, while the hosted
 * fragments toggle the shared progress bar through setProgressVisible.
 */
package tw.com.callanex.isf.member.metropoint;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

import app.util.MetroUi;
import app.util.Navigator;
import app.util.StringUtil;
import app.util.ToastUtil;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMetroPointTradeRecordBinding;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.SetService;
import tw.com.callanex.isf.util.MetroPointService;

import tw.com.callanex.isf.member.metropoint.enumeration.MetroPointTransactionType;

public class MetroPointTradeRecordActivity extends AppCompatActivity {
    private static final String TAG = MetroPointTradeRecordActivity.class.getSimpleName();

    /**
     * Set in initView during onCreate; every other method reaches views through it, so none of
     * them may run before onCreate.
     */
    private ActivityMetroPointTradeRecordBinding binding;

    /**
     * Shows the gain-points list at first start; it uses add rather than replace because initView
     * calls it only when the container holds no fragment.
     */
    private void addTradeFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .add(
                        R.id.fragment_container_view,
                        new MetroPointTradeRecordFragment(MetroPointTransactionType.GainPoint),
                        MetroPointTradeRecordFragment.class.getSimpleName()
                )
                .commit();
    }

    private void initView() {
        binding = ActivityMetroPointTradeRecordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 上一頁 ---------------------------------------------------------------------
        final Bundle bundle = getIntent().getExtras();
        // 讀入欲返回上一頁面字串
        final String fromwhere = bundle.getString("from", "").toLowerCase(); // Make it all low-case..
        // 偵測上一頁按鈕事件
        binding.ibBack.setOnClickListener(view -> onNavigationClick(fromwhere, view));
        // 標題文字
        String header_title = bundle.getString("Title", "");
        binding.tvHeader.setText(header_title);
        // -----------------------------------------------------------------------


        MetroUi.companion.setupStatusBar(this);

        // Position 0 selects gain records and every other position selects use records; each
        // selection builds a new fragment, which starts its own transaction query, and also
        // reloads the balance.
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                refreshBalance();
                if(tab.getPosition() == 0){
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setReorderingAllowed(true)
                            // Replace whatever is in the fragment_container view with this fragment
                            .replace(R.id.fragment_container_view,
                                    new MetroPointTradeRecordFragment(MetroPointTransactionType.GainPoint)
                            )
                            // Commit the transaction
                            .commit();
                }else{
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setReorderingAllowed(true)
                            // Replace whatever is in the fragment_container view with this fragment
                            .replace(R.id.fragment_container_view,
                                    new MetroPointTradeRecordFragment(MetroPointTransactionType.UsePoint)
                            )
                            // Commit the transaction
                            .commit();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // 先預設顯示取得明細
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_view) == null) {
            addTradeFragment();
        }
    }


    /**
     * Checks run in order, so a value containing several keys, such as "setservice_account", goes
     * to SetService. Each match starts the target and finishes this screen; no match only logs a
     * warning and leaves the user here.
     */
    private void onNavigationClick(String fromwhere, View view) {
        if (fromwhere != null && fromwhere.contains("setservice")) {
            Navigator.startActivityWithActionAndFinish(this, SetService.class, "SetService");
        } else if (fromwhere != null && fromwhere.contains("account")) {
            // 從會員服務點選來，設定回到會員服務
            Navigator.startActivityWithActionAndFinish(this, Main_2021Activity.class, "ToAccount");
        } else if (fromwhere != null && fromwhere.contains("tohome")) {
            // 直接回到主畫面
            Navigator.startActivityWithActionAndFinish(this, Main_2021Activity.class, "ToHome");
        } else {
            Log.w(TAG,"forget to set 'from' !");
        }
    }


    /**
     * Makes the blocking service call, so it is only invoked on the IO scheduler from
     * refreshBalance; the balance passes through StringUtil.toIntString before display.
     */
    private String  queryMemberBalance() throws Exception {
        return StringUtil.toIntString(
                MetroPointService.queryMemberBalance(MetroPointTradeRecordActivity.this).getMemberBalance());
    }


    private void showBalance(String balance) throws Throwable {
        binding.tvPoint.setText(balance + getString(R.string.point_unit));
    }

    /**
     * The previously shown balance text is left unchanged when the query fails.
     */
    private void onBalanceError(Throwable throwable) throws Throwable {
        ToastUtil.showToastOnUiThread(
                this,
                getString(R.string.error_handle_metro_point_query_balance));
        Log.e(TAG, "refreshMemberBalanceUI error: " + Log.getStackTraceString(throwable));
    }

    /**
     * The query runs on an IO thread and its result or error is delivered on the main thread,
     * because showBalance writes to a view.
     */
    private void refreshBalance() {
        Observable
                .fromCallable(this::queryMemberBalance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showBalance, this::onBalanceError);
    }

    /**
     * Called by the hosted fragments: shown when a transaction query starts, hidden when it
     * finishes or fails.
     */
    public void setProgressVisible(boolean visible) {
        binding.progressLayout.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(); // init UI
    }

    @Override
    protected void onResume() {
        super.onResume();
        // init UI data
        refreshBalance();


    }
}
