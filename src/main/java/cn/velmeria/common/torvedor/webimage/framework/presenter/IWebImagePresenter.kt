package cn.velmeria.common.torvedor.webimage.framework.presenter

import android.net.Uri
import androidx.annotation.DrawableRes

import cn.velmeria.common.torvedor.webimage.framework.view.IWebImageView

/**
 * A null uri can reach only the display overload that takes Uri?.
 */
interface IWebImagePresenter<V : IWebImageView> {

    /**
     * 重置视图
     *
     * @param view 显示的 IFresco 形态 Fresco View.
     */
    fun reset(view: V)

    /**
     * Kotlin resolves displayResource(id, view) to this overload, not to the one whose displayOpts
     * defaults to null.
     */
    fun displayResource(@DrawableRes drawableResID: Int, view: V)

    /**
     * 显示本地图片
     *
     * @param view 显示的 IFresco 形态 Fresco View.
     */
    fun displayResource(@DrawableRes drawableResID: Int, view: V, displayOpts: DisplayOptions? = null)

    /**
     * 显示网络图片
     *
     * @param uri 图片路徑
     * @param view 显示的 IFresco 形态 Fresco View.
     */
    fun display(uri: Uri?, view: V, displayOpts: DisplayOptions? = null)

    /**
     * 显示网络图片
     * @param uri 图片路徑
     * @param view 显示的 IFresco 形态 Fresco View.
     */
    fun display(uri: Uri, view: V)

}
