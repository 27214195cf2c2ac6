/*
 * Stand-in for the Google Maps SDK, which needs Google Play services: these machines lack them.
 * Holds what a marker is given.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public String toString() {
        return position + " icon " + icon;
    }
}
