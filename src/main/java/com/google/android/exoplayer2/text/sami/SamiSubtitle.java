/*
 * Serves decoded SAMI cues by time: cues[i] is shown from cueTimesUs[i] until the next time, and a
 * null entry means nothing is shown. Both binary searches assume cueTimesUs is ascending.
 */
package com.google.android.exoplayer2.text.sami;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.Collections;
import java.util.List;

/**
 * A representation of a sami caption file.
 */
/* package */ final class SamiSubtitle implements Subtitle {

  private final Cue[] cues;
  private final long[] cueTimesUs;

  public SamiSubtitle(Cue[] cues, long[] cueTimesUs) {
    this.cues = cues;
    this.cueTimesUs = cueTimesUs;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    // The floor search finds the last time at or before timeUs, or -1 if there is none. With times
    // {1000000, 3499000} and cues {A, null}, 2 s gives A and 3.5 s gives nothing.
    int index = Util.binarySearchFloor(cueTimesUs, timeUs, true, false);
    if (index < 0 || index >= cues.length || cues[index] == null) {
      return Collections.emptyList();
    } else {
      return Collections.singletonList(cues[index]);
    }
  }

  @Override
  public long getEventTime(int index) {
    Assertions.checkArgument(index >= 0);
    Assertions.checkArgument(index < cueTimesUs.length);
    return cueTimesUs[index];
  }

  @Override
  public int getEventTimeCount() {
    return cueTimesUs.length;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // The strict ceiling search finds the first time after timeUs, or -1 past the last; at 1 s
    // with the times above, it returns 1.
    int index = Util.binarySearchCeil(cueTimesUs, timeUs, false, false);
    return index < cueTimesUs.length ? index : -1;
  }

}
