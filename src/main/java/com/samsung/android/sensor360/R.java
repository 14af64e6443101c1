package com.samsung.android.sensor360;

public final class R {
    private R() {
    }
}
