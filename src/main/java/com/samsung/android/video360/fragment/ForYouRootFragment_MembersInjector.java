/*
 * Fills ForYouRootFragment's injected fields, a Dagger MembersInjector. It sets the event bus
 * inherited from BaseSupportFragment through that class's injector. Then it sets the fragment's
 * own mMyProfileRepository field.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.MyProfileRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Both providers are taken in the same order by the constructor and by create.
 */
public final class ForYouRootFragment_MembersInjector implements MembersInjector<ForYouRootFragment> {
    private final Provider<Bus> eventBusProvider;

    private final Provider<MyProfileRepository> mMyProfileRepositoryProvider;

    public ForYouRootFragment_MembersInjector(Provider<Bus> eventBusProvider,
            Provider<MyProfileRepository> mMyProfileRepositoryProvider) {
        this.eventBusProvider = eventBusProvider;
        this.mMyProfileRepositoryProvider = mMyProfileRepositoryProvider;
    }

    public static MembersInjector<ForYouRootFragment> create(Provider<Bus> eventBusProvider,
            Provider<MyProfileRepository> mMyProfileRepositoryProvider) {
        return new ForYouRootFragment_MembersInjector(eventBusProvider, mMyProfileRepositoryProvider);
    }

    /**
     * Sets the inherited bus first, then the subclass field; refreshTabs later reads the
     * repository set here.
     */
    @Override
    public void injectMembers(ForYouRootFragment instance) {
        BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
        injectMMyProfileRepository(instance, mMyProfileRepositoryProvider.get());
    }

    /**
     * The annotation names the ForYouRootFragment field that this method assigns.
     */
    @InjectedFieldSignature("com.samsung.android.video360.fragment.ForYouRootFragment.mMyProfileRepository")
    public static void injectMMyProfileRepository(ForYouRootFragment instance,
            MyProfileRepository mMyProfileRepository) {
        instance.mMyProfileRepository = mMyProfileRepository;
    }
}
