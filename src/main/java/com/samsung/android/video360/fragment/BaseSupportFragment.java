/*
 * Base for the app's plain fragments. It ties an Otto bus subscription and ButterKnife bindings to
 * the view lifecycle and tracks two flags, view-created and resumed, that gate event handling.
 * onViewCreated binds, registers and sets the view flag; onDestroyView reverses these, and
 * onResume and onPause toggle the resumed flag. The canHandle checks build on one another, and
 * postEvent and the system UI helpers consult them before touching the activity. eventBus must
 * hold a Bus before onViewCreated, which dereferences it.
 */
package com.samsung.android.video360.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.event.BaseFragListener;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class BaseSupportFragment extends Fragment implements BaseFragListener {

    @Inject
    Bus eventBus;

    private Unbinder mUnbinder;
    /**
     * True only between onResume and onPause.
     */
    private boolean baseFragmentResumed;
    /**
     * True only between onViewCreated and onDestroyView; canHandleEvent depends on it, so delayed
     * work stops touching views once the view is destroyed.
     */
    private boolean baseFragmentViewCreated;

    @Nullable
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    protected Handler handler = new Handler();

    /**
     * Keeps a fullscreen layout and hides the status bar but leaves the navigation bar; the hide
     * set adds navigation hiding and IMMERSIVE_STICKY, so the bars only reappear briefly after a
     * swipe from the edge.
     */
    protected int mUiShowNavOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                       | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                       | View.SYSTEM_UI_FLAG_FULLSCREEN;
    protected int mUiHideNavAndStatusOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Returns null when canHandleEvent fails or the activity has no window, and both system UI
     * helpers then do nothing.
     */
    private View getDecorView() {
        if (canHandleEvent()) {
            Window window = getActivity().getWindow();
            if (window != null) {
                return window.getDecorView();
            }
        }
        return null;
    }

    /**
     * Default channel id; subclasses override it.
     */
    public String getChannelId() {
        return "#Unknown";
    }

    /**
     * Checks that the host activity is alive and the fragment view has been created.
     *
     * @return true if events can be handled
     */
    protected boolean canHandleEvent() {
        Activity activity = getActivity();
        // Adds the view-created flag to the activity checks.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing() && baseFragmentViewCreated;
    }

    /**
     * Checks whether the capability to handle the event exists which means basic dependencies are exist and also above that,
     * fragment is currently resumed.
     *
     * @return true if we can handle this event.
     */
    protected boolean canHandleForegroundEvent() {
        // For example, a fragment whose view exists but which has been paused gets false here
        // while canHandleEvent still returns true.
        return canHandleEvent() && baseFragmentResumed;
    }

    /**
     * Checks that events can be handled and the server is available.
     *
     * @return true if network events can be handled
     */
    protected boolean canHandleNetworkEvent() {
        // Stays false without asking NetworkMonitor when canHandleEvent fails.
        boolean canHandle = false;
        if (canHandleEvent()) {
            canHandle = NetworkMonitor.INSTANCE.isServerAvailable(false);
        }
        return canHandle;
    }

    /**
     * Checks if the SamsungVR service can be reached
     * @return boolean
     */
    protected boolean canReachSamsungVRService(boolean isShowUpdater, boolean isShowDialog) {
        // Does not consult canHandleEvent. It returns true only when the server is available and
        // the client is compatible. Example: server available, client incompatible, isShowUpdater
        // true and a BaseActionBarActivity host, so the update dialog is requested and false is
        // returned. An unavailable server with isShowDialog true shows a toast instead.
        boolean canReachServer;
        canReachServer = NetworkMonitor.INSTANCE.isServerAvailable(false);
        if (canReachServer) {
            canReachServer = NetworkMonitor.INSTANCE.isClientCompatible();
            if (!canReachServer && isShowUpdater) {
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseActionBarActivity) {
                    ((BaseActionBarActivity) activity).showAppUpdateDialogIfIncompatible();
                }
            }
        } else if (isShowDialog) {
            Toast360.makeText(getActivity(), R.string.action_cannot_reach_server, Toast.LENGTH_LONG).show();
        }
        return canReachServer;
    }

    public void hideNavAndStatusBar() {
        View view = getDecorView();
        if (view != null) {
            view.setSystemUiVisibility(mUiHideNavAndStatusOptions);
        }
    }

    protected boolean hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    protected boolean isBaseFragmentResumed() {
        return baseFragmentResumed;
    }

    /**
     * Delegates to a BaseActionBarActivity host; for any other host, the result is true only when
     * PermissionDialog.createDialogPermission returns false.
     */
    protected boolean isExternalStoragePermissionGranted(Runnable runnable, int id) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActionBarActivity) {
            return ((BaseActionBarActivity) activity).isGrantedExternalStorage(runnable, id);
        } else {
            return !PermissionDialog.createDialogPermission(getActivity());
        }
    }

    @Override
    public void onClear() {}

    @Override
    public void onDestroyView() {
        // Same order as the dialog base: unregister, unbind, then clear the flag, after which
        // canHandleEvent and every check built on it return false.
        eventBus.unregister(this);
        super.onDestroyView();
        mUnbinder.unbind();
        baseFragmentViewCreated = false;
    }

    @Override
    public void onFail(String message) {}

    public void onNewIntent(final Intent intent) {}

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after super.onPause, so canHandleForegroundEvent returns false from here until
        // the next onResume.
        baseFragmentResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        baseFragmentResumed = true;
    }

    @Override
    public void onSuccess() {}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        eventBus.register(this);
        // Set last, after binding and registration, so canHandleEvent turns true only when the
        // views and the subscription are both in place.
        baseFragmentViewCreated = true;
    }

    protected void postEvent(Object o) {
        if (canHandleEvent()) {
            eventBus.post(o);
        }
    }

    /**
     * The check in postEvent runs when the handler executes the runnable, so an event queued
     * before the view was destroyed is dropped.
     */
    protected void postEventAsync(final Object o) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                postEvent(o);
            }
        });
    }

    public void showNavBar() {
        View view = getDecorView();
        if (view != null) {
            view.setSystemUiVisibility(mUiShowNavOptions);
        }
    }

    /**
     * Returns whether a progress bar exists in the layout, which tells the caller if anything was
     * shown.
     */
    protected boolean showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            return true;
        } else {
            return false;
        }
    }
}
