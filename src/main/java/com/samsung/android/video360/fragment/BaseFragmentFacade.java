/*
 * Gives an object that is not a platform Fragment the same lifecycle behaviour as BaseFragment:
 * graph injection, bus registration, event posting and resumed tracking. The host must call the
 * lifecycle methods itself, starting with onAttach and ending with onDestroyView. The activity is
 * held only through a weak reference, so every access to it is null-checked and degrades to doing
 * nothing or returning a sentinel.
 */
package com.samsung.android.video360.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.samsung.android.video360.Video360Application;
import com.squareup.otto.Bus;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public abstract class BaseFragmentFacade {

    @Inject
    Bus eventBus;

    protected WeakReference<Activity> activityRef;
    private boolean baseFragmentResumed;

    /**
     * Sentinel that getInteger returns when no activity is reachable; callers must test for it
     * before using the value as a real resource integer.
     */
    protected final int RES_NOT_FOUND = Integer.MIN_VALUE;

    protected Handler handler = new Handler(); // UI thread handler

    /**
     * Must be called before any other method, since canHandleEvent, getActivity, startActivity and
     * getInteger all read activityRef.
     */
    public void onAttach(Activity activity) {
        activityRef = new WeakReference<>(activity);
        Video360Application.getApplication().getObjectGraph().inject(this);
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    /**
     * Returning null means the facade supplies no view unless a subclass overrides this.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.inject(this, view);
        eventBus.register(this);
    }



    public void onResume() {
        baseFragmentResumed = true;
    }

    public void onPause() {
        baseFragmentResumed = false;
    }

    /**
     * There is no superclass lifecycle to call here; unregistering before the reset keeps handlers
     * away from cleared views.
     */
    public void onDestroyView() {
        eventBus.unregister(this);
        ButterKnife.reset(this);
    }

    protected void postEvent(Object event) {
        if (canHandleEvent()) {
            eventBus.post(event);
        }
    }

    protected void postEventAsync(final Object event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                postEvent(event);
            }
        });
    }

    protected boolean canHandleEvent() {
        // Returns null once the activity has been garbage-collected, which makes this check false.
        Activity activity = activityRef.get();
        return activity != null &&
                !activity.isDestroyed() &&
                !activity.isFinishing();
    }

    protected boolean isBaseFragmentResumed() {
        return baseFragmentResumed;
    }

    protected boolean canHandleForegroundEvent() {
        return canHandleEvent() &&
                baseFragmentResumed;
    }

    protected Activity getActivity() {
        return activityRef.get();
    }

    protected void startActivity(Intent intent) {
        // If the activity is gone, the intent is ignored without error.
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * For example, after the activity is collected, getInteger returns Integer.MIN_VALUE instead
     * of reading resources.
     */
    protected int getInteger(int resid) {
        Activity activity = getActivity();
        return activity != null ? activity.getResources().getInteger(resid) : RES_NOT_FOUND;
    }

}
