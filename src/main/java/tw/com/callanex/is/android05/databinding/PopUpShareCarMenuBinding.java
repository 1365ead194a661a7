/*
 * Binds a pop-up menu whose root is a CardView. bind checks for three buttons under the root, with
 * ids menu_item_btn_exit, menu_item_btn_meet_car and menu_item_btn_meet_st, and throws
 * NullPointerException naming the first one absent. On success the root, the exit button and the
 * meet-car button are kept as final public fields.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class PopUpShareCarMenuBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnMenuItemExit;

  @NonNull
  public final Button btnMenuItemMeetCar;

  /**
   * Private, so only bind creates instances, and only after all three lookups have succeeded.
   */
  private PopUpShareCarMenuBinding(@NonNull CardView rootView, @NonNull Button btnMenuItemExit,
      @NonNull Button btnMenuItemMeetCar, @NonNull Button btnMenuItemMeetSt) {
    this.rootView = rootView;
    this.btnMenuItemExit = btnMenuItemExit;
    this.btnMenuItemMeetCar = btnMenuItemMeetCar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order exit, meet car, meet station. If exit exists but meet car does not,
   * the message names menu_item_btn_meet_car and meet station is never searched. The root must be
   * a CardView, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static PopUpShareCarMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.menu_item_btn_exit;
      Button btnMenuItemExit = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuItemExit == null) {
        break missingId;
      }

      id = R.id.menu_item_btn_meet_car;
      Button btnMenuItemMeetCar = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuItemMeetCar == null) {
        break missingId;
      }

      id = R.id.menu_item_btn_meet_st;
      Button btnMenuItemMeetSt = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuItemMeetSt == null) {
        break missingId;
      }

      return new PopUpShareCarMenuBinding((CardView) rootView, btnMenuItemExit, btnMenuItemMeetCar,
          btnMenuItemMeetSt);
    }
    // Only reached through a break; converts the failing id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
