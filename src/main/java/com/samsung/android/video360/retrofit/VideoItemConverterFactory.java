/*
 * A Retrofit converter factory that claims only the VideoItem response type and hands it to
 * VideoItemResponseBodyConverter with the shared Moshi. For every other type it returns null,
 * which lets Retrofit try the next registered factory.
 */
package com.samsung.android.video360.retrofit;

import com.samsung.android.video360.model.VideoItem;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Supplies VideoItemResponseBodyConverter for VideoItem responses only; any other type returns
 * null so Retrofit asks the next factory.
 */
public final class VideoItemConverterFactory extends Converter.Factory {
    private final Moshi mMoshi;

    /**
     * The only way to build the factory, since the constructor is private.
     */
    public static VideoItemConverterFactory create(Moshi moshi) {
        return new VideoItemConverterFactory(moshi);
    }

    private VideoItemConverterFactory(Moshi moshi) {
        mMoshi = moshi;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The identity comparison matches VideoItem exactly; subclasses and generic types such as
        // List<VideoItem> fall through to null.
        if (type == VideoItem.class) {
            // A new converter is created on each call, always with the flag false.
            return new VideoItemResponseBodyConverter<VideoItem>(mMoshi, false);
        }
        return null;
    }
}
