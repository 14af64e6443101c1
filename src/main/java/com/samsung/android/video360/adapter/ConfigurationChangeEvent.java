/*
 * Wraps a new Configuration in one object so it can be passed along as an event.
 */
package com.samsung.android.video360.adapter;

import android.content.res.Configuration;

public class ConfigurationChangeEvent {
  public final Configuration mNewConfig;

  public ConfigurationChangeEvent(Configuration newConfig) {
    mNewConfig = newConfig;
  }
}
