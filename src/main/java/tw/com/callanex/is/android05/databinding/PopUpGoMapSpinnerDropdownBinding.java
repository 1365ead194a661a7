/*
 * Binds a dropdown row layout: a CardView root containing a LinearLayout, a RelativeLayout row and
 * a TextView. Both inflate overloads end in bind, which finds the three children by ID in order
 * and throws naming the first one missing.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class PopUpGoMapSpinnerDropdownBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout llSpinner;

  /**
   * Each field comes from its own ID search from the root, so the fields do not show how the three
   * views nest inside one another.
   */
  @NonNull
  public final RelativeLayout rlRow1;

  @NonNull
  public final TextView tvRow1;

  private PopUpGoMapSpinnerDropdownBinding(@NonNull CardView rootView,
      @NonNull LinearLayout llSpinner, @NonNull RelativeLayout rlRow1, @NonNull TextView tvRow1) {
    this.rootView = rootView;
    this.llSpinner = llSpinner;
    this.rlRow1 = rlRow1;
    this.tvRow1 = tvRow1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpGoMapSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpGoMapSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root keeps the parent's layout parameters but is not added to
    // it.
    View root = inflater.inflate(R.layout.pop_up_go_map_spinner_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpGoMapSpinnerDropdownBinding bind(@NonNull View rootView) {
    int id;
    // If, for example, only R.id.tv_row1 is missing, the first two lookups pass, id is left as
    // R.id.tv_row1, and the throw below reports its resource name.
    missingId: {
      id = R.id.ll_spinner;
      LinearLayout llSpinner = ViewBindings.findChildViewById(rootView, id);
      if (llSpinner == null) {
        break missingId;
      }

      id = R.id.rl_row1;
      RelativeLayout rlRow1 = ViewBindings.findChildViewById(rootView, id);
      if (rlRow1 == null) {
        break missingId;
      }

      id = R.id.tv_row1;
      TextView tvRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRow1 == null) {
        break missingId;
      }

      // The root has to be a CardView; any other type fails this cast with ClassCastException.
      return new PopUpGoMapSpinnerDropdownBinding((CardView) rootView, llSpinner, rlRow1, tvRow1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
