package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;

import com.samsung.android.video360.fragment.UpdateDialog;
import com.samsung.android.video360.update.UpdateManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * About and help (job 47) and the optional update (job 48): portal pages on the ext base, the store only on request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class AboutHelpUpdateTest {

    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    @BeforeClass
    public static void pointTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    @Test
    public void aboutLinkOpensThePortalTermsPage() throws Exception {
        ComponentName browser = new ComponentName("test.browser", "test.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(Video360Application.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(Video360Application.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.terms_and_conditions).performClick();

        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(SERVER.url() + "portal/content/tos", terms.getDataString());
    }

    @Test
    public void helpShowsThePortalPageInItsWebView() {
        Intent intent = new Intent(Video360Application.getApplication(), HelpActivity.class)
                .setData(android.net.Uri.parse("/portal/content/faq"));
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        WebView web = help.findViewById(R.id.help_webView);
        assertEquals(SERVER.url() + "portal/content/faq", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void optionalUpdateIsOfferedInAboutAndOpensTheStoreOnlyWhenAsked() {
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"optional\"}");
        SessionTestSupport.networkComesUp();
        UpdateManager updates = Video360Application.getApplication().mUpdateManager;
        SessionTestSupport.await(updates::isCheckForUpdateCompleted);
        assertEquals(false, updates.isCriticalUpdateAvailable());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        updates.checkForCriticalUpdate(about);
        assertNull(about.getSupportFragmentManager().findFragmentByTag(UpdateDialog.UPDATE_DIALOG_TAG));
        assertNull(shadowOf(Video360Application.getApplication()).getNextStartedActivity());

        View update = about.findViewById(R.id.version_update_button);
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        Intent store = shadowOf(Video360Application.getApplication()).getNextStartedActivity();
        assertEquals("market", store.getData().getScheme());
    }
}
