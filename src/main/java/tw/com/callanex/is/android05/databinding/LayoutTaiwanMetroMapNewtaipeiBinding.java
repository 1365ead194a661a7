/*
 * Binds the New Taipei metro map layout. bind looks up nine children of the root by id: three tab
 * buttons, the gesture map image, the included 2024 title, two query images, the map-switch
 * LinearLayout and the title bar. It throws a NullPointerException naming the first one it cannot
 * find. The included title and the title bar are bound through their own binding classes. The
 * holder exposes the tabs, the map, the query images and both nested bindings as public fields on
 * a ConstraintLayout root.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.polites.android.GestureImageView;

import tw.com.callanex.is.android05.R;

public final class LayoutTaiwanMetroMapNewtaipeiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button circleTab;

  @NonNull
  public final Button danhaiTab;

  @NonNull
  public final Button ankengTab;

  @NonNull
  public final GestureImageView mapImage;

  @NonNull
  public final ImageView ticketPriceButton;

  @NonNull
  public final ImageView tripTimeButton;

  @NonNull
  public final TitlebarHomeBinding header;

  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024;

  private LayoutTaiwanMetroMapNewtaipeiBinding(@NonNull ConstraintLayout root,
      @NonNull Button tabOneButton, @NonNull Button tabTwoButton, @NonNull Button tabThreeButton,
      @NonNull GestureImageView mapImage, @NonNull ImageView ticketPriceImage,
      @NonNull ImageView tripTimeImage, @NonNull LinearLayout switchMapLayout,
      @NonNull TitlebarHomeBinding titlebar,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024) {
    this.root = root;
    // The three tab fields receive btn_tab1, btn_tab2 and btn_tab3 in that order. Reordering the
    // constructor arguments would change which tab each field refers to.
    this.circleTab = tabOneButton;
    this.danhaiTab = tabTwoButton;
    this.ankengTab = tabThreeButton;
    this.mapImage = mapImage;
    // The two query images are stored under button-style field names: iv_query_ticket_price as
    // ticketPriceButton and iv_query_trip_time as tripTimeButton.
    this.ticketPriceButton = ticketPriceImage;
    this.tripTimeButton = tripTimeImage;
    this.header = titlebar;
    this.includeTitle2024 = includeTitle2024;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutTaiwanMetroMapNewtaipeiBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and id is reassigned before each one. Breaking out leaves id
    // on the view that failed, so if the three tabs are found but the map is not, the error names
    // giv_map.
    missingId: {
      id = R.id.btn_tab1;
      Button tabOneButton = ViewBindings.findChildViewById(rootView, id);
      if (tabOneButton == null) {
        break missingId;
      }

      id = R.id.btn_tab2;
      Button tabTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (tabTwoButton == null) {
        break missingId;
      }

      id = R.id.btn_tab3;
      Button tabThreeButton = ViewBindings.findChildViewById(rootView, id);
      if (tabThreeButton == null) {
        break missingId;
      }

      id = R.id.giv_map;
      GestureImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.include_title_2024;
      View includeTitle2024 = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle2024 == null) {
        break missingId;
      }
      // The nested binding is created as soon as the include is found, before the later lookups
      // run.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_includeTitle2024 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(includeTitle2024);

      id = R.id.iv_query_ticket_price;
      ImageView ticketPriceImage = ViewBindings.findChildViewById(rootView, id);
      if (ticketPriceImage == null) {
        break missingId;
      }

      id = R.id.iv_query_trip_time;
      ImageView tripTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (tripTimeImage == null) {
        break missingId;
      }

      id = R.id.ll_switch_map;
      // This lookup must still succeed for bind to return, so removing ll_switch_map from the
      // layout makes binding fail.
      LinearLayout switchMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchMapLayout == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarHomeBinding binding_titlebar = TitlebarHomeBinding.bind(titlebar);

      return new LayoutTaiwanMetroMapNewtaipeiBinding((ConstraintLayout) rootView, tabOneButton,
          tabTwoButton, tabThreeButton, mapImage, ticketPriceImage, tripTimeImage, switchMapLayout,
          binding_titlebar, binding_includeTitle2024);
    }
    // The error names the resource as package:type/entry, resolved through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
