/*
 * Stand-in for the Google Maps SDK, which needs Google Play services: these machines lack them.
 * It keeps its settings and camera and logs (tag GoogleMap) each marker and polyline it is asked to draw.
 * As with the SDK, a camera move that fits bounds needs the map's view to have a size.
 */
package com.google.android.gms.maps;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

public class GoogleMap {
    private static final String TAG = "GoogleMap";
    private final UiSettings uiSettings = new UiSettings();
    // Zoom 2 shows the whole world.
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    // The map's view, set by SupportMapFragment.
    View view;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        if (!hasSize()) {
            throw new IllegalStateException("Map size is 0: the map's view has not been laid out yet");
        }
        cameraPosition = update.applyTo(cameraPosition);
        Log.i(TAG, "camera " + cameraPosition);
    }

    /**
     * Returns void here; the SDK returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        Log.i(TAG, "marker " + options);
    }

    public void addPolyline(PolylineOptions options) {
        Log.i(TAG, "polyline " + options);
    }

    /** Calls back once the map's view has been laid out with a size. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (hasSize()) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    callback.onMapLoaded();
                }
            }
        });
    }

    private boolean hasSize() {
        return view.getWidth() > 0 && view.getHeight() > 0;
    }

    public void clear() {
        // Only logs. The SDK removes all markers and polylines.
        Log.i(TAG, "clear");
    }
}
