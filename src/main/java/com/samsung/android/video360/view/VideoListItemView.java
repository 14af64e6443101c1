/*
 * A list cell showing a video's title, author, thumbnail and round author image, posting a click
 * event on the bus when released if preferences allow. The constructor inflates a tablet or phone
 * layout and injects the bus and Picasso fields; init then attaches touch handling. Child views
 * are reached through a VideoListItemViewHolder that must be set as this view's tag before
 * setVideo, since populate reads it there.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.VideoListItemViewHolder;
import com.samsung.android.video360.event.Video2ListItemClickedEvent;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.PicassoTargetUtil;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import timber.log.Timber;

public class VideoListItemView extends FrameLayout {

  @Inject Bus eventBus;
  @Inject Picasso picasso;

  private CircleTransform circleTransform;
  /**
   * Kept in a field because Picasso holds a Target only weakly, so an unreferenced target could be
   * collected before the author image arrives.
   */
  private PicassoTargetUtil picassoTargetUtil;
  /**
   * The shown video; setVideo compares against it to avoid repopulating for the same object.
   */
  private Video2 video2;

  public VideoListItemView(Context context) {
    this(context, null);
  }

  public VideoListItemView(final Context context,
                           final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VideoListItemView(Context context,
                           AttributeSet attrs,
                           int defStyle) {
    super(context, attrs, defStyle);

    if (DisplayHelper.isTablet()) {
      inflate(context, R.layout.component_videolistitemview_tablet, this);
    } else {
      inflate(context, R.layout.component_videolistitemview, this);
    }

    Video360Application.getApplication().getObjectGraph().inject(this);
  }

  public void init() {
    setupListeners();

    resetView();
  }

  public void setVideo(final Video2 video2) {
    // Identity check, not equals: passing the same instance again skips reloading the images and
    // resetting the position.
    if (this.video2 != video2) {
      this.video2 = video2;
      populate(this.video2);
      resetView();
    }
  }

  private void setupListeners() {
    setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        // Press shrinks the view to 90% over 100 ms, and release or cancel scales it back to full
        // size.
        switch (motionEvent.getAction()) {
          case MotionEvent.ACTION_DOWN:
            view.animate().setDuration(100).scaleX(.9f).scaleY(.9f).start();
            break;

          case MotionEvent.ACTION_CANCEL:
            view.animate().setDuration(100).scaleX(1).scaleY(1).start();
            break;

          case MotionEvent.ACTION_UP:
            view.animate().setDuration(100).scaleX(1).scaleY(1).start();
            if (CustomPreferenceManager.allowClickListviews()) {
              eventBus.post(new Video2ListItemClickedEvent(video2));
            }
            break;
        }
        // Returning true consumes every touch event, so the click is only reported through the bus
        // post above.
        return true;
      }
    });
  }

  private void populate(final Video2 video2) {
    // With a null video or no holder tag the view keeps its old contents and only logs.
    if (video2 != null && getHolder() != null) {
      getHolder().title.setText(video2.getName());
      getHolder().author.setText(video2.getAuthor());

      picasso.load(video2.getThumbnailUrl())
          .placeholder(R.drawable.video_placeholder)
          .priority(Picasso.Priority.HIGH)
          .into(getHolder().thumbnail);

      // The earlier target is cancelled before a new one is made for this video's author image.
      if (picassoTargetUtil != null) {
        picassoTargetUtil.cancel();
      }
      picassoTargetUtil = new PicassoTargetUtil(getHolder().authorProfile);

      circleTransform = new CircleTransform();

      picasso.load(video2.getAuthorProfileImageUrl())
              .placeholder(R.drawable.icon_placeholder_video_list)
              .noFade()
              .transform(circleTransform)
              .priority(Picasso.Priority.HIGH)
              .into(picassoTargetUtil);
    } else {
      Timber.e("populate: Video2 or Holder is null");
    }
  }

  /**
   * Moves the item container back to x = 0, undoing any horizontal offset it was given.
   */
  private void resetView() {
    findViewById(R.id.videofeedlistitemcontainer).setX(0);
  }

  private VideoListItemViewHolder getHolder() {
    return (VideoListItemViewHolder) getTag();
  }

}
