/*
 * Binds the station_info_2024 layout to typed references. The inflate methods build the view tree
 * from that layout and hand its root to bind. bind finds every required descendant by id, wraps
 * each included title layout in its own binding object, and only then builds the instance. The
 * constructor is private, so bind, called directly or through inflate, is the only way to get an
 * instance, and every public field is final and set once. The first missing id stops bind with a
 * NullPointerException naming that id, so a partly filled binding is never returned.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import tw.com.callanex.is.android05.R;

/**
 * Every field points into the single view tree passed to bind, and nothing here looks views up
 * again or replaces them after construction.
 */
public final class StationInfo2024Binding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as ScrollView because bind casts the root to that type;
   * callers reach it only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final WormDotsIndicator dotsindicator;

  @NonNull
  public final TextView errState;

  @NonNull
  public final LinearLayout flTimeList;

  @NonNull
  public final ImageView imgMisc;

  @NonNull
  public final ImageView imgMisc2;

  /**
   * Unlike most fields this is not a raw view: the include_arrive view is wrapped in a
   * Content2024TitleSemicircleArcBinding, so its children are reached through that object.
   */
  @NonNull
  public final Content2024TitleSemicircleArcBinding includeArrive;

  /**
   * Although their ids carry the include_ prefix, the three ElseTransfer entries are kept as plain
   * LinearLayouts and are not wrapped in a child binding.
   */
  @NonNull
  public final LinearLayout includeElseTransfer1;

  @NonNull
  public final LinearLayout includeElseTransfer2;

  @NonNull
  public final LinearLayout includeElseTransfer3;

  /**
   * The seven Content2024TitleBinding fields share one type, but each wraps a different included
   * view, so they point into separate subtrees.
   */
  @NonNull
  public final Content2024TitleBinding includeExit;

  @NonNull
  public final Content2024TitleBinding includeFacility;

  @NonNull
  public final Content2024TitleBinding includeOther;

  @NonNull
  public final Content2024TitleBinding includeSTCutMap;

  @NonNull
  public final Content2024TitleBinding includeSTMap;

  @NonNull
  public final Content2024TitleBinding includeStnfomap;

  @NonNull
  public final Content2024TitleBinding includeTrainTimeTable;

  @NonNull
  public final ImageView ivPDF;

  /**
   * Both map fields are declared as SubsamplingScaleImageView, so the layout must use that class
   * for these ids, or the typed lookup in bind fails with a cast error.
   */
  @NonNull
  public final SubsamplingScaleImageView ivSTCutmap;

  @NonNull
  public final SubsamplingScaleImageView ivSTInfomap;

  @NonNull
  public final TableLayout miscellaneousList;

  @NonNull
  public final LinearLayout othertrans;

  @NonNull
  public final TableLayout outList;

  @NonNull
  public final RelativeLayout overlay1;

  @NonNull
  public final TableLayout timeList;

  @NonNull
  public final TableRow trBreastfeedingroom;

  @NonNull
  public final RecyclerView trainTimeListView;

  @NonNull
  public final ImageView transfer1;

  @NonNull
  public final ImageView transfer2;

  @NonNull
  public final ImageView transfer3;

  @NonNull
  public final TextView tv11;

  @NonNull
  public final TextView tv22;

  @NonNull
  public final TextView tv33;

  @NonNull
  public final TextView tvBreastfeedingroom;

  @NonNull
  public final TextView tvDiaperchanging;

  @NonNull
  public final TextView tvDisabledtoilet;

  @NonNull
  public final TextView tvPDF;

  @NonNull
  public final TextView txtMisc1;

  @NonNull
  public final TextView txtMisc2;

  @NonNull
  public final TextView txtMisc2Text;

  @NonNull
  public final TextView txtMiscText;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewTrainTimeBottom2024;

  private StationInfo2024Binding(@NonNull ScrollView rootView,
      @NonNull WormDotsIndicator dotsindicator, @NonNull TextView errState,
      @NonNull LinearLayout flTimeList, @NonNull ImageView imgMisc, @NonNull ImageView imgMisc2,
      @NonNull Content2024TitleSemicircleArcBinding includeArrive,
      @NonNull LinearLayout includeElseTransfer1, @NonNull LinearLayout includeElseTransfer2,
      @NonNull LinearLayout includeElseTransfer3, @NonNull Content2024TitleBinding includeExit,
      @NonNull Content2024TitleBinding includeFacility, @NonNull Content2024TitleBinding includeOther,
      @NonNull Content2024TitleBinding includeSTCutMap, @NonNull Content2024TitleBinding includeSTMap,
      @NonNull Content2024TitleBinding includeStnfomap,
      @NonNull Content2024TitleBinding includeTrainTimeTable, @NonNull ImageView ivPDF,
      @NonNull SubsamplingScaleImageView ivSTCutmap,
      @NonNull SubsamplingScaleImageView ivSTInfomap, @NonNull TableLayout miscellaneousList,
      @NonNull LinearLayout othertrans, @NonNull TableLayout outList,
      @NonNull RelativeLayout overlay1, @NonNull TableLayout timeList,
      @NonNull TableRow trBreastfeedingroom, @NonNull RecyclerView trainTimeListView,
      @NonNull ImageView transfer1, @NonNull ImageView transfer2, @NonNull ImageView transfer3,
      @NonNull TextView tv11, @NonNull TextView tv22, @NonNull TextView tv33,
      @NonNull TextView tvBreastfeedingroom, @NonNull TextView tvDiaperchanging,
      @NonNull TextView tvDisabledtoilet, @NonNull TextView tvPDF, @NonNull TextView txtMisc1,
      @NonNull TextView txtMisc2, @NonNull TextView txtMisc2Text, @NonNull TextView txtMiscText,
      @NonNull ViewPager2 viewPager, @NonNull View viewTrainTimeBottom2024) {
    this.rootView = rootView;
    this.dotsindicator = dotsindicator;
    this.errState = errState;
    this.flTimeList = flTimeList;
    this.imgMisc = imgMisc;
    this.imgMisc2 = imgMisc2;
    this.includeArrive = includeArrive;
    this.includeElseTransfer1 = includeElseTransfer1;
    this.includeElseTransfer2 = includeElseTransfer2;
    this.includeElseTransfer3 = includeElseTransfer3;
    this.includeExit = includeExit;
    this.includeFacility = includeFacility;
    this.includeOther = includeOther;
    this.includeSTCutMap = includeSTCutMap;
    this.includeSTMap = includeSTMap;
    this.includeStnfomap = includeStnfomap;
    this.includeTrainTimeTable = includeTrainTimeTable;
    this.ivPDF = ivPDF;
    this.ivSTCutmap = ivSTCutmap;
    this.ivSTInfomap = ivSTInfomap;
    this.miscellaneousList = miscellaneousList;
    this.othertrans = othertrans;
    this.outList = outList;
    this.overlay1 = overlay1;
    this.timeList = timeList;
    this.trBreastfeedingroom = trBreastfeedingroom;
    this.trainTimeListView = trainTimeListView;
    this.transfer1 = transfer1;
    this.transfer2 = transfer2;
    this.transfer3 = transfer3;
    this.tv11 = tv11;
    this.tv22 = tv22;
    this.tv33 = tv33;
    this.tvBreastfeedingroom = tvBreastfeedingroom;
    this.tvDiaperchanging = tvDiaperchanging;
    this.tvDisabledtoilet = tvDisabledtoilet;
    this.tvPDF = tvPDF;
    this.txtMisc1 = txtMisc1;
    this.txtMisc2 = txtMisc2;
    this.txtMisc2Text = txtMisc2Text;
    this.txtMiscText = txtMiscText;
    this.viewPager = viewPager;
    this.viewTrainTimeBottom2024 = viewTrainTimeBottom2024;
  }

  /**
   * Returns the same ScrollView that was passed to bind, never a new inflation.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StationInfo2024Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes, so the root has no
    // container-derived LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationInfo2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become matching LayoutParams.
    // Attachment stays false because LayoutInflater would otherwise return the parent, and bind
    // needs the layout's own root.
    View root = inflater.inflate(R.layout.station_info_2024, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationInfo2024Binding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each lookup either yields a view or breaks out of this labelled block. Reaching the return
    // means every lookup found its view. Any break skips all later lookups and goes straight to
    // the exception after the block.
    missingId: {
      id = R.id.dotsindicator;
      // findChildViewById searches the children of rootView, not rootView itself, and returns a
      // generic type that this assignment casts. A view with the right id but another class
      // therefore throws ClassCastException instead of taking the missing-id path.
      WormDotsIndicator dotsindicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsindicator == null) {
        break missingId;
      }

      id = R.id.errState;
      TextView errState = ViewBindings.findChildViewById(rootView, id);
      if (errState == null) {
        break missingId;
      }

      id = R.id.fl_time_list;
      LinearLayout flTimeList = ViewBindings.findChildViewById(rootView, id);
      if (flTimeList == null) {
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
      View includeArrive = ViewBindings.findChildViewById(rootView, id);
      if (includeArrive == null) {
        break missingId;
      }
      // The found include root is wrapped in its binding at once, so the field exposes the
      // included layout's own children; only the presence of the include root itself is checked in
      // this method.
      Content2024TitleSemicircleArcBinding binding_includeArrive = Content2024TitleSemicircleArcBinding.bind(includeArrive);

      id = R.id.include_ElseTransfer_1;
      LinearLayout includeElseTransfer1 = ViewBindings.findChildViewById(rootView, id);
      if (includeElseTransfer1 == null) {
        break missingId;
      }

      id = R.id.include_ElseTransfer_2;
      LinearLayout includeElseTransfer2 = ViewBindings.findChildViewById(rootView, id);
      if (includeElseTransfer2 == null) {
        break missingId;
      }

      id = R.id.include_ElseTransfer_3;
      LinearLayout includeElseTransfer3 = ViewBindings.findChildViewById(rootView, id);
      if (includeElseTransfer3 == null) {
        break missingId;
      }

      id = R.id.include_exit;
      View includeExit = ViewBindings.findChildViewById(rootView, id);
      if (includeExit == null) {
        break missingId;
      }
      // Binding against the include root rather than rootView keeps each lookup inside that
      // include, which lets the seven title includes share one binding class without reaching into
      // each other.
      Content2024TitleBinding binding_includeExit = Content2024TitleBinding.bind(includeExit);

      id = R.id.include_Facility;
      View includeFacility = ViewBindings.findChildViewById(rootView, id);
      if (includeFacility == null) {
        break missingId;
      }
      Content2024TitleBinding binding_includeFacility = Content2024TitleBinding.bind(includeFacility);

      id = R.id.include_other;
      View includeOther = ViewBindings.findChildViewById(rootView, id);
      if (includeOther == null) {
        break missingId;
      }
      Content2024TitleBinding binding_includeOther = Content2024TitleBinding.bind(includeOther);

      id = R.id.include_STCutMap;
      View includeSTCutMap = ViewBindings.findChildViewById(rootView, id);
      if (includeSTCutMap == null) {
        break missingId;
      }
      Content2024TitleBinding binding_includeSTCutMap = Content2024TitleBinding.bind(includeSTCutMap);

      id = R.id.include_STMap;
      View includeSTMap = ViewBindings.findChildViewById(rootView, id);
      if (includeSTMap == null) {
        break missingId;
      }
      Content2024TitleBinding binding_includeSTMap = Content2024TitleBinding.bind(includeSTMap);

      id = R.id.include_stnfomap;
      View includeStnfomap = ViewBindings.findChildViewById(rootView, id);
      if (includeStnfomap == null) {
        break missingId;
      }
      Content2024TitleBinding binding_includeStnfomap = Content2024TitleBinding.bind(includeStnfomap);

      id = R.id.include_train_time_table;
      View includeTrainTimeTable = ViewBindings.findChildViewById(rootView, id);
      if (includeTrainTimeTable == null) {
        break missingId;
      }
      // This is the last nested binding; every remaining lookup returns a raw view directly.
      Content2024TitleBinding binding_includeTrainTimeTable = Content2024TitleBinding.bind(includeTrainTimeTable);

      id = R.id.iv_PDF;
      ImageView ivPDF = ViewBindings.findChildViewById(rootView, id);
      if (ivPDF == null) {
        break missingId;
      }

      id = R.id.iv_STCutmap;
      // The cast to SubsamplingScaleImageView happens here, so a plain ImageView declared with
      // this id would fail at this line.
      SubsamplingScaleImageView ivSTCutmap = ViewBindings.findChildViewById(rootView, id);
      if (ivSTCutmap == null) {
        break missingId;
      }

      id = R.id.iv_STInfomap;
      SubsamplingScaleImageView ivSTInfomap = ViewBindings.findChildViewById(rootView, id);
      if (ivSTInfomap == null) {
        break missingId;
      }

      id = R.id.miscellaneous_list;
      TableLayout miscellaneousList = ViewBindings.findChildViewById(rootView, id);
      if (miscellaneousList == null) {
        break missingId;
      }

      id = R.id.othertrans;
      LinearLayout othertrans = ViewBindings.findChildViewById(rootView, id);
      if (othertrans == null) {
        break missingId;
      }

      id = R.id.out_list;
      TableLayout outList = ViewBindings.findChildViewById(rootView, id);
      if (outList == null) {
        break missingId;
      }

      id = R.id.overlay1;
      RelativeLayout overlay1 = ViewBindings.findChildViewById(rootView, id);
      if (overlay1 == null) {
        break missingId;
      }

      id = R.id.time_list;
      TableLayout timeList = ViewBindings.findChildViewById(rootView, id);
      if (timeList == null) {
        break missingId;
      }

      id = R.id.tr_breastfeedingroom;
      // A TableRow is expected for this id, while the matching TextView is looked up separately
      // further down.
      TableRow trBreastfeedingroom = ViewBindings.findChildViewById(rootView, id);
      if (trBreastfeedingroom == null) {
        break missingId;
      }

      id = R.id.train_time_listView;
      RecyclerView trainTimeListView = ViewBindings.findChildViewById(rootView, id);
      if (trainTimeListView == null) {
        break missingId;
      }

      id = R.id.transfer1;
      ImageView transfer1 = ViewBindings.findChildViewById(rootView, id);
      if (transfer1 == null) {
        break missingId;
      }

      id = R.id.transfer2;
      ImageView transfer2 = ViewBindings.findChildViewById(rootView, id);
      if (transfer2 == null) {
        break missingId;
      }

      id = R.id.transfer3;
      ImageView transfer3 = ViewBindings.findChildViewById(rootView, id);
      if (transfer3 == null) {
        break missingId;
      }

      id = R.id.tv11;
      TextView tv11 = ViewBindings.findChildViewById(rootView, id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv22;
      TextView tv22 = ViewBindings.findChildViewById(rootView, id);
      if (tv22 == null) {
        break missingId;
      }

      id = R.id.tv33;
      TextView tv33 = ViewBindings.findChildViewById(rootView, id);
      if (tv33 == null) {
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

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_train_time_bottom_2024;
      // Declared as plain View, so any view class with this id is accepted and no cast can fail.
      View viewTrainTimeBottom2024 = ViewBindings.findChildViewById(rootView, id);
      if (viewTrainTimeBottom2024 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast assumes the layout root is a ScrollView,
      // so a different root type throws ClassCastException here, even though every child was
      // found. The arguments pass the wrapped bindings, not the raw include views, for the seven
      // title includes and include_arrive.
      return new StationInfo2024Binding((ScrollView) rootView, dotsindicator, errState, flTimeList,
          imgMisc, imgMisc2, binding_includeArrive, includeElseTransfer1, includeElseTransfer2,
          includeElseTransfer3, binding_includeExit, binding_includeFacility, binding_includeOther,
          binding_includeSTCutMap, binding_includeSTMap, binding_includeStnfomap,
          binding_includeTrainTimeTable, ivPDF, ivSTCutmap, ivSTInfomap, miscellaneousList,
          othertrans, outList, overlay1, timeList, trBreastfeedingroom, trainTimeListView,
          transfer1, transfer2, transfer3, tv11, tv22, tv33, tvBreastfeedingroom, tvDiaperchanging,
          tvDisabledtoilet, tvPDF, txtMisc1, txtMisc2, txtMisc2Text, txtMiscText, viewPager,
          viewTrainTimeBottom2024);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if tv22
    // is absent, the tv11 lookup succeeds, id becomes R.id.tv22, the break skips the rest, and
    // getResourceName returns a name in the package:id/tv22 form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no instance with a null field can ever exist, so callers may use every
    // field without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
