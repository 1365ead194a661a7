/*
 * Shows the buses that connect with one metro station, in a list the user can sort two ways.
 * onCreate reads the station name and stationID from the launching Intent and sets the header. It
 * then asks the web service for the station's buses, and each tab selection asks again with a
 * different sort type. fetchBuses sends an asynchronous OkHttp request and parses the JSON reply
 * into Model_Json.Bus items. Those items are handed to the UI thread, which replaces the list
 * adapter and wires item clicks to either a route page in the browser or a warning dialog.
 */
package tw.com.callanex.isf.TrtcTripMap2024.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.BusAdapter;
import tw.com.callanex.isf.Entity.Model_Json;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.view.CustomListView;

public class BusStationsList extends AppCompatActivity {
    private static final String TAG = "." + BusStationsList.class.getSimpleName();
    private CustomListView list_bus;
    private TextView tv_hint;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Set once in onCreate from the "stationID" extra, before any request is made; fetchBuses
     * reads it later from the network callbacks.
     */
    String stationID;

    /** The most recent GetBus request; replies from any earlier request are ignored. */
    private Call currentCall;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_stations_list);


        TextView tv_header = findViewById(R.id.tv_header_2024);
        ImageView iv_back = findViewById(R.id.iv_back_2024);
        ImageView iv_home = findViewById(R.id.iv_home_2024);
        ImageView iv_Star = findViewById(R.id.iv_Star_2024);
        View back = findViewById(R.id.iv_back_2024);
        list_bus = findViewById(R.id.listBus);
        tv_hint=findViewById(R.id.tv_hint);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);


        // The Intent must carry extras. A missing "Station" or "stationID" key falls back to an
        // empty string, so the request is then sent with an empty stnid.
        Bundle extras = getIntent().getExtras();
        String strStation = extras.getString("Station", "");
         stationID = extras.getString("stationID", "");



        //站點名稱
        String x=strStation.replaceFirst("站","").trim();
        // The first "站" is stripped and "站" is appended again, so the header ends in exactly one
        // 站. For example, "市政府站" becomes "市政府" and then "市政府站-公車轉乘".
        tv_header.setText(x+"站-公車轉乘");

        // Loads with sort type "2" at once, which is the same type the first tab ("依出口排序")
        // requests when selected.
        fetchBuses("2");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });






        // Both tabs are added by hand after being linked to the ViewPager. Only the selection
        // listener below drives what is loaded; the pager supplies no content.
        tabLayout.setupWithViewPager(viewPager);
        // 添加指示器
        tabLayout.addTab(tabLayout.newTab().setText("依出口排序"));
        tabLayout.addTab(tabLayout.newTab().setText("依公車排序"));

        // 添加侦听器以在选项卡更改时执行操作
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // A short toast is shown on every tab change, because the list only updates once
                // the asynchronous reply arrives.
                Toast.makeText(BusStationsList.this, "讀取中", Toast.LENGTH_SHORT).show();

                // Tab 0 requests type "2" (by exit) and tab 1 requests type "1" (by bus). Any
                // other position triggers no request.
                switch (position) {
                    case 0:
                        fetchBuses("2");
                        break;
                    case 1:
                        fetchBuses("1");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 当选项卡未被选中时调用
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // 当选项卡重新选择时调用
            }
        });




    }




    /**
     * Builds the GetBus request from the link_wsapp string resource, the stored stationID and the
     * sort type, then sends it without blocking the caller. The list is replaced only when a
     * non-empty result arrives.
     */
    private void fetchBuses(String type) {
        // 发送公车资讯请求
        String UrlText = getString(R.string.link_wsapp);
        String stnID = stationID;
        // Normalises the argument: only "1" is passed through, and any other value, including
        // unexpected ones, becomes "2".
        String sortType =  type.equals("1") ? "1":"2";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(UrlText + "GetBus?stnid=" + stnID + "&type=" + sortType).build();

        if (currentCall != null) {
            currentCall.cancel();
        }
        currentCall = client.newCall(request);
        currentCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is printed and reported with a toast. The list and hint keep
                // whatever they showed before.
                System.out.println(e.getMessage());
                if (!call.isCanceled()) {
                    runOnUiThread(() -> Toast.makeText(BusStationsList.this, "讀取失敗", Toast.LENGTH_SHORT).show());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final int httpCode = response.code();
                    // Inside isSuccessful this only accepts 200. Other 2xx codes are logged as
                    // busy and leave the list unchanged.
                    if (httpCode == 200) {
                        String result = response.body().string();
                        Type listType = new TypeToken<List<Model_Json.Bus>>() {}.getType();
                        List<Model_Json.Bus> list = new Gson().fromJson(result, listType);
                        // A null or empty parse result changes nothing, so the hint stays visible
                        // and any earlier list remains.
                        if (list != null && list.size() > 0) {
                            // OkHttp runs this callback on a background thread, so view changes
                            // are posted to the UI thread.
                            runOnUiThread(() -> {
                                if (call == currentCall) {
                                    showBusList(list);
                                }
                            });
                        }
                    } else {
                        Log.d("getbusinfo", "系統忙碌中(HTTP:" + httpCode + ")");
                    }
                }
                response.close();
            }

            private void showBusList(List<Model_Json.Bus> list) {
                // The hint is hidden only once there is at least one bus to show.
                tv_hint.setVisibility(View.GONE);
                BusAdapter adapter = new BusAdapter(getApplicationContext(), list);
                list_bus.setAdapter(adapter);
                // The click handler captures this same list, so positions always index the data
                // the adapter was built from.
                list_bus.setOnItemClickListener((parent, view, position, id) -> onBusItemClick(list, parent, view, position, id));
            }

            // A rid of "0" marks a bus with no live tracking and shows a warning dialog. Any other
            // rid is appended to the route page address and opened in the browser.
            private void onBusItemClick(List<Model_Json.Bus> list, AdapterView<?> parent, View view, int position, long id) {
                // 处理公交信息列表项点击事件
                if (list.get(position).getRid().equals("0")) {


                    runOnUiThread(() -> showNoBusInfoDialog());
                } else {
                    String goUrl = "https://pda.5284.gov.taipei/MQS/route.jsp?rid=" + list.get(position).getRid();
                    IntentUtil.goToBrowserLink(BusStationsList.this, goUrl);
                }
            }

            private void showNoBusInfoDialog() {
                SweetAlertDialog slert1 = new SweetAlertDialog(BusStationsList.this, SweetAlertDialog.WARNING_TYPE);
                slert1.setTitleText("提示");
                slert1.setContentText("暫不提供公車動態資訊");
                slert1.setConfirmText("確定");
                slert1.show();
                // The listener is attached after show(). The confirm button only dismisses the
                // dialog with its animation.
                slert1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
            }
        });
    }


}
