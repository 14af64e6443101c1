/*
 * Looks up the tool bar and progress bar inside the activity's views and assigns them to its
 * fields, then clears them in unbind. The kept target reference marks the binding as live between
 * those two calls.
 */
package com.samsung.android.video360;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the optional tool bar and progress bar shared by every screen; subclass bindings call this
 * first.
 */
public class BaseActionBarActivity_ViewBinding implements Unbinder {
  private BaseActionBarActivity target;

  @UiThread
  public BaseActionBarActivity_ViewBinding(BaseActionBarActivity target) {
    // Searches the window's decor view, so the content view should already be set; otherwise the
    // optional lookups find nothing and leave the fields null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActionBarActivity_ViewBinding(BaseActionBarActivity target, View source) {
    this.target = target;

    // Optional lookups: a layout without these ids leaves the field null instead of throwing, so
    // code that uses mToolbar or mProgressBar must allow for null.
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActionBarActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mProgressBar = null;
  }
}
