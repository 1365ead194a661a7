/*
 * Shows a station's train car guide: up to four direction buttons plus a list of per-car exit and
 * transfer details read from a local database. onCreateView gets the station id from the host
 * activity, opens a LocalDatabase, orders the station's destinations with getCartDestinations and
 * binds the first one. bindButtons paints each button with a light icon when selected or a dark
 * one otherwise, using classifyExit to pick icon variants, and then calls showCarInfo for the
 * selected destination. showCarInfo turns rows into ";"-separated strings through
 * buildCartInfoList, gives them to CarInfoAdapter and sets the door-side label from the first row.
 * A click calls bindButtons again with that button's index, and onDestroy closes the database.
 */
package tw.com.callanex.isf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.CarInfoAdapter;
import app.util.LocalDatabase;
import app.util.LogSender;
import app.util.MetroUi;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.DAO.DAO_CartInfo;
import tw.com.callanex.isf.Entity.CartInfo;
import tw.com.callanex.isf.st_all_frame;

public class TabLayout_Car_Info extends Fragment implements View.OnClickListener
{
    /**
     * Host activity, captured in onCreateView and later passed to CarInfoAdapter.
     */
    private Context context;
    /**
     * Station id as text; the code compares it with zero-padded strings such as "032" and also
     * parses it, so "032" counts as 32 in numeric checks.
     */
    String stationCode;
    /**
     * Opened in onCreateView (closing any earlier instance first) and closed in onDestroy.
     */
    LocalDatabase database;
    /**
     * Ordered destination labels; a label's position in this list is its button index.
     */
    List<String> destinations;
    View rootView;
    TextView carOpenText;
    /**
     * Switched between "終點站" and "行駛方向" by bindButtons.
     */
    TextView trainTitleText;
    /**
     * Exactly four buttons, indexed by destination position, so bindButtons relies on having at
     * most four destinations.
     */
    TextView[] buttons;

    /**
     * True only for non-null text that still has a character after trim, so both "" and "  " count
     * as blank.
     */
    private boolean isNotBlank(String str)
    {
        if (str == null)
        {
            return false;
        }
        return str.trim().length() >= 1;
    }

    /**
     * Maps a raw destination label to a type code from 1 to 8, or -1 when nothing matches;
     * bindButtons uses it to choose terminal and 南港展覽館 icon variants. Checks run top to bottom and
     * the first match wins.
     */
    private int classifyExit(String destination, String stationNo)
    {
        // Station "031" is decided by digits alone: a label containing "1", or lacking "5", gives
        // 1. For example "南港展覽館,5" gives 5 and "南港展覽館,15" gives 1.
        if (stationNo.equals("031"))
        {
            if (destination.contains("1"))
            {
                return 1;
            }
            if (!destination.contains("5"))
            {
                return 1;
            }
            return 5;
        }
        // Station "213" gives 8 for every destination.
        if (stationNo.equals("213"))
        {
            return 8;
        }
        // From here on, parseInt runs on the stationCode field, so it must hold an integer
        // whenever a check reaches it. "終點站" labels are told apart by station number; for example
        // "終點站" at 33 or 111 gives 3.
        if (destination.contains("七張") || destination.contains("新店") || destination.contains("松山") || (destination.contains("終點站") && (Integer.parseInt(stationCode) == 33 || Integer.parseInt(stationCode) == 111)))
        {
            return 3;
        }
        // Tested before the "北投" check below, so at station 64 "北投(新北投)" gives 7, not 2.
        if (destination.contains("北投(新北投)") || (destination.contains("終點站") && Integer.parseInt(stationCode) == 65))
        {
            return 7;
        }
        if ((destination.contains("北投") && Integer.parseInt(stationCode) == 64) || destination.contains("大安") || destination.contains("淡水") || destination.contains("象山") || (destination.contains("終點站") && (Integer.parseInt(stationCode) == 71 || Integer.parseInt(stationCode) == 99)))
        {
            return 2;
        }
        if (destination.contains("迴龍") || destination.contains("蘆洲") || destination.contains("南勢角") || (destination.contains("終點站") && (Integer.parseInt(stationCode) == 174 || Integer.parseInt(stationCode) == 179 || Integer.parseInt(stationCode) == 48)))
        {
            return 4;
        }
        // The last term ignores the label, so at station 19 any destination that got this far
        // gives 1.
        if (destination.contains("動物園") || (destination.contains("南港展覽館") && !destination.contains("板南線") && Integer.parseInt(stationCode) <= 31) || (destination.contains("終點站") && destination.contains("文湖線") && Integer.parseInt(stationCode) == 31) || Integer.parseInt(stationCode) == 19)
        {
            return 1;
        }
        // "南港展覽館" splits by station number: at 31 and below, a label without 板南線 was already
        // caught above as 1, and above 31 it gives 5 here.
        if (destination.contains("頂埔") || (destination.contains("南港展覽館") && Integer.parseInt(stationCode) > 31) || (destination.contains("板南線") && Integer.parseInt(stationCode) <= 31) || (destination.contains("終點站") && (Integer.parseInt(stationCode) == 76 || Integer.parseInt(stationCode) == 31)))
        {
            return 5;
        }
        if ((destination.contains("小碧潭") && Integer.parseInt(stationCode) == 64) || (destination.contains("終點站") && Integer.parseInt(stationCode) == 32))
        {
            return 6;
        }
        // Any still-unmatched label containing the digit "6" also gives 8.
        if (destination.contains("大坪林") || destination.contains("新北產業園區") || destination.contains("6"))
        {
            return 8;
        }
        // -1 matches none of bindButtons' type branches, so a button with this type keeps its
        // previous background.
        return -1;
    }

    /**
     * Repaints every destination button and marks the one at index as selected, then loads car
     * info for that destination. When the list is not empty, index must be a valid position in it.
     */
    private void bindButtons(List<String> destinations, int index)
    {
        int i = 0;
        for(String dest : destinations)
        {
            boolean bSelected = false;
            TextView b = buttons[i];
            // Classified from the raw label, before suffixes are stripped, because classifyExit
            // looks for "板南線", "終點站" with "文湖線", and digit suffixes.
            int type = classifyExit(dest, stationCode);
            b.setOnClickListener(this);
            // Labels with an ASCII or full-width parenthesis lose their line-name suffix before
            // the exact match, so "南港展覽館(板南線)" becomes "南港展覽館". This path never changes
            // trainTitleText.
            if(dest.contains("(") || dest.contains("（"))
            {
                dest = dest.replaceAll("\\(板南線\\)", "").replaceAll("（文湖線）", "").replaceAll("\\(文湖線\\)", "");
                if(index == i)
                {
                    if (dest.equals("終點站(新北投)"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_terminal_r22_light);
                    }
                    else if (dest.equals("終點站(大安)"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_terminal_11_light);
                    }
                    else if (dest.equals("頂埔"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_76_light);
                    }
                    else if (dest.equals("南港展覽館"))
                    {
                        // Here the icon follows the type: 5 gives bl and 1 gives br. Any other
                        // type leaves the earlier background.
                        if (type == 5)
                            b.setBackgroundResource(R.drawable.sticon_31_bl_light);
                        else if (type == 1)
                            b.setBackgroundResource(R.drawable.sticon_31_br_light);
                    }

                    bSelected = true;
                }
                else
                {
                    if (dest.equals("終點站(新北投)"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_terminal_r22_dark);
                    }
                    else if (dest.equals("終點站(大安)"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_terminal_11_dark);
                    }
                    else if (dest.equals("頂埔"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_76_dark);
                    }
                    else if (dest.equals("南港展覽館"))
                    {
                        if (type == 5)
                            b.setBackgroundResource(R.drawable.sticon_31_bl_dark);
                        else if (type == 1)
                            b.setBackgroundResource(R.drawable.sticon_31_br_dark);
                    }

                    bSelected = false;
                }
            }
            else
            {
                // Drops a comma followed by digits 1 to 6, so "淡水,12" compares as "淡水".
                dest = dest.replaceAll(",[1-6]+", "");
                if(index == i)
                {
                    // The title changes only for "終點站" or for a label that matches none of these
                    // names; known names leave it as it was. With several buttons, the last one to
                    // reach either case sets the title.
                    if (dest.equals("淡水"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_71_light);
                    }
                    else if (dest.equals("象山"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_99_light);
                    }
                    else if (dest.equals("南港展覽館"))
                    {
                        // Unlike the parenthesized branch, the icon here depends only on the
                        // station number: above 30 gives bl, otherwise br.
                        if (Integer.valueOf(stationCode) > 30)
                            b.setBackgroundResource(R.drawable.sticon_31_bl_light);
                        else
                            b.setBackgroundResource(R.drawable.sticon_31_br_light);
                    }
                    else if (dest.equals("頂埔"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_76_light);
                    }
                    else if (dest.equals("大安"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_11_light);
                    }
                    else if (dest.equals("北投"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_64_light);
                    }
                    else if (dest.equals("松山"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_111_light);
                    }
                    else if (dest.equals("新店"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_33_light);
                    }
                    else if (dest.equals("台電大樓"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_40_light);
                    }
                    else if (dest.equals("南勢角"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_48_light);
                    }
                    else if (dest.equals("迴龍"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_179_light);
                    }
                    else if (dest.equals("蘆洲"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_174_light);
                    }
                    else if (dest.equals("迴龍/蘆洲"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_174_179_light);
                    }
                    else if (dest.equals("亞東醫院"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_80_light);
                    }
                    else if (dest.equals("大坪林"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_36_light);
                    }
                    else if (dest.equals("動物園"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_19_light);
                    }
                    else if (dest.equals("新北產業園區"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_213_light);
                    }
                    else if (dest.equals("終點站"))
                    {
                        // The terminal icon follows the classifyExit type. For example, "終點站" at
                        // station 65 is type 7, which picks the r icon.
                        trainTitleText.setText("終點站");
                        if (type == 1)
                        {
                            b.setBackgroundResource(R.drawable.sticon_terminal_br_light);
                        }
                        else if (type == 2 || type == 7)
                        {
                            b.setBackgroundResource(R.drawable.sticon_terminal_r_light);
                        }
                        else if (type == 3 || type == 6)
                        {
                            b.setBackgroundResource(R.drawable.sticon_terminal_g_light);
                        }
                        else if (type == 4)
                        {
                            b.setBackgroundResource(R.drawable.sticon_terminal_o_light);
                        }
                        else if (type == 5)
                        {
                            b.setBackgroundResource(R.drawable.sticon_terminal_bl_light);
                        }
                        else if (type == 8)
                        {
                            b.setBackgroundResource(R.drawable.sticon_terminal_y_light);
                        }

                        // Only on the selected button, stations "032" and "065" replace the
                        // type-based terminal icon with a station-specific one.
                        if (stationCode.equals("032"))
                            b.setBackgroundResource(R.drawable.sticon_terminal_g03_light);
                        if (stationCode.equals("065"))
                            b.setBackgroundResource(R.drawable.sticon_terminal_r22_light);
                    } else
                        trainTitleText.setText("行駛方向");

                    bSelected = true;
                }
                else
                {
                    // Mirrors the selected table, using the dark icons.
                    if (dest.equals("淡水"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_71_dark);
                    }
                    else if (dest.equals("象山"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_99_dark);
                    }
                    else if (dest.equals("南港展覽館"))
                    {
                        if (Integer.valueOf(stationCode) > 30)
                            b.setBackgroundResource(R.drawable.sticon_31_bl_dark);
                        else
                            b.setBackgroundResource(R.drawable.sticon_31_br_dark);
                    }
                    else if (dest.equals("頂埔"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_76_dark);
                    }
                    else if (dest.equals("大安"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_11_dark);
                    }
                    else if (dest.equals("北投"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_64_dark);
                    }
                    else if (dest.equals("松山"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_111_dark);
                    }
                    else if (dest.equals("新店"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_33_dark);
                    }
                    else if (dest.equals("台電大樓"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_40_dark);
                    }
                    else if (dest.equals("南勢角"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_48_dark);
                    }
                    else if (dest.equals("迴龍/蘆洲"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_174_179_dark);
                    }
                    else if (dest.equals("迴龍"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_179_dark);
                    }
                    else if (dest.equals("蘆洲"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_174_dark);
                    }
                    else if (dest.equals("亞東醫院"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_80_dark);
                    }
                    else if (dest.equals("大坪林"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_36_dark);
                    }
                    else if (dest.equals("動物園"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_19_dark);
                    }
                    else if (dest.equals("新北產業園區"))
                    {
                        b.setBackgroundResource(R.drawable.sticon_213_dark);
                    }
                    else if (dest.equals("終點站"))
                    {
                        trainTitleText.setText("終點站");
                        if (type == 1)
                        {
                            b.setBackgroundResource(R.drawable.sticon_terminal_br_dark);
                        }
                        else if (type == 2 || type == 7)
                        {
                            b.setBackgroundResource(R.drawable.sticon_terminal_r_dark);
                        }
                        else if (type == 3 || type == 6)
                        {
                            b.setBackgroundResource(R.drawable.sticon_terminal_g_dark);
                        }
                        else if (type == 4)
                        {
                            b.setBackgroundResource(R.drawable.sticon_terminal_o_dark);
                        }
                        else if (type == 5)
                        {
                            b.setBackgroundResource(R.drawable.sticon_terminal_bl_dark);
                        }
                        else if (type == 8)
                        {
                            b.setBackgroundResource(R.drawable.sticon_terminal_y_dark);
                        }
                    }
                    else
                    {
                        // Same fallback as in the selected table: reached only when the label
                        // matches none of the listed names.
                        trainTitleText.setText("行駛方向");
                    }

                    bSelected = false;
                }
            }
            // Only buttons that have a destination are made visible here; the others keep the
            // visibility they already have.
            buttons[i].setVisibility(View.VISIBLE);
            i++;
            // i has already been incremented, so i - 1 is this button. The description uses the
            // unstripped label and adds " 括號已選擇" when selected.
            if (bSelected)
                buttons[i - 1].setContentDescription(destinations.get(i - 1) + " 括號已選擇");
            else
                buttons[i - 1].setContentDescription(destinations.get(i - 1));
        }
        // Passes the raw label, suffixes included, as the next-station key. An empty list skips
        // showCarInfo, which would otherwise need a first row.
        if (destinations.size() != 0)
            showCarInfo(rootView, destinations.get(index), stationCode, index);
    }

    /**
     * Builds one string per CartInfo row for the station pair, in the form "<exit
     * digits>[A];[P];<transfer tokens>;<eight car flags>". showCarInfo and CarInfoAdapter split
     * these strings on ";".
     */
    public List<String> buildCartInfoList(String stationNo, String nextStation)
    {
        List<String> cartInfoList = new ArrayList<>();
        List<CartInfo> items = DAO_CartInfo.getCartInfoBySTID(database, stationNo, nextStation);

        for (CartInfo item : items)
        {
            // cars[1..7] mark the cars near an exit or transfer, cars[8] is the door side
            String[] cars = new String[]{"N", "N", "N", "N", "N", "N", "N", "N", "L"};
            StringBuilder builder = new StringBuilder();
            // Each non-empty Exit1 to Exit9 adds its own digit in order, so rows with Exit1 and
            // Exit4 set start with "14".
            if (!MetroUi.Companion.isNullOrEmpty(item.Exit1)) {
                builder.append("1");
            }

            if (!MetroUi.Companion.isNullOrEmpty(item.Exit2)) {
                builder.append("2");
            }

            if (!MetroUi.Companion.isNullOrEmpty(item.Exit3)) {
                builder.append("3");
            }

            if (!MetroUi.Companion.isNullOrEmpty(item.Exit4)) {
                builder.append("4");
            }

            if (!MetroUi.Companion.isNullOrEmpty(item.Exit5)) {
                builder.append("5");
            }

            if (!MetroUi.Companion.isNullOrEmpty(item.Exit6)) {
                builder.append("6");
            }

            if (!MetroUi.Companion.isNullOrEmpty(item.Exit7)) {
                builder.append("7");
            }

            if (!MetroUi.Companion.isNullOrEmpty(item.Exit8)) {
                builder.append("8");
            }

            if (!MetroUi.Companion.isNullOrEmpty(item.Exit9)) {
                builder.append("9");
            }

            // The ";" is added whether Exit10 and PAO are empty or not, so the field count stays
            // fixed. String.split keeps empty middle fields, which keeps the car flags at field 3.
            if (!MetroUi.Companion.isNullOrEmpty(item.Exit10)) {
                builder.append("A;");
            } else {
                builder.append(";");
            }

            if (!MetroUi.Companion.isNullOrEmpty(item.PAO)) {
                builder.append("P;");
            } else {
                builder.append(";");
            }

            // Each key tags one transfer column. HashMap does not promise insertion order, so
            // tokens follow its iteration order, not the put order.
            Map<String, String> map = new HashMap<>();

            map.put("T", item.TRANL1);
            map.put("U", item.TRANL2);
            map.put("V", item.TRANL3);
            map.put("W", item.TRANL4);
            map.put("X", item.TRANL5);
            map.put("Y", item.TRAN032);
            map.put("Z", item.TRAN065);
            map.put("S", item.TRANL6);


            for (Map.Entry entry : map.entrySet())
            {
                // A value "x;2" adds "T&2", using only the second part; a value that splits into
                // one part adds just the key. Tokens are joined with no separator, and a non-empty
                // transfer note follows each one as ",note".
                if (isNotBlank((String) entry.getValue())) {
                    String[] parts = ((String) entry.getValue()).split(";");
                    if (parts.length > 1) {
                        builder.append(entry.getKey() + "&" + parts[1]);
                        if (!(MetroUi.Companion.isNullOrEmpty(item.getTransferNote())) && !item.getTransferNote().equalsIgnoreCase("")) {
                            builder.append("," + item.getTransferNote());
                        }
                    } else {
                        builder.append(entry.getKey());
                        if (!(MetroUi.Companion.isNullOrEmpty(item.getTransferNote())) && !item.getTransferNote().equalsIgnoreCase("")) {
                            builder.append("," + item.getTransferNote());
                        }
                    }
                }
            }


            // Every exit, PAO and transfer column feeds the car flags: any digit 1 to 7 inside a
            // non-empty value marks that car "Y". For example, "3,4" marks cars 3 and 4, while 8,
            // 9 and 0 mark nothing.
            String[] exits = new String[]{item.Exit1, item.Exit2, item.Exit3, item.Exit4, item.Exit5, item.Exit6, item.Exit7, item.Exit8, item.Exit9, item.Exit10, item.PAO, item.TRANL1, item.TRANL2, item.TRANL3, item.TRANL4, item.TRANL5, item.TRAN032, item.TRAN065, item.TRANL6};

            for (String exit : exits) {
                if (!MetroUi.Companion.isNullOrEmpty(exit)) {
                    for (int i = 1; i <= 7; i++) {
                        if (exit.contains(Integer.toString(i))) {
                            cars[i] = "Y";
                        }
                    }
                }

                // Runs once per column with the same result each time, and Side must be non-null.
                // Only "R" after trim and upper-casing sets "R"; anything else keeps the default
                // "L".
                if ((item.Side.trim().toUpperCase().equals("R"))) {
                    cars[8] = "R";
                }
            }

            // cars[0] is never written out. With Exit1 = "3", Exit4 non-empty without digits 1 to
            // 7, PAO set, no transfers and Side "r", the row becomes "14;P;;NNYNNNNR".
            cartInfoList.add(builder.append(";" + cars[1] + cars[2] + cars[3] + cars[4] + cars[5] + cars[6] + cars[7] + cars[8]).toString());
        }
        return cartInfoList;
    }

    /**
     * Orders the destinations by a fixed slot table, so button order does not depend on database
     * order. Empty slots are removed at the end; an empty database result gives an empty list.
     */
    public List<String> getCartDestinations(String stationNo)
    {
        List<String> oriList = DAO_CartInfo.getCartDestBySTID(database, stationNo);
        List<String> destList = new ArrayList<>(20);

        // The loop runs 21 times, filling slots 0 to 20 so that set can reach any slot; the 20
        // passed to the constructor is only an initial capacity.
        for (int i = 0; i <= 20; i++) {
            destList.add(null);
        }

        // Branch order matters because the tests use contains: "北投(新北投)" must come before "北投". A
        // later label that maps to the same slot replaces the earlier one through set.
        for (String item : oriList) {
            if (!item.contains("板南線") && item.contains("南港展覽館") && Integer.parseInt(stationNo) <= 31) {
                destList.set(0, item);
            } else if (item.contains("動物園") && Integer.parseInt(stationNo) <= 31) {
                destList.set(1, item);
            } else if (item.contains("淡水")) {
                destList.set(3, item);
            } else if (item.contains("北投(新北投)")) {
                // add inserts instead of replacing, which shifts entries from slot 15 onward one
                // place right; later set calls then use the shifted positions. add(17) below works
                // the same way.
                destList.add(15,item);
            } else if (item.contains("北投")) {
                destList.set(4, item);
            } else if (item.contains("大安")) {
                destList.set(5, item);
            } else if (item.contains("象山")) {
                destList.set(6, item);
            } else if (item.contains("松山")) {
                destList.set(7, item);
            } else if (item.contains("七張")) {
                destList.set(8, item);
            } else if (item.contains("新店")) {
                destList.set(9, item);
            } else if (item.contains("蘆洲")) {
                destList.set(10, item);
            } else if (item.contains("迴龍")) {
                destList.set(11, item);
            } else if (item.contains("南勢角")) {
                destList.set(12, item);
            } else if (item.contains("頂埔")) {
                destList.set(13, item);
            } else if ((item.contains("南港展覽館") && Integer.parseInt(stationNo) > 31) || (item.contains("板南線") && Integer.parseInt(stationNo) <= 31)) {
                destList.set(14, item);
            } else if (item.contains("新北產業園區")) {
                destList.set(15, item);
            } else if (item.contains("大坪林")) {
                destList.set(16, item);
            } else if (item.contains("終點站")) {
                destList.add(17,item);
            }
        }
        // Removes every null but keeps order. For example, at station "019" the labels "動物園" and
        // "南港展覽館（文湖線）" end up as ["南港展覽館（文湖線）", "動物園"].
        destList.removeAll(Collections.singleton((Object)null));
        return destList;
    }

    /**
     * Fills the list with every row for nextStation and sets the door-side text from the first
     * row toward nextStation.
     */
    public void showCarInfo(final View view, String nextStation, String stationNo, int stationIndex)
    {

        // The query uses the stationCode field; the stationNo argument goes only to the adapter.
        List<String> cartInfoList = buildCartInfoList(stationCode, nextStation);
        ListView exitPanel = (ListView)view.findViewById(R.id.list);
        exitPanel.setAdapter(new CarInfoAdapter(context, cartInfoList.toArray(new String[0]), stationNo));
        // Reads the first row, so at least one row must exist for nextStation. Field 3 is the
        // car-flag block as long as no transfer note contains ";".
        String[] carInfo = cartInfoList.toArray(new String[0])[0].split(";");
        char[] flags = carInfo[3].trim().toCharArray();
        // Index 7 is the eighth flag, which holds the side character: "R" gives the right-door
        // text and "L" the left-door text.
        if (flags[7] == 'R')
        {
            carOpenText.setText("右側開門");
        }
        else
        {
            carOpenText.setText("左側開門");
        }

    }


    /**
     * Rebinds with the clicked button's index, which queries the database again and repaints every
     * button. A view that is none of the four does nothing.
     */
    @Override
    public void onClick(View view)
    {
        if (view.equals(buttons[0]))
        {
            bindButtons(destinations, 0);
        }
        else if (view.equals(buttons[1]))
        {
            bindButtons(destinations, 1);
        }
        else if (view.equals(buttons[2]))
        {
            bindButtons(destinations, 2);
        }
        else if (view.equals(buttons[3]))
        {
            bindButtons(destinations, 3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_car_info, container, false);
        // Must be set before bindButtons runs, because showCarInfo builds the adapter with it.
        context = getActivity();
        // The host activity must be st_all_frame, or this cast throws.
        String stationNo = ((st_all_frame)getActivity()).getStationId();
        stationCode = stationNo;
        // An earlier view creation may have left a database open; it is closed before a new one
        // replaces the reference.
        if (database != null)
        {
            database.close();
        }
        database = new LocalDatabase(getActivity());
        trainTitleText = rootView.findViewById(R.id.train_title_tv);
        buttons = new TextView[4];
        buttons[0] = rootView.findViewById(R.id.Button01);
        buttons[1] = rootView.findViewById(R.id.Button02);
        buttons[2] = rootView.findViewById(R.id.Button03);
        buttons[3] = rootView.findViewById(R.id.Button04);

        // Listeners are set here for all four buttons; bindButtons sets them again only for
        // buttons that have a destination.
        for (TextView t : buttons)
        {
            t.setOnClickListener(this);
        }

        // The result of this check is not used
        if (!stationNo.equals("032") && !stationNo.equals("065") && !stationNo.equals("033") && !stationNo.equals("111") && !stationNo.equals("048")
                && !stationNo.equals("174") && !stationNo.equals("179") && !stationNo.equals("071") && !stationNo.equals("099") && !stationNo.equals("031")
                && !stationNo.equals("019") && !stationNo.equals("076") && !stationNo.equals("036"))
        {
            stationNo.equals("213");
        }

        rootView.findViewById(R.id.include_CartPosition);
        // Looked up before the first bindButtons, because that call reaches showCarInfo, which
        // writes carOpenText.
        carOpenText = rootView.findViewById(R.id.tv_car_open);
        destinations = getCartDestinations(stationNo);
        bindButtons(destinations, 0);
        LogSender.sendLog(context.getApplicationContext(), "04");
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        // Closes the database opened in onCreateView; the field is set only once onCreateView has
        // run.
        super.onDestroy();
        database.close();
    }
}
