/*
 * Butter Knife binding for BaseEditInfoActivity. The constructor lets the base binding handle
 * inherited views, then finds each annotated view by id under the source view and assigns it to
 * the activity's field. A missing view, or one of the wrong type, makes binding fail. unbind nulls
 * the same fields and then defers to the base binding, and it can run only once per binding
 * object.
 */
package com.samsung.android.video360.upload;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.samsung.android.video360.BaseActionBarActivity_ViewBinding;
import com.samsung.android.video360.R;
import com.samsung.android.video360.view.TransitionImageView;

public class BaseEditInfoActivity_ViewBinding extends BaseActionBarActivity_ViewBinding {
  private BaseEditInfoActivity target;

  @UiThread
  public BaseEditInfoActivity_ViewBinding(BaseEditInfoActivity target) {
    // The window's decor view is used as the root so any id in the content can be found;
    // setContentView must have run first, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseEditInfoActivity_ViewBinding(BaseEditInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws when the id is absent, and the field description string goes into
    // that error message; the AsType variants below also check the view's class.
    target.mInfoScrollView = Utils.findRequiredView(source, R.id.info_scroll_view, "field 'mInfoScrollView'");
    target.mDisclaimer = Utils.findRequiredViewAsType(source, R.id.upload_disclaimer, "field 'mDisclaimer'", TextView.class);
    target.mThumbnailImageView = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'mThumbnailImageView'", ImageView.class);
    target.mAuthorContainer = Utils.findRequiredViewAsType(source, R.id.upload_author_container, "field 'mAuthorContainer'", RelativeLayout.class);
    target.mWhoAmIView = Utils.findRequiredViewAsType(source, R.id.whoami, "field 'mWhoAmIView'", TextView.class);
    target.mDetailsContainer = Utils.findRequiredViewAsType(source, R.id.video_details_container, "field 'mDetailsContainer'", RelativeLayout.class);
    target.mAuthorProfile = Utils.findRequiredViewAsType(source, R.id.authorProfile, "field 'mAuthorProfile'", TransitionImageView.class);
    target.mTitleLabel = Utils.findRequiredViewAsType(source, R.id.video_title_label, "field 'mTitleLabel'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mTitle'", EditText.class);
    target.mDescLabel = Utils.findRequiredViewAsType(source, R.id.video_desc_label, "field 'mDescLabel'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.video_desc, "field 'mDescription'", EditText.class);
    target.mTitleLengthCounter = Utils.findRequiredViewAsType(source, R.id.video_title_counter, "field 'mTitleLengthCounter'", TextView.class);
    target.mDescriptionLengthCounter = Utils.findRequiredViewAsType(source, R.id.video_description_counter, "field 'mDescriptionLengthCounter'", TextView.class);
    target.mPrivacySelector = Utils.findRequiredViewAsType(source, R.id.privacy_spinner, "field 'mPrivacySelector'", Spinner.class);
    target.mFileSize = Utils.findRequiredViewAsType(source, R.id.video_size, "field 'mFileSize'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
    target.mInfoProgress = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mInfoProgress'", ProgressBar.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseEditInfoActivity target = this.target;
    // A second unbind throws IllegalStateException because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields so this binding no longer holds the
    // activity.
    this.target = null;

    target.mInfoScrollView = null;
    target.mDisclaimer = null;
    target.mThumbnailImageView = null;
    target.mAuthorContainer = null;
    target.mWhoAmIView = null;
    target.mDetailsContainer = null;
    target.mAuthorProfile = null;
    target.mTitleLabel = null;
    target.mTitle = null;
    target.mDescLabel = null;
    target.mDescription = null;
    target.mTitleLengthCounter = null;
    target.mDescriptionLengthCounter = null;
    target.mPrivacySelector = null;
    target.mFileSize = null;
    target.mDuration = null;
    target.mInfoProgress = null;
    target.mPlayIcon = null;

    // The base binding clears its inherited fields last, after this class's own.
    super.unbind();
  }
}
