/*
 * Inflates or wraps the activity_add_member_2024 layout and exposes its twelve required child
 * views, including the nested titlebar binding, as final public fields. The inflate overloads
 * delegate to bind, which checks each id in a fixed order and builds the binding only if every one
 * is present. The shared local id records the lookup in progress, so a failure reports exactly one
 * missing view, the first in that order, as a NullPointerException.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import tw.com.callanex.is.android05.R;

public final class ActivityAddMember2024Binding implements ViewBinding {
  /**
   * Layout root; bind requires it to be a ConstraintLayout and casts without checking.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvMima;

  @NonNull
  public final CardView cvPhone;

  @NonNull
  public final EditText etMima;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivAddMember;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Binding of the included title bar, built inside bind from the include's root view, so callers
   * reach its children through this object.
   */
  @NonNull
  public final LayoutTitlebarBinding titlebar;

  @NonNull
  public final TextView tvForgetMima;

  @NonNull
  public final TextView tvMima;

  @NonNull
  public final TextView tvPhone;

  private ActivityAddMember2024Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvMima, @NonNull CardView cvPhone, @NonNull EditText etMima,
      @NonNull EditText etPhone, @NonNull ImageView ivAddMember, @NonNull ImageView ivLogin,
      @NonNull LinearLayout llLogin, @NonNull TextInputLayout textInputLayout,
      @NonNull LayoutTitlebarBinding titlebar, @NonNull TextView tvForgetMima,
      @NonNull TextView tvMima, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.cvMima = cvMima;
    this.cvPhone = cvPhone;
    this.etMima = etMima;
    this.etPhone = etPhone;
    this.ivAddMember = ivAddMember;
    this.ivLogin = ivLogin;
    this.llLogin = llLogin;
    this.textInputLayout = textInputLayout;
    this.titlebar = titlebar;
    this.tvForgetMima = tvForgetMima;
    this.tvMima = tvMima;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMember2024Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for the no-parent case; the returned root carries no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMember2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, because with attach set it returns the parent
    // rather than this layout's root, which would break the cast in bind. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_add_member_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMember2024Binding bind(@NonNull View rootView) {
    // The labeled block lets every failed lookup jump to one shared error path; id still holds the
    // failing value. Example: if et_phone is missing, cv_mima, cv_phone and et_mima were found,
    // the break fires at the fourth check, and the message names et_phone.
    int id;
    missingId: {
      id = R.id.cv_mima;
      // findChildViewById is generic over the target type, so a view with this id but of another
      // class fails with a ClassCastException here rather than a null.
      CardView cvMima = ViewBindings.findChildViewById(rootView, id);
      if (cvMima == null) {
        break missingId;
      }

      id = R.id.cv_phone;
      CardView cvPhone = ViewBindings.findChildViewById(rootView, id);
      if (cvPhone == null) {
        break missingId;
      }

      id = R.id.et_mima;
      EditText etMima = ViewBindings.findChildViewById(rootView, id);
      if (etMima == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_add_member;
      ImageView ivAddMember = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMember == null) {
        break missingId;
      }

      id = R.id.iv_login;
      ImageView ivLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivLogin == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.titlebar;
      // The include is fetched as a plain View because only its root is needed to build the nested
      // binding on the next line.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

      id = R.id.tv_forget_mima;
      TextView tvForgetMima = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetMima == null) {
        break missingId;
      }

      id = R.id.tv_mima;
      TextView tvMima = ViewBindings.findChildViewById(rootView, id);
      if (tvMima == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the nested titlebar binding is passed
      // instead of its raw view.
      return new ActivityAddMember2024Binding((ConstraintLayout) rootView, cvMima, cvPhone, etMima,
          etPhone, ivAddMember, ivLogin, llLogin, textInputLayout, binding_titlebar, tvForgetMima,
          tvMima, tvPhone);
    }
    // The numeric id is resolved to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
