/*
 * Wraps a title bar layout whose root is a ConstraintLayout holding a back ImageView and a title
 * TextView. Only bind is offered: it finds both children and returns a binding, or throws for the
 * first one that is missing.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class TitlebarHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  /**
   * The title parameter is stored in the titleText field.
   */
  private TitlebarHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the missing view: with iv_back present
    // and tv_title absent, the message names tv_title.
    missingId: {
      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a wrong root type shows up as
      // ClassCastException rather than as the missing-view error.
      return new TitlebarHomeBinding((ConstraintLayout) rootView, backButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
