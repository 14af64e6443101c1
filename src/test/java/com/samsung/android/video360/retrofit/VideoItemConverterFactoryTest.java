/*
 * Checks that VideoItemConverterFactory, built on a default Moshi, reads a video-item response
 * into a VideoItem with its downloads. A full body with extra keys, nested unknown values and
 * nulls must still yield one download. A body with only a small info object must yield an empty
 * download list, not null. A lookup for any type other than VideoItem returns null.
 */
package com.samsung.android.video360.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.android.video360.model.VideoItem;
import com.squareup.moshi.Moshi;

import org.junit.Test;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * A video item response is read with its info, user info and download list.
 */
public class VideoItemConverterFactoryTest {

    private static final Annotation[] NONE = new Annotation[0];

    /**
     * Lets the JSON be written with single quotes inside Java strings. Every ' becomes ", so the
     * values themselves must not contain apostrophes.
     */
    private static ResponseBody json(String text) {
        return ResponseBody.create(MediaType.get("application/json"), text.replace('\'', '"'));
    }

    @Test
    public void videoItemResponseKeepsItsDownloads() throws Exception {
        Converter<ResponseBody, ?> converter = VideoItemConverterFactory.create(new Moshi.Builder().build())
                .responseBodyConverter(VideoItem.class, NONE, null);

        // Keys such as 'unknown' and 'other', and a null inside an array, are included so the read
        // is checked to go past fields it does not map.
        VideoItem item = (VideoItem) converter.convert(json("{'info':{'id':'v1','name':'Sea','numViewers':4,"
                + "'duration':12.5,'tags':['a'],'categories':['c1'],'platforms':['all'],"
                + "'metadata':{'stereoscopic_type':'mono','audio_type':'stereo'},"
                + "'geodata':{'latitude':1.5,'longitude':2.5,'altitude':3.0},"
                + "'reactions':{'like':2,'dislike':1},'unknown':{'x':[1,null]}},"
                + "'userinfo':{'favorite':false,'flagged':false,'reaction':'like'},"
                + "'downloads':[{'url':'d.mp4','resolution':'3840x1920','size':1024}],'other':1}"));

        // The single entry in 'downloads' becomes the single download.
        assertEquals(1, item.getDownloads().size());
    }

    @Test
    public void responseWithoutDownloadsGivesAnEmptyList() throws Exception {
        Converter<ResponseBody, ?> converter = VideoItemConverterFactory.create(new Moshi.Builder().build())
                .responseBodyConverter(VideoItem.class, NONE, null);

        // No 'downloads' key and a null duration: the read must still succeed.
        VideoItem item = (VideoItem) converter.convert(json("{'info':{'id':'v1','duration':null}}"));

        assertTrue(item.getDownloads().isEmpty());
        // Types other than VideoItem are left to the next factory.
        assertNull(VideoItemConverterFactory.create(new Moshi.Builder().build())
                .responseBodyConverter(String.class, NONE, null));
    }
}
