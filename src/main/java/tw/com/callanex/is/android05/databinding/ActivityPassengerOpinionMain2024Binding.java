/*
 * Gives typed access to the views of one inflated layout. inflate builds the view tree and hands
 * it to bind. bind looks up three required children by id, wraps the title bar in its own binding
 * and returns an object holding them all. The lookups run once, so later reads of the public
 * fields cost nothing. Any missing child makes bind throw rather than return a partly filled
 * object.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityPassengerOpinionMain2024Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View appTab;

  @NonNull
  public final View devicesTab;

  @NonNull
  public final LayoutTitlebarBinding titlebar;

  private ActivityPassengerOpinionMain2024Binding(@NonNull ConstraintLayout rootView,
      @NonNull View appTab, @NonNull View devicesTab, @NonNull LayoutTitlebarBinding titlebar) {
    this.rootView = rootView;
    this.appTab = appTab;
    this.devicesTab = devicesTab;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPassengerOpinionMain2024Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPassengerOpinionMain2024Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater give the root layout parameters
    // that suit the parent; the separate addView attaches it only when asked. When attachToParent
    // is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_passenger_opinion_main_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPassengerOpinionMain2024Binding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // A break leaves the labeled block early, so the code after it runs only when a lookup failed,
    // and id still holds the id that was tried last.
    missingId: {
      id = R.id.app_tab;
      View appTab = ViewBindings.findChildViewById(rootView, id);
      if (appTab == null) {
        break missingId;
      }

      id = R.id.devices_tab;
      View devicesTab = ViewBindings.findChildViewById(rootView, id);
      if (devicesTab == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

      return new ActivityPassengerOpinionMain2024Binding((ConstraintLayout) rootView, appTab,
          devicesTab, binding_titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
