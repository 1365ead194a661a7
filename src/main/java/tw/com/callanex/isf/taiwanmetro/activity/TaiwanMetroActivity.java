/*
 * Hosts the Taiwan metro screens in one fragment container, starting with the home map fragment,
 * and fetches link entries from a web service when the activity is created. System back and
 * navigateBack() share one rule: pop while more than the home entry is stacked, otherwise close
 * the activity. The list is fetched on an I/O thread and stored on the main thread. getLinkList()
 * exposes it.
 */
package tw.com.callanex.isf.taiwanmetro.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.api.RetrofitClients;
import app.api.MeetParkingApi;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util.MetroUi;
import app.util.AppUtils;

import retrofit2.Response;

import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityTaiwanMetroBinding;
import tw.com.callanex.isf.taiwanmetro.entity.TaiwanMetroLink;
import tw.com.callanex.isf.taiwanmetro.fragment.TaiwanMetroHomeFragment;

public class TaiwanMetroActivity extends AppCompatActivity {

    private static final String TAG = "TaiwanMetroActivity";

    private List<TaiwanMetroLink> linkList = null;
    private ActivityTaiwanMetroBinding binding;
    private Disposable linkLoad;

    private void init() {
        binding = ActivityTaiwanMetroBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());

        MetroUi.Companion.setupStatusBar(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The home fragment is itself on the back stack, so the count is 1 on the home screen.
        // Popping it would leave the container empty, which is why back checks for more than 1.
        // Recreated from saved state, the fragments and their back stack are already restored.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            fragmentManager
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(R.id.fragment_container_view, new TaiwanMetroHomeFragment())
                    .addToBackStack(null)
                    .commit();
        }
        // Runs the commit now instead of on a later main-loop pass, so the home fragment and a
        // back-stack count of 1 exist before init() returns.
        fragmentManager.executePendingTransactions();

        // Registered with the activity as its lifecycle owner, so the callback is active only
        // while the activity is at least started.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Log.d(TAG, "backStackEntryCount: " + getSupportFragmentManager().getBackStackEntryCount());
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
            }
        });

        initLinkList();
    }

    // loads the links in the background and delivers them on the main thread
    private void initLinkList() {
        Log.d(TAG, "initTaiwanMetroLinkList");

        // RxJava 3 rejects null values. When fetchLinks returns null because there is no network,
        // fromCallable signals a NullPointerException to onLinkLoadError instead of calling
        // setLinkList. Exceptions from loadLinks take the same error path, and linkList keeps its
        // previous value.
        linkLoad = Observable.fromCallable(() -> fetchLinks())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(links -> setLinkList(links),
                        error -> onLinkLoadError(error));
    }

    private List fetchLinks() throws Exception {
        if (!AppUtils.isNetworkAvailable(this)) return null;
        return loadLinks();
    }

    private void setLinkList(List links) throws Throwable {
        if (links != null) linkList = links;
    }

    private static void onLinkLoadError(Throwable error) throws Throwable {
        Log.e(TAG, "initTaiwanMetroLinkList error: " +
                Log.getStackTraceString(error));
    }

    /**
     * Returns null until the first successful load, and stays null if the device was offline or
     * the request failed.
     */
    public List<TaiwanMetroLink> getLinkList() {
        return linkList;
    }

    public void navigateBack() {
        Log.d(TAG, "onBackPressed");
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Log.d(TAG, "backStackEntryCount: " + fragmentManager.getBackStackEntryCount());
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }

    }

    /**
     * execute() is a blocking call, so this method must stay off the main thread; the io()
     * scheduler in initLinkList provides that.
     */
    private List<TaiwanMetroLink> loadLinks() throws Exception {
        MeetParkingApi api = RetrofitClients.createWsRetrofit().create(MeetParkingApi.class);

        Response<List<TaiwanMetroLink>> response = api.getWjLinks().execute();

        // Any status other than 200, a missing body or an empty list counts as a failure and
        // reaches onLinkLoadError, so an empty list is never stored.
        if (response == null || response.code() != 200 || response.body() == null || response.body().size() <= 0)
            throw new Exception("can't getWJ");

        return response.body();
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
        // Disposing here stops a late result from reaching setLinkList after the activity is
        // destroyed.
        if (linkLoad != null) linkLoad.dispose();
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

}
