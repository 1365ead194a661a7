/*
 * Shows a list of Kintetsu shop categories and sends the chosen one back to the map in
 * GoMapActivity. onCreateView inflates the binding, picks the 2024 header or the classic title bar
 * from a stored flavor value, and starts loadCategories. loadCategories fetches the list from
 * PinPointAPIUtils on an io thread, then showCategories builds AllCategoryAdapter on the main
 * thread, or handleLoadError shows a toast. Tapping a row reads the category ID from the row's
 * tag, runs the activity's back handling and then asks the activity's map function to update for
 * that ID.
 */
package tw.com.callanex.isf.gomap.fragment.kintetsu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentKintehsuGoMapAllCategoryBinding;
import tw.com.callanex.is.android05.databinding.LayoutKintetsuGoMapAllCategoryItemBinding;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.fragment.BaseAndroidxFragment;
import tw.com.callanex.isf.gomap.activity.GoMapActivity;
import tw.com.callanex.isf.gomap.entity.GetCategoryInfo;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.TrtcUtil;

public class KintetsuAllCategoryFragment extends BaseAndroidxFragment {
    public static final String TAG = KintetsuAllCategoryFragment.class.getSimpleName();
    private FragmentKintehsuGoMapAllCategoryBinding fragmentKintehsuGoMapAllCategoryBinding;
    /**
     * fetchCategoryInfoList replaces this list on the io thread, but showCategories uses the list
     * handed to it by the stream and not this field.
     */
    private List<GetCategoryInfo> categoryInfoList = new ArrayList<>();
    private Disposable loadDisposable;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        fragmentKintehsuGoMapAllCategoryBinding = FragmentKintehsuGoMapAllCategoryBinding.inflate(getLayoutInflater());

        // When no VersionCode is stored the default is an empty string, which falls to the else
        // branch, so only the exact value "2024" selects the 2024 header.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("VERSIONCODE", Context.MODE_PRIVATE);
        String flavorType = sharedPreferences.getString("VersionCode", "");

        if(flavorType.equals("2024")){
            // Static flag on Main_2024Activity that is set each time this view is created under
            // the 2024 flavor and is never cleared here.
            Main_2024Activity.fragmentShown = true;
            fragmentKintehsuGoMapAllCategoryBinding.includeTitle2024.tvHeader2024.setText(R.string.all_category);
            fragmentKintehsuGoMapAllCategoryBinding.includeTitle2024.tvHeader2024.setTextColor(Color.BLACK);
            fragmentKintehsuGoMapAllCategoryBinding.includeTitle2024.getRoot().setVisibility(View.VISIBLE);
            fragmentKintehsuGoMapAllCategoryBinding.titlebar.getRoot().setVisibility(View.GONE);
            // Both headers route back to GoMapActivity, so this fragment must be hosted by
            // GoMapActivity or the cast throws.
            fragmentKintehsuGoMapAllCategoryBinding.includeTitle2024.ivBack2024.setOnClickListener(view -> {
                ((GoMapActivity)getActivity()).handleBackPress();
            });
        }else{
            fragmentKintehsuGoMapAllCategoryBinding.includeTitle2024.getRoot().setVisibility(View.GONE);
            fragmentKintehsuGoMapAllCategoryBinding.titlebar.getRoot().setVisibility(View.VISIBLE);

            fragmentKintehsuGoMapAllCategoryBinding.titlebar.backButton.setOnClickListener(view -> ((GoMapActivity) getActivity()).handleBackPress());
            fragmentKintehsuGoMapAllCategoryBinding.titlebar.titleText.setTextColor(Color.WHITE);
            fragmentKintehsuGoMapAllCategoryBinding.titlebar.titleText.setText(R.string.all_category);
        }

        // These lines run under both flavors; under 2024 the title bar was just hidden, and in the
        // else branch they repeat what that branch already set.
        fragmentKintehsuGoMapAllCategoryBinding.titlebar.backButton.setOnClickListener(view -> ((GoMapActivity) getActivity()).handleBackPress());
        fragmentKintehsuGoMapAllCategoryBinding.titlebar.titleText.setText(R.string.all_category);

        // Loading starts before the view is returned, and rvAllCategory is filled later when the
        // result reaches the main thread.
        loadCategories();

        return fragmentKintehsuGoMapAllCategoryBinding.getRoot();
    }

    private void loadCategories() {
        // The blocking fetch runs on Schedulers.io(), and both callbacks run on the Android main
        // thread, so they may touch views.
        loadDisposable = Observable.fromCallable(this::fetchCategoryInfoList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::showCategories,
                        this::handleLoadError
                );
    }

    /**
     * Any exception thrown here becomes the stream's error and ends up in handleLoadError instead
     * of crashing the caller.
     */
    private List fetchCategoryInfoList()throws Exception{
        categoryInfoList = PinPointAPIUtils.getKintehsuCategoryInfo();

        return categoryInfoList;
    }

    /**
     * Each call builds a new adapter and layout manager over the given list; an empty list simply
     * shows no rows.
     */
    private void showCategories(List categoryInfoList) {
        AllCategoryAdapter shopCategoryAdapter = new AllCategoryAdapter(categoryInfoList);
        LinearLayoutManager businessHoursLayoutManager = new LinearLayoutManager(getContext());
        // 停用 view type 0 的回收池
        fragmentKintehsuGoMapAllCategoryBinding.rvAllCategory.getRecycledViewPool().setMaxRecycledViews(0, 0);
        fragmentKintehsuGoMapAllCategoryBinding.rvAllCategory.setLayoutManager(businessHoursLayoutManager);
        fragmentKintehsuGoMapAllCategoryBinding.rvAllCategory.setAdapter(shopCategoryAdapter);
    }

    private void handleLoadError(Throwable throwable) {
        // Calls getActivity() twice, so it needs the fragment to still be attached when the error
        // arrives.
        TrtcUtil.showToast(getActivity(), getActivity().getString(R.string.error_handle_no_data), Toast.LENGTH_SHORT);
        Log.e(TAG, "initCategoryTab error: " + android.util.Log.getStackTraceString(throwable));
    }

    @Override
    public void onDestroyView() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * Adapter that shows one row per category name and turns a row tap into a map update by
     * category ID.
     */
    public class AllCategoryAdapter extends RecyclerView.Adapter<AllCategoryAdapter.ViewHolder>{
        private List<GetCategoryInfo> getCategoryInfoList;
        /**
         * Every ViewHolder constructor overwrites this field, so it always holds the binding of
         * the most recently created holder; onBindViewHolder binds the bound holder's own view
         * to set the category text.
         */
        private LayoutKintetsuGoMapAllCategoryItemBinding itemBinding;

        public AllCategoryAdapter(List<GetCategoryInfo> getCategoryInfoList){
            this.getCategoryInfoList = getCategoryInfoList;
        }

        @NonNull
        @Override
        public AllCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_kintetsu_go_map_all_category_item, parent, false);
            return new AllCategoryAdapter.ViewHolder(view);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull AllCategoryAdapter.ViewHolder viewHolder, int position) {
            GetCategoryInfo categoryInfo = getCategoryInfoList.get(position);
            LayoutKintetsuGoMapAllCategoryItemBinding.bind(viewHolder.itemView).tvCategory.setText(categoryInfo.getCategoryName());

            // The ID goes into the tag because onCategoryClick only receives the clicked View and
            // casts the tag back to String.
            viewHolder.itemView.setTag(getCategoryInfoList.get(position).getCategoryID());
            viewHolder.itemView.setOnClickListener(view -> {
                onCategoryClick(view);
            });
        }

        @Override
        public int getItemCount() {
            return getCategoryInfoList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ViewHolder(View itemView){
                super(itemView);
                itemBinding = LayoutKintetsuGoMapAllCategoryItemBinding.bind(itemView);
            }
        }

        /**
         * Keeps the GoMapActivity in a local so the back handling and the map update with the
         * tag's category ID go to the same activity.
         */
        private void onCategoryClick(View view){
            String categoryID = (String) view.getTag();
            GoMapActivity goMapActivity = (GoMapActivity) getActivity();
            // 先返回上一層
            goMapActivity.handleBackPress();
            // 依分類更新地圖
            goMapActivity.getGoMapFunction().onUpdateMap(categoryID);
        }
    }
}
