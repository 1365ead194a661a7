/*
 * Shows one GoMap location's detail screen. It picks the 2024 or 2021 title bar from a saved
 * version code, then fetches the detail on an I/O thread while a progress dialog shows. On the
 * main thread it fills the image, the texts and an optional action button. Tapping the button
 * sends a click-tracking request in the background and, independently, opens a URL or the coupon
 * page. Both requests carry the location ID, an optional member ID and the Android OS name.
 */
package tw.com.callanex.isf.NextStationReminder.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import tw.com.callanex.is.android05.databinding.FragmentGoMapDetailBinding;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.NextStationReminder.entity.GetLocationDetail;
import tw.com.callanex.isf.NextStationReminder.enumeration.GoMapTrackingOSServerEnum;
import tw.com.callanex.isf.fragment.BaseAndroidxFragment;
import tw.com.callanex.isf.gomap.entity.ClickLocationButtonReq;
import tw.com.callanex.isf.gomap.entity.GetLocationDetailReq;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.TrtcUtil;

public class GoMapDetailFragment extends BaseAndroidxFragment {
    public static final String TAG = "GoMapDetailFragment";
    private static final String ARG_LOCATION_ID = "locationID";
    private FragmentGoMapDetailBinding fragmentGoMapDetailBinding;

    /**
     * Given at construction and kept in the arguments, which a recreated fragment gets back; sent
     * unchanged in both the detail and the click requests.
     */
    private String locationID;


    public GoMapDetailFragment() {
    }

    public GoMapDetailFragment(String locationID) {
        Bundle args = new Bundle();
        args.putString(ARG_LOCATION_ID, locationID);
        setArguments(args);
    }

    private View initView() {
        fragmentGoMapDetailBinding = FragmentGoMapDetailBinding.inflate(getLayoutInflater());
        SharedPreferences shared = getContext().getSharedPreferences("VERSIONCODE", Context.MODE_PRIVATE);

        // Only the exact string "2024" selects the 2024 title bar; a missing key reads as "" and,
        // like any other value, falls to the 2021 branch.
        if (shared.getString("VersionCode", "").equals("2024")){
            // fragmentShown is a static flag on the host activity class, so every instance of that
            // activity sees it.
            Main_2024Activity.fragmentShown = true;
            fragmentGoMapDetailBinding.includeTitle2024.tvHeader2024.setText(R.string.gomap);
            fragmentGoMapDetailBinding.includeTitle2024.tvHeader2024.setTextColor(Color.BLACK);
            fragmentGoMapDetailBinding.includeTitle2024.getRoot().setVisibility(View.VISIBLE);
            fragmentGoMapDetailBinding.titlebar.getRoot().setVisibility(View.GONE);

            fragmentGoMapDetailBinding.includeTitle2024.ivBack2024.setOnClickListener(v -> {

            });
        }
        else {
            Main_2021Activity.fragmentShowing = true;
            fragmentGoMapDetailBinding.titlebar.titleText.setText(R.string.gomap);
            fragmentGoMapDetailBinding.titlebar.titleText.setTextColor(Color.WHITE);
            fragmentGoMapDetailBinding.includeTitle2024.getRoot().setVisibility(View.GONE);
            fragmentGoMapDetailBinding.titlebar.getRoot().setVisibility(View.VISIBLE);

            fragmentGoMapDetailBinding.titlebar.backButton.setOnClickListener(v -> {

            });
        }

        // The load starts before the root view is returned, and its callbacks later write into the
        // binding created above, so the binding must be inflated first.
        loadDetail();

        return fragmentGoMapDetailBinding.getRoot();
    }

    private void loadDetail() {
        // The same dialog goes to both callbacks, so it is hidden whether the load succeeds or
        // fails.
        AlertDialog dialog = DialogUtils.showProgress(getActivity());

        // The request runs on an RxJava I/O thread and its result or error arrives on the main
        // thread, where views may be touched. A null from the callable becomes an error and so
        // reaches showLoadError.
        Observable.fromCallable(this::fetchLocationDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        el -> showDetail(dialog, el),
                        error -> showLoadError(dialog, error)
                );

    }

    private JsonElement fetchLocationDetail() throws Exception {
        GetLocationDetailReq getLocationDetailReq =new GetLocationDetailReq();
        getLocationDetailReq.setLocationID(locationID);
        // Anonymous users send a null member ID; members send their UUID.
        getLocationDetailReq.setMemberID(TrtcUtil.isMember(getActivity())?TrtcUtil.getMemberUUID(getActivity()):null);
        getLocationDetailReq.setOS(GoMapTrackingOSServerEnum.Android.name());
        JsonElement jsonElement = PinPointAPIUtils.getLocationDetail(getLocationDetailReq);

        return jsonElement;
    }

    private Object trackLocationClick() {
        ClickLocationButtonReq clickLocationButtonReq =new ClickLocationButtonReq();
        clickLocationButtonReq.setLocationID(locationID);
        clickLocationButtonReq.setMemberID(TrtcUtil.isMember(getActivity())?TrtcUtil.getMemberUUID(getActivity()):null);
        clickLocationButtonReq.setOS(GoMapTrackingOSServerEnum.Android.name());
        Object obj = PinPointAPIUtils.clickLocationButton(clickLocationButtonReq);
        // RxJava 3 forbids null emissions, so a null response is replaced by a placeholder object
        // instead of becoming an error.
        return obj != null ? obj : new Object();
    }

    private void handleButtonAction(GetLocationDetail getLocationDetail, View view) {

        // Fire-and-forget tracking: the result is ignored and errors are only logged. The
        // navigation below runs at once without waiting for it.
        Observable.fromCallable(this::trackLocationClick)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        el -> {},
                        error -> {
                            Log.e(TAG, "clickLocationButtonReq error: " + Log.getStackTraceString(error));
                        }
                );

        // Matching is case-insensitive. "URL" and "URL2" open the matching link in a browser,
        // "Coupon" opens Inner4OuterLink, and any other action does nothing beyond the tracking
        // call.
        if (getLocationDetail.getBtnAction().equalsIgnoreCase("URL")) {
            IntentUtil.goToBrowserLink(getActivity(), getLocationDetail.getURL());
        }
        else if (getLocationDetail.getBtnAction().equalsIgnoreCase("URL2")) {
            IntentUtil.goToBrowserLink(getActivity(), getLocationDetail.getURL2());
        }
        else if (getLocationDetail.getBtnAction().equalsIgnoreCase("Coupon")) {
            Intent moreCouponsIntent = new Intent(getActivity(), Inner4OuterLink.class);
            moreCouponsIntent.putExtra("Type", "更多優惠券");
            startActivity(moreCouponsIntent);
        }
    }

    private void showDetail(AlertDialog dialog, JsonElement el) {
        if (getActivity() == null) return; // the screen was left before the reply came
        Gson gson = new Gson();
        // Gson maps the JSON tree onto GetLocationDetail; fields absent from the response stay
        // null, and the checks below rely on that.
        GetLocationDetail getLocationDetail = gson.fromJson(el, new TypeToken<GetLocationDetail>(){}.getType());
        // A null URL shows the placeholder image directly, and a URL that fails to load falls back
        // to the same placeholder through error().
        if(getLocationDetail.getImgURL() != null) {
            Glide.with(getActivity())
                    .load(getLocationDetail.getImgURL())
                    .error(R.drawable.image_not_provide)
                    .into(fragmentGoMapDetailBinding.topPic);
        }else{
            Glide.with(getActivity())
                    .load(R.drawable.image_not_provide).into(fragmentGoMapDetailBinding.topPic);
        }

        // Each text is set only when present, so a missing field keeps the layout's default text.
        if(getLocationDetail.getName() != null) {
            fragmentGoMapDetailBinding.name.setText(getLocationDetail.getName());
        }

        if(getLocationDetail.getVenue() != null) {
            fragmentGoMapDetailBinding.venue.setText(getLocationDetail.getVenue());
        }

        if(getLocationDetail.getInfo() != null) {
            fragmentGoMapDetailBinding.fromServer.setText(getLocationDetail.getInfo());
        }

        // The action button is shown and wired only when the server supplies both the action and
        // its label; otherwise cvGoTo keeps its layout visibility.
        if(getLocationDetail.getBtnAction() != null && getLocationDetail.getBtnShow() != null) {
            fragmentGoMapDetailBinding.goToCard.setVisibility(View.VISIBLE);
            fragmentGoMapDetailBinding.goToLabel.setText(getLocationDetail.getBtnShow());

            fragmentGoMapDetailBinding.goToLabel.setOnClickListener(view -> handleButtonAction(getLocationDetail, view));
        }

        DialogUtils.hideProgress(dialog);
    }

    private void showLoadError(AlertDialog dialog, Throwable error) {
        if (getActivity() == null) return; // the screen was left before the reply came
        DialogUtils.hideProgress(dialog);
        TrtcUtil.showToast(getActivity(), getActivity().getString(R.string.error_handle_no_data),Toast.LENGTH_SHORT);
        Log.e(TAG, "initDetail error: " + Log.getStackTraceString(error));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG,"onCreateView");
        if (getArguments() != null) locationID = getArguments().getString(ARG_LOCATION_ID);
        return initView();
    }

}
