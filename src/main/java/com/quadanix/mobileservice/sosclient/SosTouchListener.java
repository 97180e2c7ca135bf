package com.quadanix.mobileservice.sosclient;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holding the SOS button for two seconds (the count the screen shows) runs the fragment's
 * checkRunnable, which starts or stops the SOS; lifting or cancelling earlier drops it.
 */
class SosTouchListener implements View.OnTouchListener {
    private static final long HOLD_MILLIS = 2000L;

    final SosClientFragment fragment;

    SosTouchListener(SosClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                fragment.handler.removeCallbacks(fragment.checkRunnable);
                fragment.handler.postDelayed(fragment.checkRunnable, HOLD_MILLIS);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.handler.removeCallbacks(fragment.checkRunnable);
                return true;
            default:
                return true;
        }
    }
}
