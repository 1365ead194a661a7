/*
 * Wraps the style_listview_fab layout and exposes its root LinearLayout plus six named child views
 * as final fields, so callers reach them without repeated lookups. Both inflate overloads end in
 * bind, which resolves every child by ID and builds the instance through the private constructor.
 * bind also works on a view inflated elsewhere. Any absent child stops construction with a
 * NullPointerException that names that ID.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class StyleListviewFabBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ivFab;

  @NonNull
  public final ImageView ivGreater;

  @NonNull
  public final ImageView ivLineLeft;

  @NonNull
  public final ImageView ivLineRight;

  @NonNull
  public final LinearLayout llBorder;

  @NonNull
  public final TextView tvName;

  private StyleListviewFabBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ivFab,
      @NonNull ImageView ivGreater, @NonNull ImageView ivLineLeft, @NonNull ImageView ivLineRight,
      @NonNull LinearLayout llBorder, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivFab = ivFab;
    this.ivGreater = ivGreater;
    this.ivLineLeft = ivLineLeft;
    this.ivLineRight = ivLineRight;
    this.llBorder = llBorder;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleListviewFabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleListviewFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root rather than
    // parent, which bind needs. parent still supplies LayoutParams. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.style_listview_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleListviewFabBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recently requested ID, so breaking out leaves it on the first
    // missing child. For example, if iv_fab resolves but iv_greater does not, the message names
    // iv_greater and the later lookups never run.
    missingId: {
      id = R.id.iv_fab;
      ImageButton ivFab = ViewBindings.findChildViewById(rootView, id);
      if (ivFab == null) {
        break missingId;
      }

      id = R.id.iv_greater;
      ImageView ivGreater = ViewBindings.findChildViewById(rootView, id);
      if (ivGreater == null) {
        break missingId;
      }

      id = R.id.iv_line_left;
      ImageView ivLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLineLeft == null) {
        break missingId;
      }

      id = R.id.iv_line_right;
      ImageView ivLineRight = ViewBindings.findChildViewById(rootView, id);
      if (ivLineRight == null) {
        break missingId;
      }

      id = R.id.llBorder;
      LinearLayout llBorder = ViewBindings.findChildViewById(rootView, id);
      if (llBorder == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException here, after all children were found.
      return new StyleListviewFabBinding((LinearLayout) rootView, ivFab, ivGreater, ivLineLeft,
          ivLineRight, llBorder, tvName);
    }
    // getResourceName turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
