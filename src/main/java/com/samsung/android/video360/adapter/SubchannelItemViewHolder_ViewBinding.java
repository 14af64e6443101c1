/*
 * Wires a subchannel list row's views into a SubchannelItemViewHolder when constructed and nulls
 * every one of them on unbind. The title, item count, progress bar and selection rectangle are
 * required lookups. The author image, nested playlist list, video container and menu button are
 * optional, so one holder type can serve layouts that leave those four out.
 */
package com.samsung.android.video360.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;
import com.samsung.android.video360.view.PlaylistRecyclerView;

public class SubchannelItemViewHolder_ViewBinding implements Unbinder {
  private SubchannelItemViewHolder target;

  @UiThread
  public SubchannelItemViewHolder_ViewBinding(SubchannelItemViewHolder target, View source) {
    this.target = target;

    // An optional lookup leaves its field null when the id is absent, so holder code must
    // null-check authorProfile, recyclerView, videoItemContainer and mOpenMenuPopupBtn before use.
    target.authorProfile = Utils.findOptionalViewAsType(source, R.id.authorProfile, "field 'authorProfile'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.itemCount = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'itemCount'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PlaylistRecyclerView.class);
    target.videoItemContainer = Utils.findOptionalViewAsType(source, R.id.video_item_container, "field 'videoItemContainer'", RelativeLayout.class);
    target.selectRectangle = Utils.findRequiredView(source, R.id.select_rectangle, "field 'selectRectangle'");
    target.mOpenMenuPopupBtn = Utils.findOptionalViewAsType(source, R.id.button_open_menu, "field 'mOpenMenuPopupBtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubchannelItemViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authorProfile = null;
    target.title = null;
    target.itemCount = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.videoItemContainer = null;
    target.selectRectangle = null;
    target.mOpenMenuPopupBtn = null;
  }
}
