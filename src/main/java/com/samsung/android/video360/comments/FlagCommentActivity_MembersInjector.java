/*
 * Injects a FlagCommentActivity from three providers. The event bus and update manager are fields
 * of BaseActionBarActivity and are set through that class's injector; the comments REST service is
 * set through this class's static setter. injectMembers takes one value from each provider per
 * call and writes the base fields before the subclass field.
 */
package com.samsung.android.video360.comments;

import com.samsung.android.video360.BaseActionBarActivity_MembersInjector;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FlagCommentActivity_MembersInjector implements MembersInjector<FlagCommentActivity> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  private final Provider<CommentsRestService> restServiceProvider;

  public FlagCommentActivity_MembersInjector(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<CommentsRestService> restServiceProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
    this.restServiceProvider = restServiceProvider;
  }

  public static MembersInjector<FlagCommentActivity> create(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<CommentsRestService> restServiceProvider) {
    return new FlagCommentActivity_MembersInjector(
        mEventBusProvider, mUpdateManagerProvider, restServiceProvider);
  }

  @Override
  public void injectMembers(FlagCommentActivity instance) {
    // The base class injector writes the inherited fields, so this class repeats no setters for
    // them.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, mUpdateManagerProvider.get());
    injectRestService(instance, restServiceProvider.get());
  }

  /**
   * This is a direct write, so restService must be visible within the package. The annotation
   * names the field that is written.
   */
  @InjectedFieldSignature("com.samsung.android.video360.comments.FlagCommentActivity.restService")
  public static void injectRestService(FlagCommentActivity instance, CommentsRestService restService) {
    instance.restService = restService;
  }
}
