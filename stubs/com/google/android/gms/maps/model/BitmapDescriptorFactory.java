/*
 * Stand-in for the Google Maps SDK, which needs Google Play services: these machines lack them.
 * Only the members that the app calls.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /**
     * The SDK throws here until the maps are initialized; this stub never does.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
