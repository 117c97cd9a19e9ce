/*
 * Inflates one preview page for each entry of the builder's preview list, wires its click,
 * long-click and drag-to-close callbacks, and loads the thumbnail and origin image into its
 * BigImageView. Each live page's binding is kept in a map keyed by position, which is filled in
 * instantiateItem and cleared in destroyItem. getImageView and getItemBinding look pages up in
 * that map. Because getItemPosition returns POSITION_NONE, every data-set change rebuilds all
 * pages.
 */
package cn.velmeria.imagepreview.ui

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import cn.velmeria.common.layoutInflater
import cn.velmeria.imagepreview.ImagePreview
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView
import cn.velmeria.imagepreview.component.dragclose.FingerDragCloseHelper
import cn.velmeria.imagepreview.databinding.ItemImagePreviewBinding
import cn.velmeria.imagepreview.listener.OnPreviewClickListener
import cn.velmeria.imagepreview.model.PreviewData
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting

/**
 * 描述: 图片查看适配器
 */
internal class ImagePreviewAdapter(
    private val hosting: IActivityHosting,
    private val builder: ImagePreview.Builder,
    private val clickListener: OnPreviewClickListener,
    private val onFingerDragCloseListener: FingerDragCloseHelper.OnFingerDragCloseListener
) : PagerAdapter() {

    /**
     * Holds the binding of each currently instantiated page; a page created again at the same
     * position overwrites the earlier entry.
     */
    private val bindingMap: MutableMap<Int, ItemImagePreviewBinding> = mutableMapOf()

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        try {
            val binding = bindingMap[position]
            // Recycles the page's image before it is detached.
            binding?.imageView?.ssiv?.recycle()
            // The entry is removed only if it still belongs to the view being destroyed, so a
            // newer page already created at this position keeps its binding.
            if (binding?.root === obj) bindingMap.remove(position)
            if (obj is View) {
                container.removeView(obj)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null for positions whose page is not currently instantiated.
     */
    fun getImageView(position: Int): BigImageView? {
        return try {
            val binding = bindingMap[position]
            binding?.imageView
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getItemBinding(position: Int): ItemImagePreviewBinding? {
        return try {
            bindingMap[position]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without a parent; the root is attached by the addView call below.
        val binding = ItemImagePreviewBinding.inflate(container.layoutInflater)
        // Registered before the page is bound, so lookups by position work as soon as this method
        // returns.
        bindingMap[position] = binding
        container.addView(binding.root)
        val data = getItem(position)
        bindListener(binding, position, data)
        bindView(binding, data)
        return binding.root
    }

    private fun bindListener(binding: ItemImagePreviewBinding, position: Int, data: PreviewData) {
        // The position and data are captured when the page is created.
        builder.imageViewFactory.setOnClickListener(binding.imageView) {
            clickListener.onPreviewClick(hosting.aty, hosting, binding.imageView, position, data)
        }
        builder.imageViewFactory.setOnLongClickListener(binding.imageView) {
            // When the builder has no long-click listener, the call is skipped.
            builder.previewLongClickListener?.onPreviewLongClick(
                hosting.aty, hosting, binding.imageView, position, data
            )
        }
        // Forwards drag events to the shared listener, but asks the factory about touch
        // interception for this page's own image view.
        binding.dragHelper.setOnFingerDragCloseListener(object : FingerDragCloseHelper.OnFingerDragCloseListener {
            override fun enableDragClose(): Boolean {
                return onFingerDragCloseListener.enableDragClose()
            }

            override fun enableUpDragClose(): Boolean {
                return onFingerDragCloseListener.enableUpDragClose()
            }

            override fun allowInterceptTouchEvent(event: MotionEvent): Boolean {
                return builder.imageViewFactory.allowInterceptTouchEvent(binding.imageView, event)
            }

            override fun onChangedTranslationY(translationY: Float) {
                onFingerDragCloseListener.onChangedTranslationY(translationY)
            }

            override fun onDragClose(x: Float, y: Float, distance: Float) {
                onFingerDragCloseListener.onDragClose(x, y, distance)
            }
        })
    }

    private fun bindView(binding: ItemImagePreviewBinding, data: PreviewData) {
        // Creates a new indicator for every page through the class's public no-argument
        // constructor; reflection throws if there is none.
        val indicator = builder.progressIndicatorClass.getConstructor().newInstance()
        binding.imageView.imageViewFactory = builder.imageViewFactory
        binding.imageView.progressIndicator = indicator
        binding.imageView.tapToRetry = false
        binding.imageView.optimizeDisplay = false
        binding.imageView.thumbnailScaleType = data.thumbnailScaleType
        // A page without its own failure scale type keeps the view's default (FIT_CENTER).
        data.failureScaleType?.let { binding.imageView.failureImageInitScaleType = it }
        // The page's own failure drawable wins, and the builder's is the fallback.
        binding.imageView.failureImage = data.getFailureDrawable(binding.root.context)
            ?: builder.getFailureDrawable(binding.root.context)
        val originUri = data.origin.getLoadUri(binding.root.context)
        val thumbnailUri = data.thumbnail?.getLoadUri(binding.root.context)
        // With a thumbnail, both URIs are passed; otherwise only the origin is loaded.
        if (thumbnailUri != null) {
            binding.imageView.showImage(thumbnailUri, originUri)
        } else {
            binding.imageView.showImage(originUri)
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Matches the root view that instantiateItem returned.
        return view == obj
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
    }

    override fun getCount(): Int {
        // Throws if the builder's preview list is null.
        return builder.previewList!!.size
    }

    override fun getItemPosition(obj: Any): Int {
        // Makes every page be destroyed and re-created on notifyDataSetChanged.
        return POSITION_NONE
    }

    fun getItem(position: Int): PreviewData {
        // Throws for an index outside the list.
        return builder.previewList!!.images[position]
    }
}
