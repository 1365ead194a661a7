/*
 * Fills a ticket screen with one trip's station headers, first-train, last-train and last-transfer
 * timetables, and a list of the stations on the route. populateView does the work. It pulls the
 * route table, fares and timetables from the hosting TranInfoFrag activity and reads station ids
 * from the intent extras. It then writes into views found through getView(), so it can run only
 * after onCreateView has inflated the layout. updateView runs the parent's update, then
 * populateView. The station list built from tranInfo goes to a RouteStationAdapter along with the
 * route times and fare indexes, and its item views are added straight into a LinearLayout. The two
 * info icons open fixed explanatory dialogs, and the price dialog depends on the discountOnly flag
 * as it stands at click time.
 */
package tw.com.callanex.isf.ticket;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import app.route.RouteStationAdapter;
import tw.com.callanex.isf.ticket.Station;

import tw.com.callanex.is.android05.R;

import app.util.AppUtils2;
import app.util.IosDialog;

public class TranInfoFragPricenRoute extends TranInfoFragPrice {

    /**
     * Both stations are resolved through Station.lookup in populateView, from the intent extras or
     * from the fallback ids.
     */
    public Station fromStation;
    public Station toStation;
    TextView fromStationText;
    TextView toStationText;
    /**
     * Set from activity.getTimes() in populateView and only passed on to RouteStationAdapter.
     */
    int[] fareIndexes = null;
    String[][] routeTimes;
    /**
     * Timetables from the activity, one row per day type. Row 0 fills the first row of the table,
     * row 1 the second (titled Saturday or holiday) and row 2 the Sunday row. Each row holds up to
     * three cells.
     */
    String[][] firstTimes;
    String[][] lastTimes;
    /**
     * Row 0 holds the last transfer time used when the trip has a transfer, and row 1 the holiday
     * transfer time. An empty first cell means there is no transfer time.
     */
    String[][] transferTimes;
    ImageView priceInfoButton;
    ImageView routeInfoButton;

    /**
     * Splits tranInfo[8] on "-" and looks up each trimmed piece as a station, keeping only the
     * lookups that have a non-null name, in route order. A station is labelled 轉乘站 (transfer
     * station) when any piece of tranInfo[7], split on "，至", starts with its name. For example, a
     * piece "X…" marks station X. The match is on a prefix, so a name that begins another piece
     * also matches.
     */
    private ArrayList<Station> buildStationList() {
        String[] list = tranInfo[8].toString().split("-");
        ArrayList<Station> stations = new ArrayList<>();
        String[] transfer_stations = tranInfo[7].toString().split("，至");
        for (String i : list) {
            Station e = Station.lookup(i.trim());
            if (e.name != null) {
                for (String j : transfer_stations) {
                    if (j.indexOf(e.name) == 0)
                        e.label = "轉乘站";
                }
                stations.add(e);

            }
        }
        return stations;
    }

    /**
     * Lets the close button of the dialog in showAlert be passed as a lambda; the button index is
     * ignored.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showPriceInfo(View button) {
        // In bicycle mode only the bicycle single-ticket fare note is shown. Otherwise the
        // concession fare rules appear in a SweetAlertDialog.
        if (discountOnly) {
            showAlert("票價說明",
                    "攜帶自行車單程票每張收費新臺幣 80 元整，旅客請先至車站詢問處向站務人員購票。");
        } else {
            SweetAlertDialog dialog = new SweetAlertDialog(getActivity());
            dialog.setTitleText("票價說明");
            dialog.setContentText("1.愛心陪伴卡單獨使用，同普通卡票價；緊接著愛心卡之後感應同一閘門，同愛心卡享優惠票價。\n\n2.身心障礙者及其必要陪伴者1人、65歲以上之年長者得憑身分證或有效之身心障礙手冊/證明購買4折優惠單程票，請逕洽站務人員辦理。\n\n3.持臺北市發行之國小「數位學生證」或「兒童優惠卡」，可享全票6折優惠。持「新北兒童卡」可享全票4折優惠。\n");
            AppUtils2.styleDialog(dialog, 2, 20);
            dialog.show();
        }
    }

    /**
     * A single fixed dialog explains that travel times cover riding and transfer walking but not
     * waiting. It does not depend on the trip.
     */
    private void showTimeInfo(View button) {
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity());
        dialog.setTitleText("旅程時間說明");
        dialog.setContentText("顯示之行駛時間僅為列車行駛及轉乘步行時間，不包括等車時間。\n\n如果您是視障旅客請洽詢問處詢問導引服務。");
        AppUtils2.styleDialog(dialog, 2, 10);
        dialog.show();
    }

    // Spells out the station codes with spaces (for screen readers), followed by the station name
    private String formatStationCode(Station station) {
        String[] ss = Station.getLineCodes(station.id);
        if (ss != null && ss.length > 0) {
            if (ss.length == 1) {
                if (ss[0].length() == 3) {
                    return ss[0].substring(0, 1) + " " + ss[0].substring(1, 3) + station.name;
                } else if (ss[0].length() == 4) {
                    // A letter in the second position means a two-letter prefix followed by two
                    // digits. A digit there means two digits followed by a trailing character.
                    if (!Character.isDigit(ss[0].substring(1, 2).charAt(0))) {
                        return ss[0].substring(0, 1) + " " + ss[0].substring(1, 2) + " " + ss[0].substring(2, 4) + station.name;
                    } else {
                        return ss[0].substring(0, 1) + " " + ss[0].substring(1, 3) + " " + ss[0].substring(3, 4) + station.name;
                    }
                }
            } else if (ss.length == 2) {
                if (ss[0].length() == 3) {
                    String head1 = ss[0].substring(0, 1);
                    String head2 = ss[0].substring(1, 3);
                    if (ss[1].length() == 3) {
                        return head1 + " " + head2 + " " + ss[1].substring(0, 1) + " " + ss[1].substring(1, 3) + station.name;
                    } else if (ss[1].length() == 4) {
                        if (!Character.isDigit(ss[1].substring(1, 2).charAt(0))) {
                            return head1 + " " + head2 + " " + ss[1].substring(0, 1) + " " + ss[1].substring(1, 2) +
                                    " " + ss[1].substring(2, 4) + station.name;
                        } else {
                            return head1 + " " + head2 + " " + ss[1].substring(0, 1) + " " + ss[1].substring(1, 3) + " " +
                                    ss[1].substring(3, 4) + " " + station.name;
                        }

                    }
                } else if (ss[0].length() == 4) {
                    if (!Character.isDigit(ss[0].substring(1, 2).charAt(0))) {
                        String head1 = ss[0].substring(0, 1);
                        String head2 = ss[0].substring(1, 2);
                        String head3 = ss[0].substring(2, 4);
                        if (ss[1].length() == 3) {
                            return head1 + " " + head2 + " " + head3 + " " + ss[1].substring(0, 1) + " " + ss[1].substring(1, 3) + station.name;
                        } else if (ss[1].length() == 4) {
                            if (!Character.isDigit(ss[1].substring(1, 2).charAt(0))) {
                                return head1 + " " + head2 + " " + head3 + " " + ss[1].substring(0, 1) + " " + ss[1].substring(1, 2) +
                                        " " + ss[1].substring(2, 4) + station.name;
                            } else {
                                return head1 + " " + head2 + " " + head3 + " " + ss[1].substring(0, 1) + " " + ss[1].substring(1, 3) + " " +
                                        ss[1].substring(3, 4) + " " + station.name;
                            }

                        }
                    } else {
                        String head1 = ss[0].substring(0, 1);
                        String head2 = ss[0].substring(1, 3);
                        String head3 = ss[0].substring(3, 4);
                        if (ss[1].length() == 3) {
                            return head1 + " " + head2 + " " + head3 + " " + ss[1].substring(0, 1) + " " + ss[1].substring(1, 3) + station.name;
                        } else if (ss[1].length() == 4) {
                            if (!Character.isDigit(ss[1].substring(1, 2).charAt(0))) {
                                return head1 + " " + head2 + " " + head3 + " " + ss[1].substring(0, 1) + " " + ss[1].substring(1, 2) +
                                        " " + ss[1].substring(2, 4) + station.name;
                            } else {
                                return head1 + " " + head2 + " " + head3 + " " + ss[1].substring(0, 1) + " " + ss[1].substring(1, 3) + " " +
                                        ss[1].substring(3, 4) + " " + station.name;
                            }

                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Requires that the fragment view exists and contains the id; a missing view throws instead of
     * being skipped.
     */
    private void setTextById(int id, String value) {
        TextView view = getView().findViewById(id);
        view.setText(value);
    }

    @Override
    public void updateView() {
        // Calling the parent first means its own update runs before this class refills the tables
        // and route rows.
        super.updateView();
        populateView();
    }

    /**
     * Returns without showing anything when the fragment has no activity or when the title or
     * message is null. It also stores the activity in host as a side effect.
     */
    protected void showAlert(String title, String message) {

        host = (TranInfoFrag) getActivity();
        if (host == null)
            return;

        if (title == null || message == null)
            return;
        // The IosDialog here only supplies a Context for the builder; the dialog that is shown
        // comes from the Builder.
        IosDialog iosDialog = new IosDialog(host);
        Context context = iosDialog.getContext();
        new IosDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("關閉", (dialog, which) -> dismissDialog(dialog, which))
                .create().show();
    }

    public void populateView() {
        TranInfoFrag activity = (TranInfoFrag) getActivity();
        routeTimes = activity.getRouteTable();
        ArrayList<Station> stations = buildStationList();
        firstTimes = activity.getFirstTrains();
        lastTimes = activity.getLastTrains();
        transferTimes = activity.getTransferTimes();
        Bundle bundle = getActivity().getIntent().getExtras();
        // Fallback ids are used only when the intent has no extras. When extras exist, both name
        // keys must be present, or toString() on the missing value throws.
        String toStationName = "054";
        String fromStationName = "017";
        if (bundle != null) {
            toStationName = bundle.getCharSequence("toStationName").toString();
            fromStationName = bundle.getCharSequence("fromStationName").toString();
            discountOnly = bundle.getBoolean("BICYCLE");
        }
        // The same ids are passed to AppUtils2.setStationIcons below, so they must be valid for
        // both Station.lookup and the icon helper.
        toStation = Station.lookup(toStationName);
        fromStation = Station.lookup(fromStationName);
        fromStationText = (TextView) getView().findViewById(R.id.tv1);
        toStationText = (TextView) getView().findViewById(R.id.tv2);
        ImageView si11 = (ImageView) getView().findViewById(R.id.si11);
        ImageView si12 = (ImageView) getView().findViewById(R.id.si12);
        ImageView si21 = (ImageView) getView().findViewById(R.id.si21);
        ImageView si22 = (ImageView) getView().findViewById(R.id.si22);
        //車站名
        String fromStationN = fromStation.name + " 至";
        fromStationText.setText(fromStationN);
        toStationText.setText(toStation.name);
        AppUtils2.setStationIcons(fromStationName, si11, si12, getActivity());
        AppUtils2.setStationIcons(toStationName, si21, si22, getActivity());
        LinearLayout stationNames = (LinearLayout) getView().findViewById(R.id.ll1);
        String fromStationA = formatStationCode(fromStation);
        String toStationA = formatStationCode(toStation);
        // The accessibility description is set only when at least one end has formatted codes; an
        // end without codes falls back to its name.
        if (fromStationA != null || toStationA != null) {
            stationNames.setContentDescription((fromStationA != null ? fromStationA : fromStation.name) + " 至 " + (toStationA != null ? toStationA : toStation.name));
        }

        // Replaces the BICYCLE extra read above, so every later branch, and the price dialog, use
        // activity.bicycle.
        discountOnly = activity.bicycle;
        // The station list was built by buildStationList before this assignment, so it read the
        // tranInfo held when populateView started. The values at indexes 7, 10 and 11 below read
        // the new one.
        tranInfo = activity.getRoutePrices();
        fareIndexes = activity.getTimes();
        LinearLayout routeContent = (LinearLayout) getView().findViewById(R.id.routecontent);
        // Clearing first keeps repeated populateView calls from stacking duplicate station rows.
        routeContent.removeAllViews();

        priceInfoButton = (ImageView) getView().findViewById(R.id.priceinfo);
        routeInfoButton = (ImageView) getView().findViewById(R.id.routeinfo);
        priceInfoButton.setOnClickListener((View v) -> {
            showPriceInfo(v);
        });

        routeInfoButton.setOnClickListener((View v) -> {
            showTimeInfo(v);
        });

        // tranInfo[7] is both the transfer text shown by the adapter and the source of transfer
        // labels in buildStationList.
        String transferNote = tranInfo[7].toString();
        String totalPrice = tranInfo[10].toString();
        String trainCount = tranInfo[11].toString();


        TableLayout tl = (TableLayout) getView().findViewById(R.id.firsttable);
        tl.setStretchAllColumns(true);
        // Row 0 is checked cell by cell, so a short row leaves the remaining default texts in
        // place.
        if (firstTimes[0].length > 0 && firstTimes[0][0] != null) {
            setTextById(R.id.first1, firstTimes[0][0]);
        }

        if (firstTimes[0].length > 1 && firstTimes[0][1] != null) {
            setTextById(R.id.first2, firstTimes[0][1]);
        }
        if (firstTimes[0].length > 2 && firstTimes[0][2] != null) {
            setTextById(R.id.first3, firstTimes[0][2]);
        }
        // Rows 1 and 2 are filled only when their first cell is non-empty. They are then read at
        // indexes 1 and 2 without a length check, so such rows must have three cells.
        if (firstTimes[1].length > 0 && !firstTimes[1][0].equals("")) {
            if (firstTimes[1][0] != null) {
                setTextById(R.id.hfirst1, firstTimes[1][0]);
            }
            if (firstTimes[1][1] != null) {
                setTextById(R.id.hfirst2, firstTimes[1][1]);
            }
            if (firstTimes[1][2] != null) {
                setTextById(R.id.hfirst3, firstTimes[1][2]);
            }
        }
        if (firstTimes[2].length > 0 && !firstTimes[2][0].equals("")) {
            if (firstTimes[2][0] != null) {
                setTextById(R.id.sfirst1, firstTimes[2][0]);
            }
            if (firstTimes[2][1] != null) {
                setTextById(R.id.sfirst2, firstTimes[2][1]);
            }
            if (firstTimes[2][2] != null) {
                setTextById(R.id.sfirst3, firstTimes[2][2]);
            }
        }
        // Sets the row titles from which timetable rows have data. When rows 1 and 2 both have
        // data, the titles are weekday, Saturday and Sunday. When only row 1 has data, they are
        // weekday and holiday, and the Sunday row is removed. Otherwise a single row remains,
        // titled holiday in bicycle mode and weekday-and-holiday otherwise.
        if (discountOnly) {
            if (firstTimes[1].length > 0 && !firstTimes[1][0].equals("") && firstTimes[2].length > 0 && !firstTimes[2][0].equals("")) {

                setTextById(R.id.firsttitle, "平日");
                setTextById(R.id.secondtitle, "週六");
                setTextById(R.id.thirdtitle, "週日");
            } else if (firstTimes[1].length > 0 && !firstTimes[1][0].equals("")) {
                setTextById(R.id.firsttitle, "平日");
                setTextById(R.id.secondtitle, "假日");
                tl.removeView(getView().findViewById(R.id.sundayfirstrow));
            } else {
                //假日
                setTextById(R.id.firsttitle, "假日");
                tl.removeView(getView().findViewById(R.id.holdayfirstrow));
                tl.removeView(getView().findViewById(R.id.sundayfirstrow));
            }
        } else {
            if (firstTimes[1].length > 0 && !firstTimes[1][0].equals("") && firstTimes[2].length > 0 && !firstTimes[2][0].equals("")) {

                setTextById(R.id.firsttitle, "平日");
                setTextById(R.id.secondtitle, "週六");
                setTextById(R.id.thirdtitle, "週日");
            } else if (firstTimes[1].length > 0 && !firstTimes[1][0].equals("")) {
                setTextById(R.id.firsttitle, "平日");
                setTextById(R.id.secondtitle, "假日");
                tl.removeView(getView().findViewById(R.id.sundayfirstrow));
            } else {
                setTextById(R.id.firsttitle, "平假日");
                tl.removeView(getView().findViewById(R.id.holdayfirstrow));
                tl.removeView(getView().findViewById(R.id.sundayfirstrow));
            }
        }


        TableLayout ll = (TableLayout) getView().findViewById(R.id.lasttable);
        // A trip with no transfer time shows last-train times. Otherwise the else branch shows a
        // single last-transfer time in place of the weekday cells.
        if (transferTimes[0].length == 0 || transferTimes[0][0].equals("")) {
            if (lastTimes[1] != null && lastTimes[1].length > 0 && !lastTimes[1][0].equals("")) {
                // Times past midnight are written as 24: or 25: and shown as clock time. For
                // example, "24:15" becomes "00:15" and "25:03" becomes "01:03".
                final String lastTimeString = lastTimes[1][0].trim().replaceAll("24:", "00:").replaceAll("25:", "01:");
                if (lastTimes[1][0] != null) {
                    setTextById(R.id.hlast1, lastTimeString);
                }
                if (lastTimes[1][1] != null) {
                    setTextById(R.id.hlast2, lastTimes[1][1].trim().replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }
                if (lastTimes[1][2] != null) {
                    setTextById(R.id.hlast3, lastTimes[1][2].trim().replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }
            }
            if (lastTimes[2] != null && lastTimes[2].length > 0 && !lastTimes[2][0].equals("")) {
                if (lastTimes[2][0] != null) {
                    setTextById(R.id.lastsun1, lastTimes[2][0].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }
                if (lastTimes[2][1] != null) {
                    setTextById(R.id.lastsun2, lastTimes[2][1].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }
                if (lastTimes[2][2] != null) {
                    setTextById(R.id.lastsun3, lastTimes[2][2].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }

            }
            // Row 0 is read at all three indexes whenever it is non-null, so it must have three
            // cells.
            if (lastTimes[0] != null) {
                if (lastTimes[0][0] != null) {
                    setTextById(R.id.last1, lastTimes[0][0].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }
                if (lastTimes[0][1] != null) {
                    setTextById(R.id.last2, lastTimes[0][1].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }
                if (lastTimes[0][2] != null) {
                    setTextById(R.id.last3, lastTimes[0][2].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }
            }
            // The same titling rules as the first-train table apply, with the Saturday/holiday and
            // Sunday rows of the last-train table.
            if (discountOnly) {
                if (lastTimes[2] != null && lastTimes[2].length > 0 && !lastTimes[2][0].equals("") && lastTimes[1].length > 0 && !lastTimes[1][0].equals("")) {
                    setTextById(R.id.lasttitle, "平日");
                    setTextById(R.id.satdaytitle, "週六");
                    setTextById(R.id.lasttitle3, "週日");
                } else if (lastTimes[1].length > 0 && !lastTimes[1][0].equals("")) {
                    setTextById(R.id.lasttitle, "平日");
                    setTextById(R.id.satdaytitle, "假日");
                    ll.removeView(getView().findViewById(R.id.sundaylastrow));
                } else {
                    setTextById(R.id.lasttitle, "假日");
                    ll.removeView(getView().findViewById(R.id.satdaylastrow));
                    ll.removeView(getView().findViewById(R.id.sundaylastrow));
                }
            } else {
                if (lastTimes[2] != null && lastTimes[2].length > 0 && !lastTimes[2][0].equals("") && lastTimes[1].length > 0 && !lastTimes[1][0].equals("")) {
                    setTextById(R.id.lasttitle, "平日");
                    setTextById(R.id.satdaytitle, "週六");
                    setTextById(R.id.lasttitle3, "週日");
                } else if (lastTimes[1] != null && lastTimes[1].length > 0 && !lastTimes[1][0].equals("")) {
                    setTextById(R.id.lasttitle, "平日");
                    setTextById(R.id.satdaytitle, "假日");
                    ll.removeView(getView().findViewById(R.id.sundaylastrow));
                } else {
                    setTextById(R.id.lasttitle, "平假日");
                    ll.removeView(getView().findViewById(R.id.satdaylastrow));
                    ll.removeView(getView().findViewById(R.id.sundaylastrow));
                }
            }

        } else {
            ((TextView) getView().findViewById(R.id.lasttitle2)).setText("最後轉乘時間");
            // Only the first cell is used, and the other two weekday cells are hidden rather than
            // removed to keep the column layout. The Sunday row is dropped.
            ll = (TableLayout) getView().findViewById(R.id.lasttable);
            if (transferTimes[0].length > 0 && transferTimes[0][0] != null) {
                setTextById(R.id.last1, transferTimes[0][0].trim().replaceAll("24:", "00:").replaceAll("25:", "01:"));
            }
            ((TextView) getView().findViewById(R.id.last2)).setVisibility(View.INVISIBLE);
            ((TextView) getView().findViewById(R.id.last3)).setVisibility(View.INVISIBLE);
            ll.removeView(getView().findViewById(R.id.sundaylastrow));
        }
        // A holiday transfer time replaces the holiday last-train cell and hides the other two
        // holiday cells. Only 24: is rewritten in this value, so a 25: time stays as it is.
        if (lastTimes[1] != null && transferTimes[1].length > 0 && !transferTimes[1][0].equals("")) {
            if (transferTimes[1][0] != null && !transferTimes[1][0].equals("")) {
                setTextById(R.id.hlast1, transferTimes[1][0].trim().replaceAll("24:", "00:"));
                ((TextView) getView().findViewById(R.id.hlast2)).setVisibility(View.INVISIBLE);
                ((TextView) getView().findViewById(R.id.hlast3)).setVisibility(View.INVISIBLE);
            }
        }
        // This block runs after the last-time filling above. A holiday transfer time, or a trip
        // with a transfer, sets the titles and rows here; a direct trip keeps those chosen above.
        if (discountOnly) {
            if (lastTimes[1] != null && transferTimes[1].length > 0 && !transferTimes[1][0].equals("")) {
                setTextById(R.id.lasttitle, "平日");
                setTextById(R.id.satdaytitle, "假日");
                ll.removeView(getView().findViewById(R.id.sundaylastrow));
            } else if (transferTimes[0].length > 0 && !transferTimes[0][0].equals("")) {
                setTextById(R.id.lasttitle, "假日");
                ll.removeView(getView().findViewById(R.id.satdaylastrow));
                ll.removeView(getView().findViewById(R.id.sundaylastrow));
            }
        } else {
            if (lastTimes[1] != null && transferTimes[1].length > 0 && !transferTimes[1][0].equals("")) {
                setTextById(R.id.lasttitle, "平日");
                setTextById(R.id.satdaytitle, "假日");
                ll.removeView(getView().findViewById(R.id.sundaylastrow));
            } else if (transferTimes[0].length > 0 && !transferTimes[0][0].equals("")) {
                setTextById(R.id.lasttitle, "平假日");
                ll.removeView(getView().findViewById(R.id.satdaylastrow));
                ll.removeView(getView().findViewById(R.id.sundaylastrow));
            }
        }

        // The adapter receives the station list together with the route times, fare indexes, total
        // price and train count, and builds one view per position.
        RouteStationAdapter routeAdapter = new RouteStationAdapter(activity, stations, transferNote, routeTimes, fareIndexes, totalPrice, trainCount);
        int count = routeAdapter.getCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                // Each view is created with no recycled view and added directly, so every route
                // row is inflated at once and stays attached until the next populateView clears
                // the container.
                routeContent.addView(routeAdapter.getView(i, null, routeContent));
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned view. Every id that populateView looks up must exist in this layout.
        View v = inflater.inflate(R.layout.tranfgticketnroute_new_2022, container, false);
        return v;
    }

}
