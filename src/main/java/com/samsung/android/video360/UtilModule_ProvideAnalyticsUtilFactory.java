/*
 * Dagger factory that builds an AnalyticsUtil by handing the current REST service and REST v2
 * service instances to UtilModule.provideAnalyticsUtil. The module and both providers are fixed at
 * construction, and each get() call asks the module again.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.restapi.Video360RestService;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.AnalyticsUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilModule_ProvideAnalyticsUtilFactory implements Factory<AnalyticsUtil> {
  private final UtilModule module;
  private final Provider<Video360RestService> video360RestServiceProvider;
  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  public UtilModule_ProvideAnalyticsUtilFactory(UtilModule module, Provider<Video360RestService> video360RestServiceProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider) {
    // These asserts check arguments only when assertions are enabled; otherwise a null module or
    // provider fails later, inside get().
    assert module != null;
    this.module = module;
    assert video360RestServiceProvider != null;
    this.video360RestServiceProvider = video360RestServiceProvider;
    assert video360RestV2ServiceProvider != null;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
  }

  @Override
  public AnalyticsUtil get() {
    // Both providers are read before the module is called; a null result throws a
    // NullPointerException with this message instead of being handed out.
    return Preconditions.checkNotNull(
        module.provideAnalyticsUtil(video360RestServiceProvider.get(), video360RestV2ServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsUtil> create(UtilModule module, Provider<Video360RestService> video360RestServiceProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider) {
    return new UtilModule_ProvideAnalyticsUtilFactory(module, video360RestServiceProvider, video360RestV2ServiceProvider);
  }
}
