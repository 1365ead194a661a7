/*
 * Click listener that reaches the fragment through parent.this$1.this$0 and either applies
 * mRouteOutline_min_transfertime with val$min_transfer_routeDetailsList or collapses the bottom
 * sheet.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

    class TripMapFragment$37$1$2 implements View.OnClickListener {
        final TripMapFragment$37$1 parent;

        TripMapFragment$37$1$2(TripMapFragment$37$1 parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View view) {

            // The outline is applied only when tv_traveltime_transfertime shows at least six
            // characters; five or fewer collapse the bottom sheet instead.
            if( parent.this$1.this$0.tv_traveltime_transfertime.getText().length()>=6 )
            {
                TripMapFragment.applyRouteOutline(parent.this$1.this$0, parent.this$1.this$0.mRouteOutline_min_transfertime, parent.this$1.val$min_transfer_routeDetailsList);
            }
            else
            {
                tw.com.callanex.isf.TrtcTripMap2024.fragment.TripMapFragment.getBottomSheetBehavior(parent.this$1.this$0).setState(BottomSheetBehavior.STATE_COLLAPSED);

            }

        }
    }
