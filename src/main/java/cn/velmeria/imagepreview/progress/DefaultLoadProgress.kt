/*
 * Supplies a progress indicator whose view is inflated from a layout and whose start, progress and
 * finish callbacks do nothing, so the view stays as inflated.
 */
package cn.velmeria.imagepreview.progress

import android.view.View

import cn.velmeria.common.layoutInflater
import cn.velmeria.imagepreview.component.bigimageview.indicator.ProgressIndicator
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView
import cn.velmeria.imagepreview.databinding.DefaultLoadProgressBinding

/**
 * 描述: 默认的加载指示器
 */
internal class DefaultLoadProgress : ProgressIndicator {
    override fun getView(parent: BigImageView): View {
        // The binding is inflated without a parent; BigImageView serves only as the source of the
        // layout inflater.
        val binding = DefaultLoadProgressBinding.inflate(parent.layoutInflater)
        return binding.root
    }

    override fun onStart() {

    }

    override fun onProgress(progress: Int) {

    }

    override fun onFinish() {

    }
}
