/*
 * Binds a third layout with the same field set as the first file's, exposing the card name and
 * number fields, scan and NFC images, consent checkbox and several texts as non-null fields.
 * inflate either returns the unattached root or adds it to the given parent, and in both cases
 * passes the root to bind. bind walks the required ids in a fixed order, keeping the current id so
 * a failure can name it, and returns a binding only when every child exists and the root is a
 * ConstraintLayout. Because the ids are resolved beneath this root only, the same id used in
 * another layout does not interfere.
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
 * No public constructor exists, so bind is the single place that decides whether a root is
 * acceptable.
 */
public final class LayoutAddCardIpassBinding implements ViewBinding {
    /**
     * Returned by getRoot and identical to clAddCardIpass.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Receives the cast root in bind; there is no separate child view for it.
     */
    @NonNull
    public final ConstraintLayout clAddCardIpass;

    @NonNull
    public final CardView cvAddCardIpass;

    @NonNull
    public final EditText etCardName;

    /**
     * Present here alongside etCardName, so this binding carries both a name field and a number
     * field.
     */
    @NonNull
    public final EditText etCardNumber;

    /**
     * Has no drawing of its own, yet bind treats it as required like every other id.
     */
    @NonNull
    public final Guideline glVertical0dot05;

    @NonNull
    public final ImageView ivCardLocationExample;

    @NonNull
    public final ImageView ivNfc;

    @NonNull
    public final ImageView ivScan;

    @NonNull
    public final MaterialCheckBox mcbAgree;

    @NonNull
    public final TextView tvAddCardIpass;

    @NonNull
    public final TextView tvAgree;

    @NonNull
    public final TextView tvCardLocationExmaple;

    @NonNull
    public final TextView tvCardName;

    @NonNull
    public final TextView tvCardNumber;

    @NonNull
    public final TextView tvNfcStatus;

    @NonNull
    public final TextView tvQrcodeHint;

    @NonNull
    public final TextView tvSend;

    @NonNull
    public final TextView tvSmsNotReceive;

    /**
     * Takes every view in the same order bind passes them; there is no validation here, so callers
     * outside bind cannot exist.
     */
    private LayoutAddCardIpassBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clAddCardIpass, @NonNull CardView cvAddCardIpass,
            @NonNull EditText etCardName, @NonNull EditText etCardNumber,
            @NonNull Guideline glVertical0dot05, @NonNull ImageView ivCardLocationExample,
            @NonNull ImageView ivNfc, @NonNull ImageView ivScan, @NonNull MaterialCheckBox mcbAgree,
            @NonNull TextView tvAddCardIpass, @NonNull TextView tvAgree,
            @NonNull TextView tvCardLocationExmaple, @NonNull TextView tvCardName,
            @NonNull TextView tvCardNumber, @NonNull TextView tvNfcStatus,
            @NonNull TextView tvQrcodeHint, @NonNull TextView tvSend,
            @NonNull TextView tvSmsNotReceive) {
        this.rootView = rootView;
        this.clAddCardIpass = clAddCardIpass;
        this.cvAddCardIpass = cvAddCardIpass;
        this.etCardName = etCardName;
        this.etCardNumber = etCardNumber;
        this.glVertical0dot05 = glVertical0dot05;
        this.ivCardLocationExample = ivCardLocationExample;
        this.ivNfc = ivNfc;
        this.ivScan = ivScan;
        this.mcbAgree = mcbAgree;
        this.tvAddCardIpass = tvAddCardIpass;
        this.tvAgree = tvAgree;
        this.tvCardLocationExmaple = tvCardLocationExmaple;
        this.tvCardName = tvCardName;
        this.tvCardNumber = tvCardNumber;
        this.tvNfcStatus = tvNfcStatus;
        this.tvQrcodeHint = tvQrcodeHint;
        this.tvSend = tvSend;
        this.tvSmsNotReceive = tvSmsNotReceive;
    }

    /**
     * Gives back the root captured at construction; it never changes afterwards.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the returned root has no LayoutParams from
     * its XML.
     */
    @NonNull
    public static LayoutAddCardIpassBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddCardIpassBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater from attaching, which makes inflate return the root
        // view itself for bind; the parent still supplies the LayoutParams type.
        View root = inflater.inflate(R.layout.layout_add_card_ipass, parent, false);
        // Attaching needs a non-null parent; true with null throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddCardIpassBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // A null from any lookup leaves this block early, skipping the return and reaching the
        // throw.
        missingId: {
            // The card view is checked first, so if it and later views are all missing, its id is
            // the one reported.
            id = R.id.cv_add_card_ipass;
            CardView cvAddCardIpass = ViewBindings.findChildViewById(rootView, id);
            if (cvAddCardIpass == null) {
                break missingId;
            }

            id = R.id.et_card_name;
            EditText etCardName = ViewBindings.findChildViewById(rootView, id);
            if (etCardName == null) {
                break missingId;
            }

            id = R.id.et_card_number;
            EditText etCardNumber = ViewBindings.findChildViewById(rootView, id);
            if (etCardNumber == null) {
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

            id = R.id.iv_nfc;
            ImageView ivNfc = ViewBindings.findChildViewById(rootView, id);
            if (ivNfc == null) {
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

            id = R.id.tv_add_card_ipass;
            TextView tvAddCardIpass = ViewBindings.findChildViewById(rootView, id);
            if (tvAddCardIpass == null) {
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

            id = R.id.tv_card_number;
            TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvCardNumber == null) {
                break missingId;
            }

            // The NFC status text is checked after the card number text; a layout lacking both
            // reports the card number id.
            id = R.id.tv_nfc_status;
            TextView tvNfcStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvNfcStatus == null) {
                break missingId;
            }

            id = R.id.tv_qrcode_hint;
            TextView tvQrcodeHint = ViewBindings.findChildViewById(rootView, id);
            if (tvQrcodeHint == null) {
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

            // The root is cast only after all children are confirmed, so a non-ConstraintLayout
            // root fails here with a ClassCastException.
            ConstraintLayout clAddCardIpass = (ConstraintLayout) rootView;

            return new LayoutAddCardIpassBinding((ConstraintLayout) rootView, clAddCardIpass,
                    cvAddCardIpass, etCardName, etCardNumber, glVertical0dot05, ivCardLocationExample,
                    ivNfc, ivScan, mcbAgree, tvAddCardIpass, tvAgree, tvCardLocationExmaple,
                    tvCardName, tvCardNumber, tvNfcStatus, tvQrcodeHint, tvSend, tvSmsNotReceive);
        }
        // Looks up the readable name of the id left by the failing lookup for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
