/*
 * Connects BaseVideoPlayerFragment to its layout. The constructor looks up views in the source
 * view, stores them in the fragment's fields, and attaches click listeners that forward to the
 * fragment's handler methods. unbind reverses all of that: it clears every field, detaches every
 * listener it attached, and then lets the base binding do the same. Required lookups fail if the
 * layout lacks the view or it has the wrong type. Optional lookups leave the field null instead.
 * The constructor's work belongs to a single bind, and unbind may run only once per binding.
 */
package com.samsung.android.video360.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.samsung.android.video360.R;

/**
 * Extends the base fragment binding, so the superclass binds and unbinds the base type's views.
 * This class handles only the player-specific ones.
 */
public class BaseVideoPlayerFragment_ViewBinding extends BaseSupportFragment_ViewBinding {
  /**
   * The fragment being bound, kept so unbind can reach its fields. unbind sets this to null, and
   * that null is what marks the binding as already cleared.
   */
  private BaseVideoPlayerFragment target;

  /**
   * This field and the fields below it hold only the views that received a click listener. They
   * exist so unbind can detach exactly those listeners. Some of these views are not stored in any
   * fragment field.
   */
  private View view2131952014;

  private View view2131952050;

  private View view2131952019;

  private View view2131952024;

  private View view2131952029;

  private View view2131952041;

  private View view2131952046;

  private View view2131952030;

  private View view2131952025;

  private View view2131952040;

  private View view2131952045;

  private View view2131952026;

  private View view2131952031;

  private View view2131952048;

  private View view2131952047;

  /**
   * Runs on the UI thread. The superclass constructor runs first, so the base bindings are in
   * place before any player-specific view is looked up.
   */
  @UiThread
  public BaseVideoPlayerFragment_ViewBinding(final BaseVideoPlayerFragment target, View source) {
    super(target, source);

    this.target = target;

    // Temporary variable, reused for each view that needs both a field and a click listener.
    View view;
    // Stored as a plain View with no cast, so any view type is accepted for this id.
    target.upNextContainer = Utils.findRequiredView(source, R.id.up_next_container, "field 'upNextContainer'");
    target.seekBars = Utils.findRequiredViewAsType(source, R.id.seek_bars, "field 'seekBars'", RelativeLayout.class);
    target.controlBarAndButtons = Utils.findRequiredViewAsType(source, R.id.control_bar_and_buttons, "field 'controlBarAndButtons'", RelativeLayout.class);
    target.playPauseLayout = Utils.findRequiredViewAsType(source, R.id.playpause_layout, "field 'playPauseLayout'", LinearLayout.class);
    target.playPauseFlip = Utils.findRequiredViewAsType(source, R.id.playpauseflip, "field 'playPauseFlip'", ViewFlipper.class);
    // The description string names both the field and the handler so a failed lookup can say which
    // binding broke. castView then fails if the found view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.error, "field 'errorBtn' and method 'onErrorClicked'");
    target.errorBtn = Utils.castView(view, R.id.error, "field 'errorBtn'", ImageButton.class);
    view2131952014 = view;
    // Each handler is wrapped in a debouncing listener to guard against rapid repeat taps. The
    // anonymous class captures the final target parameter, not the field, so it keeps pointing at
    // the fragment even after unbind nulls the field. That is why the listeners are explicitly
    // removed in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.play, "field 'playBtn' and method 'onPlay'");
    target.playBtn = Utils.castView(view, R.id.play, "field 'playBtn'", ImageButton.class);
    view2131952050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.pause, "field 'pauseBtn' and method 'onPauseClicked'");
    target.pauseBtn = Utils.castView(view, R.id.pause, "field 'pauseBtn'", ImageButton.class);
    view2131952019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPauseClicked();
      }
    });
    target.networkErrorTxt = Utils.findRequiredViewAsType(source, R.id.video_network_error_txt, "field 'networkErrorTxt'", TextView.class);
    // Optional lookups: these five fields stay null when the inflated layout has no view with that
    // id. Code that uses them must check for null, unlike the required fields around them.
    target.prevBtn = Utils.findOptionalViewAsType(source, R.id.prev, "field 'prevBtn'", ImageButton.class);
    target.nextBtn = Utils.findOptionalViewAsType(source, R.id.next, "field 'nextBtn'", ImageButton.class);
    target.liveBroadcastOver = Utils.findOptionalViewAsType(source, R.id.live_broadcast_over, "field 'liveBroadcastOver'", TextView.class);
    target.liveIcon = Utils.findOptionalViewAsType(source, R.id.live_icon, "field 'liveIcon'", ImageView.class);
    target.timeContainer = Utils.findOptionalViewAsType(source, R.id.time_container, "field 'timeContainer'", RelativeLayout.class);
    target.mMenuBtn = Utils.findRequiredViewAsType(source, R.id.menu_btn, "field 'mMenuBtn'", ImageButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.touchFlip = Utils.findRequiredViewAsType(source, R.id.touchflip, "field 'touchFlip'", ViewSwitcher.class);
    target.gyroFlip = Utils.findRequiredViewAsType(source, R.id.compassflip, "field 'gyroFlip'", ViewSwitcher.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'totalTime'", TextView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.time_current, "field 'currentTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.mediacontroller_progress, "field 'seekBar'", SeekBar.class);
    target.mControlBarLayout = Utils.findRequiredViewAsType(source, R.id.control_bar_layout, "field 'mControlBarLayout'", LinearLayout.class);
    target.mVideoProgresBarLayout = Utils.findRequiredViewAsType(source, R.id.video_progressbar_layout, "field 'mVideoProgresBarLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_vrmodetoggle, "field 'vrToggleBtn' and method 'onVRToggleClicked'");
    target.vrToggleBtn = Utils.castView(view, R.id.button_vrmodetoggle, "field 'vrToggleBtn'", ImageButton.class);
    view2131952024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVRToggleClicked();
      }
    });
    // The FOV indicator is kept as a plain View with no cast. Tapping it calls onResetViewClick.
    view = Utils.findRequiredView(source, R.id.fov_indicator, "field 'mFovIndicator' and method 'onResetViewClick'");
    target.mFovIndicator = view;
    view2131952029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetViewClick();
      }
    });
    target.mTopControlBarLayout = Utils.findRequiredViewAsType(source, R.id.top_control_bar, "field 'mTopControlBarLayout'", LinearLayout.class);
    target.ySeek = Utils.findRequiredViewAsType(source, R.id.y_seek_bar, "field 'ySeek'", SeekBar.class);
    target.xSeek = Utils.findRequiredViewAsType(source, R.id.x_seek_bar, "field 'xSeek'", SeekBar.class);
    target.sliderImage = Utils.findRequiredViewAsType(source, R.id.slider_image, "field 'sliderImage'", ImageView.class);
    target.videoControlsLayout = Utils.findRequiredViewAsType(source, R.id.wholelayoutvideo, "field 'videoControlsLayout'", RelativeLayout.class);
    // This is also optional, just like the two lock-orientation buttons bound near the end of the
    // constructor.
    target.toggleLockOrientationLayout = Utils.findOptionalViewAsType(source, R.id.toggle_lock_orientation_layout, "field 'toggleLockOrientationLayout'", ViewSwitcher.class);
    // This one is cast to ImageView, not ImageButton, so a plain image in the layout is accepted
    // here.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onBackBtnClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    view2131952041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClicked();
      }
    });
    target.mControlBarTitle = Utils.findRequiredViewAsType(source, R.id.control_bar_title, "field 'mControlBarTitle'", TextView.class);
    target.mControlBarSubtitle = Utils.findRequiredViewAsType(source, R.id.control_bar_subtitle, "field 'mControlBarSubtitle'", TextView.class);
    target.nextRendererButton = Utils.findRequiredViewAsType(source, R.id.next_screen_mesh_type, "field 'nextRendererButton'", ImageButton.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveButton'", ImageButton.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.subtitles, "field 'subtitleView'", SubtitleView.class);
    target.mButtonPanel = Utils.findRequiredView(source, R.id.button_panel2, "field 'mButtonPanel'");
    target.mLikesLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'mLikesLayout'", LinearLayout.class);
    target.mLikes = Utils.findRequiredViewAsType(source, R.id.like, "field 'mLikes'", TextView.class);
    target.mLikesButton = Utils.findRequiredViewAsType(source, R.id.like_btn, "field 'mLikesButton'", ViewSwitcher.class);
    target.mDislikesLayout = Utils.findRequiredViewAsType(source, R.id.dislike_layout, "field 'mDislikesLayout'", LinearLayout.class);
    target.mDislikes = Utils.findRequiredViewAsType(source, R.id.dislike, "field 'mDislikes'", TextView.class);
    target.mDislikesButton = Utils.findRequiredViewAsType(source, R.id.dislike_btn, "field 'mDislikesButton'", ViewSwitcher.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mShareLayout'", LinearLayout.class);
    target.mWatchLaterLayout = Utils.findRequiredViewAsType(source, R.id.watch_later_layout, "field 'mWatchLaterLayout'", LinearLayout.class);
    target.mWatchLaterButton = Utils.findRequiredViewAsType(source, R.id.watch_later_btn, "field 'mWatchLaterButton'", ViewSwitcher.class);
    // Listener only, with no field assigned. This handler, unlike the others, receives the clicked
    // view p0.
    view = Utils.findRequiredView(source, R.id.close_btn1, "method 'onClickTutorialCloseBtn1'");
    view2131952040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTutorialCloseBtn1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn2, "method 'onClickTutorialCloseBtn2'");
    view2131952045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTutorialCloseBtn2(p0);
      }
    });
    // The repeat, gyro and drag controls that follow get listeners but no fragment fields. The
    // fragment reaches them only through their click handlers.
    view = Utils.findRequiredView(source, R.id.repeat, "method 'onRepeatClicked'");
    view2131952025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepeatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.gyro_off, "method 'onGyroOffClicked'");
    view2131952030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGyroOffClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.gyro_on, "method 'onGyroOnClicked'");
    view2131952026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGyroOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.drag_off, "method 'onDragOffClicked'");
    view2131952031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDragOffClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.drag_on, "method 'onDragOnClicked'");
    view2131952048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDragOnClicked();
      }
    });
    // Uses findViewById directly instead of a required lookup, so a missing view yields null
    // rather than an error. The listener is attached only when the view exists, and unbind repeats
    // the same null check.
    view2131952046 = source.findViewById(R.id.toggle_lock_orientation_btn_off);
    if (view2131952046 != null) {
      view2131952046.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doToggleLockOrientationModeOff();
        }
      });
    }
    view2131952047 = source.findViewById(R.id.toggle_lock_orientation_btn_on);
    if (view2131952047 != null) {
      view2131952047.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doToggleLockOrientationModeOn();
        }
      });
    }
  }

  @Override
  public void unbind() {
    BaseVideoPlayerFragment target = this.target;
    // A second unbind call fails here because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the binding counts as cleared even if a later
    // step throws.
    this.target = null;

    // Drops every view reference on the fragment, including the optional ones that may already be
    // null.
    target.upNextContainer = null;
    target.seekBars = null;
    target.controlBarAndButtons = null;
    target.playPauseLayout = null;
    target.playPauseFlip = null;
    target.errorBtn = null;
    target.playBtn = null;
    target.pauseBtn = null;
    target.networkErrorTxt = null;
    target.prevBtn = null;
    target.nextBtn = null;
    target.liveBroadcastOver = null;
    target.liveIcon = null;
    target.timeContainer = null;
    target.mMenuBtn = null;
    target.progressBar = null;
    target.touchFlip = null;
    target.gyroFlip = null;
    target.totalTime = null;
    target.currentTime = null;
    target.seekBar = null;
    target.mControlBarLayout = null;
    target.mVideoProgresBarLayout = null;
    target.vrToggleBtn = null;
    target.mFovIndicator = null;
    target.mTopControlBarLayout = null;
    target.ySeek = null;
    target.xSeek = null;
    target.sliderImage = null;
    target.videoControlsLayout = null;
    target.toggleLockOrientationLayout = null;
    target.backBtn = null;
    target.mControlBarTitle = null;
    target.mControlBarSubtitle = null;
    target.nextRendererButton = null;
    target.saveButton = null;
    target.subtitleView = null;
    target.mButtonPanel = null;
    target.mLikesLayout = null;
    target.mLikes = null;
    target.mLikesButton = null;
    target.mDislikesLayout = null;
    target.mDislikes = null;
    target.mDislikesButton = null;
    target.mShareLayout = null;
    target.mWatchLaterLayout = null;
    target.mWatchLaterButton = null;

    // The listeners on required views are removed without a null check. The constructor could only
    // have finished if all of these views were found.
    view2131952014.setOnClickListener(null);
    view2131952014 = null;
    view2131952050.setOnClickListener(null);
    view2131952050 = null;
    view2131952019.setOnClickListener(null);
    view2131952019 = null;
    view2131952024.setOnClickListener(null);
    view2131952024 = null;
    view2131952029.setOnClickListener(null);
    view2131952029 = null;
    view2131952041.setOnClickListener(null);
    view2131952041 = null;
    view2131952040.setOnClickListener(null);
    view2131952040 = null;
    view2131952045.setOnClickListener(null);
    view2131952045 = null;
    view2131952025.setOnClickListener(null);
    view2131952025 = null;
    view2131952030.setOnClickListener(null);
    view2131952030 = null;
    view2131952026.setOnClickListener(null);
    view2131952026 = null;
    view2131952031.setOnClickListener(null);
    view2131952031 = null;
    view2131952048.setOnClickListener(null);
    view2131952048 = null;
    // These two may never have been set, because their lookup in the constructor was optional.
    if (view2131952046 != null) {
      view2131952046.setOnClickListener(null);
      view2131952046 = null;
    }
    if (view2131952047 != null) {
      view2131952047.setOnClickListener(null);
      view2131952047 = null;
    }

    // The base bindings are cleared last, in the reverse order of the constructor.
    super.unbind();
  }
}
