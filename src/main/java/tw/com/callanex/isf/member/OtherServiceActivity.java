/*
 * Shows an account screen whose only action here is deleting the member account. Tapping the
 * delete row opens a confirm dialog; its positive button closes it and opens a second reconfirm
 * dialog, and only confirming that second dialog starts the deletion. The deletion encrypts the
 * stored UUID and password and sends them on an IO thread. Back on the main thread, it either
 * shows the server's message or, on success, shows a dialog whose confirm button clears local
 * credentials and cookies and relaunches the app.
 */
package tw.com.callanex.isf.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityOtherServiceBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.member.entity.DeleteMemberReq;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.MobileAppMetroServiceAPIUtils;
import tw.com.callanex.isf.util.TrtcUtil;

public class OtherServiceActivity extends BaseAppCompatActivity {

    //region 變數
    private static final String TAG = OtherServiceActivity.class.getSimpleName();
    private ActivityOtherServiceBinding activityOtherServiceBinding;
    private Disposable deleteDisposable;
    //endregion

    //region 初始化
    @Override
    protected void init() {
        super.init();

        activityOtherServiceBinding = ActivityOtherServiceBinding.inflate(getLayoutInflater());

        activityOtherServiceBinding.titlebar.tvTitle.setText(getString(R.string.other_service));
        activityOtherServiceBinding.titlebar.ivBack.setOnClickListener(this::onBackClicked);

        setContentView(activityOtherServiceBinding.getRoot());

        // The click listener is attached to the delete row inside the included account layout,
        // after setContentView.
        activityOtherServiceBinding.layoutFragmentMyaccountHomeDeleteAccount.rlDeleteAccount.setOnClickListener(this::onDeleteAccountClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init is called explicitly here, after super.onCreate, so the binding exists before any
        // click can arrive.
        init();
    }

    @Override
    protected void onDestroy() {
        if (deleteDisposable != null) {
            deleteDisposable.dispose();
        }
        super.onDestroy();
    }
    //endregion

    //region 事件處理
    private void onBackClicked(View v) {
        finish();
    }

    private void onDeleteAccountClicked(View v) {
        showConfirmDialog(this);
    }

    /**
     * The dialog body is a custom title/message layout inflated without a parent and handed to the
     * builder; the buttons are still the builder's own.
     */
    private void showConfirmDialog(FragmentActivity activity) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.Theme_App_MaterialDialogAlert);
        final LayoutInflater inflater = activity.getLayoutInflater();
        View alertDialog = inflater.inflate(R.layout.dialog_title_msg_style, null);

        final TextView tvTitle = alertDialog.findViewById(R.id.tv_title);
        tvTitle.setText(activity.getString(R.string.prompt));

        final TextView tvMsg = alertDialog.findViewById(R.id.tv_msg);
        tvMsg.setText(activity.getString(R.string.confirm_delete_member));

        builder.setView(alertDialog);
        builder.setPositiveButton(activity.getString(R.string.confirm), (dialog, which) -> showReconfirmDialog(activity, dialog, which));
        builder.setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void showReconfirmDialog(FragmentActivity activity, DialogInterface dialog, int which) {
        // The first dialog is dismissed before the second is built, so only one prompt is on
        // screen at a time.
        dialog.dismiss();

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.Theme_App_MaterialDialogAlert);
        final LayoutInflater inflater = activity.getLayoutInflater();
        View alertDialog = inflater.inflate(R.layout.dialog_title_msg_style, null);

        final TextView tvTitle = alertDialog.findViewById(R.id.tv_title);
        tvTitle.setText(activity.getString(R.string.reprompt));

        final TextView tvMsg = alertDialog.findViewById(R.id.tv_msg);
        tvMsg.setText(activity.getString(R.string.re_confirm_delete_member));

        builder.setView(alertDialog);
        builder.setPositiveButton(activity.getString(R.string.confirm), (dialog2, which2) -> onDeleteConfirmed(activity, dialog2, which2));
        builder.setNegativeButton(activity.getString(R.string.cancel), (dialog2, which2) -> dialog2.dismiss());
        builder.show();
    }

    private void onDeleteConfirmed(FragmentActivity activity, DialogInterface dialog, int which) {
        // Dismisses the reconfirm dialog and then starts the request, so nothing is sent unless
        // both dialogs were confirmed.
        dialog.dismiss();
        deleteMember(activity);
    }
    //endregion

    //region 業務邏輯
    private void deleteMember(FragmentActivity activity) {
        deleteDisposable = Observable
            .fromCallable(() -> {
                // Both values are trimmed before encryption, so any surrounding spaces in the
                // stored values never reach the server.
                String uuid = TrtcUtil.getMemberUUID(activity).trim();
                String pwd = TrtcUtil.getMemberPassword(activity).trim();
                // UUID and password are each encrypted with TrtcUtil.getStr_AES, using the same IV
                // resource and a key made from the METROKEY resource with "11" appended.
                String uEncode = TrtcUtil.getStr_AES(uuid, MyFavoriteState.getContext().getString(R.string.IV_Member_Delete), MyFavoriteState.getContext().getString(R.string.METROKEY) + "11");
                String pEncode = TrtcUtil.getStr_AES(pwd, MyFavoriteState.getContext().getString(R.string.IV_Member_Delete), MyFavoriteState.getContext().getString(R.string.METROKEY) + "11");

                DeleteMemberReq deleteMemberReq = new DeleteMemberReq();
                deleteMemberReq.setUUID(uEncode);
                deleteMemberReq.setPassWord(pEncode);

                // The API call is synchronous inside the callable; a thrown exception is delivered
                // to the error handler below.
                return MobileAppMetroServiceAPIUtils.deleteMember(deleteMemberReq);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                deleteMemberRes -> {
                    // When isStatus is true the server accepted the deletion; otherwise its getMsg
                    // text is shown unchanged.
                    if (deleteMemberRes.isStatus()) {

                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.Theme_App_MaterialDialogAlert);
                        final LayoutInflater inflater = activity.getLayoutInflater();
                        View alertDialog = inflater.inflate(R.layout.dialog_title_msg_style, null);

                        final TextView tvTitle = alertDialog.findViewById(R.id.tv_title);
                        tvTitle.setText(activity.getString(R.string.member_deleted));

                        final TextView tvMsg = alertDialog.findViewById(R.id.tv_msg);
                        tvMsg.setText(activity.getString(R.string.member_deleted_from_system));

                        builder.setView(alertDialog);
                        // Local cleanup runs only when this confirm button is pressed, not at the
                        // moment the deletion succeeds.
                        builder.setPositiveButton(activity.getString(R.string.confirm), (v, w) -> {
                            // All WebView cookies are removed and then flushed to storage.
                            CookieManager.getInstance().removeAllCookies(null);
                            CookieManager.getInstance().flush();
                            // 刪除會員資訊
                            TrtcUtil.setMemberPhonenumber(activity, "");
                            TrtcUtil.setMemberPassword(activity, "");
                            TrtcUtil.setMemberUUID(activity, "");
                            // Phone number, password, UUID and the Member_mpAPI token are all
                            // cleared before the restart.
                            Member_mpAPI.clear_token(activity);

                            //重啟APP
                            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                            // Launches the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP;
                            // if that activity is already in the task, the activities above it are
                            // cleared.
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(launchIntent);
                        });
                        // Touching outside does not dismiss this dialog.
                        builder.show().setCanceledOnTouchOutside(false);
                    } else {
                        DialogUtils.onShowResultDialog(activity, activity.getString(R.string.prompt), deleteMemberRes.getMsg(), false);
                    }
                },
                throwable -> {
                    Log.e(TAG, "deleteMember error: " + Log.getStackTraceString(throwable));
                    // Any failure in the request shows the generic delete-failed message, and the
                    // stored account data is left unchanged.
                    DialogUtils.onShowResultDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.delete_fail), false);
                }
            );
    }
    //endregion
}
