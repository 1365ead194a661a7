/*
 * Builds the trip-plan screen's binding from activity_trip_plan_2024. It holds 33 child views of
 * mixed widget types under a CoordinatorLayout root, including the project's
 * CustomExpandableListView and a WebView. The inflate overloads inflate the layout, optionally
 * attach it, and pass the root to bind. bind then looks up each child in field order and feeds all
 * of them, positionally, into the private constructor. Either every field is filled or an
 * exception names the first missing id, so callers can use any field without a null check.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.TrtcTripMap2024.view.CustomExpandableListView;

public final class ActivityTripPlan2024Binding implements ViewBinding {
    /**
     * Unlike a binding with a ConstraintLayout root, this root is a CoordinatorLayout, and bind
     * casts to that type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * backBt is typed as Button, so the view under back_bt must be a Button or a subclass, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Button backBt;

    /**
     * Typed as NestedScrollView; the lookup in bind casts to this class, so changing the layout's
     * widget type means changing this field as well.
     */
    @NonNull
    public final NestedScrollView bottomSheetTripPlan;

    /**
     * constraintLayout6 and constraintLayout7 are nested containers found by id, separate from the
     * CoordinatorLayout root.
     */
    @NonNull
    public final ConstraintLayout constraintLayout6;

    @NonNull
    public final ConstraintLayout constraintLayout7;

    @NonNull
    public final TextView discountprice;

    @NonNull
    public final TextView discountpriceunit;

    /**
     * Uses the project's own list class, so the layout must declare exactly that class or a
     * subclass under expandable_list.
     */
    @NonNull
    public final CustomExpandableListView expandableList;

    @NonNull
    public final TextView first1;

    @NonNull
    public final TextView firsttitle1;

    @NonNull
    public final TextView firsttitle2;

    @NonNull
    public final TextView fullprice;

    @NonNull
    public final TextView fullpriceunit;

    @NonNull
    public final ImageView ivExpandArrow;

    @NonNull
    public final TextView last1;

    /**
     * lineViewTop, vHeadDivider and view9 are plain View fields, so any widget class under those
     * ids passes bind, and callers get only View methods without a cast.
     */
    @NonNull
    public final View lineViewTop;

    /**
     * linearLayout2 to linearLayout7 and ll1 are all LinearLayout, so bind rejects any other
     * container class under those ids.
     */
    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final LinearLayout linearLayout5;

    @NonNull
    public final LinearLayout linearLayout6;

    @NonNull
    public final LinearLayout linearLayout7;

    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final ImageView priceinfo;

    @NonNull
    public final TextView showHitTv;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView timetextunit;

    @NonNull
    public final TextView trantime;

    @NonNull
    public final ImageView triptimeinfo;

    @NonNull
    public final View vHeadDivider;

    @NonNull
    public final View view9;

    /**
     * The only WebView in this binding, and the last lookup that bind performs.
     */
    @NonNull
    public final WebView wvMapTrip;

    /**
     * All 34 parameters are positional, and many share a type (14 TextView, 7 LinearLayout), so
     * swapping two of them still compiles but silently mixes up the fields.
     */
    private ActivityTripPlan2024Binding(@NonNull CoordinatorLayout rootView, @NonNull Button backBt,
            @NonNull NestedScrollView bottomSheetTripPlan,
            @NonNull ConstraintLayout constraintLayout6, @NonNull ConstraintLayout constraintLayout7,
            @NonNull TextView discountprice, @NonNull TextView discountpriceunit,
            @NonNull CustomExpandableListView expandableList, @NonNull TextView first1,
            @NonNull TextView firsttitle1, @NonNull TextView firsttitle2,
            @NonNull TextView fullprice, @NonNull TextView fullpriceunit,
            @NonNull ImageView ivExpandArrow, @NonNull TextView last1, @NonNull View lineViewTop,
            @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
            @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
            @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7,
            @NonNull LinearLayout ll1, @NonNull ImageView priceinfo, @NonNull TextView showHitTv,
            @NonNull TextView textView2, @NonNull TextView textView4, @NonNull TextView textView5,
            @NonNull TextView timetextunit, @NonNull TextView trantime,
            @NonNull ImageView triptimeinfo, @NonNull View vHeadDivider, @NonNull View view9,
            @NonNull WebView wvMapTrip) {
        // Each field is final and assigned exactly once, so the set of views is fixed for the life
        // of this object.
        this.rootView = rootView;
        this.backBt = backBt;
        this.bottomSheetTripPlan = bottomSheetTripPlan;
        this.constraintLayout6 = constraintLayout6;
        this.constraintLayout7 = constraintLayout7;
        this.discountprice = discountprice;
        this.discountpriceunit = discountpriceunit;
        this.expandableList = expandableList;
        this.first1 = first1;
        this.firsttitle1 = firsttitle1;
        this.firsttitle2 = firsttitle2;
        this.fullprice = fullprice;
        this.fullpriceunit = fullpriceunit;
        this.ivExpandArrow = ivExpandArrow;
        this.last1 = last1;
        this.lineViewTop = lineViewTop;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.linearLayout7 = linearLayout7;
        this.ll1 = ll1;
        this.priceinfo = priceinfo;
        this.showHitTv = showHitTv;
        this.textView2 = textView2;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.timetextunit = timetextunit;
        this.trantime = trantime;
        this.triptimeinfo = triptimeinfo;
        this.vHeadDivider = vHeadDivider;
        this.view9 = view9;
        this.wvMapTrip = wvMapTrip;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTripPlan2024Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTripPlan2024Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches on its own; attachToParent is handled below, and true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_trip_plan_2024, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Performs 33 lookups in the same order as the fields, and the constructor is reached only
     * after all of them succeed.
     */
    @NonNull
    public static ActivityTripPlan2024Binding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Every null check breaks out of this block, skipping the return, so control reaches the
        // throw with id set to the failing lookup. If both linearLayout3 and view9 are absent, id
        // stops at R.id.linearLayout3 and only that name is reported.
        missingId: {
            id = R.id.back_bt;
            // The result type is inferred from the assignment, so a view of another class under
            // back_bt throws ClassCastException here rather than reaching the missing-view
            // message.
            Button backBt = ViewBindings.findChildViewById(rootView, id);
            if (backBt == null) {
                break missingId;
            }

            id = R.id.bottom_sheet_trip_plan;
            NestedScrollView bottomSheetTripPlan = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetTripPlan == null) {
                break missingId;
            }

            id = R.id.constraintLayout6;
            ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout6 == null) {
                break missingId;
            }

            id = R.id.constraintLayout7;
            ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout7 == null) {
                break missingId;
            }

            id = R.id.discountprice;
            TextView discountprice = ViewBindings.findChildViewById(rootView, id);
            if (discountprice == null) {
                break missingId;
            }

            id = R.id.discountpriceunit;
            TextView discountpriceunit = ViewBindings.findChildViewById(rootView, id);
            if (discountpriceunit == null) {
                break missingId;
            }

            id = R.id.expandable_list;
            // Assigning to CustomExpandableListView makes the layout's declared class matter: a
            // plain ExpandableListView under this id would fail the cast.
            CustomExpandableListView expandableList = ViewBindings.findChildViewById(rootView, id);
            if (expandableList == null) {
                break missingId;
            }

            id = R.id.first1;
            TextView first1 = ViewBindings.findChildViewById(rootView, id);
            if (first1 == null) {
                break missingId;
            }

            id = R.id.firsttitle1;
            TextView firsttitle1 = ViewBindings.findChildViewById(rootView, id);
            if (firsttitle1 == null) {
                break missingId;
            }

            id = R.id.firsttitle2;
            TextView firsttitle2 = ViewBindings.findChildViewById(rootView, id);
            if (firsttitle2 == null) {
                break missingId;
            }

            id = R.id.fullprice;
            TextView fullprice = ViewBindings.findChildViewById(rootView, id);
            if (fullprice == null) {
                break missingId;
            }

            id = R.id.fullpriceunit;
            TextView fullpriceunit = ViewBindings.findChildViewById(rootView, id);
            if (fullpriceunit == null) {
                break missingId;
            }

            id = R.id.iv_expand_arrow;
            ImageView ivExpandArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivExpandArrow == null) {
                break missingId;
            }

            id = R.id.last1;
            TextView last1 = ViewBindings.findChildViewById(rootView, id);
            if (last1 == null) {
                break missingId;
            }

            id = R.id.line_view_top;
            // Typed as View, so this lookup only checks presence, not class.
            View lineViewTop = ViewBindings.findChildViewById(rootView, id);
            if (lineViewTop == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.linearLayout3;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = R.id.linearLayout4;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = R.id.linearLayout5;
            LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }

            id = R.id.linearLayout6;
            LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout6 == null) {
                break missingId;
            }

            id = R.id.linearLayout7;
            LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout7 == null) {
                break missingId;
            }

            // ll_1 is looked up after linearLayout7, so a layout missing both reports
            // linearLayout7.
            id = R.id.ll_1;
            LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
            if (ll1 == null) {
                break missingId;
            }

            id = R.id.priceinfo;
            ImageView priceinfo = ViewBindings.findChildViewById(rootView, id);
            if (priceinfo == null) {
                break missingId;
            }

            id = R.id.show_hit_tv;
            TextView showHitTv = ViewBindings.findChildViewById(rootView, id);
            if (showHitTv == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.timetextunit;
            TextView timetextunit = ViewBindings.findChildViewById(rootView, id);
            if (timetextunit == null) {
                break missingId;
            }

            id = R.id.trantime;
            TextView trantime = ViewBindings.findChildViewById(rootView, id);
            if (trantime == null) {
                break missingId;
            }

            id = R.id.triptimeinfo;
            ImageView triptimeinfo = ViewBindings.findChildViewById(rootView, id);
            if (triptimeinfo == null) {
                break missingId;
            }

            id = R.id.v_head_divider;
            View vHeadDivider = ViewBindings.findChildViewById(rootView, id);
            if (vHeadDivider == null) {
                break missingId;
            }

            id = R.id.view9;
            View view9 = ViewBindings.findChildViewById(rootView, id);
            if (view9 == null) {
                break missingId;
            }

            id = R.id.wv_map_trip;
            // Reaching past this check means all 33 children were found.
            WebView wvMapTrip = ViewBindings.findChildViewById(rootView, id);
            if (wvMapTrip == null) {
                break missingId;
            }

            // The order of arguments must match the constructor's parameter order exactly. The
            // cast throws ClassCastException if the root is not a CoordinatorLayout.
            return new ActivityTripPlan2024Binding((CoordinatorLayout) rootView, backBt, bottomSheetTripPlan,
                    constraintLayout6, constraintLayout7, discountprice, discountpriceunit, expandableList,
                    first1, firsttitle1, firsttitle2, fullprice, fullpriceunit, ivExpandArrow, last1, lineViewTop,
                    linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, ll1, priceinfo,
                    showHitTv, textView2, textView4, textView5, timetextunit, trantime, triptimeinfo, vHeadDivider, view9,
                    wvMapTrip);
        }
        // getResourceName gives the full package:type/entry name of the failed id, for example the
        // name behind R.id.wv_map_trip when only the WebView is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
