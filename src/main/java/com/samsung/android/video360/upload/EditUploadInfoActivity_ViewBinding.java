/*
 * Wires the views of the upload-info screen into an EditUploadInfoActivity and later removes that
 * wiring. The constructor looks up each view by resource id inside a source view, casts it and
 * stores it in the activity's fields. Three of those views also get click listeners that forward
 * to activity methods. Those three click targets are kept in view7f090049, view7f090342 and
 * view7f090356 so unbind can detach their listeners. unbind may run only once after the
 * constructor: it clears the activity's view fields, detaches the listeners, then lets the base
 * binding clear its own.
 */
package com.samsung.android.video360.upload;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.samsung.android.video360.BaseActionBarActivity_ViewBinding;
import com.samsung.android.video360.R;
import com.samsung.android.video360.location.LocationView;
import com.samsung.android.video360.view.FlowLayout;
import com.samsung.android.video360.view.TransitionImageView;

public class EditUploadInfoActivity_ViewBinding extends BaseActionBarActivity_ViewBinding {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private EditUploadInfoActivity target;

  /**
   * Kept only so unbind can remove the add-tag listener; view7f090342 and view7f090356 hold the
   * category and privacy click targets the same way.
   */
  private View view7f090049;

  private View view7f090356;

  private View view7f090342;

  @UiThread
  public EditUploadInfoActivity_ViewBinding(EditUploadInfoActivity target) {
    // Binds against the activity's whole window decor view, so every id below must exist somewhere
    // in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUploadInfoActivity_ViewBinding(final EditUploadInfoActivity target, View source) {
    // The base binding runs first and handles its own views before this class binds any of its
    // fields.
    super(target, source);

    this.target = target;

    // Reused for the three views that need a field and a listener, or only a listener.
    View view;
    // Each lookup is required: if the id is missing or the view has another class, Utils throws an
    // exception whose message includes the quoted field description. A layout that drops one of
    // these ids therefore fails at bind time instead of leaving a null field.
    target.mInfoScrollView = Utils.findRequiredViewAsType(source, R.id.info_scroll_view, "field 'mInfoScrollView'", ScrollView.class);
    target.mUploadDetail = Utils.findRequiredViewAsType(source, R.id.upload_detail, "field 'mUploadDetail'", RelativeLayout.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoPlayer'", RelativeLayout.class);
    target.mDisclaimer = Utils.findRequiredViewAsType(source, R.id.upload_disclaimer, "field 'mDisclaimer'", TextView.class);
    target.mAuthorContainer = Utils.findRequiredViewAsType(source, R.id.upload_author_container, "field 'mAuthorContainer'", RelativeLayout.class);
    target.mWhoAmIView = Utils.findRequiredViewAsType(source, R.id.whoami, "field 'mWhoAmIView'", TextView.class);
    target.mSizeContainer = Utils.findRequiredViewAsType(source, R.id.video_size_container, "field 'mSizeContainer'", LinearLayout.class);
    target.mVideoSize = Utils.findRequiredViewAsType(source, R.id.video_size, "field 'mVideoSize'", TextView.class);
    target.mDetailsContainer = Utils.findRequiredViewAsType(source, R.id.video_details_container, "field 'mDetailsContainer'", RelativeLayout.class);
    target.mTagContainer = Utils.findRequiredViewAsType(source, R.id.video_tags, "field 'mTagContainer'", FlowLayout.class);
    target.mTagsContainer = Utils.findRequiredViewAsType(source, R.id.video_tag_container, "field 'mTagsContainer'", LinearLayout.class);
    target.mAuthorProfile = Utils.findRequiredViewAsType(source, R.id.authorProfile, "field 'mAuthorProfile'", TransitionImageView.class);
    target.mTitleLabel = Utils.findRequiredViewAsType(source, R.id.video_title_label, "field 'mTitleLabel'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mTitle'", EditText.class);
    target.mTitleError = Utils.findRequiredViewAsType(source, R.id.video_title_error, "field 'mTitleError'", TextView.class);
    target.mDescLabel = Utils.findRequiredViewAsType(source, R.id.video_desc_label, "field 'mDescLabel'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.video_desc, "field 'mDescription'", EditText.class);
    target.mDescError = Utils.findRequiredViewAsType(source, R.id.video_desc_error, "field 'mDescError'", TextView.class);
    target.mTagsLabel = Utils.findRequiredViewAsType(source, R.id.tags_label, "field 'mTagsLabel'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.video_tag, "field 'mTag'", TextView.class);
    target.mTagError = Utils.findRequiredViewAsType(source, R.id.video_tag_error, "field 'mTagError'", TextView.class);
    target.mPrivacyIcon = Utils.findRequiredViewAsType(source, R.id.privacy_icon, "field 'mPrivacyIcon'", ImageView.class);
    target.mPrivacyDesc = Utils.findRequiredViewAsType(source, R.id.privacy_desc, "field 'mPrivacyDesc'", TextView.class);
    target.mInfoProgress = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mInfoProgress'", ProgressBar.class);
    // The add-tag button is first looked up untyped so the same view can be cast into mAddTag and
    // also receive the click listener.
    view = Utils.findRequiredView(source, R.id.add_tag, "field 'mAddTag' and method 'onCreateAddTagClicked'");
    target.mAddTag = Utils.castView(view, R.id.add_tag, "field 'mAddTag'", ImageButton.class);
    view7f090049 = view;
    // DebouncingOnClickListener drops a repeated click that arrives before its debounce resets, so
    // a quick double tap calls onCreateAddTagClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateAddTagClicked();
      }
    });
    target.mVideoTitleContainer = Utils.findRequiredViewAsType(source, R.id.video_title_container, "field 'mVideoTitleContainer'", LinearLayout.class);
    // Same pattern as the add-tag button: the category row is both a field and the click target
    // for onSelectCategoryClicked.
    view = Utils.findRequiredView(source, R.id.video_category_container, "field 'mVideoCategoryContainer' and method 'onSelectCategoryClicked'");
    target.mVideoCategoryContainer = Utils.castView(view, R.id.video_category_container, "field 'mVideoCategoryContainer'", LinearLayout.class);
    view7f090342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCategoryClicked();
      }
    });
    target.mCategoryDesc = Utils.findRequiredViewAsType(source, R.id.category_desc, "field 'mCategoryDesc'", TextView.class);
    target.mDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.video_desc_container, "field 'mDescriptionContainer'", LinearLayout.class);
    target.mLocationLabel = Utils.findRequiredViewAsType(source, R.id.location_label, "field 'mLocationLabel'", TextView.class);
    target.mVideoGeotagCancel = Utils.findRequiredViewAsType(source, R.id.video_geotag_button, "field 'mVideoGeotagCancel'", ImageButton.class);
    target.mVideoGeotag = Utils.findRequiredViewAsType(source, R.id.video_geotag, "field 'mVideoGeotag'", TextView.class);
    target.mGeotagContainer = Utils.findRequiredViewAsType(source, R.id.video_geotag_container, "field 'mGeotagContainer'", LinearLayout.class);
    target.mCountrytag = Utils.findRequiredViewAsType(source, R.id.country_geotag, "field 'mCountrytag'", TextView.class);
    target.mMapview = Utils.findRequiredViewAsType(source, R.id.geotag_map, "field 'mMapview'", LocationView.class);
    target.mPermissionContainer = Utils.findRequiredViewAsType(source, R.id.permission_container, "field 'mPermissionContainer'", RelativeLayout.class);
    target.mSettingBtn = Utils.findRequiredViewAsType(source, R.id.settings_button, "field 'mSettingBtn'", TextView.class);
    // The privacy row has no field in the activity, and the description string says so; it is
    // looked up only to attach the onSelectPrivacyClicked listener.
    view = Utils.findRequiredView(source, R.id.video_privacy_container, "method 'onSelectPrivacyClicked'");
    view7f090356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPrivacyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local before nulling lets this.target mark the binding as cleared while the
    // rest of the method still reaches the activity.
    EditUploadInfoActivity target = this.target;
    // A second unbind fails here rather than running into the nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references into the view tree, so those views
    // can be released with the layout.
    target.mInfoScrollView = null;
    target.mUploadDetail = null;
    target.mVideoPlayer = null;
    target.mDisclaimer = null;
    target.mAuthorContainer = null;
    target.mWhoAmIView = null;
    target.mSizeContainer = null;
    target.mVideoSize = null;
    target.mDetailsContainer = null;
    target.mTagContainer = null;
    target.mTagsContainer = null;
    target.mAuthorProfile = null;
    target.mTitleLabel = null;
    target.mTitle = null;
    target.mTitleError = null;
    target.mDescLabel = null;
    target.mDescription = null;
    target.mDescError = null;
    target.mTagsLabel = null;
    target.mTag = null;
    target.mTagError = null;
    target.mPrivacyIcon = null;
    target.mPrivacyDesc = null;
    target.mInfoProgress = null;
    target.mAddTag = null;
    target.mVideoTitleContainer = null;
    target.mVideoCategoryContainer = null;
    target.mCategoryDesc = null;
    target.mDescriptionContainer = null;
    target.mLocationLabel = null;
    target.mVideoGeotagCancel = null;
    target.mVideoGeotag = null;
    target.mGeotagContainer = null;
    target.mCountrytag = null;
    target.mMapview = null;
    target.mPermissionContainer = null;
    target.mSettingBtn = null;

    // The anonymous listeners capture target, so they are removed from the stored views before
    // those references are dropped too.
    view7f090049.setOnClickListener(null);
    view7f090049 = null;
    view7f090342.setOnClickListener(null);
    view7f090342 = null;
    view7f090356.setOnClickListener(null);
    view7f090356 = null;

    // The base binding is cleared last, the reverse of the constructor, where it was bound first.
    super.unbind();
  }
}
