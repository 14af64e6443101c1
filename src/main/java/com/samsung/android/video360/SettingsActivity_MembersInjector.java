/*
 * Injects three dependencies into a SettingsActivity: the header config, the Otto event bus and
 * the update manager. The constructor only stores the providers. Each injectMembers call then asks
 * every provider for a value and writes it straight into the activity's matching field through one
 * static setter per field. The static setters can also be called on their own to set a single
 * field without the other two.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.restapi.Video360HeaderConfig;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {

    /**
     * Providers are kept instead of values, so nothing is resolved until injectMembers runs, once
     * per injected activity.
     */
    private final javax.inject.Provider<Video360HeaderConfig> mConfigProvider;
    private final Provider<com.squareup.otto.Bus> mEventBusProvider;
    private final Provider<UpdateManager> mUpdateManagerProvider;

    public SettingsActivity_MembersInjector(
            Provider<Video360HeaderConfig> pConfigProvider,
            Provider<Bus> pEventBusProvider,
            Provider<UpdateManager> pUpdateManagerProvider) {
        mConfigProvider = pConfigProvider;
        mEventBusProvider = pEventBusProvider;
        mUpdateManagerProvider = pUpdateManagerProvider;
    }

    /**
     * Factory that only forwards to the constructor and returns the MembersInjector interface
     * type.
     */
    public static MembersInjector<SettingsActivity> create(
            Provider<Video360HeaderConfig> pConfigProvider,
            Provider<Bus> pEventBusProvider,
            Provider<UpdateManager> pUpdateManagerProvider) {
        return new SettingsActivity_MembersInjector(
                pConfigProvider,
                pEventBusProvider,
                pUpdateManagerProvider);
    }

    @Override
    public void injectMembers(SettingsActivity pInstance) {
        // Fields are filled in a fixed order: config, then event bus, then update manager. Each
        // one calls get() on its provider at injection time.
        injectMConfig(pInstance, mConfigProvider.get());
        injectMEventBus(pInstance, mEventBusProvider.get());
        injectMUpdateManager(pInstance, mUpdateManagerProvider.get());

    }

    /**
     * Writes the field directly rather than through a setter, so mConfig on SettingsActivity must
     * not be private for this assignment to compile from this package.
     */
    @InjectedFieldSignature("com.samsung.android.video360.SettingsActivity.mConfig")
    @SuppressWarnings("JavadocReference")
    public static void injectMConfig(
            SettingsActivity pInstance,
            Video360HeaderConfig pConfig) {
        pInstance.mConfig = pConfig;
    }

    @InjectedFieldSignature("com.samsung.android.video360.SettingsActivity.mEventBus")
    @SuppressWarnings("JavadocReference")
    public static void injectMEventBus(
            SettingsActivity pInstance,
            Bus pEventBus) {
        pInstance.mEventBus = pEventBus;
    }

    @InjectedFieldSignature("com.samsung.android.video360.SettingsActivity.mUpdateManager")
    @SuppressWarnings("JavadocReference")
    public static void injectMUpdateManager(
            SettingsActivity pInstance,
            UpdateManager pUpdateManager) {
        pInstance.mUpdateManager = pUpdateManager;
    }
}
