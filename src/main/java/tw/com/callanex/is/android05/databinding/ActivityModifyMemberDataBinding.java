/*
 * Holds a typed reference to each view of the activity_modify_member_data layout, so an activity
 * can reach them without repeated lookups. Control enters through inflate, which builds the layout
 * and passes its root to bind, or goes straight to bind when a root view already exists. bind
 * looks up every required id in a fixed order, stops at the first one it cannot find and throws
 * with that id's resource name. Only when all are found does it call the private constructor. The
 * instance stores each view in a final field and holds no other state, so its fields never change
 * after bind returns.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * Each instance pairs one inflated layout root with the views found under it, one field per id
 * looked up in bind. The only way to get an instance is through bind, directly or through inflate.
 */
public final class ActivityModifyMemberDataBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. Its type is ConstraintLayout because bind casts the root
   * it is given to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every field here, it is set once in the constructor and is non-null, because bind refuses
   * to build an instance while any lookup returns null.
   */
  @NonNull
  public final CardView cvBirthday;

  @NonNull
  public final CardView cvEmail;

  @NonNull
  public final CardView cvNickName;

  @NonNull
  public final CardView cvOldMima;

  @NonNull
  public final CardView cvPhone;

  /**
   * The binding only holds these inputs. It neither reads nor writes their text, so any content or
   * listeners come from the code that uses the binding.
   */
  @NonNull
  public final EditText etBirthday;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etNickName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageButton ibModifyMima;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBirthday;

  @NonNull
  public final ImageView ivBirthdayBg;

  @NonNull
  public final ImageView ivBirthdayEtLock;

  @NonNull
  public final ImageView ivCheckEmail;

  @NonNull
  public final ImageView ivCheckModify;

  @NonNull
  public final ImageView ivConfirmModifyMemberInfo;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivEmailBg;

  @NonNull
  public final ImageView ivEmailDelete;

  @NonNull
  public final ImageView ivMima;

  @NonNull
  public final ImageView ivNickName;

  @NonNull
  public final ImageView ivNickNameBg;

  @NonNull
  public final ImageView ivNickNameDelete;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivPhoneEtLock;

  @NonNull
  public final LinearLayout linearLayout17;

  /**
   * Declared as ConstraintLayout, the class bind casts the found view to, whatever the field name
   * suggests. Changing this layout element to another class would make bind fail with a
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout linearLayoutEmail;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llLogin;

  /**
   * The three buttons are stored apart from rgGender. The binding does not link them to the group
   * or to each other.
   */
  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioButton rbOther;

  /**
   * Also a ConstraintLayout despite its name. The same cast rule as for linearLayoutEmail applies.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final RadioGroup rgGender;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvMima;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvOldMima;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class with this id in the layout satisfies the lookup and no
   * cast can fail here.
   */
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
  public final View vTitlebarBottom;

  /**
   * Private, so only bind can call it, and only after every lookup has returned non-null. The
   * constructor itself checks nothing and simply stores the arguments in the order they are
   * declared.
   */
  private ActivityModifyMemberDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvBirthday, @NonNull CardView cvEmail, @NonNull CardView cvNickName,
      @NonNull CardView cvOldMima, @NonNull CardView cvPhone, @NonNull EditText etBirthday,
      @NonNull EditText etEmail, @NonNull EditText etNickName, @NonNull EditText etPhone,
      @NonNull ImageButton ibModifyMima, @NonNull ImageView ivBack, @NonNull ImageView ivBirthday,
      @NonNull ImageView ivBirthdayBg, @NonNull ImageView ivBirthdayEtLock,
      @NonNull ImageView ivCheckEmail, @NonNull ImageView ivCheckModify,
      @NonNull ImageView ivConfirmModifyMemberInfo, @NonNull ImageView ivEmail,
      @NonNull ImageView ivEmailBg, @NonNull ImageView ivEmailDelete, @NonNull ImageView ivMima,
      @NonNull ImageView ivNickName, @NonNull ImageView ivNickNameBg,
      @NonNull ImageView ivNickNameDelete, @NonNull ImageView ivPhone,
      @NonNull ImageView ivPhoneEtLock, @NonNull LinearLayout linearLayout17,
      @NonNull ConstraintLayout linearLayoutEmail, @NonNull LinearLayout llEmail,
      @NonNull LinearLayout llLogin, @NonNull RadioButton rbFemale, @NonNull RadioButton rbMale,
      @NonNull RadioButton rbOther, @NonNull ConstraintLayout relativeLayout,
      @NonNull RadioGroup rgGender, @NonNull TextView tvBirthday, @NonNull TextView tvEmail,
      @NonNull TextView tvGender, @NonNull TextView tvMima, @NonNull TextView tvNickName,
      @NonNull TextView tvOldMima, @NonNull TextView tvPhone, @NonNull TextView tvTitle,
      @NonNull View vBirthday, @NonNull View vEmail, @NonNull View vMima, @NonNull View vNickName,
      @NonNull View vPhone, @NonNull View vTitlebarBottom) {
    this.rootView = rootView;
    this.cvBirthday = cvBirthday;
    this.cvEmail = cvEmail;
    this.cvNickName = cvNickName;
    this.cvOldMima = cvOldMima;
    this.cvPhone = cvPhone;
    this.etBirthday = etBirthday;
    this.etEmail = etEmail;
    this.etNickName = etNickName;
    this.etPhone = etPhone;
    this.ibModifyMima = ibModifyMima;
    this.ivBack = ivBack;
    this.ivBirthday = ivBirthday;
    this.ivBirthdayBg = ivBirthdayBg;
    this.ivBirthdayEtLock = ivBirthdayEtLock;
    this.ivCheckEmail = ivCheckEmail;
    this.ivCheckModify = ivCheckModify;
    this.ivConfirmModifyMemberInfo = ivConfirmModifyMemberInfo;
    this.ivEmail = ivEmail;
    this.ivEmailBg = ivEmailBg;
    this.ivEmailDelete = ivEmailDelete;
    this.ivMima = ivMima;
    this.ivNickName = ivNickName;
    this.ivNickNameBg = ivNickNameBg;
    this.ivNickNameDelete = ivNickNameDelete;
    this.ivPhone = ivPhone;
    this.ivPhoneEtLock = ivPhoneEtLock;
    this.linearLayout17 = linearLayout17;
    this.linearLayoutEmail = linearLayoutEmail;
    this.llEmail = llEmail;
    this.llLogin = llLogin;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rbOther = rbOther;
    this.relativeLayout = relativeLayout;
    this.rgGender = rgGender;
    this.tvBirthday = tvBirthday;
    this.tvEmail = tvEmail;
    this.tvGender = tvGender;
    this.tvMima = tvMima;
    this.tvNickName = tvNickName;
    this.tvOldMima = tvOldMima;
    this.tvPhone = tvPhone;
    this.tvTitle = tvTitle;
    this.vBirthday = vBirthday;
    this.vEmail = vEmail;
    this.vMima = vMima;
    this.vNickName = vNickName;
    this.vPhone = vPhone;
    this.vTitlebarBottom = vTitlebarBottom;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which is what an activity would pass to
   * setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach. The layout root is then built without a parent to resolve
   * its layout parameters against, and the caller must add it to the screen.
   */
  @NonNull
  public static ActivityModifyMemberDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the addView call
   * below dereferences it.
   */
  @NonNull
  public static ActivityModifyMemberDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false. LayoutInflater returns the parent, not the
    // new root, when it attaches, and bind needs the layout root itself.
    View root = inflater.inflate(R.layout.activity_modify_member_data, parent, false);
    // Attaching by hand after inflation gives the same result as letting the inflater attach, but
    // keeps root pointing at the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view surfaces here as the exception thrown by bind. In that case the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout containing all the ids below, for
   * example one inflated earlier or set as content by an activity. A root of another class passes
   * every lookup and then fails at the cast in the constructor call.
   */
  @NonNull
  public static ActivityModifyMemberDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Labeled block used as a single failure exit. Every break jumps past the return, straight to
    // the code that reports the id currently held in id.
    missingId: {
      // id is assigned before each lookup, so after a break it names the lookup that failed. For
      // example, if cv_birthday is found but cv_email is not, id holds R.id.cv_email when control
      // leaves the block.
      id = R.id.cv_birthday;
      // findChildViewById returns null when no view with this id is found under rootView. Its
      // return type is inferred from the variable, so a view with the right id but another class
      // raises a ClassCastException here instead of taking the missing-id path.
      CardView cvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (cvBirthday == null) {
        break missingId;
      }

      // The lookups run in this fixed order and stop at the first failure. If several ids are
      // absent, only the earliest one in this sequence is reported.
      id = R.id.cv_email;
      CardView cvEmail = ViewBindings.findChildViewById(rootView, id);
      if (cvEmail == null) {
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

      id = R.id.ib_modify_mima;
      ImageButton ibModifyMima = ViewBindings.findChildViewById(rootView, id);
      if (ibModifyMima == null) {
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

      id = R.id.iv_birthday_bg;
      ImageView ivBirthdayBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBirthdayBg == null) {
        break missingId;
      }

      id = R.id.iv_birthday_et_lock;
      ImageView ivBirthdayEtLock = ViewBindings.findChildViewById(rootView, id);
      if (ivBirthdayEtLock == null) {
        break missingId;
      }

      id = R.id.iv_check_email;
      ImageView ivCheckEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckEmail == null) {
        break missingId;
      }

      id = R.id.iv_check_modify;
      ImageView ivCheckModify = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckModify == null) {
        break missingId;
      }

      id = R.id.iv_confirm_modify_member_info;
      ImageView ivConfirmModifyMemberInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmModifyMemberInfo == null) {
        break missingId;
      }

      id = R.id.iv_email;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_email_bg;
      ImageView ivEmailBg = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailBg == null) {
        break missingId;
      }

      id = R.id.iv_email_delete;
      ImageView ivEmailDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailDelete == null) {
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

      id = R.id.iv_nick_name_bg;
      ImageView ivNickNameBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNickNameBg == null) {
        break missingId;
      }

      id = R.id.iv_nick_name_delete;
      ImageView ivNickNameDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivNickNameDelete == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_phone_et_lock;
      ImageView ivPhoneEtLock = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneEtLock == null) {
        break missingId;
      }

      // The id's own spelling is kept as-is in the field name linearLayout17.
      id = R.id.linearLayout17;
      LinearLayout linearLayout17 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout17 == null) {
        break missingId;
      }

      // This id is found as a ConstraintLayout even though its name contains linearLayout. Both
      // the field and the cast follow the layout's class, not the name.
      id = R.id.linearLayout_email;
      ConstraintLayout linearLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEmail == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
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

      // The same holds for relativeLayout: the view is treated as a ConstraintLayout.
      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rg_gender;
      RadioGroup rgGender = ViewBindings.findChildViewById(rootView, id);
      if (rgGender == null) {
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

      id = R.id.tv_mima;
      TextView tvMima = ViewBindings.findChildViewById(rootView, id);
      if (tvMima == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The remaining lookups are plain View references, so for them only absence, never a type
      // mismatch, can stop bind.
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

      id = R.id.v_titlebar_bottom;
      View vTitlebarBottom = ViewBindings.findChildViewById(rootView, id);
      if (vTitlebarBottom == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast of rootView is the one check that does
      // not go through the missingId path.
      return new ActivityModifyMemberDataBinding((ConstraintLayout) rootView, cvBirthday, cvEmail,
          cvNickName, cvOldMima, cvPhone, etBirthday, etEmail, etNickName, etPhone, ibModifyMima,
          ivBack, ivBirthday, ivBirthdayBg, ivBirthdayEtLock, ivCheckEmail, ivCheckModify,
          ivConfirmModifyMemberInfo, ivEmail, ivEmailBg, ivEmailDelete, ivMima, ivNickName,
          ivNickNameBg, ivNickNameDelete, ivPhone, ivPhoneEtLock, linearLayout17, linearLayoutEmail,
          llEmail, llLogin, rbFemale, rbMale, rbOther, relativeLayout, rgGender, tvBirthday,
          tvEmail, tvGender, tvMima, tvNickName, tvOldMima, tvPhone, tvTitle, vBirthday, vEmail,
          vMima, vNickName, vPhone, vTitlebarBottom);
    }
    // getResourceName turns the numeric id into its full resource name in the package:type/entry
    // form, so the message names the layout id rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with a missing view. An
    // error here means the layout and these lookups no longer agree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
