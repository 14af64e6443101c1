/*
 * Binds a FloatingButtonController to views found under a source view. The constructor looks up
 * each required id, casts it into a target field, and attaches listeners that forward to target
 * methods. Views that carry a listener are also kept in private fields so unbind can detach them.
 * unbind nulls every target field and clears every listener, and it may run only once. Capture,
 * live and upload buttons and their labels share onClickSubItem, so that method must tell them
 * apart by the view it receives.
 */
package com.samsung.android.video360.ugcfeatures;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.samsung.android.video360.R;

/**
 * Binds the controller's view fields and listeners from the activity's layout. Every id here is
 * required, so a layout missing any of them fails at bind time.
 */
public class FloatingButtonController_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already released.
   */
  private FloatingButtonController target;

  /**
   * Only views with listeners are kept here, so unbind can remove those listeners even after the
   * target fields are nulled.
   */
  private View viewBacDimLayout;
  private View viewFabMain;
  private View viewFabCapture;
  private View viewFabLive;
  private View viewFabUpload;
  private View viewTextLive;
  private View viewTextUpload;
  private View viewTextCapture;
  private View viewFabTutorial;
  private View viewCloseBtn;

  @UiThread
  public FloatingButtonController_ViewBinding(final FloatingButtonController target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is absent or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.bac_dim_layout, "field 'mDimWindow' and method 'onTouchBlackout'");
    target.mDimWindow = Utils.castView(view, R.id.bac_dim_layout, "field 'mDimWindow'", FrameLayout.class);
    viewBacDimLayout = view;
    // Returns the target's result, so onTouchBlackout decides whether the touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchBlackout(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_main, "field 'mFabMain' and method 'onClickMainItem'");
    target.mFabMain = Utils.castView(view, R.id.fab_main, "field 'mFabMain'", FloatingActionButton.class);
    viewFabMain = view;
    // The debouncing listener ignores a click that arrives before an earlier debounced click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMainItem(p0);
      }
    });
    // Capture, live and upload buttons all forward to the same onClickSubItem handler.
    view = Utils.findRequiredView(source, R.id.fab_capture, "field 'mFabCapture' and method 'onClickSubItem'");
    target.mFabCapture = Utils.castView(view, R.id.fab_capture, "field 'mFabCapture'", FloatingActionButton.class);
    viewFabCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_live, "field 'mFabLive' and method 'onClickSubItem'");
    target.mFabLive = Utils.castView(view, R.id.fab_live, "field 'mFabLive'", FloatingActionButton.class);
    viewFabLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_upload, "field 'mFabUpload' and method 'onClickSubItem'");
    target.mFabUpload = Utils.castView(view, R.id.fab_upload, "field 'mFabUpload'", FloatingActionButton.class);
    viewFabUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubItem(p0);
      }
    });
    // These layouts get no listener, so they are set only on the target and are not kept for
    // unbind.
    target.mLayoutCapture = Utils.findRequiredViewAsType(source, R.id.layout_capture, "field 'mLayoutCapture'", LinearLayout.class);
    target.mLayoutLive = Utils.findRequiredViewAsType(source, R.id.layout_live, "field 'mLayoutLive'", LinearLayout.class);
    target.mLayoutUpload = Utils.findRequiredViewAsType(source, R.id.layout_upload, "field 'mLayoutUpload'", LinearLayout.class);
    // The text labels also forward to onClickSubItem, so tapping a label behaves like tapping its
    // button.
    view = Utils.findRequiredView(source, R.id.text_live, "field 'mTextLive' and method 'onClickSubItem'");
    target.mTextLive = Utils.castView(view, R.id.text_live, "field 'mTextLive'", TextView.class);
    viewTextLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_upload, "field 'mTextUpload' and method 'onClickSubItem'");
    target.mTextUpload = Utils.castView(view, R.id.text_upload, "field 'mTextUpload'", TextView.class);
    viewTextUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_capture, "field 'mTextCapture' and method 'onClickSubItem'");
    target.mTextCapture = Utils.castView(view, R.id.text_capture, "field 'mTextCapture'", TextView.class);
    viewTextCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubItem(p0);
      }
    });
    // The tutorial view is bound as a LinearLayout and takes raw touches rather than debounced
    // clicks.
    view = Utils.findRequiredView(source, R.id.fab_tutorial, "field 'mFabTutorial' and method 'onTouchTutorial'");
    target.mFabTutorial = Utils.castView(view, R.id.fab_tutorial, "field 'mFabTutorial'", LinearLayout.class);
    viewFabTutorial = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchTutorial(p0, p1);
      }
    });
    // These are bound as plain View fields with no cast check and no listener.
    target.mDialog = Utils.findRequiredView(source, R.id.dialog, "field 'mDialog'");
    target.mFabTutorialLeft = Utils.findRequiredView(source, R.id.fab_tutorial_left_part, "field 'mFabTutorialLeft'");
    target.mFabTutorialRight = Utils.findRequiredView(source, R.id.fab_tutorial_right_part, "field 'mFabTutorialRight'");
    // The close button has no target field; it is kept here only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClickTutorialCloseBtn'");
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTutorialCloseBtn(p0);
      }
    });
  }

  /**
   * CallSuper requires subclasses that override unbind to call this method, so the base bindings
   * are always released.
   */
  @Override
  @CallSuper
  public void unbind() {
    FloatingButtonController target = this.target;
    // A second unbind throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references to the views, so the layout can be freed
    // while the controller lives on.
    target.mDimWindow = null;
    target.mFabMain = null;
    target.mFabCapture = null;
    target.mFabLive = null;
    target.mFabUpload = null;
    target.mLayoutCapture = null;
    target.mLayoutLive = null;
    target.mLayoutUpload = null;
    target.mTextLive = null;
    target.mTextUpload = null;
    target.mTextCapture = null;
    target.mFabTutorial = null;
    target.mDialog = null;
    target.mFabTutorialLeft = null;
    target.mFabTutorialRight = null;

    // Each listener holds the target, so removing it breaks the link from the view back to the
    // controller.
    viewBacDimLayout.setOnTouchListener(null);
    viewBacDimLayout = null;
    viewFabMain.setOnClickListener(null);
    viewFabMain = null;
    viewFabCapture.setOnClickListener(null);
    viewFabCapture = null;
    viewFabLive.setOnClickListener(null);
    viewFabLive = null;
    viewFabUpload.setOnClickListener(null);
    viewFabUpload = null;
    viewTextLive.setOnClickListener(null);
    viewTextLive = null;
    viewTextUpload.setOnClickListener(null);
    viewTextUpload = null;
    viewTextCapture.setOnClickListener(null);
    viewTextCapture = null;
    viewFabTutorial.setOnTouchListener(null);
    viewFabTutorial = null;
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
  }
}
