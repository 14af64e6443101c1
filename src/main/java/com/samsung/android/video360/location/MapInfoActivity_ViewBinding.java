/*
 * Binds the activity's map view by its id and clears it again on unbind. The base activity's
 * bindings are set up first and released last.
 */
package com.samsung.android.video360.location;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.samsung.android.video360.BaseActionBarActivity_ViewBinding;
import com.samsung.android.video360.R;

public class MapInfoActivity_ViewBinding extends BaseActionBarActivity_ViewBinding {
    private MapInfoActivity target;

    @UiThread
    public MapInfoActivity_ViewBinding(MapInfoActivity target) {
        // When no view is given, views are looked up in the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapInfoActivity_ViewBinding(MapInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapinfo, "field 'mMapView'", MapView.class);
    }

    @Override
    public void unbind() {
        MapInfoActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;

        super.unbind();
    }
}
