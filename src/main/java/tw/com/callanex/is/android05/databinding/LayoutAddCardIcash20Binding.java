/*
 * Binds a second layout of the same shape as the first file's: typed fields for each required
 * view, two inflate paths that both finish in bind, and a bind that checks each id in turn. This
 * layout has a tvScan text view but no card number field, NFC image or NFC status text, so a
 * caller must not reach for those here. A missing child stops construction with a
 * NullPointerException naming its id; a root that is not a ConstraintLayout stops it with a
 * ClassCastException.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import tw.com.callanex.is.android05.R;

/**
 * Only bind can create an instance, so a non-null binding guarantees all fifteen view fields and
 * the root are set.
 */
public final class LayoutAddCardIcash20Binding implements ViewBinding {
    /**
     * Holds the same view as clAddCardIcash20; getRoot exposes it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from the root itself in bind, not from a child lookup.
     */
    @NonNull
    public final ConstraintLayout clAddCardIcash20;

    @NonNull
    public final CardView cvAddCardIcash20;

    @NonNull
    public final EditText etCardName;

    /**
     * Needed by bind even though it is invisible; removing it from the layout makes every bind of
     * this layout throw.
     */
    @NonNull
    public final Guideline glVertical0dot05;

    @NonNull
    public final ImageView ivCardLocationExample;

    @NonNull
    public final ImageView ivScan;

    @NonNull
    public final MaterialCheckBox mcbAgree;

    @NonNull
    public final TextView tvAddCardIcash20;

    @NonNull
    public final TextView tvAgree;

    @NonNull
    public final TextView tvCardLocationExmaple;

    @NonNull
    public final TextView tvCardName;

    @NonNull
    public final TextView tvQrcodeHint;

    @NonNull
    public final TextView tvScan;

    @NonNull
    public final TextView tvSend;

    @NonNull
    public final TextView tvSmsNotReceive;

    /**
     * Assigns each argument to its field with no checking; argument order must match the call in
     * bind exactly, since several parameters share the TextView type and a swap would still
     * compile.
     */
    private LayoutAddCardIcash20Binding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clAddCardIcash20, @NonNull CardView cvAddCardIcash20,
            @NonNull EditText etCardName, @NonNull Guideline glVertical0dot05,
            @NonNull ImageView ivCardLocationExample, @NonNull ImageView ivScan,
            @NonNull MaterialCheckBox mcbAgree, @NonNull TextView tvAddCardIcash20,
            @NonNull TextView tvAgree, @NonNull TextView tvCardLocationExmaple,
            @NonNull TextView tvCardName, @NonNull TextView tvQrcodeHint, @NonNull TextView tvScan,
            @NonNull TextView tvSend, @NonNull TextView tvSmsNotReceive) {
        this.rootView = rootView;
        this.clAddCardIcash20 = clAddCardIcash20;
        this.cvAddCardIcash20 = cvAddCardIcash20;
        this.etCardName = etCardName;
        this.glVertical0dot05 = glVertical0dot05;
        this.ivCardLocationExample = ivCardLocationExample;
        this.ivScan = ivScan;
        this.mcbAgree = mcbAgree;
        this.tvAddCardIcash20 = tvAddCardIcash20;
        this.tvAgree = tvAgree;
        this.tvCardLocationExmaple = tvCardLocationExmaple;
        this.tvCardName = tvCardName;
        this.tvQrcodeHint = tvQrcodeHint;
        this.tvScan = tvScan;
        this.tvSend = tvSend;
        this.tvSmsNotReceive = tvSmsNotReceive;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddCardIcash20Binding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are dropped, so the caller supplies
        // LayoutParams when adding the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddCardIcash20Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the LayoutParams; attaching is left to the check
        // below so that the root, not the parent, is what bind receives.
        View root = inflater.inflate(R.layout.layout_add_card_icash2_0, parent, false);
        // A true flag with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddCardIcash20Binding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // Breaking out of this block skips the return and lands on the code that builds the error
        // message.
        missingId: {
            // The first id checked is the first reported, so the order of these lookups decides
            // which name appears when more than one view is missing.
            id = R.id.cv_add_card_icash2_0;
            CardView cvAddCardIcash20 = ViewBindings.findChildViewById(rootView, id);
            if (cvAddCardIcash20 == null) {
                break missingId;
            }

            id = R.id.et_card_name;
            EditText etCardName = ViewBindings.findChildViewById(rootView, id);
            if (etCardName == null) {
                break missingId;
            }

            id = R.id.gl_vertical_0dot05;
            Guideline glVertical0dot05 = ViewBindings.findChildViewById(rootView, id);
            if (glVertical0dot05 == null) {
                break missingId;
            }

            id = R.id.iv_card_location_example;
            ImageView ivCardLocationExample = ViewBindings.findChildViewById(rootView, id);
            if (ivCardLocationExample == null) {
                break missingId;
            }

            id = R.id.iv_scan;
            ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
            if (ivScan == null) {
                break missingId;
            }

            id = R.id.mcb_agree;
            MaterialCheckBox mcbAgree = ViewBindings.findChildViewById(rootView, id);
            if (mcbAgree == null) {
                break missingId;
            }

            id = R.id.tv_add_card_icash2_0;
            TextView tvAddCardIcash20 = ViewBindings.findChildViewById(rootView, id);
            if (tvAddCardIcash20 == null) {
                break missingId;
            }

            id = R.id.tv_agree;
            TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tv_card_location_exmaple;
            TextView tvCardLocationExmaple = ViewBindings.findChildViewById(rootView, id);
            if (tvCardLocationExmaple == null) {
                break missingId;
            }

            id = R.id.tv_card_name;
            TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
            if (tvCardName == null) {
                break missingId;
            }

            id = R.id.tv_qrcode_hint;
            TextView tvQrcodeHint = ViewBindings.findChildViewById(rootView, id);
            if (tvQrcodeHint == null) {
                break missingId;
            }

            // tvScan is looked up between tvQrcodeHint and tvSend; moving it changes only which id
            // is reported first when views are missing.
            id = R.id.tv_scan;
            TextView tvScan = ViewBindings.findChildViewById(rootView, id);
            if (tvScan == null) {
                break missingId;
            }

            id = R.id.tv_send;
            TextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            id = R.id.tv_sms_not_receive;
            TextView tvSmsNotReceive = ViewBindings.findChildViewById(rootView, id);
            if (tvSmsNotReceive == null) {
                break missingId;
            }

            // Reached only after all lookups succeed, so a wrong root type surfaces as a
            // ClassCastException here.
            ConstraintLayout clAddCardIcash20 = (ConstraintLayout) rootView;

            return new LayoutAddCardIcash20Binding((ConstraintLayout) rootView, clAddCardIcash20,
                    cvAddCardIcash20, etCardName, glVertical0dot05, ivCardLocationExample, ivScan,
                    mcbAgree, tvAddCardIcash20, tvAgree, tvCardLocationExmaple, tvCardName,
                    tvQrcodeHint, tvScan, tvSend, tvSmsNotReceive);
        }
        // Turns the id that failed into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
