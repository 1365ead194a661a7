/*
 * Wraps the activity_collect_stamps_dowload_view layout in an object holding typed references to
 * its views and its ConstraintLayout root. Unlike a flat binding, it also holds a nested binding
 * for the view with id include4, built by handing that view to
 * ShareTitleForLnner4outerlinkLayout2024Binding.bind. Both inflate methods delegate to bind, which
 * resolves each required id in declaration order, fails on the first absent one, and otherwise
 * builds the object through the private constructor. All fields are final, so the binding is fixed
 * once made.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityCollectStampsDowloadViewBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind casts the supplied view to ConstraintLayout
   * before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * Holds the nested binding object rather than a View; the views inside the included layout are
   * reached through that object's own fields.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding include4;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView ivDowload30;

  @NonNull
  public final ImageView ivDowloadBl;

  @NonNull
  public final ImageView ivDowloadBr;

  @NonNull
  public final ImageView ivDowloadG;

  @NonNull
  public final ImageView ivDowloadMission;

  @NonNull
  public final ImageView ivDowloadR;

  @NonNull
  public final ImageView ivDowloadY;

  @NonNull
  public final LinearLayout sealAlbumBg;

  @NonNull
  public final ImageView subViewMain;

  /**
   * A TextView; if the view carrying id textView18 is of another class, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextView textView18;

  /**
   * Called only from bind after every lookup, including the nested bind, has finished without
   * breaking out.
   */
  private ActivityCollectStampsDowloadViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding include4,
      @NonNull ImageView ivBackIcon, @NonNull ImageView ivDowload30, @NonNull ImageView ivDowloadBl,
      @NonNull ImageView ivDowloadBr, @NonNull ImageView ivDowloadG,
      @NonNull ImageView ivDowloadMission, @NonNull ImageView ivDowloadR,
      @NonNull ImageView ivDowloadY, @NonNull LinearLayout sealAlbumBg,
      @NonNull ImageView subViewMain, @NonNull TextView textView18) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.include4 = include4;
    this.ivBackIcon = ivBackIcon;
    this.ivDowload30 = ivDowload30;
    this.ivDowloadBl = ivDowloadBl;
    this.ivDowloadBr = ivDowloadBr;
    this.ivDowloadG = ivDowloadG;
    this.ivDowloadMission = ivDowloadMission;
    this.ivDowloadR = ivDowloadR;
    this.ivDowloadY = ivDowloadY;
    this.sealAlbumBg = sealAlbumBg;
    this.subViewMain = subViewMain;
    this.textView18 = textView18;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater generates no layout params for the root.
   */
  @NonNull
  public static ActivityCollectStampsDowloadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStampsDowloadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root itself; attaching, if
    // asked for, happens next and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_collect_stamps_dowload_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectStampsDowloadViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before the lookup, so after a break id identifies the view that was
    // absent.
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.include4;
      // The include is first found as a plain View and checked for null like any other entry.
      View include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws propagates before
      // iv_back_icon and the later ids are checked; its result is never null-checked here.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_include4 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(include4);

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.iv_dowload_30;
      ImageView ivDowload30 = ViewBindings.findChildViewById(rootView, id);
      if (ivDowload30 == null) {
        break missingId;
      }

      id = R.id.iv_dowload_bl;
      ImageView ivDowloadBl = ViewBindings.findChildViewById(rootView, id);
      if (ivDowloadBl == null) {
        break missingId;
      }

      id = R.id.iv_dowload_br;
      ImageView ivDowloadBr = ViewBindings.findChildViewById(rootView, id);
      if (ivDowloadBr == null) {
        break missingId;
      }

      id = R.id.iv_dowload_g;
      ImageView ivDowloadG = ViewBindings.findChildViewById(rootView, id);
      if (ivDowloadG == null) {
        break missingId;
      }

      id = R.id.iv_dowload_mission;
      ImageView ivDowloadMission = ViewBindings.findChildViewById(rootView, id);
      if (ivDowloadMission == null) {
        break missingId;
      }

      id = R.id.iv_dowload_r;
      ImageView ivDowloadR = ViewBindings.findChildViewById(rootView, id);
      if (ivDowloadR == null) {
        break missingId;
      }

      id = R.id.iv_dowload_y;
      ImageView ivDowloadY = ViewBindings.findChildViewById(rootView, id);
      if (ivDowloadY == null) {
        break missingId;
      }

      id = R.id.seal_album_bg;
      LinearLayout sealAlbumBg = ViewBindings.findChildViewById(rootView, id);
      if (sealAlbumBg == null) {
        break missingId;
      }

      id = R.id.sub_view_main;
      ImageView subViewMain = ViewBindings.findChildViewById(rootView, id);
      if (subViewMain == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast throws ClassCastException if the bound
      // root is not a ConstraintLayout.
      return new ActivityCollectStampsDowloadViewBinding((ConstraintLayout) rootView,
          constraintLayout3, binding_include4, ivBackIcon, ivDowload30, ivDowloadBl, ivDowloadBr,
          ivDowloadG, ivDowloadMission, ivDowloadR, ivDowloadY, sealAlbumBg, subViewMain,
          textView18);
    }
    // For example, if textView18 is absent, every earlier step succeeds, id is left at
    // R.id.textView18, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
