/*
 * Fills three dependency fields of a VideoItemViewHolder, implementing Dagger's MembersInjector.
 * create wraps the three providers in an injector, and injectMembers calls each provider's get
 * once per holder and writes the result through a matching static setter. The static setters can
 * also be called on their own to set a single field. Whether holders share one instance depends on
 * how each provider is scoped, since a fresh get happens on every injection.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.samsung.android.video360.util.MediaDownloader;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VideoItemViewHolder_MembersInjector implements MembersInjector<VideoItemViewHolder> {
  private final Provider<DownloadRepository2> mDownloadRepository2Provider;

  private final Provider<MediaDownloader> mMediaDownloaderProvider;

  private final Provider<CommentsRestService> mCommentRestServiceProvider;

  /**
   * The providers are stored rather than resolved here, so no dependency is created until
   * injectMembers runs.
   */
  public VideoItemViewHolder_MembersInjector(
      Provider<DownloadRepository2> mDownloadRepository2Provider,
      Provider<MediaDownloader> mMediaDownloaderProvider,
      Provider<CommentsRestService> mCommentRestServiceProvider) {
    this.mDownloadRepository2Provider = mDownloadRepository2Provider;
    this.mMediaDownloaderProvider = mMediaDownloaderProvider;
    this.mCommentRestServiceProvider = mCommentRestServiceProvider;
  }

  public static MembersInjector<VideoItemViewHolder> create(
      Provider<DownloadRepository2> mDownloadRepository2Provider,
      Provider<MediaDownloader> mMediaDownloaderProvider,
      Provider<CommentsRestService> mCommentRestServiceProvider) {
    return new VideoItemViewHolder_MembersInjector(
        mDownloadRepository2Provider, mMediaDownloaderProvider, mCommentRestServiceProvider);
  }

  @Override
  public void injectMembers(VideoItemViewHolder instance) {
    // Fields are set in the order download repository, media downloader, comments service; a
    // provider that throws leaves the later fields unset.
    injectMDownloadRepository2(instance, mDownloadRepository2Provider.get());
    injectMMediaDownloader(instance, mMediaDownloaderProvider.get());
    injectMCommentRestService(instance, mCommentRestServiceProvider.get());
  }

  /**
   * The annotation records the fully qualified field this setter writes, which is why the field
   * must stay reachable from this package.
   */
  @InjectedFieldSignature("com.samsung.android.video360.adapter.VideoItemViewHolder.mDownloadRepository2")
  public static void injectMDownloadRepository2(
      VideoItemViewHolder instance, DownloadRepository2 mDownloadRepository2) {
    instance.mDownloadRepository2 = mDownloadRepository2;
  }

  @InjectedFieldSignature("com.samsung.android.video360.adapter.VideoItemViewHolder.mMediaDownloader")
  public static void injectMMediaDownloader(
      VideoItemViewHolder instance, MediaDownloader mMediaDownloader) {
    instance.mMediaDownloader = mMediaDownloader;
  }

  @InjectedFieldSignature("com.samsung.android.video360.adapter.VideoItemViewHolder.mCommentRestService")
  public static void injectMCommentRestService(
      VideoItemViewHolder instance, CommentsRestService mCommentRestService) {
    instance.mCommentRestService = mCommentRestService;
  }
}
