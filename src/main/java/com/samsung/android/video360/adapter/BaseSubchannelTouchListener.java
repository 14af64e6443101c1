/*
 * Gives a view press feedback and reports a completed tap. It shrinks the view to 95% on down,
 * restores it over 100 ms on up or cancel, and calls onItemTouchCompleted only on up. Subclasses
 * can post to the event bus from there.
 */
package com.samsung.android.video360.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.squareup.otto.Bus;

public abstract class BaseSubchannelTouchListener implements View.OnTouchListener {
  protected final Bus mEventBus;

  public BaseSubchannelTouchListener(Bus eventBus) {
    mEventBus = eventBus;
  }

  @Override
  public boolean onTouch(final View v, MotionEvent event) {
    final int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_UP:
        v.animate().setDuration(100).scaleX(1.f).scaleY(1.f).start();
        onItemTouchCompleted();
        break;
      case MotionEvent.ACTION_DOWN:
        v.animate().setDuration(100).scaleX(.95f).scaleY(.95f).start();
        break;
      case MotionEvent.ACTION_CANCEL:
        v.animate().setDuration(100).scaleX(1.f).scaleY(1.f).start();
        break;
    }
    return true;
  }

  protected abstract void onItemTouchCompleted();
}
