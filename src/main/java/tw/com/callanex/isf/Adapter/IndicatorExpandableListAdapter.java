/*
 * Binds one route's stops to an Android ExpandableListView: each group row is a stop, and each
 * child row is a station listed in that stop's sub-list. The constructor copies the per-stop lists
 * into arrays indexed by group position and keeps the per-group TreeMaps keyed by the same index,
 * so every array and map has to line up index for index. getGroupView styles each row by the
 * prefix of its stop id, draws walk rows for names starting with "w", adds transfer icons and
 * shows car loads on the first row. It then records the row's indicator view so setIndicatorState
 * can switch its image.
 */
package tw.com.callanex.isf.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.st_all_frame;
import tw.com.callanex.isf.util.IntentUtil;

/**
 * All data comes in through a constructor, and no method in this class reassigns the arrays or
 * maps afterwards, so showing a different route means building a new adapter.
 */
public class IndicatorExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Used to resolve drawable ids from resource names and as the starting context when a tapped
     * station name opens st_all_frame.
     */
    Context context;

    /**
     * Group station names in route order, one per group. The constructor copies them into
     * groupData, which sets the group count.
     */
    ArrayList<String> stationMasterName;
    /**
     * Destination text per group, copied into groupDestNamedData. The exact values "站外轉乘", "往小碧潭"
     * and "往新北投" switch clickability and drawables in getGroupView.
     */
    ArrayList<String> stationMasterDestName;

    /**
     * Minutes per group, copied into groupTransferTimeData. They are printed in the walk text and
     * in the passed-stations text on green, orange, red and blue rows.
     */
    ArrayList<Integer> stationMasterTransferTime;

    /**
     * Time string per group, copied into groupTimeData. getGroupView shows it on the first and
     * last rows and blanks the value "99:99" on the first row.
     */
    ArrayList<String> stationMasterTripTime;

    /**
     * Stop id per group, copied into groupStopIdData. Its lower-case prefix (g, o, y, r, bl, br)
     * selects the styling branch, and the full id selects icons and transfer pairs.
     */
    ArrayList<String> stationMasterStopId;


    /**
     * Keyed by group index. Each list's entry 0 is never shown as a child: child rows read entry
     * childPosition+1 and getChildrenCount returns size minus one.
     */
    TreeMap<Integer,List<String>> subSTList;
    /**
     * Keyed by group index and parallel to subSTList. getChildView reads it at the same
     * childPosition+1 offset as the names.
     */
    TreeMap<Integer,List<String>> subTripTimeList;
    /**
     * Keyed by group index. getGroupView only reads the size of each list, as the number of
     * stations passed, which also decides whether the indicator shows.
     */
    TreeMap<Integer,List<Integer>> subThroughTimeList;
    TreeMap<Integer,List<Integer>> subAllTripTimeList;
    /**
     * Station ids keyed by group index and parallel to subSTList. The child click reads entry
     * childPosition+1 so the id matches the name shown.
     */
    TreeMap<Integer,List<String>> subAllSTSIDList;

    /**
     * Only the first element is read, and only when binding group 0, for the six car-load images.
     */
    List<CartWeightInfo> nowCartWeightInfo;
    private String tranLine;
    /**
     * Only element 0 is read, as the hint on brown-line rows, so the list must hold at least one
     * entry whenever such a row is bound.
     */
    ArrayList<String> brIntervalDesc;
    ArrayList<Integer> stationAllThroughTime;

    /**
     * Maps a group position to the indicator ImageView most recently bound at that position.
     * Recycled rows overwrite the entry on every bind, so it always points at the view currently
     * on screen for that group.
     */
    private SparseArray<ImageView> mIndicators;

    /**
     * Typed snapshot of stationMasterStopId, taken when the adapter is built.
     */
    private String[] groupStopIdData;
    /**
     * Typed snapshot of stationMasterName. Its length is the group count.
     */
    private String[] groupData;
    /**
     * Typed snapshot of stationMasterTripTime, sized to the name list rather than to its own list.
     */
    private String[] groupTimeData;

    /**
     * The same TreeMap object as subSTList, not a copy, so the two names are interchangeable.
     */
    private TreeMap<Integer,List<String>> childSTNameData;
    /**
     * The same TreeMap object as subTripTimeList.
     */
    private TreeMap<Integer,List<String>> subTripTimeData;
    /**
     * The same TreeMap object as subThroughTimeList. Every passed-stations count in getGroupView
     * comes from here.
     */
    private TreeMap<Integer,List<Integer>> subThroughTimeData;


    private OnGroupExpandedListener mOnGroupExpandedListener;

    /**
     * Typed snapshot of stationMasterDestName, indexed like groupData.
     */
    private String[] groupDestNamedData;
    /**
     * Typed snapshot of stationMasterTransferTime, indexed like groupData. A null entry prints as
     * the text "null" inside the minute strings.
     */
    private Integer[] groupTransferTimeData;
    private Integer[] groupTripTimeData;


    /**
     * Builds an adapter that holds only group names and an empty indicator map. Every other field
     * keeps its Java default.
     */
    public IndicatorExpandableListAdapter(String[] groups, String[][] childs) {
        groupData = groups;
        mIndicators = new SparseArray<>();
    }

    /**
     * Main constructor. stname gives names, stDestName destinations, StTransferName minutes,
     * stTripTime times and stName stop ids. The five lists become array snapshots, while the
     * TreeMaps, the car-load list and brIntervalDesc are kept by reference.
     */
    public IndicatorExpandableListAdapter(Context context,ArrayList<String > stname, ArrayList<String> stDestName, ArrayList<Integer> StTransferName, ArrayList<String > stTripTime,ArrayList<String > stName,
                                          TreeMap<Integer, List<String>> substList, TreeMap<Integer, List<String>> subtripTimeList, TreeMap<Integer, List<Integer>> subthoughTimeList, TreeMap<Integer, List<Integer>> nAllTripTimeList, String tranLine, ArrayList<Integer> stAllThroughList, TreeMap<Integer,List<String>> subSTAllList, List<CartWeightInfo> stCartWeightInfo, ArrayList<String> brIntervalDesc) {
        this.context = context;

        this.stationMasterName = stname;
        this.stationMasterDestName = stDestName;
        this.stationMasterTransferTime = StTransferName;
        this.stationMasterTripTime = stTripTime;
        this.stationMasterStopId = stName;

        this.subSTList = substList;//子ST站名清單
        this.subTripTimeList = subtripTimeList;//子ST每站行車時間
        this.subThroughTimeList = subthoughTimeList;

        this.subAllTripTimeList = nAllTripTimeList;
        this.subAllSTSIDList = subSTAllList;
        this.nowCartWeightInfo =stCartWeightInfo;
        this.tranLine = tranLine;
        this.brIntervalDesc = brIntervalDesc;

        this.stationAllThroughTime = stAllThroughList;

        // Created empty here and filled only by getGroupView, one entry per bound group row.
        mIndicators = new SparseArray<>();
        // toArray followed by Arrays.copyOf with String[].class gives a String[] snapshot. Later
        // edits to the caller's list are not seen, and a list element of another type would raise
        // ArrayStoreException.
        Object[] stList3= stationMasterStopId.toArray();
        String[] stationStopIdDate= Arrays.copyOf(stList3, stList3.length, String[].class);
        groupStopIdData = stationStopIdDate;

        // groupData is copied from the name list, so getGroupCount reflects that list at
        // construction time.
        Object[] stList = stationMasterName.toArray();
        String[] stationStringData= Arrays.copyOf(stList, stList.length, String[].class);
        groupData = stationStringData;

        Object[] stList2 = stationMasterTripTime.toArray();
        // The length comes from the name list, so this array lines up with groupData. For example,
        // five names and four times give a five-slot array whose last slot is null, which the null
        // check on times in getGroupView skips.
        String[] stringData2= Arrays.copyOf(stList2, stList.length, String[].class);
        groupTimeData = stringData2;

        // The maps are shared, not copied, so changes the caller makes to these TreeMaps show up
        // the next time rows are bound.
        childSTNameData = this.subSTList;
        subTripTimeData = this.subTripTimeList;
        subThroughTimeData = this.subThroughTimeList;

        Object[] stList4 = stationMasterDestName.toArray();
        String[] stringData4= Arrays.copyOf(stList4, stList4.length, String[].class);
        groupDestNamedData = stringData4;

        Object[] stList5 = stationMasterTransferTime.toArray();
        // Copied into an Integer[], so the boxed values keep their nulls and are not unboxed until
        // they are concatenated into text.
        Integer[] intData5= Arrays.copyOf(stList5, stList5.length, Integer[].class);
        groupTransferTimeData = intData5;

        Object[] stList6 = stationAllThroughTime.toArray();
        Integer[] intData6= Arrays.copyOf(stList6, stList6.length, Integer[].class);
        // Snapshot of stAllThroughList, indexed like the other group arrays.
        groupTripTimeData = intData6;

    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads the group's name list straight from the TreeMap by group index and returns the
        // entry at childPosition+1, the one the child row displays.
        return childSTNameData.get(groupPosition).get(childPosition+1);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions. Together with hasStableIds returning true, an id names the same row
        // only while the data stays unchanged.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        IndicatorExpandableListAdapter.ChildViewHolder holder;
        // Inflates and looks up the child views once per new row and keeps them in a
        // ChildViewHolder set as the tag. A recycled convertView is assumed to come from the same
        // child layout, so getTag casts back to ChildViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_child, parent, false);
            holder = new IndicatorExpandableListAdapter.ChildViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_station_name);
            holder.tv_sub_time = (TextView) convertView.findViewById(R.id.tv_sub_time);

            holder.iv_sub_line = (ImageView) convertView.findViewById(R.id.iv_sub_line);
            holder.iv_sub_greater = (ImageView) convertView.findViewById(R.id.iv_sub_greater);
            convertView.setTag(holder);
        } else {
            holder = (IndicatorExpandableListAdapter.ChildViewHolder) convertView.getTag();

        }



        // Uses childPosition+1 because entry 0 is not shown. For ["A","B","C"] there are two
        // children: child 0 shows "B站" and child 1 shows "C站". Every "站" is removed before one is
        // appended, so "B" and "B站" display the same.
        holder.tvTitle.setText(childSTNameData.get(groupPosition).get(childPosition+1).replace("站","")+"站");
        // Reads the map that subTripTimeData also points to, at the same offset as the name. The
        // text is set, but the next step hides it.
        holder.tv_sub_time.setText(subTripTimeList.get(groupPosition).get(childPosition+1));


            // INVISIBLE rather than GONE, so the time view still takes its space and the child
            // layout keeps its shape.
            holder.tv_sub_time.setVisibility(View.INVISIBLE);

                // The connector colour follows the parent group's stop id, so all children of a
                // group share one line drawable; "YellowOT" is a yellow id.
                if(groupStopIdData[groupPosition].startsWith("g")){
                    holder.iv_sub_line.setImageResource(R.drawable.line_g);
                }else if(groupStopIdData[groupPosition].startsWith("y") || groupStopIdData[groupPosition].equals("YellowOT")){
                    holder.iv_sub_line.setImageResource(R.drawable.line_y);
                }else if(groupStopIdData[groupPosition].startsWith("r")){
                    holder.iv_sub_line.setImageResource(R.drawable.line_r);
                }else if(groupStopIdData[groupPosition].startsWith("bl")){
                    holder.iv_sub_line.setImageResource(R.drawable.line_bl);
                }else if(groupStopIdData[groupPosition].startsWith("br")){
                    holder.iv_sub_line.setImageResource(R.drawable.line_br);
                }else if(groupStopIdData[groupPosition].startsWith("o")){
                    holder.iv_sub_line.setImageResource(R.drawable.line_o);
                }


            // A new listener is set on every bind. On a recycled view it replaces the old one, so
            // a tap always uses the groupPosition and childPosition of the current bind.
            holder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle bundle = new Bundle();
                    // The name and the id are both read at childPosition+1, so subSTList and
                    // subSTAllList must list the same stations in the same order for each group.
                    bundle.putString("StationName", childSTNameData.get(groupPosition).get(childPosition+1));
                    bundle.putString("Stationid", subAllSTSIDList.get(groupPosition).get(childPosition+1));
                    bundle.putString("type", "st");
                    // Opens st_all_frame with the keys StationName, Stationid and type, type being
                    // "st". The group title listener sends the same keys.
                    IntentUtil.goAppInnerPage(context, st_all_frame.class, bundle);

                }
            });

        return convertView;

    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Subtracts one because entry 0 is never a child row. A one-entry list gives zero
        // children. An entry is needed for every group index, because get returns null for a
        // missing key.
        return childSTNameData.get(groupPosition).size() - 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the raw stored name, with any leading "w" and without the "站" normalisation the
        // row applies.
        return groupData[groupPosition];
    }

    @Override
    public int getGroupCount() {
        // Counts the array snapshot taken in the constructor.
        return groupData.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    /**
     * Counts the caller's live list, which may differ from getGroupCount if the list changed after
     * construction.
     */
    public int getGroupStationMasterNameCount() {
        return stationMasterName.size();
    }


    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        IndicatorExpandableListAdapter.GroupViewHolder holder;

        // Inflates a new group row and caches every view lookup in a GroupViewHolder tag.
        // Otherwise the recycled row's holder is reused, and every visibility below has to be set
        // explicitly, since it may still carry another stop's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_group_normal, parent, false);

            holder = new IndicatorExpandableListAdapter.GroupViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_station_name);
            holder.tvDirection = (TextView) convertView.findViewById(R.id.tv_train_direction);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            holder.iv_line_icon = (ImageView) convertView.findViewById(R.id.iv_line_icon);
            holder.iv_line_icon2 = (ImageView) convertView.findViewById(R.id.iv_line_icon2);
            holder.iv_line_icon_banner = (ImageView) convertView.findViewById(R.id.iv_line_icon_banner);

            holder.ivIndicator = (ImageView) convertView.findViewById(R.id.iv_indicator);
            holder.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
            holder.iv_line_walk = (ImageView) convertView.findViewById(R.id.iv_line_walk);
            holder.rl_station_info = (ConstraintLayout) convertView.findViewById(R.id.rl_station_info);
            holder.rl_walk = (ConstraintLayout) convertView.findViewById(R.id.rl_walk);

            holder.tv_OutsideTransfer = (TextView)convertView.findViewById(R.id.tv_OutsideTransfer);
            holder.tv_through_ST =(TextView) convertView.findViewById(R.id.tv_through_ST);
            holder.ll_st_through_bg = (ImageView) convertView.findViewById(R.id.ll_st_through_bg);

            holder.tv_hint = (TextView) convertView.findViewById(R.id.tv_hint);
            holder.iv_greater = (ImageView) convertView.findViewById(R.id.iv_greater);



            holder.iv_train_direction1 = (ImageView) convertView.findViewById(R.id.iv_train_direction1);
            holder.iv_train_direction2 = (ImageView) convertView.findViewById(R.id.iv_train_direction2);
            holder.iv_train_direction3 = (ImageView) convertView.findViewById(R.id.iv_train_direction3);
            holder.iv_train_direction4 = (ImageView) convertView.findViewById(R.id.iv_train_direction4);
            holder.iv_train_direction5 = (ImageView) convertView.findViewById(R.id.iv_train_direction5);
            holder.iv_train_direction6 = (ImageView) convertView.findViewById(R.id.iv_train_direction6);

            holder.ll_train_banner = (LinearLayout) convertView.findViewById(R.id.ll_train_banner);

            convertView.setTag(holder);
        } else {
            holder = (IndicatorExpandableListAdapter.GroupViewHolder) convertView.getTag();
        }

        // Every "站" is removed and one is appended, so "X" and "X站" both display "X站". Walk rows
        // overwrite this title again inside their branch.
        holder.tvTitle.setText(groupData[groupPosition].replace("站","")+"站");
        // The last row hides the connector line and both info panels. For a last row whose name
        // starts with "w", the branch below turns the walk panel and walk line back on.
        if(groupPosition==groupData.length-1){
            holder.iv_line.setVisibility(View.GONE);
            holder.iv_line_walk.setVisibility(View.GONE);
            holder.rl_station_info.setVisibility(View.GONE);
            holder.rl_walk.setVisibility(View.GONE);
        }else{
            // Restores the line and info panel, because a recycled view may last have been bound
            // as the final row. The walk views are reset inside each line branch instead.
            holder.iv_line.setVisibility(View.VISIBLE);
            holder.rl_station_info.setVisibility(View.VISIBLE);
        }




        // The title has its own listener, so tapping the name opens the station page even when
        // tapping the rest of the row expands the group.
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upper-cases the stop id with Locale.ROOT so the lookup key does not depend on
                // the device locale, then maps it through stationName2stationID. An id with no
                // entry yields null for Stationid.
                String StIdPosition = stationName2stationID(groupStopIdData[groupPosition].toUpperCase(Locale.ROOT));

                Bundle bundle = new Bundle();
                // replaceFirst removes only the first "w", while the displayed title removes every
                // "w". The bundle name also skips the "站" normalisation.
                bundle.putString("StationName", groupData[groupPosition].toString().replaceFirst("w",""));
                bundle.putString("Stationid", StIdPosition);
                bundle.putString("type", "st");


                IntentUtil.goAppInnerPage(context, st_all_frame.class, bundle);


            }
        });


        // The id "YellowOT" is swapped for "y", so its icon name becomes "sticon_y". Every other
        // id is used as-is, as in "sticon_g04".
        String remainFirstStopId = groupStopIdData[groupPosition];
        if (remainFirstStopId.equals("YellowOT")) {
            remainFirstStopId = "y";
        }
        String ic_name = "sticon_"+remainFirstStopId;
        // Resources.getIdentifier returns 0 when no drawable has that name.
        int resId = context.getResources().getIdentifier(ic_name, "drawable", context.getPackageName());

        holder.iv_line_icon.setImageResource(resId);
        // A clickable row view handles the tap itself, so the list does not expand or collapse the
        // group. Every prefix branch below sets clickability again, so this value survives only
        // for stop ids matching no prefix.
        if(groupDestNamedData[groupPosition].equals("站外轉乘")){
            convertView.setClickable(true);
        }else{
            convertView.setClickable(false);
        }


        holder.tvDirection.setText(groupDestNamedData[groupPosition]);


        // 站名以 w 開頭者為步行轉乘段
        //////------------ 綠線起 --------------//////
        if(groupStopIdData[groupPosition].startsWith("g")){
            // Each branch starts by hiding the second transfer icon, because a recycled row may
            // have shown one. Only the transfer-pair checks at the end of the branch turn it back
            // on.
            holder.iv_line_icon2.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.VISIBLE);


            // Built before the walk check so the non-walk path can compare the normalised name
            // with the terminal "小碧潭站".
            String stringPositionWithSymbol=groupData[groupPosition].replace("站","")+"站";
            // A name starting with "w" is a walking leg. The title drops every "w" after
            // normalising, so "wX站" shows "X站", and the walk panel replaces the line panel. With 5
            // minutes stored, the text reads "步行(約5分鐘)".
            if(groupData[groupPosition].startsWith("w")){
            holder.tvTitle.setText(stringPositionWithSymbol.replace("w","").trim());

            holder.iv_line.setVisibility(View.GONE);
            holder.rl_walk.setVisibility(View.VISIBLE);
            holder.iv_line_walk.setVisibility(View.VISIBLE);
            holder.rl_station_info.setVisibility(View.GONE);
            holder.tv_OutsideTransfer.setText("步行(約"+groupTransferTimeData[groupPosition]+"分鐘)");

            // Walk rows are always clickable, so tapping them never expands a group.
            convertView.setClickable(true);

        }else{


            // Only the exact destination "往小碧潭" switches to the ic_g03a_line banner and line_lg
            // connector. Any other destination gets the main green drawables.
            if(groupDestNamedData[groupPosition].equals("往小碧潭")){
                holder.iv_line_icon_banner.setImageResource(R.drawable.ic_g03a_line);
                holder.iv_line.setImageResource(R.drawable.line_lg);
            }else{
                holder.iv_line.setImageResource(R.drawable.line_g);
                holder.iv_line_icon_banner.setImageResource(R.drawable.ic_g_line);
            }


            holder.iv_line_walk.setVisibility(View.GONE);
            holder.rl_walk.setVisibility(View.GONE);
            holder.ll_st_through_bg.setVisibility(View.VISIBLE);
            holder.ivIndicator.setVisibility(View.VISIBLE);

                // Compares the position with the map's size, which bounds the index correctly only
                // when the keys run 0..n-1 without gaps. Three passed stations and 7 stored
                // minutes give "經過3站  (7分鐘)".
                if(groupPosition<subThroughTimeData.size()){
                    holder.tv_through_ST.setText("經過"+subThroughTimeData.get(groupPosition).size()+"站  ("+groupTransferTimeData[groupPosition]+"分鐘)");
                }
                // No stations passed: the indicator, the background and the count text are hidden
                // and the row becomes clickable, so it cannot expand. Otherwise they are shown and
                // the row is left unclickable so taps reach the list.
                if (subThroughTimeData.get(groupPosition) != null && subThroughTimeData.get(groupPosition).size() == 0) {
                    holder.ivIndicator.setVisibility(View.INVISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.INVISIBLE);
                    holder.tv_through_ST.setVisibility(View.INVISIBLE);
                    convertView.setClickable(true);
                }else{
                    holder.ivIndicator.setVisibility(View.VISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                    holder.tv_through_ST.setVisibility(View.VISIBLE);
                    convertView.setClickable(false);
                    // With exactly one station passed, only the arrow is hidden. The count text
                    // stays and the row stays unclickable.
                    if (subThroughTimeData.get(groupPosition) != null && subThroughTimeData.get(groupPosition).size() == 1) {
                        holder.ivIndicator.setVisibility(View.INVISIBLE);
                    }
                }
                // Runs after the counts above, so the final row is clickable whatever its count.
                if(groupPosition==groupData.length-1){
                    convertView.setClickable(true);
                }




            // Matches the normalised name against the terminal. There "99:99" is blanked and the
            // branch drawables are forced whatever the destination text says.
            if(stringPositionWithSymbol.equals("小碧潭站")){
                if(groupTimeData[groupPosition].equals("99:99")){
                    holder.tv_time.setText(" ");
                }

                holder.tv_time.setVisibility(View.VISIBLE);


                holder.iv_line_icon_banner.setImageResource(R.drawable.ic_g03a_line);
                holder.iv_line.setImageResource(R.drawable.line_lg);
            }
        }




            // Transfer pairs: each listed id shows its own icon plus the icon of the connecting
            // stop, both resolved by resource name. These checks run after the walk split, so they
            // apply to walk rows too and overwrite the icon set from "sticon_" plus the id.
            if(groupStopIdData[groupPosition].equals("g04")){
                String icon_name1 = "sticon_g04";
                String icon_name2 = "sticon_y07";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("g09")){
                String icon_name1 = "sticon_g09";
                String icon_name2 = "sticon_o05";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("g10")){
                String icon_name1 = "sticon_g10";
                String icon_name2 = "sticon_r08";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("g12")){
                String icon_name1 = "sticon_g12";
                String icon_name2 = "sticon_bl11";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("g14")){
                String icon_name1 = "sticon_g14";
                String icon_name2 = "sticon_r11";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("g15")){
                String icon_name1 = "sticon_g15";
                String icon_name2 = "sticon_o08";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("g16")){
                String icon_name1 = "sticon_g16";
                String icon_name2 = "sticon_br11";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            // Always true for row 0. Other rows show the car banner only when their name contains
            // the first row's name: with a first name "A", a row named "wA" also shows it.
            if(groupData[groupPosition].contains(groupData[0])){

                holder.ll_train_banner.setVisibility(View.VISIBLE);
            }else{
                holder.ll_train_banner.setVisibility(View.INVISIBLE);

            }
            // Green rows never show the hint; only the brown branch makes it visible.
            holder.tv_hint.setVisibility(View.GONE);

        }
        //////------------ 綠線 --------------//////



        //////------------ 橘線起 --------------//////
        else if(groupStopIdData[groupPosition].startsWith("o")){
            // The orange branch has the same structure as green but has no destination-specific
            // drawables and no terminal special case.
            holder.iv_line_icon2.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.VISIBLE);

            // Walk leg, built the same way as green: the title drops every "w", the walk panel is
            // shown and the minute text comes from groupTransferTimeData.
            if(groupData[groupPosition].startsWith("w")){
                String stringPositionWithSymbol=groupData[groupPosition].replace("站","")+"站";
                holder.tvTitle.setText(stringPositionWithSymbol.replace("w","").trim());

                holder.iv_line.setVisibility(View.GONE);
                holder.rl_walk.setVisibility(View.VISIBLE);
                holder.iv_line_walk.setVisibility(View.VISIBLE);
                holder.rl_station_info.setVisibility(View.GONE);
                holder.tv_OutsideTransfer.setText("步行(約"+groupTransferTimeData[groupPosition]+"分鐘)");

                convertView.setClickable(true);

            }else{
                holder.iv_line_icon_banner.setImageResource(R.drawable.ic_o_line);
                holder.iv_line.setImageResource(R.drawable.line_o);
                holder.iv_line_walk.setVisibility(View.GONE);
                holder.rl_walk.setVisibility(View.GONE);
                holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                holder.ivIndicator.setVisibility(View.VISIBLE);
                // Same count text and index guard as green, with the minutes taken from
                // groupTransferTimeData.
                if(groupPosition<subThroughTimeData.size()){
                    holder.tv_through_ST.setText("經過"+subThroughTimeData.get(groupPosition).size()+"站  ("+groupTransferTimeData[groupPosition]+"分鐘)");
                }
                // Same visibility and clickability rules as green: zero passed stations hide the
                // indicator and make the row clickable, and one hides only the arrow.
                if (subThroughTimeData.get(groupPosition) != null && subThroughTimeData.get(groupPosition).size() == 0) {
                    holder.ivIndicator.setVisibility(View.INVISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.INVISIBLE);
                    holder.tv_through_ST.setVisibility(View.INVISIBLE);
                    convertView.setClickable(true);
                }else{
                    holder.ivIndicator.setVisibility(View.VISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                    holder.tv_through_ST.setVisibility(View.VISIBLE);
                    convertView.setClickable(false);
                    if (subThroughTimeData.get(groupPosition) != null && subThroughTimeData.get(groupPosition).size() == 1) {
                        holder.ivIndicator.setVisibility(View.INVISIBLE);
                    }
                }
                if(groupPosition==groupData.length-1){
                    convertView.setClickable(true);
                }

            }


            // Orange transfer pairs. Each id is paired with the connecting stop's icon, and the
            // pairs mirror the entries of the other lines' tables.
            if(groupStopIdData[groupPosition].equals("o02")){
                String icon_name1 = "sticon_o02";
                String icon_name2 = "sticon_y11";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("o05")){
                String icon_name1 = "sticon_o05";
                String icon_name2 = "sticon_g09";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("o06")){
                String icon_name1 = "sticon_o06";
                String icon_name2 = "sticon_r07";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("o07")){
                String icon_name1 = "sticon_o07";
                String icon_name2 = "sticon_bl14";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("o08")){
                String icon_name1 = "sticon_o08";
                String icon_name2 = "sticon_g15";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("o11")){
                String icon_name1 = "sticon_o11";
                String icon_name2 = "sticon_r13";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("o17")){
                String icon_name1 = "sticon_o17";
                String icon_name2 = "sticon_y18";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }

            // Same banner rule as green: row 0 always, other rows when their name contains the
            // first name.
            if(groupData[groupPosition].contains(groupData[0])){
                holder.ll_train_banner.setVisibility(View.VISIBLE);
            }else{
                holder.ll_train_banner.setVisibility(View.INVISIBLE);

            }
            holder.tv_hint.setVisibility(View.GONE);
        }
        //////------------ 橘線 --------------//////



        //////------------ 黃線起 --------------//////
        else if(groupStopIdData[groupPosition].startsWith("y") || groupStopIdData[groupPosition].equals("YellowOT")){
            // Yellow rows hide the time view entirely (GONE), unlike green, orange, red and blue,
            // which show it. Only the last-row time step at the end can bring it back.
            holder.iv_line_icon2.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.GONE);

            // Walk leg, with the walk views turned on in the same way as the other branches.
            if(groupData[groupPosition].startsWith("w")){
                String stringPositionWithSymbol=groupData[groupPosition].replace("站","")+"站";
                holder.tvTitle.setText(stringPositionWithSymbol.replace("w","").trim());

                holder.iv_line.setVisibility(View.GONE);
                holder.iv_line_walk.setVisibility(View.VISIBLE);
                holder.rl_walk.setVisibility(View.VISIBLE);
                holder.rl_station_info.setVisibility(View.GONE);
                holder.tv_OutsideTransfer.setText("步行(約"+groupTransferTimeData[groupPosition]+"分鐘)");

                convertView.setClickable(true);

            }else{
                holder.iv_line_icon_banner.setImageResource(R.drawable.ic_y_line);
                holder.iv_line.setImageResource(R.drawable.line_y);
                holder.iv_line_walk.setVisibility(View.GONE);
                holder.rl_walk.setVisibility(View.GONE);
                holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                holder.ivIndicator.setVisibility(View.VISIBLE);
                if(groupPosition<subThroughTimeData.size()){
                    // Yellow minutes are derived, not stored: stations passed times 3. Four
                    // stations print "經過4站  (12分鐘)", and groupTransferTimeData is ignored here.
                    holder.tv_through_ST.setText("經過"+subThroughTimeData.get(groupPosition).size()+"站  ("+subThroughTimeData.get(groupPosition).size()*3+"分鐘)");
                }
                // Same zero-or-one station rules as the other branches.
                if (subThroughTimeData.get(groupPosition) != null && subThroughTimeData.get(groupPosition).size() == 0) {
                    holder.ivIndicator.setVisibility(View.INVISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.INVISIBLE);
                    holder.tv_through_ST.setVisibility(View.INVISIBLE);
                    convertView.setClickable(true);
                }else{
                    holder.ivIndicator.setVisibility(View.VISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                    holder.tv_through_ST.setVisibility(View.VISIBLE);
                    convertView.setClickable(false);
                    if (subThroughTimeData.get(groupPosition) != null && subThroughTimeData.get(groupPosition).size() == 1) {
                        holder.ivIndicator.setVisibility(View.INVISIBLE);
                    }
                }
                if(groupPosition==groupData.length-1){
                    convertView.setClickable(true);
                }

            }


            // Yellow transfer pairs, the mirror images of the orange pairs for the same stops.
            if(groupStopIdData[groupPosition].equals("y11")){
                String icon_name1 = "sticon_y11";
                String icon_name2 = "sticon_o02";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("y18")){
                String icon_name1 = "sticon_y18";
                String icon_name2 = "sticon_o17";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            // Same first-row banner rule.
            if(groupData[groupPosition].contains(groupData[0])){
                holder.ll_train_banner.setVisibility(View.VISIBLE);
            }else{
                holder.ll_train_banner.setVisibility(View.INVISIBLE);

            }
            holder.tv_hint.setVisibility(View.GONE);
        }
        //////------------ 黃線 --------------//////




        //////------------ 紅線起 --------------//////
        else if(groupStopIdData[groupPosition].startsWith("r")){
            // Red rows keep the time visible. The normalised name is built up front for the
            // terminal check near the end of the non-walk path.
            holder.iv_line_icon2.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.VISIBLE);

            String stringPositionWithSymbol=groupData[groupPosition].replace("站","")+"站";
            if(groupData[groupPosition].startsWith("w")){
                holder.tvTitle.setText(stringPositionWithSymbol.replace("w","").trim());

                holder.iv_line.setVisibility(View.GONE);
                holder.rl_walk.setVisibility(View.VISIBLE);
                holder.iv_line_walk.setVisibility(View.VISIBLE);
                holder.rl_station_info.setVisibility(View.GONE);
                holder.tv_OutsideTransfer.setText("步行(約"+groupTransferTimeData[groupPosition]+"分鐘)");

                convertView.setClickable(true);

            }else{


                // Only the exact destination "往新北投" uses the ic_r22a_line banner and line_pk
                // connector. Any other destination gets the main red drawables.
                if(groupDestNamedData[groupPosition].equals("往新北投")){
                    holder.iv_line_icon_banner.setImageResource(R.drawable.ic_r22a_line);
                    holder.iv_line.setImageResource(R.drawable.line_pk);

                }else{
                    holder.iv_line_icon_banner.setImageResource(R.drawable.ic_r_line);
                    holder.iv_line.setImageResource(R.drawable.line_r);

                }
                holder.iv_line_walk.setVisibility(View.GONE);
                holder.rl_walk.setVisibility(View.GONE);
                holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                holder.ivIndicator.setVisibility(View.VISIBLE);

                // Same count text as green, with the minutes from groupTransferTimeData.
                if(groupPosition<subThroughTimeData.size()){
                    holder.tv_through_ST.setText("經過"+subThroughTimeData.get(groupPosition).size()+"站  ("+groupTransferTimeData[groupPosition]+"分鐘)");
                }

            // Still inside the non-walk path, so walk rows skip these visibility and clickability
            // rules.
            if (subThroughTimeData.get(groupPosition) != null && subThroughTimeData.get(groupPosition).size() == 0) {
                holder.ivIndicator.setVisibility(View.INVISIBLE);
                holder.ll_st_through_bg.setVisibility(View.INVISIBLE);
                holder.tv_through_ST.setVisibility(View.INVISIBLE);
                convertView.setClickable(true);
            }else{
                holder.ivIndicator.setVisibility(View.VISIBLE);
                holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                holder.tv_through_ST.setVisibility(View.VISIBLE);
                convertView.setClickable(false);
                if (subThroughTimeData.get(groupPosition) != null && subThroughTimeData.get(groupPosition).size() == 1) {
                    holder.ivIndicator.setVisibility(View.INVISIBLE);
                }
            }
            if(groupPosition==groupData.length-1){
                convertView.setClickable(true);
            }

            // For the terminal "新北投站", "99:99" is blanked and the branch drawables are forced
            // whatever the destination.
            if(stringPositionWithSymbol.equals("新北投站")){
                if(groupTimeData[groupPosition].equals("99:99")){


                    holder.tv_time.setText(" ");
                }

                holder.tv_time.setVisibility(View.VISIBLE);

                holder.iv_line_icon_banner.setImageResource(R.drawable.ic_r22a_line);
                holder.iv_line.setImageResource(R.drawable.line_pk);
            }
            }



            // Red transfer pairs. The second icon is the connecting stop on another line.
            if(groupStopIdData[groupPosition].equals("r05")){
                String icon_name1 = "sticon_r05";
                String icon_name2 = "sticon_br09";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("r07")){
                String icon_name1 = "sticon_r07";
                String icon_name2 = "sticon_o06";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("r08")){
                String icon_name1 = "sticon_r08";
                String icon_name2 = "sticon_g10";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("r10")){
                String icon_name1 = "sticon_r10";
                String icon_name2 = "sticon_bl12";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("r11")){
                String icon_name1 = "sticon_r11";
                String icon_name2 = "sticon_g14";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("r13")){
                String icon_name1 = "sticon_r13";
                String icon_name2 = "sticon_o11";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }

            // Same first-row banner rule.
            if(groupData[groupPosition].contains(groupData[0])){
                holder.ll_train_banner.setVisibility(View.VISIBLE);
            }else{
                holder.ll_train_banner.setVisibility(View.INVISIBLE);

            }
            holder.tv_hint.setVisibility(View.GONE);

        }
        //////------------ 紅線 --------------//////



        //////------------ 藍線起 --------------//////
        else if(groupStopIdData[groupPosition].startsWith("bl")){
            // The blue branch follows the orange structure: main drawables only and the time kept
            // visible.
            holder.iv_line_icon2.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.VISIBLE);

            String stringPositionWithSymbol=groupData[groupPosition].replace("站","")+"站";
            if(groupData[groupPosition].startsWith("w")){
                holder.tvTitle.setText(stringPositionWithSymbol.replace("w","").trim());

                holder.iv_line.setVisibility(View.GONE);
                holder.rl_walk.setVisibility(View.VISIBLE);
                holder.iv_line_walk.setVisibility(View.VISIBLE);
                holder.rl_station_info.setVisibility(View.GONE);
                holder.tv_OutsideTransfer.setText("步行(約"+groupTransferTimeData[groupPosition]+"分鐘)");

                convertView.setClickable(true);

            }else{
                holder.iv_line_icon_banner.setImageResource(R.drawable.ic_bl_line);
                holder.iv_line.setImageResource(R.drawable.line_bl);

                holder.iv_line_walk.setVisibility(View.GONE);
                holder.rl_walk.setVisibility(View.GONE);

                holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                holder.ivIndicator.setVisibility(View.VISIBLE);
                // Same count text, with the minutes from groupTransferTimeData.
                if(groupPosition<subThroughTimeData.size()){
                    holder.tv_through_ST.setText("經過"+subThroughTimeData.get(groupPosition).size()+"站  ("+groupTransferTimeData[groupPosition]+"分鐘)");
                }
                 // Same zero-or-one station rules as the other branches.
                 if (subThroughTimeData.get(groupPosition) != null && subThroughTimeData.get(groupPosition).size() == 0) {
                    holder.ivIndicator.setVisibility(View.INVISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.INVISIBLE);
                    holder.tv_through_ST.setVisibility(View.INVISIBLE);
                    convertView.setClickable(true);
                }else{
                    holder.ivIndicator.setVisibility(View.VISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                    holder.tv_through_ST.setVisibility(View.VISIBLE);
                    convertView.setClickable(false);
                     if (subThroughTimeData.get(groupPosition) != null && subThroughTimeData.get(groupPosition).size() == 1) {
                        holder.ivIndicator.setVisibility(View.INVISIBLE);
                    }
                }
                 if(groupPosition==groupData.length-1){
                    convertView.setClickable(true);
                }

            }


            // Blue transfer pairs, mirroring the entries in the green, red, orange and brown
            // tables.
            if(groupStopIdData[groupPosition].equals("bl11")){
                String icon_name1 = "sticon_bl11";
                String icon_name2 = "sticon_g12";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("bl12")){
                String icon_name1 = "sticon_bl12";
                String icon_name2 = "sticon_r10";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("bl14")){
                String icon_name1 = "sticon_bl14";
                String icon_name2 = "sticon_o07";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("bl15")){
                String icon_name1 = "sticon_bl15";
                String icon_name2 = "sticon_br10";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("bl23")){
                String icon_name1 = "sticon_bl23";
                String icon_name2 = "sticon_br24";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }

            // Same first-row banner rule.
            if(groupData[groupPosition].contains(groupData[0])){
                holder.ll_train_banner.setVisibility(View.VISIBLE);
            }else{
                holder.ll_train_banner.setVisibility(View.INVISIBLE);

            }

            holder.tv_hint.setVisibility(View.GONE);

        }
        //////------------ 藍線 --------------//////



        //////------------ 棕線起 --------------//////
        else if(groupStopIdData[groupPosition].startsWith("br")){
            // Brown rows hide the time like yellow rows, and they are the only rows that show the
            // hint.
            holder.iv_line_icon2.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.GONE);

            if(groupData[groupPosition].startsWith("w")){
                String stringPositionWithSymbol=groupData[groupPosition].replace("站","")+"站";
                holder.tvTitle.setText(stringPositionWithSymbol.replace("w","").trim());

                holder.iv_line.setVisibility(View.GONE);
                holder.rl_walk.setVisibility(View.VISIBLE);
                holder.iv_line_walk.setVisibility(View.VISIBLE);
                holder.rl_station_info.setVisibility(View.GONE);
                holder.tv_OutsideTransfer.setText("步行(約"+groupTransferTimeData[groupPosition]+"分鐘)");

                convertView.setClickable(true);

            }else{
                holder.iv_line_icon_banner.setImageResource(R.drawable.ic_br_line);
                holder.iv_line.setImageResource(R.drawable.line_br);


                holder.iv_line_walk.setVisibility(View.GONE);
                holder.rl_walk.setVisibility(View.GONE);
                holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                holder.ivIndicator.setVisibility(View.VISIBLE);
                if(groupPosition<subThroughTimeData.size()){
                    // Like yellow, minutes are stations passed times 3: two stations print "經過2站
                    // (6分鐘)".
                    holder.tv_through_ST.setText("經過"+subThroughTimeData.get(groupPosition).size()+"站  ("+subThroughTimeData.get(groupPosition).size()*3+"分鐘)");
                }
                // Same zero-or-one station rules as the other branches.
                if (subThroughTimeData.get(groupPosition) != null && subThroughTimeData.get(groupPosition).size() == 0) {
                    holder.ivIndicator.setVisibility(View.INVISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.INVISIBLE);
                    holder.tv_through_ST.setVisibility(View.INVISIBLE);
                    convertView.setClickable(true);
                }else{
                    holder.ivIndicator.setVisibility(View.VISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                    holder.tv_through_ST.setVisibility(View.VISIBLE);
                    convertView.setClickable(false);
                    if (subThroughTimeData.get(groupPosition) != null && subThroughTimeData.get(groupPosition).size() == 1) {
                        holder.ivIndicator.setVisibility(View.INVISIBLE);
                    }
                }
                if(groupPosition==groupData.length-1){
                    convertView.setClickable(true);
                }

            }


            // Brown transfer pairs, matched by the exact stop id.
            if(groupStopIdData[groupPosition].equals("br09")){
                String icon_name1 = "sticon_br09";
                String icon_name2 = "sticon_r05";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("br10")){
                String icon_name1 = "sticon_br10";
                String icon_name2 = "sticon_bl15";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("br11")){
                String icon_name1 = "sticon_br11";
                String icon_name2 = "sticon_g16";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if(groupStopIdData[groupPosition].equals("br24")){
                String icon_name1 = "sticon_br24";
                String icon_name2 = "sticon_bl23";
                int iconDrawble1 = context.getResources().getIdentifier(icon_name1, "drawable", context.getPackageName());
                int iconDrawble2 = context.getResources().getIdentifier(icon_name2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconDrawble1);
                holder.iv_line_icon2.setImageResource(iconDrawble2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            // Same first-row banner rule.
            if(groupData[groupPosition].contains(groupData[0])){
                holder.ll_train_banner.setVisibility(View.VISIBLE);
            }else{
                holder.ll_train_banner.setVisibility(View.INVISIBLE);

            }
            // Shows the first interval description on every brown row, so brIntervalDesc must be
            // non-empty whenever a brown row is bound, or get(0) throws.
            holder.tv_hint.setVisibility(View.VISIBLE);
            holder.tv_hint.setText(brIntervalDesc.get(0));

        }
        //////------------ 棕線 --------------//////



        if(groupPosition==0 && groupData[groupPosition].equals(groupData[0])){
            // Only row 0 reaches this block; the second test compares groupData[0] with itself and
            // is always true there. All six car images are shown first, then each is restyled or
            // hidden from its load value.
            holder.iv_train_direction1.setVisibility(View.VISIBLE);
            holder.iv_train_direction2.setVisibility(View.VISIBLE);
            holder.iv_train_direction3.setVisibility(View.VISIBLE);
            holder.iv_train_direction4.setVisibility(View.VISIBLE);
            holder.iv_train_direction5.setVisibility(View.VISIBLE);
            holder.iv_train_direction6.setVisibility(View.VISIBLE);

            // With no car-load data, all six images stay visible with whatever image the layout or
            // an earlier bind left.
            if(nowCartWeightInfo!=null && nowCartWeightInfo.size()!=0){
                // Only the first CartWeightInfo is read. Car 1 uses the "_header" drawables: a
                // value of 3 selects ic_st_cw_l3_new_header, and any value outside 1..4 hides the
                // image.
                switch(nowCartWeightInfo.get(0).getCat1_l()){

                    case 0 : holder.iv_train_direction1.setVisibility(View.INVISIBLE);
                        break;
                    case 1 : holder.iv_train_direction1.setImageResource( R.drawable.ic_st_cw_l1_new_header);
                        break;
                    case 2 : holder.iv_train_direction1.setImageResource( R.drawable.ic_st_cw_l2_new_header);
                        break;
                    case 3 : holder.iv_train_direction1.setImageResource(R.drawable.ic_st_cw_l3_new_header);
                        break;
                    case 4 : holder.iv_train_direction1.setImageResource(R.drawable.ic_st_cw_l4_new_header);
                        break;
                    default : holder.iv_train_direction1.setVisibility(View.INVISIBLE);
                        break;}
                // Cars 2 to 4 use the same 1..4 mapping with the plain drawables. Values 0 and out
                // of range hide the image.
                switch(nowCartWeightInfo.get(0).getCat2_l()){
                    case 0 : holder.iv_train_direction2.setVisibility(View.INVISIBLE);
                        break;
                    case 1 : holder.iv_train_direction2.setImageResource( R.drawable.ic_st_cw_l1_new);
                        break;
                    case 2 : holder.iv_train_direction2.setImageResource( R.drawable.ic_st_cw_l2_new);
                        break;
                    case 3 : holder.iv_train_direction2.setImageResource(R.drawable.ic_st_cw_l3_new);
                        break;
                    case 4 : holder.iv_train_direction2.setImageResource(R.drawable.ic_st_cw_l4_new);
                        break;
                    default : holder.iv_train_direction2.setVisibility(View.INVISIBLE);
                        break;}
                switch(nowCartWeightInfo.get(0).getCat3_l()){
                    case 0 : holder.iv_train_direction3.setVisibility(View.INVISIBLE);
                        break;
                    case 1 : holder.iv_train_direction3.setImageResource( R.drawable.ic_st_cw_l1_new);
                        break;
                    case 2 : holder.iv_train_direction3.setImageResource( R.drawable.ic_st_cw_l2_new);
                        break;
                    case 3 : holder.iv_train_direction3.setImageResource(R.drawable.ic_st_cw_l3_new);
                        break;
                    case 4 : holder.iv_train_direction3.setImageResource(R.drawable.ic_st_cw_l4_new);
                        break;
                    default : holder.iv_train_direction3.setVisibility(View.INVISIBLE);
                        break;}
                switch(nowCartWeightInfo.get(0).getCat4_l()){
                    case 0 : holder.iv_train_direction4.setVisibility(View.INVISIBLE);
                        break;
                    case 1 : holder.iv_train_direction4.setImageResource( R.drawable.ic_st_cw_l1_new);
                        break;
                    case 2 : holder.iv_train_direction4.setImageResource( R.drawable.ic_st_cw_l2_new);
                        break;
                    case 3 : holder.iv_train_direction4.setImageResource(R.drawable.ic_st_cw_l3_new);
                        break;
                    case 4 : holder.iv_train_direction4.setImageResource(R.drawable.ic_st_cw_l4_new);
                        break;
                    default : holder.iv_train_direction4.setVisibility(View.INVISIBLE);
                        break;}
                switch(nowCartWeightInfo.get(0).getCat5_l()){
                    case 0 : holder.iv_train_direction5.setVisibility(View.INVISIBLE);
                        break;
                    case 1 : holder.iv_train_direction5.setImageResource( R.drawable.ic_st_cw_l1_new);
                        break;
                    case 2 : holder.iv_train_direction5.setImageResource( R.drawable.ic_st_cw_l2_new);
                        break;
                    case 3 : holder.iv_train_direction5.setImageResource(R.drawable.ic_st_cw_l3_new);
                        break;
                    case 4 : holder.iv_train_direction5.setImageResource(R.drawable.ic_st_cw_l4_new);
                        break;
                    default : holder.iv_train_direction5.setVisibility(View.INVISIBLE);
                        break;}
                switch(nowCartWeightInfo.get(0).getCat6_l()){
                    case 0 : holder.iv_train_direction6.setVisibility(View.INVISIBLE);
                        break;
                    case 1 : holder.iv_train_direction6.setImageResource( R.drawable.ic_st_cw_l1_new);
                        break;
                    case 2 : holder.iv_train_direction6.setImageResource( R.drawable.ic_st_cw_l2_new);
                        break;
                    case 3 : holder.iv_train_direction6.setImageResource(R.drawable.ic_st_cw_l3_new);
                        break;
                    case 4 : holder.iv_train_direction6.setImageResource(R.drawable.ic_st_cw_l4_new);
                        break;
                    default : holder.iv_train_direction6.setVisibility(View.INVISIBLE);
                        break;}
            }
        }

        // Skips null or empty times; a null can appear when the time list was shorter than the
        // name list. Middle rows get no time text here.
        if(groupTimeData[groupPosition] != null && groupTimeData[groupPosition].length() >0 ) {

            // The first row shows its time, except "99:99", which is replaced by a single space.
            if (groupPosition == 0) {
                if (groupTimeData[groupPosition].equals("99:99")) {
                    //不顯示
                    holder.tv_time.setText(" ");
                } else {
                    holder.tv_time.setText(groupTimeData[groupPosition]);
                }
            } else if (groupPosition == groupTimeData.length - 1) {
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText(groupTimeData[groupPosition]);
            }
        }
            // The put must come before setIndicatorState, which fetches the view from mIndicators.
            // Otherwise it would find nothing, or a view from an earlier bind, for this position.
            mIndicators.put(groupPosition, holder.ivIndicator);
            setIndicatorState(groupPosition, isExpanded);

        return convertView;

    }
    /**
     * Rebuilds the lookup on every call from the station_id_lineId string array. An entry "P,Q"
     * maps key Q to value P, so the argument is matched against the text after the first comma.
     * Unknown keys return null, a later duplicate key replaces an earlier one, and every entry
     * must contain a comma for substring to succeed.
     */
    public String stationName2stationID(String stationName) {
        // Uses the context from MyFavoriteState.getContext() rather than the adapter's context
        // field.
        Context context = MyFavoriteState.getContext();
        String[] stationOnlyIdList = context.getResources().getStringArray(R.array.station_id_lineId);
        Map<String, String> stationIDmap = new HashMap<String, String>();
        for(String s: stationOnlyIdList) {
            stationIDmap.put(s.substring(s.indexOf(",") + 1), s.substring(0, s.indexOf(",")));
        }
        return stationIDmap.get(stationName);

    }
    @Override
    public boolean hasStableIds() {
        // Ids are positions (see getGroupId and getChildId), so they identify rows only while the
        // data stays unchanged.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child accepts selection, so taps outside the child title still reach the list's
        // child-click handling.
        return true;
    }

    /**
     * Does nothing. The indicator image changes only when getGroupView rebinds the row and calls
     * setIndicatorState.
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    /**
     * Does nothing. Expansion state is read from the isExpanded flag passed to getGroupView.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    /**
     * A group whose name list holds one entry has no children, so it always shows the open image.
     * Other groups show close when expanded and open when collapsed, and a group with no list is
     * left unchanged. The position must already have been bound, or mIndicators has no view for
     * it.
     */
    public void setIndicatorState(int groupPosition, boolean isExpanded) {
        if (childSTNameData.get(groupPosition) != null) {
            if(childSTNameData.get(groupPosition).size()==1){
                mIndicators.get(groupPosition).setImageResource(R.drawable.open);
            }else{
                if (isExpanded) {
                    mIndicators.get(groupPosition).setImageResource(R.drawable.close);

                } else {
                    mIndicators.get(groupPosition).setImageResource(R.drawable.open);
                }
            }
        }
    }


    public void setOnGroupExpandedListener(OnGroupExpandedListener listener) {
    }


    /**
     * Caches the group row's views so a recycled row skips findViewById. Stored as the row's tag
     * and read back with a cast.
     */
    private static class GroupViewHolder {
        public TextView tvTitle;
        public TextView tvDirection;
        public TextView tv_time;
        public ImageView ivIndicator;
        public ImageView iv_line_icon,iv_line_icon2,iv_line_icon_banner;
        public ImageView iv_line,iv_line_walk;
        public ConstraintLayout rl_station_info,rl_walk;

        public TextView tv_OutsideTransfer;
        public TextView tv_through_ST;
        public ImageView ll_st_through_bg;

        public TextView tv_hint;
        public ImageView iv_greater;


        /**
         * One image per car, read only on row 0. Car 1 uses the "_header" drawables and cars 2 to
         * 6 the plain ones.
         */
        public ImageView iv_train_direction1;
        public ImageView iv_train_direction2;
        public ImageView iv_train_direction3;
        public ImageView iv_train_direction4;
        public ImageView iv_train_direction5;
        public ImageView iv_train_direction6;

        public LinearLayout ll_train_banner;



    }

    /**
     * Caches the child row's views, stored as the row's tag so recycled child rows reuse the same
     * lookups.
     */
    private static class ChildViewHolder {
        public TextView tvTitle;

        public TextView tv_sub_time;

        public ImageView iv_sub_line,iv_sub_greater;

    }
}
