/*
 * Fills the header-config field of the sign-in singleton for Dagger member injection, with
 * injectMembers taking a value from the provider and assigning it through injectMHeaderConfig.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.restapi.Video360HeaderConfig;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SyncSignInState_MembersInjector
    implements MembersInjector<SyncSignInState> {
  private final Provider<Video360HeaderConfig> mHeaderConfigProvider;

  public SyncSignInState_MembersInjector(Provider<Video360HeaderConfig> mHeaderConfigProvider) {
    this.mHeaderConfigProvider = mHeaderConfigProvider;
  }

  public static MembersInjector<SyncSignInState> create(
      Provider<Video360HeaderConfig> mHeaderConfigProvider) {
    return new SyncSignInState_MembersInjector(mHeaderConfigProvider);
  }

  @InjectedFieldSignature("com.samsung.android.video360.SyncSignInState.mHeaderConfig")
  public static void injectMHeaderConfig(
      SyncSignInState instance, Video360HeaderConfig mHeaderConfig) {
    // Direct assignment works because the field is package-visible.
    instance.mHeaderConfig = mHeaderConfig;
  }

  @Override
  public void injectMembers(SyncSignInState instance) {
    // Calls the provider once per injection.
    injectMHeaderConfig(instance, mHeaderConfigProvider.get());
  }
}
