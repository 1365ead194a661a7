/*
 * Wraps a layout with a RelativeLayout root that holds an ImageView, a WebView, a ScrollViewExt
 * and an included title bar. inflate builds the tree and passes it to bind. bind finds each child
 * by id in a fixed order, binds the title bar through LayoutTitlebarBinding and builds the holder.
 * The holder keeps no other state, so callers only read its public fields and getRoot.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.member.ScrollViewExt;

public final class ActivityShowMemberAgreement2024Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accept;

  @NonNull
  public final WebView message;

  @NonNull
  public final ScrollViewExt svExt;

  @NonNull
  public final LayoutTitlebarBinding titlebar;

  private ActivityShowMemberAgreement2024Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView accept, @NonNull WebView message, @NonNull ScrollViewExt svExt,
      @NonNull LayoutTitlebarBinding titlebar) {
    this.rootView = rootView;
    this.accept = accept;
    this.message = message;
    this.svExt = svExt;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowMemberAgreement2024Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowMemberAgreement2024Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets matching layout parameters; it is
    // attached by addView, and only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_show_member_agreement_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowMemberAgreement2024Binding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run in field order, so when several views are missing the error names the first one.
    // For example, if message is absent, accept has already been found, and id equals R.id.message
    // when the block is left.
    missingId: {
      id = R.id.accept;
      ImageView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.message;
      WebView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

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

      // The cast expects the layout's root to be a RelativeLayout; a root of any other type throws
      // ClassCastException here.
      return new ActivityShowMemberAgreement2024Binding((RelativeLayout) rootView, accept, message,
          svExt, binding_titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
