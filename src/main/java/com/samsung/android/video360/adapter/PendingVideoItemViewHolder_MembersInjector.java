/*
 * Sets the four injected fields of a PendingVideoItemViewHolder. Three of them are declared on
 * VideoItemViewHolder and are written first through that class's injector setters. Only then is
 * this class's own video360RestV2Service written through its local static setter. Each
 * injectMembers call takes a fresh get() from every provider. The holder's constructor requests
 * this injection after ButterKnife binding, so the fields are set before bind or onClick can run.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.MediaDownloader;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PendingVideoItemViewHolder_MembersInjector implements MembersInjector<PendingVideoItemViewHolder> {
  private final Provider<DownloadRepository2> mDownloadRepository2Provider;

  private final Provider<MediaDownloader> mMediaDownloaderProvider;

  private final Provider<CommentsRestService> mCommentRestServiceProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  /**
   * Stores the providers only; no dependency is created until injection.
   */
  public PendingVideoItemViewHolder_MembersInjector(
      Provider<DownloadRepository2> mDownloadRepository2Provider,
      Provider<MediaDownloader> mMediaDownloaderProvider,
      Provider<CommentsRestService> mCommentRestServiceProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider) {
    this.mDownloadRepository2Provider = mDownloadRepository2Provider;
    this.mMediaDownloaderProvider = mMediaDownloaderProvider;
    this.mCommentRestServiceProvider = mCommentRestServiceProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
  }

  public static MembersInjector<PendingVideoItemViewHolder> create(
      Provider<DownloadRepository2> mDownloadRepository2Provider,
      Provider<MediaDownloader> mMediaDownloaderProvider,
      Provider<CommentsRestService> mCommentRestServiceProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider) {
    return new PendingVideoItemViewHolder_MembersInjector(
        mDownloadRepository2Provider,
        mMediaDownloaderProvider,
        mCommentRestServiceProvider,
        video360RestV2ServiceProvider);
  }

  @Override
  public void injectMembers(PendingVideoItemViewHolder instance) {
    VideoItemViewHolder_MembersInjector.injectMDownloadRepository2(
        instance, mDownloadRepository2Provider.get());
    VideoItemViewHolder_MembersInjector.injectMMediaDownloader(
        instance, mMediaDownloaderProvider.get());
    VideoItemViewHolder_MembersInjector.injectMCommentRestService(
        instance, mCommentRestServiceProvider.get());
    // The only field declared on the holder itself, set last after the inherited ones.
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this setter writes.
   */
  @InjectedFieldSignature("com.samsung.android.video360.adapter.PendingVideoItemViewHolder.video360RestV2Service")
  public static void injectVideo360RestV2Service(PendingVideoItemViewHolder instance,
      Video360RestV2Service video360RestV2Service) {
    // A direct write, which works because the field is package-visible rather than private.
    instance.video360RestV2Service = video360RestV2Service;
  }
}
