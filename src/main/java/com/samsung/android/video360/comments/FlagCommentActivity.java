/*
 * Presents a dialog-styled screen where the user picks one of three reasons and reports a comment
 * through the comments REST service. onCreate injects dependencies, binds views, loads the reason
 * strings and restores the comment from saved state or from the launching intent. The report
 * button stays disabled until a radio button is checked. onFlagClicked maps the checked button to
 * a reason string and sends a "report" flag request. On success it posts the updated comment on
 * the event bus and shows a toast, and most paths end in finish(), each guarded by
 * canHandleEvent().
 */
package com.samsung.android.video360.comments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.samsung.android.video360.restapiv2.Votes;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.RetrofitUtil;
import com.samsung.android.video360.view.Toast360;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FlagCommentActivity extends BaseActionBarActivity {
    private static final String COMMENT_OBJ = "com.samsung.android.video360.COMMENT_OBJ";

    @Inject
    CommentsRestService restService;

    @BindView(R.id.root_container)
    View mRootContainer;
    @BindView(R.id.dialog)
    View mDialog;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.report_button)
    View reportButton;
    @BindView(R.id.scrollview)
    ScrollView mScrollView; // only here to set height

    private String[] mFlagReasons;
    private Comment mComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields, including the base class's
        // bus, are already set when the base onCreate runs.
        Video360Application.getApplication().getVideo360Component().inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flag_comment);

        ButterKnife.bind(this);

        // getFlagReasonString indexes this array, so entries 0, 1 and 2 must match the spam,
        // abusive and sexually explicit buttons, in that order.
        mFlagReasons = getResources().getStringArray(R.array.flag_comment_reason);

        // get comment attributes
        mComment = savedInstanceState != null ? savedInstanceState.getParcelable(COMMENT_OBJ) : getIntent().getParcelableExtra(COMMENT_OBJ);

        // resize runs here and again from onConfigurationChanged, so the dialog width follows the
        // current screen.
        resize();

        reportButton.setEnabled(false); // enabled when one of the reasons has been checked

        mRootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canHandleEvent()) {
                    finish();
                }
            }
        });
        mDialog.setOnTouchListener(new View.OnTouchListener() { // stops falling to mRootContainer listener
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioId) {
                // The listener ignores radioId, so once enabled, the button stays enabled for any
                // later change.
                reportButton.setEnabled(true);
            }
        });
    }

    @OnClick(R.id.report_button)
    public void onFlagClicked() {
        if (!canHandleEvent()) {
            return;
        }

        // A false result aborts before the selection is read or any request is built.
        if (!canReachSamsungVRService(true, true)) {
            return;
        }

        final int checkedRadioId = radioGroup.getCheckedRadioButtonId();
        final String flagReason = getFlagReasonString(checkedRadioId);
        // The checked button's visible label is kept for the success toast, while flagReason is
        // the array string that is sent to the server.
        final RadioButton rb = mRootContainer.findViewById(checkedRadioId);
        final String reasonText = rb.getText().toString();
        // getFlagReasonString returns null for any id outside the three known buttons, which ends
        // here with a prompt to pick a reason.
        if (TextUtils.isEmpty(flagReason)) {
            Comment.showMsgToast(R.string.select_reason);
            return;
        }

        // This check comes after the reason check, so a missing selection is reported before a
        // missing comment.
        if (mComment == null || TextUtils.isEmpty(mComment.id)) {
            Comment.showMsgToast(R.string.flag_comment_error);
            return;
        }

        Timber.d("onFlagClicked: mCommentId " + mComment.id + ", reason " + flagReason);
        // The request sends the comment id, the literal action "report" and the reason string; the
        // reply body holds the comment's updated Votes.
        restService.flagComment(mComment.id, "report", flagReason).enqueue(new Callback<Votes>() {
            @Override
            public void onResponse(Call<Votes> call, Response<Votes> response) {
                // The activity may be finishing or destroyed by the time the reply arrives, so
                // canHandleEvent gates all UI work and the call to finish().
                if (!canHandleEvent()) {
                    return;
                }
                if (response.isSuccessful()) {
                    Timber.d("onFlagClicked success");
                    final Votes votes = response.body();
                    // The votes are merged into the comment by updateUserVote, and the result is
                    // posted with action UPDATE_CANFLAG for listeners on the bus.
                    final Comment comment = Comment.updateUserVote(mComment, votes);
                    mEventBus.post(new CommentItemActionCompletedEvent(comment, Comment.CommentMenuAction.UPDATE_CANFLAG));
                    // The toast uses the application context because this activity finishes right
                    // after showing it.
                    final Context context = Video360Application.getApplication().getApplicationContext();
                    final String successStr = getString(R.string.flag_comment_success, reasonText);
                    Toast360.makeText(context, successStr, Toast.LENGTH_SHORT).show();
                } else {
                    Timber.e("onFlagClicked failed; code: " + response.code() + ", message: " + response.message());
                    final JSONObject errorJson = RetrofitUtil.getBodyJson(response.errorBody());
                    Comment.showServerError(errorJson, R.string.flag_comment_error_with_code);
                }

                // Both a successful reply and an HTTP error reply close the screen.
                finish();
            }

            @Override
            public void onFailure(Call<Votes> call, Throwable t) {
                // Logging happens before the guard, so the failure is recorded even when the
                // activity can no longer react to it.
                Timber.e("onFlagClicked failed: " + t.toString());
                if (!canHandleEvent()) {
                    return;
                }
                Comment.showMsgToast(R.string.flag_comment_error);
                finish();
            }
        });
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClicked() {
        if (canHandleEvent()) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resize();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The comment is saved here so that onCreate restores it from the bundle after recreation,
        // instead of reading the intent again.
        super.onSaveInstanceState(outState);
        outState.putParcelable(COMMENT_OBJ, mComment);
    }

    /**
     * Maps a radio button id to its reason string. For example, R.id.radio_abusive gives index 1,
     * so mFlagReasons[1] is returned. An unknown id keeps Integer.MAX_VALUE, fails the length test
     * and yields null; a known id also yields null when the array has too few entries.
     */
    private String getFlagReasonString(int radioButtonId) {
        String flagReason = null;
        int nIndex = Integer.MAX_VALUE;
        switch (radioButtonId) {
            case R.id.radio_spam:
                nIndex = 0;
                break;
            case R.id.radio_abusive:
                nIndex = 1;
                break;
            case R.id.radio_sex_explicit:
                nIndex = 2;
                break;
        }

        if (nIndex < mFlagReasons.length) {
            flagReason = mFlagReasons[nIndex];
        }
        return flagReason;
    }

    /**
     * Sets the dialog width from DisplayHelper. In portrait the scroll view wraps its content; in
     * other orientations its height is left as the layout sets it.
     */
    private void resize() {
        mDialog.getLayoutParams().width = DisplayHelper.getDialogWidth();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mScrollView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
}
