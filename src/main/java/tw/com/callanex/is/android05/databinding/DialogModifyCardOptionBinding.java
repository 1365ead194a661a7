/*
 * Binds the dialog_modify_card_option layout, a LinearLayout root with five text views: cancel,
 * modify card name, two titles and unbind card. inflate inflates the layout, optionally attaches
 * it to a parent, and passes the root to bind. bind checks each child by ID in a fixed order and
 * builds the binding only if all five are found. Callers therefore get either a fully populated
 * binding or an exception naming the first absent view, never a partial one.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class DialogModifyCardOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvModifyCardName;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvUnbindCard;

  private DialogModifyCardOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvModifyCardName, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2,
      @NonNull TextView tvUnbindCard) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvModifyCardName = tvModifyCardName;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvUnbindCard = tvUnbindCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyCardOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyCardOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only contributes layout parameters; the explicit
    // addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.dialog_modify_card_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyCardOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before searching, so when the block breaks, id holds exactly the ID
    // whose lookup returned null.
    missingId: {
      // The order is cancel, modify card name, title1, title2, unbind card; if tv_modify_card_name
      // and tv_unbind_card were both absent, the exception would name tv_modify_card_name, since
      // it is checked first.
      id = R.id.tv_cancel;
      @Nullable
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_modify_card_name;
      @Nullable
      TextView tvModifyCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyCardName == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      @Nullable
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      @Nullable
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_unbind_card;
      @Nullable
      TextView tvUnbindCard = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbindCard == null) {
        break missingId;
      }

      // All five references are non-null here, which keeps the @NonNull promise on the public
      // fields; the root is cast to LinearLayout, so a different root type throws
      // ClassCastException.
      return new DialogModifyCardOptionBinding((LinearLayout) rootView, tvCancel, tvModifyCardName,
          tvTitle1, tvTitle2, tvUnbindCard);
    }
    // getResourceName turns the failing int ID into its resource name, so the message reads as a
    // layout ID instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
