/*
 * Builds the account tab of the home screen and rebuilds its state on every resume. The title bar
 * shows login or member details, a banner shows the member's bound cards, service and contact rows
 * are greyed for non-members, and the notification switches and logout row are set up. Each server
 * call is wrapped in an RxJava Observable that runs on the io scheduler and writes to the binding
 * on the main thread. The member level decides whether the point-payment bar appears, and its
 * buttons lead to PIN setup, PIN check, the QR scanner or the point page. Scanner and PIN results
 * return through onActivityResult, where scanned text goes either to an activity sign-up or to a
 * merchant lookup.
 */
package tw.com.callanex.isf.member.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.youth.banner.indicator.RectangleIndicator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentMyAccount2024Binding;
import tw.com.callanex.isf.fragment.BaseAndroidxFragment;
import tw.com.callanex.isf.member.AddMemberActivity2024;
import tw.com.callanex.isf.member.card.MyCardAddCardActivity;
import tw.com.callanex.isf.member.card.MyCardBannerAdapter;
import tw.com.callanex.isf.member.entity.GetMebDataReq;
import tw.com.callanex.isf.member.entity.GetMebDataRes;
import tw.com.callanex.isf.member.listener.MyAccountFragment2024ViewEventListener;
import tw.com.callanex.isf.member.metropoint.MetroPointActivity2024;
import tw.com.callanex.isf.member.metropoint.MetroPointSetupPinActivity;
import tw.com.callanex.isf.member.metropoint.MetroPointShowPayQRCodeActivity;
import tw.com.callanex.isf.member.metropoint.MetroPointUserInputPointActivity;
import tw.com.callanex.isf.member.metropoint.MetroPointVerifyPinActivity;
import tw.com.callanex.isf.member.metropoint.entity.CheckIsClosedBetaReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMerchantInfoRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointParticipateActivityRes;
import tw.com.callanex.isf.member.metropoint.entity.ParticipateActivityQR;
import tw.com.callanex.isf.member.metropoint.entity.QueryUserRegCardV2Req;
import tw.com.callanex.isf.member.metropoint.enumeration.MemberLevelForMetroPointTest;
import tw.com.callanex.isf.member.metropoint.utils.SweetDialogUtils;
import tw.com.callanex.isf.member.metropoint.utils.TimeUtils;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.MobileAppMetroServiceAPIUtils;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.QRCodeUtils;
import tw.com.callanex.isf.util.SPUtils;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.TextViewUtils;
import tw.com.callanex.isf.util.ToastUtil;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * 2024新版首頁-我的帳戶
 */
public class MyAccountFragment2024 extends BaseAndroidxFragment {
    private static final String TAG = MyAccountFragment2024.class.getSimpleName();

    /**
     * This code is used twice: as the request code for the scanner activity result and as the
     * request code for the camera permission request. Both callbacks check for it, so changing it
     * here changes both paths together.
     */
    private static final int REQUEST_CODE_SCAN_QR_CODE = 1000;
    /**
     * Returned by MetroPointVerifyPinActivity when it is started from onShowQrcodeClick. A
     * RESULT_OK with this code is what opens the payment QR page.
     */
    private static final int REQUEST_CODE_SHOW_PAY_QR_CODE = 2001;

    /**
     * Set once in createContentView and read by every method below. Any method that runs before
     * onCreateView, such as an early lifecycle callback, would find it null.
     */
    private FragmentMyAccount2024Binding fragmentMyAccount2024Binding;
    /**
     * A single listener instance, built with this fragment, receives the clicks of the logout row,
     * the service and contact rows and the checked changes of both switches. The handling for
     * those views lives there, not in this class.
     */
    private MyAccountFragment2024ViewEventListener myAccountFragment2024ViewEventListener = new MyAccountFragment2024ViewEventListener(this);
    /**
     * Replaced with a new adapter each time showBoundCards runs, so it holds only the card list
     * from the latest successful query.
     */
    private MyCardBannerAdapter myCardBannerAdapter;
    /**
     * Holds the subscriptions started on resume so they can be cleared when the tab pauses.
     */
    private final CompositeDisposable resumeDisposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // The layout is inflated without the container argument. Sizing that depends on the parent
        // is handled later by the global-layout listeners that set the height of nsvSetting.
        View rootView = createContentView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        // All three steps run again on every resume. After the user logs in, binds a card or logs
        // out on another page, coming back to this tab re-queries the server and shows the new
        // state without any explicit callback.
        setupLoginLayout();

        loadBindCards();

        applyLogoutVisibility();
    }

    @Override
    public void onPause() {
        resumeDisposables.clear();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes this fragment to the banner so it can stop its own work when the fragment is
        // destroyed. This runs after super.onDestroy, while the binding is still referenced.
        fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeLoginBindCard.bnMyCard.onDestroy(this);
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode: " + requestCode + " resultCode: " + resultCode);

        // Only a RESULT_OK scan is parsed. A cancelled scan or a PIN check that did not succeed
        // falls through to the final else branch, which only logs.
        if (requestCode == REQUEST_CODE_SCAN_QR_CODE && resultCode == Activity.RESULT_OK) {
            ScanContract scanContract = new ScanContract();
            // ScanContract.parseResult turns the returned intent into a ScanIntentResult.
            // getContents is null when no barcode text came back, which the next check treats as a
            // failed scan.
            ScanIntentResult scanIntentResult = scanContract.parseResult(resultCode, data);
            String rawContent = scanIntentResult.getContents();
            Log.d(TAG, "onActivityResult, rawContent: " + rawContent);

            if (rawContent == null) {
                Log.w(TAG, "onActivityResult,  pre check not ok!");

                // Shows the scan-failed dialog and stops here, so checkByQRResult is never called
                // with null text.
                SweetDialogUtils.onShowScanQRCodeFailDialog(getActivity());
                return;
            }

            checkByQRResult(rawContent);

        } else if (requestCode == REQUEST_CODE_SHOW_PAY_QR_CODE && resultCode == Activity.RESULT_OK) {
            // The PIN has been verified, so the payment QR page opens. A cancelled verification
            // takes no action here.
            IntentUtil.goAppInnerPage(getActivity(), MetroPointShowPayQRCodeActivity.class);
        } else {
            Log.w(TAG, "we don't have this case");
        }
    }

    /**
     * Routes scanned text by a plain substring test. Text such as {"ActivityID":"A1"} goes to the
     * activity sign-up, and any other text is treated as a merchant payment code and looked up on
     * the server.
     */
    private void checkByQRResult(final String rawContent) {


        try {

            if (rawContent.contains("ActivityID")) {
                Log.d(TAG, "checkByQRResult: " + "ActivityID contained");

                //參加活動
                participateActivity(rawContent);
            } else {
                Log.d(TAG, "checkByQRResult: " + "usePoint!");

                //取得商家資訊
                Observable.fromCallable(() -> {
                            return fetchMerchantInfo(rawContent);
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                merchantInfo -> {
                                    navigateToUserInputPoint(rawContent, merchantInfo);
                                },
                                throwable -> {
                                    onMerchantInfoError(throwable);
                                }
                        );
            }

        } catch (Exception e) {
            // This catch only covers exceptions thrown while building the chain, such as a null
            // rawContent in contains. Failures inside the background work reach the subscribe
            // error consumers instead.
            Log.e(TAG, "checkByQRResult error: " + Log.getStackTraceString(e));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult requestCode: " + requestCode);

        if (requestCode == REQUEST_CODE_SCAN_QR_CODE) {
            // An empty grantResults array, which occurs when the permission request is
            // interrupted, is handled the same way as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // After a grant, a non-member gets the member-only notice, and a member is sent
                // to PIN setup if no PIN has been set yet. Otherwise the scanner opens with the
                // same request code, so its result arrives in onActivityResult.
                if (!TrtcUtil.isMember(getActivity())) {
                    TrtcUtil.showMemberExclusive(getActivity(), getString(R.string.this_is_member_only), AddMemberActivity2024.class);
                } else if (SPUtils.MetroPointSetting.isFirstTimeSetupPin(getActivity())) {
                    IntentUtil.goAppInnerPage(getActivity(), MetroPointSetupPinActivity.class);
                } else {
                    QRCodeUtils.openCameraToScanQRCode(getActivity(), this, REQUEST_CODE_SCAN_QR_CODE);
                }
            } else {
                // On denial the user sees a toast asking them to enable the camera permission in
                // system settings. The scanner is not opened.
                ToastUtil.showShortToast(getActivity(), "需要您的相機權限，請至系統設定打開");
            }
        }
    }

    private View createContentView() {

        // Inflated with the fragment's own layout inflater. The version label gets a fixed text
        // here and is not read from package info.
        fragmentMyAccount2024Binding = FragmentMyAccount2024Binding.inflate(getLayoutInflater());
        fragmentMyAccount2024Binding.tvVersion.setText("1.7.35");//這裡暫時用固定值

        return fragmentMyAccount2024Binding.getRoot();
    }


    /**
     * Handles the parts of the title bar that depend only on member status. Member-level details
     * are filled in later by refreshAccountUI, after its server call returns.
     */
    private void setupLoginLayout() {


        FragmentActivity fragmentActivity = getActivity();

        //非會員登入名稱 直接顯示我的帳戶字樣
        if (TrtcUtil.isMember(fragmentActivity)) {
            fragmentMyAccount2024Binding.titlebar.tvMyAccount.setVisibility(View.GONE);
        } else {
            fragmentMyAccount2024Binding.titlebar.tvMyAccount.setVisibility(View.VISIBLE);
        }


        //已登入/未登入
        if (TrtcUtil.isMember(fragmentActivity)) {
            // For members the login block stays hidden until applyAccountLevel makes it visible,
            // which happens after the level lookup completes.
            fragmentMyAccount2024Binding.titlebar.llLogin.setVisibility(View.GONE);

            //顯示會員登入手機號碼
            refreshMemberInfo();

            refreshAccountUI(fragmentActivity);

        } else {//未登入

            // Non-members also have the login block hidden. Because applyAccountLevel never runs
            // for them, it stays hidden.
            fragmentMyAccount2024Binding.titlebar.llLogin.setVisibility(View.GONE);


            // Use ViewTreeObserver to get the height after layout is complete
            fragmentMyAccount2024Binding.titlebar.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Remove the listener to prevent being called multiple times
                    fragmentMyAccount2024Binding.titlebar.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Get the nsvSetting LayoutParams
                    ViewGroup.LayoutParams nsvSettingLayoutParams = fragmentMyAccount2024Binding.nsvSetting.getLayoutParams();

                    // Calculate the height for nsvSetting (upper part)
                    int totalHeight = fragmentActivity.findViewById(R.id.fl_fg).getHeight();


                    int ccvHeight = fragmentActivity.findViewById(R.id.bottom_navigation_2024).getHeight();

                    int cvHeight = fragmentMyAccount2024Binding.titlebar.getRoot().getHeight();

                    // The scroll area gets the height left under the title bar and above the
                    // bottom navigation. For example, a container of 1800 px, a title bar of 400
                    // px and a navigation bar of 200 px gives 1800 - 400 - 200 = 1400 px.
                    int calculatedHeight = totalHeight - cvHeight - ccvHeight;
                    nsvSettingLayoutParams.height = calculatedHeight;

                    Log.d(TAG, "onGlobalLayout,nsvSetting height: " + nsvSettingLayoutParams.height);

                    // Set the height to nsvSetting
                    fragmentMyAccount2024Binding.nsvSetting.setLayoutParams(nsvSettingLayoutParams);
                }
            });
        }//未登入

    }


    /**
     * Decides which of the three card status layouts is visible: not logged in, logged in with no
     * card, or the card banner. Every branch shows one of them and hides the other two.
     */
    private void loadBindCards() {

        FragmentActivity fragmentActivity = getActivity();

        //已登入還要檢查是否已綁卡
        if (TrtcUtil.isMember(fragmentActivity)) {

            resumeDisposables.add(Observable.fromCallable(() -> {

                        try {

                            // The stored UUID and password are both encrypted with
                            // TrtcUtil.getStr_AES, using the same IV resource and the same key
                            // resource with a suffix. They are sent only in that encrypted form.
                            String uuidStr = TrtcUtil.getStr_AES(TrtcUtil.getMemberUUID(fragmentActivity), fragmentActivity.getString(R.string.IV_SmartCard), fragmentActivity.getString(R.string.METROKEY) + "07");
                            String passwordStr = TrtcUtil.getStr_AES(TrtcUtil.getMemberPassword(fragmentActivity), fragmentActivity.getString(R.string.IV_SmartCard), fragmentActivity.getString(R.string.METROKEY) + "07");

                            QueryUserRegCardV2Req queryUserRegCardV2Req = new QueryUserRegCardV2Req();
                            queryUserRegCardV2Req.setUUID(uuidStr);
                            queryUserRegCardV2Req.setPW(passwordStr);
                            // In RxJava 3 a null return from fromCallable is delivered to the
                            // error consumer as a NullPointerException. A null list therefore ends
                            // in onQueryCardError, just like a thrown network error.
                            return MobileAppMetroServiceAPIUtils.queryUserRegCardV2(queryUserRegCardV2Req);

                        } catch (Exception e) {
                            throw e;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            list -> {

                                if (list != null && list.size() > 0) {

                                    // At least one card: the banner is shown with the returned
                                    // list.
                                    showBoundCards(list);
                                } else {

                                    //會員尚未綁卡
                                    fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeNotLogin.getRoot().setVisibility(View.GONE);
                                    fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeLoginNotBindCard.getRoot().setVisibility(View.VISIBLE);
                                    fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeLoginNotBindCard.cvLoginNotBindCard.setOnClickListener(v -> {
                                        IntentUtil.goAppInnerPage(fragmentActivity, MyCardAddCardActivity.class);
                                    });
                                    fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeLoginBindCard.getRoot().setVisibility(View.GONE);

                                    // Applies the shared gradient style to the prompt title each
                                    // time the prompt is shown.
                                    TextViewUtils.setTextGradient2024(fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeLoginNotBindCard.tvLoginNotBindCardTitle, fragmentActivity);
                                }

                            },
                            throwable -> {
                                // A failed query still leaves the user with the add-card prompt,
                                // which onQueryCardError sets up.
                                onQueryCardError(fragmentActivity, throwable);
                            }

                    ));

        } else {

            // No server call is made for non-members. They get the login prompt, which opens
            // AddMemberActivity2024.
            fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeLoginNotBindCard.getRoot().setVisibility(View.GONE);

            fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeNotLogin.getRoot().setVisibility(View.VISIBLE);

            TextViewUtils.setTextGradient2024(fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeNotLogin.tvLoginTitle, fragmentActivity);

            fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeNotLogin.getRoot().setOnClickListener(v -> {
                IntentUtil.goAppInnerPage(fragmentActivity, AddMemberActivity2024.class);
            });
        }

    }


    /**
     * Besides the logout row, this also refreshes the row colours, the switch states and all click
     * listeners on each resume. Because of that, a change in member status since the last resume
     * is reflected in every section.
     */
    private void applyLogoutVisibility() {

        FragmentActivity fragmentActivity = getActivity();

        applyMemberServiceColors();
        applyContactUsColors();
        initNotificationSettings();

        if (TrtcUtil.isMember(fragmentActivity)) {
            fragmentMyAccount2024Binding.logoutLayout.getRoot().setVisibility(View.VISIBLE);
            // The logout click is handled by the shared listener. The row is visible only to
            // members, so non-members cannot reach it.
            fragmentMyAccount2024Binding.logoutLayout.getRoot().setOnClickListener(myAccountFragment2024ViewEventListener);
        } else {
            fragmentMyAccount2024Binding.logoutLayout.getRoot().setVisibility(View.GONE);
        }

    }

    private void initNotificationSettings() {
        FragmentActivity fragmentActivity = getActivity();

        // Both switches show the values saved in SPUtils.MemberSetting, so they match whatever was
        // saved before the fragment resumed.
        boolean isShowMarqueeEnabled = SPUtils.MemberSetting.isShowMarquee(fragmentActivity);
        boolean isReceiveNotificationEnabled = SPUtils.MemberSetting.isReceiveNotification(fragmentActivity);

        // The switch states are set before this call attaches the listener. On later resumes the
        // listener from the earlier call is still attached, but it fires only when the saved value
        // differs from the switch's current state.
        fragmentMyAccount2024Binding.fragmentMyaccountHomeNotificationSettingLayout.swMarquee.setChecked(isShowMarqueeEnabled);
        fragmentMyAccount2024Binding.fragmentMyaccountHomeNotificationSettingLayout.swReceiveNotification.setChecked(isReceiveNotificationEnabled);

        fragmentMyAccount2024Binding.fragmentMyaccountHomeNotificationSettingLayout.swMarquee.setOnCheckedChangeListener(myAccountFragment2024ViewEventListener);
        fragmentMyAccount2024Binding.fragmentMyaccountHomeNotificationSettingLayout.swReceiveNotification.setOnCheckedChangeListener(myAccountFragment2024ViewEventListener);
    }

    /**
     * Greys the icon, label and arrow of each service row for non-members. Member rows are not
     * recoloured here.
     */
    private void applyMemberServiceColors() {
        FragmentActivity fragmentActivity = getActivity();

        boolean isMember = TrtcUtil.isMember(fragmentActivity);
        if (!isMember) {
            // 未登入
            fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.ivMyCard.setColorFilter(fragmentActivity.getColor(R.color.common_A3A3A3));
            fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.tvMyCard.setTextColor(fragmentActivity.getColor(R.color.common_A3A3A3));
            fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.ivMyCardArrow.setColorFilter(fragmentActivity.getColor(R.color.common_A3A3A3));

            fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.ivMyCoupon.setColorFilter(fragmentActivity.getColor(R.color.common_A3A3A3));
            fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.tvMyCoupon.setTextColor(fragmentActivity.getColor(R.color.common_A3A3A3));
            fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.ivMyCouponArrow.setColorFilter(fragmentActivity.getColor(R.color.common_A3A3A3));

            fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.ivMyMemberBarcode.setColorFilter(fragmentActivity.getColor(R.color.common_A3A3A3));
            fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.tvMyMemberBarcode.setTextColor(fragmentActivity.getColor(R.color.common_A3A3A3));
            fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.ivMyMemberBarcodeArrow.setColorFilter(fragmentActivity.getColor(R.color.common_A3A3A3));

            fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.ivModifyMemberData.setColorFilter(fragmentActivity.getColor(R.color.common_A3A3A3));
            fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.tvModifyMemberData.setTextColor(fragmentActivity.getColor(R.color.common_A3A3A3));
            fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.ivInviteFriends.setColorFilter(fragmentActivity.getColor(R.color.common_A3A3A3));
            fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.tvInviteFriends.setTextColor(fragmentActivity.getColor(R.color.common_A3A3A3));
            fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.ivModifyMemberDataArrow.setColorFilter(fragmentActivity.getColor(R.color.common_A3A3A3));

            fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.ivOtherService.setColorFilter(fragmentActivity.getColor(R.color.common_A3A3A3));
            fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.tvOtherService.setTextColor(fragmentActivity.getColor(R.color.common_A3A3A3));
            fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.ivOtherServiceArrow.setColorFilter(fragmentActivity.getColor(R.color.common_A3A3A3));
        }

        // Click listeners are attached for members and non-members alike. The shared listener
        // therefore decides what a non-member gets when tapping a greyed row.
        fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.rlMyCard.setOnClickListener(myAccountFragment2024ViewEventListener);
        fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.rlMyCoupon.setOnClickListener(myAccountFragment2024ViewEventListener);
        fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.rlMyMemberBarcode.setOnClickListener(myAccountFragment2024ViewEventListener);
        fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.rlModifyMemberData.setOnClickListener(myAccountFragment2024ViewEventListener);
        fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.rlInviteFriends.setOnClickListener(myAccountFragment2024ViewEventListener);
        fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.rlTermsOfService.setOnClickListener(myAccountFragment2024ViewEventListener);
        fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.rlTermsOfServiceOfMetroPoint.setOnClickListener(myAccountFragment2024ViewEventListener);
        fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.rlFrequentlyAsked.setOnClickListener(myAccountFragment2024ViewEventListener);
        fragmentMyAccount2024Binding.fragmentMyaccountHomeMemberServiceLayout.rlOtherService.setOnClickListener(myAccountFragment2024ViewEventListener);
    }

    /**
     * Unlike the service rows, the feedback row is explicitly given one colour in each branch:
     * dark for members and grey for non-members.
     */
    private void applyContactUsColors() {
        FragmentActivity fragmentActivity = getActivity();

        boolean isMember = TrtcUtil.isMember(fragmentActivity);
        if (isMember) {
            // 已登入
            fragmentMyAccount2024Binding.fragmentMyaccountHomeContactUsLayout.ivFeedback.setColorFilter(fragmentActivity.getColor(R.color.common_484848));
            fragmentMyAccount2024Binding.fragmentMyaccountHomeContactUsLayout.tvFeedback.setTextColor(fragmentActivity.getColor(R.color.common_484848));
            fragmentMyAccount2024Binding.fragmentMyaccountHomeContactUsLayout.ivFeedbackArrow.setColorFilter(fragmentActivity.getColor(R.color.common_484848));
        } else {
            // 未登入
            fragmentMyAccount2024Binding.fragmentMyaccountHomeContactUsLayout.ivFeedback.setColorFilter(fragmentActivity.getColor(R.color.common_A3A3A3));
            fragmentMyAccount2024Binding.fragmentMyaccountHomeContactUsLayout.tvFeedback.setTextColor(fragmentActivity.getColor(R.color.common_A3A3A3));
            fragmentMyAccount2024Binding.fragmentMyaccountHomeContactUsLayout.ivFeedbackArrow.setColorFilter(fragmentActivity.getColor(R.color.common_A3A3A3));
        }

        // The AI, voice, feedback and risk-report rows all share the listener, which tells them
        // apart by the view that was clicked.
        fragmentMyAccount2024Binding.fragmentMyaccountHomeContactUsLayout.rlAiCustomerService.setOnClickListener(myAccountFragment2024ViewEventListener);
        fragmentMyAccount2024Binding.fragmentMyaccountHomeContactUsLayout.rlFeedback.setOnClickListener(myAccountFragment2024ViewEventListener);
        fragmentMyAccount2024Binding.fragmentMyaccountHomeContactUsLayout.rlAiVoiceCustomerService.setOnClickListener(myAccountFragment2024ViewEventListener);
        fragmentMyAccount2024Binding.fragmentMyaccountHomeContactUsLayout.rlMrtNearbyHightRiskReport.setOnClickListener(myAccountFragment2024ViewEventListener);
    }



    /*******************************************
     * 查詢
     *******************************************
     */
    private void onQueryCardError(FragmentActivity fragmentActivity, Throwable throwable) {
        DialogUtils.onShowResultDialog(fragmentActivity, getString(R.string.prompt), getString(R.string.error_handle_query_card), false);

        //查詢失敗時顯示未綁卡狀態
        fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeNotLogin.getRoot().setVisibility(View.GONE);
        fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeLoginNotBindCard.getRoot().setVisibility(View.VISIBLE);
        fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeLoginNotBindCard.cvLoginNotBindCard.setOnClickListener(v -> {
            IntentUtil.goAppInnerPage(fragmentActivity, MyCardAddCardActivity.class);
        });
        fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeLoginBindCard.getRoot().setVisibility(View.GONE);
        TextViewUtils.setTextGradient2024(fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeLoginNotBindCard.tvLoginNotBindCardTitle, fragmentActivity);

        Log.e(TAG, "refreshLoginBindCardStatusBar error: " + Log.getStackTraceString(throwable));
    }

    /**
     * 在登入狀態且有綁卡的情況下顯示有綁的所有卡資訊
     *
     * @param myCardCards
     */
    private void showBoundCards(List myCardCards) {


        FragmentActivity fragmentActivity = getActivity();

        fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeNotLogin.getRoot().setVisibility(View.GONE);
        fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeLoginNotBindCard.getRoot().setVisibility(View.GONE);
        fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeLoginBindCard.getRoot().setVisibility(View.VISIBLE);

        // A new adapter is built from the latest list on every call and replaces the banner's
        // previous one.
        myCardBannerAdapter = new MyCardBannerAdapter(myCardCards, fragmentActivity, false);
        fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeLoginBindCard.bnMyCard.setAdapter(myCardBannerAdapter);

        // 不回收 viewType 0 的頁面
        RecyclerView recyclerView = (RecyclerView) fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeLoginBindCard.bnMyCard.getViewPager2().getChildAt(0);
        int viewType = 0;
        recyclerView.getRecycledViewPool().setMaxRecycledViews(viewType, 0);

        // 添加指示器
        fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeLoginBindCard.bnMyCard.setIndicator(new RectangleIndicator(getContext()));

        // 設置頁面轉換效果
        fragmentMyAccount2024Binding.loginBindCardStatusBar.layoutFragmentMyaccountHomeLoginBindCard.bnMyCard.setBannerGalleryEffect(0, 0);
    }

    /**
     * Applies the level found by resolveMemberLevel. notMember and member produce the same title
     * bar. Only memberHasMetroPointTest shows the point bar, wires its four buttons and starts the
     * balance query.
     */
    private void applyAccountLevel(FragmentActivity fragmentActivity, MemberLevelForMetroPointTest accountLevel) {


        switch (accountLevel) {
            case notMember:
                fragmentMyAccount2024Binding.titlebar.llMetroPoint.setVisibility(View.GONE);
                fragmentMyAccount2024Binding.titlebar.llLogin.setVisibility(View.VISIBLE);

                break;
            case member:
                fragmentMyAccount2024Binding.titlebar.llMetroPoint.setVisibility(View.GONE);
                fragmentMyAccount2024Binding.titlebar.llLogin.setVisibility(View.VISIBLE);
                break;
            case memberHasMetroPointTest:
                fragmentMyAccount2024Binding.titlebar.llMetroPoint.setVisibility(View.VISIBLE);
                fragmentMyAccount2024Binding.titlebar.ivMetroPoint.setOnClickListener(this::onMetroPointClick);
                fragmentMyAccount2024Binding.titlebar.llMetroPointEntry.setOnClickListener(this::onMetroPointEntryClick);
                fragmentMyAccount2024Binding.titlebar.ivShowQrcode.setOnClickListener(this::onShowQrcodeClick);
                fragmentMyAccount2024Binding.titlebar.ivScanQrcode.setOnClickListener(this::onScanQrCodeClick);

                // The balance is fetched asynchronously. Until it returns, tvMetroPoint keeps
                // whatever text it had before.
                refreshMemberPoint();
                fragmentMyAccount2024Binding.titlebar.llLogin.setVisibility(View.VISIBLE);
                break;
        }

        //修改 nsvSetting 高度
        // Use ViewTreeObserver to get the height after layout is complete
        fragmentMyAccount2024Binding.titlebar.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the listener to prevent being called multiple times
                fragmentMyAccount2024Binding.titlebar.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Get the nsvSetting LayoutParams
                ViewGroup.LayoutParams nsvSettingLayoutParams = fragmentMyAccount2024Binding.nsvSetting.getLayoutParams();

                // Calculate the height for nsvSetting (upper part)
                int totalHeight = fragmentActivity.findViewById(R.id.fl_fg).getHeight();


                int ccvHeight = fragmentActivity.findViewById(R.id.bottom_navigation_2024).getHeight();

                int cvHeight = fragmentMyAccount2024Binding.titlebar.getRoot().getHeight();

                // Here too the result is the container height minus the title bar and the bottom
                // navigation. With a taller title bar, for example 520 px instead of 400 px in an
                // 1800 px container with a 200 px bar, the list gets 1080 px.
                int calculatedHeight = totalHeight - cvHeight - ccvHeight;
                nsvSettingLayoutParams.height = calculatedHeight;

                Log.d(TAG, "onGlobalLayout,nsvSetting height: " + nsvSettingLayoutParams.height);

                // Set the height to nsvSetting
                fragmentMyAccount2024Binding.nsvSetting.setLayoutParams(nsvSettingLayoutParams);
            }
        });
    }

    /**
     * 更新個人資訊區塊
     */
    private void refreshMemberInfo() {
        //顯示會員手機號碼
        String memberPhonenumber = TrtcUtil.getMemberPhonenumber(getActivity());
        // The phone number is stored in full and is only shown after it has passed through
        // StringUtils.maskPhoneNumber.
        fragmentMyAccount2024Binding.titlebar.tvMemberPhone.setText(StringUtils.maskPhoneNumber(memberPhonenumber));


        //十分鐘內查詢過會員資料，則顯示已儲存的會員名稱
        if (!StringUtils.isEmpty(SPUtils.MemberSetting.getLastQueryMebDataTime(getActivity())) &&
                !TimeUtils.isMoreThanSpecificTime(SPUtils.MemberSetting.getLastQueryMebDataTime(getActivity()), 10 * 60 * 1000L)) {

            if (!StringUtils.isEmpty(TrtcUtil.getMemberNickName(getActivity()))) {
                fragmentMyAccount2024Binding.titlebar.tvMemberName.setText(TrtcUtil.getMemberNickName(getActivity()));
            } else {
                fragmentMyAccount2024Binding.titlebar.tvMemberName.setText(getActivity().getString(R.string.tab_account));
            }
        } else {//否則重新取得後再顯示

            // The member data request runs on the io scheduler. A failure is only logged, so the
            // name view keeps its previous text.
            resumeDisposables.add(Observable.fromCallable(() -> {
                        return fetchMebData();

                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            getMebDataRes -> {

                                applyMebData(getMebDataRes);
                            },
                            throwable -> {

                                Log.e(TAG, "getMebData error: " + Log.getStackTraceString(throwable));
                            }
                    ));
        }
    }


    /*****************************************
     * 捷運支付
     *****************************************
     */
    private void onMetroPointClick(View view) {

        if (TrtcUtil.isMember(getActivity())) {

            if (SPUtils.MetroPointSetting.isFirstTimeSetupPin(getActivity())) {
                IntentUtil.goAppInnerPage(getActivity(), MetroPointSetupPinActivity.class);
            } else {
                IntentUtil.goAppInnerPage(getActivity(), MetroPointActivity2024.class);
            }

        } else {
            TrtcUtil.showMemberExclusive(getActivity(), getString(R.string.this_is_member_only), AddMemberActivity2024.class);
        }
    }

    /**
     * Gives the entry row exactly the same behaviour as the point icon above.
     */
    private void onMetroPointEntryClick(View view) {

        if (TrtcUtil.isMember(getActivity())) {

            if (SPUtils.MetroPointSetting.isFirstTimeSetupPin(getActivity())) {
                IntentUtil.goAppInnerPage(getActivity(), MetroPointSetupPinActivity.class);
            } else {
                IntentUtil.goAppInnerPage(getActivity(), MetroPointActivity2024.class);

            }

        } else {

            TrtcUtil.showMemberExclusive(getActivity(), getString(R.string.this_is_member_only), AddMemberActivity2024.class);
        }

    }

    /**
     * Uses the same gates as the point page. Once they are passed, the PIN check is started for a
     * result, and the payment code is shown only after onActivityResult receives RESULT_OK with
     * REQUEST_CODE_SHOW_PAY_QR_CODE.
     */
    private void onShowQrcodeClick(View view) {

        if (TrtcUtil.isMember(getActivity())) {

            if (SPUtils.MetroPointSetting.isFirstTimeSetupPin(getActivity())) {
                IntentUtil.goAppInnerPage(getActivity(), MetroPointSetupPinActivity.class);
            } else {

                //先驗證 PIN 碼，再顯示付款條碼
                Intent intent = new Intent();
                intent.setClass(getActivity(), MetroPointVerifyPinActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SHOW_PAY_QR_CODE);
            }

        } else {

            TrtcUtil.showMemberExclusive(getActivity(), getString(R.string.this_is_member_only), AddMemberActivity2024.class);
        }
    }

    private void onScanQrCodeClick(View view) {

        // The camera permission is checked before member status. If it is denied, the flow resumes
        // in onRequestPermissionsResult instead of continuing here.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_SCAN_QR_CODE);
        } else {

            if (TrtcUtil.isMember(getActivity())) {

                if (SPUtils.MetroPointSetting.isFirstTimeSetupPin(getActivity())) {
                    IntentUtil.goAppInnerPage(getActivity(), MetroPointSetupPinActivity.class);
                } else {
                    // The scanner is started from this fragment, so its result is delivered to
                    // this fragment's onActivityResult.
                    QRCodeUtils.openCameraToScanQRCode(getActivity(), this, REQUEST_CODE_SCAN_QR_CODE);

                }

            } else {
                TrtcUtil.showMemberExclusive(getActivity(), getString(R.string.this_is_member_only), AddMemberActivity2024.class);
            }
        }
    }

    private void onMerchantInfoError(Throwable throwable) {

        // Shows a transaction-failed dialog. The point entry page is not opened.
        if (getActivity() != null) {
            DialogUtils.onShowResultDialog(getActivity(), getActivity().getString(R.string.transaction_fail), getActivity().getString(R.string.error_handle_merchant_info_error), false);
        }
        Log.e(TAG, "checkByQRResult error: " + Log.getStackTraceString(throwable));
    }

    /********************************************
     * 查詢會員狀態
     ********************************************
     */
    private void refreshAccountUI(FragmentActivity fragmentActivity) {
        resumeDisposables.add(Observable.fromCallable(() -> {

                    return resolveMemberLevel();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(

                        memberLevelForMetroPointTest -> {

                            applyAccountLevel(fragmentActivity, memberLevelForMetroPointTest);
                        },
                        throwable -> {

                            Log.e(TAG, "refreshAccountUI error: " + Log.getStackTraceString(throwable));
                        }
                ));
    }



    /********************************************
     * 判斷會員等級：非會員、會員、內測會員
     */
    private MemberLevelForMetroPointTest resolveMemberLevel() {

        // An empty stored UUID means not logged in, and this returns without any network call.
        if (TrtcUtil.getMemberUUID(getActivity()).equalsIgnoreCase("")) {
            return MemberLevelForMetroPointTest.notMember;
        }


        try {


            //查詢是否為內測帳戶
            boolean isClosedBeta = false;
            CheckIsClosedBetaReq checkIsClosedBetaReq = new CheckIsClosedBetaReq();

            // The closed-beta check expects the UUID reversed with its hyphens removed, and the
            // password reversed. For example, the UUID "ab-cd" becomes "dc-ba" and then "dcba".
            String uuidStr = new StringBuilder(TrtcUtil.getMemberUUID(getActivity())).reverse().toString();
            String result = Arrays.stream(uuidStr.split("-"))
                    .collect(Collectors.joining());

            String pwStr = new StringBuilder(TrtcUtil.getMemberPassword(getActivity())).reverse().toString();

            checkIsClosedBetaReq.setUUID(result);
            checkIsClosedBetaReq.setPW(pwStr);

            // This request uses a different credential form from loadBindCards, which sends
            // AES-encrypted values, and from fetchMebData, which sends the raw values.
            isClosedBeta = MobileAppMetroServiceAPIUtils.checkIsClosedBeta(checkIsClosedBetaReq);

            if (isClosedBeta) {
                return MemberLevelForMetroPointTest.memberHasMetroPointTest;
            } else {
                return MemberLevelForMetroPointTest.member;
            }

        } catch (Exception exception) {
            Log.e(TAG, "refreshAccountUI error: " + Log.getStackTraceString(exception));
        }

        // Reached only when the check throws. Falling back to member keeps the point bar hidden
        // whenever the closed-beta status cannot be confirmed.
        return MemberLevelForMetroPointTest.member;
    }

    /**
     * 查詢Metro Point 餘額
     */
    private void refreshMemberPoint() {

        // The balance is fetched off the main thread. The text is shown by showMetroPoint on
        // success, or replaced with "-" by onRefreshPointError on failure.
        resumeDisposables.add(Observable.fromCallable(() ->
                        fetchMemberBalance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::showMetroPoint,
                        this::onRefreshPointError
                ));
    }

    private String fetchMemberBalance() throws Exception {

        try {

            // The balance returned by PinPointAPIUtils is passed through StringUtils.floorFloat
            // before it is displayed. Any exception goes to onRefreshPointError.
            return StringUtils.floorFloat(PinPointAPIUtils.queryMemberBalance(getActivity()).getMemberBalance());

        } catch (Exception exception) {
            throw exception;
        }
    }

    private void showMetroPoint(final String data) {
        fragmentMyAccount2024Binding.titlebar.tvMetroPoint.setText(data);
    }

    private void onRefreshPointError(Throwable throwable) {
        // A dash replaces the balance so that a stale or empty value is not shown after a failed
        // query.
        fragmentMyAccount2024Binding.titlebar.tvMetroPoint.setText(("-"));

        Log.e(TAG, "refreshMemberPoint error: " + Log.getStackTraceString(throwable));
    }


    /**
     * The scanned text is parsed by Gson as a ParticipateActivityQR, and its activity id is sent
     * to the server. Text that is not valid JSON throws here, and the user sees the activity-error
     * toast.
     */
    private MetroPointParticipateActivityRes requestParticipateActivity(String rawContent) throws Exception {

        try {

            Gson gson = new Gson();
            ParticipateActivityQR participateActivityQR = gson.fromJson(rawContent, ParticipateActivityQR.class);
            MetroPointParticipateActivityRes participateActivityRes = PinPointAPIUtils.participateActivity(getActivity(), participateActivityQR.getActivityID());
            return participateActivityRes;

        } catch (Exception exception) {
            throw exception;
        }
    }

    private void participateActivity(String rawContent) {

        Observable.fromCallable(() -> requestParticipateActivity(rawContent))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onParticipateActivityResult,
                        this::onParticipateActivityError
                );
    }

    private void onParticipateActivityResult(MetroPointParticipateActivityRes participateActivityRes) {
        if (getActivity() == null) {
            return;
        }

        // "0000" is the success code. The new balance is floored to a whole number before display,
        // so 123.9 is shown as 123.
        if (participateActivityRes.getResponseCode().equalsIgnoreCase("0000")) {
            fragmentMyAccount2024Binding.titlebar.tvMetroPoint.setText(Integer.toString((int) Math.floor(participateActivityRes.getMemberBalance().floatValue())));
            onShowParticipateActivityDialog(true, participateActivityRes);
        } else {
            // On any other code the warning dialog shows the server's own message.
            onShowParticipateActivityDialog(false, participateActivityRes);
        }
    }

    private void onParticipateActivityError(Throwable throwable) {

        if (getActivity() != null) {
            ToastUtil.showShortToast(getActivity(), getString(R.string.error_handle_participate_activity));
        }
        Log.e(TAG, "participateActivity error: " + Log.getStackTraceString(throwable));
    }

    private void onShowParticipateActivityDialog(boolean isSuccess, MetroPointParticipateActivityRes participateActivityRes) {

        int dialogStyle = isSuccess ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.WARNING_TYPE;
        // On success the gained points are floored into the success message, so 5.7 is shown as 5.
        // On failure the message comes from getResponseMessage.
        String dialogContent = isSuccess ? String.format(getString(R.string.metro_point_participate_activity_success_msg), (int) Math.floor(participateActivityRes.getGainPointAmount().floatValue())) : participateActivityRes.getResponseMessage();

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), dialogStyle);
        sweetAlertDialog.setTitleText(participateActivityRes.getActivityName())
                .setContentText(dialogContent)
                .setConfirmText("確定")
                .show();

        // The confirm listener is attached after show. It only closes the dialog.
        sweetAlertDialog.setConfirmClickListener(sweetAlertDialog1 -> {
            sweetAlertDialog.dismiss();
        });
    }

    private MetroPointGetMerchantInfoRes fetchMerchantInfo(final String rawContent) throws Exception {

        try {

            // The raw scanned text is sent as it is to look up the merchant. Any failure is passed
            // on to onMerchantInfoError.
            MetroPointGetMerchantInfoRes merchantInfoRes = PinPointAPIUtils.getMerchantInfo(getActivity(), rawContent);
            return merchantInfoRes;
        } catch (Exception exception) {
            throw exception;
        }
    }

    private void navigateToUserInputPoint(String rawContent, MetroPointGetMerchantInfoRes merchantInfoRes) {


        Bundle bundle = new Bundle();
        // Only the scanned text is handed to the next page, under the key "UUID". The lookup
        // result is not put in the bundle.
        bundle.putString("UUID", rawContent);
        IntentUtil.goAppInnerPage(getActivity(), MetroPointUserInputPointActivity.class, bundle);
    }


    /**
     * Unlike the card and beta requests, the member data request is built from the stored UUID and
     * password in their raw form.
     */
    private GetMebDataRes fetchMebData() throws Exception {

        try {

            GetMebDataReq getMebDataReq = new GetMebDataReq();
            getMebDataReq.setUUID(TrtcUtil.getMemberUUID(getActivity()));
            getMebDataReq.setPassWord(TrtcUtil.getMemberPassword(getActivity()));
            GetMebDataRes getMebDataRes = MobileAppMetroServiceAPIUtils.getMebData(getMebDataReq);

            return getMebDataRes;
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * 應用查詢取回的會員資料
     * @param getMebDataRes
     */
    private void applyMebData(GetMebDataRes getMebDataRes) {


        // The query time is saved before the response is checked. A null response or a false
        // status therefore still starts the ten-minute window, during which refreshMemberInfo
        // shows the saved nickname.
        SPUtils.MemberSetting.setLastQueryMebDataTime(getActivity());

        if (getMebDataRes != null && getMebDataRes.isStatus()) {

            // A non-empty name is both displayed and saved as the nickname, which
            // refreshMemberInfo reads within the next ten minutes. An empty name falls back to the
            // tab title.
            if (!StringUtils.isEmpty(getMebDataRes.getData().getName())) {
                fragmentMyAccount2024Binding.titlebar.tvMemberName.setText(getMebDataRes.getData().getName());

                //儲存會員名稱到SP
                TrtcUtil.setMemberNickName(getActivity(), getMebDataRes.getData().getName());
            } else {
                fragmentMyAccount2024Binding.titlebar.tvMemberName.setText(getActivity().getString(R.string.tab_account));
            }
        }
    }

}
