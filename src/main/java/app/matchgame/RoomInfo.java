package app.matchgame;

/**
 * One match scene's shared images: the scene background (the avatar of the scene) and its name
 * image.
 */
public class RoomInfo {

    private final int id;
    private final String avatar;
    private final String name;

    public RoomInfo(int id, String avatar, String name) {
        this.id = id;
        this.avatar = avatar;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }
}
