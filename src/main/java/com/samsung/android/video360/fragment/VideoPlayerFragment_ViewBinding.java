/*
 * Binds VideoPlayerFragment's views with Butter Knife, after the base binding has attached the
 * inherited ones. The previous and next views are stored in the fragment's ImageButton fields, and
 * three more views are bound only for their clicks. Each view gets a listener that calls the
 * matching fragment method, and unbind removes these in the same order before handing over to the
 * base binding.
 */
package com.samsung.android.video360.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class VideoPlayerFragment_ViewBinding extends BaseVideoPlayerFragment_ViewBinding {
  private VideoPlayerFragment target;

  /**
   * Each of these fields holds one bound view so that unbind can take its click listener off
   * again.
   */
  private View view2131296371;

  private View view2131296484;

  private View view2131296554;

  private View view2131296563;

  private View view2131296574;

  @UiThread
  public VideoPlayerFragment_ViewBinding(final VideoPlayerFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if the layout has no such
    // view, and castView fails if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.prev, "field 'playPrevious' and method 'onPrevious'");
    target.playPrevious = Utils.castView(view, R.id.prev, "field 'playPrevious'", ImageButton.class);
    view2131296484 = view;
    // The debouncing listener drops clicks that follow one another too quickly, so a fast double
    // tap runs onPrevious once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'playNext' and method 'onNext'");
    target.playNext = Utils.castView(view, R.id.next, "field 'playNext'", ImageButton.class);
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_btn, "method 'onMenuClicked'");
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_screen_mesh_type, "method 'onNextScreenMeshTypeClicked'");
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextScreenMeshTypeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onSaveClicked'");
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayerFragment target = this.target;
    // A second unbind fails here. target is cleared before anything else, so a failure later in
    // this method still leaves the binding marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playPrevious = null;
    target.playNext = null;

    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;

    super.unbind();
  }
}
