/*
 * Dagger members injector for MapActivity. It takes an event Bus provider and an UpdateManager
 * provider, then delegates to the base activity's injector to set those two fields. It does not
 * set anything else.
 */
package com.samsung.android.video360.location;

import com.samsung.android.video360.BaseActionBarActivity_MembersInjector;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapActivity_MembersInjector implements MembersInjector<MapActivity> {
    private final Provider<Bus> mEventBusProvider;

    private final Provider<UpdateManager> mUpdateManagerProvider;

    public MapActivity_MembersInjector(Provider<Bus> mEventBusProvider, Provider<UpdateManager> mUpdateManagerProvider) {

        this.mEventBusProvider = mEventBusProvider;
        this.mUpdateManagerProvider = mUpdateManagerProvider;
    }

    /**
     * Static factory that builds the injector from the two providers.
     */
    public static MembersInjector<MapActivity> create(Provider<Bus> mEventBusProvider, Provider<UpdateManager> mUpdateManagerProvider) {
        return new MapActivity_MembersInjector(mEventBusProvider, mUpdateManagerProvider);
    }

    @Override
    public void injectMembers(MapActivity instance) {
        // Each injectMembers call asks each provider again; whether that returns a shared or a new
        // instance depends on how the provider is bound.
        BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
        BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, mUpdateManagerProvider.get());
    }
}
