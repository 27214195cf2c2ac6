/*
 * Stand-in for the Google Maps SDK, which needs Google Play services: these machines lack them.
 * Only the members that the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    // The padding in pixels needs a screen size to matter; the stand-in fits the bounds alone.
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds);
    }
}
