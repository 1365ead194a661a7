/*
 * Wraps the activity_collect_stamps_dowload_view_2025 layout in an object holding typed references
 * to its seventeen id-bearing child views and its ConstraintLayout root. Both inflate methods
 * create the view tree and then delegate to bind, which can also be called directly on a tree
 * inflated elsewhere. bind finds each required view by id in a fixed order, stops at the first one
 * that is absent, and otherwise passes them all to the private constructor. Once built, the object
 * never changes: every field is final and non-null, so callers reach the twelve ivDowload images,
 * the background LinearLayout and the other views directly.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityCollectStampsDowloadView2025Binding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind casts the view it receives to
   * ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView ivBackIcon;

  /**
   * The twelve ivDowload fields are all plain ImageView references; bind resolves them in the
   * order they are declared, so a layout missing several of them reports only the first.
   */
  @NonNull
  public final ImageView ivDowloadBl;

  @NonNull
  public final ImageView ivDowloadBr;

  @NonNull
  public final ImageView ivDowloadCity;

  @NonNull
  public final ImageView ivDowloadG;

  @NonNull
  public final ImageView ivDowloadJm;

  @NonNull
  public final ImageView ivDowloadMission;

  @NonNull
  public final ImageView ivDowloadMu;

  @NonNull
  public final ImageView ivDowloadNm;

  @NonNull
  public final ImageView ivDowloadR;

  @NonNull
  public final ImageView ivDowloadSp;

  @NonNull
  public final ImageView ivDowloadTaipei;

  @NonNull
  public final ImageView ivDowloadY;

  /**
   * The only LinearLayout here; if the view with id seal_album_bg is of another class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout sealAlbumBg;

  @NonNull
  public final ImageView subViewMain;

  /**
   * Declared as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View viewBackIcon;

  private ActivityCollectStampsDowloadView2025Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView ivBackIcon,
      @NonNull ImageView ivDowloadBl, @NonNull ImageView ivDowloadBr,
      @NonNull ImageView ivDowloadCity, @NonNull ImageView ivDowloadG,
      @NonNull ImageView ivDowloadJm, @NonNull ImageView ivDowloadMission,
      @NonNull ImageView ivDowloadMu, @NonNull ImageView ivDowloadNm, @NonNull ImageView ivDowloadR,
      @NonNull ImageView ivDowloadSp, @NonNull ImageView ivDowloadTaipei,
      @NonNull ImageView ivDowloadY, @NonNull LinearLayout sealAlbumBg,
      @NonNull ImageView subViewMain, @NonNull View viewBackIcon) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.ivBackIcon = ivBackIcon;
    this.ivDowloadBl = ivDowloadBl;
    this.ivDowloadBr = ivDowloadBr;
    this.ivDowloadCity = ivDowloadCity;
    this.ivDowloadG = ivDowloadG;
    this.ivDowloadJm = ivDowloadJm;
    this.ivDowloadMission = ivDowloadMission;
    this.ivDowloadMu = ivDowloadMu;
    this.ivDowloadNm = ivDowloadNm;
    this.ivDowloadR = ivDowloadR;
    this.ivDowloadSp = ivDowloadSp;
    this.ivDowloadTaipei = ivDowloadTaipei;
    this.ivDowloadY = ivDowloadY;
    this.sealAlbumBg = sealAlbumBg;
    this.subViewMain = subViewMain;
    this.viewBackIcon = viewBackIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container until the caller adds
   * it to one.
   */
  @NonNull
  public static ActivityCollectStampsDowloadView2025Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStampsDowloadView2025Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent,
    // while a non-null parent still lets it build matching layout params for the root.
    View root = inflater.inflate(R.layout.activity_collect_stamps_dowload_view_2025, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the returned root as the binding's root; a true attachToParent
      // with a null parent fails at this call.
      parent.addView(root);
    }
    // Both inflate paths end here, so the required-view check always runs before a binding is
    // handed out.
    return bind(root);
  }

  @NonNull
  public static ActivityCollectStampsDowloadView2025Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id that was being searched for.
    missingId: {
      // Lookups run in field order; for example, if constraintLayout3 and iv_back_icon are found
      // but iv_dowload_bl is absent, the third check breaks, the fourteen later lookups never run
      // and the message names iv_dowload_bl.
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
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

      id = R.id.iv_dowload_city;
      ImageView ivDowloadCity = ViewBindings.findChildViewById(rootView, id);
      if (ivDowloadCity == null) {
        break missingId;
      }

      id = R.id.iv_dowload_g;
      ImageView ivDowloadG = ViewBindings.findChildViewById(rootView, id);
      if (ivDowloadG == null) {
        break missingId;
      }

      id = R.id.iv_dowload_jm;
      ImageView ivDowloadJm = ViewBindings.findChildViewById(rootView, id);
      if (ivDowloadJm == null) {
        break missingId;
      }

      id = R.id.iv_dowload_mission;
      ImageView ivDowloadMission = ViewBindings.findChildViewById(rootView, id);
      if (ivDowloadMission == null) {
        break missingId;
      }

      id = R.id.iv_dowload_mu;
      ImageView ivDowloadMu = ViewBindings.findChildViewById(rootView, id);
      if (ivDowloadMu == null) {
        break missingId;
      }

      id = R.id.iv_dowload_nm;
      ImageView ivDowloadNm = ViewBindings.findChildViewById(rootView, id);
      if (ivDowloadNm == null) {
        break missingId;
      }

      id = R.id.iv_dowload_r;
      ImageView ivDowloadR = ViewBindings.findChildViewById(rootView, id);
      if (ivDowloadR == null) {
        break missingId;
      }

      id = R.id.iv_dowload_sp;
      ImageView ivDowloadSp = ViewBindings.findChildViewById(rootView, id);
      if (ivDowloadSp == null) {
        break missingId;
      }

      id = R.id.iv_dowload_taipei;
      ImageView ivDowloadTaipei = ViewBindings.findChildViewById(rootView, id);
      if (ivDowloadTaipei == null) {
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

      id = R.id.view_back_icon;
      View viewBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewBackIcon == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the bound
      // root is not a ConstraintLayout.
      return new ActivityCollectStampsDowloadView2025Binding((ConstraintLayout) rootView,
          constraintLayout3, ivBackIcon, ivDowloadBl, ivDowloadBr, ivDowloadCity, ivDowloadG,
          ivDowloadJm, ivDowloadMission, ivDowloadMu, ivDowloadNm, ivDowloadR, ivDowloadSp,
          ivDowloadTaipei, ivDowloadY, sealAlbumBg, subViewMain, viewBackIcon);
    }
    // Turns the numeric id of the failed step into its resource name so the message identifies the
    // absent view; the error surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
