/*
 * Holds the views of the bus_2024_layout tree: two TextViews, two ImageViews and the
 * ConstraintLayout root, which is reachable both through getRoot and through the RelativeLayout01
 * field. inflate builds the tree and passes it to bind, the only caller of the private
 * constructor, and bind throws a NullPointerException naming the first required child it cannot
 * find.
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

public final class Bus2024LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ItemText;

  @NonNull
  public final TextView ItemTitle;

  @NonNull
  public final ConstraintLayout RelativeLayout01;

  @NonNull
  public final ImageView imgExit1;

  @NonNull
  public final ImageView imgExit2;

  private Bus2024LayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ItemText,
      @NonNull TextView ItemTitle, @NonNull ConstraintLayout RelativeLayout01,
      @NonNull ImageView imgExit1, @NonNull ImageView imgExit2) {
    this.rootView = rootView;
    this.ItemText = ItemText;
    this.ItemTitle = ItemTitle;
    this.RelativeLayout01 = RelativeLayout01;
    this.imgExit1 = imgExit1;
    this.imgExit2 = imgExit2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Bus2024LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Bus2024LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, which bind must cast; when
    // attachToParent is true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.bus_2024_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Bus2024LayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ItemText;
      TextView ItemText = ViewBindings.findChildViewById(rootView, id);
      if (ItemText == null) {
        break missingId;
      }

      id = R.id.ItemTitle;
      TextView ItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ItemTitle == null) {
        break missingId;
      }

      // RelativeLayout01 is the root view itself, not a looked-up child, so it and getRoot return
      // the same object and no id is recorded for it. A root that is not a ConstraintLayout fails
      // here with ClassCastException, before imgExit1 and imgExit2 are looked up.
      ConstraintLayout RelativeLayout01 = (ConstraintLayout) rootView;

      id = R.id.img_exit1;
      ImageView imgExit1 = ViewBindings.findChildViewById(rootView, id);
      if (imgExit1 == null) {
        break missingId;
      }

      id = R.id.img_exit2;
      ImageView imgExit2 = ViewBindings.findChildViewById(rootView, id);
      if (imgExit2 == null) {
        break missingId;
      }

      return new Bus2024LayoutBinding((ConstraintLayout) rootView, ItemText, ItemTitle,
          RelativeLayout01, imgExit1, imgExit2);
    }
    // Reached only through a break, with id holding the failed lookup; for example, R.id.img_exit2
    // when only the second image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
