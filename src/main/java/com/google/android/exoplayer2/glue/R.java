package com.google.android.exoplayer2.glue;

public final class R {

  private R() {
  }
}
