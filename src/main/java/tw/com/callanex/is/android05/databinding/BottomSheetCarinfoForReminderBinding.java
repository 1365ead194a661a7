/*
 * Holds typed references to the 43 required views of the bottom_sheet_carinfo_for_reminder layout
 * under a LinearLayout root, with no nested bindings. Creation always runs the same way: an
 * inflate overload builds the tree, and bind walks the ids in a fixed order. The constructor
 * receives the views only once all of them are found. If any view is absent, bind throws a
 * NullPointerException that names the first missing id, and no partial binding is ever returned.
 * Every field is final and non-null, so code holding a binding can use any view without checking
 * it.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class BottomSheetCarinfoForReminderBinding implements ViewBinding {
  /**
   * The root is a LinearLayout. getRoot returns it with that type, which is why bind casts the
   * view it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button carInfoCleanBt;

  @NonNull
  public final LinearLayout carInfoLl;

  @NonNull
  public final LinearLayout carTimeLl;

  @NonNull
  public final LinearLayout carWeightLl;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final ImageView ivCarBrand;

  @NonNull
  public final ImageView ivCarGroup;

  @NonNull
  public final ImageView ivCarModel;

  /**
   * ivCw1 through ivCw6 are six separate required fields rather than an array, so code that works
   * with them must address each by name. bind checks them in order, from 1 to 6.
   */
  @NonNull
  public final ImageView ivCw1;

  @NonNull
  public final ImageView ivCw2;

  @NonNull
  public final ImageView ivCw3;

  @NonNull
  public final ImageView ivCw4;

  @NonNull
  public final ImageView ivCw5;

  @NonNull
  public final ImageView ivCw6;

  @NonNull
  public final ImageView ivTrainNumber;

  /**
   * lineView, lineView1, lineView2 and lineViewTop are typed only as View. Callers get no
   * subclass-specific methods for them, and any view class carrying these ids satisfies bind.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final View lineView1;

  @NonNull
  public final View lineView2;

  @NonNull
  public final View lineViewTop;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final ImageView mapStationicon1;

  @NonNull
  public final ImageView mapStationicon2;

  /**
   * rlCart5 and rlCart6 must be RelativeLayouts in the layout. If either id is given to a view of
   * another class, bind fails when it assigns that view.
   */
  @NonNull
  public final RelativeLayout rlCart5;

  @NonNull
  public final RelativeLayout rlCart6;

  @NonNull
  public final TextView tvCarBrand;

  @NonNull
  public final TextView tvCarBrandTitle;

  @NonNull
  public final TextView tvCarGroup;

  @NonNull
  public final TextView tvCarGroupTitle;

  @NonNull
  public final TextView tvCarInfoTitle;

  @NonNull
  public final TextView tvCarModel;

  @NonNull
  public final TextView tvCarModelTitle;

  @NonNull
  public final TextView tvCarTimeRemark;

  @NonNull
  public final TextView tvCarWeightHint;

  @NonNull
  public final TextView tvCloseingTime;

  @NonNull
  public final TextView tvCloseingTimeTitle;

  @NonNull
  public final TextView tvDepartureTime;

  @NonNull
  public final TextView tvDepartureTimeTitle;

  @NonNull
  public final TextView tvDestName;

  @NonNull
  public final TextView tvTrainNumber;

  @NonNull
  public final TextView tvTrainNumberTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already proven every
   * argument non-null. Many parameters share a type, so swapping two of them in the call would
   * still compile but would silently point fields at the wrong views. The call in bind must follow
   * this order exactly.
   */
  private BottomSheetCarinfoForReminderBinding(@NonNull LinearLayout rootView,
      @NonNull Button carInfoCleanBt, @NonNull LinearLayout carInfoLl,
      @NonNull LinearLayout carTimeLl, @NonNull LinearLayout carWeightLl, @NonNull TextView infoTv,
      @NonNull ImageView ivCarBrand, @NonNull ImageView ivCarGroup, @NonNull ImageView ivCarModel,
      @NonNull ImageView ivCw1, @NonNull ImageView ivCw2, @NonNull ImageView ivCw3,
      @NonNull ImageView ivCw4, @NonNull ImageView ivCw5, @NonNull ImageView ivCw6,
      @NonNull ImageView ivTrainNumber, @NonNull View lineView, @NonNull View lineView1,
      @NonNull View lineView2, @NonNull View lineViewTop, @NonNull LinearLayout ll1,
      @NonNull LinearLayout ll2, @NonNull LinearLayout ll3, @NonNull ImageView mapStationicon1,
      @NonNull ImageView mapStationicon2, @NonNull RelativeLayout rlCart5,
      @NonNull RelativeLayout rlCart6, @NonNull TextView tvCarBrand,
      @NonNull TextView tvCarBrandTitle, @NonNull TextView tvCarGroup,
      @NonNull TextView tvCarGroupTitle, @NonNull TextView tvCarInfoTitle,
      @NonNull TextView tvCarModel, @NonNull TextView tvCarModelTitle,
      @NonNull TextView tvCarTimeRemark, @NonNull TextView tvCarWeightHint,
      @NonNull TextView tvCloseingTime, @NonNull TextView tvCloseingTimeTitle,
      @NonNull TextView tvDepartureTime, @NonNull TextView tvDepartureTimeTitle,
      @NonNull TextView tvDestName, @NonNull TextView tvTrainNumber,
      @NonNull TextView tvTrainNumberTitle) {
    this.rootView = rootView;
    this.carInfoCleanBt = carInfoCleanBt;
    this.carInfoLl = carInfoLl;
    this.carTimeLl = carTimeLl;
    this.carWeightLl = carWeightLl;
    this.infoTv = infoTv;
    this.ivCarBrand = ivCarBrand;
    this.ivCarGroup = ivCarGroup;
    this.ivCarModel = ivCarModel;
    this.ivCw1 = ivCw1;
    this.ivCw2 = ivCw2;
    this.ivCw3 = ivCw3;
    this.ivCw4 = ivCw4;
    this.ivCw5 = ivCw5;
    this.ivCw6 = ivCw6;
    this.ivTrainNumber = ivTrainNumber;
    this.lineView = lineView;
    this.lineView1 = lineView1;
    this.lineView2 = lineView2;
    this.lineViewTop = lineViewTop;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.mapStationicon1 = mapStationicon1;
    this.mapStationicon2 = mapStationicon2;
    this.rlCart5 = rlCart5;
    this.rlCart6 = rlCart6;
    this.tvCarBrand = tvCarBrand;
    this.tvCarBrandTitle = tvCarBrandTitle;
    this.tvCarGroup = tvCarGroup;
    this.tvCarGroupTitle = tvCarGroupTitle;
    this.tvCarInfoTitle = tvCarInfoTitle;
    this.tvCarModel = tvCarModel;
    this.tvCarModelTitle = tvCarModelTitle;
    this.tvCarTimeRemark = tvCarTimeRemark;
    this.tvCarWeightHint = tvCarWeightHint;
    this.tvCloseingTime = tvCloseingTime;
    this.tvCloseingTimeTitle = tvCloseingTimeTitle;
    this.tvDepartureTime = tvDepartureTime;
    this.tvDepartureTimeTitle = tvDepartureTimeTitle;
    this.tvDestName = tvDestName;
    this.tvTrainNumber = tvTrainNumber;
    this.tvTrainNumberTitle = tvTrainNumberTitle;
  }

  /**
   * Returns the same LinearLayout that was passed to bind. The framework's ViewBinding contract
   * uses it, for example, as the content view of the sheet.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCarinfoForReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCarinfoForReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToParent set to false and is added by hand
    // afterwards, so a given parent still supplies the layout params. If attachToParent is true,
    // parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_carinfo_for_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCarinfoForReminderBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last value can still be read after a
    // break. That last value identifies the lookup that failed.
    int id;
    missingId: {
      // The lookups run in this fixed order. When several views are missing, only the first one in
      // this sequence is reported. Fixing it may reveal the next one on the following run.
      id = R.id.car_info_clean_bt;
      // findChildViewById returns the type of the variable that receives it. A view with this id
      // but a different class throws ClassCastException at the assignment rather than yielding
      // null, so the missing-id path does not cover type mismatches.
      Button carInfoCleanBt = ViewBindings.findChildViewById(rootView, id);
      if (carInfoCleanBt == null) {
        break missingId;
      }

      id = R.id.car_info_ll;
      LinearLayout carInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (carInfoLl == null) {
        break missingId;
      }

      id = R.id.car_time_ll;
      LinearLayout carTimeLl = ViewBindings.findChildViewById(rootView, id);
      if (carTimeLl == null) {
        break missingId;
      }

      id = R.id.car_weight_ll;
      LinearLayout carWeightLl = ViewBindings.findChildViewById(rootView, id);
      if (carWeightLl == null) {
        break missingId;
      }

      id = R.id.info_tv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.iv_car_brand;
      ImageView ivCarBrand = ViewBindings.findChildViewById(rootView, id);
      if (ivCarBrand == null) {
        break missingId;
      }

      id = R.id.iv_car_group;
      ImageView ivCarGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivCarGroup == null) {
        break missingId;
      }

      id = R.id.iv_car_model;
      ImageView ivCarModel = ViewBindings.findChildViewById(rootView, id);
      if (ivCarModel == null) {
        break missingId;
      }

      id = R.id.iv_cw1;
      ImageView ivCw1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw1 == null) {
        break missingId;
      }

      id = R.id.iv_cw2;
      ImageView ivCw2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw2 == null) {
        break missingId;
      }

      id = R.id.iv_cw3;
      ImageView ivCw3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw3 == null) {
        break missingId;
      }

      id = R.id.iv_cw4;
      ImageView ivCw4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw4 == null) {
        break missingId;
      }

      id = R.id.iv_cw5;
      ImageView ivCw5 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw5 == null) {
        break missingId;
      }

      id = R.id.iv_cw6;
      ImageView ivCw6 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw6 == null) {
        break missingId;
      }

      id = R.id.iv_train_number;
      ImageView ivTrainNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivTrainNumber == null) {
        break missingId;
      }

      // Declared as a plain View, so this lookup accepts whatever view class carries the id.
      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.line_view1;
      View lineView1 = ViewBindings.findChildViewById(rootView, id);
      if (lineView1 == null) {
        break missingId;
      }

      id = R.id.line_view2;
      View lineView2 = ViewBindings.findChildViewById(rootView, id);
      if (lineView2 == null) {
        break missingId;
      }

      id = R.id.line_view_top;
      View lineViewTop = ViewBindings.findChildViewById(rootView, id);
      if (lineViewTop == null) {
        break missingId;
      }

      // ll1, ll2 and ll3 must be LinearLayouts. A change in the layout to another container type
      // breaks these assignments.
      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.map_stationicon1;
      ImageView mapStationicon1 = ViewBindings.findChildViewById(rootView, id);
      if (mapStationicon1 == null) {
        break missingId;
      }

      id = R.id.map_stationicon2;
      ImageView mapStationicon2 = ViewBindings.findChildViewById(rootView, id);
      if (mapStationicon2 == null) {
        break missingId;
      }

      // Like the other lookups, a null here abandons the rest of the checks immediately. Later
      // views such as the TextViews are then never examined.
      id = R.id.rl_cart5;
      RelativeLayout rlCart5 = ViewBindings.findChildViewById(rootView, id);
      if (rlCart5 == null) {
        break missingId;
      }

      id = R.id.rl_cart6;
      RelativeLayout rlCart6 = ViewBindings.findChildViewById(rootView, id);
      if (rlCart6 == null) {
        break missingId;
      }

      id = R.id.tv_car_brand;
      TextView tvCarBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvCarBrand == null) {
        break missingId;
      }

      id = R.id.tv_car_brand_title;
      TextView tvCarBrandTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarBrandTitle == null) {
        break missingId;
      }

      id = R.id.tv_car_group;
      TextView tvCarGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvCarGroup == null) {
        break missingId;
      }

      id = R.id.tv_car_group_title;
      TextView tvCarGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarGroupTitle == null) {
        break missingId;
      }

      id = R.id.tv_car_info_title;
      TextView tvCarInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_car_model;
      TextView tvCarModel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarModel == null) {
        break missingId;
      }

      id = R.id.tv_car_model_title;
      TextView tvCarModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarModelTitle == null) {
        break missingId;
      }

      id = R.id.tv_car_time_remark;
      TextView tvCarTimeRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvCarTimeRemark == null) {
        break missingId;
      }

      id = R.id.tv_car_weight_hint;
      TextView tvCarWeightHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCarWeightHint == null) {
        break missingId;
      }

      id = R.id.tv_closeing_time;
      TextView tvCloseingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseingTime == null) {
        break missingId;
      }

      id = R.id.tv_closeing_time_title;
      TextView tvCloseingTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseingTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_departure_time;
      TextView tvDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartureTime == null) {
        break missingId;
      }

      id = R.id.tv_departure_time_title;
      TextView tvDepartureTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartureTimeTitle == null) {
        break missingId;
      }

      // The id tv_DestName is mixed case, unlike the other ids. The field name tvDestName follows
      // from it, so renaming the id in the layout requires changing this reference as well.
      id = R.id.tv_DestName;
      TextView tvDestName = ViewBindings.findChildViewById(rootView, id);
      if (tvDestName == null) {
        break missingId;
      }

      id = R.id.tv_train_number;
      TextView tvTrainNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainNumber == null) {
        break missingId;
      }

      id = R.id.tv_train_number_title;
      TextView tvTrainNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainNumberTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. The argument list must keep the
      // constructor's parameter order, or fields of the same type would be crossed without any
      // compile error.
      return new BottomSheetCarinfoForReminderBinding((LinearLayout) rootView, carInfoCleanBt,
          carInfoLl, carTimeLl, carWeightLl, infoTv, ivCarBrand, ivCarGroup, ivCarModel, ivCw1,
          ivCw2, ivCw3, ivCw4, ivCw5, ivCw6, ivTrainNumber, lineView, lineView1, lineView2,
          lineViewTop, ll1, ll2, ll3, mapStationicon1, mapStationicon2, rlCart5, rlCart6, tvCarBrand,
          tvCarBrandTitle, tvCarGroup, tvCarGroupTitle, tvCarInfoTitle, tvCarModel, tvCarModelTitle,
          tvCarTimeRemark, tvCarWeightHint, tvCloseingTime, tvCloseingTimeTitle, tvDepartureTime,
          tvDepartureTimeTitle, tvDestName, tvTrainNumber, tvTrainNumberTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message. A
    // NullPointerException is thrown, not a custom type, so callers that catch failures must catch
    // that exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
