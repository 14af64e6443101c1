/*
 * Injects the UpdateManager into an UpdateDialog. injectMembers fetches one instance from the
 * stored provider on each call and writes it into the dialog's field through the static helper.
 * The dialog must be injected before OnCancel, OnUpdate or onResume touch that field.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.update.UpdateManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class UpdateDialog_MembersInjector implements MembersInjector<UpdateDialog> {
  private final Provider<UpdateManager> mUpdateManagerProvider;

  public UpdateDialog_MembersInjector(Provider<UpdateManager> mUpdateManagerProvider) {
    this.mUpdateManagerProvider = mUpdateManagerProvider;
  }

  public static MembersInjector<UpdateDialog> create(
      Provider<UpdateManager> mUpdateManagerProvider) {
    return new UpdateDialog_MembersInjector(mUpdateManagerProvider);
  }

  @Override
  public void injectMembers(UpdateDialog instance) {
    injectMUpdateManager(instance, mUpdateManagerProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance. The annotation records the
   * target field.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.UpdateDialog.mUpdateManager")
  public static void injectMUpdateManager(
      UpdateDialog instance, UpdateManager mUpdateManager) {
    instance.mUpdateManager = mUpdateManager;
  }
}
