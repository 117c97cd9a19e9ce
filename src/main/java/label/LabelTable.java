/*
 * Keeps one shared gender and one shared room choice as indexes into two fixed label arrays, and
 * returns the label each index selects. The setters change the indexes, and reset sets both back
 * to the first entry.
 */
package label;

public class LabelTable {

// ------------------------------ FIELDS ------------------------------

    private static int genderIndex;
    private static int roomIndex;

    /**
     * Each array has four entries, so indexes 0 to 3 work and any other index makes the getters
     * throw ArrayIndexOutOfBoundsException.
     */
    private static String[] genderNames = new String[]{"无", "纯爷们", "女人", "小孩"};
    private static String[] roomNames = new String[]{"无", "浴室", "小黑屋", "大房间"};

// -------------------------- STATIC METHODS --------------------------

    public static void reset() {
        genderIndex = 0;
        roomIndex = 0;
    }

// --------------------- GETTER / SETTER METHODS ---------------------

    public static String getRoomName() {
        return roomNames[roomIndex];
    }

    public static String getGenderName() {
        return genderNames[genderIndex];
    }

    /**
     * Hands out the array itself, so a caller's writes change later getRoomName results.
     */
    public static String[] getRoomNames() {
        return roomNames;
    }

    public static String[] getGenderNames() {
        return genderNames;
    }

    /**
     * No range check is done, so a bad index only fails when getGenderName runs.
     */
    public static void setGenderIndex(int genderIndex) {
        LabelTable.genderIndex = genderIndex;
    }

    public static void setRoomIndex(int roomIndex) {
        LabelTable.roomIndex = roomIndex;
    }
}
