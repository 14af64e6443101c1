/*
 * Fills TabsPagerAdapter's event bus field from a Bus provider. create wraps the provider, and
 * injectMembers takes one Bus from it per call and assigns it to the field. Direct assignment
 * works because mEventBus is not private and both classes share a package.
 */
package com.samsung.android.video360.v2.adapter;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class TabsPagerAdapter_MembersInjector implements MembersInjector<TabsPagerAdapter> {
    private final Provider<Bus> mEventBusProvider;

    public TabsPagerAdapter_MembersInjector(Provider<Bus> mEventBusProvider) {
        this.mEventBusProvider = mEventBusProvider;
    }

    public static MembersInjector<TabsPagerAdapter> create(Provider<Bus> mEventBusProvider) {
        return new TabsPagerAdapter_MembersInjector(mEventBusProvider);
    }

    @InjectedFieldSignature("com.samsung.android.video360.v2.adapter.TabsPagerAdapter.mEventBus")
    public static void injectMEventBus(TabsPagerAdapter instance, Bus mEventBus) {
        instance.mEventBus = mEventBus;
    }

    @Override
    public void injectMembers(TabsPagerAdapter instance) {
        // A Bus is fetched from the provider on each call, so whether instances are shared depends
        // on how the provider is bound.
        injectMEventBus(instance, mEventBusProvider.get());
    }
}
