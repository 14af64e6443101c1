/*
 * A Dagger members injector that fills the two @Inject fields of UserProfileView from providers.
 * injectMembers takes one value from each provider per call and hands it to the matching static
 * method, which assigns a single field. Each static method is marked with the full name of the
 * field it sets. The fields are package-private so that this class, in the same package, can
 * assign them directly.
 */
package com.samsung.android.video360.view;

import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class UserProfileView_MembersInjector implements MembersInjector<UserProfileView> {
  private final Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider;

  private final Provider<Picasso> picassoProvider;

  public UserProfileView_MembersInjector(
      Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider,
      Provider<Picasso> picassoProvider) {
    this.mVideo360RestV2ServiceProvider = mVideo360RestV2ServiceProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<UserProfileView> create(
      Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider,
      Provider<Picasso> picassoProvider) {
    return new UserProfileView_MembersInjector(
        mVideo360RestV2ServiceProvider, picassoProvider);
  }

  @Override
  public void injectMembers(UserProfileView instance) {
    // The service is set before Picasso; neither assignment depends on the other.
    injectMVideo360RestV2Service(instance, mVideo360RestV2ServiceProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.view.UserProfileView.mVideo360RestV2Service")
  public static void injectMVideo360RestV2Service(
      UserProfileView instance, Video360RestV2Service mVideo360RestV2Service) {
    instance.mVideo360RestV2Service = mVideo360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.view.UserProfileView.picasso")
  public static void injectPicasso(UserProfileView instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
