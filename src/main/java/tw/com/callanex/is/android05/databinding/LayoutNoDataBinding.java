/*
 * Wraps the layout_no_data layout in a typed holder. Both inflate overloads expand that layout and
 * pass its root to bind. bind looks up the btn_no_record button under the root and keeps it
 * alongside the root, which it casts to ConstraintLayout. A missing button stops construction with
 * a NullPointerException naming the resource.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class LayoutNoDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button noRecordButton;

  private LayoutNoDataBinding(@NonNull ConstraintLayout root, @NonNull Button noRecordButton) {
    this.root = root;
    this.noRecordButton = noRecordButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root starts detached and gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the root is added to the parent only when asked, so bind gets
    // the same root either way.
    View root = inflater.inflate(R.layout.layout_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_no_record;
      Button noRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (noRecordButton == null) {
        break missingId;
      }

      return new LayoutNoDataBinding((ConstraintLayout) rootView, noRecordButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
