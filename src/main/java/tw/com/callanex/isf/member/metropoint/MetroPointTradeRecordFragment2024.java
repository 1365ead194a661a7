/*
 * Shows the member's metro point balance and next expiring amount above a three-tab pager of gain,
 * use and about-to-expire record pages. onCreateView inflates the binding and calls setupViews.
 * setupViews starts the background balance request, wires the adapter and TabLayoutMediator, then
 * picks the starting tab from pushType. Tab positions, page positions and TradeRecordFragmentType
 * values all share the numbers 0–2. highlightTab restyles the custom tab views that setupTabView
 * creates, so the mediator must have attached them before any highlight. The balance is fetched on
 * an io thread, and its result or error is applied on the main thread.
 */
package tw.com.callanex.isf.member.metropoint;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentMetroPointTradeRecord2024Binding;
import tw.com.callanex.isf.fragment.BaseAndroidxFragment;
import tw.com.callanex.isf.member.metropoint.entity.MemberOwnPointListRes;
import tw.com.callanex.isf.member.metropoint.utils.TimeUtils;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.TextViewUtils;
import tw.com.callanex.isf.util.ToastUtil;

public class MetroPointTradeRecordFragment2024 extends BaseAndroidxFragment {
    private static final String logTag = "MetroPointTradeRecordFragment2024";

    private String pushType;
    private FragmentMetroPointTradeRecord2024Binding fragmentMetroPointTradeRecord2024Binding;
    private MetroPointTradeRecordFragment2024.ViewPagerAdapter viewPagerAdapter;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public MetroPointTradeRecordFragment2024() {
    }

    /**
     * setupViews reads pushType only once. A null value, as left by the no-argument constructor,
     * opens the first tab.
     */
    public MetroPointTradeRecordFragment2024(String pushType) {
        this.pushType = pushType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(logTag, "onCreateView");

        fragmentMetroPointTradeRecord2024Binding = FragmentMetroPointTradeRecord2024Binding.inflate(getLayoutInflater());
        setupViews();
        return fragmentMetroPointTradeRecord2024Binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.clear();
        super.onDestroyView();
    }

    private void setupViews() {
        // Runs before the pager is built. The request is asynchronous, so its result reaches the
        // already inflated binding on the main thread without blocking view creation.
        refreshMemberPointAndExpired();

        viewPagerAdapter = new ViewPagerAdapter(this);
        // Swiping is off, so pages change only through tab taps routed by the mediator.
        fragmentMetroPointTradeRecord2024Binding.vp2MetroPointRecord.setUserInputEnabled(false);
        // Keeps one neighbouring page alive on each side, so all three record pages exist while
        // the middle tab is shown.
        fragmentMetroPointTradeRecord2024Binding.vp2MetroPointRecord.setOffscreenPageLimit(1);
        fragmentMetroPointTradeRecord2024Binding.vp2MetroPointRecord.setAdapter(viewPagerAdapter);
        // attach() calls setupTabView once per adapter position. This creates the custom views
        // that highlightTab and the selection listener later read, so it has to come before either
        // of them.
        new TabLayoutMediator(fragmentMetroPointTradeRecord2024Binding.tlMetroPointRecord, fragmentMetroPointTradeRecord2024Binding.vp2MetroPointRecord,
                (tab, position) -> {
                    setupTabView(tab, position);
                }
        ).attach();
        // The mediator already switches pages on selection. This listener only restyles the tabs.
        fragmentMetroPointTradeRecord2024Binding.tlMetroPointRecord.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d(logTag, "onTabSelected position: " + tab.getPosition());
                highlightTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d(logTag, "onTabUnselected position: " + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d(logTag, "onTabReselected position: " + tab.getPosition());
            }
        });
        // Matching is case-insensitive: "UsePoint" gives 1, "GainPoint" gives 0, "Expiring" gives
        // 2, and any other text stays at 0. highlightTab is called directly because selecting tab
        // 0, which is already selected after attach, fires onTabReselected rather than
        // onTabSelected. For other positions the listener and this call both highlight, which
        // gives the same result.
        if (pushType != null) {
            int position = 0;
            if (pushType.equalsIgnoreCase("UsePoint")) {
                position = 1;
            } else if (pushType.equalsIgnoreCase("GainPoint")) {
                position = 0;
            } else if (pushType.equalsIgnoreCase("Expiring")) {
                position = 2;
            }
            fragmentMetroPointTradeRecord2024Binding.tlMetroPointRecord.selectTab(fragmentMetroPointTradeRecord2024Binding.tlMetroPointRecord.getTabAt(position));
            highlightTab(position);
        } else {
            fragmentMetroPointTradeRecord2024Binding.tlMetroPointRecord.selectTab(fragmentMetroPointTradeRecord2024Binding.tlMetroPointRecord.getTabAt(0));
            highlightTab(0);
        }
    }

    /**
     * FragmentStateAdapter creates pages on demand. Each created page is also recorded in
     * fragmentArray by position, so getFragment returns null for a page that has not been created
     * yet.
     */
    public class ViewPagerAdapter extends FragmentStateAdapter {
        private SparseArray<Fragment> fragmentArray = new SparseArray<>();

        public ViewPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Positions 0, 1 and 2 map through getEnum to the gain, use and about-to-expire pages.
            switch (TradeRecordFragmentType.getEnum(position)) {
                case GAIN_RECORD:
                    MetroPointGainRecordFragment metroPointGainRecordFragment = new MetroPointGainRecordFragment();
                    fragmentArray.put(position, metroPointGainRecordFragment);
                    return metroPointGainRecordFragment;
                case USE_RECORD:
                    MetroPointUseRecordFragment metroPointUseRecordFragment = new MetroPointUseRecordFragment();
                    fragmentArray.put(position, metroPointUseRecordFragment);
                    return metroPointUseRecordFragment;
                case ABOUT_EXPIRE:
                    MetroPointAboutExpireFragment metroPointAboutExpireFragment = new MetroPointAboutExpireFragment();
                    fragmentArray.put(position, metroPointAboutExpireFragment);
                    return metroPointAboutExpireFragment;
            }

            MetroPointGainRecordFragment metroPointGainRecordFragment = new MetroPointGainRecordFragment();
            fragmentArray.put(position, metroPointGainRecordFragment);
            return metroPointGainRecordFragment;
        }

        public Fragment getFragment(int position) {
            return fragmentArray.get(position);
        }

        @Override
        public int getItemCount() {
            // The page count follows the enum, three entries, and so does the loop bound in
            // highlightTab.
            return TradeRecordFragmentType.values().length;
        }
    }

    private void setupTabView(TabLayout.Tab tab, int position) {
        // Each tab gets its own inflated tab_custom view. Its tv_tab_text and v_indicator children
        // are what highlightTab recolours.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_custom, null);
        TextView tvTitle = view.findViewById(R.id.tv_tab_text);

        // getEnum returns null for an unknown position. In that case the title keeps the layout's
        // own text instead of failing in the switch.
        if (TradeRecordFragmentType.getEnum(position) != null) {
            switch (TradeRecordFragmentType.getEnum(position)) {
                case GAIN_RECORD:
                    tvTitle.setText(getString(R.string.metro_point_trade_record_tab1));
                    break;
                case USE_RECORD:
                    tvTitle.setText(getString(R.string.metro_point_trade_record_tab2));
                    break;
                case ABOUT_EXPIRE:
                    tvTitle.setText(getString(R.string.metro_point_trade_record_tab3));
                    break;
            }
        }

        tab.setCustomView(view);
    }

    /**
     * fromCallable defers the network call until subscribe and runs it on Schedulers.io(). Both
     * the success and error consumers run on the main thread, where views can be touched. RxJava
     * also sends an exception thrown inside the success consumer, such as a ParseException from
     * showMemberPoint, to the error consumer.
     */
    public void refreshMemberPointAndExpired() {
        compositeDisposable.add(Observable.fromCallable(() -> {
            // 呼叫API取得會員持有點數與到期日, 發生異常時直接讓訂閱鏈噴發異常
            return fetchMemberOwnPointList();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        memberOwnPointListRes -> {
                            // 顯示持有點數與到期時間
                            showMemberPoint(memberOwnPointListRes);
                        },
                        throwable -> {
                            // 顯示錯誤
                            showRefreshError(throwable);
                        }
                ));
    }

    private MemberOwnPointListRes fetchMemberOwnPointList() throws Exception {
        return PinPointAPIUtils.memberOwnPointList(getActivity());
    }

    /**
     * The balance text comes from StringUtils.floorFloat. Only the first entry of the point list
     * is used for the expiry line, in the order the response delivered it; nothing is sorted here.
     * A null or empty list shows the you_have_not_point text.
     */
    private void showMemberPoint(MemberOwnPointListRes memberOwnPointListRes) throws ParseException {
        // 顯示可用點數
        fragmentMetroPointTradeRecord2024Binding.tvMetroPoint.setText(StringUtils.floorFloat(memberOwnPointListRes.getMemberBalance()));
        TextViewUtils.setTextGradient2024(fragmentMetroPointTradeRecord2024Binding.tvMetroPoint, getActivity());

        // 顯示下一個到期日
        if (memberOwnPointListRes.getMemberOwnPointList() != null && memberOwnPointListRes.getMemberOwnPointList().stream().findFirst().isPresent()) {
            MemberOwnPointListRes.MemberOwnPoint memberOwnPoint = memberOwnPointListRes.getMemberOwnPointList().stream().findFirst().get();
            fragmentMetroPointTradeRecord2024Binding.tvMetroPointExpired.setText(
                    String.format(
                            getString(R.string.metro_point_expired),
                            StringUtils.floorFloat(memberOwnPoint.getAmount()),
                            TimeUtils.reformatToYYYYMMDD(memberOwnPoint.getExpireTime()))
            );
        } else {
            fragmentMetroPointTradeRecord2024Binding.tvMetroPointExpired.setText(getString(R.string.you_have_not_point));
        }
    }

    /**
     * The response can arrive after the fragment has left its activity. In that case getActivity()
     * is null and only the log is written.
     */
    private void showRefreshError(Throwable throwable) {
        if (getActivity() != null) {
            ToastUtil.showShortToast(getActivity(), getActivity().getString(R.string.error_try_later));
        }
        Log.e(logTag, "refreshMemberPointAndExpired error: " + Log.getStackTraceString(throwable));
    }

    /**
     * Each constant's type equals its tab and page position.
     */
    public enum TradeRecordFragmentType {
        GAIN_RECORD(0),
        USE_RECORD(1),
        ABOUT_EXPIRE(2);

        int type;

        TradeRecordFragmentType(Integer type) {
            this.type = type;
        }

        /**
         * Linear scan over values(). It returns null for a null or negative argument and for any
         * number with no matching constant, such as 3.
         */
        public static TradeRecordFragmentType getEnum(Integer type) {
            if (type != null && type >= 0) {
                for (TradeRecordFragmentType tradeRecordFragmentType : TradeRecordFragmentType.values()) {
                    if (tradeRecordFragmentType.getType() == type) {
                        return tradeRecordFragmentType;
                    }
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

    /**
     * Resets every tab's indicator drawable, then gives the chosen position black text and a
     * visible indicator, while the others get grey text and an INVISIBLE indicator. INVISIBLE
     * keeps the indicator's space, so tab sizes stay the same. This assumes every tab already has
     * its custom view from setupTabView.
     */
    private void highlightTab(int position) {
        for (int i = 0; i < TradeRecordFragmentType.values().length; i++) {
            TextView tvTab = fragmentMetroPointTradeRecord2024Binding.tlMetroPointRecord.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_text);
            View ivIndicator = fragmentMetroPointTradeRecord2024Binding.tlMetroPointRecord.getTabAt(i).getCustomView().findViewById(R.id.v_indicator);
            ivIndicator.setBackgroundResource(R.drawable.indicator_black);
            if (i == position) {
                tvTab.setTextColor(getActivity().getColor(R.color.black));
                ivIndicator.setVisibility(View.VISIBLE);
            } else {
                tvTab.setTextColor(getActivity().getColor(R.color.common_7E7E7E));
                ivIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }
}
