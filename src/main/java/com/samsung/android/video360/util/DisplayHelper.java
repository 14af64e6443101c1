/*
 * Computes pixel sizes for dialogs, tutorials, popup menus and 16:9 video areas from the display
 * metrics and configuration, and reports orientation, rotation and the tablet flag. Most methods
 * read the application's Resources through Video360Application on each call, so their results
 * follow the configuration current at that moment. dp2Pixels and getScreenDimensions instead use
 * Resources passed in by the caller. Only getScreenDimensions keeps state, a cache keyed by pixel
 * width.
 */
package com.samsung.android.video360.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Helper functions to deal with screen sizes, orientations and paddings/margins
 */
public class DisplayHelper {
  public static final float ALPHA_OPAQUE = 1.0f;
  public static final float ALPHA_HALF_TRANSPARENT = 0.5f;
  public static final float ALPHA_DIMMED = 0.37f;
  public static final float ALPHA_TRANSPARENT = 0.0f;
  /**
   * Cache for getScreenDimensions, keyed by display width in pixels; entries are never removed, so
   * one Point is kept for each width seen.
   */
  private static Map<Integer, Point> dims = new HashMap<>();

  /**
   * The integer arithmetic truncates the result: 10 dp at 420 dpi gives 4200 / 160 = 26.
   */
  public static int dp2Pixels(Resources res, int dpi) {
    int densityDpi = res.getDisplayMetrics().densityDpi;
    // Multiplies before dividing by 160 so densities such as 420 or 120 dpi keep their scale.
    return (dpi * densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
  }

  // Dump out Display metrics to logcat debug
  public static void dumpDisplayParams(Context context) {
    if (context == null) {
      return;
    }
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    Log.d("DisplayHelper",  "Screen Width: " + metrics.widthPixels
      + ", Height: " + metrics.heightPixels + ", Density: " + metrics.density
      + ", DensityDpi: " + metrics.densityDpi);
  }

  public static Configuration getConfiguration() {
    return Video360Application.getApplication().getApplicationContext().getResources().getConfiguration();
  }

  /**
   * Takes a share of the screen height in dp and scales it by density: 80 percent, or 95 percent
   * when density is above 3. For example, 360 dp at density 2 gives 360 * 0.8 * 2 = 576, and at
   * density 3.5 it gives 360 * 0.95 * 3.5 = 1197.
   */
  public static int getDialogHeightLandscape() {
    int height;
    Resources resources = getResources();
    double percent = 80.0;
    int pixelHeight = resources.getConfiguration().screenHeightDp;
    Timber.d("Dialog screenHeightDp = " + pixelHeight);
    float scale = resources.getDisplayMetrics().density;
    if (scale > 3) {
      percent = 95.0;
    }
    height = (int) (pixelHeight * (percent / 100.0) * scale);
    Timber.d("Dialog height = " + height);
    return height;
  }

  /**
   * The share of display width depends on device type and orientation, so a phone in portrait with
   * a 1080 px wide display gets 1080 * 85 / 100 = 918 px; any orientation other than portrait
   * takes the landscape share.
   */
  public static int getDialogWidth() {
    float weight;
    if(isTablet()) {
      weight = getOrientation() == Configuration.ORIENTATION_PORTRAIT ? 62.5f : 46.875f;
    } else {
      weight = getOrientation() == Configuration.ORIENTATION_PORTRAIT ? 85f : 62.5f;
    }
    final int width = (int) ((float) DisplayHelper.getDisplayWidthPx() * weight / 100f);
    Timber.d("Dialog width = " + width + ", weight = " + weight);
    return width;
  }

  public static int getDisplayHeightPx() {
    return Video360Application.getApplication().getApplicationContext().getResources()
        .getDisplayMetrics().heightPixels;
  }

  public static int getDisplayRotation() {
    WindowManager wm = (WindowManager) Video360Application.getApplication()
        .getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    return wm.getDefaultDisplay().getRotation();
  }

  public static int getDisplayWidthPx() {
    return Video360Application.getApplication().getApplicationContext().getResources()
        .getDisplayMetrics().widthPixels;
  }

  /**
   * Returns the negative amount by which the offset, plus the rows' height and the bottom margin,
   * overshoots the display height, or 0 when it fits; 3 rows of 40 px text and 10 px padding with
   * a 20 px margin add (int)(50 * 1.2) * 3 + 20 = 200.
   */
  public static int getOffsetPopupMenu(int offset, int rows) {
    Resources res = getResources();
    offset += (int) ((res.getDimensionPixelSize(R.dimen.popup_text_height) +
        res.getDimensionPixelSize(R.dimen.popup_text_paddings_height)) * 1.2) * rows
        + res.getDimensionPixelSize(R.dimen.popup_margin_bottom);

    int height = DisplayHelper.getDisplayHeightPx();
    return (height < offset) ? height - offset : 0;
  }

  public static int getOrientation() {
    return Video360Application.getApplication().getApplicationContext().getResources()
        .getConfiguration().orientation;
  }

  public static Resources getResources() {
    return Video360Application.getApplication().getApplicationContext().getResources();
  }

  /**
   * Get the device's width in pixels and return a point for the size
   * that represents width x height (16x9)
   */
  public static Point getScreenDimensions(Resources res) {
    // Repeated calls for one width return the same Point object, so a caller that changes it
    // changes later results; for 1080 px the height is ceil(607.5) = 608.
    int width = res.getDisplayMetrics().widthPixels;
    if (!dims.containsKey(width)) {
      // 9/16 is the aspect ratio for 16x9
      int height = (int) Math.ceil((9 * width) / 16.0);
      dims.put(width, new Point(width, height));
    }
    return dims.get(width);
  }

  public static String getSurfaceRotationString(int value) {
    String name;
    switch(value) {
      case Surface.ROTATION_270:
        name = "Surface.ROTATION_270";
        break;
      case Surface.ROTATION_90:
        name = "Surface.ROTATION_90";
        break;
      case Surface.ROTATION_0:
        name = "Surface.ROTATION_0";
        break;
      default:
        name = "Custom Rotation " + value;
    }
    return name;
  }

  public static int getTutorialWidth() {
    int width;
    final Resources resources = getResources();
    final int pixelWidth = resources.getConfiguration().screenWidthDp;
    int percent;
    float scale;
    Timber.d("Tutorial screenWidthDp = " + pixelWidth);
    scale = resources.getDisplayMetrics().density;
    // Wider screens in dp get a smaller share, and density then converts the result to pixels, so
    // 400 dp at density 2.625 gives 400 * 83 / 100 * 2.625 = 871.5, which truncates to 871.
    if(pixelWidth <= 480) {
      percent = 83;
    } else if (pixelWidth > 480 && pixelWidth <= 960) {
      percent = 60;
    } else if (pixelWidth > 960 && pixelWidth <= 1280) {
      percent = 45;
    } else {
      percent = 25;
    }
    width = (int) ((float) pixelWidth * percent / 100 * scale);
    Timber.d("Tutorial width = " + width + ", weight = " + percent);
    return width;
  }

  /** Returns true if running on a tablet */
  public static boolean isTablet() {
    return Video360Application.getApplication().isTablet();
  }
}
