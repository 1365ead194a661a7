/*
 * Binds the dialog_title_msg_style layout, a LinearLayout root with one message text and one title
 * text. inflate inflates the layout and passes the root to bind. bind finds tv_msg and then
 * tv_title, and builds the binding only when both are present. An absent view ends in an exception
 * that names it.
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

public final class DialogTitleMsgStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private DialogTitleMsgStyleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMsg,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleMsgStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleMsgStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to the parent by hand afterwards, so bind always
    // wraps the layout's own root.
    View root = inflater.inflate(R.layout.dialog_title_msg_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleMsgStyleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_msg is looked up before tv_title, so if both are absent the exception names tv_msg.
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

      // Both text views are non-null here; a root that is not a LinearLayout would make this cast
      // throw ClassCastException.
      return new DialogTitleMsgStyleBinding((LinearLayout) rootView, tvMsg, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
