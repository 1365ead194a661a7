/*
 * Shows station strings in a dialog's list and lets the user filter them with highlighting, pick
 * one, or mark it as a favorite. The filter works like the plain list adapter's and marks matches
 * with a font tag, which getView renders through Html.fromHtml. Each row's text is read back as
 * plain text and split at its first space to get a name key. That key indexes the favorite map
 * passed in, and the station ID looked up from it keys the application-wide favorite store.
 * Tapping a name hands the full text to the listener and closes the dialog; the station lookup
 * helpers rely on the context captured in getView.
 */
package tw.com.callanex.isf.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Item;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.util.TrtcUtil;

public class StationNameViewAdapterForMapTripPlan extends BaseAdapter implements Filterable {
    private List<String> originalData = null;
    private List<String> filteredData = null;
    private ItemFilter mFilter = new ItemFilter();
    private LayoutInflater inflater;
    /**
     * Caller's map, kept by reference, from name key to favorite flag; it is read to pick each
     * row's icon and written after each toggle, so the caller sees the changes.
     */
    private HashMap<String, Boolean> mfavoriteList;
    /**
     * Application object cast to MyFavoriteState; it holds the favorite state keyed by station ID.
     */
    MyFavoriteState favorite;
    private Dialog mFilterStationDialog;
    Context mContext;
    private OnItemClickListener onItemClickListener;

    public StationNameViewAdapterForMapTripPlan(List<String> Data, LayoutInflater inflater,HashMap<String, Boolean> FavoriteList, Dialog FilterStationDialog) {
        this.inflater = inflater;
        filteredData = Data;
        originalData = Data;
        mfavoriteList=FavoriteList;
        mFilterStationDialog=FilterStationDialog;
    }

    public int getCount() {
        return filteredData.size();
    }

    public Filter getFilter() {
        return mFilter;
    }

    public Object getItem(int position) {
        return filteredData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView Name;
        ImageView LeftImage;
        ImageView RightImage;
        ImageButton ivFab;
        LinearLayout rlBorder;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // mContext is refreshed on every bind, and the station lookup methods below read it, so
        // they need getView to have run at least once.
        mContext = parent.getContext();
        // The cast requires the app's Application class to be MyFavoriteState.
        favorite = (MyFavoriteState) mContext.getApplicationContext();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.style_listview_fab, null);
            holder.Name = (TextView) convertView.findViewById(R.id.tvName);
            holder.LeftImage = (ImageView) convertView.findViewById(R.id.iv_line_left);
            holder.RightImage = (ImageView) convertView.findViewById(R.id.iv_line_right);
            holder.rlBorder = (LinearLayout) convertView.findViewById(R.id.llBorder);
            holder.ivFab = (ImageButton) convertView.findViewById(R.id.iv_fab);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.Name.setText(Html.fromHtml(filteredData.get(position)));
        Bitmap bitmap  =  Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        holder.LeftImage.setImageBitmap(bitmap);
        favorite = (MyFavoriteState) mContext.getApplicationContext();
        // With an empty map the icon stays as the layout or a recycled row left it. Otherwise the
        // text before the first space is the key, so the shown text must contain a space, and a
        // key missing from the map shows as not a favorite; Html.fromHtml has already dropped the
        // font tags, so a highlighted row yields the same key.
        if (mfavoriteList.size() != 0) {

                String Result = holder.Name.getText().toString();
                Result = Result.substring(0, Result.indexOf(" "));
                if (Boolean.TRUE.equals(mfavoriteList.get(Result.trim()))) {
                    holder.ivFab.setImageResource(R.drawable.like);
                } else {
                    holder.ivFab.setImageResource(R.drawable.unlike);
                }

        }
        // Listeners are set again on every bind and read holder.Name at click time, so on a
        // recycled row they act on whatever station is shown then.
        holder.Name.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The whole shown line, not just the name key, goes to the listener; with no
                // listener set the tap only dismisses the dialog.
                String SelectValue = holder.Name.getText().toString();
                if (onItemClickListener != null){
                    onItemClickListener.onItemClickGetValue(SelectValue);
                }
                mFilterStationDialog.dismiss();
            }
        });
        holder.ivFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String Result = holder.Name.getText().toString().trim();

                Result = Result.substring(0, holder.Name.getText().toString().indexOf(" "));
                Result = Result.trim();
                // Fetched before the branch, but its size is used only when adding.
                ArrayList<Item> itemlist = TrtcUtil.getAllFavorites(mContext);
                // The favorite store is keyed by station ID, while mfavoriteList stays keyed by
                // the name key, so both keys are needed below.
                Result = stationName2stationID(Result);
                if (favorite.isFavorite(Result)) {
                    favorite.removeFavorite(Result);
                    holder.ivFab.setImageResource(R.drawable.unlike);
                    // Stores the toggle under the name key so that later binds of this row draw
                    // the same icon.
                    mfavoriteList.put(holder.Name.getText().toString().trim()
                                    .substring(0, holder.Name.getText().toString().indexOf(" ")).trim(),
                            false);

                } else {
                    // Adding is refused only when exactly ten favorites are stored; the warning
                    // cannot be cancelled, so it stays until confirmed.
                    if (itemlist.size() == 10) {
                        SweetAlertDialog sd = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                        sd.setTitleText("提示");
                        sd.setContentText("最愛車站上限10站");
                        sd.setConfirmText("確定");
                        sd.setCancelable(false);
                        sd.setConfirmClickListener(
                                sweetAlertDialog -> sd.dismissWithAnimation());
                        sd.show();
                    } else {
                        favorite.addFavorite(Result);
                        holder.ivFab.setImageResource(R.drawable.like);
                        mfavoriteList.put(holder.Name.getText().toString().trim()
                                        .substring(0, holder.Name.getText().toString().indexOf(" ")).trim(),
                                true);

                    }
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener{
        public void onItemClickGetValue(String msg);
    }

    /**
     * Rebuilds a map on every call from each resource entry's text before the first comma to the
     * text after it, then returns the value for ID, or null when absent. For "A1,Foo" it maps A1
     * to Foo; a repeated key keeps the last entry.
     */
    public String stationID2stationName(String ID){
        String[] stationList= mContext.getResources().getStringArray(R.array.station_id_lineId);
        Map<String, String> mMapStation_IDs = new HashMap<String, String>();

        int count = stationList.length;
        String Result;
        for (int i = 0; i < count; i++) {
            Result=stationList[i].substring(stationList[i].indexOf(",")+1);
            mMapStation_IDs.put(stationList[i].substring(0,stationList[i].indexOf(","))
                    , Result);
        }
        return mMapStation_IDs.get(ID);
    }

    /**
     * Works in the reverse direction over the v2 array: the text after the first comma is the key
     * and the text before it the value, so for "A1,Foo" the name Foo yields A1. A repeated name
     * keeps the last ID.
     */
    public String stationName2stationID(String Name){
        String[] stationList= mContext.getResources().getStringArray(R.array.station_id_lineIdv2);
        Map<String, String> mMapStation_IDs = new HashMap<String, String>();

        for (String s : stationList) {
            mMapStation_IDs.put(s.substring(s.indexOf(",") + 1), s.substring(0, s.indexOf(",")));
        }
        return mMapStation_IDs.get(Name);
    }

    /**
     * Keeps only entries whose text before the first comma equals the argument and returns the
     * rest of that entry, with every "key," removed and trimmed; for "A1, Foo" and A1 it returns
     * "Foo", and it returns null when nothing matches.
     */
    public String stationName2stationIDV2(String ID){
        String[] stationList= mContext.getResources().getStringArray(R.array.station_id_lineIdv2);
        Map<String, String> mMapStation_IDs = new HashMap<String, String>();

        int count = stationList.length;
        for (int i = 0; i < count; i++) {
            String EngName=stationList[i].substring(0,stationList[i].indexOf(","));
            if(ID.equals(EngName)) {
                String Result = stationList[i].replace(EngName + ",", "");
                Result = Result.trim();
                mMapStation_IDs.put(EngName, Result);
            }
        }
        return mMapStation_IDs.get(ID);
    }

    private class ItemFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            // The matching and highlighting are the same as in StationNameViewAdapter: the
            // upper-cased query is compared with entries as is, every occurrence is wrapped in a
            // font tag, and each run starts from the full list.
            String filterString = constraint.toString().toUpperCase();

            FilterResults results = new FilterResults();

            final List<String> list = originalData;

            int count = list.size();
            final ArrayList<String> nlist = new ArrayList<String>(count);

            String filterableString = "";

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.contains(filterString)) {
                    filterableString = filterableString.replace(filterString,"<font color=\"#03A9F4\">"+filterString+"</font>");
                    nlist.add(filterableString);
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // Swaps in the matches and leaves the full list for the next query; the favorite map
            // is untouched, and its keys still resolve because getView reads the tag-free text.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }
}
