/*
 * Holds one call record of id, number, direction, start time, state, SIM slot, duration and extra
 * flags, filled through setters. Records sort by call start time through compareTo, and toString
 * gives a compact bracketed line.
 */
package app.videocall;

public class CallLog implements Comparable<CallLog> {

    private int id;//记录ID
    private String phoneNumber;//号码
    private int direction = 0;//方向
    private int callTime = 0;//呼叫发起时间
    private int state = 0;//状态
    /**
     * Defaults to 1, not 0, until setSlot is called.
     */
    private int slot = 1;//SIM卡槽
    private long callDuration = 0;//通话时长
    private int flags = 0;//额外标志

    public int getCallTime() {
        return callTime;
    }

    public int getFlags() {
        return flags;
    }

    public int getState() {
        return state;
    }

    public int getDirection() {
        return direction;
    }

    public int getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setSlot(int slot){
        this.slot = slot;
    }

    public void setCallTime(int callTime) {
        this.callTime = callTime;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public int compareTo(CallLog callLog) {
        // Orders ascending by callTime, and Integer.compare cannot overflow the way subtracting
        // two ints could; callTime 5 against 9 gives a negative result, so the earlier call sorts
        // first.
        return Integer.compare(this.callTime, callLog.callTime);
    }

    @Override
    public String toString(){
        // Leaves out callDuration and flags; only id, number, direction, callTime, state and slot
        // appear.
        StringBuilder builder = new StringBuilder();
        builder.append("CallLog = [");
        builder.append(id).append(", ").append(phoneNumber).append(", ")
                .append(direction).append(", ").append(callTime).append(", ")
                .append(state).append(", ").append(slot).append("]");
        return builder.toString();
    }

    public void setCallDuration(long callDuration) {
        this.callDuration = callDuration;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setId(int id) {
        this.id = id;
    }
}
