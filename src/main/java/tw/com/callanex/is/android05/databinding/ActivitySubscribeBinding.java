/*
 * Builds the subscribe screen's view binding. It inflates activity_subscribe, or takes a root that
 * is already inflated, then looks up the titlebar include and the WebView and keeps them in one
 * immutable object. Both inflate overloads end in bind, which either returns an instance with
 * every field filled or throws an exception naming the first view it could not find.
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

public final class ActivitySubscribeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LayoutTitlebarBinding titlebar;

    @NonNull
    public final WebView wv;

    /**
     * Private, so every instance comes from bind, which has already checked that each argument is
     * present.
     */
    private ActivitySubscribeBinding(@NonNull ConstraintLayout rootView,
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
    public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Any given parent only supplies layout parameters here, and attaching happens separately
        // below, so passing true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_subscribe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySubscribeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break leaves this block with id still set to the lookup that failed. For example, if
        // titlebar is found but wv is absent, id equals R.id.wv and the message names that entry.
        missingId: {
            id = R.id.titlebar;
            View titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }
            // The titlebar field holds this nested binding built from the included view, not the
            // raw view.
            LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

            id = R.id.wv;
            WebView wv = ViewBindings.findChildViewById(rootView, id);
            if (wv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ActivitySubscribeBinding((ConstraintLayout) rootView, binding_titlebar, wv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
