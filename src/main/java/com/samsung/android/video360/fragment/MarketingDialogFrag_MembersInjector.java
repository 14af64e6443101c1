/*
 * Supplies a MarketingDialogFrag with the event bus defined on BaseSupportDialogFragment and with
 * its own REST service field. injectMembers resolves both providers, calls the base class setter
 * first and then the static setter here. That setter writes mVideo360RestV2Service directly and so
 * depends on the field not being private.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MarketingDialogFrag_MembersInjector implements MembersInjector<MarketingDialogFrag> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider;

  /**
   * Only the providers are stored here; nothing is resolved until injectMembers runs.
   */
  public MarketingDialogFrag_MembersInjector(Provider<Bus> eventBusProvider, Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider) {
    this.eventBusProvider = eventBusProvider;
    this.mVideo360RestV2ServiceProvider = mVideo360RestV2ServiceProvider;
  }

  public static MembersInjector<MarketingDialogFrag> create(Provider<Bus> eventBusProvider, Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider) {
    return new MarketingDialogFrag_MembersInjector(eventBusProvider, mVideo360RestV2ServiceProvider);
  }

  @Override
  public void injectMembers(MarketingDialogFrag instance) {
    BaseSupportDialogFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectMVideo360RestV2Service(instance, mVideo360RestV2ServiceProvider.get());
  }

  /**
   * The annotation names the exact field that this setter writes. The setter is public static so
   * that other injectors can reuse it.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.MarketingDialogFrag.mVideo360RestV2Service")
  public static void injectMVideo360RestV2Service(MarketingDialogFrag instance, Video360RestV2Service mVideo360RestV2Service) {
    instance.mVideo360RestV2Service = mVideo360RestV2Service;
  }
}
