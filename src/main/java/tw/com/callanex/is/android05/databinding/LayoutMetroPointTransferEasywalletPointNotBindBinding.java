/*
 * Binds a RelativeLayout-rooted layout with one ImageView and two TextViews, exposing them as
 * final fields. Both inflate overloads end in bind, which checks the three ids in order. It builds
 * the binding only when every one is present, so no field is ever null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class LayoutMetroPointTransferEasywalletPointNotBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEasywallet;

  @NonNull
  public final TextView tvEasywallet;

  @NonNull
  public final TextView tvStartBind;

  private LayoutMetroPointTransferEasywalletPointNotBindBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEasywallet, @NonNull TextView tvEasywallet,
      @NonNull TextView tvStartBind) {
    this.rootView = rootView;
    this.ivEasywallet = ivEasywallet;
    this.tvEasywallet = tvEasywallet;
    this.tvStartBind = tvStartBind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetroPointTransferEasywalletPointNotBindBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointTransferEasywalletPointNotBindBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the parent only supplies layout params.
    // A true flag is honoured by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_metro_point_transfer_easywallet_point_not_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointTransferEasywalletPointNotBindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // iv_easywallet is also looked up by LayoutMetroPointTransferEasywalletPointBindBinding.
      // Lookups stay within this root, so the two layouts do not interfere.
      id = R.id.iv_easywallet;
      ImageView ivEasywallet = ViewBindings.findChildViewById(rootView, id);
      if (ivEasywallet == null) {
        break missingId;
      }

      id = R.id.tv_easywallet;
      TextView tvEasywallet = ViewBindings.findChildViewById(rootView, id);
      if (tvEasywallet == null) {
        break missingId;
      }

      id = R.id.tv_start_bind;
      TextView tvStartBind = ViewBindings.findChildViewById(rootView, id);
      if (tvStartBind == null) {
        break missingId;
      }

      return new LayoutMetroPointTransferEasywalletPointNotBindBinding((RelativeLayout) rootView,
          ivEasywallet, tvEasywallet, tvStartBind);
    }
    // id is the lookup that failed. If only tv_start_bind is missing, ivEasywallet and
    // tvEasywallet were found but are discarded, and the message ends in id/tv_start_bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
