/*
 * Round-trips a Video2 through a Parcel and through getOriginalJSON and fromJSON, checking which
 * fields survive each trip. The video() fixture sets an id, author, two categories, coordinates,
 * the downloadable flag, the DOWNLOADED state and a local path. The tests show that a content URI
 * survives parcelling only for a gallery video. The fixture gives the video no JSON of its own, so
 * the JSON tests check what the object writes from its fields. A last test checks that a live
 * on-air video reports not downloadable.
 */
package com.samsung.android.video360.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Parcel;

import com.samsung.android.video360.upload.CategoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A video survives the parcel and the stored JSON it is kept in between runs.
 */
@RunWith(RobolectricTestRunner.class)
public class Video2Test {

    /**
     * 48.5 and -3.25 are exactly representable as doubles, so the tests can compare them with a
     * delta of 0.
     */
    private static Video2 video() {
        Video2 video = new Video2();
        video.setId("v1");
        video.setName("Sea");
        video.setAuthorId("u1");
        video.setAuthorProfileImageUrl("http://127.0.0.1/u1.jpg");
        video.setCategories(Arrays.asList(new CategoryItem("c1", "Travel"), new CategoryItem("c2", "Nature")));
        video.setLatitude(48.5);
        video.setLongitude(-3.25);
        video.setDownloadable(true);
        video.setDownloadState(DownloadState.DOWNLOADED);
        video.setLocalUri("/sdcard/v1.mp4");
        return video;
    }

    @Test
    public void galleryVideoParcelKeepsContentUriAndCategories() {
        Video2 video = video();
        video.setSource(Video2.Source.GALLERY);
        video.setContentUri(Uri.parse("content://media/external/video/media/7"));

        Parcel parcel = Parcel.obtain();
        video.writeToParcel(parcel, 0);
        // The read position is reset to the start before reading; otherwise reading would begin
        // where writing ended.
        parcel.setDataPosition(0);
        Video2 back = Video2.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("v1", back.getId());
        assertTrue(back.isFromGallery());
        assertEquals(Uri.parse("content://media/external/video/media/7"), back.getContentUri());
        assertEquals("Travel", back.getCategories().get(0).getCategoryName());
        assertEquals("c2", back.getCategories().get(1).getCategoryId());
        assertEquals(DownloadState.DOWNLOADED, back.getDownloadState());
    }

    @Test
    public void serviceVideoParcelCarriesNoContentUri() {
        Video2 video = video();
        // The source is left at its default, which the assertion below expects to be service. For
        // that source the content URI is expected not to come back from the parcel.
        video.setContentUri(Uri.parse("content://media/external/video/media/7"));

        Parcel parcel = Parcel.obtain();
        video.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Video2 back = Video2.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertTrue(back.isFromService());
        assertNull(back.getContentUri());
        assertEquals(-3.25, back.getLongitude(), 0);
    }

    @Test
    public void storedJsonReadsBackWithLocationCategoriesAndDownloadState() {
        // The fixture sets no JSON of its own, so this reads back the JSON the object produces
        // from the fields set in video().
        Video2 back = Video2.fromJSON(video().getOriginalJSON());

        assertEquals("Sea", back.getName());
        assertEquals(48.5, back.getLatitude(), 0);
        assertEquals(-3.25, back.getLongitude(), 0);
        assertEquals(2, back.getCategories().size());
        assertEquals("Nature", back.getCategories().get(1).getCategoryName());
        assertEquals(DownloadState.DOWNLOADED, back.getDownloadState());
        assertEquals("/sdcard/v1.mp4", back.getLocalUri());
    }

    @Test
    public void videoThatMayNotBeDownloadedStaysSoInItsStoredJson() {
        Video2 video = video();
        video.setDownloadable(false);

        // The false flag must be written into the JSON and read back as false.
        assertFalse(Video2.fromJSON(video.getOriginalJSON()).isDownloadable());
    }

    @Test
    public void liveVideoIsNeverDownloadable() {
        Video2 video = video();
        // The fixture sets downloadable to true, yet marking the video live and on air must make
        // it report not downloadable.
        video.setLiveVideoOnAir(true, true);

        assertFalse(video.isDownloadable());
    }
}
