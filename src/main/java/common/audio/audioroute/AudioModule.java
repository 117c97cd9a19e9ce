package common.audio.audioroute;

/**
 * Keep the order: each constant's ordinal matches the number in its comment.
 */
public enum AudioModule {
    // 0 未知
    MODULE_UNKNOWN,
    // 1 房间
    MODULE_NORMAL_ROOM,
    // 2 单次匹配
    MODULE_SINGLE_MATCH,
    // 3 赛事
    MODULE_MATCH_GAME,
    // 4 赛事电话
    MODULE_MATCH_GAME_CALL,
    // 5 电话
    MODULE_CALL,
    // 6 消息语音
    MODULE_MESSAGE_VOICE,
    // 7 动态录音
    MODULE_MOMENT_RECORD;
}
