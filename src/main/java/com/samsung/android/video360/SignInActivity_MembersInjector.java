/*
 * Injects a SignInActivity with only the event bus and update manager. Both are fields declared on
 * BaseActionBarActivity, and they are set through that class's static setters rather than written
 * here. Each injectMembers call asks both providers for a value.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class SignInActivity_MembersInjector implements MembersInjector<SignInActivity> {

    private final javax.inject.Provider<Bus> mEventBusProvider;
    private final javax.inject.Provider<UpdateManager> mUpdateManagerProvider;

    public SignInActivity_MembersInjector(
            javax.inject.Provider<Bus> pEventBusProvider,
            javax.inject.Provider<UpdateManager> pUpdateManagerProvider) {
        mEventBusProvider = pEventBusProvider;
        mUpdateManagerProvider = pUpdateManagerProvider;
    }

    public static MembersInjector<SignInActivity> create(
            javax.inject.Provider<Bus> pEventBusProvider,
            javax.inject.Provider<UpdateManager> pUpdateManagerProvider) {
        return new SignInActivity_MembersInjector(
                pEventBusProvider,
                pUpdateManagerProvider);
    }

    @Override
    public void injectMembers(SignInActivity pInstance) {
        // Reuses the base class's setters, so the fields are written the same way as for any other
        // BaseActionBarActivity.
        BaseActionBarActivity_MembersInjector.injectMEventBus(
                pInstance,
                mEventBusProvider.get());
        BaseActionBarActivity_MembersInjector.injectMUpdateManager(
                pInstance,
                mUpdateManagerProvider.get());
    }
}
