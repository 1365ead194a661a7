/*
 * Shows the places of one category at a station in a bottom sheet, with a station header row above
 * one row per place. A tapped place asks the host GoMapActivity to add a GoMapDetailFragment for
 * that place's location id. The hosting screen calls setSheetVisible to hide the dialog while that
 * page is shown, and to show it again afterwards.
 */
package tw.com.callanex.isf.gomap.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Collections;
import java.util.List;

import tw.com.callanex.isf.ticket.Station;
import app.util.AppUtils2;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentGoMapBottomSheetBinding;
import tw.com.callanex.is.android05.databinding.RecycleviewGoMapBottomSheetItemCommonBinding;
import tw.com.callanex.is.android05.databinding.RecycleviewGoMapBottomSheetItemStationBinding;
import tw.com.callanex.isf.gomap.activity.GoMapActivity;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationItem;

/**
 * The places of one category at the tapped station: the station heads the list, each place below
 * it opens its details.
 */
public class GoMapBottomSheetFragment extends BottomSheetDialogFragment {
    public static final String TAG = GoMapBottomSheetFragment.class.getSimpleName();

    /**
     * The header row reads its station only from the first place, so the order of this list
     * decides which station heads the sheet.
     */
    private final List<GetCategoryStationItem> places;

    /**
     * With this constructor the list is empty, so getItemCount returns 0 and the sheet shows no
     * rows, not even the header.
     */
    public GoMapBottomSheetFragment() {
        this(Collections.emptyList());
    }

    public GoMapBottomSheetFragment(List<GetCategoryStationItem> places) {
        this.places = places;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentGoMapBottomSheetBinding binding = FragmentGoMapBottomSheetBinding.inflate(inflater, container, false);
        binding.itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.itemList.setAdapter(new PlaceAdapter());
        return binding.getRoot();
    }

    /**
     * Hides the sheet while a page opened from it is shown (true) and shows it again (false).
     */
    public void setSheetVisible(boolean hide) {
        // getDialog is null before the dialog is created or after it is gone; the call then does
        // nothing.
        Dialog dialog = getDialog();
        if (dialog == null) return;
        if (hide) {
            dialog.hide();
        } else {
            dialog.show();
        }
    }

    /**
     * requireActivity throws if the fragment is detached, and the cast fails unless the host is
     * GoMapActivity.
     */
    private void openPlace(GetCategoryStationItem place) {
        ((GoMapActivity) requireActivity()).addFragmentAndHidePrevious(new GoMapDetailFragment(place.getLocationID()), true);
    }

    private class PlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the station header and type 1 is a place row, so onCreateViewHolder
            // inflates a different layout for each.
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // The extra row is the header. For example, 3 places give 4 rows. An empty list gives
            // 0 rows, so the header never calls places.get(0) on an empty list.
            return places.isEmpty() ? 0 : places.size() + 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = viewType == 0
                    ? inflater.inflate(R.layout.recycleview_go_map_bottom_sheet_item_station, parent, false)
                    : inflater.inflate(R.layout.recycleview_go_map_bottom_sheet_item_common, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is used; each bind reads the
            // row's views again through the binding's bind.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                RecycleviewGoMapBottomSheetItemStationBinding row = RecycleviewGoMapBottomSheetItemStationBinding.bind(holder.itemView);
                String stationId = places.get(0).getStationID();
                Station station = Station.fromId(stationId);
                // Falls back to the raw station id when Station.fromId finds no station.
                row.tvStationName.setText(station != null ? station.name : stationId);
                AppUtils2.loadStationIcons(stationId, row.ivStationIcon1, row.ivStationIcon2, holder.itemView.getContext());
            } else {
                // Shifts by one for the header: row 1 shows places[0], and row 3 shows places[2].
                GetCategoryStationItem place = places.get(position - 1);
                RecycleviewGoMapBottomSheetItemCommonBinding row = RecycleviewGoMapBottomSheetItemCommonBinding.bind(holder.itemView);
                row.tvName.setText(place.getName());
                // The listener is set again on every bind, so a recycled row opens the place it
                // now shows.
                holder.itemView.setOnClickListener(v -> openPlace(place));
            }
        }
    }
}
