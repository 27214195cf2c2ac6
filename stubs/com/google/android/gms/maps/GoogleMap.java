/*
 * Stand-in for the Google Maps SDK, which needs Google Play services: these machines lack them.
 * It keeps its settings and camera and logs (tag GoogleMap) each marker and polyline it is asked to draw.
 */
package com.google.android.gms.maps;

import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

public class GoogleMap {
    private static final String TAG = "GoogleMap";
    private final UiSettings uiSettings = new UiSettings();
    // Zoom 2 shows the whole world.
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
        Log.i(TAG, "camera " + cameraPosition);
    }

    public void addMarker(MarkerOptions options) {
        Log.i(TAG, "marker " + options);
    }

    public void addPolyline(PolylineOptions options) {
        Log.i(TAG, "polyline " + options);
    }

    public void clear() {
        Log.i(TAG, "clear");
    }
}
