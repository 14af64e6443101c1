/*
 * Two Robolectric tests of the geotag flows. The first hosts LocationVideoInfoFragment in a bare
 * FragmentActivity, gives it coordinates, and checks both the label it shows and the
 * MapInfoActivity intent sent when the address is tapped. The second shares a video into
 * EditUploadInfoActivity under the Korean locale. It drives the LocationTosActivity agreement,
 * passes that result back by hand, then passes back a location picked in MapActivity. The expected
 * label text is always computed with MapFragment.getStringFromLatLng, so the tests do not depend
 * on its formatting.
 */
package com.samsung.android.video360.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.video360.DeviceIdShadow;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SessionTestSupport;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.upload.EditUploadInfoActivity;
import com.samsung.android.video360.upload.LocationTosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

/**
 * The video's geotag and the upload geotag with the location terms gate; the maps themselves don't
 * render here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class LocationJobsTest {

    static {
        // Set when the class loads, ahead of the application each test creates, so both API base
        // URLs point at the loopback address.
        System.setProperty(Video360Application.API_BASE_URL_SETTING, "http://127.0.0.1:9/");
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, "http://127.0.0.1:9/");
    }

    @Test
    public void videoGeotagOpensTheMapInfoScreenOnItsLocation() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LocationVideoInfoFragment fragment = new LocationVideoInfoFragment();
        // commitNow attaches the fragment at once, so its view exists for the calls below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.updateLocation(37.5665, 126.978, 0);
        TextView geotag = fragment.getView().findViewById(R.id.video_geotag);
        // Waits for the text, because the label can be filled in after updateLocation returns.
        SessionTestSupport.await(() -> geotag.getText().length() > 0);
        assertEquals(MapFragment.getStringFromLatLng(host, new LatLng(37.5665, 126.978)), geotag.getText().toString());
        fragment.getView().findViewById(R.id.address_container).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MapInfoActivity.class.getName(), started.getComponent().getClassName());
        // The coordinates given to updateLocation are passed on unchanged as a LatLng under
        // INTENT_DATA_LOCATION.
        assertEquals(new LatLng(37.5665, 126.978), started.getParcelableExtra("INTENT_DATA_LOCATION"));
    }

    @Test
    public void koreanUploaderAgreesToTheLocationTermsBeforeTheMapAndGetsItsPick() {
        // The Korean default locale is the case in which the geotag click is expected to open the
        // location terms before the map.
        Locale.setDefault(Locale.KOREA);
        Intent share = new Intent(Intent.ACTION_SEND)
                .setClass(Video360Application.getApplication(), EditUploadInfoActivity.class)
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://test.shared.videos/video/1"))
                .setType("video/mp4");
        EditUploadInfoActivity activity = Robolectric.buildActivity(EditUploadInfoActivity.class, share).setup().get();
        // Drops the activities started during setup, so the next started activity is the one the
        // geotag click opens.
        shadowOf(activity).clearNextStartedActivities();

        activity.findViewById(R.id.video_geotag).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationTosActivity.class.getName(), terms.getComponent().getClassName());

        // The terms screen is built from the very intent the uploader sent, so its result matches
        // that request.
        LocationTosActivity tos = Robolectric.buildActivity(LocationTosActivity.class, terms).setup().get();
        tos.findViewById(R.id.agree_button).performClick();
        assertTrue(tos.isFinishing());
        // Robolectric does not pass results between activities on its own, so the terms screen's
        // result code and data are handed to the uploader here.
        shadowOf(activity).receiveResult(terms, shadowOf(tos).getResultCode(), shadowOf(tos).getResultIntent());

        // Once the terms are accepted, the uploader is expected to open the map straight away.
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        LatLng picked = new LatLng(37.5665, 126.978);
        // Stands in for MapActivity returning RESULT_OK with the chosen point under
        // INTENT_DATA_LOCATION.
        shadowOf(activity).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("INTENT_DATA_LOCATION", picked));
        assertEquals(MapFragment.getStringFromLatLng(activity, picked),
                ((TextView) activity.findViewById(R.id.video_geotag)).getText().toString());
    }
}
