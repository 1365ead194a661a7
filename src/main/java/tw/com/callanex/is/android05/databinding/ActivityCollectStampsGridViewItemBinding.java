/*
 * Gives typed access to one grid cell layout: an image, name and date texts, their container and a
 * divider line. A cell holder is created by inflating the cell layout or by binding a view that
 * was already inflated. Both routes pass through bind, which either returns a fully populated
 * holder or throws, naming the first missing ID.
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

public final class ActivityCollectStampsGridViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gridDate;

  @NonNull
  public final ImageView gridImage;

  @NonNull
  public final TextView gridText;

  @NonNull
  public final LinearLayout llNameDate;

  @NonNull
  public final View viewLine;

  private ActivityCollectStampsGridViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView gridDate, @NonNull ImageView gridImage, @NonNull TextView gridText,
      @NonNull LinearLayout llNameDate, @NonNull View viewLine) {
    this.rootView = rootView;
    this.gridDate = gridDate;
    this.gridImage = gridImage;
    this.gridText = gridText;
    this.llNameDate = llNameDate;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectStampsGridViewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStampsGridViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since attachment is done by calling
    // addView on it rather than by the inflater.
    View root = inflater.inflate(R.layout.activity_collect_stamps_grid_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectStampsGridViewItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.grid_date;
      TextView gridDate = ViewBindings.findChildViewById(rootView, id);
      if (gridDate == null) {
        break missingId;
      }

      id = R.id.grid_image;
      ImageView gridImage = ViewBindings.findChildViewById(rootView, id);
      if (gridImage == null) {
        break missingId;
      }

      id = R.id.grid_text;
      TextView gridText = ViewBindings.findChildViewById(rootView, id);
      if (gridText == null) {
        break missingId;
      }

      id = R.id.ll_name_date;
      LinearLayout llNameDate = ViewBindings.findChildViewById(rootView, id);
      if (llNameDate == null) {
        break missingId;
      }

      // view_line is typed as a plain View, so any widget with that ID satisfies this lookup.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Returns only after all five lookups succeed; the root cast requires the cell layout's top
      // view to be a ConstraintLayout.
      return new ActivityCollectStampsGridViewItemBinding((ConstraintLayout) rootView, gridDate,
          gridImage, gridText, llNameDate, viewLine);
    }
    // id holds the last ID tried, so if grid_text is missing the message names grid_text, and
    // ll_name_date and view_line are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
