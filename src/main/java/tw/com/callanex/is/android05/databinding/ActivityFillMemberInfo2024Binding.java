/*
 * Gives typed access to the views of the activity_fill_member_info_2024 layout: each public final
 * field holds one child view found by id, and getRoot returns the layout's root. Instances come
 * only from bind, which both inflate methods call after building the view tree. bind looks up
 * every required id under the root, stops at the first one that is absent and throws, and
 * otherwise passes all views to the private constructor. The object keeps no state beyond these
 * references.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * Implements ViewBinding so code that knows only the interface can still get the root through
 * getRoot; the class is final and has no public constructor.
 */
public final class ActivityFillMemberInfo2024Binding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed through getRoot so that the interface
     * method returns the narrower ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CardView cvBirthdayStar;
    @NonNull
    public final CardView cvEmail;
    @NonNull
    public final CardView cvInvitefriends;
    @NonNull
    public final CardView cvNickName;
    @NonNull
    public final CardView cvOldMima;
    @NonNull
    public final CardView cvPhone;
    @NonNull
    public final CardView cvRetypeMima;
    @NonNull
    public final EditText etBirthday;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etInvitefriends;
    @NonNull
    public final EditText etMima;
    @NonNull
    public final EditText etNickName;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etRetypeMima;
    @NonNull
    public final ImageButton ivAddMember;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivBirthday;
    @NonNull
    public final ImageView ivEmail;
    @NonNull
    public final ImageView ivMima;
    @NonNull
    public final ImageView ivNickName;
    @NonNull
    public final ImageView ivPhone;
    @NonNull
    public final ImageView ivRetypeMima;
    @NonNull
    public final LinearLayout llLogin;
    @NonNull
    public final ScrollView nsvFillMemberInfo;
    @NonNull
    public final RadioButton rbFemale;
    @NonNull
    public final RadioButton rbMale;
    @NonNull
    public final RadioButton rbOther;
    @NonNull
    public final RadioGroup rgGender;
    /**
     * The title bar is held as a plain ConstraintLayout, unlike the forget-mima binding, which
     * wraps its titlebar view in a nested LayoutTitlebarBinding.
     */
    @NonNull
    public final ConstraintLayout titlebar;
    @NonNull
    public final TextView tvBirthday;
    @NonNull
    public final TextView tvEmail;
    @NonNull
    public final TextView tvGender;
    @NonNull
    public final TextView tvInvitefriends;
    @NonNull
    public final TextView tvInvitefriendsHint;
    @NonNull
    public final TextView tvInvitefriendsHint2;
    @NonNull
    public final TextView tvNickName;
    @NonNull
    public final TextView tvOldMima;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvRetypeMima;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vBirthday;
    @NonNull
    public final View vEmail;
    @NonNull
    public final View vMima;
    @NonNull
    public final View vNickName;
    @NonNull
    public final View vPhone;
    @NonNull
    public final View vRetypeMima;
    @NonNull
    public final View vTitlebarBottom;

    /**
     * Reached only from bind, which passes views already checked for null; the constructor just
     * stores them, in field order, and does no checks of its own.
     */
    private ActivityFillMemberInfo2024Binding(@NonNull ConstraintLayout rootView, @NonNull CardView cvBirthdayStar,
            @NonNull CardView cvEmail, @NonNull CardView cvInvitefriends, @NonNull CardView cvNickName,
            @NonNull CardView cvOldMima, @NonNull CardView cvPhone, @NonNull CardView cvRetypeMima,
            @NonNull EditText etBirthday, @NonNull EditText etEmail, @NonNull EditText etInvitefriends,
            @NonNull EditText etMima, @NonNull EditText etNickName, @NonNull EditText etPhone,
            @NonNull EditText etRetypeMima, @NonNull ImageButton ivAddMember, @NonNull ImageView ivBack,
            @NonNull ImageView ivBirthday, @NonNull ImageView ivEmail, @NonNull ImageView ivMima,
            @NonNull ImageView ivNickName, @NonNull ImageView ivPhone, @NonNull ImageView ivRetypeMima,
            @NonNull LinearLayout llLogin, @NonNull ScrollView nsvFillMemberInfo, @NonNull RadioButton rbFemale,
            @NonNull RadioButton rbMale, @NonNull RadioButton rbOther, @NonNull RadioGroup rgGender,
            @NonNull ConstraintLayout titlebar, @NonNull TextView tvBirthday, @NonNull TextView tvEmail,
            @NonNull TextView tvGender, @NonNull TextView tvInvitefriends, @NonNull TextView tvInvitefriendsHint,
            @NonNull TextView tvInvitefriendsHint2, @NonNull TextView tvNickName, @NonNull TextView tvOldMima,
            @NonNull TextView tvPhone, @NonNull TextView tvRetypeMima, @NonNull TextView tvTitle,
            @NonNull View vBirthday, @NonNull View vEmail, @NonNull View vMima, @NonNull View vNickName,
            @NonNull View vPhone, @NonNull View vRetypeMima, @NonNull View vTitlebarBottom) {
      this.rootView = rootView;
      this.cvBirthdayStar = cvBirthdayStar;
      this.cvEmail = cvEmail;
      this.cvInvitefriends = cvInvitefriends;
      this.cvNickName = cvNickName;
      this.cvOldMima = cvOldMima;
      this.cvPhone = cvPhone;
      this.cvRetypeMima = cvRetypeMima;
      this.etBirthday = etBirthday;
      this.etEmail = etEmail;
      this.etInvitefriends = etInvitefriends;
      this.etMima = etMima;
      this.etNickName = etNickName;
      this.etPhone = etPhone;
      this.etRetypeMima = etRetypeMima;
      this.ivAddMember = ivAddMember;
      this.ivBack = ivBack;
      this.ivBirthday = ivBirthday;
      this.ivEmail = ivEmail;
      this.ivMima = ivMima;
      this.ivNickName = ivNickName;
      this.ivPhone = ivPhone;
      this.ivRetypeMima = ivRetypeMima;
      this.llLogin = llLogin;
      this.nsvFillMemberInfo = nsvFillMemberInfo;
      this.rbFemale = rbFemale;
      this.rbMale = rbMale;
      this.rbOther = rbOther;
      this.rgGender = rgGender;
      this.titlebar = titlebar;
      this.tvBirthday = tvBirthday;
      this.tvEmail = tvEmail;
      this.tvGender = tvGender;
      this.tvInvitefriends = tvInvitefriends;
      this.tvInvitefriendsHint = tvInvitefriendsHint;
      this.tvInvitefriendsHint2 = tvInvitefriendsHint2;
      this.tvNickName = tvNickName;
      this.tvOldMima = tvOldMima;
      this.tvPhone = tvPhone;
      this.tvRetypeMima = tvRetypeMima;
      this.tvTitle = tvTitle;
      this.vBirthday = vBirthday;
      this.vEmail = vEmail;
      this.vMima = vMima;
      this.vNickName = vNickName;
      this.vPhone = vPhone;
      this.vRetypeMima = vRetypeMima;
      this.vTitlebarBottom = vTitlebarBottom;
    }

    /**
     * Returns the same ConstraintLayout on every call, namely the view that was passed to bind, so
     * handing it on passes the whole inflated layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    /**
     * Overload for a tree with no parent: with a null parent and attachToParent false, the root
     * gets no parent-derived layout params and is left unattached for the caller to place.
     */
    @NonNull
    public static ActivityFillMemberInfo2024Binding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because this method calls
     * parent.addView itself; when it is false, the inflater still uses parent to build the root's
     * layout params but does not add the root to it.
     */
    @NonNull
    public static ActivityFillMemberInfo2024Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Always passes false, even when attaching, because LayoutInflater.inflate returns the
      // parent rather than the inflated view when it attaches; with false, root is this layout's
      // own top view, which is what bind needs.
      View root = inflater.inflate(R.layout.activity_fill_member_info_2024, parent, false);
      // Adding the root by hand honours the caller's attach request while root still refers to the
      // layout's top view rather than the parent.
      if (attachToParent) {
        parent.addView(root);
      }
      // If bind throws, a root that was just added stays in parent; nothing here removes it.
      return bind(root);
    }

    /**
     * Accepts a tree that is already inflated, whether by inflate or by the caller, and never
     * inflates anything itself. rootView must be a ConstraintLayout, because the constructor call
     * casts it. Every lookup searches rootView's descendants, and the first absent id ends the
     * method with an exception rather than a partly filled binding.
     */
    @NonNull
    public static ActivityFillMemberInfo2024Binding bind(@NonNull View rootView) {
      // The first missing view breaks out with its id, which is then reported.
      int id;
      // Labeled block: a break jumps past the return to the error path below, so every path
      // through the block either returns a binding or reaches the throw.
      missingId: {
        // id is reassigned before each lookup so that, at any break, it still holds the id that
        // failed. For example, if cv_birthday_star is found but cv_email is not, the break leaves
        // id equal to R.id.cv_email, and the error names that id.
        id = R.id.cv_birthday_star;
        // findChildViewById is generic, so the declared CardView type sets the expected class; a
        // view with this id but a different type fails here with ClassCastException rather than
        // with the missing-view error.
        CardView cvBirthdayStar = ViewBindings.findChildViewById(rootView, id);
        // A null result means no descendant has this id. The lookups run in the fixed order
        // written here, so when several views are missing, only the first in this order is
        // reported.
        if (cvBirthdayStar == null) {
          break missingId;
        }

        id = R.id.cv_email;
        CardView cvEmail = ViewBindings.findChildViewById(rootView, id);
        if (cvEmail == null) {
          break missingId;
        }

        id = R.id.cv_invitefriends;
        CardView cvInvitefriends = ViewBindings.findChildViewById(rootView, id);
        if (cvInvitefriends == null) {
          break missingId;
        }

        id = R.id.cv_nick_name;
        CardView cvNickName = ViewBindings.findChildViewById(rootView, id);
        if (cvNickName == null) {
          break missingId;
        }

        id = R.id.cv_old_mima;
        CardView cvOldMima = ViewBindings.findChildViewById(rootView, id);
        if (cvOldMima == null) {
          break missingId;
        }

        id = R.id.cv_phone;
        CardView cvPhone = ViewBindings.findChildViewById(rootView, id);
        if (cvPhone == null) {
          break missingId;
        }

        id = R.id.cv_retype_mima;
        CardView cvRetypeMima = ViewBindings.findChildViewById(rootView, id);
        if (cvRetypeMima == null) {
          break missingId;
        }

        id = R.id.et_birthday;
        EditText etBirthday = ViewBindings.findChildViewById(rootView, id);
        if (etBirthday == null) {
          break missingId;
        }

        id = R.id.et_email;
        EditText etEmail = ViewBindings.findChildViewById(rootView, id);
        if (etEmail == null) {
          break missingId;
        }

        id = R.id.et_invitefriends;
        EditText etInvitefriends = ViewBindings.findChildViewById(rootView, id);
        if (etInvitefriends == null) {
          break missingId;
        }

        id = R.id.et_mima;
        EditText etMima = ViewBindings.findChildViewById(rootView, id);
        if (etMima == null) {
          break missingId;
        }

        id = R.id.et_nick_name;
        EditText etNickName = ViewBindings.findChildViewById(rootView, id);
        if (etNickName == null) {
          break missingId;
        }

        id = R.id.et_phone;
        EditText etPhone = ViewBindings.findChildViewById(rootView, id);
        if (etPhone == null) {
          break missingId;
        }

        id = R.id.et_retype_mima;
        EditText etRetypeMima = ViewBindings.findChildViewById(rootView, id);
        if (etRetypeMima == null) {
          break missingId;
        }

        id = R.id.iv_add_member;
        ImageButton ivAddMember = ViewBindings.findChildViewById(rootView, id);
        if (ivAddMember == null) {
          break missingId;
        }

        id = R.id.iv_back;
        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) {
          break missingId;
        }

        id = R.id.iv_birthday;
        ImageView ivBirthday = ViewBindings.findChildViewById(rootView, id);
        if (ivBirthday == null) {
          break missingId;
        }

        id = R.id.iv_email;
        ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
        if (ivEmail == null) {
          break missingId;
        }

        id = R.id.iv_mima;
        ImageView ivMima = ViewBindings.findChildViewById(rootView, id);
        if (ivMima == null) {
          break missingId;
        }

        id = R.id.iv_nick_name;
        ImageView ivNickName = ViewBindings.findChildViewById(rootView, id);
        if (ivNickName == null) {
          break missingId;
        }

        id = R.id.iv_phone;
        ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
        if (ivPhone == null) {
          break missingId;
        }

        id = R.id.iv_retype_mima;
        ImageView ivRetypeMima = ViewBindings.findChildViewById(rootView, id);
        if (ivRetypeMima == null) {
          break missingId;
        }

        id = R.id.ll_login;
        LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
        if (llLogin == null) {
          break missingId;
        }

        id = R.id.nsv_fill_member_info;
        ScrollView nsvFillMemberInfo = ViewBindings.findChildViewById(rootView, id);
        if (nsvFillMemberInfo == null) {
          break missingId;
        }

        id = R.id.rb_female;
        RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
        if (rbFemale == null) {
          break missingId;
        }

        id = R.id.rb_male;
        RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
        if (rbMale == null) {
          break missingId;
        }

        id = R.id.rb_other;
        RadioButton rbOther = ViewBindings.findChildViewById(rootView, id);
        if (rbOther == null) {
          break missingId;
        }

        id = R.id.rg_gender;
        RadioGroup rgGender = ViewBindings.findChildViewById(rootView, id);
        if (rgGender == null) {
          break missingId;
        }

        // Looked up as a ConstraintLayout and stored directly, with no nested binding built over
        // its children.
        id = R.id.titlebar;
        ConstraintLayout titlebar = ViewBindings.findChildViewById(rootView, id);
        if (titlebar == null) {
          break missingId;
        }

        id = R.id.tv_birthday;
        TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
        if (tvBirthday == null) {
          break missingId;
        }

        id = R.id.tv_email;
        TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
        if (tvEmail == null) {
          break missingId;
        }

        id = R.id.tv_gender;
        TextView tvGender = ViewBindings.findChildViewById(rootView, id);
        if (tvGender == null) {
          break missingId;
        }

        id = R.id.tv_invitefriends;
        TextView tvInvitefriends = ViewBindings.findChildViewById(rootView, id);
        if (tvInvitefriends == null) {
          break missingId;
        }

        id = R.id.tv_invitefriends_hint;
        TextView tvInvitefriendsHint = ViewBindings.findChildViewById(rootView, id);
        if (tvInvitefriendsHint == null) {
          break missingId;
        }

        id = R.id.tv_invitefriends_hint2;
        TextView tvInvitefriendsHint2 = ViewBindings.findChildViewById(rootView, id);
        if (tvInvitefriendsHint2 == null) {
          break missingId;
        }

        id = R.id.tv_nick_name;
        TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
        if (tvNickName == null) {
          break missingId;
        }

        id = R.id.tv_old_mima;
        TextView tvOldMima = ViewBindings.findChildViewById(rootView, id);
        if (tvOldMima == null) {
          break missingId;
        }

        id = R.id.tv_phone;
        TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
        if (tvPhone == null) {
          break missingId;
        }

        id = R.id.tv_retype_mima;
        TextView tvRetypeMima = ViewBindings.findChildViewById(rootView, id);
        if (tvRetypeMima == null) {
          break missingId;
        }

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        // Typed as a plain View, so any view class with this id passes; only its presence is
        // checked.
        id = R.id.v_birthday;
        View vBirthday = ViewBindings.findChildViewById(rootView, id);
        if (vBirthday == null) {
          break missingId;
        }

        id = R.id.v_email;
        View vEmail = ViewBindings.findChildViewById(rootView, id);
        if (vEmail == null) {
          break missingId;
        }

        id = R.id.v_mima;
        View vMima = ViewBindings.findChildViewById(rootView, id);
        if (vMima == null) {
          break missingId;
        }

        id = R.id.v_nick_name;
        View vNickName = ViewBindings.findChildViewById(rootView, id);
        if (vNickName == null) {
          break missingId;
        }

        id = R.id.v_phone;
        View vPhone = ViewBindings.findChildViewById(rootView, id);
        if (vPhone == null) {
          break missingId;
        }

        id = R.id.v_retype_mima;
        View vRetypeMima = ViewBindings.findChildViewById(rootView, id);
        if (vRetypeMima == null) {
          break missingId;
        }

        // Last required lookup; once it succeeds, all views exist and the block falls through to
        // the constructor call.
        id = R.id.v_titlebar_bottom;
        View vTitlebarBottom = ViewBindings.findChildViewById(rootView, id);
        if (vTitlebarBottom == null) {
          break missingId;
        }

        // The cast to ConstraintLayout is the only check on rootView's own type; a root of another
        // class throws ClassCastException here, after all child lookups have already succeeded.
        return new ActivityFillMemberInfo2024Binding((ConstraintLayout) rootView, cvBirthdayStar,
            cvEmail, cvInvitefriends, cvNickName, cvOldMima, cvPhone, cvRetypeMima, etBirthday,
            etEmail, etInvitefriends, etMima, etNickName, etPhone, etRetypeMima, ivAddMember,
            ivBack, ivBirthday, ivEmail, ivMima, ivNickName, ivPhone, ivRetypeMima, llLogin,
            nsvFillMemberInfo, rbFemale, rbMale, rbOther, rgGender, titlebar, tvBirthday, tvEmail,
            tvGender, tvInvitefriends, tvInvitefriendsHint, tvInvitefriendsHint2, tvNickName,
            tvOldMima, tvPhone, tvRetypeMima, tvTitle, vBirthday, vEmail, vMima, vNickName, vPhone,
            vRetypeMima, vTitlebarBottom);
      }
      // Reached only through a break, with id set to the first missing view; getResourceName gives
      // that id in full package:type/entry form for the message.
      String missingId = rootView.getResources().getResourceName(id);
      // Thrown as a NullPointerException so the failure shows up at bind time, before any caller
      // can touch a null field.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
