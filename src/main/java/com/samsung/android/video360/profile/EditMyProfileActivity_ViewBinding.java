/*
 * Attaches the views of an edit-profile screen to fields of its activity and later detaches them.
 * The one-argument constructor uses the activity window's decor view as the source and passes it
 * to the two-argument constructor. That constructor first lets the base binding attach its own
 * views, then assigns eleven fields by resource id. unbind reverses the order: it nulls those
 * eleven fields, then lets the base binding clear its share. A binding can be unbound only once.
 */
package com.samsung.android.video360.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.samsung.android.video360.BaseActionBarActivity_ViewBinding;
import com.samsung.android.video360.R;
import com.samsung.android.video360.view.TransitionImageView;

public class EditMyProfileActivity_ViewBinding extends BaseActionBarActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private EditMyProfileActivity target;

  @UiThread
  public EditMyProfileActivity_ViewBinding(EditMyProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMyProfileActivity_ViewBinding(EditMyProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required: a missing id fails with the quoted field description in the
    // message. toolbar is bound as a plain View with no class check, while the AsType lookups also
    // check the view's class.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.authorProfile = Utils.findRequiredViewAsType(source, R.id.authorProfile, "field 'authorProfile'", TransitionImageView.class);
    target.profile_bg = Utils.findRequiredViewAsType(source, R.id.profile_bg, "field 'profile_bg'", ImageView.class);
    target.bt_edit_profile = Utils.findRequiredViewAsType(source, R.id.bt_edit_profile, "field 'bt_edit_profile'", ImageView.class);
    target.bt_edit_background = Utils.findRequiredViewAsType(source, R.id.bt_edit_background, "field 'bt_edit_background'", ImageView.class);
    target.user_account = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'user_account'", TextView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_description = Utils.findRequiredViewAsType(source, R.id.edit_description, "field 'edit_description'", EditText.class);
    target.caution_max_name = Utils.findRequiredViewAsType(source, R.id.caution_max_name, "field 'caution_max_name'", TextView.class);
    target.caution_max_description = Utils.findRequiredViewAsType(source, R.id.caution_max_description, "field 'caution_max_description'", TextView.class);
    target.edit_userprofile = Utils.findRequiredViewAsType(source, R.id.edit_userprofile, "field 'edit_userprofile'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // activity.
    EditMyProfileActivity target = this.target;
    // A second unbind call throws here, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.authorProfile = null;
    target.profile_bg = null;
    target.bt_edit_profile = null;
    target.bt_edit_background = null;
    target.user_account = null;
    target.edit_name = null;
    target.edit_description = null;
    target.caution_max_name = null;
    target.caution_max_description = null;
    target.edit_userprofile = null;

    // Base-class views are released last, mirroring the constructor, which binds them first.
    super.unbind();
  }
}
