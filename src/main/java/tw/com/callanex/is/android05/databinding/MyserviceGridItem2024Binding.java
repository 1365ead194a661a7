/*
 * Binds the grid item layout's image and text views to typed fields. inflate builds the layout and
 * delegates to bind, which resolves both children by ID and throws if either is missing, so a
 * returned binding always has both views.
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

public final class MyserviceGridItem2024Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvText;

  private MyserviceGridItem2024Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivImg, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyserviceGridItem2024Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyserviceGridItem2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters. The root is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.myservice_grid_item2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyserviceGridItem2024Binding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and reaches the throw with id still holding
    // the ID that failed, for example R.id.tv_text when only the text view is absent.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new MyserviceGridItem2024Binding((RelativeLayout) rootView, ivImg, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
