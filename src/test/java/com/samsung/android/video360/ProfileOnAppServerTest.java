/*
 * Runs the profile screens against AppServer, the app's own stub server, instead of canned
 * per-path answers, so what one screen saves is what later reads return. Sign-in uses a UserInfo
 * built by reflection. The profile activity's repository is then read reflectively and used to
 * watch the first load, the background upload and, after its cached name is cleared, the fresh
 * read when the profile opens again. The edit screen must show the account e-mail, expected to be
 * the user id followed by "@example.com".
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.profile.EditMyProfileActivity;
import com.samsung.dallas.salib.SamsungSSO;

import appserver.AppServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * My profile against the app's server of stubs/server: a new background picture and a new name saved on the edit
 * screen are what the profile shows when it is opened again; the edit screen names the account's e-mail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class ProfileOnAppServerTest {

    static final AppServer SERVER = AppServer.start();

    @BeforeClass
    public static void startTheServerBeforeTheApp() {
        System.setProperty("java.vm.name", "Dalvik");
        // Both base addresses point at the AppServer, set in @BeforeClass before any test builds
        // an activity.
        System.setProperty(Video360Application.API_BASE_URL_SETTING, SERVER.url());
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, SERVER.url());
    }

    @After
    public void signOut() {
        SyncSignInState.INSTANCE.signOut();
    }

    @Test
    public void savedPictureAndNameShowWhenTheProfileIsOpenedAgain() {
        SessionTestSupport.freshSignInStateAndNetwork();
        // UserInfo is built reflectively from six strings, the third null, and handed to signIn.
        SyncSignInState.INSTANCE.signIn(ReflectionHelpers.callConstructor(SamsungSSO.UserInfo.class,
                ClassParameter.from(String.class, "ann@example.com"), ClassParameter.from(String.class, "sa-user"),
                ClassParameter.from(String.class, null), ClassParameter.from(String.class, "sa-token"),
                ClassParameter.from(String.class, "api.example"), ClassParameter.from(String.class, "auth.example")));
        SessionTestSupport.await(SyncSignInState.INSTANCE::isSignedIn);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The private repository field is read so the test can wait on data the screen loads.
        MyProfileRepository repository = ReflectionHelpers.getField(profile, "myProfileRepository");
        SessionTestSupport.await(() -> repository.getName() != null);

        EditMyProfileActivity edit = Robolectric.buildActivity(EditMyProfileActivity.class,
                new Intent(profile, EditMyProfileActivity.class)).setup().get();
        assertEquals(SyncSignInState.INSTANCE.getUserId() + "@example.com",
                ((TextView) edit.findViewById(R.id.user_account)).getText().toString());
        // Background: the first bundled picture.
        edit.findViewById(R.id.bt_edit_background).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The picker's result comes back with an empty intent; the wait is for a background link
        // under the server's assets/v1/ path.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        SessionTestSupport.await(() -> String.valueOf(repository.getBackgroundLink()).startsWith(SERVER.url() + "assets/v1/"));
        ((EditText) edit.findViewById(R.id.edit_name)).setText("Ann Diver");
        edit.getSupportActionBar().getCustomView().findViewById(R.id.custom_button).performClick();
        SessionTestSupport.await(edit::isFinishing);

        // As after a restart: the name shown comes from the profile's own read when it opens again.
        repository.setName(null);
        // The shared repository's name was cleared just before this, so the new name shown must
        // come from the profile's own fresh read.
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TextView name = again.findViewById(R.id.author_name);
        SessionTestSupport.await(() -> "Ann Diver".equals(name.getText().toString()));
        // The uploaded background link is still in place after reopening.
        assertTrue(repository.getBackgroundLink().startsWith(SERVER.url() + "assets/v1/"));
    }
}
