/*
 * Dagger members injector for BaseEditInfoActivity. It keeps providers for the Otto Bus,
 * UpdateManager and Picasso. injectMembers takes one instance from each and assigns it: the Bus
 * and UpdateManager go through BaseActionBarActivity_MembersInjector's static setters, which write
 * the fields the activity inherits, and Picasso goes into this class's own mPicasso field.
 */
package com.samsung.android.video360.upload;

import com.samsung.android.video360.BaseActionBarActivity_MembersInjector;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseEditInfoActivity_MembersInjector implements MembersInjector<BaseEditInfoActivity> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  private final Provider<Picasso> mPicassoProvider;

  public BaseEditInfoActivity_MembersInjector(Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider, Provider<Picasso> mPicassoProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
    this.mPicassoProvider = mPicassoProvider;
  }

  public static MembersInjector<BaseEditInfoActivity> create(Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider, Provider<Picasso> mPicassoProvider) {
    return new BaseEditInfoActivity_MembersInjector(mEventBusProvider, mUpdateManagerProvider, mPicassoProvider);
  }

  @Override
  public void injectMembers(BaseEditInfoActivity instance) {
    // The inherited fields are set first through the base class's injector, then this class's own
    // field, so base-class members are ready before subclass ones.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, mUpdateManagerProvider.get());
    injectMPicasso(instance, mPicassoProvider.get());
  }

  /**
   * The annotation names the exact field this static setter writes; the same setter can also be
   * called directly.
   */
  @InjectedFieldSignature("com.samsung.android.video360.upload.BaseEditInfoActivity.mPicasso")
  public static void injectMPicasso(BaseEditInfoActivity instance, Picasso mPicasso) {
    instance.mPicasso = mPicasso;
  }
}
