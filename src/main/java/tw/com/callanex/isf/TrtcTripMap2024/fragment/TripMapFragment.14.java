/*
 * Builds the row views for a metro trip map. TrainDataAdapter shows the first and last train times
 * for each direction, with a timetable link and a destination icon. CarBoxInfoAdapter draws one
 * grid cell per train car, showing the door side, nearby exits, an info desk marker, a transfer
 * line and up to four stair, escalator or elevator icons. Each car cell also gets a spoken
 * description. Both adapters are inner classes: the timetable link opens with the fragment's
 * context, and the car adapter stores every row it builds in the fragment's two view fields.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.StationNameViewAdapterForMapTripPlan;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class TripMapFragment extends Fragment implements StationNameViewAdapterForMapTripPlan.OnItemClickListener {

    // Images
    View CarBoxInforowView;
    ImageView CarBoxInfoAdapter_icon;

    // Variables
    MyPagerAdapter adapter;


    /**
     * Feeds a RecyclerView from five parallel lists in which index n of every list describes the
     * same row; getItemCount trusts mFirstTime, so the other four lists must be at least that
     * long.
     */
    class TrainDataAdapter extends RecyclerView.Adapter<TrainDataAdapter.ViewHolder> {
        private ArrayList<String> mFirstTime;
        private ArrayList<String> mlastTime;
        private ArrayList<String> mline;
        private ArrayList<String> mTimetableUrl;

        /**
         * Holds three-character station IDs that bindData compares against a fixed set to pick the
         * direction icon.
         */
        private ArrayList<String> mDestinationSID;

        /**
         * Stores the caller's lists by reference rather than copying them, so later changes to
         * those lists show up on the next bind.
         */
        public TrainDataAdapter(ArrayList<String> mFirstTime, ArrayList<String> mlastTime, ArrayList<String> mline, ArrayList<String> mDestinationSID, ArrayList<String> mTimetableUrl) {
            this.mFirstTime = mFirstTime;
            this.mlastTime = mlastTime;
            this.mline = mline;
            this.mDestinationSID = mDestinationSID;
            this.mTimetableUrl = mTimetableUrl;
        }

        @Override
        public int getItemCount() {
            // The row count comes from mFirstTime alone; a shorter list among the other four makes
            // bindData throw IndexOutOfBoundsException for the missing rows.
            return mFirstTime.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView firstTimeTextView,lastTimeTextView;
            private Button btDownload;
            private ImageView icon;

            /**
             * Looks up the four child views once per holder so that bindData can reuse them
             * whenever the holder is recycled for another position.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                firstTimeTextView = itemView.findViewById(R.id.tv_first_time);
                lastTimeTextView = itemView.findViewById(R.id.tv_last_time);
                icon = itemView.findViewById(R.id.iv_train_line);
                btDownload = itemView.findViewById(R.id.bt_download_pdf_icon);
            }

            /**
             * Fills the time texts, the timetable button and the destination icon for the given
             * adapter position.
             */
            public void bindData(final int position) {
                firstTimeTextView.setText(mFirstTime.get(position));
                lastTimeTextView.setText(mlastTime.get(position));

                // An empty URL shows the timetable_none background and attaches no click listener;
                // any other value gets the download background and a listener that opens that URL.
                if(mTimetableUrl.get(position).length() == 0){

                    btDownload.setBackgroundResource(R.drawable.timetable_none);

                } else {

                    btDownload.setBackgroundResource(R.drawable.timetable_download);
                    // The listener captures position as it is at bind time and reads mTimetableUrl
                    // again when clicked, so it opens whatever the list holds at that index by
                    // then.
                    btDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getContext here is the enclosing fragment's, since the adapter is an
                            // inner class of it.
                            IntentUtil.goToBrowserLink(getContext(),mTimetableUrl.get(position));
                        }
                    });
                }


                // Each matching ID sets a fixed drawable; an ID not in this chain leaves the icon
                // as it was before this bind.
                String destinationSID = mDestinationSID.get(position);

                if( destinationSID.equals("032")){
                    icon.setImageResource(R.drawable.to_g03a);
                }

                if(destinationSID.equals("065"))
                    icon.setImageResource(R.drawable.to_r22a);

                if(destinationSID.equals("064"))
                    icon.setImageResource(R.drawable.to_r22);

                if(destinationSID.equals("035"))
                    icon.setImageResource(R.drawable.to_g03);

                if(destinationSID.equals("033"))
                    icon.setImageResource(R.drawable.to_g01);

                if(destinationSID.equals("111"))
                    icon.setImageResource(R.drawable.to_g19);

                if(destinationSID.equals("048"))
                    icon.setImageResource(R.drawable.to_o01);

                if(destinationSID.equals("174"))
                    icon.setImageResource(R.drawable.to_o54);

                if(destinationSID.equals("179"))
                    icon.setImageResource(R.drawable.to_o21);

                if(destinationSID.equals("071"))
                    icon.setImageResource(R.drawable.to_r28);

                if(destinationSID.equals("099"))
                    icon.setImageResource(R.drawable.to_r02);

                // ID "031" is the only case that also looks at the line: a line equal to "文湖線"
                // gives to_br24, any other line gives to_bl23.
                if(destinationSID.equals("031")){
                    if(mline.get(position).equals("文湖線")) {
                        icon.setImageResource(R.drawable.to_br24);
                    }else{
                        icon.setImageResource(R.drawable.to_bl23);
                    }
                }

                if(destinationSID.equals("019")) {
                    icon.setImageResource(R.drawable.to_br01);
                }

                if(destinationSID.equals("076"))
                    icon.setImageResource(R.drawable.to_bl01);

                if(destinationSID.equals("036"))
                    icon.setImageResource(R.drawable.to_y07);

                if(destinationSID.equals("213"))
                    icon.setImageResource(R.drawable.to_y20);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing false for attachToRoot lets the RecyclerView attach the inflated row itself
            // while still using the parent's layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_st_info_2024v2_train_time_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bindData(position);
        }
    }

    /**
     * Turns each semicolon-separated car string into one grid cell; the sid given at construction
     * changes how exit characters are mapped to images and labels.
     */
    public class CarBoxInfoAdapter extends ArrayAdapter<String> {

        /**
         * Each entry is split on ';' into four fields: exit characters, an info desk marker, a
         * transfer line code, and a facility flag string whose character 7 also picks the door
         * side.
         */
        private final String[] values;
        private final String sid;
        public CarBoxInfoAdapter(Context context, String[] values,String sid) {
            // The layout resource is -1 because getView inflates item_grid_car_info itself instead
            // of using ArrayAdapter's default view.
            super(context, -1, values);
            this.values = values;
            this.sid = sid;
        }

        /**
         * convertView is never reused, so every call inflates a fresh row; the built description
         * string is stored as the row's content description.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // String.split drops trailing empty fields, so a value whose fourth field is empty
            // yields fewer than four parts.
            String carInfo[] = values[position].split(";");

            StringBuffer sb = new StringBuffer();

            // Field 3 is read here before any of the length checks below, so every value needs at
            // least four fields, and its trimmed fourth field needs at least eight characters for
            // carFac[7].
            char [] carFac = carInfo[3].trim().toCharArray();

            CarBoxInforowView = inflater.inflate(R.layout.item_grid_car_info, parent, false);

            CarBoxInfoAdapter_icon = CarBoxInforowView.findViewById(R.id.icon);
            // The car image is hidden from accessibility services because the car number is spoken
            // through the row's content description.
            CarBoxInfoAdapter_icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

            // The position picks the car number, and carFac[7] == 'R' chooses the car_open_r
            // drawables, with any other character choosing car_open_l. Example: position 1 with
            // 'R' gives car_open_r2 and the label "第2車廂,".
            switch (position) {

                case 0:
                    if(carFac[7] == 'R')
                        CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_r1);
                    else
                        CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_l1);

                    sb.append("第1車廂,");
                    break;

                case 1:
                    if(carFac[7] == 'R')
                        CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_r2);
                    else
                        CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_l2);
                    sb.append("第2車廂,");
                    break;

                case 2:
                    // In a three-car train the third car is the last one. Only the left-side image
                    // has an _end variant here; the right side uses car_open_r3 whatever the
                    // length.
                    if(values.length == 3) {
                        if(carFac[7] == 'R')
                            CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_r3);
                        else
                            CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_l3_end);

                    }else{
                        if(carFac[7] == 'R')
                            CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_r3);
                        else
                            CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_l3);
                    }
                    sb.append("第3車廂,");
                    break;

                case 3:
                    // In a four-car train the fourth car takes the _end image for both sides.
                    // Example: four values, position 3, carFac[7] = 'L' gives car_open_l4_end.
                    if(values.length == 4) {
                        if(carFac[7] == 'R')
                            CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_r4_end);
                        else
                            CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_l4_end);
                    }else{
                        if(carFac[7] == 'R')
                            CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_r4);
                        else
                            CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_l4);
                    }
                    sb.append("第4車廂,");
                    break;
                case 4:
                    if(carFac[7] == 'R')
                        CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_r5);
                    else
                        CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_l5);
                    sb.append("第5車廂,");
                    break;

                case 5:
                    if(carFac[7] == 'R')
                        CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_r6);
                    else
                        CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_l6);
                    sb.append("第6車廂,");
                    break;

                // Positions beyond 5 get neither a car image nor a car number in the description.
                default:
                    break;
            }

            // Nine exit slots are available, filled left to right, one slot per character of field
            // 0.
            ImageView carFacilityFacility[] = new ImageView[9];

            carFacilityFacility[0] = CarBoxInforowView.findViewById(R.id.exit1);
            carFacilityFacility[1]  = CarBoxInforowView.findViewById(R.id.exit2);
            carFacilityFacility[2]  = CarBoxInforowView.findViewById(R.id.exit3);
            carFacilityFacility[3]  = CarBoxInforowView.findViewById(R.id.exit4);
            carFacilityFacility[4]  = CarBoxInforowView.findViewById(R.id.exit5);
            carFacilityFacility[5]  = CarBoxInforowView.findViewById(R.id.exit6);
            carFacilityFacility[6]  = CarBoxInforowView.findViewById(R.id.exit7);
            carFacilityFacility[7]  = CarBoxInforowView.findViewById(R.id.exit8);
            carFacilityFacility[8]  = CarBoxInforowView.findViewById(R.id.exit9);

            ImageView callHip = CarBoxInforowView.findViewById(R.id.pao);
            // These facility slots are filled in order by the field-3 loop below, which runs four
            // passes, so at most four of them can show an icon.
            ImageView carFacility[] = new ImageView[5];
            carFacility[0] = CarBoxInforowView.findViewById(R.id.fac1);
            carFacility[1] = CarBoxInforowView.findViewById(R.id.fac2);
            carFacility[2] = CarBoxInforowView.findViewById(R.id.fac3);
            carFacility[3] = CarBoxInforowView.findViewById(R.id.fac4);
            carFacility[4] = CarBoxInforowView.findViewById(R.id.fac5);
            ImageView carFacilityFacilityLine = CarBoxInforowView.findViewById(R.id.line);
            TextView carFacilityFacilityLineTv = CarBoxInforowView.findViewById(R.id.tv_line);

            // Each character of field 0 is one exit: it sets the image, adds a spoken label and
            // shows the slot. Example: "12A" fills three slots, and outside sid "051" it speaks
            // "出口1,出口2,出口10,".
            if(carInfo.length >= 1) {
                if((carInfo[0] != null) && (carInfo[0].length() >= 1)) {
                    for (int i = 0; i < carInfo[0].length(); i++) {
                        carFacilityFacility[i].setImageResource(getExitPicResource(Character.toString(carInfo[0].charAt(i))));
                        sb.append(getExitLabel(Character.toString(carInfo[0].charAt(i))));
                        carFacilityFacility[i].setVisibility(View.VISIBLE);
                    }
                }
            }

            // Any non-empty second field shows the misc3 icon and adds "詢問處,"; the field's content
            // itself is not inspected.
            if(carInfo.length >= 2) {
                if ((carInfo[1] != null) && (carInfo[1].length() >= 1)) {
                    if ((carInfo[1] != null) && (carInfo[1].length() >= 1)) {
                        callHip.setImageResource(R.drawable.misc3);
                        callHip.setVisibility(View.VISIBLE);
                        sb.append("詢問處,");
                    }
                }
            }


            // A non-empty third field is a transfer line code: getLineName turns it into a name
            // used both for the background colour and for the "轉程" description.
            if (carInfo.length >= 3){
                if((carInfo[2] != null) && (carInfo[2].length() >= 1)){

                    if ((carInfo[2] != null) && (carInfo[2].length() >= 1)) {
                        setLineBackground(carFacilityFacilityLine,carFacilityFacilityLineTv, (String) getLineName(carInfo[2]), carInfo[2]);

                        carFacilityFacilityLine.setVisibility(View.VISIBLE);

                        sb.append("轉程" + getLineName(carInfo[2])+",");

                    }else {
                        carFacilityFacilityLine.setVisibility(View.INVISIBLE);
                    }
                }
            }

            if(carInfo.length >= 4){
                if((carInfo[3] != null) && (carInfo[3].length() >= 1)){
                   // A trimmed copy is used so that clearing flags to 'N' does not change carFac,
                   // which the car image switch reads.
                   char[] carFacility4th = carInfo[3].trim().toCharArray();
                   // each pass takes the first facility still marked 'Y' and clears it
                   for (int j = 0; j < 4 ; j++) {
                       int icon = -1;
                       // Flag index 0 is stairs, 1 up escalator, 2 down escalator, 3 and 4
                       // part-time up or down, 5 two-way escalator, 6 elevator. Example:
                       // "NYNNNNYR" puts escalator_up in slot 0 and elevator in slot 1, and the
                       // last two passes find no 'Y'.
                       for (int i = 0; i < carFacility4th.length; i++) {
                           if (carFacility4th[i] == 'Y') {
                               carFacility4th[i] = 'N';
                               switch (i) {
                                   case 0:
                                       icon = R.drawable.stairs;
                                       sb.append("樓梯,");
                                       // Setting i to the array length ends the inner scan right
                                       // after the first match, so each pass places at most one
                                       // icon.
                                       i = carFacility4th.length;
                                       break;

                                   case 1:
                                       icon = R.drawable.escalator_up;
                                       sb.append("向上電扶梯,");
                                       i = carFacility4th.length;
                                       break;

                                   case 2:
                                       icon = R.drawable.escalator_down;
                                       sb.append("向下電扶梯,");
                                       i = carFacility4th.length;
                                       break;

                                   case 3:
                                       icon = R.drawable.adjust_up;
                                       sb.append("部分時段向上電扶梯,");
                                       i = carFacility4th.length;
                                       break;

                                   case 4:
                                       icon = R.drawable.adjust_down;
                                       sb.append("部分時段向下電扶梯,");
                                       i = carFacility4th.length;
                                       break;

                                   case 5:
                                       icon = R.drawable.escalator_updown;
                                       sb.append("電扶梯,");
                                       i = carFacility4th.length;
                                       break;

                                   case 6:
                                       icon = R.drawable.elevator;
                                       sb.append("電梯,");
                                       i = carFacility4th.length;
                                       break;

                                   // A 'Y' at index 7 or beyond is cleared without an icon and the
                                   // scan carries on, so that pass may end without a match.
                                   default:
                                       break;
                               }
                           }
                       }

                       // A pass that found no 'Y' leaves its slot untouched, keeping whatever
                       // visibility the layout gives it.
                       if (icon >= 0) {
                           carFacility[j].setImageResource(icon);
                           carFacility[j].setVisibility(View.VISIBLE);
                       }
                   }



                }
            }

            // The text built through the method (car number, exits, info desk, transfer,
            // facilities, each ending in a comma) becomes the row's spoken description.
            CarBoxInforowView.setContentDescription(sb);
            return CarBoxInforowView;
        }

        /*判斷所屬路線背景*/
        private void setLineBackground(ImageView carFacilityFacilityLine, TextView carline, String lineStr, String line) {

            // If the code holds a comma, the text after the first comma is shown in the line text
            // view. The background is picked from lineStr, which is the name from getLineName, not
            // from this code.
            String[] lineStrHeadTail = line.split(",");
            if (lineStrHeadTail.length != 1){

                carline.setVisibility(View.VISIBLE);
                carline.setText(lineStrHeadTail[1]);
            }

            // The checks run in order and the first matching substring wins, so a name containing
            // several line names gets the colour of the earliest one in this chain.
            if (lineStr.contains("文湖線")) {
                //Wood
                carFacilityFacilityLine.setBackgroundResource(R.drawable.line_text_br);
            } else if (lineStr.contains("淡水信義線")) {
                //RED
                carFacilityFacilityLine.setBackgroundResource(R.drawable.line_text_r);
            } else if (lineStr.contains("松山新店線")) {
                //GREEN
                carFacilityFacilityLine.setBackgroundResource(R.drawable.line_text_g);
            } else if (lineStr.contains("中和新蘆線")) {
                //ORANGE
                carFacilityFacilityLine.setBackgroundResource(R.drawable.line_text_o);
            } else if (lineStr.contains("板南線")) {
                //Blue
                carFacilityFacilityLine.setBackgroundResource(R.drawable.line_text_bl);
            } else if (lineStr.contains("小碧潭")) {
                //GREEN03
                carFacilityFacilityLine.setBackgroundResource(R.drawable.line_text_g03);
            } else if (lineStr.contains("新北投")) {
                //RED22
                carFacilityFacilityLine.setBackgroundResource(R.drawable.line_text_r22);
            } else if (lineStr.contains("環狀線")) {
                //Yellow
                carFacilityFacilityLine.setBackgroundResource(R.drawable.line_text_y);
            }
        }

        /**
         * Maps one exit character to a drawable resource through TrtcUtil_k's exit-name lookup.
         */
        private int getExitPicResource(String exitStr){
            int exitImageResource = 0;
            // For sid "051", exit "9" keeps its name, "A" becomes "10", and every other character
            // gets an "M" prefix, so "3" looks up "M3".
            if(sid.equals("051") ){
                if(exitStr.equals("9")){
                    exitStr = "9";
                }else if(exitStr.equals("A")){
                    exitStr = "10";
                }else{
                    exitStr = "M"+exitStr.trim();
                }
                exitImageResource = TrtcUtil_k.companionInstance.GetExitPicByName(exitStr);
            }else {
                // For other stations, only the text before the first '&' is looked up.
                if(exitStr.contains("&")){
                    exitStr = exitStr.substring(0,exitStr.indexOf("&"));
                }
                exitImageResource = TrtcUtil_k.companionInstance.GetExitPicByName(exitStr);
            }
            return exitImageResource;
        }

        /**
         * Builds the spoken label for one exit character, ending in a comma so that labels can be
         * joined in the description.
         */
        private String getExitLabel(String exitStr){
            String exitStrDescription = "";
            // Station "051" always speaks an "M" prefix, including for "9", although the image
            // lookup above leaves "9" unprefixed; "A" is spoken as M10.
            if(sid.equals("051")){
                if(exitStr.equals("A")){
                    exitStr = "10";
                    exitStrDescription = "出口M"+exitStr+",";
                }else{
                    exitStrDescription = "出口M"+exitStr+",";
                }
            }
            else{
                // Outside "051", only the digits 1–9 and "A" (spoken as 10) produce a label; any
                // other character adds nothing to the description.
                if(exitStr.equals("1")||exitStr.equals("2")||exitStr.equals("3")||exitStr.equals("4")||exitStr.equals("5")||exitStr.equals("6")||exitStr.equals("7")||exitStr.equals("8")||exitStr.equals("9")){
                    exitStrDescription = "出口"+exitStr+",";
                }else if(exitStr.equals("A")){
                    exitStr = "10";
                    exitStrDescription = "出口"+exitStr+",";
                }

            }
            return exitStrDescription;
        }
        /**
         * Turns a transfer code into a line name. The letters T, U, V, W, X, Y, Z and S are tested
         * in that order against the whole string, and a part after '&' overrides the default name.
         * Example: "T" gives "文湖線", while "U&淡水" gives "淡水".
         */
        private CharSequence getLineName(String lineStr) {
            String lineStrSpilt [];
            lineStrSpilt = lineStr.split("&");
             // contains also looks at the text after '&', so a letter appearing there can select
             // an earlier branch; a code with none of these letters returns null.
             if (lineStr.contains("T")) {
                if (lineStrSpilt.length >= 2)
                    return lineStrSpilt[1];
                else return "文湖線";
            } else if (lineStr.contains("U")) {
                if (lineStrSpilt.length >= 2)
                return lineStrSpilt[1];
                else return "淡水信義線";
            } else if (lineStr.contains("V")) {
                if (lineStrSpilt.length >= 2)
                    return lineStrSpilt[1];
                else return "松山新店線";
            } else if (lineStr.contains("W")) {
                if (lineStrSpilt.length >= 2)
                    return lineStrSpilt[1];
                else return "中和新蘆線";
            } else if (lineStr.contains("X")) {
                if (lineStrSpilt.length >= 2)
                    return lineStrSpilt[1];
                else return "板南線";
            } else if (lineStr.contains("Y")) {
                if (lineStrSpilt.length >= 2)
                    return lineStrSpilt[1];
                else return "小碧潭";
            } else if (lineStr.contains("Z")) {
                if (lineStrSpilt.length >= 2)
                    return lineStrSpilt[1];
                else return "新北投";
            } else if (lineStr.contains("S")) {
                if (lineStrSpilt.length >= 2)
                    return lineStrSpilt[1];
                else return "環狀線";
            } else return null;
        }
    }
}
