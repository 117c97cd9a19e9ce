package app.profile.intimate

/**
 * 统一的 Intimate Item 包装类
 * @param T 数据模型泛型
 */
data class IntimateFriendData<T>(
    val type: IntimateItemType,
    val data: T?,
    val isEdit: Boolean = false,
)
