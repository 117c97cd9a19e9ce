package cn.velmeria.common.torvedor.base.model;

/**
 * A friend's online state as the server pushes it.
 */
public class UserState {

    private final int userId;
    /** 1 online, 0 offline */
    private final int onlineState;
    /** 0 none/offline, 1 mobile data, 2 Wi-Fi */
    private final int networkType;
    /** whether the user accepts chat (1) or not (0) */
    private final int chatOpenState;

    public UserState(int userId, int onlineState, int networkType, int chatOpenState) {
        this.userId = userId;
        this.onlineState = onlineState;
        this.networkType = networkType;
        this.chatOpenState = chatOpenState;
    }

    public int getUserId() {
        return userId;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public int getNetworkType() {
        return networkType;
    }

    public int getChatOpenState() {
        return chatOpenState;
    }
}
