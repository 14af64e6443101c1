/*
 * Looks up each view of the floating button menu in the given source by its id and stores it in
 * the matching field of a FloatingButtonController. It wires touch and click listeners that
 * forward events to the controller's handler methods. inject must run before the controller
 * touches any of these fields, and reset sets the same fields back to null. findRequiredView fails
 * when an id is absent, and its description string names the field or method that needed that
 * view.
 */
package com.samsung.android.video360.ugcfeatures;

import android.support.design.widget.FloatingActionButton;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.samsung.android.video360.R;

/**
 * The type parameter lets the same injector fill any subclass of FloatingButtonController, because
 * only the package-visible fields and handlers declared there are used.
 */
public class FloatingButtonController$$ViewInjector<T extends FloatingButtonController> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The dim layout is both stored and given a touch listener, so its lookup description
        // names the field and the handler together.
        view = finder.findRequiredView(source, R.id.bac_dim_layout, "field 'mDimWindow' and method 'onTouchBlackout'");
        target.mDimWindow = finder.castView(view, R.id.bac_dim_layout, "field 'mDimWindow'");
        // A plain touch listener is used rather than a debounced click, so onTouchBlackout sees
        // every MotionEvent and its boolean result decides whether the touch is consumed.
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View p0, MotionEvent p1)
            {
                return target.onTouchBlackout(p0, p1);
            }
        });
        // The main button toggles the menu through onClickMainItem.
        view = finder.findRequiredView(source, R.id.fab_main, "field 'mFabMain' and method 'onClickMainItem'");
        target.mFabMain = finder.castView(view, R.id.fab_main, "field 'mFabMain'");
        // DebouncingOnClickListener collapses rapid repeated clicks, so a fast double tap on the
        // main button does not open and close the menu in one go.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0)
                    {
                        target.onClickMainItem(p0);
                    }
                });
        // The three sub buttons share the single onClickSubItem handler, which tells them apart by
        // view id.
        view = finder.findRequiredView(source, R.id.fab_capture, "field 'mFabCapture' and method 'onClickSubItem'");
        target.mFabCapture = finder.castView(view, R.id.fab_capture, "field 'mFabCapture'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClickSubItem(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fab_live, "field 'mFabLive' and method 'onClickSubItem'");
        target.mFabLive = finder.castView(view, R.id.fab_live, "field 'mFabLive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClickSubItem(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fab_upload, "field 'mFabUpload' and method 'onClickSubItem'");
        target.mFabUpload = finder.castView(view, R.id.fab_upload, "field 'mFabUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClickSubItem(p0);
            }
        });
        // The three row layouts are only stored, with no listener, because the controller animates
        // them as the containers of each button and its label.
        view = finder.findRequiredView(source, R.id.layout_capture, "field 'mLayoutCapture'");
        target.mLayoutCapture = finder.castView(view, R.id.layout_capture, "field 'mLayoutCapture'");
        view = finder.findRequiredView(source, R.id.layout_live, "field 'mLayoutLive'");
        target.mLayoutLive = finder.castView(view, R.id.layout_live, "field 'mLayoutLive'");
        view = finder.findRequiredView(source, R.id.layout_upload, "field 'mLayoutUpload'");
        target.mLayoutUpload = finder.castView(view, R.id.layout_upload, "field 'mLayoutUpload'");
        // The labels call onClickSubItem too, so tapping the text beside a button does the same as
        // tapping the button.
        view = finder.findRequiredView(source, R.id.text_live, "field 'mTextLive' and method 'onClickSubItem'");
        target.mTextLive = finder.castView(view, R.id.text_live, "field 'mTextLive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClickSubItem(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_upload, "field 'mTextUpload' and method 'onClickSubItem'");
        target.mTextUpload = finder.castView(view, R.id.text_upload, "field 'mTextUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClickSubItem(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_capture, "field 'mTextCapture' and method 'onClickSubItem'");
        target.mTextCapture = finder.castView(view, R.id.text_capture, "field 'mTextCapture'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClickSubItem(p0);
            }
        });
        // The tutorial bubble takes touches through onTouchTutorial, which consumes them only
        // while the bubble is visible.
        view = finder.findRequiredView(source, R.id.fab_tutorial, "field 'mFabTutorial' and method 'onTouchTutorial'");
        target.mFabTutorial = finder.castView(view, R.id.fab_tutorial, "field 'mFabTutorial'");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1)
            {
                return target.onTouchTutorial(p0, p1);
            }
        });
        // These three are kept as plain View, so no cast is needed; the controller only sizes them
        // and reads their bounds.
        view = finder.findRequiredView(source, R.id.dialog, "field 'mDialog'");
        target.mDialog = view;
        view = finder.findRequiredView(source, R.id.fab_tutorial_left_part, "field 'mFabTutorialLeft'");
        target.mFabTutorialLeft = view;
        view = finder.findRequiredView(source, R.id.fab_tutorial_right_part, "field 'mFabTutorialRight'");
        target.mFabTutorialRight = view;

        // The close button gets only a listener and no field, so reset has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.close_btn, "method 'onClickTutorialCloseBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClickTutorialCloseBtn(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Clears every field set in inject so the controller no longer holds the views; listeners
        // on the views stay attached.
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
    }
}
