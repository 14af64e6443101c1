package com.samsung.android.video360.update;

import androidx.annotation.NonNull;

/**
 * Store-specific way to fetch the published version and open the app's store page.
 */
public interface IStoreConnector {

    void checkStoreVersion(@NonNull IStoreVersionCheckListener listener);

    void openStore();
}
