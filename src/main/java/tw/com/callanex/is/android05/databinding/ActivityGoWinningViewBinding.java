/*
 * Binds activity_go_winning_view, rooted in a ConstraintLayout, to typed fields for a nested
 * layout, the included title binding, two images, a text view and the wv_winning web view.
 * Construction always passes through bind, which resolves each id in turn. It either returns a
 * binding whose fields are all non-null or throws a NullPointerException naming the first absent
 * id. The view set matches the mission screen except for the web view's id.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityGoWinningViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * Typed as the title layout's binding, so the title's own views sit one level down through this
   * field.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding include4;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView subViewMain;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final WebView wvWinning;

  private ActivityGoWinningViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding include4, @NonNull ImageView ivBackIcon,
      @NonNull ImageView subViewMain, @NonNull TextView textView18, @NonNull WebView wvWinning) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.include4 = include4;
    this.ivBackIcon = ivBackIcon;
    this.subViewMain = subViewMain;
    this.textView18 = textView18;
    this.wvWinning = wvWinning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoWinningViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoWinningViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_go_winning_view, parent, false);
    // Attaching happens only when asked; the view was inflated unattached so that bind receives
    // the layout root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoWinningViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.include4;
      View include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind is never handed a null view.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_include4 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(include4);

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.sub_view_main;
      ImageView subViewMain = ViewBindings.findChildViewById(rootView, id);
      if (subViewMain == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.wv_winning;
      WebView wvWinning = ViewBindings.findChildViewById(rootView, id);
      if (wvWinning == null) {
        break missingId;
      }

      // Each field is non-null here because every lookup above breaks out on null; the root must
      // be a ConstraintLayout or the cast throws ClassCastException.
      return new ActivityGoWinningViewBinding((ConstraintLayout) rootView, constraintLayout3,
          binding_include4, ivBackIcon, subViewMain, textView18, wvWinning);
    }
    // id holds the last value set before the break, for example R.id.wv_winning when only the web
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
