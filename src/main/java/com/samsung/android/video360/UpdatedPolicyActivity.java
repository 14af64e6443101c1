package com.samsung.android.video360;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.video360.event.UpdatedPolicyDecisionEvent;
import com.samsung.android.video360.fragment.InitialFragment;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.util.UiUtils;

/**
 * Asks the user to accept the changed terms and privacy policy. Accepting stores the agreement
 * with the current versions (sent to the server for a signed-in user); either answer is posted as
 * UpdatedPolicyDecisionEvent and closes the screen. Back counts as declining.
 */
public class UpdatedPolicyActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate() so mEventBus and the other injected fields are set
        // before the base class and the buttons can use them.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);

        // The policy names in the message link to the policies, as on the splash terms prompt.
        TextView message = new TextView(this);
        message.setText(R.string.updated_policy_message);
        UiUtils.addLink(message, getString(R.string.eula_header_terms),
                Video360Application.getApplication().getExtBaseUrl().resolve("/portal/content/tos").toString());
        UiUtils.addLink(message, getString(R.string.privacy_policy), InitialFragment.getPrivacyPolicyUrl());
        message.setMovementMethod(LinkMovementMethod.getInstance());
        Button accept = new Button(this);
        accept.setId(R.id.ok_button);
        accept.setText(R.string.eula_agree);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement is stored and committed before decide() posts the event, so a
                // subscriber reading the preferences already sees the accepted state.
                CustomPreferenceManager.theyAgreed();
                // Clears the changed-terms flag so the preferences no longer report a pending
                // change.
                CustomPreferenceManager.setLegalTermsChanged(false);
                CustomPreferenceManager.commit(UpdatedPolicyActivity.this);
                decide(true);
            }
        });
        Button decline = new Button(this);
        decline.setId(R.id.cancel_button);
        decline.setText(R.string.eula_decline);
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decide(false);
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.standard_margin);
        root.setPadding(padding, padding, padding, padding);
        root.addView(message);
        root.addView(accept);
        root.addView(decline);
        setContentView(root);
    }

    /**
     * Each answer posts exactly one event and then closes. Declining changes no stored preference
     * here.
     */
    private void decide(boolean accepted) {
        mEventBus.post(new UpdatedPolicyDecisionEvent(accepted));
        finish();
    }

    /**
     * super is not called, so Back can close the screen only through decide(), and a decision
     * event is always posted.
     */
    @Override
    public void onBackPressed() {
        decide(false);
    }
}
