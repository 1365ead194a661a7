/*
 * Binds a ConstraintLayout-rooted screen with fourteen child views: four buttons, a CardView, an
 * EditText, an ImageView, a LinearLayout, a NestedScrollView and five TextViews. The public
 * factory methods inflate the layout and hand the root to bind. bind looks up every id in a fixed
 * order and only then builds the instance through the private constructor, so each field is set
 * exactly once and none is null. Callers read and wire the views directly through the fields, and
 * reach the root through getRoot.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class LayoutMetroPointToPublicWelfareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view that bind found for the matching id. The fields are final, so
   * reinflating needs a new binding rather than an update to this one.
   */
  @NonNull
  public final Button btnAdd100;

  @NonNull
  public final Button btnAdd200;

  @NonNull
  public final Button btnAdd50;

  @NonNull
  public final Button btnDonateAll;

  @NonNull
  public final CardView cvPhone;

  @NonNull
  public final EditText etPoint;

  @NonNull
  public final ImageView ivTreePoint;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvPointOver;

  @NonNull
  public final TextView tvPublicWelfareRemark1;

  @NonNull
  public final TextView tvPublicWelfareRemark2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only route to an instance is bind, which guarantees all fourteen arguments
   * were found.
   */
  private LayoutMetroPointToPublicWelfareBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAdd100, @NonNull Button btnAdd200, @NonNull Button btnAdd50,
      @NonNull Button btnDonateAll, @NonNull CardView cvPhone, @NonNull EditText etPoint,
      @NonNull ImageView ivTreePoint, @NonNull LinearLayout llButtons,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvNextStep,
      @NonNull TextView tvPointOver, @NonNull TextView tvPublicWelfareRemark1,
      @NonNull TextView tvPublicWelfareRemark2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd100 = btnAdd100;
    this.btnAdd200 = btnAdd200;
    this.btnAdd50 = btnAdd50;
    this.btnDonateAll = btnDonateAll;
    this.cvPhone = cvPhone;
    this.etPoint = etPoint;
    this.ivTreePoint = ivTreePoint;
    this.llButtons = llButtons;
    this.scrollView = scrollView;
    this.tvNextStep = tvNextStep;
    this.tvPointOver = tvPointOver;
    this.tvPublicWelfareRemark1 = tvPublicWelfareRemark1;
    this.tvPublicWelfareRemark2 = tvPublicWelfareRemark2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view on every call, typed as ConstraintLayout rather than View so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static LayoutMetroPointToPublicWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointToPublicWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends its layout params here. attachToParent is applied afterwards by addView,
    // so a true value with a null parent fails at that call.
    View root = inflater.inflate(R.layout.layout_metro_point_to_public_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointToPublicWelfareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. With btn_add_50 and tv_title both
      // absent, the exception names btn_add_50, since it comes third and tv_title comes last.
      id = R.id.btn_add_100;
      Button btnAdd100 = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd100 == null) {
        break missingId;
      }

      id = R.id.btn_add_200;
      Button btnAdd200 = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd200 == null) {
        break missingId;
      }

      id = R.id.btn_add_50;
      Button btnAdd50 = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd50 == null) {
        break missingId;
      }

      id = R.id.btn_donate_all;
      Button btnDonateAll = ViewBindings.findChildViewById(rootView, id);
      if (btnDonateAll == null) {
        break missingId;
      }

      id = R.id.cv_phone;
      CardView cvPhone = ViewBindings.findChildViewById(rootView, id);
      if (cvPhone == null) {
        break missingId;
      }

      id = R.id.et_point;
      EditText etPoint = ViewBindings.findChildViewById(rootView, id);
      if (etPoint == null) {
        break missingId;
      }

      id = R.id.iv_tree_point;
      ImageView ivTreePoint = ViewBindings.findChildViewById(rootView, id);
      if (ivTreePoint == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.tv_point_over;
      TextView tvPointOver = ViewBindings.findChildViewById(rootView, id);
      if (tvPointOver == null) {
        break missingId;
      }

      id = R.id.tv_public_welfare_remark1;
      TextView tvPublicWelfareRemark1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicWelfareRemark1 == null) {
        break missingId;
      }

      id = R.id.tv_public_welfare_remark2;
      TextView tvPublicWelfareRemark2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicWelfareRemark2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The root cast throws ClassCastException
      // if the layout's top element is not a ConstraintLayout.
      return new LayoutMetroPointToPublicWelfareBinding((ConstraintLayout) rootView, btnAdd100,
          btnAdd200, btnAdd50, btnDonateAll, cvPhone, etPoint, ivTreePoint, llButtons, scrollView,
          tvNextStep, tvPointOver, tvPublicWelfareRemark1, tvPublicWelfareRemark2, tvTitle);
    }
    // id holds the lookup that broke out of the block, so the resource name identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
