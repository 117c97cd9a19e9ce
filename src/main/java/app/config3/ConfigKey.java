/*
 * Maps integer codes of remotely delivered settings to enum constants, and reads and writes their
 * values as strings in the server ConfigStore held by ConfigManager, keyed by each constant's
 * code. Every constant registers itself in a code-to-constant SparseArray while the enum
 * initialises, and fromCode and containsCode query that map later. The static getters convert the
 * stored string on demand: comma-separated integers become lists, digits become an int, and "open"
 * becomes true. setValue stores any value through String.valueOf. ConfigManager's listener fills
 * the store from server responses, so until a value is stored the getters fall back to the
 * caller's defaults.
 */
package app.config3;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * UNDEFINE, LUT and ALL use negative codes, so they never collide with the setting codes, which
 * start at 0. ConfigManager requests ALL to fetch everything, and fromCode returns UNDEFINE for an
 * unknown code.
 */
public enum ConfigKey {
    /**
     * 未定义的key
     */
    UNDEFINE(-3),
    /**
     * 小于所有id
     */
    LUT(-2),

    /**
     * 所有key
     */
    ALL(-1),

    /**
     * 配置版本标识，变化时重新拉取全部配置
     */
    TOKEN(0),
    /**
     * Declaration order does not follow the codes, since 44 sits before 10. Lookups go through the
     * code registry, so only the code value matters there, while ordinal() and values() follow
     * this listing.
     */
    TTL(44),
    /**
     * 10 cmc支付APPID
     */
    CMC_PAY_APP_ID(10),
    /**
     * 12 房内点赞打赏上限
     */
    CHAT_ROOM_MAX_CHARGE(12),
    /**
     * 15 随机匹配等待时间
     */
    RANDOM_MATCH_WAITING_TIME(15),
    /**
     * 16.国家规则配置文件的信息
     */
    COUNTRYRULES_XML_TOKEN(16),
    /**
     * 31.礼物配置表
     */
    GIFT_CONFIG_TOKEN(31),
    /**
     * 18.房内点赞间隔
     */
    CHAT_ROOM_LIKE_INTERVAL(18),
    /**
     * 19.默认分享数据所用
     */
    SHARE_CONTENT_DEFAULT(19),
    /**
     * 20.地区配置表
     */
    REGIONS_XML_TOKEN(20),
    /**
     * 27.搜索标签数据
     */
    SEARCH_LABLE_TOKEN(27),
    /**
     * 30.微博分享图标
     */
    SHARE_WEIBO_IMG(30),
    /**
     * 31.礼物配置表new
     */
    GIFT_CONFIG_TOKEN_NEW(31),
    /**
     * 32.微信启动小程序
     */
    WEIXIN_LANCHER_APP_OPEN(32),
    /**
     * 33 邀请标题配置
     */
    INVITE_FRIEND_TITLE(33),
    /**
     * 34 邀请内容
     */
    INVITE_FRIEND_CONTENT(34),
    /**
     * 35 加入房间邀请标题
     */
    JOIN_CHATROOM_TITLE(35),
    /**
     * 36 加入房间邀请内容
     */
    JOIN_CHATROOM_CONTENT(36),
    /**
     * 37.推广连接的格式配置
     */
    PROMOTION_URL(37),
    DYNAMIC_EMOJI_UPDATE_TOKEN(38),

    /**
     * 41 Android-config
     */
    CONFIG_TABLES_XML_TOKEN(41),
    /**
     * 42 coins trade reason config
     */
    TRADE_REASON_CONFIG_TOKEN(42),
    /**
     * 45 房间录制：最大录制时间
     */
    ROOM_RECORD_DURATION(45),
    /**
     * 46 限时任务文案
     */
    TASK_TIME_LIMIT_TEXT_NEW(46),
    /**
     * 47 推广app
     */
    APP_LIST_OPEN(47),
    /**
     * 50 买金币列表
     */
    BUY_COINS_LIST(50),
    /**
     * 51 金币过期时间
     */
    COINS_EXPIRE_MONTH(51),
    /**
     * 52 房间历史记录条数
     */
    CHAT_ROOM_RECORD_COUNT(52),
    /**
     * 53 微信支付开关
     */
    WEIXIN_PAY_OPEN(53),
    /**
     * 54 官方提示
     */
    TORVEDOR_OFFICIAL_TIP(54),
    /**
     * 55 新人等级
     */
    ROOKIE_LEVEL(55),
    /**
     * 57 实物兑换开关
     */
    EXCHANGE_ENTITY_SWITCH(57),
    /**
     * 59 邀请奖励
     */
    TASK_INVITE_REWARD(59),
    /**
     * 61 获取公众号菜单
     */
    OFFICIAL_MENU_TOKEN(61),
    /**
     * 62 匹配遮挡条每次匹配加的数量的系数
     */
    MATCHING_COUNT_MULTIPLE(62),
    /**
     * 63 金币折扣配置
     */
    COINS_DISCOUNT_TOKEN(63),
    /**
     * 64 Android 配置表缓存配置
     */
    CONFIG_TABLES_XML_MD5(64),
    /**
     * 67 弹幕发送间隔
     */
    DANMAKU_SEND_INTERVAL(67),
    /**
     * 68 群分享标题
     */
    GROUP_SHARE_TEXT_TITLE(68),
    /**
     * 69 群分享内容
     */
    GROUP_SHARE_TEXT_CONTENT(69),
    /**
     * 71 挑战资源间隔
     */
    CHALLENGE_RES_INTERVAL(71),
    /**
     * 72 群语音默认静音时间
     */
    GROUP_VOICE_QUIET_TIME(72),
    /**
     * 73 PayEco 支付开关
     */
    PAYECO_OPEN(73),
    /**
     * 74 动态背景开关
     */
    DYNAMIC_BG_OPEN(74),
    /**
     * 76 密码错误后等待秒数
     */
    PWD_FAIL_WAITING_SECONDS(76),
    /**
     * 77 省流量渠道
     */
    DATASAVER_CHANNELS(77),
    /**
     * 78 公屏彩字配置，金额
     */
    MAGIC_COST_COINS(78),
    /**
     * 79 公屏彩字配置，是否打折
     */
    MAGIC_IS_DISCOUNT(79),
    /**
     * 80 服务器礼物策划动态包
     */
    SERVER_UPDATE_GIFT_URL(80),
    /**
     * 81 公开房等级限制
     */
    PUBLIC_ROOM_LIMIT_LEVEL(81),
    /**
     * 82 文字特效开关
     */
    MAGIC_OPEN(82),
    /**
     * 83 礼包礼物
     */
    GIFT_PACKS_URL(83),
    /**
     * 84 单兵模式开关
     */
    ENABLE_SOLO_MODE(84),
    /**
     * 85 2016 节日活动开关
     */
    ENABLE_2016_FESTIVAL_TASK(85),
    /**
     * 86 转赠礼物附言
     */
    DISTRIBUTE_GIFT_POSTSCRIPT(86),
    /**
     * 87 动态背景豪气值限制
     */
    DYNAMIC_BG_WEALTH_LIMIT(87),
    /**
     * 88 动态背景在线用户限制
     */
    DYNAMIC_BG_ONLINE_LIMIT(88),

    /**
     * 89 房内长按礼物列表
     */
    ROOM_LONG_PRESS_GIFT_LIST(89),

    /**
     * 90 是否开启快速禁言
     */
    ENABLE_QUICK_LIMIT_FORBID(90),

    /**
     * 91 是否开启摇一摇换麦位
     */
    ENABLE_SHAKE_CHANGE_SEAT(91),

    /**
     * 92 单人是否可开启游戏
     */
    SINGLE_MATCH_GET_INTO(92),

    /**
     * 93 配置游戏ID
     */
    MATCH_GAME_SCENE_TOKEN(93),

    /**
     * 94 房内点赞助力 系数
     */
    CHAT_ROOM_THUMB_UP_FLOWER(94),

    /**
     * 97 首屏页面
     */
    FRAMEWORK_FIRST_SCREEN(97),

    /**
     * 100 房间背景限制
     */
    ROOM_BG_LIMIT(100),

    /**
     * 101 语音房邀请标题
     */
    JOIN_MUSIC_ROOM_TITLE(101),

    /**
     * 102 语音房邀请内容
     */
    JOIN_MUSIC_ROOM_CONTENT(102),

    /**
     * 103 陪伴房添加亲密值数量配置
     */
    ACCOMPANY_ROOM_ADD_ACCOMPANY_VALUE(103),

    /**
     * 104 陪伴房添加亲密值时间配置
     */
    ACCOMPANY_ROOM_ADD_ACCOMPANY_TIME(104),

    /**
     * 106 选定视频最大秒数
     */
    MOVIE_PICKER_MAX_DURATION(106),

    /**
     * 107 房间是否使用SVGA动画
     */
    ROOM_IS_USE_SVGA_ANIM(107),

    /**
     * 108 VIP免费领取的装扮
     */
    DRESS_VIP_FREE_GOLE(108),

    /**
     * 110 宠物赠送TAB是否打开
     */
    PET_GIVE_TAB_OPEN(110),

    /**
     * 111 是否以amr或者mp3方式发送音频
     */
    VOICE_INTRO_IS_AMR_OR_MP3(111),

    /**
     * 112 离线好友列表顶部Title
     */
    OFFLINE_FRIENDS_LIST_TITLE(112),

    /**
     * 113领取CP宠物表示绑定天数条件
     */
    CP_PET_GET_DAYS(113),

    /**
     * 114 领取CP宠物需要的亲密值
     */
    CP_PET_GET_ACCOMPANY_VALUE(114),

    /**
     * 115 个人资料页不显示的礼物id
     */
    PROFILE_NOT_SHOW_GIFT_ID_LIST(115),

    /**
     * 116 师徒关系
     */
    MASTER_AND_APPRENTICE(116),

    /**
     * 117 邀请有礼礼物
     */
    INVITED_GIFT(117),

    /**
     * 118 邀请等级不足提示
     */
    INVITED_LEVEL_NOT_ENOUGH(118),

    /**
     * 119 牵手大厅权限等级
     */
    CHAT_HALL_VISIBILITY_LEVEL(119),

    /**
     * 120 好友选择页面的个数限制
     */
    FRIEND_SELECT_MAX_COUNT(120),

    /**
     * 121 群成员上限
     */
    GROUP_MEMBER_LIMIT_NUMBER(121),

    /**
     * 122 每个用户可以创建群成员上限
     */
    GROUP_USER_CREATE_LIMIT_NUMBER(122),

    /**
     * 123 群转让权限操作后时间冻结
     */
    GROUP_TRANSFER_FREEZE_DAY(123),

    /**
     * 124 拉新开关
     */
    NEWCOMER_INVITE_SWITCH(124),
    /**
     * 125 拉新限制区域
     */
    NEWCOMER_INVITE_LIMIT(125),
    /**
     * 126 发现-地图找人 开关
     */
    @Deprecated
    MAP_FIND_PERSON(126),
    /**
     * 127 发现-地图找人 开启地区
     */
    MAP_FIND_PERSON_OPEN_REGION(127),
    /**
     * 128 发现-地图找人 默认缩放比例
     */
    MAP_FIND_PERSON_DEFAULT_ZOOM(128),
    /**
     * 129 发现-地图找人 最大缩放比例
     */
    MAP_FIND_PERSON_MAX_ZOOM(129),
    /**
     * 130 房内点赞助力 倒计时
     */
    THUMB_UP_FLOWER_CLOSE_TIME_PROMPT(130),
    /**
     * 131 CP恢复滑过的卡片需要的彩币
     */
    MEET_RESTORE_SWIPED_CARD_COST_COINS(131),
    /**
     * 132 种植开通的地区
     */
    FARM_OPEN_REGION(132),
    /**
     * 133 HTTP DNS 调用时使用的Region
     */
    HTTP_DNS_OPEN_REGION(133),
    /**
     * 134 开通家族需要的条件
     */
    FAMILY_CREATE_CONDI(134),
    /**
     * 135 群消息撤回开关
     */
    GROUP_MESSAGE_REVOKE(135),
    /**
     * 141  家族大战注册最低等级
     */
    FAMILY_BATTLE_MIN_LEVEL(141),
    /**
     * 142  家族大战准备时间点
     */
    FAMILY_BATTLE_READY_DT(142),

    /**
     * 147 房内发公屏的价格
     */
    CONFIG_KEY_ALL_ROOM_MSG_COST(147, 10000),

    /**
     * 148 房内超级公屏的开关
     */
    CONFIG_KEY_ALL_ROOM_MSG_SWITCH(148, false);

    private final int code;

    /**
     * Optional defaults, set only by the two-argument constructors: CONFIG_KEY_ALL_ROOM_MSG_COST
     * gets 10000 and CONFIG_KEY_ALL_ROOM_MSG_SWITCH gets false, while every other constant keeps 0
     * and false. The getters in this enum do not read these fields, so callers pass defaults
     * explicitly. The fields are public and not final.
     */
    public int defaultIntValue;
    public boolean defaultBooleanValue;


    /**
     * Writes String.valueOf(value) under the key's code. Passing Boolean true therefore stores
     * "true", which getBooleanValue reads as false because it only accepts "open".
     */
    public static void setValue(ConfigKey key, Object value) {
        if (ConfigManager.getServerStore() != null) {
            ConfigManager.getServerStore().set(key.getCode(), String.valueOf(value));
        }
    }

    //Include inner class to get value on Runtime
    private static class ConfigKeyRegistry {
        /**
         * The map lives in a holder class because an enum constructor may not touch the enum's own
         * non-constant static fields. The holder is initialised on the first put from the first
         * constructor.
         */
        static SparseArray<ConfigKey> map = new SparseArray<>();
    }

    ConfigKey(int code) {
        this.code = code;
        // A later constant with the same code replaces the earlier entry. GIFT_CONFIG_TOKEN and
        // GIFT_CONFIG_TOKEN_NEW both use 31, so fromCode(31) returns GIFT_CONFIG_TOKEN_NEW, and
        // both constants read and write the same stored value.
        ConfigKeyRegistry.map.put(code, this);
    }

    ConfigKey(int code, int defValue) {
        this.code = code;
        this.defaultIntValue = defValue;
        ConfigKeyRegistry.map.put(code, this);
    }

    ConfigKey(int code, boolean defValue) {
        this.code = code;
        this.defaultBooleanValue = defValue;
        ConfigKeyRegistry.map.put(code, this);
    }

    /**
     * Unknown codes map to UNDEFINE rather than null; for example, fromCode(9) gives UNDEFINE
     * because no constant uses 9.
     */
    public static ConfigKey fromCode(int code) {
        ConfigKey k = ConfigKeyRegistry.map.get(code);
        return k == null ? UNDEFINE : k;
    }

    /**
     * Fills the caller's list, or a new one when the list is null, from a stored string: "3,5,8"
     * gives [3, 5, 8], and earlier contents are cleared first. When nothing is stored the list
     * comes back untouched, so its items act as the default. Each piece goes straight to
     * Integer.parseInt, so " 5", or the empty piece in "3,,5", throws NumberFormatException after
     * the list was already cleared.
     */
    public static List<Integer> getIntList(ConfigKey key, List<Integer> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (ConfigManager.getServerStore() != null) {
            String value = ConfigManager.getServerStore().get(key.getCode(), "");
            if (!"".equals(value)) {
                String[] s = value.split(",");
                if (s != null && s.length > 0) {
                    list.clear();
                    for (String str : s) {
                        list.add(Integer.parseInt(str));
                    }
                }
            }
        }
        return list;
    }

    /**
     * A missing key is read as "", which parseInt rejects, so both a missing value and text like
     * "abc" yield defValue, while "42" yields 42.
     */
    public static int getIntValue(ConfigKey key, int defValue) {
        if (ConfigManager.getServerStore() != null) {
            String value = ConfigManager.getServerStore().get(key.getCode(), "");
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return defValue;
            }
        }
        return 0;
    }

    /**
     * 获取数组类型的 ConfigKey
     *
     * @param key 对应的 ConfigKey
     * @param defValue 默认值
     * @return 服务器配置的或者默认值
     */
    @NonNull
    public static List<Integer> getIntListOrDefault(ConfigKey key,
                                                    @NonNull List<Integer> defValue) {
        // Parses the same way as getIntList but goes through getStringValue, so an empty stored
        // value returns defValue unchanged. Otherwise the passed list itself is cleared and
        // refilled rather than copied.
        String value = ConfigKey.getStringValue(key, "");
        if (!TextUtils.isEmpty(value)) {
            String[] s = value.split(",");
            if (s.length > 0) {
                defValue.clear();
                for (String str : s) {
                    defValue.add(Integer.parseInt(str));
                }
            }
        }
        return defValue;
    }

    /**
     * An empty stored string counts as absent and yields defValue, so a setting can never be read
     * back as "".
     */
    public static String getStringValue(ConfigKey key, String defValue) {
        if (ConfigManager.getServerStore() != null) {
            String value = ConfigManager.getServerStore().get(key.getCode(), "");
            return !TextUtils.isEmpty(value) ? value : defValue;
        }
        return defValue;
    }

    /**
     * The store's default is chosen to match defaultValue, so a missing key returns defaultValue.
     * A stored value is true only for "open" in any letter case, which makes "true", "1" and
     * "close" all false.
     */
    public static boolean getBooleanValue(ConfigKey key, boolean defaultValue) {
        if (ConfigManager.getServerStore() != null) {
            String value = ConfigManager.getServerStore().get(key.getCode(), defaultValue ? "open" : "close");
            try {
                return "open".equalsIgnoreCase(value);
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return false;
    }

    /**
     * Also true for the special codes -3, -2 and -1.
     */
    public static boolean containsCode(int code) {
        return ConfigKeyRegistry.map.get(code) != null;
    }

    /**
     * Returns the numeric code rather than the constant name, e.g. "45" for ROOM_RECORD_DURATION,
     * so concatenation and logging show the number.
     */
    @Override
    public String toString() {
        return String.valueOf(code);
    }

    public int getCode() {
        return code;
    }
}
