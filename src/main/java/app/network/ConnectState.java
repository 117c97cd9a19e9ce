package app.network;

/**
 * <p>
 * 连接状态
 */
public enum ConnectState {

    /**
     * 正常连接
     */
    NORMAL,

    /**
     * 未登陆
     */
    OFFLINE,

    /**
     * 网络连接登陆失败
     */
    FAILED,

    /**
     * 网络连接错误
     */
    UNREACHABLE,

    /**
     * 服务器断开
     */
    SERVER_ERROR
}
