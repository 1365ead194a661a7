/*
 * Binds the first step of a wallet point binding form: a scroll container, a phone card with its
 * text input, an image, a note, a title and a next-step text. Both inflate overloads inflate the
 * step layout and pass its root to bind. bind resolves seven children by id in a fixed order and
 * returns a binding only when all of them exist; otherwise it throws naming the first absent id.
 * The public fields are final and set once, so they always refer to the views found at bind time.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class LayoutMetroPointBindEasywalletPointStep1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvPhone;

  /**
   * The editable phone field; the binding only holds it, so reading or checking its text is left
   * to the caller.
   */
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivEasywalletPoint;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvBindEasywalletPointNote;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is its only caller and passes the views in this same order, all non-null.
   */
  private LayoutMetroPointBindEasywalletPointStep1Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvPhone, @NonNull EditText etPhone, @NonNull ImageView ivEasywalletPoint,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvBindEasywalletPointNote,
      @NonNull TextView tvNextStep, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvPhone = cvPhone;
    this.etPhone = etPhone;
    this.ivEasywalletPoint = ivEasywalletPoint;
    this.scrollView = scrollView;
    this.tvBindEasywalletPointNote = tvBindEasywalletPointNote;
    this.tvNextStep = tvNextStep;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetroPointBindEasywalletPointStep1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointBindEasywalletPointStep1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind expects; the parent
    // only informs layout parameters.
    View root = inflater.inflate(R.layout.layout_metro_point_bind_easywallet_point_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointBindEasywalletPointStep1Binding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Example: if cv_phone and et_phone are both absent, the first break leaves id at
    // R.id.cv_phone and the input is never looked up.
    missingId: {
      id = R.id.cv_phone;
      CardView cvPhone = ViewBindings.findChildViewById(rootView, id);
      if (cvPhone == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_easywallet_point;
      ImageView ivEasywalletPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivEasywalletPoint == null) {
        break missingId;
      }

      // The id is named scrollView in camel case, unlike the other ids, and must match the layout
      // exactly for this lookup to succeed.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_bind_easywallet_point_note;
      TextView tvBindEasywalletPointNote = ViewBindings.findChildViewById(rootView, id);
      if (tvBindEasywalletPointNote == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new LayoutMetroPointBindEasywalletPointStep1Binding((ConstraintLayout) rootView,
          cvPhone, etPhone, ivEasywalletPoint, scrollView, tvBindEasywalletPointNote, tvNextStep,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
