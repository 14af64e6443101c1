/*
 * Shows a portrait sign-in screen for a Samsung account, with cancel, sign-in and create-account
 * controls. A sign-in click first checks that the service is reachable. If account info is already
 * cached, it signs in through SyncSignInState at once. Otherwise it sets a waiting flag and starts
 * an SAHelper.SignInHandler, and the next SamsungSsoStatusEvent finishes the sign-in with the
 * account info loaded by then. Bus events close the loop: LoggedInEvent returns RESULT_OK, and
 * LoginErrorEvent shows a dialog or a toast. The handler is stopped in onPause and onDestroy, and
 * the root view stays hidden from onStart until onResume.
 */
package com.samsung.android.video360;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.samsung.android.video360.account.SAHelper;
import com.samsung.android.video360.account.SALibWrapper;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoginErrorEvent;
import com.samsung.android.video360.event.SamsungSsoStatusEvent;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.view.Toast360;
import com.samsung.dallas.salib.SamsungSSO;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

/**
 * Sign-in activity using the Samsung account.
 */
public class SignInActivity extends BaseActionBarActivity {
    /**
     * Intent extra key for the analytics path the screen was opened from, read once in onCreate
     * for the page-view event.
     */
    private static final String INTENT_PATH = "Path";

    @BindView(R.id.sso_username_or_create_acct_link) TextView mCreateAcctLink;
    @BindView(R.id.cancel_button) TextView mCancelButton;

    /**
     * True only between starting the SSO handler and the next SamsungSsoStatusEvent, so status
     * events that come without a pending attempt are ignored.
     */
    private boolean isWaitingForSamsungAccountSignIn = false;
    /**
     * Created on the first sign-in click that needs it and reused after that; stopped but not
     * discarded on pause and destroy.
     */
    private SAHelper.SignInHandler mSASignInHandler;

    private View.OnClickListener mSamsungVRClickable = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            Intent intent = new Intent(SignInActivity.this, SignInVrActivity.class);
            // startActivity would throw ActivityNotFoundException if nothing resolved the intent,
            // so the launch is checked first and falls back to an error toast.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                //hide current window
                getWindow().getDecorView().setVisibility(View.INVISIBLE);

            } else {
                Toast360.makeText(
                        getBaseContext(), getString(R.string.err_unknown), Toast.LENGTH_SHORT)
                        .show();
                Timber.e("SignInActivity: Open Source Licenses intent could not be resolved. Intent data: " + intent.getData());
            }
        }
    };

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @OnClick(R.id.cancel_button)
    public void onCancelButton() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are already set when the base
        // class's onCreate runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_in_sa);

        // The portrait lock is skipped on API level 26 alone; for example, API 25 and API 27 are
        // both locked.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Binding must follow setContentView, because the bound views are looked up in the content
        // just inflated.
        ButterKnife.bind(this);

        // setup the hyperlink for create account.
        String createAcctText = getString(R.string.accounts_sa_new_link);
        mCreateAcctLink.setText(createAcctText);
        // OR-ing keeps any paint flags already on the view and only adds underlining.
        mCreateAcctLink.setPaintFlags(mCreateAcctLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mCreateAcctLink.setOnClickListener(mSamsungVRClickable);

        //send page view
        String openPath = getIntent().getStringExtra(INTENT_PATH);
        AnalyticsUtil.PathName openPathName = AnalyticsUtil.PathName.getByValue(openPath);

        // Analytics field that is "yes" or "no", depending on whether account info is cached when
        // the screen opens.
        String isLoggedIn = SALibWrapper.INSTANCE.getUserInfo() != null ? "yes" : "no";
        Timber.i("SignInActivity Open Path : " + openPath);
        // A page view is logged only when the caller put a path extra on the intent.
        if (openPath != null) {
            AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.SIGNIN, openPathName, isLoggedIn, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSASignInHandler != null)
            mSASignInHandler.stop();
    }

    @Subscribe
    public void onLoggedInEvent(LoggedInEvent e) {
        Timber.d("onLoggedInEvent");
        if (canHandleEvent()) {
            // Returns the launching intent itself as the result data, so the caller gets its own
            // extras back with RESULT_OK.
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Subscribe
    public void onLoginErrorEvent(LoginErrorEvent e) {
        Timber.d("onLoginErrorEvent");

        // The progress bar is hidden for every error, even when the foreground check fails and no
        // message is shown.
        mProgressBar.setVisibility(View.GONE);
        if (canHandleForegroundEvent()) {
            // 16: account deactivated
            if (e.getErrorCode() == 16) {
                Timber.d("onLoginErrorEvent openAccountDeactivatedDialog");
                DialogUtil.openAccountDeactivatedDialog(getSupportFragmentManager());

            } else {
                // Any other error code shows the event's message as a long toast.
                Toast360.makeText(SignInActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing restarts the handler in onResume; it starts again only on the next sign-in
        // click.
        if (mSASignInHandler != null)
            mSASignInHandler.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cached account info each time the screen comes to the foreground, with no
        // callback.
        SALibWrapper.INSTANCE.loadUserInfo(null);

        // Pairs with onStart, so the content is invisible from start until resume.
        findViewById(R.id.root_container).setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onSamsungSsoStatusEvent(SamsungSsoStatusEvent pEvent) {
        if (isWaitingForSamsungAccountSignIn) {
            // The flag is cleared before any check, so a failed reachability check or missing
            // account info ends this attempt for good.
            isWaitingForSamsungAccountSignIn = false;
            SamsungSSO.UserInfo userInfo = SALibWrapper.INSTANCE.getUserInfo();
            if (userInfo != null) {

                // If the service is unreachable when the status arrives, the method returns
                // without signing in.
                if (!canReachSamsungVRService(true, true))
                    return;

                SyncSignInState.INSTANCE.signIn(userInfo);
            }
        }
    }

    @OnClick(R.id.main_singin_button)
    public void onSsoBtnClicked() {
        Timber.d("onSsoBtnClicked");

        // Checked first, so an unreachable service neither signs in nor starts the SSO handler.
        if (!canReachSamsungVRService(true, true))
            return;

        SamsungSSO.UserInfo userInfo = SALibWrapper.INSTANCE.getUserInfo();
        if (userInfo != null) {
            SyncSignInState.INSTANCE.signIn(userInfo);
        } else {
            // Set before start() so that a status event produced by the handler is recognised as
            // belonging to this attempt.
            isWaitingForSamsungAccountSignIn = true;
            if (mSASignInHandler == null) {
                mSASignInHandler = new SAHelper.SignInHandler(SignInActivity.this, mProgressBar);
            }
            mSASignInHandler.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hidden here and shown again in onResume.
        findViewById(R.id.root_container).setVisibility(View.INVISIBLE);
    }
}
