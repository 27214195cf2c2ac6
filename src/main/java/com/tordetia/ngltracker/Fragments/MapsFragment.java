package com.tordetia.ngltracker.Fragments;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.tordetia.ngltracker.Helper.SetMap;
import com.tordetia.ngltracker.R;

import java.util.ArrayList;

/**
 * Draws the pickup and delivery points stored in the static fields by DashboardFragment. Flights
 * get a dashed straight line; other modes get a route fetched through SetMap.
 */
public class MapsFragment extends Fragment implements OnMapReadyCallback  {

    private GoogleMap mMap;
    private SetMap sm;
    private SupportMapFragment mSupportMapFragment;
    ArrayList<LatLng> MarkerPoints;

    /**
     * These are static and shared across instances, so they must be set before this fragment's map
     * becomes ready.
     */
    public static double PLatitude , PLongitude, DLatitude, DLongitude;
    public static boolean IsFlight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View myFragmentView = inflater.inflate(R.layout.fragment_maps, container, false);
        // Places a new SupportMapFragment into R.id.map on this fragment's child fragment manager,
        // then waits for onMapReady.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.map, mSupportMapFragment = SupportMapFragment.newInstance()).commit();
        MarkerPoints = new ArrayList<>();
        mSupportMapFragment.getMapAsync(this);
        return myFragmentView;
    }

    public static void createDashedLine(GoogleMap googleMap, LatLng p_src, LatLng p_dst, int color) {

        LatLng src = p_src;
        LatLng dst = p_dst;
        // The number of segments scales with the zoom level
        double numberOfPointsFactor = googleMap.getCameraPosition().zoom * 10;
        double latDiff = dst.latitude - src.latitude;
        double lngDiff = dst.longitude - src.longitude;

        double latStepUnit = latDiff / numberOfPointsFactor;
        double lngStepUnit = lngDiff / numberOfPointsFactor;

        // Every segment after the first starts a quarter step in, which leaves the gaps that make
        // the line look dashed. The line is a straight interpolation in latitude and longitude,
        // not a great circle.
        for (int j = 0; j < numberOfPointsFactor; j++) {
            LatLng startSplitSegment;
            if (j > 0) {
                // start a quarter step past the current point to leave a gap
                startSplitSegment = new LatLng(src.latitude + (latStepUnit * 0.25), src.longitude + (lngStepUnit * 0.25));

            } else {
                //just take the src point
                startSplitSegment = src;
            }

            // end one full step further towards the dst point
            LatLng endSplitSegment = new LatLng(src.latitude + latStepUnit, src.longitude + lngStepUnit);

            //draw this single line segment
            googleMap.addPolyline(new PolylineOptions().add(startSplitSegment).add(endSplitSegment).color(color).zIndex(-100f).width(4));

            src = new LatLng(src.latitude + latStepUnit, src.longitude + lngStepUnit);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        sm = new SetMap(getActivity(), mMap);

        // Zoom is locked, so the camera zoom set from the bounds below stays as it is; only
        // panning is allowed.
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setZoomGesturesEnabled(false);
        mMap.getUiSettings().setScrollGesturesEnabled(true);
        // The location client is built only when fine location is granted. Below API 23,
        // permission is granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                sm.buildGoogleApiClient();
            }
        } else {
            sm.buildGoogleApiClient();
        }

        // Clears earlier markers and drawings if the map becomes ready again for the same list.
        if (MarkerPoints.size() > 0) {
            MarkerPoints.clear();
            mMap.clear();
        }

        // All the values, we have to plot on google map
        MarkerOptions options = new MarkerOptions();

        // Exact equality of the doubles: the same point gets one marker. Bounds around a single
        // point with 20 px padding centre the camera on it.
        if (PLatitude == DLatitude && PLongitude == DLongitude) {

            Log.d("TAGG", "Same Lat Long");

            // Adding new item to the ArrayList
            MarkerPoints.add(new LatLng(PLatitude, PLongitude));

            // Setting the position of the marker
            options.position(MarkerPoints.get(0));

            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker));

            // Add new marker to the Google Map Android API V2
            mMap.addMarker(options);

            LatLng originLatLng = MarkerPoints.get(0);

            LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();

            latLngBuilder.include(originLatLng);

            final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), 20);
            moveCameraOnceLoaded(cu);

        } else {

            MarkerPoints.add(new LatLng(PLatitude, PLongitude));
            MarkerPoints.add(new LatLng(DLatitude, DLongitude));

            for (int i = 0; i < MarkerPoints.size(); i++) {
                // Setting the position of the marker
                options.position(MarkerPoints.get(i));


                // The origin marker is green for flights and a star otherwise; the destination
                // always uses the default marker.
                if (i == 0) {
                    if (IsFlight) {
                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker_green));
                    } else {
                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.star));
                    }
                } else {
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker));

                }

                // Add new marker to the Google Map Android API V2
                mMap.addMarker(options);
            }

            LatLng originLatLng = MarkerPoints.get(0);
            LatLng destLatLng = MarkerPoints.get(1);

            if (IsFlight) {
                // The dashed line's density comes from the camera zoom at this moment, which is
                // before the camera is moved to fit both points below.
                createDashedLine(mMap, originLatLng, destLatLng,getResources().getColor(R.color.blue));

                LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();

                latLngBuilder.include(originLatLng);
                latLngBuilder.include(destLatLng);

                final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), 100);
                moveCameraOnceLoaded(cu);

            } else {
                // The road route is fetched asynchronously by SetMap.FetchUrl. The camera is
                // fitted to both points once the map is laid out and does not wait for the route.
                String url = sm.getUrl(originLatLng, destLatLng);
                SetMap.FetchUrl fetchUrl = sm.new FetchUrl();

                fetchUrl.execute(url);

                LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();

                latLngBuilder.include(originLatLng);
                latLngBuilder.include(destLatLng);

                final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), 100);
                moveCameraOnceLoaded(cu);
            }

        }
    }

    /** The map must have been laid out before a camera can fit bounds. */
    private void moveCameraOnceLoaded(final CameraUpdate cu) {
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mMap.moveCamera(cu);
            }
        });
    }
}
