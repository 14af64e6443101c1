/*
 * Dagger members injector that fills the three injected dependencies of a
 * DownloadVideoItemViewHolder. create builds it from three providers. injectMembers takes one
 * value from each provider and passes it to the matching static setter of
 * VideoItemViewHolder_MembersInjector, so the fields belong to the parent holder class.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.samsung.android.video360.util.MediaDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadVideoItemViewHolder_MembersInjector implements MembersInjector<DownloadVideoItemViewHolder> {
  private final Provider<DownloadRepository2> mDownloadRepository2Provider;
  private final Provider<MediaDownloader> mMediaDownloaderProvider;
  private final Provider<CommentsRestService> mCommentRestServiceProvider;

  public DownloadVideoItemViewHolder_MembersInjector(
      Provider<DownloadRepository2> mDownloadRepository2Provider,
      Provider<MediaDownloader> mMediaDownloaderProvider,
      Provider<CommentsRestService> mCommentRestServiceProvider) {
    this.mDownloadRepository2Provider = mDownloadRepository2Provider;
    this.mMediaDownloaderProvider = mMediaDownloaderProvider;
    this.mCommentRestServiceProvider = mCommentRestServiceProvider;
  }

  public static MembersInjector<DownloadVideoItemViewHolder> create(
      Provider<DownloadRepository2> mDownloadRepository2Provider,
      Provider<MediaDownloader> mMediaDownloaderProvider,
      Provider<CommentsRestService> mCommentRestServiceProvider) {
    return new DownloadVideoItemViewHolder_MembersInjector(
        mDownloadRepository2Provider,
        mMediaDownloaderProvider,
        mCommentRestServiceProvider);
  }

  @Override
  public void injectMembers(DownloadVideoItemViewHolder instance) {
    // Every call asks each provider again, so the values follow whatever scope each binding
    // defines. The download repository set here is the one the popup listener uses for retry.
    VideoItemViewHolder_MembersInjector
        .injectMDownloadRepository2(instance, mDownloadRepository2Provider.get());
    VideoItemViewHolder_MembersInjector
        .injectMMediaDownloader(instance, mMediaDownloaderProvider.get());
    VideoItemViewHolder_MembersInjector
        .injectMCommentRestService(instance, mCommentRestServiceProvider.get());
  }
}
