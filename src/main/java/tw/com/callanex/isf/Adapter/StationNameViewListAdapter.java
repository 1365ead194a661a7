/*
 * Backs a filterable station list whose rows carry a favorite toggle with a warning shown in the
 * caller's language. The constructor shares one list as both the full data and the shown data; the
 * inner filter does a case-insensitive match and publishes the hits as the shown list. On each
 * bind, the part of the row text before the first space picks the heart icon from the caller's
 * favorite map. The button handler turns that name into a station ID through a resource array,
 * then reads or changes the application-wide favorite store and logs each addition.
 */
package tw.com.callanex.isf.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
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

import androidx.fragment.app.FragmentManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Item;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;

public class StationNameViewListAdapter extends BaseAdapter implements Filterable {
    private List<String> originalData = null;
    private List<String> filteredData = null;
    private ItemFilter mFilter = new ItemFilter();
    private LayoutInflater inflater;
    /**
     * Caller's map, kept by reference, from name key to favorite flag; it is read for icons and
     * written after each toggle, so the caller sees the changes.
     */
    private HashMap<String, Boolean> mfavoriteList;
    private List<Map<String, Object>> mfavoriteList_Data;
    SharedPreferences mTripMapFragmentSettings;
    SharedPreferences.Editor Ed_SP;
    Context mContext;
    private FragmentManager fragmentManager;
    /**
     * Language code from the caller; en, jp, kr and cn choose the limit dialog's text, and any
     * other code gets the same text as cn.
     */
    String mlag =new String ();
    MyFavoriteState favorite;
    HashMap<String, Boolean> favoriteList =new HashMap<>();
    public StationNameViewListAdapter(List<String> Data, LayoutInflater inflater,HashMap<String, Boolean> FavoriteList,String Lag) {
        this.inflater = inflater;
        filteredData = Data;
        originalData = Data;
        mfavoriteList=FavoriteList;
        mlag=Lag;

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

    String value;
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // mContext is refreshed on every bind, and the station lookups read it, so they need
        // getView to have run at least once; the cast below requires the Application class to be
        // MyFavoriteState.
        mContext = parent.getContext();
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

        // Html.fromHtml is applied although this filter adds no markup, so getText returns the
        // same plain text the name key is cut from.
        holder.Name.setText(Html.fromHtml(filteredData.get(position)));
        Bitmap bitmap  =  Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        holder.LeftImage.setImageBitmap(bitmap);
        favorite = (MyFavoriteState) mContext.getApplicationContext();
        // With an empty map the icon stays as the layout or a recycled row left it. Otherwise the
        // key is the text before the first space, so the row text must contain a space and its key
        // must be in the map.
        if (mfavoriteList.size()!=0) {

            String Result = holder.Name.getText().toString();
            Result=Result.substring(0, Result.indexOf(" "));
            if (Boolean.TRUE.equals(mfavoriteList.get(Result.trim()))) {
                holder.ivFab.setImageResource(R.drawable.like);
            } else {
                holder.ivFab.setImageResource(R.drawable.unlike);
            }

        }
        // The handler is set again on every bind and reads holder.Name at click time, so a
        // recycled row toggles whatever station it currently shows.
        holder.ivFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = new String();
                String contentText = new String();
                String confirmText = new String();
                // The text is chosen on each click from mlag, so the dialog follows the code given
                // at construction.
                if(mlag.equals("en")){
                    title="Reminder";
                    contentText="Max quantity of 10";
                    confirmText="Confirm";
                }
                else if(mlag.equals("jp")){
                    title="ヒント";
                    contentText="最大10個まで";
                    confirmText="確認";
                }
                else if(mlag.equals("kr")){
                    title="알림";
                    contentText="최대 10개";
                    confirmText="확인";
                }
                else if(mlag.equals("cn")){
                    title="提示";
                    contentText="數量最多10個";
                    confirmText="確認";
                }
                else{
                    title="提示";
                    contentText="數量最多10個";
                    confirmText="確認";
                }
                // For a row such as "Foo X1" the key is "Foo": the cut ends at the first space of
                // the untrimmed text and the result is trimmed.
                String Result = holder.Name.getText().toString().trim();
                Result=Result.substring(0, holder.Name.getText().toString().indexOf(" "));
                Result=Result.trim();
                // The stored favorites are fetched before the branch, but their count matters only
                // when adding.
                ArrayList<Item> itemlist = TrtcUtil.getAllFavorites(mContext);
                // The favorite store works with station IDs from the v2 array, while mfavoriteList
                // keeps using the name key.
                Result=stationName2stationID(Result);
                if (favorite.isFavorite(Result)) {
                    favorite.removeFavorite(Result);
                    holder.ivFab.setImageResource(R.drawable.unlike);
                    mfavoriteList.put(holder.Name.getText().toString().trim()
                                    .substring(0, holder.Name.getText().toString().indexOf(" ")).trim(),
                            false);

                } else {
                    // Adding is blocked only when exactly ten favorites are stored; the warning
                    // cannot be cancelled, so it stays until confirmed.
                    if (itemlist.size() == 10) {
                        SweetAlertDialog sd = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                        sd.setTitleText(title);
                        sd.setContentText(contentText);
                        sd.setConfirmText(confirmText);
                        sd.setCancelable(false);
                        sd.setConfirmClickListener(
                                sweetAlertDialog -> sd.dismissWithAnimation());
                        sd.show();
                    } else {
                        //最愛車站log
                        SingleHttpClient.sendLogv2(MyFavoriteState.getContext(),"home_strfab", Result);
                        // The log call just before this line runs before the add and receives the
                        // station ID; removals are not logged.
                        favorite.addFavorite(Result);
                        holder.ivFab.setImageResource(R.drawable.like);
                        // Records the new state under the name key so the next bind of this row
                        // draws the filled icon.
                        mfavoriteList.put(holder.Name.getText().toString().trim()
                                        .substring(0, holder.Name.getText().toString().indexOf(" ")).trim(),
                                true);

                    }
                }
            }
        });
        return convertView;
    }




    /**
     * Rebuilds a map from each entry's text before the first comma to the text after it on every
     * call; for "A1,Foo" the ID A1 gives Foo, and an unknown ID gives null.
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
     * The text after the first comma becomes the key and the text before it the value, so "A1,Foo"
     * maps Foo to A1; when a name repeats, the last ID wins.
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
     * Only entries whose text before the first comma equals the argument are kept, and the result
     * is the rest of the entry with every "key," removed and trimmed; for "A1, Foo" and A1 it
     * returns "Foo".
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
            // Both the query and each entry are upper-cased, so "ab" matches "xAbY"; matches are
            // added unchanged with no highlight markup.
            String filterString = constraint.toString().toUpperCase();

            FilterResults results = new FilterResults();

            // Each run starts from the full list rather than narrowing the previous result.
            final List<String> list = originalData;

            int count = list.size();
            final ArrayList<String> nlist = new ArrayList<String>(count);

            String filterableString = "";

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.toUpperCase().contains(filterString)) {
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
            // Replaces only the shown list, leaving the full list intact for the next query, and
            // redraws the rows.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }
}
