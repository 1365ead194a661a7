/*
 * Wraps the inflated trade-record layout and exposes its root LinearLayout and four child views as
 * typed final fields. Callers start with inflate, which inflates the layout and passes the root to
 * bind. bind looks up each child by id, then either builds the instance through the private
 * constructor or throws, naming the first view it could not find.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class FragmentMetroPointTradeRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTradeRecord;

  @NonNull
  public final ListView lvPointRecord;

  @NonNull
  public final TextView tvNoRecord;

  @NonNull
  public final TextView tvPointRecordMore;

  private FragmentMetroPointTradeRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTradeRecord, @NonNull ListView lvPointRecord,
      @NonNull TextView tvNoRecord, @NonNull TextView tvPointRecordMore) {
    this.rootView = rootView;
    this.llTradeRecord = llTradeRecord;
    this.lvPointRecord = lvPointRecord;
    this.tvNoRecord = tvNoRecord;
    this.tvPointRecordMore = tvPointRecordMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetroPointTradeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated unattached and its layout_* attributes have no
    // parent to produce layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetroPointTradeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the inflated root rather than the parent;
    // attaching is done by hand below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_metro_point_trade_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetroPointTradeRecordBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names the view in the error below.
    int id;
    missingId: {
      id = R.id.ll_trade_record;
      LinearLayout llTradeRecord = ViewBindings.findChildViewById(rootView, id);
      if (llTradeRecord == null) {
        break missingId;
      }

      id = R.id.lv_point_record;
      ListView lvPointRecord = ViewBindings.findChildViewById(rootView, id);
      if (lvPointRecord == null) {
        break missingId;
      }

      id = R.id.tv_no_record;
      TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      id = R.id.tv_point_record_more;
      TextView tvPointRecordMore = ViewBindings.findChildViewById(rootView, id);
      if (tvPointRecordMore == null) {
        break missingId;
      }

      // Reached only after all four children are found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentMetroPointTradeRecordBinding((LinearLayout) rootView, llTradeRecord,
          lvPointRecord, tvNoRecord, tvPointRecordMore);
    }
    // Turns the id of the first missing child into its resource name; for example, a layout
    // lacking tv_no_record but holding the two views checked before it reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
