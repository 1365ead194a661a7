/*
 * Binds the overlay layout, whose LinearLayout root holds a single required TextView. inflate
 * creates the layout and passes it to bind, which throws if that text view is absent.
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

public final class NextStationReminderOverlayLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOverlyview;

  private NextStationReminderOverlayLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOverlyview) {
    this.rootView = rootView;
    this.tvOverlyview = tvOverlyview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextStationReminderOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NextStationReminderOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent serves only for layout parameters here. Adding to it happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.next_station_reminder_overlay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NextStationReminderOverlayLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single lookup, the labeled block sends a miss to the shared throw, where id is
    // R.id.tv_overlyview.
    missingId: {
      id = R.id.tv_overlyview;
      TextView tvOverlyview = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlyview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new NextStationReminderOverlayLayoutBinding((LinearLayout) rootView, tvOverlyview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
