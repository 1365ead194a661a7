/*
 * Lists strings as HTML and supports text filtering. Filtering scans originalItems, keeps the
 * strings that contain the query in any case, wraps each match in a colored font tag, and swaps
 * the result into displayItems. The count, item and row views all read displayItems, so after
 * filtering the rows show the highlighted subset.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import tw.com.callanex.is.android05.R;

public class HtmlListAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater inflater;
    /**
     * Both fields start as the same list. Filtering only replaces displayItems, so each new query
     * runs against the full list again.
     */
    private List<String> originalItems = null;
    private List<String> displayItems = null;
    private ItemFilter filter = new ItemFilter();

    public HtmlListAdapter(List<String> arrayList, LayoutInflater inflater) {
        this.inflater = inflater;
        this.displayItems = arrayList;
        this.originalItems = arrayList;
    }

    public int getCount() {
        return displayItems.size();
    }

    public Filter getFilter() {
        return filter;
    }

    public Object getItem(int position) {
        return displayItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ItemViewHolder();
            // Inflated with no parent, and reused only when a recycled view is given.
            convertView = inflater.inflate(R.layout.style_listview, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.lineLeftImage = (ImageView) convertView.findViewById(R.id.iv_line_left);
            ImageView lineRightImage = (ImageView) convertView.findViewById(R.id.iv_line_right);
            LinearLayout layoutStyle = (LinearLayout) convertView.findViewById(R.id.llBorder);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        // fromHtml renders the font tags added by the filter, so matches appear colored.
        viewHolder.nameText.setText(Html.fromHtml(displayItems.get(position)));

        // A new 100 by 100 ARGB_8888 bitmap is made and set on every bind.
        Bitmap bitmapLineLeft = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        viewHolder.lineLeftImage.setImageBitmap(bitmapLineLeft);

        return convertView;
    }

    private class ItemFilter extends Filter {
        /**
         * The constraint and the items are compared lowercased, so an item matches the text in
         * any case.
         */
        protected FilterResults performFiltering(CharSequence constraint) {
            // The constraint must not be null, since toString is called on it. An empty constraint
            // is contained in every string, so every item passes the contains check.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            List<String> list = originalItems;
            int count = list.size();

            final ArrayList<String> nlist = new ArrayList<>(count);

            String filterableString;

            // 過濾清單
            for (String filterableString1 : list) {
                filterableString = filterableString1;

                // Pattern.quote makes characters such as "." or "(" in the query match literally.
                // For example, query "ab" on "xAbyab" yields x<font…>Ab</font>y<font…>ab</font>.
                if (filterableString.toLowerCase().contains(filterString)) {
                    // Every occurrence of the match, in any case, is wrapped in a font tag. The
                    // stored strings gain HTML markup; the originals are unchanged.
                    filterableString = filterableString.replaceAll("(?iu)" + Pattern.quote(filterString), "<font color=\"#03A9F4\">$0</font>");
                    nlist.add(filterableString);
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the filtered list and redraws, so getCount and getItem now read the
            // filtered strings.
            displayItems = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }

    static class ItemViewHolder {
        TextView nameText;
        ImageView lineLeftImage;
    }
}
