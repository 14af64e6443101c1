package com.samsung.android.video360.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.android.video360.R;

/**
 * Binds the four dialog views. All are required, so a layout missing any of them throws on inject.
 */
public class BaseDialogFragment$$ViewInjector<T extends BaseDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.msg, "field 'mMsgView'");
    target.mMsgView = finder.castView(view, R.id.msg, "field 'mMsgView'");
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'mCancelBtn'");
    target.mCancelBtn = finder.castView(view, R.id.cancel_button, "field 'mCancelBtn'");
    view = finder.findRequiredView(source, R.id.ok_button, "field 'mOkBtn'");
    target.mOkBtn = finder.castView(view, R.id.ok_button, "field 'mOkBtn'");
  }

  /**
   * Clears the fields so the dialog's views can be released once the view is gone.
   */
  @Override public void reset(T target) {
    target.mTitleView = null;
    target.mMsgView = null;
    target.mCancelBtn = null;
    target.mOkBtn = null;
  }
}
