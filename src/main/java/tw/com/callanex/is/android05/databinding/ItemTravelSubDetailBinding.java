/*
 * Binds the item_travel_sub_detail layout, whose root is a single ImageView that is also exposed
 * as ivBannerIMG, so getRoot and that field return the same view. No child lookup takes place:
 * bind only rejects a null root and casts it.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tw.com.callanex.is.android05.R;

public final class ItemTravelSubDetailBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivBannerIMG;

  private ItemTravelSubDetailBinding(@NonNull ImageView rootView, @NonNull ImageView ivBannerIMG) {
    this.rootView = rootView;
    this.ivBannerIMG = ivBannerIMG;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTravelSubDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTravelSubDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_travel_sub_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTravelSubDetailBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView here, before any cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The banner image is the root itself, so it is cast rather than searched for; a root that is
    // not an ImageView throws ClassCastException.
    ImageView ivBannerIMG = (ImageView) rootView;

    return new ItemTravelSubDetailBinding((ImageView) rootView, ivBannerIMG);
  }
}
