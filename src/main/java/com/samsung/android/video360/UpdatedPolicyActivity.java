package com.samsung.android.video360;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.video360.event.UpdatedPolicyDecisionEvent;
import com.samsung.android.video360.model.CustomPreferenceManager;

/**
 * Asks the user to accept the changed terms and privacy policy. Accepting stores the agreement
 * with the current versions (sent to the server for a signed-in user); either answer is posted as
 * UpdatedPolicyDecisionEvent and closes the screen. Back counts as declining.
 */
public class UpdatedPolicyActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);

        TextView message = new TextView(this);
        message.setText(getString(R.string.eula_privacy_policy_desc, "", ""));
        Button accept = new Button(this);
        accept.setText(R.string.ok);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomPreferenceManager.theyAgreed();
                CustomPreferenceManager.setLegalTermsChanged(false);
                CustomPreferenceManager.commit(UpdatedPolicyActivity.this);
                decide(true);
            }
        });
        Button decline = new Button(this);
        decline.setText(R.string.cancel);
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decide(false);
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(message);
        root.addView(accept);
        root.addView(decline);
        setContentView(root);
    }

    private void decide(boolean accepted) {
        mEventBus.post(new UpdatedPolicyDecisionEvent(accepted));
        finish();
    }

    @Override
    public void onBackPressed() {
        decide(false);
    }
}
