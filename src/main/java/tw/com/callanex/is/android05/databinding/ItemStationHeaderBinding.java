/*
 * Binds the item_station_header layout, holding typed references to its LinearLayout root and to
 * the two text views tv_header_count and tv_header_title. inflate builds the root and hands it to
 * bind. bind looks up the children in a fixed order and creates the binding only when both are
 * present, so the public fields are never null once a binding exists.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ItemStationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeaderCount;

  @NonNull
  public final TextView tvHeaderTitle;

  private ItemStationHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHeaderCount, @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.tvHeaderCount = tvHeaderCount;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params taken from parent without attaching
    // it. Attaching, when requested, is done explicitly below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_station_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and goes to the throw, with id still holding the lookup that
    // failed. For example, if tv_header_count is found but tv_header_title is not, id equals
    // R.id.tv_header_title and the message names that resource.
    missingId: {
      id = R.id.tv_header_count;
      TextView tvHeaderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderCount == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      return new ItemStationHeaderBinding((LinearLayout) rootView, tvHeaderCount, tvHeaderTitle);
    }
    // getResourceName turns the numeric id back into its full resource name, so the error shows
    // the view's id name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
