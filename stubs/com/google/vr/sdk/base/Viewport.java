// Stand-in for the Google VR SDK (not served): the rectangle an eye is drawn into.
package com.google.vr.sdk.base;

public class Viewport {
    public int x;
    public int y;
    public int width;
    public int height;
}
