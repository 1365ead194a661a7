/*
 * Binds the user guide layout. bind finds the btn_user_guide_skip ImageButton and the
 * user_guide_view_pager ViewPager under the root, in that order, and wraps them with the root cast
 * to ConstraintLayout. If either is absent, the labelled block is left with id still holding that
 * view's id, and a NullPointerException naming it is thrown.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import tw.com.callanex.is.android05.R;

public final class LayoutUserGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageButton btnSkip;

  @NonNull
  public final ViewPager viewPager;

  private LayoutUserGuideBinding(@NonNull ConstraintLayout root, @NonNull ImageButton skipButton,
      @NonNull ViewPager viewPager) {
    this.root = root;
    this.btnSkip = skipButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutUserGuideBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a missing ViewPager reports user_guide_view_pager even
    // though the skip button was found.
    missingId: {
      id = R.id.btn_user_guide_skip;
      ImageButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.user_guide_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutUserGuideBinding((ConstraintLayout) rootView, skipButton, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
