/*
 * Holds one recommended room entry. Its identity is the pair of user id and room type; index and
 * gender are stored but ignored by equals and hashCode.
 */
package app.message.data;

/**
 * 推荐房间信息
 */
public class RecommendRoomInfo {

    private int index;

    private int gender;

    private int roomType;

    private int userId;

    @Override
    public boolean equals(Object o) {
        if (o instanceof RecommendRoomInfo){
            RecommendRoomInfo info = (RecommendRoomInfo) o;
            return info != null && info.getUserId() == userId && info.getRoomType() == roomType;
        }
        // Objects of any other type, and null, fall through to Object.equals, which returns false
        // for them because o cannot be this instance.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; for example, userId 10 and roomType 2 give 312.
        return 31 * userId + roomType;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("RecommendRoomInfo {");
        sb.append("mUserId:").append(userId);
        sb.append(",mGender:").append(gender);
        sb.append(",mRoomType").append(roomType).append("}");
        return sb.toString();
    }

    public int getIndex() {
        return index;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getUserId() {
        return userId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
