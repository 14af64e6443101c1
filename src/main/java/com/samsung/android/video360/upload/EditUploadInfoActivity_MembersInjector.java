/*
 * Dagger members injector that fills five fields of EditUploadInfoActivity from providers.
 * injectMembers first sets the event bus and update manager through
 * BaseActionBarActivity_MembersInjector's static methods. It then sets Picasso, ChannelRepository
 * and ServiceChannelRepository with this class's own static methods. Each provider is read once
 * per injectMembers call, and the static methods assign the fields directly, so those fields must
 * be visible from this package.
 */
package com.samsung.android.video360.upload;

import com.samsung.android.video360.BaseActionBarActivity_MembersInjector;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EditUploadInfoActivity_MembersInjector
    implements MembersInjector<EditUploadInfoActivity> {
  /**
   * The first two providers feed fields set through the base activity's injector; the other three
   * feed fields of this activity.
   */
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  private final Provider<Picasso> mPicassoProvider;

  private final Provider<ChannelRepository> mChannelRepositoryProvider;

  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  public EditUploadInfoActivity_MembersInjector(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<ChannelRepository> mChannelRepositoryProvider,
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
    this.mPicassoProvider = mPicassoProvider;
    this.mChannelRepositoryProvider = mChannelRepositoryProvider;
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
  }

  /**
   * Static factory that does the same as the constructor and takes the providers in the same
   * order.
   */
  public static MembersInjector<EditUploadInfoActivity> create(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<ChannelRepository> mChannelRepositoryProvider,
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    return new EditUploadInfoActivity_MembersInjector(
        mEventBusProvider,
        mUpdateManagerProvider,
        mPicassoProvider,
        mChannelRepositoryProvider,
        serviceChannelRepositoryProvider);
  }

  @Override
  public void injectMembers(EditUploadInfoActivity instance) {
    // The base class's fields are set before this class's own fields.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, mUpdateManagerProvider.get());
    injectMPicasso(instance, mPicassoProvider.get());
    injectMChannelRepository(instance, mChannelRepositoryProvider.get());
    injectServiceChannelRepository(instance, serviceChannelRepositoryProvider.get());
  }

  /**
   * Writes the field directly, with no check on the value passed in.
   */
  @InjectedFieldSignature("com.samsung.android.video360.upload.EditUploadInfoActivity.mPicasso")
  public static void injectMPicasso(EditUploadInfoActivity instance, Picasso mPicasso) {
    instance.mPicasso = mPicasso;
  }

  @InjectedFieldSignature("com.samsung.android.video360.upload.EditUploadInfoActivity.mChannelRepository")
  public static void injectMChannelRepository(
      EditUploadInfoActivity instance, ChannelRepository mChannelRepository) {
    instance.mChannelRepository = mChannelRepository;
  }

  /**
   * The same service repository type is injected into CategoryChooserActivity as well.
   */
  @InjectedFieldSignature("com.samsung.android.video360.upload.EditUploadInfoActivity.serviceChannelRepository")
  public static void injectServiceChannelRepository(
      EditUploadInfoActivity instance, ServiceChannelRepository serviceChannelRepository) {
    instance.serviceChannelRepository = serviceChannelRepository;
  }
}
