/*
 * Builds a custom-themed dialog whose body shows a fixed web page and whose confirm button stays
 * grey and disabled until the body is scrolled to its exact bottom. Chained setters on the Builder
 * only store values, and create() reads them once to inflate the layout, wire the buttons and hook
 * the Builder onto the scroll view, so every setter must run before create(). A second create() on
 * the same Builder overwrites the stored views, so scroll events from either dialog then toggle
 * only the newest confirm button.
 */
package tw.com.callanex.isf.passengeropinion;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.member.ScrollViewExt;

import tw.com.callanex.isf.member.ScrollViewListener;

public class PassengerOpinionDialog extends Dialog {
    public PassengerOpinionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Also the scroll listener of the dialog's scroll view, so it keeps the inflated buttons after
     * create() and toggles the confirm button from onScrollChanged.
     */
    public static class Builder implements ScrollViewListener {
        private Context mContext;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private Button positive;
        private Button negative;
        private View layout;
        private WebView textView;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * This is attached as a click handler only when the negative listener is non-null, so the
         * listener is never null here. The listener gets the dialog and
         * DialogInterface.BUTTON_NEGATIVE, and the clicked View is ignored.
         */
        private void onNegativeClicked(PassengerOpinionDialog dialog, View v) {
            negativeButtonClickListener.onClick(dialog, BUTTON_NEGATIVE);
        }

        /**
         * Follows the same contract as onNegativeClicked, but passes
         * DialogInterface.BUTTON_POSITIVE.
         */
        private void onPositiveClicked(PassengerOpinionDialog dialog, View v) {
            positiveButtonClickListener.onClick(dialog, BUTTON_POSITIVE);
        }

        /**
         * Create the custom Dialog
         */
        public PassengerOpinionDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            PassengerOpinionDialog dialog = new PassengerOpinionDialog(mContext, R.style.customDialog);
            layout = inflater.inflate(R.layout.passeng_opinion_dialog, null);

            positive = layout.findViewById(R.id.positivebt);
            positive.setText(positiveButtonText);
            // #616161 is the disabled grey; onScrollChanged switches between it and #007CB5
            // together with the enabled flag, so color and state always change as a pair.
            positive.setTextColor(Color.parseColor("#616161"));
            // Starts disabled with the grey color; onScrollChanged is the only place that enables it.
            positive.setEnabled(false);
            negative = layout.findViewById(R.id.negativebt);
            negative.setText(negativeButtonText);

            ((ScrollViewExt) layout.findViewById(R.id.sv_ext)).setScrollListener(this);


            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView textTitle = (TextView) (layout.findViewById(R.id.title));
            textTitle.setText(title);

            // set the confirm button
            if (positiveButtonText != null) {
                positive.setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    positive.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // dialog is captured from this create() call, so the listener always
                            // receives this same dialog instance.
                            onPositiveClicked(dialog, v);
                        }
                    });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                positive.setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                negative.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    negative.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            onNegativeClicked(dialog, v);

                        }
                    });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                negative.setVisibility(View.GONE);
            }
            // load the content page when a message is set
            if (message != null) {
                // Only whether message is null matters here. Its text is never put in the view,
                // and the WebView always loads the same page.
                textView = layout.findViewById(R.id.message);

                textView.loadUrl("https://www.transit.example/custsuggest/passengeropinion.html");
                WebSettings ws = textView.getSettings();
                // Text zoom is a percentage, so 115 draws the page text 15% larger than the
                // default of 100.
                ws.setTextZoom(115);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }


        // enables the confirm button only once the content is scrolled to the bottom
        @Override
        public void onScrollChanged(ScrollViewExt v, int x, int y, int oldx, int oldy) {
            // The last child of the scroll view is treated as the scrolled content, and its bottom
            // is the full content height.
            View view = v.getChildAt(v.getChildCount() - 1);
            // diff is the number of content pixels still below the visible area. For example, a
            // content bottom of 2000, a view height of 800 and a scrollY of 1200 give 0, which
            // enables the button; a scrollY of 1190 gives 10 and disables it.
            int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));
            // Only an exact 0 enables the button, and scrolling back up from the end disables it
            // again. The toggling also happens when the button was set to GONE.
            if (diff == 0) {
                positive.setTextColor(Color.parseColor("#007CB5"));
                positive.setEnabled(true);
            } else {
                positive.setTextColor(Color.parseColor("#616161"));
                positive.setEnabled(false);
            }
        }
    }
}
