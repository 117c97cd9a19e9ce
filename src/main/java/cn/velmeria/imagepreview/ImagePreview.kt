/*
 * ImagePreview is a process-wide singleton that holds the preview setup: the application
 * reference, a debug flag, the image loader handed to BigImageViewer, a swappable log helper, and
 * a registry of builders keyed by their stackKey. Builder gathers preview items, listeners,
 * transition views, animation durations and close options through chained setters that return the
 * builder. Its start method checks the context, the list, the index, whether the builder is
 * already registered, and a time throttle. It then records where the transition views sit on
 * screen and either runs the caller's enter block or opens ImagePreviewActivity. When debug mode
 * is on, most failed checks throw instead of returning quietly.
 */
package cn.velmeria.imagepreview

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.annotation.IntRange

import cn.velmeria.common.APPLICATION
import cn.velmeria.common.minZero
import cn.velmeria.common.toDrawable
import cn.velmeria.imagepreview.component.bigimageview.BigImageViewer
import cn.velmeria.imagepreview.component.bigimageview.indicator.ProgressIndicator
import cn.velmeria.imagepreview.component.bigimageview.loader.ImageLoader
import cn.velmeria.imagepreview.factory.DefaultImageViewFactory
import cn.velmeria.imagepreview.factory.FrescoImageViewFactory
import cn.velmeria.imagepreview.indicator.AbsShowIndicator
import cn.velmeria.imagepreview.indicator.DefaultShowIndicator
import cn.velmeria.imagepreview.listener.OnPreviewClickListener
import cn.velmeria.imagepreview.listener.OnPreviewLongClickListener
import cn.velmeria.imagepreview.listener.OnPreviewPageChangeListener
import cn.velmeria.imagepreview.model.ImageUri
import cn.velmeria.imagepreview.model.PreviewData
import cn.velmeria.imagepreview.model.PreviewList
import cn.velmeria.imagepreview.progress.DefaultLoadProgress
import cn.velmeria.imagepreview.ui.ImagePreviewActivity
import cn.velmeria.imagepreview.ui.helper.LogHelper
import cn.velmeria.imagepreview.utils.PreviewUtil

import java.lang.ref.WeakReference

object ImagePreview {

    const val GLOBAL_TAG = "ImagePreview"
    /**
     * Minimum gap in milliseconds between two accepted start calls. It is shared by every builder
     * because lastPreviewTime lives in this object, not in Builder.
     */
    private const val SINGLE_CLICK_INTERVAL = 1500L
    /**
     * Time of the last start call that passed every check. It begins at 0, so the first call
     * always clears the 1500 ms gap.
     */
    private var lastPreviewTime = 0L

    /**
     * Replaceable through setLogHelper; getLogHelper returns whichever helper was set last.
     */
    private var logHelper: LogHelper = LogHelper()
    fun getLogHelper() = logHelper

    @JvmStatic
    fun <T : LogHelper> setLogHelper(helper: T) {
        logHelper = helper
    }

    /**
     * Read by Builder to decide between throwing and silently returning. It stays false unless
     * initialize is called with isDebug true.
     */
    private var DEBUG_MODE = false

    /**
     * Stores the application in the shared APPLICATION value, sets the debug flag and passes the
     * loader on to BigImageViewer.
     */
    @JvmStatic
    fun initialize(
        app: Application,
        isDebug: Boolean = false,
        imageLoader: ImageLoader
    ) {
        APPLICATION = app
        DEBUG_MODE = isDebug
        BigImageViewer.initialize(imageLoader)
    }

    /**
     * Registry of builders keyed by stackKey. Entering the same builder twice overwrites its entry
     * rather than adding a second one.
     */
    private val stack = mutableMapOf<Int, Builder>()

    /**
     * True when a builder with the same stackKey is registered; start uses this to refuse a
     * builder that is already showing.
     */
    @JvmStatic
    fun exists(builder: Builder): Boolean {
        return getBuilder(builder.stackKey) != null
    }

    @JvmStatic
    fun enter(builder: Builder) {
        stack[builder.stackKey] = builder
    }

    /**
     * A null builder is ignored, so callers can pass a builder they may no longer have.
     */
    @JvmStatic
    fun exit(builder: Builder?) {
        if (builder == null) return
        stack.remove(builder.stackKey)
    }

    @JvmStatic
    fun getBuilder(key: Int): Builder? {
        return stack[key]
    }

    /**
     * Collects all settings for one preview session; every setter returns the builder so calls can
     * be chained before start.
     */
    class Builder(ctx: Context) {

        /**
         * The context is held weakly so a pending builder does not keep an Activity alive. Once it
         * is collected, getContext returns null and start stops.
         */
        private var ctxWeakReference: WeakReference<Context>? = WeakReference(ctx)
        fun getContext(): Context? {
            return ctxWeakReference?.get()
        }

        /**
         * Changed only through setIndex. start resets it to 0 when it is not below the list size.
         */
        var index: Int = 0
            private set
        var previewList: PreviewList? = null
            private set
        var previewClickListener: OnPreviewClickListener? = null
        var previewLongClickListener: OnPreviewLongClickListener? =
            null
        var previewPageChangeListener: OnPreviewPageChangeListener? =
            null

        var transitionsViewRadius: Float = 0f
            private set

        /**
         * Builder does not override hashCode, so two builders with identical settings still get
         * different keys.
         */
        val stackKey: Int
            get() = hashCode()

        /**
         * Weak, like the context, so a detached view can be collected. getEnterTransitionsView
         * prefers this view over the per-item views.
         */
        private var transitionsViewReference: WeakReference<View>? = null

        /** 有动画view */
        fun getTransitionsView(): View? {
            return transitionsViewReference?.get()
        }

        /** 有动画view, 先获取 transitionsView, 若为 null , 则获取 previewList 当前索引对应的 view */
        fun getEnterTransitionsView(): View? {
            return getTransitionsView() ?: getTransitionsViewByIndex()
        }

        /** previewList 当前索引对应的 view */
        fun getTransitionsViewByIndex(): View? {
            // In release mode a missing list simply falls through to the null result below.
            if (DEBUG_MODE && previewList == null) {
                throw NullPointerException("ImagePreview, previewList is null")
            }
            val index = this.index.minZero
            // An index past the end of the list makes get throw; the exception is printed and null
            // is returned instead of crashing.
            return try {
                previewList?.images?.get(index)?.transitionsView
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }


        /**
         * Maps each transition view to its on-screen rectangle. It is refilled by onStartBefore on
         * every accepted start.
         */
        private val viewRectMap by lazy {
            mutableMapOf<View, Rect>()
        }

        /**
         * Gathers the shared transition view plus every item's view, skipping items without one,
         * then replaces all stored rectangles. A view listed twice keeps only the last recorded
         * rectangle.
         */
        private fun onStartBefore() {
            val views = mutableListOf<View>()
            getTransitionsView()?.let { views.add(it) }
            previewList?.images?.forEach { data ->
                views.add(data.transitionsView ?: return@forEach)
            }

            viewRectMap.clear()
            views.forEach {
                viewRectMap[it] = PreviewUtil.getRectInScreen(it)
            }
        }

        /**
         * 获取view在屏幕中的矩形
         */
        fun getViewRect(view: View): Rect? {
            return viewRectMap[view]
        }


        /***
         * 进入 ImageView 预览动画执行时长
         */
        var enterTransitionsDuration = 200L
            private set

        /***
         * 退出 ImageView 预览动画执行时长
         */
        var exitTransitionsDuration = 200L
            private set

        /**
         * Unlike the two drag flags, this one has a public setter as well as enableClickClose.
         */
        var enableClickClose = true
        var enableDragClose = true
            private set
        var enableUpDragClose = true
            private set

        /**
         * 加载预览图片失败的预览图, 默认为 null
         */
        @DrawableRes
        private var failurePlaceHolder: Int? = null
        fun getFailureDrawable(ctx: Context): Drawable? {
            return failurePlaceHolder?.toDrawable(ctx)
        }

        fun setFailurePlaceHolder(@DrawableRes placeHolder: Int) = apply {
            this.failurePlaceHolder = placeHolder
        }

        /**
         * Fresco-based by default. Only the factory instance is stored here; it is used wherever
         * the preview views are built.
         */
        var imageViewFactory: DefaultImageViewFactory = FrescoImageViewFactory()
            private set
        fun setImageViewFactory(factory: DefaultImageViewFactory) = apply {
            this.imageViewFactory = factory
        }

        /**
         * 加载状态的进度view 默认 [DefaultLoadProgress]
         */
        var progressIndicatorClass: Class<out ProgressIndicator> =
            DefaultLoadProgress::class.java
            private set

        fun setProgressIndicator(cls: Class<out ProgressIndicator>) = apply {
            this.progressIndicatorClass = cls
        }

        /**
         * Nullable. Passing null to setShowIndicator clears the default indicator class.
         */
        var showIndicatorClass: Class<out AbsShowIndicator>? =
            DefaultShowIndicator::class.java
            private set

        fun setShowIndicator(clazz: Class<out AbsShowIndicator>?) = apply {
            this.showIndicatorClass = clazz
        }


        /**
         * 设置预览图片 list
         */
        fun setPreviewData(previewList: PreviewList) = apply {
            this.previewList = previewList
        }

        /**
         * 设置预览图片 list
         */
        fun setPreviewData(previewList: List<PreviewData>) = apply {
            this.previewList = PreviewList(previewList)
        }

        /**
         * 设置预览图片 list
         */
        fun setPreviewData(previewData: PreviewData) = apply {
            this.previewList = PreviewList(listOf(previewData))
        }

        /**
         * 设置预览图片 list
         */
        fun setPreviewRes(@DrawableRes previewRes: Int) = apply {
            // Delegates to the list overload with a one-element list.
            this.setPreviewRes(
                listOf(
                    previewRes
                )
            )
        }

        /**
         * 设置预览图片 list
         */
        fun setPreviewRes(resList: List<Int>) = apply {
            // Each resource id becomes a PreviewData whose ImageUri carries only drawableRes; no
            // transition view is attached.
            val imageList = mutableListOf<PreviewData>()
            resList.forEach {
                imageList.add(
                    PreviewData(
                        ImageUri(drawableRes = it)
                    )
                )
            }
            this.setPreviewData(imageList)
        }

        /**
         * 设置预览图片 list
         */
        fun setPreviewResWithView(resList: List<Pair<Int, View>>) = apply {
            // Attaches the paired view to each item, so getTransitionsViewByIndex and
            // onStartBefore can find it.
            val imageList = mutableListOf<PreviewData>()
            resList.forEach {
                imageList.add(
                    PreviewData(
                        ImageUri(drawableRes = it.first)
                    ).also { data ->
                        data.transitionsView = it.second
                    }
                )
            }
            this.setPreviewData(imageList)
        }

        /**
         * 设置预览图片 list
         */
        fun setPreviewResWithView(@DrawableRes previewRes: Int, view: View) = apply {
            this.setPreviewResWithView(listOf(Pair(previewRes, view)))
        }

        /**
         * 设置预览图片 list
         */
        fun setPreviewUrl(url: String) = apply {
            this.setPreviewUrl(listOf(url))
        }

        /**
         * 设置预览图片 list
         */
        fun setPreviewUrl(urls: List<String>) = apply {
            // Each URL is passed as the first positional ImageUri argument, with no transition
            // view attached.
            val imageList = mutableListOf<PreviewData>()
            urls.forEach {
                imageList.add(
                    PreviewData(
                        ImageUri(it)
                    )
                )
            }
            this.setPreviewData(imageList)
        }

        /**
         * 设置预览图片 list
         */
        fun setPreviewUrlWithView(resList: List<Pair<String, View>>) = apply {
            val imageList = mutableListOf<PreviewData>()
            resList.forEach {
                imageList.add(
                    PreviewData(
                        ImageUri(it.first)
                    ).also { data ->
                        data.transitionsView = it.second
                    }
                )
            }
            this.setPreviewData(imageList)
        }

        /**
         * 设置预览图片 list
         */
        fun setPreviewUrl(url: String, view: View) = apply {
            // Single-URL form of setPreviewUrlWithView.
            this.setPreviewUrlWithView(listOf(Pair(url, view)))
        }

        /**
         * 点击回调
         */
        fun setOnPreviewClickListener(onClick: OnPreviewClickListener?) = apply {
            this.previewClickListener = onClick
        }

        /**
         * 长按回调
         */
        fun setOnPreviewLongClickListener(onLongClick: OnPreviewLongClickListener?) =
            apply {
                this.previewLongClickListener = onLongClick
            }

        fun setOnPreviewPageChangeListener(pageChangeListener: OnPreviewPageChangeListener?) =
            apply {
                this.previewPageChangeListener = pageChangeListener
            }

        /**
         * 进入/退出时的动画view
         */
        fun setTransitionsView(element: View) = apply {
            // Overrides the per-item views for the enter animation, because
            // getEnterTransitionsView checks this reference first.
            transitionsViewReference = WeakReference(element)
        }

        /**
         * 预览view圆角
         */
        fun setTransitionsViewRadius(@FloatRange(from = 0.0) radius: Float) = apply {
            this.transitionsViewRadius = radius
        }

        /**
         * [index]当前预览图片索引
         */
        fun setIndex(index: Int) = apply {
            this.index = index
        }

        fun enableClickClose(enable: Boolean) = apply {
            this.enableClickClose = enable
        }

        fun enableDownDragClose(enable: Boolean) = apply {
            this.enableDragClose = enable
        }

        fun enableUpDragClose(enable: Boolean) = apply {
            this.enableUpDragClose = enable
        }

        /**
         * The IntRange annotation is only a lint hint; shorter durations are still stored as
         * given.
         */
        fun setEnterTransitionsDuration(@IntRange(from = 100) duration: Long) =
            apply { this.enterTransitionsDuration = duration }

        fun setExitTransitionsDuration(@IntRange(from = 100) duration: Long) =
            apply { this.exitTransitionsDuration = duration }

        /**
         * 未传入 [enterAnimationBlock] 时打开 [ImagePreviewActivity]
         */
        @JvmOverloads
        fun start(
            enterAnimationBlock: ((context: Context, builder: Builder) -> Unit)? = null
        ) {
            // Without a live context, start throws in debug mode and returns otherwise.
            val ctx =
                getContext() ?: if (DEBUG_MODE) throw IllegalArgumentException("ImagePreview, context is null")
                else return

            // A finishing or destroyed Activity stops start silently, even in debug mode.
            if (ctx is Activity && ctx.isFinishing) return
            if (ctx is Activity && ctx.isDestroyed) return

            val previewList = previewList

            // Covers both a null list and an empty one.
            if (previewList?.isNotEmpty() != true) {
                if (DEBUG_MODE) {
                    throw IllegalArgumentException("ImagePreview, images is empty")
                }
                return
            }

            // Example: with 3 images and index 3, release mode shows the first image; a negative
            // index is not caught here.
            if (index >= previewList.size) {
                if (DEBUG_MODE) {
                    throw IllegalArgumentException("ImagePreview, index out of range")
                }
                index = 0
            }

            if (ImagePreview.exists(this)) {
                if (DEBUG_MODE) {
                    throw IllegalArgumentException("ImagePreview, builder already exists")
                }
                return
            }

            // 防止短时间内重复打开预览
            val currentTimeMillis = System.currentTimeMillis()
            // Example: if the last accepted start was at 10000 ms, a call at 11000 is rejected
            // (gap 1000 < 1500) without moving the timestamp, while a call at 11600 is accepted.
            // Calls that fail earlier checks never touch the timestamp.
            if (currentTimeMillis - lastPreviewTime < SINGLE_CLICK_INTERVAL) return
            lastPreviewTime = currentTimeMillis

            // 获取相对于屏幕的矩形范围
            onStartBefore()

            // Neither branch registers the builder in the stack, so registration must come from
            // whatever enter calls.
            if (enterAnimationBlock != null) {
                enterAnimationBlock(ctx, this)
            } else {
                ImagePreviewActivity.startActivity(ctx, this)
            }
        }

    }

}
