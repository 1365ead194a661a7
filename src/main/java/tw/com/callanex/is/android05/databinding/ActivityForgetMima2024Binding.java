/*
 * Gives typed access to the views of the activity_forget_mima_2024 layout. inflate builds the tree
 * and hands its root to bind, which finds each required id in order, throws on the first absent
 * one, and passes the views to the private constructor. The titlebar is handled differently from
 * the other fields: its view is found under the root and handed to LayoutTitlebarBinding.bind, and
 * this object stores the resulting nested binding rather than the raw view.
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

import tw.com.callanex.is.android05.R;

public final class ActivityForgetMima2024Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CardView cvPhone;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final ImageView ivConfirm;
    @NonNull
    public final ImageView ivPhone;
    @NonNull
    public final LinearLayout llLogin;
    /**
     * A nested binding rather than a view, so the title bar's children are reached through this
     * field's own members.
     */
    @NonNull
    public final LayoutTitlebarBinding titlebar;
    @NonNull
    public final TextView tvForgetMima;
    @NonNull
    public final TextView tvForgetMimaCompleted;
    @NonNull
    public final View vPhone;

    private ActivityForgetMima2024Binding(@NonNull ConstraintLayout rootView,
        @NonNull CardView cvPhone, @NonNull EditText etPhone, @NonNull ImageView ivConfirm,
        @NonNull ImageView ivPhone, @NonNull LinearLayout llLogin,
        @NonNull LayoutTitlebarBinding titlebar, @NonNull TextView tvForgetMima,
        @NonNull TextView tvForgetMimaCompleted, @NonNull View vPhone) {
      this.rootView = rootView;
      this.cvPhone = cvPhone;
      this.etPhone = etPhone;
      this.ivConfirm = ivConfirm;
      this.ivPhone = ivPhone;
      this.llLogin = llLogin;
      this.titlebar = titlebar;
      this.tvForgetMima = tvForgetMima;
      this.tvForgetMimaCompleted = tvForgetMimaCompleted;
      this.vPhone = vPhone;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityForgetMima2024Binding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgetMima2024Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passes false even when attaching, so the inflater returns this layout's top view instead
      // of parent; attachToParent true with a null parent throws at parent.addView.
      View root = inflater.inflate(R.layout.activity_forget_mima_2024, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityForgetMima2024Binding bind(@NonNull View rootView) {
      // The first missing view breaks out with its id, which is then reported.
      int id;
      // Same scheme as the member-info binding: id always holds the lookup about to be checked, so
      // a break reports exactly that id. For example, a missing iv_confirm leaves id equal to
      // R.id.iv_confirm.
      missingId: {
        id = R.id.cv_phone;
        CardView cvPhone = ViewBindings.findChildViewById(rootView, id);
        if (cvPhone == null) {
          break missingId;
        }

        id = R.id.et_phone;
        EditText etPhone = ViewBindings.findChildViewById(rootView, id);
        if (etPhone == null) {
          break missingId;
        }

        id = R.id.iv_confirm;
        ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
        if (ivConfirm == null) {
          break missingId;
        }

        id = R.id.iv_phone;
        ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
        if (ivPhone == null) {
          break missingId;
        }

        id = R.id.ll_login;
        LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
        if (llLogin == null) {
          break missingId;
        }

        id = R.id.titlebar;
        // Kept as a plain View here; reading its structure is left to LayoutTitlebarBinding.bind
        // below.
        View titlebar = ViewBindings.findChildViewById(rootView, id);
        if (titlebar == null) {
          break missingId;
        }
        // Runs only after the null check, so the nested bind always receives a real view; if it
        // throws, the exception passes straight out of this method rather than through the
        // missing-view path below.
        LayoutTitlebarBinding titlebarBinding = LayoutTitlebarBinding.bind(titlebar);

        id = R.id.tv_forget_mima;
        TextView tvForgetMima = ViewBindings.findChildViewById(rootView, id);
        if (tvForgetMima == null) {
          break missingId;
        }

        id = R.id.tv_forget_mima_completed;
        TextView tvForgetMimaCompleted = ViewBindings.findChildViewById(rootView, id);
        if (tvForgetMimaCompleted == null) {
          break missingId;
        }

        id = R.id.v_phone;
        View vPhone = ViewBindings.findChildViewById(rootView, id);
        if (vPhone == null) {
          break missingId;
        }

        // The cast requires the root itself to be a ConstraintLayout; titlebarBinding takes the
        // place of the raw titlebar view in the constructor.
        return new ActivityForgetMima2024Binding((ConstraintLayout) rootView, cvPhone, etPhone,
            ivConfirm, ivPhone, llLogin, titlebarBinding, tvForgetMima, tvForgetMimaCompleted,
            vPhone);
      }
      // Reached only through a break; getResourceName turns the failing id into package:type/entry
      // form for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
