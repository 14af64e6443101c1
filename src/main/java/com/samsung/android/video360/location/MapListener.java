/*
 * Callback for a map host: it receives map clicks and a no-argument notice that the map is ready.
 */
package com.samsung.android.video360.location;

import com.google.android.gms.maps.GoogleMap;

public interface MapListener extends GoogleMap.OnMapClickListener {
    void onMapReady();
}
