/*
 * Builds the rows of a menu list from a list of menu items and picks one of four row layouts for
 * each item by its type. Each getView call inflates a new row, binds it through the matching
 * generated view-binding class, and fills in the item's image, its title or both.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.RmCsBinding;
import tw.com.callanex.is.android05.databinding.RmIconTextBinding;
import tw.com.callanex.is.android05.databinding.RmNomalBinding;
import tw.com.callanex.is.android05.databinding.RmTitleBinding;
import tw.com.callanex.isf.multilingual.entity.HamburgerMenuItem;

public class HamburgerMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<HamburgerMenuItem> menuItems;
    public HamburgerMenuAdapter(Context context, List<HamburgerMenuItem> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is exposed here, because getItem always returns null and
        // getItemId always returns 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is never read, so rows are not
        // recycled.
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = null;

        // For example, an item of type iconOnly gets the rm_cs layout with only its image set,
        // while IconText gets both its image and its title.
        switch (menuItems.get(position).getMenuItemType()) {
            case title:
                // Inflating with a null parent means the root layout parameters of the layout are
                // not applied here.
                rowView = inflater.inflate(R.layout.rm_title, null);
                RmTitleBinding titleBinding = RmTitleBinding.bind(rowView);
                titleBinding.groupIcon.setImageResource(menuItems.get(position).getImg());
                titleBinding.groupName.setText(menuItems.get(position).getTitle());
                break;

            case iconOnly:
                rowView = inflater.inflate(R.layout.rm_cs, null);
                RmCsBinding csBinding = RmCsBinding.bind(rowView);
                csBinding.ivCs.setImageResource(menuItems.get(position).getImg());
                break;
            case IconText:
                rowView = inflater.inflate(R.layout.rm_icon_text, null);
                RmIconTextBinding roomBinding = RmIconTextBinding.bind(rowView);
                roomBinding.icon.setImageResource(menuItems.get(position).getImg());
                roomBinding.text.setText(menuItems.get(position).getTitle());
                break;

            case textOnly:
                rowView = inflater.inflate(R.layout.rm_nomal, null);
                RmNomalBinding binding = RmNomalBinding.bind(rowView);
                binding.text.setText(menuItems.get(position).getTitle());
                break;
        }
        // A type that matches none of the four cases leaves rowView null, and null is returned.
        return rowView;
    }
}
