/*
 * Dagger members injector for TopChannelsActivity. It holds one provider per injected field. In
 * injectMembers it fills the event bus and update manager fields through BaseActionBarActivity's
 * injector, then sets the activity's own rest service field.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TopChannelsActivity_MembersInjector implements MembersInjector<TopChannelsActivity> {
  /**
   * get is called on each provider once per injectMembers call, so the binding scopes decide
   * whether instances are shared between activities.
   */
  private final Provider<Bus> mEventBusProvider;
  private final Provider<UpdateManager> mUpdateManagerProvider;
  private final Provider<Video360RestV2Service> mRestServiceProvider;

  public TopChannelsActivity_MembersInjector(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Video360RestV2Service> mRestServiceProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
    this.mRestServiceProvider = mRestServiceProvider;
  }

  /**
   * Static factory that matches the constructor and takes the providers in the same order.
   */
  public static MembersInjector<TopChannelsActivity> create(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Video360RestV2Service> mRestServiceProvider) {
    return new TopChannelsActivity_MembersInjector(
        mEventBusProvider, mUpdateManagerProvider, mRestServiceProvider);
  }

  @Override
  public void injectMembers(TopChannelsActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, mUpdateManagerProvider.get());
    injectMRestService(instance, mRestServiceProvider.get());
  }

  /**
   * Writes the package-private field directly, which needs this class to be in the activity's
   * package.
   */
  @InjectedFieldSignature("com.samsung.android.video360.TopChannelsActivity.mRestService")
  public static void injectMRestService(
      TopChannelsActivity instance, Video360RestV2Service mRestService) {
    instance.mRestService = mRestService;
  }
}
