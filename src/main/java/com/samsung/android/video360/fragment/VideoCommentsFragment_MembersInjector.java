/*
 * Sets four dependencies on a VideoCommentsFragment: the event bus, the Picasso image loader, the
 * comments REST service and the video repository. The constructor and create only store the
 * providers. injectMembers asks each provider for one value per call and writes it straight into
 * the matching fragment field through a static helper. The helpers can also be called alone to set
 * a single field. Fields are set in a fixed order: bus, Picasso, comment service, repository.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VideoCommentsFragment_MembersInjector implements MembersInjector<VideoCommentsFragment> {
  private final Provider<Bus> mBusProvider;

  private final Provider<Picasso> mPicassoProvider;

  private final Provider<CommentsRestService> mCommentRestServiceProvider;

  private final Provider<ServiceVideoRepository> mVideoRepositoryProvider;

  public VideoCommentsFragment_MembersInjector(
      Provider<Bus> mBusProvider, Provider<Picasso> mPicassoProvider,
      Provider<CommentsRestService> mCommentRestServiceProvider,
      Provider<ServiceVideoRepository> mVideoRepositoryProvider) {
    this.mBusProvider = mBusProvider;
    this.mPicassoProvider = mPicassoProvider;
    this.mCommentRestServiceProvider = mCommentRestServiceProvider;
    this.mVideoRepositoryProvider = mVideoRepositoryProvider;
  }

  /**
   * Static factory with the same effect as the constructor; no provider is called until
   * injectMembers runs.
   */
  public static MembersInjector<VideoCommentsFragment> create(Provider<Bus> mBusProvider, Provider<Picasso> mPicassoProvider, Provider<CommentsRestService> mCommentRestServiceProvider, Provider<ServiceVideoRepository> mVideoRepositoryProvider) {
    return new VideoCommentsFragment_MembersInjector(mBusProvider, mPicassoProvider, mCommentRestServiceProvider, mVideoRepositoryProvider);
  }

  @Override
  public void injectMembers(VideoCommentsFragment instance) {
    // Each get() runs on every injection, so whether the fragment receives a shared or a fresh
    // instance is decided by the provider, not here.
    injectMBus(instance, mBusProvider.get());
    injectMPicasso(instance, mPicassoProvider.get());
    injectMCommentRestService(instance, mCommentRestServiceProvider.get());
    injectMVideoRepository(instance, mVideoRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoCommentsFragment.mBus")
  public static void injectMBus(VideoCommentsFragment instance, Bus mBus) {
    // Assigns the field directly, so the fragment's field must stay visible to this package;
    // making it private would break this line.
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoCommentsFragment.mPicasso")
  public static void injectMPicasso(VideoCommentsFragment instance, Picasso mPicasso) {
    instance.mPicasso = mPicasso;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoCommentsFragment.mCommentRestService")
  public static void injectMCommentRestService(VideoCommentsFragment instance, CommentsRestService mCommentRestService) {
    instance.mCommentRestService = mCommentRestService;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoCommentsFragment.mVideoRepository")
  public static void injectMVideoRepository(VideoCommentsFragment instance, ServiceVideoRepository mVideoRepository) {
    instance.mVideoRepository = mVideoRepository;
  }
}
