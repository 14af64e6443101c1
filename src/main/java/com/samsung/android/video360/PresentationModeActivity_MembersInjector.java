/*
 * Supplies PresentationModeActivity with its PresentationModeManager during Dagger member
 * injection. Each injection call takes a value from the provider and assigns it directly to the
 * activity's field. This requires the field to be non-private and visible from this package. The
 * static helper performs the same assignment for any provider the caller passes in.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.presentationmode.PresentationModeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresentationModeActivity_MembersInjector implements MembersInjector<PresentationModeActivity> {
  private final Provider<PresentationModeManager> mPresentationModeManagerProvider;

  public PresentationModeActivity_MembersInjector(
      Provider<PresentationModeManager> mPresentationModeManagerProvider) {
    this.mPresentationModeManagerProvider = mPresentationModeManagerProvider;
  }

  public static MembersInjector<PresentationModeActivity> create(
      Provider<PresentationModeManager> mPresentationModeManagerProvider) {
    return new PresentationModeActivity_MembersInjector(mPresentationModeManagerProvider);
  }

  @Override
  public void injectMembers(PresentationModeActivity instance) {
    // A null instance is rejected before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so each activity receives whatever the provider returns
    // at that moment.
    instance.mPresentationModeManager = mPresentationModeManagerProvider.get();
  }

  /**
   * Unlike injectMembers, this helper has no null check. A null instance fails with a
   * NullPointerException on the field write, after the provider has already been called.
   */
  public static void injectMPresentationModeManager(PresentationModeActivity instance,
      Provider<PresentationModeManager> mPresentationModeManagerProvider) {
    instance.mPresentationModeManager = mPresentationModeManagerProvider.get();
  }
}
