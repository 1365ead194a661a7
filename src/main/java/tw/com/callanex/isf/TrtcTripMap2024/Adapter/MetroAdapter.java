/*
 * One horizontal row of a route summary on the trip map: the lines a route rides, in order, with
 * "-" entries between them. A line code shows on its line's colour; a "-" shows as an arrow, and
 * for a route that walks between stations (addTransfer) as a walking transfer.
 */
package tw.com.callanex.isf.TrtcTripMap2024.Adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tw.com.callanex.is.android05.R;

public class MetroAdapter extends RecyclerView.Adapter<MetroAdapter.ViewHolder> {
    private final List<String> data;
    private final boolean addTransfer;

    public MetroAdapter(List<String> data, Boolean addTransfer) {
        this.data = data;
        this.addTransfer = Boolean.TRUE.equals(addTransfer);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        int padding = Math.round(4 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item = data.get(position);
        if ("-".equals(item)) {
            holder.textView.setText(addTransfer ? "步行轉乘 →" : "→");
            holder.textView.setTextColor(Color.DKGRAY);
            holder.textView.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        holder.textView.setText(item);
        int lineColor = lineColor(item);
        holder.textView.setBackgroundColor(lineColor == 0 ? Color.GRAY : ContextCompat.getColor(holder.textView.getContext(), lineColor));
        // Dark text on the two light line colours, white on the others.
        holder.textView.setTextColor(item.startsWith("Y") || item.startsWith("O") ? Color.BLACK : Color.WHITE);
    }

    private static int lineColor(String line) {
        switch (line) {
            case "BR":
                return R.color.line_br;
            case "R":
                return R.color.line_r;
            case "G":
                return R.color.line_g;
            case "O":
                return R.color.line_o;
            case "BL":
                return R.color.line_bl;
            case "Y":
                return R.color.line_y;
            default:
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
