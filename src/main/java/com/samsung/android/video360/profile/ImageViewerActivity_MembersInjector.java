/*
 * Fills the injectable fields of ImageViewerActivity from three providers: the event bus and
 * update manager declared on the base activity, and Picasso declared on the activity itself.
 * injectMembers takes a fresh value from each provider on every call. It sets the base-class
 * fields first, through the base injector's static helpers, then sets Picasso. injectPicasso sets
 * only that one field and can be called on its own.
 */
package com.samsung.android.video360.profile;

import com.samsung.android.video360.BaseActionBarActivity_MembersInjector;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ImageViewerActivity_MembersInjector implements MembersInjector<ImageViewerActivity> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  private final Provider<Picasso> picassoProvider;

  public ImageViewerActivity_MembersInjector(Provider<Bus> mEventBusProvider, Provider<UpdateManager> mUpdateManagerProvider, Provider<Picasso> picassoProvider) {  
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
    this.picassoProvider = picassoProvider;
  }

  /**
   * Static factory equivalent to calling the constructor with the same three providers.
   */
  public static MembersInjector<ImageViewerActivity> create(Provider<Bus> mEventBusProvider, Provider<UpdateManager> mUpdateManagerProvider, Provider<Picasso> picassoProvider) {  
      return new ImageViewerActivity_MembersInjector(mEventBusProvider, mUpdateManagerProvider, picassoProvider);
  }

  @Override
  public void injectMembers(ImageViewerActivity instance) {  
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, mUpdateManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.profile.ImageViewerActivity.picasso")
  public static void injectPicasso(ImageViewerActivity instance, Picasso picasso) {  
    instance.picasso = picasso;
  }
}
