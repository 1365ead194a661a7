/*
 * Binds the Taoyuan metro map layout. bind looks up four children of the root by resource id in a
 * fixed order: the map image, the included 2024 title, the ticket-trip image and the title bar. It
 * throws at the first one that is missing. The included title and the title bar are wrapped by
 * their own binding classes first. The holder keeps the ConstraintLayout root,
 * iv_query_taoyuan_ticket_trip as timetableButton and both nested bindings.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.polites.android.GestureImageView;

import tw.com.callanex.is.android05.R;

public final class LayoutTaiwanMetroMapTaoyuanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView timetableButton;

  @NonNull
  public final TitlebarHomeBinding header;

  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024;

  private LayoutTaiwanMetroMapTaoyuanBinding(@NonNull ConstraintLayout root,
      @NonNull GestureImageView mapImage, @NonNull ImageView ticketTripImage,
      @NonNull TitlebarHomeBinding titlebar,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024) {
    this.root = root;
    this.timetableButton = ticketTripImage;
    this.header = titlebar;
    this.includeTitle2024 = includeTitle2024;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutTaiwanMetroMapTaoyuanBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and a null result breaks out of this block with that id
    // intact. If the map is absent, the error names giv_map and no later view is searched.
    missingId: {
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
      ShareTitleForLnner4outerlinkLayout2024Binding binding_includeTitle2024 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(includeTitle2024);

      id = R.id.iv_query_taoyuan_ticket_trip;
      ImageView ticketTripImage = ViewBindings.findChildViewById(rootView, id);
      if (ticketTripImage == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarHomeBinding binding_titlebar = TitlebarHomeBinding.bind(titlebar);

      return new LayoutTaiwanMetroMapTaoyuanBinding((ConstraintLayout) rootView, mapImage,
          ticketTripImage, binding_titlebar, binding_includeTitle2024);
    }
    // getResourceName turns the id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
