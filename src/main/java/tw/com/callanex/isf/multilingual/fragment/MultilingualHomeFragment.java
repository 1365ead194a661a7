/*
 * Builds the multilingual home screen from one view binding. The screen has an end-side drawer
 * with the version and a hotline entry, a locale switch with a four-language popup, a per-language
 * banner carousel and a paged three-by-three service grid. The chosen language is stored under
 * "config_value" in the "custom_language" preferences and defaults to tw. getCurrentLanguage,
 * setupLanguagePopup and cycleLanguage each read it from there. Changing language writes the new
 * value, starts MultilingualActivity or Main_2021Activity, and finishes the current activity so
 * the screen is rebuilt. Banner taps on pages 0 and 2 add a MultilingualWebViewFragment that
 * carries a "url" argument.
 */
package tw.com.callanex.isf.multilingual.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import app.menu.FavoriteGridAdapter;
import app.menu.HamburgerMenuAdapter;
import app.model.Language;
import app.model.LocaleHelper;
import tw.com.callanex.isf.multilingual.enumeration.HamburgerMenuItemType;
import app.entity.ServiceItem;
import app.util.AppUtils;
import app.util.LogSender;
import app.util.Navigator;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentMultilingualHomeBinding;
import tw.com.callanex.is.android05.databinding.PopUpSwitchLanguageMenuBinding;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.multilingual.activity.MultilingualActivity;
import tw.com.callanex.isf.multilingual.adapter.MultilingualHomeBannerAdapter;
import tw.com.callanex.isf.multilingual.entity.HamburgerMenuItem;
import tw.com.callanex.isf.multilingual.entity.HomeBannerItem;
import tw.com.callanex.isf.myservice.PagedAdapter;

/**
 * Home page of the multilingual mode.
 */
public class MultilingualHomeFragment extends Fragment {
    /**
     * Tag for the lifecycle, bind and click traces logged by this fragment.
     */
    private static final String TAG = MultilingualHomeFragment.class.getSimpleName();

    /**
     * Created in initServiceGrid from LocaleHelper's grid items each time the views are built.
     */
    private ServicePagerAdapter serviceAdapter;
    /**
     * Replaced by initViews on every onCreateView call. All the init methods and handlers reach
     * views through it, so it must be set before any of them run.
     */
    private FragmentMultilingualHomeBinding binding;
    /**
     * Bound to the popup layout in initLanguagePopup. setupLanguagePopup reaches the four language
     * buttons through it.
     */
    private PopUpSwitchLanguageMenuBinding popupBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The passed inflater, container and saved state are ignored. initViews inflates the
        // binding itself, and its root is returned unattached.
        initViews();
        return binding.getRoot();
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

    /**
     * Inflates a new binding, then sets up the drawer, the language switch, the banner and the
     * service grid, in that order.
     */
    private void initViews() {
        // Uses the fragment's own inflater with no parent. This must come first, because every
        // init call below reads views from this binding.
        binding = FragmentMultilingualHomeBinding.inflate(getLayoutInflater());

        initHamburgerMenu();
        initLanguagePopup();
        initBanner();
        initServiceGrid();
    }

    /**
     * Fills the banner with three images for the stored language and sets that language's click
     * handler. tw, and any value without a case, reaches the default branch, which only logs a
     * warning. In that case no adapter or click listener is set, but the indicator styling at the
     * end still runs.
     */
    private void initBanner() {

        // One Bundle is shared by every banner click for this banner. Each click overwrites its
        // "url" entry before the web view fragment is added.
        Bundle bundle = new Bundle();

        List<HomeBannerItem> mBannerList = new ArrayList<>();
        HomeBannerItem bannerItem1 = new HomeBannerItem();
        HomeBannerItem bannerItem2 = new HomeBannerItem();
        HomeBannerItem bannerItem3 = new HomeBannerItem();


        // Reads the preference again. A stored string that is not a Language constant name makes
        // getCurrentLanguage throw IllegalArgumentException.
        switch (getCurrentLanguage(getActivity())) {
            case en:
                mBannerList.clear();

                bannerItem1.setImgResourceId(R.drawable.multilingual_travel_en);
                bannerItem2.setImgResourceId(R.drawable.multilingual_no_eating_en);
                bannerItem3.setImgResourceId(R.drawable.multilingual_travel_by_mrt_en);

                // The add order fixes the page positions: pages 0 and 2 are the ones the click
                // handlers open, and page 1 has no action.
                mBannerList.add(bannerItem1);
                mBannerList.add(bannerItem2);
                mBannerList.add(bannerItem3);

                binding.banner.setAdapter(new MultilingualHomeBannerAdapter(mBannerList, getActivity()));
                // The listener receives the page index, which matches the list order built above.
                binding.banner.setOnBannerListener((data, position) -> onBannerClickEn(bundle, data, position));
                break;
            case jp:
                mBannerList.clear();

                bannerItem1.setImgResourceId(R.drawable.multilingual_travel_jp);
                bannerItem2.setImgResourceId(R.drawable.multilingual_no_eating_jp);
                bannerItem3.setImgResourceId(R.drawable.multilingual_travel_by_mrt_en);
                mBannerList.add(bannerItem1);
                mBannerList.add(bannerItem2);
                mBannerList.add(bannerItem3);

                binding.banner.setAdapter(new MultilingualHomeBannerAdapter(mBannerList, getActivity()));
                binding.banner.setOnBannerListener((data, position) -> onBannerClickJp(bundle, data, position));
                break;
            case kr:
                mBannerList.clear();

                bannerItem1.setImgResourceId(R.drawable.multilingual_travel_kr);
                bannerItem2.setImgResourceId(R.drawable.multilingual_no_eating_kr);
                bannerItem3.setImgResourceId(R.drawable.multilingual_travel_by_mrt_en);
                mBannerList.add(bannerItem1);
                mBannerList.add(bannerItem2);
                mBannerList.add(bannerItem3);

                binding.banner.setAdapter(new MultilingualHomeBannerAdapter(mBannerList, getActivity()));
                binding.banner.setOnBannerListener((data, position) -> onBannerClickKr(bundle, data, position));
                break;
            default:
                Log.w(TAG, "initBanner should not be in this case!");
                break;
        }

        // Runs after the switch for every branch, including the default one where no adapter was
        // set.
        binding.banner.setIndicator(new CircleIndicator(getContext()));
        // Autoplay interval of 3000 ms between pages.
        binding.banner.setLoopTime(3000);
        binding.banner.setIndicatorRadius(35);
        binding.banner.setBannerGalleryEffect(5, 5, 5, 1f);
        binding.banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 10, 0, 0));
        // The selected page's dot is dark gray and the other dots are a lighter gray.
        binding.banner.setIndicatorSelectedColorRes(R.color.material_gray_900);
        binding.banner.setIndicatorNormalColorRes(R.color.material_gray_500);
    }

    /**
     * Fills the drawer list with a title row at position 0 and the hotline row at position 1. The
     * click handler tells the rows apart by their title text, not by their position.
     */
    private void initHamburgerMenu() {
        // set the version
        binding.tvVersion.setText("v" + AppUtils.getVersionName(getActivity()));

        // set the button listener
        binding.btnHamburgerMenu.setOnClickListener(this::toggleDrawer);

        // set items in the list view
        List<HamburgerMenuItem> hamburgerMenuItems = new ArrayList<>();

        HamburgerMenuItem hamburgerMenuItem1 = new HamburgerMenuItem();
        hamburgerMenuItem1.setMenuItemType(HamburgerMenuItemType.title);
        hamburgerMenuItem1.setImg(R.drawable.ic_cs);
        hamburgerMenuItem1.setTitle(getString(R.string.contact_us));
        hamburgerMenuItems.add(hamburgerMenuItem1);

        HamburgerMenuItem hamburgerMenuItem2 = new HamburgerMenuItem();
        hamburgerMenuItem2.setMenuItemType(HamburgerMenuItemType.IconText);
        hamburgerMenuItem2.setImg(R.drawable.multilingual_hamburger_menu_24h_service);
        hamburgerMenuItem2.setTitle(getString(R.string.customer_service_hotline));
        hamburgerMenuItems.add(hamburgerMenuItem2);

        HamburgerMenuAdapter hamburgerMenuAdapter = new HamburgerMenuAdapter(getContext(), hamburgerMenuItems);
        binding.lvHamburgerMenu.setAdapter(hamburgerMenuAdapter);
        // Removes the list's dividers between rows.
        binding.lvHamburgerMenu.setDivider(null);
        // The item list is captured so the handler can look up the tapped row's title by its
        // position.
        binding.lvHamburgerMenu.setOnItemClickListener((parent, view, position, id) -> onHotlineItemClick(hamburgerMenuItems, parent, view, position, id));
    }

    /**
     * Opens the web-call page only when the tapped row's title matches the localized hotline
     * string, ignoring case. Any other row, including the contact title row, does nothing.
     */
    private void onHotlineItemClick(List<HamburgerMenuItem> hamburgerMenuItems, AdapterView<?> parent, View view, int position, long id) {
        String title = hamburgerMenuItems.get(position).getTitle();

        if (title.equalsIgnoreCase(getString(R.string.customer_service_hotline))) {
            Navigator.openUrl(getContext(), "https://chatweb.transit.example/wise/webchat/twilio/public/webCall.jsp");
        }
    }

    /**
     * Sets up the service grid pager with looping disabled. ServicePagerAdapter splits the service
     * list into pages of nine.
     */
    private void initServiceGrid() {
        binding.clvpServiceGrid.setLoopEnabled(false);
        // The service list comes from LocaleHelper for the current activity.
        serviceAdapter = new ServicePagerAdapter(LocaleHelper.loadGridItems(getActivity()));
        binding.clvpServiceGrid.setPagedAdapter(serviceAdapter);
    }

    /**
     * Creates one popup shared by both the locale layout and its button, and wires their click and
     * long-click handlers. It then shows the current language's name on the switch label.
     */
    private void initLanguagePopup() {
        // Inflated through the application context's inflater with no parent, so the popup's size
        // comes from the WRAP_CONTENT arguments to PopupWindow.
        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.pop_up_switch_language_menu, null);

        popupBinding = PopUpSwitchLanguageMenuBinding.bind(popView);

        // The final true makes the popup focusable.
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The layout and the button behave the same way. A long press opens the popup 10 pixels
        // below the layout (offsets 0 and 10). A tap dismisses the popup or cycles to the next
        // language.
        binding.llMultilingualSwitchLocale.setOnLongClickListener(view -> onLanguageLongClick(popupWindow, 0, 10, view));
        binding.llMultilingualSwitchLocale.setOnClickListener(view -> onLanguageClick(popupWindow, view));
        binding.btnMultilingualSwitchLocale.setOnLongClickListener(view -> onMenuLongClick(popupWindow, 0, 10, view));
        binding.btnMultilingualSwitchLocale.setOnClickListener(view -> onMenuClick(popupWindow, view));

        // There is no default branch, so any other language keeps the label text from the layout.
        switch (getCurrentLanguage(getActivity())) {
            case tw:
                binding.tvMultilingualSwitchLocale.setText(R.string.locale_tw);
                break;
            case en:
                binding.tvMultilingualSwitchLocale.setText(R.string.locale_en);
                break;
            case jp:
                binding.tvMultilingualSwitchLocale.setText(R.string.locale_jp);
                break;
            case kr:
                binding.tvMultilingualSwitchLocale.setText(R.string.locale_kr);
                break;
        }
    }

    /**
     * Shows the language popup below the locale switch when the switch button is long pressed.
     *
     * @param popupWindow the popup with the languages to choose from
     * @param xOffset     x location of the popup window offset
     * @param yOffset     y location of the popup window offset
     * @param view        the switch button
     * @return true, the long click is consumed.
     */
    private boolean onMenuLongClick(PopupWindow popupWindow, int xOffset, int yOffset, View view) {
        // The popup is shown before setupLanguagePopup runs, so listeners and colours are applied
        // to a popup that is already visible. The anchor is always the locale layout, whichever
        // view was pressed.
        popupWindow.showAsDropDown(binding.llMultilingualSwitchLocale, xOffset, yOffset);
        setupLanguagePopup(popupWindow);
        return true;
    }

    /**
     * Dismisses the language popup if it is showing, otherwise switches to the next language.
     *
     * @param popupWindow the popup with the languages to choose from
     * @param view        the switch button
     */
    private void onMenuClick(PopupWindow popupWindow, View view) {
        // A tap while the popup is open only closes it. The language changes only when the popup
        // was already closed.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            cycleLanguage();
        }
    }

    /**
     * Shows the language popup below the locale switch when the locale switch is long pressed.
     *
     * @param popupWindow the popup with the languages to choose from
     * @param xOffset     x location of the popup window offset
     * @param yOffset     y location of the popup window offset
     * @param view        the locale switch view
     * @return true, the long click is consumed.
     */
    private boolean onLanguageLongClick(PopupWindow popupWindow, int xOffset, int yOffset, View view) {
        popupWindow.showAsDropDown(binding.llMultilingualSwitchLocale, xOffset, yOffset);
        setupLanguagePopup(popupWindow);
        return true;
    }

    /**
     * Dismisses the language popup if it is showing, otherwise switches to the next language.
     *
     * @param popupWindow the popup with the languages to choose from
     * @param view        the locale switch view
     */
    private void onLanguageClick(PopupWindow popupWindow, View view) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            cycleLanguage();
        }
    }

    /**
     * Taiwan is the one popup choice that leaves the multilingual screens. It saves tw and opens
     * Main_2021Activity with the "ToMain" action instead of restarting MultilingualActivity.
     */
    private void switchToTaiwan(PopupWindow popupWindow, SharedPreferences.Editor editor, View view) {
        // Closed first so the popup does not stay showing over an activity that is about to
        // finish.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        LogSender.sendLog(getActivity(), "LANG-TW");
        editor.putString("config_value", Language.tw.name());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the activity started next already sees the new value.
        editor.apply();

        Navigator.startActivityWithActionAndFinish(getActivity(), Main_2021Activity.class, "ToMain");
        // Slide-from-right transition for the activity switch. The finish that follows removes
        // this screen, so Back does not return to the old language.
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        getActivity().finish();
    }

    /**
     * The Korean, Japanese and English choices follow the same steps. Each dismisses the popup,
     * logs, saves the language name, restarts MultilingualActivity and finishes the current
     * activity.
     */
    private void switchToKorean(PopupWindow popupWindow, SharedPreferences.Editor editor, View view) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        LogSender.sendLog(getActivity(), "LANG-KR");
        editor.putString("config_value", Language.kr.name());
        editor.apply();

        Navigator.startActivityByClass(getActivity(), MultilingualActivity.class);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        getActivity().finish();
    }

    private void switchToJapanese(PopupWindow popupWindow, SharedPreferences.Editor editor, View view) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        LogSender.sendLog(getActivity(), "LANG-JP");
        editor.putString("config_value", Language.jp.name());
        editor.apply();

        Navigator.startActivityByClass(getActivity(), MultilingualActivity.class);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        getActivity().finish();
    }

    private void switchToEnglish(PopupWindow popupWindow, SharedPreferences.Editor editor, View view) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        LogSender.sendLog(getActivity(), "LANG-EN");
        editor.putString("config_value", Language.en.name());
        editor.apply();

        Navigator.startActivityByClass(getActivity(), MultilingualActivity.class);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        getActivity().finish();
    }

    /**
     * Runs on every long press. It reads the stored language, rebinds the four popup buttons to a
     * fresh editor, and highlights the current language.
     */
    private void setupLanguagePopup(PopupWindow popupWindow) {
        SharedPreferences pref = getActivity().getSharedPreferences("custom_language", Context.MODE_PRIVATE);
        // Defaults to tw when nothing is stored. A stored name that is not a Language constant
        // throws IllegalArgumentException.
        Language language = Language.valueOf(pref.getString("config_value", Language.tw.name()));
        // One editor is shared by the four button handlers. Only the tapped handler writes and
        // applies a value.
        SharedPreferences.Editor editor = pref.edit();

        popupBinding.btnMenuItemTw.setOnClickListener(view -> switchToTaiwan(popupWindow, editor, view));
        popupBinding.btnMenuItemKr.setOnClickListener(view -> switchToKorean(popupWindow, editor, view));
        popupBinding.btnMenuItemJp.setOnClickListener(view -> switchToJapanese(popupWindow, editor, view));
        popupBinding.btnMenuItemEn.setOnClickListener(view -> switchToEnglish(popupWindow, editor, view));

        int white = Color.WHITE;
        int selected = getActivity().getColor(R.color.multilingual_popup_menu_selected);

        // All four buttons first get the selected colour as text colour. The current language's
        // button is then inverted below to white text on that colour.
        popupBinding.btnMenuItemEn.setTextColor(selected);
        popupBinding.btnMenuItemJp.setTextColor(selected);
        popupBinding.btnMenuItemKr.setTextColor(selected);
        popupBinding.btnMenuItemTw.setTextColor(selected);

        // There is no default branch, so a language without a case here gets no highlight.
        switch (language) {
            case tw:
                popupBinding.btnMenuItemTw.setTextColor(white);
                popupBinding.btnMenuItemTw.setBackgroundColor(selected);
                break;
            case en:
                popupBinding.btnMenuItemEn.setTextColor(white);
                popupBinding.btnMenuItemEn.setBackgroundColor(selected);
                break;
            case jp:
                popupBinding.btnMenuItemJp.setTextColor(white);
                popupBinding.btnMenuItemJp.setBackgroundColor(selected);
                break;
            case kr:
                popupBinding.btnMenuItemKr.setTextColor(white);
                popupBinding.btnMenuItemKr.setBackgroundColor(selected);
                break;
        }
    }

    /**
     * Advances the stored language one step and restarts into the matching screen. tw becomes en
     * by name, while en and jp become the next Language constant in declaration order. kr also
     * takes the next constant, but opens Main_2021Activity instead of MultilingualActivity.
     */
    private void cycleLanguage() {
        SharedPreferences pref = getActivity().getSharedPreferences("custom_language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Same tw default and same IllegalArgumentException rule as getCurrentLanguage.
        Language lang = Language.valueOf(pref.getString("config_value", Language.tw.name()));

        // Indexing at ordinal() + 1 picks the next declared constant. For example, if Language
        // declares en directly before jp, then en.ordinal() + 1 gives jp. The index must stay
        // below langList.length, or the lookup throws ArrayIndexOutOfBoundsException.
        Language[] langList = Language.values();

        switch (lang) {
            // tw is the only case that names its target directly; it does not use the ordinal
            // lookup.
            case tw:
                editor.putString("config_value", Language.en.name());
                editor.apply();
                Navigator.startActivityByClass(getActivity(), MultilingualActivity.class);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                getActivity().finish();
                break;
            case en:
            case jp:
                editor.putString("config_value", langList[lang.ordinal() + 1].name());
                editor.apply();
                Navigator.startActivityByClass(getActivity(), MultilingualActivity.class);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                getActivity().finish();
                break;

            // kr restarts into Main_2021Activity with the "ToMain" action, as switchToTaiwan does.
            case kr:
                editor.putString("config_value", langList[lang.ordinal() + 1].name());
                editor.apply();
                Navigator.startActivityWithActionAndFinish(getActivity(), Main_2021Activity.class, "ToMain");
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                getActivity().finish();
                break;

            // Reached only by a Language constant with no case above. Nothing is saved or started.
            default:
                break;
        }
    }

    /**
     * Opens the drawer at the end edge when it is closed and closes it when it is open. The
     * hamburger button calls this.
     */
    private void toggleDrawer(View view) {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            binding.drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    /**
     * Banner item click callback for English.
     *
     * @param bundle arguments for the web view fragment.
     * @param data   The banner item that was clicked.
     */
    private void onBannerClickEn(Bundle bundle, Object data, int position) {
        Log.d(TAG, "OnBannerClick position: " + position);
        // Only pages 0 and 2 open a page, each using a per-language string resource as the url.
        // Page 1 and any other position are ignored.
        switch (position) {
            case 0:
                bundle.putString("url", getString(R.string.multilingual_ticket_advisor_en));
                // add, not replace, stacks the web view fragment onto whatever
                // fragment_container_view already holds. commit schedules the transaction rather
                // than running it at once.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                        .commit();
                break;
            case 2:
                bundle.putString("url", getString(R.string.multilingual_ticket_by_mrt_en));
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                        .commit();
                break;
        }
    }

    /**
     * Banner item click callback for Japanese.
     *
     * @param bundle arguments for the web view fragment.
     * @param data   The banner item that was clicked.
     */
    private void onBannerClickJp(Bundle bundle, Object data, int position) {
        // Same page-to-url rule as onBannerClickEn, using the Japanese url strings.
        Log.d(TAG, "OnBannerClick position: " + position);
        switch (position) {
            case 0:
                bundle.putString("url", getString(R.string.multilingual_ticket_advisor_jp));
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                        .commit();
                break;
            case 2:
                bundle.putString("url", getString(R.string.multilingual_ticket_by_mrt_jp));
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                        .commit();
                break;
        }
    }

    /**
     * Banner item click callback for Korean.
     *
     * @param bundle arguments for the web view fragment.
     * @param data   The banner item that was clicked.
     */
    private void onBannerClickKr(Bundle bundle, Object data, int position) {
        // Same page-to-url rule as onBannerClickEn, using the Korean url strings.
        Log.d(TAG, "OnBannerClick position: " + position);
        switch (position) {
            case 0:
                bundle.putString("url", getString(R.string.multilingual_ticket_advisor_kr));
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                        .commit();
                break;
            case 2:
                bundle.putString("url", getString(R.string.multilingual_ticket_by_mrt_kr));
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                        .commit();
                break;
        }
    }

    /**
     * Paged Grid Adapter
     */
    public class ServicePagerAdapter extends PagedAdapter<ServicePagerAdapter.ServicePageHolder> {
        /**
         * The full service list across all pages. getPageCount and onBindViewHolder cut it into
         * slices of nine.
         */
        private List<ServiceItem> services;

        public ServicePagerAdapter(List<ServiceItem> services) {
            this.services = services;
        }

        @Override
        protected int getItemCount() {
            // Returns the number of pages, not the number of services, so the pager shows one
            // GridView per nine services.
            return getPageCount();
        }

        @Override
        protected ServicePageHolder onCreateViewHolder(ViewGroup parent) {
            // A bare GridView is the whole page. ServicePageHolder casts itemView back to
            // GridView, so the two must agree.
            GridView gridView = new GridView(parent.getContext());
            return new ServicePageHolder(gridView);
        }

        @Override
        protected void onBindViewHolder(@NonNull ServicePageHolder holder, int position) {
            Log.d(TAG, "onBindViewHolder position: " + position);
            // A fresh list on each bind. The click lambda captures it so a tap index maps into
            // this page's slice.
            final List<ServiceItem> subServices = new ArrayList<>();

            // compute how many services on this page
            int start;
            int end;
            // The last page starts at position * 9 and ends at the list size, so it may hold fewer
            // than nine items. With 20 services there are 3 pages: position 2 gives start 18 and
            // end 20, which is two items.
            if ((position + 1) == getPageCount()) {
                start = ((position + 1) * 9) - 9;
                end = services.size();
            } else {
                // Full pages span nine items. For example, position 1 gives end 18 and start 9.
                end = ((position + 1) * 9);
                start = end - 9;
            }

            // collect the range of interest
            for (int i = start; i < end; i++) {
                subServices.add(services.get(i));
            }

            // A new grid adapter is made on each bind. Three columns lay out up to nine items as
            // three rows of three.
            FavoriteGridAdapter gridAdapter = new FavoriteGridAdapter(getActivity(), subServices);
            holder.gridView.setNumColumns(3);
            holder.gridView.setAdapter(gridAdapter);
            holder.gridView.setOnItemClickListener((parent, view, position1, id) -> onServiceItemClick(subServices, parent, view, position1, id));
        }

        /**
         * position1 is the index within this page's slice, which is why it reads subServices and
         * not the full list. The item's type decides what LocaleHelper opens.
         */
        private void onServiceItemClick(List<ServiceItem> subServices, AdapterView<?> parent, View view, int position1, long id) {
            ServiceItem serviceItem = subServices.get(position1);
            LocaleHelper.openMenuItem(getActivity(), serviceItem.getType());
        }

        /**
         * Nothing is released here; the next bind replaces the grid adapter.
         */
        @Override
        protected void onViewRecycled(@NonNull ServicePageHolder holder) {

        }

        // 9 services per page
        private int getPageCount() {
            // Ceiling of size / 9: 0 services give 0 pages, 18 give 2, and 19 give 3.
            int pageCount;
            if (services.size() == 0) {
                pageCount = 0;
            } else if ((services.size() % 9) == 0) {
                pageCount = services.size() / 9;
            } else {
                pageCount = services.size() / 9 + 1;
            }

            return pageCount;
        }

        /**
         * Holder for one page. Its view must be a GridView, because the constructor casts
         * itemView.
         */
        public class ServicePageHolder extends PageViewHolder {
            private GridView gridView;

            protected ServicePageHolder(@NonNull View itemView) {
                super(itemView);
                gridView = (GridView) itemView;
            }
        }
    }

    /**
     * Get current settings for the display language from the shared preference.
     */
    public Language getCurrentLanguage(Context context) {
        // Reads the same preferences file and key that setupLanguagePopup and cycleLanguage use,
        // through the context passed in.
        SharedPreferences pref = context.getSharedPreferences("custom_language", Context.MODE_PRIVATE);
        String configValue = pref.getString("config_value", Language.tw.name());
        Log.d(TAG, "getLocale ,configValue: " + configValue);

        // Returns tw when nothing is stored. It throws IllegalArgumentException when the stored
        // string is not a Language constant name.
        return Language.valueOf(configValue);
    }
}
