/*
 * Runs an image preview screen inside a host activity: it reads a preview builder back by key from
 * the intent, shows the images in a ViewPager, and plays the enter and exit transition animations.
 * startActivity registers the builder with ImagePreview.enter and puts its stackKey in the intent;
 * initData looks the builder up by that key, and onFinish releases it with ImagePreview.exit. Drag
 * gestures report translation through onChangedTranslationY into setAlpha, which fades the black
 * background and hides overlay views. Clicks, page changes, permission results and gallery saves
 * are passed on to the builder's listeners or to SaveImageHelper.
 */
package cn.velmeria.imagepreview.ui.hosting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import cn.velmeria.common.blackAlphaColor
import cn.velmeria.imagepreview.ImagePreview
import cn.velmeria.imagepreview.R
import cn.velmeria.imagepreview.anim.EnterTransitionsAnim
import cn.velmeria.imagepreview.anim.ExitTransitionsAnim
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView
import cn.velmeria.imagepreview.component.dragclose.FingerDragCloseHelper
import cn.velmeria.imagepreview.databinding.ImagePreviewActivityBinding
import cn.velmeria.imagepreview.databinding.ItemImagePreviewBinding
import cn.velmeria.imagepreview.listener.OnPreviewClickListener
import cn.velmeria.imagepreview.listener.OnPreviewSavePicturesListener
import cn.velmeria.imagepreview.model.PreviewData
import cn.velmeria.imagepreview.ui.ImagePreviewAdapter
import cn.velmeria.imagepreview.ui.helper.SaveImageHelper

class ImagePreviewAtyHosting(private val activity: Activity) : IActivityHosting, OnPreviewClickListener,
    FingerDragCloseHelper.OnFingerDragCloseListener {

    /**
     * Stays null until initData runs, and also when no builder is registered under the intent's
     * key.
     */
    private var _builder: ImagePreview.Builder? = null
    private lateinit var binding: ImagePreviewActivityBinding
    private lateinit var adapter: ImagePreviewAdapter
    /**
     * Lazy, so the helper is only created on the first permission result or save request.
     */
    private val saveImageHelper = lazy {
        SaveImageHelper(aty)
    }

    /**
     * Last alpha passed to setAlpha; the drag helper reads it back through getAlpha.
     */
    private var backgroundAlpha = 1f

    override fun getAty(): Activity {
        return activity
    }

    /**
     * False when no builder was found or when its preview list is null or empty.
     */
    override fun checkData(): Boolean = this._builder?.previewList?.isNotEmpty() == true

    override fun enableDragClose(): Boolean = builder.enableDragClose

    override fun enableUpDragClose(): Boolean = builder.enableUpDragClose

    /**
     * Always false, so this hosting never asks to intercept touch events.
     */
    override fun allowInterceptTouchEvent(event: MotionEvent): Boolean = false

    override fun getAlpha(): Float = this.backgroundAlpha

    override fun onChangedTranslationY(translationY: Float) {
        // The translation value is handed to setAlpha unchanged, so it becomes the background
        // alpha.
        setAlpha(translationY)
    }

    override fun onDragClose(dragX: Float, dragY: Float, velocity: Float) {
        // A drag close takes the exit path with anim false.
        onBackPressed(anim = false)
    }

    override fun onFinish() {
        // Pairs with ImagePreview.enter in startActivity, so the registered builder is released
        // when the screen finishes.
        ImagePreview.exit(this._builder)
    }

    override fun finishNoneTransition() {
        aty.finish()
        // Passing 0 for both animations after finish turns off the window transition.
        aty.overridePendingTransition(0, 0)
    }

    override fun initData() {
        val intent: Intent? = aty.intent
        // A missing intent or extra passes -1 to getBuilder.
        this._builder = ImagePreview.getBuilder(intent?.getIntExtra(EXTRA_BUILDER_KEY, -1) ?: -1)
    }

    private fun configWindow() {
        val window: Window = aty.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Together with the transparent status bar, this lets content draw behind the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun onBackPressed() {
        onBackPressed(anim = true)
    }

    override fun onPreviewClick(
        aty: Activity,
        hosting: IActivityHosting,
        view: BigImageView,
        index: Int,
        data: PreviewData
    ) {
        if (builder.enableClickClose) {
            // This goes through the activity's own back handling, and the builder's click listener
            // is still called afterwards.
            aty.onBackPressed()
        }
        builder.previewClickListener?.onPreviewClick(aty, hosting, view, index, data)
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        saveImageHelper.value.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveImageIntoGallery(
        view: BigImageView,
        listener: OnPreviewSavePicturesListener
    ) {
        saveImageHelper.value.onSaveImageIntoGallery(view, listener)
    }

    override fun onSuperCreateAfter(bundle: Bundle?) {
        // The binding must be inflated and set as content first, because the enter animation,
        // setAlpha and the pager setup all read it.
        binding = ImagePreviewActivityBinding.inflate(aty.layoutInflater)
        aty.setContentView(binding.root)
        // Created without keeping a reference; it receives the pager, the builder's enter view and
        // the duration.
        EnterTransitionsAnim(
            this,
            builder.getEnterTransitionsView(),
            binding.viewPager,
            builder,
            builder.enterTransitionsDuration
        )
        configWindow()
        initViews()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onSuperCreateBefore() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) { // Android 8.0 上不锁定竖屏方向
            aty.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun saveImageIntoGallery(
        view: BigImageView,
        listener: OnPreviewSavePicturesListener
    ) {
        saveImageHelper.value.saveImageIntoGallery(view, listener)
    }

    override fun setAlpha(alpha: Float) {
        this.backgroundAlpha = alpha
        // For example, alpha 0.5 gives a half-transparent black background and hides every child
        // except the pager and intercept view. Any value of 1 or more takes the branch that shows
        // them again.
        binding.rootView.setBackgroundColor(blackAlphaColor(alpha))
        val groups = arrayOf(binding.viewPager, binding.interceptView)
        if (alpha < 1f) { // 不透明度小于1时, 隐藏除ViewPager和拦截层以外的子View
            binding.rootView.children.forEach { child ->
                if (!groups.contains(child)) {
                    child.visibility = View.GONE
                }
            }
        } else { // 不透明度为1时, 恢复显示这些子View
            binding.rootView.children.forEach { child ->
                if (!groups.contains(child)) {
                    child.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun initViews() {
        initViewPager()
        initLoadIndicator()
    }

    private fun onBackPressed(anim: Boolean) {
        // The intercept view's enabled state works as a once-only guard, so repeated back or
        // drag-close requests start only one exit.
        if (binding.interceptView.isEnable) return
        binding.interceptView.enable()
        // Fallback exit that finishes with a fade. It is used when the current page has no item
        // binding, and it is also given to the exit animation.
        val denyCallback: () -> Unit = {
            aty.finish()
            aty.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
        val index = binding.viewPager.currentItem
        val bindingItem: ItemImagePreviewBinding? = adapter.getItemBinding(index)
        if (bindingItem == null) {
            denyCallback()
            return
        }
        val data: PreviewData = adapter.getItem(index)
        // The exit animation receives both endings: the fading finish and a finish with no window
        // transition.
        ExitTransitionsAnim(
            this,
            builder,
            bindingItem,
            builder.getTransitionsView() ?: data.transitionsView, /*不指定退出动画的View时, 则使用当前项的View*/
            data,
            anim,
            builder.exitTransitionsDuration,
            denyCallback,
            { finishNoneTransition() }
        )
    }

    private fun initLoadIndicator() {
        val indicatorClass = this.builder.showIndicatorClass
        // The indicator is created by reflection through its public no-argument constructor. If no
        // indicator class is set, nothing is added.
        val indicator = indicatorClass?.getConstructor()?.newInstance() ?: return
        val previews = this.builder.previewList ?: return
        // For example, one image shows no indicator, while five images call setTotal(5) and add
        // the indicator view over the pager.
        if (previews.size < 2) return
        indicator.setTotal(previews.size)
        binding.rootView.addView(indicator.getView(binding.rootView))
        indicator.bind(binding.viewPager)
    }

    private fun initViewPager() {
        adapter = ImagePreviewAdapter(this, builder, this, this)
        binding.viewPager.adapter = adapter
        val oldIndex = binding.viewPager.currentItem
        val newIndex = builder.index
        binding.viewPager.currentItem = newIndex
        // Setting the current item to the page it already shows does not report a selection, so
        // the builder's listener is called directly. For example, with index 0 on a fresh pager,
        // onPageSelected(0) is called here.
        if (oldIndex == newIndex) {
            builder.previewPageChangeListener?.onPageSelected(oldIndex)
        }
        // Every callback first runs the base behaviour and then forwards the same arguments to the
        // builder's page-change listener, if one is set.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                builder.previewPageChangeListener?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                builder.previewPageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                builder.previewPageChangeListener?.onPageSelected(position)
            }
        })
    }

    /**
     * Throws if _builder is null, so any code path that uses it needs initData to have found a
     * builder.
     */
    private val builder: ImagePreview.Builder
        get() = this._builder!!

    companion object {
        private const val EXTRA_BUILDER_KEY = "builder_key"

        fun startActivity(ctx: Context, cls: Class<out Activity>, builder: ImagePreview.Builder) {
            // Registering the builder before the activity starts lets initData find it by
            // stackKey.
            ImagePreview.enter(builder)
            val intent = Intent(ctx, cls)
            intent.putExtra(EXTRA_BUILDER_KEY, builder.stackKey)

            ctx.startActivity(intent)
            if (ctx is Activity) {
                // When a shared enter view exists, the window animation is turned off and
                // EnterTransitionsAnim animates instead. Otherwise a fade is used. Neither applies
                // when ctx is not an Activity.
                if (builder.getEnterTransitionsView() != null) {
                    ctx.overridePendingTransition(0, 0) // 消除过渡动画
                } else {
                    ctx.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }
        }
    }
}
