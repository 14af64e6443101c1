/*
 * Parses a video response body into a VideoItem by walking the top-level object by hand. The
 * downloads key becomes a list through the Download adapter, userinfo goes through its adapter,
 * info is parsed by getVideoItemInfo, and every other key is skipped. getVideoItemInfo both
 * extracts chosen info fields and rewrites the whole info object into a buffer, so Info receives
 * the typed values together with a JSON text of that object. MoshiUtils copies the info keys this
 * code does not handle.
 */
package com.samsung.android.video360.retrofit;

import com.samsung.android.video360.model.VideoItem;
import com.samsung.android.video360.model.VideoItem.Download;
import com.samsung.android.video360.model.VideoItem.GeoData;
import com.samsung.android.video360.model.VideoItem.Info;
import com.samsung.android.video360.model.VideoItem.ReactionSummary;
import com.samsung.android.video360.model.VideoItem.UserInfo;
import com.samsung.android.video360.model.VideoItem.VideoMetadata;
import com.samsung.android.video360.upload.CategoryItem;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;

final class VideoItemResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final boolean mLenient;
    private final Moshi mMoshi;

    VideoItemResponseBodyConverter(Moshi moshi, boolean lenient) {
        this.mMoshi = moshi;
        this.mLenient = lenient;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        JsonReader moshiReader = JsonReader.of(value.source());
        // When lenient, the reader accepts malformed JSON that strict mode rejects, following
        // Moshi's lenient setting.
        moshiReader.setLenient(mLenient);

        Info info = null;
        List<Download> downloads = null;
        UserInfo userinfo = null;

        try {
            // The body must be a single JSON object; a bare array or value makes beginObject
            // throw, and the body is still closed in finally.
            moshiReader.beginObject();
            while (moshiReader.hasNext()) {
                String name = moshiReader.nextName();
                if ("downloads".equals(name)) {
                    // A repeated downloads key replaces the earlier list rather than appending to
                    // it.
                    downloads = new ArrayList<>();
                    moshiReader.beginArray();
                    while (moshiReader.hasNext()) {
                        JsonAdapter<Download> adapter =
                                mMoshi.adapter(Download.class);

                        downloads.add(adapter.fromJson(moshiReader));
                    }
                    moshiReader.endArray();
                } else if ("info".equals(name)) {
                    info = getVideoItemInfo(moshiReader);
                } else if ("userinfo".equals(name)) {
                    JsonAdapter<UserInfo> adapter = mMoshi.adapter(UserInfo.class);
                    userinfo = adapter.fromJson(moshiReader);
                } else {
                    // Unknown top-level keys are skipped whole, including nested values, which
                    // keeps the reader aligned for the next name.
                    moshiReader.skipValue();
                }
            }

            moshiReader.endObject();

            // The cast to T is unchecked, so this converter fits only calls whose declared type is
            // VideoItem; a missing info, userinfo or downloads key leaves that argument null.
            return (T) new VideoItem(info, userinfo, downloads);
        } finally {
            // Closes the body on every path, including parse errors, so the response source is
            // released.
            value.close();
        }
    }

    /**
     * Reads the info object member by member while writing each member into a fresh buffer, so
     * after the loop the buffer holds a full JSON object with the same keys in the same order.
     */
    private Info getVideoItemInfo(JsonReader moshiReader) throws IOException {
        Buffer moshiInfoBuffer = new Buffer();
        JsonWriter moshiWriter = JsonWriter.of(moshiInfoBuffer);

        moshiReader.beginObject();
        moshiWriter.beginObject();

        String description = null;
        ReactionSummary reactionSummary = null;
        List<String> platforms = null;
        Float duration = null;
        List<String> tags = null;
        List<String> categories = null;
        String name = null;
        String user_id = null;
        VideoMetadata videoMetadata = null;
        GeoData geodata = null;
        int numViewers = 0;
        int author_follow_count = 0;

        while(moshiReader.hasNext()) {
            String key = moshiReader.nextName();

            // The name is written before any branch reads the value, so every branch must write
            // exactly one value to keep the writer's object well formed.
            moshiWriter.name(key);

            if("numViewers".equals(key)) {
                // A null or fractional value makes nextInt throw, which fails the whole
                // conversion.
                numViewers = moshiReader.nextInt();
                moshiWriter.value(numViewers);
            } else if("author_follow_count".equals(key)) {
                author_follow_count = moshiReader.nextInt();
                moshiWriter.value(author_follow_count);
            } else if("description".equals(key)) {
                description = moshiReader.nextString();
                moshiWriter.value(description);
            } else if("reactions".equals(key)) {
                JsonAdapter<ReactionSummary> reactionAdapter =
                        mMoshi.adapter(ReactionSummary.class);

                reactionSummary = reactionAdapter.fromJson(moshiReader);
                // The copy written is the adapter's re-encoding of the parsed object, not the
                // original text, so the buffered JSON can differ from what the server sent.
                reactionAdapter.toJson(moshiWriter, reactionSummary);
            } else if("platforms".equals(key)) {
                platforms = new ArrayList<>();
                moshiReader.beginArray();
                moshiWriter.beginArray();
                while (moshiReader.hasNext()) {
                    String platform = moshiReader.nextString();
                    moshiWriter.value(platform);
                    platforms.add(platform);
                }
                moshiReader.endArray();
                moshiWriter.endArray();
            } else if("duration".equals(key)) {
                // duration is read as a Float; a null value is passed through as null
                if(moshiReader.peek() == JsonReader.Token.NULL) {
                    moshiReader.nextNull();
                    moshiWriter.nullValue();
                } else {
                    // The double is narrowed to float before it is both stored and written, so
                    // 12.3456789 is kept and echoed as about 12.345679.
                    duration = (float) moshiReader.nextDouble();
                    moshiWriter.value(duration);
                }
            } else if("tags".equals(key)) {
                tags = new ArrayList<>();
                moshiReader.beginArray();
                moshiWriter.beginArray();
                while (moshiReader.hasNext()) {
                    String tag = moshiReader.nextString();
                    moshiWriter.value(tag);
                    tags.add(tag);
                }
                moshiReader.endArray();
                moshiWriter.endArray();
            } else if("categories".equals(key)) {
                categories = new ArrayList<>();
                moshiReader.beginArray();
                moshiWriter.beginArray();
                while (moshiReader.hasNext()) {
                    String category = moshiReader.nextString();
                    moshiWriter.value(category);
                    categories.add(category);
                }
                moshiReader.endArray();
                moshiWriter.endArray();
            } else if("name".equals(key)) {
                name = moshiReader.nextString();
                moshiWriter.value(name);
            } else if("id".equals(key)) {
                user_id = moshiReader.nextString();
                moshiWriter.value(user_id);
            } else if("metadata".equals(key)) {
                // 'metadata' has 'VideoMetadata' object.
                JsonAdapter<VideoMetadata> videoInfoAdapter =
                        mMoshi.adapter(VideoMetadata.class);

                videoMetadata = videoInfoAdapter.fromJson(moshiReader);
                videoInfoAdapter.toJson(moshiWriter, videoMetadata);
            } else if("geodata".equals(key)) {
                JsonAdapter<GeoData> geodataAdapter =
                        mMoshi.adapter(GeoData.class);

                geodata = geodataAdapter.fromJson(moshiReader);
                geodataAdapter.toJson(moshiWriter, geodata);
            } else {
                // Any other key is copied into the buffer but not kept as a typed field, so it
                // survives only in the JSON text passed to Info.
                MoshiUtils.fromJsonToJson(moshiReader, moshiWriter);
            }
        }

        moshiReader.endObject();
        moshiWriter.endObject();

        // readUtf8 drains the buffer, giving the text of the object written above.
        String info = moshiInfoBuffer.readUtf8();

        // When no geodata was read, all three coordinates become 100000 instead of a value from
        // the response.
        double latitude = (geodata == null) ? 100000 : geodata.getLatitude();
        double longitude = (geodata == null) ? 100000 : geodata.getLongitude();
        double altitude = (geodata == null) ? 100000 : geodata.getAltitude();

        // make CategoryItem list instead of string list.
        List<CategoryItem> categoryList = new ArrayList<>();
        // Each category string is wrapped as a CategoryItem with an empty second argument; with no
        // categories key the list is empty, not null.
        if (categories != null) {
            for(String category : categories) {
                categoryList.add(new CategoryItem(category, ""));
            }
        }

        // Arguments are positional and must match the order of Info's constructor; the null and
        // false slots are not filled from this JSON.
        return new Info(description,
                info,
                platforms,
                reactionSummary,
                numViewers,
                null,
                author_follow_count,
                duration,
                tags,
                categoryList,
                name,
                user_id,
                videoMetadata,
                latitude,
                longitude,
                altitude,
                null,
                false,
                null,
                false);
    }
}
