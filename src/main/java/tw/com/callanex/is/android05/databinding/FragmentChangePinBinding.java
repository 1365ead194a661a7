/*
 * Binds fragment_change_pin, a ConstraintLayout holding three included sub-layouts, to nested
 * binding objects instead of raw views. inflate inflates the layout and passes its root to bind.
 * bind finds each include by id and immediately binds it with that include's own binding class.
 * All three nested bindings must be built before the outer binding exists, so its three fields are
 * never null.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class FragmentChangePinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutMetroPointChangePinBinding layoutMetroPointChangePin;

  @NonNull
  public final LayoutMetroPointSuccessBinding layoutMetroPointSuccess;

  @NonNull
  public final LayoutProgressBinding layoutProgress;

  /**
   * Stores child bindings rather than views, so the included widgets are reached through each
   * nested binding's own fields.
   */
  private FragmentChangePinBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMetroPointChangePinBinding layoutMetroPointChangePin,
      @NonNull LayoutMetroPointSuccessBinding layoutMetroPointSuccess,
      @NonNull LayoutProgressBinding layoutProgress) {
    this.rootView = rootView;
    this.layoutMetroPointChangePin = layoutMetroPointChangePin;
    this.layoutMetroPointSuccess = layoutMetroPointSuccess;
    this.layoutProgress = layoutProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePinBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: when attachToParent is true the view is added by hand below, so
    // bind always receives the layout root. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_change_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePinBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.layout_metro_point_change_pin;
      // Looked up as a plain View because the concrete type belongs to the included layout; the
      // nested bind on the next step does the typed lookups inside it.
      View layoutMetroPointChangePin = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointChangePin == null) {
        break missingId;
      }
      // Each include is bound right after it is found, so anything the nested bind throws
      // propagates before the later includes are searched.
      LayoutMetroPointChangePinBinding binding_layoutMetroPointChangePin = LayoutMetroPointChangePinBinding.bind(layoutMetroPointChangePin);

      id = R.id.layout_metro_point_success;
      View layoutMetroPointSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointSuccess == null) {
        break missingId;
      }
      LayoutMetroPointSuccessBinding binding_layoutMetroPointSuccess = LayoutMetroPointSuccessBinding.bind(layoutMetroPointSuccess);

      id = R.id.layout_progress;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      LayoutProgressBinding binding_layoutProgress = LayoutProgressBinding.bind(layoutProgress);

      // Casts the root to ConstraintLayout; a different root type throws ClassCastException even
      // though every include was found.
      return new FragmentChangePinBinding((ConstraintLayout) rootView,
          binding_layoutMetroPointChangePin, binding_layoutMetroPointSuccess,
          binding_layoutProgress);
    }
    // Each break happens right after its own lookup, so id names exactly the include that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
