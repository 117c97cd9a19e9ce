package frame;

/**
 * One frame of a frame animation: the image file and how long it shows, in milliseconds.
 */
public class FrameInfo {
    private String path;
    private int duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
