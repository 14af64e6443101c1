/*
 * Tracks whether the package named by SAMSUNG_VR_PKG_NAME is installed at versionCode 149 or
 * higher, and whether the package named by OCULUS_HORIZON_PKG_NAME is installed, and exposes both
 * as boolean getters. The single enum instance is built when the enum is first used. It gets its
 * download repository and event bus injected, registers a receiver for package added, removed and
 * data-cleared broadcasts, then reads both packages' current state from PackageManager. Later
 * broadcasts for either package update the flags. Changes to the first package can also post a
 * SamsungVRCompatEvent, delete all downloads, or write sign-in state back to that package.
 */
package com.samsung.android.video360;

import static android.content.Intent.ACTION_PACKAGE_ADDED;
import static android.content.Intent.ACTION_PACKAGE_DATA_CLEARED;
import static android.content.Intent.ACTION_PACKAGE_REMOVED;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.samsung.android.video360.event.SamsungVRCompatEvent;
import com.samsung.android.video360.model.DownloadRepository2;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * VR App backwards compatibility test.
 */
public enum VRAppPkgMonitor {

  /**
   * The application is fetched while the enum class initializes, so the first access to INSTANCE
   * must come after Video360Application.getApplication() returns a usable application.
   */
  INSTANCE(Video360Application.getApplication());

  /**
   * Lowest accepted versionCode: 149 counts as compatible, 148 does not.
   */
  private static final int SAMSUNG_VR_MIN_VERSION = 149;
  public static final String SAMSUNG_VR_PKG_NAME = "com.samsung.vrvideo";
  public static final String OCULUS_HORIZON_PKG_NAME = "com.oculus.horizon";
  public static final String OCULUS_HORIZON_START_ACTIVITY_NAME =
      "com.oculus.horizon.StartActivity";

  private boolean mVRAppIsCompatible;
  private boolean mIsOculusHorizonInstalled;

  @Inject
  DownloadRepository2 mDownloadRepo;

  @Inject
  Bus mBus;

  private final PackageManager mPkgMgr;
  /**
   * The same event object is reused for every post, and nothing in this class sets data on it. The
   * current value is read back through isSamsungVRCompat().
   */
  private final SamsungVRCompatEvent mVRCompatEvent = new SamsungVRCompatEvent();

  VRAppPkgMonitor(Video360Application application) {
    mPkgMgr = application.getPackageManager();
    // Injection must precede registering the receiver, because the receiver uses mBus and
    // mDownloadRepo; a broadcast handled earlier would find them null.
    application.getVideo360Component().inject(this);

    IntentFilter filter = new IntentFilter(ACTION_PACKAGE_ADDED);
    filter.addAction(ACTION_PACKAGE_REMOVED);
    filter.addAction(ACTION_PACKAGE_DATA_CLEARED);
    // Package broadcasts carry a package: URI, so without this data scheme the filter would match
    // none of them.
    filter.addDataScheme("package");
    // mPkgMgrReceiver is already assigned here even though it is declared below, because field
    // initializers run before the constructor body.
    application.registerReceiver(mPkgMgrReceiver, filter);

    // The initial flags come from a direct PackageManager query, since broadcasts only report
    // changes made after registration.
    setVRCompatFlags();
    setOculusFlag();
  }

  private BroadcastReceiver mPkgMgrReceiver = new BroadcastReceiver() {
    private void processPackageChange(Intent intent) {
      String action = intent.getAction();
      // EXTRA_REPLACING is true during an update. The REMOVED that precedes the new version is
      // then ignored, while ADDED is handled whether or not it is a replacement.
      boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

      if (ACTION_PACKAGE_ADDED.equals(action)) {
        boolean oldVal = mVRAppIsCompatible;
        // Example: if the flag was false and version 150 is now installed, it turns true, the
        // event is posted and sign-in state is written. Installing version 100 leaves it false and
        // posts nothing.
        setVRCompatFlags();
        // Post status only when it changes
        if (mVRAppIsCompatible != oldVal) {
          mBus.post(mVRCompatEvent);
          // Sync settings with Samsung VR App
          if (mVRAppIsCompatible) {
            SyncSignInState.INSTANCE.writeStateToVRApp();
          }
        }
      } else if (ACTION_PACKAGE_REMOVED.equals(action)) {
        // A real uninstall clears the flag, deletes all downloads and posts the event, even if the
        // flag was already false.
        if (!replacing) {
          mVRAppIsCompatible = false;
          mDownloadRepo.deleteAll();
          mBus.post(mVRCompatEvent);
        }
      } else if (ACTION_PACKAGE_DATA_CLEARED.equals(action)) {
        // Write the current sign-in state back to the VR app
        if (mVRAppIsCompatible) {
          // Runs only while the package counts as compatible; the state is written before the
          // downloads are deleted.
          SyncSignInState.INSTANCE.writeStateToVRApp();
          mDownloadRepo.deleteAll();
        }
      }
    }

    private void processOculusPackageChange(Intent intent) {
      // EXTRA_REPLACING is not checked here. An update sends REMOVED and then ADDED, so the flag
      // is briefly false and ends true. DATA_CLEARED leaves this flag unchanged.
      if (ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
        mIsOculusHorizonInstalled = true;
      } else if (ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
        mIsOculusHorizonInstalled = false;
      }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // For a package: URI, the scheme-specific part is the package name. Broadcasts without data,
      // or for other packages, are ignored.
      Uri data = intent.getData();
      if (data != null) {
        if (SAMSUNG_VR_PKG_NAME.equals(data.getSchemeSpecificPart())) {
          processPackageChange(intent);
        }
        if (OCULUS_HORIZON_PKG_NAME.equals(data.getSchemeSpecificPart())) {
          processOculusPackageChange(intent);
        }
      }
    }
  };

  private void setVRCompatFlags() {
    // Stays -1 in the log when the package is not installed.
    int versionCode = -1;

    try {
      PackageInfo packageInfo = mPkgMgr.getPackageInfo(SAMSUNG_VR_PKG_NAME, 0);
      versionCode = packageInfo.versionCode;
      // Example: versionCode 149 gives true and 148 gives false. A missing package takes the catch
      // branch and also gives false.
      mVRAppIsCompatible = versionCode >= SAMSUNG_VR_MIN_VERSION;
    } catch (PackageManager.NameNotFoundException e) {
      mVRAppIsCompatible = false;
    }

    Timber.d("setVRCompatFlags: "
        + "VR App version: " + versionCode + ", "
        + "Build.VERSION.RELEASE: " + Build.VERSION.RELEASE + ", "
        + "Build.VERSION.SDK_INT: " +  Build.VERSION.SDK_INT);
  }

  private void setOculusFlag() {
    int versionCode = -1;

    try {
      PackageInfo packageInfo = mPkgMgr.getPackageInfo(OCULUS_HORIZON_PKG_NAME, 0);
      versionCode = packageInfo.versionCode;
      // A missing package leaves the flag untouched rather than setting it false; at construction
      // the flag still holds its default false.
      mIsOculusHorizonInstalled = true;
    } catch (PackageManager.NameNotFoundException e) {
      // Not installed
    }

    Timber.d("setOculusFlag: "
        + "VR App version: " + versionCode + ", "
        + "Build.VERSION.RELEASE: " + Build.VERSION.RELEASE + ", "
        + "Build.VERSION.SDK_INT: " +  Build.VERSION.SDK_INT);
  }

  public boolean isOculusHorizonInstalled() {
    // Returns the value from the last broadcast or the constructor's query; PackageManager is not
    // consulted again here.
    return mIsOculusHorizonInstalled;
  }

  public boolean isSamsungVRCompat() {
    // Returns the value from the last broadcast or the constructor's query; PackageManager is not
    // consulted again here.
    return mVRAppIsCompatible;
  }
}
