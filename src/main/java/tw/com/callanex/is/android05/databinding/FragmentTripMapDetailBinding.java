/*
 * Binds the fragment_trip_map_detail layout, whose root is a ConstraintLayout, to typed fields.
 * These are an inner ConstraintLayout, a CardView, an ImageView, two LinearLayouts, four
 * TextViews, a divider View and an included title bar. Both inflate overloads end in bind. bind
 * checks each id in field order, binds the title bar include through TitlebarHomeBinding, then
 * casts the root and builds the instance. The first id not found stops everything with a
 * NullPointerException naming it.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class FragmentTripMapDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDetailBottom;

  @NonNull
  public final CardView cvGoTo;

  @NonNull
  public final ImageView ivTopPic;

  @NonNull
  public final LinearLayout llDetailTop;

  @NonNull
  public final LinearLayout llTopInfo;

  /**
   * Typed TitlebarHomeBinding, while FragmentTripMapBinding binds its own R.id.titlebar with
   * TitlebarHomeTripMapBinding. The same id is backed by a different included layout in each host.
   */
  @NonNull
  public final TitlebarHomeBinding titlebar;

  @NonNull
  public final TextView tvFromServer;

  @NonNull
  public final TextView tvGoTo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVenue;

  /**
   * A plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vDivider;

  /**
   * Private; only bind calls it, and only with every argument already found.
   */
  private FragmentTripMapDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDetailBottom, @NonNull CardView cvGoTo, @NonNull ImageView ivTopPic,
      @NonNull LinearLayout llDetailTop, @NonNull LinearLayout llTopInfo,
      @NonNull TitlebarHomeBinding titlebar, @NonNull TextView tvFromServer,
      @NonNull TextView tvGoTo, @NonNull TextView tvName, @NonNull TextView tvVenue,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.clDetailBottom = clDetailBottom;
    this.cvGoTo = cvGoTo;
    this.ivTopPic = ivTopPic;
    this.llDetailTop = llDetailTop;
    this.llTopInfo = llTopInfo;
    this.titlebar = titlebar;
    this.tvFromServer = tvFromServer;
    this.tvGoTo = tvGoTo;
    this.tvName = tvName;
    this.tvVenue = tvVenue;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind was given, not any parent passed to inflate.
    return rootView;
  }

  @NonNull
  public static FragmentTripMapDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripMapDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root, which bind casts; the parent
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_trip_map_detail, parent, false);
    // attachToParent set with a null parent calls addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripMapDetailBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id for the error message.
    int id;
    missingId: {
      // Checks run in field order. If both cl_detail_bottom and tv_name are missing, id holds
      // R.id.cl_detail_bottom at the break, so only that one is reported.
      id = R.id.cl_detail_bottom;
      ConstraintLayout clDetailBottom = ViewBindings.findChildViewById(rootView, id);
      if (clDetailBottom == null) {
        break missingId;
      }

      // The ids cv_goTo and tv_goTo keep their mixed case, and the R field names must match them
      // exactly.
      id = R.id.cv_goTo;
      CardView cvGoTo = ViewBindings.findChildViewById(rootView, id);
      if (cvGoTo == null) {
        break missingId;
      }

      id = R.id.iv_top_pic;
      ImageView ivTopPic = ViewBindings.findChildViewById(rootView, id);
      if (ivTopPic == null) {
        break missingId;
      }

      id = R.id.ll_detail_top;
      LinearLayout llDetailTop = ViewBindings.findChildViewById(rootView, id);
      if (llDetailTop == null) {
        break missingId;
      }

      id = R.id.ll_top_info;
      LinearLayout llTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTopInfo == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // TitlebarHomeBinding.bind runs immediately. A view missing inside the title bar throws from
      // there, with its own id, before tv_from_server is looked up.
      TitlebarHomeBinding binding_titlebar = TitlebarHomeBinding.bind(titlebar);

      id = R.id.tv_from_server;
      TextView tvFromServer = ViewBindings.findChildViewById(rootView, id);
      if (tvFromServer == null) {
        break missingId;
      }

      id = R.id.tv_goTo;
      TextView tvGoTo = ViewBindings.findChildViewById(rootView, id);
      if (tvGoTo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_venue;
      TextView tvVenue = ViewBindings.findChildViewById(rootView, id);
      if (tvVenue == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed; a root of another type throws
      // ClassCastException here.
      return new FragmentTripMapDetailBinding((ConstraintLayout) rootView, clDetailBottom, cvGoTo,
          ivTopPic, llDetailTop, llTopInfo, binding_titlebar, tvFromServer, tvGoTo, tvName,
          tvVenue, vDivider);
    }
    // getResourceName turns the int held in id into its full package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
