/*
 * Builds a mixed list where each row is either a section title or a link item with an image and a
 * title. Type 1 selects the title layout, and any other type selects the item layout. Item rows
 * show a download mark for one fixed title only.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MoreLinkActivity;

public class MoreLinkAdapter extends ArrayAdapter<MoreLinkActivity.MoreItem> {
    private final Activity activity;
    private final List<MoreLinkActivity.MoreItem> items;

    public MoreLinkAdapter(Activity context, List<MoreLinkActivity.MoreItem> objects) {
        // The resource id -1 is never used, because getView inflates its own layouts.
        super(context, -1, objects);
        this.activity = context;
        items = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int type = items.get(position).getType();
        int imageRes = items.get(position).getImg();
        String title = items.get(position).getTitle();

        View convertViewOutput;

        // A title row needs only its text, and the image id is ignored for it.
        if (type == 1) {
            // A new view is inflated with no parent on every call, since the two row kinds use
            // different layouts and convertView is never reused.
            convertViewOutput = inflater.inflate(R.layout.more_title,null);
            TextView tvTitle = (TextView) convertViewOutput.findViewById(R.id.tv_more_title);
            tvTitle.setText(title);
        } else {
            convertViewOutput = inflater.inflate(R.layout.more_item,null);
            ImageView ivImage = convertViewOutput.findViewById(R.id.iv_more_item);
            ivImage.setImageResource(imageRes);

            TextView tvTitle = convertViewOutput.findViewById(R.id.tv_more_item);
            tvTitle.setText(title);

            ImageView cloudDown = convertViewOutput.findViewById(R.id.iv_download);
            // The comparison is exact, so a title with extra spaces gets no mark. INVISIBLE,
            // unlike GONE, keeps the mark's space, so titles line up across rows.
            if (title.equals("台北好行"))

                cloudDown.setVisibility(View.VISIBLE);
            else
                cloudDown.setVisibility(View.INVISIBLE);
        }

        return convertViewOutput;
    }
}
