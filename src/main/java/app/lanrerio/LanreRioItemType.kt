package app.lanrerio

/**
 * Each constant carries an explicit numeric value; compare by value, not ordinal.
 */
enum class LanreRioItemType (val value: Int) {
    NONE(0),
    AVATAR_FRAME(1), // 头像框
    BUBBLE(2), // 泡泡
    FLY(3), // 飞屏
    WATCH_DOG(4),
    FERTILIZER(5), // 化肥
    BACKPACK_GIFT_PRODUCT(6); // 产品礼包
    companion object { }
}
