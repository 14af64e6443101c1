/*
 * Maps the SSO library's sign-in status to a display string and to the next sign-in step. signIn
 * reads the status from SALibWrapper.INSTANCE and opens the matching account screen for a result.
 * SignInHandler wraps it: while a token request is pending, it shows a progress bar and polls the
 * status every 250 ms on a Handler, then calls signIn. It holds the Activity and ProgressBar
 * weakly, so queued polls do not keep them alive.
 */
package com.samsung.android.video360.account;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.samsung.android.video360.R;
import com.samsung.android.video360.view.Toast360;
import com.samsung.dallas.salib.SamsungSSO;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class SAHelper {
  /**
   * Callers match this in onActivityResult to recognise the result of any SSO screen opened here.
   */
  public static final int SSO_REQUEST_CODE = 100;

  /**
   * Statuses without a case, such as USER_NOT_DEFINED, give the unavailable message.
   * USER_INFO_UPDATED gives the login id, or that same message if no user info is loaded.
   * SSO_SIGNATURE_ERROR gives null, which callers must handle.
   */
  public static String processSamsungSsoStatus(SamsungSSO.Status status, Resources resources) {
    String result = resources.getString(R.string.account_sso_unavailable);
    switch (status) {
      case USER_INFO_UPDATED:
        final SamsungSSO.UserInfo userInfo = SALibWrapper.INSTANCE.getUserInfo();
        result = userInfo != null ? userInfo.mLoginId : result;
        break;
      case USER_PW_REQUIRED:
      case USER_VERIFY_REQUIRED:
        result = resources.getString(R.string.account_sso_verify_pw);
        break;
      case SSO_NETWORK_ERROR:
        result = resources.getString(R.string.no_network_heading);
        break;
      case SSO_SIGNATURE_ERROR:
        result = null;
        break;
    }

    return result;
  }

  private static void signIn(final Activity activity) {
    final SamsungSSO.Status status = SALibWrapper.INSTANCE.getStatus();
    Timber.i("SamsungSSO status: " + status);

    Intent intent = null;
    if (status == SamsungSSO.Status.USER_NOT_DEFINED) {
      intent = SALibWrapper.INSTANCE.buildAddAccountIntent();
    } else if (status == SamsungSSO.Status.USER_PW_REQUIRED || status == SamsungSSO.Status.SSO_NETWORK_ERROR) {
      intent = SALibWrapper.INSTANCE.buildRequestTokenIntent(null);
    } else if (status == SamsungSSO.Status.USER_VERIFY_REQUIRED) {
      intent = SALibWrapper.INSTANCE.buildRequestUserChecklistIntent();
    } else if (status == SamsungSSO.Status.SSO_NOT_AVAILABLE || status == SamsungSSO.Status.SSO_SIGNATURE_ERROR) {
      Toast360.makeText(activity,
          activity.getResources().getString(R.string.samsung_sso_unavailable),
          Toast.LENGTH_SHORT)
          .show();
      // No screen can be opened here, so the wrapper is closed and re-initialised to let a later
      // attempt start from fresh library state.
      SALibWrapper.INSTANCE.close();
      SALibWrapper.INSTANCE.init();
    } else {
      Toast360.makeText(activity, activity.getResources().getString(R.string.signin_failure_generic),
          Toast.LENGTH_SHORT)
          .show();
    }

    try {
      // The toast branches leave the intent null, so nothing is launched for them.
      if (intent != null) {
        activity.startActivityForResult(intent, SSO_REQUEST_CODE);
      }
    } catch (ActivityNotFoundException e) {
      Toast360.makeText(activity, activity.getString(R.string.samsung_sso_unavailable), Toast.LENGTH_SHORT).show();
    }
  }

  public static class SignInHandler {
    private final int TIME_DELAY = 250;
    private final int COUNTER_MAX_VALUE = 20;

    private final Handler handler;
    private final CheckStatusRunnable checkStatus;
    private final WeakReference<Activity> activityWeakRef;
    private final WeakReference<ProgressBar> progressBarWeakRef;
    private volatile int counter;

    public SignInHandler(Activity activity, ProgressBar progressBar) {
      this.activityWeakRef = new WeakReference<>(activity);
      this.progressBarWeakRef = new WeakReference<>(progressBar);
      handler = new Handler();
      checkStatus = new CheckStatusRunnable();
    }

    @Override
    protected void finalize() throws Throwable {
      super.finalize();
      stop();
    }

    public void start() {
      // Cancels any earlier cycle so that only one poll chain is queued; without a pending token
      // request it signs in at once.
      stop();

      SamsungSSO.Status status = SALibWrapper.INSTANCE.getStatus();
      if (status != SamsungSSO.Status.SSO_TOKEN_PENDING) {
        Activity activity = activityWeakRef.get();
        if (activity != null) {
          signIn(activity);
        }
      } else {
        counter = 0;
        handler.postDelayed(checkStatus, TIME_DELAY);
        ProgressBar progressBar = progressBarWeakRef.get();
        if (progressBar != null) {
          progressBar.setVisibility(View.VISIBLE);
        }
      }
    }

    /**
     * stop() also runs before every signIn call in this class, so the progress bar is hidden by
     * the time the account screen opens.
     */
    public void stop() {
      counter = COUNTER_MAX_VALUE;
      handler.removeCallbacks(checkStatus);
      ProgressBar progressBar = progressBarWeakRef.get();
      if (progressBar != null) {
        progressBar.setVisibility(View.GONE);
      }
      Timber.i("SamsungSSO stop");
    }

    private class CheckStatusRunnable implements Runnable {
      @Override
      public void run() {
        SamsungSSO.Status status = SALibWrapper.INSTANCE.getStatus();
        Timber.i("SamsungSSO status: " + status + "; " + counter);
        counter++;
        // Allows at most 20 checks 250 ms apart: the 20th run lifts counter to 20 and falls
        // through. A status still pending after about 5 seconds therefore reaches signIn, which
        // shows its generic failure toast.
        if (counter < COUNTER_MAX_VALUE && status == SamsungSSO.Status.SSO_TOKEN_PENDING) {
          handler.postDelayed(checkStatus, TIME_DELAY);
        } else {
          stop();

          Activity activity = activityWeakRef.get();
          if (activity != null) {
            signIn(activity);
          }
        }
      }
    }
  }
}
