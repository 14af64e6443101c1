/*
 * Shows a yes/no dialog asking whether to cancel a download. The factories put the prompt and
 * button labels, plus an optional video id, into the arguments. onViewCreated resolves that id to
 * a video through the injected repository. On confirm, onClick either posts a CANCEL download
 * action for that video on the event bus or, with no video, calls doPositiveClick on the hosting
 * BaseActionBarActivity.
 */
package com.samsung.android.video360.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.adapter.DownloadItemActionEvent;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;

import javax.inject.Inject;

public class CancelDialogFragment extends BaseSupportDialogFragment {
  @Inject
  ServiceVideoRepository mServiceVideoRepository;

  private Video2 mVideo;

  /**
   * Omits VIDEO_ID, so onViewCreated looks the video up with a null id.
   */
  public static CancelDialogFragment newInstance() {
    CancelDialogFragment frag = new CancelDialogFragment();

    Bundle args = new Bundle();
    args.putString(TITLE, null);
    args.putString(MESSAGE, getRes().getString(R.string.download_cancel_prompt));
    args.putBoolean(NEED_OK_BTN, true);
    args.putInt(OK_BTN_LABEL_STR_RES, R.string.yes);
    args.putBoolean(NEED_CANCEL_BTN, true);
    args.putInt(CANCEL_BTN_LABEL_STR_RES, R.string.no);

    frag.setArguments(args);
    return frag;
  }

  public static CancelDialogFragment newInstance(String videoId) {
    CancelDialogFragment frag = new CancelDialogFragment();

    Bundle args = new Bundle();
    args.putString(TITLE, null);
    args.putString(MESSAGE, getRes().getString(R.string.download_cancel_prompt));
    args.putBoolean(NEED_OK_BTN, true);
    args.putInt(OK_BTN_LABEL_STR_RES, R.string.yes);
    args.putBoolean(NEED_CANCEL_BTN, true);
    args.putInt(CANCEL_BTN_LABEL_STR_RES, R.string.no);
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
      // Requires mServiceVideoRepository to be injected by now. A null result sends onClick down
      // the activity-callback path.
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
        if (mVideo != null) {
          eventBus.post(new DownloadItemActionEvent(mVideo, Video2Util.DownloadItemAction.CANCEL));
        } else {
          Activity activity = getActivity();
          if (activity instanceof BaseActionBarActivity) {
            ((BaseActionBarActivity)activity).doPositiveClick();
          }
        }
        // The dialog is dismissed on both confirm paths, after the event or callback has fired.
        dismiss();
        break;
    }
  }
}
