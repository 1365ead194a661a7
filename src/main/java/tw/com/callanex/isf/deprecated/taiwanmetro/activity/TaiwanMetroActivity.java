/*
 * On creation, inflates the layout and styles the status bar from a stored preference. It also
 * opens TaiwanMetroHomeFragment as the first back-stack entry, routes the back button through the
 * fragment back stack and starts a background fetch of the route link list. The fetch runs on an
 * IO thread, and a non-empty result is handed to the main thread and kept for
 * getTaiwanMetroLinkList. Until a fetch succeeds, or when it fails, the getter returns null.
 */
package tw.com.callanex.isf.deprecated.taiwanmetro.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityTaiwanMetroBinding;
import tw.com.callanex.isf.deprecated.taiwanmetro.entity.TaiwanMetroLink;
import tw.com.callanex.isf.deprecated.taiwanmetro.fragment.TaiwanMetroHomeFragment;
import tw.com.callanex.isf.retrofit.RetrofitUtils;
import tw.com.callanex.isf.retrofit.WsMetroService;
import app.util.AppUtils;
import tw.com.callanex.isf.util.TrtcUtil_k;

@Deprecated
public class TaiwanMetroActivity extends AppCompatActivity {

    private final static String TAG = "TaiwanMetroActivity";

    private ActivityTaiwanMetroBinding activityTaiwanMetroBinding;

    /**
     * Stays null until a fetch delivers a non-empty list; it is never cleared afterwards.
     */
    private List<TaiwanMetroLink> taiwanMetroLinkList = null;   //路線清單

    private Disposable linkListDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        init();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if (linkListDisposable != null) {
            linkListDisposable.dispose();
        }
    }

    /**
     * The home fragment is itself a back-stack entry, so a count of 1 means only home remains and
     * the activity finishes instead of leaving an empty container; with home plus one pushed page
     * (count 2), the page is popped.
     */
    public void onFragmentBackBtnClick() {
        Log.d(TAG, "onBackPressed");
        FragmentManager fm = getSupportFragmentManager();
        Log.d(TAG, "backStackEntryCount: " + fm.getBackStackEntryCount());
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * 初始化，載入布局、設置狀態欄樣式、開啟起始頁面、註冊返回鍵監聽、初始化路線列表。
     */
    private void init() {
        activityTaiwanMetroBinding = ActivityTaiwanMetroBinding.inflate(getLayoutInflater());
        setContentView(activityTaiwanMetroBinding.getRoot());

        // A missing preference yields the empty default, which selects the non-2024 status bar
        // style.
        String versionCode = getSharedPreferences("VERSIONCODE",MODE_PRIVATE).getString("VersionCode","");

        if (versionCode.equals("2024")){
            TrtcUtil_k.Companion.setStatusBarBG2024(this, R.color.white);
        }else {
            TrtcUtil_k.Companion.setStatusBarBG(this);
        }

        FragmentManager fm = getSupportFragmentManager();
        // Recreated from saved state, the fragments and their back stack are already restored.
        if (fm.getBackStackEntryCount() == 0)
            fm.beginTransaction().setReorderingAllowed(true).replace(R.id.fragment_container_view, new TaiwanMetroHomeFragment()).addToBackStack(null).commit();
        // Runs the commit immediately, so the home fragment and its back-stack entry already exist
        // before the back callback and the fetch are set up.
        fm.executePendingTransactions();

        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                Log.d(TAG, "backStackEntryCount: " + fm.getBackStackEntryCount());
                if (fm.getBackStackEntryCount() > 1) {
                    fm.popBackStack();
                } else {
                    finish();
                }
            }
        };

        // Registering with this activity as lifecycle owner ties the callback to the activity's
        // lifecycle, so it is removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);

        loadTaiwanMetroLinkList();
    }

    private void loadTaiwanMetroLinkList() {
        Log.d(TAG, "initTaiwanMetroLinkList");
        // In RxJava 3 a null return from fromCallable is delivered as an error, so with no network
        // the error branch logs it and the stored list stays as it was.
        linkListDisposable = Observable.fromCallable(() -> {
            if (AppUtils.isNetworkAvailable(this)) {
                return fetchTaiwanMetroLinks();
            }
            return null;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(taiwanMetroLinkList -> {
                    setTaiwanMetroLinkList(taiwanMetroLinkList);
                }, e -> {
                    // Fetch failures, including the exception thrown by fetchTaiwanMetroLinks, end
                    // here and are only logged; nothing is retried.
                    Log.e(TAG, "initTaiwanMetroLinkList error: " + Log.getStackTraceString(e));
                });
    }

    /**
     * 從 WsMetroJson 取得台灣捷運路線連結列表。
     *
     * @throws Exception IO 錯誤或無法取得資料時拋出
     */
    private List fetchTaiwanMetroLinks() throws Exception {
        // execute() blocks the calling thread for the whole request, which is why it is called
        // only from the IO-scheduled callable.
        Response<List<TaiwanMetroLink>> linkResponse = RetrofitUtils.getWsMetroJsonInstance().create(WsMetroService.class).getWJ().execute();
        // Success requires HTTP 200 and a non-null, non-empty body; for example, a 200 with an
        // empty list still falls through to the exception.
        if (linkResponse != null && linkResponse.code() == 200 && linkResponse.body() != null && linkResponse.body().size() > 0) {
            return linkResponse.body();
        }

        throw new Exception("can't getWJ");
    }

    private void setTaiwanMetroLinkList(List taiwanMetroLinkList) {
        // A null argument leaves any previously stored list in place.
        if(taiwanMetroLinkList!=null){
            this.taiwanMetroLinkList = taiwanMetroLinkList;
        }
    }

    /**
     * Returns null until the first successful fetch.
     */
    public List<TaiwanMetroLink> getTaiwanMetroLinkList() {
        return taiwanMetroLinkList;
    }
}
