/*
 * Receives the asynchronous bus-list response for a TabLayout_Transfer_Info fragment and parses
 * the JSON body into Model_Json.Bus entries with Gson. A non-empty list goes to the UI thread,
 * where it becomes the fragment's list adapter. Tapping an entry shows a notice dialog when its
 * rid is "0" and otherwise opens a route page for that rid. Network failures are only printed.
 */
package tw.com.callanex.isf.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.adapter.BusAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import app.util.Navigator;

import tw.com.callanex.isf.Entity.Model_Json;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

class BusInfoCallback implements Callback {
    private final TabLayout_Transfer_Info fragment;

    BusInfoCallback(TabLayout_Transfer_Info fragment) {
        this.fragment = fragment;
    }

    private void showNoBusDialog() {
        SweetAlertDialog messageDialog = new SweetAlertDialog(fragment.activity, SweetAlertDialog.WARNING_TYPE);
        messageDialog.setTitleText("提示");
        messageDialog.setContentText("暫不提供公車動態資訊");
        messageDialog.setConfirmText("確定");
        messageDialog.show();
        messageDialog.setConfirmClickListener(new DialogDismissListener(this));
    }

    private void onBusItemClick(List<Model_Json.Bus> busList, AdapterView<?> parent, View view, int position, long id) {
        if (busList.get(position).getRid().equals("0")) {
            fragment.getActivity().runOnUiThread(this::showNoBusDialog);
        } else {
            Navigator.openUrl(fragment.activity, "https://pda.5284.gov.taipei/MQS/route.jsp?rid=" + busList.get(position).getRid());
        }
    }

    private void showBusList(List<Model_Json.Bus> busList) {
        BusAdapter adapter = new BusAdapter(fragment.getActivity(), busList);
        fragment.busListView.setAdapter(adapter);
        TabLayout_Transfer_Info.fixListViewHeight(fragment.busListView);
        fragment.busListView.setOnItemClickListener((parent, view, position, id) -> onBusItemClick(busList, parent, view, position, id));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        System.out.println(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // isSuccessful covers any 2xx code; any other code closes the response and leaves the
        // current list untouched.
        if (!response.isSuccessful()) {
            response.close();
            return;
        }

        // A 2xx code other than 200, such as 204, is logged as busy and closed without parsing.
        if (response.code() != 200) {
            Log.d("getbusinfo", "系統忙碌中(HTTP:" + response.code() + ")");
            response.close();
        } else {
            // string() reads the whole body and closes it, so this path needs no explicit close.
            String json = response.body().string();
            Type listType = new TypeToken<List<Model_Json.Bus>>() {}.getType();
            Gson gson = new Gson();
            List<Model_Json.Bus> busList = gson.fromJson(json, listType);
            if (busList != null && busList.size() > 0) {
                // The fragment may be detached by the time the response arrives; getActivity is
                // then null and the result is dropped.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(() -> showBusList(busList));
                }
            }
        }
    }
}
