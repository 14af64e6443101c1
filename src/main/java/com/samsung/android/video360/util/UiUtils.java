/*
 * Static helpers for view text and layout: they turn raw counts, data sizes, durations and
 * timestamps into display strings, build styled or clickable spans for TextViews, switch the light
 * status bar flag, and size video thumbnails from the display metrics. Most methods read only
 * their arguments, resources and the clock. Two pieces of static state are shared. The Korean flag
 * is set only by updateCurrentLocale and read by getNumbersInLettersString, so that call must come
 * first for the locale to take effect. stringForTime reuses one static builder and formatter
 * across calls.
 */
package com.samsung.android.video360.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiUtils {
    /**
     * Defaults to false until updateCurrentLocale runs; only getNumbersInLettersString reads it.
     */
    private static boolean IS_KOREAN;

    /**
     * Every match of the regex in the view's text becomes a link to the same fixed url, because
     * the transform filter ignores the matched text.
     */
    public static void addLink(TextView textView, String match, final String url) {
        Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {
            @Override
            public String transformUrl(final Matcher match, String matchedText) {
                return url;
            }
        };

        Linkify.addLinks(textView, Pattern.compile(match), null, null,
                transformFilter);
    }

    /**
     * Decodes a few HTML entities, keeps only the first two line breaks and returns a spannable
     * copy of the parsed HTML; null gives an empty string. Example: "a\nb\nc\nd" becomes
     * "a<br>b<br>c<br>d", the first two breaks are parked as <ignore>, the third turns into a
     * space, and "a<br>b<br>c d" is parsed.
     */
    @SuppressLint("Deprecation")
    public static CharSequence changeStringFromHTML(String text) {
        if (text != null) {
            // Entities are decoded before fromHtml parses the text, so an encoded "&lt;b&gt;"
            // becomes a real tag rather than literal text.
            text = text.replaceAll("&amp;", "&");
            text = text.replaceAll("&lt;", "<");
            text = text.replaceAll("&gt;", ">");
            text = text.replaceAll("&quot;", "\"");
            text = text.replaceAll("&#39;", "'");
            text = text.replaceAll("&nbsp;", " ");
            // Newlines and any <br> already in the input are counted together, since both are <br>
            // from here on.
            text = text.replaceAll("\n", "<br>");
            text = text.replaceFirst("<br>", "<ignore>");
            text = text.replaceFirst("<br>", "<ignore>");
            text = text.replaceAll("<br>", " ");
            text = text.replaceAll("<ignore>", "<br>");

            Spanned spanned;
            // Legacy mode on API 24+ matches what the single-argument call gives on older
            // versions.
            if (Build.VERSION.SDK_INT >= 24) {
                spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(text);
            }
            return new SpannableStringBuilder(spanned);
        }
        return "";
    }

    public static void clearLightStatusBar(View view) {
        // The flag exists only from API 23, so older versions are left unchanged; the mask keeps
        // every other visibility flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int flags = view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
        }
    }

    /**
     * Compact count: below 1000 the full number with the default locale's grouping, otherwise at
     * most one decimal plus a unit. Examples: 1500 gives "1.5K" and 2,500,000 gives "2.5M"; with
     * the Korean flag set, 15,000 is divided by 10,000 to give "1.5" plus its suffix, and 5,000 is
     * divided by 1,000.
     */
    public static String getNumbersInLettersString(long number) {
        if (number < 1000) {
            return NumberFormat.getNumberInstance(Locale.getDefault()).format(number);
        }
        if (IS_KOREAN) {
            if (number >= 10000) {
                return new DecimalFormat("#,###.#").format(number / 10000d) + "만";
            }
            return new DecimalFormat("#,###.#").format(number / 1000d) + "천";
        }
        if (number >= 1000000) {
            return new DecimalFormat("#,###.#").format(number / 1000000d) + "M";
        }
        return new DecimalFormat("#,###.#").format(number / 1000d) + "K";
    }

    public static CharSequence getRelativeTimeString(long timeInMillis) {
        long now = System.currentTimeMillis();
        // A future timestamp is measured against itself, so the span is zero rather than a time
        // ahead.
        long thisNow = timeInMillis > now ? timeInMillis : now;
        return DateUtils.getRelativeTimeSpanString(timeInMillis, thisNow, DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /**
     * Size comes from Display.getSize on the default display, which may leave out system bars.
     */
    public static int getScreenHeight(final Context context) {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    public static int getScreenWidth(final Context context) {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * The fraction is truncated, not rounded, and hours use a space-padded field: 3725.9 becomes
     * 3725 seconds and formats as " 1:02:05", while 125 gives "02:05".
     */
    public static String getSecondsInFormattedString(float seconds) {
        long s = (long) seconds;
        int hours = (int) (TimeUnit.SECONDS.toHours(s) % 24);
        int minutes = (int) (TimeUnit.SECONDS.toMinutes(s) % 60);
        int secs = (int) (TimeUnit.SECONDS.toSeconds(s) % 60);
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%2d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
        }
    }

    /**
     * Decimal thresholds pick the GB, MB or KB string and pass the scaled float as its format
     * argument; 1,500,000 gives 1.5 for the MB string. Without Resources the result is a fixed "0
     * MB".
     */
    public static String getThroughPutDisplayString(final long data, final Resources resources) {
        if (resources == null) {
            return "0 MB";
        }
        final int gb = R.string.throughput_gb;
        final int mb = R.string.throughput_mb;
        final int kb = R.string.throughput_kb;

        if (data >= 1000000000) {
            return resources.getString(gb, (float) data / 1000000000f);
        } else if (data >= 1000000) {
            return resources.getString(mb, (float) data / 1000000f);
        } else {
            return resources.getString(kb, (float) data / 1000f);
        }
    }

    /**
     * Buckets the age of timeMs into resource phrases by whole elapsed units, truncated: 90
     * seconds is 1 minute and picks the single-minute string, 3 hours 40 minutes picks the hours
     * string with 3. Seven days or more falls back to DateUtils; a future time is clamped to zero
     * age and reads as just now.
     */
    public static String getTimeString(long timeMs, Resources resources) {
        long originalTimeMs = timeMs;
        long now = System.currentTimeMillis();
        long thisNow = timeMs > now ? timeMs : now;

        long diff = thisNow - timeMs;

        String result;
        if (TimeUnit.MILLISECONDS.toMinutes(diff) < 1) {
            result = resources.getString(R.string.just_now);
        } else if (TimeUnit.MILLISECONDS.toMinutes(diff) < 2) {
            result = resources.getString(R.string.comment_min_ago);
        } else if (TimeUnit.MILLISECONDS.toMinutes(diff) < 60) {
            result = resources.getString(R.string.comment_mins_ago, TimeUnit.MILLISECONDS.toMinutes(diff));
        } else if (TimeUnit.MILLISECONDS.toHours(diff) < 2) {
            result = resources.getString(R.string.comment_hour_ago);
        } else if (TimeUnit.MILLISECONDS.toHours(diff) < 24) {
            result = resources.getString(R.string.comment_hours_ago, TimeUnit.MILLISECONDS.toHours(diff));
        } else if (TimeUnit.MILLISECONDS.toDays(diff) < 2) {
            result = resources.getString(R.string.comment_day_ago);
        } else if (TimeUnit.MILLISECONDS.toDays(diff) < 7) {
            result = resources.getString(R.string.comment_days_ago, TimeUnit.MILLISECONDS.toDays(diff));
        } else {
            result = (String) DateUtils.getRelativeTimeSpanString(originalTimeMs,
                    thisNow, 1000, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR);
        }
        return result;
    }

    /**
     * List item height is the 16:9 thumbnail plus the stats row dimension; the Short variant below
     * differs only in which dimension it adds.
     */
    public static int getVideoItemWithStats(Context context) {
        return getVideoThumbnailHeight(context) + context.getResources().getDimensionPixelSize(
                R.dimen.videolistitemview_stats_height);
    }

    public static int getVideoItemWithStatsShort(Context context) {
        return getVideoThumbnailHeight(context) + context.getResources().getDimensionPixelSize(
                R.dimen.videolistitemview_stats_height_short);
    }

    /**
     * Portrait takes the shorter screen side, halved on tablets; landscape takes the longer side,
     * always halved. That width is turned into dp, two standard margins come off, and the 16:9
     * height goes back to pixels. Example: 1080 px at density 3 is 360 dp; with a 16 dp margin 328
     * dp remain, 328 × 9 / 16 = 184.5 dp, times 3 is 553.5, truncated to 553 px.
     */
    public static int getVideoThumbnailHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float result;
        float density;
        if (context.getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
                result = displayMetrics.widthPixels;
            } else {
                result = displayMetrics.heightPixels;
            }
            if (Video360Application.getApplication().isTablet()) {
                result /= 2;
                density = displayMetrics.density;
            } else {
                density = displayMetrics.density;
            }
        } else {
            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                result = displayMetrics.widthPixels;
            } else {
                result = displayMetrics.heightPixels;
            }
            result /= 2;
            density = displayMetrics.density;
        }
        //Video 16:9 result - 2 * margin
        float dp = result / density;
        // getDimension returns pixels, so dividing by density puts the margin in dp to match dp.
        result = dp - 2 * (context.getResources().getDimension(R.dimen.standard_margin) / displayMetrics.density);
        return (int) (result * 9 / 16 * displayMetrics.density);
    }

    /**
     * Maps x linearly onto [0, 1] and clamps: with min 0 and max 10, x 5 gives 0.5 and x 12 gives
     * 1. Equal bounds would divide by zero, so they become a step at min.
     */
    public static float interpolateBetweenZeroAndOne(float x, float min, float max) {
        if (min == max) {
            return x >= min ? 1.0f : 0.0f;
        }
        return Math.max(0.0f, Math.min(1.0f, (x - min) / (max - min)));
    }

    /**
     * links and clickableSpans are parallel arrays matched by index; each span covers only the
     * first occurrence of its link text. The movement method is what lets the spans receive
     * clicks.
     */
    public static void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        SpannableString spannableString = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];

            int startIndexOfLink = textView.getText().toString().indexOf(link);
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink
                    + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Appends the literal word "Optional" and styles only that suffix at 93% size in grey, leaving
     * the given text unstyled.
     */
    public static SpannableString makeOptionalHintTextSpan(String text) {
        SpannableString spannableString = new SpannableString(text + "Optional");

        RelativeSizeSpan textSize = new RelativeSizeSpan(0.93f);
        spannableString.setSpan(textSize, text.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorTextHint = new ForegroundColorSpan(0xFF797979);
        spannableString.setSpan(colorTextHint, text.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static void setLightStatusBar(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int flags = view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
        }
    }

    /**
     * Rounds to the nearest second before splitting, so 59,500 ms becomes "01:00"; hours are not
     * wrapped at 24.
     */
    public static String stringForTime(long millis) {
        int totalSeconds = Math.round(millis / 1000f);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The shared builder must be cleared first because the formatter appends to it on every
        // call; the per-call locale overrides the one given at construction.
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format(Locale.getDefault(), "%d:%02d:%02d", hours,
                minutes, seconds).toString() : mFormatter.format(Locale.getDefault(), "%02d:%02d",
                minutes, seconds).toString();
    }

    /**
     * Reads the first configured locale (the locale list on API 24+, the single locale field
     * before) and sets the flag when its three-letter language code contains "kor".
     */
    public static void updateCurrentLocale() {
        Locale current;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            current = DisplayHelper.getResources().getConfiguration().getLocales().get(0);
        } else {
            current = DisplayHelper.getResources().getConfiguration().locale;
        }
        IS_KOREAN = current.getISO3Language().toLowerCase().contains("kor");
    }

    /**
     * Declared before mFormatter so it already exists when the formatter wraps it, as static
     * initializers run in textual order.
     */
    private static final StringBuilder mFormatBuilder = new StringBuilder();
    private static final Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
}
