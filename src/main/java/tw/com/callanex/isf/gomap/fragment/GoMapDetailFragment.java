/*
 * Shows the details of one map location, fetched from MetroPointService using the location id
 * stored in the arguments bundle. createContentView inflates the view and starts loadDetail, which
 * sends the request on the IO scheduler behind a loading dialog and handles the result on the main
 * thread. handleDetailResponse accepts either a JSON array, whose first GetLocationDetail fills
 * the image, texts and an optional action button, or a JSON object read as
 * GetLocationDetailForLocker, which sets no venue and no button. A tap on the button sends a
 * tracking request in the background and then opens a URL or the coupon screen, depending on
 * BtnAction. The detail load's Disposable is kept so that onDestroy can cancel it.
 */
package tw.com.callanex.isf.gomap.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import com.google.gson.JsonElement;

import app.util.AccountLauncher;
import app.util.AppUtils2;
import app.util.Navigator;

import tw.com.callanex.isf.gomap.enumeration.GoMapTrackingOSServerEnum;

import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentGoMapDetailBinding;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.gomap.activity.GoMapActivity;
import tw.com.callanex.isf.gomap.entity.ClickLocationButtonReq;
import tw.com.callanex.isf.gomap.entity.GetLocationDetail;
import tw.com.callanex.isf.gomap.entity.GetLocationDetailReq;
import tw.com.callanex.isf.util.MetroPointService;

public class GoMapDetailFragment extends Fragment {
    public static final String TAG = GoMapDetailFragment.class.getSimpleName();
    private static final String ARG_LOCATION_ID = "locationId";
    private FragmentGoMapDetailBinding binding;
    /**
     * Read from the arguments in onCreate; it stays null when there are no arguments, and null is
     * then sent as-is in both requests.
     */
    private String locationId;
    /**
     * Set by loadDetail; onDestroy disposes it, which also dismisses the loading dialog through
     * doOnDispose.
     */
    private Disposable detailLoad;

    /**
     * Android re-creates fragments through this empty constructor; the id then comes back from the
     * saved arguments, not from a field.
     */
    public GoMapDetailFragment() {
    }

    /**
     * Puts the id in the arguments bundle instead of a field, so it survives when the system
     * re-creates the fragment.
     */
    public GoMapDetailFragment(String locationId) {
        Bundle args = new Bundle();
        args.putString(ARG_LOCATION_ID, locationId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) locationId = getArguments().getString(ARG_LOCATION_ID);
        Log.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        return createContentView();
    }

    @Override
    public void onDestroy() {
        // Disposing a load still in flight stops handleDetailResponse from later touching the
        // views of a destroyed fragment.
        if (detailLoad != null) detailLoad.dispose();
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    private View createContentView() {
        binding = FragmentGoMapDetailBinding.inflate(getLayoutInflater());
        binding.titlebar.backButton.setOnClickListener(this::onCloseClicked);
        binding.titlebar.titleText.setText(R.string.gomap);

        // Started only after binding is assigned, because handleDetailResponse writes into
        // binding's views.
        loadDetail();
        return binding.getRoot();
    }

    private void loadDetail() {
        SweetAlertDialog dialog = AccountLauncher.showLoadingDialog(getActivity());
        detailLoad = Observable.fromCallable(this::fetchLocationDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(dialog::dismiss)
                .subscribe(response -> handleDetailResponse(dialog, response),
                        e -> handleDetailError(dialog, e));
    }

    private void onDetailButtonClick(GetLocationDetail detail, View view) {
        // This tracking request runs on its own and is not kept; the navigation below starts at
        // once without waiting for it.
        Observable.fromCallable(this::requestLocationButtonClick)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GoMapDetailFragment::consume,
                        GoMapDetailFragment::logClickError);

        // Matching ignores case. Any action other than URL, URL2 or Coupon only sends the tracking
        // request. BtnAction is non-null here, because handleDetailResponse wires this handler
        // only when it is set.
        if (detail.getBtnAction().equalsIgnoreCase("URL")) {
            Navigator.openUrl(getActivity(), detail.getURL());
        } else if (detail.getBtnAction().equalsIgnoreCase("URL2")) {
            Navigator.openUrl(getActivity(), detail.getURL2());
        } else if (detail.getBtnAction().equalsIgnoreCase("Coupon")) {
            Intent intent = new Intent(getActivity(), Inner4OuterLink.class);
            intent.putExtra("Type", "更多優惠券");
            startActivity(intent);
        }
    }

    private void onCloseClicked(View view) {
        ((GoMapActivity) getActivity()).handleBackPress();
    }

    /**
     * Called from the IO scheduler. OS is sent as the enum name of GoMapTrackingOSServerEnum.Android.
     */
    private JsonElement fetchLocationDetail() throws Exception {
        GetLocationDetailReq locationDetailReq = new GetLocationDetailReq();
        locationDetailReq.setLocationID(locationId);
        locationDetailReq.setMemberID((AppUtils2.isLoggedIn(getActivity()) ? AppUtils2.getUuid(getActivity()) : null));  //    如果未登入就帶null
        locationDetailReq.setOS(GoMapTrackingOSServerEnum.Android.name());

        // Returns the raw JSON; whether it is an array or an object is decided in
        // handleDetailResponse.
        return MetroPointService.getLocationDetail(locationDetailReq);
    }

    /**
     * Builds the same id, member and OS fields as fetchLocationDetail, but for the click-tracking
     * endpoint.
     */
    private Object requestLocationButtonClick() throws Exception {
        ClickLocationButtonReq clickLocationButtonReq = new ClickLocationButtonReq();
        clickLocationButtonReq.setLocationID(locationId);
        clickLocationButtonReq.setMemberID((AppUtils2.isLoggedIn(getActivity()) ? AppUtils2.getUuid(getActivity()) : null));  //    如果未登入就帶null
        clickLocationButtonReq.setOS(GoMapTrackingOSServerEnum.Android.name());

        return MetroPointService.clickLocationButton(clickLocationButtonReq);
    }

    /**
     * Used as the error consumer for the tracking request, so a failed click report is only logged
     * and does not block navigation.
     */
    private static void logClickError(Throwable throwable) throws Throwable {
        Log.e(TAG, "clickLocationButtonReq error: " + Log.getStackTraceString(throwable));
    }

    private static void consume(Object o) throws Throwable {
        //skip
    }

    /**
     * Runs on the main thread. Each field is set only when it is non-null, so views keep their
     * layout defaults for missing values. An empty array makes list.get(0) throw
     * IndexOutOfBoundsException.
     */
    private void handleDetailResponse(SweetAlertDialog dialog, JsonElement response) throws Throwable {
        if(response.isJsonArray()) {
            Gson gson = new Gson();

            // The cast is unchecked; the list's element type comes from the type token, since a
            // plain List.class would lose the generic type.
            List<GetLocationDetail> list = (List<GetLocationDetail>) gson.fromJson(response, new GetLocationDetailListToken(this).getType());
            GetLocationDetail detail = list.get(0);

            if(detail.getImgURL() != null) {
                Glide.with(getActivity())
                        .load(detail.getImgURL())
                        .into(binding.topPic);
            }

            if(detail.getName() != null) {
                binding.name.setText(detail.getName());
            }

            if(detail.getVenue() != null) {
                binding.venue.setText(detail.getVenue());
            }

            if(detail.getInfo() != null) {
                binding.fromServer.setText(detail.getInfo());
            }

            // The button card is made visible only when both an action and a label are present;
            // otherwise it keeps its layout visibility.
            if(detail.getBtnAction() != null && detail.getBtnShow() != null) {
                binding.goToCard.setVisibility(View.VISIBLE);
                binding.goToLabel.setText(detail.getBtnShow());
                binding.goToLabel.setOnClickListener(view -> onDetailButtonClick(detail, view));
            }
        } else if(response.isJsonObject()) {
            Gson gson = new Gson();

            // The object form carries no venue, button action or label, so the button card is
            // never shown for it.
            GetLocationDetail.GetLocationDetailForLocker detail = gson.fromJson(response, GetLocationDetail.GetLocationDetailForLocker.class);

            if(detail.getImgURL() != null) {
                Glide.with(getActivity())
                        .load(detail.getImgURL())
                        .into(binding.topPic);
            }

            if(detail.getName() != null) {
                binding.name.setText(detail.getName());
            }

            if(detail.getInfo() != null) {
                binding.fromServer.setText(detail.getInfo());
            }
        } else {
            // Reached for JSON null or a primitive, which are neither an array nor an object.
            Log.w(TAG, "initDetail json wrong type! " + response.toString());
            AppUtils2.showToast(getActivity(), getActivity().getString(R.string.error_handle_no_data), Toast.LENGTH_SHORT);
        }

        // Reached after every branch above, including the unexpected-type case.
        dialog.dismiss();
    }

    private void handleDetailError(SweetAlertDialog dialog, Throwable e) throws Throwable {
        // A failed request dismisses the dialog and shows the same no-data toast as the
        // unexpected-type case.
        dialog.dismiss();
        AppUtils2.showToast(getActivity(), getActivity().getString(R.string.error_handle_no_data), Toast.LENGTH_SHORT);
        Log.e(TAG, "initDetail error: " + Log.getStackTraceString(e));
    }
}
