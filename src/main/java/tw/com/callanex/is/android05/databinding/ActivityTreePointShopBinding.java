/*
 * Builds the tree-point-shop screen's binding from activity_tree_point_shop, holding the root, a
 * nested titlebar binding and a WebView. Callers either inflate through one of the two inflate
 * methods or hand an existing root to bind. Every path ends in bind, so an instance exists only
 * when both child views were found. Otherwise construction fails with an exception that names the
 * missing resource.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityTreePointShopBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LayoutTitlebarBinding titlebar;

    @NonNull
    public final WebView wv;

    private ActivityTreePointShopBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutTitlebarBinding titlebar, @NonNull WebView wv) {
        this.rootView = rootView;
        this.titlebar = titlebar;
        this.wv = wv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTreePointShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTreePointShopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false so that it never attaches on its own; the flag is applied once,
        // just below, and a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_tree_point_shop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTreePointShopBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Checks run in field order and stop at the first gap. If both titlebar and wv were
        // absent, only the titlebar id would reach the message.
        missingId: {
            id = R.id.titlebar;
            View titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }
            // The titlebar is exposed as its own binding object, so its children are reached
            // through this nested instance.
            LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

            id = R.id.wv;
            WebView wv = ViewBindings.findChildViewById(rootView, id);
            if (wv == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw ClassCastException
            // instead of the missing-view exception.
            return new ActivityTreePointShopBinding((ConstraintLayout) rootView, binding_titlebar,
                    wv);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // reads as a resource name rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
