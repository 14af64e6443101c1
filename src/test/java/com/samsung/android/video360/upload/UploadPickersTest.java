package com.samsung.android.video360.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.samsung.android.video360.DeviceIdShadow;
import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SessionTestSupport;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.TagSelectEvent;
import com.samsung.android.video360.model.CustomPreferenceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * The privacy, tag and category pickers EditUploadInfoActivity opens for a result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class UploadPickersTest {

    /**
     * Answers the region check and a "Categories" GraphQL query with two categories, c1 "Travel"
     * and c2 "Sports", in that order.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp()
            .on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}").onGraphQL("Categories", "{\"data\":{\"categories\":["
            + "{\"__typename\":\"Category\",\"id\":\"c1\",\"name\":\"Travel\",\"iAmFollowing\":false,\"videos\":{\"__typename\":\"Videos\",\"totalCount\":4}},"
            + "{\"__typename\":\"Category\",\"id\":\"c2\",\"name\":\"Sports\",\"iAmFollowing\":false,\"videos\":{\"__typename\":\"Videos\",\"totalCount\":2}}]}}");

    /**
     * Runs before any test, so the application is pointed at the server before it is built.
     */
    @BeforeClass
    public static void startTheServerBeforeTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    @Test
    public void privacyReturnsTheKeyTheUploadScreenReads() {
        Intent intent = new Intent(Video360Application.getApplication(), PrivacyActivity.class)
                .putExtra("privacy", "Public");
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        ListView list = (ListView) shadowOf(activity).getContentView();

        // There are three options. "Public" passed in is checked at position 0, and position 2
        // returns "Private".
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(0, list.getCheckedItemPosition());
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Private", shadow.getResultIntent().getStringExtra("privacySelected"));
    }

    @Test
    public void tagHistoryReturnsTheTypedOrTheChosenTag() {
        // History is stored as RECENT_TAG plus an index, with TAG_COUNT giving the number of
        // entries: here "beach" at index 0.
        PreferenceManager.getDefaultSharedPreferences(Video360Application.getApplication()).edit()
                .putString(TagHistoryActivity.RECENT_TAG + 0, "beach")
                .putInt(TagHistoryActivity.TAG_COUNT, 1).commit();

        TagHistoryActivity typed = Robolectric.buildActivity(TagHistoryActivity.class).setup().get();
        // Surrounding spaces are trimmed, so " surf " comes back as "surf".
        typed.mTagInput.setText(" surf ");
        typed.mTagInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(typed.isFinishing());
        assertEquals("surf", shadowOf(typed).getResultIntent().getStringExtra("TagSaved"));

        TagHistoryActivity chosen = Robolectric.buildActivity(TagHistoryActivity.class).setup().get();
        chosen.onTagSelectEvent(new TagSelectEvent("beach", 0));
        assertEquals("beach", shadowOf(chosen).getResultIntent().getStringExtra("TagSaved"));
    }

    @Test
    public void categoryChooserWithoutPreselectedIdsReturnsTheTappedCategory() {
        // The chooser only loads categories once the network is reported up.
        SessionTestSupport.networkComesUp();
        Intent intent = new Intent(Video360Application.getApplication(), CategoryChooserActivity.class)
                .putParcelableArrayListExtra(CategoryChooserActivity.EXTRA_CATEGORY_LIST, new ArrayList<CategoryItem>());
        CategoryChooserActivity chooser = Robolectric.buildActivity(CategoryChooserActivity.class, intent).setup().get();
        // Adapter position 2 holds the first category from the server, c1.
        SessionTestSupport.await(() -> chooser.mRecyclerView.findViewHolderForAdapterPosition(2) != null);
        chooser.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Back closes the chooser, returning the selection as its result.
        chooser.onBackPressed();

        assertEquals("[c1]", shadowOf(chooser).getResultIntent()
                .getStringArrayListExtra(CategoryChooserActivity.EXTRA_SELECTED_CATEGORY_IDS).toString());
    }

    @Test
    public void uploadFormShowsItsTitleTagsAndTheChosenCategory() {
        SessionTestSupport.networkComesUp();
        CustomPreferenceManager.theyAgreed();
        CustomPreferenceManager.commit(Video360Application.getApplication());
        Intent share = new Intent(Intent.ACTION_SEND).setClass(Video360Application.getApplication(), EditUploadInfoActivity.class)
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/Movies/trip.mp4")).setType("video/mp4");
        EditUploadInfoActivity form = Robolectric.buildActivity(EditUploadInfoActivity.class, share).setup().get();

        // The title is read from whichever view the action bar's flipper is currently showing.
        View bar = ((ViewFlipper) form.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_flipper)).getCurrentView();
        assertEquals(form.getString(R.string.upload_edit_details), ((TextView) bar).getText().toString());

        form.onActivityResult(EditUploadInfoActivity.TAG_HISTORY_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("TagSaved", "beach"));
        // Idles so the new tag chip is added and laid out before its positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        View chip = form.mTagContainer.getChildAt(0);
        assertTrue("the remove icon beside the text", chip.findViewById(R.id.remove_tag).getLeft() > chip.findViewById(R.id.tag).getRight());

        form.onSelectCategoryClicked();
        CategoryChooserActivity chooser = Robolectric.buildActivity(CategoryChooserActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        SessionTestSupport.await(() -> chooser.mRecyclerView.findViewHolderForAdapterPosition(2) != null);
        chooser.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        chooser.onBackPressed();

        Intent picked = shadowOf(chooser).getResultIntent();
        assertEquals("[c1]", picked.getStringArrayListExtra(CategoryChooserActivity.EXTRA_SELECTED_CATEGORY_IDS).toString());
        form.onActivityResult(EditUploadInfoActivity.CATEGORY_REQUEST_CODE, Activity.RESULT_OK, picked);
        // The returned id c1 is shown by the name the server gave it.
        assertEquals("Travel", form.mCategoryDesc.getText().toString());
    }
}
