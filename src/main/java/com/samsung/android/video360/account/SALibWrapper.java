/*
 * Holds the single SamsungSSO instance as an enum singleton and forwards sign-in calls to it, so
 * all callers share one library state. Status changes reported by the library are posted to the
 * application's event bus as SamsungSsoStatusEvent.
 */
package com.samsung.android.video360.account;

import android.content.Intent;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.SamsungSsoStatusEvent;
import com.samsung.dallas.salib.SamsungSSO;
import com.squareup.otto.Bus;

import java.io.Closeable;

public enum SALibWrapper implements Closeable {
  INSTANCE;

  private Bus mBus;
  private SamsungSSO mSaLib;
  private final SamsungSSO.Callback mCallback = new SamsungSSO.Callback() {
    @Override
    public void onSsoStatus(SamsungSSO.Status status) {
      mBus.post(new SamsungSsoStatusEvent(status));
    }
  };

  /**
   * Runs once, on first access to INSTANCE. It needs the application object to exist already, and
   * it starts the library immediately.
   */
  SALibWrapper() {
    Video360Application application = Video360Application.getApplication();
    mBus = application.getEventBus();
    mSaLib = new SamsungSSO(application, "YOUR_SA_CLIENT_ID", "YOUR_SA_CLIENT_SECRET", mCallback, false);
    mSaLib.init();
  }

  public Intent buildAddAccountIntent() {
    return mSaLib.buildAddAccountIntent();
  }

  public Intent buildAddAccountPopupIntent(String addAccountMsg) {
    return mSaLib.buildAddAccountPopupIntent(addAccountMsg);
  }

  public Intent buildRequestTokenIntent(String addAccountMsg) {
    return mSaLib.buildRequestTokenIntent(null, addAccountMsg, null);
  }

  public Intent buildRequestUserChecklistIntent() {
    return mSaLib.buildRequestUserChecklistIntent();
  }

  @Override
  public void close() {
    mSaLib.close();
  }

  public SamsungSSO.Status getStatus() {
    return mSaLib.getStatus();
  }

  public SamsungSSO.UserInfo getUserInfo() {
    return mSaLib.getUserInfo();
  }

  /**
   * Restarts the same library instance after close(); SAHelper pairs the two calls to reset it.
   */
  public void init() {
    mSaLib.init();
  }

  public void loadUserInfo(String scopes) {
    mSaLib.requestUserInfo(scopes);
  }
}
