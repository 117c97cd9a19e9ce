/*
 * A settable countdown record whose remaining time is computed from duration plus delay, not from
 * the stored start and end times.
 */
package message2;

public class CountdownEntry implements Countdown {

    private String label;
    private String content;
    private int startTime;
    private int endTime;
    private int duration;
    private int delay;

    @Override
    public int getStartTime() {
        return startTime;
    }

    @Override
    public int getEndTime() {
        return endTime;
    }

    @Override
    public int getRemainingSeconds() {
        // The result is duration + delay minus the current Unix time in seconds, so duration 1000
        // and delay 60 at second 1000 give 60, and a past end gives a negative value.
        int now = (int) (System.currentTimeMillis() / 1000);
        int end = duration + delay;
        return end - now;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
