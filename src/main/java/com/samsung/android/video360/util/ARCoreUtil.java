/*
 * Records whether the ARCore check reports this device as supported. The constructor starts the
 * check when it is given a context, and ARCoreAvailable reads the stored result.
 */
package com.samsung.android.video360.util;

import android.content.Context;
import android.os.Handler;

import com.google.ar.core.ArCoreApk;

import timber.log.Timber;

public class ARCoreUtil {

    private Context mContext = null;

    //Identify is ARCore is available on this device or not
    private boolean mArCoreAvailable = false;

    public ARCoreUtil(Context context) {
        mContext = context;
        if (context != null) {
            checkARCoreAvailability();
        }
    }

    public boolean ARCoreAvailable(){
        return mArCoreAvailable;
    }

    void checkARCoreAvailability() {
        Timber.d("Checking for AR Core availability");
        ArCoreApk.Availability a = ArCoreApk.getInstance().checkAvailability(mContext);

        // While the answer is transient, the check reschedules itself every 200 ms on the calling
        // thread's Looper. It still sets the flag below from the interim answer.
        if (a.isTransient()) {
            // Re-query at 5Hz while we check for compatibility.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                checkARCoreAvailability();
                }
            }, 200);
        }

        if (a.isSupported()) {
            Timber.d("AR Core Available");
            mArCoreAvailable = true;
        } else {
            Timber.d("AR Core not supported");
            mArCoreAvailable = false;
        }
    }
}
