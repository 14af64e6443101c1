/*
 * Fills the injected fields of a PlaylistActivity. injectMembers first sets the base activity's
 * event bus and update manager through BaseActionBarActivity_MembersInjector, then sets the
 * channel, download and watch-later repositories through this class's static methods. Each value
 * comes from its own provider, with one get() call per field per injection. create builds the
 * injector from the five providers, in the same order the constructor takes them.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Injects the base activity fields, then the three repositories of PlaylistActivity.
 */
public final class PlaylistActivity_MembersInjector implements MembersInjector<PlaylistActivity> {
  /**
   * These two providers serve fields declared on BaseActionBarActivity; those fields are set
   * through that class's injector rather than by assignment here.
   */
  private final Provider<Bus> baseMEventBusProvider;

  private final Provider<UpdateManager> baseMUpdateManagerProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<DownloadRepository2> downloadRepository2Provider;

  private final Provider<WatchLaterRepository> watchLaterRepositoryProvider;

  public PlaylistActivity_MembersInjector(Provider<Bus> baseMEventBusProvider, Provider<UpdateManager> baseMUpdateManagerProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<DownloadRepository2> downloadRepository2Provider, Provider<WatchLaterRepository> watchLaterRepositoryProvider) {
    this.baseMEventBusProvider = baseMEventBusProvider;
    this.baseMUpdateManagerProvider = baseMUpdateManagerProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.downloadRepository2Provider = downloadRepository2Provider;
    this.watchLaterRepositoryProvider = watchLaterRepositoryProvider;
  }

  public static MembersInjector<PlaylistActivity> create(Provider<Bus> baseMEventBusProvider, Provider<UpdateManager> baseMUpdateManagerProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<DownloadRepository2> downloadRepository2Provider, Provider<WatchLaterRepository> watchLaterRepositoryProvider) {
    return new PlaylistActivity_MembersInjector(baseMEventBusProvider, baseMUpdateManagerProvider, channelRepositoryProvider, downloadRepository2Provider, watchLaterRepositoryProvider);
  }

  @Override
  public void injectMembers(PlaylistActivity instance) {
    // Base class fields go first, then the three repositories; a provider whose get() throws stops
    // the sequence and leaves the later fields unset.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, baseMEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, baseMUpdateManagerProvider.get());
    injectChannelRepository(instance, channelRepositoryProvider.get());
    injectDownloadRepository2(instance, downloadRepository2Provider.get());
    injectWatchLaterRepository(instance, watchLaterRepositoryProvider.get());
  }

  /**
   * Each static inject method writes a single field and can be used on its own, for example to set
   * one repository without touching the others.
   */
  @InjectedFieldSignature("com.samsung.android.video360.PlaylistActivity.channelRepository")
  public static void injectChannelRepository(PlaylistActivity instance, ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.PlaylistActivity.downloadRepository2")
  public static void injectDownloadRepository2(PlaylistActivity instance, DownloadRepository2 downloadRepository2) {
    instance.downloadRepository2 = downloadRepository2;
  }

  @InjectedFieldSignature("com.samsung.android.video360.PlaylistActivity.watchLaterRepository")
  public static void injectWatchLaterRepository(PlaylistActivity instance, WatchLaterRepository watchLaterRepository) {
    instance.watchLaterRepository = watchLaterRepository;
  }
}
