/*
 * Shows the shared Setup.items list in a ListView, one row per entry with a description text and a
 * switch set from that entry's checked flag. Rows are recycled through a view holder kept in each
 * row's tag, so the row's views are looked up once and rebound on reuse.
 */
package tw.com.callanex.isf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;

import tw.com.callanex.is.android05.R;

public class SetupListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * This holds a reference to Setup.items itself, so the adapter and Setup share one list and
     * changes to it appear on the next bind.
     */
    private final ArrayList<Setup.SetupItem> items = Setup.items;


    public SetupListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returning false for every position makes the list treat no row as clickable or selectable.
     */
    public boolean isEnabled(int position) {
        return false;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the parent's layout params are not applied to the
            // row root.
            convertView = inflater.inflate(R.layout.setup_listitemv2, null);
            ItemViewHolder itemViewHolder = new ItemViewHolder();
            itemViewHolder.description = convertView.findViewById(R.id.tvDesc);
            itemViewHolder.description.setText(items.get(position).getDesc());


            itemViewHolder.switchButton = convertView.findViewById(R.id.sw_btn);
            itemViewHolder.switchButton.setChecked(items.get(position).getChecked());

            convertView.setTag(itemViewHolder);
            // The row's id is set to its position in both branches, so a recycled row carries its
            // new index.
            convertView.setId(position);

        } else {
            // Recycled row: reuse the holder from the tag and rebind both the text and the switch
            // to the new position's item.
            ItemViewHolder hv = (ItemViewHolder) convertView.getTag();
            hv.description.setText(items.get(position).getDesc());
            hv.switchButton.setChecked(items.get(position).getChecked());
            convertView.setId(position);
        }

        return convertView;
    }

    /**
     * Caches the row's text and switch so they are not looked up again when the row is recycled.
     */
    public static class ItemViewHolder   {
        TextView description;
        SwitchMaterial switchButton;

    }
}
