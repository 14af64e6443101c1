/*
 * Injects the dependencies of the video-info editing screen into its fields. Six providers are
 * captured at construction, and injectMembers asks each one for a value and hands it to a static
 * field setter. The setters are split by the class that declares the field: the event bus and
 * update manager go through the base action bar injector, the image loader and both channel
 * repositories through the upload-info injector, and only the REST service through this class.
 * create is the factory entry point and forwards straight to the constructor.
 */
package com.samsung.android.video360.upload;

import com.samsung.android.video360.BaseActionBarActivity_MembersInjector;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EditVideoInfoActivity_MembersInjector implements MembersInjector<EditVideoInfoActivity> {
  /**
   * There is one provider per injected field, and get() is called on each one every time
   * injectMembers runs, so whether activities share an instance depends on how each provider is
   * scoped.
   */
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  private final Provider<Picasso> mPicassoProvider;

  private final Provider<ChannelRepository> mChannelRepositoryProvider;

  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  public EditVideoInfoActivity_MembersInjector(Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<ChannelRepository> mChannelRepositoryProvider,
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
    this.mPicassoProvider = mPicassoProvider;
    this.mChannelRepositoryProvider = mChannelRepositoryProvider;
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
  }

  public static MembersInjector<EditVideoInfoActivity> create(Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<ChannelRepository> mChannelRepositoryProvider,
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider) {
    return new EditVideoInfoActivity_MembersInjector(
        mEventBusProvider, 
        mUpdateManagerProvider, 
        mPicassoProvider, 
        mChannelRepositoryProvider, 
        serviceChannelRepositoryProvider, 
        video360RestV2ServiceProvider);
  }

  /**
   * Fields are assigned in a fixed order, with the base class's two fields first and this class's
   * own field last. Every provider's get() runs here, so a provider that throws leaves the later
   * fields unset.
   */
  @Override
  public void injectMembers(EditVideoInfoActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, mUpdateManagerProvider.get());
    EditUploadInfoActivity_MembersInjector.injectMPicasso(instance, mPicassoProvider.get());
    EditUploadInfoActivity_MembersInjector.injectMChannelRepository(instance, mChannelRepositoryProvider.get());
    EditUploadInfoActivity_MembersInjector.injectServiceChannelRepository(instance, serviceChannelRepositoryProvider.get());
    EditVideoInfoActivity_MembersInjector.injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
  }

  /**
   * Being static, this setter can be called by another injector without building a whole injector
   * of this type; the annotation records the fully qualified field it writes.
   */
  @InjectedFieldSignature("com.samsung.android.video360.upload.EditVideoInfoActivity.video360RestV2Service")
  public static void injectVideo360RestV2Service(
      EditVideoInfoActivity instance, Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }
}
