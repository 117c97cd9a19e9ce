/*
 * Progress indicator for image loading that only inflates a static layout. The start, progress and
 * finish callbacks do nothing, so the view never changes with load progress.
 */
package imagepreview.indicator

import android.view.View
import cn.velmeria.common.layoutInflater
import cn.velmeria.imagepreview.component.bigimageview.indicator.ProgressIndicator
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView
import cn.velmeria.pengpeng.databinding.ImagePreviewProgressIndicatorBinding

/**
 * 图片加载时显示的进度指示器。
 * */
class LoadingProgressIndicator : ProgressIndicator {

    override fun getView(parent: BigImageView): View {
        val binding = ImagePreviewProgressIndicatorBinding
            .inflate(parent.layoutInflater)

        return binding.root
    }

    override fun onStart() {

    }

    override fun onProgress(progress: Int) {

    }

    override fun onFinish() {

    }
}
