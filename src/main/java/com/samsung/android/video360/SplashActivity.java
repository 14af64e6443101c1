/*
 * Launch screen that shows the app version and, until the user has accepted the terms, an EULA
 * panel with agree and cancel buttons. If the terms were already accepted, a Handler message
 * delivered 2000 ms later opens HomeActivity. Otherwise only the agree button opens it, after
 * recording acceptance, and cancel simply finishes. On phones the EULA panel's width, the button
 * margins and the logo size are fitted to the orientation, both at creation and when the activity
 * handles a configuration change itself. Preferences are committed on each pause.
 */
package com.samsung.android.video360;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.util.DisplayHelper;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashActivity extends Activity implements Handler.Callback {

    @InjectView(R.id.splash_container)
    LinearLayout splashContainer;

    @InjectView(R.id.splash_img)
    ImageView splashImage;

    @InjectView(R.id.version_number_text)
    TextView versionNumberText;

    @InjectView(R.id.eula_container)
    RelativeLayout eulaContainer;

    @InjectView(R.id.eula_cancel_button)
    ImageButton eulaCancelBtn;

    @InjectView(R.id.eula_agree_button)
    ImageButton eulaAgreeBtn;

    @InjectView(R.id.eula_header)
    TextView eulaHeader;

    /**
     * Created in onCreate on the main thread, so delayed messages run there; onBackPressed uses it
     * to cancel the pending launch.
     */
    private Handler mHandler = null;

    // float scale of logo icon in landscape mode = 0.75 of portrait mode
    private static final float LOGO_ICON_LANDSCAPE_SCALE_FACTOR = 0.75f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Check policy Agreement and launch main activity.
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.inject, which looks the views up in it.
        setContentView(R.layout.fragment_splash_page);

        // Splash should be shown a minimum of 2 seconds
        mHandler = new Handler(this);

        // Bind view injector
        ButterKnife.inject(this);

        // See if we need to display the EULA.
        CustomPreferenceManager.refresh(this);

        // Get version number
        String versionNumber = "1.000";
        // If the package lookup fails, the text falls back to the default version string set just
        // above rather than aborting startup.
        try {
            versionNumber = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e("onCreate: package not found");
        }
        // The version is formatted into the version_number string resource.
        versionNumberText.setText(getResources().getString(R.string.version_number, versionNumber));

        // Not yet agreed: only the EULA buttons can move on, either to Home via onIAgreeClicked or
        // out via onCancelClicked.
        if (!CustomPreferenceManager.agreedToTerms()) {
            showEula(true);
        } else {
            showEula(false);
            // Already agreed: the panel is hidden and message 1 fires after 2000 ms, keeping the
            // splash visible that long before handleMessage opens Home.
            mHandler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies visibility and phone sizing for the new orientation; after agreement this only
        // keeps the panel hidden.
        showEula(!CustomPreferenceManager.agreedToTerms());
    }

    private void adjustSplashContainer(boolean isPortrait) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) splashContainer.getLayoutParams();
        if (isPortrait) {
            lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        splashContainer.setLayoutParams(lp);
    }

    private void adjustSplashImage(Configuration newConfig) {
        // The cast requires the image's parent to be a LinearLayout.
        LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams) splashImage.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            imgLp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            imgLp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape scales the currently measured size by 0.75, e.g. a 400 by 200 px logo
            // becomes 300 by 150; the int cast drops fractions.
            imgLp.width = (int) (LOGO_ICON_LANDSCAPE_SCALE_FACTOR * splashImage.getMeasuredWidth());
            imgLp.height = (int) (LOGO_ICON_LANDSCAPE_SCALE_FACTOR * splashImage.getMeasuredHeight());
        }
        // Orientations other than portrait and landscape leave the params unchanged, but they are
        // still reapplied.
        splashImage.setLayoutParams(imgLp);
    }

    void showEula(boolean show) {
        boolean isPortrait = true;
        // Visibility changes on every call, but the sizing below runs only when showing and only
        // on non-tablets, so tablets keep the layout's defaults.
        eulaContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            eulaHeader.setMovementMethod(LinkMovementMethod.getInstance()); // in order to launch website links
            if (!DisplayHelper.isTablet()) {
                //adjust eulaContainer width for phone for portrait/landscape
                LinearLayout.LayoutParams eulaLp = (LinearLayout.LayoutParams) eulaContainer.getLayoutParams();
                isPortrait = (DisplayHelper.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                if (isPortrait) {
                    // Width comes in pixels from per-orientation dimension resources; the cast
                    // above requires the panel's parent to be a LinearLayout.
                    eulaLp.width = DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_width_portrait);
                } else {
                    eulaLp.width = DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_width_landscape);
                }
                eulaContainer.setLayoutParams(eulaLp);
                // Button margins and the logo size follow the same orientation as the width.
                adjustEulaBtns(isPortrait);
                adjustSplashImage(DisplayHelper.getConfiguration());
            }
        }
    }

    void adjustEulaBtns(boolean isPortrait) {
        // Both buttons must sit inside a RelativeLayout for these casts to succeed.
        RelativeLayout.LayoutParams eulaCancelLp = (RelativeLayout.LayoutParams) eulaCancelBtn.getLayoutParams();
        RelativeLayout.LayoutParams eulaAgreeLp = (RelativeLayout.LayoutParams) eulaAgreeBtn.getLayoutParams();

        //Set EULA buttons' margins for portrait/landscape
        if (isPortrait) {
            // Each margin is its own dimension resource per orientation, passed in left, top,
            // right, bottom order.
            eulaCancelLp.setMargins(DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_cancel_btn_margin_left_portrait),
                    DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_cancel_btn_margin_top_portrait),
                    DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_cancel_btn_margin_right_portrait),
                    DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_cancel_btn_margin_bottom_portrait));
            eulaAgreeLp.setMargins(DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_agree_btn_margin_left_portrait),
                    DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_agree_btn_margin_top_portrait),
                    DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_agree_btn_margin_right_portrait),
                    DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_agree_btn_margin_bottom_portrait));
        } else {
            eulaCancelLp.setMargins(DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_cancel_btn_margin_left_landscape),
                    DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_cancel_btn_margin_top_landscape),
                    DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_cancel_btn_margin_right_landscape),
                    DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_cancel_btn_margin_bottom_landscape));
            eulaAgreeLp.setMargins(DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_agree_btn_margin_left_landscape),
                    DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_agree_btn_margin_top_landscape),
                    DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_agree_btn_margin_right_landscape),
                    DisplayHelper.getResources().getDimensionPixelSize(R.dimen.eula_agree_btn_margin_bottom_landscape));
        }
        // Setting the params back requests a new layout pass, so the margins take effect.
        eulaCancelBtn.setLayoutParams(eulaCancelLp);
        eulaAgreeBtn.setLayoutParams(eulaAgreeLp);
    }

    @OnClick(R.id.eula_cancel_button)
    public void onCancelClicked() {
        // Declining closes the splash without calling theyAgreed.
        finish();
    }

    @OnClick(R.id.eula_agree_button)
    public void onIAgreeClicked() {
        // Agreement is recorded before leaving; the onPause that runs as the splash finishes
        // commits preferences.
        CustomPreferenceManager.theyAgreed();
        launchHome();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Removing message 1 stops the delayed handleMessage from opening Home after the user has
        // backed out.
        mHandler.removeMessages(1);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Commits preferences on every pause, including the one after launchHome or cancel
        // finishes the activity.
        CustomPreferenceManager.commit(this);
    }

    private void launchHome() {
        // Start home activity.
        Intent startMainIntent = new Intent(this, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK starts Home as the root of a fresh task, so pressing back from
        // Home cannot return to this splash.
        startMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startMainIntent);
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // wait some minimum amount of time before we start main activity - otherwise splash never displayed
        launchHome();
        // Any message launches Home whatever its what value; returning true marks it handled, so
        // the Handler does not process it further.
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context, as in BaseActivity, so its font handling applies to
        // the inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
