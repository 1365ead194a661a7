/*
 * Builds a typed holder of view references for the layout
 * R.layout.activity_trip_plan_bottom_sheet, whose root must be a CoordinatorLayout. Both inflate
 * overloads inflate that layout and pass the result to bind. bind can also be called directly on a
 * view tree inflated elsewhere. bind looks up twenty-seven child views by resource id in a fixed
 * order, then either hands them all to the private constructor or throws on the first one it
 * cannot find. The resulting object holds only these final references, so after bind returns they
 * can be read at any time but never pointed at other views.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * Instances exist only through bind, since the constructor is private. Every public field is final
 * and was checked non-null during binding, so callers can use the fields without null checks.
 */
public final class ActivityTripPlanBottomSheetBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot, which narrows the return type from View to
     * CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView discountprice;

    @NonNull
    public final TextView discountpriceunit;

    /**
     * Field names come from the layout ids with underscores removed and the following words
     * capitalised, so R.id.expandable_list becomes expandableList and R.id.ll_1 becomes ll1.
     * Renaming an id in the layout therefore changes the field name that callers must use.
     */
    @NonNull
    public final ExpandableListView expandableList;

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
     * Typed as plain View, so bind asks for no narrower class under this id and the layout may
     * place any view there; the same holds for vHeadDivider.
     */
    @NonNull
    public final View lineViewTop;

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
    public final TextView tvRestOfHeight;

    @NonNull
    public final View vHeadDivider;

    /**
     * Only stores references that bind has already found and checked. It validates nothing itself,
     * so the argument order must match the parameter order here and the call inside bind, or views
     * land in the wrong fields.
     */
    private ActivityTripPlanBottomSheetBinding(@NonNull CoordinatorLayout rootView,
                                               @NonNull TextView discountprice, @NonNull TextView discountpriceunit,
                                               @NonNull ExpandableListView expandableList, @NonNull TextView first1,
                                               @NonNull TextView firsttitle1, @NonNull TextView firsttitle2,
                                               @NonNull TextView fullprice, @NonNull TextView fullpriceunit,
                                               @NonNull ImageView ivExpandArrow, @NonNull TextView last1,
                                               @NonNull View lineViewTop, @NonNull LinearLayout linearLayout2,
                                               @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
                                               @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6,
                                               @NonNull LinearLayout linearLayout7, @NonNull LinearLayout ll1,
                                               @NonNull ImageView priceinfo, @NonNull TextView showHitTv,
                                               @NonNull TextView textView2, @NonNull TextView textView4,
                                               @NonNull TextView textView5, @NonNull TextView timetextunit,
                                               @NonNull TextView trantime, @NonNull TextView tvRestOfHeight,
                                               @NonNull View vHeadDivider) {
        this.rootView = rootView;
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
        this.tvRestOfHeight = tvRestOfHeight;
        this.vHeadDivider = vHeadDivider;
    }

    /**
     * Overrides ViewBinding.getRoot with a narrower return type, so callers get the
     * CoordinatorLayout without casting.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root element's layout parameters are not resolved against
     * any container and nothing is attached. The caller must add getRoot() to a view hierarchy
     * itself.
     */
    @NonNull
    public static ActivityTripPlanBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is then called
     * on it directly.
     */
    @NonNull
    public static ActivityTripPlanBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. The parent
        // is still passed so that the root gets layout parameters generated by that parent, and
        // attaching is done by hand just below.
        View root = inflater.inflate(R.layout.activity_trip_plan_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is added to the parent before bind runs. If a required child is absent, bind
        // throws but the inflated view stays attached to parent.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds every required id. The cast in the final return also
     * needs rootView itself to be a CoordinatorLayout, or a ClassCastException is thrown after all
     * lookups have succeeded.
     */
    @NonNull
    public static ActivityTripPlanBottomSheetBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id set, for the error below.
        int id;
        missingId: {
            // Lookups run in the same order as the fields, and the first null result breaks out at
            // once, so only that view is ever reported. If both first1 and trantime are absent,
            // the message names the resource for R.id.first1, and trantime is never looked up.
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

            // The generic result of findChildViewById is assigned straight to an
            // ExpandableListView. A view of another class under this id would therefore fail here
            // with a ClassCastException rather than the missing-view error below.
            id = R.id.expandable_list;
            ExpandableListView expandableList = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.tv_rest_of_height;
            TextView tvRestOfHeight = ViewBindings.findChildViewById(rootView, id);
            if (tvRestOfHeight == null) {
                break missingId;
            }

            // Last lookup; a failure here still reaches the shared error path with id set to
            // R.id.v_head_divider, because each step overwrites id before searching.
            id = R.id.v_head_divider;
            View vHeadDivider = ViewBindings.findChildViewById(rootView, id);
            if (vHeadDivider == null) {
                break missingId;
            }

            // Reached only when all twenty-seven lookups returned non-null. Every success path
            // leaves through this return, so the code after the block runs only after a break.
            return new ActivityTripPlanBottomSheetBinding((CoordinatorLayout) rootView,
                    discountprice, discountpriceunit, expandableList, first1, firsttitle1,
                    firsttitle2, fullprice, fullpriceunit, ivExpandArrow, last1, lineViewTop,
                    linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6,
                    linearLayout7, ll1, priceinfo, showHitTv, textView2, textView4, textView5,
                    timetextunit, trantime, tvRestOfHeight, vHeadDivider);
        }
        // Turns the numeric id into its full resource name, in package:type/entry form, so the
        // message identifies the view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        // Surfaces as a NullPointerException, so a caller catching it can tell it apart from other
        // null errors only by this message prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
