/*
 * Binds the layout with a ConstraintLayout root to four required children: two ImageViews, ivImg
 * and ivMetroPoint, and two TextViews, tvMetroPoint and tvProductName. Both inflate methods create
 * the root and pass it to bind, which looks up the children in that order. bind builds the binding
 * only when all four exist, so each returned instance holds a complete set of non-null view
 * references alongside its root.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class RecycleviewMetroPointTransferToCouponItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivMetroPoint;

  @NonNull
  public final TextView tvMetroPoint;

  @NonNull
  public final TextView tvProductName;

  /**
   * Private, so callers obtain instances only through bind or inflate.
   */
  private RecycleviewMetroPointTransferToCouponItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImg, @NonNull ImageView ivMetroPoint, @NonNull TextView tvMetroPoint,
      @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivMetroPoint = ivMetroPoint;
    this.tvMetroPoint = tvMetroPoint;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleviewMetroPointTransferToCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleviewMetroPointTransferToCouponItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that inflate returns the new view itself rather than the
    // parent. addView then attaches it when the flag is true, and throws if parent is null.
    View root = inflater.inflate(R.layout.recycleview_metro_point_transfer_to_coupon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleviewMetroPointTransferToCouponItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order ivImg, ivMetroPoint, tvMetroPoint, tvProductName, and id tracks the
    // one being tried. For a layout lacking both tv_metro_point and tv_product_name, the message
    // names only tv_metro_point.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_metro_point;
      ImageView ivMetroPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivMetroPoint == null) {
        break missingId;
      }

      id = R.id.tv_metro_point;
      TextView tvMetroPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvMetroPoint == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      return new RecycleviewMetroPointTransferToCouponItemBinding((ConstraintLayout) rootView,
          ivImg, ivMetroPoint, tvMetroPoint, tvProductName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
