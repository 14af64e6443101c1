/*
 * Lists the two mesh shapes a screen can take: sphere or flat.
 */
package com.samsung.android.video360.model;

public enum ScreenMesh {
  SPHERE,
  FLAT
}
