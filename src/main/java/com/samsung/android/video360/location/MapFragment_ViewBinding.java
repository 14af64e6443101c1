/*
 * Looks up the map fragment's map view, buttons and search field in the given view and assigns
 * them to its fields, then nulls them again on unbind. The base fragment's bindings are made
 * before these and released after them.
 */
package com.samsung.android.video360.location;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.samsung.android.video360.R;
import com.samsung.android.video360.fragment.BaseSupportFragment_ViewBinding;

public class MapFragment_ViewBinding extends BaseSupportFragment_ViewBinding {
  private MapFragment target;

  @UiThread
  public MapFragment_ViewBinding(MapFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.mMapview = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapview'", MapView.class);
    target.mLocationButton = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocationButton'", ImageButton.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancelButton'", Button.class);
    target.mDoneButton = Utils.findRequiredViewAsType(source, R.id.done, "field 'mDoneButton'", Button.class);
    target.mClearButton = Utils.findRequiredViewAsType(source, R.id.clear_button, "field 'mClearButton'", ImageButton.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.search, "field 'edittext'", EditText.class);
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    // Unbinding twice fails here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapview = null;
    target.mLocationButton = null;
    target.mCancelButton = null;
    target.mDoneButton = null;
    target.mClearButton = null;
    target.edittext = null;

    // This class's fields are cleared before the base bindings are released, the reverse of the
    // order in which they were bound.
    super.unbind();
  }
}
