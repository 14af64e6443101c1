/*
 * Injects a DefaultBgImagesActivity. The event bus and update manager fields declared by
 * BaseActionBarActivity are set through BaseActionBarActivity_MembersInjector's static methods,
 * and then the activity's own Picasso field is set. Each injectMembers call reads one value from
 * each of the three providers.
 */
package com.samsung.android.video360.profile;

import com.samsung.android.video360.BaseActionBarActivity_MembersInjector;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DefaultBgImagesActivity_MembersInjector implements MembersInjector<DefaultBgImagesActivity> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  private final Provider<Picasso> picassoProvider;

  public DefaultBgImagesActivity_MembersInjector(Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider, Provider<Picasso> picassoProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<DefaultBgImagesActivity> create(Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider, Provider<Picasso> picassoProvider) {
    return new DefaultBgImagesActivity_MembersInjector(mEventBusProvider, mUpdateManagerProvider, picassoProvider);
  }

  @Override
  public void injectMembers(DefaultBgImagesActivity instance) {
    // Base-class fields are filled before the subclass's own field.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, mUpdateManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Writes the package-visible picasso field directly; the activity's onCreate then hands it to
   * BackgroundAdapter.
   */
  @InjectedFieldSignature("com.samsung.android.video360.profile.DefaultBgImagesActivity.picasso")
  public static void injectPicasso(DefaultBgImagesActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
