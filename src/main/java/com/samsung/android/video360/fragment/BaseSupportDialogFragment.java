/*
 * Builds the app's standard dialog, turning the title, message, OK and cancel buttons, checkbox
 * and progress indicators on or off from keys in the fragment arguments. The constructor fixes a
 * title-less theme and retains the instance. onAttach injects the event bus, then onViewCreated
 * binds the views, registers on the bus and calls initViews, and onDestroyView undoes both. resize
 * is reapplied on start, resume and configuration changes so the window keeps the DisplayHelper
 * width. Subclasses use the bound views, postEvent, postEventAsync, showProgress and
 * showCustomProgressAnimation, and the last two hide the button row while their indicator shows.
 */
package com.samsung.android.video360.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.util.DisplayHelper;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Contains the UI of the standard dialog used through the application.
 * The title, message, button labels, checkbox and progress animation are shown
 * according to the arguments passed to the fragment.
 */
public class BaseSupportDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Every argument key below ends with this fully qualified class name, so TITLE is "title"
     * followed by that name, which keeps these keys distinct from plain keys placed in the same
     * arguments Bundle.
     */
    private static final String TAG = BaseSupportDialogFragment.class.getName();

    protected static final String TITLE = "title" + TAG;
    protected static final String MESSAGE = "message" + TAG;
    protected static final String NEED_OK_BTN = "need_ok_btn" + TAG;
    protected static final String NEED_CANCEL_BTN = "need_cancel_btn" + TAG;
    protected static final String OK_BTN_RES_ID = "ok_btn_res_id" + TAG;
    protected static final String CANCEL_BTN_RES_ID = "cancel_btn_res_id" + TAG;
    protected static final String OK_BTN_LABEL_STR_RES = "ok_btn_label_string_res" + TAG;
    protected static final String CANCEL_BTN_LABEL_STR_RES = "cancel_btn_label_string_res" + TAG;
    protected static final String CANCEL_STR_TO_UPPERCASE = "cancel_str_to_upppercase" + TAG;
    /**
     * Holds a drawable resource id; when it is missing or 0, no custom animation is used.
     */
    protected static final String CUSTOM_PROGRESS_ANIM_RES = "custom_progress_anim_res" + TAG;
    protected static final String NEED_CHECKBOX = "need_checkbox" + TAG;
    protected static final String VIDEO_ID = "video_id" + TAG;
    /**
     * Set in onAttach; registered from onViewCreated until onDestroyView.
     */
    @Inject
    Bus eventBus;
    private Unbinder mUnbinder;
    @BindView(R.id.progress_animation)
    ImageView mProgressAnimImg;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.msg)
    protected TextView mMsgView;
    @BindView(R.id.cancel_button)
    TextView mCancelBtn;
    @BindView(R.id.ok_button)
    TextView mOkBtn;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.btn_container)
    LinearLayout mBtnContainer;
    @BindView(R.id.checkbox_container)
    LinearLayout mCheckboxContainer;
    @BindView(R.id.never_show_checkbox)
    CheckBox mCheckbox;
    /**
     * Read from the arguments in initViews; 0 makes showCustomProgressAnimation return without
     * doing anything.
     */
    private int mCustomProgressAnimRes;
    /**
     * Captured only by showCustomProgressAnimation(true); while it is null, doShowAnim changes
     * visibility only.
     */
    private AnimationDrawable mProgressAnimation;
    /**
     * Created in the field initializer, so it posts to the Looper of the thread that constructed
     * the fragment; postEventAsync defers posts through it.
     */
    protected Handler handler = new Handler();

    /**
     * Because setRetainInstance(true) keeps this instance across activity recreation, fields such
     * as mCustomProgressAnimRes survive, while views are bound again in each onViewCreated.
     */
    public BaseSupportDialogFragment() {
         setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragTheme);
         setRetainInstance(true);
    }

    /**
     * Visibility always follows the flag; start or stop is called only when an AnimationDrawable
     * has been captured.
     */
    private void doShowAnim(boolean isshow) {
        mProgressAnimImg.setVisibility(isshow ? View.VISIBLE : View.GONE);
        if (mProgressAnimation == null) return;
        if (isshow)
            mProgressAnimation.start();
        else mProgressAnimation.stop();
    }

    /**
     * Resources come from DisplayHelper rather than from the fragment's context; initViews uses
     * them to resolve button label strings.
     */
    public static Resources getRes() {
        return DisplayHelper.getResources();
    }

    /**
     * Checks that the host activity is still alive and not finishing.
     *
     * @return true if events can be handled
     */
    protected boolean canHandleEvent() {
        // Unlike the check in BaseSupportFragment, this one does not test whether the view exists.
        Activity activity = getActivity();
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * Runs from onViewCreated after binding, since every branch dereferences bound views. With
     * null arguments, every view keeps its state from the layout. Each optional part is made
     * visible and styled when requested and set to GONE otherwise.
     */
    protected void initViews(View view) {
        Bundle args = getArguments();
        if (args == null) return;

        // Title view: shown only when a title is given
        String title = args.getString(TITLE);
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.VISIBLE);
            // setTextAppearance(int) exists from API 23 (M); older releases need the overload that
            // takes a Context.
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.M) {
                mTitleView.setTextAppearance(R.style.TextStyle_Roboto_Condensed_Bold_Size_18sp);
            } else {
                mTitleView.setTextAppearance(getContext(), R.style.TextStyle_Roboto_Condensed_Bold_Size_18sp);
            }
            mTitleView.setText(title);
        } else {
            mTitleView.setVisibility(View.GONE);
        }

        // Message view: shown only when a message is given
        String message = args.getString(MESSAGE);
        if (!TextUtils.isEmpty(message)) {
            mMsgView.setVisibility(View.VISIBLE);
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.M) {
                mMsgView.setTextAppearance(R.style.TextStyle_Roboto_Regular_Size_16sp);
            } else {
                mMsgView.setTextAppearance(getContext(), R.style.TextStyle_Roboto_Regular_Size_16sp);
            }
            mMsgView.setText(message);
        } else {
            mMsgView.setVisibility(View.GONE);
        }

        // OK button, shown by default
        boolean mNeedOkBtn = args.getBoolean(NEED_OK_BTN, true);
        if (mNeedOkBtn) {
            mOkBtn.setVisibility(View.VISIBLE);
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.M) {
                mOkBtn.setTextAppearance(R.style.TextStyle_Roboto_Condensed_Bold_Size_15sp);
            } else {
                mOkBtn.setTextAppearance(getContext(), R.style.TextStyle_Roboto_Condensed_Bold_Size_15sp);
            }
            mOkBtn.setOnClickListener(this);
            // A 0 id keeps the label text from the layout; otherwise the same string is also set
            // as the accessibility content description.
            int okBtnLabeStrlRes = args.getInt(OK_BTN_LABEL_STR_RES, 0);
            if (okBtnLabeStrlRes != 0) {
                mOkBtn.setText(okBtnLabeStrlRes);
                mOkBtn.setContentDescription(getRes().getString(okBtnLabeStrlRes));
            }
        } else {
            mOkBtn.setVisibility(View.GONE);
        }

        // Cancel button, hidden by default
        boolean mNeedCancelBtn = args.getBoolean(NEED_CANCEL_BTN, false);
        if (mNeedCancelBtn) {
            mCancelBtn.setVisibility(View.VISIBLE);
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.M) {
                mCancelBtn.setTextAppearance(R.style.TextStyle_Roboto_Condensed_Bold_Size_15sp);
            } else {
                mCancelBtn.setTextAppearance(getContext(), R.style.TextStyle_Roboto_Condensed_Bold_Size_15sp);
            }
            mCancelBtn.setOnClickListener(this);
            int cancelBtnLabeStrlRes = args.getInt(CANCEL_BTN_LABEL_STR_RES, 0);
            if (cancelBtnLabeStrlRes != 0) {
                String str;
                // With the flag set, a label such as "Cancel" becomes "CANCEL"; toUpperCase uses
                // the default locale, and the content description gets the same text.
                boolean isConvertedToUpperCase = args.getBoolean(CANCEL_STR_TO_UPPERCASE, false);
                if (isConvertedToUpperCase) {
                    str = getRes().getString(cancelBtnLabeStrlRes).toUpperCase();
                } else {
                    str = getRes().getString(cancelBtnLabeStrlRes);
                }
                mCancelBtn.setText(str);
                mCancelBtn.setContentDescription(str);
            }
        } else {
            mCancelBtn.setVisibility(View.GONE);
        }

        // Optional custom progress animation, used instead of the standard ProgressBar
        mCustomProgressAnimRes = args.getInt(CUSTOM_PROGRESS_ANIM_RES, 0);
        if (mCustomProgressAnimRes != 0) {
            mProgressAnimImg.setBackgroundResource(mCustomProgressAnimRes);
        }

        // Optional checkbox under the buttons
        boolean needCheckbox = args.getBoolean(NEED_CHECKBOX, false);
        // Only the container's visibility is set here; the bound mCheckbox remains available for
        // subclasses to read.
        if (needCheckbox) {
            mCheckboxContainer.setVisibility(View.VISIBLE);
        } else {
            mCheckboxContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs on attach, before onViewCreated registers with eventBus; subclasses that
        // inject themselves get the same bus again.
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resize();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog2, container, false);
    }

    @Override
    public void onDestroyView() {
        // Mirrors onViewCreated: unregister first, then unbind. Unbinding nulls every bound view,
        // and a second unbind on the same binding throws IllegalStateException.
        eventBus.unregister(this);
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, in addition to the call in onStart, so the width is set
        // again each time the dialog returns to the foreground.
        resize();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so setLayout takes effect here.
        resize();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initViews, which dereferences the bound fields, and before
        // registration, so subscriber methods find the views already set.
        mUnbinder = ButterKnife.bind(this, view);
        eventBus.register(this);
        initViews(view);

        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown embedded rather than as a dialog, and the
        // window changes are then skipped.
        if (dialog != null) {
            // transparent background
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // disable cancel when touching outside
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * When the host activity is gone or finishing, the event is dropped without notice.
     */
    protected void postEvent(Object o) {
        if (canHandleEvent()) {
            eventBus.post(o);
        }
    }

    /**
     * canHandleEvent is evaluated when the runnable runs on the next handler loop, not when it is
     * posted.
     */
    protected void postEventAsync(final Object o) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                postEvent(o);
            }
        });
    }

    /**
     * Width comes from DisplayHelper and height wraps the content; without a dialog this does
     * nothing.
     */
    protected void resize() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = DisplayHelper.getDialogWidth();
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Display our own designed progress animation, used instead of the standard progress bar.
     */
    protected void showCustomProgressAnimation(boolean isShown) {
        // Without a custom animation resource, calls with either flag do nothing, including the
        // one that would restore the buttons.
        if (mCustomProgressAnimRes == 0) {
            return;
        }
        if (isShown) {
            // The background is set again because hiding clears it. The cast requires the resource
            // to be an animation-list drawable; any other drawable throws ClassCastException.
            mProgressAnimImg.setBackgroundResource(mCustomProgressAnimRes);
            mProgressAnimation = (AnimationDrawable) mProgressAnimImg.getBackground();
            doShowAnim(true);
            // INVISIBLE keeps the space of the button row, so the dialog height does not change
            // while progress shows; GONE would collapse it.
            mBtnContainer.setVisibility(View.INVISIBLE);
        } else {
            mProgressAnimImg.setBackground(null);
            doShowAnim(false);
            mBtnContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the standard ProgressBar and handles the button row the same way as the custom
     * animation: hidden but space kept while progress shows, visible again afterwards.
     */
    protected void showProgress(boolean isShown) {
        if (isShown) {
            mProgressBar.setVisibility(View.VISIBLE);
            mBtnContainer.setVisibility(View.INVISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mBtnContainer.setVisibility(View.VISIBLE);
        }

    }

}
