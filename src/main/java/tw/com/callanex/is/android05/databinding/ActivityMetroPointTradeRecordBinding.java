/*
 * Binds the activity_metro_point_trade_record layout, whose root must be a ConstraintLayout, to
 * its back button, tabs, header and point texts, and a nested binding for the cpi view. inflate
 * creates the view tree and always finishes in bind. bind requires eight child ids in a fixed
 * order and throws a NullPointerException naming the first one that is absent.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import tw.com.callanex.is.android05.R;

public final class ActivityMetroPointTradeRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the view with id cpi in a ProgressLayoutBinding; the field name does not match that
   * layout id.
   */
  @NonNull
  public final ProgressLayoutBinding progressLayout;

  @NonNull
  public final AppCompatImageButton ibBack;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvPoint;

  /**
   * fragmentContainerView, toolbar and tvDeadline are checked by bind but not stored; the
   * progressLayout parameter receives binding_cpi.
   */
  private ActivityMetroPointTradeRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressLayoutBinding progressLayout,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull AppCompatImageButton ibBack, @NonNull TabLayout tabs,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvDeadline, @NonNull TextView tvHeader,
      @NonNull TextView tvPoint) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
    this.ibBack = ibBack;
    this.tabs = tabs;
    this.tvHeader = tvHeader;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMetroPointTradeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroPointTradeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies layout params; parent must be
    // non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_metro_point_trade_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetroPointTradeRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cpi;
      View cpi = ViewBindings.findChildViewById(rootView, id);
      if (cpi == null) {
        break missingId;
      }
      // Built right after the cpi check, so ProgressLayoutBinding.bind runs before the other seven
      // lookups, and any exception it throws leaves bind before those ids are examined.
      ProgressLayoutBinding binding_cpi = ProgressLayoutBinding.bind(cpi);

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.ib_back;
      AppCompatImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_deadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; binding_cpi goes into the progressLayout
      // field.
      return new ActivityMetroPointTradeRecordBinding((ConstraintLayout) rootView, binding_cpi,
          fragmentContainerView, ibBack, tabs, toolbar, tvDeadline, tvHeader, tvPoint);
    }
    // The message names the full resource, for example "tw.com.callanex.is.android05:id/tabs".
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: if tabs and tv_point are both absent, id still holds tabs at the
    // break, so the message names tabs only.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
