/*
 * Links FlagVideoActivity's annotated fields and click handlers to views in its layout, and undoes
 * those links on unbind. Every lookup is required, so a missing id or a view of the wrong type
 * throws while the binding is built rather than on first use. The report and cancel views get
 * click listeners that call onFlagClicked and onCancelClicked. Those two views are also kept in
 * private fields so unbind can remove the listeners.
 */
package com.samsung.android.video360;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FlagVideoActivity_ViewBinding extends BaseActionBarActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private FlagVideoActivity target;

  private View view2131296867;

  private View view2131296410;

  @UiThread
  public FlagVideoActivity_ViewBinding(FlagVideoActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlagVideoActivity_ViewBinding(final FlagVideoActivity target, View source) {
    // The base class binds its own views before this class binds the activity's fields.
    super(target, source);

    this.target = target;

    View view;
    target.mWholeLayout = Utils.findRequiredView(source, R.id.whole_layout, "field 'mWholeLayout'");
    target.mRootContainer = Utils.findRequiredView(source, R.id.root_container, "field 'mRootContainer'");
    target.mDialog = Utils.findRequiredView(source, R.id.dialog, "field 'mDialog'");
    target.copyrightViolation = Utils.findRequiredViewAsType(source, R.id.copyright_violation, "field 'copyrightViolation'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    // The report view is kept as a plain View because only clicks and the enabled state are used.
    view = Utils.findRequiredView(source, R.id.report_button, "field 'mReportBtn' and method 'onFlagClicked'");
    target.mReportBtn = view;
    view2131296867 = view;
    // The debouncing listener collapses rapid repeated taps into one call, so a fast double tap
    // does not send two reports.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlagClicked();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
    target.mRadioBtn1 = Utils.findRequiredViewAsType(source, R.id.radio_sexual_content, "field 'mRadioBtn1'", TextView.class);
    target.mRadioBtn2 = Utils.findRequiredViewAsType(source, R.id.radio_excessive_violence, "field 'mRadioBtn2'", TextView.class);
    target.mRadioBtn3 = Utils.findRequiredViewAsType(source, R.id.radio_explicit_language, "field 'mRadioBtn3'", TextView.class);
    target.mRadioBtn4 = Utils.findRequiredViewAsType(source, R.id.radio_harmful_content, "field 'mRadioBtn4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelBtn' and method 'onCancelClicked'");
    // Unlike the report view, this lookup is cast to TextView and throws if the view has another
    // type.
    target.mCancelBtn = Utils.castView(view, R.id.cancel_button, "field 'mCancelBtn'", TextView.class);
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  /**
   * Clearing target first makes a second unbind call throw. Fields are then nulled, the click
   * listeners are detached, and finally the base class unbinds.
   */
  @Override
  public void unbind() {
    FlagVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWholeLayout = null;
    target.mRootContainer = null;
    target.mDialog = null;
    target.copyrightViolation = null;
    target.radioGroup = null;
    target.mReportBtn = null;
    target.mScrollView = null;
    target.mRadioBtn1 = null;
    target.mRadioBtn2 = null;
    target.mRadioBtn3 = null;
    target.mRadioBtn4 = null;
    target.mCancelBtn = null;

    // Detaching the listeners stops clicks from reaching an activity whose fields are now null.
    view2131296867.setOnClickListener(null);
    view2131296867 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;

    super.unbind();
  }
}
