/*
 * Binds the activity_metro_point_2024 layout, a ConstraintLayout root with a tab area, a back
 * image, a TabLayout, title text and a ViewPager2. inflate builds the tree and passes its root to
 * bind. bind finds each view in declaration order and throws with the resource name of the first
 * one that is absent. Only when all five are found does the private constructor store them.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import tw.com.callanex.is.android05.R;

@SuppressWarnings("all")
public final class ActivityMetroPoint2024Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTab;

  @NonNull
  public final ImageView ivBack;

  /**
   * The TabLayout and the ViewPager2 are only looked up here. Nothing in this class links them, so
   * tabs and pages stay independent until a caller connects them.
   */
  @NonNull
  public final TabLayout tlMetroPoint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vp2MetroPoint;

  private ActivityMetroPoint2024Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTab, @NonNull ImageView ivBack, @NonNull TabLayout tlMetroPoint,
      @NonNull TextView tvTitle, @NonNull ViewPager2 vp2MetroPoint) {
    this.rootView = rootView;
    this.clTab = clTab;
    this.ivBack = ivBack;
    this.tlMetroPoint = tlMetroPoint;
    this.tvTitle = tvTitle;
    this.vp2MetroPoint = vp2MetroPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the view that bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMetroPoint2024Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroPoint2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand below keeps the inflated root, not the parent, as the
    // argument to bind. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_metro_point_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetroPoint2024Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cl_tab;
      ConstraintLayout clTab = ViewBindings.findChildViewById(rootView, id);
      if (clTab == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tl_metro_point;
      TabLayout tlMetroPoint = ViewBindings.findChildViewById(rootView, id);
      if (tlMetroPoint == null) {
        break missingId;
      }

      // The same R.id.tv_title is looked up in activity_main_2024. Each lookup searches only
      // beneath its own rootView, so the two bindings never pick up each other's title view.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp2_metro_point;
      ViewPager2 vp2MetroPoint = ViewBindings.findChildViewById(rootView, id);
      if (vp2MetroPoint == null) {
        break missingId;
      }

      return new ActivityMetroPoint2024Binding((ConstraintLayout) rootView, clTab, ivBack,
          tlMetroPoint, tvTitle, vp2MetroPoint);
    }
    // For example, with iv_back absent, the message reads "Missing required view with ID: "
    // followed by the full name ending in ":id/iv_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
