/*
 * Finds the activity's grid view by R.id.gridview under the given root and stores it in the
 * gridview field, on top of the bindings made by BaseActionBarActivity_ViewBinding. unbind clears
 * that field and then the base bindings.
 */
package com.samsung.android.video360.profile;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.samsung.android.video360.BaseActionBarActivity_ViewBinding;
import com.samsung.android.video360.R;

public class DefaultBgImagesActivity_ViewBinding extends BaseActionBarActivity_ViewBinding {
  private DefaultBgImagesActivity target;

  @UiThread
  public DefaultBgImagesActivity_ViewBinding(DefaultBgImagesActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefaultBgImagesActivity_ViewBinding(DefaultBgImagesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
  }

  @Override
  public void unbind() {
    DefaultBgImagesActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;

    super.unbind();
  }
}
