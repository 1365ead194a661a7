/*
 * Binds the item_station_shop layout, keeping its LinearLayout root, the image iv_shop_image and
 * the text view tv_shop_name as typed fields. Either inflate overload builds the root and
 * delegates to bind. bind checks both children before it constructs the binding, and when a child
 * is missing it throws a NullPointerException that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ItemStationShopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShopImage;

  @NonNull
  public final TextView tvShopName;

  private ItemStationShopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivShopImage,
      @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.ivShopImage = ivShopImage;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStationShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStationShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the root while still using parent for
    // layout params. The explicit addView below does the attaching, so a null parent is only
    // allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.item_station_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationShopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The image is checked first. If iv_shop_image is present but tv_shop_name is absent, the
    // break leaves id at R.id.tv_shop_name, and that is the name reported.
    missingId: {
      id = R.id.iv_shop_image;
      ImageView ivShopImage = ViewBindings.findChildViewById(rootView, id);
      if (ivShopImage == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemStationShopBinding((LinearLayout) rootView, ivShopImage, tvShopName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
