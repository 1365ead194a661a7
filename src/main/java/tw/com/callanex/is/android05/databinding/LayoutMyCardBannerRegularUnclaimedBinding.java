/*
 * Binds the unclaimed regular-card banner layout: its ConstraintLayout root, two text views and
 * the v_line view. inflate creates the tree and passes its root to bind. bind checks
 * tv_regular_card_unclaimed_deadline, then tv_regular_card_unclaimed_ym_money, then v_line, and
 * builds the binding only when all three exist; the first absent one is named in the thrown
 * NullPointerException.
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

import tw.com.callanex.is.android05.R;

public final class LayoutMyCardBannerRegularUnclaimedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRegularCardUnclaimedDeadline;

  @NonNull
  public final TextView tvRegularCardUnclaimedYmMoney;

  @NonNull
  public final View vLine;

  private LayoutMyCardBannerRegularUnclaimedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvRegularCardUnclaimedDeadline,
      @NonNull TextView tvRegularCardUnclaimedYmMoney, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvRegularCardUnclaimedDeadline = tvRegularCardUnclaimedDeadline;
    this.tvRegularCardUnclaimedYmMoney = tvRegularCardUnclaimedYmMoney;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyCardBannerRegularUnclaimedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not applied, and the caller must attach
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyCardBannerRegularUnclaimedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied on the next line rather than by the inflater, so the returned view
    // is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.layout_my_card_banner_regular_unclaimed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyCardBannerRegularUnclaimedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tv_regular_card_unclaimed_deadline;
      TextView tvRegularCardUnclaimedDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvRegularCardUnclaimedDeadline == null) {
        break missingId;
      }

      id = R.id.tv_regular_card_unclaimed_ym_money;
      TextView tvRegularCardUnclaimedYmMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvRegularCardUnclaimedYmMoney == null) {
        break missingId;
      }

      id = R.id.v_line;
      // R.id.v_line is the same constant LayoutMyCardBannerMaintainBinding uses; the search is
      // limited to rootView's descendants, so each binding finds the line in its own layout.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new LayoutMyCardBannerRegularUnclaimedBinding((ConstraintLayout) rootView,
          tvRegularCardUnclaimedDeadline, tvRegularCardUnclaimedYmMoney, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
