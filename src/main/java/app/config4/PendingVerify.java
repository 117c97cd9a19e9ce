package app.config4;

/**
 * A verification code sent and not yet entered: the phone number it went to, when it was sent
 * (ms) and what it is for (the request type).
 */
public class PendingVerify {

    public final String phone;
    public final String phoneNumber;
    public final long sendTime;
    public final long requestTime;
    public final int requestType;

    public PendingVerify(String phone, long sendTime, int requestType) {
        this.phone = phone;
        this.phoneNumber = phone;
        this.sendTime = sendTime;
        this.requestTime = sendTime;
        this.requestType = requestType;
    }
}
