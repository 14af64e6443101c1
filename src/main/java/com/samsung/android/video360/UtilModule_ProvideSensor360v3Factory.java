/*
 * Supplies a Sensor360v3 to Dagger by calling UtilModule.provideSensor360v3 on the held module.
 * The module takes no arguments, so get() only delegates to the static provide method.
 */
package com.samsung.android.video360;

import com.samsung.android.sensor360.Sensor360v3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideSensor360v3Factory implements Factory<Sensor360v3> {
  private final UtilModule module;

  public UtilModule_ProvideSensor360v3Factory(UtilModule module) {
    this.module = module;
  }

  @Override
  public Sensor360v3 get() {
    return provideSensor360v3(module);
  }

  public static UtilModule_ProvideSensor360v3Factory create(UtilModule module) {
    return new UtilModule_ProvideSensor360v3Factory(module);
  }

  /**
   * A null from the module becomes a NullPointerException with the message below instead of being
   * returned.
   */
  public static Sensor360v3 provideSensor360v3(UtilModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSensor360v3(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
