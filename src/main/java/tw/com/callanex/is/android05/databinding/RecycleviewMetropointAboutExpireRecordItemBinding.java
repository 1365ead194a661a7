/*
 * Ties the expire-record row layout to typed view references. inflate builds the row's view tree
 * from that layout and passes its root to bind. bind looks up the expire-time and point text views
 * by ID and wraps them, with the root, in one instance. Callers then read tvExpireTime and tvPoint
 * directly instead of searching the tree again.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import tw.com.callanex.is.android05.R;

public final class RecycleviewMetropointAboutExpireRecordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvPoint;

  private RecycleviewMetropointAboutExpireRecordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvExpireTime, @NonNull TextView tvPoint) {
    this.rootView = rootView;
    this.tvExpireTime = tvExpireTime;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleviewMetropointAboutExpireRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the row's root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleviewMetropointAboutExpireRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets the parent's layout parameters
    // shape the root; attaching is then done by hand below, only when the caller asks for it.
    View root = inflater.inflate(R.layout.recycleview_metropoint_about_expire_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleviewMetropointAboutExpireRecordItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching. When a view is absent, the labelled break
    // leaves id holding the ID of the first missing view, and the exception after the block
    // reports that ID's resource name.
    missingId: {
      id = R.id.tv_expire_time;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      // The root passed in must be a ConstraintLayout, or this cast throws.
      return new RecycleviewMetropointAboutExpireRecordItemBinding((ConstraintLayout) rootView,
          tvExpireTime, tvPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
