/*
 * Draws a driving route on a map in two steps. getUrl builds the directions request from two
 * points. A FetchUrl task then downloads it on a worker thread, turns the first route's steps into
 * points and adds them to the map as one polyline on the main thread. Both steps use the activity
 * and map passed in, and buildGoogleApiClient separately starts a location client connection.
 */
package com.tordetia.ngltracker.Helper;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.tordetia.ngltracker.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Helps MapsFragment: connects the location client and draws the road route between two points,
 * fetched from the directions service.
 */
public class SetMap {
    Activity activity;
    GoogleMap mMap;
    GoogleApiClient mGoogleApiClient;

    public SetMap(Activity activity, GoogleMap mMap) {
        this.activity = activity;
        this.mMap = mMap;
    }

    /**
     * connect is asynchronous, so the client may not be connected yet when this returns; a second
     * call replaces the field with a new client.
     */
    public synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * The directions request for a driving route; the service address comes from the system
     * property ngl.directions.url.
     */
    public String getUrl(LatLng origin, LatLng dest) {
        // Example: origin 41.8781,-87.6298 and destination 42.3314,-83.0458 give
        // ?origin=41.8781,-87.6298&destination=42.3314,-83.0458&mode=driving after the service
        // address.
        String service = System.getProperty("ngl.directions.url", "https://maps.googleapis.com/maps/api/directions/json");
        return service + "?origin=" + origin.latitude + "," + origin.longitude
                + "&destination=" + dest.latitude + "," + dest.longitude + "&mode=driving";
    }

    /**
     * Downloads the directions for the URL off the main thread, then draws the first route as one
     * polyline through the start of each step and the end of the last one.
     */
    public class FetchUrl extends AsyncTask<String, Void, List<LatLng>> {

        @Override
        protected List<LatLng> doInBackground(String... url) {
            List<LatLng> points = new ArrayList<>();
            try {
                // Only url[0] is used; an HTTP error status makes getInputStream throw, which
                // lands in the catch below.
                HttpURLConnection connection = (HttpURLConnection) new URL(url[0]).openConnection();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    // Copies the body in 4096-byte chunks until read returns -1 at the end of the
                    // stream.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                // A reply with no routes makes getJSONObject(0) throw, so it also ends in the
                // catch with no points.
                JSONArray legs = new JSONObject(body.toString("UTF-8")).getJSONArray("routes").getJSONObject(0).getJSONArray("legs");
                JSONObject end = null;
                for (int i = 0; i < legs.length(); i++) {
                    JSONArray steps = legs.getJSONObject(i).getJSONArray("steps");
                    for (int j = 0; j < steps.length(); j++) {
                        points.add(toLatLng(steps.getJSONObject(j).getJSONObject("start_location")));
                        // Only the last step's end is kept: for steps A to B and B to C the list
                        // becomes A, B, and then C is added below.
                        end = steps.getJSONObject(j).getJSONObject("end_location");
                    }
                }
                if (end != null) {
                    points.add(toLatLng(end));
                }
            } catch (Exception e) {
                Log.e("SetMap", "no route from " + url[0], e);
                // Clearing drops points gathered before a late failure, so a half-read route is
                // never drawn.
                points.clear();
            }
            return points;
        }

        private LatLng toLatLng(JSONObject location) throws Exception {
            return new LatLng(location.getDouble("lat"), location.getDouble("lng"));
        }

        @Override
        protected void onPostExecute(List<LatLng> points) {
            // An empty list, from any failure, leaves the map unchanged.
            if (points.isEmpty()) {
                return;
            }
            PolylineOptions lineOptions = new PolylineOptions();
            for (LatLng point : points) {
                lineOptions.add(point);
            }
            lineOptions.width(10).color(ContextCompat.getColor(activity, R.color.blue));
            mMap.addPolyline(lineOptions);
        }
    }
}
