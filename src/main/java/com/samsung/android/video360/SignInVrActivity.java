/*
 * Builds a sign-in form in code, with an email field, a password field and a button, and passes
 * the typed text to SyncSignInState.INSTANCE.signIn. A false return from signIn shows a generic
 * failure toast at once. Otherwise the outcome arrives later as an Otto event: LoggedInEvent ends
 * the screen with RESULT_OK, and LoginErrorEvent shows its message in a long toast. Only the two
 * subscriber methods react to the bus; nothing here posts to it.
 */
package com.samsung.android.video360;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoginErrorEvent;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.restapi.Video360HeaderConfig;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Sign-in with a service account (email and password) through SyncSignInState; finishes with
 * RESULT_OK once LoggedInEvent arrives, and shows the message of a LoginErrorEvent.
 */
public class SignInVrActivity extends BaseActionBarActivity {

    /**
     * This Bus field is separate from the one BaseActionBarActivity declares, and the generated
     * injector fills both.
     */
    @Inject
    Bus mEventBus;
    @Inject
    ChannelRepository mChannelRepo;
    @Inject
    Video360HeaderConfig mHeaderConfig;

    /**
     * Kept as fields so onSignInClicked can read the current text when the button is pressed.
     */
    EditText mEmail;
    EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The same inject call also fills the base activity's bus and update manager, so it must
        // come before super.onCreate uses them.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);

        mEmail = new EditText(this);
        // The input types pick an email keyboard for the first field and masked entry for the
        // second.
        mEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mEmail.setHint(R.string.email_hint);
        mPassword = new EditText(this);
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPassword.setHint(R.string.password_hint);
        Button signIn = new Button(this);
        signIn.setText(R.string.sign_in);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignInClicked();
            }
        });
        // The form is a vertical LinearLayout built here, not inflated from a layout resource, so
        // the field order is the order of the addView calls.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mEmail);
        root.addView(mPassword);
        root.addView(signIn);
        setContentView(root);

        // The custom action bar must be shown before getCustomView is read below. Its flipper is
        // switched to child index 2, and the title_with_home text is set to the sign-in label.
        showCustomActionBar();
        showHomeIcon(true);
        View customView = getSupportActionBar().getCustomView();
        ((ViewFlipper) customView.findViewById(R.id.action_bar_flipper)).setDisplayedChild(2);
        ((TextView) customView.findViewById(R.id.title_with_home)).setText(R.string.sign_in);
    }

    /**
     * The raw text is passed on as typed, so any trimming or other checks happen inside signIn.
     */
    void onSignInClicked() {
        // signIn refuses an empty email or password without starting anything.
        if (!SyncSignInState.INSTANCE.signIn(mEmail.getText().toString(), mPassword.getText().toString())) {
            Toast360.makeText(this, getString(R.string.signin_failure_generic), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only when canHandleEvent allows it, the caller receives RESULT_OK and this activity closes.
     * Otherwise the event is dropped.
     */
    @Subscribe
    public void onLoggedInEvent(LoggedInEvent e) {
        Timber.d("onLoggedInEvent");
        if (canHandleEvent()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Gated by canHandleForegroundEvent rather than canHandleEvent, so the error toast follows a
     * separate check from the success path.
     */
    @Subscribe
    public void onLoginErrorEvent(LoginErrorEvent e) {
        Timber.d("onLoginErrorEvent");
        if (canHandleForegroundEvent()) {
            Toast360.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
