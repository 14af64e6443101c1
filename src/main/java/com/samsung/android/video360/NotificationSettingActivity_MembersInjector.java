/*
 * Copies two dependencies into a NotificationSettingActivity: injectMembers takes one REST service
 * and one event bus from its providers and writes each into the activity's package-visible field
 * through the static inject methods. Those static methods can also be called alone to set a single
 * field, and create builds an injector from the two providers.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Injects the REST service and the event bus of NotificationSettingActivity, each from its own provider.
 */
public final class NotificationSettingActivity_MembersInjector implements MembersInjector<NotificationSettingActivity> {
  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<Bus> mBusProvider;

  public NotificationSettingActivity_MembersInjector(Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<Bus> mBusProvider) {
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<NotificationSettingActivity> create(Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<Bus> mBusProvider) {
    return new NotificationSettingActivity_MembersInjector(video360RestV2ServiceProvider, mBusProvider);
  }

  @Override
  public void injectMembers(NotificationSettingActivity instance) {
    // Every injectMembers call invokes get() on both providers again, so whether the activity
    // receives a shared or a fresh instance depends on how each provider is bound.
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    injectMBus(instance, mBusProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.NotificationSettingActivity.video360RestV2Service")
  public static void injectVideo360RestV2Service(NotificationSettingActivity instance, Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.NotificationSettingActivity.mBus")
  public static void injectMBus(NotificationSettingActivity instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
