/*
 * Binds LivePassItemViewHolder's view fields to the views inside a row and wires its two button
 * click handlers. ButterKnife.bind in the holder's constructor creates this binding, which looks
 * up every field once by id. Required views raise an exception when missing, while the container
 * and the horizontal gradient may be left null. unbind reverses all of it and may run only once.
 */
package com.samsung.android.video360.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class LivePassItemViewHolder_ViewBinding implements Unbinder {
  private LivePassItemViewHolder target;

  /**
   * Keeps the VR button so unbind can detach its click listener.
   */
  private View view7f09018b;

  /**
   * Keeps the phone button for the same reason.
   */
  private View view7f09018a;

  @UiThread
  public LivePassItemViewHolder_ViewBinding(final LivePassItemViewHolder target, View source) {
    this.target = target;

    View view;
    // A missing required view or one of the wrong type fails here at construction time, not later
    // during bind.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.livepass_thumbnail, "field 'thumbnail'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.livepass_subchannel_recyclerview, "field 'recyclerView'", RecyclerView.class);
    // Optional lookups give null when the view is absent, which is why the holder checks these
    // fields before use.
    target.buttonContainer = Utils.findOptionalViewAsType(source, R.id.livepass_button_container, "field 'buttonContainer'", LinearLayout.class);
    target.moreVideosLayout = Utils.findRequiredViewAsType(source, R.id.livepass_more_videos_layout, "field 'moreVideosLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.livepass_view_on_vr, "field 'livePassViewVrButton' and method 'onViewOnVRClicked'");
    target.livePassViewVrButton = Utils.castView(view, R.id.livepass_view_on_vr, "field 'livePassViewVrButton'", Button.class);
    view7f09018b = view;
    // DebouncingOnClickListener drops rapid repeated taps, so one burst of taps runs
    // onViewOnVRClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOnVRClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.livepass_view_on_phone, "field 'livePassViewPhoneButton' and method 'onViewOnPhoneClicked'");
    target.livePassViewPhoneButton = Utils.castView(view, R.id.livepass_view_on_phone, "field 'livePassViewPhoneButton'", Button.class);
    view7f09018a = view;
    // Phone button wiring; it follows the same debouncing pattern as the VR button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOnPhoneClicked();
      }
    });
    target.gradientVertical = Utils.findRequiredViewAsType(source, R.id.gradient_vertical, "field 'gradientVertical'", ImageView.class);
    target.gradientHorizontal = Utils.findOptionalViewAsType(source, R.id.gradient_horizontal, "field 'gradientHorizontal'", ImageView.class);
    target.itemCountView = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'itemCountView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePassItemViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.recyclerView = null;
    target.buttonContainer = null;
    target.moreVideosLayout = null;
    target.progressBar = null;
    target.livePassViewVrButton = null;
    target.livePassViewPhoneButton = null;
    target.gradientVertical = null;
    target.gradientHorizontal = null;
    target.itemCountView = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call back
    // into the holder.
    view7f09018b.setOnClickListener(null);
    view7f09018b = null;
    view7f09018a.setOnClickListener(null);
    view7f09018a = null;
  }
}
