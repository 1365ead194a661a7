/*
 * Hosts the trip map screens as fragments stacked in one container and keeps exactly one visible
 * set. init inflates the binding, styles the status bar and shows the user guide unless it has
 * already been read. It then adds the first fragment to the back stack: the detail fragment when
 * opened from a notification asking for it, otherwise the map fragment. Fragments ask the activity
 * to push new screens through onFragmentAddAndHidePrevious and to go back through
 * onFragmentBackBtnClick, which the system back gesture also reaches. Bottom sheet fragments are
 * never hidden by a transaction; they are told through onFragmentHide instead. onResume reapplies
 * the detail-first visibility.
 */
package tw.com.callanex.isf.TrtcTripMap2024.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityTripMapBinding;
import tw.com.callanex.isf.Adapter.UserGuidePagerAdapter;
import tw.com.callanex.isf.TrtcTripMap2024.fragment.TripMapBottomSheetFragment;
import tw.com.callanex.isf.TrtcTripMap2024.fragment.TripMapDetailFragment;
import tw.com.callanex.isf.TrtcTripMap2024.fragment.TripMapFragment;
import tw.com.callanex.isf.userguide.UserGuideUtils;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class TripMapActivity extends AppCompatActivity {
    private static final String TAG = "TripMapActivity";

    /**
     * The order of the guide pages. Its size also decides which page counts as the last one in the
     * page listener.
     */
    private static final List<Integer> USER_GUIDE_PAGE_DRAWABLE = new ArrayList<>();
    static {
        USER_GUIDE_PAGE_DRAWABLE.add(R.drawable.go_map_user_guide_page1);
        USER_GUIDE_PAGE_DRAWABLE.add(R.drawable.go_map_user_guide_page2);
        USER_GUIDE_PAGE_DRAWABLE.add(R.drawable.go_map_user_guide_page3);
        USER_GUIDE_PAGE_DRAWABLE.add(R.drawable.go_map_user_guide_page4);
    }

    private ActivityTripMapBinding activityTripMapBinding;

    /**
     * 初始化 activity layout
     */
    private void init() {
        activityTripMapBinding = ActivityTripMapBinding.inflate(getLayoutInflater());
        setContentView(activityTripMapBinding.getRoot());


        TrtcUtil_k.Companion.setStatusBarBG(this);

        setupUserGuide();

        Bundle bundle = getIntent().getExtras();
        // Only a notification Intent with toTripMapDetail set opens the detail fragment first,
        // with its locationID. Every other launch, including one with no extras, starts on the map
        // fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Recreated from saved state: the fragments and their back stack are already restored.
        } else if (bundle != null && bundle.getBoolean("isFromNotification", false)) {
            if (bundle.getBoolean("toTripMapDetail", false)) {
                String locationID = bundle.getString("locationID");
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager
                        .beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.fragment_container_view,
                                new TripMapDetailFragment(locationID),
                                TripMapDetailFragment.TAG)
                        .addToBackStack(null)
                        .commit();
                // Runs the add right away, so the fragment is findable by tag before onResume
                // calls showDetailAndHideOthers.
                fragmentManager.executePendingTransactions();
            } else {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager
                        .beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.fragment_container_view,
                                new TripMapFragment(),
                                TripMapFragment.TAG)
                        .addToBackStack(null)
                        .commit();
                fragmentManager.executePendingTransactions();
            }
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.fragment_container_view,
                            new TripMapFragment(),
                            TripMapFragment.TAG)
                    .addToBackStack(null)
                    .commit();
            // The first fragment also goes on the back stack, so the count starts at 1.
            // onFragmentBackBtnClick relies on this: at 1 it closes the activity instead of
            // popping.
            fragmentManager.executePendingTransactions();

        }

        // Sends system back presses to the same handler as the in-fragment back buttons, so both
        // follow one back-stack rule.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Log.d(TAG, "handleOnBackPressed: ");
                onFragmentBackBtnClick();
            }
        });
    }

    /**
     * show detail fragment and hide others
     */
    private void showDetailAndHideOthers() {
        try {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            TripMapDetailFragment tripMapDetailFragment = (TripMapDetailFragment) fragmentManager.findFragmentByTag(TripMapDetailFragment.TAG);
            if (tripMapDetailFragment != null) {
                List<Fragment> fragmentList = fragmentManager.getFragments();
                for (int i = 0; i < fragmentList.size(); i++) {
                    // Bottom sheets get onFragmentHide(true) instead of transaction.hide, matching
                    // how the add and back paths treat them.
                    if (fragmentList.get(i) instanceof TripMapBottomSheetFragment) {
                        ((TripMapBottomSheetFragment) fragmentList.get(i)).onFragmentHide(true);
                    } else if (fragmentList.get(i) instanceof TripMapDetailFragment) {
                        transaction.show(fragmentList.get(i));
                    } else {
                        transaction.hide(fragmentList.get(i));
                    }
                }
            }
            transaction.setReorderingAllowed(true).commit();
        } catch (Exception e) {
            Log.e(TAG, "showDetailAndHideOthers, error: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Returns null when no fragment is registered under TripMapFragment.TAG.
     */
    public TripMapFragment getTripMapFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return (TripMapFragment) fragmentManager.findFragmentByTag(TripMapFragment.TAG);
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

    /**
     * Pushes targetFragment as a new back-stack entry, tagged with its simple class name. With
     * hidePrevious, every existing fragment is hidden first, and bottom sheets are notified rather
     * than hidden. Without it, earlier fragments stay visible underneath. Failures are logged and
     * the fragment is not added.
     */
    public void onFragmentAddAndHidePrevious(Fragment targetFragment, boolean hidePrevious) {
        Log.d(TAG, "onFragmentAddAndHidePrevious");
        try {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (hidePrevious) {
                for (int i = 0; i < fragmentList.size(); i++) {
                    if (fragmentList.get(i) instanceof TripMapBottomSheetFragment) {
                        ((TripMapBottomSheetFragment) fragmentList.get(i)).onFragmentHide(hidePrevious);
                    } else {
                        transaction.hide(fragmentList.get(i));
                    }
                }
            }
            transaction.setReorderingAllowed(true)
                    .add(R.id.fragment_container_view, targetFragment, targetFragment.getClass().getSimpleName())
                    .addToBackStack(null)
                    .commit();
        } catch (Exception e) {
            Log.e(TAG, "onFragmentAdd, error: " + Log.getStackTraceString(e));
        }
    }

    public void onFragmentBackBtnClick() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Log.d(TAG, "onFragmentBackBtnClick backStackEntryCount: " + fragmentManager.getBackStackEntryCount());
        // The initial fragment is entry 1. For example, with 3 entries one is popped, leaving 2;
        // with 1 entry the activity finishes.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            // The pop runs synchronously, so getFragments below already excludes the removed
            // fragment.
            fragmentManager.popBackStackImmediate();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i) instanceof TripMapBottomSheetFragment) {
                    ((TripMapBottomSheetFragment) fragmentList.get(i)).onFragmentHide(false);
                } else {
                    // Every remaining fragment is made visible again, each in its own commit, and
                    // bottom sheets get onFragmentHide(false). This undoes the hiding done when
                    // the popped fragment was added.
                    fragmentManager.beginTransaction().show(fragmentList.get(i)).commit();
                }
            }
        } else {
            finish();
        }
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
        // Reapplies the detail-first visibility each time the activity returns to the foreground.
        showDetailAndHideOthers();
    }

    private void setupUserGuide() {
        // The guide overlay is shown until UserGuideUtils reports it as read.
        activityTripMapBinding.tripMapUserGuideLayout.getRoot().setVisibility(
                UserGuideUtils.isGoMapUserGuideRead(this) ? View.GONE : View.VISIBLE
        );

        ArrayList<View> views = new ArrayList<>();

        LayoutInflater inflater = getLayoutInflater();
        // Inflates one guide page per drawable, in list order, with no parent attached; the pager
        // adapter attaches them.
        for (int i = 0; i < USER_GUIDE_PAGE_DRAWABLE.size(); i++) {
            View userGuideView = inflater.inflate(R.layout.item_home_user_guide, null, false);
            ImageView imageView = (ImageView) userGuideView.findViewById(R.id.iv_user_guide);
            imageView.setImageResource(USER_GUIDE_PAGE_DRAWABLE.get(i));
            views.add(userGuideView);
        }

        UserGuidePagerAdapter pagerAdapter = new UserGuidePagerAdapter(views, USER_GUIDE_PAGE_DRAWABLE);
        activityTripMapBinding.tripMapUserGuideLayout.viewPager.setAdapter(pagerAdapter);
        activityTripMapBinding.tripMapUserGuideLayout.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected position: " + position);
                // On the last page the skip button becomes a complete button. With 4 pages,
                // position 3 gives 3 + 1 == 4, and moving back to an earlier page restores the
                // skip image.
                if (position + 1 == USER_GUIDE_PAGE_DRAWABLE.size()) {
                    activityTripMapBinding.tripMapUserGuideLayout.btnSkip.setImageResource(R.drawable.btn_user_guide_complete_en);
                } else {
                    activityTripMapBinding.tripMapUserGuideLayout.btnSkip.setImageResource(R.drawable.btn_user_guide_skip_en);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sets the skip image up front, because onPageSelected does not fire for the initial page
        // 0.
        activityTripMapBinding.tripMapUserGuideLayout.btnSkip.setImageResource(R.drawable.btn_user_guide_skip_en);
        activityTripMapBinding.tripMapUserGuideLayout.btnSkip.setOnClickListener(this::onUserGuideSkipClick);
    }

    /**
     * Skipping and completing share this handler: the guide version is recorded so setupUserGuide
     * hides the overlay next time, and it is also hidden now.
     */
    private void onUserGuideSkipClick(View view) {
        UserGuideUtils.updateGoMapUserGuideVersion(this);
        activityTripMapBinding.tripMapUserGuideLayout.getRoot().setVisibility(View.GONE);
    }
}
