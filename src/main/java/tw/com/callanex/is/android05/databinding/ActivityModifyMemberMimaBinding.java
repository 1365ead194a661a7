/*
 * Binds the views of the activity_modify_member_mima layout to typed, final fields so callers can
 * reach each one without repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up each of the twenty-three required child views by ID. It builds the binding only if
 * every one is found, and otherwise throws with the name of the first missing ID. The root must be
 * a ConstraintLayout because bind casts it, and the fields never change once set, so the binding
 * lives as long as the view tree it wraps.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tw.com.callanex.is.android05.R;

/**
 * Holds one field per required view, all assigned once in the private constructor, which only bind
 * calls.
 */
public final class ActivityModifyMemberMimaBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which meets the ViewBinding contract with the
   * narrower ConstraintLayout return type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three parallel groups follow, for the old, new and retyped entries: each has a CardView, a
   * TextInputEditText, an ImageView, a TextView and a plain View.
   */
  @NonNull
  public final CardView cvNewMima;

  @NonNull
  public final CardView cvOldMima;

  @NonNull
  public final CardView cvRetypeNewMima;

  /**
   * The three edit texts are the only fields that hold user input; this class never reads or
   * checks their text.
   */
  @NonNull
  public final TextInputEditText etNewMima;

  @NonNull
  public final TextInputEditText etOldMima;

  @NonNull
  public final TextInputEditText etRetypeNewMima;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivModifyConfirm;

  @NonNull
  public final ImageView ivNewMima;

  @NonNull
  public final ImageView ivOldMima;

  @NonNull
  public final ImageView ivRetypeNewMima;

  /**
   * Typed as ConstraintLayout whatever its name says; findChildViewById returns the type the call
   * site expects, so a mismatch in the layout shows up as a ClassCastException at that lookup in
   * bind.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  /**
   * textInputLayout2 to textInputLayout4 are told apart only by their IDs; nothing in this class
   * pairs each one with a particular edit text.
   */
  @NonNull
  public final TextInputLayout textInputLayout2;

  @NonNull
  public final TextInputLayout textInputLayout3;

  @NonNull
  public final TextInputLayout textInputLayout4;

  @NonNull
  public final TextView tvNewMima;

  @NonNull
  public final TextView tvOldMima;

  @NonNull
  public final TextView tvRetypeNewMima;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vNewMima;

  @NonNull
  public final View vOldMima;

  @NonNull
  public final View vRetypeNewMima;

  @NonNull
  public final View vTitlebarBottom;

  private ActivityModifyMemberMimaBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvNewMima, @NonNull CardView cvOldMima, @NonNull CardView cvRetypeNewMima,
      @NonNull TextInputEditText etNewMima, @NonNull TextInputEditText etOldMima,
      @NonNull TextInputEditText etRetypeNewMima, @NonNull ImageView ivBack,
      @NonNull ImageView ivModifyConfirm, @NonNull ImageView ivNewMima,
      @NonNull ImageView ivOldMima, @NonNull ImageView ivRetypeNewMima,
      @NonNull ConstraintLayout relativeLayout, @NonNull TextInputLayout textInputLayout2,
      @NonNull TextInputLayout textInputLayout3, @NonNull TextInputLayout textInputLayout4,
      @NonNull TextView tvNewMima, @NonNull TextView tvOldMima, @NonNull TextView tvRetypeNewMima,
      @NonNull TextView tvTitle, @NonNull View vNewMima, @NonNull View vOldMima,
      @NonNull View vRetypeNewMima, @NonNull View vTitlebarBottom) {
    this.rootView = rootView;
    this.cvNewMima = cvNewMima;
    this.cvOldMima = cvOldMima;
    this.cvRetypeNewMima = cvRetypeNewMima;
    this.etNewMima = etNewMima;
    this.etOldMima = etOldMima;
    this.etRetypeNewMima = etRetypeNewMima;
    this.ivBack = ivBack;
    this.ivModifyConfirm = ivModifyConfirm;
    this.ivNewMima = ivNewMima;
    this.ivOldMima = ivOldMima;
    this.ivRetypeNewMima = ivRetypeNewMima;
    this.relativeLayout = relativeLayout;
    this.textInputLayout2 = textInputLayout2;
    this.textInputLayout3 = textInputLayout3;
    this.textInputLayout4 = textInputLayout4;
    this.tvNewMima = tvNewMima;
    this.tvOldMima = tvOldMima;
    this.tvRetypeNewMima = tvRetypeNewMima;
    this.tvTitle = tvTitle;
    this.vNewMima = vNewMima;
    this.vOldMima = vOldMima;
    this.vRetypeNewMima = vRetypeNewMima;
    this.vTitlebarBottom = vTitlebarBottom;
  }

  /**
   * Returns the exact view that was given to bind, so it is the view to add to a window or a
   * parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and nothing is
   * attached.
   */
  @NonNull
  public static ActivityModifyMemberMimaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyMemberMimaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards; when attaching, LayoutInflater
    // returns the parent rather than the layout's top view, and bind would then receive the wrong
    // root.
    View root = inflater.inflate(R.layout.activity_modify_member_mima, parent, false);
    // parent is dereferenced only in this branch, so a null parent needs attachToParent set to
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these IDs, including one inflated elsewhere; the lookups
   * run in a fixed order and stop at the first miss.
   */
  @NonNull
  public static ActivityModifyMemberMimaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to the error path with one break; success
    // returns from inside it, so falling out of the block always means a view was missing.
    missingId: {
      // id is overwritten before each lookup, so after a break it holds exactly the ID that
      // failed; for example, if cv_new_mima and cv_old_mima are found but cv_retype_new_mima is
      // not, the message names cv_retype_new_mima.
      id = R.id.cv_new_mima;
      // The search runs over the children of rootView, so a root that itself carries this ID would
      // not match.
      CardView cvNewMima = ViewBindings.findChildViewById(rootView, id);
      if (cvNewMima == null) {
        break missingId;
      }

      id = R.id.cv_old_mima;
      CardView cvOldMima = ViewBindings.findChildViewById(rootView, id);
      if (cvOldMima == null) {
        break missingId;
      }

      id = R.id.cv_retype_new_mima;
      CardView cvRetypeNewMima = ViewBindings.findChildViewById(rootView, id);
      if (cvRetypeNewMima == null) {
        break missingId;
      }

      id = R.id.et_new_mima;
      TextInputEditText etNewMima = ViewBindings.findChildViewById(rootView, id);
      if (etNewMima == null) {
        break missingId;
      }

      id = R.id.et_old_mima;
      TextInputEditText etOldMima = ViewBindings.findChildViewById(rootView, id);
      if (etOldMima == null) {
        break missingId;
      }

      id = R.id.et_retype_new_mima;
      TextInputEditText etRetypeNewMima = ViewBindings.findChildViewById(rootView, id);
      if (etRetypeNewMima == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_modify_confirm;
      ImageView ivModifyConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivModifyConfirm == null) {
        break missingId;
      }

      id = R.id.iv_new_mima;
      ImageView ivNewMima = ViewBindings.findChildViewById(rootView, id);
      if (ivNewMima == null) {
        break missingId;
      }

      id = R.id.iv_old_mima;
      ImageView ivOldMima = ViewBindings.findChildViewById(rootView, id);
      if (ivOldMima == null) {
        break missingId;
      }

      id = R.id.iv_retype_new_mima;
      ImageView ivRetypeNewMima = ViewBindings.findChildViewById(rootView, id);
      if (ivRetypeNewMima == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      id = R.id.textInputLayout3;
      TextInputLayout textInputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout3 == null) {
        break missingId;
      }

      id = R.id.textInputLayout4;
      TextInputLayout textInputLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout4 == null) {
        break missingId;
      }

      id = R.id.tv_new_mima;
      TextView tvNewMima = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMima == null) {
        break missingId;
      }

      id = R.id.tv_old_mima;
      TextView tvOldMima = ViewBindings.findChildViewById(rootView, id);
      if (tvOldMima == null) {
        break missingId;
      }

      id = R.id.tv_retype_new_mima;
      TextView tvRetypeNewMima = ViewBindings.findChildViewById(rootView, id);
      if (tvRetypeNewMima == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_new_mima;
      View vNewMima = ViewBindings.findChildViewById(rootView, id);
      if (vNewMima == null) {
        break missingId;
      }

      id = R.id.v_old_mima;
      View vOldMima = ViewBindings.findChildViewById(rootView, id);
      if (vOldMima == null) {
        break missingId;
      }

      id = R.id.v_retype_new_mima;
      View vRetypeNewMima = ViewBindings.findChildViewById(rootView, id);
      if (vRetypeNewMima == null) {
        break missingId;
      }

      id = R.id.v_titlebar_bottom;
      View vTitlebarBottom = ViewBindings.findChildViewById(rootView, id);
      if (vTitlebarBottom == null) {
        break missingId;
      }

      // The root is cast only after all children are found; a root of another type fails with
      // ClassCastException instead of the missing-view error.
      return new ActivityModifyMemberMimaBinding((ConstraintLayout) rootView, cvNewMima, cvOldMima,
          cvRetypeNewMima, etNewMima, etOldMima, etRetypeNewMima, ivBack, ivModifyConfirm,
          ivNewMima, ivOldMima, ivRetypeNewMima, relativeLayout, textInputLayout2, textInputLayout3,
          textInputLayout4, tvNewMima, tvOldMima, tvRetypeNewMima, tvTitle, vNewMima, vOldMima,
          vRetypeNewMima, vTitlebarBottom);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // bind catches nothing, so this propagates through inflate to the caller, and a partly filled
    // binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
