/*
 * Hides the trip-map title and hint five seconds after run is called, then clears the fragment's
 * show flag. The Timer's background thread posts the view changes to the UI thread.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

class HintTimerRunnable implements Runnable{
    /**
     * This class never assigns this field, so the creator must set it before run, because every
     * binding lookup goes through it.
     */
    TripMapFragment fragment;
    @Override
    public void run() {
        // Hide the hint and title after five seconds
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                // Any exception, including one from a binding lookup, is swallowed, so the show
                // flag is then left unchanged.
                try {
                    if (TripMapFragment.getFragmentTripMapBinding(fragment).tvTitleMapMain2 != null) {
                        TripMapFragment.getFragmentTripMapBinding(fragment).tvTitleMapMain2.setVisibility(View.GONE);
                        TripMapFragment.getFragmentTripMapBinding(fragment).llHint.setVisibility(View.INVISIBLE);
                    }

                    if (TripMapFragment.getFragmentTripMapBinding(fragment).tvTitleMapMain1 != null) {
                        TripMapFragment.getFragmentTripMapBinding(fragment).llHint.setVisibility(View.INVISIBLE);
                    }

                    TripMapFragment.setShow3secFlag(fragment,false);
                }catch(Exception e){
                }
                }
                });
            }
        }, 5000);
    }
}
