package location2

/**
 * 控件在屏幕中所处的位置参数
 */
data class ViewLocationParams(
        val x : Int = 0,
        /** 位置 -- 坐标 **/
        val y : Int = 0,
        val width : Int = 0,
        /** 位置 -- 高度 **/
        val height : Int = 0
)
