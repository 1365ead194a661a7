/*
 * Feeds an expandable list of station groups whose children are train arrival rows for each
 * direction. Group rows show the station header and an expand arrow. They also show either a star
 * for favorite groups (Type 1) or a map button. Child rows show a countdown or the train
 * animation, and the last child of a group also shows an error message. Both row kinds reuse
 * inflated views through tagged holder objects, and both pass the row to TrtcUtil.setArrive_STInfo
 * to fill in station details. flashData replaces the backing list, and removing a favorite shrinks
 * it in place before the list is redrawn.
 */
package tw.com.callanex.isf.Adapter;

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

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.NextTrain;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.fragment.TabLayoutTimeFragment;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class ArriveAdapter extends BaseExpandableListAdapter {//列車到站動畫
    private final Context context;
    private final MyFavoriteState myFavoriteState;
    private final LayoutInflater mInflater;
    /**
     * Stored by reference, not copied, so when removeFavoriteAt removes an entry the caller's list
     * shrinks as well.
     */
    private ArrayList<TabLayoutTimeFragment.ArriveMenu> data_list;

    public ArriveAdapter(Context context, ArrayList<TabLayoutTimeFragment.ArriveMenu> list,
                         MyFavoriteState myFavoriteState) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        data_list = list;
        this.myFavoriteState = myFavoriteState;
    }


    /**
     * Swaps in a list and asks the view to redraw. removeFavoriteAt calls it with the same list
     * object after removing an entry.
     */
    public void flashData(ArrayList<TabLayoutTimeFragment.ArriveMenu> list) {
        data_list = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data_list.get(groupPosition).getSubItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is only its position within the group, so the same id repeats across groups.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        TrtcUtil_k.Companion CompanionInstance = TrtcUtil_k.Companion;

        HolderView holder = null;
        View v = null;

        // Only a fresh inflation looks up the child views, starts the Glide load of the train GIF
        // and hides it. A recycled row reuses the holder stored in its tag, so every view touched
        // below must be set again on each bind.
        if (convertView == null) {
            holder = new HolderView();

            v = mInflater.inflate(R.layout.st_arrive_content, parent, false);
            holder.tv_Countdown = (TextView) v.findViewById(R.id.tv_Countdown);

            holder.ll_Countdown = (RelativeLayout) v.findViewById(R.id.ll_Countdown);
            holder.tv_ErrMsg = (TextView) v.findViewById(R.id.tv_ErrMsg);
            holder.train_iv = v.findViewById(R.id.gif_train);

            Glide
                    .with(context)
                    .load(R.drawable.train_h50)
                    .into(holder.train_iv);

            holder.train_iv.setVisibility(View.GONE);

            v.setTag(holder);

        } else {
            holder = (HolderView) convertView.getTag();
            v = convertView;
        }


        // Keeps only the direction text before the first parenthesis, so "A (x)" becomes "A". Text
        // without a parenthesis is only trimmed.
        String Dirction_st = data_list.get(groupPosition).getSubItems().get(childPosition).line;  //編號取開頭文字
        String temp_st_arr[];
        if(Dirction_st.contains("(")) {
            temp_st_arr = Dirction_st.split("\\(");
            Dirction_st = temp_st_arr[0].trim();
        }else {
            Dirction_st = Dirction_st.trim();
        }
        List<STMAP> L_AllSTation = CompanionInstance.InitMap();

        List<STMAP> _mlist = CompanionInstance.InitDest();
        List<STMAP> _mFilterlist = new ArrayList<>();//過濾條件清單

        // Keeps the destinations whose station name equals the parsed direction. The first match's
        // SID is passed on, so at least one match must exist or get(0) throws
        // IndexOutOfBoundsException.
        for (STMAP R : _mlist) {
            String STNameTemp = R.getStation_Name();
            if (STNameTemp.equals(Dirction_st)) {//比對名稱
                _mFilterlist.add(R);
            }
        }

        TrtcUtil.setArrive_STInfo((Activity) context, v, _mFilterlist.get(0).getSID(), Dirction_st,
                data_list.get(groupPosition).getSubItems().get(childPosition).stnid);

        // Collects stations whose SID equals the group's STID and leaves the loop as soon as the
        // second one is found.
        List<STMAP> _mlist2 = new ArrayList<>();//過濾條件清單
        for (STMAP R : L_AllSTation) {// 遍歷清單
            String STNameTemp = R.getSID();
            if (STNameTemp.equals(data_list.get(groupPosition).stid)) {//比對編號
                _mlist2.add(R);
                if (_mlist2.size() == 2) {
                    break;
                }
            }
        }


        // Set on every bind so a recycled row never keeps an earlier background.
        holder.ll_Countdown.setBackgroundResource(R.drawable.arrive_border_round_black);//改背景

        String r_str = data_list.get(groupPosition).getSubItems().get(childPosition).time;

        // A time with a colon is rewritten as minutes and seconds, so "1:30" becomes "1分30秒". Any
        // other text is shown exactly as received.
        if (r_str.contains(":")) {
            r_str = r_str.replace(":", "分");
            r_str += "秒";
        } else {
            r_str = data_list.get(groupPosition).getSubItems().get(childPosition).time;
        }

        // The train animation replaces the countdown only when the time text equals this exact
        // literal. Every other value shows the text.
        if (r_str.equals("列車進站aa")) {
            holder.train_iv.setVisibility(View.VISIBLE);
            holder.tv_Countdown.setVisibility(View.GONE);
        } else {
            holder.train_iv.setVisibility(View.GONE);
            holder.tv_Countdown.setVisibility(View.VISIBLE);
            holder.tv_Countdown.setText(r_str);
        }

        // The error message appears only under the last child, so there is one per group. Other
        // rows hide it explicitly because rows are recycled.
        if (childPosition == (data_list.get(groupPosition).getSubItems().size() - 1)) {
            holder.tv_ErrMsg.setVisibility(View.VISIBLE);
            holder.tv_ErrMsg.setText(data_list.get(groupPosition).getSubItems().get(childPosition).ErrMsg);
        } else {
            holder.tv_ErrMsg.setVisibility(View.GONE);
        }


        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose sub items are null counts as having no children instead of throwing.
        return (data_list.get(groupPosition).getSubItems() == null) ? 0 : data_list.get(groupPosition).getSubItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data_list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return data_list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return data_list.get(groupPosition).stid.hashCode();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HodlerViewFather holder = null;
        View v = null;

        // Only a fresh inflation looks up the group views. Visibility and click listeners are
        // chosen by Type on every bind, so a recycled row always acts on its current group.
        if (convertView == null) {
            holder = new HodlerViewFather();
            v = mInflater.inflate(R.layout.menu_arrive_st, parent, false);
            holder.tv_st = (TextView) v.findViewById(R.id.tv_STN);

            holder.iv_gmap = (ImageView) v.findViewById(R.id.iv_gmap);

            holder.imageStar = (ImageView) v.findViewById(R.id.imageStar);

            holder.group_state = (ImageView) v.findViewById(R.id.group_state);
            v.setTag(holder);
        } else {
            holder = (HodlerViewFather) convertView.getTag();
            v = convertView;
        }

        TabLayoutTimeFragment.ArriveMenu Inmenu = data_list.get(groupPosition);
        // Type 1 groups show the star, which removes the favorite, plus the expand arrow.
        // Other groups hide the arrow and show a map button that opens walking directions.
        if (Inmenu.type == 1) {
            holder.iv_gmap.setVisibility(View.GONE);
            holder.imageStar.setVisibility(View.VISIBLE);
            holder.imageStar.setOnClickListener(view -> removeFavoriteAt(groupPosition, view));
            holder.group_state.setVisibility(View.VISIBLE);
        } else {
            holder.group_state.setVisibility(View.GONE);
            holder.iv_gmap.setVisibility(View.VISIBLE);
            holder.imageStar.setVisibility(View.GONE);
            holder.iv_gmap.setOnClickListener(view -> navigateToStation(Inmenu, view));
        }


        // The arrow icon follows the expanded state on every bind, whether the row is new or
        // recycled.
        if (isExpanded) {
            holder.group_state.setImageResource(R.drawable.group_up);//改展開圖
        } else {

            holder.group_state.setImageResource(R.drawable.group_down);//改展開圖
        }

        // The header is filled from the group's STID alone. Empty strings are passed where child
        // rows pass a direction and a station id.
        TrtcUtil.setArrive_STInfo((Activity) context, v, data_list.get(groupPosition).stid, "", "");
        return v;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void navigateToStation(TabLayoutTimeFragment.ArriveMenu arriveMenu, View view) {
        // Builds a Google Maps directions request to the group's Lat and Lon in walking mode and
        // opens it through IntentUtil.
        String googleMap = "https://maps.google.com/maps?daddr=" +
                arriveMenu.lat +
                "," +
                arriveMenu.lon +
                "&directionsmode=walking";

        IntentUtil.goToBrowserLink(context, googleMap);
    }

    private void removeFavoriteAt(int groupPosition, View view) {
        // Removes the station from the stored favorites, then drops the first list entry with the
        // same STID. The break right after the removal matters: continuing a for-each loop over an
        // ArrayList just modified would throw ConcurrentModificationException.
        myFavoriteState.removeFavorite(data_list.get(groupPosition).stid);
        for (TabLayoutTimeFragment.ArriveMenu arriveMenu : data_list) {
            if (arriveMenu.stid.equals(data_list.get(groupPosition).stid)) {
                data_list.remove(arriveMenu);
                break;
            }
        }
        // Redraws the list using the shortened list.
        flashData(data_list);
    }

    /**
     * Caches a child row's views so a recycled row skips findViewById.
     */
    private class HolderView {
        TextView tv_Countdown;
        TextView tv_Countdown_new;
        RelativeLayout ll_Countdown;
        RelativeLayout ll_Countdown_new;
        TextView tv_ErrMsg;
        ImageView train_iv;
        ImageView train_iv_new;

    }

    /**
     * Caches a group row's views so a recycled row skips findViewById.
     */
    private class HodlerViewFather {
        TextView tv_st;
        ImageView iv_gmap;
        ImageView group_state;
        ImageView imageStar;

    }


}
