/*
 * Stand-in for the Google Maps SDK, which needs Google Play services: these machines lack them.
 * A camera move that fits bounds: centred on them, at the largest zoom whose span holds them.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLngBounds bounds;

    CameraUpdate(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    CameraPosition applyTo(CameraPosition current) {
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        // At zoom z the screen spans about 360 / 2^z degrees; 21 is the closest zoom.
        float zoom = span <= 0 ? 21f : (float) Math.min(21, Math.max(0, Math.log(360 / span) / Math.log(2)));
        return new CameraPosition(bounds.getCenter(), zoom);
    }
}
