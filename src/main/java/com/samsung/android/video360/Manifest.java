/*
 * Holds a custom app permission name as a string constant.
 */
package com.samsung.android.video360;

public final class Manifest {
  public static final class permission {
    public static final String PROTECT_FROM_OUTSIDE = "com.samsung.android.video360.permission.PROTECT_FROM_OUTSIDE";
  }
}
