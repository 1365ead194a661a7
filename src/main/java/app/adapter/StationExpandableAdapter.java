/*
 * Renders route search results as an expandable list: each group row is one entry of the
 * station-name list, and its children are the names stored under that group position in the
 * childNames map, read from index 1 onward. The constructor snapshots the parallel per-group lists
 * into arrays indexed by group position, while the TreeMaps are kept as given and read by the same
 * position on every bind. getGroupView picks a colour branch from the line-code prefix, turns
 * names starting with "w" into walking rows, draws transfer icon pairs for specific codes and, on
 * row 0, six car icons from the first CartWeightInfo. Each bind registers the row's indicator so
 * updateIndicator can set its open or close image, and tapping a station name opens st_all_frame
 * with a Bundle holding name, id and type.
 */
package app.adapter;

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

import app.util.Navigator;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.st_all_frame;

/**
 * 站點搜尋 (結果) Adapter
 */
public class StationExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Group labels indexed by group position, built once in the constructor. The array length is
     * the group count returned by getGroupCount, and the constructor also sizes the times array to
     * it. getGroupView treats a leading "w" as a walking row and compares every label against
     * element 0 to decide whether the train banner shows.
     */
    private String[] stationNames;//站名s
    /**
     * Per-group time strings, cut or padded with null by Arrays.copyOf so the length always equals
     * the station count. Only group 0's value is ever written into timeText; "99:99" there is
     * shown as a single space, and other groups with a non-empty time get their timeText hidden.
     */
    private String[] times;//到站時間s
    /**
     * Line code per group. Its prefix (g, y, r, bl, br, o) selects the colour branch in
     * getGroupView and the child line icon in getChildView. "YellowOT" is treated as yellow and
     * becomes "y" when building the sticon_ drawable name. The upper-cased code is also the lookup
     * key passed to getLineIdForStation.
     */
    private String[] lineCodes;//路線id s
    /**
     * Minutes per group, printed in the walking text of every branch and in the passed-station
     * text of the g, r, bl and o branches. The y and br branches ignore it there and print three
     * minutes per passed station instead. A null entry prints as "null" because it is
     * string-concatenated.
     */
    private Integer[] walkMinutes;//步行時間s
    /**
     * Label text per group, written to directionText on every bind. The value 站外轉乘 sets the row
     * clickable before the colour branches run; any branch that matches the line code then sets
     * clickability again, so this value only stands for codes that match no branch.
     */
    private String[] transferLabels;//轉乘站名稱s
    /**
     * Keyed by group position. Element 0 of each list is never shown as a child: getChildrenCount
     * returns size - 1 and getChildView reads index childPosition + 1, so a list of 4 gives 3
     * children read from indices 1 to 3. A list of size 1 means no children, and updateIndicator
     * then always shows the open image.
     */
    private TreeMap<Integer, List<String>> childNames; //子項目站名s
    /**
     * Keyed by group position; each list's size is the passed-station count. In every colour
     * branch an empty list hides the indicator, shaded background and text and makes the row
     * clickable; a list of size 1 keeps the text but hides the indicator; larger lists show all
     * three and make the row non-clickable.
     */
    private TreeMap<Integer, List<Integer>> passStations; //經過站
    /**
     * Used to resolve sticon_ drawables by name through getResources().getIdentifier and as the
     * starting context passed to Navigator when a station name is tapped.
     */
    Context context;
    /**
     * The five ArrayLists below are held as passed in; the constructor converts each to an array,
     * and the rendering methods read only those arrays, so edits to these lists after construction
     * do not reach the rows.
     */
    ArrayList<String> stationNameList;
    ArrayList<String> transferLabelList;
    ArrayList<String> timeList;
    ArrayList<Integer> minutesList;
    ArrayList<String> lineCodeList;
    /**
     * Parallel to childNames under the same key and index: child k reads element k + 1. The text
     * is set on every bind but the view is then made INVISIBLE, so it still occupies its layout
     * space.
     */
    TreeMap<Integer, List<String>> childTimes;//子項目列車時間
    /**
     * Parallel to childNames: child k's id is element k + 1 and is put under "Stationid" when the
     * child name is tapped, so each list needs at least as many entries as the matching childNames
     * list.
     */
    TreeMap<Integer, List<String>> childIds;//子項目站id
    /**
     * Only element 0 is read, and only while binding group 0. A null or empty list skips the
     * car-icon switches, leaving all six icons visible with whatever images they already hold.
     */
    List<CartWeightInfo> cartWeights;//列車各車廂重量數據
    /**
     * Only element 0 is read, as the hint text of brown-line rows; an empty list makes a brown row
     * throw IndexOutOfBoundsException when bound.
     */
    ArrayList<String> hints;
    ArrayList<Integer> counts;
    /**
     * Maps group position to the indicator ImageView of the view most recently bound for that
     * position. getGroupView fills it just before calling updateIndicator, which reads it; calling
     * updateIndicator for a position that has never been bound would dereference null.
     */
    private SparseArray<ImageView> indicators;

    /**
     * Called from onGroupExpanded only when non-null; nothing in this adapter is notified on
     * collapse.
     */
    private OnGroupExpandListener listener;

    /**
     * Stores the lists, maps and context by reference, then builds typed arrays from the five
     * per-group lists. The TreeMaps stay shared with the caller, so later changes to them show up
     * on the next bind, while the arrays are snapshots taken here. stationNames must be built
     * before times, because times takes its length from it.
     */
    public StationExpandableAdapter(Context context, ArrayList<String> stationName, ArrayList<String> transferLabels, ArrayList<Integer> minutes,
                                    ArrayList<String> times, ArrayList<String> lineCodes, TreeMap<Integer, List<String>> childNames,
                                    TreeMap<Integer, List<String>> childTimes, TreeMap<Integer, List<Integer>> passStations, TreeMap<Integer, List<Integer>> stopIds,
                                    String direction, ArrayList<Integer> counts, TreeMap<Integer, List<String>> childIds,
                                    List<CartWeightInfo> cartWeights, ArrayList<String> hints) {
        this.context = context;
        this.stationNameList = stationName;
        this.transferLabelList = transferLabels;
        this.minutesList = minutes;
        this.timeList = times;
        this.lineCodeList = lineCodes;
        this.childTimes = childTimes;
        this.childIds = childIds;
        this.cartWeights = cartWeights;
        this.hints = hints;

        this.counts = counts;

        // Starts empty; getGroupView adds one entry per bound position.
        indicators = new SparseArray<>();

        {
            // toArray returns Object[]; copyOf with String[].class makes a String[] of the same
            // length so elements can be used without casts.
            Object[] lineArray = this.lineCodeList.toArray();
            this.lineCodes = Arrays.copyOf(lineArray, lineArray.length, String[].class);
        }

        {
            Object[] stationArray = this.stationNameList.toArray();
            // Its length becomes the group count used by getGroupCount and by the "last row"
            // checks in getGroupView.
            this.stationNames = Arrays.copyOf(stationArray, stationArray.length, String[].class);
        }

        {
            Object[] timeArray = this.timeList.toArray();
            // The length comes from stationNames, not from the time list: with 5 stations and 3
            // times, entries 3 and 4 are null, and with 7 times the last 2 are dropped. The null
            // check before the time text in getGroupView relies on this padding.
            this.times = Arrays.copyOf(timeArray, this.stationNames.length, String[].class);
        }

        // Both maps are kept by reference, not copied, so the caller and this adapter share them.
        this.childNames = childNames;
        this.passStations = passStations;

        {
            Object[] transferArray = this.transferLabelList.toArray();
            // Same length as the label list; it is indexed by group position, so it needs an entry
            // for every station row that is bound.
            this.transferLabels = Arrays.copyOf(transferArray, transferArray.length, String[].class);
        }

        {
            Object[] minuteArray = this.minutesList.toArray();
            // Integer[] keeps boxed values; concatenating a null element into the walking text
            // yields "null" rather than throwing.
            this.walkMinutes = Arrays.copyOf(minuteArray, minuteArray.length, Integer[].class);
        }

        {
            Object[] countArray = this.counts.toArray();
            Integer[] integers = Arrays.copyOf(countArray, countArray.length, Integer[].class);
        }
    }

    /**
     * Sets only the indicator image, not its visibility. A group whose childNames list has size 1
     * (no children) always gets the open image; otherwise the close image is shown when expanded
     * and open when collapsed, e.g. a list of 4 entries with isExpand true gives close. A group
     * with no childNames entry is left unchanged. getGroupView calls this at the end of every
     * bind, after registering the indicator it reads.
     */
    public void updateIndicator(int groupPosition, boolean isExpand) {
        if (this.childNames.get(groupPosition) != null) {
            if (this.childNames.get(groupPosition).size() == 1) {//無子項目
                this.indicators.get(groupPosition).setImageResource(R.drawable.open);
            } else {//有子項目
                if (isExpand) { //已展開
                    this.indicators.get(groupPosition).setImageResource(R.drawable.close);
                } else { //未展開
                    this.indicators.get(groupPosition).setImageResource(R.drawable.open);
                }
            }
        }
    }

    //由路線代碼取得站點id
    public String getLineIdForStation(String location) {
        // Rebuilds a lookup map from the resource string array on every call. Each entry is split
        // at its first comma: the text after the comma becomes the key and the text before it the
        // value, so "X,Y" maps Y to X. When two entries share a key, the later one wins. An entry
        // without a comma makes substring(0, -1) throw, and a location that is not a key returns
        // null, which is then put into the Bundle as the station id.
        Context applicationContext = MyFavoriteState.getAppContext();
        String[] array = applicationContext.getResources().getStringArray(R.array.station_id_lineId);
        int index;
        Map<String, String> map = new HashMap<>();
        for (String s : array) {
            index = s.indexOf(",");
            String key = s.substring(index + 1);
            String value = s.substring(0, s.indexOf(","));
            map.put(key, value);
        }
        return map.get(location);
    }

    //子項目
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the list element at childPosition as given; a group position with no childNames
        // entry throws NullPointerException.
        return this.childNames.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child's position within its group, so the same id repeats in every group.
        return (long) childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    // 子項目 name click
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reuses a recycled row through the holder stored in its tag, so findViewById runs once
        // per inflated view. Every bind must reset each view it changes, because a reused row
        // keeps the previous child's text, image and visibility.
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            // attachToRoot is false because the list view attaches the row itself; parent is still
            // passed so the layout parameters from the XML are applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.nameText = convertView.findViewById(R.id.tv_station_name);
            childViewHolder.childTimeText = convertView.findViewById(R.id.tv_sub_time);
            childViewHolder.childLineIcon = convertView.findViewById(R.id.iv_sub_line);
            ImageView childGreaterIcon = convertView.findViewById(R.id.iv_sub_greater);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Removes every 站 from the name and appends one, so both "X站" and "X" display as "X站". The
        // +1 skips element 0 of the group's list.
        childViewHolder.nameText.setText(this.childNames.get(groupPosition).get(childPosition+1).replace("站", "") + "站");

        childViewHolder.childTimeText.setText(this.childTimes.get(groupPosition).get(childPosition + 1));
        // INVISIBLE, not GONE: the time is hidden but keeps its space in the row layout.
        childViewHolder.childTimeText.setVisibility(View.INVISIBLE);

        // The prefix is tested in the order g, y, r, bl, br, o; the first match sets the icon. A
        // code that matches none leaves the icon that a recycled view already showed.
        if (this.lineCodes[groupPosition].startsWith("g")) {//g綠
            childViewHolder.childLineIcon.setImageResource(R.drawable.line_g);
        } else if (this.lineCodes[groupPosition].startsWith("y") || this.lineCodes[groupPosition].equals("YellowOT")) {//y黃
            childViewHolder.childLineIcon.setImageResource(R.drawable.line_y);
        } else if (this.lineCodes[groupPosition].startsWith("r")) {//r紅
            childViewHolder.childLineIcon.setImageResource(R.drawable.line_r);
        } else if (this.lineCodes[groupPosition].startsWith("bl" )) {//bl藍
            childViewHolder.childLineIcon.setImageResource(R.drawable.line_bl);
        } else if (this.lineCodes[groupPosition].startsWith("br")) {//br棕
            childViewHolder.childLineIcon.setImageResource(R.drawable.line_br);
        } else if (this.lineCodes[groupPosition].startsWith("o")) {//o橘
            childViewHolder.childLineIcon.setImageResource(R.drawable.line_o);
        }

        // A new listener replaces the old one on every bind, capturing this bind's group and child
        // positions; the name and id are read from the maps at click time, both with the same +1
        // offset used for display.
        childViewHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //顯示資訊
                Bundle bundle = new Bundle();
                bundle.putString("StationName", childNames.get(groupPosition).get(childPosition +1));
                bundle.putString("Stationid", childIds.get(groupPosition).get(childPosition + 1));
                // Marks the Bundle with type "st"; the name, id and type are passed with
                // st_all_frame.class and the context to Navigator.startActivityWithBundle.
                bundle.putString("type", "st");
                Navigator.startActivityWithBundle(context, st_all_frame.class, bundle);//跳轉
            }
        });
        return convertView;
    }

    //子項目數量
    @Override
    public int getChildrenCount(int groupPosition) {
        // Subtracts the element-0 entry that is never shown: a list of size 1 gives 0 children and
        // an empty list would give -1.
        return this.childNames.get(groupPosition).size() - 1;
    }

    //group搜尋到的站名s
    @Override
    public Object getGroup(int groupPosition) {
        // Returns the raw label, including any leading "w" and without the 站 normalisation applied
        // when the row is drawn.
        return this.stationNames[groupPosition];
    }

    @Override
    public int getGroupCount() {
        // Fixed at construction, since the array is a snapshot of the station list.
        return this.stationNames.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the group position itself.
        return (long) groupPosition;
    }

    /**
     * Binds one group row. Order matters: common name and connector setup first, then a colour
     * branch chosen by line-code prefix, then the row-0 car icons, then the time text, and finally
     * indicator registration. Later steps can overwrite what earlier ones set, e.g. the time step
     * hides timeText for every group past 0 that has a non-empty time, after the branch made it
     * visible.
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        GroupViewHolder groupViewHolder;
        // Inflates and caches all views only for a new row. A recycled row keeps the previous
        // group's images, texts and visibilities, so any view that a branch below does not touch
        // shows the old state.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_group_normal, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.stationName = view.findViewById(R.id.tv_station_name);
            groupViewHolder.directionText = view.findViewById(R.id.tv_train_direction);
            groupViewHolder.timeText = view.findViewById(R.id.tv_time);
            groupViewHolder.lineIconPrimary = view.findViewById(R.id.iv_line_icon);
            groupViewHolder.lineIconSecondary = view.findViewById(R.id.iv_line_icon2);
            groupViewHolder.bannerIcon = view.findViewById(R.id.iv_line_icon_banner);
            groupViewHolder.indicator = view.findViewById(R.id.iv_indicator);
            groupViewHolder.lineIcon = view.findViewById(R.id.iv_line);
            groupViewHolder.walkLine = view.findViewById(R.id.iv_line_walk);
            groupViewHolder.stationInfoLayout = view.findViewById(R.id.rl_station_info);
            groupViewHolder.walkLayout = view.findViewById(R.id.rl_walk);
            groupViewHolder.outsideTransferText = view.findViewById(R.id.tv_OutsideTransfer);
            groupViewHolder.throughText = view.findViewById(R.id.tv_through_ST);
            groupViewHolder.throughBackground = view.findViewById(R.id.ll_st_through_bg);
            groupViewHolder.hintText = view.findViewById(R.id.tv_hint);

            ImageView groupGreaterIcon = view.findViewById(R.id.iv_greater);

            groupViewHolder.direction1Icon = view.findViewById(R.id.iv_train_direction1);
            groupViewHolder.direction2Icon = view.findViewById(R.id.iv_train_direction2);
            groupViewHolder.direction3Icon = view.findViewById(R.id.iv_train_direction3);
            groupViewHolder.direction4Icon = view.findViewById(R.id.iv_train_direction4);
            groupViewHolder.direction5Icon = view.findViewById(R.id.iv_train_direction5);
            groupViewHolder.direction6Icon = view.findViewById(R.id.iv_train_direction6);

            groupViewHolder.trainBanner = view.findViewById(R.id.ll_train_banner);

            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
            view = convertView;
        }
        //站名搜尋結果名稱
        groupViewHolder.stationName.setText(this.stationNames[groupPosition].replace("站", "") + "站");

        // The last group hides the connector line, walk line, info layout and walk layout; other
        // groups show the line and info layout but leave walkLine and walkLayout for the branch to
        // set. The colour branches run after this and may change these views again, e.g. a last
        // row starting with "w" shows walkLine and walkLayout.
        if (groupPosition == stationNames.length - 1 ) {//最後一項
            groupViewHolder.lineIcon.setVisibility(View.GONE);
            groupViewHolder.walkLine.setVisibility(View.GONE);
            groupViewHolder.stationInfoLayout.setVisibility(View.GONE);
            groupViewHolder.walkLayout.setVisibility(View.GONE);

        } else {
            groupViewHolder.lineIcon.setVisibility(View.VISIBLE);//顯示
            groupViewHolder.stationInfoLayout.setVisibility(View.VISIBLE);//顯示
        }
        // The listener reads the arrays at click time through the captured position. The id comes
        // from getLineIdForStation with the line code upper-cased under Locale.ROOT, so the key
        // does not change with the device's language. The name sent has its first "w" removed but
        // is not 站-normalised, unlike the displayed text.
        groupViewHolder.stationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle;
                String stopid;
                String station;

                //顯示資訊
                stopid = getLineIdForStation(lineCodes[groupPosition].toUpperCase(Locale.ROOT));
                bundle = new Bundle();
                station = stationNames[groupPosition].toString().replaceFirst("w", "");
                bundle.putString("StationName", station);
                bundle.putString("Stationid", stopid);
                bundle.putString("type", "st");
                Navigator.startActivityWithBundle(context, st_all_frame.class, bundle);//跳轉
            }
        });

        // "YellowOT" is turned into "y" so the drawable name becomes sticon_y; other codes are
        // used unchanged, e.g. "g04" gives sticon_g04. getIdentifier returns 0 when no drawable
        // has that name.
        String lineCode = lineCodes[groupPosition];
        if (lineCodes[groupPosition].equals("YellowOT")) {
            lineCode = "y";
        }

        String stationIconId = "sticon_" + lineCode;
        int identifier = context.getResources().getIdentifier(stationIconId, "drawable", context.getPackageName());
        groupViewHolder.lineIconPrimary.setImageResource(identifier);

        // Sets clickability from the label first. Every colour branch below sets it again on both
        // its walking and its non-walking path, so this value only remains for codes that match no
        // branch.
        view.setClickable(transferLabels[groupPosition].equals("站外轉乘"));

        // Written on every bind, so a recycled row never keeps the previous group's label.
        groupViewHolder.directionText.setText(this.transferLabels[groupPosition]); //搜尋結果方向

        //g綠
        if (this.lineCodes[groupPosition].startsWith("g")) {
            // Green branch. The secondary icon is hidden and the time shown by default; the
            // transfer-pair checks after the walking/non-walking split may show the secondary icon
            // again.
            groupViewHolder.lineIconSecondary.setVisibility(View.GONE);
            groupViewHolder.timeText.setVisibility(View.VISIBLE);

            // Normalised name used for the walking text and for the single station comparison
            // below.
            String station = this.stationNames[groupPosition].replace("站", "") + "站";
            if (this.stationNames[groupPosition].startsWith("w")) {//為轉乘圖標
                //轉乘要顯示文字跟步行標題 + none時間
                station = station.replace("w", "").trim();
                groupViewHolder.stationName.setText(station);
                groupViewHolder.lineIcon.setVisibility(View.GONE);
                groupViewHolder.walkLine.setVisibility(View.VISIBLE);

                groupViewHolder.walkLayout.setVisibility(View.VISIBLE);
                groupViewHolder.stationInfoLayout.setVisibility(View.GONE);
                // Walking text uses the group's minutes, e.g. 5 gives 步行(約5分鐘).
                groupViewHolder.outsideTransferText.setText("步行(約" + this.walkMinutes[groupPosition] + "分鐘)");//依資訊更改時間

                view.setClickable(true);
            } else {
                // Non-walking row: set the line images, hide the walking views, and start with the
                // indicator and passed-station background visible before the count checks decide.
                groupViewHolder.bannerIcon.setImageResource(R.drawable.ic_g_line);

                groupViewHolder.lineIcon.setImageResource(R.drawable.line_g);
                groupViewHolder.walkLine.setVisibility(View.GONE);
                groupViewHolder.walkLayout.setVisibility(View.GONE);

                groupViewHolder.throughBackground.setVisibility(View.VISIBLE);
                groupViewHolder.indicator.setVisibility(View.VISIBLE);

                // The guard compares the position with the map size, which assumes the keys run
                // from 0 without gaps; a position inside that range but without a key throws
                // NullPointerException. When the guard fails, throughText keeps whatever text it
                // held before.
                if (groupPosition < this.passStations.size()) {
                    // Count and minutes come from different sources here: 3 passed stations with
                    // walkMinutes 6 shows 經過3站  (6分鐘).
                    groupViewHolder.throughText.setText("經過" + this.passStations.get(groupPosition).size() + "站" + "  " + "(" + this.walkMinutes[groupPosition] + "分鐘)");
                }

                //判斷是否有經過站
                if (this.passStations.get(groupPosition) != null && this.passStations.get(groupPosition).size() == 0) {//無
                    groupViewHolder.indicator.setVisibility(View.INVISIBLE);
                    groupViewHolder.throughBackground.setVisibility(View.INVISIBLE);
                    groupViewHolder.throughText.setVisibility(View.INVISIBLE);

                    view.setClickable(true);
                } else {//有
                    groupViewHolder.indicator.setVisibility(View.VISIBLE);
                    groupViewHolder.throughBackground.setVisibility(View.VISIBLE);
                    groupViewHolder.throughText.setVisibility(View.VISIBLE);

                    view.setClickable(false);
                    if (this.passStations.get(groupPosition) != null && this.passStations.get(groupPosition).size() == 1) {
                        groupViewHolder.indicator.setVisibility(View.INVISIBLE);
                    }

                }
                // The last group is always clickable, overriding the passed-station result above.
                if (groupPosition == stationNames.length - 1) {
                    view.setClickable(true);
                }

                // The normalised name is compared with this one literal station; for it the time
                // is hidden.
                if (station.equals("小碧潭站")) {
                    groupViewHolder.timeText.setVisibility(View.INVISIBLE);
                }

            }
            // Transfer pairs: for each listed code, the primary icon becomes that code's sticon_
            // drawable and the secondary icon shows the partner drawable. The two name variables
            // are reassigned before every test, so each equals check uses its own pair; at most
            // one code can match per row.
            String stationIconId1 = "sticon_g04";
            String stationIconId2 = "sticon_y07";
            if (this.lineCodes[groupPosition].equals("g04")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }
            stationIconId1 = "sticon_g09";
            stationIconId2 = "sticon_o05";
            if (this.lineCodes[groupPosition].equals("g09")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }
            stationIconId1 = "sticon_g10";
            stationIconId2 = "sticon_r08";
            if (this.lineCodes[groupPosition].equals("g10")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }
            stationIconId1 = "sticon_g12";
            stationIconId2 = "sticon_bl11";
            if (this.lineCodes[groupPosition].equals("g12")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }
            stationIconId1 = "sticon_g14";
            stationIconId2 = "sticon_r11";
            if (this.lineCodes[groupPosition].equals("g14")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }
            stationIconId1 = "sticon_g15";
            stationIconId2 = "sticon_o08";
            if (this.lineCodes[groupPosition].equals("g15")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }
            stationIconId1 = "sticon_g16";
            stationIconId2 = "sticon_br11";
            if (this.lineCodes[groupPosition].equals("g16")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            // Shows the banner for any row whose label contains the first row's label; row 0
            // always matches, and e.g. a walking label "wA" matches a first label "A".
            if (this.stationNames[groupPosition].contains(this.stationNames[0])) {
                groupViewHolder.trainBanner.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.trainBanner.setVisibility(View.INVISIBLE);
            }
            // Only brown rows show the hint, so every other branch hides it explicitly to clear a
            // recycled row.
            groupViewHolder.hintText.setVisibility(View.GONE);
        } else if (this.lineCodes[groupPosition].startsWith("y") || this.lineCodes[groupPosition].equals("YellowOT")) {//y黃

            // Yellow branch, also taken for "YellowOT". The time is GONE rather than INVISIBLE, so
            // it gives up its layout space.
            groupViewHolder.lineIconSecondary.setVisibility(View.GONE);
            groupViewHolder.timeText.setVisibility(View.GONE);

            String station = stationNames[groupPosition].replace("站", "") + "站";
            if (stationNames[groupPosition].startsWith("w")) {
                station = station.replace("w", "").trim();
                groupViewHolder.stationName.setText(station);
                groupViewHolder.lineIcon.setVisibility(View.GONE);
                groupViewHolder.walkLine.setVisibility(View.VISIBLE);
                groupViewHolder.walkLayout.setVisibility(View.VISIBLE);
                groupViewHolder.stationInfoLayout.setVisibility(View.GONE);
                groupViewHolder.outsideTransferText.setText("步行(約" + this.walkMinutes[groupPosition] + "分鐘)");

                view.setClickable(true);
            } else {
                groupViewHolder.bannerIcon.setImageResource(R.drawable.ic_y_line);

                groupViewHolder.lineIcon.setImageResource(R.drawable.line_y);
                groupViewHolder.walkLine.setVisibility(View.GONE);
                groupViewHolder.walkLayout.setVisibility(View.GONE);

                groupViewHolder.throughBackground.setVisibility(View.VISIBLE);
                groupViewHolder.indicator.setVisibility(View.VISIBLE);

                if (groupPosition < this.passStations.size()) {
                    // Minutes here are computed as three per passed station, not read from
                    // walkMinutes: 4 passed stations shows 經過4站  (12分鐘).
                    groupViewHolder.throughText.setText("經過"+ this.passStations.get(groupPosition).size() + "站" + "  " + "(" + this.passStations.get(groupPosition).size() * 3 + "分鐘)");
                }
                //判斷是否有經過站
                if (this.passStations.get(groupPosition) != null && this.passStations.get(groupPosition).size() == 0) {//無
                    groupViewHolder.indicator.setVisibility(View.INVISIBLE);
                    groupViewHolder.throughBackground.setVisibility(View.INVISIBLE);
                    groupViewHolder.throughText.setVisibility(View.INVISIBLE);

                    view.setClickable(true);
                } else {//有
                    groupViewHolder.indicator.setVisibility(View.VISIBLE);
                    groupViewHolder.throughBackground.setVisibility(View.VISIBLE);
                    groupViewHolder.throughText.setVisibility(View.VISIBLE);

                    view.setClickable(false);
                    if (this.passStations.get(groupPosition) != null && this.passStations.get(groupPosition).size() == 1) {
                        groupViewHolder.indicator.setVisibility(View.INVISIBLE);
                    }
                }

                // The last group is made clickable regardless of its passed-station count.
                if (groupPosition == stationNames.length - 1) {
                    view.setClickable(true);
                }

            }

            // Only the codes y11 and y18 get a transfer pair in this branch; any other yellow code
            // keeps the single icon set before the branch.
            String stationIconId1 = "sticon_y11";
            String stationIconId2 = "sticon_o02";
            if (this.lineCodes[groupPosition].equals("y11")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }
            stationIconId1 = "sticon_y18";
            stationIconId2 = "sticon_o17";
            if (this.lineCodes[groupPosition].equals("y18")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            // The banner test is repeated in every branch because each branch resets it for
            // recycled rows.
            if (this.stationNames[groupPosition].contains(this.stationNames[0])) {
                groupViewHolder.trainBanner.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.trainBanner.setVisibility(View.INVISIBLE);
            }
            groupViewHolder.hintText.setVisibility(View.GONE);
        } else if (this.lineCodes[groupPosition].startsWith("r")) {//r紅
            // Red branch; the time is visible by default, as in the green, blue and orange
            // branches.
            groupViewHolder.lineIconSecondary.setVisibility(View.GONE);
            groupViewHolder.timeText.setVisibility(View.VISIBLE);

            String station = this.stationNames[groupPosition].replace("站", "") + "站";
            if (this.stationNames[groupPosition].startsWith("w")) {
                station = station.replace("w", "").trim();
                groupViewHolder.stationName.setText(station);
                groupViewHolder.lineIcon.setVisibility(View.GONE);
                groupViewHolder.walkLine.setVisibility(View.VISIBLE);
                groupViewHolder.walkLayout.setVisibility(View.VISIBLE);
                groupViewHolder.stationInfoLayout.setVisibility(View.GONE);
                groupViewHolder.outsideTransferText.setText("步行(約" + this.walkMinutes[groupPosition] + "分鐘)");

                view.setClickable(true);
            } else {
                groupViewHolder.bannerIcon.setImageResource(R.drawable.ic_r_line);

                groupViewHolder.lineIcon.setImageResource(R.drawable.line_r);
                groupViewHolder.walkLine.setVisibility(View.GONE);
                groupViewHolder.walkLayout.setVisibility(View.GONE);

                groupViewHolder.throughBackground.setVisibility(View.VISIBLE);//有底色
                groupViewHolder.indicator.setVisibility(View.VISIBLE);//方框圖標顯示

                if (groupPosition < this.passStations.size()) {
                    // Minutes come from walkMinutes, as in the green branch: 2 passed stations
                    // with walkMinutes 4 shows 經過2站  (4分鐘).
                    groupViewHolder.throughText.setText("經過"+ this.passStations.get(groupPosition).size() + "站" + "  " + "(" + this.walkMinutes[groupPosition] + "分鐘)");
                }
                //判斷是否有經過站
                if (this.passStations.get(groupPosition) != null && this.passStations.get(groupPosition).size() == 0) {//無
                    groupViewHolder.indicator.setVisibility(View.INVISIBLE);
                    groupViewHolder.throughBackground.setVisibility(View.INVISIBLE);
                    groupViewHolder.throughText.setVisibility(View.INVISIBLE);

                    // No passed stations: the row becomes clickable, unlike rows that have passed
                    // stations.
                    view.setClickable(true);//可以點
                } else {//有
                    groupViewHolder.indicator.setVisibility(View.VISIBLE);
                    groupViewHolder.throughBackground.setVisibility(View.VISIBLE);
                    groupViewHolder.throughText.setVisibility(View.VISIBLE);

                    view.setClickable(false);
                    if (this.passStations.get(groupPosition) != null && this.passStations.get(groupPosition).size() == 1) {
                        groupViewHolder.indicator.setVisibility(View.INVISIBLE);
                    }
                }
                if (groupPosition == stationNames.length - 1) {
                    view.setClickable(true);
                }
                // The normalised name is compared with this one literal station; for it the time
                // is hidden.
                if (station.equals("新北投站")) {
                    groupViewHolder.timeText.setVisibility(View.INVISIBLE);
                }

            }

            // Red transfer pairs for six codes; each test only fires on an exact code match such
            // as "r05".
            String stationIconId1 = "sticon_r05";
            String stationIconId2 = "sticon_br09";
            if (this.lineCodes[groupPosition].equals("r05")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }
            stationIconId1 = "sticon_r07";
            stationIconId2 = "sticon_o06";
            if (this.lineCodes[groupPosition].equals("r07")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }
            stationIconId1 = "sticon_r08";
            stationIconId2 = "sticon_g10";
            if (this.lineCodes[groupPosition].equals("r08")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }
            stationIconId1 = "sticon_r10";
            stationIconId2 = "sticon_bl12";
            if (this.lineCodes[groupPosition].equals("r10")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }
            stationIconId1 = "sticon_r11";
            stationIconId2 = "sticon_g14";
            if (this.lineCodes[groupPosition].equals("r11")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }
            stationIconId1 = "sticon_r13";
            stationIconId2 = "sticon_o11";
            if (this.lineCodes[groupPosition].equals("r13")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            // Any row containing the first label gets the banner; others have it hidden, clearing
            // a recycled row.
            if (this.stationNames[groupPosition].contains(this.stationNames[0])) {
                groupViewHolder.trainBanner.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.trainBanner.setVisibility(View.INVISIBLE);
            }
            groupViewHolder.hintText.setVisibility(View.GONE);
        } else if (this.lineCodes[groupPosition].startsWith("bl")) {//藍
            // Blue branch. It is reached only for codes starting with "bl", because the g, y and r
            // tests run first; a code starting with "b" but neither "bl" nor "br" reaches no
            // branch.
            groupViewHolder.lineIconSecondary.setVisibility(View.GONE);
            groupViewHolder.timeText.setVisibility(View.VISIBLE);
            String station = this.stationNames[groupPosition].replace("站", "") + "站";

            if (this.stationNames[groupPosition].startsWith("w")) {
                station = station.replace("w", "").trim();
                groupViewHolder.stationName.setText(station);
                groupViewHolder.lineIcon.setVisibility(View.GONE);
                groupViewHolder.walkLine.setVisibility(View.VISIBLE);
                groupViewHolder.walkLayout.setVisibility(View.VISIBLE);
                groupViewHolder.stationInfoLayout.setVisibility(View.GONE);
                // Walking rows in every branch use the same text and hide the info layout in
                // favour of the walk layout.
                groupViewHolder.outsideTransferText.setText("步行(約" + this.walkMinutes[groupPosition] + "分鐘)");

                view.setClickable(true);
            } else {
                groupViewHolder.bannerIcon.setImageResource(R.drawable.ic_bl_line);

                groupViewHolder.lineIcon.setImageResource(R.drawable.line_bl);
                groupViewHolder.walkLine.setVisibility(View.GONE);
                groupViewHolder.walkLayout.setVisibility(View.GONE);

                groupViewHolder.throughBackground.setVisibility(View.VISIBLE);
                groupViewHolder.indicator.setVisibility(View.VISIBLE);

                if (groupPosition < this.passStations.size()) {
                    // Count from the passed-station list, minutes from walkMinutes for the same
                    // group.
                    groupViewHolder.throughText.setText("經過"+ this.passStations.get(groupPosition).size() + "站" + "  " + "(" + this.walkMinutes[groupPosition] + "分鐘)");
                }
                //判斷是否有經過站
                if (this.passStations.get(groupPosition) != null && this.passStations.get(groupPosition).size() == 0) {//無
                    groupViewHolder.indicator.setVisibility(View.INVISIBLE);
                    groupViewHolder.throughBackground.setVisibility(View.INVISIBLE);
                    groupViewHolder.throughText.setVisibility(View.INVISIBLE);

                    view.setClickable(true);
                } else {//有
                    groupViewHolder.indicator.setVisibility(View.VISIBLE);
                    groupViewHolder.throughBackground.setVisibility(View.VISIBLE);
                    groupViewHolder.throughText.setVisibility(View.VISIBLE);

                    view.setClickable(false);
                    if (this.passStations.get(groupPosition) != null && this.passStations.get(groupPosition).size() == 1) {
                        groupViewHolder.indicator.setVisibility(View.INVISIBLE);
                    }
                }
                // As in the other branches, the last row is always clickable.
                if (groupPosition == stationNames.length - 1) {
                    view.setClickable(true);
                }
            }

            // Blue transfer pairs for five codes; the secondary icon stays hidden unless one of
            // them matches.
            String stationIconId1 = "sticon_bl11";
            String stationIconId2 = "sticon_g12";
            if (this.lineCodes[groupPosition].equals("bl11")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            stationIconId1 = "sticon_bl12";
            stationIconId2 = "sticon_r10";
            if (this.lineCodes[groupPosition].equals("bl12")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            stationIconId1 = "sticon_bl14";
            stationIconId2 = "sticon_o07";
            if (this.lineCodes[groupPosition].equals("bl14")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            stationIconId1 = "sticon_bl15";
            stationIconId2 = "sticon_br10";
            if (this.lineCodes[groupPosition].equals("bl15")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }
            stationIconId1 = "sticon_bl23";
            stationIconId2 = "sticon_br24";
            if (this.lineCodes[groupPosition].equals("bl23")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            // Banner shown only when this row's label contains the first label.
            if (this.stationNames[groupPosition].contains(this.stationNames[0])) {
                groupViewHolder.trainBanner.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.trainBanner.setVisibility(View.INVISIBLE);
            }
            groupViewHolder.hintText.setVisibility(View.GONE);
        } else if (this.lineCodes[groupPosition].startsWith("br")) {//br棕
            // Brown branch. Like yellow, the time is GONE and the passed minutes are three per
            // station; unlike every other branch, it shows the hint text.
            groupViewHolder.lineIconSecondary.setVisibility(View.GONE);
            groupViewHolder.timeText.setVisibility(View.GONE);
            String station = this.stationNames[groupPosition].replace("站", "") + "站";

            if (this.stationNames[groupPosition].startsWith("w")) {
                station = station.replace("w", "").trim();
                groupViewHolder.stationName.setText(station);
                groupViewHolder.lineIcon.setVisibility(View.GONE);
                groupViewHolder.walkLine.setVisibility(View.VISIBLE);
                groupViewHolder.walkLayout.setVisibility(View.VISIBLE);
                groupViewHolder.stationInfoLayout.setVisibility(View.GONE);
                groupViewHolder.outsideTransferText.setText("步行(約" + this.walkMinutes[groupPosition] + "分鐘)");

                view.setClickable(true);
            } else {
                groupViewHolder.bannerIcon.setImageResource(R.drawable.ic_br_line);

                groupViewHolder.lineIcon.setImageResource(R.drawable.line_br);
                groupViewHolder.walkLine.setVisibility(View.GONE);
                groupViewHolder.walkLayout.setVisibility(View.GONE);

                groupViewHolder.throughBackground.setVisibility(View.VISIBLE);
                groupViewHolder.indicator.setVisibility(View.VISIBLE);

                if (groupPosition < this.passStations.size()) {
                    // 5 passed stations shows 經過5站  (15分鐘), independent of walkMinutes.
                    groupViewHolder.throughText.setText("經過"+ this.passStations.get(groupPosition).size() + "站" + "  " + "(" + this.passStations.get(groupPosition).size() * 3 + "分鐘)");
                }
                //判斷是否有經過站
                if (this.passStations.get(groupPosition) != null && this.passStations.get(groupPosition).size() == 0) {//無
                    groupViewHolder.indicator.setVisibility(View.INVISIBLE);
                    groupViewHolder.throughBackground.setVisibility(View.INVISIBLE);
                    groupViewHolder.throughText.setVisibility(View.INVISIBLE);

                    // Clickable only when there are no passed stations or the row is the last one.
                    view.setClickable(true);
                } else {//有
                    groupViewHolder.indicator.setVisibility(View.VISIBLE);
                    groupViewHolder.throughBackground.setVisibility(View.VISIBLE);
                    groupViewHolder.throughText.setVisibility(View.VISIBLE);

                    view.setClickable(false);
                    if (this.passStations.get(groupPosition) != null && this.passStations.get(groupPosition).size() == 1) {
                        groupViewHolder.indicator.setVisibility(View.INVISIBLE);
                    }
                }
                if (groupPosition == stationNames.length - 1) {
                    view.setClickable(true);
                }
            }

            // Brown transfer pairs for four codes, each setting both the primary and the secondary
            // icon.
            String stationIconId1 = "sticon_br09";
            String stationIconId2 = "sticon_r05";
            if (this.lineCodes[groupPosition].equals("br09")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            stationIconId1 = "sticon_br10";
            stationIconId2 = "sticon_bl15";
            if (this.lineCodes[groupPosition].equals("br10")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            stationIconId1 = "sticon_br11";
            stationIconId2 = "sticon_g16";
            if (this.lineCodes[groupPosition].equals("br11")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            // The brown code br24 shows its own br24 icon as primary and the bl23 icon as
            // secondary, as the other pairs do.
            stationIconId1 = "sticon_br24";
            stationIconId2 = "sticon_bl23";
            if (this.lineCodes[groupPosition].equals("br24")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            if (this.stationNames[groupPosition].contains(this.stationNames[0])) {
                groupViewHolder.trainBanner.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.trainBanner.setVisibility(View.INVISIBLE);
            }

            // Every brown row shows the same first hint; an empty hints list throws here.
            groupViewHolder.hintText.setVisibility(View.VISIBLE);
            groupViewHolder.hintText.setText(this.hints.get(0));
        } else if (this.lineCodes[groupPosition].startsWith("o")) {//o橘
            // Orange branch, the last prefix tested; a code matching none of the six prefixes
            // skips all branch work and keeps the recycled row's state.
            groupViewHolder.lineIconSecondary.setVisibility(View.GONE);
            groupViewHolder.timeText.setVisibility(View.VISIBLE);

            String station = this.stationNames[groupPosition].replace("站", "") + "站";
            if (this.stationNames[groupPosition].startsWith("w")) {
                station = station.replace("w", "").trim();
                groupViewHolder.stationName.setText(station);
                groupViewHolder.lineIcon.setVisibility(View.GONE);
                groupViewHolder.walkLine.setVisibility(View.VISIBLE);
                groupViewHolder.walkLayout.setVisibility(View.VISIBLE);
                groupViewHolder.stationInfoLayout.setVisibility(View.GONE);
                groupViewHolder.outsideTransferText.setText("步行(約" + this.walkMinutes[groupPosition] + "分鐘)");

                view.setClickable(true);
            } else {
                groupViewHolder.bannerIcon.setImageResource(R.drawable.ic_o_line);

                groupViewHolder.lineIcon.setImageResource(R.drawable.line_o);
                groupViewHolder.walkLine.setVisibility(View.GONE);
                groupViewHolder.walkLayout.setVisibility(View.GONE);

                groupViewHolder.throughBackground.setVisibility(View.VISIBLE);
                groupViewHolder.indicator.setVisibility(View.VISIBLE);

                if (groupPosition < this.passStations.size()) {
                    // Count from the passed-station list, minutes from walkMinutes.
                    groupViewHolder.throughText.setText("經過"+ this.passStations.get(groupPosition).size() + "站" + "  " + "(" + this.walkMinutes[groupPosition] + "分鐘)");
                }
                //判斷是否有經過站
                if (this.passStations.get(groupPosition) != null && this.passStations.get(groupPosition).size() == 0) {//無
                    groupViewHolder.indicator.setVisibility(View.INVISIBLE);
                    groupViewHolder.throughBackground.setVisibility(View.INVISIBLE);
                    groupViewHolder.throughText.setVisibility(View.INVISIBLE);

                    view.setClickable(true);
                } else {//有
                    groupViewHolder.indicator.setVisibility(View.VISIBLE);
                    groupViewHolder.throughBackground.setVisibility(View.VISIBLE);
                    groupViewHolder.throughText.setVisibility(View.VISIBLE);

                    // Rows with passed stations are non-clickable here; the size-1 case hides only
                    // the indicator.
                    view.setClickable(false);

                    if (this.passStations.get(groupPosition) != null && this.passStations.get(groupPosition).size() == 1) {
                        groupViewHolder.indicator.setVisibility(View.INVISIBLE);
                    }
                }
                if (groupPosition == stationNames.length - 1) {
                    view.setClickable(true);
                }
            }

            // Orange transfer pairs for seven codes, the largest set of any branch.
            String stationIconId1 = "sticon_o02";
            String stationIconId2 = "sticon_y11";
            if (this.lineCodes[groupPosition].equals("o02")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            stationIconId1 = "sticon_o05";
            stationIconId2 = "sticon_g09";
            if (this.lineCodes[groupPosition].equals("o05")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            stationIconId1 = "sticon_o06";
            stationIconId2 = "sticon_r07";
            if (this.lineCodes[groupPosition].equals("o06")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            stationIconId1 = "sticon_o07";
            stationIconId2 = "sticon_bl14";
            if (this.lineCodes[groupPosition].equals("o07")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            stationIconId1 = "sticon_o08";
            stationIconId2 = "sticon_g15";
            if (this.lineCodes[groupPosition].equals("o08")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            stationIconId1 = "sticon_o11";
            stationIconId2 = "sticon_r13";
            if (this.lineCodes[groupPosition].equals("o11")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            stationIconId1 = "sticon_o17";
            stationIconId2 = "sticon_y18";
            if (this.lineCodes[groupPosition].equals("o17")) {
                int identifier1 = context.getResources().getIdentifier(stationIconId1, "drawable", context.getPackageName());
                int identifier2 = context.getResources().getIdentifier(stationIconId2, "drawable", context.getPackageName());
                groupViewHolder.lineIconPrimary.setImageResource(identifier1);
                groupViewHolder.lineIconSecondary.setImageResource(identifier2);
                groupViewHolder.lineIconSecondary.setVisibility(View.VISIBLE);
            }

            // Same banner rule as the other branches.
            if (this.stationNames[groupPosition].contains(this.stationNames[0])) {
                groupViewHolder.trainBanner.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.trainBanner.setVisibility(View.INVISIBLE);
            }
            // Hint hidden, since only brown rows use it.
            groupViewHolder.hintText.setVisibility(View.GONE);
        }//o else

        // Only row 0 draws the six car icons. All six are made visible first, so each switch below
        // only has to hide an icon or change its image.
        if (groupPosition == 0 && this.stationNames[groupPosition].equals(this.stationNames[0])) {//第一項
            groupViewHolder.direction1Icon.setVisibility(View.VISIBLE);//方向圖示1每個都有
            groupViewHolder.direction2Icon.setVisibility(View.VISIBLE);//方向圖示2每個都有
            groupViewHolder.direction3Icon.setVisibility(View.VISIBLE);//方向圖示3每個都有
            groupViewHolder.direction4Icon.setVisibility(View.VISIBLE);//方向圖示4每個都有
            groupViewHolder.direction5Icon.setVisibility(View.VISIBLE);//方向圖示5每個都有
            groupViewHolder.direction6Icon.setVisibility(View.VISIBLE);//方向圖示6每個都有

            // Without car data the icons stay visible with the images they already hold. With
            // data, only the first CartWeightInfo is read.
            if (this.cartWeights != null && this.cartWeights.size() != 0) {
                //1~6號車廂都會有不同顏色
                switch (this.cartWeights.get(0).getCat1_l()) {
                    // Levels 1 to 4 pick one of four images; car 1 uses the header variants. For
                    // cars 1 to 4, level 0 and any other value hide the icon.
                    case 1:
                        groupViewHolder.direction1Icon.setImageResource(R.drawable.ic_st_cw_l1_new_header);
                        break;
                    case 2:
                        groupViewHolder.direction1Icon.setImageResource(R.drawable.ic_st_cw_l2_new_header);
                        break;
                    case 3:
                        groupViewHolder.direction1Icon.setImageResource(R.drawable.ic_st_cw_l3_new_header);
                        break;
                    case 4:
                        groupViewHolder.direction1Icon.setImageResource(R.drawable.ic_st_cw_l4_new_header);
                        break;
                    case 0:
                    default:
                        groupViewHolder.direction1Icon.setVisibility(View.INVISIBLE);//0則消失
                        break;
                }
                // Car 2: levels 1 to 4 select the plain images; 0 or any other value hides it.
                switch (this.cartWeights.get(0).getCat2_l()) {
                    case 1:
                        groupViewHolder.direction2Icon.setImageResource(R.drawable.ic_st_cw_l1_new);
                        break;
                    case 2:
                        groupViewHolder.direction2Icon.setImageResource(R.drawable.ic_st_cw_l2_new);
                        break;
                    case 3:
                        groupViewHolder.direction2Icon.setImageResource(R.drawable.ic_st_cw_l3_new);
                        break;
                    case 4:
                        groupViewHolder.direction2Icon.setImageResource(R.drawable.ic_st_cw_l4_new);
                        break;
                    case 0:
                    default:
                        groupViewHolder.direction2Icon.setVisibility(View.INVISIBLE);//0則消失
                        break;
                }
                // Car 3 follows the same mapping as car 2.
                switch (this.cartWeights.get(0).getCat3_l()) {
                    case 1:
                        groupViewHolder.direction3Icon.setImageResource(R.drawable.ic_st_cw_l1_new);
                        break;
                    case 2:
                        groupViewHolder.direction3Icon.setImageResource(R.drawable.ic_st_cw_l2_new);
                        break;
                    case 3:
                        groupViewHolder.direction3Icon.setImageResource(R.drawable.ic_st_cw_l3_new);
                        break;
                    case 4:
                        groupViewHolder.direction3Icon.setImageResource(R.drawable.ic_st_cw_l4_new);
                        break;
                    case 0:
                    default:
                        groupViewHolder.direction3Icon.setVisibility(View.INVISIBLE);//0則消失
                        break;
                }
                // Car 4 follows the same mapping as car 2.
                switch (this.cartWeights.get(0).getCat4_l()) {
                    case 1:
                        groupViewHolder.direction4Icon.setImageResource(R.drawable.ic_st_cw_l1_new);
                        break;
                    case 2:
                        groupViewHolder.direction4Icon.setImageResource(R.drawable.ic_st_cw_l2_new);
                        break;
                    case 3:
                        groupViewHolder.direction4Icon.setImageResource(R.drawable.ic_st_cw_l3_new);
                        break;
                    case 4:
                        groupViewHolder.direction4Icon.setImageResource(R.drawable.ic_st_cw_l4_new);
                        break;
                    case 0:
                    default:
                        groupViewHolder.direction4Icon.setVisibility(View.INVISIBLE);//0則消失
                        break;
                }

                // Car 5 differs: level 0 keeps the icon visible with its current image, and only
                // values outside 0 to 4 hide it.
                switch (this.cartWeights.get(0).getCat5_l()) {
                    case 1:
                        groupViewHolder.direction5Icon.setImageResource(R.drawable.ic_st_cw_l1_new);
                        break;
                    case 2:
                        groupViewHolder.direction5Icon.setImageResource(R.drawable.ic_st_cw_l2_new);
                        break;
                    case 3:
                        groupViewHolder.direction5Icon.setImageResource(R.drawable.ic_st_cw_l3_new);
                        break;
                    case 4:
                        groupViewHolder.direction5Icon.setImageResource(R.drawable.ic_st_cw_l4_new);
                        break;
                    case 0:
                        groupViewHolder.direction5Icon.setVisibility(View.VISIBLE);
                        break;
                    default:
                        groupViewHolder.direction5Icon.setVisibility(View.INVISIBLE);
                        break;
                }
                // Car 6 follows the car 5 rule: 0 stays visible and only values outside 0 to 4
                // hide it.
                switch (this.cartWeights.get(0).getCat6_l()) {
                    case 1:
                        groupViewHolder.direction6Icon.setImageResource(R.drawable.ic_st_cw_l1_new);
                        break;
                    case 2:
                        groupViewHolder.direction6Icon.setImageResource(R.drawable.ic_st_cw_l2_new);
                        break;
                    case 3:
                        groupViewHolder.direction6Icon.setImageResource(R.drawable.ic_st_cw_l3_new);
                        break;
                    case 4:
                        groupViewHolder.direction6Icon.setImageResource(R.drawable.ic_st_cw_l4_new);
                        break;
                    case 0:
                        groupViewHolder.direction6Icon.setVisibility(View.VISIBLE);
                        break;
                    default:
                        groupViewHolder.direction6Icon.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }

        // Runs after the colour branches, so it can override their time visibility. A null or
        // empty time leaves timeText as the branch set it. Group 0 shows its time, or a single
        // space for "99:99"; every other group with a time has timeText hidden. For yellow and
        // brown rows the text is set but stays GONE.
        if (this.times[groupPosition] != null && this.times[groupPosition].length() > 0 ) {
            if (groupPosition == 0) {
                if (this.times[groupPosition].equals("99:99")) {
                    groupViewHolder.timeText.setText(" ");
                } else {
                    groupViewHolder.timeText.setText(this.times[groupPosition]);
                }
            } else if (groupPosition == this.times.length) {
                groupViewHolder.timeText.setVisibility(View.INVISIBLE);
            }
            else {
                groupViewHolder.timeText.setVisibility(View.INVISIBLE);
            }
        }

        // Registration must come before updateIndicator, which reads the indicator from this map;
        // a recycled view's indicator replaces the entry for this position.
        this.indicators.put(groupPosition, groupViewHolder.indicator);
        updateIndicator(groupPosition, isExpanded);

        return view;
    }

    /**
     * Collapsing notifies no listener, unlike expanding.
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {
        return;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports selectable, so the list treats taps on children as selections.
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Forwards the expanded group position to the listener when one is set.
        if (listener != null) {// 內容展開觸發事件
            listener.onGroupExpanded(groupPosition);
        }
    }

    //group view data
    private static class GroupViewHolder {
        /**
         * Views of one group row, looked up once when the row is inflated and reused on every
         * later bind of that row.
         */
        TextView stationName, directionText, timeText, outsideTransferText, throughText, hintText;
        ImageView indicator, lineIcon, walkLine, lineIconPrimary, lineIconSecondary, bannerIcon, direction1Icon, direction2Icon, direction3Icon, direction4Icon, direction5Icon, direction6Icon, throughBackground;
        ConstraintLayout stationInfoLayout, walkLayout;
        LinearLayout trainBanner;
    }

    //child view data
    private static class ChildViewHolder {
        /**
         * Views of one child row, looked up once on inflate; only the name, time and line icon are
         * kept.
         */
        TextView nameText, childTimeText;
        ImageView childLineIcon;
    }

}
