/*
 * Gives typed access to R.layout.activity_metro_point_member_agreement_2024, whose root is a
 * RelativeLayout. The layout holds a ScrollViewExt, a title bar and a WebView. inflate inflates
 * the layout and passes its root to bind, which finds the three children by id and wraps only the
 * title bar in a nested binding. A missing child ends binding with a NullPointerException naming
 * its id.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.member.ScrollViewExt;

public final class ActivityMetroPointMemberAgreement2024Binding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the ConstraintLayout roots of the other metro point bindings;
   * bind casts to it, so another root type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Stored with its own type, ScrollViewExt, not as a generic view.
   */
  @NonNull
  public final ScrollViewExt svExt;

  @NonNull
  public final LayoutTitlebarBinding titlebar;

  /**
   * Found under R.id.wv_content, not the R.id.wv used by the other metro point bindings.
   */
  @NonNull
  public final WebView wvContent;

  /**
   * Private, so instances only come from bind after all three children are confirmed.
   */
  private ActivityMetroPointMemberAgreement2024Binding(@NonNull RelativeLayout rootView,
      @NonNull ScrollViewExt svExt, @NonNull LayoutTitlebarBinding titlebar,
      @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.svExt = svExt;
    this.titlebar = titlebar;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and has no container layout parameters.
   */
  @NonNull
  public static ActivityMetroPointMemberAgreement2024Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroPointMemberAgreement2024Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false and the parent only shapes layout parameters; addView attaches, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_metro_point_member_agreement_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order sv_ext, titlebar, wv_content, and id keeps the last one tried.
   * Example: if sv_ext is found but titlebar is not, id stays R.id.titlebar and the message names
   * it.
   */
  @NonNull
  public static ActivityMetroPointMemberAgreement2024Binding bind(@NonNull View rootView) {
    // Any missing required child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.sv_ext;
      ScrollViewExt svExt = ViewBindings.findChildViewById(rootView, id);
      if (svExt == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

      id = R.id.wv_content;
      WebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      return new ActivityMetroPointMemberAgreement2024Binding((RelativeLayout) rootView, svExt,
          binding_titlebar, wvContent);
    }
    // Runs only after a break, turning the numeric id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
