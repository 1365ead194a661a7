/*
 * Binds the discount_funtrip_item_layout, a ConstraintLayout root with an image and a text.
 * inflate inflates the layout and hands the root to bind. bind uses the root itself as clMain, so
 * clMain and getRoot() return the same object, and only imageView and textView need an ID lookup.
 * Once both are found the binding is built; otherwise an exception names the first missing ID.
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

public final class DiscountFuntripItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private DiscountFuntripItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ImageView imageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountFuntripItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountFuntripItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; the optional addView below
    // attaches the item, and bind still receives the item root.
    View root = inflater.inflate(R.layout.discount_funtrip_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountFuntripItemLayoutBinding bind(@NonNull View rootView) {
    // The root view itself is the cl_main layout.
    ConstraintLayout clMain = (ConstraintLayout) rootView;

    // The cast to clMain above runs before this block, so a root that is not a ConstraintLayout
    // fails with ClassCastException before any child lookup.
    int id;
    missingId: {
      // imageView is checked before textView; if both are absent, the exception names the
      // imageView ID.
      id = R.id.imageView;
      @Nullable
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      @Nullable
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootView and clMain are passed as two arguments but refer to the same view, so both fields
      // point at one object.
      return new DiscountFuntripItemLayoutBinding((ConstraintLayout) rootView, clMain, imageView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
