/*
 * Connects a LivePassHeaderViewHolder to its layout: the constructor looks up each required view
 * by id, stores it in the holder's public fields and wires the learn-more view to
 * onLearnMoreClicked. unbind reverses this and may be called only once.
 */
package com.samsung.android.video360.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class LivePassHeaderViewHolder_ViewBinding implements Unbinder {
  private LivePassHeaderViewHolder target;

  private View eventLearnMoreView;

  @UiThread
  public LivePassHeaderViewHolder_ViewBinding(LivePassHeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view has another type, naming the field in the message.
    target.eventTextView1 = Utils.findRequiredViewAsType(source, R.id.event_text1, "field 'eventTextView1'", TextView.class);
    target.eventTextView2 = Utils.findRequiredViewAsType(source, R.id.event_text2, "field 'eventTextView2'", TextView.class);
    target.eventBannerImageView = Utils.findRequiredViewAsType(source, R.id.event_banner, "field 'eventBannerImageView'", ImageView.class);
    target.backgroundDim = Utils.findRequiredViewAsType(source, R.id.livepass_header_dim, "field 'backgroundDim'", ImageView.class);
    target.resizeWrapper = Utils.findRequiredViewAsType(source, R.id.resize_wrapper, "field 'resizeWrapper'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.event_learn_more, "method 'onLearnMoreClicked'");
    eventLearnMoreView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap calls
    // onLearnMoreClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLearnMoreClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePassHeaderViewHolder target = this.target;
    // Clearing target first makes a second unbind fail here rather than touch already nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventTextView1 = null;
    target.eventTextView2 = null;
    target.eventBannerImageView = null;
    target.backgroundDim = null;
    target.resizeWrapper = null;

    // Removing the listener drops the click listener's reference to the holder.
    eventLearnMoreView.setOnClickListener(null);
    eventLearnMoreView = null;
  }
}
