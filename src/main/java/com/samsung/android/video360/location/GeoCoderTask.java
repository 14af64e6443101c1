/*
 * Reverse-geocodes a LatLng on a background thread with Android's Geocoder. It hands the first
 * address found, or null, to an AddressListener on the UI thread, together with the type code
 * passed to the constructor.
 */
package com.samsung.android.video360.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class GeoCoderTask extends AsyncTask<LatLng, Void, Address> {
    private AddressListener mAddressListener;
    private Context mContext;
    private int mId;

    public GeoCoderTask(Context theContext, AddressListener addressListener, int type) {
        this.mContext = theContext;
        mAddressListener = addressListener;
        mId = type;
    }

    @Override
    protected Address doInBackground(LatLng... params) {
        // A null coordinate returns null at once, without calling the geocoder.
        if (params[0]==null) {
            return null;
        }
        List<Address> listOfAddress = null;
        try {
            Geocoder geocoder = new Geocoder(mContext);
            // Asks for at most one address; an IOException is printed and ends up as a null
            // result.
            listOfAddress = geocoder.getFromLocation(params[0].latitude, params[0].longitude, 1);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        if (listOfAddress == null || listOfAddress.size() == 0) {
            return null;
        }

        return listOfAddress.get(0);
    }

    @Override
    protected void onPostExecute(final Address result) {
        super.onPostExecute(result);
        // The listener is called even when no address was found, so it receives null in that case.
        mAddressListener.onAddressUpdateListener(result, mId);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
