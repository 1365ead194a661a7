/*
 * Builds a vertical list of category rows from GoMapCategoryFixTabEnum and passes the tapped
 * category back to the map screen. createContentView inflates the binding and then calls
 * populateCategories, which filters the enum against GoMapFragment.CategoryTabs and gives the rows
 * to the inner AllCategoryAdapter. Each bound row carries its enum constant as a view tag, which
 * onItemClick reads back before calling loadCategory on the activity's GoMapFragment. Both click
 * handlers cast getActivity() to GoMapActivity, so this fragment must be hosted by that activity
 * or a ClassCastException is thrown.
 */
package tw.com.callanex.isf.gomap.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.isf.gomap.enumeration.GoMapCategoryFixTabEnum;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentGoMapAllCategoryBinding;
import tw.com.callanex.is.android05.databinding.LayoutAllCategoryItemBinding;
import tw.com.callanex.isf.gomap.activity.GoMapActivity;
import tw.com.callanex.isf.gomap.entity.AllCategoryAdapterItem;

/**
 * Lists every GoMapCategoryFixTabEnum except OVERVIEW whose tab is available. Tapping a row closes this
 * screen and loads that category in the GoMapFragment.
 */
public class GoMapAllCategoryFragment extends Fragment {
    public static final String TAG = GoMapAllCategoryFragment.class.getSimpleName();
    /**
     * Assigned in createContentView before populateCategories runs, because populateCategories
     * configures binding.allCategoryList.
     */
    private FragmentGoMapAllCategoryBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        return createContentView();
    }

    @Override
    public void onDestroy() {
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
        binding = FragmentGoMapAllCategoryBinding.inflate(getLayoutInflater());

        // The back arrow does not pop this fragment itself; it goes through the activity's back
        // handling, as a row tap does.
        binding.titlebar.backButton.setOnClickListener(this::onCloseClicked);

        binding.titlebar.titleText.setText(R.string.all_category);
        // Must run after binding is assigned above, or allCategoryList would be read from a null
        // binding.
        populateCategories();

        return binding.getRoot();
    }

    private void onCloseClicked(View view) {
        ((GoMapActivity) getActivity()).handleBackPress();
    }

    /**
     * Uses the enum index i as the index into CategoryTabs.tabIcons and tabTitles, so those arrays
     * must follow values() constant for constant. Skipping OVERVIEW does not shift the index: for
     * example, the constant at index 3 always takes tabIcons[3] and tabTitles[3], whatever was
     * skipped before it.
     */
    private void populateCategories() {
        List<AllCategoryAdapterItem> list = new ArrayList<>();
        // values() returns a new array on every call, so each of these lookups builds a fresh copy
        // of the constants.
        for (int i = 0; i < GoMapCategoryFixTabEnum.values().length; i++) {
            if (GoMapCategoryFixTabEnum.values()[i] == GoMapCategoryFixTabEnum.OVERVIEW) {
                continue;
            }
            // Tabs that are not available are only logged and get no row, so the list can be
            // shorter than the enum or even empty.
            if (GoMapFragment.CategoryTabs.isTabAvailable(GoMapCategoryFixTabEnum.values()[i], getActivity())) {
                list.add(new AllCategoryAdapterItem(GoMapFragment.CategoryTabs.tabIcons[i], getActivity().getString(GoMapFragment.CategoryTabs.tabTitles[i]), GoMapCategoryFixTabEnum.values()[i]));
            } else {
                Log.d(TAG, "init: " + GoMapCategoryFixTabEnum.values()[i] + " is offline");
            }
        }

        AllCategoryAdapter adapter =  new AllCategoryAdapter(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), linearLayoutManager.getOrientation());

        // View type 0 is the adapter's only type because getItemViewType is not overridden; a pool
        // size of zero means holders that leave the cache are dropped rather than pooled, and new
        // rows are inflated instead.
        binding.allCategoryList.getRecycledViewPool().setMaxRecycledViews(0, 0);
        binding.allCategoryList.setLayoutManager(linearLayoutManager);
        binding.allCategoryList.addItemDecoration(dividerItemDecoration);
        binding.allCategoryList.setAdapter(adapter);
    }

    public class AllCategoryAdapter extends RecyclerView.Adapter<AllCategoryAdapter.ViewHolder> {
        /**
         * Holds the list passed in by reference; rows appear in the same order populateCategories
         * added them.
         */
        private List<AllCategoryAdapterItem> items;
        /**
         * Reassigned each time a ViewHolder is constructed, so it refers only to the most recently
         * created row; onBindViewHolder binds the holder's own view instead of using it.
         */
        private LayoutAllCategoryItemBinding itemBinding;

        public AllCategoryAdapter(List<AllCategoryAdapterItem> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.layout_all_category_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            AllCategoryAdapterItem item = items.get(position);
            // Binding the holder's own itemView ensures the text and icon land on the row being
            // bound, not on whichever row last set itemBinding.
            LayoutAllCategoryItemBinding row = LayoutAllCategoryItemBinding.bind(holder.itemView);
            row.tvCategory.setText(item.getName());
            row.ivCategory.setImageResource(item.getUnSelectedIconResId());
            // onItemClick turns this tag back into a GoMapCategoryFixTabEnum with valueOf, so it must be
            // exactly name().
            holder.itemView.setTag(items.get(position).getGoMapCategoryTabEnum().name());
            // The listener is shared by all rows; it tells them apart only by the tag set just
            // above.
            holder.itemView.setOnClickListener(this::onItemClick);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ViewHolder(View itemView) {
                super(itemView);
                itemBinding = LayoutAllCategoryItemBinding.bind(itemView);
            }
        }

        private void onItemClick(View view) {
            // valueOf throws IllegalArgumentException if the tag is not the exact name of a
            // constant.
            GoMapCategoryFixTabEnum goMapCategory = GoMapCategoryFixTabEnum.valueOf((String) view.getTag());
            GoMapActivity activity = (GoMapActivity) getActivity();
            // Leaves this screen through the activity first; the GoMapFragment is then fetched
            // from the activity and told to load the tapped category.
            activity.handleBackPress();

            GoMapFragment gmf = activity.getGoMapFragment();
            gmf.loadCategory(goMapCategory);
        }
    }
}
