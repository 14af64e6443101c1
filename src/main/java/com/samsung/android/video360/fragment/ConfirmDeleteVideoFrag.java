/*
 * Asks the user to confirm deleting a video, then deletes it through the REST service. newInstance
 * sets the prompt, the delete and cancel buttons, a custom progress animation and the video id.
 * onViewCreated turns the id into a video via the repository. Pressing OK starts an asynchronous
 * delete call. Its callback shows a toast, posts a DELETE completion event on success, and
 * dismisses the dialog in every outcome.
 */
package com.samsung.android.video360.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.VideoItemActionCompletedEvent;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.RetrofitUtil;
import com.samsung.android.video360.view.Toast360;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ConfirmDeleteVideoFrag extends BaseSupportDialogFragment {
  @Inject
  ServiceVideoRepository mServiceVideoRepository;
  @Inject
  Video360RestV2Service video360RestV2Service;

  private Video2 mVideo;

  public static ConfirmDeleteVideoFrag newInstance(String videoId) {
    ConfirmDeleteVideoFrag frag = new ConfirmDeleteVideoFrag();
    Bundle args = new Bundle();
    args.putString(TITLE, null);
    args.putString(MESSAGE, getRes().getString(R.string.video_delete_confirmation));
    args.putBoolean(NEED_OK_BTN, true);
    args.putBoolean(NEED_CANCEL_BTN, true);
    args.putInt(OK_BTN_RES_ID, R.drawable.button_delete);
    args.putInt(OK_BTN_LABEL_STR_RES, R.string.video_delete);
    args.putInt(CANCEL_BTN_RES_ID, R.drawable.button_cancel);
    args.putInt(CANCEL_BTN_LABEL_STR_RES, R.string.cancel);
    args.putInt(CUSTOM_PROGRESS_ANIM_RES, R.drawable.doc_shred_anim);
    args.putString(VIDEO_ID, videoId);
    frag.setArguments(args);
    return frag;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      String videoId = args.getString(VIDEO_ID);
      mVideo = mServiceVideoRepository.getServiceVideo(videoId);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cancel_button:
        dismiss();
        break;
      case R.id.ok_button:
        // OK does not dismiss here; the dialog stays open while the request runs and closes from
        // the callback.
        doDeleteVideo();
        break;
    }
  }

  private void doDeleteVideo() {
    // With no resolved video, pressing OK does nothing and the dialog stays open.
    if (mVideo != null) {
      mMsgView.setText(getResources().getString(R.string.video_delete_in_progress));
      showCustomProgressAnimation(true);
      // Blocks back and outside-touch dismissal while the delete is in flight. The error branch of
      // onResponse turns it back on.
      setCancelable(false);

      Call<ResponseBody> call = video360RestV2Service.deleteVideo(mVideo.getId());
      call.enqueue(new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
          if (response.isSuccessful()) {
            showProgress(false);
            // Uses the application context, so the toast doesn't depend on the fragment still
            // being attached.
            Toast360.makeText(Video360Application.getApplication().getApplicationContext(),
                    DisplayHelper.getResources().getString(R.string.video_delete_success), Toast.LENGTH_SHORT).show();
            postEvent(new VideoItemActionCompletedEvent(mVideo.getId(), Video2Util.VideoMenuAction.DELETE));
            // dismissAllowingStateLoss is used because the callback may arrive after the
            // fragment's state was saved, where plain dismiss would throw.
            ConfirmDeleteVideoFrag.this.dismissAllowingStateLoss();
          } else {
            Timber.e("doDeleteVideo failed; code: " + response.code() + ", message: " + response.message());
            showCustomProgressAnimation(false);
            setCancelable(true);
            // Stays -1 when the error body can't be parsed or lacks a status field. For example, a
            // body with status 403 puts 403 into the failure toast.
            int status = -1;
            JSONObject error = RetrofitUtil.getBodyJson(response.errorBody());
            if (error != null) {
              status = error.optInt("status", -1);
              error.optString("error", null);
            }
            showFailure(status);
          }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
          Timber.e("doDeleteVideo failed: " + t.toString());
          // A transport or conversion failure has no HTTP status, so -1 is shown.
          showFailure(-1);
        }

        // Shared by both failure paths: formats the status into the failure message and closes the
        // dialog, so a retry needs a new dialog.
        private void showFailure(int status) {
          Toast360.makeText(Video360Application.getApplication().getApplicationContext(),
                  DisplayHelper.getResources().getString(R.string.video_delete_failed, status), Toast.LENGTH_SHORT).show();
          ConfirmDeleteVideoFrag.this.dismissAllowingStateLoss();
        }
      });
    }
  }
}
