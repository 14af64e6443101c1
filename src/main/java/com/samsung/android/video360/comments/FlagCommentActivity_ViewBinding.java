/*
 * Binds FlagCommentActivity's views and click handlers from a root view and clears them again in
 * unbind. The one-argument constructor uses the window's decor view as that root. The main
 * constructor lets the base binding run first, then looks up each required view by id. It keeps
 * the report and cancel buttons so their listeners can be removed later, and attaches debouncing
 * listeners that call onFlagClicked and onCancelClicked.
 */
package com.samsung.android.video360.comments;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.samsung.android.video360.BaseActionBarActivity_ViewBinding;
import com.samsung.android.video360.R;

public class FlagCommentActivity_ViewBinding extends BaseActionBarActivity_ViewBinding {
  private FlagCommentActivity target;

  private View reportButtonView;

  private View cancelButtonView;

  @UiThread
  public FlagCommentActivity_ViewBinding(FlagCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlagCommentActivity_ViewBinding(final FlagCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout, and the description
    // string names the field or method in that error.
    target.mRootContainer = Utils.findRequiredView(source, R.id.root_container, "field 'mRootContainer'");
    target.mDialog = Utils.findRequiredView(source, R.id.dialog, "field 'mDialog'");
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.report_button, "field 'reportButton' and method 'onFlagClicked'");
    target.reportButton = view;
    this.reportButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlagClicked();
      }
    });

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);

    // The cancel button is not stored on the activity; only its click handler is bound, so this
    // binding keeps its own reference for unbind.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClicked'");
    this.cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FlagCommentActivity target = this.target;
    // A second unbind fails immediately, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootContainer = null;
    target.mDialog = null;
    target.radioGroup = null;
    target.reportButton = null;
    target.mScrollView = null;

    // Clearing the listeners stops the buttons from keeping the activity reachable through the
    // anonymous listener objects.
    this.reportButtonView.setOnClickListener(null);
    this.reportButtonView = null;

    this.cancelButtonView.setOnClickListener(null);
    this.cancelButtonView = null;

    super.unbind();
  }
}
