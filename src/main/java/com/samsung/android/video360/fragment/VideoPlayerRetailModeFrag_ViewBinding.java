/*
 * Binds the retail fragment's exit button with Butter Knife, after the base binding has bound the
 * inherited views. The button is stored in mExitBtn, and its clicks call onExit through a
 * debouncing listener.
 */
package com.samsung.android.video360.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class VideoPlayerRetailModeFrag_ViewBinding extends BaseVideoPlayerFragment_ViewBinding {
  private VideoPlayerRetailModeFrag target;

  private View view2131296868;

  @UiThread
  public VideoPlayerRetailModeFrag_ViewBinding(final VideoPlayerRetailModeFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with an error naming the field and method if the layout lacks the button.
    view = Utils.findRequiredView(source, R.id.retail_mode_x_btn, "field 'mExitBtn' and method 'onExit'");
    target.mExitBtn = Utils.castView(view, R.id.retail_mode_x_btn, "field 'mExitBtn'", ImageButton.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExit();
      }
    });
  }

  /**
   * Fails on a second call. Otherwise it clears mExitBtn and the button's listener before the base
   * binding clears its own.
   */
  @Override
  public void unbind() {
    VideoPlayerRetailModeFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExitBtn = null;

    view2131296868.setOnClickListener(null);
    view2131296868 = null;

    super.unbind();
  }
}
