/*
 * Stand-in for the Google Maps SDK, which needs Google Play services: these machines lack them.
 * Holds the gesture and control switches.
 */
package com.google.android.gms.maps;

public class UiSettings {
    private boolean zoomControlsEnabled, zoomGesturesEnabled = true, scrollGesturesEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
