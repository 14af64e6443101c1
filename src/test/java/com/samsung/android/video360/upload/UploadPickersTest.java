package com.samsung.android.video360.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.TagSelectEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The privacy and tag pickers EditUploadInfoActivity opens for a result.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadPickersTest {

    static {
        System.setProperty(Video360Application.API_BASE_URL_SETTING, "http://127.0.0.1:9/");
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, "http://127.0.0.1:9/");
    }

    @Test
    public void privacyReturnsTheKeyTheUploadScreenReads() {
        Intent intent = new Intent(Video360Application.getApplication(), PrivacyActivity.class)
                .putExtra("privacy", "Public");
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        ListView list = (ListView) shadowOf(activity).getContentView();

        assertEquals(3, list.getAdapter().getCount());
        assertEquals(0, list.getCheckedItemPosition());
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Private", shadow.getResultIntent().getStringExtra("privacySelected"));
    }

    @Test
    public void tagHistoryReturnsTheTypedOrTheChosenTag() {
        PreferenceManager.getDefaultSharedPreferences(Video360Application.getApplication()).edit()
                .putString(TagHistoryActivity.RECENT_TAG + 0, "beach")
                .putInt(TagHistoryActivity.TAG_COUNT, 1).commit();

        TagHistoryActivity typed = Robolectric.buildActivity(TagHistoryActivity.class).setup().get();
        typed.mTagInput.setText(" surf ");
        typed.mTagInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(typed.isFinishing());
        assertEquals("surf", shadowOf(typed).getResultIntent().getStringExtra("TagSaved"));

        TagHistoryActivity chosen = Robolectric.buildActivity(TagHistoryActivity.class).setup().get();
        chosen.onTagSelectEvent(new TagSelectEvent("beach", 0));
        assertEquals("beach", shadowOf(chosen).getResultIntent().getStringExtra("TagSaved"));
    }
}
