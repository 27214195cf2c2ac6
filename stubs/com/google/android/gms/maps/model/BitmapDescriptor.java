/*
 * Stand-in for the Google Maps SDK, which needs Google Play services: these machines lack them.
 * Names the image resource of a marker.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        return "0x" + Integer.toHexString(resourceId);
    }
}
