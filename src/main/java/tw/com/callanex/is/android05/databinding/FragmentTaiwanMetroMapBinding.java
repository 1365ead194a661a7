/*
 * Gives typed access to the fragment_taiwan_metro_map layout, which holds four map sub-layouts,
 * each exposed as its own binding object. inflate creates the tree and hands it to bind. bind
 * finds each sub-layout by ID and binds it in turn, and throws as soon as one ID is missing. The
 * resulting fields are final, so an instance always refers to the tree it was built from.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class FragmentTaiwanMetroMapBinding implements ViewBinding {
  /**
   * Root of the inflated tree, obtained in bind by casting the given view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each map field is a nested binding, so the views inside that sub-layout are reached through it
   * rather than looked up again.
   */
  @NonNull
  public final LayoutTaiwanMetroMapKaohsiungBinding kaohsiungMap;

  @NonNull
  public final LayoutTaiwanMetroMapNewtaipeiBinding newtaipeiMap;

  @NonNull
  public final LayoutTaiwanMetroMapTaichungBinding taichungMap;

  @NonNull
  public final LayoutTaiwanMetroMapTaoyuanBinding taoyuanMap;

  private FragmentTaiwanMetroMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTaiwanMetroMapKaohsiungBinding kaohsiungMap,
      @NonNull LayoutTaiwanMetroMapNewtaipeiBinding newtaipeiMap,
      @NonNull LayoutTaiwanMetroMapTaichungBinding taichungMap,
      @NonNull LayoutTaiwanMetroMapTaoyuanBinding taoyuanMap) {
    this.rootView = rootView;
    this.kaohsiungMap = kaohsiungMap;
    this.newtaipeiMap = newtaipeiMap;
    this.taichungMap = taichungMap;
    this.taoyuanMap = taoyuanMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so no parent layout params apply and the caller attaches the returned
   * root.
   */
  @NonNull
  public static FragmentTaiwanMetroMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaiwanMetroMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_taiwan_metro_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaiwanMetroMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // break missingId leaves this block with id still set to the ID that was not found, which the
    // throw below reports.
    missingId: {
      id = R.id.layout_map_kaohsiung;
      View layoutMapKaohsiung = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapKaohsiung == null) {
        break missingId;
      }
      // Runs before the next ID is looked up, so a later missing ID is found only after the
      // earlier sub-layouts are already bound.
      LayoutTaiwanMetroMapKaohsiungBinding binding_layoutMapKaohsiung = LayoutTaiwanMetroMapKaohsiungBinding.bind(layoutMapKaohsiung);

      id = R.id.layout_map_newtaipei;
      View layoutMapNewtaipei = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapNewtaipei == null) {
        break missingId;
      }
      LayoutTaiwanMetroMapNewtaipeiBinding binding_layoutMapNewtaipei = LayoutTaiwanMetroMapNewtaipeiBinding.bind(layoutMapNewtaipei);

      id = R.id.layout_map_taichung;
      View layoutMapTaichung = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapTaichung == null) {
        break missingId;
      }
      LayoutTaiwanMetroMapTaichungBinding binding_layoutMapTaichung = LayoutTaiwanMetroMapTaichungBinding.bind(layoutMapTaichung);

      id = R.id.layout_map_taoyuan;
      View layoutMapTaoyuan = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapTaoyuan == null) {
        break missingId;
      }
      LayoutTaiwanMetroMapTaoyuanBinding binding_layoutMapTaoyuan = LayoutTaiwanMetroMapTaoyuanBinding.bind(layoutMapTaoyuan);

      // The cast requires the root to be a ConstraintLayout; any other view type throws
      // ClassCastException.
      return new FragmentTaiwanMetroMapBinding((ConstraintLayout) rootView,
          binding_layoutMapKaohsiung, binding_layoutMapNewtaipei, binding_layoutMapTaichung,
          binding_layoutMapTaoyuan);
    }
    // Example: if layout_map_taichung is absent, id equals R.id.layout_map_taichung and the
    // message names that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
