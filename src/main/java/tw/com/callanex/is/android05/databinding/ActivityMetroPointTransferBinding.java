/*
 * Wraps the inflated activity_metro_point_transfer layout and keeps direct references to its
 * required child views, so callers avoid repeated id lookups. Both inflate overloads inflate the
 * layout and pass the root to bind, which resolves every id in a fixed order and builds the
 * instance through the private constructor. Callers can also use bind on a view tree inflated
 * elsewhere. Two fields are nested bindings built from the roots of included sub-layouts. The
 * references are fixed at construction, so an instance stays meaningful only for the tree it was
 * bound to.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityMetroPointTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etTransferAmount;

  @NonNull
  public final LayoutMetroPointTransferMyPointBinding layoutMetroPointTransferMyPoint;

  @NonNull
  public final LinearLayout llTransfer;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final LayoutTitlebarBinding titlebar;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTransferHint;

  @NonNull
  public final TextView tvTransferMetroPointNote;

  @NonNull
  public final TextView tvTransferPointType;

  private ActivityMetroPointTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etTransferAmount,
      @NonNull LayoutMetroPointTransferMyPointBinding layoutMetroPointTransferMyPoint,
      @NonNull LinearLayout llTransfer, @NonNull NestedScrollView nsv,
      @NonNull LayoutTitlebarBinding titlebar, @NonNull TextView tvSend,
      @NonNull TextView tvTransferHint, @NonNull TextView tvTransferMetroPointNote,
      @NonNull TextView tvTransferPointType) {
    this.rootView = rootView;
    this.etTransferAmount = etTransferAmount;
    this.layoutMetroPointTransferMyPoint = layoutMetroPointTransferMyPoint;
    this.llTransfer = llTransfer;
    this.nsv = nsv;
    this.titlebar = titlebar;
    this.tvSend = tvSend;
    this.tvTransferHint = tvTransferHint;
    this.tvTransferMetroPointNote = tvTransferMetroPointNote;
    this.tvTransferPointType = tvTransferPointType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMetroPointTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params, and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroPointTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attachment is
    // done separately by addView below. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_metro_point_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetroPointTransferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before each search, so on break it holds exactly the view that failed.
    // Lookups run in declaration order, so if both tv_send and tv_transfer_hint are absent, only
    // tv_send is reported.
    missingId: {
      id = R.id.et_transfer_amount;
      EditText etTransferAmount = ViewBindings.findChildViewById(rootView, id);
      if (etTransferAmount == null) {
        break missingId;
      }

      id = R.id.layout_metro_point_transfer_my_point;
      View layoutMetroPointTransferMyPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointTransferMyPoint == null) {
        break missingId;
      }
      LayoutMetroPointTransferMyPointBinding binding_layoutMetroPointTransferMyPoint = LayoutMetroPointTransferMyPointBinding.bind(layoutMetroPointTransferMyPoint);

      id = R.id.ll_transfer;
      LinearLayout llTransfer = ViewBindings.findChildViewById(rootView, id);
      if (llTransfer == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The nested binding is created as soon as the title bar is found, so its internal checks
      // run before tv_send and the later ids are looked up.
      LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_transfer_hint;
      TextView tvTransferHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferHint == null) {
        break missingId;
      }

      id = R.id.tv_transfer_metro_point_note;
      TextView tvTransferMetroPointNote = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferMetroPointNote == null) {
        break missingId;
      }

      id = R.id.tv_transfer_point_type;
      TextView tvTransferPointType = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferPointType == null) {
        break missingId;
      }

      return new ActivityMetroPointTransferBinding((ConstraintLayout) rootView, etTransferAmount,
          binding_layoutMetroPointTransferMyPoint, llTransfer, nsv, binding_titlebar, tvSend,
          tvTransferHint, tvTransferMetroPointNote, tvTransferPointType);
    }
    // Converts the numeric id back to its resource name so the exception message is readable
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
