/*
 * Plain JUnit checks on JSONConverterFactory as Retrofit would call it. A JSONArray goes out
 * through the request converter into an okio Buffer with an application/json content type, and is
 * read back through the response converter with its values intact. A JSONObject converter must
 * turn an array body into an IOException. A type the factory does not handle must get null.
 */
package com.samsung.android.video360.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;

/**
 * org.json bodies go out as JSON text and come back as the matching JSON root type.
 */
public class JSONConverterFactoryTest {

    /**
     * An empty annotation array, reused for every converter lookup.
     */
    private static final Annotation[] NONE = new Annotation[0];

    /**
     * requestBodyConverter returns a wildcard converter, so using it with a JSONArray needs an
     * unchecked cast.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void jsonArrayRequestBodyReadsBackAsJsonArray() throws Exception {
        JSONConverterFactory factory = JSONConverterFactory.create();
        JSONArray events = new JSONArray().put(new JSONObject().put("event", "play").put("t", 3));

        Converter<JSONArray, RequestBody> out =
                (Converter<JSONArray, RequestBody>) factory.requestBodyConverter(JSONArray.class, NONE, NONE, null);
        RequestBody body = out.convert(events);
        Buffer sent = new Buffer();
        // Writing the body into a Buffer captures the exact bytes that would be sent, which are
        // then fed back as a response.
        body.writeTo(sent);
        assertEquals("application", body.contentType().type());
        assertEquals("json", body.contentType().subtype());

        Converter<ResponseBody, ?> in = factory.responseBodyConverter(JSONArray.class, NONE, null);
        // The response converter is chosen by JSONArray.class, so the body must come back as an
        // array, not an object.
        JSONArray back = (JSONArray) in.convert(ResponseBody.create(MediaType.get("application/json"), sent.readUtf8()));
        assertEquals("play", back.getJSONObject(0).getString("event"));
        assertEquals(3, back.getJSONObject(0).getInt("t"));
    }

    @Test
    public void objectConverterRejectsAnArrayBody() {
        Converter<ResponseBody, ?> in = JSONConverterFactory.create().responseBodyConverter(JSONObject.class, NONE, null);
        try {
            // "[1,2]" is valid JSON but an array, so reading it as a JSONObject must fail.
            in.convert(ResponseBody.create(MediaType.get("application/json"), "[1,2]"));
            fail("an array body is not a JSONObject");
        } catch (IOException expected) {
            // the parse failure reaches Retrofit as an IOException
        }
    }

    @Test
    public void otherTypesAreLeftToTheNextFactory() {
        // Returning null is Retrofit's signal to ask the next converter factory for String.
        assertNull(JSONConverterFactory.create().responseBodyConverter(String.class, NONE, null));
    }
}
