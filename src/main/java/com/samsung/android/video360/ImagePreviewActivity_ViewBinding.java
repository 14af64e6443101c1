/*
 * Connects the views of an ImagePreviewActivity's layout to its fields and releases them again.
 * The one-argument constructor searches the window's decor view. The two-argument one lets the
 * base binding bind its own views first, then looks up six views by id. unbind clears them and
 * then the base bindings, and may run only once per binding.
 */
package com.samsung.android.video360;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class ImagePreviewActivity_ViewBinding extends BaseActionBarActivity_ViewBinding {
  private ImagePreviewActivity target;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view cannot be cast to the class
    // given, and the quoted field name appears in that error message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mShareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'mShareButton'", ImageView.class);
    target.mDeleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'mDeleteButton'", ImageView.class);
    target.mInstagramButton = Utils.findRequiredViewAsType(source, R.id.instagram_button, "field 'mInstagramButton'", ImageView.class);
    target.mPlayButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'mPlayButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mVideoView = null;
    target.mShareButton = null;
    target.mDeleteButton = null;
    target.mInstagramButton = null;
    target.mPlayButton = null;

    // Base class fields are cleared last, the reverse of the constructor, where super binds first.
    super.unbind();
  }
}
