/*
 * Fills VRAppPkgMonitor's two injected fields from providers. injectMembers fetches one
 * DownloadRepository2 and one Bus and hands each to a static inject method that assigns the field
 * directly. This direct assignment only works because those fields are non-private and in the same
 * package.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.DownloadRepository2;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VRAppPkgMonitor_MembersInjector implements MembersInjector<VRAppPkgMonitor> {
  private final Provider<DownloadRepository2> mDownloadRepoProvider;

  private final Provider<Bus> mBusProvider;

  public VRAppPkgMonitor_MembersInjector(
      Provider<DownloadRepository2> mDownloadRepoProvider, Provider<Bus> mBusProvider) {
    this.mDownloadRepoProvider = mDownloadRepoProvider;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(VRAppPkgMonitor instance) {
    // The repository is fetched and assigned before the bus. Each call queries both providers
    // again, so a repeated call overwrites both fields.
    injectMDownloadRepo(instance, mDownloadRepoProvider.get());
    injectMBus(instance, mBusProvider.get());
  }

  public static MembersInjector<VRAppPkgMonitor> create(
      Provider<DownloadRepository2> mDownloadRepoProvider, Provider<Bus> mBusProvider) {
    return new VRAppPkgMonitor_MembersInjector(mDownloadRepoProvider, mBusProvider);
  }

  @InjectedFieldSignature("com.samsung.android.video360.VRAppPkgMonitor.mDownloadRepo")
  public static void injectMDownloadRepo(
      VRAppPkgMonitor instance, DownloadRepository2 mDownloadRepo) {
    // Plain assignment with no null check, so whatever the provider returned is stored as is.
    instance.mDownloadRepo = mDownloadRepo;
  }

  @InjectedFieldSignature("com.samsung.android.video360.VRAppPkgMonitor.mBus")
  public static void injectMBus(VRAppPkgMonitor instance, Bus mBus) {
    // Plain assignment with no null check, so whatever the provider returned is stored as is.
    instance.mBus = mBus;
  }
}
