/*
 * A ButterKnife binding that finds each bound child of UserProfileView by id in a source view and
 * stores it in the matching target field; unbind sets every one of those fields back to null. The
 * one-argument constructor uses the target itself as the source. The target is held until unbind,
 * which may run only once.
 */
package com.samsung.android.video360.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

/** @suppress */
public class UserProfileView_ViewBinding implements Unbinder {
  private UserProfileView target;

  @UiThread
  public UserProfileView_ViewBinding(UserProfileView target) {
    this(target, target);
  }

  @UiThread
  public UserProfileView_ViewBinding(UserProfileView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, with a
    // message naming the field.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.videofeedlistitemcontainer, "field 'mContainer'", RelativeLayout.class);
    target.authorProfile = Utils.findRequiredViewAsType(source, R.id.authorProfile, "field 'authorProfile'", TransitionImageView.class);
    target.author_name = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'author_name'", TextView.class);
    target.followers = Utils.findRequiredViewAsType(source, R.id.followers, "field 'followers'", TextView.class);
    target.author_description = Utils.findRequiredViewAsType(source, R.id.author_description, "field 'author_description'", TextView.class);
    target.profile_bg = Utils.findRequiredViewAsType(source, R.id.profile_bg, "field 'profile_bg'", ImageView.class);
    target.button_open_menu = Utils.findRequiredViewAsType(source, R.id.button_open_menu, "field 'button_open_menu'", RelativeLayout.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.items_count = Utils.findRequiredViewAsType(source, R.id.items_count, "field 'items_count'", TextView.class);
    // Plain lookup with no cast, since this field is typed as View.
    target.filter_bar_view = Utils.findRequiredView(source, R.id.filter_bar, "field 'filter_bar_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.authorProfile = null;
    target.author_name = null;
    target.followers = null;
    target.author_description = null;
    target.profile_bg = null;
    target.button_open_menu = null;
    target.empty_layout = null;
    target.items_count = null;
    target.filter_bar_view = null;
  }
}
