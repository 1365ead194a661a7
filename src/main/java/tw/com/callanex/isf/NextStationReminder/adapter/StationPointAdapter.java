/*
 * A RecyclerView adapter that splits GetCategoryStationItem records into two sections with
 * headers. Category "45" goes under a "消點" header and "54" under a "累點" header, and all other
 * categories are dropped. setData rebuilds both lists. getItemViewType, getItemByPosition,
 * getItemCount and onBindViewHolder all work out the same layout from the two list sizes: consume
 * header, consume items, earn header, earn items. A section and its header are left out when its
 * list is empty. A click maps the row back to an item through getItemByPosition.
 */
package tw.com.callanex.isf.NextStationReminder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationItem;

public class StationPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    
    /**
     * Changed only in setData. Every position calculation reads these sizes, so any other change
     * without a notify would make rows and positions disagree.
     */
    private List<GetCategoryStationItem> consumeItems = new ArrayList<>();
    private List<GetCategoryStationItem> earnItems = new ArrayList<>();
    
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(GetCategoryStationItem item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * items must be non-null, because the loop reads it directly. Each section keeps the input
     * order.
     */
    public void setData(List<GetCategoryStationItem> items) {
        consumeItems.clear();
        earnItems.clear();
        
        for (GetCategoryStationItem item : items) {
            if ("45".equals(item.getCategoryID())) {
                consumeItems.add(item);
            } else if ("54".equals(item.getCategoryID())) {
                earnItems.add(item);
            }
        }
        
        notifyDataSetChanged();
    }

    /**
     * Example: 2 consume and 3 earn items give a header at 0, consume items at 1 and 2, a header
     * at 3 and earn items at 4 to 6, which is 7 rows in all.
     */
    @Override
    public int getItemViewType(int position) {
        // 第一行是消點標題
        if (position == 0 && !consumeItems.isEmpty()) {
            return TYPE_HEADER;
        }
        
        // 消點項目後是累點標題
        if (position == getConsumeItemCount() + 1 && !earnItems.isEmpty()) {
            return TYPE_HEADER;
        }
        
        return TYPE_ITEM;
    }
    
    private int getConsumeItemCount() {
        // Returning -1 for an empty list makes getConsumeItemCount() + 1 equal 0. That puts the
        // earn header at the top when there is no consume section; for example, 0 consume and 3
        // earn items place the header at 0.
        return consumeItems.isEmpty() ? -1 : consumeItems.size();
    }
    
    /**
     * Returns null for header positions and for out-of-range positions. Trace with 2 consume and 3
     * earn items: position 2 gives consume index 1, and position 4 gives earnIndex 4 - 3 - 1 = 0.
     */
    private GetCategoryStationItem getItemByPosition(int position) {
        // 消點項目
        if (!consumeItems.isEmpty()) {
            if (position > 0 && position <= consumeItems.size()) {
                return consumeItems.get(position - 1);
            }
            
            // This is the position of the earn header, so earn items start one row after it.
            int earnStartPos = consumeItems.size() + 1;
            if (!earnItems.isEmpty() && position > earnStartPos) {
                int earnIndex = position - earnStartPos - 1;
                if (earnIndex >= 0 && earnIndex < earnItems.size()) {
                    return earnItems.get(earnIndex);
                }
            }
        } else {
            // 只有累點資料
            if (!earnItems.isEmpty() && position > 0 && position <= earnItems.size()) {
                // With no consume section the earn header sits at 0, so position - 1 indexes
                // earnItems.
                return earnItems.get(position - 1);
            }
        }
        
        return null;
    }

    @Override
    public int getItemCount() {
        // Each non-empty section adds its items plus one header. Two empty lists give 0 rows.
        int count = 0;
        
        // 消點標題和項目
        if (!consumeItems.isEmpty()) {
            count += 1 + consumeItems.size();
        }
        
        // 累點標題和項目
        if (!earnItems.isEmpty()) {
            count += 1 + earnItems.size();
        }
        
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        
        if (viewType == TYPE_HEADER) {
            View headerView = inflater.inflate(R.layout.item_station_header, parent, false);
            return new HeaderViewHolder(headerView);
        } else {
            View itemView = inflater.inflate(R.layout.item_station_point, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Chooses the branch by holder class. For a header it repeats the getItemViewType tests to
        // pick the title and count.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            
            if (position == 0 && !consumeItems.isEmpty()) {
                headerHolder.bind2("消點", consumeItems.size());
            } else if (position == getConsumeItemCount() + 1 && !earnItems.isEmpty()) {
                headerHolder.bind2("累點", earnItems.size());
            }
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            GetCategoryStationItem item = getItemByPosition(position);
            // null here would mean a header position reached the item branch. That cannot happen
            // while getItemViewType and getItemByPosition agree.
            if (item != null) {
                itemHolder.bind(item);
            }
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvCount;
        
        HeaderViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_header_title);
            tvCount = itemView.findViewById(R.id.tv_header_count);
        }
        
        void bind2(String title, int count) {
            tvTitle.setText(title);
            tvCount.setText("(" + count + ")");
        }
    }

    /**
     * Not static, so the click listener can reach the adapter's listener and getItemByPosition.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvAmount;
        private ImageView ivIcon;

        ItemViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_name);
            tvAmount = itemView.findViewById(R.id.tv_item_amount);
            ivIcon = itemView.findViewById(R.id.iv_item_icon);
            
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens. Header rows use
                    // HeaderViewHolder and have no click listener, so only item rows get here.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_ID && listener != null) {
                        GetCategoryStationItem item = getItemByPosition(position);
                        if (item != null) {
                            listener.onItemClick(item);
                        }
                    }
                }
            });
        }

        /**
         * Sets the amount's visibility and the icon on every bind, because rows are recycled.
         * getCategoryID must be non-null, since a switch on null throws; items from setData are
         * always "45" or "54", so the default icon is never reached for them.
         */
        void bind(GetCategoryStationItem item) {
            tvName.setText(item.getName());
            
            if (item.getAmount() != null && !item.getAmount().isEmpty()) {
                tvAmount.setVisibility(View.VISIBLE);
                tvAmount.setText(item.getAmount());
            } else {
                tvAmount.setVisibility(View.GONE);
            }
            
            // 設置圖標
            switch (item.getCategoryID()) {
                case "45": // 消費
                    ivIcon.setImageResource(R.drawable.map_use_metro_point);
                    break;
                case "54": // 累點
                    ivIcon.setImageResource(R.drawable.map_gain_metro_point);
                    break;
                default:
                    ivIcon.setImageResource(R.drawable.ic_point);
                    break;
            }
        }
    }
}
