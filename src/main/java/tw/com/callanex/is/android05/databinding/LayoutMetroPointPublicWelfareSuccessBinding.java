/*
 * Wraps the layout_metro_point_public_welfare_success layout in typed fields for its root, an
 * ImageView, a LinearLayout and three TextViews. The inflate overloads build the view tree and
 * pass it to bind, which resolves the five children by ID in a fixed order. The private
 * constructor runs only after all are found, and a missing child ends in an exception naming its
 * resource.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class LayoutMetroPointPublicWelfareSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSuccess;

  /**
   * Each field is searched for anywhere under the root, so whether tv_donate_label or
   * tv_donate_value sit inside this LinearLayout does not change how they are found.
   */
  @NonNull
  public final LinearLayout layoutDonateInfo;

  @NonNull
  public final TextView tvDonateLabel;

  @NonNull
  public final TextView tvDonateValue;

  @NonNull
  public final TextView tvSuccess;

  private LayoutMetroPointPublicWelfareSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSuccess, @NonNull LinearLayout layoutDonateInfo,
      @NonNull TextView tvDonateLabel, @NonNull TextView tvDonateValue,
      @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.ivSuccess = ivSuccess;
    this.layoutDonateInfo = layoutDonateInfo;
    this.tvDonateLabel = tvDonateLabel;
    this.tvDonateValue = tvDonateValue;
    this.tvSuccess = tvSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetroPointPublicWelfareSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointPublicWelfareSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_metro_point_public_welfare_success, parent, false);
    // Adding the root only after inflation keeps getRoot() pointing at the layout itself;
    // attachToParent true requires a non-null parent or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointPublicWelfareSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Order of checks decides the message: if iv_success and tv_success were both absent, the
      // exception names iv_success.
      id = R.id.iv_success;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.layout_donate_info;
      LinearLayout layoutDonateInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDonateInfo == null) {
        break missingId;
      }

      id = R.id.tv_donate_label;
      TextView tvDonateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDonateLabel == null) {
        break missingId;
      }

      id = R.id.tv_donate_value;
      TextView tvDonateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDonateValue == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      // The root cast happens last, so a root of the wrong type is caught only after all five
      // children were found, as a ClassCastException.
      return new LayoutMetroPointPublicWelfareSuccessBinding((ConstraintLayout) rootView, ivSuccess,
          layoutDonateInfo, tvDonateLabel, tvDonateValue, tvSuccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
