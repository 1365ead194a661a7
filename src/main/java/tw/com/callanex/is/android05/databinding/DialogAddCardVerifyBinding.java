/*
 * Wraps the dialog_add_card_verify layout, whose root is a ConstraintLayout holding an SMS code
 * input, a message text and a title text. inflate inflates the layout, optionally adds it to a
 * parent, and hands the root to bind. bind looks up each child by ID in a fixed order and builds
 * the binding only when all three are found; the first absent one aborts with an exception naming
 * it.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class DialogAddCardVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText tidtSmsCode;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private DialogAddCardVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText tidtSmsCode, @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tidtSmsCode = tidtSmsCode;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddCardVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddCardVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the value passed to bind equal to the
    // inflated root, even when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_card_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddCardVerifyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path; id keeps the last
    // ID tried, which is the one that came back null.
    missingId: {
      id = R.id.tidt_sms_code;
      @Nullable
      EditText tidtSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (tidtSmsCode == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      @Nullable
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      @Nullable
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; any other root type throws
      // ClassCastException.
      return new DialogAddCardVerifyBinding((ConstraintLayout) rootView, tidtSmsCode, tvMsg,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
