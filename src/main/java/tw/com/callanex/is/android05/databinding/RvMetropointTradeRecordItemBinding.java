/*
 * Binds one trade record row: a ConstraintLayout root containing a RelativeLayout layer, an inner
 * ConstraintLayout layer, a point icon, and title, date-time and point texts. Either inflate
 * overload produces the row and passes it to bind. bind looks up the six children in order and
 * returns a binding that holds them with the root, or throws a NullPointerException naming the
 * first absent id. The fields are final, so showing a different record means updating the views'
 * content, not the fields.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class RvMetropointTradeRecordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the root, this is looked up by id, since it is a separate ConstraintLayout inside the
   * row. rlLayer1 is another container found the same way.
   */
  @NonNull
  public final ConstraintLayout clLayer2;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final RelativeLayout rlLayer1;

  @NonNull
  public final TextView tvDatetime;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvTitle;

  private RvMetropointTradeRecordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLayer2, @NonNull ImageView ivPoint,
      @NonNull RelativeLayout rlLayer1, @NonNull TextView tvDatetime, @NonNull TextView tvPoint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clLayer2 = clLayer2;
    this.ivPoint = ivPoint;
    this.rlLayer1 = rlLayer1;
    this.tvDatetime = tvDatetime;
    this.tvPoint = tvPoint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvMetropointTradeRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attach, so the row comes back detached for callers
    // that add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvMetropointTradeRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with attach set to false even when attachToParent is true. Attaching
    // afterwards through addView keeps the value passed to bind as the row root rather than the
    // parent.
    View root = inflater.inflate(R.layout.rv_metropoint_trade_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvMetropointTradeRecordItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_layer2;
      ConstraintLayout clLayer2 = ViewBindings.findChildViewById(rootView, id);
      if (clLayer2 == null) {
        break missingId;
      }

      id = R.id.iv_point;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.rl_layer1;
      RelativeLayout rlLayer1 = ViewBindings.findChildViewById(rootView, id);
      if (rlLayer1 == null) {
        break missingId;
      }

      id = R.id.tv_datetime;
      TextView tvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvDatetime == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast only here, so bind accepts any View until all six lookups pass.
      return new RvMetropointTradeRecordItemBinding((ConstraintLayout) rootView, clLayer2, ivPoint,
          rlLayer1, tvDatetime, tvPoint, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
