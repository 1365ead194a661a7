/*
 * Wraps the next-station-reminder screen: a CoordinatorLayout root holding two NestedScrollView
 * sheets, a close button, a guide view, a WebView and two included title layouts. inflate creates
 * the tree and calls bind. bind resolves the seven children in a fixed order, wraps the two
 * included views in their own bindings, and throws NullPointerException naming the first ID not
 * found. The final fields are set once in the private constructor and never change afterwards.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class NextStationReminderMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView bottomSheet;

  @NonNull
  public final NestedScrollView bottomSheetStationInfo;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Typed only as View, so callers must cast it to use anything beyond the View API.
   */
  @NonNull
  public final View homeUserGuideLayout;

  /**
   * include3 and includeTitle2024 are bindings of included layouts, so their inner views are
   * reached through these objects rather than through fields here.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayoutBinding include3;

  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024;

  @NonNull
  public final WebView wv;

  private NextStationReminderMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView bottomSheet, @NonNull NestedScrollView bottomSheetStationInfo,
      @NonNull ImageButton closeButton, @NonNull View homeUserGuideLayout,
      @NonNull ShareTitleForLnner4outerlinkLayoutBinding include3,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024,
      @NonNull WebView wv) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.bottomSheetStationInfo = bottomSheetStationInfo;
    this.closeButton = closeButton;
    this.homeUserGuideLayout = homeUserGuideLayout;
    this.include3 = include3;
    this.includeTitle2024 = includeTitle2024;
    this.wv = wv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextStationReminderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NextStationReminderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done separately below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.next_station_reminder_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NextStationReminderMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absence. When several views are missing,
    // only the earliest is reported, for example R.id.bottom_sheet ahead of R.id.wv.
    missingId: {
      id = R.id.bottom_sheet;
      NestedScrollView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_station_info;
      NestedScrollView bottomSheetStationInfo = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetStationInfo == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.home_user_guide_layout;
      View homeUserGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeUserGuideLayout == null) {
        break missingId;
      }

      id = R.id.include3;
      View include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above has passed, so it always receives a
      // found view.
      ShareTitleForLnner4outerlinkLayoutBinding binding_include3 = ShareTitleForLnner4outerlinkLayoutBinding.bind(include3);

      id = R.id.include_title_2024;
      View includeTitle2024 = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle2024 == null) {
        break missingId;
      }
      ShareTitleForLnner4outerlinkLayout2024Binding binding_includeTitle2024 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(includeTitle2024);

      id = R.id.wv;
      WebView wv = ViewBindings.findChildViewById(rootView, id);
      if (wv == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException even after
      // all lookups have succeeded.
      return new NextStationReminderMainBinding((CoordinatorLayout) rootView, bottomSheet,
          bottomSheetStationInfo, closeButton, homeUserGuideLayout, binding_include3,
          binding_includeTitle2024, wv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
