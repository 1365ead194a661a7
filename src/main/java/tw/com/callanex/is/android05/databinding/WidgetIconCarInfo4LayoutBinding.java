/*
 * Binds the widget_icon_car_info_4_layout layout: a RelativeLayout root, four ImageButtons and the
 * llIconRow and topRow LinearLayouts. inflate creates the view tree, optionally attaches it to
 * parent and calls bind. bind resolves the six children in field order and stops at the first
 * missing one, throwing a NullPointerException with that ID's resource name.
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

public final class WidgetIconCarInfo4LayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton iconAllDynamic2IconBt;

  @NonNull
  public final ImageButton iconMyCardIconBt;

  @NonNull
  public final ImageButton iconTrainPlanIconBt;

  @NonNull
  public final ImageButton iconTranMeetIconBt;

  @NonNull
  public final LinearLayout llIconRow;

  @NonNull
  public final LinearLayout topRow;

  private WidgetIconCarInfo4LayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton iconAllDynamic2IconBt, @NonNull ImageButton iconMyCardIconBt,
      @NonNull ImageButton iconTrainPlanIconBt, @NonNull ImageButton iconTranMeetIconBt,
      @NonNull LinearLayout llIconRow, @NonNull LinearLayout topRow) {
    this.rootView = rootView;
    this.iconAllDynamic2IconBt = iconAllDynamic2IconBt;
    this.iconMyCardIconBt = iconMyCardIconBt;
    this.iconTrainPlanIconBt = iconTrainPlanIconBt;
    this.iconTranMeetIconBt = iconTranMeetIconBt;
    this.llIconRow = llIconRow;
    this.topRow = topRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetIconCarInfo4LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetIconCarInfo4LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than parent; attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.widget_icon_car_info_4_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetIconCarInfo4LayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID just requested. For example, if icon_all_dynamic2_icon_bt resolves
    // but icon_my_card_icon_bt does not, the block exits with that ID and the remaining four
    // lookups never run.
    missingId: {
      id = R.id.icon_all_dynamic2_icon_bt;
      ImageButton iconAllDynamic2IconBt = ViewBindings.findChildViewById(rootView, id);
      if (iconAllDynamic2IconBt == null) {
        break missingId;
      }

      id = R.id.icon_my_card_icon_bt;
      ImageButton iconMyCardIconBt = ViewBindings.findChildViewById(rootView, id);
      if (iconMyCardIconBt == null) {
        break missingId;
      }

      id = R.id.icon_train_plan_icon_bt;
      ImageButton iconTrainPlanIconBt = ViewBindings.findChildViewById(rootView, id);
      if (iconTrainPlanIconBt == null) {
        break missingId;
      }

      id = R.id.icon_tran_meet_icon_bt;
      ImageButton iconTranMeetIconBt = ViewBindings.findChildViewById(rootView, id);
      if (iconTranMeetIconBt == null) {
        break missingId;
      }

      // Same ID names as in WidgetIconCarInfo3LayoutBinding; the lookup only searches this
      // binding's root.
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

      // The cast requires a RelativeLayout root and runs only after every child lookup succeeded.
      return new WidgetIconCarInfo4LayoutBinding((RelativeLayout) rootView, iconAllDynamic2IconBt,
          iconMyCardIconBt, iconTrainPlanIconBt, iconTranMeetIconBt, llIconRow, topRow);
    }
    // Reached only through a break, with id on the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
