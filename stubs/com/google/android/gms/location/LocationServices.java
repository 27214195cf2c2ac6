/*
 * Stand-in for Play services location's entry point, which needs Google Play services: these
 * machines lack them.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");

    private LocationServices() {
    }
}
