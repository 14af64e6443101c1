/*
 * Sets the two injected fields of EndReceiver from providers. A component can build the injector
 * through create and call injectMembers on a receiver, or use the static methods to fill one field
 * at a time. Each call asks its provider for a fresh value.
 */
package com.samsung.android.video360.ugcfeatures;

import com.samsung.android.video360.model.ChannelRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EndReceiver_MembersInjector implements MembersInjector<EndReceiver> {
    private final Provider<ChannelRepository> mChannelRepositoryProvider;
    private final Provider<Bus> mEventBusProvider;

    public EndReceiver_MembersInjector(Provider<ChannelRepository> mChannelRepositoryProvider, Provider<Bus> mEventBusProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider is
        // accepted and fails only when get is called.
        assert mChannelRepositoryProvider != null;
        this.mChannelRepositoryProvider = mChannelRepositoryProvider;
        assert mEventBusProvider != null;
        this.mEventBusProvider = mEventBusProvider;
    }

    public static MembersInjector<EndReceiver> create(Provider<ChannelRepository> mChannelRepositoryProvider, Provider<Bus> mEventBusProvider) {
        return new EndReceiver_MembersInjector(mChannelRepositoryProvider, mEventBusProvider);
    }

    public static void injectMChannelRepository(EndReceiver instance, Provider<ChannelRepository> mChannelRepositoryProvider) {
        instance.mChannelRepository = mChannelRepositoryProvider.get();
    }

    public static void injectMEventBus(EndReceiver instance, Provider<Bus> mEventBusProvider) {
        instance.mEventBus = mEventBusProvider.get();
    }

    @Override
    public void injectMembers(EndReceiver instance) {
        // A null receiver fails at once with a clear message instead of later on a field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mChannelRepository = this.mChannelRepositoryProvider.get();
            instance.mEventBus = this.mEventBusProvider.get();
        }
    }
}
