/*
 * Binds a progress layout whose root is a ConstraintLayout. bind requires one
 * CircularProgressIndicator with id cpi beneath the root and exposes it as progressBar. The layout
 * field refers to the root itself, so layout and getRoot return the same object.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import tw.com.callanex.is.android05.R;

public final class ProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;


  @NonNull

  public final CircularProgressIndicator progressBar;

  private ProgressLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull CircularProgressIndicator cpi) {
    this.rootView = rootView;
    this.layout = layout;
    this.progressBar = cpi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming cpi when the indicator is absent; otherwise builds the
   * binding from the root and the found indicator.
   */
  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cpi;
      CircularProgressIndicator cpi = ViewBindings.findChildViewById(rootView, id);
      if (cpi == null) {
        break missingId;
      }

      // No lookup is made for layout; the root view itself is reused, so this cast and the one
      // below succeed or fail together.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new ProgressLayoutBinding((ConstraintLayout) rootView, layout, cpi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
