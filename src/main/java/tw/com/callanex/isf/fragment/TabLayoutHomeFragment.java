/*
 * Builds the home tab: a paged grid of service shortcuts, eight per page in four columns, and a
 * shop banner that scrolls on its own. The grid order comes from getServiceItems, which puts saved
 * service ids first and then the rest, and onResume rebuilds the grid every time so changes made
 * in SetService appear on return. The banner's side margins are chosen by screen density, and its
 * items are fetched on a background thread and then handed to the UI thread. onCreateView must run
 * first because it sets rootView, servicePager and banner, which onResume and onDestroy then use.
 */
package tw.com.callanex.isf.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adapter.ServiceItemAdapter;
import app.entity.ServiceItem;

import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.Navigator;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.HomeShopAdapter;
import tw.com.callanex.isf.Entity.Model_Json;
import tw.com.callanex.isf.SetService;
import tw.com.callanex.isf.myservice.CustomLoopViewPager;

/**
 * The LocationListener callbacks are all empty, so this class never reacts to location updates.
 */
public class TabLayoutHomeFragment extends Fragment implements LocationListener {
    
    private static final String TAG = TabLayoutHomeFragment.class.getSimpleName();
    
    private View rootView;

    private tw.com.callanex.isf.myservice.CustomLoopViewPager servicePager;
    private Banner banner;
    TextView shopMoreView;
    ImageView festivalView;
    private GridPageAdapter gridAdapter;

    
    /**
     * Each page is a fresh GridView whose adapter holds only that page's slice of items, and a tap
     * opens the tapped service by its id.
     */
    public class GridPageAdapter extends tw.com.callanex.isf.myservice.PagedAdapter<GridPageAdapter.PageHolder> {

        private List<ServiceItem> items;

        public GridPageAdapter(List<ServiceItem> items) {
            this.items = items;
        }

        public void setItems(List<ServiceItem> items) {
            this.items = items;
        }

        /**
         * Rounds up size/8, so 16 items give 2 pages, 17 give 2 + 1 = 3, and an empty list gives 0
         * pages. items must not be null.
         */
        private int getPageCount() {
            if (items.size() == 0) return 0;

            return items.size() % 8 == 0 ? (items.size() / 8) : (items.size() / 8 + 1);
        }

        @Override
        protected int getItemCount() {
            return getPageCount();
        }

        @Override
        protected void onBindViewHolder(PageHolder holder, int position) {
            Log.d(TAG, "onBindViewHolder position: " + position);
            List<ServiceItem> newItems = new ArrayList<>();
            // 計算本頁的項目範圍，每頁 8 項
            int page = position + 1;
            int pageCount = getPageCount();
            int last;
            int start;
            // The last page takes the remainder. With 17 items, position 2 is page 3, so start =
            // 16 and last = 17, giving one item. Position 0 gives start 0 and last 8.
            if (page == pageCount) {
                last = items.size();
                start = page * 8 - 8;
            } else {
                last = page * 8;
                start = last - 8;
            }
            for (int i = start; i < last; i++) {
                newItems.add(items.get(i));
            }

            // The click listener captures newItems, so position1 is an index into this page's
            // slice and not into the full list.
            ServiceItemAdapter servicesAdapter = new ServiceItemAdapter(newItems);
            holder.grid.setNumColumns(4);
            holder.grid.setAdapter(servicesAdapter);
            holder.grid.setOnItemClickListener((parent, view, position1, id) -> {
                openServiceItem(newItems, parent, view, position1, id);
            });
        }

        /**
         * Nothing is released here because each bind replaces the grid's adapter and listener.
         */
        @Override
        protected void onViewRecycled(PageHolder holder) {
        }

        @Override
        protected PageHolder onCreateViewHolder(ViewGroup parent) {
            // The GridView is built in code from the parent's context, and its column count is set
            // at bind time.
            GridView grid = new GridView(parent.getContext());
            return new PageHolder(grid);
        }

        public class PageHolder extends tw.com.callanex.isf.myservice.PagedAdapter.PageViewHolder {
            private GridView grid;

            protected PageHolder(@NonNull View itemView) {
                super(itemView);
                grid = (GridView) itemView;
            }
        }

        /**
         * The position is relative to the page slice, and the service is opened by item id through
         * the host activity.
         */
        private void openServiceItem(List<ServiceItem> newItems, AdapterView parent, View view, int position, long id) {
            ServiceItem serviceItem = newItems.get(position);
            AppUtils2.openService(getActivity(), serviceItem.getItemId());

        }
    }

    // 已儲存的服務依儲存順序排在前，其餘服務接在後
    private List<ServiceItem> getServiceItems() {
        // Saved ids keep their stored order, and each id takes the first matching detail. Saved
        // ids with no matching service are dropped. For example, saved [5,2] with all ids
        // [1,2,5,0] gives [5,2,1].
        List<Integer> savedServiceIds = MetroUi.Companion.getSavedServiceIds(getActivity());
        List<SetService.ServiceDetail> serviceDetails = MetroUi.Companion.getAllServices();

        List<SetService.ServiceDetail> sortedServiceDetails = new ArrayList<>();
        for (Integer savedId : savedServiceIds) {
            for (SetService.ServiceDetail serviceDetail : serviceDetails) {
                if (serviceDetail.getItemID() == savedId) {
                    sortedServiceDetails.add(serviceDetail);
                    break;
                }
            }
        }

        List<SetService.ServiceDetail> remainingServiceDetails = new ArrayList<>();
        // The remainder skips id 0 and every saved id. contains compares the autoboxed itemID by
        // Integer equality.
        for (SetService.ServiceDetail serviceDetail : serviceDetails) {
            int itemID = serviceDetail.getItemID();
            if (itemID != 0 && !savedServiceIds.contains(itemID))
                remainingServiceDetails.add(serviceDetail);
        }
        sortedServiceDetails.addAll(remainingServiceDetails);

        List<ServiceItem> serviceItems = new ArrayList<>();
        // Each detail becomes a ServiceItem holding its id, picture and name, in the sorted order.
        for (SetService.ServiceDetail sortedServiceDetail : sortedServiceDetails) {
            serviceItems.add(new ServiceItem(sortedServiceDetail.getItemID(), sortedServiceDetail.getItemPic(), sortedServiceDetail.getItemName()));
        }
        return serviceItems;
    }

    private void hideFestivalView() {
        // Looks the view up from rootView on every call, so it only works after onCreateView has
        // inflated the layout.
        festivalView = rootView.findViewById(R.id.iv_festival);
        festivalView.setVisibility(View.GONE);
    }
    
    /**
     * Takes a View parameter only so it can serve as a click-listener method reference.
     */
    private void openSetService(View v) {
        Navigator.startActivityByClass(getActivity(), SetService.class);
    }
    
    private void refreshServiceGrid(){
        // A new adapter is built from the freshly read saved order, so the pager shows edits made
        // since the last resume.
        gridAdapter = new GridPageAdapter(this.getServiceItems());
        servicePager.setPagedAdapter(gridAdapter);
        gridAdapter.setItems(this.getServiceItems());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends a fixed log code when the fragment is created.
        LogSender.sendLog(getActivity(),"52");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. rootView is kept because hideFestivalView
        // reads it later.
        rootView = inflater.inflate(R.layout.fragment_home_main, container, false);
        servicePager = rootView.findViewById(R.id.clvp_service_grid);
        shopMoreView = (TextView) rootView.findViewById(R.id.tv_shopmore);
        TextView settingMyService = rootView.findViewById(R.id.tv_setMyService);
        settingMyService.setOnClickListener(this::openSetService);
        // Makes the host activity's multilingual switch clickable again when that view exists.
        if (null != getActivity().findViewById(R.id.btn_multilingual_switch_white))
            getActivity().findViewById(R.id.btn_multilingual_switch_white).setClickable(true);

        // MyService is read through getAll, so it can be any stored type. It is turned into text
        // by string concatenation and then checked for JSON-array patterns.
        SharedPreferences sp = getActivity().getSharedPreferences("Service", Context.MODE_PRIVATE);
        Map<String, ?> userGroup = sp.getAll();
        Object MyService = userGroup.get("MyService");
        //讀取MyService
        String UserService = "";
        if (MyService != null) {
            UserService = "" + MyService;
            //含服務 "8" 時重設為預設服務
            if (UserService.contains(",8,") || UserService.contains(",8]") || UserService.contains("[8,") || UserService.contains("[8]")) {
                // The four patterns match 8 only as a whole array element: "[3,8,12]" matches
                // ",8,", while "[18]" and "[80]" match none. On a match, MyService and Temp are
                // both overwritten with the default ids as Gson JSON, saved asynchronously by
                // apply.
                SharedPreferences.Editor editor = sp.edit();

                List<Integer> defaultServiceIds = MetroUi.Companion.getDefaultServiceIds();
                String serviceIdsStr = new Gson().toJson(defaultServiceIds);
                editor.putString("MyService", serviceIdsStr);
                serviceIdsStr = new Gson().toJson(defaultServiceIds);
                editor.putString("Temp", serviceIdsStr);

                editor.apply();
            }
            //含服務 "16" 時重設為預設服務
            if (UserService.contains(",16,") || UserService.contains(",16]") || UserService.contains("[16,") || UserService.contains("[16]")) {
                // This is the same reset for 16: "[16]" matches, "[160]" does not. Both checks
                // test the text read before any rewrite, so if both ids are present, both blocks
                // write the same defaults.
                SharedPreferences.Editor editor = sp.edit();
                List<Integer> defaultServiceIds = MetroUi.Companion.getDefaultServiceIds();
                String serviceIdsStr = new Gson().toJson(defaultServiceIds);
                editor.putString("MyService", serviceIdsStr);
                serviceIdsStr = new Gson().toJson(defaultServiceIds);
                editor.putString("Temp", serviceIdsStr);
                editor.apply();
            }
        }

        // 商店廣告banner
        banner = (Banner) rootView.findViewById(R.id.BN_Shop);
        banner.removeIndicator();
        // The density buckets pick the first two gallery-effect arguments, while the last two stay
        // 5 and 1f. For example, density 3.0 skips the >3.3 and >3 branches and gives 100, 3.4
        // gives 80, 2.75 gives 120, 2.0 gives 115 and 1.5 gives 130.
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float dW = dm.density;
        double dp = (double)dW;
        if(dp >= 4.5){
            banner.setBannerGalleryEffect(80, 80, 5, 1f);
        } else if(dp >=4.25){
            banner.setBannerGalleryEffect(95, 95, 5, 1f);
        }else if(dp >=4){
            banner.setBannerGalleryEffect(100, 100, 5, 1f);
        } else if(dp >= 3.75) {
            banner.setBannerGalleryEffect(120, 120, 5, 1f);
        } else if(dp >= 3.5) {
            banner.setBannerGalleryEffect(130, 130, 5, 1f);
        } else if(dp > 3.3) {
            banner.setBannerGalleryEffect(80, 80, 5, 1f);
        }else if(dp > 3) {
            banner.setBannerGalleryEffect(95, 95, 5, 1f);
        }else if(dp == 3) {
            banner.setBannerGalleryEffect(100, 100, 5, 1f);
        }else if(dp > 2.7) {
            banner.setBannerGalleryEffect(120, 120, 5, 1f);
        }else if(dp > 1.8) {
            banner.setBannerGalleryEffect(115, 115, 5, 1f);
        }else {
            banner.setBannerGalleryEffect(130, 130, 5, 1f);
        }

        //設置輪播時間
        banner.setLoopTime(3000);
        // The shop list is fetched off the main thread from the link_wsapp base plus
        // "GetMetroShopBN". Only a non-empty result replaces the banner adapter, and any exception
        // is printed and swallowed.
        new Thread() {
            private void showShops(List shops) {
                // This runs on the UI thread through runOnUiThread, because the banner view must
                // not be touched from the worker thread.
                banner.setAdapter(new HomeShopAdapter(getContext(), shops));
            }

            public void run() {
                try {
                    Model_Json json = Model_Json.INSTANCE;
                    String getShopBN = getString(R.string.link_wsapp) + "GetMetroShopBN";
                    final List shops = json.fetchShopBN(getShopBN);
                    if (shops.size() > 0)
                        getActivity().runOnUiThread(() -> showShops(shops));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // The banner starts right away, and the fetched adapter arrives whenever the thread
        // finishes.
        banner.start();

        hideFestivalView();

        // Logs the tap and opens the address held in the WS_shopee string resource.
        shopMoreView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                LogSender.sendLog(getContext(),"MP17-MainTextView");
                Navigator.openUrl(
                        getContext(),
                        getContext().getString(R.string.WS_shopee));

            }
        });
        return rootView;
    }
    
    @Override
    @Deprecated
    public void onDestroy() {
        // Stops and then destroys the banner, which relies on onCreateView having set it.
        super.onDestroy();
        banner.stop();
        banner.destroy();
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "Home OnResume");

        // re-build up the service grid
        refreshServiceGrid();

        // When offline, only a toast is shown and the banner keeps its earlier setup. Otherwise
        // the whole banner setup and fetch from onCreateView run again, so the first display
        // fetches twice: once from onCreateView and once here.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "偵測到網路不穩，煩請稍後再試!", Toast.LENGTH_LONG).show();
        } else {
            // 商店廣告banner
            banner.removeIndicator();
            DisplayMetrics dm = new DisplayMetrics();
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            float dW = dm.density;
            double dp = (double)dW;
            if(dp >= 4.5){
                banner.setBannerGalleryEffect(80, 80, 5, 1f);
            } else if(dp >=4.25){
                banner.setBannerGalleryEffect(95, 95, 5, 1f);
            }else if(dp >=4){
                banner.setBannerGalleryEffect(100, 100, 5, 1f);
            } else if(dp >= 3.75) {
                banner.setBannerGalleryEffect(120, 120, 5, 1f);
            } else if(dp >= 3.5) {
                banner.setBannerGalleryEffect(130, 130, 5, 1f);
            } else if(dp > 3.3) {
                banner.setBannerGalleryEffect(80, 80, 5, 1f);
            }else if(dp > 3) {
                banner.setBannerGalleryEffect(95, 95, 5, 1f);
            }else if(dp == 3) {
                banner.setBannerGalleryEffect(100, 100, 5, 1f);
            }else if(dp > 2.7) {
                banner.setBannerGalleryEffect(120, 120, 5, 1f);
            }else if(dp > 1.8) {
                banner.setBannerGalleryEffect(115, 115, 5, 1f);
            }else {
                banner.setBannerGalleryEffect(130, 130, 5, 1f);
            }
            banner.setLoopTime(3000);

            new Thread(){
                private void showShops(List shops) {
                    banner.setAdapter(new HomeShopAdapter(getContext(), shops));
                }

                public void run(){
                    try {
                        Model_Json json = Model_Json.INSTANCE;
                        String getShopBN = getString(R.string.link_wsapp) + "GetMetroShopBN";
                        final List shops = json.fetchShopBN(getShopBN);
                        if(shops.size() > 0)
                            getActivity().runOnUiThread(() -> showShops(shops));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

            // The banner is made visible and restarted after each online resume.
            banner.setVisibility(View.VISIBLE);
            banner.start();
        }

    }

    @Override
    public void onLocationChanged (Location location) {
    }
}
