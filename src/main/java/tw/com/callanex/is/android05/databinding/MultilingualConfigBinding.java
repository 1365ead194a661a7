/*
 * Wraps a multilingual settings screen so callers can reach its views without repeated lookups.
 * inflate builds the view tree from R.layout.multilingual_config and passes the root to bind. bind
 * looks up every required child by id and stops at the first one absent, throwing an exception
 * that names it. A successful bind yields an object holding the ConstraintLayout root for getRoot.
 * It also holds public references to the four language radio buttons, their RelativeLayout rows,
 * the RadioGroup and the submit button. Because every field is final and set once by the private
 * constructor, a binding always refers to one view tree.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class MultilingualConfigBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; bind casts it to ConstraintLayout, so the layout's top element
   * must be one or binding fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton btnMultilingualEn;

  @NonNull
  public final RadioButton btnMultilingualJp;

  @NonNull
  public final RadioButton btnMultilingualKr;

  @NonNull
  public final RadioButton btnMultilingualTw;

  @NonNull
  public final Button btnSubmitLanguage;

  @NonNull
  public final RadioGroup layoutMultilingualBtnGroup;

  @NonNull
  public final RelativeLayout rlMultilingualEn;

  @NonNull
  public final RelativeLayout rlMultilingualJp;

  @NonNull
  public final RelativeLayout rlMultilingualKr;

  @NonNull
  public final RelativeLayout rlMultilingualTw;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null.
   */
  private MultilingualConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton btnMultilingualEn, @NonNull RadioButton btnMultilingualJp,
      @NonNull RadioButton btnMultilingualKr, @NonNull RadioButton btnMultilingualTw,
      @NonNull Button btnSubmitLanguage, @NonNull ConstraintLayout clMultilingualBtnGroup,
      @NonNull View homeUserGuideLayout, @NonNull ImageView imgMultilingualColorfulLogo,
      @NonNull RadioGroup layoutMultilingualBtnGroup, @NonNull LinearLayout llMultilingualLogo,
      @NonNull RelativeLayout rlMultilingualEn, @NonNull RelativeLayout rlMultilingualJp,
      @NonNull RelativeLayout rlMultilingualKr, @NonNull RelativeLayout rlMultilingualTw,
      @NonNull TextView tvMultilingual, @NonNull View vMarginTop, @NonNull View vMarginTopBtn,
      @NonNull View viewMultilingualEn, @NonNull View viewMultilingualJp,
      @NonNull View viewMultilingualTw) {
    this.rootView = rootView;
    this.btnMultilingualEn = btnMultilingualEn;
    this.btnMultilingualJp = btnMultilingualJp;
    this.btnMultilingualKr = btnMultilingualKr;
    this.btnMultilingualTw = btnMultilingualTw;
    this.btnSubmitLanguage = btnSubmitLanguage;
    this.layoutMultilingualBtnGroup = layoutMultilingualBtnGroup;
    this.rlMultilingualEn = rlMultilingualEn;
    this.rlMultilingualJp = rlMultilingualJp;
    this.rlMultilingualKr = rlMultilingualKr;
    this.rlMultilingualTw = rlMultilingualTw;
  }

  /**
   * Returns the same view that bind received, which is the inflated layout's top element when
   * created through inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout attributes are not
   * resolved against any container.
   */
  @NonNull
  public static MultilingualConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater resolve the root's layout parameters against it. When
   * attachToParent is true, parent must be non-null, because the root is added to it with addView.
   */
  @NonNull
  public static MultilingualConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root instead
    // of the parent, which is the view bind needs. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.multilingual_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks twenty required children in a fixed order and builds the binding only if all are found.
   * Otherwise it throws NullPointerException naming the first missing id. For example, if
   * btn_multilingual_en and btn_multilingual_jp exist but btn_multilingual_kr does not, the block
   * is left with id equal to R.id.btn_multilingual_kr. No later id is searched, and the message
   * carries that resource's name.
   */
  @NonNull
  public static MultilingualConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_multilingual_en;
      // findChildViewById searches the views beneath rootView and yields null when none has the
      // id, which is what each check below tests.
      RadioButton btnMultilingualEn = ViewBindings.findChildViewById(rootView, id);
      if (btnMultilingualEn == null) {
        break missingId;
      }

      id = R.id.btn_multilingual_jp;
      RadioButton btnMultilingualJp = ViewBindings.findChildViewById(rootView, id);
      if (btnMultilingualJp == null) {
        break missingId;
      }

      id = R.id.btn_multilingual_kr;
      RadioButton btnMultilingualKr = ViewBindings.findChildViewById(rootView, id);
      if (btnMultilingualKr == null) {
        break missingId;
      }

      id = R.id.btn_multilingual_tw;
      RadioButton btnMultilingualTw = ViewBindings.findChildViewById(rootView, id);
      if (btnMultilingualTw == null) {
        break missingId;
      }

      id = R.id.btn_submit_language;
      Button btnSubmitLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitLanguage == null) {
        break missingId;
      }

      id = R.id.cl_multilingual_btn_group;
      ConstraintLayout clMultilingualBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (clMultilingualBtnGroup == null) {
        break missingId;
      }

      id = R.id.home_user_guide_layout;
      View homeUserGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeUserGuideLayout == null) {
        break missingId;
      }

      id = R.id.img_multilingual_colorful_logo;
      ImageView imgMultilingualColorfulLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgMultilingualColorfulLogo == null) {
        break missingId;
      }

      id = R.id.layout_multilingual_btn_group;
      RadioGroup layoutMultilingualBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultilingualBtnGroup == null) {
        break missingId;
      }

      id = R.id.ll_multilingual_logo;
      LinearLayout llMultilingualLogo = ViewBindings.findChildViewById(rootView, id);
      if (llMultilingualLogo == null) {
        break missingId;
      }

      id = R.id.rl_multilingual_en;
      RelativeLayout rlMultilingualEn = ViewBindings.findChildViewById(rootView, id);
      if (rlMultilingualEn == null) {
        break missingId;
      }

      id = R.id.rl_multilingual_jp;
      RelativeLayout rlMultilingualJp = ViewBindings.findChildViewById(rootView, id);
      if (rlMultilingualJp == null) {
        break missingId;
      }

      id = R.id.rl_multilingual_kr;
      RelativeLayout rlMultilingualKr = ViewBindings.findChildViewById(rootView, id);
      if (rlMultilingualKr == null) {
        break missingId;
      }

      id = R.id.rl_multilingual_tw;
      RelativeLayout rlMultilingualTw = ViewBindings.findChildViewById(rootView, id);
      if (rlMultilingualTw == null) {
        break missingId;
      }

      id = R.id.tv_multilingual;
      TextView tvMultilingual = ViewBindings.findChildViewById(rootView, id);
      if (tvMultilingual == null) {
        break missingId;
      }

      id = R.id.v_margin_top;
      View vMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (vMarginTop == null) {
        break missingId;
      }

      id = R.id.v_margin_top_btn;
      View vMarginTopBtn = ViewBindings.findChildViewById(rootView, id);
      if (vMarginTopBtn == null) {
        break missingId;
      }

      id = R.id.view_multilingual_en;
      View viewMultilingualEn = ViewBindings.findChildViewById(rootView, id);
      if (viewMultilingualEn == null) {
        break missingId;
      }

      id = R.id.view_multilingual_jp;
      View viewMultilingualJp = ViewBindings.findChildViewById(rootView, id);
      if (viewMultilingualJp == null) {
        break missingId;
      }

      id = R.id.view_multilingual_tw;
      View viewMultilingualTw = ViewBindings.findChildViewById(rootView, id);
      if (viewMultilingualTw == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new MultilingualConfigBinding((ConstraintLayout) rootView, btnMultilingualEn,
          btnMultilingualJp, btnMultilingualKr, btnMultilingualTw, btnSubmitLanguage,
          clMultilingualBtnGroup, homeUserGuideLayout, imgMultilingualColorfulLogo,
          layoutMultilingualBtnGroup, llMultilingualLogo, rlMultilingualEn, rlMultilingualJp,
          rlMultilingualKr, rlMultilingualTw, tvMultilingual, vMarginTop, vMarginTopBtn,
          viewMultilingualEn, viewMultilingualJp, viewMultilingualTw);
    }
    // Reached only through a break; turns the numeric id into its resource name so the exception
    // message identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
