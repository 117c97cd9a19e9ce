package app.matchgame;

/**
 * One role of a match scene: its avatar image (name) and the role image for each seat state
 * (default, 2 and 3). userId holds the scene id and type the role number.
 */
public class RoomRankItem {

    private final int type;
    private final int userId;
    private final String name;
    private final String textDefault;
    private final String textType3;
    private final String textType2;

    public RoomRankItem(int type, int userId, String name, String textDefault, String textType3, String textType2) {
        this.type = type;
        this.userId = userId;
        this.name = name;
        this.textDefault = textDefault;
        this.textType3 = textType3;
        this.textType2 = textType2;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getTextDefault() {
        return textDefault;
    }

    public String getTextType2() {
        return textType2;
    }

    /**
     * The role's image as a drawable, for views that take no file (notifications): the role images
     * themselves are downloaded files, so this is the default call avatar.
     */
    public int getValue() {
        return cn.velmeria.pengpeng.R.drawable.icon_notification_call_default;
    }

    public String getTextType3() {
        return textType3;
    }
}
