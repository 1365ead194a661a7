/*
 * Shows, for the current station, up to four destination buttons and a list of per-car facility
 * entries for the selected destination. onCreateView opens a LocalDatabase, reads the station id
 * from the hosting st_frame, builds the ordered destination list with getDestList and calls
 * showLineButtons with index 0. A click on any of the four buttons calls showLineButtons again
 * with that button's index. showLineButtons styles each button by the type that getLineType
 * returns, then calls showCartList, which hands the strings built by getCartStatusList to a
 * CarInfoAdapter. The database helper, destination list, button array and station id are fields
 * shared by these steps, so onCreateView must run before any click.
 */
package tw.com.callanex.isf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.CarInfoAdapter;
import app.util.LocalDatabase;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.StationUtils;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.DAO.DAO_CartInfo;
import tw.com.callanex.isf.Entity.CartInfo;
import tw.com.callanex.isf.st_frame;

/**
 * The same instance is the click listener for all four buttons, and onClick tells them apart by
 * identity.
 */
public class TabLayout_Car_Info_df extends Fragment implements View.OnClickListener {

    /**
     * Kept so that showLineButtons can find the list view when it is called later from a click.
     */
    View rootView;
    private Context context;
    /**
     * Opened in onCreateView and closed in onDestroy; an instance left from an earlier view
     * creation is closed before a new one replaces it.
     */
    LocalDatabase dbHelper;
    /**
     * Ordered result of getDestList; position i in this list belongs to button i.
     */
    List<String> destinations;
    TextView[] textViews;
    /**
     * Read from the host activity; getLineType and getDestList parse it as an int, so a
     * non-numeric value throws NumberFormatException there.
     */
    String stationId;

    /**
     * 依終點站名稱與目前站號判斷路線顏色類型。
     *
     * @param characterTitle 終點站名稱
     * @param stationID 站號，僅用於 "031" 與 "213" 的判斷
     * @return 路線類型編號 (1~8)，無符合條件時回傳 -1
     */
    private int getLineType(String characterTitle, String stationID) {
        // Stations "031" and "213" are decided before any name rule. At "031" a name containing
        // "1" gives 1, else one containing "5" gives 5, and anything else also gives 1, so "15"
        // yields 1.
        if (stationID.equals("031")) {
            if (characterTitle.contains("1")) {
                return 1;
            } else if (characterTitle.contains("5")) {
                return 5;
            } else {
                return 1;
            }
        } else if (stationID.equals("213")) {
            // From here on the branches are tried in order and the first match wins, and the
            // station checks parse the stationId field rather than the parameter (the only call
            // passes the field). Example: name "終點站" with stationId "033" parses to 33 and returns
            // 3 before the later "終點站" rules are reached.
            return 8;
        } else if (characterTitle.contains("七張") || characterTitle.contains("新店") || characterTitle.contains("松山") ||
                (characterTitle.contains("終點站") && (Integer.parseInt(stationId) == 33 || Integer.parseInt(stationId) == 111))) {
            return 3;
        } else if (characterTitle.contains("北投(新北投)") || (characterTitle.contains("終點站") && Integer.parseInt(stationId) == 65)) {
            return 7;
        } else if ((characterTitle.contains("北投") && Integer.parseInt(stationId) == 64) || characterTitle.contains("大安") ||
                characterTitle.contains("淡水") || characterTitle.contains("象山") ||
                (characterTitle.contains("終點站") && (Integer.parseInt(stationId) == 71 || Integer.parseInt(stationId) == 99))) {
            return 2;
        } else if (characterTitle.contains("迴龍") || characterTitle.contains("蘆洲") || characterTitle.contains("南勢角") ||
                (characterTitle.contains("終點站") && (Integer.parseInt(stationId) == 174 || Integer.parseInt(stationId) == 179 || Integer.parseInt(stationId) == 48))) {
            return 4;
        } else if (characterTitle.contains("動物園") || (characterTitle.contains("南港展覽館") && (!characterTitle.contains("板南線") && Integer.parseInt(stationId) <= 31)) ||
                (characterTitle.contains("終點站") && characterTitle.contains("文湖線") && Integer.parseInt(stationId) == 31) ||
                Integer.parseInt(stationId) == 19) {
            return 1;
        } else if (characterTitle.contains("頂埔") || (characterTitle.contains("南港展覽館") && Integer.parseInt(stationId) > 31) ||
                (characterTitle.contains("板南線") && Integer.parseInt(stationId) <= 31) ||
                (characterTitle.contains("終點站") && (Integer.parseInt(stationId) == 76 || Integer.parseInt(stationId) == 31))) {
            return 5;
        } else if ((characterTitle.contains("小碧潭") && Integer.parseInt(stationId) == 64) ||
                (characterTitle.contains("終點站") && Integer.parseInt(stationId) == 32)) {
            return 6;
        } else if (characterTitle.contains("大坪林") ||
                characterTitle.contains("新北產業園區") || characterTitle.contains("6")) {
            // A name that matched nothing earlier but contains the digit "6" is type 8.
            return 8;
        }
        // configureButtonStyle finds no drawables for -1 and falls back to its generic style.
        return -1; // 無符合的路線類型
    }

    /**
     * Whitespace-only text counts as blank, e.g. "  " gives false and " a" gives true.
     */
    private boolean isNotBlank(String text) {
        return text != null && text.trim().length() >= 1;
    }

    /**
     * Relabels one button per destination, marks the one at theIndex as selected and loads that
     * destination's car list. There are four buttons, so a list longer than four overruns
     * textViews, and theIndex must lie inside the list when it is not empty.
     */
    private void showLineButtons(List<String> destinations, int theIndex) {
        int i = 0;
        // Maps each line type to {selected drawable, unselected drawable}; configureButtonStyle
        // picks element 0 or 1.
        Map<Integer, int[]> buttonLineConfidentMap = new HashMap<>();
        buttonLineConfidentMap.put(1, new int[]{R.drawable.line_br_select, R.drawable.line_br_unselect});  // BR
        buttonLineConfidentMap.put(2, new int[]{R.drawable.line_r_select, R.drawable.line_r_unselect});   // R
        buttonLineConfidentMap.put(3, new int[]{R.drawable.line_g_select, R.drawable.line_g_unselect});   // G
        buttonLineConfidentMap.put(4, new int[]{R.drawable.line_o_select, R.drawable.line_o_unselect});   // O
        buttonLineConfidentMap.put(5, new int[]{R.drawable.line_bl_select, R.drawable.line_bl_unselect}); // BL
        buttonLineConfidentMap.put(6, new int[]{R.drawable.line_lg_select, R.drawable.line_lg_unselect}); // LG
        buttonLineConfidentMap.put(7, new int[]{R.drawable.line_pk_select, R.drawable.line_pk_unselect}); // PK
        buttonLineConfidentMap.put(8, new int[]{R.drawable.line_y_select, R.drawable.line_y_unselect});  // Y

        for (String name: destinations) {
            int lineType = getLineType(name, stationId);
            TextView textView = textViews[i];
            String data = name;
            textView.setOnClickListener(this);

            // 移除括號內的路線名稱或出口編號
            if (data.contains("(") || data.contains("（")) {
                data = data.replaceAll("\\(板南線\\)", "").replaceAll("（文湖線）", "").replaceAll("\\(文湖線\\)", "");
                textView.setText(" " + data);
            } else {
                textView.setText(" " + data.replaceAll(",[1-6]+", ""));
            }

            // 配置按鈕樣式
            configureButtonStyle(textView, i == theIndex, lineType, buttonLineConfidentMap);
            i++;
        }

        // 隱藏標示為 AAA 的按鈕
        for(TextView button: textViews){
            if(button.getText().toString().contains("AAA")) button.setVisibility(View.GONE);
        }
        // 顯示車廂資訊
        if (destinations.size() != 0) {
            // The station id is passed as the cartType argument, which showCartList forwards to
            // the adapter.
            showCartList(rootView, destinations.get(theIndex), stationId);
        }
    }

    private void configureButtonStyle(TextView textView, boolean isSelected, int lineType,
                                      Map<Integer, int[]> buttonLineConfidentMap) {
        try {
            // An unknown type such as -1 gives null here; indexing it throws, and the catch below
            // applies the fallback style.
            int[] backgrounds = buttonLineConfidentMap.get(lineType);
            if (isSelected) {
                textView.setBackgroundResource(backgrounds[0]);
                // Only types 4 and 8 change the text color; other types keep the color the view
                // already has.
                if (lineType == 4 || lineType == 8) {  // O 與 Y 線字體顏色設為黑色
                    textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.black));
                }
            } else {
                textView.setBackgroundResource(backgrounds[1]);
                if (lineType == 4 || lineType == 8) {  // 未選中時次要顏色
                    textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.material_gray_500));
                }
            }

            // 設定字首
            if (lineType == 1) {
                textView.setText("  BR | " + textView.getText());
            } else if (lineType == 2 || lineType == 7) {
                textView.setText("   R | " + textView.getText());
            } else if (lineType == 3 || lineType == 6) {
                textView.setText("   G | " + textView.getText());
            } else if (lineType == 4) {
                textView.setText("   O | " + textView.getText());
            } else if (lineType == 5) {
                textView.setText("  BL | " + textView.getText());
            } else if (lineType == 8) {
                textView.setText("   Y | " + textView.getText());
            }
        } catch (Exception ex) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.black));
            textView.setBackgroundResource(R.drawable.line_all_icon);
        }
    }

    /**
     * Builds one string per CartInfo row of the station and cartNo (callers pass a destination
     * name). The format is exit digits plus optional "A", ";", optional "P", ";", transfer
     * letters, ";", then seven Y/N flags and a side letter. Example: Exit1 and Exit3 set, Exit10
     * empty, PAO set, TRANL1 "x;abc", others empty, the set fields containing the digits 1 and 3,
     * Side "L" gives "13;P;T&abc;YNYNNNNL".
     */
    public List<String> getCartStatusList(String stationID, String cartNo) {
        List<String> onStatList = new ArrayList<>();
        List<CartInfo> cartInfos = DAO_CartInfo.getCartInfoBySTID(dbHelper, stationID, cartNo);

        for (CartInfo cartData : cartInfos) {
            // Index 0 is unused, indexes 1 to 7 flag the digits 1 to 7, and index 8 is the side,
            // "L" unless changed to "R".
            String[] signalValues = {"N", "N", "N", "N", "N", "N", "N", "N", "L"};
            StringBuilder displayData = new StringBuilder();

            // 設定出口與 PAO 狀態
            if (!MetroUi.companion.isNullOrEmpty(cartData.Exit1)) displayData.append("1");
            if (!MetroUi.companion.isNullOrEmpty(cartData.Exit2)) displayData.append("2");
            if (!MetroUi.companion.isNullOrEmpty(cartData.Exit3)) displayData.append("3");
            if (!MetroUi.companion.isNullOrEmpty(cartData.Exit4)) displayData.append("4");
            if (!MetroUi.companion.isNullOrEmpty(cartData.Exit5)) displayData.append("5");
            if (!MetroUi.companion.isNullOrEmpty(cartData.Exit6)) displayData.append("6");
            if (!MetroUi.companion.isNullOrEmpty(cartData.Exit7)) displayData.append("7");
            if (!MetroUi.companion.isNullOrEmpty(cartData.Exit8)) displayData.append("8");
            if (!MetroUi.companion.isNullOrEmpty(cartData.Exit9)) displayData.append("9");
            if (!MetroUi.companion.isNullOrEmpty(cartData.Exit10)) displayData.append("A;");
            else displayData.append(";");

            if (!MetroUi.companion.isNullOrEmpty(cartData.PAO)) displayData.append("P;");
            else displayData.append(";");

            // 處理轉乘資訊
            Map<String, String> transferMap = new HashMap<>();
            transferMap.put("T", cartData.TRANL1);
            transferMap.put("U", cartData.TRANL2);
            transferMap.put("V", cartData.TRANL3);
            transferMap.put("W", cartData.TRANL4);
            transferMap.put("X", cartData.TRANL5);
            transferMap.put("Y", cartData.TRAN032);
            transferMap.put("Z", cartData.TRAN065);
            transferMap.put("S", cartData.TRANL6);

            for (Map.Entry<String, String> entry : transferMap.entrySet()) {
                if (!this.isNotBlank(entry.getValue())) continue;
                // A value such as "a;b" adds "T&b"; a value without ";" adds only its letter.
                String[] splitData = entry.getValue().split(";");
                if( splitData.length > 1) {
                    displayData.append(entry.getKey()+"&"+splitData[1]);
                }else{
                    displayData.append(entry.getKey());
                }
            }

            // 檢查各欄位包含的數字 1~7
            String[] allSignals = {cartData.Exit1, cartData.Exit2, cartData.Exit3, cartData.Exit4,
                    cartData.Exit5, cartData.Exit6, cartData.Exit7, cartData.Exit8, cartData.Exit9,
                    cartData.Exit10, cartData.PAO, cartData.TRANL1, cartData.TRANL2,
                    cartData.TRANL3, cartData.TRANL4, cartData.TRANL5, cartData.TRAN032,
                    cartData.TRAN065, cartData.TRANL6};

            // A digit anywhere in any non-empty field sets its flag, so "12" sets both flag 1 and
            // flag 2; digits 8, 9 and 0 are ignored.
            for (String signal : allSignals) {
                if (!MetroUi.companion.isNullOrEmpty(signal)) {
                    for (int i = 1; i <= 7; i++) {
                        if (signal.contains(Integer.toString(i))) {
                            signalValues[i] = "Y";
                        }
                    }
                }
                // 車廂側邊為 R 時標記
                if (cartData.Side.trim().toUpperCase().equals("R")) {
                    signalValues[8] = "R";
                }
            }

            // 組合訊號字串
            displayData.append(";" + signalValues[1] + signalValues[2] + signalValues[3] + signalValues[4] +
                    signalValues[5] + signalValues[6] + signalValues[7] + signalValues[8]);

            onStatList.add(displayData.toString());
        }
        return onStatList;
    }

    /**
     * Puts each known destination into a fixed slot so the buttons keep one order, then drops
     * empty slots. Names matching no rule are left out.
     */
    public List<String> getDestList(String stationID) {
        List<String> filteredList = new ArrayList<String>(20);
        List<String> destList = DAO_CartInfo.getCartDestBySTID(dbHelper, stationID);

        // 預留固定位置以維持排序
        for(int i=0;i<=20;i++){
            filteredList.add(null);
        }

        // 依終點站名稱放入對應位置
        for (String name : destList) {
            // Check order matters: "北投(新北投)" is tested before plain "北投", which it also contains.
            // Slot 15 is shared with "新北產業園區", so whichever of the two comes later in destList
            // stays.
            if (!name.contains("板南線") && name.contains("南港展覽館") && Integer.parseInt(stationID) <= 31) {
                filteredList.set(0, name);
            } else if (name.contains("動物園") && Integer.parseInt(stationID) <= 31) {
                filteredList.set(1, name);
            } else if (name.contains("淡水")) {
                filteredList.set(3, name);
            } else if (name.contains("北投(新北投)")) {
                filteredList.set(15, name);
            } else if (name.contains("北投")) {
                filteredList.set(4, name);
            } else if (name.contains("大安")) {
                filteredList.set(5, name);
            } else if (name.contains("象山")) {
                filteredList.set(6, name);
            } else if (name.contains("松山")) {
                filteredList.set(7, name);
            } else if (name.contains("七張")) {
                filteredList.set(8, name);
            } else if (name.contains("新店")) {
                filteredList.set(9, name);
            } else if (name.contains("蘆洲")) {
                filteredList.set(10, name);
            } else if (name.contains("迴龍")) {
                filteredList.set(11, name);
            } else if (name.contains("南勢角")) {
                filteredList.set(12, name);
            } else if (name.contains("頂埔")) {
                filteredList.set(13, name);
            }else if ((name.contains("南港展覽館") && Integer.parseInt(stationID) > 31) || (name.contains("板南線") && Integer.parseInt(stationID) <= 31)) {
                filteredList.set(14, name);
            } else if (name.contains("新北產業園區")) {
                filteredList.set(15, name);
            } else if (name.contains("大坪林")) {
                filteredList.set(16, name);
            } else if (name.contains("終點站")) {
                // add inserts at 17 and shifts later slots instead of replacing, so every "終點站"
                // name is kept.
                filteredList.add(17, name);
            }
        }

        // 移除未使用的位置
        while(filteredList.remove(null));

        return filteredList;
    }

    /**
     * Reads rows for this.stationId with direction as the car number; cartType only reaches the
     * adapter.
     */
    public void showCartList(View view, String direction, String cartType) {
        List<String> cartList = getCartStatusList(this.stationId, direction);
        ListView listView = (ListView)view.findViewById(R.id.list);
        listView.setAdapter(new CarInfoAdapter(this.context, cartList.toArray(new String[cartList.size()]), cartType));
    }

    @Override
    public void onClick(View view) {
        // Each branch rebuilds all buttons with the clicked index as the selection.
        if (view.equals(this.textViews[0])) {
            this.showLineButtons(this.destinations, 0);
        } else if (view.equals(this.textViews[1])) {
            this.showLineButtons(this.destinations, 1 );
        } else if (view.equals(this.textViews[2])) {
            this.showLineButtons(this.destinations, 2);
        } else if (view.equals(this.textViews[3])) {
            this.showLineButtons(this.destinations, 3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_car_info, viewGroup, false);
        this.rootView = view;
        this.context = this.getActivity();
        // The host activity must be an st_frame or this cast throws ClassCastException.
        this.stationId = ((st_frame) getActivity()).getStationId();
        if (this.dbHelper != null) this.dbHelper.close();
        this.dbHelper = new LocalDatabase(this.getActivity());
        TextView[] textViewArray = new TextView[4];
        this.textViews = textViewArray;
        textViewArray[0] = (TextView) view.findViewById(R.id.Button01);
        this.textViews[1] = (TextView) view.findViewById(R.id.Button02);
        this.textViews[2] = (TextView) view.findViewById(R.id.Button03);
        this.textViews[3] = (TextView) view.findViewById(R.id.Button04);

        for (TextView textView : this.textViews) {
            textView.setOnClickListener(this);
        }

        if (stationId.equals("032") || stationId.equals("065") || stationId.equals("033") || stationId.equals("111")
                || stationId.equals("048") || stationId.equals("174") || stationId.equals("179") || stationId.equals("071") || stationId.equals("099")
                || stationId.equals("031") || stationId.equals("019") || stationId.equals("076") || stationId.equals("036") || stationId.equals("213")) {
            // The assignment sets the field before any click can read it, and index 0 is selected
            // first.
            showLineButtons(this.destinations = getDestList(stationId), 0);
        }else {
            showLineButtons(this.destinations = getDestList(stationId), 0);
        }

        StationUtils.instance.setTitle(view.findViewById(R.id.include_CartPosition),"設施位置", null);
        LogSender.sendLog(this.context.getApplicationContext(), "04");

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreateView.
        this.dbHelper.close();
    }
}
