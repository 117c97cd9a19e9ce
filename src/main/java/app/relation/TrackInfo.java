/*
 * Base record with an id, a source id, a type code, a time and info text, all package-visible so
 * subclasses such as MomentTrackInfo can use them directly. toString prints every field, including
 * id and info, which have no getters.
 */
package app.relation;

public class TrackInfo {

    int id;

    int srcId;

    int type;

    long time;

    String info;

    public int getSrcId() {
        return srcId;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TrackInfo{" +
                "mId=" + id +
                ", mSrcId=" + srcId +
                ", mType=" + type +
                ", mTime=" + time +
                ", mInfo='" + info + '\'' +
                '}';
    }
}
