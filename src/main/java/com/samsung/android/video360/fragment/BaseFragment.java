/*
 * Base for platform fragments that connects each instance to the application's dependency graph
 * and an Otto event bus. onAttach injects the bus. onViewCreated binds views and registers the
 * fragment as a subscriber, and onDestroyView undoes both, so bus handlers only run while a view
 * exists. A resumed flag follows onResume and onPause so subclasses can tell foreground from
 * background. The posting helpers drop events whenever the host activity is missing, destroyed or
 * finishing.
 */
package com.samsung.android.video360.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.ButterKnife;

import com.samsung.android.video360.Video360Application;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class BaseFragment extends Fragment {

    @Inject
    Bus eventBus;

    /**
     * True only between onResume and onPause; canHandleForegroundEvent combines it with the
     * activity check.
     */
    private boolean baseFragmentResumed;

    protected Handler handler = new Handler(); // UI thread handler

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // eventBus stays null until this call, so it must run before onViewCreated registers with
        // the bus.
        Video360Application.getApplication().getObjectGraph().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        // Registration follows view binding so that subscriber methods can use the bound views.
        eventBus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        baseFragmentResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        baseFragmentResumed = false;
    }

    @Override
    public void onDestroyView() {
        // Unregistering comes before ButterKnife.reset so no handler can run after its views are
        // nulled.
        eventBus.unregister(this);
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    protected void postEvent(Object event) {
        // Events are silently discarded when the activity check fails; nothing is queued for
        // later.
        if (canHandleEvent()) {
            eventBus.post(event);
        }
    }

    protected void postEventAsync(final Object event) {
        // The activity check runs when the runnable executes, not when it is queued, so an
        // activity that finishes in between drops the event.
        handler.post(new Runnable() {
            @Override
            public void run() {
                postEvent(event);
            }
        });
    }

    protected boolean canHandleEvent() {
        Activity activity = getActivity();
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

    // called when the Activity this Fragment is associated with has a new active Intent delivered
    public void onNewIntent(Intent newIntent) {

    }

}
