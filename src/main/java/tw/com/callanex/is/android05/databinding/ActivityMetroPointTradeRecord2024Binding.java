/*
 * Binds the activity_metro_point_trade_record_2024 layout to typed fields: a fragment container, a
 * Material TabLayout, two TextViews and two included layouts, which are wrapped in their own
 * binding classes. inflate builds the tree and always finishes through bind. bind checks six ids
 * in a fixed order and either returns a fully populated, immutable instance or throws a
 * NullPointerException naming the first missing id.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import tw.com.callanex.is.android05.R;

public final class ActivityMetroPointTradeRecord2024Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The FragmentContainerView is only held by this class. Adding fragments to it is left to
   * whoever owns the binding.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final LayoutProgressBinding layoutProgress;

  /**
   * A TabLayout from the Material components library, stored with that concrete type.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final LayoutTitlebarBinding titlebar;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final TextView tvPoint;

  /**
   * Private, so instances exist only through bind, after every child has been found.
   */
  private ActivityMetroPointTradeRecord2024Binding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull LayoutProgressBinding layoutProgress, @NonNull TabLayout tabs,
      @NonNull LayoutTitlebarBinding titlebar, @NonNull TextView tvDeadline,
      @NonNull TextView tvPoint) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.layoutProgress = layoutProgress;
    this.tabs = tabs;
    this.titlebar = titlebar;
    this.tvDeadline = tvDeadline;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMetroPointTradeRecord2024Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with no attachment, so the root gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroPointTradeRecord2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the inflater returns the new root. Attachment, if
    // requested, happens via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_metro_point_trade_record_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetroPointTradeRecord2024Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups go in the order fragment_container_view, layout_progress, tabs, titlebar,
    // tv_deadline, tv_point. For example, if only tv_point is missing, the break leaves id at
    // tv_point after five successful lookups.
    missingId: {
      id = R.id.fragment_container_view;
      // The generic lookup is checked at assignment. A view under this id of another class throws
      // ClassCastException instead of reaching the null check.
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      // Each of the two included layouts is wrapped right after it is found, before the next id is
      // tried.
      LayoutProgressBinding binding_layoutProgress = LayoutProgressBinding.bind(layoutProgress);

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

      id = R.id.tv_deadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children are found. Any other root
      // type throws ClassCastException here.
      return new ActivityMetroPointTradeRecord2024Binding((ConstraintLayout) rootView,
          fragmentContainerView, binding_layoutProgress, tabs, binding_titlebar, tvDeadline,
          tvPoint);
    }
    // The id left by the last lookup becomes a full resource name such as one ending in
    // ":id/tabs", so the message pinpoints the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
