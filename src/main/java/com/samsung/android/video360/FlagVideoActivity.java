/*
 * Shows a dialog-style screen where the user reports a video for one of four reasons, then sends
 * that report to a REST service. onCreate reads the video id and rotation from saved state or the
 * launching intent, loads the reason strings, wires the touch and selection listeners and sizes
 * the dialog. resize runs again on each configuration change that reaches this activity. The
 * report handler maps the checked radio id to a reason string and enqueues the flag request. Its
 * asynchronous callback shows a toast, marks the cached video as reported on success, and closes
 * the screen.
 */
package com.samsung.android.video360;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.restapiv2.FlagVideoBody;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.RetrofitUtil;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.Toast360;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FlagVideoActivity extends BaseActionBarActivity {

    /**
     * Bundle key used both as the launching intent extra and as the saved-state key, so a
     * recreated screen reads the id back the same way.
     */
    private final static String EXTRA_VIDEO_ID = "com.samsung.android.video360.VIDEO_ID";
    /**
     * Same dual use as the id key, holding the rotation in degrees.
     */
    private final static String EXTRA_VIDEO_ROTATION = "com.samsung.android.video360.VIDEO_ROTATION";

    @Inject Video360RestV2Service video360RestV2Service;
    @Inject ServiceVideoRepository serviceVideoRepository;

    @BindView(R.id.whole_layout)
    View mWholeLayout;

    @BindView(R.id.root_container)
    View mRootContainer;

    @BindView(R.id.dialog)
    View mDialog;

    @BindView(R.id.copyright_violation)
    TextView copyrightViolation;

    // RadioGroup
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    // Report button
    @BindView(R.id.report_button)
    View mReportBtn;

    @BindView(R.id.scrollview)
    ScrollView mScrollView;


    // Radio Button
    @BindView(R.id.radio_sexual_content)
    TextView mRadioBtn1;
    @BindView(R.id.radio_excessive_violence)
    TextView mRadioBtn2;
    @BindView(R.id.radio_explicit_language)
    TextView mRadioBtn3;
    @BindView(R.id.radio_harmful_content)
    TextView mRadioBtn4;

    @BindView(R.id.cancel_button)
    TextView mCancelBtn;

    /**
     * Null when neither the saved state nor the intent carries an id; onFlagClicked then shows the
     * error toast instead of sending a request.
     */
    private String mVideoId;
    private int mRotation = 0;

    /**
     * Filled from a string array resource in onCreate; positions 0 to 3 follow the order of the
     * four radio ids in getFlagReasonString. These strings go to the server, while toasts show the
     * radio button's own label.
     */
    private String[] mFlagReasons;

    /**
     * Maps a radio id to its position in mFlagReasons. Any other id becomes Integer.MAX_VALUE,
     * which always fails the bounds check and gives null. A resource array with fewer than four
     * entries also gives null for the missing positions; for example, with three entries the
     * harmful-content option returns null.
     */
    private String getFlagReasonString(int id) {
        int pos;
        switch (id) {
        case R.id.radio_sexual_content:
            pos = 0;
            break;
        case R.id.radio_excessive_violence:
            pos = 1;
            break;
        case R.id.radio_explicit_language:
            pos = 2;
            break;
        case R.id.radio_harmful_content:
            pos = 3;
            break;
        default:
            pos = Integer.MAX_VALUE;
        }
        return pos < mFlagReasons.length? mFlagReasons[pos] : null;
    }

    /**
     * Closes only when canHandleEvent allows it; otherwise the tap is ignored.
     */
    @OnClick(R.id.cancel_button)
    public void onCancelClicked() {
        if (canHandleEvent()) {
            finish();
        }
    }

    /**
     * Runs only when the activity is kept across the change rather than recreated, so the dialog
     * must be resized here for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resize();
    }

    private void resize() {
        // resize dialog with device width
        int width = DisplayHelper.getDialogWidth();
        ViewGroup.LayoutParams prms = mRootContainer.getLayoutParams();
        prms.width = width;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // dialog - content scrollview - radiogroup
            mScrollView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // dialog height wrap_content
            prms.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            copyrightViolation.setMaxLines(5);
        } else {
            copyrightViolation.setMaxLines(2);
            
            // resize dialog layout height to a reasonable value
            prms.height = DisplayHelper.getDialogHeightLandscape();
        }
        mWholeLayout.requestLayout();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the base class's event bus and update manager
        // fields are already set when it starts.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flag_video);
        // Must follow setContentView, because the binding looks views up in the window's decor
        // view and each of them is required.
        ButterKnife.bind(this);

        mFlagReasons = getResources().getStringArray(R.array.flag_video_reason);

        // Saved state wins over the intent; a restored bundle without the key yields a null id and
        // a rotation of 0.
        mVideoId = (savedInstanceState != null)?
                savedInstanceState.getString(EXTRA_VIDEO_ID)
                : getIntent().getStringExtra(EXTRA_VIDEO_ID);

        mRotation = (savedInstanceState != null)?
                savedInstanceState.getInt(EXTRA_VIDEO_ROTATION)
                : getIntent().getIntExtra(EXTRA_VIDEO_ROTATION, 0);

        // show copyright violation and make the word clickable
        String baseFormat = getString(R.string.copyright_violation_format);
        copyrightViolation.setText(baseFormat);
        // A path that starts with a slash replaces any path in the base URL, so the link always
        // targets /portal/dmca on that host.
        UiUtils.addLink(copyrightViolation,
                baseFormat,
                Video360Application
                .getApplication()
                .getExtBaseUrl()
                .resolve("/portal/dmca")
                .toString());
        // Any release of a touch on this text closes the screen, not only one on the link itself.
        copyrightViolation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // close the dialog once the link is released
                    finish();
                }
                return false; // let the TextView handle the link as well
            }
        });

        resize();

        // by default, report button is not enabled
        mReportBtn.setEnabled(false);
        // Tapping the area around the dialog closes the screen, subject to canHandleEvent.
        mWholeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canHandleEvent()) {
                    finish();
                }
            }
        });

        // consume touches on the dialog so they don't close it
        mDialog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        
        // Any change of selection enables reporting. Nothing in this class clears the check, so
        // the button stays enabled once a reason is chosen.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mReportBtn.setEnabled(true);
            } 
        });

        // Counter-rotates the layout for 90 and 270 degrees: a rotation of 90 turns it to -90, and
        // 270 turns it to 90. Other values such as 0 or 180 are applied unchanged. Zero duration
        // makes the turn immediate.
        switch (mRotation) {
        case 90:
            mWholeLayout.animate().setDuration(0).rotation(-90);
            break;
        case 270:
            mWholeLayout.animate().setDuration(0).rotation(90);
            break;
        default:
            mWholeLayout.animate().setDuration(0).rotation(mRotation);
            break;
        }
        mWholeLayout.requestLayout();
    }

    @OnClick(R.id.report_button)
    public void onFlagClicked() {
        if (!canHandleEvent()) {
            return;
        }
        if (!canReachSamsungVRService(true, true)) {
            return;
        }

        // Returns -1 when no button is checked.
        int checkId = radioGroup.getCheckedRadioButtonId();
        String reason = getFlagReasonString(checkId);
        // The visible label of the checked button, used in the toasts. The value sent to the
        // server is reason.
        final String reasonString = (
                (RadioButton)mRootContainer
                .findViewById(checkId))
                .getText().toString();

        // An id outside the four known options maps to null and asks the user to pick a reason.
        if (TextUtils.isEmpty(reason)) {
            Toast360.makeText(this, getString(R.string.select_reason), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mVideoId)) {
            Toast360.makeText(this, getString(R.string.flag_video_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // The request body always carries the action "add" with the id and the resource reason
        // string.
        FlagVideoBody body = new FlagVideoBody()
                .setAction("add")
                .setVideoId(mVideoId)
                .setReason(reason);
        Timber.d("onFlagClicked: mVideoId " + mVideoId + ", reason " +  reason + ", body " + body);

        // The request is asynchronous, and the screen may have changed state when a callback
        // arrives. Both callbacks check canHandleEvent again before touching the UI.
        video360RestV2Service.flagVideo(body)
        .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.e("onFlagClicked failed: " + t.toString());

                // Network or conversion failure: shows the generic error and closes.
                if (canHandleEvent()) {
                    String message = getString(R.string.flag_video_error);
                    Toast360.makeText(FlagVideoActivity.this, message, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call,
                    Response<ResponseBody> response) 
            {
                if (canHandleEvent()) {
                    if (response.isSuccessful()) {
                        Timber.d("onFlagClicked success");
                        final String message = DisplayHelper.getResources()
                                .getString(R.string.video_reported_as_containing, reasonString);
                        Toast360.makeText(FlagVideoActivity.this, message, Toast.LENGTH_SHORT).show();

                        // Updates the repository's copy of the video. A video the repository
                        // doesn't hold is skipped, and analytics still logs the event with a null
                        // video.
                        Video2 originalVideo = serviceVideoRepository.getServiceVideo(mVideoId);
                        if (originalVideo != null) {
                            Timber.d("onFlagClicked success setFlagged as true for video = "
                                    + Video2Util.miniToString(originalVideo));
                            // mark the cached video as reported
                            originalVideo.setWasReported(true);
                        }

                        AnalyticsUtil.INSTANCE.logFlagged(originalVideo, reason);
                    } else {
                        Timber.e("onFlagClicked failed; code: " + response.code() + ", message: " + response.message());
                        // A null result means no extra detail, and the generic error message
                        // stays.
                        JSONObject json = RetrofitUtil.getBodyJson(response.errorBody());
                        String message = getString(R.string.flag_video_error);

                        // some more info available
                        if (json != null) {
                            Timber.e("failure: " + json.toString());
                            final int status = json.optInt("status", -1);
                            // status 3: the video was already reported; any other status shows the generic error
                            if (3 == status) {
                                message = getString(R.string.video_reported_as_containing, reasonString);
                            }
                        }
                        Toast360.makeText(FlagVideoActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    // Closes after a success or after any error response, but only inside the
                    // canHandleEvent branch.
                    finish();
                }
            }
        });
    }

    /**
     * True only when all seven controls are bound and one of them has focus. Once the bindings are
     * cleared, the null checks make it return false.
     */
    private boolean isControlsFocusable() {
        return (mRadioBtn1 != null && mRadioBtn2 != null && mRadioBtn3 != null && mRadioBtn4 != null
                && copyrightViolation != null && mCancelBtn != null && mReportBtn != null) && (mRadioBtn1.isFocused()
                || mRadioBtn2.isFocused() || mRadioBtn3.isFocused() || mRadioBtn4.isFocused() || copyrightViolation.isFocused() || mCancelBtn.isFocused() || mReportBtn.isFocused());
    }

    /**
     * On a key press while no dialog control has focus, focus moves to cancel so key navigation
     * starts inside the dialog. The key is then handled normally.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isControlsFocusable()) {
            mCancelBtn.requestFocus();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stores the same two values onCreate reads back, under the same keys as the intent extras.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_VIDEO_ID, mVideoId);
        outState.putInt(EXTRA_VIDEO_ROTATION, mRotation);
    }
}
