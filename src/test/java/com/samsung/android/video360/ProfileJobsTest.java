package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.samsung.android.video360.profile.EditMyProfileActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My profile: signed in, the profile screen shows the user's profile instead of the sign-in view, and editing the name
 * saves it there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class ProfileJobsTest {

    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    static {
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}");
        SERVER.on("POST /user/authenticate", "{\"user_id\":\"u1\",\"session_token\":\"tok\",\"name\":\"Ann\",\"email\":\"ann@example.com\"}");
        SERVER.on("PUT /auth/reg", "{}");
    }

    @BeforeClass
    public static void startTheServerBeforeTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    @After
    public void signOut() {
        SyncSignInState.INSTANCE.signOut();
    }

    @Test
    public void signedInProfileIsShownAndTheEditedNameIsSaved() {
        SessionTestSupport.freshSignInStateAndNetwork();
        assertTrue(SyncSignInState.INSTANCE.signIn("ann@example.com", "secret"));
        SessionTestSupport.await(SyncSignInState.INSTANCE::isSignedIn);

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.user_profile).getVisibility());

        // As UserProfileView's edit menu builds it.
        Intent intent = new Intent(profile, EditMyProfileActivity.class).putExtra("description", "Diver");
        EditMyProfileActivity edit = Robolectric.buildActivity(EditMyProfileActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.edit_name)).setText(" Ann B ");
        edit.getSupportActionBar().getCustomView().findViewById(R.id.custom_button).performClick();
        SessionTestSupport.await(edit::isFinishing);

        assertEquals("user_name=Ann%20B&description=Diver", SERVER.requestsTo("/auth/reg").get(0).body);
    }
}
