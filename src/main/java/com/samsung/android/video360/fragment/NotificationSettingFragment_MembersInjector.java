/*
 * Sets NotificationSettingFragment's injected REST v2 service and Otto bus fields from Dagger
 * providers. injectMembers fills both after a null check on the target, while the static helpers
 * set one field each and do not check the instance.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationSettingFragment_MembersInjector implements MembersInjector<NotificationSettingFragment> {
  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;
  private final Provider<Bus> mBusProvider;

  public NotificationSettingFragment_MembersInjector(Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<Bus> mBusProvider) {
    // These constructor null checks take effect only when assertions are enabled.
    assert video360RestV2ServiceProvider != null;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<NotificationSettingFragment> create(Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<Bus> mBusProvider) {
      return new NotificationSettingFragment_MembersInjector(video360RestV2ServiceProvider, mBusProvider);
  }

  @Override
  public void injectMembers(NotificationSettingFragment instance) {
    if (instance == null) {
      // Rejecting null here gives a clear message rather than a bare NullPointerException on the
      // first field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried once per injection, service first and then bus.
    instance.video360RestV2Service = video360RestV2ServiceProvider.get();
    instance.mBus = mBusProvider.get();
  }

  public static void injectMBus(NotificationSettingFragment instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }

  public static void injectVideo360RestV2Service(NotificationSettingFragment instance, Provider<Video360RestV2Service> video360RestV2ServiceProvider) {
    instance.video360RestV2Service = video360RestV2ServiceProvider.get();
  }
}
