/*
 * Sets HelpActivity's injected header config: injectMembers takes one value from the provider
 * passed at construction and hands it to the static injectConfig, which only assigns the field.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.restapi.Video360HeaderConfig;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Injects the header config field of HelpActivity from its provider on every injectMembers call.
 */
public final class HelpActivity_MembersInjector implements MembersInjector<HelpActivity> {
  private final Provider<Video360HeaderConfig> configProvider;

  public HelpActivity_MembersInjector(Provider<Video360HeaderConfig> configProvider) {
    this.configProvider = configProvider;
  }

  public static MembersInjector<HelpActivity> create(Provider<Video360HeaderConfig> configProvider) {
    return new HelpActivity_MembersInjector(configProvider);
  }

  @Override
  public void injectMembers(HelpActivity instance) {
    // A new get() is made on each call, so whether activities share one config depends on how the
    // provider is scoped.
    injectConfig(instance, configProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.HelpActivity.config")
  public static void injectConfig(HelpActivity instance, Video360HeaderConfig config) {
    instance.config = config;
  }
}
