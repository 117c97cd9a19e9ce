/*
 * Serializable record in two shapes: a gift event with giver, receiver, product, receive time and
 * module, or a kind code with a label. Each constructor fills only its own shape and leaves the
 * other's fields 0 or null.
 */
package app.model;

import java.io.Serializable;

public class RoomGiftRecord implements Serializable {

    private int mGiverId;

    private String mGiverName;

    private int mReceiveId;

    private String mReceiveName;

    private int mProductId;

    private int mReceiveTime;

    private int mGiveModule;

    private String label;
    private int kind;

    /**
     * The explicit super() only runs Object's constructor; kind and label stay 0 and null here.
     */
    public RoomGiftRecord(int giverID, String giverName, int receiveID, String receiveName, int productID, int receiveDT, int giveModule) {
        super();
        this.mGiverId = giverID;
        this.mGiverName = giverName;
        this.mReceiveId = receiveID;
        this.mReceiveName = receiveName;
        this.mProductId = productID;
        this.mReceiveTime = receiveDT;
        this.mGiveModule = giveModule;
    }

    /**
     * Giver and receiver getters return 0 or null for records built through this constructor.
     */
    public RoomGiftRecord(int kind, String label) {
        this.kind = kind;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getGiverId() {
        return mGiverId;
    }

    public String getGiverName() {
        return mGiverName;
    }

    public int getProductId() {
        return mProductId;
    }

    public int getReceiveId() {
        return mReceiveId;
    }

    public String getReceiveName() {
        return mReceiveName;
    }

    public int getKind() {
        return kind;
    }

    @Override
    public String toString() {
        // Prints only the gift-event fields, so a kind-and-label record shows zeros and nulls;
        // kind and label never appear.
        return "AllRoomReceiveGiftModel{" +
                "mGiverId=" + mGiverId +
                ", mGiverName='" + mGiverName + '\'' +
                ", mReceiveId=" + mReceiveId +
                ", mReceiveName='" + mReceiveName + '\'' +
                ", mProductId=" + mProductId +
                ", mReceiveDt=" + mReceiveTime +
                ", mGiveModule=" + mGiveModule +
                '}';
    }
}
