/*
 * Connects BaseSupportDialogFragment's nine @BindView fields to the views of an inflated layout
 * and clears them again, acting as the Unbinder kept in mUnbinder. The constructor looks up each
 * id in the source view and checks its class, so a missing id or a wrong view type fails during
 * onViewCreated instead of leaving a null field. unbind nulls the same nine fields and drops the
 * target, so it works only once per binding.
 */
package com.samsung.android.video360.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class BaseSupportDialogFragment_ViewBinding implements Unbinder {
  private BaseSupportDialogFragment target;

  @UiThread
  public BaseSupportDialogFragment_ViewBinding(BaseSupportDialogFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error that is raised when the id is absent or has the
    // wrong type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mMsgView = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMsgView'", TextView.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'mCancelBtn'", TextView.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'mOkBtn'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mBtnContainer = Utils.findRequiredViewAsType(source, R.id.btn_container, "field 'mBtnContainer'", LinearLayout.class);
    target.mCheckboxContainer = Utils.findRequiredViewAsType(source, R.id.checkbox_container, "field 'mCheckboxContainer'", LinearLayout.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.never_show_checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mProgressAnimImg = Utils.findRequiredViewAsType(source, R.id.progress_animation, "field 'mProgressAnimImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSupportDialogFragment target = this.target;
    // A second unbind, for example onDestroyView running twice for one binding, reaches this throw
    // because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mMsgView = null;
    target.mCancelBtn = null;
    target.mOkBtn = null;
    target.mProgressBar = null;
    target.mBtnContainer = null;
    target.mCheckboxContainer = null;
    target.mCheckbox = null;
    target.mProgressAnimImg = null;
  }
}
