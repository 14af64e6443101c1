/*
 * Exercises the profile and edit-profile screens while signed in, against a stub server that
 * answers sign-in, the profile GraphQL query, the registration update, picture upload and
 * profile-picture removal. Each test signs in on fresh state and waits until signed in, then
 * drives the screens and checks either what they launch or which request bodies reach the server.
 * The @After hook signs out after each test. The three cases walk the profile menu, save an edited
 * name, and upload or remove pictures while checking the name-length caution.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.profile.DefaultBgImagesActivity;
import com.samsung.android.video360.profile.EditMyProfileActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        // The same user JSON answers both POST and GET on the authenticate path.
        String user = "{\"user_id\":\"u1\",\"session_token\":\"tok\",\"name\":\"Ann\",\"email\":\"ann@example.com\"}";
        SERVER.on("POST /user/authenticate", user);
        SERVER.on("GET /user/authenticate", user);
        SERVER.on("PUT /auth/reg", "{}");
        SERVER.on("POST /assets/v1/upload", "{}");
        SERVER.on("DELETE /assets/v1/remove/profile", "{}");
        // The name and description in this answer are what the later assertions expect.
        SERVER.onGraphQL("MyProfile", "{\"data\":{\"me\":{\"__typename\":\"Me\",\"user\":{\"__typename\":\"User\",\"id\":\"u1\","
                + "\"name\":\"Ann\",\"nameTextColor\":null,\"description\":\"Diver\",\"followersCount\":2,\"followingUserCount\":1,"
                + "\"thumbnails\":null},\"followingCategoriesCount\":0,\"followingNotifications\":true,\"videos\":null,"
                + "\"agreements\":null,\"broadcastNotifications\":null}}}");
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
    public void signedInProfileIsAskedForAndItsMenuOpensEachScreen() {
        SessionTestSupport.freshSignInStateAndNetwork();
        assertTrue(SyncSignInState.INSTANCE.signIn("ann@example.com", "secret"));
        SessionTestSupport.await(SyncSignInState.INSTANCE::isSignedIn);
        shadowOf(Video360Application.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TextView name = profile.findViewById(R.id.author_name);
        // The name showing means the profile query's answer has reached the view.
        SessionTestSupport.await(() -> "Ann".equals(name.getText().toString()));

        RecyclerView menu = profile.findViewById(R.id.listview);
        List<String> opened = new ArrayList<>();
        // For each menu row: scroll so its holder is bound, idle, click the row's item view, and
        // record the started activity as its short class name plus a type extra. The type comes
        // from MyVideosType when present, otherwise ACTION_TYPE_FOLLOW. Rows that start nothing
        // are skipped. Example: the bookmarks row gives ".profile.MyVideosActivity bookmarks"; an
        // activity with neither extra gets a null type and no suffix.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            menu.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item).performClick();
            Intent next = shadowOf(profile).getNextStartedActivity();
            if (next != null) {
                String type = next.getStringExtra(next.hasExtra("MyVideosType") ? "MyVideosType" : "ACTION_TYPE_FOLLOW");
                opened.add(next.getComponent().getShortClassName() + (type == null ? "" : " " + type));
            }
        }
        // containsAll lets extra or repeated entries pass; the list is printed on failure.
        assertTrue(opened.toString(), opened.containsAll(Arrays.asList(".profile.MyVideosActivity purchases",
                ".profile.MyVideosActivity #MyVideos", ".profile.MyVideosActivity #Downloaded",
                ".profile.MyVideosActivity bookmarks", ".profile.MyVideosActivity #Sideloaded",
                ".profile.MyProfileFollowingActivity INTENT_FOLLOWING", ".profile.MyProfileFollowingActivity INTENT_FOLLOWERS",
                ".NotificationSettingActivity")));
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
        // The intent is built by hand with a description extra.
        EditMyProfileActivity edit = Robolectric.buildActivity(EditMyProfileActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.edit_name)).setText(" Ann B ");
        // The save button lives in the action bar's custom view.
        edit.getSupportActionBar().getCustomView().findViewById(R.id.custom_button).performClick();
        SessionTestSupport.await(edit::isFinishing);

        // Form-encoded body: the surrounding spaces of the typed name are trimmed and the inner
        // space encoded as %20, while the description comes from the intent extra.
        assertEquals("user_name=Ann%20B&description=Diver", SERVER.requestsTo("/auth/reg").get(0).body);
    }

    @Test
    public void editProfilePicturesReachTheServerAndLongNamesAreCautioned() {
        SessionTestSupport.freshSignInStateAndNetwork();
        assertTrue(SyncSignInState.INSTANCE.signIn("ann@example.com", "secret"));
        SessionTestSupport.await(SyncSignInState.INSTANCE::isSignedIn);
        EditMyProfileActivity edit = Robolectric.buildActivity(EditMyProfileActivity.class).setup().get();

        // Background: one of the bundled pictures (the third) is chosen and uploaded.
        edit.findViewById(R.id.bt_edit_background).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // List item at position 1 opens the bundled-pictures picker; its result with default_bg 2
        // selects index 2, the third picture.
        Intent picker = shadowOf(edit).getNextStartedActivity();
        assertEquals(DefaultBgImagesActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("default_bg", 2));
        SessionTestSupport.await(() -> !SERVER.requestsTo("/assets/v1/upload").isEmpty());
        String upload = SERVER.requestsTo("/assets/v1/upload").get(0).body;
        // The upload body must start with the data field and end with purpose=background.
        assertTrue(upload, upload.startsWith("data=iVBOR") && upload.endsWith("&purpose=background"));

        // Photo: removed.
        edit.findViewById(R.id.bt_edit_profile).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Waits for the removal request; its presence alone is the check.
        SessionTestSupport.await(() -> !SERVER.requestsTo("/assets/v1/remove/profile").isEmpty());

        EditText name = edit.findViewById(R.id.edit_name);
        // A name past 50 characters is cut to 50, and the caution view becomes visible.
        name.setText("A name much longer than the fifty characters a profile name may have");
        assertEquals(50, name.length());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.caution_max_name).getVisibility());
    }
}
