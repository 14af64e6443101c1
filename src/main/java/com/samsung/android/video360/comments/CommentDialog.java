/*
 * Shows a full-width dialog anchored to the bottom of the screen, where the signed-in user writes
 * or edits a comment. It stays in step with the shared CommentEditModeMgr state. The constructor
 * injects dependencies, inflates the layout and registers the dialog with the manager, which holds
 * it weakly so that other screens can reopen or clear it. Touches outside the window, the back key
 * and dismissal all check isChangesWasMade. Pending text leads to a discard confirmation;
 * otherwise the manager returns to AVAILABLE. While the dialog exists, a hosting
 * VideoPlayerActivity has its countdown paused, and the countdown is allowed again once nothing is
 * left to discard.
 */
package com.samsung.android.video360.comments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.view.CircleTransform;
import com.samsung.android.video360.view.TransitionImageView;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class CommentDialog extends AppCompatDialog {

    @Inject
    Picasso mPicasso;
    @Inject
    CommentsRestService mCommentRestService;
    private EditText mNewCommentEditText;
    private TransitionImageView mAuthorProfile;
    private FragmentActivity mActivity;

    public CommentDialog(FragmentActivity context) {
        super(context);
        // Injection runs first because setAuthorProfile, called from onCreate, needs mPicasso.
        Video360Application.getApplication().getVideo360Component().inject(this);

        // Requested before setContentView, since window features are fixed once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.comment_dialog);
        mNewCommentEditText = (EditText) findViewById(R.id.new_comment);
        mAuthorProfile = (TransitionImageView) findViewById(R.id.authorProfile_new_comment);

        // The width comes from the default display's size in pixels, so a 1080-pixel-wide screen
        // gives a 1080-pixel-wide dialog.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        getWindow().getAttributes().width = width;
        getWindow().setGravity(Gravity.BOTTOM);
        // A transparent window background means only the layout's own drawing is visible around
        // the bottom-anchored panel.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mActivity = context;

        // Registering lets CommentEditModeMgr show, clear or query this dialog from elsewhere.
        CommentEditModeMgr.INSTANCE.setCommentDialog(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The countdown resumes only when nothing needs discarding; with pending text, the popup's
        // OK path resumes it instead.
        if (mActivity instanceof VideoPlayerActivity && !isChangesWasMade()) {
            ((VideoPlayerActivity) mActivity).setAllowCountDown(true);
        }
    }

    private void openPopup() {
        // Skipped for a destroyed activity, so no dialog fragment is attached to it.
        if (!mActivity.isDestroyed()) {
            DialogUtil.openDiscardYourChangeDialog(mActivity, mActivity.getSupportFragmentManager(),
                    new GenericDialogFragment.Listener() {
                        @Override
                        public void onCancelClicked() {
                            // Cancel reopens this dialog with the keyboard only when not in
                            // landscape; in landscape it stays closed and the text remains in the
                            // field.
                            if (mActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                                showSoftKeyboard(true);
                                show();
                            }
                        }

                        @Override
                        public void onOkClicked() {
                            // Clearing the text does not make dismiss() resume the countdown when
                            // editing: an empty field differs from the edit item's content, so
                            // isChangesWasMade stays true. That is why the countdown is re-enabled
                            // explicitly below.
                            mNewCommentEditText.setText(null);
                            CommentEditModeMgr.INSTANCE.setAvailable(false);
                            dismiss();
                            if (mActivity instanceof VideoPlayerActivity) {
                                ((VideoPlayerActivity) mActivity).setAllowCountDown(true);
                            }
                        }
                    });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Rect dialogBounds = new Rect();
        // A touch counts as outside when its point lies outside the decor view's hit rectangle.
        getWindow().getDecorView().getHitRect(dialogBounds);
        if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {
                if (isChangesWasMade()) {
                    // The keyboard is hidden before dismissal, while the field still has a window
                    // token.
                    showSoftKeyboard(false);
                    dismiss();
                    openPopup();
                } else {
                    // Without changes, the manager resets and broadcasts, and the event still
                    // reaches the superclass's handling of outside touches.
                    CommentEditModeMgr.INSTANCE.setAvailable(true);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void hide() {
        super.hide();
        showSoftKeyboard(false);
    }

    public boolean isChangesWasMade() {
        // True in two cases. The first is when not editing and the trimmed text is non-empty. The
        // second is when editing an item whose content differs from the trimmed text. Editing
        // "hello" with "hello  " in the field gives false; an empty field while not editing also
        // gives false.
        return !TextUtils.isEmpty(mNewCommentEditText.getText().toString().trim()) && !CommentEditModeMgr.INSTANCE.isEditing() || (CommentEditModeMgr.INSTANCE.getEditItem() != null && !mNewCommentEditText.getText().toString().trim().equals(CommentEditModeMgr.INSTANCE.getEditItem().content) && CommentEditModeMgr.INSTANCE.isEditing());
    }

    @Override
    public void onBackPressed() {
        if (isChangesWasMade()) {
            // After the popup opens, super.onBackPressed still closes this dialog, which is why
            // the popup's cancel path has to show it again.
            openPopup();
        } else {
            CommentEditModeMgr.INSTANCE.setAvailable(true);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNewCommentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action is consumed and does nothing here; other actions keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    return true;
                }
                return false;
            }
        });
        setAuthorProfile();
        // Paired with the countdown re-enabling in dismiss and in the discard OK path.
        if (mActivity instanceof VideoPlayerActivity) {
            ((VideoPlayerActivity) mActivity).setAllowCountDown(false);
        }
    }

    public void setAuthorProfile() {
        // The avatar loads only when a URL is known, and the content description is set either
        // way.
        if (SyncSignInState.INSTANCE.getUserImageUrl() != null) {
            mPicasso.load(SyncSignInState.INSTANCE.getUserImageUrl())
                    .error(R.drawable.vr_profile_img_default_s)
                    .noFade()
                    .transform(new CircleTransform())
                    .priority(Picasso.Priority.HIGH)
                    .into(mAuthorProfile);
        }
        mAuthorProfile.setContentDescription(SyncSignInState.INSTANCE.getUserName());
    }

    public void setCommentText(String commentText) {
        mNewCommentEditText.setText(commentText);
        // Places the caret after the text; commentText must not be null, because length() is
        // called on it.
        mNewCommentEditText.setSelection(commentText.length());
    }

    @Override
    public void show() {
        if (mActivity != null) {
            // Closes any open discard popup first, so reopening from its cancel path leaves only
            // this dialog on screen.
            DialogUtil.hideDiscardYourChangeDialog(mActivity.getSupportFragmentManager());
        }
        super.show();
        ViewTreeObserver vto = mNewCommentEditText.getViewTreeObserver();
        // Keyboard display is retried on every layout pass until showSoftInput reports success;
        // only then does the listener remove itself.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mNewCommentEditText.requestFocus();
                if (mNewCommentEditText.isFocused()) {
                    if(showSoftKeyboard(true)) mNewCommentEditText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public boolean showSoftKeyboard(boolean showSoftKeyboard) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns the input method manager's result, where true means the request was accepted.
        // HIDE_IMPLICIT_ONLY still hides a keyboard that was shown with SHOW_IMPLICIT.
        return showSoftKeyboard ? imm.showSoftInput(mNewCommentEditText, InputMethodManager.SHOW_IMPLICIT) :
                imm.hideSoftInputFromWindow(mNewCommentEditText.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
