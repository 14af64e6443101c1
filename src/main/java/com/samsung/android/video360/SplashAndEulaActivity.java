package com.samsung.android.video360;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.samsung.android.video360.event.PermissionsGrantedEvent;
import com.samsung.android.video360.event.TosDecisionEvent;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.UiUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import timber.log.Timber;

/**
 * Launched activity that is used to see splash page as well as EULA and TOS
 */
public class SplashAndEulaActivity extends AppCompatActivity implements Handler.Callback, GLSurfaceView.Renderer {
    private static final int PERMISSION_REQUEST = 999;
    private static final float LOGO_ICON_LANDSCAPE_SCALE_FACTOR = 1.5f;

    private GLSurfaceView mGLSurfaceView;
    private boolean mActivityJustCreated;
    private boolean mTOSAccepted;
    @Inject Permission mPermission;
    private Handler mHandler = null;
    @Inject Bus mEventBus;
    private boolean mFinishOnEvent = true;

    @BindView(R.id.splash_root) LinearLayout splashRoot;
    @BindView(R.id.exit_button) ImageButton exitButton;
    @BindView(R.id.splash_img) ImageView splashImage;
    @BindView(R.id.version_number_text) TextView versionNumberText;

    // Eula prompt
    @BindView(R.id.eula_container) RelativeLayout eulaContainer;
    @BindView(R.id.cancel_button) TextView eulaCancelBtn;
    @BindView(R.id.ok_button) TextView eulaAgreeBtn;
    @BindView(R.id.msg) TextView eulaHeader;

    // Permissions prompt
    @BindView(R.id.permissions_dialog_container) LinearLayout permissionsDialogContainer;
    @BindView(R.id.permissions_request_btn) TextView permissionsRequestBtn;
    @BindView(R.id.permission_prompt_1) TextView storagePermissionPrompt;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate()");

        final Intent intent = getIntent();

        if(intent != null) {
            final String action = intent.getAction();
            Timber.d("onCreate intent action " + action);
        }

        Video360Application.getApplication().getVideo360Component().inject(this);

        mEventBus.register(this);

        setContentView(R.layout.fragment_splash_page);

        ButterKnife.bind(this);

        mHandler = new Handler(this);

        // Preferences are reloaded before onResume reads agreedToTerms, so a decision made
        // elsewhere is seen here.
        CustomPreferenceManager.refresh(this);

        // The version shown is a fixed string literal, not read from the package info, so it must
        // be edited by hand.
        versionNumberText.setText(getResources().getString(R.string.version_number, "3.0.33"));

        final Resources r = getResources();
        String newEulaHeaderText;
        final String eulaUrl;
        final String privacyPolicyText;
        final String privacyPolicyUrl;

        // The exact terms substring inside the formatted header becomes the EULA link, so both
        // must come from the same resource.
        final String strToMatch = r.getString(R.string.eula_header_terms);

        // Regular EULA Header
        newEulaHeaderText = r.getString(R.string.eula_header, r.getString(R.string.eula_header_terms),
                r.getString(R.string.privacy_policy));
        eulaHeader.setText(newEulaHeaderText);

        // Paths are resolved against the external base URL; a leading slash replaces any path
        // already on that base.
        eulaUrl = Video360Application.getApplication().getExtBaseUrl().resolve("/portal/content/tos").toString();

        UiUtils.addLink(eulaHeader, strToMatch, eulaUrl);

        privacyPolicyText = r.getString(R.string.privacy_policy);

        if(BaseActionBarActivity.isKoreanUser()) {
            final String koPrivacyPolicyUrl = Video360Application.getApplication().getExtBaseUrl().resolve("/portal/content/Privacy_Policy").toString();
            UiUtils.addLink(eulaHeader, privacyPolicyText, koPrivacyPolicyUrl);
        } else {
            privacyPolicyUrl = "http://account.vendor.example/membership/pp";
            UiUtils.addLink(eulaHeader, privacyPolicyText, privacyPolicyUrl);
        }

        eulaAgreeBtn.setText(r.getString(R.string.eula_agree));
        eulaCancelBtn.setText(r.getString(R.string.eula_decline));

        eulaAgreeBtn.setContentDescription(r.getString(R.string.eula_agree));
        eulaCancelBtn.setContentDescription(r.getString(R.string.eula_decline));

        // Activity is just created, so it shows up as a 2 second timer (plus loading time)
        mActivityJustCreated = true;

        // This surface exists only to get a GL context so onSurfaceCreated can read the GPU vendor
        // and renderer strings; it draws nothing.
        mGLSurfaceView = new GLSurfaceView(this);

        mGLSurfaceView.setRenderer(this);

        ViewGroup parent = ((ViewGroup) splashRoot.getParent());

        // Added to the splash root's parent, not the root itself, so it sits beside the splash
        // layout instead of inside it.
        parent.addView(mGLSurfaceView);

    }

    @Override
    protected void onDestroy() {
        Timber.d("onDestroy()");

        // Stop listening to events
        mEventBus.unregister(this);

        super.onDestroy();
    }

    @OnClick(value = R.id.exit_button)
    public void onExitButtonClicked() {
        Timber.d("onExitButtonClick");

        // Exit does nothing until the terms are accepted, so it cannot close the screen from the
        // EULA prompt.
        if (mTOSAccepted) {
            finishAndPostTOSDesision();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Timber.d("onNewIntent()");
        super.onNewIntent(intent);
    }

    /**
     * Act on back button being selected: post the TOS decision and finish
     */
    @Override
    public void onBackPressed() {
        Timber.d("onBackPressed");

        // Cleared before posting, so the event this activity posts itself does not call finish() a
        // second time through onTosDecisionEvent.
        mFinishOnEvent = false;

        if (!mTOSAccepted) {
            Timber.d("onBackPressed -> user has not accepted TOS...");
        } else if (!userGrantedPermissions()) {
            Timber.d("onBackPressed -> not all permissions granted...");
        } else {
            Timber.d("onBackPressed -> TOS accepted and permissions granted...");
        }

        finishAndPostTOSDesision();

        // finishAndPostTOSDesision has already called finish() unless the activity was finishing,
        // so the default back handling is largely a repeat call.
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        Timber.d("onPause()");

        super.onPause();

        CustomPreferenceManager.commit(this);
    }

    @OnClick(value = R.id.ok_button)
    public void onAgreeClicked() {
        Timber.d("onAgreeClicked");
        mTOSAccepted = true;
        CustomPreferenceManager.theyAgreed();
        // Cleared so that the decision event posted next is not handled here by calling finish()
        // again.
        mFinishOnEvent = false;
        if (userGrantedPermissions()) {
            finishAndPostTOSDesision();
        }
    }

    /**
     * User has decided to ignore TOS, so let's just end activity
     */
    @OnClick(value = R.id.cancel_button)
    public void onCancelClicked() {
        Timber.d("onCancelClicked");
        mFinishOnEvent = false;
        finishAndPostTOSDesision();
    }

    @Subscribe
    public void onTosDecisionEvent(final TosDecisionEvent event) {
        Timber.d("onTosDecisionEvent");
        // Stays true only until a button, back press or permission callback on this screen clears
        // it; a decision posted by another instance then closes this one.
        if (mFinishOnEvent) {
            Timber.d("onTosDecisionEvent -> finishing...");
            finish();
        }
    }

    /**
     * Post TOS decision and also close the activity
     */
    private void finishAndPostTOSDesision() {
        if (mEventBus == null) {
            return;
        }
        // Message 1 is the splash timer from onResume; clearing it keeps handleMessage from
        // calling back in after this path has already run.
        mHandler.removeMessages(1);

        // Guards against running twice: the timer, a button click and a bus event can all land
        // here, and only the first one starts an activity or posts an event.
        if (!this.isFinishing()) {
            final Intent intent = getIntent();
            if(intent != null) {
                final String action = intent.getAction();

                Timber.d("finishAndPostTOSDesision intent action " + action);

                // Only a launch carrying this action routes onward; for any other action, or a
                // null intent, the activity just finishes with nothing posted and no activity
                // started.
                if(TextUtils.equals(action, "com.samsung.android.video360.action.SPLASH_STARTED_FROM_HOME")) {
                    if(!mTOSAccepted) {
                        // If they haven't accepted toss, bring them to initial activity to allow them
                        // to do so.
                        startActivity(new Intent(getApplicationContext(), InitialActivity.class));
                    } else if (legalTermsChanged()) {
                        // Agreed to older versions: the changed policies are asked about, and
                        // that screen posts the decision.
                        startActivity(new Intent(getApplicationContext(), UpdatedPolicyActivity.class));
                    } else {
                        // This activity is registered on the same bus, so it receives its own
                        // event, but onTosDecisionEvent does nothing once mFinishOnEvent is false
                        // or the activity is already finishing.
                        mEventBus.post(new TosDecisionEvent(mTOSAccepted));
                    }
                }

            }
            Timber.d("finishAndPostTOSDesision accepted " + mTOSAccepted);
            finish();
        }
    }

    /**
     * Marks the legal terms as changed when the accepted versions are older than the app's own.
     */
    private boolean legalTermsChanged() {
        Video360Application app = Video360Application.getApplication();
        if (CustomPreferenceManager.getAcceptedVersionTOS() < app.getActualVersionTOS()
                || CustomPreferenceManager.getAcceptedVersionPP() < app.getActualVersionPP()) {
            CustomPreferenceManager.setLegalTermsChanged(true);
            CustomPreferenceManager.commit(this);
        }
        return CustomPreferenceManager.isLegalTermsChanged();
    }

    @Override
    public void onResume() {
        Timber.d("onResume()");
        super.onResume();
        // Read again on every resume, because the user may have agreed in InitialActivity or
        // another instance while this one was paused.
        mTOSAccepted = CustomPreferenceManager.agreedToTerms();

        // First resume starts the 2000 ms splash timer. A later resume with no timer pending (for
        // example, coming back from the settings screen) finishes at once.
        if (mActivityJustCreated) {
            Timber.d("Starting 2 second delay");
            // On the first onResume() after onCreate(), finish after a 2 second delay
            mHandler.sendEmptyMessageDelayed(1, 2000);
        } else if (!mHandler.hasMessages(1)) {
            finishAndPostTOSDesision();
        }
        // Cleared after the branch so that only the resume right after onCreate starts the timer.
        mActivityJustCreated = false;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // The only message this handler receives is the delayed what=1 splash timer, so any
        // message ends the splash.
        finishAndPostTOSDesision();
        return true;
    }

    /**
     * Show or hide the EULA prompt
     *
     * @param accepted True to show the EULA prompt, false to hide it
     */
    void showEula(boolean accepted) {
        eulaContainer.setVisibility(accepted ? View.VISIBLE : View.GONE);

        // The logo is resized on every call, including hide, so it matches the current orientation
        // whichever prompt is showing.
        adjustSplashImage(DisplayHelper.getConfiguration());

        if (accepted) {
            // Without LinkMovementMethod the link spans added in onCreate would show but not
            // respond to taps.
            eulaHeader.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            return;
        }

        // Tablets keep the width from the layout; phones get a fixed width for each orientation.
        if (!DisplayHelper.isTablet()) {
            LinearLayout.LayoutParams relLp = (LinearLayout.LayoutParams) eulaContainer.getLayoutParams();

            boolean isPortrait = DisplayHelper.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

            if (isPortrait) {
                relLp.width = DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_width_portrait);
            } else {
                relLp.width = DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_width_landscape);
            }

            eulaContainer.setLayoutParams(relLp);
        }
    }

    /**
     * Show dialog asking user for needed permissions
     * @param isShowing Show dialog if true, hide the dialog if false
     */
    private void showPermissionsDialog(boolean isShowing) {
        permissionsDialogContainer.setVisibility(isShowing ? View.VISIBLE : View.GONE);

        exitButton.setVisibility(isShowing ? View.VISIBLE : View.GONE);

        if(isShowing) {
            // Once the system prompt is suppressed, asking again does nothing, so the button opens
            // app settings instead.
            if(userSetNeverShowSystemPermissionPrompt()) {
                permissionsRequestBtn.setText(DisplayHelper.getResources().getString(R.string.goto_settings));
            } else {
                permissionsRequestBtn.setText(DisplayHelper.getResources().getString(R.string.permissions_ok));
            }
        }

        setSplashRootBackground(isShowing);
    }

    private void setSplashSections() {
        // Order matters: the EULA is shown before permissions, and the permission dialog appears
        // only after the terms are accepted.
        if(!mTOSAccepted) {
            showEula(true);
            showPermissionsDialog(false);
        } else if(!userGrantedPermissions()) {
            showEula(false);
            showPermissionsDialog(true);
        } else {
            showEula(false);
            showPermissionsDialog(false);
        }
    }

    /**
     * Callback that occurs once user has granted permissions (should get here only after user asks to
     * grant permissions).
     * @param e The permission granted event
     */
    @Subscribe
    public void onPermissionGranted(final PermissionsGrantedEvent e) {
        Timber.d("onPermissionsGrantedEvent");

        // Let's get out of here only in the case if user has granted permissions AND agreed to TOS
        if(mTOSAccepted && userGrantedPermissions()) {
            // Cleared so the event posted next does not trigger a second finish().
            mFinishOnEvent = false;
            finishAndPostTOSDesision();
        } else {
            showPermissionsDialog(true);
        }
    }


    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @OnClick(value = R.id.permissions_request_btn)
    public void onPermissionsRequestBtnClicked() {
        Timber.d("onPermissionsRequestBtnClicked");
        // Either user has selected to never show permission prompt or not. If they had
        // then send user to device settings for app whose permissions they wish to
        // respond to
        if(userSetNeverShowSystemPermissionPrompt()) {

            Intent appSettingsIntent = new Intent();

            appSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package:" URI opens this app's details page, where the user can grant permissions
            // that can no longer be prompted for.
            appSettingsIntent.setData(Uri.fromParts("package", this.getPackageName(), null));

            startActivity(appSettingsIntent);

        } else {
            // Else, ask the user for permissions; only storage permission is requested
            ActivityCompat.requestPermissions(SplashAndEulaActivity.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST);
        }
    }

    /**
     * Result callback of the permission request
     * @param requestCode If this request code was one that was dealt with earlier
     * @param permissions The permissions sent earlier for asking
     * @param grantResults The results of the permissions asked for
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // If request was centered on a permission (whether or not the user allowed it or not)
        if(requestCode == PERMISSION_REQUEST) {
            Timber.d("onRequestPermissionsResult call processPermissionsResult...");
            mPermission.processPermissionsResult(permissions, grantResults);
        }
    }


    /**
     * Determine if user requested to never request again for storage access
     * @return True if they chose to never see system permission prompt
     */
    private boolean userSetNeverShowSystemPermissionPrompt() {
        return mPermission.getPermissionState(SplashAndEulaActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == Permission.State.DO_NOT_DISTURB;
    }

    /**
     * Permissions are always treated as granted
     * @return Always true
     */
    private boolean userGrantedPermissions() {
        // Returns a constant true, so every branch that checks for missing permissions never runs.
        return true;
    }

    private void setSplashRootBackground(final boolean isPopUpShowing) {
        // Either show the image full screen or have the permissions prompt show up over it
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            splashRoot.setBackgroundColor(isPopUpShowing ? DisplayHelper.getResources().getColor(R.color.app_background, null) :
                DisplayHelper.getResources().getColor(android.R.color.black, null));
        } else {
            splashRoot.setBackgroundColor(isPopUpShowing ? DisplayHelper.getResources().getColor(R.color.app_background) :
                DisplayHelper.getResources().getColor(android.R.color.black));
        }
    }

    /**
     * Adjust the logo icon size to the given orientation
     */
    private void adjustSplashImage(final Configuration newConfig) {
        LinearLayout.LayoutParams logoLayoutParams =
            (LinearLayout.LayoutParams) splashImage.getLayoutParams();

        // Any other orientation value keeps the current params, which are then applied again
        // unchanged.
        switch(newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:

                // Measuring UNSPECIFIED gives the image's natural size, which is then scaled, e.g.
                // 200x80 px becomes 300x120 px at 1.5.
                splashImage.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                // The int cast truncates, so 101 px becomes 151 px, not 151.5.
                int w = (int) (splashImage.getMeasuredWidth() * LOGO_ICON_LANDSCAPE_SCALE_FACTOR);

                int h = (int) (splashImage.getMeasuredHeight() * LOGO_ICON_LANDSCAPE_SCALE_FACTOR);


                logoLayoutParams.width = w;
                logoLayoutParams.height = h;

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                logoLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                logoLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                break;

        }
        splashImage.setLayoutParams(logoLayoutParams);
    }

    /**
     * Runs on the GL thread, the only place glGetString returns valid strings; the view change is
     * posted to the UI thread.
     */
    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // get GPU vendor and renderer
        String glVendor = unused.glGetString(GL10.GL_VENDOR);
        String glRenderer = unused.glGetString(GL10.GL_RENDERER);
        Video360Application.getApplication().setIsHighEndGPU(glVendor, glRenderer);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // hide the GL surface once the GPU info is read
                mGLSurfaceView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {

    }

    @Override
    public void onDrawFrame(GL10 unused) {

    }
}
