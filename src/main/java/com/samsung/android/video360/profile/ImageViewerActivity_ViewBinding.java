/*
 * Attaches the scalable background image view of the image-viewer screen to its activity field and
 * releases it again. It builds on the base binding, which binds first in the constructor and
 * unbinds last. A second unbind throws because the stored target is already null.
 */
package com.samsung.android.video360.profile;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.samsung.android.video360.BaseActionBarActivity_ViewBinding;
import com.samsung.android.video360.R;

public class ImageViewerActivity_ViewBinding extends BaseActionBarActivity_ViewBinding {
  private ImageViewerActivity target;

  @UiThread
  public ImageViewerActivity_ViewBinding(ImageViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewerActivity_ViewBinding(ImageViewerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails unless a view with this id exists and is a ScalableImageView.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ScalableImageView.class);
  }

  @Override
  public void unbind() {
    ImageViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;

    super.unbind();
  }
}
