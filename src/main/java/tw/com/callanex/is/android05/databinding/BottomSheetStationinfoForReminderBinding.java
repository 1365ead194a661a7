/*
 * Wraps one inflated bottom-sheet layout and exposes its LinearLayout root plus twenty-two child
 * views as final fields, so callers reach them without repeated lookups. Both inflate overloads
 * build the view tree and hand it to bind, which is the only caller of the private constructor.
 * bind looks up each required child by resource id and throws a NullPointerException naming the
 * first one it cannot find. So a returned instance never holds a null field, and its fields never
 * change; a fresh tree needs another inflate or bind.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class BottomSheetStationinfoForReminderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the very view it was
   * given, so it is the caller's own root object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button carInfoCleanBt;

  @NonNull
  public final LinearLayout carInfoLl;

  @NonNull
  public final LinearLayout carWeightLl;

  @NonNull
  public final ImageButton ibStartReminder;

  /**
   * ivCw1 to ivCw6 are six separate fields, each found by its own id in bind, with no array behind
   * them, so code that treats them as a set must name each one.
   */
  @NonNull
  public final ImageView ivCw1;

  @NonNull
  public final ImageView ivCw2;

  @NonNull
  public final ImageView ivCw3;

  @NonNull
  public final ImageView ivCw4;

  @NonNull
  public final ImageView ivCw5;

  @NonNull
  public final ImageView ivCw6;

  @NonNull
  public final View lineView;

  @NonNull
  public final View lineView1;

  @NonNull
  public final View lineViewTop;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final ImageView mapStationicon1;

  @NonNull
  public final ImageView mapStationicon2;

  @NonNull
  public final RelativeLayout rlCart5;

  @NonNull
  public final RelativeLayout rlCart6;

  @NonNull
  public final TextView tvCarWeightHint;

  @NonNull
  public final TextView tvDestName;

  /**
   * Private so that instances come only from bind, which has already rejected every null; the
   * constructor itself checks nothing and only stores the references.
   */
  private BottomSheetStationinfoForReminderBinding(@NonNull LinearLayout rootView,
      @NonNull Button carInfoCleanBt, @NonNull LinearLayout carInfoLl,
      @NonNull LinearLayout carWeightLl, @NonNull ImageButton ibStartReminder,
      @NonNull ImageView ivCw1, @NonNull ImageView ivCw2, @NonNull ImageView ivCw3,
      @NonNull ImageView ivCw4, @NonNull ImageView ivCw5, @NonNull ImageView ivCw6,
      @NonNull View lineView, @NonNull View lineView1, @NonNull View lineViewTop,
      @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull LinearLayout ll3,
      @NonNull ImageView mapStationicon1, @NonNull ImageView mapStationicon2,
      @NonNull RelativeLayout rlCart5, @NonNull RelativeLayout rlCart6,
      @NonNull TextView tvCarWeightHint, @NonNull TextView tvDestName) {
    this.rootView = rootView;
    this.carInfoCleanBt = carInfoCleanBt;
    this.carInfoLl = carInfoLl;
    this.carWeightLl = carWeightLl;
    this.ibStartReminder = ibStartReminder;
    this.ivCw1 = ivCw1;
    this.ivCw2 = ivCw2;
    this.ivCw3 = ivCw3;
    this.ivCw4 = ivCw4;
    this.ivCw5 = ivCw5;
    this.ivCw6 = ivCw6;
    this.lineView = lineView;
    this.lineView1 = lineView1;
    this.lineViewTop = lineViewTop;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.mapStationicon1 = mapStationicon1;
    this.mapStationicon2 = mapStationicon2;
    this.rlCart5 = rlCart5;
    this.rlCart6 = rlCart6;
    this.tvCarWeightHint = tvCarWeightHint;
    this.tvDestName = tvDestName;
  }

  /**
   * Narrows the return type to LinearLayout, so callers need no cast to use it as one.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes have no container to build LayoutParams from,
   * so the root has none until something adds it to a parent.
   */
  @NonNull
  public static BottomSheetStationinfoForReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetStationinfoForReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root's LayoutParams are built for it, but attachToRoot stays
    // false so inflate returns the layout's own root instead of the parent, which bind needs to
    // cast.
    View root = inflater.inflate(R.layout.bottom_sheet_stationinfo_for_reminder, parent, false);
    // Attaching here by hand keeps root pointing at the layout root; when attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetStationinfoForReminderBinding bind(@NonNull View rootView) {
    // Always holds the id of the latest lookup, so after a failed one breaks out, the message
    // below names exactly the view that was missing.
    int id;
    // Each null lookup breaks out of this labelled block straight to the throw; the return inside
    // is reached only when all 22 lookups succeed, and the first absent id in this order is the
    // one reported.
    missingId: {
      id = R.id.car_info_clean_bt;
      // findChildViewById returns null when no child has the id; because the result is assigned to
      // a Button, a child of another type under this id raises ClassCastException instead of the
      // missing-view error.
      Button carInfoCleanBt = ViewBindings.findChildViewById(rootView, id);
      if (carInfoCleanBt == null) {
        break missingId;
      }

      id = R.id.car_info_ll;
      LinearLayout carInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (carInfoLl == null) {
        break missingId;
      }

      id = R.id.car_weight_ll;
      LinearLayout carWeightLl = ViewBindings.findChildViewById(rootView, id);
      if (carWeightLl == null) {
        break missingId;
      }

      id = R.id.ib_start_reminder;
      ImageButton ibStartReminder = ViewBindings.findChildViewById(rootView, id);
      if (ibStartReminder == null) {
        break missingId;
      }

      id = R.id.iv_cw1;
      ImageView ivCw1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw1 == null) {
        break missingId;
      }

      id = R.id.iv_cw2;
      ImageView ivCw2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw2 == null) {
        break missingId;
      }

      id = R.id.iv_cw3;
      ImageView ivCw3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw3 == null) {
        break missingId;
      }

      id = R.id.iv_cw4;
      ImageView ivCw4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw4 == null) {
        break missingId;
      }

      id = R.id.iv_cw5;
      ImageView ivCw5 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw5 == null) {
        break missingId;
      }

      id = R.id.iv_cw6;
      ImageView ivCw6 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw6 == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.line_view1;
      View lineView1 = ViewBindings.findChildViewById(rootView, id);
      if (lineView1 == null) {
        break missingId;
      }

      id = R.id.line_view_top;
      View lineViewTop = ViewBindings.findChildViewById(rootView, id);
      if (lineViewTop == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.map_stationicon1;
      ImageView mapStationicon1 = ViewBindings.findChildViewById(rootView, id);
      if (mapStationicon1 == null) {
        break missingId;
      }

      id = R.id.map_stationicon2;
      ImageView mapStationicon2 = ViewBindings.findChildViewById(rootView, id);
      if (mapStationicon2 == null) {
        break missingId;
      }

      id = R.id.rl_cart5;
      RelativeLayout rlCart5 = ViewBindings.findChildViewById(rootView, id);
      if (rlCart5 == null) {
        break missingId;
      }

      id = R.id.rl_cart6;
      RelativeLayout rlCart6 = ViewBindings.findChildViewById(rootView, id);
      if (rlCart6 == null) {
        break missingId;
      }

      id = R.id.tv_car_weight_hint;
      TextView tvCarWeightHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCarWeightHint == null) {
        break missingId;
      }

      id = R.id.tv_DestName;
      TextView tvDestName = ViewBindings.findChildViewById(rootView, id);
      if (tvDestName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a tree whose root is another type passes
      // every lookup and then fails with ClassCastException.
      return new BottomSheetStationinfoForReminderBinding((LinearLayout) rootView, carInfoCleanBt,
          carInfoLl, carWeightLl, ibStartReminder, ivCw1, ivCw2, ivCw3, ivCw4, ivCw5, ivCw6,
          lineView, lineView1, lineViewTop, ll1, ll2, ll3, mapStationicon1, mapStationicon2,
          rlCart5, rlCart6, tvCarWeightHint, tvDestName);
    }
    // getResourceName returns the full package:type/entry name, so a failure at the first check
    // reports car_info_clean_bt with its package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
