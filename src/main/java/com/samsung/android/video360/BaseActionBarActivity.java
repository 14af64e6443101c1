package com.samsung.android.video360;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.samsung.android.video360.event.ConnectivityChangeEvent;
import com.samsung.android.video360.eventhandler.ClientCheckEventHandler;
import com.samsung.android.video360.eventhandler.EventHandlerDelegate;
import com.samsung.android.video360.eventhandler.ListItemEventHandler;
import com.samsung.android.video360.fragment.PermissionDialog;
import com.samsung.android.video360.fragment.UpdateDialog;
import com.samsung.android.video360.model.DownloadState;
import com.samsung.android.video360.model.Object3DData;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.update.UpdateManager;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Base of the app's screens: the shared tool bar and progress bar, bus registration for the
 * screen and its shared event handlers, storage permission requests and the server checks.
 * Subclasses inject themselves in onCreate; the bus registration happens after onCreate returns.
 */
public class BaseActionBarActivity extends AppCompatActivity {

    /**
     * The permission set requested by isGrantedExternalStorage.
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * One request code for every request here; onRequestPermissionsResult does not check it and
     * runs the pending runnable for any result.
     */
    private static final int REQUEST_PERMISSIONS = 100;

    @Inject
    protected Bus mEventBus;
    @Inject
    protected UpdateManager mUpdateManager;

    @Nullable
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @Nullable
    @BindView(R.id.progressbar)
    protected ProgressBar mProgressBar;

    protected boolean mShowingActionBar;
    protected View mBackButton;
    protected View mMoreOptionButton;
    /**
     * Runs once the next permission request returns; it checks the result itself.
     */
    protected Runnable mPermissionGrantedNext;
    /**
     * Set in onCreate by a screen whose channel lists open videos and playlists through it.
     */
    protected ListItemEventHandler mListItemEventHandler;

    private EventHandlerDelegate mEventHandlerDelegate;
    private ClientCheckEventHandler mClientCheckEventHandler;
    /**
     * Set when the bus registrations are made, so onDestroy unregisters only what was registered.
     */
    private boolean mRegistered;
    /**
     * True between onResume and onPause.
     */
    private boolean mBaseActivityResumed;

    public static String getUserCountry() {
        return Video360Application.getApplication().getUserCountry();
    }

    public static boolean isKoreanUser() {
        return TextUtils.equals(getUserCountry(), "KR");
    }

    public static void contactUs(FragmentActivity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    Video360Application.getApplication().getExtBaseUrl().resolve("/portal/content/contact_us").toString())));
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Subclasses inject in onCreate, so the bus is known only now.
        if (!mRegistered && mEventBus != null) {
            mEventHandlerDelegate = new EventHandlerDelegate(this);
            mClientCheckEventHandler = new ClientCheckEventHandler(this);
            mEventBus.register(this);
            mEventBus.register(mEventHandlerDelegate);
            mEventBus.register(mClientCheckEventHandler);
            // mListItemEventHandler must be set by the end of onCreate to be registered, and left
            // unchanged so onDestroy unregisters the same object.
            if (mListItemEventHandler != null) {
                mEventBus.register(mListItemEventHandler);
            }
            mRegistered = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBaseActivityResumed = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mListItemEventHandler != null) {
            mListItemEventHandler.onActivityResult(requestCode, data);
        }
    }

    @Override
    protected void onPause() {
        mBaseActivityResumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy runs.
        if (mRegistered) {
            mEventBus.unregister(this);
            mEventBus.unregister(mEventHandlerDelegate);
            mEventBus.unregister(mClientCheckEventHandler);
            if (mListItemEventHandler != null) {
                mEventBus.unregister(mListItemEventHandler);
            }
            mRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The tool bar's home arrow acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True while the activity is neither finishing nor destroyed.
     */
    public boolean canHandleEvent() {
        return !isDestroyed() && !isFinishing();
    }

    /**
     * Also requires the activity to be between onResume and onPause.
     */
    public boolean canHandleForegroundEvent() {
        return canHandleEvent() && mBaseActivityResumed;
    }

    public boolean canHandleNetworkEvent() {
        // Unlike the others, this also needs the server to be reported available.
        return canHandleEvent() && NetworkMonitor.INSTANCE.isServerAvailable(false);
    }

    protected boolean isBaseActivityResumed() {
        return mBaseActivityResumed;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public void postEvent(Object event) {
        if (canHandleEvent()) {
            // An event posted while finishing or destroyed is dropped.
            mEventBus.post(event);
        }
    }

    /**
     * An activity that wants the ConnectivityChangeEvent overrides this.
     */
    public void onConnectivityChangeEvent(ConnectivityChangeEvent event) {
    }

    /**
     * Called on every client check result; an incompatible client gets the critical update dialog.
     */
    public void checkForClientCompatibility() {
        if (canHandleForegroundEvent()) {
            showAppUpdateDialogIfIncompatible();
        }
    }

    public void showAppUpdateDialogIfIncompatible() {
        // Only a finished, successful client check can show the dialog; a pending or failed one
        // shows nothing.
        if (NetworkMonitor.INSTANCE.isClientCheckSuccessful() && !NetworkMonitor.INSTANCE.isClientCompatible()) {
            UpdateDialog.createDialogUpdate(this, UpdateDialog.MESSAGE_CRITICAL_UPDATE);
        }
    }

    /**
     * Checks if the service can be reached: the server answers and this client is compatible.
     */
    public boolean canReachSamsungVRService(boolean isShowUpdater, boolean isShowDialog) {
        // Returns false if the server is unavailable or the client is incompatible. The toast
        // appears only for an unavailable server with isShowDialog, and the update dialog only for
        // an incompatible client with isShowUpdater.
        boolean canReachServer = NetworkMonitor.INSTANCE.isServerAvailable(false);
        if (canReachServer) {
            canReachServer = NetworkMonitor.INSTANCE.isClientCompatible();
            if (!canReachServer && isShowUpdater) {
                showAppUpdateDialogIfIncompatible();
            }
        } else if (isShowDialog) {
            Toast360.makeText(this, R.string.action_cannot_reach_server, Toast.LENGTH_LONG).show();
        }
        return canReachServer;
    }

    /**
     * Returns true when storage is granted. Otherwise next runs after the permission prompt, or the
     * explanation dialog with the given message is shown when the prompt is suppressed.
     */
    public boolean isGrantedExternalStorage(Runnable next, int permissionId) {
        final Permission.State state = Video360Application.getApplication().getPermission()
                .getPermissionState(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (state == Permission.State.GRANTED) {
            return true;
        }
        // The prompt would not appear, so the explanation dialog is shown instead and next is
        // never stored or run.
        if (state == Permission.State.DO_NOT_DISTURB) {
            PermissionDialog.createDialogPermission(this, permissionId);
        } else {
            // Stored before the request so onRequestPermissionsResult can run it; a runnable still
            // pending from an earlier request is replaced.
            mPermissionGrantedNext = next;
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_PERMISSIONS);
        }
        return false;
    }

    protected boolean isGrantedExternalStorageImpl() {
        return Video360Application.getApplication().getPermission()
                .getPermissionState(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == Permission.State.GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission model is updated before next runs, so isGranted inside it sees this
        // result.
        Video360Application.getApplication().getPermission().processPermissionsResult(permissions, grantResults);
        Runnable next = mPermissionGrantedNext;
        // Cleared before running, so next may start another request and store a new runnable.
        mPermissionGrantedNext = null;
        if (next != null) {
            next.run();
        }
    }

    /**
     * The 3D viewer needs storage, camera and microphone; it starts once all three are granted.
     */
    public void launchMainUnityActivity(Object3DData object3DData) {
        final Intent intent = new Intent(this, MainUnityActivity.class).putExtra(MainUnityActivity.OBJECT_3D_DATA, object3DData);
        final String[] needed = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO};
        final Permission permission = Video360Application.getApplication().getPermission();
        boolean granted = true;
        for (String p : needed) {
            // All three must be GRANTED; any other state triggers the request for all of them.
            granted &= permission.getPermissionState(this, p) == Permission.State.GRANTED;
        }
        if (granted) {
            startActivity(intent);
        } else {
            mPermissionGrantedNext = new Runnable() {
                @Override
                public void run() {
                    for (String p : needed) {
                        // Runs after the prompt whether or not access was granted; any one
                        // permission still missing stops the launch.
                        if (!permission.isGranted(p)) {
                            Timber.d("launchMainUnityActivity: permission denied " + p);
                            return;
                        }
                    }
                    startActivity(intent);
                }
            };
            ActivityCompat.requestPermissions(this, needed, REQUEST_PERMISSIONS);
        }
    }

    /**
     * Starts the check of a service video; the player starts when the VideoVerifiedEvent arrives. A
     * downloaded copy needs storage first, and the check then runs after the permission prompt.
     */
    public void verifyServiceVideoWithPermissions(final String videoId, Video2 video, final String channelId) {
        Runnable verify = new Runnable() {
            @Override
            public void run() {
                VideoGatekeeper.INSTANCE.verifyServiceVideo(videoId, false, channelId);
            }
        };
        // Only a downloaded copy needs storage. When storage is not granted, verify runs later
        // from the permission result, or never if the explanation dialog is shown.
        if (video != null && video.getDownloadState() == DownloadState.DOWNLOADED
                && !isGrantedExternalStorage(verify, R.string.permissions_description_dialog_download)) {
            return;
        }
        verify.run();
    }

    /**
     * Puts the app's custom bar (logo or title, search, profile and more buttons) on the tool bar.
     */
    protected void showCustomActionBar() {
        if (mToolbar != null) {
            // Without a tool bar in the layout, the window's own action bar is used if there is
            // one.
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.custom_actionbar);
        View customView = actionBar.getCustomView();
        // Widens the custom view to the whole bar.
        ViewGroup.LayoutParams params = customView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        customView.setLayoutParams(params);
        mMoreOptionButton = customView.findViewById(R.id.more_option_btn);
        mShowingActionBar = true;
    }

    /**
     * Shows or hides the home (back) button of the custom bar; it acts as back. With it the bar shows
     * the title beside it (title_with_home, the flipper's child 2); a screen with a subtitle switches
     * to child 3 afterwards.
     */
    protected void showHomeIcon(boolean show) {
        ActionBar actionBar = getSupportActionBar();
        View customView = actionBar != null ? actionBar.getCustomView() : null;
        if (customView == null) {
            return;
        }
        ViewFlipper flipper = customView.findViewById(R.id.action_bar_flipper);
        if (show && flipper != null) {
            // Hiding does not flip back; the flipper keeps its current child.
            flipper.setDisplayedChild(2);
        }
        mBackButton = customView.findViewById(R.id.home_btn);
        if (mBackButton != null) {
            mBackButton.setVisibility(show ? View.VISIBLE : View.GONE);
            mBackButton.setOnClickListener(show ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            } : null);
        }
    }

    protected void setDisplayHomeAsUpEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /**
     * Hooks for subclasses; empty here.
     */
    protected void clearSearchClicked() {
    }

    protected void recognizerSearchClicked() {
    }

    public void clearFocus() {
    }
}
