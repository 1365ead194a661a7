/*
 * Feeds the member messages' grid from a raw list. Each cell is a plain TextView that shows one
 * message's title.
 */
package tw.com.callanex.isf.member;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The member messages' grid: one cell per message, showing its title. */
public class EventAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList messages;

	public EventAdapter(Context context, ArrayList messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes if the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; any other view is replaced with a
		// new one.
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// Every element must be a MessageInfo, or this cast throws.
		cell.setText(((MessageInfo) messages.get(position)).title);
		cell.setTextColor(Color.BLACK);
		cell.setTextSize(17);
		cell.setGravity(Gravity.CENTER_VERTICAL);
		// The padding values are in pixels, not dp.
		cell.setPadding(16, 24, 16, 24);
		return cell;
	}
}
