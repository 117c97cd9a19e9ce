/*
 * Runs an image preview screen by handing its lifecycle to an ImagePreviewAtyHosting built from
 * this activity. start launches it with an ImagePreview.Builder. onCreate, finish, back presses
 * and permission results are all forwarded to the hosting in the order it needs.
 */
package imgpreview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Message
import cn.velmeria.imagepreview.ImagePreview
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting
import cn.velmeria.imagepreview.ui.hosting.ImagePreviewAtyHosting
import common.ui.BaseActivity

class YWImagePreviewActivity : BaseActivity() {

    private val hosting: IActivityHosting by lazy { ImagePreviewAtyHosting(this) }

    companion object {
        fun start(ctx: Context, builder: ImagePreview.Builder) {
            ImagePreviewAtyHosting.startActivity(ctx, YWImagePreviewActivity::class.java, builder)
        }
    }

    /**
     * The hosting is told after the activity has finished.
     */
    override fun finish() {
        super.finish()
        hosting.onFinish()
    }

    override fun onBackPressed() {
        return hosting.onBackPressed()
    }

    /**
     * onSuperCreateBefore runs before super.onCreate. If the preview data is invalid, the activity
     * finishes without a transition, and onSuperCreateAfter is never reached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        hosting.onSuperCreateBefore()
        super.onCreate(savedInstanceState)
        hosting.initData()

        // 检测数据有效性，无效则直接finish，不走后面逻辑
        if (!hosting.checkData()) {
            hosting.finishNoneTransition()
            return
        }

        enableInterceptSetContentView = false

        hosting.onSuperCreateAfter(savedInstanceState)
    }

    /**
     * The result goes only to the hosting; the superclass is not called.
     */
    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        hosting.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun handleMessage(message: Message?): Boolean {
        return false
    }
}
