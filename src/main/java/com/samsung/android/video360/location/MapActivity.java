/*
 * Full-screen screen that hosts a map fragment and shows the LatLng passed in the
 * "INTENT_DATA_LOCATION" intent extra. Back presses close it only when the fragment's checkForExit
 * allows it.
 */
package com.samsung.android.video360.location;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;

public class MapActivity extends BaseActionBarActivity {

    private MapFragment mFragment;

    @Override
    public void onBackPressed() {

        if (mFragment != null) {
            // If the fragment refuses, or no fragment was found, the back press is swallowed.
            if (mFragment.checkForExit()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the base class's injected fields are set first.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);

        final Intent intent = getIntent();
        final LatLng parcelableExtra = (LatLng) intent.getParcelableExtra("INTENT_DATA_LOCATION");

        mFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.location);
        mFragment.setLocationFromActivity(parcelableExtra);
    }

}
