/*
 * Wraps one inflated layout and gives callers typed, non-null fields for its views, so no view has
 * to be looked up again after construction. Both inflate overloads end in bind, and a caller that
 * already holds an inflated root can call bind directly. bind looks up each required child by
 * resource id in a fixed order and either builds the binding or throws a NullPointerException
 * naming the first id it could not find. The finished object holds only final references, so it
 * always refers to the views that existed when it was bound.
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
 * Instances come only from bind, because the constructor is private, so every field has passed a
 * lookup or the root cast before an instance exists.
 */
public final class LayoutAddCardEasyCardBinding implements ViewBinding {
    /**
     * Same object as clAddCardEasyCard, kept privately so getRoot can return it with the
     * ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a separate child: bind assigns the root view itself here, so changing this field's
     * layout parameters changes the whole layout.
     */
    @NonNull
    public final ConstraintLayout clAddCardEasyCard;

    @NonNull
    public final CardView cvAddCardEasyCard;

    @NonNull
    public final EditText etCardName;

    @NonNull
    public final EditText etCardNumber;

    /**
     * A Guideline only positions other views through constraints and draws nothing, but it still
     * must exist under the root or bind fails.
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
    public final TextView tvAddCardEasyCard;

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
     * Stores the references without any null checks; callers are expected to pass only views
     * already checked by bind.
     */
    private LayoutAddCardEasyCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clAddCardEasyCard, @NonNull CardView cvAddCardEasyCard,
            @NonNull EditText etCardName, @NonNull EditText etCardNumber,
            @NonNull Guideline glVertical0dot05, @NonNull ImageView ivCardLocationExample,
            @NonNull ImageView ivNfc, @NonNull ImageView ivScan,
            @NonNull MaterialCheckBox mcbAgree, @NonNull TextView tvAddCardEasyCard,
            @NonNull TextView tvAgree, @NonNull TextView tvCardLocationExmaple,
            @NonNull TextView tvCardName, @NonNull TextView tvCardNumber,
            @NonNull TextView tvNfcStatus, @NonNull TextView tvQrcodeHint, @NonNull TextView tvSend,
            @NonNull TextView tvSmsNotReceive) {
        this.rootView = rootView;
        this.clAddCardEasyCard = clAddCardEasyCard;
        this.cvAddCardEasyCard = cvAddCardEasyCard;
        this.etCardName = etCardName;
        this.etCardNumber = etCardNumber;
        this.glVertical0dot05 = glVertical0dot05;
        this.ivCardLocationExample = ivCardLocationExample;
        this.ivNfc = ivNfc;
        this.ivScan = ivScan;
        this.mcbAgree = mcbAgree;
        this.tvAddCardEasyCard = tvAddCardEasyCard;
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
     * Returns the root held since construction, which is the view a caller adds to a window or
     * parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. Because LayoutInflater gets a null root, the root element's layout_
     * attributes produce no LayoutParams, so the caller must supply them when adding the view.
     */
    @NonNull
    public static LayoutAddCardEasyCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddCardEasyCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when a parent is given: the parent is used only to build matching
        // LayoutParams, and attaching is done separately below so that bind always receives the
        // inflated root itself rather than the parent.
        View root = inflater.inflate(R.layout.layout_add_card_easy_card, parent, false);
        // If attachToParent is true and parent is null, addView throws a NullPointerException
        // before any lookup runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddCardEasyCardBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // Any failed lookup breaks out of this labeled block to the throw after it; reaching the
        // return means all eighteen children were found.
        missingId: {
            // Lookups run in this order, so when several ids are missing, the exception names the
            // earliest one here, for example the card view before the name field.
            id = R.id.cv_add_card_easy_card;
            CardView cvAddCardEasyCard = ViewBindings.findChildViewById(rootView, id);
            if (cvAddCardEasyCard == null) {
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

            id = R.id.tv_add_card_easy_card;
            TextView tvAddCardEasyCard = ViewBindings.findChildViewById(rootView, id);
            if (tvAddCardEasyCard == null) {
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

            // The cast happens only after every child is found, so a root that is not a
            // ConstraintLayout fails with a ClassCastException rather than the missing-id message.
            ConstraintLayout clAddCardEasyCard = (ConstraintLayout) rootView;

            return new LayoutAddCardEasyCardBinding((ConstraintLayout) rootView,
                    clAddCardEasyCard, cvAddCardEasyCard, etCardName, etCardNumber,
                    glVertical0dot05, ivCardLocationExample, ivNfc, ivScan, mcbAgree,
                    tvAddCardEasyCard, tvAgree, tvCardLocationExmaple, tvCardName, tvCardNumber,
                    tvNfcStatus, tvQrcodeHint, tvSend, tvSmsNotReceive);
        }
        // Converts the numeric id left in id by the failing lookup into its package:type/name form
        // so the message shows a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
