/*
 * Feeds an expandable list of station groups, each holding arrival entries shown as countdown
 * rows. A group row shows either a star that removes the station from favorites or a map icon that
 * opens walking directions to it. A child row strips the route name to its base, looks that name
 * up in the main-station list to set the row header, and formats the arrival time. The groups list
 * is shared with the caller: favorite removal edits it in place and then calls setGroups to
 * redraw. Both views reuse recycled rows through holder objects stored as view tags.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils2;
import app.util.MetroUi;
import app.util.Navigator;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.NextTrain;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.fragment.TabLayoutTimeFragment;

public class ArriveStationAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Kept by reference, not copied, so removals done here are seen by whoever passed the list in.
     */
    private ArrayList<TabLayoutTimeFragment.ArriveMenu> groups;
    private final MyFavoriteState favoriteState;

    public ArriveStationAdapter(Context context, ArrayList<TabLayoutTimeFragment.ArriveMenu> groups,
                                MyFavoriteState favoriteState) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.favoriteState = favoriteState;
    }

    /**
     * Drops the station from favoriteState, then removes the first group with the same stid. The
     * break must follow the removal, because going on with the for-each after changing the list
     * throws ConcurrentModificationException. The position comes from the click listener, which
     * gets it when the row is bound.
     */
    private void removeFavorite(int position, View v){
        favoriteState.removeFavorite(groups.get(position).stid);
        for (TabLayoutTimeFragment.ArriveMenu group : groups) {
            if (group.stid.equals(groups.get(position).stid)) {
                groups.remove(group);
                break;
            }
        }
        // Passes the same, now shorter list back in so that notifyDataSetChanged redraws the rows.
        setGroups(groups);
    }

    private void openMap(TabLayoutTimeFragment.ArriveMenu grp, View v) {
        // Puts the group's coordinates into the destination and asks for walking mode, e.g. lat
        // 25.0 and lon 121.5 give daddr=25.0,121.5.
        String gmapURL = "https://maps.google.com/maps?daddr="+grp.lat+","+grp.lon+"&directionsmode=walking";
        Navigator.openUrl(context, gmapURL);
    }

    public void setGroups(ArrayList<TabLayoutTimeFragment.ArriveMenu> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Needs non-null sub-items. getChildrenCount reports 0 for a null list, so the view never
        // asks for a child of such a group.
        return groups.get(groupPosition).getSubItems().get(childPosition);
    }

    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getSubItems() == null ? 0 : groups.get(groupPosition).getSubItems().size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public long getGroupId(int groupPosition) {
        // The id comes from the station id, not the position, so with stable ids the list keeps
        // the expanded state tied to the station when the groups change.
        return groups.get(groupPosition).stid.hashCode();
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;

        // The row is inflated only when no recycled view is given. The Glide load of the train
        // animation also runs only here, and the animation starts hidden.
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.st_arrive_content, parent, false);

            viewHolder.countdownText = (TextView) convertView
                    .findViewById(R.id.tv_Countdown);
            viewHolder.countdownLayout = (RelativeLayout) convertView.findViewById(R.id.ll_Countdown);

            viewHolder.errorText = (TextView) convertView.findViewById(R.id.tv_ErrMsg);
            viewHolder.trainGif = (ImageView) convertView.findViewById(R.id.gif_train);
            Glide.with(context).load(R.drawable.train_h50).into(viewHolder.trainGif);

            viewHolder.trainGif.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Reduces the child's route text to the part before any bracket, and that name is then
        // matched against station names.
        String line = _getName(groups.get(groupPosition).getSubItems().get(childPosition).line);
        // 取得全站dict
        MetroUi.MetroUtils U = MetroUi.Companion;
        List<STMAP> arr_allStops = U.getAllStations();
        List<STMAP> arr_Stops = U.getMainStations();
        List<STMAP> arr_stop = new ArrayList<>();

        // Collects the main stations whose name equals that route name. arr_stop.get(0) below
        // needs at least one match, or it throws IndexOutOfBoundsException.
        for (STMAP map : arr_Stops) {
            if (map.getStation_Name().equals(line)) {
                arr_stop.add(map);
            }
        }

        // 重置Header
        AppUtils2.setStationHeader((Activity) context, convertView,
                arr_stop.get(0).getSID(),
                line,
                groups.get(groupPosition).getSubItems().get(childPosition).stnid
        );

        List<STMAP> arr_stnid = new ArrayList<>();
        // Collects at most two stations whose SID equals the group's stid and stops scanning at
        // the second match.
        for (STMAP map : arr_allStops) {
            if (map.getSID().equals(groups.get(groupPosition).stid)) {
                arr_stnid.add(map);

                if (arr_stnid.size() == 2) {
                    break;
                }
            }
        }

        // 顯示所有children狀態
        viewHolder.countdownLayout.setBackgroundResource(R.drawable.arrive_border_round_black);

        String text_time = "";
        // A time with a colon becomes minutes and seconds, e.g. "3:25" becomes "3分25秒". Text
        // without a colon is shown unchanged.
        if (groups.get(groupPosition).getSubItems().get(childPosition).time.contains(":")) {
            text_time = groups.get(groupPosition).getSubItems().get(childPosition).time.replace(":", "分") + "秒";
        } else {
            text_time = groups.get(groupPosition).getSubItems().get(childPosition).time;
        }

        // 若時間是列車進站 顯示gif
        if (text_time.equals("列車進站aa")) {
            // Only that exact text shows the animation instead of the countdown. Both branches set
            // both views because a recycled row may carry the other state.
            viewHolder.trainGif.setVisibility(View.VISIBLE);
            viewHolder.countdownText.setVisibility(View.GONE);
        } else {
            viewHolder.trainGif.setVisibility(View.GONE);
            viewHolder.countdownText.setVisibility(View.VISIBLE);
            viewHolder.countdownText.setText(text_time);
        }

        // Only the last child of a group shows the error message, and every other child hides it
        // so recycled rows do not keep an old message.
        if (childPosition != groups.get(groupPosition).getSubItems().size()-1) {
            viewHolder.errorText.setVisibility(View.GONE);
        } else {
            viewHolder.errorText.setVisibility(View.VISIBLE);
            viewHolder.errorText.setText(groups.get(groupPosition).getSubItems().get(childPosition).ErrMsg);
        }

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        GroupViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.menu_arrive_st, parent, false);

            TextView mTextViewName = (TextView) convertView.findViewById(R.id.tv_STN);
            viewHolder.mapImage = (ImageView) convertView.findViewById(R.id.iv_gmap);
            viewHolder.starImage = (ImageView) convertView.findViewById(R.id.imageStar);

            viewHolder.stateImage = (ImageView) convertView.findViewById(R.id.group_state);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        // Stays effectively final so the map listener below can capture it.
        TabLayoutTimeFragment.ArriveMenu grp = groups.get(groupPosition);

        // 收藏站顯示星星 其他顯示地圖
        if (grp.type == 1) {
            viewHolder.mapImage.setVisibility(View.GONE);
            viewHolder.starImage.setVisibility(View.VISIBLE);

            // 註冊button
            viewHolder.starImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    removeFavorite(groupPosition, v);
                }
            });

            viewHolder.stateImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stateImage.setVisibility(View.GONE);
            // In this branch the expand arrow is hidden, so the arrow images chosen below are seen
            // only on favorite rows.
            viewHolder.mapImage.setVisibility(View.VISIBLE);
            viewHolder.starImage.setVisibility(View.GONE);

            // 註冊button
            viewHolder.mapImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openMap(grp, v);
                }
            });
        }

        // Runs on every bind because a recycled row may still show the arrow of its previous
        // state.
        if (isExpanded) {
            viewHolder.stateImage.setImageResource(R.drawable.group_up);
        } else {
            viewHolder.stateImage.setImageResource(R.drawable.group_down);
        }

        // 重置Header
        AppUtils2.setStationHeader(
                (Activity) context,
                convertView,
                groups.get(groupPosition).stid,
                "",
                ""
        );

        return convertView;
    }

    /**
     * Returns the trimmed text before the first opening bracket, e.g. "A Line (east)" gives "A
     * Line". Text without a bracket is only trimmed.
     */
    private String _getName(String line) {
        // 取括號前路線名稱
        String name = "";

        if (line.contains("(")) {
            name = line.split("\\(")[0];
            name = name.trim();
        } else {
            name = line.trim();
        }

        return name;
    }

    /**
     * Cached child views of a group row, stored as the row's tag so findViewById runs once per
     * inflated view.
     */
    private class GroupViewHolder {
        ImageView mapImage;
        ImageView starImage;
        ImageView stateImage;
    }

    /**
     * Cached views of an arrival row, reused in the same way as the group holder.
     */
    private class ChildViewHolder {
        TextView countdownText;

        RelativeLayout countdownLayout;
        TextView errorText;
        ImageView trainGif;
    }
}
