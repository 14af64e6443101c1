/*
 * Shows one fixed location on a map in its own screen. onCreate reads the point and an optional
 * address from the launching intent, titles the custom action bar and asks the MapView for its
 * map. onMapReady then drops a non-draggable marker on the point and zooms the camera to it. Every
 * lifecycle callback is passed on to the MapView, which the Maps library needs in order to draw,
 * save and release the map.
 */
package com.samsung.android.video360.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.util.AnalyticsUtil;

public class MapInfoActivity extends BaseActionBarActivity
        implements OnMapReadyCallback {
    /**
     * Camera zoom used when centring on the location; larger values zoom in further.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 12.0f;
    @BindView(R.id.mapinfo)
    MapView mMapView;
    private GoogleMap mGoogleMap;
    private LatLng mLocation;
    private Marker mMarker;

    private boolean isSw = false;

    @Override
    public void onBackPressed() {
        // A hardware back press is logged with the HW type before the usual back handling.
        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BACK, AnalyticsUtil.PathName.MAPINFO, null, null, null, AnalyticsUtil.Type.HW.getType());
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dependencies are injected before super.onCreate, so they are in place before the base
        // activity's onCreate runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.location_map_info_activity);
        ButterKnife.bind(this);
        showCustomActionBar();
        View view = getSupportActionBar().getCustomView();
        TextView tvTitle = (TextView) view.findViewById(R.id.custom_bar_title);
        tvTitle.setText(R.string.map_view);
        showHomeIcon(true);

        mMapView.getMapAsync(this);
        mMapView.onCreate(savedInstanceState);

        Intent i = getIntent();
        // The location extra must be present, because onMapReady places both the marker and the
        // camera on mLocation.
        mLocation = i.getParcelableExtra("INTENT_DATA_LOCATION");

        TextView subText = (TextView) view.findViewById(R.id.custom_bar_subtext);
        String address = i.getStringExtra("INTENT_DATA_ADDRESS");
        // Without an address extra, the subtitle is built from the coordinates by
        // MapFragment.getStringFromLatLng.
        if (address == null) {
            address = MapFragment.getStringFromLatLng(getApplicationContext(), mLocation);
        }
        subText.setText(address);
        // child 3 of the action bar flipper is the map info bar
        ViewFlipper actionBarFlipper = (ViewFlipper) view.findViewById(R.id.action_bar_flipper);
        // The flipper is switched only when another child is showing.
        if (actionBarFlipper.getDisplayedChild() != 3) {
            actionBarFlipper.setDisplayedChild(3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is torn down after the activity's own onDestroy.
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // The map arrives asynchronously after the getMapAsync call in onCreate, and mMarker keeps
        // a reference to the marker added here.
        mMarker = mGoogleMap.addMarker(new MarkerOptions()
                .position(mLocation)
                .draggable(false)
                .visible(true)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.vr_ic_map_location)));
        // Moves the camera smoothly to the point at zoom level 12.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLocation, DEFAULT_ZOOM_LEVEL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action-bar home button is logged with the SW type and flagged in isSw, then
                // handled as a back press.
                AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BACK, AnalyticsUtil.PathName.MAPINFO, null, null, null, AnalyticsUtil.Type.SW.getType());
                isSw = true;
                onBackPressed();
                ret = true;
                break;
            default:
                // Any other menu item falls through to the base activity's handling.
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }
}
