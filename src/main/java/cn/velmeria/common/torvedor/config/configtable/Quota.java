/*
 * Holds a name, a count and a duration, and converts them to and from a colon-separated text form.
 */
package cn.velmeria.common.torvedor.config.configtable;

public class Quota {
    private String mName;
    private int mCount;
    private int mDuration;

    private Quota() {

    }

    /**
     * Splits on colons, so "a:10:60" gives name a, count 10 and duration 60. Fewer than three
     * parts throws ArrayIndexOutOfBoundsException, and a non-numeric count or duration throws
     * NumberFormatException. Parts after the third are ignored.
     */
    public static Quota fromStr(String str) {
        String[] strings = str.split(":");
        String name = strings[0];
        int count = Integer.parseInt(strings[1]);
        int duration = Integer.parseInt(strings[2]);
        return new Quota(name, count, duration);
    }

    /**
     * Reverses fromStr only when the name contains no colon.
     */
    public String toStr() {
        return String.format("%s:%s:%s", mName, mCount, mDuration);
    }

    public Quota(String name, int count, int duration) {
        super();
        mName = name;
        mCount = count;
        mDuration = duration;
    }

    public int getCount() {
        return mCount;
    }

    public int getDuration() {
        return mDuration;
    }

    public String getName() {
        return mName;
    }
}
