/*
 * Fills the injected fields of a VideoPlayerActivity. Dagger builds this with two providers, and
 * injectMembers pulls one value from each and hands it to the static setters of the
 * BaseActionBarActivity injector, so only those two base-class fields are set.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlayerActivity_MembersInjector implements MembersInjector<VideoPlayerActivity> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  public VideoPlayerActivity_MembersInjector(Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
  }

  public static MembersInjector<VideoPlayerActivity> create(
      Provider<Bus> mEventBusProvider, Provider<UpdateManager> mUpdateManagerProvider) {
    return new VideoPlayerActivity_MembersInjector(mEventBusProvider, mUpdateManagerProvider);
  }

  @Override
  public void injectMembers(VideoPlayerActivity instance) {
    // get() runs on every injection, so whether activities share one Bus depends on the binding's
    // scope, not on this class.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, mUpdateManagerProvider.get());
  }
}
