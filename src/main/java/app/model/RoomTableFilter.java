/*
 * Describes one room-list filter: a room type id and name, with the label ids that go with it. The
 * label list is kept by reference, so the caller's later changes show through getLabels.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class RoomTableFilter implements Serializable {
    private int roomTypeId;
    private String roomTypeName;
    private List<Integer> labels;

    public RoomTableFilter(int roomTypeId, String roomTypeName, List<Integer> labels) {
        this.roomTypeId = roomTypeId;
        this.roomTypeName = roomTypeName;
        this.labels = labels;
    }

    public List<Integer> getLabels() {
        return labels;
    }

    @Override public String toString() {
        return "RoomTableFilter{" +
                "mRoomTypeId=" + roomTypeId +
                ", mRoomTypeName='" + roomTypeName + '\'' +
                ", mLabels=" + labels +
                '}';
    }
}
