/*
 * Supplies a list widget with one row per menu item, choosing among four layouts by each item's
 * HamburgerMenuItemType. The list passed to the constructor is kept by reference, so getCount
 * follows its current size. getView inflates and binds a fresh row on every call and ignores
 * convertView, so rows are never reused.
 */
package tw.com.callanex.isf.multilingual.adapter;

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
import tw.com.callanex.isf.multilingual.enumeration.HamburgerMenuItemType;

public class HamburgerMenuAdapter extends BaseAdapter {

    private final Context context;
    private final List<HamburgerMenuItem> hamburgerMenuItemList;

    public HamburgerMenuAdapter(Context context, List<HamburgerMenuItem> hamburgerMenuItemList) {
        super();
        this.context = context;
        this.hamburgerMenuItemList = hamburgerMenuItemList;
    }

    @Override
    public int getCount() {
        return hamburgerMenuItemList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0 for every position, so an item cannot be looked
        // up through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        HamburgerMenuItemType hamburgerMenuItemType = hamburgerMenuItemList.get(position).getMenuItemType();
        // Title rows show an image and a group name, textOnly rows show only text, iconOnly rows
        // show only an image, and IconText rows show both. The last two layouts share the ivCs
        // image view id.
        switch (hamburgerMenuItemType){
            case title:
                // Inflating with a null parent means the row root's layout parameters from the XML
                // are not resolved against the list.
                View vTitle = li.inflate(R.layout.rm_title, null);
                RmTitleBinding rmTitleBinding = RmTitleBinding.bind(vTitle);
                rmTitleBinding.groupIcon.setImageResource(hamburgerMenuItemList.get(position).getImg());
                rmTitleBinding.groupName.setText(hamburgerMenuItemList.get(position).getTitle());
                return vTitle;
            case textOnly:
                View vNormal = li.inflate(R.layout.rm_nomal, null);
                RmNomalBinding rmNomalBinding = RmNomalBinding.bind(vNormal);
                rmNomalBinding.text.setText(hamburgerMenuItemList.get(position).getTitle());
                return vNormal;
            case iconOnly:
                View vCS = li.inflate(R.layout.rm_cs, null);
                RmCsBinding rmCsBinding = RmCsBinding.bind(vCS);
                rmCsBinding.ivCs.setImageResource(hamburgerMenuItemList.get(position).getImg());
                return vCS;
            case IconText:
                View vIconText = li.inflate(R.layout.rm_icon_text, null);
                RmIconTextBinding rmIconTextBinding = RmIconTextBinding.bind(vIconText);
                rmIconTextBinding.icon.setImageResource(hamburgerMenuItemList.get(position).getImg());
                rmIconTextBinding.text.setText(hamburgerMenuItemList.get(position).getTitle());
                return vIconText;
        }
        // Reached only for an enum constant that the switch does not handle. A null type throws
        // before the switch is entered.
        return null;
    }
}
