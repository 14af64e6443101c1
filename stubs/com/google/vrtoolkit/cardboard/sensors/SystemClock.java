// Stand-in for the Google VR SDK (not served): the clock a HeadTracker stamps its poses with.
package com.google.vrtoolkit.cardboard.sensors;

public class SystemClock {
    public long nanoTime() {
        return System.nanoTime();
    }
}
