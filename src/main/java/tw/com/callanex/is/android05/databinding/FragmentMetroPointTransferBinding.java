/*
 * Binds the points transfer screen, whose LinearLayout root holds seven included sub-layouts and
 * one plain LinearLayout. For each include, bind finds its root view by id and hands it to that
 * sub-layout's own binding class, so the outer binding exposes nested bindings rather than raw
 * views. Bound and not-bound variants of each point source are all bound up front; this class does
 * not decide which of them is shown. A missing include, or an exception from any nested bind,
 * stops the whole binding from being built.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class FragmentMetroPointTransferBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds a nested binding rather than a View; callers reach the included views through that
     * binding's own fields.
     */
    @NonNull
    public final LayoutMetroPointTransferEasywalletPointBindBinding layoutMetroPointTransferEasywalletPointBind;

    /**
     * The bound and not-bound variants are separate includes, each with its own id and binding,
     * and both exist at the same time.
     */
    @NonNull
    public final LayoutMetroPointTransferEasywalletPointNotBindBinding layoutMetroPointTransferEasywalletPointNotBind;

    @NonNull
    public final LayoutMetroPointTransferFamilymartPointBindBinding layoutMetroPointTransferFamilymartPointBind;

    @NonNull
    public final LayoutMetroPointTransferFamilymartPointNotBindBinding layoutMetroPointTransferFamilymartPointNotBind;

    @NonNull
    public final LayoutMetroPointTransferMyPointBinding layoutMetroPointTransferMyPoint;

    @NonNull
    public final LayoutMetroPointTransferTreePointBindBinding layoutMetroPointTransferTreePointBind;

    @NonNull
    public final LayoutMetroPointTransferTreePointNotBindBinding layoutMetroPointTransferTreePointNotBind;

    /**
     * The only field used as found, with no nested binding wrapped around it. The id
     * ll_metro_point is shared with the trade record layout, but the lookup only searches this
     * root.
     */
    @NonNull
    public final LinearLayout llMetroPoint;

    /**
     * Called only from bind, once all eight lookups and seven nested binds have succeeded.
     */
    private FragmentMetroPointTransferBinding(@NonNull LinearLayout rootView,
                                              @NonNull LayoutMetroPointTransferEasywalletPointBindBinding layoutMetroPointTransferEasywalletPointBind,
                                              @NonNull LayoutMetroPointTransferEasywalletPointNotBindBinding layoutMetroPointTransferEasywalletPointNotBind,
                                              @NonNull LayoutMetroPointTransferFamilymartPointBindBinding layoutMetroPointTransferFamilymartPointBind,
                                              @NonNull LayoutMetroPointTransferFamilymartPointNotBindBinding layoutMetroPointTransferFamilymartPointNotBind,
                                              @NonNull LayoutMetroPointTransferMyPointBinding layoutMetroPointTransferMyPoint,
                                              @NonNull LayoutMetroPointTransferTreePointBindBinding layoutMetroPointTransferTreePointBind,
                                              @NonNull LayoutMetroPointTransferTreePointNotBindBinding layoutMetroPointTransferTreePointNotBind,
                                              @NonNull LinearLayout llMetroPoint) {
        this.rootView = rootView;
        this.layoutMetroPointTransferEasywalletPointBind = layoutMetroPointTransferEasywalletPointBind;
        this.layoutMetroPointTransferEasywalletPointNotBind = layoutMetroPointTransferEasywalletPointNotBind;
        this.layoutMetroPointTransferFamilymartPointBind = layoutMetroPointTransferFamilymartPointBind;
        this.layoutMetroPointTransferFamilymartPointNotBind = layoutMetroPointTransferFamilymartPointNotBind;
        this.layoutMetroPointTransferMyPoint = layoutMetroPointTransferMyPoint;
        this.layoutMetroPointTransferTreePointBind = layoutMetroPointTransferTreePointBind;
        this.layoutMetroPointTransferTreePointNotBind = layoutMetroPointTransferTreePointNotBind;
        this.llMetroPoint = llMetroPoint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMetroPointTransferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMetroPointTransferBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent with a null parent throws at addView before bind runs.
        View root = inflater.inflate(R.layout.fragment_metro_point_transfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMetroPointTransferBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Lookups and nested binds alternate: each include is checked for null and then bound at
        // once, before the next id is tried. An exception from an early nested bind is therefore
        // thrown before later includes are even looked up.
        missingId: {
            id = R.id.layout_metro_point_transfer_easywallet_point_bind;
            // Found as a plain View because only the include's root is needed here; the nested
            // bind decides what it expects of that view.
            View layoutMetroPointTransferEasywalletPointBind = ViewBindings.findChildViewById(rootView, id);
            if (layoutMetroPointTransferEasywalletPointBind == null) {
                break missingId;
            }
            // Nothing here catches an exception from the nested bind, so it propagates out of this
            // method unchanged, and the outer missing-view message is not produced.
            LayoutMetroPointTransferEasywalletPointBindBinding binding_layoutMetroPointTransferEasywalletPointBind = LayoutMetroPointTransferEasywalletPointBindBinding.bind(layoutMetroPointTransferEasywalletPointBind);

            id = R.id.layout_metro_point_transfer_easywallet_point_not_bind;
            View layoutMetroPointTransferEasywalletPointNotBind = ViewBindings.findChildViewById(rootView, id);
            if (layoutMetroPointTransferEasywalletPointNotBind == null) {
                break missingId;
            }
            LayoutMetroPointTransferEasywalletPointNotBindBinding binding_layoutMetroPointTransferEasywalletPointNotBind = LayoutMetroPointTransferEasywalletPointNotBindBinding.bind(layoutMetroPointTransferEasywalletPointNotBind);

            id = R.id.layout_metro_point_transfer_familymart_point_bind;
            View layoutMetroPointTransferFamilymartPointBind = ViewBindings.findChildViewById(rootView, id);
            if (layoutMetroPointTransferFamilymartPointBind == null) {
                break missingId;
            }
            LayoutMetroPointTransferFamilymartPointBindBinding binding_layoutMetroPointTransferFamilymartPointBind = LayoutMetroPointTransferFamilymartPointBindBinding.bind(layoutMetroPointTransferFamilymartPointBind);

            id = R.id.layout_metro_point_transfer_familymart_point_not_bind;
            View layoutMetroPointTransferFamilymartPointNotBind = ViewBindings.findChildViewById(rootView, id);
            if (layoutMetroPointTransferFamilymartPointNotBind == null) {
                break missingId;
            }
            LayoutMetroPointTransferFamilymartPointNotBindBinding binding_layoutMetroPointTransferFamilymartPointNotBind = LayoutMetroPointTransferFamilymartPointNotBindBinding.bind(layoutMetroPointTransferFamilymartPointNotBind);

            // Unlike the other includes, this one has no bound/not-bound pair.
            id = R.id.layout_metro_point_transfer_my_point;
            View layoutMetroPointTransferMyPoint = ViewBindings.findChildViewById(rootView, id);
            if (layoutMetroPointTransferMyPoint == null) {
                break missingId;
            }
            LayoutMetroPointTransferMyPointBinding binding_layoutMetroPointTransferMyPoint = LayoutMetroPointTransferMyPointBinding.bind(layoutMetroPointTransferMyPoint);

            id = R.id.layout_metro_point_transfer_tree_point_bind;
            View layoutMetroPointTransferTreePointBind = ViewBindings.findChildViewById(rootView, id);
            if (layoutMetroPointTransferTreePointBind == null) {
                break missingId;
            }
            LayoutMetroPointTransferTreePointBindBinding binding_layoutMetroPointTransferTreePointBind = LayoutMetroPointTransferTreePointBindBinding.bind(layoutMetroPointTransferTreePointBind);

            id = R.id.layout_metro_point_transfer_tree_point_not_bind;
            View layoutMetroPointTransferTreePointNotBind = ViewBindings.findChildViewById(rootView, id);
            if (layoutMetroPointTransferTreePointNotBind == null) {
                break missingId;
            }
            LayoutMetroPointTransferTreePointNotBindBinding binding_layoutMetroPointTransferTreePointNotBind = LayoutMetroPointTransferTreePointNotBindBinding.bind(layoutMetroPointTransferTreePointNotBind);

            // Checked last, so it runs only if all seven includes were found and bound.
            id = R.id.ll_metro_point;
            LinearLayout llMetroPoint = ViewBindings.findChildViewById(rootView, id);
            if (llMetroPoint == null) {
                break missingId;
            }

            // The cast to LinearLayout lets getRoot return that type. A root of any other type
            // throws a ClassCastException here, after all the lookups and nested binds have
            // already run.
            return new FragmentMetroPointTransferBinding((LinearLayout) rootView,
                    binding_layoutMetroPointTransferEasywalletPointBind,
                    binding_layoutMetroPointTransferEasywalletPointNotBind,
                    binding_layoutMetroPointTransferFamilymartPointBind,
                    binding_layoutMetroPointTransferFamilymartPointNotBind,
                    binding_layoutMetroPointTransferMyPoint,
                    binding_layoutMetroPointTransferTreePointBind,
                    binding_layoutMetroPointTransferTreePointNotBind, llMetroPoint);
        }
        // id holds whichever of the eight ids failed its lookup. Failures inside nested binds
        // never reach this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
