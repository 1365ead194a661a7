/*
 * Shows the details of one location whose id comes through the constructor. Building the view
 * calls loadDetail, which opens a progress dialog and fetches JSON on a background thread through
 * PinPointAPIUtils. On the main thread the result goes to showDetail, or any failure goes to
 * showLoadError. showDetail fills the bound layout from either an array form with an action button
 * or an object form for lockers, and handleButtonClick acts on that button.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentTripMapDetailBinding;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.TrtcTripMap2024.entity.GetLocationDetail;
import tw.com.callanex.isf.gomap.entity.GetLocationDetailReq;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.TrtcUtil;

public class TripMapDetailFragment extends Fragment {
    public static final String TAG = "TripMapDetailFragment";
    private static final String ARG_LOCATION_ID = "locationID";
    /**
     * The id sent to the detail API by fetchLocationDetail; onCreate reads it from the arguments
     * that the constructor sets, which a recreated fragment gets back.
     */
    private String locationID;
    /**
     * Created in buildView before loadDetail starts, so the views already exist when showDetail
     * writes into them later.
     */
    private FragmentTripMapDetailBinding fragmentGoMapDetailBinding;

    public TripMapDetailFragment() {
    }

    public TripMapDetailFragment(String locationID) {
        Bundle args = new Bundle();
        args.putString(ARG_LOCATION_ID, locationID);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) locationID = getArguments().getString(ARG_LOCATION_ID);
        Log.d(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        return buildView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    private View buildView() {
        fragmentGoMapDetailBinding = FragmentTripMapDetailBinding.inflate(getLayoutInflater());
        fragmentGoMapDetailBinding.titlebar.backButton.setOnClickListener(view -> {
        });
        fragmentGoMapDetailBinding.titlebar.titleText.setText(R.string.gomap);
        loadDetail();
        return fragmentGoMapDetailBinding.getRoot();
    }

    private void loadDetail() {
        // The same dialog is passed to both callbacks and each one dismisses it, so it closes on
        // success and on failure.
        SweetAlertDialog sweetAlertDialog = DialogUtils.onShowSweetProgressDialog(getActivity());
        // The fetch runs on the io scheduler to keep the network call off the main thread. Results
        // come back on the main thread because they touch views and Glide.
        Observable.fromCallable(this::fetchLocationDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        jsonElement -> showDetail(sweetAlertDialog, jsonElement),
                        throwable -> showLoadError(sweetAlertDialog, throwable)
                );
    }

    /**
     * Runs on the background thread; any exception thrown here reaches showLoadError through the
     * error callback.
     */
    private JsonElement fetchLocationDetail() throws Exception {
        GetLocationDetailReq c_GetLocationDetail_Req = new GetLocationDetailReq();
        c_GetLocationDetail_Req.setLocationID(locationID);
        return PinPointAPIUtils.getLocationDetail(c_GetLocationDetail_Req);
    }

    private void handleButtonClick(GetLocationDetail data, View view) {
        // Actions are matched case-insensitively. URL and URL2 open their matching address in a
        // browser, Coupon starts Inner4OuterLink with a Type extra, and any other value does
        // nothing. The action is non-null here because showDetail checks it before attaching this
        // handler.
        if (data.getBtnAction().equalsIgnoreCase("URL")) {
            IntentUtil.goToBrowserLink(getActivity(), data.getURL());
        } else if (data.getBtnAction().equalsIgnoreCase("URL2")) {
            IntentUtil.goToBrowserLink(getActivity(), data.getURL2());
        } else if (data.getBtnAction().equalsIgnoreCase("Coupon")) {
            Intent intent = new Intent(getActivity(), Inner4OuterLink.class);
            intent.putExtra("Type", "更多優惠券");
            startActivity(intent);
        }
    }

    private void showDetail(SweetAlertDialog sweetAlertDialog, JsonElement jsonElement) {
        if (getActivity() == null) return; // the screen was left before the reply came
        // An array response is the general location form. Gson reads it into a list through a
        // TypeToken and only the first element is shown, so the array needs at least one item.
        // Each field is applied only when non-null, and otherwise the layout keeps its default.
        if (jsonElement.isJsonArray()) {
            List<GetLocationDetail> GetLocationDetail_List = new Gson().fromJson(jsonElement, new TypeToken<List<GetLocationDetail>>() {
            }.getType());
            GetLocationDetail data = GetLocationDetail_List.get(0);
            if (data.getImgURL() != null) {
                Glide.with(getActivity()).load(data.getImgURL()).into(fragmentGoMapDetailBinding.ivTopPic);
            }
            if (data.getName() != null) {
                fragmentGoMapDetailBinding.tvName.setText(data.getName());
            }
            if (data.getVenue() != null) {
                fragmentGoMapDetailBinding.tvVenue.setText(data.getVenue());
            }
            if (data.getInfo() != null) {
                fragmentGoMapDetailBinding.tvFromServer.setText(data.getInfo());
            }
            // The action button is shown only when both an action and its label are present.
            if (data.getBtnAction() != null && data.getBtnShow() != null) {
                fragmentGoMapDetailBinding.cvGoTo.setVisibility(View.VISIBLE);
                fragmentGoMapDetailBinding.tvGoTo.setText(data.getBtnShow());
                fragmentGoMapDetailBinding.tvGoTo.setOnClickListener(view -> handleButtonClick(data, view));
            }
        } else if (jsonElement.isJsonObject()) {
            // An object response is read as the locker form, which fills only the image, name and
            // info, with no venue and no action button.
            GetLocationDetail.GetLocationDetailForLocker data = new Gson().fromJson(jsonElement, GetLocationDetail.GetLocationDetailForLocker.class);
            if (data.getImgURL() != null) {
                Glide.with(getActivity()).load(data.getImgURL()).into(fragmentGoMapDetailBinding.ivTopPic);
            }
            if (data.getName() != null) {
                fragmentGoMapDetailBinding.tvName.setText(data.getName());
            }
            if (data.getInfo() != null) {
                fragmentGoMapDetailBinding.tvFromServer.setText(data.getInfo());
            }
        } else {
            // Any other JSON, such as a primitive or JSON null, is logged and reported with the
            // no-data toast.
            Log.w(TAG, "initDetail json wrong type! " + jsonElement.toString());
            TrtcUtil.showToast(getActivity(), getActivity().getString(R.string.error_handle_no_data), Toast.LENGTH_SHORT);
        }
        // Reached after every branch, so the dialog also closes for an unexpected type.
        sweetAlertDialog.dismiss();
    }

    private void showLoadError(SweetAlertDialog sweetAlertDialog, Throwable throwable) {
        if (getActivity() == null) return; // the screen was left before the reply came
        // Closes the dialog first, then shows the same no-data toast as an unexpected response and
        // logs the full stack trace.
        sweetAlertDialog.dismiss();
        TrtcUtil.showToast(getActivity(), getActivity().getString(R.string.error_handle_no_data), Toast.LENGTH_SHORT);
        Log.e(TAG, "initDetail error: " + Log.getStackTraceString(throwable));
    }
}
