/*
 * Fragment that shows where a video was recorded: a map, the formatted address or coordinates, and
 * the country. The location comes either from updateLocation with coordinates or from
 * updateLocationFromFile, which reads a location atom out of the video's MP4 file. Both paths go
 * through the no-argument updateAddress. That method shows the point on the map and starts a
 * GeoCoderTask, whose callback stores mAddress and fills the text views. The Play services status
 * in resultCode decides whether the map is created and whether the geotag container may show. Map
 * view lifecycle calls are forwarded, and taps on the map or address open MapInfoActivity.
 */
package com.samsung.android.video360.location;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.video360.R;
import com.samsung.android.video360.location.atom.AtomXYZ;
import com.samsung.android.video360.location.atom.ParserMP4;
import com.samsung.android.video360.model.VideoPlayData;

import timber.log.Timber;

public class LocationVideoInfoFragment extends Fragment {
    /**
     * Request code passed to getErrorDialog for the Play services resolution flow.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final LatLng FAKE_LOCATION = new LatLng(50.439222, 30.4963732);
    /**
     * Assigned in onViewCreated; onResume dereferences it, so it relies on onViewCreated having
     * already run.
     */
    private GoogleApiAvailability googleApiAvailability;


    @BindView(R.id.video_geotag)
    TextView mVideoGeotag;
    @BindView(R.id.video_geotag_container)
    LinearLayout mGeotagContainer;
    @BindView(R.id.address_container)
    LinearLayout mAddressContainer;
    @BindView(R.id.country_geotag)
    TextView mCountrytag;
    @BindView(R.id.geotag_map)
    LocationView mMapview;

    private View mBaseView;
    private LatLng mLocation;
    /**
     * Kept so onDestroyView can cancel a pending lookup. Each call to updateAddress() replaces it,
     * so only the latest task is cancelled.
     */
    private GeoCoderTask mTask;
    /**
     * Last geocoder result. While it is null, the coordinates are shown as text instead of an
     * address.
     */
    private Address mAddress;
    /**
     * Play services status, refreshed in onViewCreated and onResume; setGeoTag hides the container
     * unless it equals SUCCESS.
     */
    private int resultCode;
    /**
     * Runs when the map reports ready. It redraws the address text and container visibility, then
     * passes the current location to the map view.
     */
    private void updateMap() {
        updateAddress(mAddress);
        setGeoTag(mLocation);
        mMapview.updateGoogleMaps(mLocation);
    }

    /**
     * Returns early when the fragment is detached. Otherwise it passes the location and the
     * formatted address as extras under the two INTENT_DATA keys.
     */
    private void callGeoLocationActivity(){
        Context context = getContext();
        if(context ==  null ){
            return;
        }

        Intent intent = new Intent(getActivity(), MapInfoActivity.class);
        intent.putExtra("INTENT_DATA_LOCATION", mLocation);
        intent.putExtra("INTENT_DATA_ADDRESS", MapFragment.getStringFromAddress(context, mAddress));
        startActivity(intent);
    }


    /**
     * A shown view gets mVideoGeotag's paint flags plus underline; a hidden view keeps its old
     * text.
     */
    private void setTextViewInfo(TextView textView, String info, boolean IsVisible){
        if (IsVisible){
            textView.setVisibility(View.VISIBLE);
            textView.setText(info);
            textView.setPaintFlags(mVideoGeotag.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        } else{
            textView.setVisibility(View.GONE);
        }
    }


    /**
     * The container becomes visible only when a location exists and Play services reported
     * SUCCESS.
     */
    private void setGeoTag(LatLng location) {
        if (location == null) {
            mGeotagContainer.setVisibility(View.GONE);
        } else {
            if (resultCode!= ConnectionResult.SUCCESS) {
                mGeotagContainer.setVisibility(View.GONE);
            } else {
                mGeotagContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null address hides the country and shows the formatted coordinates instead. Either way,
     * the container then gets the theme's selectable background, so taps give touch feedback.
     */
    private void updateAddress(Address theAddress) {
        Context context = getContext();
        if(context ==  null ){
            return;
        }

        if (theAddress == null) {
            setTextViewInfo(mCountrytag,null, false);
            setTextViewInfo(mVideoGeotag, MapFragment.getStringFromLatLng(context ,mLocation), true);

        } else {
            setTextViewInfo(mCountrytag, theAddress.getCountryName(), true);
            setTextViewInfo(mVideoGeotag, MapFragment.getStringFromAddress(context, theAddress), true);
        }

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        mAddressContainer.setBackgroundResource(outValue.resourceId);
  }

    /**
     * Applies the container visibility first. With no location it stops there, so no map update or
     * geocoding happens; any exception is printed and swallowed.
     */
    private void updateAddress() {
        Context context = getContext();
        if(context ==  null ){
            return;
        }

        try {
            setGeoTag(mLocation);

            if (mLocation == null) {
                return;
            }
            mMapview.updateGoogleMaps(mLocation);
           // onPostExecute calls the callback on the UI thread. The type code 1 is passed in, but
           // the callback does not read it.
           mTask = new GeoCoderTask(context, new AddressListener() {

                @Override
                public void onAddressUpdateListener(Address theAddress, int type) {
                    mAddress = theAddress;
                    updateAddress(mAddress);
                }
            }, 1);

            mTask.execute(mLocation);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment framework.
        mBaseView = inflater.inflate(R.layout.fragment_location_videoinfo, container, false);
        // Fills the @BindView fields; onViewCreated and every later method depend on this having
        // run.
        ButterKnife.bind(this, mBaseView);

        return mBaseView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMapview.onDestroy();
        if (mTask!=null) {
            // cancel(true) interrupts a lookup still in progress, and AsyncTask then skips
            // onPostExecute, so the callback never touches views that are gone.
            mTask.cancel(true);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapview.onLowMemory();
    }



    @Override
    public void onPause() {
            super.onPause();
            mMapview.onPause();
    }

    @Override
    public void onResume() {
            super.onResume();
        // Rechecked on every resume, so a resolution made through the error dialog takes effect; a
        // non-SUCCESS status hides the container.
        resultCode = googleApiAvailability.isGooglePlayServicesAvailable(getContext());

        if (resultCode!= ConnectionResult.SUCCESS) {
            mGeotagContainer.setVisibility(View.GONE);
        }
       mMapview.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map view writes its state into outState before the fragment's own state is saved.
        super.onSaveInstanceState(mMapview.saveInstanceState(outState));
    }

    @Override
    public void onStart() {
       super.onStart();
       mMapview.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapview.onStop();
    }

    /**
     * When Play services are available, this registers the map listener and creates the map.
     * Otherwise, if the error is resolvable, it shows the error dialog, and cancelling that dialog
     * hides the container. In every case the location is then reset and the container hidden until
     * a location is supplied.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        googleApiAvailability = GoogleApiAvailability.getInstance();
        resultCode = googleApiAvailability.isGooglePlayServicesAvailable(getContext());

        if (resultCode == ConnectionResult.SUCCESS) {
            mMapview.setMapListener(new MapListener() {
                @Override
                public void onMapReady() {
                    updateMap();
                }


                @Override
                public void onMapClick(LatLng LatLng){

                    callGeoLocationActivity();
                }
            });
            mMapview.create(savedInstanceState);
            // The hint shows while mVideoGeotag has no text.
            mVideoGeotag.setHint(R.string.location_not_found);

        } else if (googleApiAvailability.isUserResolvableError(resultCode)) {
            Dialog dialog = googleApiAvailability.getErrorDialog(getActivity(), resultCode,
                    PLAY_SERVICES_RESOLUTION_REQUEST);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mGeotagContainer.setVisibility(View.GONE);
                }
            });
            dialog.show();
        }

        mLocation = null;
        mGeotagContainer.setVisibility(View.GONE);
        mAddressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callGeoLocationActivity();
            }
        });
    }

    public void updateLocation(double latitude, double longitude, double altitude) {
            // Location.isValid treats (0,0) and sentinel values as invalid, so those clear the
            // location and hide the container.
            if (Location.isValid(latitude,longitude)) {
                mLocation = new LatLng(latitude, longitude);
                // updateAddress then calls setGeoTag, which hides the container again if Play
                // services are unavailable.
                mGeotagContainer.setVisibility(View.VISIBLE);
                updateAddress();

            } else {
                mLocation = null;
                mGeotagContainer.setVisibility(View.GONE);
            }

    }

    @Nullable
    private String getPathFromUri(Uri contenturi) {
        Context context = getContext();
        if(context ==  null ){
            return null;
        }

        String path = null;
        try (Cursor csr = context.getContentResolver().query(contenturi, null, null, null, null)) {
            if (csr != null) {
                csr.moveToNext();
                path = csr.getString(csr.getColumnIndex(MediaStore.Video.Media.DATA));
            }
        }
            return path;

    }

    /**
     * Does nothing for null data. Otherwise it clears the location, resolves the file path and
     * parses the MP4. It then looks up the atom whose name is stored in R.string.location_atom and
     * takes its coordinates.
     */
    public void updateLocationFromFile(VideoPlayData vpData) {
        if (vpData != null) {
            mLocation = null;
            mGeotagContainer.setVisibility(View.GONE);
            try {
                Uri contentUri = Uri.parse(vpData.getContentUri());
                String contentString = getPathFromUri(contentUri);
                if (contentString == null) {
                    // No file to read the location atom from
                    updateAddress();
                    return;
                } else {
                    ParserMP4 parser = new ParserMP4(contentString);
                    String locationAtom = getActivity().getResources().getString(R.string.location_atom);
                    // The atom found under this name is expected to be an AtomXYZ; any other type
                    // throws here and is caught below.
                    AtomXYZ atomLocation = (AtomXYZ)parser.getAtom(locationAtom);
                    if (atomLocation != null) {
                        mLocation = new LatLng(atomLocation.getLatitude(), atomLocation.getLongitude());
                        mGeotagContainer.setVisibility(View.VISIBLE);
                    } else {
                        Timber.e("atom '"+locationAtom+"' is null");
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Runs after both success and a caught failure, so the map and text always reflect the
            // final mLocation, or are hidden when it is null.
            updateAddress();
        }
    }

}
