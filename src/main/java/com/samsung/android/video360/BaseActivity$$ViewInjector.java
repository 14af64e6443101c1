/*
 * Binds BaseActivity's optional progress bar from the inflated views and clears it again on reset.
 */
package com.samsung.android.video360;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

/**
 * AUTO-GENERATED CODE
 * */
public class BaseActivity$$ViewInjector<T extends BaseActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findOptionalView returns null instead of throwing when the layout has no progressbar
        // view, so progressBar may be null.
        view = finder.findOptionalView(source, R.id.progressbar, null);
        target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
    }

  @Override public void reset(final T target) {
        target.progressBar = null;
    }
}
