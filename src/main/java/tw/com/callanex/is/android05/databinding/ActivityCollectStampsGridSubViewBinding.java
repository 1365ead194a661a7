/*
 * Binds the views of the activity_collect_stamps_grid_sub_view layout, a screen holding a
 * GridView, count texts and the shared title include, to typed final fields. Creation always ends
 * in bind, whether through either inflate overload or a view the caller already has. bind looks up
 * each required id under the root in a fixed order and builds the object only when all are found.
 * Otherwise it throws a NullPointerException naming the first missing resource. The include4 child
 * is bound through ShareTitleForLnner4outerlinkLayout2024Binding, so its children are checked as
 * part of this bind.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityCollectStampsGridSubViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextView countHint;

  @NonNull
  public final TextView countNow;

  @NonNull
  public final TextView countTotal;

  @NonNull
  public final ConstraintLayout countView;

  /**
   * Only the GridView itself is bound; its adapter and item views come from whoever uses this
   * binding, not from this class.
   */
  @NonNull
  public final GridView grid;

  /**
   * Holds the nested title binding, not the included View; its fields give access to that layout's
   * children.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding include4;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView subTitleViewMain;

  @NonNull
  public final ImageView subViewMain;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView tvHint;

  /**
   * Reached only from bind once every view was found, so every field is non-null for the life of
   * the object.
   */
  private ActivityCollectStampsGridSubViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull TextView countHint,
      @NonNull TextView countNow, @NonNull TextView countTotal, @NonNull ConstraintLayout countView,
      @NonNull GridView grid, @NonNull ShareTitleForLnner4outerlinkLayout2024Binding include4,
      @NonNull ImageView ivBackIcon, @NonNull ImageView subTitleViewMain,
      @NonNull ImageView subViewMain, @NonNull TextView textView18, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.countHint = countHint;
    this.countNow = countNow;
    this.countTotal = countTotal;
    this.countView = countView;
    this.grid = grid;
    this.include4 = include4;
    this.ivBackIcon = ivBackIcon;
    this.subTitleViewMain = subTitleViewMain;
    this.subViewMain = subViewMain;
    this.textView18 = textView18;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectStampsGridSubViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStampsGridSubViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach; with attachToParent true, parent must be non-null or addView
    // throws, and attaching happens before bind can fail.
    View root = inflater.inflate(R.layout.activity_collect_stamps_grid_sub_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectStampsGridSubViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    // Any null lookup breaks out of this block to the error path; a full pass ends in the return
    // and never reaches the code after the block.
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.count_hint;
      TextView countHint = ViewBindings.findChildViewById(rootView, id);
      if (countHint == null) {
        break missingId;
      }

      id = R.id.count_now;
      TextView countNow = ViewBindings.findChildViewById(rootView, id);
      if (countNow == null) {
        break missingId;
      }

      id = R.id.count_total;
      TextView countTotal = ViewBindings.findChildViewById(rootView, id);
      if (countTotal == null) {
        break missingId;
      }

      id = R.id.count_view;
      ConstraintLayout countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.grid;
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.include4;
      View include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      // A missing child inside the title layout makes this nested bind throw its own exception, so
      // iv_back_icon and the ids after it are not checked.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_include4 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(include4);

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.sub_title_view_main;
      ImageView subTitleViewMain = ViewBindings.findChildViewById(rootView, id);
      if (subTitleViewMain == null) {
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

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // all lookups have passed.
      return new ActivityCollectStampsGridSubViewBinding((ConstraintLayout) rootView,
          constraintLayout3, countHint, countNow, countTotal, countView, grid, binding_include4,
          ivBackIcon, subTitleViewMain, subViewMain, textView18, tvHint);
    }
    // Resolves the id of the failed lookup to its package:type/entry name, so the exception names
    // the exact view; for example, an absent grid is reported instead of any later id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
