/*
 * Binds IntentHandlerActivity's layoutRoot after the base binding, and unbind clears it before the
 * base unbind; a second unbind throws.
 */
package com.samsung.android.video360;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

/**
 * Binds the deep-link screen's root view on top of those the base activity binds.
 */
public class IntentHandlerActivity_ViewBinding extends BaseActionBarActivity_ViewBinding {
  private IntentHandlerActivity target;

  @UiThread
  public IntentHandlerActivity_ViewBinding(IntentHandlerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntentHandlerActivity_ViewBinding(IntentHandlerActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if layout_root is missing or not a LinearLayout; the string
    // names the field in that error.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IntentHandlerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;

    super.unbind();
  }
}
