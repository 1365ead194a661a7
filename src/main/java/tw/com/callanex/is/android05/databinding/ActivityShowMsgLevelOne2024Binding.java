/*
 * Wraps a layout with a RelativeLayout root, an included bar bound through
 * ActivityInner4OuterLink2024Binding, and a WebView. inflate creates the tree and passes it to
 * bind, which resolves the bar first and then the WebView. It throws, naming the missing id, if
 * either one is absent.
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

public final class ActivityShowMsgLevelOne2024Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActivityInner4OuterLink2024Binding bar;

  @NonNull
  public final WebView webviewMsg;

  private ActivityShowMsgLevelOne2024Binding(@NonNull RelativeLayout rootView,
      @NonNull ActivityInner4OuterLink2024Binding bar, @NonNull WebView webviewMsg) {
    this.rootView = rootView;
    this.bar = bar;
    this.webviewMsg = webviewMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowMsgLevelOne2024Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowMsgLevelOne2024Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent only shapes the root's layout parameters; attaching happens in the next
    // step, and only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_show_msg_level_one_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowMsgLevelOne2024Binding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // The included view is wrapped right away, so the outer object exposes a nested binding that
      // reaches the bar's own children instead of a raw View.
      ActivityInner4OuterLink2024Binding binding_bar = ActivityInner4OuterLink2024Binding.bind(bar);

      id = R.id.webview_msg;
      WebView webviewMsg = ViewBindings.findChildViewById(rootView, id);
      if (webviewMsg == null) {
        break missingId;
      }

      return new ActivityShowMsgLevelOne2024Binding((RelativeLayout) rootView, binding_bar,
          webviewMsg);
    }
    // getResourceName turns the numeric id into its resource name, so a missing webview_msg is
    // reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
