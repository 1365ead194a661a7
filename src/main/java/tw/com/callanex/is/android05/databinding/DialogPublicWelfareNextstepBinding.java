/*
 * Binds the dialog_public_welfare_nextstep layout: a LinearLayout root with cancel and confirm
 * buttons, the LinearLayout that contains them, and four message texts. inflate inflates the
 * layout, optionally attaches it, and calls bind. bind resolves all seven views by ID in a fixed
 * sequence and builds the binding only after every lookup succeeds. buttonContainer is exposed
 * alongside the two buttons, so callers can act on the button row as a whole as well as on each
 * button.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class DialogPublicWelfareNextstepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextView tvMessage1;

  @NonNull
  public final TextView tvMessage2;

  @NonNull
  public final TextView tvMessage3;

  @NonNull
  public final TextView tvMessage4;

  private DialogPublicWelfareNextstepBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnConfirm,
      @NonNull LinearLayout buttonContainer, @NonNull TextView tvMessage1,
      @NonNull TextView tvMessage2, @NonNull TextView tvMessage3,
      @NonNull TextView tvMessage4) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.buttonContainer = buttonContainer;
    this.tvMessage1 = tvMessage1;
    this.tvMessage2 = tvMessage2;
    this.tvMessage3 = tvMessage3;
    this.tvMessage4 = tvMessage4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPublicWelfareNextstepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPublicWelfareNextstepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent, when present, still provides layout
    // parameters, and attaching is done below only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_public_welfare_nextstep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPublicWelfareNextstepBinding bind(@NonNull View rootView) {
    int id;
    // All seven lookups share one failure exit: any null result breaks here, leaving id set to the
    // view that was not found.
    missingId: {
      // The search order is btn_cancel, btn_confirm, button_container, then tv_message_1 to
      // tv_message_4; with tv_message_2 and tv_message_4 both absent, only tv_message_2 is
      // reported, because the block stops at the first null.
      id = R.id.btn_cancel;
      @Nullable
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      @Nullable
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // button_container is a required view too, so a layout without it fails here even if both
      // buttons were found.
      id = R.id.button_container;
      @Nullable
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.tv_message_1;
      @Nullable
      TextView tvMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage1 == null) {
        break missingId;
      }

      id = R.id.tv_message_2;
      @Nullable
      TextView tvMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage2 == null) {
        break missingId;
      }

      id = R.id.tv_message_3;
      @Nullable
      TextView tvMessage3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage3 == null) {
        break missingId;
      }

      id = R.id.tv_message_4;
      @Nullable
      TextView tvMessage4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage4 == null) {
        break missingId;
      }

      // Reaching this line means all seven views were found; the root must be a LinearLayout, or
      // the cast throws ClassCastException.
      return new DialogPublicWelfareNextstepBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          buttonContainer, tvMessage1, tvMessage2, tvMessage3, tvMessage4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
