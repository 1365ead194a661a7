/*
 * A RecyclerView adapter that shows a flat list of GetCategoryStationItem rows using
 * item_station_shop. Callers replace the list with setData, append with addData or empty it with
 * clearData, and each is followed by the matching notify call. The ViewHolder shows name, category
 * label, station text and amount, then picks an image. The category sets a local icon, and a known
 * location ID may swap it for a remote image through Glide. A click maps the holder's current
 * position back into itemList and hands the item and position to OnItemClickListener.
 */
package tw.com.callanex.isf.NextStationReminder.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationItem;

public class StationItemAdapter extends RecyclerView.Adapter<StationItemAdapter.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter. setData and addData copy the elements in rather than keeping the
     * caller's list, so later changes to that list are not shown until it is passed in again.
     */
    private List<GetCategoryStationItem> itemList;
    private OnItemClickListener listener;

    public StationItemAdapter(Context context) {

        this.context = context;
        this.itemList = new ArrayList<>();
    }

    public StationItemAdapter(Context context, List<GetCategoryStationItem> items, int itemStationShop) {
        Log.e("TAG", "+++ Adapter( items "+items);
        Log.e("TAG", "+++ Adapter( itemStationShop "+itemStationShop);
        this.context = context;
        this.itemList = new ArrayList<>();
        if (items != null) {
            itemList.addAll(items);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list works like an empty one: itemList is cleared and the whole list is redrawn.
     */
    public void setData(List<GetCategoryStationItem> showData) {
        itemList.clear();
        Log.e("TAG", "+++ Adapter( showData "+showData);
        if (showData != null) {
            itemList.addAll(showData);

        }
        notifyDataSetChanged();
    }

    /**
     * 添加更多資料
     */
    public void addData(List<GetCategoryStationItem> newItems) {
        // Null or empty input is ignored and nothing is notified. Example: with 10 rows and 5 new
        // items, notifyItemRangeInserted(10, 5) redraws only rows 10 to 14.
        if (newItems != null && !newItems.isEmpty()) {
            int startPosition = itemList.size();
            itemList.addAll(newItems);
            notifyItemRangeInserted(startPosition, newItems.size());

        }
    }

    /**
     * 清空資料
     */
    public void clearData() {
        itemList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_station_shop, parent, false);
        Log.e("TAG", "+++ Adapter onCreateViewHolder ");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are recycled, so bind must set every view each time, including hiding the amount
        // area when there is no amount.
        GetCategoryStationItem item = itemList.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivShopImage;
        private TextView tvShopName;
        private TextView tvCategory;
        private TextView tvStationId;
        private TextView tvAmount;
        private View layoutAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivShopImage = itemView.findViewById(R.id.iv_shop_image);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvCategory = itemView.findViewById(R.id.tv_category);
            tvStationId = itemView.findViewById(R.id.tv_station_id);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            layoutAmount = itemView.findViewById(R.id.layout_amount);
            Log.e("TAG", "+++ Adapter ViewHolder ");
            // 點擊事件
            itemView.setOnClickListener(v -> handleItemClick(v));
        }

        private void handleItemClick(View v) {
            // The position is read when the click happens, not captured at bind time, so a row
            // shifted by addData still reports its current item and index.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_ID) {
                listener.onItemClick(itemList.get(getAdapterPosition()), getAdapterPosition());
            }
        }

        public void bind(GetCategoryStationItem item) {
            // 設定商店名稱
            tvShopName.setText(item.getName());

            // 設定類別
            Glide.with(context).clear(ivShopImage);
            String category = mapCategoryName(item.getCategoryID());
            // mapCategoryName also sets ivShopImage's icon, so it must run before loadShopImage,
            // which may replace that icon with a remote image.
            tvCategory.setText(category);

            // 設定站點編號
            tvStationId.setText("站點: " + getStationName(item.getStationID()));

            // 設定金額 (如果有的話)
            if (item.getAmount() != null && !item.getAmount().isEmpty()) {
                layoutAmount.setVisibility(View.VISIBLE);
                tvAmount.setText(item.getAmount());
            } else
                layoutAmount.setVisibility(View.GONE);
            // 載入圖片
            loadShopImage(item);
        }

        /**
         * 根據類別ID對應類別名稱
         */
        private String mapCategoryName(String categoryId) {
            // A switch on a null String throws NullPointerException, so categoryId must be
            // non-null.
            switch (categoryId) {
                case "45":
                    ivShopImage.setImageResource(R.drawable.map_use_metro_point);
                    return "消費優惠";
                case "54":
                    ivShopImage.setImageResource(R.drawable.map_gain_metro_point);
                    return "累點優惠";
                default:
                    ivShopImage.setImageDrawable(null);
                    return "優惠活動";
            }
        }

        /**
         * Only "053" is mapped. Any other ID, including null, is returned as it is and shown after
         * the prefix.
         */
        private String getStationName(String stationId) {
            // 站點ID對應站名，未對應時回傳原ID
            if ("053".equals(stationId)) {
                return "中山站";
            }
            return stationId;
        }

        /**
         * When no URL matches, Glide is not called and the category icon stays. During a load the
         * placeholder is shown, and trtclogo is shown if the load fails.
         */
        private void loadShopImage(GetCategoryStationItem item) {
            String imageUrl = getShopImageUrl(item.getLocationID());

            if (imageUrl != null) {
                Glide.with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.map_use_metro_point)  // 載入中的佔位圖
                        .error(R.drawable.trtclogo)        // 載入失敗的圖片
                        .centerCrop()
                        .into(ivShopImage);
            }
        }

        private String getShopImageUrl(String locationId) {
            // The same non-null rule as mapCategoryName applies. An unmatched ID returns null,
            // which means no remote image.
            switch (locationId) {
                case "100000002566":
                    return "https://example.com/images/yanick.jpg";
                case "100000002755":
                    return "https://example.com/images/eslite.jpg";
                case "100000003102":
                    return "https://example.com/images/wedding_code.jpg";
                default:
                    return null; // 無圖片
            }
        }
    }

    /**
     * 點擊事件介面
     */
    public interface OnItemClickListener {
        /**
         * position is the adapter position at the time of the click.
         */
        void onItemClick(GetCategoryStationItem item, int position);
    }
}
