/*
 * Binds a route line information panel: a walking icon, two travel-time LinearLayouts, a
 * RecyclerView for the line's entries, and five texts for category, station count, start station,
 * start time and travel time. The inflate overloads produce the panel view and pass it to bind.
 * bind resolves the nine children one by one and either returns a fully populated binding or
 * throws on the first missing id. Nothing here configures the RecyclerView, so its adapter and
 * layout manager are left to the caller after bind returns.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class RouteLineInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSpwalkIcon;

  /**
   * These fields are typed as LinearLayout, and the assignment in bind relies on the found view
   * actually being that type. If the layout's element type changes while these fields do not, bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout llTraveltime;

  @NonNull
  public final LinearLayout llTraveltimeHint;

  @NonNull
  public final RecyclerView recyclerViewLine;

  @NonNull
  public final TextView tvLineCategory;

  @NonNull
  public final TextView tvTravelStCount;

  @NonNull
  public final TextView tvTravelStartSt;

  @NonNull
  public final TextView tvTravelStartTime;

  @NonNull
  public final TextView tvTraveltime;

  /**
   * The ten references are stored in bind's argument order. Swapping two same-typed TextView
   * parameters would still compile but would attach texts to the wrong fields.
   */
  private RouteLineInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSpwalkIcon,
      @NonNull LinearLayout llTraveltime, @NonNull LinearLayout llTraveltimeHint,
      @NonNull RecyclerView recyclerViewLine, @NonNull TextView tvLineCategory,
      @NonNull TextView tvTravelStCount, @NonNull TextView tvTravelStartSt,
      @NonNull TextView tvTravelStartTime, @NonNull TextView tvTraveltime) {
    this.rootView = rootView;
    this.ivSpwalkIcon = ivSpwalkIcon;
    this.llTraveltime = llTraveltime;
    this.llTraveltimeHint = llTraveltimeHint;
    this.recyclerViewLine = recyclerViewLine;
    this.tvLineCategory = tvLineCategory;
    this.tvTravelStCount = tvTravelStCount;
    this.tvTravelStartSt = tvTravelStartSt;
    this.tvTravelStartTime = tvTravelStartTime;
    this.tvTraveltime = tvTraveltime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteLineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteLineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the panel receive that parent's layout
    // params, while bind still sees the panel itself as its root.
    View root = inflater.inflate(R.layout.route_line_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteLineInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The nine lookups run in a fixed order. For example, with tv_travel_start_time and
    // tv_traveltime both missing, seven lookups succeed and the message names
    // tv_travel_start_time.
    missingId: {
      id = R.id.iv_spwalk_icon;
      ImageView ivSpwalkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSpwalkIcon == null) {
        break missingId;
      }

      id = R.id.ll_traveltime;
      LinearLayout llTraveltime = ViewBindings.findChildViewById(rootView, id);
      if (llTraveltime == null) {
        break missingId;
      }

      id = R.id.ll_traveltime_hint;
      LinearLayout llTraveltimeHint = ViewBindings.findChildViewById(rootView, id);
      if (llTraveltimeHint == null) {
        break missingId;
      }

      id = R.id.recyclerView_line;
      RecyclerView recyclerViewLine = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLine == null) {
        break missingId;
      }

      id = R.id.tv_line_category;
      TextView tvLineCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvLineCategory == null) {
        break missingId;
      }

      id = R.id.tv_travel_st_count;
      TextView tvTravelStCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTravelStCount == null) {
        break missingId;
      }

      id = R.id.tv_travel_start_st;
      TextView tvTravelStartSt = ViewBindings.findChildViewById(rootView, id);
      if (tvTravelStartSt == null) {
        break missingId;
      }

      id = R.id.tv_travel_start_time;
      TextView tvTravelStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTravelStartTime == null) {
        break missingId;
      }

      id = R.id.tv_traveltime;
      TextView tvTraveltime = ViewBindings.findChildViewById(rootView, id);
      if (tvTraveltime == null) {
        break missingId;
      }

      return new RouteLineInfoBinding((ConstraintLayout) rootView, ivSpwalkIcon, llTraveltime,
          llTraveltimeHint, recyclerViewLine, tvLineCategory, tvTravelStCount, tvTravelStartSt,
          tvTravelStartTime, tvTraveltime);
    }
    // id always holds the last lookup attempted, which is the failed one, because every break
    // follows a null check made right after id is assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
