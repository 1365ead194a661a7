/*
 * Builds the transfer-information page for the station that the host st_frame activity reports:
 * park-and-ride spaces and fees, nearby city parking, bicycle rules, rail and airport transfers,
 * and bus routes. The remaining-space count and the bus list are each fetched through RxJava on an
 * IO thread and applied to views on the main thread; the count is merged with ParkPrice rows read
 * from LocalDatabase. Nearby parking is read by a CityParkingLoader thread that fills
 * cityParkingList under the list's own lock and then posts "88" to handler, which updates the
 * summary text on the main thread. handler is therefore assigned before that thread starts. The
 * map icons open ST_gmap, and the city-parking ones pass a snapshot copy of the list.
 */
package tw.com.callanex.isf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.BusAdapter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.LocalDatabase;
import app.util.LogSender;
import app.util.Navigator;
import app.util.StationUtils;
import app.util.AppUtils2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.DAO.DAO_ParkPrice;
import tw.com.callanex.isf.Entity.Model_Json;
import tw.com.callanex.isf.Entity.ParkPrice;
import tw.com.callanex.isf.ST_gmap;
import tw.com.callanex.isf.st_frame;
import tw.com.callanex.isf.util.CityParking;
import tw.com.callanex.isf.util.HttpUtil;

public class TabLayout_Transfer_Info_df extends Fragment {
    private android.content.Context context;
    private View rootView;
    /**
     * stationCode and stationId are given the same value in onCreateView; stationCode drives the
     * bicycle rules and bus query, stationId the parking and transfer lookups.
     */
    private String stationCode = null;
    private String stationId, stationName;
    /**
     * Set only when the count request returns a non-empty body; it is then shown after "剩餘" in the
     * park-and-ride line.
     */
    private String remainingSpaces;
    private TextView cityParkView;
    private ConstraintLayout cityParkLayout;
    private ListView busListView;
    /**
     * Written by the loader thread with the number of Detail elements, counting rows that are
     * later skipped for an empty or "NULL" name.
     */
    public int cityParkCount;
    /**
     * Opened lazily in the count callback and closed in onDestroy.
     */
    LocalDatabase dbHelper;
    /**
     * Shared between CityParkingLoader and the main thread; every read and write synchronizes on
     * the list itself.
     */
    ArrayList<CityParking> cityParkingList = new ArrayList<>();
    /**
     * Receives the loader's "88" message; built in onCreateView, which runs on the main thread, so
     * handleMessage touches views there.
     */
    public Handler handler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context=getActivity();
        rootView = inflater.inflate(R.layout.fragment_transfer_info, container, false);
        // Cast assumes the fragment is hosted by st_frame; any other activity throws
        // ClassCastException here.
        stationCode =stationId = ((st_frame) getActivity()).getStationId();
        stationName = ((st_frame)getActivity()).getStationName();
        StationUtils.StationHelper stationHelper = StationUtils.instance;
        View TitleLayout;
        TitleLayout = rootView.findViewById(R.id.include_TranferParking);
        stationHelper.setTitle(TitleLayout, "轉乘停車場", null);
        TextView busNumber = (TextView) rootView.findViewById(R.id.ItemContent1);
        String link="https://app.rail.example/android/QueryParking.asp?stationid="+stationId+"&kind=1";
        // The count is fetched on an IO thread; the parking rows are shown with it on the main thread.
        Observable.fromCallable(() -> {
        // Any failure is logged and turned into "", so the subscriber treats a failed request the
        // same as an empty answer.
        try {
            return HttpUtil.CallWSByHttps(link);
        } catch (Exception e) {
            Log.w("parking error",e.toString());
            return "";
        }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
        ImageView iconView = (ImageView)rootView.findViewById(R.id.ItemImage22);
        String msg="";
            // An empty result leaves remainingSpaces unset and msg empty.
            if(result.length()!=0){
                // The regex "\\\\n" matches a literal backslash followed by n, so a body such as
                // "A\nB" in plain characters becomes two lines.
                remainingSpaces=result.replaceAll("\\\\n", "\n");
                msg="\n"
                        + "\n"
                        +"目前剩餘停車位： "+ result.replaceAll("\\\\n", "\n");
            }
        // Created only once per fragment; later callbacks reuse the same database helper.
        if (dbHelper == null) {
            dbHelper=new LocalDatabase(context);
        }
        List<ParkPrice> pParkPriceList = DAO_ParkPrice.getParkPriceBySTID(dbHelper,stationId);
        List<ParkPrice> pParkPrice = new ArrayList<>();
        // Keeps only the rows whose machinetype is "小汽車"; the first of them supplies the space
        // total shown below.
        for (ParkPrice pParkPrice_item : pParkPriceList) {
            if (pParkPrice_item.machinetype.equals("小汽車")) {
                pParkPrice.add(pParkPrice_item);
            }
        }
        // With no such rows the line reads "無轉乘停車場" and both the fee icon and the map icon are
        // hidden.
        if(pParkPrice.size()==0)  {
            busNumber.setText("無轉乘停車場");
            ((ImageView)rootView.findViewById(R.id.ItemImage2)).setVisibility(android.view.View.INVISIBLE);
            iconView.setVisibility(android.view.View.INVISIBLE);
        }
        else
        {
            // remainingSpaces is null when the request threw or returned an empty string, so "0" is shown as
            // the remaining count.
            if (remainingSpaces==null) {
                remainingSpaces="0";
            }
            // For example, num "50" and remainingSpaces "12" produce "車位50 / 剩餘12".
            busNumber.setText("車位"+pParkPrice.get(0).num+" / 剩餘"+remainingSpaces);
            iconView.setOnClickListener(v -> {
                Intent intent = new Intent(context,
                        ST_gmap.class);
                intent.putExtra("Stationid", stationId);
                intent.putExtra("StationName", stationName);
                intent.putExtra("Exit", "park");
                startActivity(intent);
            });
        }
        // A second filter over the same database rows, this time by type "轉乘臨停", to pick the fee
        // text.
        List<ParkPrice> pParkPriceList1 = new ArrayList<>();
        for (ParkPrice pParkPrice_item : pParkPriceList) {
            if (pParkPrice_item.type.equals("轉乘臨停")) {
                pParkPriceList1.add(pParkPrice_item);
            }
        }
        // If a "轉乘臨停" row exists and its first entry is a "小汽車" row, its trimmed price becomes the
        // fee text; otherwise msg, the remaining-space text, is used. Both <BR> and <br> then
        // become line breaks.
        String infotext=((pParkPriceList1.size()>0)?pParkPriceList1.get(0).machinetype.equals("小汽車")?
                pParkPriceList1.get(0).price.trim():
                msg: msg).replaceAll("<BR>", "\n").replaceAll("<br>", "\n");
        // iconView now refers to the fee icon. ItemImage22, wired above, opens the map.
        iconView=(ImageView)rootView.findViewById(R.id.ItemImage2);
        // busNumber was set earlier in this callback, so the fee dialog is wired only when that
        // text is not exactly "0格" and the fee text is not blank; otherwise the fee icon is
        // hidden.
        if (!busNumber.getText().toString().equals("0格") && !infotext.trim().equals(""))
            iconView.setOnClickListener(v -> DialogHelper.showMessageDialog(context, "停車場費率", infotext));
        else
            iconView.setVisibility(android.view.View.INVISIBLE);
        });
        TitleLayout = rootView.findViewById(R.id.include_CityParking);
        stationHelper.setTitle(TitleLayout, "鄰近停車場", null);
        cityParkView = (TextView) rootView.findViewById(R.id.CityPark);
        // A separate local from the one inside the count callback; it is reused below for the
        // bicycle icon.
        ImageView iconView=(ImageView)rootView.findViewById(R.id.ItemImagepPark);

        iconView.setOnClickListener(v -> {
            Intent intent = new Intent(context,
                    ST_gmap.class);
            intent.putExtra("Stationid", stationId);
            intent.putExtra("StationName", stationName);
            intent.putExtra("Exit", "citypark");
            // Passes a copy taken under the lock, because the loader thread may still be adding
            // rows when the icon is tapped.
            intent.putParcelableArrayListExtra("List",copyCityParkings());
            startActivity(intent);
        });
        cityParkLayout=(ConstraintLayout) rootView.findViewById(R.id.cityparklayout);

        // The whole city-parking row opens the same map; the handler removes this listener when
        // the loader finds no rows.
        cityParkLayout.setOnClickListener(v -> {
            Intent intent = new Intent(context,
                    ST_gmap.class);
            intent.putExtra("Stationid", stationId);
            intent.putExtra("StationName", stationName);
            intent.putExtra("Exit", "citypark");
            intent.putParcelableArrayListExtra("List",copyCityParkings());
            startActivity(intent);
        });
        TitleLayout = rootView.findViewById(R.id.include_MyBike);
        stationHelper.setTitle(TitleLayout, "帶自行車搭捷運", null);
        TextView txtBike1 = (TextView) rootView.findViewById(R.id.ItemContentBike5);
        iconView = (ImageView) rootView.findViewById(R.id.ItemBikeImage222);
        // nobicycle is a string-array resource of station codes that get the closed message.
        List<String> mb = Arrays.asList(getResources().getStringArray(R.array.nobicycle));
        // The special codes are tested before the array, so 031, 036, 047 and 123 always get their
        // line-specific text, even if they also appear in nobicycle.
        if ("031".equals(stationCode)) {
            txtBike1.setText("平日10-16時、22時至營運結束及假日全天\n開放自行車進出\n「文湖線不開放自行車進出」");
            txtBike1.setTextColor(Color.RED);
        } else if ("036".equals(stationCode) || "047".equals(stationCode)|| "123".equals(stationCode)) {
            txtBike1.setText("平日10-16時、22時至營運結束及假日全天\n開放自行車進出\n「環狀線不開放自行車進出」");
            txtBike1.setTextColor(Color.RED);
        } else if(mb.contains(stationCode)) {
            txtBike1.setText("不開放自行車進出");
            txtBike1.setTextColor(Color.RED);
        } else {
            txtBike1.setText("平日10-16時、22時至營運結束及假日全天\n開放自行車進出");
            txtBike1.setTextColor(Color.BLACK);
        }
        iconView.setVisibility(android.view.View.VISIBLE);
        iconView.setOnClickListener(v ->
                DialogHelper.showMessageDialog(context, "自行車搭捷運",
                        "不開放車站：淡水站、台北車站、忠孝新生站、大安站、忠孝復興站、南京復興站、文湖線各車站、環狀線各車站")
        );
        TitleLayout = rootView.findViewById(R.id.include_ElseTransfer);
        stationHelper.setTitle(TitleLayout, "其他轉乘", null);
        ImageView ivTransfer1 = (ImageView) rootView.findViewById(R.id.transfer1);
        ImageView ivTransfer2 = (ImageView) rootView.findViewById(R.id.transfer2);
        ImageView ivTransfer3 = (ImageView) rootView.findViewById(R.id.transfer3);
        // Set by any of the three transfer blocks below; if none matches, the whole "其他轉乘" section
        // is hidden.
        boolean haveElse = false;
        // Rail transfer row: shown for four stations, each with its own route text.
        if (this.stationId.equals("051") || this.stationId.equals("082") || this.stationId.equals("097") || this.stationId.equals("111")) {
            ivTransfer2.setVisibility(android.view.View.VISIBLE);
            TextView tv22 = (TextView) rootView.findViewById(R.id.tv22);
            tv22.setTextColor(Color.BLACK);
            String tv22_text="";
            switch (this.stationId){
                case "051":
                    tv22_text="由B1層捷運地下街或淡水信義線大廳西側出閘門轉乘台鐵";
                    break;
                case "082":
                    tv22_text="由出口3A連通道轉乘台鐵";
                    break;
                case "097":
                    tv22_text="由出口1A/2A連通道轉乘台鐵";
                    break;
                case "111":
                    tv22_text="由出口4A連通道轉乘台鐵";
                    break;
            }
            tv22.setText(tv22_text);
            tv22.setContentDescription(tv22_text);
            tv22.setVisibility(android.view.View.VISIBLE);
            haveElse = true;
        }
        // High-speed rail row: the same stations as the rail row except 111.
        if (this.stationId.equals("051") || this.stationId.equals("082") || this.stationId.equals("097")) {
            ivTransfer3.setVisibility(android.view.View.VISIBLE);
            TextView tv33 = (TextView) rootView.findViewById(R.id.tv33);
            tv33.setTextColor(Color.BLACK);
            String tv33_text="";
            switch (this.stationId){
                case "051":
                    tv33_text="由B1層捷運地下街或淡水信義線大廳西側出閘門轉乘高鐵";
                    break;
                case "082":
                    tv33_text="由出口3A連通道轉乘高鐵";
                    break;
                case "097":
                    tv33_text="由出口1A/2A連通道轉乘高鐵";
                    break;
            }
            tv33.setText(tv33_text);
            tv33.setContentDescription(tv33_text);
            tv33.setVisibility(android.view.View.VISIBLE);
            haveElse = true;

        }
        String transferText = "";
        // Row for the five stations with an airport or light-rail transfer. Every case except 007
        // swaps the icon and lets tv11 wrap its content; 007 keeps the layout's icon and height.
        if (this.stationId.equals("007") || this.stationId.equals("051") || this.stationId.equals("125") ||
                this.stationId.equals("105") || this.stationId.equals("070")
        ) {
            ivTransfer1.setContentDescription("機場");
            TextView tv11 = (TextView) rootView.findViewById(R.id.tv11);
            ivTransfer1.setVisibility(android.view.View.VISIBLE);
            ViewGroup.LayoutParams tv11Params;
            // 125, 051 and 105 show the airport MRT icon, and 070 shows the light-rail icon.
            switch (this.stationId) {
                case "125":
                    ivTransfer1.setImageResource(R.drawable.transfer4);
                    ivTransfer1.setContentDescription("機場捷運");
                    tv11Params = tv11.getLayoutParams();
                    tv11Params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    tv11.setLayoutParams(tv11Params);
                    transferText = "由出口1旁連通道轉乘桃園機場捷運";

                    break;
                case "007":
                    transferText = "由出口1/2連通道轉乘機場";
                    break;
                case "051":
                    ivTransfer1.setImageResource(R.drawable.transfer4);
                    ivTransfer1.setContentDescription("機場捷運");
                    tv11Params = tv11.getLayoutParams();
                    tv11Params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    tv11.setLayoutParams(tv11Params);
                    transferText = "1. 由淡水信義線大廳北側出閘門步行至臺/高鐵地下一樓經連通道轉乘桃園機場捷運\n" +
                            "2. 由板南線大廳西側出閘門，經過Z區站前地下街、K區地下街，往臺/高鐵地下一樓經連通道轉乘桃園機場捷運\n" +
                            "3. 由板南線大廳東側出閘門，穿越臺/高鐵地下一樓的臺鐵東區停車場旁走道後，左轉直走到底經連通道轉乘桃園機場捷運";
                    break;
                case "105":
                    ivTransfer1.setImageResource(R.drawable.transfer4);
                    ivTransfer1.setContentDescription("機場捷運");
                    tv11Params = tv11.getLayoutParams();
                    tv11Params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    tv11.setLayoutParams(tv11Params);
                    transferText = "由B1層往台北地下街旁連通道轉乘桃園機場捷運";
                    break;
                case "070":
                    ivTransfer1.setImageResource(R.drawable.transfer5);
                    ivTransfer1.setContentDescription("淡海輕軌");
                    tv11Params = tv11.getLayoutParams();
                    tv11Params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    tv11.setLayoutParams(tv11Params);
                    transferText = "由出口1出站後，左轉直走轉乘淡海輕軌(Danhai LRT)。";
                    break;
            }
            tv11.setText(transferText);
            tv11.setContentDescription(transferText);
            tv11.setTextColor(Color.BLACK);
            tv11.setVisibility(android.view.View.VISIBLE);
            haveElse = true;
        }
        if (!haveElse)
            rootView.findViewById(R.id.include_ElseTransfer).setVisibility(View.GONE);
        TitleLayout = rootView.findViewById(R.id.include_Bus);
        stationHelper.setTitle(TitleLayout, "公車轉乘", null);
        busListView = (ListView) rootView.findViewById(R.id.listBus);

        RadioGroup radioGroup = rootView.findViewById(R.id.radioGroup1);
        // Loads type "2" first; the listener below reloads with "1" when radio2 is checked and
        // with "2" for any other choice.
        getBus("2");
        radioGroup.setOnCheckedChangeListener((group, checkedId) ->
                {
                    Toast.makeText(getActivity(), "讀取中", Toast.LENGTH_SHORT).show();
                    if (checkedId == R.id.radio2) {
                        getBus("1");
                    } else {
                        getBus("2");
                    }
                }
        );

        // The no-argument Handler binds to the looper of the current thread, here the main thread,
        // so the loader's message is handled where the views may be touched.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only "88" is acted on; it is the one value the loader sends, and it is sent even
                // when the download or parse failed.
                String message = msg.obj.toString();
                if (message.equals("88")) {
                    // Shows the size of the list built, not cityParkCount, so rows skipped for a
                    // blank name are not counted.
                    if(cityParkingList.size() > 0) {
                        cityParkView.setText("鄰近共 "+cityParkingList.size()+" 個停車場"); //有資料的話
                        cityParkView.setTextColor(Color.BLACK);
                        ImageView cityParkIcon=(ImageView)rootView.findViewById(R.id.ItemImagepPark);
                        cityParkIcon.setVisibility(android.view.View.VISIBLE);
                    }
                    else{
                        cityParkView.setText("暫無鄰近停車場資料"); //無資料的話
                        cityParkLayout.setOnClickListener(null);
                    }
                }
                super.handleMessage(msg);
            }
        };
        // Without a network connection the loader never starts, no message arrives, and
        // cityParkView keeps the text from the layout.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            // Clears rows left from an earlier run of onCreateView on this fragment before the new
            // load appends to the list.
            synchronized (cityParkingList) {
                cityParkingList.clear();
            }
            // handler must already be assigned at this point, because the thread's run method
            // posts to it.
            CityParkingLoader worker=new CityParkingLoader(stationId);
            worker.stopped=false;
            worker.start();
        }

        LogSender.sendLog(context.getApplicationContext(),"32");
        return rootView;
    }
    /**
     * Fetches and shows the bus routes for this station. Any value other than "1" is sent as type
     * "2". Failures leave the current adapter in place.
     */
    private void getBus(String bustype )
    {

        try {
            if (!bustype.equals("1"))
                bustype="2";
            else
                bustype="1";
            // The response is parsed by Gson as a JSON array of Model_Json.Bus, despite the
            // variable name.
            String xmlURL = getString(R.string.link_wsapp)+"GetBus?stnid="+this.stationCode+"&type="+bustype;
            // The list is fetched on an IO thread and shown on the main thread.
            Observable.fromCallable(() -> HttpUtil.CallWSByHttps(xmlURL)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(xml -> {
            Type listType = new TypeToken<List<Model_Json.Bus>>() {
            }.getType();
            List<Model_Json.Bus> buses = new Gson().fromJson(
                    xml, listType);
            // A null or empty result leaves the previous adapter and listener untouched.
            if (buses != null && buses.size() > 0) {
                BusAdapter arrayAdapter = new BusAdapter(getActivity(),
                        buses);
                busListView.setAdapter(arrayAdapter);
                // Must come after setAdapter, because the height is computed from the adapter's
                // rows.
                setListViewHeight(busListView);
                busListView.setOnItemClickListener((parent, view, position, id) -> {
                    // A route id of "0" shows a warning that live bus information is not provided;
                    // any other id opens that route's page through Navigator.
                    if (buses.get(position).getRid().equals("0")) {
                        getActivity().runOnUiThread(() -> {

                            SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                            messageDialog.setTitleText("提示");
                            messageDialog.setContentText("暫不提供公車動態資訊");
                            messageDialog.setConfirmText("確定");
                            messageDialog.show();
                            messageDialog.setConfirmClickListener(new OkDialogListener());
                        });
                    } else {
                        Navigator.openUrl(context,"https://pda.5284.gov.taipei/MQS/route.jsp?rid="+buses.get(position).getRid());
                    }

                });
            }
            }, e -> {
            // bus list stays unchanged when loading fails
            });
        } catch (Exception e) {
            // bus list stays unchanged when loading fails
        }

    }
    /**
     * 依內容調整 ListView 的高度，因為 for 迴圈強制 getView 每一個 item <br/>
     * 所以「有動態字數其高度不一定時」，將會造成效能差問題。
     *
     * @param listView ListView 物件。
     */
    public static void setListViewHeight(ListView listView) {
        // Without an adapter the height is left unchanged.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        // getView is called with no convertView, so every row is inflated once just to be
        // measured; the cost grows with the row count.
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // Unspecified measure specs (0, 0) let each row report its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // The summed height is divided by 3 and then 3 px per row are taken off; for example, 6
        // rows of 90 px give 540 / 3 − 18 = 162.
        layoutParams.height = (totalHeight / 3) - (adapter.getCount() * 3);
        listView.setLayoutParams(layoutParams);
        listView.requestLayout();
    }

    /**
     * One-shot worker that downloads nearby city parking, appends parsed rows to cityParkingList
     * and signals handler when done.
     */
    private class CityParkingLoader extends Thread {
        public boolean stopped=false;
        private String stationId;
        public CityParkingLoader(String stationId) {
            this.stationId=stationId;
        }
        @Override
        public void run() {
            super.run();
            try {
                // The body runs once, because stopped is set to true after the message is sent.
                while(!stopped) {
                    Message m = new Message();
                    String xml = fetchCityParkingXml(stationId);
                    // A null or empty response skips parsing, but the "88" message is still sent,
                    // so the handler then shows the no-data text.
                    if (xml != null && !xml.equals("")) {
                        try {
                            Element doc = AppUtils2.parseXml(xml);
                            NodeList nl = doc.getElementsByTagName("Detail");
                            cityParkCount = nl.getLength();
                            if (cityParkCount > 0) {
                                CityParking cityParking;
                                for (int i = 0; i < nl.getLength(); i++) {
                                    cityParking = new CityParking();
                                    Element rowE = (Element) nl.item(i);
                                    // Rows whose trimmed NAME is empty or "NULL" are dropped.
                                    if (!rowE.getAttribute("NAME").trim().equals("NULL") && rowE.getAttribute("NAME").trim().length() > 0) {
                                        cityParking.name = rowE.getAttribute("NAME").trim();
                                        cityParking.address = rowE.getAttribute("ADDRESS").trim();
                                        rowE.getAttribute("TEL").trim();
                                        cityParking.code = rowE.getAttribute("PAYEX").trim();
                                        rowE.getAttribute("SERVICETIME").trim();
                                        // TOTALCAR is stored in availableCount and AVAILABLECAR in
                                        // capacity; a non-numeric value throws and ends parsing,
                                        // but rows already added are kept.
                                        cityParking.availableCount = Integer.parseInt(rowE.getAttribute("TOTALCAR").trim());
                                        // An AVAILABLECAR of "-1" leaves capacity at its default.
                                        if (!rowE.getAttribute("AVAILABLECAR").trim().equals("-1")) {
                                            cityParking.capacity=Integer.parseInt(rowE.getAttribute("AVAILABLECAR").trim());
                                        }
                                        // TW97X is stored as latitude and TW97Y as longitude,
                                        // parsed as doubles.
                                        cityParking.latitude=Double.parseDouble(rowE.getAttribute("TW97X").trim());
                                        cityParking.longitude=Double.parseDouble(rowE.getAttribute("TW97Y").trim());
                                        // Each row is appended under the list lock so that
                                        // copyCityParkings never sees a list being modified.
                                        synchronized (cityParkingList) {
                                            cityParkingList.add(cityParking);
                                        }
                                    }
                                }
                            }

                        } catch (Exception e2) {
                            Log.e("cityParkSite", e2.getMessage());
                        }
                    }
                    m.obj = String.valueOf(88);
                    handler.sendMessage(m);
                    stopped=true;
                    interrupted();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Returns a snapshot taken under the lock; the copy is what goes into the Intent as a
     * parcelable list.
     */
    private ArrayList<CityParking> copyCityParkings() {
        synchronized (cityParkingList) {
            return new ArrayList<>(cityParkingList);
        }
    }

    /**
     * Calls the "GetRestParking" operation of the cityparking.asmx service, with the station id
     * sent as "stnid". Any exception yields null, which the loader handles the same way as an
     * empty answer.
     */
    public String fetchCityParkingXml(String stationId) {
        String url = getString(R.string.link_wsapp)+"cityparking.asmx";
        Map<String, String> names = new HashMap<>();
        names.put("stnid", stationId);
        try {
            return HttpUtil.CallWSByHttps("GetRestParking", names, url, "GetRestParking");
        } catch (Exception e) {
            return null;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacks(null);
        // dbHelper is opened only when the parking count has been shown, hence the null check.
        if (dbHelper != null)
            dbHelper.close();
    }
}
