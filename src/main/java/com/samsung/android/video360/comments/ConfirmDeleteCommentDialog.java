/*
 * Shows a delete/cancel confirmation for one comment and, on confirm, asks the comments REST
 * service to delete it with the author-deleted reason. newInstance packs the message, button
 * drawables and labels, a custom progress animation and the Parcelable comment into the fragment
 * arguments. onViewCreated reads the comment back, and onClick sends the OK button to
 * doDeleteComment. While the request runs, the dialog shows its progress animation and cannot be
 * cancelled. A successful delete posts a CommentItemActionCompletedEvent, and each response or
 * failure callback ends in dismissAllowingStateLoss.
 */
package com.samsung.android.video360.comments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.fragment.BaseSupportDialogFragment;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.RetrofitUtil;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ConfirmDeleteCommentDialog extends BaseSupportDialogFragment {
    /**
     * Argument key under which newInstance stores the comment and onViewCreated reads it back;
     * FlagCommentActivity uses the same string for its intent extra.
     */
    private static final String COMMENT_OBJ = "com.samsung.android.video360.COMMENT_OBJ";

    @Inject
    CommentsRestService commentsRestService;
    @Inject
    ServiceVideoRepository mServiceVideoRepository;

    private Video2 mVideo;
    private String mCommentId;
    private Comment mComment;

    public static ConfirmDeleteCommentDialog newInstance(Comment comment) {
        ConfirmDeleteCommentDialog dialog = new ConfirmDeleteCommentDialog();
        Bundle args = new Bundle();

        // The title is stored as null rather than omitted. The message is resolved here through
        // the static getRes(), because the new fragment is not yet attached to any context.
        args.putString(BaseSupportDialogFragment.TITLE, null);
        String message = getRes().getString(R.string.comment_delete_confirmation);
        args.putString(BaseSupportDialogFragment.MESSAGE, message);
        args.putBoolean(BaseSupportDialogFragment.NEED_OK_BTN, true);
        args.putBoolean(BaseSupportDialogFragment.NEED_CANCEL_BTN, true);
        args.putInt(BaseSupportDialogFragment.OK_BTN_RES_ID, R.drawable.button_delete);
        args.putInt(BaseSupportDialogFragment.OK_BTN_LABEL_STR_RES, R.string.video_delete);
        args.putInt(BaseSupportDialogFragment.CANCEL_BTN_RES_ID, R.drawable.button_cancel);
        args.putInt(BaseSupportDialogFragment.CANCEL_BTN_LABEL_STR_RES, R.string.cancel);
        args.putInt(BaseSupportDialogFragment.CUSTOM_PROGRESS_ANIM_RES, R.drawable.doc_shred_anim);
        args.putParcelable(COMMENT_OBJ, comment);
        dialog.setArguments(args);

        return dialog;
    }

    public ConfirmDeleteCommentDialog() {
        // Injection runs in the constructor, so commentsRestService is set before the fragment is
        // attached. The framework recreates fragments through this no-argument constructor, so the
        // comment has to travel in the arguments Bundle.
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    @Override
    public void onClick(View view) {
        // Only the OK and cancel ids are handled; any other view id falls through the switch and
        // does nothing.
        final int viewId = view.getId();
        switch (viewId) {
            case R.id.ok_button:
                doDeleteComment();
                break;
            case R.id.cancel_button:
                dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // If there are no arguments, mComment stays null, and doDeleteComment then returns
            // without doing anything.
            mComment = args.getParcelable(COMMENT_OBJ);
        }
    }

    private void doDeleteComment() {
        // Without a comment id there is nothing to delete, so the dialog stays open and
        // cancelable.
        if (mComment == null || TextUtils.isEmpty(mComment.id)) {
            return;
        }

        // Switches to the in-progress state and blocks back and outside dismissal while the
        // request is pending.
        mMsgView.setText(getResources().getString(R.string.comment_delete_in_progress));
        showCustomProgressAnimation(true);
        setCancelable(false);

        // enqueue runs the call asynchronously. Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the callbacks may update views.
        commentsRestService.deleteComment(mComment.id, Comment.CommentDeleteReason.AUTHOR_DELETED.getReason())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only a 2xx reply counts as success. Listeners receive the comment as
                        // returned by Comment.setDeleted(mComment, true), paired with the DELETE
                        // action.
                        if (response.isSuccessful()) {
                            showProgress(false);
                            Comment.showSuccessToast(R.string.comment_delete_success);
                            postEvent(new CommentItemActionCompletedEvent(Comment.setDeleted(mComment, true), Comment.CommentMenuAction.DELETE));
                            // dismissAllowingStateLoss is used because the reply can arrive after
                            // the host has saved its state, where a plain dismiss would throw
                            // IllegalStateException.
                            dismissAllowingStateLoss();
                        } else {
                            Timber.e("doDeleteComment failed; code: " + response.code() +
                                    ", message: " + response.message());
                            showCustomProgressAnimation(false);
                            setCancelable(true);

                            // On a non-2xx reply, the error body is parsed to JSON first. If the
                            // server is unreachable, the no-network toast is shown instead of the
                            // server's message; otherwise showServerError gets the JSON and
                            // comment_delete_failed.
                            JSONObject jsonObject = RetrofitUtil.getBodyJson(response.errorBody());
                            if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                                Comment.showMsgToast(R.string.no_network_error);
                            } else {
                                Comment.showServerError(jsonObject, R.string.comment_delete_failed);
                            }
                            dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures such as a lost connection or a timeout get the same
                        // reachability check. Because there is no HTTP response here, -1 is passed
                        // as the first argument to showErrorToast.
                        Timber.e("doDeleteComment failed: " + t.toString());
                        if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                            Comment.showMsgToast(R.string.no_network_error);
                        } else {
                            Comment.showErrorToast(-1, R.string.comment_delete_failed);
                        }
                        dismissAllowingStateLoss();
                    }
                });
    }
}
