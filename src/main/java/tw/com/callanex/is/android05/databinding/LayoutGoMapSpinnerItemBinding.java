/*
 * Binds a spinner item row made of a title text and an icon, with the row container itself exposed
 * as rl; inflate delegates to bind, which resolves the two child views and throws naming the first
 * one that is missing.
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

public final class LayoutGoMapSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvTitle;

  private LayoutGoMapSpinnerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNew, @NonNull RelativeLayout rl, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivNew = ivNew;
    // rl and rootView are the same object, so getRoot() and rl are interchangeable.
    this.rl = rl;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGoMapSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGoMapSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_go_map_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGoMapSpinnerItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      // The row container is the root itself, so it is taken by cast instead of by lookup, since a
      // child search would not return the root; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutGoMapSpinnerItemBinding((RelativeLayout) rootView, ivNew, rl, tvTitle);
    }
    // Converts the failed id into its resource name, such as package:id/iv_new when the icon is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
