/*
 * Pairs a MemberInfo with an int source type and an enabled flag. Payload and source type are set
 * only by the constructor, while enabled can change afterwards. The no-argument constructor leaves
 * payload null, source type 0 and enabled false.
 */
package app.gift;

import app.model.MemberInfo;

public class GiftPayloadWrapper {
    private MemberInfo payload;
    private int sourceType;
    private boolean enabled;

    public GiftPayloadWrapper() {
    }

    public GiftPayloadWrapper(MemberInfo payload, int sourceType, boolean enabled) {
        this.payload = payload;
        this.sourceType = sourceType;
        this.enabled = enabled;
    }

    public MemberInfo getPayload() {
        return payload;
    }

    public int getSourceType() {
        return sourceType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
