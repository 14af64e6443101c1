/*
 * Fills the two injected fields of DownloadRepository2 from Dagger providers. injectMembers calls
 * get() on the database provider and then on the downloader provider, and assigns each result
 * through a static helper that writes the field directly. This means both fields must be reachable
 * from this package. create is a factory that does the same as the constructor.
 */
package com.samsung.android.video360.model;

import com.samsung.android.video360.database.Video360DB;
import com.samsung.android.video360.util.MediaDownloader;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DownloadRepository2_MembersInjector implements MembersInjector<DownloadRepository2> {
  private final Provider<Video360DB> mVideo360DBProvider;

  private final Provider<MediaDownloader> mMediaDownloaderProvider;

  public DownloadRepository2_MembersInjector(Provider<Video360DB> mVideo360DBProvider, Provider<MediaDownloader> mMediaDownloaderProvider) {
    this.mVideo360DBProvider = mVideo360DBProvider;
    this.mMediaDownloaderProvider = mMediaDownloaderProvider;
  }

  public static MembersInjector<DownloadRepository2> create(Provider<Video360DB> mVideo360DBProvider, Provider<MediaDownloader> mMediaDownloaderProvider) {
    return new DownloadRepository2_MembersInjector(mVideo360DBProvider, mMediaDownloaderProvider);
  }

  @Override
  public void injectMembers(DownloadRepository2 instance) {
    // Each call asks the providers again, so whether instances are shared depends on how the
    // providers are scoped.
    injectMVideo360DB(instance, mVideo360DBProvider.get());
    injectMMediaDownloader(instance, mMediaDownloaderProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.model.DownloadRepository2.mVideo360DB")
  public static void injectMVideo360DB(DownloadRepository2 instance, Video360DB mVideo360DB) {
    instance.mVideo360DB = mVideo360DB;
  }

  @InjectedFieldSignature("com.samsung.android.video360.model.DownloadRepository2.mMediaDownloader")
  public static void injectMMediaDownloader(DownloadRepository2 instance, MediaDownloader mMediaDownloader) {
    instance.mMediaDownloader = mMediaDownloader;
  }
}
