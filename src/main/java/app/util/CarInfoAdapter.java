/*
 * Builds one row per train car, each row string holding semicolon-separated fields: exit
 * characters, an information-desk flag, a transfer-line entry and a facility flag string. getView
 * splits the row and picks a car image from the position and the eighth facility character. It
 * then shows exit icons, the desk icon, a transfer-line badge and up to four facility icons, while
 * collecting a spoken description for TalkBack. getExitIcon and getExitText behave differently
 * when routeCode equals "051", and getLineName feeds setLineData to choose the badge background.
 */
package app.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.callanex.is.android05.R;

/*車廂狀況
 * getExitIcon 取得出口Icon
 *  getExitText 出口文字描述
 *  getLineName 取得轉乘軌道名稱
 */


public class CarInfoAdapter extends ArrayAdapter<String> {
    /**
     * Log tag for the debug output in setLineData.
     */
    private static final String TAG = CarInfoAdapter.class.getSimpleName();

    private final Context context;
    /**
     * Backing rows, one per car; the index is the car position, and the array length decides which
     * car is drawn as the last one.
     */
    private final String[] lines;
    /**
     * Compared against "051" to pick the exit naming scheme; equals is called on it for every
     * exit, so it must not be null.
     */
    private final String routeCode;

    public CarInfoAdapter(Context context, String[] lines,String routeCode) {
        // The resource id -1 is never inflated because getView is overridden and inflates its own
        // layout.
        super(context, -1, lines);


        this.context = context;
        this.lines = lines;
        this.routeCode = routeCode;

    }

    /**
     * Splits the transfer entry on commas and, when a second part exists, shows it in the text
     * view. The icon background comes from the first line name found in targetId, tested in the
     * listed order. For example, targetLine "X,abc" with targetId "板南線" shows "abc" on the bl
     * background. A targetId that matches none of the names leaves the background unchanged.
     */
    private void setLineData(ImageView icon,TextView text,String targetId, String targetLine){
        Log.d(TAG, "SetLineData , segString: " + targetLine);
        String[] tmp = targetLine.split(",");
        if (tmp.length != 1) {
            text.setVisibility(View.VISIBLE);
            text.setText(tmp[1]);
        }
        // targetId comes from getLineName, which returns null when no line letter is found; in
        // that case only the caption is applied.
        if (targetId == null) {
            return;
        }
        if (targetId.contains("文湖線")) {
            icon.setBackgroundResource(R.drawable.line_text_br);
        } else if (targetId.contains("淡水信義線")) {
            icon.setBackgroundResource(R.drawable.line_text_r);
        } else if (targetId.contains("松山新店線")) {
            icon.setBackgroundResource(R.drawable.line_text_g);
        } else if (targetId.contains("中和新蘆線")) {
            icon.setBackgroundResource(R.drawable.line_text_o);
        } else if (targetId.contains("板南線")) {
            icon.setBackgroundResource(R.drawable.line_text_bl);
        } else if (targetId.contains("小碧潭")) {
            icon.setBackgroundResource(R.drawable.line_text_g03);
        } else if (targetId.contains("新北投")) {
            icon.setBackgroundResource(R.drawable.line_text_r22);
        } else if (targetId.contains("環狀線")) {
            icon.setBackgroundResource(R.drawable.line_text_y);
        }

    }

    /**
     * Maps one exit character to a drawable through MetroUi.companion. For route "051", "9" is
     * passed as is, "A" becomes "10" and any other character gets an "M" prefix, so "3" becomes
     * "M3". Other routes pass the text up to the first '&', or the whole text when it has none.
     */
    private int getExitIcon(String station){
        if (routeCode.equals("051")) {
            int returnIdx;
            if (station.equals("9")) {
                station = "9";
            } else if (station.equals("A")) {
                station = "10";
            } else {
                station = "M" + station.trim();
            }
            returnIdx = MetroUi.companion.getExitIcon(station);
            return returnIdx;
        } else {
            int returnIdx;
            if (station.contains("&")) {
                station = station.substring(0, station.indexOf("&"));
            }
            returnIdx = MetroUi.companion.getExitIcon(station);
            return returnIdx;
        }
    }

    /**
     * Picks a default line name from the first letter found among T, U, V, W, X, Y, Z and then S,
     * each tested against the whole string, so a string containing both T and S yields the T name.
     * If the string has an '&', the text after the first '&' (up to any next one) replaces the
     * default: "V" gives "松山新店線" but "V&abc" gives "abc". Returns null when none of the letters
     * appear.
     */
    private CharSequence getLineName(String station){
        String[] lineType = station.split("&");
        if (station.contains("T")) {
            if (lineType.length<2) {
                return "文湖線";
            } else {
                return lineType[1];
            }
        } else if (station.contains("U")) {
            if (lineType.length<2) {
                return "淡水信義線";
            } else {
                return lineType[1];
            }
        } else if (station.contains("V")) {
            if (lineType.length<2) {
                return "松山新店線";
            } else {
                return lineType[1];
            }
        } else if (station.contains("W")) {
            if (lineType.length<2) {
                return "中和新蘆線";
            } else {
                return lineType[1];
            }
        } else if (station.contains("X")) {
            if (lineType.length<2) {
                return "板南線";
            } else {
                return lineType[1];
            }
        } else if (station.contains("Y")) {
            if (lineType.length<2) {
                return "小碧潭";
            } else {
                return lineType[1];
            }
        } else if (station.contains("Z")) {
            if (lineType.length<2) {
                return "新北投";
            } else {
                return lineType[1];
            }
        } else if (station.contains("S")) {
            if (lineType.length<2) {
                return "環狀線";
            } else {
                return lineType[1];
            }
        }
        return null;
    }

    /**
     * Builds the spoken exit label that getView appends to the description. Route "051" turns "A"
     * into "出口M10," and any other character c into "出口M" + c + ",". Other routes label only the
     * digits 1 to 9, plus "A" as exit 10, and return an empty string for anything else, so nothing
     * is spoken for that exit.
     */
    private String getExitText(String station){
        if (routeCode.equals("051")) {
            String exitText = "";
            if (station.equals("A")) {
                exitText = "出口M10,";
            }else {
                exitText = "出口M" + station + ",";
            }
            return exitText;
        } else {
            //區分出口字串
            String exitText = "";
            if (station.equals("1") || station.equals("2") || station.equals("3") || station.equals("4") ||
                    station.equals("5") || station.equals("6") || station.equals("7") || station.equals("8") || station
                    .equals("9")) {
                exitText = "出口" + station + ",";
            }else if(station.equals("A")) {
                exitText = "出口10,";
            }
            return exitText;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Field 0 lists exit characters, field 1 is the information-desk flag, field 2 the
        // transfer entry and field 3 the facility flags. String.split drops trailing empty fields,
        // so field 3 must be non-empty or this indexing fails.
        String[] carInfo = lines[position].split(";");

        StringBuffer buf = new StringBuffer();
        // Character 7 of the trimmed facility field decides the door side: 'R' selects the
        // right-opening images and anything else the left ones. The field therefore needs at least
        // eight characters.
        char[] direction = carInfo[3].trim().toCharArray();

        // A fresh row is inflated on each call and convertView is not reused, so no icon or
        // visibility state carries over between rows.
        View line = inflater.inflate(R.layout.item_grid_car_info, parent, false);  /*建立item_grid_car_info空殼*/

        ImageView carInfo_car = line.findViewById(androidx.media.R.id.icon);
        carInfo_car.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        /*判斷車廂並放置*/
        switch (position) {
            // Positions 0 to 5 each pick a numbered car image and add a car label; any higher
            // position gets neither.
            case 0:
                if (direction[7] == 'R') {
                    carInfo_car.setImageResource(R.drawable.car_open_r1);
                } else {
                    carInfo_car.setImageResource(R.drawable.car_open_l1);
                }
                buf.append("第1車廂,");
                break;

            case 1:
                if (direction[7] == 'R') {
                    carInfo_car.setImageResource(R.drawable.car_open_r2);
                } else {
                    carInfo_car.setImageResource(R.drawable.car_open_l2);
                }
                buf.append("第2車廂,");
                break;

            case 2:
                // With three rows, position 2 is the last car, and only the left-side image has a
                // separate end variant here.
                if (lines.length == 3) {
                    // 如果是最後一個車廂
                    if (direction[7] == 'R') {
                        carInfo_car.setImageResource(R.drawable.car_open_r3);
                    } else {
                        carInfo_car.setImageResource(R.drawable.car_open_l3_end);
                    }

                } else {
                    if (direction[7] == 'R') {
                        carInfo_car.setImageResource(R.drawable.car_open_r3);
                    } else {
                        carInfo_car.setImageResource(R.drawable.car_open_l3);
                    }
                }
                buf.append("第3車廂,");
                break;

            case 3:
                // With four rows, position 3 is the last car and both sides use end images.
                if (lines.length == 4) {
                    // 如果是最後一個車廂
                    if (direction[7] == 'R') {
                        carInfo_car.setImageResource(R.drawable.car_open_r4_end);
                    } else {
                        carInfo_car.setImageResource(R.drawable.car_open_l4_end);
                    }
                } else {
                    if (direction[7] == 'R') {
                        carInfo_car.setImageResource(R.drawable.car_open_r4);
                    } else {
                        carInfo_car.setImageResource(R.drawable.car_open_l4);
                    }
                }

                buf.append("第4車廂,");
                break;

            case 4:
                if (direction[7] == 'R') {
                    carInfo_car.setImageResource(R.drawable.car_open_r5);
                } else {
                    carInfo_car.setImageResource(R.drawable.car_open_l5);
                }
                buf.append("第5車廂,");
                break;

            case 5:
                if (direction[7] == 'R') {
                    carInfo_car.setImageResource(R.drawable.car_open_r6);
                } else {
                    carInfo_car.setImageResource(R.drawable.car_open_l6);
                }
                buf.append("第6車廂,");
                break;
        }

        /*出口及扶梯圖片宣告陣列*/
        int[] exit_ImageId = {R.id.exit1, R.id.exit2, R.id.exit3, R.id.exit4, R.id.exit5, R.id.exit6, R.id.exit7, R.id.exit8, R.id.exit9};
        int[] fac_ImageId = {R.id.fac1, R.id.fac2, R.id.fac3, R.id.fac4, R.id.fac5};
        // There are nine exit slots and the loop below indexes them by character position, so the
        // exit field may hold at most nine characters.
        ImageView[] exit_ImageView = {(ImageView) line.findViewById(exit_ImageId[0]), (ImageView) line.findViewById(exit_ImageId[1]), (ImageView) line.findViewById(exit_ImageId[2]), (ImageView) line.findViewById(exit_ImageId[3]), (ImageView) line.findViewById(exit_ImageId[4]), (ImageView) line.findViewById(exit_ImageId[5]), (ImageView) line.findViewById(exit_ImageId[6]), (ImageView) line.findViewById(exit_ImageId[7]), (ImageView) line.findViewById(exit_ImageId[8])};
        ImageView[] fac_ImageView = {(ImageView) line.findViewById(fac_ImageId[0]), (ImageView) line.findViewById(fac_ImageId[1]), (ImageView) line.findViewById(fac_ImageId[2]), (ImageView) line.findViewById(fac_ImageId[3]), (ImageView) line.findViewById(fac_ImageId[4])};
        ImageView PAO_icon = line.findViewById(R.id.pao);
        ImageView line_icon = line.findViewById(R.id.line);
        TextView line_text = line.findViewById(R.id.tv_line);


        /*判斷有幾個出口，對應圖形、描述字串**/
        if (carInfo.length >= 1 && carInfo[0] != null && carInfo[0].length() >= 1) { // 出口
            // Each character is one exit: slot i gets its icon and becomes visible, and its label
            // is appended in the same order.
            for (int i = 0; i < carInfo[0].length(); i++) {
                exit_ImageView[i].setImageResource(getExitIcon(Character.toString(carInfo[0].charAt(i))));
                buf.append(getExitText(Character.toString(carInfo[0].charAt(i))));
                exit_ImageView[i].setVisibility(View.VISIBLE);
            }
        }
        /*判斷是否詢問處*/
        if (carInfo.length >= 2 && carInfo[1] != null && carInfo[1].length() >= 1) { // 服務處PAO圖形
            // Any non-empty value in field 1 counts as an information desk; its content is not
            // inspected.
            if (carInfo[1] != null && carInfo[1].length() >= 1) {
                PAO_icon.setImageResource(R.drawable.misc3);
                buf.append("詢問處,");
                PAO_icon.setVisibility(View.VISIBLE);
            }
        }

        /*判斷有幾個轉乘*/
        if (carInfo.length >= 3 && carInfo[2] != null && carInfo[2].length() >= 1) { // 轉乘線
            if (carInfo[2] != null && carInfo[2].length() >= 1) {
                // The same field is used twice: getLineName derives the line name that picks the
                // badge colour, and setLineData reads the comma-separated caption from the raw
                // text.
                setLineData(line_icon, line_text, (String) getLineName(carInfo[2]), carInfo[2]);
                buf.append("轉程"+getLineName(carInfo[2])+",");
                line_icon.setVisibility(View.VISIBLE);
            } else {
                line_icon.setVisibility(View.INVISIBLE);
            }
        }
        /*依序將四個設施圖片位置，按階梯、向上電扶梯、向下電扶梯，逐一顯示階梯相關向的圖片及文字敘述*/
        if (carInfo.length >= 4 && carInfo[3] != null && carInfo[3].length() >= 1) {
            // Works on a char array because each matched flag is overwritten with 'N', so later
            // slots skip it.
            char[] pos = carInfo[3].trim().toCharArray();

            // Fills up to four facility slots. Each pass takes the lowest-indexed remaining 'Y'
            // among flags 0 to 6, shows its icon, appends its label and clears it. For example,
            // flags "NYNNNNYR" put the upward escalator in slot 0 and the elevator in slot 1,
            // leaving slots 2 and 3 untouched.
            for (int i = 0; i < 4; i++) {
                int facilityIcon = -1;
                for (int j = 0; j < pos.length; j++) {
                    if (pos[j] == 'Y') {
                        pos[j] = 'N';
                        switch (j) {
                            case 0:
                                facilityIcon = R.drawable.stairs;
                                // Setting j past the end stops the inner scan after the first
                                // match, so each pass handles exactly one flag.
                                j = pos.length; // by pass rest of loop (fast exit)
                                buf.append("樓梯,");
                                break;
                            case 1:
                                facilityIcon = R.drawable.escalator_up;
                                j = pos.length; // by pass rest of loop  (fast exit)
                                buf.append("向上電扶梯,");
                                break;
                            case 2:
                                facilityIcon = R.drawable.escalator_down;
                                j = pos.length; // by pass rest of loop  (fast exit)
                                buf.append("向下電扶梯,");
                                break;
                            case 3:
                                facilityIcon = R.drawable.adjust_up;
                                buf.append("部分時段向上電扶梯,");
                                j = pos.length; // by pass rest of loop  (fast exit)
                                break;
                            case 4:
                                facilityIcon = R.drawable.adjust_down;
                                buf.append("部分時段向下電扶梯,");
                                j = pos.length; // by pass rest of loop  (fast exit)
                                break;
                            case 5:
                                facilityIcon = R.drawable.escalator_updown;
                                j = pos.length; // by pass rest of loop  (fast exit)
                                buf.append("電扶梯,");
                                break;
                            case 6:
                                facilityIcon = R.drawable.elevator;
                                j = pos.length; // by pass rest of loop  (fast exit)
                                buf.append("電梯,");
                                break;
                        }
                    }
                }
                // A value of -1 means the pass found no 'Y' left, and the slot then keeps its
                // layout default.
                if (facilityIcon >= 0) {
                    fac_ImageView[i].setImageResource(facilityIcon);
                    fac_ImageView[i].setVisibility(View.VISIBLE);
                }
            }
        }

        // The description reads in the order it was built: car number, exits, information desk,
        // transfer line, then facilities, each ending with a comma.
        line.setContentDescription(buf);    /*供TalkBack使用*/
        return line;
    }
}
