/*
 * Shows the detail page of one GoMap location, fetched by its locationID. Building the view picks
 * a header style from a saved version code, then loadDetail shows a progress dialog and fetches
 * the detail in the background through PinPointAPIUtils. The reply is written on the main thread
 * into the picture, texts and up to two action buttons. Pressing a button sends a click report in
 * the background and, without waiting for it, opens a browser link or the coupon screen.
 */
package tw.com.callanex.isf.gomap.fragment.kintetsu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentKintehsuGoMapDetailBinding;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.fragment.BaseAndroidxFragment;
import tw.com.callanex.isf.gomap.activity.GoMapActivity;
import tw.com.callanex.isf.gomap.entity.ClickLocationButtonReq;
import tw.com.callanex.isf.NextStationReminder.entity.GetLocationDetail;
import tw.com.callanex.isf.gomap.entity.GetLocationDetailReq;
import tw.com.callanex.isf.gomap.enumeration.GoMapTrackingOSServerEnum;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.TrtcUtil;

public class KintehsuGoMapDetailFragment extends BaseAndroidxFragment {

    public static final String TAG = "KintehsuGoMapDetailFragment";
    private static final String ARG_LOCATION_ID = "locationID";

    /**
     * Binding for the inflated layout; set in setupView and read by showDetail when the reply
     * arrives.
     */
    private FragmentKintehsuGoMapDetailBinding fragmentKintehsuGoMapDetailBinding;
    /**
     * The only input, given at construction and kept in the arguments, which a recreated fragment
     * gets back; sent with the detail request and with every button report.
     */
    private String locationID;

    public KintehsuGoMapDetailFragment() {
    }

    public KintehsuGoMapDetailFragment(String locationID) {
        Bundle args = new Bundle();
        args.putString(ARG_LOCATION_ID, locationID);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG,  "onCreateView");
        if (getArguments() != null) locationID = getArguments().getString(ARG_LOCATION_ID);
        return setupView();
    }

    private View setupView(){

        fragmentKintehsuGoMapDetailBinding = FragmentKintehsuGoMapDetailBinding.inflate(getLayoutInflater());

        // An absent preference gives the empty default, which falls to the 2021 branch below; only
        // the exact string "2024" selects the 2024 header.
        String versionCode = getContext().getSharedPreferences("VERSIONCODE", getContext().MODE_PRIVATE).getString("VersionCode", "");

        if (versionCode.equals("2024")){
            // Each branch shows its own header, hides the other, sets the matching activity's
            // fragmentShown flag and wires its own back button.
            Main_2024Activity.fragmentShown = true;
            fragmentKintehsuGoMapDetailBinding.includeTitle2024.tvHeader2024.setText(R.string.gomap);
            fragmentKintehsuGoMapDetailBinding.includeTitle2024.tvHeader2024.setTextColor(Color.BLACK);
            fragmentKintehsuGoMapDetailBinding.includeTitle2024.getRoot().setVisibility(View.VISIBLE);
            fragmentKintehsuGoMapDetailBinding.titlebar.getRoot().setVisibility(View.GONE);
            fragmentKintehsuGoMapDetailBinding.includeTitle2024.ivBack2024.setOnClickListener(v -> onTitleBackClick2024(v));
        } else {
            Main_2021Activity.fragmentShowing = true;
            fragmentKintehsuGoMapDetailBinding.titlebar.titleText.setText(R.string.gomap);
            fragmentKintehsuGoMapDetailBinding.titlebar.titleText.setTextColor(Color.WHITE);
            fragmentKintehsuGoMapDetailBinding.includeTitle2024.getRoot().setVisibility(View.GONE);
            fragmentKintehsuGoMapDetailBinding.titlebar.getRoot().setVisibility(View.VISIBLE);
            fragmentKintehsuGoMapDetailBinding.titlebar.backButton.setOnClickListener(v -> onTitlebarBackClick(v));
        }

        loadDetail();
        return fragmentKintehsuGoMapDetailBinding.getRoot();
    }

    /**
     * Both back handlers cast the host to GoMapActivity, so hosting this fragment elsewhere throws
     * ClassCastException on back.
     */
    private void onTitleBackClick2024(View v){
        ((GoMapActivity)getActivity()).handleBackPress();
    }
    private void onTitlebarBackClick(View v){
        ((GoMapActivity)getActivity()).handleBackPress();
    }

    private void loadDetail(){
        // The dialog is created on the calling main thread and passed to both callbacks, so
        // success and failure each hide it.
        AlertDialog alertDialog = DialogUtils.showProgress(getActivity());
        // fetchDetail runs on an IO thread and its result is delivered on the main thread, where
        // views can be touched. A null return from the callable is treated as an error.
        Observable.fromCallable( () -> fetchDetail())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        res -> showDetail(alertDialog, res),
                        error -> showDetailError(alertDialog, error));
    }

    /**
     * Builds the request: location ID, member UUID for logged-in members or null for guests, and
     * the OS as "Android". Any exception thrown here reaches the error callback.
     */
    private JsonElement fetchDetail() throws Exception{
        GetLocationDetailReq getLocationDetailReq = new GetLocationDetailReq();
        getLocationDetailReq.setLocationID(locationID);
        if (TrtcUtil.isMember(getActivity())) {
            getLocationDetailReq.setMemberID(TrtcUtil.getMemberUUID(getActivity()));
        }else{
            getLocationDetailReq.setMemberID(null);
        }
        getLocationDetailReq.setOS(GoMapTrackingOSServerEnum.Android.name());
        return PinPointAPIUtils.getLocationDetail(getLocationDetailReq);
    }

    private void showDetail(AlertDialog alertDialog, JsonElement result){
        if (getActivity() == null) return; // the screen was left before the reply came
        // Gson maps the JSON into GetLocationDetail; fields absent from the reply stay null, which
        // the checks below rely on.
        GetLocationDetail getLocationDetail = new Gson().fromJson(result, new TypeToken<GetLocationDetail>() {}.getType());
        // A null image URL loads the placeholder directly; a URL that fails to load also falls
        // back to it through error().
        if (getLocationDetail.getImgURL() != null){
            Glide.with(getActivity()).load(getLocationDetail.getImgURL())
                    .error(R.drawable.image_not_provide)
                    .into(fragmentKintehsuGoMapDetailBinding.ivTopPic);
        }else {
            Glide.with(getActivity()).load(R.drawable.image_not_provide).into(fragmentKintehsuGoMapDetailBinding.ivTopPic);
        }

        // Each text is set only when present, so a missing value keeps whatever the layout shows.
        if (getLocationDetail.getName() != null) fragmentKintehsuGoMapDetailBinding.tvName.setText(getLocationDetail.getName());
        if (getLocationDetail.getVenue() != null) fragmentKintehsuGoMapDetailBinding.tvVenue.setText(getLocationDetail.getVenue());
        if (getLocationDetail.getInfo() != null) fragmentKintehsuGoMapDetailBinding.tvFromServer.setText(getLocationDetail.getInfo());
        // A button card is made visible only when both its action and its label are non-null; the
        // listener captures this parsed detail object for the click.
        if (getLocationDetail.getBtnAction() != null && getLocationDetail.getBtnShow() != null){
            fragmentKintehsuGoMapDetailBinding.cvBtn1.setVisibility(View.VISIBLE);
            fragmentKintehsuGoMapDetailBinding.tvBtn1.setText(getLocationDetail.getBtnShow());
            fragmentKintehsuGoMapDetailBinding.tvBtn1.setOnClickListener(v -> onBtn1Click(getLocationDetail, v));
        }
        if (getLocationDetail.getBtn2Action() != null && getLocationDetail.getBtn2Show() != null){
            fragmentKintehsuGoMapDetailBinding.cvBtn2.setVisibility(View.VISIBLE);
            fragmentKintehsuGoMapDetailBinding.tvBtn2.setText(getLocationDetail.getBtn2Show());
            fragmentKintehsuGoMapDetailBinding.tvBtn2.setOnClickListener(v -> onBtn2Click(getLocationDetail, v));
        }
        DialogUtils.hideProgress(alertDialog);
    }

    private void onBtn1Click(GetLocationDetail getLocationDetail, View view){
        // The click report is fire-and-forget: it runs in the background, its result is ignored
        // and a failure is only logged, so the navigation below never waits on it.
        Observable.fromCallable( () -> reportBtnClick())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        res -> {},
                        error -> Log.e(TAG, "clickLocationButtonReq error: " + Log.getStackTraceString(error)));

        // The action is compared ignoring case: "URL" opens getURL, "URL2" opens getURL2, and
        // "Coupon" opens Inner4OuterLink with the coupon Type extra. Any other action does nothing
        // beyond the report.
        if (getLocationDetail.getBtnAction().equalsIgnoreCase("URL")){
            IntentUtil.goToBrowserLink(getActivity(), getLocationDetail.getURL());
        }else if (getLocationDetail.getBtnAction().equalsIgnoreCase("URL2")){
            IntentUtil.goToBrowserLink(getActivity(), getLocationDetail.getURL2());
        }else if (getLocationDetail.getBtnAction().equalsIgnoreCase("Coupon")){
            Intent intent = new Intent(getActivity(), Inner4OuterLink.class);
            intent.putExtra("Type", "更多優惠券");
            startActivity(intent);
        }
    }

    /**
     * Runs on an IO thread. A null API result is swapped for a new Object, because a null return
     * from the callable would be treated as an error.
     */
    private Object reportBtnClick(){
        ClickLocationButtonReq clickLocationButtonReq = new ClickLocationButtonReq();
        clickLocationButtonReq.setLocationID(locationID);
        if (TrtcUtil.isMember(getActivity())) {
            clickLocationButtonReq.setMemberID(TrtcUtil.getMemberUUID(getActivity()));
        }else{
            clickLocationButtonReq.setMemberID(null);
        }
        clickLocationButtonReq.setOS(GoMapTrackingOSServerEnum.Android.name());
        Object o = PinPointAPIUtils.clickLocationButton(clickLocationButtonReq);
        return o != null ? o : new Object();
    }

    /**
     * Same flow as onBtn1Click, but driven by Btn2Action. The URL targets are the same getURL and
     * getURL2 fields, not fields of their own.
     */
    private void onBtn2Click(GetLocationDetail getLocationDetail, View view){
        Observable.fromCallable( () -> reportBtn2Click())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        res -> {},
                        error -> Log.e(TAG, "clickLocationButtonReq error: " + Log.getStackTraceString(error)));
        if (getLocationDetail.getBtn2Action().equalsIgnoreCase("URL")){
            IntentUtil.goToBrowserLink(getActivity(), getLocationDetail.getURL());
        }else if (getLocationDetail.getBtn2Action().equalsIgnoreCase("URL2")){
            IntentUtil.goToBrowserLink(getActivity(), getLocationDetail.getURL2());
        }else if (getLocationDetail.getBtn2Action().equalsIgnoreCase("Coupon")){
            Intent intent = new Intent(getActivity(), Inner4OuterLink.class);
            intent.putExtra("Type", "更多優惠券");
            startActivity(intent);
        }
    }

    /**
     * Sends the same request as reportBtnClick; nothing in it tells which button was pressed.
     */
    private Object reportBtn2Click(){
        ClickLocationButtonReq clickLocationButtonReq = new ClickLocationButtonReq();
        clickLocationButtonReq.setLocationID(locationID);
        if (TrtcUtil.isMember(getActivity())) {
            clickLocationButtonReq.setMemberID(TrtcUtil.getMemberUUID(getActivity()));
        }else{
            clickLocationButtonReq.setMemberID(null);
        }
        clickLocationButtonReq.setOS(GoMapTrackingOSServerEnum.Android.name());
        Object o = PinPointAPIUtils.clickLocationButton(clickLocationButtonReq);
        return o != null ? o : new Object();
    }

    /**
     * Reached on a thrown fetch or a null result. Hides the progress dialog first, then shows the
     * no-data toast and logs the stack trace.
     */
    private void showDetailError(AlertDialog alertDialog, Throwable e){
        if (getActivity() == null) return; // the screen was left before the reply came
        DialogUtils.hideProgress(alertDialog);
        TrtcUtil.showToast(getActivity(), getActivity().getString(R.string.error_handle_no_data), Toast.LENGTH_SHORT);
        Log.e(TAG, "initDetail error: " + Log.getStackTraceString(e));
    }
}
