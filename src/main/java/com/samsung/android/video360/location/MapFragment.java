/*
 * Lets the user pick a location on a Google map and returns it to the hosting activity as a
 * result. The user can pick by tapping the map, dragging the marker, searching for text, or using
 * the device's current position. Every pick goes through setPoint, which stores mPoint, starts a
 * mode 1 geocoder task with this fragment as listener, and moves the marker and camera;
 * onAddressUpdateListener then writes the resolved address into the search field. A
 * current-location request runs useCurrentLocation, which checks permission and GPS, then
 * updateLocation, which builds and connects a GoogleApiClient; the first fix reported to
 * onLocationChanged calls updateLocation again to read the last known location. The static helpers
 * turn an Address or LatLng into display text, and the selection survives recreation through both
 * setRetainInstance and the saved-instance bundle.
 */
package com.samsung.android.video360.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SearchActivity;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.fragment.BaseSupportFragment;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.fragment.PermissionDialogBase;
import com.samsung.android.video360.fragment.PermissionItem;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.view.Toast360;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class MapFragment extends BaseSupportFragment implements
        OnMapReadyCallback, View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, LocationListener,
        GoogleApiClient.OnConnectionFailedListener, AddressListener {

    /**
     * These wrap the coordinate text and also stop the walk in resolveAddress that widens the
     * removed country range, so a bracket is never trimmed as a separator.
     */
    static private final char LEFT_PARENTHESES = '(';
    static private final char RIGHT_PARENTHESES = ')';
    /**
     * This key and the one below serve both as result-intent extras and as saved-state keys, so
     * the same names are read back in onCreateView.
     */
    public static final String INTENT_DATA_LOCATION = "INTENT_DATA_LOCATION";
    public static final String INTENT_DATA_ADDRESS = "INTENT_DATA_ADDRESS";

    /**
     * This is the minimum zoom used when the camera moves to a new point; updateZoomLevel keeps
     * any deeper zoom the user chose.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 12;

    /**
     * Holds the address resolved for mPoint; only the mode 1 callback sets it, and Done returns
     * it.
     */
    private Address mAddress;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Holds the current selection, which is null until a point is picked or restored.
     */
    private LatLng mPoint;
    private Marker mMarker;
    /**
     * This is true when the point came from the user (tap, drag, search or current location) and
     * false when the activity supplied it. It decides whether cancelling shows the discard dialog
     * and which change byte Done returns.
     */
    private boolean locationWasChanged;
    /**
     * Set when the view is rebuilt from saved state, so that setLocationFromActivity cannot
     * overwrite the restored point.
     */
    private boolean locationWasRestored;
    /**
     * Marks a current-location request that could not show its GPS dialog; onResume runs it again.
     */
    private boolean mUpdateLocationWhenResume;

    private android.location.Location mLocation;

    private GeoCoderTask mTask;
    private GeoCoderStringTask mStringTask;

    private InputMethodManager mInputManager;

    private LocationManager mLocationManager;

    private GoogleMap mGoogleMap;
    private float mZoomLevel = DEFAULT_ZOOM_LEVEL;

    private static final int TURN_ON_LOCATION_ACTIVITY_REQUEST = 100;

    /**
     * Lets only the first location update after a connect call updateLocation. It is reset on
     * connect, on a permission grant, on return from location settings and in onDestroyView.
     */
    private boolean isFirstLocationChanged;

    /**
     * This is created once in onMapReady and, because the instance is retained, kept when the view
     * is recreated.
     */
    private MarkerOptions mMarkerOptions;

    private CameraAnimation mCameraAnimation;

    @BindView(R.id.search)
    EditText edittext;

    @BindView(R.id.map)
    MapView mMapview;

    @BindView(R.id.location)
    ImageButton mLocationButton;

    @BindView(R.id.clear_button)
    ImageButton mClearButton;

    @BindView(R.id.done)
    Button mDoneButton;

    @BindView(R.id.cancel)
    Button mCancelButton;

    /**
     * Appended after the localized separator string, so list items read as separator plus space.
     */
    private static final char TRAILING_SEPARATOR = ' ';

    private View mView;

    private static final int INITIAL_REQUEST = 1337;
    private static final String INTENT_DATA_CHANGE = "INTENT_DATA_CHANGE";
    private static final String INTENT_DATA_SEARCH = "INTENT_DATA_SEARCH";

    /**
     * The order matters: onRequestPermissionsResult matches the returned array with Arrays.equals
     * and checks only grantResults[0], which is fine location.
     */
    private final String[] INITIAL_PERMS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Holds the rationale flag captured just before the permission request; after a denial it is
     * compared with the new value.
     */
    private boolean mShouldShowRequestPermissionRationalePrev;

    public MapFragment() {
        // Dependencies are injected through the application component at construction, before any
        // lifecycle callback runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    /**
     * Toggles the button and swaps its text style between bold and regular. The single-argument
     * setTextAppearance exists only from API 23, so older devices use the Context overload.
     */
    private void enabledButton(Button button, boolean enable) {
        button.setEnabled(enable);

        int drawableId;
        if (enable)
            drawableId = R.style.LocationButtonBlackBold;
        else
            drawableId = R.style.LocationButtonBlack;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            button.setTextAppearance(drawableId);
        } else {
            button.setTextAppearance(getContext(), drawableId);
        }
    }

    /**
     * Returns the fused provider's last known fix, or null if there is none. It is only reached
     * from updateLocation once mGoogleApiClient exists. A SecurityException is logged, and
     * mLocation keeps whatever it held before.
     */
    private LatLng getCurrentLocation(){
        try {
            mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } catch (SecurityException e) {
            Timber.e("ERROR getCurrentLocation: permissions was not benn granted. " + e.getMessage());
            e.printStackTrace();
        }
        if(mLocation != null){
            return new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
        }
        else{
            return null;
        }
    }

    public static String getStringFromAddress(Context context, Address address) {
        return resolveAddress(context, address, false);
    }

    public static String getStringFromAddressWithCountry(Context context, Address address) {
        return resolveAddress(context, address, true);
    }

    /**
     * Returns null when either argument is null. Each coordinate gets an explicit sign and up to
     * six decimals, with trailing zeros dropped. For example, 37.5665, 126.978 gives "(+37.5665"
     * followed by the separator, a space and "+126.978)".
     */
    public static String getStringFromLatLng(Context context, LatLng point) {
        if (null == point || null == context) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        String separator = context.getResources().getString(R.string.address_separator);
        DecimalFormat pointFormatLatitude = new DecimalFormat("+##.######;-##.######");
        DecimalFormat pointFormatLongitude = new DecimalFormat("+###.######;-###.######");
        stringBuilder.append(LEFT_PARENTHESES)
                .append(pointFormatLatitude.format(point.latitude)).append(separator).append(TRAILING_SEPARATOR)
                .append(pointFormatLongitude.format(point.longitude))
                .append(RIGHT_PARENTHESES);
        return stringBuilder.toString();
    }

    /**
     * Chinese locales (a default locale string starting with "zh") build the text from structured
     * fields, from the largest area to the smallest. Other locales use the formatted address
     * lines. The parts are joined with the separator plus a space, and if no part survives, the
     * coordinate text is returned instead.
     */
    private static String resolveAddress(Context context, Address address, boolean isAddCountry) {
        if (null == address || null == context) {
            return null;
        }
        String separator = context.getResources().getString(R.string.address_separator);
        ArrayList<String> stringsList = new ArrayList<>();
        if (Locale.getDefault().toString().startsWith("zh")) {
            // An empty country is dropped by the isEmpty filter, so the country appears only when
            // isAddCountry is set.
            String country = "";
            if (isAddCountry) {
                country = address.getCountryName();
            }
            for (String temp : new String[]{address.getAdminArea(),
                    address.getSubAdminArea(),
                    address.getLocality(),
                    address.getSubLocality(),
                    address.getThoroughfare(),
                    address.getSubThoroughfare(),
                    address.getPremises(),
                    address.getPostalCode(),
                    country}) {
                if (null != temp && !temp.isEmpty()){
                    stringsList.add(temp);
                }
            }
        } else {
            // Address reports -1 when it has no lines, so the else branch covers zero or one line;
            // with no line, getAddressLine(0) yields null and nothing is added.
            int maxAddressLine = address.getMaxAddressLineIndex();
            String countryName = address.getCountryName();
            if (0 < maxAddressLine) {
                for (int i = 0; i <= maxAddressLine; i++) {
                    String temp = address.getAddressLine(i);
                    if ((null != temp) && (!temp.isEmpty())) {
                        if (isAddCountry) {
                            stringsList.add(temp);
                        } else {
                            // With several lines, a line containing the country name is dropped
                            // whole unless the country is wanted.
                            if (null == countryName || !temp.contains(countryName)) {
                                stringsList.add(temp);
                            }
                        }
                    }
                }
            } else {
                String temp = address.getAddressLine(0);
                if ((null != temp) && (!temp.isEmpty())) {
                    // lastIndexOf picks the occurrence nearest the end of the line.
                    int index = (null == countryName) ? -1 : temp.lastIndexOf(countryName);
                    if (isAddCountry) {
                        stringsList.add(temp);
                    } else {
                        if (index != -1) {
                            int indexTok2 = index + countryName.length();
                            // The range removed is index up to indexTok2, and which side grows
                            // depends on whether the country starts the line.
                            if (index > 0) {
                                // Extend the removed range back over the separators before the country name
                                for (; index > 0; index--) {
                                    // Example: in "12 Main St, Springfield, Canada" the country is
                                    // at 25. The walk moves back over the space and the comma and
                                    // stops at 'd', so ", Canada" is removed and "12 Main St,
                                    // Springfield" remains.
                                    if (!Character.isDigit(temp.charAt(index - 1))
                                            && !Character.isLetter(temp.charAt(index - 1))
                                            && temp.charAt(index - 1) != RIGHT_PARENTHESES
                                            && temp.charAt(index - 1) != LEFT_PARENTHESES) {
                                        continue;
                                    } else {
                                        break;
                                    }
                                }
                            } else {
                                // Extend the removed range forward over the separators after the country name
                                int addressLength = temp.length() - 1;
                                // Example: in "Canada, Toronto" the country ends at 6. The loop
                                // moves past the space and stops at 'T' (8), so "Canada, " is
                                // removed. A line holding only the country becomes empty and is
                                // skipped, which leads to the coordinate fallback.
                                while (indexTok2 < addressLength) {
                                    indexTok2++;
                                    if (!Character.isDigit(temp.charAt(indexTok2))
                                            && !Character.isLetter(temp.charAt(indexTok2))
                                            && temp.charAt(indexTok2) != RIGHT_PARENTHESES
                                            && temp.charAt(indexTok2) != LEFT_PARENTHESES) {
                                        continue;
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // This removes the first match of the computed substring, which may
                            // include the separators found above.
                            temp = temp.replaceFirst(temp.substring(index, indexTok2), "");
                            if (!temp.isEmpty()) {
                                stringsList.add(temp);
                            }
                        } else {
                            stringsList.add(temp);
                        }
                    }
                }
            }
        }
        if (stringsList.isEmpty()) {
            LatLng addresLatLng = new LatLng(address.getLatitude(), address.getLongitude());
            return getStringFromLatLng(context, addresLatLng);
        }
        return TextUtils.join(separator + TRAILING_SEPARATOR, stringsList);
    }

    /**
     * Each call starts a new reverse-geocode task. Before the map is ready mMarker is null, so
     * only mPoint and the lookup change, and onMapReady later places the marker at mPoint. The
     * first time the hidden marker is shown, Done is enabled.
     */
    private void setPoint(LatLng point, boolean userInitiatedChange) {
        mPoint = point;
        locationWasChanged = userInitiatedChange;
        // mode 1: look up the address of a point
        mTask = new GeoCoderTask(getActivity(), this, 1);
        mTask.execute(point);
        if (mMarker != null) {
            if (!mMarker.isVisible()) {
                mMarker.setVisible(true);
                enabledButton(mDoneButton, true);
            }
            mMarker.setPosition(point);
            // The zoom is refreshed before animating so a deeper user zoom is kept instead of
            // snapping back to 12.
            updateZoomLevel();
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point, mZoomLevel));
        }
    }

    private void updateButtons(Editable s) {
        if (s.length() == 0) {
            mClearButton.setVisibility(View.INVISIBLE);
        } else {
            mClearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the first call the client is built and connected, and control continues in onConnected
     * and then onLocationChanged, which calls back here. On that second pass the client exists, so
     * the last known fix is applied as a user change.
     */
    private void updateLocation() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient =
                    new GoogleApiClient.Builder(getActivity())
                            .addApi(LocationServices.API)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .build();
            mGoogleApiClient.registerConnectionCallbacks(this);
            mGoogleApiClient.connect();
        } else {
            LatLng currentLocation = getCurrentLocation();
            if (currentLocation != null) {
                setPoint(currentLocation, true);
            }
        }
    }

    /**
     * Example: a camera zoom of 15 keeps 15, while a zoom of 10 is raised to DEFAULT_ZOOM_LEVEL
     * (12).
     */
    private void updateZoomLevel() {
        if (mGoogleMap == null) {
            return;
        }
        float newZoomLevel = mGoogleMap.getCameraPosition().zoom;
        if (newZoomLevel > DEFAULT_ZOOM_LEVEL) {
            mZoomLevel = newZoomLevel;
        } else {
            mZoomLevel = DEFAULT_ZOOM_LEVEL;
        }
    }

    /**
     * Returns true when the user changed nothing. Otherwise it shows the discard dialog and
     * returns false. OK in that dialog finishes with RESULT_OK and an intent that carries no
     * location extras.
     */
    public boolean checkForExit() {
        if (locationWasChanged) {
            DialogUtil.openDiscardYourChangeDialog(getActivity(), getFragmentManager(), new GenericDialogFragment.Listener() {
                @Override
                public void onOkClicked() {
                    getActivity().setResult(Activity.RESULT_OK, new Intent());
                    getActivity().finish();
                }

                @Override
                public void onCancelClicked() {
                    // not used
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Depends on mLocationManager, which onCreateView sets.
     */
    boolean isGPSEnabled() {
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TURN_ON_LOCATION_ACTIVITY_REQUEST:
                if (isGPSEnabled()) {
                    // The gate is reset so the first fix after returning from settings triggers
                    // updateLocation again.
                    isFirstLocationChanged = false;
                    useCurrentLocation();
                } else {
                    Toast360.makeText(getContext(), getResources().getString(R.string.gps_disabled), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * In mode 1 the address is shown with its country. In mode 2 the searched point goes through
     * setPoint, which starts a mode 1 lookup, so the typed text is later replaced by the resolved
     * address. Mode 2 also re-enables the field that onSearch disabled.
     */
    @Override
    public void onAddressUpdateListener(Address address, int mode) {
        // mode 1: address of a point, mode 2: point of a searched address
        if (mode == 1) {
            mAddress = address;
            String result = getStringFromAddressWithCountry(getContext(), mAddress);
            edittext.setText(result);
        } else if (mode == 2) {
            edittext.setEnabled(true);
            if (null == address) {
                Toast360.makeText(getActivity(), getResources().getString(R.string.location_not_found), Toast.LENGTH_SHORT).show();
            } else {
                LatLng point = new LatLng(address.getLatitude(), address.getLongitude());
                setPoint(point, true);
            }
        }
        Editable editable = edittext.getText();
        // Puts the cursor at the end of any non-empty text.
        if (null != editable && editable.length() != 0) {
            edittext.setSelection(editable.length());
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any button acts.
        mInputManager.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.cancel:
                if (checkForExit()) {
                    getActivity().setResult(Activity.RESULT_CANCELED, new Intent());
                    getActivity().finish();
                }
                break;
            case R.id.done:
                Intent intent = new Intent();
                intent.putExtra(INTENT_DATA_LOCATION, mPoint);
                intent.putExtra(INTENT_DATA_ADDRESS, mAddress);
                // The byte is the inverse of the flag: 0 means the user changed the point, and 1
                // means it is still the one the activity supplied.
                byte changeTypeData = (byte) (locationWasChanged ? 0 : 1);
                intent.putExtra(INTENT_DATA_CHANGE, changeTypeData);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
            case R.id.location:
                // The location button acts only while mCameraAnimation.getAnimationState() returns
                // false.
                if (!mCameraAnimation.getAnimationState()) {
                    useCurrentLocation();
                }
                break;
            case R.id.clear_button:
                edittext.setText("");
                updateButtons(edittext.getText());
                break;
        }
    }

    /* GoogleApiClient.ConnectionCallbacks */
    @Override
    public void onConnected(Bundle bundle) {
        try {
            // A zero interval with high accuracy asks for fixes as fast as the provider gives
            // them. Only the first fix acts, and the updates continue until onDestroyView removes
            // them.
            LocationRequest request =
                    LocationRequest.create()
                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                            .setInterval(0)
                            .setFastestInterval(0);
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, request, this);
        } catch (SecurityException e) {
            Timber.e("ERROR onConnected: permissions was not benn granted. " + e.getMessage());
            e.printStackTrace();
        }
        isFirstLocationChanged = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields survive activity recreation while the view is rebuilt, which is why onCreateView
        // resets or restores the view-tied flags.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        mView = inflater.inflate(R.layout.location_map_fragment, container, false);
        ButterKnife.bind(this, mView);
        // These are reset for each new view, and then replaced below when saved state exists.
        locationWasChanged = false;
        locationWasRestored = false;

        if (savedInstanceState != null) {
            mPoint = savedInstanceState.getParcelable(INTENT_DATA_LOCATION);
            mAddress = savedInstanceState.getParcelable(INTENT_DATA_ADDRESS);
            locationWasChanged = savedInstanceState.getBoolean(INTENT_DATA_CHANGE, false);
            edittext.setText(savedInstanceState.getString(INTENT_DATA_SEARCH, ""));
            locationWasRestored = true;
        }

        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.location_tips, null);

        // A new CameraAnimation is created for each view; onMapReady attaches it as the camera
        // listener.
        mCameraAnimation = new CameraAnimation();
        mMapview.getMapAsync(this);

        // MapView keeps its own state under a nested bundle key and must receive the fragment's
        // lifecycle calls.
        Bundle mapViewState = null;
        if (savedInstanceState != null) {
            mapViewState = savedInstanceState.getBundle("mapViewSaveState");
        }
        mMapview.onCreate(mapViewState);

        mClearButton.setOnClickListener(this);
        mInputManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mLocationButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mDoneButton.setOnClickListener(this);

        // mMarkerOptions is non-null only if onMapReady already ran for this retained instance, so
        // Done starts enabled after a recreate.
        if (mMarkerOptions != null){
            enabledButton(mDoneButton, true);
        }
        else{
            enabledButton(mDoneButton, false);
        }

        EditTextListener el = new EditTextListener();
        edittext.addTextChangedListener(el);
        edittext.setOnKeyListener(el);

        edittext.setHint(SearchActivity.getSearchHint(getContext()));

        Context context = getContext();
        if (null != context) {
            float scaleSize = SearchActivity.getScaleFactor(context);
            Timber.d("seting scaleFactor: " + scaleSize);
            // Example: a 45 px size with scaledDensity 3 is 15, which is then set as 25.5 dip.
            if (scaleSize >= 1.7f){
                float pxTextSize = edittext.getTextSize();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                float spTextSize = pxTextSize / dm.scaledDensity;
                Timber.d("seting text size(15sp): pxSize=" + pxTextSize + ", spSize=" + spTextSize);
                edittext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, spTextSize * 1.7f);
                edittext.invalidate();
            }
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Pending geocoder tasks are cancelled. The search field is re-enabled because onSearch
        // disabled it until a result came back.
        if (mTask != null) {
            mTask.cancel(true);
        }
        if (mStringTask != null) {
            edittext.setEnabled(true);
            mStringTask.cancel(true);
        }
        // Updates are removed only from a connected client. The client is then nulled so the next
        // updateLocation builds a new one, and the gate is reset with it.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
            mGoogleApiClient = null;
            isFirstLocationChanged = false;
        }
        mMapview.onDestroy();
        super.onDestroyView();
    }

    /* LocationListener */
    @Override
    public void onLocationChanged(android.location.Location location) {
        // The location argument is ignored; updateLocation reads the last known fix itself, and
        // only once per connect.
        if (mGoogleApiClient == null) {
            return;
        }
        if (!isFirstLocationChanged) {
            isFirstLocationChanged = true;
            updateLocation();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapview.onLowMemory();
    }

    /* GoogleApiClient.OnConnectionFailedListener */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mGoogleMap = googleMap;

        GoogleMapListener googleMapListener = new GoogleMapListener();

        // Compass and map toolbar are off, while zoom controls are on.
        mGoogleMap.getUiSettings().setCompassEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);

        // Set listeners
        mGoogleMap.setOnMapClickListener(googleMapListener);
        mGoogleMap.setOnMarkerDragListener(googleMapListener);

        // Set marker options.
        if (mMarkerOptions == null) {
            // Created once per retained instance as a draggable marker, hidden at 0,0 until a
            // point is picked.
            mMarkerOptions = new MarkerOptions().position(new LatLng(0, 0)).draggable(true).visible(false)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.vr_ic_map_location));
        }

        // Add marker to map.
        mMarker = mGoogleMap.addMarker(mMarkerOptions);

        mGoogleMap.setOnCameraIdleListener(mCameraAnimation);
        mGoogleMap.setOnCameraMoveListener(mCameraAnimation);
        mGoogleMap.setOnCameraMoveListener(mCameraAnimation);
        mGoogleMap.setOnCameraMoveStartedListener(mCameraAnimation);

        // Move camera
        if (mMarker == null) {
            Timber.e("Google map marker is null");
        } else if (mPoint != null) {
            mMarker.setPosition(mPoint);
            mMarker.setVisible(true);
            enabledButton(mDoneButton, true);
            updateZoomLevel();
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mPoint, mZoomLevel));
        } else {
            useCurrentLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapview.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case INITIAL_REQUEST:
                if (Arrays.equals(permissions, INITIAL_PERMS)) {
                    // Only fine location, the first entry, decides success.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        isFirstLocationChanged = false;
                        useCurrentLocation();
                    } else {
                        boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                        // The rationale flag is false both before and after the request only when
                        // the system no longer shows its prompt, so the app shows its own dialog
                        // instead.
                        if (!shouldShowRequestPermissionRationale
                                && !mShouldShowRequestPermissionRationalePrev) {
                            List<PermissionItem> permissionItems = new ArrayList<>();
                            permissionItems.add(new PermissionItem(R.drawable.vr_ic_location, R.string.location));
                            PermissionDialogBase.createDialogPermission(getActivity(), R.string.location_permissions_description_dialog, 0, permissionItems);
                        }
                        if (!shouldShowRequestPermissionRationale) {
                            mShouldShowRequestPermissionRationalePrev = shouldShowRequestPermissionRationale;
                        }
                    }
                }
                break;
            default:
                // Ignored
        }
    }

    @Override
    public void onResume() {
        // The clear button visibility is synced with text that may have been restored.
        updateButtons(edittext.getText());
        super.onResume();
        mMapview.onResume();
        // A current-location request deferred by useCurrentLocation runs here.
        if (mUpdateLocationWhenResume) {
            useCurrentLocation();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The MapView state is written into a copy of outState taken before the fragment adds its
        // own keys, and is stored under its own key.
        Bundle mapViewSaveState = new Bundle(outState);
        mMapview.onSaveInstanceState(mapViewSaveState);
        outState.putBundle("mapViewSaveState", mapViewSaveState);
        super.onSaveInstanceState(outState);
        outState.putParcelable(INTENT_DATA_LOCATION, mPoint);
        outState.putParcelable(INTENT_DATA_ADDRESS, mAddress);
        outState.putString(INTENT_DATA_SEARCH, String.valueOf(edittext.getText()));
        outState.putBoolean(INTENT_DATA_CHANGE, locationWasChanged);
    }

    /**
     * Empty text is ignored. Otherwise the field stays disabled until the mode 2 callback
     * re-enables it.
     */
    public void onSearch() {
        String address = ((EditText) getActivity().findViewById(R.id.search)).getText().toString();
        if (!address.isEmpty()) {
            edittext.setEnabled(false);
            // mode 2: look up the point of an address
            mStringTask = new GeoCoderStringTask(getActivity(), this, 2);
            mStringTask.execute(address);
        }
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

    /* called from activity */
    void setLocationFromActivity(LatLng latLng) {
        if (!locationWasChanged && !locationWasRestored && latLng != null) {
            setPoint(latLng, false);
        }
    }

    /**
     * Without fine location it requests permissions and stops, and the grant result calls back
     * here. With GPS off it offers the location settings screen, or defers to onResume. Otherwise
     * it fetches the location.
     */
    void useCurrentLocation() {
        mUpdateLocationWhenResume = false;
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mShouldShowRequestPermissionRationalePrev = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
            requestPermissions(INITIAL_PERMS, INITIAL_REQUEST);
            return;
        }

        if (!isGPSEnabled()) {
            if (canHandleForegroundEvent()) {
                DialogUtil.openChangeLocationSettingsDialog(getContext(), getFragmentManager(), new GenericDialogFragment.Listener() {
                    @Override
                    public void onOkClicked() {
                        // This is the platform location-source settings action, and its result
                        // returns to onActivityResult under TURN_ON_LOCATION_ACTIVITY_REQUEST.
                        Intent myIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        startActivityForResult(myIntent, TURN_ON_LOCATION_ACTIVITY_REQUEST);
                    }

                    @Override
                    public void onCancelClicked() {
                        // not used
                    }
                });
            } else {
                mUpdateLocationWhenResume = true;
            }
        } else {
            updateLocation();
        }

    }

    /**
     * A map tap and the end of a marker drag both select that point as a user change.
     */
    class GoogleMapListener implements GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener {

        @Override
        public void onMapClick(LatLng point) {
            mInputManager.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
            setPoint(point, true);
        }

        @Override
        public void onMarkerDrag(Marker marker) {
            //not used
        }

        @Override
        public void onMarkerDragEnd(Marker marker) {
            setPoint(marker.getPosition(), true);
        }

        @Override
        public void onMarkerDragStart(Marker marker) {
            //not used
        }

    }

    /**
     * Each text change updates the clear button, and an Enter key press runs the search.
     */
    class EditTextListener implements TextWatcher, View.OnKeyListener {

        @Override
        public void afterTextChanged(Editable s) {
            updateButtons(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //not used
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //not used
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of Enter is consumed; its key-up and all other keys pass through.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                onSearch();
                return true;
            }
            return false;
        }
    }
}
