/*
 * Builds and parses the URIs that start playback or browsing. The static helpers assemble https
 * view, playlist, channel and category URLs and sideload URLs in a StringBuilder, and each append
 * step skips a null builder or an empty part. The schemes, hosts and supported lists come from app
 * resources, read once when the class loads. An instance's parse clears most fields, reads the
 * scheme and host, and then hands off to the https, content, file or custom-scheme branch. That
 * branch fills the fields the getters return and yields one of the ERROR_ codes.
 */
package com.samsung.android.video360.util;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.AudioType;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoType;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import timber.log.Timber;

/**
 * An Intent can be issued by different apps, so this class is used to handle
 * the different URI schemes that can be passed to the Video360.
 * It parses the following URI schemes:
 * <ul>
 * <li>{content://, file://, https://} and the supported custom schemes</li>
 * </ul>
 * For the sideload host, the following fields are populated:
 * <ul>
 * <li>{@link #getUriString()}</li>
 * <li>{@link #getVideoType()}</li>
 * <li>{@link #getAudioType()}</li>
 * <li>{@link #getTitle()}</li>
 * </ul>
 * For the https path prefixes "view", "3d-media-view", "channel", "category" and
 * "playlist", the following fields are populated:
 * <ul>
 * <li>{@link #getPathPrefix()}</li>
 * <li>{@link #getId()}</li>
 * </ul>
 */

public class IntentUriParser {


    /**
     * Type codes for createCategoryUrlForVRAppLaunchIntent. INTENT_HOME (0) and INTENT_CHANNEL (2)
     * are declared further down, and any other value builds a view URL.
     */
    public static final int INTENT_CATEGORY = 1;
    public static final int INTENT_PLAYLIST = 3;
    public static final String PATH_CHANNEL = "channel";
    public static final String PATH_CATEGORY = "category";
    public static final String PATH_PLAYLIST = "playlist";
    public static final String PATH_VIEW = "view";
    public static final String FOR_YOU_CHANNEL = "@FOLLOWING";
    public static final String SCHEME_FILE = "file";
    /**
     * These scheme and host values are read from string resources in the static block, not written
     * as literals, so every scheme and host comparison in parse follows those resources.
     */
    private static final String[] sSchemesSupported;
    private static final String[] sHostsSupported;
    public static final String sSchemeHttps;
    private static final String sHostSideload;
    private static final String sSchemeVR;
    public static final String sHostPublic;

    private static final String sSchemeContent;
    private static final String sSchemeFile;
    public static final String PATH_MODEL_VIEW = "3d-media-view";
    private static final String sHostLaunch;
    public static final String QUERY_PARAM_URL = "url";
    public static final String QUERY_PARAM_AUDIO_TYPE = "audio_type";
    public static final String QUERY_PARAM_VIDEO_TYPE = "video_type";
    public static final String QUERY_PARAM_TITLE = "title";
    public static final String QUERY_PARAM_REFERRER = "referrer";
    public static final String QUERY_PARAM_REFERRER_MOBILEAPP = "mobileapp";
    static {
        // This runs when the class is first used and reads resources through the application
        // object, so that object must already be available at that point.
        Resources resources = Video360Application.getApplication().getResources();
        sSchemesSupported = resources.getStringArray(R.array.intent_handler_schemes);
        sHostsSupported = resources.getStringArray(R.array.intent_handler_hosts);
        sSchemeHttps = resources.getString(R.string.scheme_https);
        sHostSideload = resources.getString(R.string.host_sideload);
        sSchemeVR = resources.getString(R.string.scheme_vr_public);
        sHostPublic = resources.getString(R.string.host_public);
        sSchemeContent = resources.getString(R.string.scheme_content);
        sSchemeFile = resources.getString(R.string.scheme_file);
        sHostLaunch = resources.getString(R.string.host_launch);

    }

    // Defined queries
    public static final String QUERY_PARAM_ACTION = "action";
    /**
     * Read as whole seconds with Long.parseLong. An absent or non-numeric value leaves the seek
     * time at 0.
     */
    public static final String QUERY_PARAM_SEEK_TIME = "seek_time";
    public static final String QUERY_PARAM_EXIT_PACKAGE = "exit_package";

    // Supported Intent Actions
    public static final String LAUNCH_ACTION_HOME = "home";

    // Intent Type
    public static final int INTENT_HOME = 0;
    /**
     * The other INTENT_ type codes are declared beside the path constants near the top of the
     * class.
     */
    public static final int INTENT_CHANNEL = 2;

    /**
     * Per-call state, written by parse and its branch methods and read back through the getters.
     * Which fields get filled depends on the branch taken.
     */
    private String mAudioType;
    private String mHost;
    private long mSeekTimeSeconds;
    private String mTitle;
    private String mUriString;

    private String mId;
    private String mPathPrefix;
    private String mVideoType;
    private String mAction;
    private String mScheme;
    /**
     * Set only by the content-scheme branch.
     */
    private boolean m360Video;

    /**
     * @param stringBuilder - String Builder to append onto
     * @param scheme        - scheme to append
     */
    public static void appendScheme(StringBuilder stringBuilder, String scheme) {
        if (stringBuilder == null || TextUtils.isEmpty(scheme)) {
            return;
        }
        stringBuilder.append(scheme + "://");
    }

    /**
     * @param stringBuilder  - String Builder to append onto
     * @param authority      - authority to append
     * @param appendDelim    - Whether to append / at the end
     */
    public static void appendAuthority(StringBuilder stringBuilder, String authority, boolean appendDelim) {
        if (stringBuilder == null || TextUtils.isEmpty(authority)) {
            return;
        }
        // With authority "h" and appendDelim true this appends "h/". With appendDelim false it
        // appends just "h".
        stringBuilder.append(authority + (appendDelim ? "/" : ""));
    }

    /**
     * @param stringBuilder - String Builder to append onto
     * @param path          - path to append
     * @param appendDelim    - Whether to append / at the end
     */
    public static void appendPath(StringBuilder stringBuilder, String path, boolean appendDelim) {
        if (stringBuilder == null || TextUtils.isEmpty(path)) {
            return;
        }

        // The path is appended exactly as given, with no encoding, so an id holding "/" or "?"
        // changes the URL's structure.
        stringBuilder.append(path + (appendDelim ? "/" : ""));
    }

    /**
     * @param stringBuilder - String Builder to append onto
     * @param key           - key to append
     * @param value         - value to append
     * @param isFirst       - check whether it is the first query parameter
     */
    public static void appendQueryParamUnEncoded(StringBuilder stringBuilder, String key, String value, boolean isFirst) {
        // An empty key or value drops the whole pair. The value is not encoded here, which is why
        // callers pass the url and title through Uri.encode first.
        if (stringBuilder == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        // isFirst picks the separator: key "url", value "v" and isFirst true give "?url=v", while
        // false gives "&url=v".
        stringBuilder.append(isFirst ? "?" : "&");
        stringBuilder.append(key + "=" + value);
    }

    public static StringBuilder createPlaybackUrlForVRAppLaunchIntent(VideoPlayData videoPlayData) {
        StringBuilder andUri = new StringBuilder();
        if (videoPlayData != null) {
            if (videoPlayData.getMediaSourceType() == MediaSourceType.SAMSUNG_VR) {
                if (!TextUtils.isEmpty(videoPlayData.getVideoId())) {
                    appendScheme(andUri, sSchemeHttps);
                    appendAuthority(andUri, sHostPublic, true);
                    appendPath(andUri, PATH_VIEW, true);
                    appendPath(andUri, videoPlayData.getVideoId(), false);
                    appendQueryParamUnEncoded(andUri, QUERY_PARAM_REFERRER, QUERY_PARAM_REFERRER_MOBILEAPP, true);
                }
            } else {
                if (!TextUtils.isEmpty(videoPlayData.getUri())) {
                    appendScheme(andUri, sSchemeVR);
                    appendAuthority(andUri, sHostSideload, true);
                    // The url parameter is encoded, so any "&" or "?" inside it stays part of the
                    // value on parsing.
                    appendQueryParamUnEncoded(andUri, QUERY_PARAM_URL, Uri.encode(videoPlayData.getUri()), true);
                    // getAudioType() and getVideoType() are dereferenced directly, so both must be
                    // non-null once the uri is non-empty.
                    appendQueryParamUnEncoded(andUri, QUERY_PARAM_AUDIO_TYPE, videoPlayData.getAudioType().getType(), false);
                    appendQueryParamUnEncoded(andUri, QUERY_PARAM_VIDEO_TYPE, videoPlayData.getVideoType().getType(), false);
                    appendQueryParamUnEncoded(andUri, QUERY_PARAM_TITLE, Uri.encode(videoPlayData.getName()), false);
                    appendQueryParamUnEncoded(andUri, QUERY_PARAM_REFERRER, QUERY_PARAM_REFERRER_MOBILEAPP, false);
                }
            }
        }
        return andUri;
    }

    /**
     * Follows the same layout as the sideload branch above, but takes its scheme and host from the
     * given context and adds no referrer. context, audioType and videoType must be non-null.
     */
    public static String createSideloadVideoPlaybackUriForMobileApp(Context context, String videoUri, AudioType audioType, VideoType videoType, String videoName) {
        StringBuilder uri = new StringBuilder();
        appendScheme(uri, context.getString(R.string.scheme_my_public));
        appendAuthority(uri, context.getString(R.string.host_sideload), true);
        appendQueryParamUnEncoded(uri, QUERY_PARAM_URL, Uri.encode(videoUri), true);
        appendQueryParamUnEncoded(uri, QUERY_PARAM_AUDIO_TYPE, audioType.getType(), false);
        appendQueryParamUnEncoded(uri, QUERY_PARAM_VIDEO_TYPE, videoType.getType(), false);
        appendQueryParamUnEncoded(uri, QUERY_PARAM_TITLE, Uri.encode(videoName), false);
        return uri.toString();
    }

    public static StringBuilder createPlaybackUrlForNotification(String videoId) {
        StringBuilder url = new StringBuilder();
        if (TextUtils.isEmpty(videoId)) {
            return url;
        }
        appendScheme(url, sSchemeHttps);
        appendAuthority(url, sHostPublic, true);
        appendPath(url, PATH_VIEW, true);
        appendPath(url, videoId, false);

        return url;
    }

    public static StringBuilder createPlaylistUrlForNotification(String playlistId) {
        StringBuilder url = new StringBuilder();
        if (TextUtils.isEmpty(playlistId)) {
            return url;
        }
        appendScheme(url, sSchemeHttps);
        appendAuthority(url, sHostPublic, true);
        appendPath(url, PATH_PLAYLIST, true);
        appendPath(url, playlistId, false);

        return url;
    }

    public static StringBuilder createChannelUrlForNotification(String channelId) {
        StringBuilder url = new StringBuilder();
        if (TextUtils.isEmpty(channelId)) {
            return url;
        }
        appendScheme(url, sSchemeHttps);
        appendAuthority(url, sHostPublic, true);
        appendPath(url, PATH_CHANNEL, true);
        appendPath(url, channelId, false);

        return url;
    }

    /**
     * True only after a content URI whose row holds a nonzero is_360_video value on API 23 or
     * later. Every parse call resets it to false.
     */
    public boolean getIs360Video() {
        return m360Video;
    }

    /**
     * Builds an https URL for the given id, with the path matching the intent type.
     * {@link #INTENT_HOME} adds no path.
     */
    public static StringBuilder createCategoryUrlForVRAppLaunchIntent(String id, int type) {
        StringBuilder url = new StringBuilder();
        if (TextUtils.isEmpty(id)) {
            return url;
        }
        appendScheme(url, sSchemeHttps);
        appendAuthority(url, sHostPublic, true);
        switch (type) {
            case INTENT_HOME:
                break;
            case INTENT_CATEGORY:
                appendPath(url, PATH_CATEGORY, true);
                break;
            case INTENT_CHANNEL:
                appendPath(url, PATH_CHANNEL, true);
                break;
            case INTENT_PLAYLIST:
                appendPath(url, PATH_PLAYLIST, true);
                break;
            default:
                appendPath(url, PATH_VIEW, true);
                break;
        }
        appendPath(url, id, false);

        return url;
    }

    /**
     * Exact, case-sensitive match against each entry. A null array or an empty value is never a
     * match.
     */
    private static boolean contains(String[] contentArr, String value) {
        if (contentArr == null || TextUtils.isEmpty(value)) {
            return false;
        }

        for (String content : contentArr) {
            if (TextUtils.equals(content, value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * parse the Intent URI string to extract information needed to construct a
     * {@link VideoPlayData} object.
     *
     * @param uri that defines what stream should
     * @return an error code associated with a possible parsing error.
     */
    public int parse(Uri uri) {
        // Reset values
        reset();

        if (uri == null) {
            return ERROR_URI_NULL;
        }

        Timber.d("Parsing Uri " + uri.toString());
        // Kept so that isContentScheme, isHttpsScheme, isSideloadHost and isLaunchHost can answer
        // after parse returns.
        mScheme = uri.getScheme();
        mHost = uri.getHost();

        /*
         * All fields after mScheme will not get populated if it is not in our list
         */
        if (contains(sSchemesSupported, mScheme)) {
            // Any supported scheme other than https, content or file goes to the custom branch.
            if (TextUtils.equals(sSchemeHttps, mScheme)) {
                return parseHttpsSchemeUri(uri);
            } else if (TextUtils.equals(sSchemeContent, mScheme)) {
                return parseContentSchemeUri(uri);
            } else if (TextUtils.equals(sSchemeFile, mScheme)) {
                return parseFileSchemeUri(uri);
            }
            return parseCustomSchemeUri(uri);
        }
        // A scheme outside the resource list fills no fields beyond mScheme and mHost.
        return ERROR_UNSUPPORTED_SCHEME;
    }

    /**
     * mHost and mAction are not cleared here. parse rewrites mHost after its null check, and
     * mAction is written only when a launch-host URI is parsed.
     */
    private void reset() {
        mAudioType = null;
        mScheme = null;
        mSeekTimeSeconds = 0;
        mTitle = null;
        mUriString = null;
        mPathPrefix = null;
        mId = null;
        mVideoType = null;
        m360Video = false;
    }

    public String getAction() {
        return mAction;
    }

    public String getAudioType() {
        return mAudioType;
    }

    public boolean isContentScheme() {
        return TextUtils.equals(sSchemeContent, mScheme);
    }

    public boolean isHttpsScheme() {
        return TextUtils.equals(sSchemeHttps, mScheme);
    }

    /**
     * @return whether the parsed host is the sideload host.
     */
    public boolean isSideloadHost() {
        return TextUtils.equals(sHostSideload, mHost);
    }

    public boolean isLaunchHost() {
        return TextUtils.equals(sHostLaunch, mHost);
    }

    /**
     * Opens the URI read-only first to check that it can be read. If that fails, the error is
     * logged, nothing is queried, mUriString stays null and the result is ERROR_UNSUPPORTED_PATH.
     */
    private int parseContentSchemeUri(Uri uri) {
        Context context = Video360Application.getApplication();
        ParcelFileDescriptor descriptor = null;

        try {
            descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
        } catch (FileNotFoundException | SecurityException exception) {
            Timber.e("parseContentSchemeUri() openFileDescriptor error: " + uri, exception);
        }

        if (descriptor != null) {
            // Try-with-resources closes the cursor. A null cursor or an empty result leaves
            // mUriString null.
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Columns that we are interested in.
                    int displayNameColumn = cursor.getColumnIndex("_display_name");
                    int titleColumn = cursor.getColumnIndex("title");
                    int is360VideoColumn = cursor.getColumnIndex("is_360_video");

                    // The title column wins, after trimming. A missing or blank title falls back
                    // to _display_name, or to "" when that column is absent. For example, "  "
                    // trims to "" and the display name is used.
                    if (titleColumn >= 0) {
                        mTitle = cursor.getString(titleColumn);

                        // Trim surrounding whitespace from the title.
                        if (mTitle != null) {
                            mTitle = mTitle.trim();
                        }
                    }

                    // Without a title, fall back to the display name.
                    if (TextUtils.isEmpty(mTitle)) {
                        if (displayNameColumn >= 0) {
                            mTitle = cursor.getString(displayNameColumn);
                        } else {
                            mTitle = "";
                        }
                    }

                    // Both type fields receive the title text itself, not a parsed type value.
                    mAudioType = mTitle;
                    mVideoType = mTitle;

                    // The 360 video column is only read on API level 23 and over.
                    if (Build.VERSION.SDK_INT >= 23 &&
                            is360VideoColumn >= 0 &&
                            !cursor.isNull(is360VideoColumn) &&
                            cursor.getInt(is360VideoColumn) != 0) {
                        // A null or zero value, or a missing column, leaves the flag false.
                        m360Video = true;
                    }

                    // Set only after a row has been read. Its null or non-null state alone decides
                    // the return code below.
                    mUriString = uri.toString();
                }
            }

            // The descriptor served only as the readability check, so it is closed after the
            // query. A close failure is just logged.
            try {
                descriptor.close();
            } catch (IOException exception) {
                Timber.e(exception.getMessage());
            }
        }

        return mUriString != null ? ERROR_NONE : ERROR_UNSUPPORTED_PATH;
    }

    /**
     * The host must be the sideload host or be in the supported-hosts list. getQueryParameter
     * decodes values, so the url and title encoded by the builders come back in plain form.
     * Missing parameters become null fields, and the result is still ERROR_NONE.
     */
    private int parseCustomSchemeUri(Uri uri) {
        if (!TextUtils.equals(sHostSideload, mHost) && !contains(sHostsSupported, mHost)) {
            return ERROR_UNSUPPORTED_HOST;
        }

        // The action parameter is read only for the launch host, so it stays null on the other
        // hosts.
        if (TextUtils.equals(sHostLaunch, mHost)) {
            mAction = uri.getQueryParameter(QUERY_PARAM_ACTION);
        }

        mUriString = uri.getQueryParameter(QUERY_PARAM_URL);
        mAudioType = uri.getQueryParameter(QUERY_PARAM_AUDIO_TYPE);
        mSeekTimeSeconds = 0;

        // Long.parseLong(null) also throws NumberFormatException, so a missing seek_time lands in
        // the catch, just like a non-numeric one, and the value stays 0.
        try {
            mSeekTimeSeconds = Long.parseLong(uri.getQueryParameter(QUERY_PARAM_SEEK_TIME));
        } catch (NumberFormatException e) {
            // Do nothing, assuming that the default value should be used.
        }

        mTitle = uri.getQueryParameter(QUERY_PARAM_TITLE);
        mVideoType = uri.getQueryParameter(QUERY_PARAM_VIDEO_TYPE);

        return ERROR_NONE;
    }

    private int parseFileSchemeUri(Uri uri) {
        List<String> list = uri.getPathSegments();

        if (list == null) {
            return ERROR_UNSUPPORTED_PATH;
        }

        mUriString = uri.toString();
        mTitle = list.get(list.size() - 1);
        mAudioType = mTitle;
        mVideoType = mTitle;

        return ERROR_NONE;
    }

    /**
     * The host must be in the supported list, the path must have two or three segments, and the
     * first segment must be one of the five prefixes. /view/abc gives prefix "view" and id "abc".
     * A third segment is accepted but ignored, and /view alone returns ERROR_UNSUPPORTED_PATH.
     */
    private int parseHttpsSchemeUri(Uri uri) {
        if (!contains(sHostsSupported, mHost)) {
            return ERROR_UNSUPPORTED_HOST;
        }

        List<String> list = uri.getPathSegments();
        if (list == null || list.size() < 2 || list.size() > 3) {
            return ERROR_UNSUPPORTED_PATH;
        }

        String pathPrefix = list.get(0);

        if (!PATH_VIEW.equals(pathPrefix) && !PATH_MODEL_VIEW.equals(pathPrefix) && !PATH_CHANNEL.equals(pathPrefix) &&
                !PATH_CATEGORY.equals(pathPrefix) && !PATH_PLAYLIST.equals(pathPrefix)) {
            return ERROR_UNSUPPORTED_PATH_PREFIX;
        }

        mPathPrefix = list.get(0);
        // Only the second segment becomes the id, so in /playlist/p1/x the id is "p1".
        mId = list.get(1);
        try {
            // reset already set the seek time to 0, so a missing or bad seek_time leaves it at 0.
            mSeekTimeSeconds = Long.parseLong(uri.getQueryParameter(QUERY_PARAM_SEEK_TIME));
        } catch (NumberFormatException e) {
            // Do nothing, assuming that the default value should be used.
        }

        return ERROR_NONE;
    }

    public String getVideoType() {
        return mVideoType;
    }

    public String getHost() {
        return mHost;
    }

    public long getSeekTime() {
        return mSeekTimeSeconds;
    }

    public String getScheme() {
        return mScheme;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getId() {
        return mId;
    }

    /**
     * Returns the same value as getId.
     */
    @Deprecated
    public String getVideoId() {
        return mId;
    }

    public String getPathPrefix() {
        return mPathPrefix;
    }

    public String getUriString() {
        return mUriString;
    }

    @Override
    public String toString() {
        return "IntentUriParser{" +
                "mAudioType='" + mAudioType + '\'' +
                ", mHost='" + mHost + '\'' +
                ", mScheme='" + mScheme + '\'' +
                ", mSeekTimeSeconds='" + mSeekTimeSeconds + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mUriString='" + mUriString + '\'' +
                ", mId='" + mId + '\'' +
                ", mVideoType='" + mVideoType + '\'' +
                ", m360Video='" + m360Video + '\'' +
                '}';
    }

    /**
     * Maps the ERROR_ codes to their names for logging. Any other value gives "UNMAPPED".
     */
    public static String getErrorString(int errorCode) {
        switch (errorCode) {
            case ERROR_NONE:
                return "ERROR_NONE";
            case ERROR_URI_NULL:
                return "ERROR_URI_NULL";
            case ERROR_UNSUPPORTED_SCHEME:
                return "ERROR_UNSUPPORTED_SCHEME";
            case ERROR_UNSUPPORTED_HOST:
                return "ERROR_UNSUPPORTED_HOST";
            case ERROR_UNSUPPORTED_PATH_PREFIX:
                return "ERROR_UNSUPPORTED_PATH_PREFIX";
            case ERROR_UNSUPPORTED_PATH:
                return "ERROR_UNSUPPORTED_PATH";
            default:
                return "UNMAPPED";
        }
    }

    /**
     * Zero means success and the failures are negative, so callers can test the result against
     * ERROR_NONE.
     */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_URI_NULL = -100;
    public static final int ERROR_UNSUPPORTED_SCHEME = -101;
    public static final int ERROR_UNSUPPORTED_HOST = -102;
    public static final int ERROR_UNSUPPORTED_PATH_PREFIX = -103;
    public static final int ERROR_UNSUPPORTED_PATH = -104;
}
