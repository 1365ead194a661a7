/*
 * Runs the member point-transfer screen: it shows the member's total points and the first listed
 * expiring amount, plus one card each for the TreePoint, FamilyMartPoint and EasyWalletPoint
 * sources, and switches each card between a bound and an unbound layout. Every refresh runs a
 * PinPointAPIUtils call on an RxJava io thread and applies the result on the main thread through
 * the shared view binding. Tapping transfer on a bound card launches MetroPointTransferActivity
 * for a result, and onActivityResult then sends the convert request and shows a result dialog.
 * Unbinding goes from a confirm dialog to a background request to a result dialog, and both result
 * dialogs end by calling refreshUI.
 */
package tw.com.callanex.isf.member.metropoint;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.ParseException;

import retrofit2.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentMetroPointTransferBinding;
import tw.com.callanex.isf.Entity.BaseResponse;
import tw.com.callanex.isf.fragment.BaseAndroidxFragment;
import tw.com.callanex.isf.member.metropoint.easywalletpoint.MetroPointBindEasyWalletPointActivity;
import tw.com.callanex.isf.member.metropoint.entity.EasyWalletPointConvertPointReq;
import tw.com.callanex.isf.member.metropoint.entity.EasyWalletPointConvertPointRes;
import tw.com.callanex.isf.member.metropoint.entity.EasyWalletPointUnbindReq;
import tw.com.callanex.isf.member.metropoint.entity.FamilyMartPointConvertPointReq;
import tw.com.callanex.isf.member.metropoint.entity.FamilyMartPointConvertPointRes;
import tw.com.callanex.isf.member.metropoint.entity.FamilyMartPointGetBalanceRes;
import tw.com.callanex.isf.member.metropoint.entity.FamilyMartPointUnbindReq;
import tw.com.callanex.isf.member.metropoint.entity.MemberOwnPointListRes;
import tw.com.callanex.isf.member.metropoint.entity.TreePointConvertPointReq;
import tw.com.callanex.isf.member.metropoint.entity.TreePointConvertPointRes;
import tw.com.callanex.isf.member.metropoint.entity.TreePointGetBalanceRes;
import tw.com.callanex.isf.member.metropoint.entity.TreePointUnbindAuthCodeReq;
import tw.com.callanex.isf.member.metropoint.enumeration.MetroPointTransferPointType;
import tw.com.callanex.isf.member.metropoint.familymartpoint.MetroPointBindFamilyMartPointActivity;
import tw.com.callanex.isf.member.metropoint.treepoint.MetroPointBindTreePointActivity;
import tw.com.callanex.isf.member.metropoint.utils.TimeUtils;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.TextViewUtils;
import tw.com.callanex.isf.util.ToastUtil;
import tw.com.callanex.isf.util.TrtcUtil;

public class MetroPointTransferFragment extends BaseAndroidxFragment {

    /**
     * Log tag shared by every Log call in this fragment, so all of its lines can be filtered
     * together.
     */
    private static final String TAG = "MetroPointTransferFragment";
    /**
     * The three request codes must stay distinct, because onActivityResult uses them alone to
     * decide which convert request to send.
     */
    private static final int REQ_CODE_FOR_TREE_POINT_TRANSFER = 1001;
    private static final int REQ_CODE_FOR_FAMILY_MART_POINT_TRANSFER = 1002;
    private static final int REQ_CODE_FOR_EASYWALLET_POINT_TRANSFER = 1003;


    /**
     * Set in onCreateView and read by every show and refresh method; all writes to its views
     * happen on the main thread because each Rx chain observes on AndroidSchedulers.mainThread()
     * before touching it.
     */
    private FragmentMetroPointTransferBinding fragmentMetroPointTransferBinding;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 刷新距離後到期點數+總顯示點數數字
     */
    private void refreshMemberPointAndExpired() {
        // fromCallable defers the network call until subscribe, subscribeOn moves it to an io
        // thread, and observeOn brings the result back so showMemberPoint can touch views.
        disposables.add(Observable.fromCallable(this::fetchMemberOwnPointList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showMemberPoint, e -> {
                    // Any failure, including a ParseException thrown by showMemberPoint itself,
                    // lands here; the previous numbers on screen are left unchanged.
                    handleMemberPointError(e);
                }));
    }

    /**
     * 刷新樹點卡片+有無顯示/點數數字，活動結束後隱藏
     */
    private void refreshTreePoint() {
        // The end time comes from a string resource and is checked on each refresh, so both
        // TreePoint layouts disappear once the current time passes it, whatever the bind state.
        if (TimeUtils.isNowAfterDateTime(getActivity().getString(R.string.tree_point_end))) {
            fragmentMetroPointTransferBinding.layoutMetroPointTransferTreePointBind.getRoot().setVisibility(View.GONE);
            fragmentMetroPointTransferBinding.layoutMetroPointTransferTreePointNotBind.getRoot().setVisibility(View.GONE);
        } else {
            final String funcName = "refreshTreePoint";
            // Re-enables the button that openTreePointTransfer disabled; this runs on every
            // onResume, which follows the return from MetroPointTransferActivity whether the
            // transfer was confirmed or cancelled.
            fragmentMetroPointTransferBinding.layoutMetroPointTransferTreePointBind.tvTransferPoint.setEnabled(true);
            // Errors are only logged, so a failed balance query leaves the TreePoint card in
            // whatever visibility it had before.
            disposables.add(Observable.fromCallable(this::loadTreePointRes)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showTreePointInfo, e -> Log.e(funcName + " error: ", Log.getStackTraceString(e))));
        }
    }

    /**
     * 刷新全家點數卡片+有無顯示/條碼/點數數字
     */
    private void refreshFamilyMartPoint() {
        final String funcName = "refreshFamilyMartPoint";
        // Undoes the setEnabled(false) in openFamilyMartTransfer, so the button becomes tappable
        // again after the transfer screen returns.
        fragmentMetroPointTransferBinding.layoutMetroPointTransferFamilymartPointBind.tvTransferPoint.setEnabled(true);
        // A failed fetch is only logged; neither FamilyMartPoint layout changes visibility in that
        // case.
        disposables.add(Observable.fromCallable(this::loadFamilyMartPointRes).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFamilyMartInfo, e -> Log.e(funcName + " error: ", Log.getStackTraceString(e))));
    }

    /**
     * 刷新悠遊付點數卡片+有無顯示/點數數字
     */
    private void refreshEasyWalletPoint() {
        final String funcName = "refreshEasyWalletPoint";
        // Re-enables the button that openEasyWalletTransfer disabled before launching the transfer
        // screen.
        fragmentMetroPointTransferBinding.layoutMetroPointTransferEasywalletPointBind.tvTransferPoint.setEnabled(true);
        // In RxJava 3, fromCallable turns a null return into an error, so if no account number
        // comes back the error consumer logs it and showEasyWalletInfo is never called.
        disposables.add(Observable.fromCallable(this::fetchEasyWalletAccountNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showEasyWalletInfo, e -> Log.e(funcName + " error: ", Log.getStackTraceString(e))));
    }

    /**
     * Starts four independent background queries; they run in parallel and each updates only its
     * own card, in whatever order they finish. Called from onResume and again after a transfer or
     * unbind result dialog is confirmed.
     */
    public void refreshUI() {
        Log.d(TAG, "refreshUI");
        refreshMemberPointAndExpired();
        refreshEasyWalletPoint();
        refreshFamilyMartPoint();
        refreshTreePoint();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onActivityResult runs before onResume, so the convert request starts first and the
        // refreshUI in onResume then re-enables the transfer buttons.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode: " + requestCode + " , resultCode: " + resultCode + " ,data: " + data);
        // Only RESULT_OK sends a convert request. For example, requestCode 1002 with RESULT_OK
        // goes to transferFamilyMartPoint, while a cancelled result sends nothing and the screen
        // is only refreshed by onResume.
        if (requestCode == REQ_CODE_FOR_TREE_POINT_TRANSFER && resultCode == Activity.RESULT_OK) {
            transferTreePoint(data);
        } else if (requestCode == REQ_CODE_FOR_FAMILY_MART_POINT_TRANSFER && resultCode == Activity.RESULT_OK) {
            transferFamilyMartPoint(data);
        } else if (requestCode == REQ_CODE_FOR_EASYWALLET_POINT_TRANSFER && resultCode == Activity.RESULT_OK) {
            transferEasyWalletPoint(data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Inflates with the fragment's own inflater rather than the given one, and with no parent,
        // so the returned root is not yet attached to container.
        fragmentMetroPointTransferBinding = FragmentMetroPointTransferBinding.inflate(getLayoutInflater());
        return fragmentMetroPointTransferBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Every return to this screen, including from the bind pages and the transfer screen,
        // reloads all cards, so a newly bound or unbound source shows up without any extra
        // callback.
        super.onResume();
        refreshUI();
        Log.d(TAG, "onResume");
    }

    /**
     * 點擊【悠遊付取消綁定】
     *
     * @param view
     */
    private void onEasyWalletCancelBindClick(View view) {
        showEasyWalletUnbindConfirmDialog(getActivity());
    }

    /**
     * 點擊【開始綁定】，開啟悠遊付綁定頁面
     *
     * @param view
     */
    private void onEasyWalletBindClick(View view) {
        // Opens the bind page without a result code; the new bind state is picked up by the
        // refreshUI in onResume when the user comes back.
        IntentUtil.goAppInnerPage(getActivity(), MetroPointBindEasyWalletPointActivity.class);
    }

    /**
     * Runs on an io thread through fromCallable in refreshEasyWalletPoint; a non-empty account
     * number is what marks the EasyWalletPoint card as bound.
     */
    private String fetchEasyWalletAccountNo() {
        return PinPointAPIUtils.getEasyWalletAccountNo(getActivity());
    }

    /**
     * 依是否已綁定切換悠遊付卡片顯示，並設定按鈕事件。
     *
     * @param easyWalletAccountNo
     */
    private void showEasyWalletInfo(String easyWalletAccountNo) {
        // StringUtils.isEmpty decides the bound state here, whereas the other two cards test their
        // response code instead.
        if (!StringUtils.isEmpty(easyWalletAccountNo)) {
            //已綁定-顯示
            fragmentMetroPointTransferBinding.layoutMetroPointTransferEasywalletPointBind.getRoot().setVisibility(View.VISIBLE);
            fragmentMetroPointTransferBinding.layoutMetroPointTransferEasywalletPointNotBind.getRoot().setVisibility(View.GONE);
            // The account number is shown unmasked, unlike the TreePoint phone number.
            fragmentMetroPointTransferBinding.layoutMetroPointTransferEasywalletPointBind.tvEasywalletAccount.setText(easyWalletAccountNo);
            // The point line is a fixed string resource; no balance is fetched for this source.
            fragmentMetroPointTransferBinding.layoutMetroPointTransferEasywalletPointBind.tvEasywalletPoint.setText(getString(R.string.easywallet_point));
            // The account number is captured in the listener, so a transfer uses the value from
            // the latest refresh; each refresh replaces the listener.
            fragmentMetroPointTransferBinding.layoutMetroPointTransferEasywalletPointBind.tvTransferPoint.setOnClickListener((view) -> {
                openEasyWalletTransfer(easyWalletAccountNo, view);
            });
            // Unbinding starts with a confirm dialog, so a single tap never sends the request.
            fragmentMetroPointTransferBinding.layoutMetroPointTransferEasywalletPointBind.tvCancelBind.setOnClickListener((view) -> {
                onEasyWalletCancelBindClick(view);
            });
        } else {
            //未綁定
            fragmentMetroPointTransferBinding.layoutMetroPointTransferEasywalletPointBind.getRoot().setVisibility(View.GONE);
            fragmentMetroPointTransferBinding.layoutMetroPointTransferEasywalletPointNotBind.getRoot().setVisibility(View.VISIBLE);
            // The unbound layout only offers binding; transfer and cancel listeners on the hidden
            // bound layout stay set but cannot be tapped while it is GONE.
            fragmentMetroPointTransferBinding.layoutMetroPointTransferEasywalletPointNotBind.tvStartBind.setOnClickListener((view) -> {
                onEasyWalletBindClick(view);
            });
        }
    }

    /**
     * Runs on an io thread; the response is used both to pick the bound layout and to supply the
     * barcode and balance shown on the card.
     */
    private FamilyMartPointGetBalanceRes loadFamilyMartPointRes() {
        return PinPointAPIUtils.getBindFamilyMartPointRes(getActivity());
    }

    /**
     * 點擊【點數轉換】
     *
     * @param famiylMartPointRes
     * @param view
     */
    private void openFamilyMartTransfer(FamilyMartPointGetBalanceRes famiylMartPointRes, View view) {
        // Disabled before launching so a quick second tap cannot start a second transfer screen;
        // refreshFamilyMartPoint turns it back on.
        fragmentMetroPointTransferBinding.layoutMetroPointTransferFamilymartPointBind.tvTransferPoint.setEnabled(false);
        Intent intent = new Intent();
        intent.setClass(getActivity(), MetroPointTransferActivity.class);
        // The target screen learns which source it handles from the enum name stored under the
        // enum class's simple name as key.
        intent.putExtra(MetroPointTransferPointType.class.getSimpleName(), MetroPointTransferPointType.FamilyMartPoint.name());
        // The barcode is passed out so it can come back in the result intent under the same key,
        // where transferFamilyMartPoint reads it for the success message.
        intent.putExtra("FamilyMartMemberBarcode", famiylMartPointRes.getFamilyMartMemberBarcode());
        // The result arrives in onActivityResult under REQ_CODE_FOR_FAMILY_MART_POINT_TRANSFER.
        startActivityForResult(intent, REQ_CODE_FOR_FAMILY_MART_POINT_TRANSFER);
    }

    /**
     * 點擊【全家點數解除綁定】
     *
     * @param view
     */
    private void onFamilyMartCancelBindClick(FamilyMartPointGetBalanceRes famiylMartPointRes, View view) {
        // The response is handed on to the dialog, although the FamilyMartPoint unbind request is
        // built only from the member's own credentials.
        showFamilyMartUnbindConfirmDialog(getActivity(), famiylMartPointRes);
    }

    /**
     * 點擊【開始綁定】，開啟全家點數綁定頁面
     *
     * @param view
     */
    private void onFamilyMartBindClick(View view) {
        IntentUtil.goAppInnerPage(getActivity(), MetroPointBindFamilyMartPointActivity.class);
    }

    /**
     * 依是否已綁定切換全家點數卡片顯示，並設定按鈕事件。
     *
     * @param famiylMartPointRes
     */
    private void showFamilyMartInfo(FamilyMartPointGetBalanceRes famiylMartPointRes) {
        // A non-empty response code counts as bound and an empty one as not bound; a null response
        // code would throw here and reach refreshFamilyMartPoint's logging error handler.
        if (!famiylMartPointRes.getResponseCode().equalsIgnoreCase("")) {
            //已綁定-顯示
            fragmentMetroPointTransferBinding.layoutMetroPointTransferFamilymartPointBind.getRoot().setVisibility(View.VISIBLE);
            fragmentMetroPointTransferBinding.layoutMetroPointTransferFamilymartPointNotBind.getRoot().setVisibility(View.GONE);
            // The account line shows the member barcode rather than a phone number.
            fragmentMetroPointTransferBinding.layoutMetroPointTransferFamilymartPointBind.tvFamilymartAccount.setText(famiylMartPointRes.getFamilyMartMemberBarcode());
            // The balance is put into the familymart_point_current format string, e.g. a balance
            // of 120 fills its placeholder with 120.
            fragmentMetroPointTransferBinding.layoutMetroPointTransferFamilymartPointBind.tvFamilymartPoint.setText(String.format(getString(R.string.familymart_point_current), famiylMartPointRes.getFamilyMartBalance()));
            // The whole response object is captured so the transfer screen receives this refresh's
            // barcode.
            fragmentMetroPointTransferBinding.layoutMetroPointTransferFamilymartPointBind.tvTransferPoint.setOnClickListener((view) -> {
                openFamilyMartTransfer(famiylMartPointRes, view);
            });
            // Replaced on each refresh, so the unbind dialog always works with the latest
            // response.
            fragmentMetroPointTransferBinding.layoutMetroPointTransferFamilymartPointBind.tvCancelBind.setOnClickListener((view) -> {
                onFamilyMartCancelBindClick(famiylMartPointRes, view);
            });
        } else {
            //未綁定
            fragmentMetroPointTransferBinding.layoutMetroPointTransferFamilymartPointBind.getRoot().setVisibility(View.GONE);
            fragmentMetroPointTransferBinding.layoutMetroPointTransferFamilymartPointNotBind.getRoot().setVisibility(View.VISIBLE);
            fragmentMetroPointTransferBinding.layoutMetroPointTransferFamilymartPointNotBind.tvStartBind.setOnClickListener((view) -> {
                onFamilyMartBindClick(view);
            });
        }
    }

    /**
     * 呼叫後台查詢會員持有點數
     *
     * @return
     * @throws Exception
     */
    private MemberOwnPointListRes fetchMemberOwnPointList() throws Exception {
        // Declared to throw so fromCallable passes any failure to handleMemberPointError instead
        // of crashing the subscriber.
        return PinPointAPIUtils.memberOwnPointList(getActivity());
    }

    private TreePointGetBalanceRes loadTreePointRes() {
        return PinPointAPIUtils.getBindTreePointRes(getActivity());
    }

    /**
     * 顯示會員點數總數與最近到期點數
     *
     * @param memberOwnPointListRes
     */
    private void showMemberPoint(MemberOwnPointListRes memberOwnPointListRes) throws ParseException {
        // The balance is floored before display, e.g. 152.7 shows as 152, and a gradient is then
        // applied to the same TextView.
        fragmentMetroPointTransferBinding.layoutMetroPointTransferMyPoint.tvMetroPoint.setText(StringUtils.floorFloat(memberOwnPointListRes.getMemberBalance()));
        TextViewUtils.setTextGradient2024(fragmentMetroPointTransferBinding.layoutMetroPointTransferMyPoint.tvMetroPoint, getActivity());
        // Both a null list and an empty list fall through to the no-points message, so only a list
        // with at least one entry reaches the expiry line.
        if (memberOwnPointListRes.getMemberOwnPointList() != null && memberOwnPointListRes.getMemberOwnPointList().stream().findFirst().isPresent()) {
            // Only the first entry in list order is shown; nothing here sorts by expiry time.
            MemberOwnPointListRes.MemberOwnPoint firstOwnPoint = memberOwnPointListRes.getMemberOwnPointList().stream().findFirst().get();
            // Fills the metro_point_expired format with the floored amount and the reformatted
            // expiry time; a bad time string makes reformatToYYYYMMDD throw ParseException, which
            // goes to handleMemberPointError.
            String expiredMsg = String.format(getString(R.string.metro_point_expired), StringUtils.floorFloat(firstOwnPoint.getAmount()),
                    TimeUtils.reformatToYYYYMMDD(firstOwnPoint.getExpireTime()));
            fragmentMetroPointTransferBinding.layoutMetroPointTransferMyPoint.tvMetroPointExpired.setText(expiredMsg);
        } else {
            // Shown when there is no entry to report, replacing any earlier expiry text.
            fragmentMetroPointTransferBinding.layoutMetroPointTransferMyPoint.tvMetroPointExpired.setText(getString(R.string.you_have_not_point));
        }
    }

    /**
     * 查詢會員點數發生錯誤時，通知使用者並記錄 log
     *
     * @param throwable
     */
    private void handleMemberPointError(Throwable throwable) {
        final String funcName = "refreshMemberPointAndExpired";
        // Unlike the card refreshes, which only log, a failed member-points query also shows a
        // short toast.
        ToastUtil.showShortToast(getActivity(), getString(R.string.error_try_later));
        Log.e(TAG, funcName + " error: " + Log.getStackTraceString(throwable));
    }

    /**
     * 點擊【點數轉換】
     *
     * @param treePointRes
     * @param view
     */
    private void openTreePointTransfer(TreePointGetBalanceRes treePointRes, View view) {
        // Blocks repeat taps until refreshTreePoint re-enables it after the transfer screen
        // returns, unless the end time has passed, in which case the card is hidden anyway.
        fragmentMetroPointTransferBinding.layoutMetroPointTransferTreePointBind.tvTransferPoint.setEnabled(false);
        Intent intent = new Intent();
        intent.setClass(getActivity(), MetroPointTransferActivity.class);
        intent.putExtra(MetroPointTransferPointType.class.getSimpleName(), MetroPointTransferPointType.TreePoint.name());
        // Passed out so it comes back in the result intent, where transferTreePoint reads it for
        // the masked phone in the success message.
        intent.putExtra("TreePointPhoneNumber", treePointRes.getTreePointPhoneNumber());
        startActivityForResult(intent, REQ_CODE_FOR_TREE_POINT_TRANSFER);
    }

    /**
     * 點擊【樹點解除綁定】
     *
     * @param view
     */
    private void onTreePointCancelBindClick(TreePointGetBalanceRes treePointRes, View view) {
        showTreePointUnbindConfirmDialog(getActivity(), treePointRes);
    }

    /**
     * 點擊【開始綁定】，開啟樹點綁定頁面
     *
     * @param view
     */
    private void onTreePointBindClick(View view) {
        IntentUtil.goAppInnerPage(getActivity(), MetroPointBindTreePointActivity.class);
    }

    /**
     * 依是否已綁定切換樹點卡片顯示，並設定按鈕事件。
     *
     * @param treePointRes
     */
    private void showTreePointInfo(TreePointGetBalanceRes treePointRes) {

        // Same bound rule as the FamilyMartPoint card: a non-empty response code means bound.
        if (!treePointRes.getResponseCode().equalsIgnoreCase("")) {
            //已綁定-顯示
            fragmentMetroPointTransferBinding.layoutMetroPointTransferTreePointBind.getRoot().setVisibility(View.VISIBLE);
            fragmentMetroPointTransferBinding.layoutMetroPointTransferTreePointNotBind.getRoot().setVisibility(View.GONE);
            // The phone number goes through StringUtils.maskPhoneNumber before display, and the
            // success message masks it the same way.
            fragmentMetroPointTransferBinding.layoutMetroPointTransferTreePointBind.tvPhoneNumber.setText(StringUtils.maskPhoneNumber(treePointRes.getTreePointPhoneNumber()));
            // The TreePoint balance fills the tree_point_current format string.
            fragmentMetroPointTransferBinding.layoutMetroPointTransferTreePointBind.tvTreePoint.setText(String.format(getString(R.string.tree_point_current), treePointRes.getTreePointBalance()));
            fragmentMetroPointTransferBinding.layoutMetroPointTransferTreePointBind.tvTransferPoint.setOnClickListener((view) -> {
                openTreePointTransfer(treePointRes, view);
            });
            fragmentMetroPointTransferBinding.layoutMetroPointTransferTreePointBind.tvCancelBind.setOnClickListener((view) -> {
                onTreePointCancelBindClick(treePointRes, view);
            });
        } else {
            //未綁定
            fragmentMetroPointTransferBinding.layoutMetroPointTransferTreePointBind.getRoot().setVisibility(View.GONE);
            fragmentMetroPointTransferBinding.layoutMetroPointTransferTreePointNotBind.getRoot().setVisibility(View.VISIBLE);
            fragmentMetroPointTransferBinding.layoutMetroPointTransferTreePointNotBind.tvStartBind.setOnClickListener((view) -> {
                onTreePointBindClick(view);
            });
        }
    }

    /**
     * 樹點轉換
     *
     * @param data
     */
    private void transferTreePoint(Intent data) {
        // Both extras are read from the result intent, so the transfer screen must return
        // ConvertPointAmount and TreePointPhoneNumber under these keys.
        String convertPointAmount = data.getStringExtra("ConvertPointAmount");
        String treePointPhoneNumber = data.getStringExtra("TreePointPhoneNumber");
        final String funcName = "transferTreePoint";
        // The amount is parsed inside the callable, so a non-numeric value such as "abc" throws
        // NumberFormatException on the io thread and goes to handleConvertError.
        disposables.add(Observable.fromCallable(() -> requestTreePointConvert(convertPointAmount)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> handleTreePointConvertResponse(convertPointAmount, treePointPhoneNumber, response),
                        e -> handleConvertError(funcName, e)));
    }

    /**
     * 全家點數轉換
     *
     * @param data
     */
    private void transferFamilyMartPoint(Intent data) {
        // The barcode comes back from the transfer screen rather than from the last card refresh.
        String convertPointAmount = data.getStringExtra("ConvertPointAmount");
        String familyMartBarcode = data.getStringExtra("FamilyMartMemberBarcode");
        final String funcName = "transferFamilymartPoint";
        // As with the other sources, an exception from the request or the parse goes to
        // handleConvertError, while an HTTP failure reaches handleFamilyMartConvertResponse.
        disposables.add(Observable.fromCallable(() -> requestFamilyMartConvert(convertPointAmount)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> handleFamilyMartConvertResponse(convertPointAmount, familyMartBarcode, response),
                        e -> handleConvertError(funcName, e)));
    }

    /**
     * 悠遊付點數轉換
     *
     * @param data
     */
    private void transferEasyWalletPoint(Intent data) {
        // The EasyWalletAccountNo extra is the one that openEasyWalletTransfer placed on the
        // launch intent.
        String convertPointAmount = data.getStringExtra("ConvertPointAmount");
        String easyWalletAccountNo = data.getStringExtra("EasyWalletAccountNo");
        final String funcName = "transferTreePoint";
        // The response is handled on the main thread because handleEasyWalletConvertResponse
        // builds dialogs.
        disposables.add(Observable.fromCallable(() -> requestEasyWalletConvert(convertPointAmount)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> handleEasyWalletConvertResponse(convertPointAmount, easyWalletAccountNo, response),
                        e -> handleConvertError(funcName, e)));
    }

    /**
     * Logs a failed convert request and shows the generic error dialog.
     */
    private void handleConvertError(String funcName, Throwable throwable) {
        Log.e(TAG, funcName + " error: " + Log.getStackTraceString(throwable));
        DialogUtils.onShowResultDialog(getActivity(), getString(R.string.error_try_later), "", false);
    }

    /**
     * 樹點轉換的結果，成功、失敗。
     *
     * @param convertPointAmount   轉換點數
     * @param treePointPhoneNumber 樹點綁定手機號碼
     * @param convertPointRespRsp
     * @throws IOException
     */
    private void handleTreePointConvertResponse(String convertPointAmount, String treePointPhoneNumber,
                                                Response<TreePointConvertPointRes> convertPointRespRsp) throws IOException {
        // Retrofit gives a null body for non-2xx responses, so the null check below guards the
        // response-code read.
        TreePointConvertPointRes convertPointResponse = convertPointRespRsp.body();
        // Success needs all three conditions: HTTP 200, a body, and a body response code equal to
        // "0000" ignoring case. A 200 with any other code skips the error-body branch, since
        // errorBody is null for 2xx, and shows the generic message.
        if (convertPointRespRsp.code() == HttpURLConnection.HTTP_OK && convertPointResponse != null &&
                convertPointResponse.getResponseCode().equalsIgnoreCase("0000")) {
            //成功
            String title = String.format(getString(R.string.transfer_metro_point_success), convertPointAmount);
            // The message puts the current date on its own line above the masked phone number.
            String msg = TimeUtils.getCurrentYYYYMMDD2() + "\n"
                    + String.format(getString(R.string.transfer_tree_point_success_content),
                    StringUtils.maskPhoneNumber(treePointPhoneNumber));
            // This is the only branch that leads to refreshUI, through the dialog's confirm
            // button; failure dialogs go through DialogUtils and do not refresh here.
            showTransferResultDialog(getActivity(), title, msg);
        } else if (convertPointRespRsp.errorBody() != null) {
            //失敗，顯示後台回傳的錯誤訊息
            String errMsg = convertPointRespRsp.errorBody().string();
            // The error body is read as a string once above; if it is not valid JSON, or parses to
            // null as Gson does for an empty string, the exception is caught and the generic
            // message is shown.
            try {
                Gson gson = new Gson();
                // Shows the server's responseMessage field from the error body as the dialog text.
                DialogUtils.onShowResultDialog(getActivity(), gson.fromJson(errMsg,
                        BaseResponse.class).getResponseMessage(), "", false);
            } catch (Exception e) {
                // Reached for any parse failure or missing message object; it uses the same text
                // as the no-error-body branch.
                DialogUtils.onShowResultDialog(getActivity(), getString(R.string.error_try_later), "", false);
            }
        } else {
            //失敗
            DialogUtils.onShowResultDialog(getActivity(), getString(R.string.error_try_later), "", false);
        }
    }

    /**
     * 全家點數轉換的結果，成功、失敗。
     *
     * @param convertPointAmount 轉換點數
     * @param familyMartBarcode  全家會員條碼
     * @param convertPointRespRsp
     * @throws IOException
     */
    private void handleFamilyMartConvertResponse(String convertPointAmount, String familyMartBarcode,
                                                 Response<FamilyMartPointConvertPointRes> convertPointRespRsp) throws IOException {
        FamilyMartPointConvertPointRes convertPointResponse = convertPointRespRsp.body();
        // Same three-part success test as the TreePoint handler, with "0000" as the only success
        // code.
        if (convertPointRespRsp.code() == HttpURLConnection.HTTP_OK && convertPointResponse != null &&
                convertPointResponse.getResponseCode().equalsIgnoreCase("0000")) {
            //成功
            String title = String.format(getString(R.string.transfer_metro_point_success), convertPointAmount);
            String msg = TimeUtils.getCurrentYYYYMMDD2() + "\n"
                    + String.format(getString(R.string.transfer_familymart_point_success_content),
                    familyMartBarcode);
            showTransferResultDialog(getActivity(), title, msg);
        } else if (convertPointRespRsp.errorBody() != null) {
            //失敗，顯示後台回傳的錯誤訊息
            String errMsg = convertPointRespRsp.errorBody().string();
            // Reads the server message from the error JSON and falls back to the generic message
            // if that fails.
            try {
                Gson gson = new Gson();
                DialogUtils.onShowResultDialog(getActivity(), gson.fromJson(errMsg,
                        BaseResponse.class).getResponseMessage(), "", false);
            } catch (Exception e) {
                DialogUtils.onShowResultDialog(getActivity(), getString(R.string.error_try_later), "", false);
            }
        } else {
            //失敗
            DialogUtils.onShowResultDialog(getActivity(), getString(R.string.error_try_later), "", false);
        }
    }

    /**
     * 悠遊付點數轉換的結果，成功、失敗。
     *
     * @param convertPointAmount  轉換點數
     * @param easyWalletAccountNo 悠遊付帳號
     * @param convertPointRespRsp
     * @throws IOException
     */
    private void handleEasyWalletConvertResponse(String convertPointAmount, String easyWalletAccountNo,
                                                 Response<EasyWalletPointConvertPointRes> convertPointRespRsp) throws IOException {
        EasyWalletPointConvertPointRes convertPointResponse = convertPointRespRsp.body();
        // Same success rule as the other two handlers; only the format string and the account
        // value differ.
        if (convertPointRespRsp.code() == HttpURLConnection.HTTP_OK && convertPointResponse != null &&
                convertPointResponse.getResponseCode().equalsIgnoreCase("0000")) {
            //成功
            String title = String.format(getString(R.string.transfer_metro_point_success), convertPointAmount);
            String msg = TimeUtils.getCurrentYYYYMMDD2() + "\n"
                    + String.format(getString(R.string.transfer_easywallet_point_success_content), easyWalletAccountNo);
            showTransferResultDialog(getActivity(), title, msg);
        } else if (convertPointRespRsp.errorBody() != null) {
            //失敗，顯示後台回傳的錯誤訊息
            String errMsg = convertPointRespRsp.errorBody().string();
            // Error-body parsing works the same way as in the other two handlers.
            try {
                Gson gson = new Gson();
                DialogUtils.onShowResultDialog(getActivity(), gson.fromJson(errMsg,
                        BaseResponse.class).getResponseMessage(), "", false);
            } catch (Exception e) {
                DialogUtils.onShowResultDialog(getActivity(), getString(R.string.error_try_later), "", false);
            }
        } else {
            //失敗
            DialogUtils.onShowResultDialog(getActivity(), getString(R.string.error_try_later), "", false);
        }
    }

    /**
     * 樹點綁定解除
     *
     * @throws Exception
     */
    private Boolean requestTreePointUnbindAuthCode(TreePointGetBalanceRes treePointRes) throws Exception {
        // Sends the member's stored ID, phone and password along with the bound TreePoint phone
        // number taken from the card's last response.
        TreePointUnbindAuthCodeReq unBindRequest = new TreePointUnbindAuthCodeReq();
        unBindRequest.setMemberID(TrtcUtil.getMemberUUID(getActivity()));
        unBindRequest.setPhoneNumber(TrtcUtil.getMemberPhonenumber(getActivity()));
        unBindRequest.setPassword(TrtcUtil.getMemberPassword(getActivity()));
        unBindRequest.setTreePointPhoneNumber(treePointRes.getTreePointPhoneNumber());
        // Runs on an io thread via unbindTreePoint; a null return becomes an Rx error and ends in
        // handleTreePointUnbindError instead of the result dialog.
        return PinPointAPIUtils.treePointUnBindAuthCode(getActivity(), unBindRequest);
    }

    /**
     * 全家點數綁定解除
     *
     * @throws Exception
     */
    private Boolean requestFamilyMartUnbind() throws Exception {
        // Unlike the TreePoint unbind, this request carries only the member's credentials and no
        // source account value.
        FamilyMartPointUnbindReq unBindRequest = new FamilyMartPointUnbindReq();
        unBindRequest.setMemberID(TrtcUtil.getMemberUUID(getActivity()));
        unBindRequest.setPassword(TrtcUtil.getMemberPassword(getActivity()));
        unBindRequest.setPhoneNumber(TrtcUtil.getMemberPhonenumber(getActivity()));
        // Its Boolean result picks the success or error text in showUnbindResultDialog.
        return PinPointAPIUtils.familyMartPointUnBind(getActivity(), unBindRequest);
    }

    /**
     * 悠遊付綁定解除
     *
     * @throws Exception
     */
    private Boolean requestEasyWalletUnbind() throws Exception {
        // Built from member credentials only; the bound account number is not included.
        EasyWalletPointUnbindReq unBindRequest = new EasyWalletPointUnbindReq();
        unBindRequest.setMemberID(TrtcUtil.getMemberUUID(getActivity()));
        unBindRequest.setPassword(TrtcUtil.getMemberPassword(getActivity()));
        unBindRequest.setPhoneNumber(TrtcUtil.getMemberPhonenumber(getActivity()));
        return PinPointAPIUtils.easyWalletPointUnBind(getActivity(), unBindRequest);
    }

    /**
     * 呼叫後台API，樹點轉換
     *
     * @return
     * @throws Exception
     */
    private Response<TreePointConvertPointRes> requestTreePointConvert(String convertPointAmount) throws Exception {
        // Only the member's credentials and the amount are sent; the phone number passed back from
        // the transfer screen is used only for the success message.
        TreePointConvertPointReq treePointConvertReq = new TreePointConvertPointReq();
        treePointConvertReq.setMemberID(TrtcUtil.getMemberUUID(getActivity()));
        treePointConvertReq.setPassword(TrtcUtil.getMemberPassword(getActivity()));
        treePointConvertReq.setPhoneNumber(TrtcUtil.getMemberPhonenumber(getActivity()));
        // Integer.parseInt rejects empty, null, non-numeric or out-of-int-range text, e.g.
        // "2147483648", and the exception ends in the caller's handleConvertError.
        treePointConvertReq.setConvertPointAmount(Integer.parseInt(convertPointAmount));
        // Returns the raw Retrofit Response so the handler can inspect the HTTP code, body and
        // error body.
        return PinPointAPIUtils.treePointConvertPoint(getActivity(), treePointConvertReq);
    }

    /**
     * 呼叫後台API，全家點數轉換
     *
     * @param convertPointAmount
     * @return
     * @throws Exception
     */
    private Response<FamilyMartPointConvertPointRes> requestFamilyMartConvert(String convertPointAmount) throws Exception {
        // Same shape as the TreePoint request; the barcode is not part of it.
        FamilyMartPointConvertPointReq familyMartConvertReq = new FamilyMartPointConvertPointReq();
        familyMartConvertReq.setMemberID(TrtcUtil.getMemberUUID(getActivity()));
        familyMartConvertReq.setPassword(TrtcUtil.getMemberPassword(getActivity()));
        familyMartConvertReq.setPhoneNumber(TrtcUtil.getMemberPhonenumber(getActivity()));
        // A parse failure here stops the request from being sent at all.
        familyMartConvertReq.setConvertPointAmount(Integer.parseInt(convertPointAmount));
        return PinPointAPIUtils.familyMartPointConvertPoint(getActivity(), familyMartConvertReq);
    }

    /**
     * 呼叫後台API，悠遊付點數轉換
     *
     * @param convertPointAmount
     * @return
     * @throws Exception
     */
    private Response<EasyWalletPointConvertPointRes> requestEasyWalletConvert(String convertPointAmount) throws Exception {
        // Member credentials plus the parsed amount make up the whole request.
        EasyWalletPointConvertPointReq easyWalletConvertReq = new EasyWalletPointConvertPointReq();
        easyWalletConvertReq.setMemberID(TrtcUtil.getMemberUUID(getActivity()));
        easyWalletConvertReq.setPassword(TrtcUtil.getMemberPassword(getActivity()));
        easyWalletConvertReq.setPhoneNumber(TrtcUtil.getMemberPhonenumber(getActivity()));
        // The amount string is parsed here, so the transfer screen's text must be a plain integer.
        easyWalletConvertReq.setConvertPointAmount(Integer.parseInt(convertPointAmount));
        return PinPointAPIUtils.easyWalletPointConvertPoint(getActivity(), easyWalletConvertReq);
    }

    /**
     * 開啟【悠遊付點數轉換】
     *
     * @param easyWalletAccountNo
     * @param view
     */
    private void openEasyWalletTransfer(String easyWalletAccountNo, View view) {
        // Prevents a second transfer screen from opening before the first returns;
        // refreshEasyWalletPoint re-enables it.
        fragmentMetroPointTransferBinding.layoutMetroPointTransferEasywalletPointBind.tvTransferPoint.setEnabled(false);
        Intent intent = new Intent();
        intent.setClass(getActivity(), MetroPointTransferActivity.class);
        intent.putExtra(MetroPointTransferPointType.class.getSimpleName(), MetroPointTransferPointType.EasyWalletPoint.name());
        // Passed out so the result intent can return it under the same key for the success
        // message.
        intent.putExtra("EasyWalletAccountNo", easyWalletAccountNo);
        startActivityForResult(intent, REQ_CODE_FOR_EASYWALLET_POINT_TRANSFER);
    }

    /**
     * 顯示【樹點解除綁定】確認訊息，點【確認】時就執行解除綁定的事件。
     *
     * @param activity
     */
    private void showTreePointUnbindConfirmDialog(Activity activity, TreePointGetBalanceRes treePointRes) {
        // The dialog uses a custom view that carries the title text, so the builder's own title is
        // not set.
        MaterialAlertDialogBuilder materialAlertDialogBuilder =
                new MaterialAlertDialogBuilder(activity,
                        R.style.Theme_App_MaterialDialogAlert);
        View customTitleAndMsg = activity.getLayoutInflater().inflate(
                R.layout.dialog_title_msg_style, null);

        // Setup data from view to dialog title
        TextView tvDialogTitle = (TextView) customTitleAndMsg
                .findViewById(R.id.tv_title);
        // Only the title TextView of the custom layout is filled; its message view keeps the
        // layout's default.
        tvDialogTitle.setText(activity.getString(R.string.unbind_tree_point_confirm));
        materialAlertDialogBuilder.setView(customTitleAndMsg);

        // Confirm starts the background unbind; the AlertDialog closes itself on a button press,
        // so no explicit dismiss is needed.
        materialAlertDialogBuilder.setPositiveButton(activity.getString(R.string.confirm), (dialog, i) -> {
            onTreePointUnbindConfirmed(treePointRes, dialog, i);
        });
        // Cancel only closes the dialog, and no request is sent.
        materialAlertDialogBuilder.setNegativeButton(activity.getString(R.string.cancel), (dialog, i) -> {
            dialog.dismiss();
        });
        // Taps outside do not close the dialog, so the user must choose one of the two buttons.
        materialAlertDialogBuilder.show().setCanceledOnTouchOutside(false);
    }


    /**
     * 呼叫後台API，【樹點解除綁定】
     */
    private void unbindTreePoint(TreePointGetBalanceRes treePointRes) {
        // The response is captured in the lambda because the request needs its bound phone number.
        disposables.add(Observable.fromCallable(() -> requestTreePointUnbindAuthCode(treePointRes))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> showTreePointUnbindResult(result), (e) -> {
                    handleTreePointUnbindError(e);
                }));
    }

    /**
     * 樹點解除綁定結果，成功、失敗。
     *
     * @param result
     */
    private void showTreePointUnbindResult(Boolean result) {
        // The title string passed in is replaced inside showUnbindResultDialog by the success or
        // error text.
        showUnbindResultDialog(getActivity(), getString(R.string.unbind_tree_point_confirm), result);
    }

    /**
     * 樹點解除綁定失敗
     *
     * @param throwable
     */
    private void handleTreePointUnbindError(Throwable throwable) {
        // The label names the calling method so the log line shows which unbind failed.
        final String funcName = "unbindTreePoint";
        Activity activity = getActivity();
        // A thrown error shows only a toast and no result dialog, so refreshUI is not triggered
        // and the card stays as it was until the next onResume.
        ToastUtil.showShortToast(activity, getString(R.string.error_try_later));
        Log.e(TAG, funcName + " error: " + Log.getStackTraceString(throwable));
    }

    /**
     * 顯示【全家點數解除綁定】確認訊息，點【確認】時就執行解除綁定的事件。
     *
     * @param activity
     * @param famiylMartPointRes
     */
    private void showFamilyMartUnbindConfirmDialog(Activity activity, FamilyMartPointGetBalanceRes famiylMartPointRes) {
        // Built the same way as the TreePoint confirm dialog, with a different title string.
        MaterialAlertDialogBuilder materialAlertDialogBuilder =
                new MaterialAlertDialogBuilder(activity,
                        R.style.Theme_App_MaterialDialogAlert);
        View customTitleAndMsg = activity.getLayoutInflater().inflate(
                R.layout.dialog_title_msg_style, null);

        // Setup data from view to dialog title
        TextView tvDialogTitle = (TextView) customTitleAndMsg
                .findViewById(R.id.tv_title);
        tvDialogTitle.setText(activity.getString(R.string.unbind_familymart_point_confirm));
        materialAlertDialogBuilder.setView(customTitleAndMsg);

        // The response passed in is not forwarded; the unbind request is built from member data
        // alone.
        materialAlertDialogBuilder.setPositiveButton(activity.getString(R.string.confirm), (dialog, i) -> {
            onFamilyMartUnbindConfirmed(dialog, i);
        });
        materialAlertDialogBuilder.setNegativeButton(activity.getString(R.string.cancel), (dialog, i) -> {
            dialog.dismiss();
        });
        materialAlertDialogBuilder.show().setCanceledOnTouchOutside(false);
    }

    /**
     * 顯示【悠遊付解除綁定】確認訊息，點【確認】時就執行解除綁定的事件。
     *
     * @param activity
     */
    private void showEasyWalletUnbindConfirmDialog(Activity activity) {
        // Same custom title layout and button layout as the other two unbind confirm dialogs.
        MaterialAlertDialogBuilder materialAlertDialogBuilder =
                new MaterialAlertDialogBuilder(activity,
                        R.style.Theme_App_MaterialDialogAlert);
        View customTitleAndMsg = activity.getLayoutInflater().inflate(
                R.layout.dialog_title_msg_style, null);

        // Setup data from view to dialog title
        TextView tvDialogTitle = (TextView) customTitleAndMsg
                .findViewById(R.id.tv_title);
        tvDialogTitle.setText(activity.getString(R.string.unbind_easywallet_point_confirm));
        materialAlertDialogBuilder.setView(customTitleAndMsg);

        // Confirm runs unbindEasyWalletPoint on a background thread.
        materialAlertDialogBuilder.setPositiveButton(activity.getString(R.string.confirm), (dialog, i) -> {
            onEasyWalletUnbindConfirmed(dialog, i);
        });
        materialAlertDialogBuilder.setNegativeButton(activity.getString(R.string.cancel), (dialog, i) -> {
            dialog.dismiss();
        });
        materialAlertDialogBuilder.show().setCanceledOnTouchOutside(false);
    }

    /**
     * 全家點數解除綁定
     */
    private void unbindFamilyMartPoint() {
        // Success and failure are decided by the returned Boolean, while thrown errors go to the
        // toast handler.
        disposables.add(Observable.fromCallable(this::requestFamilyMartUnbind)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> showFamilyMartUnbindResult(result), (e) -> {
                    handleFamilyMartUnbindError(e);
                }));
    }

    /**
     * 全家點數解除綁定結果，成功、失敗。
     *
     * @param result
     */
    private void showFamilyMartUnbindResult(Boolean result) {
        // A false result still reaches the result dialog, where it shows error_try_later instead
        // of unbind_success.
        showUnbindResultDialog(getActivity(), getString(R.string.unbind_familymart_point_confirm), result);
    }

    /**
     * 全家點數解除綁定失敗
     *
     * @param throwable
     */
    private void handleFamilyMartUnbindError(Throwable throwable) {
        final String funcName = "unbindFamilymartPoint";
        Activity activity = getActivity();
        ToastUtil.showShortToast(activity, getString(R.string.error_try_later));
        Log.e(TAG, funcName + " error: " + Log.getStackTraceString(throwable));
    }

    /**
     * 解除綁定結果，成功、失敗。
     *
     * @param activity
     * @param title
     * @param result
     */
    private void showUnbindResultDialog(Activity activity, String title, boolean result) {
        // Shared by all three unbind flows, so any change to the dialog affects every source.
        MaterialAlertDialogBuilder materialAlertDialogBuilder =
                new MaterialAlertDialogBuilder(activity,
                        R.style.Theme_App_MaterialDialogAlert);
        View customTitle = activity.getLayoutInflater().inflate(
                R.layout.dialog_title_msg_style, null);

        // Setup data from view to dialog title
        TextView tvDialogTitle = (TextView) customTitle
                .findViewById(R.id.tv_title);
        tvDialogTitle.setText(title);
        // The final title depends only on result: true shows unbind_success, false shows
        // error_try_later.
        if (result) {
            tvDialogTitle.setText(activity.getString(R.string.unbind_success));
        } else {
            tvDialogTitle.setText(activity.getString(R.string.error_try_later));
        }
        materialAlertDialogBuilder.setView(customTitle);
        // Only this single button exists, and pressing it is what reloads the cards so an unbound
        // source switches to its not-bound layout.
        materialAlertDialogBuilder.setPositiveButton(activity.getString(R.string.confirm), (dialog, i) -> {
            onUnbindResultConfirmed(dialog, i);
        });
        // With outside taps disabled, the confirm button is the normal way out and so the way the
        // refresh happens.
        materialAlertDialogBuilder.show().setCanceledOnTouchOutside(false);
    }

    /**
     * 悠遊付解除綁定
     */
    private void unbindEasyWalletPoint() {
        // Runs requestEasyWalletUnbind on an io thread and handles its Boolean on the main thread.
        disposables.add(Observable.fromCallable(this::requestEasyWalletUnbind).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> showEasyWalletUnbindResult(result), (e) -> {
                    handleEasyWalletUnbindError(e);
                }));
    }

    /**
     * 悠遊付解除綁定結果，成功、失敗。
     *
     * @param result
     */
    private void showEasyWalletUnbindResult(Boolean result) {
        // Passes the confirm-dialog title string; the dialog replaces it based on the result.
        showUnbindResultDialog(getActivity(), getString(R.string.unbind_easywallet_point_confirm), result);
    }

    /**
     * 悠遊付解除綁定失敗
     *
     * @param e
     */
    private void handleEasyWalletUnbindError(Throwable e) {
        final String funcName = "unbindEasyWalletPoint";
        Activity activity = getActivity();
        ToastUtil.showShortToast(activity, getString(R.string.error_try_later));
        Log.e(TAG, funcName + " error: " + Log.getStackTraceString(e));
    }

    /**
     * 顯示【點數轉換】的結果，成功、失敗。
     *
     * @param activity
     * @param title
     * @param msg
     */
    private void showTransferResultDialog(Activity activity, String title, String msg) {
        // The convert response can arrive after the fragment has detached, when getActivity
        // returns null; the method then only logs and shows nothing.
        if (activity == null) {
            Log.w(TAG, "onShowTransferPointResultDialog , activity is null: ");
            return;
        }

        MaterialAlertDialogBuilder materialAlertDialogBuilder =
                new MaterialAlertDialogBuilder(activity,
                        R.style.Theme_App_MaterialDialogAlert);
        View customTitleAndMsg = activity.getLayoutInflater().inflate(
                R.layout.dialog_title_msg_style, null);

        // Setup data from view to dialog title
        TextView tvDialogTitle = (TextView) customTitleAndMsg
                .findViewById(R.id.tv_title);
        // Null title or message leaves the layout's default text in place instead of clearing it.
        if (title != null) {
            tvDialogTitle.setText(title);
        }
        // Setup data from view to dialog msg
        TextView tvDialogMsg = (TextView) customTitleAndMsg
                .findViewById(R.id.tv_msg);
        // For the success flows the message is the date line plus the source-specific content.
        if (msg != null) {
            tvDialogMsg.setText(msg);
        }
        materialAlertDialogBuilder.setView(customTitleAndMsg);
        // Confirming reloads every card and the point total so the new balance shows.
        materialAlertDialogBuilder.setPositiveButton(activity.getString(R.string.confirm), (dialog, i) -> {
            onTransferResultConfirmed(dialog, i);
        });
        // Showing a dialog for a finishing or destroyed activity would fail, so in that case the
        // dialog is skipped and only logged.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            materialAlertDialogBuilder.show().setCanceledOnTouchOutside(false);
        } else {
            Log.w(TAG, "activity is destroy: " + activity.getClass().getSimpleName());
        }
    }

    /**
     * The AlertDialog closes itself on the button press; only the reload is needed here.
     */
    private void onTransferResultConfirmed(DialogInterface dialog, int which) {
        refreshUI();
    }

    /**
     * Dismisses explicitly and then reloads all cards, so an unbound source switches layout.
     */
    private void onUnbindResultConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        refreshUI();
    }

    /**
     * Forwards the response so the unbind request can include its TreePoint phone number.
     */
    private void onTreePointUnbindConfirmed(TreePointGetBalanceRes treePointRes, DialogInterface dialog, int which) {
        unbindTreePoint(treePointRes);
    }

    /**
     * The dialog and button index are not used; confirming simply starts the unbind.
     */
    private void onFamilyMartUnbindConfirmed(DialogInterface dialog, int which) {
        unbindFamilyMartPoint();
    }

    /**
     * Starts the background EasyWalletPoint unbind when the confirm button is pressed.
     */
    private void onEasyWalletUnbindConfirmed(DialogInterface dialog, int which) {
        unbindEasyWalletPoint();
    }
}
