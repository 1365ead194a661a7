/*
 * Binds the layout_metro_point_bind_familymart_point_step1 layout and requires an EditText
 * et_phone and a TextView tv_next_step under its ConstraintLayout root. Both inflate overloads end
 * in bind, which looks the two views up in that order and throws, naming the first one missing, or
 * builds the binding with both held in final fields.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import tw.com.callanex.is.android05.R;

public final class LayoutMetroPointBindFamilymartPointStep1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null for the binding's lifetime, since bind only constructs after finding it.
   */
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvNextStep;

  /**
   * Private so that only bind, after its checks, can create an instance.
   */
  private LayoutMetroPointBindFamilymartPointStep1Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etPhone, @NonNull TextView tvNextStep) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.tvNextStep = tvNextStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetroPointBindFamilymartPointStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointBindFamilymartPointStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root rather than the parent. Attaching,
    // if requested, is done separately by addView.
    View root = inflater.inflate(R.layout.layout_metro_point_bind_familymart_point_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointBindFamilymartPointStep1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // et_phone is checked first. If both views are missing, the message names et_phone only,
    // because the block exits at the first null.
    missingId: {
      id = R.id.et_phone;
      // findChildViewById searches only the descendants of rootView. A view with this id that is
      // not an EditText causes ClassCastException.
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed.
      return new LayoutMetroPointBindFamilymartPointStep1Binding((ConstraintLayout) rootView,
          etPhone, tvNextStep);
    }
    // id still holds the failed lookup's id here, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
