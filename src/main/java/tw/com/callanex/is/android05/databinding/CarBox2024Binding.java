/*
 * Gives typed access to the car_box_2024 layout: four numbered buttons, the bt_next_st and
 * bt_pre_st buttons, a ListView, a CustomSpinner from another package, title and subtitle
 * TextViews and several containers, under a ConstraintLayout root. inflate creates the tree and
 * hands it to bind, which looks up eighteen children by id in a fixed order and is the only caller
 * of the private constructor. A missing child stops binding with a NullPointerException naming its
 * id, so any binding that is returned has every field set.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.TrtcTripMap2024.CustomSpinner;

public final class CarBox2024Binding implements ViewBinding {
  /**
   * Same object bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button Button01;

  @NonNull
  public final Button Button02;

  @NonNull
  public final Button Button03;

  @NonNull
  public final Button Button04;

  @NonNull
  public final Button btNextSt;

  @NonNull
  public final Button btPreSt;

  @NonNull
  public final LinearLayout linearLayout14;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout llCarOpen;

  /**
   * Typed as ConstraintLayout, so the view under ll_title_spinner must be one, or bind fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ConstraintLayout llTitleSpinner;

  @NonNull
  public final LinearLayout llTitleSpinnerBg;

  @NonNull
  public final CustomSpinner spinner;

  @NonNull
  public final TextView trainTitleTv;

  @NonNull
  public final TextView trainTitleTv11;

  @NonNull
  public final TextView tvCarOpen;

  @NonNull
  public final TextView tvSubtitle1;

  @NonNull
  public final TextView tvSubtitle2;

  @NonNull
  public final TextView tvSubtitle3;

  /**
   * Only bind calls this, after null-checking all eighteen children, so it stores each reference
   * without checks of its own.
   */
  private CarBox2024Binding(@NonNull ConstraintLayout rootView, @NonNull Button Button01,
      @NonNull Button Button02, @NonNull Button Button03, @NonNull Button Button04,
      @NonNull Button btNextSt, @NonNull Button btPreSt, @NonNull LinearLayout linearLayout14,
      @NonNull ListView list, @NonNull LinearLayout llCarOpen,
      @NonNull ConstraintLayout llTitleSpinner, @NonNull LinearLayout llTitleSpinnerBg,
      @NonNull CustomSpinner spinner, @NonNull TextView trainTitleTv,
      @NonNull TextView trainTitleTv11, @NonNull TextView tvCarOpen,
      @NonNull TextView tvSubtitle1, @NonNull TextView tvSubtitle2, @NonNull TextView tvSubtitle3) {
    this.rootView = rootView;
    this.Button01 = Button01;
    this.Button02 = Button02;
    this.Button03 = Button03;
    this.Button04 = Button04;
    this.btNextSt = btNextSt;
    this.btPreSt = btPreSt;
    this.linearLayout14 = linearLayout14;
    this.list = list;
    this.llCarOpen = llCarOpen;
    this.llTitleSpinner = llTitleSpinner;
    this.llTitleSpinnerBg = llTitleSpinnerBg;
    this.spinner = spinner;
    this.trainTitleTv = trainTitleTv;
    this.trainTitleTv11 = trainTitleTv11;
    this.tvCarOpen = tvCarOpen;
    this.tvSubtitle1 = tvSubtitle1;
    this.tvSubtitle2 = tvSubtitle2;
    this.tvSubtitle3 = tvSubtitle3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from the XML until it is added to a
   * container.
   */
  @NonNull
  public static CarBox2024Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarBox2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate would otherwise return the parent
    // while bind must receive the layout root. Attaching with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.car_box_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarBox2024Binding bind(@NonNull View rootView) {
    // Records the id of each lookup before it runs, so the error text after the block names the
    // one that failed.
    int id;
    // Lookups run in field order and any null breaks to the throw, so if several ids are absent
    // only the first, counting from Button01, is reported.
    missingId: {
      id = R.id.Button01;
      Button Button01 = ViewBindings.findChildViewById(rootView, id);
      if (Button01 == null) {
        break missingId;
      }

      id = R.id.Button02;
      Button Button02 = ViewBindings.findChildViewById(rootView, id);
      if (Button02 == null) {
        break missingId;
      }

      id = R.id.Button03;
      Button Button03 = ViewBindings.findChildViewById(rootView, id);
      if (Button03 == null) {
        break missingId;
      }

      id = R.id.Button04;
      Button Button04 = ViewBindings.findChildViewById(rootView, id);
      if (Button04 == null) {
        break missingId;
      }

      id = R.id.bt_next_st;
      Button btNextSt = ViewBindings.findChildViewById(rootView, id);
      if (btNextSt == null) {
        break missingId;
      }

      id = R.id.bt_pre_st;
      Button btPreSt = ViewBindings.findChildViewById(rootView, id);
      if (btPreSt == null) {
        break missingId;
      }

      id = R.id.linearLayout14;
      LinearLayout linearLayout14 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout14 == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_car_open;
      LinearLayout llCarOpen = ViewBindings.findChildViewById(rootView, id);
      if (llCarOpen == null) {
        break missingId;
      }

      id = R.id.ll_title_spinner;
      ConstraintLayout llTitleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (llTitleSpinner == null) {
        break missingId;
      }

      id = R.id.ll_title_spinner_bg;
      LinearLayout llTitleSpinnerBg = ViewBindings.findChildViewById(rootView, id);
      if (llTitleSpinnerBg == null) {
        break missingId;
      }

      id = R.id.spinner;
      // The result is assigned to CustomSpinner, so a view of another class under R.id.spinner
      // throws ClassCastException here rather than being reported as missing.
      CustomSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.train_title_tv;
      TextView trainTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (trainTitleTv == null) {
        break missingId;
      }

      id = R.id.train_title_tv11;
      TextView trainTitleTv11 = ViewBindings.findChildViewById(rootView, id);
      if (trainTitleTv11 == null) {
        break missingId;
      }

      id = R.id.tv_car_open;
      TextView tvCarOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvCarOpen == null) {
        break missingId;
      }

      id = R.id.tv_subtitle1;
      TextView tvSubtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle1 == null) {
        break missingId;
      }

      id = R.id.tv_subtitle2;
      TextView tvSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle2 == null) {
        break missingId;
      }

      id = R.id.tv_subtitle3;
      TextView tvSubtitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle3 == null) {
        break missingId;
      }

      // Casting the root here means a tree whose root is not a ConstraintLayout fails only after
      // all eighteen lookups pass.
      return new CarBox2024Binding((ConstraintLayout) rootView, Button01, Button02, Button03,
          Button04, btNextSt, btPreSt, linearLayout14, list, llCarOpen, llTitleSpinner,
          llTitleSpinnerBg, spinner, trainTitleTv, trainTitleTv11, tvCarOpen, tvSubtitle1,
          tvSubtitle2, tvSubtitle3);
    }
    // Reached only through a break; for example, if just tv_subtitle3 is absent, the message ends
    // with the full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
