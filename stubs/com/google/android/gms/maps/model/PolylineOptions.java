/*
 * Stand-in for the Google Maps SDK, which needs Google Play services: these machines lack them.
 * Holds what a polyline is given.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    /**
     * Color and width start at 0, unlike the SDK's defaults of black and 10.
     */
    private int color;
    private float width, zIndex;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    public String toString() {
        return points + " width " + width + " color #" + Integer.toHexString(color) + " z " + zIndex;
    }
}
