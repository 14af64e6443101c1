/*
 * Shows one location as a marker on an embedded Google map that the user cannot pan, zoom, tilt or
 * rotate. The owner must call create, which starts the map view and requests the map
 * asynchronously; onMapReady then turns off the controls and wires the click listeners. Until that
 * callback runs, mGoogleMap is null, and updateGoogleMaps does nothing. saveInstanceState and
 * create share the "mapViewSaveState" key, so the map view's state is nested inside the caller's
 * bundle.
 */
package com.samsung.android.video360.location;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.samsung.android.video360.R;
import com.samsung.android.video360.util.DisplayHelper;

public class LocationView extends MapView implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    /**
     * Null until onMapReady runs; setMapListener and updateGoogleMaps check it before touching the
     * map.
     */
    private GoogleMap mGoogleMap;
    /**
     * Created on the first successful updateGoogleMaps call and then only moved, so the map never
     * holds more than one marker from this view.
     */
    private Marker    mMarker;
    private MapListener mMapListener;

    public LocationView(Context context) {
        super(context);
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LocationView(Context context, GoogleMapOptions googleMapOptions) {
        super(context, googleMapOptions);
    }

    public void create(Bundle savedInstanceState) {
        // Reads back the nested bundle that saveInstanceState stored under the same key; on a
        // first start the map view gets null.
        super.onCreate(savedInstanceState != null ? savedInstanceState.getBundle("mapViewSaveState") : null);
        // The map is delivered later through onMapReady on this object.
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        UiSettings uiSettings = mGoogleMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);

        // If no listener has been set yet this installs null, and a later setMapListener call
        // installs the real one.
        mGoogleMap.setOnMapClickListener(mMapListener);
        mGoogleMap.setOnMarkerClickListener(this);

        if (mMapListener != null) {
            mMapListener.onMapReady();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker tap is reported to the listener as a map click with a null position. Returning
        // true consumes the event, so the map's default marker behaviour does not run.
        mMapListener.onMapClick(null);
        return true;
    }

    public Bundle saveInstanceState(final Bundle outState) {
        // The map view writes its state into this separate bundle, which is then nested in
        // outState for create to read.
        final Bundle mapViewSaveState = new Bundle(outState);
        super.onSaveInstanceState(mapViewSaveState);
        outState.putBundle("mapViewSaveState", mapViewSaveState);
        return outState;
    }

    void setHeight(int fullScreenHeight) {
        // Relies on the view already having layout params from its parent.
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = fullScreenHeight;
        requestLayout();
    }

    public void setMapListener(MapListener mapListener) {
        // Once the map exists, the new listener applies at once; before that, onMapReady picks up
        // the stored field.
        if (mGoogleMap != null) {
            mGoogleMap.setOnMapClickListener(mapListener);
        }

        mMapListener = mapListener;
    }

    public void updateGoogleMaps(LatLng location) {
        if (location != null && mGoogleMap != null) {
            if (mMarker == null) {
                Resources resources = getResources();
                // The first call builds the icon: the drawable's bitmap is scaled to 20 by 24 dp
                // in pixels, without filtering.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) resources.getDrawable(R.drawable.vr_ic_map_location);

                Bitmap b = bitmapDrawable.getBitmap();
                Bitmap bitmapScale = Bitmap.createScaledBitmap(b,
                        DisplayHelper.dp2Pixels(resources, 20),
                        DisplayHelper.dp2Pixels(resources, 24),
                        false);

                mMarker = mGoogleMap.addMarker(new MarkerOptions().position(location).draggable(false).visible(true).icon(BitmapDescriptorFactory.fromBitmap(bitmapScale)));
            } else {
                mMarker.setPosition(location);
            }
            // Every update recentres the camera on the location with an animation, at zoom level
            // 12.
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(location, 12);
            mGoogleMap.animateCamera(cu);
        }
    }
}
