/*
 * Gives typed access to the views of R.layout.activity_metro_point_bind_familymart_point. inflate
 * inflates that layout and delegates to bind, and bind also works on its own with any view tree
 * that already exists. bind finds the two step layouts, the success layout, the title bar and a
 * WebView by id, and wraps each included layout in its own binding. A missing child stops
 * construction with a NullPointerException naming its id. The resulting object is immutable.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityMetroPointBindFamilymartPointBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to ConstraintLayout, so a differently typed
   * root throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the included step-one layout that bind finds under
   * R.id.layout_metro_point_bind_familymart_point_step1.
   */
  @NonNull
  public final LayoutMetroPointBindFamilymartPointStep1Binding layoutMetroPointBindFamilymartPointStep1;

  @NonNull
  public final LayoutMetroPointBindFamilymartPointStep2Binding layoutMetroPointBindFamilymartPointStep2;

  @NonNull
  public final LayoutMetroPointSuccessBinding layoutMetroPointSuccess;

  @NonNull
  public final LayoutTitlebarBinding titlebar;

  /**
   * Held directly as a WebView, with no nested binding.
   */
  @NonNull
  public final WebView wv;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private ActivityMetroPointBindFamilymartPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMetroPointBindFamilymartPointStep1Binding layoutMetroPointBindFamilymartPointStep1,
      @NonNull LayoutMetroPointBindFamilymartPointStep2Binding layoutMetroPointBindFamilymartPointStep2,
      @NonNull LayoutMetroPointSuccessBinding layoutMetroPointSuccess,
      @NonNull LayoutTitlebarBinding titlebar, @NonNull WebView wv) {
    this.rootView = rootView;
    this.layoutMetroPointBindFamilymartPointStep1= layoutMetroPointBindFamilymartPointStep1;
    this.layoutMetroPointBindFamilymartPointStep2 = layoutMetroPointBindFamilymartPointStep2;
    this.layoutMetroPointSuccess = layoutMetroPointSuccess;
    this.titlebar = titlebar;
    this.wv = wv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent and no attaching, so the root receives no parent layout
   * parameters.
   */
  @NonNull
  public static ActivityMetroPointBindFamilymartPointBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroPointBindFamilymartPointBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters; attach is always false here, and addView does
    // the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_metro_point_bind_familymart_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides what is reported: id is overwritten before each search, so a
   * break leaves it at the first child that was not found. Example: if the success layout is
   * absent, the earlier step lookups pass, id becomes R.id.layout_metro_point_success, and the
   * message names it.
   */
  @NonNull
  public static ActivityMetroPointBindFamilymartPointBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.layout_metro_point_bind_familymart_point_step1;
      View layoutMetroPointBindFamilymartPointStep1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointBindFamilymartPointStep1 == null) {
        break missingId;
      }
      // Each included layout is bound right after its null check, before the next lookup starts.
      LayoutMetroPointBindFamilymartPointStep1Binding binding_layoutMetroPointBindFamilymartPointStep1 = LayoutMetroPointBindFamilymartPointStep1Binding.bind(layoutMetroPointBindFamilymartPointStep1);

      id = R.id.layout_metro_point_bind_familymart_point_step2;
      View layoutMetroPointBindFamilymartPointStep2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointBindFamilymartPointStep2 == null) {
        break missingId;
      }
      LayoutMetroPointBindFamilymartPointStep2Binding binding_layoutMetroPointBindFamilymartPointStep2 = LayoutMetroPointBindFamilymartPointStep2Binding.bind(layoutMetroPointBindFamilymartPointStep2);

      id = R.id.layout_metro_point_success;
      View layoutMetroPointSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointSuccess == null) {
        break missingId;
      }
      LayoutMetroPointSuccessBinding binding_layoutMetroPointSuccess = LayoutMetroPointSuccessBinding.bind(layoutMetroPointSuccess);

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

      id = R.id.wv;
      WebView wv = ViewBindings.findChildViewById(rootView, id);
      if (wv == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded.
      return new ActivityMetroPointBindFamilymartPointBinding((ConstraintLayout) rootView,
          binding_layoutMetroPointBindFamilymartPointStep1,
          binding_layoutMetroPointBindFamilymartPointStep2, binding_layoutMetroPointSuccess,
          binding_titlebar, wv);
    }
    // Runs only after a break, converting the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
