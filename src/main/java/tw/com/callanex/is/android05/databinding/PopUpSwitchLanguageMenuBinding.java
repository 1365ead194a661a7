/*
 * Binds a language-switch pop-up menu rooted in a CardView. bind looks up four buttons by the ids
 * menu_item_btn_en, menu_item_btn_jp, menu_item_btn_kr and menu_item_btn_tw. It stores all four in
 * final public fields once every one is found. If any is absent it throws NullPointerException
 * naming the first missing id.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class PopUpSwitchLanguageMenuBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnMenuItemEn;

  @NonNull
  public final Button btnMenuItemJp;

  @NonNull
  public final Button btnMenuItemKr;

  @NonNull
  public final Button btnMenuItemTw;

  /**
   * Private, so only bind can build an instance, and only after confirming each of the four
   * buttons is non-null.
   */
  private PopUpSwitchLanguageMenuBinding(@NonNull CardView rootView,
      @NonNull Button btnMenuItemEn, @NonNull Button btnMenuItemJp, @NonNull Button btnMenuItemKr,
      @NonNull Button btnMenuItemTw) {
    this.rootView = rootView;
    this.btnMenuItemEn = btnMenuItemEn;
    this.btnMenuItemJp = btnMenuItemJp;
    this.btnMenuItemKr = btnMenuItemKr;
    this.btnMenuItemTw = btnMenuItemTw;
  }

  /**
   * Returns the CardView that bind received.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Searches for the four buttons in the order en, jp, kr, tw. For example, when en and jp are
   * found but kr is not, id is left at R.id.menu_item_btn_kr and tw is not searched. The thrown
   * message then ends with that resource's name.
   */
  @NonNull
  public static PopUpSwitchLanguageMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.menu_item_btn_en;
      Button btnMenuItemEn = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuItemEn == null) {
        break missingId;
      }

      id = R.id.menu_item_btn_jp;
      Button btnMenuItemJp = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuItemJp == null) {
        break missingId;
      }

      id = R.id.menu_item_btn_kr;
      Button btnMenuItemKr = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuItemKr == null) {
        break missingId;
      }

      id = R.id.menu_item_btn_tw;
      Button btnMenuItemTw = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuItemTw == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if
      // rootView is not a CardView.
      return new PopUpSwitchLanguageMenuBinding((CardView) rootView, btnMenuItemEn, btnMenuItemJp,
          btnMenuItemKr, btnMenuItemTw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
