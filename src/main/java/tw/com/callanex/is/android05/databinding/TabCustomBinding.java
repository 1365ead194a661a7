/*
 * Binds the tab_custom layout, a LinearLayout root with a TextView for the tab label and a generic
 * View called vIndicator. inflate builds the view, optionally attaches it and calls bind. bind
 * looks both children up by ID and throws a NullPointerException naming the first one it cannot
 * find.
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

public final class TabCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTabText;

  /**
   * Typed as a plain View, so any view class under v_indicator satisfies the lookup.
   */
  @NonNull
  public final View vIndicator;

  private TabCustomBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTabText,
      @NonNull View vIndicator) {
    this.rootView = rootView;
    this.tvTabText = tvTabText;
    this.vIndicator = vIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching keeps the returned view as the layout root;
    // attaching then happens via addView only when asked.
    View root = inflater.inflate(R.layout.tab_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabCustomBinding bind(@NonNull View rootView) {
    int id;
    // For example, if tv_tab_text resolves but v_indicator does not, id still equals
    // R.id.v_indicator when the block exits, and that name goes into the message.
    missingId: {
      id = R.id.tv_tab_text;
      TextView tvTabText = ViewBindings.findChildViewById(rootView, id);
      if (tvTabText == null) {
        break missingId;
      }

      id = R.id.v_indicator;
      View vIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vIndicator == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new TabCustomBinding((LinearLayout) rootView, tvTabText, vIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
