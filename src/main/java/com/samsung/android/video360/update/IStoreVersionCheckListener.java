package com.samsung.android.video360.update;

import androidx.annotation.Nullable;

/**
 * Receives the store's version text, or null when none was found.
 */
public interface IStoreVersionCheckListener {

    void onStoreVersion(@Nullable String storeVersion);
}
