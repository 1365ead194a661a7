/*
 * Runs the first-time language picker and then the home user guide, both on one screen. Tapping a
 * language row checks the matching radio button. The submit button writes that choice under
 * "config_value" in the "custom_language" preferences and replaces itself with a four-page image
 * pager. The pager's skip button opens MultilingualActivity for en, jp or kr, or Main_2021Activity
 * for tw, and finishes this activity. MultilingualActivity reads the same preference key, so the
 * names must match in both classes.
 */
package tw.com.callanex.isf.multilingual.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import tw.com.callanex.isf.userguide.UserGuideUtils;
import app.model.Language;
import app.util.Navigator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.MultilingualConfigBinding;
import tw.com.callanex.isf.Main_2021Activity;

public class MultilingualConfigActivity extends AppCompatActivity {

    private static final String LOG_TAG = "MultilingualConfigActivity";
    private MultilingualConfigBinding binding;
    private ImageButton skipButton;
    /**
     * Static and filled once per process by the block below, so every instance shares the same
     * page list.
     */
    private static final List<Integer> guidePages = new ArrayList<>();
    private ConstraintLayout guideLayout;
    private ViewPager guidePager;

    static {
        guidePages.add(R.drawable.home_user_guide_page1);
        guidePages.add(R.drawable.home_user_guide_page2);
        guidePages.add(R.drawable.home_user_guide_page3);
        guidePages.add(R.drawable.home_user_guide_page4);
    }

    /**
     * Serves the guide views that setupGuidePages prepares in advance, rather than inflating a
     * view for each page on demand.
     */
    private class GuidePagerAdapter extends PagerAdapter {

        private ArrayList<View> views;

        public GuidePagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // The count comes from guidePages and not from views, so views must hold one entry per
            // page or instantiateItem throws IndexOutOfBoundsException.
            return guidePages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough here.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }
    }

    private void init() {
        binding = MultilingualConfigBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        SharedPreferences sharedPreferences = getSharedPreferences("custom_language", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Starts at the stored language, defaulting to tw. It is held in an AtomicReference so the
        // submit lambda, which captures it, can still update its contents.
        AtomicReference<Language> selectedLocale = new AtomicReference<>(Language.valueOf(sharedPreferences.getString("config_value"
                , Language.tw.name())));
        // The group starts with tw checked whatever language is stored.
        binding.layoutMultilingualBtnGroup.check(R.id.btn_multilingual_tw);
        // The radio buttons ignore direct taps, so the check changes only through the row
        // listeners below.
        binding.btnMultilingualEn.setClickable(false);
        binding.btnMultilingualJp.setClickable(false);
        binding.btnMultilingualKr.setClickable(false);
        binding.btnMultilingualTw.setClickable(false);

        binding.rlMultilingualEn.setOnClickListener(view -> {
            selectEnglish(view);
        });
        binding.rlMultilingualJp.setOnClickListener(view -> {
            selectJapanese(view);
        });
        binding.rlMultilingualKr.setOnClickListener(view -> {
            selectKorean(view);
        });
        binding.rlMultilingualTw.setOnClickListener(view -> {
            selectTaiwanese(view);
        });

        // The editor is created once in init and reused for every submit.
        binding.btnSubmitLanguage.setOnClickListener(view -> {
            saveLocaleSelection(selectedLocale, editor, view);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(LOG_TAG, "onCreate");
        init();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(LOG_TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(LOG_TAG, "onDestroy");
    }

    /**
     * Reads the same key and default as MultilingualActivity.getLocale; valueOf throws
     * IllegalArgumentException for an unknown stored name.
     */
    private Language getLocale() {
        String selectedLanguage = getSharedPreferences("custom_language", MODE_PRIVATE)
                .getString("config_value", Language.tw.name());
        Log.d(LOG_TAG, "getLocale ,configValue: "+ selectedLanguage);
        return Language.valueOf(selectedLanguage);
    }

    /**
     * Needs binding from init. Each call inflates a fresh set of views and registers another page
     * listener on the pager.
     */
    private void setupGuidePages() {
        binding.btnSubmitLanguage.setVisibility(View.GONE);
        guideLayout = findViewById(R.id.home_user_guide_layout);
        guideLayout.setVisibility(View.VISIBLE);
        guidePager = (ViewPager) findViewById(R.id.user_guide_view_pager);
        ArrayList<View> guideViews = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < guidePages.size(); i++) {
            // Inflated without a parent, because the adapter attaches and detaches each view as
            // the pager moves.
            View view = inflater.inflate(R.layout.item_home_user_guide, null, false);
            ((ImageView) view.findViewById(R.id.iv_user_guide)).setImageResource(
                guidePages.get(i));
            guideViews.add(view);
        }
        PagerAdapter pagerAdapter = new GuidePagerAdapter(guideViews);
        guidePager.setAdapter(pagerAdapter);
        guidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                Log.d(LOG_TAG, "onPageSelected position: "+ position);
                // With four pages, position 3 gives 3 + 1 == 4, so the complete image is shown;
                // positions 0 to 2 show the skip image.
                if ((position + 1) == guidePages.size()) {
                    skipButton.setImageResource(R.drawable.btn_user_guide_complete_en);
                } else {
                    skipButton.setImageResource(R.drawable.btn_user_guide_skip_en);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The page listener dereferences skipButton, so it has to be assigned here before the user
        // can first change page.
        skipButton = (ImageButton) findViewById(R.id.btn_user_guide_skip);
        // The pager opens on the first page, so it starts with the skip image.
        skipButton.setImageResource(R.drawable.btn_user_guide_skip_en);
        skipButton.setOnClickListener(this::onSkipClicked);
    }

    /**
     * The group is cleared before the new button is checked so that only the new choice is left
     * checked. This helper and the three that follow differ only in the button id.
     */
    private void selectEnglish(View view) {
        binding.layoutMultilingualBtnGroup.clearCheck();
        binding.layoutMultilingualBtnGroup.check(R.id.btn_multilingual_en);
    }

    private void selectJapanese(View view) {
        binding.layoutMultilingualBtnGroup.clearCheck();
        binding.layoutMultilingualBtnGroup.check(R.id.btn_multilingual_jp);
    }

    private void selectKorean(View view) {
        binding.layoutMultilingualBtnGroup.clearCheck();
        binding.layoutMultilingualBtnGroup.check(R.id.btn_multilingual_kr);
    }

    private void selectTaiwanese(View view) {
        binding.layoutMultilingualBtnGroup.clearCheck();
        binding.layoutMultilingualBtnGroup.check(R.id.btn_multilingual_tw);
    }

    /**
     * Maps the checked button id to a Language. For example, when btn_multilingual_jp is checked,
     * "jp" is saved under config_value and first_time_setup_locale becomes false, and then the
     * guide is shown.
     */
    private void saveLocaleSelection(AtomicReference<Language> selectedLocale, SharedPreferences.Editor editor, View view) {
        switch (binding.layoutMultilingualBtnGroup.getCheckedRadioButtonId()) {
            case R.id.btn_multilingual_en:
                selectedLocale.set(Language.en);
                editor.putString("config_value", selectedLocale.get().name());
                editor.putBoolean("first_time_setup_locale", false);
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so getLocale in onSkipClicked already sees the new value.
                editor.apply();
                setupGuidePages();
                break;
            case R.id.btn_multilingual_jp:
                selectedLocale.set(Language.jp);
                editor.putString("config_value", selectedLocale.get().name());
                editor.putBoolean("first_time_setup_locale", false);
                editor.apply();
                setupGuidePages();
                break;
            case R.id.btn_multilingual_kr:
                selectedLocale.set(Language.kr);
                editor.putString("config_value", selectedLocale.get().name());
                editor.putBoolean("first_time_setup_locale", false);
                editor.apply();
                setupGuidePages();
                break;
            case R.id.btn_multilingual_tw:
                selectedLocale.set(Language.tw);
                editor.putString("config_value", selectedLocale.get().name());
                editor.putBoolean("first_time_setup_locale", false);
                editor.apply();
                setupGuidePages();
                break;
            // If no button is checked, nothing is saved and the picker stays on screen.
            default:
                break;
        }
    }

    /**
     * Calls UserGuideUtils.updateHomeUserGuideVersion before leaving, and then chooses the
     * destination from the saved language rather than from the radio group.
     */
    private void onSkipClicked(View view) {
        UserGuideUtils.updateHomeUserGuideVersion(this);
        switch (getLocale()) {
            case en:
            case jp:
            case kr:
                Navigator.startActivityByClass(this, MultilingualActivity.class);
                finish();
                break;
            // tw, and any value not listed above, goes to the main activity with the "ToMain"
            // action.
            case tw:
            default:
                Navigator.startActivityWithActionAndFinish(this, Main_2021Activity.class, "ToMain");
                finish();
                break;
        }
    }

}
