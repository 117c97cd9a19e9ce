/*
 * Applies skin images from local files to views and falls back to a drawable resource when no file
 * is usable. Single-image calls look up one key in a key-to-path map. WebImageProxyView targets
 * are shown through the shared image presenter by URI, ImageView targets get the image, and other
 * views get a background. State calls build a StateListDrawable from several keys or fall back
 * entirely. Files are decoded as xxhdpi art so they scale to the screen density.
 */
package app.skin

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.context.AppContext
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import app.image2.ImageLoaderHolder
import image.view.WebImageProxyView
import java.io.File
import java.io.FileInputStream

/**
 * 皮肤图片加载工具类
 */
object SkinImageLoader {

    /**
     * 应用单个皮肤资源
     * @param view 目标View
     * @param fileConfigs 皮肤文件配置映射 (键 -> 文件路径)
     * @param defaultResId 默认资源ID
     * @param key 配置键
     */
    @JvmStatic
    fun applySkin(
        view: View?,
        fileConfigs: Map<String, String?>,
        @DrawableRes defaultResId: Int,
        key: String
    ) {
        applySkinMirrored(view, fileConfigs, defaultResId, key)
    }

    /**
     * 应用单个皮肤资源（支持镜像）
     * @param mirrored 是否镜像，默认false
     */
    @JvmStatic
    fun applySkinMirrored(
        view: View?,
        fileConfigs: Map<String, String?>,
        @DrawableRes defaultResId: Int,
        key: String,
        mirrored: Boolean = false
    ) {
        if (view == null) return
        
        val filePath = fileConfigs[key]
        // An absent key, or a null or empty path, gives no drawable, which selects the default
        // resource below.
        val drawable = if (!filePath.isNullOrEmpty()) {
            loadDrawableFromFile(filePath)
        } else {
            null
        }
        
        // 设置镜像属性
        drawable?.setAutoMirrored(mirrored)
        
        if (view is WebImageProxyView) {
            val realPath = drawable?.let { "file://$filePath" } ?: "res:///$defaultResId"
            ImageLoaderHolder.instance.presenter.display(
                uri = Uri.parse(realPath),
                view = view,
                displayOpts =
                    DisplayOptions(
                        scaleType = DisplayScaleType.CENTER_CROP,
                        placeholderImageResID = defaultResId,
                    )
            )

        } else if (view is ImageView) {
            setImageViewDrawable(view, drawable, defaultResId)
        } else {
            setViewBackground(view, drawable, defaultResId)
        }
    }

    /**
     * 应用多状态皮肤资源（触摸按下、禁用、选中等状态）
     * @param view 目标View
     * @param fileConfigs 皮肤文件配置映射
     * @param defaultResId 默认资源ID
     * @param stateKeys 状态与配置键的映射
     */
    @JvmStatic
    fun applyStateSkins(
        view: View?,
        fileConfigs: Map<String, String?>,
        @DrawableRes defaultResId: Int,
        stateKeys: Map<IntArray, String?>
    ) {
        applyStateSkinsMirrored(view, fileConfigs, defaultResId, stateKeys)
    }

    /**
     * 应用多状态皮肤资源（支持镜像）
     * @param mirrored 是否镜像，默认false
     */
    @JvmStatic
    fun applyStateSkinsMirrored(
        view: View?,
        fileConfigs: Map<String, String?>,
        @DrawableRes defaultResId: Int,
        stateKeys: Map<IntArray, String?>,
        mirrored: Boolean = false
    ) {
        if (view == null) return
        
        // If any state's key is absent from fileConfigs, the whole view uses the default rather
        // than mixing skinned and default states.
        val stateDrawable = if (!stateKeys.values.all { it in fileConfigs }) {
            null
        } else {
            val drawableStates = stateKeys.mapValues { (_, key) ->
                loadDrawableFromFile(fileConfigs[key]).apply { this?.setAutoMirrored(mirrored) }
            }
            // 创建状态列表Drawable
            if (drawableStates.values.all { it == null }) {
                null
            } else StateListDrawable().apply {
                // StateListDrawable uses the first matching state, so the iteration order of
                // stateKeys matters: an empty IntArray matches everything and must come last.
                // Mirroring was set on each child rather than on this container.
                drawableStates.forEach { (state, drawable) -> 
                    addState(state, drawable)
                }
            }
        }
        
        if (view is ImageView) {
            setImageViewDrawable(view, stateDrawable, defaultResId)
        } else {
            setViewBackground(view, stateDrawable, defaultResId)
        }
    }

    /**
     * 从文件加载Drawable
     * @param filePath 文件路径
     * @return Drawable或null
     */
    @JvmStatic
    fun loadDrawableFromFile(filePath: String?): Drawable? {
        if (filePath.isNullOrBlank()) return null
        
        val resources = AppContext.getAppContext().resources
        // Tagging the stream as xxhdpi (480 dpi) makes the decoder scale bitmaps to the device
        // density, so a 96-pixel-wide image becomes 64 pixels on a 320 dpi screen.
        val value = TypedValue().apply { density = DisplayMetrics.DENSITY_XXHIGH }
        
        val file = File(filePath)
        // A missing file returns null so that callers fall back to their default.
        if (!file.exists()) return null
        
        FileInputStream(file).use { fis ->
            val resourceName = filePath.substringAfterLast('/')
            // Drops only the last extension: /a/b/bg.9.png gives bg.9, and a file name with no dot
            // gives an empty string.
            val name = resourceName.substringBeforeLast('.', "")
            // use closes the stream even though the drawable is returned from inside the block.
            return Drawable.createFromResourceStream(resources, value, fis, name)
        }
    }

    /**
     * 设置View的背景
     * @param view 目标View
     * @param drawable Drawable（可为null）
     * @param defaultResId 默认资源ID
     */
    private fun setViewBackground(view: View, drawable: Drawable?, @DrawableRes defaultResId: Int) {
        // Null means no skin file was usable, so the resource fallback applies.
        if (drawable == null) {
            view.setBackgroundResource(defaultResId)
            return 
        }
        view.background = drawable
    }

    /**
     * 设置ImageView的图片
     * @param imageView 目标ImageView
     * @param drawable Drawable（可为null）
     * @param defaultResId 默认资源ID
     */
    private fun setImageViewDrawable(imageView: ImageView, drawable: Drawable?, @DrawableRes defaultResId: Int) {
        if (drawable == null) {
            imageView.setImageResource(defaultResId)
            return 
        }
        imageView.setImageDrawable(drawable)
    }
}
