/*
 * Backs an expandable list of train-trip stops: each group row is one stop and its child rows are
 * the stations passed before the next group stop. The long constructor copies the caller's
 * parallel lists into arrays indexed by group position and keeps the per-group TreeMaps keyed by
 * that same position, so every structure must line up index for index. For each group row,
 * getGroupView uses the stop id prefix and these maps to choose the line images, the transfer
 * icons, the walking-transfer layout, the passed-station summary, the first-stop car icons and the
 * times. It then records the row's indicator so setIndicatorState can set its open or close image.
 * getChildView draws each group's child list, skipping the list's first entry.
 */
package tw.com.callanex.isf.Adapter;

import android.content.Context;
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
import java.util.Map;
import java.util.TreeMap;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.MyFavoriteState;

/**
 * Every array and map here is addressed by group position: groupData[i], groupStopIdData[i],
 * groupDestNamedData[i], groupTransferTimeData[i] and the TreeMap entries under key i all describe
 * the same stop. A TreeMap with no key i returns null instead of throwing, which is why some
 * passed-station lookups are null-checked. Array reads rely on all arrays having the group count
 * as their length.
 */
public class IndicatorExpandableListAdapter2025 extends BaseExpandableListAdapter {

    // 内层展开存储资料的List
    private TreeMap<Integer, List<String>> childSTNameData;
    /**
     * Holds the same map object as subTripTimeList. getChildView reads entry childPosition + 1
     * from it, so each group's time list has to line up entry for entry with its name list in
     * childSTNameData.
     */
    private TreeMap<Integer, List<String>> subTripTimeData; // 内层展开存储资料的List
    /**
     * The size of each group's list is shown as the number of passed stations. A size of 0 hides
     * the summary and makes the row clickable so it does not expand. A size of 1 keeps the summary
     * but hides the expand indicator.
     */
    private TreeMap<Integer, List<Integer>> subThroughTimeData; // 内层展开存储资料的List
    /**
     * Group row names copied from stationMasterName at construction. Its length is the group
     * count, and length - 1 identifies the final row for the last-stop rules.
     */
    private String[] groupData;
    /**
     * Besides being shown as the direction text, the value is compared with literal strings: the
     * out-of-station transfer label sets the row clickable, and in the G and R branches one
     * destination each selects alternate line images.
     */
    private String[] groupDestNamedData; // 取得該站台目的地名稱
    ArrayList<String> stationEstimatedTime;
    ArrayList<Integer> stationAllThroughTime;
    /**
     * Minutes inserted into the walking text of rows whose name starts with "w"; for example, 4
     * becomes 步行(約4分鐘).
     */
    private Integer[] groupTransferTimeData; // 轉車時間
    private Integer[] groupTripTimeData; // 取得該站行車時間
    /**
     * Time strings written only on the first and last rows. The array is sized by the name count,
     * so when the trip-time list is shorter, its trailing slots are null; getGroupView checks for
     * that before reading a slot.
     */
    private String[] groupTimeData; // 取得該站行車時間
    /**
     * These caller lists are kept by reference. After construction the views read only the array
     * snapshots made from them, and stationMasterName is read again only by
     * getGroupStationMasterNameCount.
     */
    ArrayList<String> stationMasterName;
    ArrayList<String> stationMasterDestName;
    ArrayList<Integer> stationMasterTransferTime;
    ArrayList<String> stationMasterTripTime;
    ArrayList<String> stationMasterStopId;
    TreeMap<Integer, List<String>> subSTList;
    TreeMap<Integer, List<String>> subTripTimeList; // 内层展开存储资料的List
    TreeMap<Integer, List<String>> subAllTripTimeListV2; // 内层展开存储资料的List
    TreeMap<Integer, List<Integer>> subThroughTimeList; // 内层展开存储资料的List
    /**
     * For each group, only element 0 of its list is read, as the total minutes shown in the
     * passed-station summary.
     */
    TreeMap<Integer, List<Integer>> subAllTripTimeList; // 内层展开存储资料的List (all站)
    TreeMap<Integer, List<String>> subAllSTSIDList; // 内层展开存储资料的List (all站)
    /**
     * Only the first element is read, and only for the first group row, to set the six car icons.
     * When the list is null or empty, those icons stay visible with their current images.
     */
    List<CartWeightInfo> nowCartWeightInfo;
    /**
     * The prefix (g, y, r, bl, br, o) selects the line branch in getGroupView and the line image
     * in getChildView. The exact value selects a transfer icon pair and also forms part of the
     * icon drawable name.
     */
    private String[] groupStopIdData; // stopId
    private String tranLine;
    ArrayList<String> brIntervalDesc;
    /**
     * Used to resolve drawables by name through getResources().getIdentifier with the app's
     * package name. Only the long constructor sets it, so getGroupView needs that constructor.
     */
    Context context;
    private OnGroupExpandedListener mOnGroupExpandedListener;

    /**
     * Maps a group position to the indicator ImageView of the row most recently bound for it.
     * getGroupView writes the entry just before calling setIndicatorState, which reads it back.
     * Because rows are recycled, an older entry can point at a view that now shows another group.
     */
    private SparseArray<ImageView> mIndicators;

    /**
     * Sets only groupData and the indicator map. The stop ids, child maps and Context stay null,
     * so getChildrenCount, getChildView and getGroupView can be used only after the long
     * constructor.
     */
    public IndicatorExpandableListAdapter2025(String[] groupData, String[][] childData) {
        this.groupData = groupData;
        mIndicators = new SparseArray<>();
    }

    /**
     * Stores every argument by reference, then snapshots the name, stop id, trip time,
     * destination, transfer time and through time lists into arrays. Later edits to those lists do
     * not reach the arrays that the views read. The TreeMaps stay shared, so changes to them
     * appear in the rows on the next bind. The six lists converted here are dereferenced
     * immediately, so none of them may be null.
     */
    public IndicatorExpandableListAdapter2025(Context context, ArrayList<String> stationMasterName,
                                              ArrayList<String> stationMasterDestName,
                                              ArrayList<Integer> stationMasterTransferTime,
                                              ArrayList<String> stationMasterTripTime,
                                              ArrayList<String> stationMasterStopId,
                                              TreeMap<Integer, List<String>> subSTList,
                                              TreeMap<Integer, List<String>> subTripTimeList,
                                              TreeMap<Integer, List<Integer>> subThroughTimeList,
                                              TreeMap<Integer, List<Integer>> subAllTripTimeList, String tranLine, ArrayList<Integer> stationAllThroughTime, TreeMap<Integer, List<String>> subAllSTSIDList, List<CartWeightInfo> nowCartWeightInfo, ArrayList<String> brIntervalDesc,TreeMap<Integer, List<String>> subAllTripTimeListV2) {
        this.context = context;
        this.stationMasterName = stationMasterName;
        this.stationMasterDestName = stationMasterDestName;
        this.stationMasterTransferTime = stationMasterTransferTime;
        this.stationMasterTripTime = stationMasterTripTime;
        this.stationMasterStopId = stationMasterStopId;
        this.subSTList = subSTList;
        this.subTripTimeList = subTripTimeList;
        this.subThroughTimeList = subThroughTimeList;
        this.subAllTripTimeList = subAllTripTimeList;
        this.subAllSTSIDList = subAllSTSIDList;
        this.nowCartWeightInfo = nowCartWeightInfo;
        this.tranLine = tranLine;
        this.brIntervalDesc = brIntervalDesc;
        this.stationAllThroughTime = stationAllThroughTime;
        this.subAllTripTimeListV2 = subAllTripTimeListV2;
        mIndicators = new SparseArray<>();
        //=========================== Group ========================================
        Object[] stopIdList = this.stationMasterStopId.toArray();
        // Arrays.copyOf with a String[] target type turns the Object[] from toArray into a typed
        // array. An element that is not a String would raise ArrayStoreException here, at
        // construction, rather than while a row is being drawn.
        groupStopIdData = Arrays.copyOf(stopIdList, stopIdList.length, String[].class);
        Object[] names = this.stationMasterName.toArray();
        groupData = Arrays.copyOf(names, names.length, String[].class);
        Object[] tripTime = this.stationMasterTripTime.toArray();
        // The length comes from the name array, not from the trip-time array, so the result always
        // has one slot per group. For example, 5 names and 3 times leave slots 3 and 4 null, and 5
        // names with 6 times keep only the first 5 times.
        groupTimeData = Arrays.copyOf(tripTime, names.length, String[].class);
        //=========================== Group 结束 ===============================

        //=========================== Child ========================================
        childSTNameData = subSTList;
        subTripTimeData = subTripTimeList;
        subThroughTimeData = subThroughTimeList;
        Object[] destNames = this.stationMasterDestName.toArray();
        // One destination string per group. It is read with the same index as groupData, so the
        // destination list must be at least as long as the name list.
        groupDestNamedData = Arrays.copyOf(destNames, destNames.length, String[].class);
        Object[] transferTimes = this.stationMasterTransferTime.toArray();
        // The Integer[] target keeps the transfer minutes as objects. String concatenation in the
        // walking text prints them as numbers, so a null element appears as the word null.
        groupTransferTimeData = Arrays.copyOf(transferTimes, transferTimes.length, Integer[].class);
        Object[] throughTimes = this.stationAllThroughTime.toArray();
        groupTripTimeData = Arrays.copyOf(throughTimes, throughTimes.length, Integer[].class);
        //=========================== Child 结束 ===============================

    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Uses the same + 1 offset as getChildView, so child 0 returns entry 1, the station that
        // row shows.
        return childSTNameData.get(groupPosition).get(childPosition + 1);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions. Together with hasStableIds returning true, the list treats the same
        // position as the same item across data changes.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The first entry of each group's list is the group station itself, so it is not counted.
        // A list of 4 names gives 3 child rows, drawn from entries 1 to 3; a list of one entry
        // gives 0 children. Every group key needs a list in the map, because get is dereferenced
        // directly.
        return childSTNameData.get(groupPosition).size() - 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData[groupPosition];
    }

    @Override
    public int getGroupCount() {
        // The group count is the length of the name array fixed at construction. Changes to the
        // caller's list afterwards do not change it.
        return groupData.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public int getGroupStationMasterNameCount() {
        // Reads the live list rather than groupData, so the result can differ from getGroupCount
        // if the caller changes the list after construction.
        return this.stationMasterName.size();
    }

    public void setOnGroupExpandedListener(OnGroupExpandedListener listener){
    }

    @Override
    public boolean hasStableIds() {
        // Since getGroupId and getChildId return positions, the ids stay stable only while the
        // data at each position stays the same.
        return true;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Draws one passed-station row. Every lookup uses childPosition + 1, so child 0 shows
        // entry 1 of the group's name and time lists; both lists need at least getChildrenCount()
        // + 1 entries.
        ChildViewHolder holder;

        // Holder pattern: a new row inflates item_expand_child and caches its views in a
        // ChildViewHolder tag, and a recycled row reuses that tag. Any view property that is not
        // set below keeps its value from the row's previous use.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_expand_child, parent, false);
            holder = new ChildViewHolder();

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_station_name);
            holder.tv_sub_time = (TextView) convertView.findViewById(R.id.tv_sub_time);
            holder.iv_sub_line = (ImageView) convertView.findViewById(R.id.iv_sub_line);
            holder.iv_sub_greater = convertView.findViewById(R.id.iv_sub_greater);

            convertView.setTag(holder);
        } else {

            holder = (ChildViewHolder) convertView.getTag();
        }

        // 子項的第一筆為本站，故由下一筆開始顯示
        holder.tvTitle.setText(this.childSTNameData.get(groupPosition).get(childPosition + 1).replace("站", "") + "站");
        // The time text is written but then made invisible at once, so the child row shows only
        // the station name and the line image.
        holder.tv_sub_time.setText(subTripTimeList.get(groupPosition).get(childPosition + 1));
        holder.tv_sub_time.setVisibility(View.INVISIBLE);

        // The child's line image follows the parent group's stop id, checked in the same prefix
        // order as the branches of getGroupView. A stop id matching none of them leaves the image
        // from the recycled row.
        if(this.groupStopIdData[groupPosition].startsWith("g")) {
            holder.iv_sub_line.setImageResource(R.drawable.line_g);
        }else if(this.groupStopIdData[groupPosition].startsWith("y") || this.groupStopIdData[groupPosition].equals("YellowOT")) {
            holder.iv_sub_line.setImageResource(R.drawable.line_y);
        }else if(this.groupStopIdData[groupPosition].startsWith("r")) {
            holder.iv_sub_line.setImageResource(R.drawable.line_r);
        }else if(this.groupStopIdData[groupPosition].startsWith("bl")) {
            holder.iv_sub_line.setImageResource(R.drawable.line_bl);
        }else if(this.groupStopIdData[groupPosition].startsWith("br")) {
            holder.iv_sub_line.setImageResource(R.drawable.line_br);
        }else if(this.groupStopIdData[groupPosition].startsWith("o")) {
            holder.iv_sub_line.setImageResource(R.drawable.line_o);
        }

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Draws one stop row in a fixed order: holder, title and last-row layout, the stop's own
        // icon and destination, exactly one line branch chosen by stop id prefix, the first-row
        // car icons, the time, and finally the indicator. Later steps overwrite earlier ones; for
        // example, the walk case replaces the title set near the top.
        View view = convertView;
        GroupViewHolder holder;

        // Same holder pattern as getChildView. A new row inflates item_expand_group_normal and
        // caches its views; otherwise the cached holder is reused, with all of its previous state.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.item_expand_group_normal, parent, false);
            holder = new GroupViewHolder();
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_station_name); //st name
            holder.tvDirection = (TextView) view.findViewById(R.id.tv_train_direction);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.iv_line_icon = (ImageView) view.findViewById(R.id.iv_line_icon);
            holder.iv_line_icon2 = (ImageView) view.findViewById(R.id.iv_line_icon2);
            holder.iv_line_icon_banner = (ImageView) view.findViewById(R.id.iv_line_icon_banner);
            holder.ivIndicator = (ImageView) view.findViewById(R.id.iv_indicator);
            holder.iv_line = (ImageView) view.findViewById(R.id.iv_line);
            holder.iv_line_walk = (ImageView) view.findViewById(R.id.iv_line_walk);
            holder.rl_station_info = (ConstraintLayout) view.findViewById(R.id.rl_station_info);
            holder.rl_walk = (ConstraintLayout) view.findViewById(R.id.rl_walk);
            holder.tv_OutsideTransfer = (TextView) view.findViewById(R.id.tv_OutsideTransfer);
            holder.tv_through_ST = (TextView) view.findViewById(R.id.tv_through_ST);
            holder.ll_st_through_bg = view.findViewById(R.id.ll_st_through_bg);
            holder.tv_hint = (TextView) view.findViewById(R.id.tv_hint);
            holder.iv_greater = view.findViewById(R.id.iv_greater);
            holder.iv_train_direction1 = view.findViewById(R.id.iv_train_direction1);
            holder.iv_train_direction2 = view.findViewById(R.id.iv_train_direction2);
            holder.iv_train_direction3 = view.findViewById(R.id.iv_train_direction3);
            holder.iv_train_direction4 = view.findViewById(R.id.iv_train_direction4);
            holder.iv_train_direction5 = view.findViewById(R.id.iv_train_direction5);
            holder.iv_train_direction6 = view.findViewById(R.id.iv_train_direction6);
            holder.ll_train_banner = view.findViewById(R.id.ll_train_banner);

            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        // Stays empty unless a line branch fills it. The G and R branches compare the normalised
        // name with fixed station names to choose alternate images.
        String stName = "";
        // This title is set for every row first. Walk rows overwrite it with the name without the
        // "w".
        holder.tvTitle.setText(this.groupData[groupPosition].replace("站", "") + "站");

        // The final row hides the connector line, the info block and the walk block, because no
        // stop follows it. Other rows restore the line and the info block here, since a recycled
        // view may come from the final row. The walk line and walk block are set again by each
        // line branch.
        if (groupPosition == this.groupData.length - 1) {
            holder.iv_line.setVisibility(View.GONE);
            holder.iv_line_walk.setVisibility(View.GONE);
            holder.rl_station_info.setVisibility(View.GONE);
            holder.rl_walk.setVisibility(View.GONE);
        } else {
            holder.iv_line.setVisibility(View.VISIBLE);
            holder.rl_station_info.setVisibility(View.VISIBLE);
        }

        // Builds the drawable name from the stop id: "g04" gives "sticon_g04", and the id
        // "YellowOT" is first mapped to "y", giving "sticon_y". getIdentifier returns 0 when no
        // drawable has that name.
        String holderLineIconImg = "sticon_";
        String StopId = groupStopIdData[groupPosition];
        if(StopId.equals("YellowOT")){
            StopId = "y";
        }
        holderLineIconImg = holderLineIconImg+StopId;
        int iconResourceId = context.getResources().getIdentifier(holderLineIconImg, "drawable", context.getPackageName());
        holder.iv_line_icon.setImageResource(iconResourceId);

        // Rows start non-clickable. A clickable row view handles its own click, so the list does
        // not expand or collapse it. The line branches below set clickability again for walk rows,
        // rows with no passed stations and the final row.
        view.setClickable(false);
        if (groupDestNamedData[groupPosition].equals("站外轉乘")) {
            view.setClickable(true);
        }
        // The destination text is set before the branches, and none of them changes it, so walk
        // rows also show the destination string.
        holder.tvDirection.setText(groupDestNamedData[groupPosition]);

        //===== 判断G线
        if (this.groupStopIdData[groupPosition].startsWith("g")) {
            // Reset for recycled rows: the second icon is hidden by default, and only the exact
            // transfer-stop checks below show it again.
            holder.iv_line_icon2.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.VISIBLE);
            stName = this.groupData[groupPosition];
            // 站外轉乘
            stName = stName.replace("站", "") + "站";
            // A name starting with "w" marks an out-of-station transfer row. After normalisation
            // the "w" is removed; for example, "wX站" becomes "wX站" and then "X站". replace removes
            // every lowercase w, not only the first. The connector and info block give way to the
            // walk line and walk block showing the transfer minutes, and the row is made clickable
            // so it never expands.
            if (this.groupData[groupPosition].startsWith("w")) {
                stName = stName.replace("w", "").trim();
                holder.tvTitle.setText(stName);
                holder.iv_line.setVisibility(View.GONE);
                holder.rl_walk.setVisibility(View.VISIBLE);
                holder.iv_line_walk.setVisibility(View.VISIBLE);
                holder.rl_station_info.setVisibility(View.GONE);
                holder.tv_OutsideTransfer.setText("步行(約" + groupTransferTimeData[groupPosition] + "分鐘)");
                view.setClickable(true);
            } else {
                // An exact match on this destination string selects alternate banner and line
                // images. Every other destination on this line gets the plain G images.
                if (groupDestNamedData[groupPosition].equals("往小碧潭")) {
                    holder.iv_line_icon_banner.setImageResource(R.drawable.ic_g03a_line);
                    holder.iv_line.setImageResource(R.drawable.line_lg);
                } else {
                    holder.iv_line.setImageResource(R.drawable.line_g);
                    holder.iv_line_icon_banner.setImageResource(R.drawable.ic_g_line);
                }
                // Non-walk rows hide the walk views explicitly, because a recycled view may last
                // have drawn a walk row.
                holder.iv_line_walk.setVisibility(View.GONE);
                holder.rl_walk.setVisibility(View.GONE);

                //============= 顯示經過站 ==============================================
                holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                holder.ivIndicator.setVisibility(View.VISIBLE);
                // The size test assumes the map's keys run from 0 to size - 1, and the emptiness
                // test skips the text when no totals were supplied. For example, 3 passed stations
                // with a total of 7 give "經過3站  (7分鐘)". If a group's total list is empty, get(0)
                // throws IndexOutOfBoundsException, which is caught, and the text stays as it was.
                if (groupPosition < subThroughTimeData.size() && !this.subAllTripTimeList.isEmpty()) {
                    try {
                        int allTime = this.subAllTripTimeList.get(groupPosition).get(0);
                        holder.tv_through_ST.setText("經過" + this.subThroughTimeData.get(groupPosition).size() + "站 " + " (" + allTime + "分鐘)");
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
                // With zero passed stations, the summary and indicator are hidden and the row is
                // made clickable, so it does not expand. A null list fails the first test, falls
                // to the else branch and is treated like a non-empty list.
                if (this.subThroughTimeData.get(groupPosition) != null && this.subThroughTimeData.get(groupPosition).size() == 0) {
                    holder.ivIndicator.setVisibility(View.INVISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.INVISIBLE);
                    holder.tv_through_ST.setVisibility(View.INVISIBLE);
                    view.setClickable(true);
                } else {
                    // Sets everything visible again, because a recycled view may have been hidden
                    // by the zero-station case.
                    holder.ivIndicator.setVisibility(View.VISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                    holder.tv_through_ST.setVisibility(View.VISIBLE);
                    view.setClickable(false);

                    // With exactly one passed station, the summary stays but the indicator is
                    // hidden. The row remains non-clickable, so it still expands.
                    if (this.subThroughTimeData.get(groupPosition) != null && this.subThroughTimeData.get(groupPosition).size() == 1) {
                        holder.ivIndicator.setVisibility(View.INVISIBLE);
                    }
                }
                // 最後一站不展開
                if (groupPosition == this.groupData.length - 1) {
                    // Comes after the size checks so that it overrides their setClickable(false)
                    // for the final row.
                    view.setClickable(true);
                }
                //============= 顯示經過站結束 ==========================================
                if (stName.equals("小碧潭站")) {
                    // Runs after the destination check, so a row whose own normalised name is 小碧潭站
                    // gets the alternate images whatever its destination.
                    holder.tv_time.setVisibility(View.VISIBLE);
                    holder.iv_line_icon_banner.setImageResource(R.drawable.ic_g03a_line);
                    holder.iv_line.setImageResource(R.drawable.line_lg);
                }
            }

            // 轉乘站另外顯示轉乘路線圖示
            if (this.groupStopIdData[groupPosition].equals("g04")) {
                // Exact stop ids get a pair of icons: the row's own stop icon again, plus the icon
                // of the stop on the other line; for example, g04 shows sticon_g04 and sticon_y07.
                // The ids are distinct, so at most one pair applies, and iconResourceId is
                // overwritten in place.
                String holderLineICon = "sticon_g04";
                String holderLineICon2 = "sticon_y07";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("g09")) {
                // Each pair has a mirror in another branch: g09 here and o05 in the O branch show
                // the same two icons in opposite order. A change to one side has to be matched on
                // the other.
                String holderLineICon = "sticon_g09";
                String holderLineICon2 = "sticon_o05";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("g10")) {
                String holderLineICon = "sticon_g10";
                String holderLineICon2 = "sticon_r08";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("g12")) {
                String holderLineICon = "sticon_g12";
                String holderLineICon2 = "sticon_bl11";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("g14")) {
                String holderLineICon = "sticon_g14";
                String holderLineICon2 = "sticon_r11";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("g15")) {
                String holderLineICon = "sticon_g15";
                String holderLineICon2 = "sticon_o08";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("g16")) {
                String holderLineICon = "sticon_g16";
                String holderLineICon2 = "sticon_br11";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            // Shows the banner when this row's name contains the first row's name. Row 0 always
            // qualifies. Because contains is a substring test, a later row such as "wX站" after a
            // first row named "X" also shows it.
            if (this.groupData[groupPosition].contains(this.groupData[0])) {
                holder.ll_train_banner.setVisibility(View.VISIBLE);
            } else {
                holder.ll_train_banner.setVisibility(View.INVISIBLE);
            }
            // The hint stays hidden on G rows; only the BR branch shows it.
            holder.tv_hint.setVisibility(View.GONE);
        }
        //===== 判断G线 结束
        //===== 判断Y线
        else if (this.groupStopIdData[groupPosition].startsWith("y") || this.groupStopIdData[groupPosition].equals("YellowOT")) {
            // Y rows follow the G rules but without alternate destination images. Here the name is
            // normalised only inside the walk case, so stName stays empty for ordinary Y rows.
            holder.iv_line_icon2.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.VISIBLE);
            // 站外轉乘
            if (this.groupData[groupPosition].startsWith("w")) {
                stName = this.groupData[groupPosition];
                stName = stName.replace("站", "") + "站";
                stName = stName.replace("w", "").trim();
                holder.tvTitle.setText(stName);
                holder.iv_line.setVisibility(View.GONE);
                holder.iv_line_walk.setVisibility(View.VISIBLE);
                holder.rl_walk.setVisibility(View.VISIBLE);
                holder.rl_station_info.setVisibility(View.GONE);
                holder.tv_OutsideTransfer.setText("步行(約" + groupTransferTimeData[groupPosition] + "分鐘)");
                view.setClickable(true);
            } else {
                // Y rows always use the plain Y banner and line images.
                holder.iv_line_icon_banner.setImageResource(R.drawable.ic_y_line);
                holder.iv_line.setImageResource(R.drawable.line_y);
                holder.iv_line_walk.setVisibility(View.GONE);
                holder.rl_walk.setVisibility(View.GONE);
                //============= 顯示經過站 ==============================================
                holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                holder.ivIndicator.setVisibility(View.VISIBLE);
                // Same passed-station summary logic as in the G branch. Each line branch keeps its
                // own copy, so a rule change has to be made in all six.
                if (groupPosition < subThroughTimeData.size() && !this.subAllTripTimeList.isEmpty()) {
                    try {
                        int allTime = this.subAllTripTimeList.get(groupPosition).get(0);
                        holder.tv_through_ST.setText("經過" + this.subThroughTimeData.get(groupPosition).size() + "站 " + " (" + allTime + "分鐘)");
                    } catch (IndexOutOfBoundsException e) {
                    }
                }

                // Zero passed stations hides the summary and makes the row clickable; a null list
                // is treated as non-empty.
                if (this.subThroughTimeData.get(groupPosition) != null && this.subThroughTimeData.get(groupPosition).size() == 0) {
                    holder.ivIndicator.setVisibility(View.INVISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.INVISIBLE);
                    holder.tv_through_ST.setVisibility(View.INVISIBLE);
                    view.setClickable(true);
                } else {
                    holder.ivIndicator.setVisibility(View.VISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                    holder.tv_through_ST.setVisibility(View.VISIBLE);
                    view.setClickable(false);

                    if (this.subThroughTimeData.get(groupPosition) != null && this.subThroughTimeData.get(groupPosition).size() == 1) {
                        holder.ivIndicator.setVisibility(View.INVISIBLE);
                    }
                }
                // 最後一站不展開
                if (groupPosition == this.groupData.length - 1) {
                    view.setClickable(true);
                }
            }
            // 轉乘站另外顯示轉乘路線圖示
            if (this.groupStopIdData[groupPosition].equals("y11")) {
                // The Y transfer stops are y11, paired with sticon_o02, and y18, paired with
                // sticon_o17. Their mirrors are o02 and o17 in the O branch.
                String holderLineICon = "sticon_y11";
                String holderLineICon2 = "sticon_o02";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }

            if (this.groupStopIdData[groupPosition].equals("y18")) {
                String holderLineICon = "sticon_y18";
                String holderLineICon2 = "sticon_o17";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            // Same substring test against the first row's name as in the other branches.
            if (this.groupData[groupPosition].contains(this.groupData[0])) {
                holder.ll_train_banner.setVisibility(View.VISIBLE);
            } else {
                holder.ll_train_banner.setVisibility(View.INVISIBLE);
            }
            holder.tv_hint.setVisibility(View.GONE);
        }
        //===== 判断Y线 结束
        //===== 判断R线
        else if (this.groupStopIdData[groupPosition].startsWith("r")) {
            // The normalised name is computed before the walk test so that the check after the
            // summary can compare it with a fixed station name.
            holder.iv_line_icon2.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.VISIBLE);
            stName = this.groupData[groupPosition];
            stName = stName.replace("站", "") + "站";
            if (this.groupData[groupPosition].startsWith("w")) {
                stName = stName.replace("w", "").trim();
                holder.tvTitle.setText(stName);
                holder.iv_line.setVisibility(View.GONE);
                holder.iv_line_walk.setVisibility(View.VISIBLE);
                holder.rl_walk.setVisibility(View.VISIBLE);
                holder.rl_station_info.setVisibility(View.GONE);
                holder.tv_OutsideTransfer.setText("步行(約" + groupTransferTimeData[groupPosition] + "分鐘)");
                view.setClickable(true);
            } else {
                // An exact match on this destination selects the alternate R banner and line
                // images; every other R destination gets the plain R images.
                if (groupDestNamedData[groupPosition].equals("往新北投")) {
                    holder.iv_line_icon_banner.setImageResource(R.drawable.ic_r22a_line);
                    holder.iv_line.setImageResource(R.drawable.line_pk);
                } else {
                    holder.iv_line_icon_banner.setImageResource(R.drawable.ic_r_line);
                    holder.iv_line.setImageResource(R.drawable.line_r);
                }
                holder.iv_line_walk.setVisibility(View.GONE);
                holder.rl_walk.setVisibility(View.GONE);
                //============= 顯示經過站 ==============================================
                holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                holder.ivIndicator.setVisibility(View.VISIBLE);
                // Same summary computation as in the other branches: the passed-station count
                // comes from subThroughTimeData and the total minutes from element 0 of
                // subAllTripTimeList.
                if (groupPosition < subThroughTimeData.size() && !this.subAllTripTimeList.isEmpty()) {
                    try {
                        int allTime = this.subAllTripTimeList.get(groupPosition).get(0);
                        holder.tv_through_ST.setText("經過" + this.subThroughTimeData.get(groupPosition).size() + "站 " + " (" + allTime + "分鐘)");
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
                // Zero passed stations hides the summary and indicator and makes the row
                // clickable; one passed station hides only the indicator.
                if (this.subThroughTimeData.get(groupPosition) != null && this.subThroughTimeData.get(groupPosition).size() == 0) {
                    holder.ivIndicator.setVisibility(View.INVISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.INVISIBLE);
                    holder.tv_through_ST.setVisibility(View.INVISIBLE);
                    view.setClickable(true);
                } else {
                    holder.ivIndicator.setVisibility(View.VISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                    holder.tv_through_ST.setVisibility(View.VISIBLE);
                    view.setClickable(false);

                    if (this.subThroughTimeData.get(groupPosition) != null && this.subThroughTimeData.get(groupPosition).size() == 1) {
                        holder.ivIndicator.setVisibility(View.INVISIBLE);
                    }
                }
                // 最後一站不展開
                if (groupPosition == this.groupData.length - 1) {
                    view.setClickable(true);
                }
                //============= 顯示經過站結束 ==========================================
                if (stName.equals("新北投站")) {
                    // Runs after the destination check, so the row's own normalised name 新北投站 also
                    // selects the alternate images.
                    holder.tv_time.setVisibility(View.VISIBLE);
                    holder.iv_line_icon_banner.setImageResource(R.drawable.ic_r22a_line);
                    holder.iv_line.setImageResource(R.drawable.line_pk);
                }
            }

            // 轉乘站另外顯示轉乘路線圖示
            if (this.groupStopIdData[groupPosition].equals("r05")) {
                // R transfer pairs: r05 with br09, r07 with o06, r08 with g10, r10 with bl12, r11
                // with g14 and r13 with o11. Each has a mirror in the other line's branch.
                String holderLineICon = "sticon_r05";
                String holderLineICon2 = "sticon_br09";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("r07")) {
                String holderLineICon = "sticon_r07";
                String holderLineICon2 = "sticon_o06";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("r08")) {
                String holderLineICon = "sticon_r08";
                String holderLineICon2 = "sticon_g10";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("r10")) {
                String holderLineICon = "sticon_r10";
                String holderLineICon2 = "sticon_bl12";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }

            if (this.groupStopIdData[groupPosition].equals("r11")) {
                String holderLineICon = "sticon_r11";
                String holderLineICon2 = "sticon_g14";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("r13")) {
                String holderLineICon = "sticon_r13";
                String holderLineICon2 = "sticon_o11";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            // The banner follows the same substring rule as the other branches.
            if (this.groupData[groupPosition].contains(this.groupData[0])) {
                holder.ll_train_banner.setVisibility(View.VISIBLE);
            } else {
                holder.ll_train_banner.setVisibility(View.INVISIBLE);
            }
            holder.tv_hint.setVisibility(View.GONE);
        }
        //===== 判断R线 结束
        //===== 判断BL线
        else if (this.groupStopIdData[groupPosition].startsWith("bl")) {
            // BL rows have no alternate destination images; apart from that, the walk and summary
            // rules are the same as for G.
            holder.iv_line_icon2.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.VISIBLE);
            stName = this.groupData[groupPosition];
            stName = stName.replace("站", "") + "站";
            if (this.groupData[groupPosition].startsWith("w")) {
                stName = stName.replace("w", "").trim();
                holder.tvTitle.setText(stName);
                holder.iv_line.setVisibility(View.GONE);
                holder.iv_line_walk.setVisibility(View.VISIBLE);
                holder.rl_walk.setVisibility(View.VISIBLE);
                holder.rl_station_info.setVisibility(View.GONE);
                holder.tv_OutsideTransfer.setText("步行(約" + groupTransferTimeData[groupPosition] + "分鐘)");
                view.setClickable(true);
            } else {
                holder.iv_line_icon_banner.setImageResource(R.drawable.ic_bl_line);
                holder.iv_line.setImageResource(R.drawable.line_bl);
                holder.iv_line_walk.setVisibility(View.GONE);
                holder.rl_walk.setVisibility(View.GONE);
                //============= 顯示經過站 ==============================================
                holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                holder.ivIndicator.setVisibility(View.VISIBLE);
                // Summary text: the count is the size of the group's through list and the minutes
                // are element 0 of its total list.
                if (groupPosition < subThroughTimeData.size() && !this.subAllTripTimeList.isEmpty()) {
                    try {
                        int allTime = this.subAllTripTimeList.get(groupPosition).get(0);
                        holder.tv_through_ST.setText("經過" + this.subThroughTimeData.get(groupPosition).size() + "站 " + " (" + allTime + "分鐘)");
                    } catch (IndexOutOfBoundsException e) {
                    }
                }

                // Zero passed stations hides the summary and makes the row clickable; one passed
                // station hides only the indicator.
                if (this.subThroughTimeData.get(groupPosition) != null && this.subThroughTimeData.get(groupPosition).size() == 0) {
                    holder.ivIndicator.setVisibility(View.INVISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.INVISIBLE);
                    holder.tv_through_ST.setVisibility(View.INVISIBLE);
                    view.setClickable(true);
                } else {
                    holder.ivIndicator.setVisibility(View.VISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                    holder.tv_through_ST.setVisibility(View.VISIBLE);
                    view.setClickable(false);

                    if (this.subThroughTimeData.get(groupPosition) != null && this.subThroughTimeData.get(groupPosition).size() == 1) {
                        holder.ivIndicator.setVisibility(View.INVISIBLE);
                    }
                }
                // 最後一站不展開
                if (groupPosition == this.groupData.length - 1) {
                    view.setClickable(true);
                }
                //============= 顯示經過站結束 ==========================================
            }

            // 轉乘站另外顯示轉乘路線圖示
            if (this.groupStopIdData[groupPosition].equals("bl11")) {
                // BL transfer pairs: bl11 with g12, bl12 with r10, bl14 with o07, bl15 with br10
                // and bl23 with br24.
                String holderLineICon = "sticon_bl11";
                String holderLineICon2 = "sticon_g12";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("bl12")) {
                String holderLineICon = "sticon_bl12";
                String holderLineICon2 = "sticon_r10";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("bl14")) {
                String holderLineICon = "sticon_bl14";
                String holderLineICon2 = "sticon_o07";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("bl15")) {
                String holderLineICon = "sticon_bl15";
                String holderLineICon2 = "sticon_br10";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("bl23")) {
                String holderLineICon = "sticon_bl23";
                String holderLineICon2 = "sticon_br24";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupData[groupPosition].contains(this.groupData[0])) {
                holder.ll_train_banner.setVisibility(View.VISIBLE);
            } else {
                holder.ll_train_banner.setVisibility(View.INVISIBLE);
            }
            holder.tv_hint.setVisibility(View.GONE);
        }
        //===== 判断BL线 结束
        //===== 判断BR线
        else if (this.groupStopIdData[groupPosition].startsWith("br")) {
            // BR rows use the same walk and summary rules; in addition, this is the only branch
            // that shows tv_hint.
            holder.iv_line_icon2.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.VISIBLE);
            // 站外轉乘
            if (this.groupData[groupPosition].startsWith("w")) {
                stName = this.groupData[groupPosition];
                stName = stName.replace("站", "") + "站";
                stName = stName.replace("w", "").trim();
                holder.tvTitle.setText(stName);
                holder.iv_line.setVisibility(View.GONE);
                holder.iv_line_walk.setVisibility(View.VISIBLE);
                holder.rl_walk.setVisibility(View.VISIBLE);
                holder.rl_station_info.setVisibility(View.GONE);
                holder.tv_OutsideTransfer.setText("步行(約" + groupTransferTimeData[groupPosition] + "分鐘)");
                view.setClickable(true);
            } else {
                // Ordinary BR rows always use the plain BR banner and line images.
                holder.iv_line_icon_banner.setImageResource(R.drawable.ic_br_line);
                holder.iv_line.setImageResource(R.drawable.line_br);
                holder.iv_line_walk.setVisibility(View.GONE);
                holder.rl_walk.setVisibility(View.GONE);
                //============= 顯示經過站 ==============================================
                holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                holder.ivIndicator.setVisibility(View.VISIBLE);
                // Summary computation identical to the other branches.
                if (groupPosition < subThroughTimeData.size() && !this.subAllTripTimeList.isEmpty()) {
                    try {
                        int allTime = this.subAllTripTimeList.get(groupPosition).get(0);
                        holder.tv_through_ST.setText("經過" + this.subThroughTimeData.get(groupPosition).size() + "站 " + " (" + allTime + "分鐘)");
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
                // Zero passed stations hides the summary and makes the row clickable; one passed
                // station hides only the indicator.
                if (this.subThroughTimeData.get(groupPosition) != null && this.subThroughTimeData.get(groupPosition).size() == 0) {
                    holder.ivIndicator.setVisibility(View.INVISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.INVISIBLE);
                    holder.tv_through_ST.setVisibility(View.INVISIBLE);
                    view.setClickable(true);
                } else {
                    holder.ivIndicator.setVisibility(View.VISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                    holder.tv_through_ST.setVisibility(View.VISIBLE);
                    view.setClickable(false);

                    if (this.subThroughTimeData.get(groupPosition) != null && this.subThroughTimeData.get(groupPosition).size() == 1) {
                        holder.ivIndicator.setVisibility(View.INVISIBLE);
                    }
                }
                // 最後一站不展開
                if (groupPosition == this.groupData.length - 1) {
                    view.setClickable(true);
                }
            }

            // 轉乘站另外顯示轉乘路線圖示
            if (this.groupStopIdData[groupPosition].equals("br09")) {
                // BR transfer pairs: br09 with r05, br10 with bl15, br11 with g16, and br24 as
                // handled below.
                String holderLineICon = "sticon_br09";
                String holderLineICon2 = "sticon_r05";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("br10")) {
                String holderLineICon = "sticon_br10";
                String holderLineICon2 = "sticon_bl15";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("br11")) {
                String holderLineICon = "sticon_br11";
                String holderLineICon2 = "sticon_g16";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("br24")) {
                // br24 mirrors the bl23 case: sticon_br24 first and sticon_bl23 second.
                String holderLineICon = "sticon_br24";
                String holderLineICon2 = "sticon_bl23";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }

            if (this.groupData[groupPosition].contains(this.groupData[0])) {
                holder.ll_train_banner.setVisibility(View.VISIBLE);
            } else {
                holder.ll_train_banner.setVisibility(View.INVISIBLE);
            }
            // Every other branch sets tv_hint to GONE, so a recycled view that last drew a BR row
            // does not carry the hint over.
            holder.tv_hint.setVisibility(View.VISIBLE);
        }
        //===== 判断BR线 结束
        //===== 判断O線
        else if (this.groupStopIdData[groupPosition].startsWith("o")) {
            // O rows use the same walk and summary rules as BL, with plain O images.
            holder.iv_line_icon2.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.VISIBLE);
            // 站外轉乘
            if (this.groupData[groupPosition].startsWith("w")) {
                stName = this.groupData[groupPosition];
                stName = stName.replace("站", "") + "站";
                stName = stName.replace("w", "").trim();
                holder.tvTitle.setText(stName);
                holder.iv_line.setVisibility(View.GONE);
                holder.iv_line_walk.setVisibility(View.VISIBLE);
                holder.rl_walk.setVisibility(View.VISIBLE);
                holder.rl_station_info.setVisibility(View.GONE);
                holder.tv_OutsideTransfer.setText("步行(約" + groupTransferTimeData[groupPosition] + "分鐘)");
                view.setClickable(true);
            } else {
                holder.iv_line_icon_banner.setImageResource(R.drawable.ic_o_line);
                holder.iv_line.setImageResource(R.drawable.line_o);
                holder.iv_line_walk.setVisibility(View.GONE);
                holder.rl_walk.setVisibility(View.GONE);
                //============= 顯示經過站 ==============================================
                holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                holder.ivIndicator.setVisibility(View.VISIBLE);
                // Summary computation identical to the other branches.
                if (groupPosition < subThroughTimeData.size() && !this.subAllTripTimeList.isEmpty()) {
                    try {
                        int allTime = this.subAllTripTimeList.get(groupPosition).get(0);
                        holder.tv_through_ST.setText("經過" + this.subThroughTimeData.get(groupPosition).size() + "站 " + " (" + allTime + "分鐘)");
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
                // Zero passed stations hides the summary and makes the row clickable; one passed
                // station hides only the indicator.
                if (this.subThroughTimeData.get(groupPosition) != null && this.subThroughTimeData.get(groupPosition).size() == 0) {
                    holder.ivIndicator.setVisibility(View.INVISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.INVISIBLE);
                    holder.tv_through_ST.setVisibility(View.INVISIBLE);
                    view.setClickable(true);
                } else {
                    holder.ivIndicator.setVisibility(View.VISIBLE);
                    holder.ll_st_through_bg.setVisibility(View.VISIBLE);
                    holder.tv_through_ST.setVisibility(View.VISIBLE);
                    view.setClickable(false);

                    if (this.subThroughTimeData.get(groupPosition) != null && this.subThroughTimeData.get(groupPosition).size() == 1) {
                        holder.ivIndicator.setVisibility(View.INVISIBLE);
                    }
                }
                // 最後一站不展開
                if (groupPosition == this.groupData.length - 1) {
                    view.setClickable(true);
                }
            }

            // 轉乘站另外顯示轉乘路線圖示
            if (this.groupStopIdData[groupPosition].equals("o02")) {
                // O transfer pairs: o02 with y11, o05 with g09, o06 with r07, o07 with bl14, o08
                // with g15, o11 with r13 and o17 with y18.
                String holderLineICon = "sticon_o02";
                String holderLineICon2 = "sticon_y11";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("o05")) {
                String holderLineICon = "sticon_o05";
                String holderLineICon2 = "sticon_g09";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("o06")) {
                String holderLineICon = "sticon_o06";
                String holderLineICon2 = "sticon_r07";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("o07")) {
                String holderLineICon = "sticon_o07";
                String holderLineICon2 = "sticon_bl14";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("o08")) {
                String holderLineICon = "sticon_o08";
                String holderLineICon2 = "sticon_g15";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("o11")) {
                String holderLineICon = "sticon_o11";
                String holderLineICon2 = "sticon_r13";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            if (this.groupStopIdData[groupPosition].equals("o17")) {
                String holderLineICon = "sticon_o17";
                String holderLineICon2 = "sticon_y18";
                iconResourceId = context.getResources().getIdentifier(holderLineICon, "drawable", context.getPackageName());
                int iconResourceId2 = context.getResources().getIdentifier(holderLineICon2, "drawable", context.getPackageName());
                holder.iv_line_icon.setImageResource(iconResourceId);
                holder.iv_line_icon2.setImageResource(iconResourceId2);
                holder.iv_line_icon2.setVisibility(View.VISIBLE);
            }
            // Same banner rule as the other branches.
            if (this.groupData[groupPosition].contains(this.groupData[0])) {
                holder.ll_train_banner.setVisibility(View.VISIBLE);
            } else {
                holder.ll_train_banner.setVisibility(View.INVISIBLE);
            }
            holder.tv_hint.setVisibility(View.GONE);
        }
        //===== 判断O線 结束

        // 第一站顯示各車廂擁擠程度
        if (groupPosition == 0 && this.groupData[groupPosition].equals(this.groupData[0])) {
            // The second condition compares row 0 with itself, so only the position decides. All
            // six car icons are shown first; each switch below then sets an image for values 1 to
            // 4 or hides the icon for any other value.
            holder.iv_train_direction1.setVisibility(View.VISIBLE);
            holder.iv_train_direction2.setVisibility(View.VISIBLE);
            holder.iv_train_direction3.setVisibility(View.VISIBLE);
            holder.iv_train_direction4.setVisibility(View.VISIBLE);
            holder.iv_train_direction5.setVisibility(View.VISIBLE);
            holder.iv_train_direction6.setVisibility(View.VISIBLE);
            // Only the first CartWeightInfo is read. A null or empty list skips the switches and
            // leaves the six icons visible with their current images.
            if (this.nowCartWeightInfo != null && this.nowCartWeightInfo.size() != 0) {
                // The first car uses the _header drawables and the other cars the plain ones: a
                // cat1_l of 3 gives ic_st_cw_l3_new_header, while a cat2_l of 3 gives
                // ic_st_cw_l3_new.
                int cat1_l = this.nowCartWeightInfo.get(0).getCat1_l();
                switch (cat1_l) {
                    case 1:
                        holder.iv_train_direction1.setImageResource(R.drawable.ic_st_cw_l1_new_header);
                        break;
                    case 2:
                        holder.iv_train_direction1.setImageResource(R.drawable.ic_st_cw_l2_new_header);
                        break;
                    case 3:
                        holder.iv_train_direction1.setImageResource(R.drawable.ic_st_cw_l3_new_header);
                        break;
                    case 4:
                        holder.iv_train_direction1.setImageResource(R.drawable.ic_st_cw_l4_new_header);
                        break;
                    default:
                        holder.iv_train_direction1.setVisibility(View.INVISIBLE);
                }
                int cat2_l = this.nowCartWeightInfo.get(0).getCat2_l();
                switch (cat2_l) {
                    case 1:
                        holder.iv_train_direction2.setImageResource(R.drawable.ic_st_cw_l1_new);
                        break;
                    case 2:
                        holder.iv_train_direction2.setImageResource(R.drawable.ic_st_cw_l2_new);
                        break;
                    case 3:
                        holder.iv_train_direction2.setImageResource(R.drawable.ic_st_cw_l3_new);
                        break;
                    case 4:
                        holder.iv_train_direction2.setImageResource(R.drawable.ic_st_cw_l4_new);
                        break;
                    default:
                        holder.iv_train_direction2.setVisibility(View.INVISIBLE);
                }
                int cat3_l = this.nowCartWeightInfo.get(0).getCat3_l();
                switch (cat3_l) {
                    case 1:
                        holder.iv_train_direction3.setImageResource(R.drawable.ic_st_cw_l1_new);
                        break;
                    case 2:
                        holder.iv_train_direction3.setImageResource(R.drawable.ic_st_cw_l2_new);
                        break;
                    case 3:
                        holder.iv_train_direction3.setImageResource(R.drawable.ic_st_cw_l3_new);
                        break;
                    case 4:
                        holder.iv_train_direction3.setImageResource(R.drawable.ic_st_cw_l4_new);
                        break;
                    default:
                        holder.iv_train_direction3.setVisibility(View.INVISIBLE);
                }
                int cat4_l = this.nowCartWeightInfo.get(0).getCat4_l();
                switch (cat4_l) {
                    case 1:
                        holder.iv_train_direction4.setImageResource(R.drawable.ic_st_cw_l1_new);
                        break;
                    case 2:
                        holder.iv_train_direction4.setImageResource(R.drawable.ic_st_cw_l2_new);
                        break;
                    case 3:
                        holder.iv_train_direction4.setImageResource(R.drawable.ic_st_cw_l3_new);
                        break;
                    case 4:
                        holder.iv_train_direction4.setImageResource(R.drawable.ic_st_cw_l4_new);
                        break;
                    default:
                        holder.iv_train_direction4.setVisibility(View.INVISIBLE);
                }
                // Cars 5 and 6 also list 0, which hides the icon as the default does for cars 1 to 4.
                int cat5_l = this.nowCartWeightInfo.get(0).getCat5_l();
                switch (cat5_l) {
                    case 0:
                        holder.iv_train_direction5.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        holder.iv_train_direction5.setImageResource(R.drawable.ic_st_cw_l1_new);
                        break;
                    case 2:
                        holder.iv_train_direction5.setImageResource(R.drawable.ic_st_cw_l2_new);
                        break;
                    case 3:
                        holder.iv_train_direction5.setImageResource(R.drawable.ic_st_cw_l3_new);
                        break;
                    case 4:
                        holder.iv_train_direction5.setImageResource(R.drawable.ic_st_cw_l4_new);
                        break;
                    default:
                        holder.iv_train_direction5.setVisibility(View.INVISIBLE);
                }
                int cat6_l = this.nowCartWeightInfo.get(0).getCat6_l();
                switch (cat6_l) {
                    case 0:
                        holder.iv_train_direction6.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        holder.iv_train_direction6.setImageResource(R.drawable.ic_st_cw_l1_new);
                        break;
                    case 2:
                        holder.iv_train_direction6.setImageResource(R.drawable.ic_st_cw_l2_new);
                        break;
                    case 3:
                        holder.iv_train_direction6.setImageResource(R.drawable.ic_st_cw_l3_new);
                        break;
                    case 4:
                        holder.iv_train_direction6.setImageResource(R.drawable.ic_st_cw_l4_new);
                        break;
                    default:
                        holder.iv_train_direction6.setVisibility(View.INVISIBLE);
                }
            }

        }
        // Time text is written only on the first and last rows. The first row shows the stored
        // string, or a single space when that string is "99:99"; the last row also forces the time
        // view visible. Null or empty slots, including the padding nulls from construction, are
        // skipped.
        if (this.groupTimeData[groupPosition] != null) {
            if (this.groupTimeData[groupPosition].length() > 0) {
                if (groupPosition == 0) {
                    if (this.groupTimeData[groupPosition].equals("99:99")) {
                        holder.tv_time.setText(" ");
                    } else {
                        holder.tv_time.setText(this.groupTimeData[groupPosition]);
                    }
                } else if (groupPosition == this.groupTimeData.length - 1) {
                    holder.tv_time.setVisibility(View.VISIBLE);
                    holder.tv_time.setText(this.groupTimeData[groupPosition]);
                }
            }
        }

        // 記錄此群組的指示圖示並依展開狀態更新
        mIndicators.put(groupPosition, holder.ivIndicator);
        // Has to follow the put above, because setIndicatorState looks up the indicator view by
        // position in mIndicators.
        setIndicatorState(groupPosition, isExpanded);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All child rows are selectable, so a child-click listener on the list receives clicks on
        // them.
        return true;
    }

    /**
     * Does nothing; the indicator image follows the isExpanded flag each time getGroupView redraws
     * the row.
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    /**
     * Does nothing, like onGroupCollapsed; expansion state reaches the row only through
     * getGroupView.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    // 圖片監控方式
    public void setIndicatorState(int groupPosition, boolean isExpanded) { //监控展开
        // Needs an mIndicators entry for this position, which getGroupView creates. A group whose
        // child list has one entry (only itself) always shows open; otherwise the image is close
        // when expanded and open when collapsed. A group with no list leaves the image unchanged.
        if (this.childSTNameData.get(groupPosition) != null) {
            if (this.childSTNameData.get(groupPosition).size() == 1) {
                mIndicators.get(groupPosition).setImageResource(R.drawable.open);
            } else if (isExpanded) {
                mIndicators.get(groupPosition).setImageResource(R.drawable.close);
            } else {
                mIndicators.get(groupPosition).setImageResource(R.drawable.open);
            }
        }
    }

    /**
     * Caches the views of one group row so that recycled rows skip findViewById. The fields
     * correspond to view ids in item_expand_group_normal.
     */
    private static class GroupViewHolder {
        TextView tvTitle;
        TextView tvDirection;
        TextView tv_time;
        ImageView iv_line_icon;
        ImageView iv_line_icon2;
        ImageView iv_line_icon_banner;
        ImageView ivIndicator;
        ImageView iv_line;
        ImageView iv_line_walk;
        ConstraintLayout rl_station_info;
        ConstraintLayout rl_walk;
        TextView tv_OutsideTransfer;
        TextView tv_through_ST;
        /**
         * Shown and hidden together with tv_through_ST by the summary size checks in every line
         * branch.
         */
        ImageView ll_st_through_bg;
        TextView tv_hint;
        ImageView iv_greater;
        /**
         * The six car icons are set only for the first row: direction1 takes the header drawables
         * and directions 5 and 6 also accept 0.
         */
        ImageView iv_train_direction1;
        ImageView iv_train_direction2;
        ImageView iv_train_direction3;
        ImageView iv_train_direction4;
        ImageView iv_train_direction5;
        ImageView iv_train_direction6;
        LinearLayout ll_train_banner;
    }

    /**
     * Caches the views of one item_expand_child row for getChildView.
     */
    private static class ChildViewHolder {
        ImageView iv_sub_line;
        TextView tvTitle;
        TextView tv_sub_time;
        ImageView iv_sub_greater;
    }


    /**
     * Looks up a station id by exact name, rebuilding the whole name-to-id map from the string
     * array on every call.
     */
    public String stationName2stationID(String stationName) {
        // Reads the array through MyFavoriteState.getContext() rather than the adapter's context, so it
        // does not depend on which constructor was used.
        String[] stationIDArry = MyFavoriteState.getContext().getResources().getStringArray(R.array.station_id_lineId);
        Map<String, String> stationIDLineIDMap = new HashMap();

        for (String s : stationIDArry) {
            // Each entry is split at its first comma: the text before it becomes the value and the
            // text after it the key, so "ID,Name" maps "Name" to "ID". Every entry must contain a
            // comma, because without one substring(0, -1) throws. A repeated name keeps the id
            // from the last entry.
            stationIDLineIDMap.put(s.substring(s.indexOf(",") + 1), s.substring(0, s.indexOf(",")));
        }

        // Returns null for a name that is not in the array. Names must match exactly, including
        // any 站 suffix, because no normalisation is applied.
        String stationID = stationIDLineIDMap.get(stationName);

        return stationID;
    }

}
