/*
 * Binds the terms screen's link and agree views and routes their clicks to onLinkClicked and
 * onButtonClicked. The constructor looks up both views, casts them into the activity's fields and
 * attaches debounced click listeners. unbind reverses this, clearing the fields and the listeners
 * before delegating to the base binding.
 */
package com.samsung.android.video360.upload;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.samsung.android.video360.BaseActionBarActivity_ViewBinding;
import com.samsung.android.video360.R;

public class LocationTosActivity_ViewBinding extends BaseActionBarActivity_ViewBinding {
  private LocationTosActivity target;

  private View mLinkView;

  private View mAgreeButtonView;

  @UiThread
  public LocationTosActivity_ViewBinding(LocationTosActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the activity's
    // layout must already be set or the required-view lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationTosActivity_ViewBinding(final LocationTosActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.link, "field 'mLink' and method 'onLinkClicked'");
    target.mLink = Utils.castView(view, R.id.link, "field 'mLink'", TextView.class);
    // The view is kept apart from the activity's field so that unbind can still remove its
    // listener after the field has been nulled.
    mLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_button, "field 'mButton' and method 'onButtonClicked'");
    target.mButton = Utils.castView(view, R.id.agree_button, "field 'mButton'", TextView.class);
    mAgreeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LocationTosActivity target = this.target;
    // A second unbind fails fast instead of touching references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLink = null;
    target.mButton = null;

    mLinkView.setOnClickListener(null);
    mLinkView = null;
    mAgreeButtonView.setOnClickListener(null);
    mAgreeButtonView = null;

    super.unbind();
  }
}
