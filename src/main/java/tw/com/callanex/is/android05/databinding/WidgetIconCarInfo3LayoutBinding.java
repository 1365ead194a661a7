/*
 * Binds the widget_icon_car_info_3_layout layout: a RelativeLayout root, four ImageButtons and two
 * LinearLayouts named llIconRow and topRow. inflate creates the tree and calls bind. bind looks up
 * the six children in field order and leaves the labeled block at the first null, so the thrown
 * message names that ID. All fields are final and set once in the private constructor.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class WidgetIconCarInfo3LayoutBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton iconAlertIconBt;

  @NonNull
  public final ImageButton iconDynamic20IconBt;

  @NonNull
  public final ImageButton iconFareinquiryTriptimeIconBt;

  @NonNull
  public final ImageButton iconTrainMapIconBt;

  @NonNull
  public final LinearLayout llIconRow;

  @NonNull
  public final LinearLayout topRow;

  private WidgetIconCarInfo3LayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton iconAlertIconBt, @NonNull ImageButton iconDynamic20IconBt,
      @NonNull ImageButton iconFareinquiryTriptimeIconBt, @NonNull ImageButton iconTrainMapIconBt,
      @NonNull LinearLayout llIconRow, @NonNull LinearLayout topRow) {
    this.rootView = rootView;
    this.iconAlertIconBt = iconAlertIconBt;
    this.iconDynamic20IconBt = iconDynamic20IconBt;
    this.iconFareinquiryTriptimeIconBt = iconFareinquiryTriptimeIconBt;
    this.iconTrainMapIconBt = iconTrainMapIconBt;
    this.llIconRow = llIconRow;
    this.topRow = topRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetIconCarInfo3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetIconCarInfo3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root passed to bind; parent
    // still provides LayoutParams, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.widget_icon_car_info_3_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetIconCarInfo3LayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID just requested. For example, if the first three buttons resolve but
    // icon_train_map_icon_bt does not, the block exits with that ID and the two row lookups are
    // skipped.
    missingId: {
      id = R.id.icon_alert_icon_bt;
      ImageButton iconAlertIconBt = ViewBindings.findChildViewById(rootView, id);
      if (iconAlertIconBt == null) {
        break missingId;
      }

      id = R.id.icon_dynamic20_icon_bt;
      ImageButton iconDynamic20IconBt = ViewBindings.findChildViewById(rootView, id);
      if (iconDynamic20IconBt == null) {
        break missingId;
      }

      id = R.id.icon_fareinquiry_triptime_icon_bt;
      ImageButton iconFareinquiryTriptimeIconBt = ViewBindings.findChildViewById(rootView, id);
      if (iconFareinquiryTriptimeIconBt == null) {
        break missingId;
      }

      id = R.id.icon_train_map_icon_bt;
      ImageButton iconTrainMapIconBt = ViewBindings.findChildViewById(rootView, id);
      if (iconTrainMapIconBt == null) {
        break missingId;
      }

      // ll_icon_row and top_row are also looked up by WidgetIconCarInfo4LayoutBinding; each
      // binding searches only within the root it was given.
      id = R.id.ll_icon_row;
      LinearLayout llIconRow = ViewBindings.findChildViewById(rootView, id);
      if (llIconRow == null) {
        break missingId;
      }

      id = R.id.top_row;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and runs only after all six children were found.
      return new WidgetIconCarInfo3LayoutBinding((RelativeLayout) rootView, iconAlertIconBt,
          iconDynamic20IconBt, iconFareinquiryTriptimeIconBt, iconTrainMapIconBt, llIconRow, topRow);
    }
    // Reached only by a break; the numeric ID becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
