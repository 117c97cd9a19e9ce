/*
 * Shows a topic's head image full screen and lets the user replace or save it. The topic id,
 * starting image URL and manager flag arrive as intent extras. With no URL, a bundled default
 * drawable is shown instead. A new image is picked through AvatarPicker, and a successful upload
 * later arrives as message 40030073. That message's file id becomes a new icon URL, which is then
 * displayed.
 */
package imgpreview

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.imagepreview.component.bigimageview.metadata.ImageInfoExtractor
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityTopicHeadPreviewBinding
import common.ui.BaseActivity
import app.image2.ImageLoaderHolder
import app.image3.ImageSaver
import app.log.Log2
import app.avatar2.AvatarPicker
import app.topic3.TopicApi
import java.io.File

class TopicHeadPreviewActivity : BaseActivity() {

    /**
     * Starts as the intent extra and is replaced by the uploaded icon URL after a successful
     * upload; saving falls back to it.
     */
    private var originUri: String? = null
    private var themeId: Int = 0
    private var binding_: ActivityTopicHeadPreviewBinding? = null
    private var isManager: Boolean = false

    /**
     * Registered in onCreate so that handleMessage receives the upload-result message.
     */
    private val messages = intArrayOf(40030073)

    /**
     * Lets the layout extend under a transparent status bar, so the preview covers the whole
     * screen.
     */
    private fun configWindow() {
        val window: Window = window
        //清除透明状态栏Flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //布局延伸到状态栏下并保持布局稳定
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        //设置StatusBar颜色为透明色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }


    fun getUriFromResId(context: Context, drawableId: Int): Uri {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                context.resources.getResourcePackageName(drawableId) + '/' +
                context.resources.getResourceTypeName(drawableId) + '/' +
                context.resources.getResourceEntryName(drawableId))
    }


    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            40030073 -> {
                // arg1 of 0 is the only case handled; any other result leaves the waiting dialog
                // to its own timeout.
                if (msg.arg1 == 0) {
                    dismissWaitingDialog()
                    // The message payload is the uploaded file id, which is turned into the icon
                    // URL and shown in place of the default image.
                    val themeFileId = msg.obj.toString()
                    originUri = TopicApi.getTopicIconUrl(themeFileId, true)
                    binding.ivDefault.visibility = View.GONE
                    originUri?.let {
                        binding.imageView.showImage(Uri.parse(it))
                    }
                }
            }
        }
        return false
    }

    companion object {
        /**
         * The extra keys here must match the ones read in onPreInitView.
         */
        fun start(ctx: Context, originUri: String?, themeId: Int, isManager: Boolean) {
            val intent = Intent(ctx, TopicHeadPreviewActivity::class.java)
            intent.putExtra("originUri", originUri)
            intent.putExtra("themeId", themeId)
            intent.putExtra("isManager", isManager)
            ctx.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log2.debug("onActivityResult requestCode=" + requestCode + ", " + "resultCode=" + resultCode)
        // A successful pick with no network shows a toast and returns before AvatarPicker sees the
        // result. Otherwise a 15-second uploading dialog is shown, and it reports failure if no
        // result message dismisses it first.
        if (requestCode == 20088) {
            if (resultCode == Activity.RESULT_OK) {
                if (!NetworkHelper.isAvailable(this)) {
                    showToast(R.string.vst_string_common_network_unavailable)
                    return
                }
                showWaitingDialog(R.string.common_uploading, 15000
                ) { showToast(R.string.common_upload_failed) }
            }
        }
        // themeId tells AvatarPicker which topic the picked image belongs to.
        AvatarPicker.onActivityResult(this, requestCode, resultCode, data, themeId)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The portrait lock is requested before super.onCreate, except on Android 8.0.
     */
    override fun onCreate(bundle: Bundle?) {
        // 8.0 上不锁定竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            val orientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            requestedOrientation = orientation
        }

        super.onCreate(bundle)
        registerMessages(*messages)
        setContentView(R.layout.activity_topic_head_preview)
        configWindow()
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding_ = ActivityTopicHeadPreviewBinding.bind(contentView);
    }

    override fun onInitData() {
        super.onInitData()
        try {
            // originUri was filled from the intent in onPreInitView. An empty value shows the
            // default drawable, with the same image as placeholder and failure image.
            if (TextUtils.isEmpty(originUri)) {
                binding.ivDefault.visibility = View.VISIBLE
                val options = DisplayOptions()
                options.placeholderImageResID = R.drawable.ic_topic_avatar_default
                options.failureImageResID = R.drawable.ic_topic_avatar_default
                options.scaleType = DisplayScaleType.FIT_CENTER
                ImageLoaderHolder.WebImageLoader.presenter.display(getUriFromResId(this, R.drawable.ic_topic_avatar_default), binding.ivDefault, options)
            } else {
                binding.ivDefault.visibility = View.GONE
                originUri?.let {
                    binding.imageView.showImage(Uri.parse(it))
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onInitView() {
        super.onInitView()
        binding.backIv.setOnClickListener {
            finish()
        }

        // The menu gets isManager, so the options it offers depend on that flag.
        binding.moreIv.setOnClickListener {
            val dialog = ImageMenuDialog(this, isManager)
            dialog.setOnItemClickListener(object : ImageMenuDialog.OnItemClickListener2 {
                override fun onItemClick(view: View, id: Int) {

                    if (id == ImageMenuDialog.MenuAction.OPEN_ALBUM.getValue()) {
                        AvatarPicker.pickAvatar(this@TopicHeadPreviewActivity)
                    } else if (id == ImageMenuDialog.MenuAction.SAVE_PHOTO.getValue()) {
                        // Saving prefers the file the image view currently holds and falls back to
                        // the Fresco disk cache path of originUri.
                        val currentImageFile: File? = binding.imageView.currentImageFile
                        var imagePath: String? = currentImageFile?.absolutePath
                        if (imagePath == null) {
                            val uri = originUri?.let { Uri.parse(it) }
                            imagePath = FrescoHelper.getDiskCacheFilePath(uri)
                        }

                        // An empty path or any image type other than 1 is saved as "jpg"; type 1
                        // is saved as "gif".
                        val imageType: String =
                                if (TextUtils.isEmpty(imagePath) || ImageInfoExtractor.getImageType(File(imagePath)) != 1) "jpg" else "gif"

                        ImageSaver.saveImageAsync(this@TopicHeadPreviewActivity, imagePath, imageType)
                    }
                }
            })
            dialog.show()
        }
    }

    /**
     * Copies the launch extras into fields before the view and data hooks read them.
     */
    override fun onPreInitView() {
        super.onPreInitView()
        originUri = intent.getStringExtra("originUri")
        themeId = intent.getIntExtra("themeId", 0)
        isManager = intent.getBooleanExtra("isManager", false)
    }

    /**
     * The cast throws if this is read before onInflateContentView has set binding_.
     */
    private val binding: ActivityTopicHeadPreviewBinding
        get() = binding_ as ActivityTopicHeadPreviewBinding
}
