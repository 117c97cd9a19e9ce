package cn.velmeria.common.torvedor.webimage.framework.view

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions

/**
 * 图片加载引擎所显示的视图
 */
interface IWebImageView {

    /** 当前显示内容的标识, 用于判断视图是否已被复用 */
    var identifier: Any?

    /** 上一次显示所用的参数 */
    var options: DisplayOptions?

    /** 圆角处理参数 */
    var roundParams: RoundParams?
}
