/*
 * Connects LocationVideoInfoFragment's five annotated fields to the views in its inflated layout,
 * and clears them again on unbind. Each lookup uses the id from the matching @BindView annotation.
 */
package com.samsung.android.video360.location;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class LocationVideoInfoFragment_ViewBinding implements Unbinder {
  private LocationVideoInfoFragment target;

  @UiThread
  public LocationVideoInfoFragment_ViewBinding(LocationVideoInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has the wrong type, and the quoted
    // field name identifies the field in the error.
    target.mVideoGeotag = Utils.findRequiredViewAsType(source, R.id.video_geotag, "field 'mVideoGeotag'", TextView.class);
    target.mGeotagContainer = Utils.findRequiredViewAsType(source, R.id.video_geotag_container, "field 'mGeotagContainer'", LinearLayout.class);
    target.mAddressContainer = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'mAddressContainer'", LinearLayout.class);
    target.mCountrytag = Utils.findRequiredViewAsType(source, R.id.country_geotag, "field 'mCountrytag'", TextView.class);
    target.mMapview = Utils.findRequiredViewAsType(source, R.id.geotag_map, "field 'mMapview'", LocationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationVideoInfoFragment target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call is detected and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoGeotag = null;
    target.mGeotagContainer = null;
    target.mAddressContainer = null;
    target.mCountrytag = null;
    target.mMapview = null;
  }
}
