/*
 * Drives a trip-map screen that tracks a start station and an end station, shown in two text
 * views, and turns them into map draws, timetable lookups and station-detail actions. Static
 * helpers let package-level code set private fields (run flag, countdown values, spinner indices,
 * last start and end stations) and call private methods such as the route-outline update and trip
 * refresh. Click handlers show dialogs with fixed text, toggle the current station as a favorite
 * under a cap of ten, launch the map activity for exits or parking, or open station images in a
 * browser. StartsetText strips color markup from the station fields, resolves the end station ID,
 * checks the pair, asks for a timetable and always redraws the map.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentTripMapBinding;
import tw.com.callanex.isf.Adapter.StationNameViewAdapterForMapTripPlan;
import tw.com.callanex.isf.DAO.DAO_ParkPrice;
import tw.com.callanex.isf.Entity.ParkPrice;
import tw.com.callanex.isf.Item;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.ST_gmap2024;
import tw.com.callanex.isf.TrtcTripMap2024.entity.RouteOutline;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.AlertDialogManager;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.SQLUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * Implements the adapter's item-click listener, so station-list rows built by
 * StationNameViewAdapterForMapTripPlan report their clicks to this fragment.
 */
public class TripMapFragment extends Fragment implements StationNameViewAdapterForMapTripPlan.OnItemClickListener {
    //===================================================== define
    public static final String TAG;
    private FragmentTripMapBinding fragmentTripMapBinding;
    /**
     * Starts on the first tab; it is passed as the previous tab to onUpdateMap and as the tab
     * argument to drawMap.
     */
    private Integer currentItemTabIndex = 0;
    /**
     * Indexed by a tab's child position in llTabGroup to build a log event name, so its order must
     * match the order of the tab views.
     */
    public static final String[] tabStringTexts;
    /**
     * The base URLs below are completed by appending the station id and ".jpg".
     */
    private String stationMapUrl;
    private String stationInFoMapUrl;
    // ===========================================================

    private int spinner_currentIndex =0;
    private int spinner_preIndex=0;
    private Boolean show3sec_flag=false;
    /**
     * Initial countdown of 6000 ms; package code can replace it through setTimeLeftInMillis.
     */
    private long mTimeLeftInMillis = 6000L;
    ImageView  delete_start_et_iv;
    ImageView  delete_end_et_iv;
    private String lastStartST="";
    private String lastEndST="";
    private Station startStation;
    /**
     * The value "0" means no end station is chosen; StartsetText clears the end field when it sees
     * it.
     */
    String EndStation="0";
    private int remainingSeconds = 11;
    private boolean isRunning = false;
    TableLayout tl_Other;
    TableRow tr1, tr2;
    MyFavoriteState favorite;

    SQLUtil mSU;
    /**
     * mFavoriteST holds the start station ID that is compared against EndStation; mFavoriteSTName
     * is the text written into the start field.
     */
    String mFavoriteST,mFavoriteSTName;
    TextView start_et;
    TextView end_et;
   ImageView go_bt_2024;

    // Static accessors for the fragment's private state and methods
    static void setIsRunning(TripMapFragment fragment, boolean isRunning) {
        fragment.isRunning = isRunning;
    }

    static void setLastEndST(TripMapFragment fragment, String lastEndST) {
        fragment.lastEndST = lastEndST;
    }

    static void setLastStartST(TripMapFragment fragment, String lastStartST) {
        fragment.lastStartST = lastStartST;
    }

    static void setTimeLeftInMillis(TripMapFragment fragment, long mTimeLeftInMillis) {
        fragment.mTimeLeftInMillis = mTimeLeftInMillis;
    }

    static void setRemainingSeconds(TripMapFragment fragment, int remainingSeconds) {
        fragment.remainingSeconds = remainingSeconds;
    }

    static void setShow3secFlag(TripMapFragment fragment, Boolean show3sec_flag) {
        fragment.show3sec_flag = show3sec_flag;
    }

    static void setSpinnerCurrentIndex(TripMapFragment fragment, int spinner_currentIndex) {
        fragment.spinner_currentIndex = spinner_currentIndex;
    }

    static void setSpinnerPreIndex(TripMapFragment fragment, int spinner_preIndex) {
        fragment.spinner_preIndex = spinner_preIndex;
    }

    static void callFilterDialog(TripMapFragment fragment, String s) {
        // Each call helper forwards straight to the private method on the given instance, adding
        // no checks of its own.
        fragment.FilterDialog(s);
    }

    static void callUpdateRouteOutline(TripMapFragment fragment, RouteOutline.DataBean bean, List list) {
        fragment.updateRouteOutline(bean, list);
    }

    static void callRefreshTrip(TripMapFragment fragment) {
        fragment.refreshTrip();
    }

    static void callUpdateTripStations(TripMapFragment fragment, String s, String s1) {
        fragment.updateTripStations(s, s1);
    }

    static void callGotoTrinPlan(TripMapFragment fragment, String s, String s1) {
        fragment.gotoTrinPlan(s, s1);
    }

    private void showBicycleMetroInfo(View view) {
        // Takes a View so it fits a click-listener method reference; the title and body passed to
        // the dialog are fixed strings.
        AlertDialogManager.showDescriptionDialog(getContext(), "\u81ea\u884c\u8eca\u642d\u6377\u904b",
                "\u4e0d\u958b\u653e\u8eca\u7ad9\uff1a\u6de1\u6c34\u7ad9\u3001\u53f0\u5317\u8eca\u7ad9\u3001\u5fe0\u5b5d\u65b0\u751f\u7ad9\u3001\u5927\u5b89\u7ad9\u3001\u5fe0\u5b5d\u5fa9\u8208\u7ad9\u3001\u5357\u4eac\u5fa9\u8208\u7ad9\u3001\u6587\u6e56\u7dda\u5404\u8eca\u7ad9\u3001\u74b0\u72c0\u7dda\u5404\u8eca\u7ad9");
    }

    private void showPetMetroInfo(View view) {
        AlertDialogManager.showDescriptionDialog(getContext(), "\u5bf5\u7269\u8eca\u642d\u6377\u904b",
                "\u4e0d\u958b\u653e\u8eca\u7ad9\uff1a\u53f0\u5317\u8eca\u7ad9\u3001\u5fe0\u5b5d\u65b0\u751f\u7ad9\u3001\u5927\u5b89\u7ad9\u3001\u5fe0\u5b5d\u5fa9\u8208\u7ad9\u3001\u5357\u4eac\u5fa9\u8208\u7ad9\u3001\u6587\u6e56\u7dda\u5404\u8eca\u7ad9\u3001\u74b0\u72c0\u7dda\u5404\u8eca\u7ad9\u3002\n * \u4e2d\u3001\u5c0f\u578b\u5bf5\u7269\u8eca\uff08\u672c\u9ad4\u5c3a\u5bf8\u9577\u3001\u5bec\u3001\u9ad8\u4e4b\u548c175\u516c\u5206\u4ee5\u4e0b\uff09\uff1a\u5e73\u3001\u5047\u65e5\u71df\u904b\u6642\u6bb5\uff0c\u65c5\u5ba2\u5f97\u7d93\u7531\u5168\u7cfb\u7d71\u5404\u8eca\u7ad9\u9032\u51fa\u7ad9\u53ca\u642d\u4e58\u6377\u904b\uff0c\u4e0d\u9700\u53e6\u884c\u8cfc\u7968\u3002\n* \u5927\u578b\u5bf5\u7269\u8eca\uff08\u672c\u9ad4\u5c3a\u5bf8\u9577\u3001\u5bec\u3001\u9ad8\u4e4b\u548c\u4ecb\u65bc176\u516c\u5206\u81f3220\u516c\u5206\uff09\uff1a\u5047\u65e5\u5168\u5929\uff0c\u4ee5\u53ca\u5e73\u65e510~16\u6642\u300122\u6642\u81f3\u71df\u904b\u7d50\u675f\uff0c\u65c5\u5ba2\u5f97\u7d93\u7531\u6de1\u6c34\u4fe1\u7fa9\u7dda\u5404\u7ad9\uff08\u53f0\u5317\u8eca\u7ad9\u3001\u5927\u5b89\u7ad9\u9664\u5916)\u3001\n\u677e\u5c71\u65b0\u5e97\u7dda\u5404\u7ad9\uff08\u5357\u4eac\u5fa9\u8208\u7ad9\u9664\u5916\uff09\u3001\u4e2d\u548c\u65b0\u8606\u7dda\u5404\u7ad9\uff08\u5fe0\u5b5d\u65b0\u751f\u7ad9\u9664\u5916\uff09\u3001\u677f\u5357\u7dda\u5404\u7ad9\uff08\u5fe0\u5b5d\u5fa9\u8208\u7ad9\u3001\u5fe0\u5b5d\u65b0\u751f\u7ad9\u3001\u53f0\u5317\u8eca\u7ad9\u9664\u5916\uff09\u9032\u51fa\u7ad9\u53ca\u642d\u4e58\u6377\u904b\u3002\u5176\u4ed6\u8eca\u7ad9\u4e0d\u958b\u653e\u3002 \n* \u9032\u7ad9\u6642\u9808\u81f3\u8eca\u7ad9\u8a62\u554f\u8655\u8cfc\u8cb7\u300c\u651c\u5e36\u5bf5\u7269\u8eca\u55ae\u7a0b\u7968\u300d\uff08\u4eba\u8eca\u5408\u4e00\u3001\u4e0d\u9650\u91cc\u7a0b\uff0c\u6bcf\u5f35\u65b0\u81fa\u5e6380\u5143\uff09\uff0c\u4f9d\u670d\u52d9\u4eba\u54e1\u5f15\u5c0e\u7d93\u7531\u516c\u52d9\u9580\u9032\u51fa\u4ed8\u8cbb\u5340\u3002\n");
    }

    private void showFirstLastTrainInfo(View view) {
        AlertDialogManager.showDescriptionDialog(getContext(), "\u9996\u672b\u73ed\u8eca\u6642\u9593\u8aaa\u660e",
                "\u6377\u904b\u8def\u7dda\u4ea6\u63d0\u4f9b\u300c\u65c5\u7a0b\u898f\u5283\u300d\u55ae\u5143\uff0c\u4f9d\u60a8\u9ede\u9078\u4e4b\u8d77\u3001\u8a16\u7ad9\u63d0\u4f9b\u8a72\u8def\u5f91\u4e4b\u99963\u73ed\u8eca\u767c\u8eca\u6642\u9593\u8cc7\u8a0a\uff1b\u81f3\u65bc\u672b\u73ed\u8eca\u8cc7\u8a0a\uff0c\u82e5\u642d\u8eca\u8def\u5f91\u7121\u9808\u8f49\u4e58\uff0c\u986f\u793a\u8a72\u8def\u5f91\u4e4b\u672b3\u73ed\u8eca\u6642\u9593\uff1b\u5982\u9700\u8f49\u4e58\u5247\u986f\u793a\u6700\u5f8c\u8f49\u4e58\u6642\u9593\u4f9b\u53c3\u8003\u3002");
    }


////////////////////////////////////////////////////////////////////////////////////////////////////

    private void onBackButtonClick(View view) {
        // Back navigation is handled by the host activity, so the fragment must be attached to the
        // activity that getTripMapActivity returns.
        getTripMapActivity().onFragmentBackBtnClick();
    }

    private void onFavoriteClick(View view) {
        ArrayList<Station> fSTArr = new ArrayList<>();
        // All stored favorites are loaded only so their count can be checked against the cap
        // before an add.
        ArrayList<Item> emps = TrtcUtil.getAllFavorites(getContext());
        // Favorite state is keyed by startStation.id, so startStation must be set before this
        // handler runs.
        if (favorite.getFavoriteState(startStation.id)) {
            favorite.removeFavorite(startStation.id);
            fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setImageResource(R.drawable.unlike);

        } else {
            // The add is blocked when the stored list holds exactly ten entries; a warning dialog
            // is shown instead.
            if (emps.size() == 10) {
                SweetAlertDialog myalert = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                myalert.setTitleText("提示");
                myalert.setContentText("最愛車站上限10站");
                myalert.setConfirmText("確定");
                // Not cancelable, so the confirm button is the only way to close the warning.
                myalert.setCancelable(false);
                myalert.setConfirmClickListener(confirmDialog -> confirmDialog.dismissWithAnimation());
                myalert.show();
            } else {
                // The usage log is sent before the favorite is stored, and the icon switches to
                // the liked image afterwards.
                SingleHttpClient.sendLogv2(getContext(), "st_strfab", startStation.id);
                //insert into favorite
                favorite.addFavorite(startStation.id);
                fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setImageResource(R.drawable.like);
            }
        }
    }

    private void onTabClick(View view) {
        // The tab index is the clicked view's position among llTabGroup's children; a view that is
        // not a child gives -1, the array lookup throws, and the empty catch skips the map update.
        @SuppressLint("Range") int tabIndex = fragmentTripMapBinding.llTabGroup.indexOfChild(view);
        try {
            SingleHttpClient.sendLogv2(getContext(), "map_" + TripMapFragment.tabStringTexts[tabIndex], null);

            // onUpdateMap receives both the old and the new tab index so it can switch from one
            // map view to the other.
            onUpdateMap(currentItemTabIndex, tabIndex);

        } catch (Exception e) {
        }
    }



    //show nearby parking
    private void queryParkingInfo(String StartStationID,String StartStation,Serializable s) {

        try {

            String parkingCarsCount = "";

            // s must be non-null; a null value throws here and ends up in the catch, which only
            // logs it.
            if(s.toString().length()!=0)
            {

                s.toString().replaceAll("\\\\n", "\n");

                // The regex matches a literal backslash followed by n and turns it into a real
                // newline, so "3\\n" becomes "3" plus a line break.
                parkingCarsCount="\n\n目前剩餘停車位： "+s.toString().replaceAll("\\\\n", "\n");

                // Any count other than exactly "0" opens the map activity in park mode; for
                // example "12" launches it, while "0" shows the no-parking dialog.
                if (!s.toString().equals("0")) {
                    //有空位
                    Intent newInte = new Intent(getContext(), ST_gmap2024.class);
                    newInte.putExtra("Stationid", StartStationID);
                    newInte.putExtra("StationName",StartStation);
                    newInte.putExtra("Exit", "park");
                    startActivity(newInte);
                }
                else
                {

                    showNoParkingDialog();
                }
            }

            //取車位費用資料
            List<ParkPrice> pp = DAO_ParkPrice.getParkPriceBySTID(mSU=new SQLUtil(getActivity()),StartStationID);

            //取小汽車
            List<ParkPrice> list_s = new ArrayList<>();

            for(ParkPrice p : pp){

                // Keeps only rows whose machine type is the car category.
                if(p.machinetype.equals("小汽車")) list_s.add(p);

            }

            if(list_s.size()!=0){

                if(StartStationID.equals("201"))
                {

                }else if(StartStationID.equals("213"))
                {

                }
            }

            //取轉乘優惠停車
            List<ParkPrice> list = new ArrayList<>();
            for(ParkPrice p : pp){

                // Collects rows of the transfer short-stay type, kept in database order.
                if(p.type.equals("轉乘臨停")) list.add(p);

            }


            if(list.size()>0){

                // Only the first transfer row is checked; when it is for cars, its trimmed price
                // replaces the parking count text built above.
                if(list.get(0).machinetype.equals("小汽車")) {

                    parkingCarsCount = (list.get(0).price.trim());

                }
            }

            // Both spellings are replaced separately because replaceAll is case-sensitive.
            parkingCarsCount = parkingCarsCount.replaceAll("<BR>", "\n");

            parkingCarsCount = parkingCarsCount.replaceAll("<br>", "\n");





        } catch (Exception e) {

            // Any failure while querying is only logged at warning level; the user sees no dialog.
            android.util.Log.w("parking error", e.toString());
        }

    }

    private boolean onStationTouch(View view, MotionEvent motionEvent) {
        try {
            // Errors from the touch handling are logged so a failed gesture cannot crash the view.
            setOnTouchEvent(motionEvent);

        } catch (Exception e) {
            Log.e(TAG, "setOnTouchListener error: " + Log.getStackTraceString(e));
        }

        // Returning false leaves the touch unconsumed, so other listeners and the view's default
        // handling still receive it.
        return false;
    }

    private void StartsetText() {
        String ST1;
        String ST2;
        // The fields may hold HTML color tags around the names; removing them lets the texts be
        // compared as plain strings.
        ST1=start_et.getText().toString().replace("<font color=\"#03A9F4\">","");
        ST2=end_et.getText().toString().replace("<font color=\"#03A9F4\">","");
        ST1=ST1.replace("</font>","");
        ST2=ST2.replace("</font>","");


        // The end text is expected as a code, a space, then a name; the part before the first
        // space is kept, and longer codes are cut at "/", so "R10/BL12 name" gives "R10/BL12" and
        // then "R10". Text with no space makes substring throw.
        if(ST2.equals("請選擇車站")==false && ST2.length()>0 &&  ST2.equals("0")==false) {
            ST2 = ST2.substring(0, ST2.indexOf(" "));
            if (ST2.length() > 4) {
                ST2 = ST2.substring(0, ST2.indexOf("/"));
            }
            EndStation = stationName2stationID(ST2);
        }



        ArrayList<Station> FenceSarr = new ArrayList<>();
        // Either field still showing the placeholder stops the lookup with a toast, but the start
        // field and map are still updated below.
        if(ST1.equals("請選擇車站") || ST2.equals("請選擇車站")){
            Toast.makeText(getContext(), "請填 起點 或 訖點....", Toast.LENGTH_SHORT).show();
        }
        else if(EndStation.length()>0 || mFavoriteST.length()>0){
            // Identical start and end are rejected, and the go button is switched to its go_g
            // background.
            if(EndStation.equals(mFavoriteST)){
                Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
                go_bt_2024.setBackgroundResource(R.drawable.go_g);
            }else if(EndStation.trim().equals("Y17 新埔民生")&&mFavoriteST.trim().equals("BL08 新埔")){
                Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
            }else if(EndStation.trim().equals("BL08 新埔")&&mFavoriteST.trim().equals("Y17 新埔民生")){
                Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
            }else if(EndStation.equals("0") || mFavoriteST.equals("0")){
                end_et.setHint("請選擇車站");
                end_et.setText("");
                delete_end_et_iv.setVisibility(View.GONE);
            }else{
                //=====timetable==========================================
                try {

                    // The end station is passed first and the start station second.
                    InquireTrainTimeTable(EndStation,mFavoriteST);

                }catch (NullPointerException e) {
                    e.printStackTrace();
                }
                ////////////////////////////////////////////
            }
        }
        // Runs after every branch above, so the start text, delete icon and map redraw happen even
        // when a toast rejected the input.
        start_et.setText(mFavoriteSTName);

        delete_start_et_iv.setVisibility(View.VISIBLE);

        drawMap(null, currentItemTabIndex, mFavoriteST, EndStation,null);
    }

    /**
     * The exit count is sent as a string extra together with mode "inout" for the map activity.
     */
    private void onExitClick(int exitCount, View view) {
        Intent intent = new Intent(getContext(), ST_gmap2024.class);
        intent.putExtra("Stationid", startStation.id);
        intent.putExtra("StationName", startStation.name);
        intent.putExtra("Exitcount", Integer.toString(exitCount));
        intent.putExtra("Exit", "inout");
        startActivity(intent);
    }

    private void onStationInfoClick(View view) {
        // Opens the station info image at the info base URL plus the station id and ".jpg".
        IntentUtil.goToBrowserLink(getContext(), stationInFoMapUrl + startStation.id + ".jpg");

    }

    private ArrayList getClosetInfo() {
        // Runs synchronously on the calling thread; each parsed entry is a String[] that
        // updateClosetViews reads by position.
        String respStr = callWS_Closet(startStation.id);
        ArrayList<String[]> arr = parseClosetXML(respStr);
        return arr;
    }

    private void updateClosetViews(ArrayList data) {
        // Removes the rows held in tr1 and tr2 before adding new ones, so rows from an earlier
        // call can remain in the table when those fields do not point at them.
        tl_Other.removeView(tr1);
        tl_Other.removeView(tr2);

        if (data != null && data.size() > 0) {
            // Only one or two entries are shown, each needing at least five elements; three or
            // more entries add no rows.
            if (data.size() == 1) {
                String[] datas1 = (String[]) data.get(0);
                tl_Other.addView(genClosetTableRow(datas1[0], datas1[1], datas1[2], datas1[3], datas1[4]));

            } else if (data.size() == 2) {
                String[] datas1 = (String[]) data.get(0);
                tl_Other.addView(genClosetTableRow(datas1[0], datas1[1], datas1[2], datas1[3], datas1[4]));

                String[] datas2 = (String[]) data.get(1);
                tl_Other.addView(createClosetRow(datas2[0], datas2[1], datas2[2], datas2[3], datas2[4]));
            }
        }
    }


    private void onStationMapClick(View view) {
        // Appends the current time in milliseconds as the "t" query value so each open requests a
        // distinct URL and avoids a cached image.
        IntentUtil.goToBrowserLink(getContext(), stationMapUrl + startStation.id + ".jpg?t=" + System.currentTimeMillis());
    }




}
