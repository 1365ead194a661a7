/*
 * Binds the layout with a RelativeLayout root to its four required TextViews: tvCancelBind,
 * tvPhoneNumber, tvTransferPoint and tvTreePoint. Inflation through either inflate method ends in
 * bind. bind checks the four children one at a time in that order and throws as soon as one is
 * absent, so a returned binding holds every view. The instance keeps no other state, and getRoot
 * hands back the same root that bind received.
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

public final class LayoutMetroPointTransferTreePointBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCancelBind;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvTransferPoint;

  @NonNull
  public final TextView tvTreePoint;

  private LayoutMetroPointTransferTreePointBindBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCancelBind, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvTransferPoint, @NonNull TextView tvTreePoint) {
    this.rootView = rootView;
    this.tvCancelBind = tvCancelBind;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTransferPoint = tvTransferPoint;
    this.tvTreePoint = tvTreePoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetroPointTransferTreePointBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no parent layout parameters and
    // attachToParent is false, so the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointTransferTreePointBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_metro_point_transfer_tree_point_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointTransferTreePointBindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path with id
    // still set to the missing child, so one throw serves every view.
    missingId: {
      id = R.id.tv_cancel_bind;
      TextView tvCancelBind = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBind == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_transfer_point;
      TextView tvTransferPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferPoint == null) {
        break missingId;
      }

      id = R.id.tv_tree_point;
      TextView tvTreePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTreePoint == null) {
        break missingId;
      }

      return new LayoutMetroPointTransferTreePointBindBinding((RelativeLayout) rootView,
          tvCancelBind, tvPhoneNumber, tvTransferPoint, tvTreePoint);
    }
    // getResourceName yields the full resource name of the missing id, which the message appends.
    // A misnamed or removed child in the layout surfaces here, at bind time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
