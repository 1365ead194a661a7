/*
 * Binds the layout with a ConstraintLayout root to three required TextViews: tvAccumulateData,
 * tvAccumulateMonth and tvRewardData. Either inflate method creates the root and passes it to
 * bind, which finds the three children in that order. It returns a binding only if all three
 * exist, so its fields are never null.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class RecycleviewMetroRewardHistoryItemTypeRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAccumulateData;

  @NonNull
  public final TextView tvAccumulateMonth;

  @NonNull
  public final TextView tvRewardData;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private RecycleviewMetroRewardHistoryItemTypeRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAccumulateData, @NonNull TextView tvAccumulateMonth,
      @NonNull TextView tvRewardData) {
    this.rootView = rootView;
    this.tvAccumulateData = tvAccumulateData;
    this.tvAccumulateMonth = tvAccumulateMonth;
    this.tvRewardData = tvRewardData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleviewMetroRewardHistoryItemTypeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleviewMetroRewardHistoryItemTypeRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always told not to attach, which makes it return the new root. addView attaches
    // it afterwards only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.recycleview_metro_reward_history_item_type_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleviewMetroRewardHistoryItemTypeRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the child currently being sought. For example, if tv_accumulate_data and
    // tv_accumulate_month are found but tv_reward_data is not, the break leaves id as
    // tv_reward_data and the exception names it.
    missingId: {
      id = R.id.tv_accumulate_data;
      TextView tvAccumulateData = ViewBindings.findChildViewById(rootView, id);
      if (tvAccumulateData == null) {
        break missingId;
      }

      id = R.id.tv_accumulate_month;
      TextView tvAccumulateMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvAccumulateMonth == null) {
        break missingId;
      }

      id = R.id.tv_reward_data;
      TextView tvRewardData = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardData == null) {
        break missingId;
      }

      return new RecycleviewMetroRewardHistoryItemTypeRewardBinding((ConstraintLayout) rootView,
          tvAccumulateData, tvAccumulateMonth, tvRewardData);
    }
    // Converts the missing id to its resource name so the exception message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
