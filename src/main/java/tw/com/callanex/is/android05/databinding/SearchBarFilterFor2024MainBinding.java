/*
 * Wraps an inflated layout and keeps typed references to its root and eleven required children: an
 * edit text, a list, several image and text views, a nested ConstraintLayout and a plain View. The
 * inflate overloads build the tree and hand its root to bind. bind checks each id in turn and
 * returns an instance only when all eleven are present. Otherwise it throws an exception naming
 * the first absent id. The result's fields are final, so callers read views from it but can never
 * swap them.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class SearchBarFilterFor2024MainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView rather than ImageView. If the view under this id has another type,
   * the assignment in bind fails with ClassCastException instead of returning null.
   */
  @NonNull
  public final AppCompatImageView DialogSearchEditCleanIv;

  @NonNull
  public final ImageView backIb;

  @NonNull
  public final EditText filterEt;

  @NonNull
  public final ImageView ivNearFab;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Held as a ConstraintLayout, whatever its name suggests. bind assigns it as that type.
   */
  @NonNull
  public final ConstraintLayout linearLayoutCompat;

  @NonNull
  public final ListView stationList;

  @NonNull
  public final TextView tvNearStationName;

  @NonNull
  public final TextView tvNearStationNameTitel;

  @NonNull
  public final TextView tvStationNameTitel;

  /**
   * Typed as plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * The constructor is only reachable through bind, which passes it nothing but non-null views.
   */
  private SearchBarFilterFor2024MainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView DialogSearchEditCleanIv, @NonNull ImageView backIb,
      @NonNull EditText filterEt, @NonNull ImageView ivNearFab, @NonNull ImageView ivSearch,
      @NonNull ConstraintLayout linearLayoutCompat, @NonNull ListView stationList,
      @NonNull TextView tvNearStationName, @NonNull TextView tvNearStationNameTitel,
      @NonNull TextView tvStationNameTitel, @NonNull View view) {
    this.rootView = rootView;
    this.DialogSearchEditCleanIv = DialogSearchEditCleanIv;
    this.backIb = backIb;
    this.filterEt = filterEt;
    this.ivNearFab = ivNearFab;
    this.ivSearch = ivSearch;
    this.linearLayoutCompat = linearLayoutCompat;
    this.stationList = stationList;
    this.tvNearStationName = tvNearStationName;
    this.tvNearStationNameTitel = tvNearStationNameTitel;
    this.tvStationNameTitel = tvStationNameTitel;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, leaving the caller to place the returned root.
   */
  @NonNull
  public static SearchBarFilterFor2024MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without letting the inflater attach the root, then adds it manually when
   * attachToParent is true. In that case parent must be non-null.
   */
  @NonNull
  public static SearchBarFilterFor2024MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_bar_filter_for_2024_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order and search only the root's descendants. The id of each view
   * is stored before it is searched, so a missing filter_et is reported only when
   * Dialog_search_edit_clean_iv and back_ib were both found.
   */
  @NonNull
  public static SearchBarFilterFor2024MainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.Dialog_search_edit_clean_iv;
      AppCompatImageView DialogSearchEditCleanIv = ViewBindings.findChildViewById(rootView, id);
      if (DialogSearchEditCleanIv == null) {
        break missingId;
      }

      id = R.id.back_ib;
      ImageView backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.filter_et;
      EditText filterEt = ViewBindings.findChildViewById(rootView, id);
      if (filterEt == null) {
        break missingId;
      }

      id = R.id.iv_near_fab;
      ImageView ivNearFab = ViewBindings.findChildViewById(rootView, id);
      if (ivNearFab == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      ConstraintLayout linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.station_list;
      ListView stationList = ViewBindings.findChildViewById(rootView, id);
      if (stationList == null) {
        break missingId;
      }

      id = R.id.tv_near_station_name;
      TextView tvNearStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvNearStationName == null) {
        break missingId;
      }

      id = R.id.tv_near_station_name_titel;
      TextView tvNearStationNameTitel = ViewBindings.findChildViewById(rootView, id);
      if (tvNearStationNameTitel == null) {
        break missingId;
      }

      id = R.id.tv_station_name_titel;
      TextView tvStationNameTitel = ViewBindings.findChildViewById(rootView, id);
      if (tvStationNameTitel == null) {
        break missingId;
      }

      // This is the last check, so its id appears in the exception only when every earlier view
      // was present.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException after
      // all the lookups have succeeded.
      return new SearchBarFilterFor2024MainBinding((ConstraintLayout) rootView,
          DialogSearchEditCleanIv, backIb, filterEt, ivNearFab, ivSearch, linearLayoutCompat,
          stationList, tvNearStationName, tvNearStationNameTitel, tvStationNameTitel, view);
    }
    // Turns the id left by the failing lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
