/*
 * Binds the views of the fragment_st_info_2024v2 layout, whose root is a ScrollView, to typed
 * final fields, so callers can reach the views without their own findViewById calls. A caller
 * either goes through one of the inflate overloads, which both end in bind, or passes an already
 * inflated root straight to bind. bind looks up every id in a fixed order and builds the object
 * only once all of them are found. Five included sub-layouts are wrapped in their own
 * Content2022TitleBinding objects instead of being stored as plain views. A built object holds no
 * other state.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * All fields are final and are set once in the private constructor. An instance can only come from
 * bind, and it always refers to the views of one inflated tree.
 */
public final class FragmentStInfo2024v2Binding implements ViewBinding {
  /**
   * The outermost view of the layout. bind casts the given root to ScrollView, so a layout with
   * any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView errState;

  @NonNull
  public final ImageView imgMisc;

  @NonNull
  public final ImageView imgMisc2;

  /**
   * The five include fields hold bindings over included sub-layouts, not views. The included views
   * are reached through these objects, not through fields of this class.
   */
  @NonNull
  public final Content2022TitleBinding includeArrive;

  @NonNull
  public final Content2022TitleBinding includeExit;

  @NonNull
  public final Content2022TitleBinding includeFacility;

  @NonNull
  public final Content2022TitleBinding includeSTCutMap;

  @NonNull
  public final Content2022TitleBinding includeTrainTimeTable;

  @NonNull
  public final ImageView ivPDF;

  @NonNull
  public final ImageView ivSTCutmap;

  @NonNull
  public final TableLayout miscellaneousList;

  @NonNull
  public final TableLayout outList;

  @NonNull
  public final TableLayout timeList;

  @NonNull
  public final TableRow trBreastfeedingroom;

  @NonNull
  public final TableLayout trainTimeList;

  @NonNull
  public final ListView trainTimeListView;

  @NonNull
  public final TextView tvBreastfeedingroom;

  @NonNull
  public final TextView tvDiaperchanging;

  @NonNull
  public final TextView tvDisabledtoilet;

  @NonNull
  public final TextView tvPDF;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final TextView txtMisc1;

  @NonNull
  public final TextView txtMisc2;

  @NonNull
  public final TextView txtMisc2Text;

  @NonNull
  public final TextView txtMiscText;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each argument
   * is non-null. It just stores the references it is given.
   */
  private FragmentStInfo2024v2Binding(@NonNull ScrollView rootView, @NonNull TextView errState,
      @NonNull ImageView imgMisc, @NonNull ImageView imgMisc2,
      @NonNull Content2022TitleBinding includeArrive, @NonNull Content2022TitleBinding includeExit,
      @NonNull Content2022TitleBinding includeFacility,
      @NonNull Content2022TitleBinding includeSTCutMap,
      @NonNull Content2022TitleBinding includeTrainTimeTable, @NonNull ImageView ivPDF,
      @NonNull ImageView ivSTCutmap, @NonNull TableLayout miscellaneousList,
      @NonNull TableLayout outList, @NonNull TableLayout timeList,
      @NonNull TableRow trBreastfeedingroom, @NonNull TableLayout trainTimeList,
      @NonNull ListView trainTimeListView, @NonNull TextView tvBreastfeedingroom,
      @NonNull TextView tvDiaperchanging, @NonNull TextView tvDisabledtoilet,
      @NonNull TextView tvPDF, @NonNull TextView tvTest, @NonNull TextView txtMisc1,
      @NonNull TextView txtMisc2, @NonNull TextView txtMisc2Text, @NonNull TextView txtMiscText) {
    this.rootView = rootView;
    this.errState = errState;
    this.imgMisc = imgMisc;
    this.imgMisc2 = imgMisc2;
    this.includeArrive = includeArrive;
    this.includeExit = includeExit;
    this.includeFacility = includeFacility;
    this.includeSTCutMap = includeSTCutMap;
    this.includeTrainTimeTable = includeTrainTimeTable;
    this.ivPDF = ivPDF;
    this.ivSTCutmap = ivSTCutmap;
    this.miscellaneousList = miscellaneousList;
    this.outList = outList;
    this.timeList = timeList;
    this.trBreastfeedingroom = trBreastfeedingroom;
    this.trainTimeList = trainTimeList;
    this.trainTimeListView = trainTimeListView;
    this.tvBreastfeedingroom = tvBreastfeedingroom;
    this.tvDiaperchanging = tvDiaperchanging;
    this.tvDisabledtoilet = tvDisabledtoilet;
    this.tvPDF = tvPDF;
    this.tvTest = tvTest;
    this.txtMisc1 = txtMisc1;
    this.txtMisc2 = txtMisc2;
    this.txtMisc2Text = txtMisc2Text;
    this.txtMiscText = txtMiscText;
  }

  /**
   * Returns the same ScrollView on every call. This is the view to hand to a parent or to return
   * as the fragment's content.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to resolve against, and the
   * view is left unattached.
   */
  @NonNull
  public static FragmentStInfo2024v2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStInfo2024v2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachment, even when a parent is given. The parent only
    // supplies fitting layout parameters, and attaching is done by hand below. This matters
    // because an attaching inflate returns the parent, and bind would then search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_st_info_2024v2, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all 25 ids among the descendants of rootView, and every one is required. Views are
   * matched by id only and then assigned to a typed local. A view with the right id but a
   * different class fails with a ClassCastException, not with the missing-view error.
   */
  @NonNull
  public static FragmentStInfo2024v2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets every failed lookup jump to the one error path after it. The block is
    // only left normally through the return at its end, so reaching the lines after the block
    // always means id names a view that was not found.
    missingId: {
      id = R.id.errState;
      TextView errState = ViewBindings.findChildViewById(rootView, id);
      if (errState == null) {
        break missingId;
      }

      id = R.id.imgMisc;
      ImageView imgMisc = ViewBindings.findChildViewById(rootView, id);
      if (imgMisc == null) {
        break missingId;
      }

      id = R.id.imgMisc2;
      ImageView imgMisc2 = ViewBindings.findChildViewById(rootView, id);
      if (imgMisc2 == null) {
        break missingId;
      }

      id = R.id.include_arrive;
      // Each included layout is found as a plain View and wrapped only after its null check, so
      // Content2022TitleBinding.bind is never handed null.
      View includeArrive = ViewBindings.findChildViewById(rootView, id);
      if (includeArrive == null) {
        break missingId;
      }
      Content2022TitleBinding bindingIncludeArrive = Content2022TitleBinding.bind(includeArrive);

      id = R.id.include_exit;
      View includeExit = ViewBindings.findChildViewById(rootView, id);
      if (includeExit == null) {
        break missingId;
      }
      Content2022TitleBinding bindingIncludeExit = Content2022TitleBinding.bind(includeExit);

      id = R.id.include_Facility;
      View includeFacility = ViewBindings.findChildViewById(rootView, id);
      if (includeFacility == null) {
        break missingId;
      }
      Content2022TitleBinding bindingIncludeFacility = Content2022TitleBinding.bind(includeFacility);

      id = R.id.include_STCutMap;
      View includeSTCutMap = ViewBindings.findChildViewById(rootView, id);
      if (includeSTCutMap == null) {
        break missingId;
      }
      Content2022TitleBinding bindingIncludeSTCutMap = Content2022TitleBinding.bind(includeSTCutMap);

      id = R.id.include_train_time_table;
      View includeTrainTimeTable = ViewBindings.findChildViewById(rootView, id);
      if (includeTrainTimeTable == null) {
        break missingId;
      }
      Content2022TitleBinding bindingIncludeTrainTimeTable = Content2022TitleBinding.bind(includeTrainTimeTable);

      id = R.id.iv_PDF;
      ImageView ivPDF = ViewBindings.findChildViewById(rootView, id);
      if (ivPDF == null) {
        break missingId;
      }

      id = R.id.iv_STCutmap;
      ImageView ivSTCutmap = ViewBindings.findChildViewById(rootView, id);
      if (ivSTCutmap == null) {
        break missingId;
      }

      id = R.id.miscellaneous_list;
      TableLayout miscellaneousList = ViewBindings.findChildViewById(rootView, id);
      if (miscellaneousList == null) {
        break missingId;
      }

      id = R.id.out_list;
      TableLayout outList = ViewBindings.findChildViewById(rootView, id);
      if (outList == null) {
        break missingId;
      }

      id = R.id.time_list;
      TableLayout timeList = ViewBindings.findChildViewById(rootView, id);
      if (timeList == null) {
        break missingId;
      }

      id = R.id.tr_breastfeedingroom;
      TableRow trBreastfeedingroom = ViewBindings.findChildViewById(rootView, id);
      if (trBreastfeedingroom == null) {
        break missingId;
      }

      id = R.id.train_time_list;
      TableLayout trainTimeList = ViewBindings.findChildViewById(rootView, id);
      if (trainTimeList == null) {
        break missingId;
      }

      id = R.id.train_time_listView;
      ListView trainTimeListView = ViewBindings.findChildViewById(rootView, id);
      if (trainTimeListView == null) {
        break missingId;
      }

      id = R.id.tv_breastfeedingroom;
      TextView tvBreastfeedingroom = ViewBindings.findChildViewById(rootView, id);
      if (tvBreastfeedingroom == null) {
        break missingId;
      }

      id = R.id.tv_diaperchanging;
      TextView tvDiaperchanging = ViewBindings.findChildViewById(rootView, id);
      if (tvDiaperchanging == null) {
        break missingId;
      }

      id = R.id.tv_disabledtoilet;
      TextView tvDisabledtoilet = ViewBindings.findChildViewById(rootView, id);
      if (tvDisabledtoilet == null) {
        break missingId;
      }

      id = R.id.tv_PDF;
      TextView tvPDF = ViewBindings.findChildViewById(rootView, id);
      if (tvPDF == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.txtMisc1;
      TextView txtMisc1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMisc1 == null) {
        break missingId;
      }

      id = R.id.txtMisc2;
      TextView txtMisc2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMisc2 == null) {
        break missingId;
      }

      id = R.id.txtMisc2_text;
      TextView txtMisc2Text = ViewBindings.findChildViewById(rootView, id);
      if (txtMisc2Text == null) {
        break missingId;
      }

      id = R.id.txtMisc_text;
      TextView txtMiscText = ViewBindings.findChildViewById(rootView, id);
      if (txtMiscText == null) {
        break missingId;
      }

      // The root is cast only here, after all the lookups. So a wrongly typed root is reported
      // only when every id is present.
      return new FragmentStInfo2024v2Binding((ScrollView) rootView, errState, imgMisc, imgMisc2,
          bindingIncludeArrive, bindingIncludeExit, bindingIncludeFacility, bindingIncludeSTCutMap,
          bindingIncludeTrainTimeTable, ivPDF, ivSTCutmap, miscellaneousList, outList, timeList,
          trBreastfeedingroom, trainTimeList, trainTimeListView, tvBreastfeedingroom,
          tvDiaperchanging, tvDisabledtoilet, tvPDF, tvTest, txtMisc1, txtMisc2, txtMisc2Text,
          txtMiscText);
    }
    // Turns the id held at the break into its resource name. For example, a break at the imgMisc2
    // check leaves id equal to R.id.imgMisc2, and the message shows that entry's name in
    // package:id/entry form instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never receive a partial binding. Any absent id makes the whole bind fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
