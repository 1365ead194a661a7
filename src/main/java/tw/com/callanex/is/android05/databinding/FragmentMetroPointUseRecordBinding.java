/*
 * Holds typed references to the views of the fragment_metro_point_use_record layout: a
 * ConstraintLayout root with a RecyclerView, a SwipeRefreshLayout and a TextView beneath it. Both
 * inflate overloads end in bind, which resolves every child before calling the private
 * constructor, so a built instance always has all fields set and a missing child throws instead.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class FragmentMetroPointUseRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMetroPointUseRecord;

  @NonNull
  public final SwipeRefreshLayout srlRv;

  @NonNull
  public final TextView tvNoRecord;

  private FragmentMetroPointUseRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMetroPointUseRecord, @NonNull SwipeRefreshLayout srlRv,
      @NonNull TextView tvNoRecord) {
    this.rootView = rootView;
    this.rvMetroPointUseRecord = rvMetroPointUseRecord;
    this.srlRv = srlRv;
    this.tvNoRecord = tvNoRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetroPointUseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no LayoutParams from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetroPointUseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies LayoutParams; attaching happens
    // through the addView below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_metro_point_use_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetroPointUseRecordBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one leaves its id in "id".
    int id;
    missingId: {
      id = R.id.rv_metro_point_use_record;
      RecyclerView rvMetroPointUseRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvMetroPointUseRecord == null) {
        break missingId;
      }

      id = R.id.srl_rv;
      SwipeRefreshLayout srlRv = ViewBindings.findChildViewById(rootView, id);
      if (srlRv == null) {
        break missingId;
      }

      id = R.id.tv_no_record;
      TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentMetroPointUseRecordBinding((ConstraintLayout) rootView,
          rvMetroPointUseRecord, srlRv, tvNoRecord);
    }
    // getResourceName gives package:type/entry form, e.g. a missing tv_no_record yields "Missing
    // required view with ID: tw.com.callanex.is.android05:id/tv_no_record".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
