/*
 * Hosts the non-Chinese home screen. Before creation, attachBaseContext swaps in English, Japanese
 * or Korean resources according to the language stored in the "custom_language" preferences, and
 * onCreate then inflates the layout and places MultilingualHomeFragment in the container. The back
 * key is routed by the same stored value: tw returns to Main_2021Activity, while en, jp and kr
 * first close an open web view or map through static fields on those fragments, and only then ask
 * in the chosen language whether to leave.
 */
package tw.com.callanex.isf.multilingual.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.model.Language;
import app.util.MetroUi;
import app.util.Navigator;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMultilingualBinding;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.fragment.TabLayoutMapFragment2022forMultilingual;
import tw.com.callanex.isf.multilingual.fragment.MultilingualHomeFragment;
import tw.com.callanex.isf.multilingual.fragment.MultilingualWebViewFragment;

public class MultilingualActivity extends AppCompatActivity {

    private static final String LOG_TAG = "MultilingualActivity";

    /**
     * Assigned in setupContent, so it is null until onCreate has run.
     */
    private ActivityMultilingualBinding binding;

    private void init() {
        setupContent();
    }

    private void setupContent() {
        // The binding must be inflated and set as content before the fragment transaction, because
        // the transaction targets fragment_container_view inside it. Using replace rather than add
        // keeps only the home fragment in the container, even when onCreate runs again on
        // recreation.
        binding = ActivityMultilingualBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MetroUi.Companion.setupStatusBar(this);
        // 主要呈現介面
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragment_container_view, new MultilingualHomeFragment())
                .commit();
    }

    /**
     * Runs before onCreate, so the locale chosen here governs every string and layout this
     * activity loads.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Configuration overrideConfiguration = newBase.getResources().getConfiguration();
        // The preferences are read through newBase because the activity's own base context is not
        // attached yet at this point.
        switch (getLocale(newBase)) {
            case en:
                overrideConfiguration.setLocale(Locale.ENGLISH);
                super.attachBaseContext(newBase.createConfigurationContext(overrideConfiguration));
                break;
            case jp:
                overrideConfiguration.setLocale(Locale.JAPANESE);
                super.attachBaseContext(newBase.createConfigurationContext(overrideConfiguration));
                break;
            case kr:
                overrideConfiguration.setLocale(Locale.KOREAN);
                super.attachBaseContext(newBase.createConfigurationContext(overrideConfiguration));
                break;
            // tw, and any other Language value, keeps the device configuration unchanged.
            default:
                super.attachBaseContext(newBase);
                break;
        }
    }

    /**
     * Reads "config_value" from the private "custom_language" preferences and defaults to tw when
     * the key is absent. Language.valueOf throws IllegalArgumentException if the stored text
     * matches no constant, and that exception propagates from both attachBaseContext and
     * onBackPressed.
     */
    public Language getLocale(Context context) {
        String selectedLanguage = context.getSharedPreferences("custom_language", MODE_PRIVATE)
                .getString("config_value", Language.tw.name());
        Log.d(LOG_TAG, "getLocale ,configValue: "+ selectedLanguage);
        return Language.valueOf(selectedLanguage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(LOG_TAG, "onStop");
    }

    // 預設返回鍵按到以後要跳出覺的dialog
    @Override
    public void onBackPressed() {
        Log.d(LOG_TAG, "onBackPressed");
        // The language is reread on every press, so a value saved elsewhere takes effect without
        // restarting this activity.
        switch (getLocale(this)) {
            case tw:
                // For tw, back leaves the multilingual screen for the main activity rather than
                // exiting the app.
                Navigator.startActivityByClass(this, Main_2021Activity.class);
                this.finish();
                break;
            case en:
                // 使用者再跳出地圖或是webview時點擊返回鍵，要停留在地圖或是webview
                if (MultilingualWebViewFragment.dismissCallback != null) {
                    // The web view hook is checked before the map, so when both are non-null a
                    // single press closes only the web view.
                    MultilingualWebViewFragment.dismissCallback.execute();
                } else if (TabLayoutMapFragment2022forMultilingual.currentInstance != null) {
                    TabLayoutMapFragment2022forMultilingual.currentInstance.closeFragment();
                } else {
                    try {
                        // If the activity is finishing, show() can throw; the catch only logs it,
                        // and the press is then ignored.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                .setPositiveButton("yes", (dialog, which) -> finishActivityEn(dialog, which))
                                .setNegativeButton("no", (dialog, which) -> dismissDialogEn(dialog, which));
                        builder.setMessage("Do you want to leave this app?");
                        Dialog dialog = builder.create();
                        // Outside taps cannot dismiss the dialog, so the user answers with one of
                        // its two buttons.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, e.toString());
                    }
                }
                break;
            case jp:
                // 使用者再跳出地圖或是webview時點擊返回鍵，要停留在地圖或是webview
                if (MultilingualWebViewFragment.dismissCallback != null) {
                    MultilingualWebViewFragment.dismissCallback.execute();
                } else if (TabLayoutMapFragment2022forMultilingual.currentInstance != null) {
                    TabLayoutMapFragment2022forMultilingual.currentInstance.closeFragment();
                } else {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                .setPositiveButton("はい", (dialog, which) -> finishActivityJp(dialog, which))
                                .setNegativeButton("いいえ", (dialog, which) -> dismissDialogJp(dialog, which));
                        builder.setMessage("このアプリを終了しますか?");
                        Dialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, e.toString());
                    }
                }
                break;
            case kr:
                // 使用者再跳出地圖或是webview時點擊返回鍵，要停留在地圖或是webview
                if (MultilingualWebViewFragment.dismissCallback != null) {
                    MultilingualWebViewFragment.dismissCallback.execute();
                } else if (TabLayoutMapFragment2022forMultilingual.currentInstance != null) {
                    TabLayoutMapFragment2022forMultilingual.currentInstance.closeFragment();
                } else {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                .setPositiveButton("예", (dialog, which) -> finishActivityKr(dialog, which))
                                .setNegativeButton("아니요", (dialog, which) -> dismissDialogKr(dialog, which));
                        builder.setMessage("이 앱을 종료하시겠습니까?");
                        Dialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, e.toString());
                    }
                }
                break;
            // Any other value consumes the press without calling super, so the activity stays
            // open.
            default:
                break;
        }

    }

    /**
     * Each language has its own pair of handlers, but all of them behave the same. The dialog and
     * which arguments are unused and are accepted only to match the button listener signature. The
     * finish handlers need the instance, while the dismiss handlers act only on the dialog they
     * receive, so those are static.
     */
    private void finishActivityEn(DialogInterface dialog, int which) {
        this.finish();
    }

    private static void dismissDialogEn(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void finishActivityJp(DialogInterface dialog, int which) {
        this.finish();
    }

    private static void dismissDialogJp(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void finishActivityKr(DialogInterface dialog, int which) {
        this.finish();
    }

    private static void dismissDialogKr(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // 地圖或webview顯示中按返回鍵時的處理
    public interface DismissCallback {
        void execute();
    }

    /**
     * A map shown over the home page, closed by the back key.
     */
    public interface LanguageCallback {
        void closeFragment();
    }

}
