/*
 * Runs the image preview screen by handing its lifecycle, permission results and back presses to a
 * lazily created hosting object that does the real work. The companion's launcher passes this
 * activity class and the builder to the hosting's static start method, so callers never construct
 * the intent themselves.
 */
package cn.velmeria.imagepreview.ui

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.velmeria.imagepreview.ImagePreview
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting
import cn.velmeria.imagepreview.ui.hosting.ImagePreviewAtyHosting

internal class ImagePreviewActivity : AppCompatActivity() {

    private val hosting: IActivityHosting by lazy { ImagePreviewAtyHosting(this) }

    companion object {
        fun startActivity(ctx: Context, builder: ImagePreview.Builder) {
            ImagePreviewAtyHosting.startActivity(ctx, ImagePreviewActivity::class.java, builder)
        }
    }

    /**
     * The hosting is told only after the platform finish has run.
     */
    override fun finish() {
        super.finish()
        hosting.onFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The hosting gets hooks around the platform onCreate. When its data check fails, the
        // activity closes without a transition and skips the after-create setup.
        hosting.onSuperCreateBefore()
        super.onCreate(savedInstanceState)
        hosting.initData()
        if (!hosting.checkData()) {
            hosting.finishNoneTransition()
            return
        }
        hosting.onSuperCreateAfter(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        hosting.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onBackPressed() {
        hosting.onBackPressed()
    }
}
