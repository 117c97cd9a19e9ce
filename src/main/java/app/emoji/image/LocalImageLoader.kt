/*
 * Loads images whose URLs come from NftUtils.buildFileUrl into Fresco views through the shared
 * presenter. A default options object applies a loading drawable with FIT_XY scaling. Both methods
 * write resizeOptions into the options object they receive, including the shared default, so the
 * last size set stays on it for later calls.
 */
package app.emoji.image

import android.net.Uri

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayResizeOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.fresco.view.FrescoImageView
import cn.velmeria.pengpeng.R

import app.action.NftUtils

import app.image2.ImageLoaderHolder

class LocalImageLoader
{
	// Built once per instance in init and used when callers pass no options.
	private val nftOptions: DisplayOptions
	init {
		val options = DisplayOptions()
		options.placeholderImageResID = R.drawable.nft_icon_loading
		options.failureImageResID = R.drawable.nft_icon_loading
		options.scaleType = DisplayScaleType.FIT_XY
		options.fadeDuration = 100
		nftOptions = options
	}

	// With null options, no resize is applied and display gets null options.
	fun displayResized(fileName: String, imageView: FrescoImageView, targetWidth: Int, targetHeight: Int, options: DisplayOptions? = nftOptions) {
		if (options != null) {
			val resizeOptions = DisplayResizeOptions(targetWidth, targetHeight)
			options.resizeOptions = resizeOptions
		}
		val uri = Uri.parse(NftUtils.buildFileUrl(fileName))
		ImageLoaderHolder.webImageLoader.presenter.display(uri, imageView, options)
	}

	fun displayWhenMeasured(fileName: String, imageView: FrescoImageView, options: DisplayOptions? = nftOptions) {
		// Resize to the view once it has been laid out
		imageView.post{
			// If the view is still 0x0 when the posted block runs, no new size is set and any
			// earlier resizeOptions on the options object remain.
			if (imageView.width != 0 && imageView.height != 0 && options != null) {
				val resizeOptions = DisplayResizeOptions(imageView.width, imageView.height)
				options.resizeOptions = resizeOptions
			}
			val uri = Uri.parse(NftUtils.buildFileUrl(fileName))
			ImageLoaderHolder.webImageLoader.presenter.display(uri, imageView, options)
		}
	}

}
