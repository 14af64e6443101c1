/*
 * Builds a sign-in prompt row by inflating a layout into this LinearLayout, binding its title,
 * button and divider, and wiring the button click. A click opens the sign-in screen when the
 * server is reported available. Otherwise it offers a no-network dialog that can open Wi-Fi
 * settings, but only when the view sits in a FragmentActivity.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.R;
import com.samsung.android.video360.SignInActivity;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.NetworkMonitor;

public class SignInView extends LinearLayout {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.signin_button)
    View signInView;
    @BindView(R.id.divider_line)
    View dividerLine;

    /**
     * Each shorter constructor passes null or 0 down the chain, so all setup happens in the
     * four-argument one.
     */
    public SignInView(Context context) {
        this(context, null);
    }

    public SignInView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SignInView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflation must come before ButterKnife.bind, because binding looks up the title, button
        // and divider among the children just added; in the reverse order they could not be found.
        inflate(context, R.layout.fragment_signin, this);
        ButterKnife.bind(this);

        title.setText(Video360Application.getApplication().getResources().getString(R.string.profile_signin_description));

        dividerLine.setVisibility(View.VISIBLE);
        signInView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                if (NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                    // The Path extra passes the user-profile analytics path on to the sign-in
                    // screen.
                    context.startActivity(new Intent(context, SignInActivity.class)
                            .putExtra("Path", AnalyticsUtil.PathName.USER_PROFILE.getPath()));
                } else {
                    // Only a FragmentActivity supplies the fragment manager the dialog needs, so
                    // from any other context an offline click does nothing.
                    if (context instanceof FragmentActivity) {
                        DialogUtil.openNoNetworkConnectionDialog(
                                context, ((FragmentActivity) context).getSupportFragmentManager(),
                                new GenericDialogFragment.Listener() {
                                    @Override
                                    public void onOkClicked() {
                                        // OK sends the user to system Wi-Fi settings, while cancel
                                        // takes no further action.
                                        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                    }

                                    @Override
                                    public void onCancelClicked() {

                                    }

                                });
                    }
                }
            }
        });
    }

}
