/*
 * Binds the views of the exitnotificationview_2024 layout, whose root is a LinearLayout, to typed
 * fields: three Buttons, a SubsamplingScaleImageView and a WebView. Both inflate overloads inflate
 * the layout and pass the new root to bind. bind looks up each required child by id and builds the
 * binding only when all five are found. Callers then reach the tree through getRoot and the public
 * final fields, which never change after the private constructor runs.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import tw.com.callanex.is.android05.R;

public final class Exitnotificationview2024Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btBus;

  @NonNull
  public final Button btCarPark;

  @NonNull
  public final Button btUbike;

  @NonNull
  public final SubsamplingScaleImageView ivSTInfomap;

  @NonNull
  public final WebView webview;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private Exitnotificationview2024Binding(@NonNull LinearLayout rootView, @NonNull Button btBus,
      @NonNull Button btCarPark, @NonNull Button btUbike,
      @NonNull SubsamplingScaleImageView ivSTInfomap, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btBus = btBus;
    this.btCarPark = btCarPark;
    this.btUbike = btUbike;
    this.ivSTInfomap = ivSTInfomap;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Exitnotificationview2024Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Exitnotificationview2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true and then adds the view itself, so root is
    // always the layout's own root rather than the parent. parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.exitnotificationview_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Exitnotificationview2024Binding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bt_bus;
      Button btBus = ViewBindings.findChildViewById(rootView, id);
      if (btBus == null) {
        break missingId;
      }

      id = R.id.bt_car_park;
      Button btCarPark = ViewBindings.findChildViewById(rootView, id);
      if (btCarPark == null) {
        break missingId;
      }

      id = R.id.bt_ubike;
      Button btUbike = ViewBindings.findChildViewById(rootView, id);
      if (btUbike == null) {
        break missingId;
      }

      id = R.id.iv_STInfomap;
      SubsamplingScaleImageView ivSTInfomap = ViewBindings.findChildViewById(rootView, id);
      if (ivSTInfomap == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after all five lookups have succeeded.
      return new Exitnotificationview2024Binding((LinearLayout) rootView, btBus, btCarPark,
          btUbike, ivSTInfomap, webview);
    }
    // id still holds the lookup that broke out, and getResourceName turns that int into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
