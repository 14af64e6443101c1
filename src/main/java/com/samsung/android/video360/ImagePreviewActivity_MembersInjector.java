/*
 * Fills the injectable fields of an ImagePreviewActivity from three Dagger providers. The event
 * bus and update manager go through the base activity's static injector helpers, and the Picasso
 * instance is written straight into mPicasso. create wraps the providers in an injector, and
 * injectMembers must run before the activity uses any of these fields.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ImagePreviewActivity_MembersInjector
    implements MembersInjector<ImagePreviewActivity> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  private final Provider<Picasso> mPicassoProvider;

  public ImagePreviewActivity_MembersInjector(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Picasso> mPicassoProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
    this.mPicassoProvider = mPicassoProvider;
  }

  public static MembersInjector<ImagePreviewActivity> create(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Picasso> mPicassoProvider) {
    return new ImagePreviewActivity_MembersInjector(
        mEventBusProvider, mUpdateManagerProvider, mPicassoProvider);
  }

  @Override
  public void injectMembers(ImagePreviewActivity instance) {
    // Each provider's get() is called once per injection, so whether an instance is shared depends
    // on how that provider is scoped. Base class fields are set before this class's own field.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, mUpdateManagerProvider.get());
    injectMPicasso(instance, mPicassoProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.ImagePreviewActivity.mPicasso")
  public static void injectMPicasso(ImagePreviewActivity instance, Picasso mPicasso) {
    instance.mPicasso = mPicasso;
  }
}
