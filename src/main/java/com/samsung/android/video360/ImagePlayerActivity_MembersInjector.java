/*
 * Sets the two fields ImagePlayerActivity inherits from BaseActionBarActivity, taking each value
 * from its provider when injectMembers runs.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImagePlayerActivity_MembersInjector implements MembersInjector<ImagePlayerActivity> {
    private final Provider<Bus> mEventBusProvider;
    private final Provider<UpdateManager> mUpdateManagerProvider;

    /**
     * Stores the two providers unchecked. Their get() calls happen only in injectMembers.
     */
    public ImagePlayerActivity_MembersInjector(Provider<Bus> mEventBusProvider, Provider<UpdateManager> mUpdateManagerProvider) {
        this.mEventBusProvider = mEventBusProvider;
        this.mUpdateManagerProvider = mUpdateManagerProvider;
    }

    public static MembersInjector<ImagePlayerActivity> create(Provider<Bus> mEventBusProvider, Provider<UpdateManager> mUpdateManagerProvider) {
        return new ImagePlayerActivity_MembersInjector(mEventBusProvider, mUpdateManagerProvider);
    }

    @Override
    public void injectMembers(ImagePlayerActivity instance) {
        // The activity declares no injected fields of its own, so the base activity's injector
        // does all the work.
        BaseActionBarActivity_MembersInjector.injectMEventBus(instance, this.mEventBusProvider.get());
        BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, this.mUpdateManagerProvider.get());
    }
}
