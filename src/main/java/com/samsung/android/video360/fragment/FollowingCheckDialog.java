/*
 * Shows a dialog asking whether to unfollow an author. On OK it posts a ChangeFollowCountEvent on
 * the injected bus and closes. newInstance stores the name. onCreateView inflates the layout,
 * binds the three TextViews with ButterKnife, fills them through initViews and sizes the window
 * through resize. mBus must be injected from outside before OK is pressed.
 */
package com.samsung.android.video360.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.R;
import com.samsung.android.video360.event.ChangeFollowCountEvent;
import com.samsung.android.video360.util.DisplayHelper;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import timber.log.Timber;

public class FollowingCheckDialog extends DialogFragment implements View.OnClickListener {

    @Inject
    Bus mBus;

    @BindView(R.id.cancel_button)
    TextView mCancelBtn;

    @BindView(R.id.ok_button)
    TextView mOkBtn;

    @BindView(R.id.description)
    TextView mDescription;

    /**
     * Static, so every instance shares one value. Each newInstance call replaces it, and a dialog
     * shows whatever name is stored when its view is built.
     */
    private static String authorName;

    public static FollowingCheckDialog newInstance(String name) {
        Timber.d("newInstance");
        FollowingCheckDialog f = new FollowingCheckDialog();
        authorName = name;
        return f;
    }

    protected void initViews() {
        mCancelBtn.setVisibility(View.VISIBLE);
        mCancelBtn.setOnClickListener(this);

        mOkBtn.setVisibility(View.VISIBLE);
        mOkBtn.setOnClickListener(this);

        // The author name fills the placeholder in the unfollow prompt string.
        mDescription.setText(BaseSupportDialogFragment.getRes().getString(R.string.unfollow_prompt,authorName));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                dismiss();
                break;

            case R.id.ok_button:
                // Cancel only dismisses. OK is the sole path that posts the event, and it posts
                // before dismissing.
                mBus.post(new ChangeFollowCountEvent());
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.videoplayer_follow_dialog, container, false);
        // Binding must come before initViews, which reads the bound views. resize uses getDialog,
        // so it depends on the dialog already existing when the view is created.
        ButterKnife.bind(this, v);
        initViews();
        resize();
        return v;
    }

    protected void resize() {
        // Width comes from DisplayHelper, and the height wraps the content.
        int width = DisplayHelper.getDialogWidth();
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

}
