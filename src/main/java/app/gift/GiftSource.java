/*
 * Lists where a gift action is started from; each constant carries an int code that getValue
 * returns. Where a number is stored or sent, read getValue rather than ordinal(), because the two
 * stop matching after FROM_BECKON. For example, FROM_PET has code 18 but ordinal 19.
 */
package app.gift;

public enum GiftSource {

    DEFAULT(0),
    /**
     * 个人中心
     */
    FROM_PROFILE(1),
    /**
     * 快捷菜单
     */
    FROM_QUICK_MENU(2),
    /**
     *  房间成员头像
     */
    FROM_ROOM_USER_AVATAR(3),
    /**
     *  房间成员列表
     */
    FROM_ROOM_USER_LIST(4),
    /**
     * 多人匹配大厅
     */
    FROM_RANDOM_MATCH_MORE(5),
    /**
     * 单人匹配
     */
    FROM_RANDOM_MATCH_SINGLE(6),
    /**
     * 音视频通话
     */
    FROM_CALL(7),
    /**
     * 语音房
     */
    FROM_GROUP_VOICE(8),
    /**
     * 音乐房
     */
    FROM_MUSIC_ROOM(9),
    /**
     * 小花
     */
    FROM_THUMB_UP_FLOWER(10),
    /**
     * 动态下面打赏
     */
    FROM_MOMENT_REWARD(11),
    /**
     * 单聊界面礼物
     */
    FROM_CHAT_GIFT(12),
    /**
     * 狼人杀
     */
    FROM_WEREWOLF(13),
    /**
     * 你画我猜
     */
    FROM_DRAW_GUESS(14),
    /**
     * 浏览器内
     */
    FROM_BROWSER(15),
    /**
     * 家教
     */
    FROM_TUTOR(16),
    /**
     * 勾搭
     */
    FROM_BECKON(17),
    FROM_BECKO(17),
    /**
     * 赠送/回赠宠物蛋
     */
    FROM_PET(18),
    /**
     * 回赠宠物
     */
    FROM_PET_GIVE_RETURN(19),
    /**
     * 房间功能栏查看礼物
     */
    FROM_ROOM_FUNCTION_BAR(20),
    /**
     * 师徒列表聊天界面
     */
    FROM_CHAT_APPRENTICE(21),
    /**
     * 推荐人
     */
    FROM_RECOMMEND_PEOPLE(22),
    /**
     * 推荐人回赠
     */
    FROM_RECOMMEND_PEOPLE_RETURN(23),
    /**
     * 守护礼物
     */
    FROM_GUARD_GIFT(24);

    /**
     * Assigned once per constant in the constructor and only read afterwards.
     */
    private int value;

    GiftSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
