/*
 * Dagger members injector for AboutActivity; injectMembers takes a header config from the provider
 * and stores it through injectConfig, which callers may also use directly with a config they
 * already hold.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.restapi.Video360HeaderConfig;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Injects the header config field of AboutActivity from its provider on every injectMembers call.
 */
public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<Video360HeaderConfig> configProvider;

  public AboutActivity_MembersInjector(Provider<Video360HeaderConfig> configProvider) {
    this.configProvider = configProvider;
  }

  public static MembersInjector<AboutActivity> create(Provider<Video360HeaderConfig> configProvider) {
    return new AboutActivity_MembersInjector(configProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // Calls get() again on every injection, so whether activities share one config depends on the
    // provider's scoping.
    injectConfig(instance, configProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.AboutActivity.config")
  public static void injectConfig(AboutActivity instance, Video360HeaderConfig config) {
    instance.config = config;
  }
}
