/*
 * Supplies grid cells for a list of favourite service items, each showing the item's image and a
 * title adjusted for the locale. getView reuses a recycled cell when it is given one, reads the
 * cell's image and text views from a holder kept in the view's tag, and then binds the item at
 * that position.
 */
package app.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.util.List;

import app.entity.ServiceItem;
import app.model.LocaleHelper;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;

public class FavoriteGridAdapter extends BaseAdapter {

    private FragmentActivity activity;
    private List<ServiceItem> favorites;

    public FavoriteGridAdapter(FragmentActivity activity, List<ServiceItem> favorites) {
        this.activity = activity;
        this.favorites = favorites;
    }

    @Override
    public int getCount() {
        return favorites.size();
    }

    @Override
    public Object getItem(int position) {
        return favorites.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order rather than item identity.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.myservice_grid_item, parent, false);

            viewHolder.image = view.findViewById(R.id.iv_img);
            viewHolder.title = view.findViewById(R.id.tv_text);
            // Storing the holder as the tag lets the recycled branch below get both child views
            // back without searching the layout again.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        ServiceItem item = favorites.get(position);
        // A null entry returns the cell without binding anything to it.
        if (item != null) {
            Glide.with(MyFavoriteState.getAppContext())
                    .load(item.getImageResId())
                    .into(viewHolder.image);

            // The stored title goes through LocaleHelper together with the activity, and the
            // string it returns is what the cell shows.
            String localizedTitle = LocaleHelper.getLocalizedTitle(activity, item.getTitle());
            viewHolder.title.setText(localizedTitle);
        }

        return view;
    }

    private class ViewHolder {
        private ImageView image;
        private TextView title;
    }
}
