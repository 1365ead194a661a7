/*
 * Binds the four views of the fragment_st_info_2024v2_train_time_row layout, whose root is a
 * LinearLayout, to final fields. The inflate overloads inflate the layout and hand the root to
 * bind. bind looks up the button, the image and the two text views in order, and returns a binding
 * only when all four exist. Otherwise it throws with the name of the first absent id. Each inflate
 * call produces a separate object over its own fresh views.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class FragmentStInfo2024v2TrainTimeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDownloadPdfIcon;

  @NonNull
  public final ImageView ivTrainLine;

  @NonNull
  public final TextView tvFirstTime;

  @NonNull
  public final TextView tvLastTime;

  private FragmentStInfo2024v2TrainTimeRowBinding(@NonNull LinearLayout rootView,
      @NonNull Button btDownloadPdfIcon, @NonNull ImageView ivTrainLine,
      @NonNull TextView tvFirstTime, @NonNull TextView tvLastTime) {
    this.rootView = rootView;
    this.btDownloadPdfIcon = btDownloadPdfIcon;
    this.ivTrainLine = ivTrainLine;
    this.tvFirstTime = tvFirstTime;
    this.tvLastTime = tvLastTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStInfo2024v2TrainTimeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStInfo2024v2TrainTimeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent while attachment stays off still gives the root layout parameters suited to
    // that parent. The view is only added to the parent when attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_st_info_2024v2_train_time_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The four ids are searched among the descendants of rootView. If the id is on rootView itself,
   * the lookup does not match it.
   */
  @NonNull
  public static FragmentStInfo2024v2TrainTimeRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_download_pdf_icon;
      Button btDownloadPdfIcon = ViewBindings.findChildViewById(rootView, id);
      if (btDownloadPdfIcon == null) {
        break missingId;
      }

      id = R.id.iv_train_line;
      ImageView ivTrainLine = ViewBindings.findChildViewById(rootView, id);
      if (ivTrainLine == null) {
        break missingId;
      }

      id = R.id.tv_first_time;
      TextView tvFirstTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTime == null) {
        break missingId;
      }

      id = R.id.tv_last_time;
      TextView tvLastTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTime == null) {
        break missingId;
      }

      // rootView must be a LinearLayout. If it is not, this cast throws a ClassCastException, and
      // that happens only after all four views were found.
      return new FragmentStInfo2024v2TrainTimeRowBinding((LinearLayout) rootView,
          btDownloadPdfIcon, ivTrainLine, tvFirstTime, tvLastTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
