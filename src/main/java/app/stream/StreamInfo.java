/*
 * Holds descriptive fields for one stream. equals and hashCode use only streamId and name, so two
 * instances that differ only in path, codec, duration or flags compare equal.
 */
package app.stream;

public class StreamInfo {
  private int streamId;
  private String name = "";
  private String codec;
  private String path;
  private int duration;
  private boolean enabled = false;
  private boolean hidden = false;
  private boolean locked = false;

  @Override
  public boolean equals(Object other) {
    if (other instanceof StreamInfo) {
      StreamInfo info = (StreamInfo) other;
      // name starts as "" and setName ignores null, so this null check cannot fail through the
      // shown setters.
      return this.streamId == info.getStreamId() && this.name != null && this.name.equals(info.getName());
    } else {
      // For non-StreamInfo arguments this falls back to identity comparison.
      return super.equals(other);
    }
  }

  @Override
  public int hashCode() {
    return 31 * this.streamId + (this.name == null ? 0 : this.name.hashCode());
  }

  public int getDuration() {
    return this.duration;
  }

  public int getStreamId() {
    return this.streamId;
  }

  public String getName() {
    return this.name;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public boolean isHidden() {
    return this.hidden;
  }

  public boolean isLocked() {
    return this.locked;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public void setCodec(String codec) {
    this.codec = codec;
  }

  public void setStreamId(int streamId) {
    this.streamId = streamId;
  }

  public void setName(String name) {
    // Ignoring null keeps name non-null, which equals and hashCode rely on.
    if (name != null) {
      this.name = name;
    }

  }
}
