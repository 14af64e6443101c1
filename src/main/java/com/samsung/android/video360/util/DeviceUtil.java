package com.samsung.android.video360.util;

/**
 * Utility methods for helping determine device specifics
 */
public class DeviceUtil
{
    // Low resource model detection
    private static String[] mLowResourceModels = {
            "SM-A"  // A series of devices
            // to add others here
    };

    /**
     * True when the model string starts with any listed prefix; a null model throws
     * NullPointerException.
     */
    public static boolean isLowResourcesModel(String model)
    {
        String str;

        for(int i = 0; i < mLowResourceModels.length; i++)
        {
            str = mLowResourceModels[i];
            if(model.startsWith(str))
                return true;
        }

        return false;
    }
}
