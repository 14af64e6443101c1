/*
 * Thin wrapper that hands the connectivity check to Connectivity.isConnected.
 */
package io.alteno.vrtigoandroidlibrary;

import android.content.Context;

class OnlineStatus {

    OnlineStatus() {
    }

    public Boolean OnlineCheck(Context context) {
        return Connectivity.isConnected(context);
    }
}
