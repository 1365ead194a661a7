/*
 * Binds the layout with a ConstraintLayout root to eleven required children. For both ride and
 * reward records there is an arrow ImageView, a LinearLayout, a RecyclerView, a title TextView and
 * a no-record TextView, plus one TabLayout. Both inflate methods route into bind, which resolves
 * all eleven children in field order and returns a binding only when every one is found. The
 * fields are final and public, so callers read the views directly; the binding keeps no state
 * beyond these references.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import tw.com.callanex.is.android05.R;

public final class LayoutMetroRideRewardRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMetroRewardRecordArrow;

  @NonNull
  public final ImageView ivMetroRideRecordArrow;

  @NonNull
  public final LinearLayout llMetroRewardRecordHiddenView;

  @NonNull
  public final LinearLayout llMetroRideRecordHiddenView;

  @NonNull
  public final RecyclerView rvRewardRecord;

  @NonNull
  public final RecyclerView rvRideRecord;

  @NonNull
  public final TabLayout tabMetroRideRecord;

  @NonNull
  public final TextView tvRewardNoRecord;

  @NonNull
  public final TextView tvRewardRecordTitle;

  @NonNull
  public final TextView tvRideNoRecord;

  @NonNull
  public final TextView tvRideRecordTitle;

  /**
   * Private, so instances come only from bind, which passes only views it has found to be
   * non-null.
   */
  private LayoutMetroRideRewardRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMetroRewardRecordArrow, @NonNull ImageView ivMetroRideRecordArrow,
      @NonNull LinearLayout llMetroRewardRecordHiddenView,
      @NonNull LinearLayout llMetroRideRecordHiddenView, @NonNull RecyclerView rvRewardRecord,
      @NonNull RecyclerView rvRideRecord, @NonNull TabLayout tabMetroRideRecord,
      @NonNull TextView tvRewardNoRecord, @NonNull TextView tvRewardRecordTitle,
      @NonNull TextView tvRideNoRecord, @NonNull TextView tvRideRecordTitle) {
    this.rootView = rootView;
    this.ivMetroRewardRecordArrow = ivMetroRewardRecordArrow;
    this.ivMetroRideRecordArrow = ivMetroRideRecordArrow;
    this.llMetroRewardRecordHiddenView = llMetroRewardRecordHiddenView;
    this.llMetroRideRecordHiddenView = llMetroRideRecordHiddenView;
    this.rvRewardRecord = rvRewardRecord;
    this.rvRideRecord = rvRideRecord;
    this.tabMetroRideRecord = tabMetroRideRecord;
    this.tvRewardNoRecord = tvRewardNoRecord;
    this.tvRewardRecordTitle = tvRewardRecordTitle;
    this.tvRideNoRecord = tvRideNoRecord;
    this.tvRideRecordTitle = tvRideRecordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetroRideRewardRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller is responsible for placing
    // getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroRideRewardRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the value returned by inflate as the new root itself; with true,
    // LayoutInflater would return the parent instead. Attaching is done below with addView when
    // the flag is set.
    View root = inflater.inflate(R.layout.layout_metro_ride_reward_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroRideRewardRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each of the eleven lookups below reassigns id before searching, so the first child not found
    // decides the message. For example, a layout lacking only rv_ride_record passes the first five
    // lookups and throws naming rv_ride_record, never reaching tab_metro_ride_record.
    missingId: {
      id = R.id.iv_metro_reward_record_arrow;
      ImageView ivMetroRewardRecordArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMetroRewardRecordArrow == null) {
        break missingId;
      }

      id = R.id.iv_metro_ride_record_arrow;
      ImageView ivMetroRideRecordArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMetroRideRecordArrow == null) {
        break missingId;
      }

      id = R.id.ll_metro_reward_record_hidden_view;
      LinearLayout llMetroRewardRecordHiddenView = ViewBindings.findChildViewById(rootView, id);
      if (llMetroRewardRecordHiddenView == null) {
        break missingId;
      }

      id = R.id.ll_metro_ride_record_hidden_view;
      LinearLayout llMetroRideRecordHiddenView = ViewBindings.findChildViewById(rootView, id);
      if (llMetroRideRecordHiddenView == null) {
        break missingId;
      }

      id = R.id.rv_reward_record;
      RecyclerView rvRewardRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRewardRecord == null) {
        break missingId;
      }

      id = R.id.rv_ride_record;
      RecyclerView rvRideRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRideRecord == null) {
        break missingId;
      }

      id = R.id.tab_metro_ride_record;
      // The generic findChildViewById result is checked against the variable's type on assignment.
      // A child with this id that is not a TabLayout therefore fails with ClassCastException
      // rather than the missing-view exception.
      TabLayout tabMetroRideRecord = ViewBindings.findChildViewById(rootView, id);
      if (tabMetroRideRecord == null) {
        break missingId;
      }

      id = R.id.tv_reward_no_record;
      TextView tvRewardNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardNoRecord == null) {
        break missingId;
      }

      id = R.id.tv_reward_record_title;
      TextView tvRewardRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardRecordTitle == null) {
        break missingId;
      }

      id = R.id.tv_ride_no_record;
      TextView tvRideNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRideNoRecord == null) {
        break missingId;
      }

      id = R.id.tv_ride_record_title;
      TextView tvRideRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRideRecordTitle == null) {
        break missingId;
      }

      // Reached only after all eleven checks pass; the cast requires the layout root to be a
      // ConstraintLayout.
      return new LayoutMetroRideRewardRecordBinding((ConstraintLayout) rootView,
          ivMetroRewardRecordArrow, ivMetroRideRecordArrow, llMetroRewardRecordHiddenView,
          llMetroRideRecordHiddenView, rvRewardRecord, rvRideRecord, tabMetroRideRecord,
          tvRewardNoRecord, tvRewardRecordTitle, tvRideNoRecord, tvRideRecordTitle);
    }
    // The label's name is reused as a local here without clashing, because Java keeps labels and
    // variables in separate namespaces. getResourceName turns the failing id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
