/*
 * A rate-the-app dialog with reject, later and OK buttons. Each choice is saved in
 * CustomPreferenceManager and committed at once. Building the view binds the buttons, saves the
 * remind-later state and sizes the window. OK also opens the app store intent from
 * PackageManagerUtil. showNotification can post the same store link as a system notification.
 */
package com.samsung.android.video360.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.PackageManagerUtil;

import timber.log.Timber;

public class RateAppReminder extends DialogFragment implements View.OnClickListener {
    public static final int APP_LAUNCH_COUNT_TO_SHOW_RATE_REMINDER = 1;
    public static final int VIDEO_PLAY_COUNT_TO_SHOW_RATE_REMINDER = 10;//videos to play before the reminder is shown the first time
    public static final int VIDEO_PLAY_COUNT_TO_SHOW_RATE_REMINDER_LATER = 50;//videos to play before the reminder is shown again after "remind later"

    /**
     * Bound by ButterKnife in onCreateView, so these are null until binding runs and again after
     * unbind.
     */
    @BindView(R.id.reject_button)
    TextView mRejectBtn;
    @BindView(R.id.cancel_button)
    TextView mCancelBtn;
    @BindView(R.id.ok_button)
    TextView mOkBtn;

    private void setTypefaces(View view) {
        // Both weights come from one family name: the title and buttons use bold, the description
        // uses normal.
        Typeface robotoBold = Typeface.create("sec-roboto-condensed", Typeface.BOLD);
        Typeface robotoLight = Typeface.create("sec-roboto-condensed", Typeface.NORMAL);
        ((TextView) view.findViewById(R.id.title)).setTypeface(robotoBold);
        ((TextView) view.findViewById(R.id.description)).setTypeface(robotoLight);
        ((TextView) view.findViewById(R.id.ok_button)).setTypeface(robotoBold);
        ((TextView) view.findViewById(R.id.cancel_button)).setTypeface(robotoBold);
        ((TextView) view.findViewById(R.id.reject_button)).setTypeface(robotoBold);
    }

    public static RateAppReminder newInstance(){
        Timber.d("newInstance");
        return new RateAppReminder();
    }

    private void showNotification() {
        // Tapping opens the app store. Request code 0 with FLAG_UPDATE_CURRENT reuses a matching
        // pending intent and replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, PackageManagerUtil.getAppStoreIntent(getContext()), PendingIntent.FLAG_UPDATE_CURRENT);
        String ticker = getString(R.string.rate_app_notification_description);
        Notification n = new NotificationCompat.Builder(getContext())
                .setSmallIcon(R.drawable.logo360)
                .setContentIntent(pendingIntent)
                .setContentTitle(getString(R.string.rate_app_title))
                .setContentText(ticker)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(ticker))
                .setAutoCancel(true)
                .build();

        NotificationManager notificationManager =
                (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Uses the fixed id 1, so a second call replaces the earlier notification rather than
        // adding another.
        notificationManager.notify(1, n);
    }

    protected void initViews() {
        mRejectBtn.setVisibility(View.VISIBLE);
        mRejectBtn.setOnClickListener(this);
        mCancelBtn.setVisibility(View.VISIBLE);
        mCancelBtn.setOnClickListener(this);
        mOkBtn.setVisibility(View.VISIBLE);
        mOkBtn.setOnClickListener(this);

        // The remind-later state is saved and committed as soon as the views are set up, before
        // any button is pressed. A dialog closed without a choice keeps that state; reject and OK
        // then record their own choice.
        CustomPreferenceManager.doRemindLater();
        CustomPreferenceManager.commit(getContext());
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses and relies on the state already saved in initViews. Reject and OK
        // commit their choice before closing.
        switch (v.getId()) {
            case R.id.reject_button:
                CustomPreferenceManager.setDeclinedToRate();
                CustomPreferenceManager.commit(getContext());
                dismiss();
                break;
            case R.id.cancel_button:
                dismiss();
                break;
            case R.id.ok_button:
                // The choice is committed before the store activity is started.
                CustomPreferenceManager.setRated();
                CustomPreferenceManager.commit(getContext());
                //Go to market
                getContext().startActivity(PackageManagerUtil.getAppStoreIntent(getContext()));
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rating_dialog, container, false);
        // Binding must come before initViews, which uses the three button fields.
        ButterKnife.bind(this, view);

        Video360Application.getApplication().getVideo360Component().inject(this);

        initViews();
        // resize calls getDialog(), so this view must be created while the fragment is shown as a
        // dialog.
        resize();
        return view;
    }

    protected void resize() {
        int width = DisplayHelper.getDialogWidth();
        // The width comes from DisplayHelper, and the height follows the content.
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Applies the no-title style with dialogTheme after the show transaction has been queued.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialogTheme);
    }
}
