/*
 * Base activity that takes its event bus from the application's object graph, registers itself and
 * an EventHandlerDelegate on that bus for its lifetime, and tracks whether it is resumed.
 * Subclasses use canHandleEvent and canHandleForegroundEvent to decide whether a bus event should
 * still act on the activity.
 */
package com.samsung.android.video360;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import butterknife.InjectView;
import butterknife.Optional;

import com.samsung.android.video360.event.CancelClicked;
import com.samsung.android.video360.event.ConnectivityChangeEvent;
import com.samsung.android.video360.event.DeleteClicked;
import com.samsung.android.video360.eventhandler.EventHandlerDelegate;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base activity
 */
public class BaseActivity extends Activity {

    @Inject
    Bus eventBus;

    private EventHandlerDelegate events;
    private boolean baseActivityResumed;

    @InjectView(R.id.progressbar)
    @Optional
    protected ProgressBar progressBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the register calls, because eventBus stays null until the
        // graph fills it.
        Video360Application.getApplication().getObjectGraph().inject(this);
        eventBus.register(this);
        events = new EventHandlerDelegate(this, progressBar);
        eventBus.register(events);
    }

    @Override
    protected void onResume() {
        super.onResume();
        baseActivityResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        baseActivityResumed = false;
    }

    @Override
    protected void onDestroy() {
        // Both registrations are undone before super.onDestroy, so no bus event reaches this
        // activity or its delegate once destruction begins.
        eventBus.unregister(this);
        eventBus.unregister(events);
        events = null;
        super.onDestroy();
    }

    public boolean canHandleEvent() {
        // False as soon as finish has been called or the activity is destroyed, so late bus events
        // do not touch a closing screen.
        return !isDestroyed() && !isFinishing();
    }

    /**
     * if an activity wants to receive the ConnectivityChangeEvent
     * it must override this method
     */
    public void onConnectivityChangeEvent(ConnectivityChangeEvent event) {
    }

    protected boolean isBaseActivityResumed() {
        return baseActivityResumed;
    }

    protected boolean canHandleForegroundEvent() {
        // Adds the resumed flag, which is true only between onResume and onPause.
        return canHandleEvent() && baseActivityResumed;
    }

    public void doPositiveClick() {
        eventBus.post(new CancelClicked());
    }

    public void doPositiveDeleteClick() {
        eventBus.post(new DeleteClicked());
    }
}
