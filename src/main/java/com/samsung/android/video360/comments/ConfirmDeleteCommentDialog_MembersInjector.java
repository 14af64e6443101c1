/*
 * Injects a ConfirmDeleteCommentDialog from three Dagger providers. The event bus is a field of
 * BaseSupportDialogFragment and is set through that class's injector; the video repository and the
 * comments REST service are set by this class's own static setters. The constructor or create()
 * stores the providers, and injectMembers takes one value from each and assigns it.
 */
package com.samsung.android.video360.comments;

import com.samsung.android.video360.fragment.BaseSupportDialogFragment_MembersInjector;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ConfirmDeleteCommentDialog_MembersInjector implements MembersInjector<ConfirmDeleteCommentDialog> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider;

  private final Provider<CommentsRestService> commentsRestServiceProvider;

  public ConfirmDeleteCommentDialog_MembersInjector(
      Provider<Bus> eventBusProvider,
      Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider,
      Provider<CommentsRestService> commentsRestServiceProvider) {
    this.eventBusProvider = eventBusProvider;
    this.mServiceVideoRepositoryProvider = mServiceVideoRepositoryProvider;
    this.commentsRestServiceProvider = commentsRestServiceProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the injector typed as
   * MembersInjector.
   */
  public static MembersInjector<ConfirmDeleteCommentDialog> create(
      Provider<Bus> eventBusProvider,
      Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider,
      Provider<CommentsRestService> commentsRestServiceProvider) {
    return new ConfirmDeleteCommentDialog_MembersInjector(
        eventBusProvider, mServiceVideoRepositoryProvider, commentsRestServiceProvider);
  }

  @Override
  public void injectMembers(ConfirmDeleteCommentDialog instance) {
    // The superclass field is filled first, through the base injector, and then this class's own
    // fields. Each provider is asked for a value once per call.
    BaseSupportDialogFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectMServiceVideoRepository(instance, mServiceVideoRepositoryProvider.get());
    injectCommentsRestService(instance, commentsRestServiceProvider.get());
  }

  /**
   * This is a direct field write, so the field must be visible within the package. The annotation
   * names the field being written.
   */
  @InjectedFieldSignature("com.samsung.android.video360.comments.ConfirmDeleteCommentDialog.mServiceVideoRepository")
  public static void injectMServiceVideoRepository(ConfirmDeleteCommentDialog instance, ServiceVideoRepository mServiceVideoRepository) {
    instance.mServiceVideoRepository = mServiceVideoRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.comments.ConfirmDeleteCommentDialog.commentsRestService")
  public static void injectCommentsRestService(ConfirmDeleteCommentDialog instance, CommentsRestService commentsRestService) {
    instance.commentsRestService = commentsRestService;
  }
}
