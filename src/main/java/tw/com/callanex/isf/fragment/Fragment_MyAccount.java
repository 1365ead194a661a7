package tw.com.callanex.isf.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import app.util.AccountLauncher;
import app.util.AppUtils2;
import app.util.MetroUi;
import app.util.Navigator;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentMyAccountBinding;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.MetroPoint;
import tw.com.callanex.isf.QRCodeActivity;
import tw.com.callanex.isf.member.AddMember;
import tw.com.callanex.isf.member.BindSmartCard;
import tw.com.callanex.isf.member.MemberApi;
import tw.com.callanex.isf.member.metropoint.MetroPointTradeActivity;
import tw.com.callanex.isf.member.metropoint.MetroPointTradeRecordActivity;

/**
 * 我的帳戶 (tab 4 of Main_2021Activity). A guest sees only the login/join prompt. A member sees the
 * point bar (balance, discount and scan buttons) and the member list; every screen opened here
 * gets "from" = "account", so its back button returns to this tab (ToAccount, ToAccountbyCoupon).
 */
public class Fragment_MyAccount extends Fragment {
    /**
     * Rows of lvMember, in the order onMemberItemClick handles them.
     */
    private static final String[] MEMBER_ITEMS = {"會員條碼", "我的票卡", "我的優惠券", "點數交易紀錄"};

    private FragmentMyAccountBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyAccountBinding.inflate(inflater, container, false);
        binding.tvLoginJoinMember.setOnClickListener(v -> Navigator.startActivityByClass(getActivity(), AddMember.class));
        binding.tvPoint.setOnClickListener(v -> Navigator.startActivityWithBundle(getActivity(), MetroPoint.class, accountBundle(null)));
        binding.ibDiscount.setOnClickListener(v -> Navigator.startActivityWithBundle(getActivity(), QRCodeActivity.class, accountBundle("捷運金折抵")));
        binding.ibScan.setOnClickListener(v -> Navigator.startActivityWithBundle(getActivity(), MetroPointTradeActivity.class,
                accountBundle(getString(R.string.metro_point_trade_title))));
        binding.lvMember.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, MEMBER_ITEMS));
        // The tab scrolls as a whole, so the list is given the height of all its rows.
        MetroUi.companion.fitListViewHeight(binding.lvMember);
        binding.lvMember.setOnItemClickListener(this::onMemberItemClick);
        return binding.getRoot();
    }

    /**
     * Runs on every return to the tab, so a login or logout made elsewhere shows at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean member = AppUtils2.isLoggedIn(getActivity());
        binding.tvLoginJoinMember.setVisibility(member ? View.GONE : View.VISIBLE);
        binding.clMyAccountPay.setVisibility(member ? View.VISIBLE : View.GONE);
        binding.llMemberlv.setVisibility(member ? View.VISIBLE : View.GONE);
        if (member) {
            // fetchBalance may wait for a new access token, so it stays off the main thread; the
            // balance text is set back on it.
            Activity activity = getActivity();
            new Thread(() -> MemberApi.fetchBalance(activity, binding.tvPoint)).start();
        }
    }

    private void onMemberItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                AccountLauncher.showMemberBarcode(getActivity());
                break;
            case 1:
                Navigator.startActivityWithBundle(getActivity(), BindSmartCard.class, accountBundle(null));
                break;
            case 2:
                Bundle coupon = accountBundle(null);
                coupon.putString("Type", "我的優惠券");
                Navigator.startActivityWithBundle(getActivity(), Inner4OuterLink.class, coupon);
                break;
            default:
                Navigator.startActivityWithBundle(getActivity(), MetroPointTradeRecordActivity.class,
                        accountBundle(getString(R.string.metro_point_trade_record_title)));
                break;
        }
    }

    private static Bundle accountBundle(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "account");
        if (title != null) bundle.putString("Title", title);
        return bundle;
    }
}
