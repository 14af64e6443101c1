/*
 * Looks up a place name on a background thread with Android's Geocoder. It then delivers the first
 * match, or null, to an AddressListener on the UI thread, together with the type code given at
 * construction.
 */
package com.samsung.android.video360.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;

public class GeoCoderStringTask extends AsyncTask<String, Void, Address> {
    private AddressListener mAddressListener;
    private Context mContext;
    private int mId;

    public GeoCoderStringTask(Context theContext, AddressListener addressListener, int type) {
        this.mContext = theContext;
        mAddressListener = addressListener;
        mId = type;
    }

    @Override
    protected Address doInBackground(String... params) {
        List<Address> listOfAddress = null;
        try {
            Geocoder geocoder = new Geocoder(mContext);
            listOfAddress = geocoder.getFromLocationName(params[0], 1);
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
        // This runs for a null result too, so the listener must handle a null Address.
        mAddressListener.onAddressUpdateListener(result, mId);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
