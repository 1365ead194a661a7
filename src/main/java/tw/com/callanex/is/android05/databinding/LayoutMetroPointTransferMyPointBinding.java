/*
 * Binds the layout with a RelativeLayout root to its two required TextViews, tvMetroPoint and
 * tvMetroPointExpired. Both inflate methods lead into bind, which finds each child under the root
 * in field order. It constructs the binding only when both are present, so the fields are never
 * null on a returned instance.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import tw.com.callanex.is.android05.R;

public final class LayoutMetroPointTransferMyPointBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvMetroPoint;

  @NonNull
  public final TextView tvMetroPointExpired;

  private LayoutMetroPointTransferMyPointBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvMetroPoint, @NonNull TextView tvMetroPointExpired) {
    this.rootView = rootView;
    this.tvMetroPoint = tvMetroPoint;
    this.tvMetroPointExpired = tvMetroPointExpired;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetroPointTransferMyPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created without parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointTransferMyPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_metro_point_transfer_my_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointTransferMyPointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before each lookup, so when a lookup returns null it still holds that
    // child's id. For example, if tv_metro_point is found but tv_metro_point_expired is not, the
    // exception names tv_metro_point_expired.
    missingId: {
      id = R.id.tv_metro_point;
      TextView tvMetroPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvMetroPoint == null) {
        break missingId;
      }

      id = R.id.tv_metro_point_expired;
      TextView tvMetroPointExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvMetroPointExpired == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new LayoutMetroPointTransferMyPointBinding((RelativeLayout) rootView, tvMetroPoint,
          tvMetroPointExpired);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
