/*
 * Fills every injected field of SignInVrActivity from five providers, calling get on each provider
 * once per injectMembers call. The two fields that BaseActionBarActivity declares are set first,
 * through that class's own injector methods, and the three fields this activity declares follow.
 * The static per-field methods each write one field directly and can be called on their own.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.restapi.Video360HeaderConfig;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Injects the base activity fields, then the bus, channel repository and header config of SignInVrActivity.
 */
public final class SignInVrActivity_MembersInjector implements MembersInjector<SignInVrActivity> {
  /**
   * Two Bus providers are held because the base class and the subclass each declare a Bus field.
   * Providers with the base prefix feed BaseActionBarActivity's fields.
   */
  private final Provider<Bus> baseMEventBusProvider;

  private final Provider<UpdateManager> baseMUpdateManagerProvider;

  private final Provider<Bus> mEventBusProvider;

  private final Provider<ChannelRepository> mChannelRepoProvider;

  private final Provider<Video360HeaderConfig> mHeaderConfigProvider;

  /**
   * Argument order matters: the two base providers come first, then the activity's own bus,
   * repository and header config.
   */
  public SignInVrActivity_MembersInjector(Provider<Bus> baseMEventBusProvider, Provider<UpdateManager> baseMUpdateManagerProvider, Provider<Bus> mEventBusProvider, Provider<ChannelRepository> mChannelRepoProvider, Provider<Video360HeaderConfig> mHeaderConfigProvider) {
    this.baseMEventBusProvider = baseMEventBusProvider;
    this.baseMUpdateManagerProvider = baseMUpdateManagerProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.mChannelRepoProvider = mChannelRepoProvider;
    this.mHeaderConfigProvider = mHeaderConfigProvider;
  }

  /**
   * Factory that forwards the five providers unchanged, in the same order, to the constructor.
   */
  public static MembersInjector<SignInVrActivity> create(Provider<Bus> baseMEventBusProvider, Provider<UpdateManager> baseMUpdateManagerProvider, Provider<Bus> mEventBusProvider, Provider<ChannelRepository> mChannelRepoProvider, Provider<Video360HeaderConfig> mHeaderConfigProvider) {
    return new SignInVrActivity_MembersInjector(baseMEventBusProvider, baseMUpdateManagerProvider, mEventBusProvider, mChannelRepoProvider, mHeaderConfigProvider);
  }

  @Override
  public void injectMembers(SignInVrActivity instance) {
    // Superclass fields are written before subclass fields, so base injection is complete before
    // the activity's own fields are set.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, baseMEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, baseMUpdateManagerProvider.get());
    // This writes SignInVrActivity's own mEventBus, not the base field set two lines above, and it
    // uses its own provider.
    injectMEventBus(instance, mEventBusProvider.get());
    injectMChannelRepo(instance, mChannelRepoProvider.get());
    injectMHeaderConfig(instance, mHeaderConfigProvider.get());
  }

  /**
   * The annotation records the fully qualified field that this method assigns.
   */
  @InjectedFieldSignature("com.samsung.android.video360.SignInVrActivity.mEventBus")
  public static void injectMEventBus(SignInVrActivity instance, Bus mEventBus) {
    instance.mEventBus = mEventBus;
  }

  @InjectedFieldSignature("com.samsung.android.video360.SignInVrActivity.mChannelRepo")
  public static void injectMChannelRepo(SignInVrActivity instance, ChannelRepository mChannelRepo) {
    instance.mChannelRepo = mChannelRepo;
  }

  @InjectedFieldSignature("com.samsung.android.video360.SignInVrActivity.mHeaderConfig")
  public static void injectMHeaderConfig(SignInVrActivity instance, Video360HeaderConfig mHeaderConfig) {
    instance.mHeaderConfig = mHeaderConfig;
  }
}
