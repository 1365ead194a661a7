/*
 * Renders a list of more-menu items, where a type value of 1 becomes a section header and any
 * other value becomes an icon row with a title and a download marker. Each call inflates a fresh
 * view instead of reusing convertView, since a recycled view could come from the other layout.
 */
package tw.com.callanex.isf.Adapter;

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
    private final List<MoreLinkActivity.MoreItem> mlist;


    public MoreLinkAdapter(Activity activity, List<MoreLinkActivity.MoreItem>mlist){
        // The resource id -1 is never used because getView below supplies every row's view itself.
        super(activity,-1,mlist);
        this.activity = activity;
        this.mlist = mlist;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Type, icon resource and title are read once per call from the same list entry and drive
        // the layout choice below.
        int Type = mlist.get(position).getType();
        int Img = mlist.get(position).getImg();
        String Title = mlist.get(position).getTitle();

        if(Type == 1){
            convertView = inflater.inflate(R.layout.more_title,null);
            TextView tv_more_title = convertView.findViewById(R.id.tv_more_title);
            tv_more_title.setText(Title);
            return convertView;
        }else{
            convertView = inflater.inflate(R.layout.more_item,null);
            ImageView iv_more_item = convertView.findViewById(R.id.iv_more_item);
            iv_more_item.setImageResource(Img);
            TextView tv_more_item = convertView.findViewById(R.id.tv_more_item);
            tv_more_item.setText(Title);
            ImageView iv_download = convertView.findViewById(R.id.iv_download);
            //只有此項目顯示下載圖示
            if(Title.equals("台北好行")) {
                iv_download.setVisibility(View.VISIBLE);
            }else {
                iv_download.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
