/*
 * Exposes one fixed cue list as a single event at time 0. No later event index is ever reported,
 * and getCues returns the same list for every time.
 */
package pgs;

import java.util.List;

import md.Cue;
import md.Subtitle;

/** A representation of a PGS subtitle. */
/* package */ final class PgsSubtitle implements Subtitle {

  private final List<Cue> cues;

  public PgsSubtitle(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    return -1;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public long getEventTime(int index) {
    return 0;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    return cues;
  }
}
