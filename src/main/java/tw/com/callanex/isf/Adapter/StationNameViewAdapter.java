/*
 * Feeds a list view with station strings that can be narrowed by a text query. The constructor
 * points the full list and the shown list at the same list. The inner filter scans the full list,
 * wraps each match in an HTML font tag, and swaps the result in as the shown list. getView renders
 * that list through Html.fromHtml, so the query text appears highlighted. Rows reuse their views
 * through a holder kept in the view tag, and the favorite button is always hidden.
 */
package tw.com.callanex.isf.Adapter;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import tw.com.callanex.is.android05.R;

public class StationNameViewAdapter extends BaseAdapter implements Filterable {
    private List<String> originalData = null;
    private List<String> filteredData = null;
    private ItemFilter mFilter = new ItemFilter();
    private LayoutInflater inflater;
    private HashMap<String, Boolean> mfavoriteList;
    Context mContext;

    public StationNameViewAdapter(List<String> Data, LayoutInflater inflater) {
        this.inflater = inflater;
        filteredData = Data;
        originalData = Data;
    }

    /**
     * Counts the shown list, which after filtering holds only the matches, not the full data.
     */
    public int getCount() {
        return filteredData.size();
    }

    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Returns the shown string, which after filtering includes the inserted font markup.
     */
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
        mContext = parent.getContext();
        // Inflation and the findViewById lookups run only for a new row; a recycled row gets its
        // holder back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.style_listview_fab, null);
            holder.Name = (TextView) convertView.findViewById(R.id.tvName);
            holder.LeftImage = (ImageView) convertView.findViewById(R.id.iv_line_left);
            holder.RightImage = (ImageView) convertView.findViewById(R.id.iv_line_right);
            holder.rlBorder = (LinearLayout) convertView.findViewById(R.id.llBorder);
            holder.ivFab = (ImageButton) convertView.findViewById(R.id.iv_fab);
            holder.ivFab.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.Name.setText(Html.fromHtml(filteredData.get(position)));
        // A new blank 100 by 100 bitmap is set on every bind, so a recycled row never keeps the
        // previous row's left image.
        Bitmap bitmap  =  Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        holder.LeftImage.setImageBitmap(bitmap);

        return convertView;
    }

    private class ItemFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            // The query is upper-cased and each entry is upper-cased for the comparison, so an
            // entry matches regardless of case; for example "ab" becomes "AB", which matches
            // both "XABY" and "xaby".
            String filterString = constraint.toString().toUpperCase();

            FilterResults results = new FilterResults();

            // Every query starts again from the full list rather than narrowing the previous
            // result.
            final List<String> list = originalData;

            int count = list.size();
            final ArrayList<String> nlist = new ArrayList<String>(count);

            String filterableString = "";

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.toUpperCase().contains(filterString)) {
                    // Every occurrence is wrapped, so "XABY" with query "AB" becomes "X<font
                    // ...>AB</font>Y", which getView later shows coloured.
                    filterableString = filterableString.replaceAll("(?iu)" + Pattern.quote(filterString), "<font color=\"#03A9F4\">$0</font>");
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
            // Replaces only the shown list; the full list stays intact for the next query.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }
}
