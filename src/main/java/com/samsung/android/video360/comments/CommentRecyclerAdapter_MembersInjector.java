/*
 * Fills the three injected fields of a CommentRecyclerAdapter (image loader, event bus and
 * comments REST service) from Dagger providers. The constructor or create() stores the providers.
 * injectMembers then asks each provider for a value and passes it to the matching static inject
 * method, which assigns the adapter field directly.
 */
package com.samsung.android.video360.comments;

import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CommentRecyclerAdapter_MembersInjector implements MembersInjector<CommentRecyclerAdapter> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<CommentsRestService> commentsRestServiceProvider;

  public CommentRecyclerAdapter_MembersInjector(
      Provider<Picasso> picassoProvider,
      Provider<Bus> eventBusProvider,
      Provider<CommentsRestService> commentsRestServiceProvider) {
    this.picassoProvider = picassoProvider;
    this.eventBusProvider = eventBusProvider;
    this.commentsRestServiceProvider = commentsRestServiceProvider;
  }

  public static MembersInjector<CommentRecyclerAdapter> create(
      Provider<Picasso> picassoProvider,
      Provider<Bus> eventBusProvider,
      Provider<CommentsRestService> commentsRestServiceProvider) {
    return new CommentRecyclerAdapter_MembersInjector(
        picassoProvider, eventBusProvider, commentsRestServiceProvider);
  }

  @Override
  public void injectMembers(CommentRecyclerAdapter instance) {
    // Each provider's get() is called once per injectMembers call, so whether the adapter shares
    // an instance with other objects depends on the provider's scope, not on this class.
    injectPicasso(instance, picassoProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectCommentsRestService(instance, commentsRestServiceProvider.get());
  }

  /**
   * The annotation records the fully qualified field this setter writes. The setter assigns
   * without checks, so a null argument simply leaves the field null.
   */
  @InjectedFieldSignature("com.samsung.android.video360.comments.CommentRecyclerAdapter.picasso")
  public static void injectPicasso(CommentRecyclerAdapter instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  @InjectedFieldSignature("com.samsung.android.video360.comments.CommentRecyclerAdapter.eventBus")
  public static void injectEventBus(CommentRecyclerAdapter instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  @InjectedFieldSignature("com.samsung.android.video360.comments.CommentRecyclerAdapter.commentsRestService")
  public static void injectCommentsRestService(CommentRecyclerAdapter instance, CommentsRestService commentsRestService) {
    instance.commentsRestService = commentsRestService;
  }
}
