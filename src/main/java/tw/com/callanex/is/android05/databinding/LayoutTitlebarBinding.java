/*
 * Binds the title bar layout, a ConstraintLayout root with a back ImageView, a title TextView and
 * a plain View named vTitlebarBottom. inflate creates the hierarchy and hands it to bind. bind
 * resolves the three children in declaration order and either builds the binding or throws, naming
 * the first missing id. The fields are final, so a binding always refers to the views that were
 * present when bind ran.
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

import tw.com.callanex.is.android05.R;

public final class LayoutTitlebarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitlebarBottom;

  private LayoutTitlebarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvTitle, @NonNull View vTitlebarBottom) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.vTitlebarBottom = vTitlebarBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument overload passes a null parent, so the root gets no parent layout params
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitlebarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_titlebar_bottom;
      View vTitlebarBottom = ViewBindings.findChildViewById(rootView, id);
      if (vTitlebarBottom == null) {
        break missingId;
      }

      return new LayoutTitlebarBinding((ConstraintLayout) rootView, ivBack, tvTitle,
          vTitlebarBottom);
    }
    // Example: if iv_back and tv_title are found but v_titlebar_bottom is not, id still holds
    // R.id.v_titlebar_bottom, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
