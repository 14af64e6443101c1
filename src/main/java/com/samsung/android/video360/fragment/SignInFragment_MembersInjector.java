/*
 * Fills a SignInFragment's dependencies. Each injectMembers call takes one value from each stored
 * provider. It passes the event bus to the base fragment's injector and writes the REST service
 * into the fragment's own field. The constructor and create only keep the providers; values are
 * fetched at injection time.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  public SignInFragment_MembersInjector(
      Provider<Bus> eventBusProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider) {
    this.eventBusProvider = eventBusProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
  }

  public static MembersInjector<SignInFragment> create(
      Provider<Bus> eventBusProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider) {
    return new SignInFragment_MembersInjector(eventBusProvider, video360RestV2ServiceProvider);
  }

  @Override
  public void injectMembers(SignInFragment instance) {
    // The base class's field is set first, then this class's own. Both providers are asked again
    // on every call.
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
  }

  /**
   * Public and static, so this one field write can be reused without an injector instance. The
   * annotation names the field being set.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.SignInFragment.video360RestV2Service")
  public static void injectVideo360RestV2Service(
      SignInFragment instance,
      Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }
}
