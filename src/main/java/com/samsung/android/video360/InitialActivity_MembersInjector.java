/*
 * Fills the injectable fields of an InitialActivity from three Dagger providers. injectMembers
 * first sets the event bus and update manager through the base activity's static injector helpers,
 * then writes the REST service into video360RestV2Service. create wraps the providers in an
 * injector. The activity's marketing-consent flow reads video360RestV2Service, so injection must
 * finish before the Next button can be used.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class InitialActivity_MembersInjector
    implements MembersInjector<InitialActivity> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  public InitialActivity_MembersInjector(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
  }

  public static MembersInjector<InitialActivity> create(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider) {
    return new InitialActivity_MembersInjector(
        mEventBusProvider, mUpdateManagerProvider, video360RestV2ServiceProvider);
  }

  @Override
  public void injectMembers(InitialActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, mUpdateManagerProvider.get());
    // Each provider's get() is called once per injection, so whether an instance is shared depends
    // on that provider's scope. Base class fields are always set before this class's own field.
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.InitialActivity.video360RestV2Service")
  public static void injectVideo360RestV2Service(
      InitialActivity instance, Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }
}
