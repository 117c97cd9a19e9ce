/*
 * Holds only int constants, with no state or methods. The codes are not contiguous, and a code
 * absent here, such as the 44 that DisplayItemData passes directly, has no name in this class.
 */
package app.message.data;

/**
 * Type codes of message payloads (the "type" of each entry in a message's data list). Each
 * MessageData subclass passes its code to the base constructor.
 */
public class MessagePacketBuilder {
    /**
     * TextData passes the literal 1 rather than this constant, so changing TEXT's value would not
     * change TextData's type.
     */
    public static final int COMM_MESSAGE_TYPE_TEXT = 1;
    public static final int COMM_MESSAGE_TYPE_BQB = 3;
    public static final int COMM_MESSAGE_TYPE_EMOJI = 4;
    public static final int COMM_MESSAGE_TYPE_ROOMURL = 5;
    public static final int COMM_MESSAGE_TYPE_SHARE_LINK = 7;
    public static final int COMM_MESSAGE_TYPE_ARTICLE = 10;
    public static final int COMM_MESSAGE_TYPE_RINGID = 11;
    public static final int COMM_MESSAGE_TYPE_TRACELESS = 13;
    public static final int COMM_MESSAGE_TYPE_BUBBLE = 14;
    public static final int COMM_MESSAGE_TYPE_ACCOSTS = 15;
    public static final int COMM_MESSAGE_TYPE_GIFT_NOTIFY = 16;
    public static final int COMM_MESSAGE_TYPE_GIFT_GRAP = 18;
    public static final int COMM_MESSAGE_TYPE_GAME_CHAT = 22;
    public static final int COMM_MESSAGE_TYPE_SHARE_MOMENT = 23;
    public static final int COMM_MESSAGE_TYPE_REVOKE = 25;
    public static final int COMM_MESSAGE_TYPE_GIFT_CHAT = 26;
    public static final int COMM_MESSAGE_TYPE_ROOM_SKILL = 27;
    public static final int COMM_MESSAGE_TYPE_ROOM_LIST = 28;
    public static final int COMM_MESSAGE_TYPE_CALL_RECORD = 30;
    public static final int COMM_MESSAGE_TYPE_ORNAMENT = 31;
    /**
     * ExpectData passes this constant (36) to its base constructor in both of its constructors.
     */
    public static final int COMM_MESSAGE_TYPE_EXPECT = 36;
    public static final int COMM_MESSAGE_TYPE_GIFT_GRAP2 = 38;
    /**
     * TEXT2 (39) is a separate code from TEXT (1), so a payload typed 39 does not carry TextData's
     * type.
     */
    public static final int COMM_MESSAGE_TYPE_TEXT2 = 39;
    public static final int COMM_MESSAGE_TYPE_MAIL = 40;
    public static final int COMM_MESSAGE_TYPE_APPRENTICE_READ = 41;
    public static final int COMM_MESSAGE_TYPE_ACTION_TIPS = 43;
    public static final int COMM_MESSAGE_TYPE_TAG2 = 46;
    public static final int COMM_MESSAGE_TYPE_FAMILY_NOTICE = 49;
    public static final int COMM_MESSAGE_TYPE_FAMILY_APPLY = 50;
    public static final int COMM_MESSAGE_TYPE_TOPIC_INVIT = 52;
    /**
     * FeeInfo passes this constant (53) in both of its constructors, so its payloads always carry
     * type 53.
     */
    public static final int COMM_MESSAGE_TYPE_EXPENSE = 53;
    public static final int COMM_MESSAGE_TYPE_AGREE = 54;
    public static final int COMM_MESSAGE_TYPE_MATCH_FEEDBACK = 55;
    public static final int COMM_MESSAGE_TYPE_ANSWER = 56;
}
