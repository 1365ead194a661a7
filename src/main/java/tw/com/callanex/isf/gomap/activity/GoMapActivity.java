/*
 * Hosts the map pages as a stack of fragments in one container, with a four-page user-guide
 * overlay on top until it is skipped or completed. onCreate inflates the layout, builds the guide,
 * picks the first fragment from the intent extras (a location detail page, the map with a
 * preselected category, or the plain map) and routes every back press to handleBackPress.
 * Fragments then push pages through addFragmentAndHidePrevious, which hides what was showing, or
 * reset the stack through onFragmentClearAndAdd. Back pops one page and re-shows the rest, and
 * finishes the activity once only one entry remains.
 */
package tw.com.callanex.isf.gomap.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.isf.userguide.UserGuideUtils;
import app.util.MetroUi;

import tw.com.callanex.isf.gomap.IGoMap;
import tw.com.callanex.isf.gomap.enumeration.GoMapCategoryServerEnum;
import tw.com.callanex.isf.gomap.enumeration.GoMapCategoryFixTabEnum;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityGoMapBinding;
import tw.com.callanex.isf.Adapter.UserGuidePagerAdapter;
import tw.com.callanex.isf.gomap.fragment.GoMapBottomSheetFragment;
import tw.com.callanex.isf.gomap.fragment.GoMapDetailFragment;
import tw.com.callanex.isf.gomap.fragment.GoMapFragment;

public class GoMapActivity extends AppCompatActivity {
    private static final String TAG = GoMapActivity.class.getSimpleName();

    private ActivityGoMapBinding binding;

    /**
     * Drawable ids of the guide pages in display order; its size sets how many pages are inflated
     * and which position counts as the last page.
     */
    private static final List<Integer> userGuideImages = new ArrayList<>();

    static {
        userGuideImages.add(R.drawable.go_map_user_guide_page1);
        userGuideImages.add(R.drawable.go_map_user_guide_page2);
        userGuideImages.add(R.drawable.go_map_user_guide_page3);
        userGuideImages.add(R.drawable.go_map_user_guide_page4);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        init();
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
        // Runs on every resume, not only the first: when a detail fragment exists it is forced
        // visible again and every other non-sheet fragment is hidden.
        showDetailAndHideOthers();
    }

    private void init() {
        binding = ActivityGoMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MetroUi.Companion.setupStatusBar(GoMapActivity.this);

        // Must come after the binding is set, since the guide views are reached through it.
        initUserGuide();

        // Null when the activity was started without extras, which initFragment treats as a
        // request for the plain map.
        Bundle bundle = getIntent().getExtras();

        // Fragment 控制邏輯
        initFragment(bundle);

        // Enabled from the start, so the system's default back handling never runs;
        // handleBackPress alone decides between popping a page and finishing.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Log.d(TAG, "handleOnBackPressed: ");
                handleBackPress();
            }
        });
    }

    private void initUserGuide() {
        // Pager 頁面
        ArrayList<View> pages = new ArrayList<>();

        for (int i = 0; i < userGuideImages.size(); i++) {
            try {
                // One page view is inflated per image; Glide fills each ImageView asynchronously.
                View view = getLayoutInflater().inflate(R.layout.item_home_user_guide, null, false);

                ImageView imageView = view.findViewById(R.id.iv_user_guide);
                Glide.with(this)
                        .load(userGuideImages.get(i))
                        .into(imageView);
                pages.add(view);
            } catch (OutOfMemoryError error) {
                Log.e(TAG, "initUserGuide, error: " + Log.getStackTraceString(error));
                // When inflating runs out of memory, the guide is given up: the same
                // UserGuideUtils call as the skip button is made, the overlay is hidden and the
                // pager never receives an adapter.
                UserGuideUtils.updateGoMapUserGuideVersion(this);
                binding.userGuide.getRoot().setVisibility(View.GONE);
                return;
            }
        }

        // 根據使用者是否看過導引決定 visibility
        binding.userGuide.getRoot().setVisibility(
                UserGuideUtils.isGoMapUserGuideRead(this) ? View.GONE : View.VISIBLE
        );

        // 建立 adapter
        UserGuidePagerAdapter adapter = new UserGuidePagerAdapter(pages, userGuideImages);
        binding.userGuide.viewPager.setAdapter(adapter);

        binding.userGuide.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected position: " + position);
                // Positions are zero-based, so with four images position 3 is the last page and
                // shows the complete button; going back to position 2 restores skip.
                if ((position + 1) == userGuideImages.size()) {
                    binding.userGuide.btnSkip.setImageResource(R.drawable.btn_user_guide_complete_en);
                } else {
                    binding.userGuide.btnSkip.setImageResource(R.drawable.btn_user_guide_skip_en);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Set here because adding the listener does not report the initial page, so page 0 would
        // otherwise have no button image.
        binding.userGuide.btnSkip.setImageResource(R.drawable.btn_user_guide_skip_en);
        binding.userGuide.btnSkip.setOnClickListener(this::onSkipClicked);
    }

    private void initFragment(Bundle bundle) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Recreated from saved state: the fragments and their back stack are already restored.
            return;
        }
        // Every branch adds its first fragment to the back stack, which gives handleBackPress a
        // count of 1 at the root, where back means finish.
        if (bundle == null) {
            //GoMapFragment
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.fragment_container_view, new GoMapFragment(), GoMapFragment.TAG)
                    .addToBackStack(null)
                    .commit();
            fragmentManager.executePendingTransactions();
        } else {
            // A detail request wins over a category: it needs both the flag and a non-null
            // location id, otherwise the category is checked next.
            boolean toGoMapDetail = bundle.getBoolean("toGoMapDetail", false);
            String locationId = bundle.getString("locationid");
            GoMapCategoryServerEnum categoryCode = GoMapCategoryServerEnum.getEnum(bundle.getString("categoryID"));

            if (toGoMapDetail && null != locationId) {
                //GoMapDetailFragment
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.fragment_container_view, new GoMapDetailFragment(locationId), GoMapDetailFragment.TAG)
                        .addToBackStack(null)
                        .commit();
                // Executes the add right away so the fragment is in the manager before onCreate
                // continues.
                fragmentManager.executePendingTransactions();
            } else if (categoryCode != null) {
                //GoMapFragment
                FragmentManager fragmentManager = getSupportFragmentManager();
                GoMapFragment goMapFragment = new GoMapFragment();
                fragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.fragment_container_view, goMapFragment, GoMapFragment.TAG)
                        .addToBackStack(null)
                        .commit();
                // Runs the add synchronously so the new fragment is attached before loadCategory
                // is called on it.
                fragmentManager.executePendingTransactions();
                // valueOf throws IllegalArgumentException unless GoMapCategoryFixTabEnum has a constant with
                // the same name.
                goMapFragment.loadCategory(GoMapCategoryFixTabEnum.valueOf(categoryCode.name()));
            } else {
                //GoMapFragment
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.fragment_container_view, new GoMapFragment(), GoMapFragment.TAG)
                        .addToBackStack(null)
                        .commit();
                fragmentManager.executePendingTransactions();
            }
        }

    }

    /**
     * Restores the detail page's layering: each bottom sheet gets setSheetVisible(true), each
     * detail fragment is shown and all other fragments are hidden, all in one transaction. Any
     * exception is logged and swallowed.
     */
    private void showDetailAndHideOthers() {
        try{
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            GoMapDetailFragment goMapDetailFragment = (GoMapDetailFragment) fragmentManager.findFragmentByTag(GoMapDetailFragment.TAG);
            if(null != goMapDetailFragment) {
                List<Fragment> fragments = fragmentManager.getFragments();
                for (int i = 0; i < fragments.size(); i++) {
                    if(fragments.get(i) instanceof GoMapBottomSheetFragment) {
                        ((GoMapBottomSheetFragment)(fragments.get(i))).setSheetVisible(true);
                    }else if(fragments.get(i) instanceof GoMapDetailFragment) {
                        fragmentTransaction.show(fragments.get(i));
                    }else{
                        fragmentTransaction.hide(fragments.get(i));
                    }
                }
            }
            // Committed even when no detail fragment was found, in which case the transaction is
            // empty.
            fragmentTransaction.setReorderingAllowed(true).commit();
        }catch (Exception e){
            Log.e(TAG, "showDetailAndHideOthers, error: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Returns null when no fragment carries GoMapFragment.TAG.
     */
    public GoMapFragment getGoMapFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        GoMapFragment goMapFragment = (GoMapFragment) fragmentManager.findFragmentByTag(GoMapFragment.TAG);
        return goMapFragment;
    }

    /**
     * Pushes targetFragment as a new back-stack entry tagged with its simple class name. With
     * isHidePrevious true every existing fragment is hidden except bottom sheets, which instead
     * get setSheetVisible(true); with false the earlier pages stay visible under the new one.
     * Failures such as a commit after state is saved are logged and dropped.
     */
    public void addFragmentAndHidePrevious(Fragment targetFragment, boolean isHidePrevious){
        Log.d(TAG, "onFragmentAddAndHidePrevious");
        try{
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (isHidePrevious) {
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) instanceof GoMapBottomSheetFragment) {
                        ((GoMapBottomSheetFragment)(fragments.get(i))).setSheetVisible(isHidePrevious);
                    } else {
                        fragmentTransaction.hide(fragments.get(i));
                    }
                }
            }
            fragmentTransaction.setReorderingAllowed(true)
                    .add(R.id.fragment_container_view, targetFragment, targetFragment.getClass().getSimpleName())
                    .addToBackStack(null)
                    .commit();
        }catch (Exception e){
            Log.e(TAG, "onFragmentAdd, error: " + Log.getStackTraceString(e));
        }

    }

    /**
     * With two or more entries the top one is popped and every remaining fragment is shown again,
     * while bottom sheets get setSheetVisible(false); with one or none the activity finishes.
     * Example: map plus detail gives count 2, so back removes the detail and reveals the map; a
     * second back sees count 1 and finishes.
     */
    public void handleBackPress(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        Log.d(TAG, "onFragmentBackBtnClick backStackEntryCount: "+fragmentManager.getBackStackEntryCount());
        if (fragmentManager.getBackStackEntryCount() > 1) {
            // Popped immediately so that getFragments below already excludes the removed page.
            fragmentManager.popBackStackImmediate();

            List<Fragment> fragments = fragmentManager.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof GoMapBottomSheetFragment) {
                    ((GoMapBottomSheetFragment)(fragments.get(i))).setSheetVisible(false);
                } else {
                    // Each fragment is shown in its own transaction, undoing the hide done when
                    // the popped page was added.
                    fragmentManager.beginTransaction().show(fragments.get(i)).commit();
                }
            }
        }else{
            finish();
        }
    }

    private void onSkipClicked(View view) {
        // Same handling as the out-of-memory path in initUserGuide.
        UserGuideUtils.updateGoMapUserGuideVersion(this);
        binding.userGuide.getRoot().setVisibility(View.GONE);
    }

    /**
     * The map shown under the other pages (the metro's or the partner railway's), which the
     * category list tells which category to show.
     */
    public IGoMap getGoMapFunction() {
        // Returns the first IGoMap in the manager's list order, or null when there is none.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IGoMap) {
                return (IGoMap) fragment;
            }
        }
        return null;
    }

    /**
     * Empties the back stack and shows targetFragment as the only page, as when switching between
     * the metro's map and the partner railway's map.
     */
    public void onFragmentClearAndAdd(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, including the initial map,
        // so targetFragment becomes the only entry and the next back press finishes the activity.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fragment_container_view, targetFragment, targetFragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
    }
}
