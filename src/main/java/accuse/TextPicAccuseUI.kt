/*
 * Lets the user attach up to five pictures and optional text, then submits a report about the user
 * whose ID arrives in the launching intent. Picked photos come back through onActivityResult, are
 * turned upright and cropped on a worker thread, and are then inserted into two index-aligned
 * lists: one of uncropped paths and one of cropped paths that the grid adapter shows. Both lists
 * end with the "ADD" placeholder while fewer than five pictures are held, and drop it once five
 * are present. The submit button's tag records whether any picture exists, and submission goes
 * through the view model, whose result closes the page on success. Cropped files are deleted when
 * the activity is destroyed.
 */
package accuse

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.utils.ImageUtil
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityTextPicAccuseBinding
import common.gallery.PhotoPicker
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import app.display2.DisplayUtils
import app.ui.TextWatcherBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import app.common.FilePaths
import app.toast.ToastUtil

/**
 * 图文举报页面
 */
class TextPicAccuseUI : BaseActivity() {

    /**
     * CAN_UPLOAD and CANNOT_UPLOAD are stored as the submit button's tag rather than shown to the
     * user, and the click handler compares the tag against them.
     */
    companion object {

        /**
         * 状态
         */
        const val CAN_UPLOAD = 1
        const val CANNOT_UPLOAD = 0

        /**
         * 举报用户ID
         */
        const val KEY_REPORTED_ID = "KEY_REPORTED_ID"

        /**
         * 最大可上传图片数量
         */
        const val MAX_PIC_NUM = 5

        /**
         * 举报文字内容输入限制（200个）
         */
        const val INPUT_TEXT_LIMIT = 200

        /**
         * 上传图片按钮占位符
         */
        const val ADD_PIC_BTN_PLACE_HOLDER = "ADD"

        /**
         * Opens this page for the given reported user; onInitData reads the ID back, using 0 when
         * it is absent.
         */
        @JvmStatic
        fun startActivity(context: Context, reportedId: Int) {
            val starter =
                Intent(context, TextPicAccuseUI::class.java).putExtra(KEY_REPORTED_ID, reportedId)
            context.startActivity(starter)
        }
    }

    private lateinit var mViewBinding: ActivityTextPicAccuseBinding

    /**
     * 举报文字内容输入控制型代理（200个字）
     */
    private val mLimitEditTextProxy = TextWatcherBinder()

    /**
     * 被举报用户ID
     */
    private var mReportedId = 0

    /**
     * 已经裁剪完成的待上传图片地址集合
     */
    private val mCropPicPaths = mutableListOf(ADD_PIC_BTN_PLACE_HOLDER)

    /**
     * 未被裁剪的待上传图片地址集合
     */
    private val mPendingCompressPicPaths = mutableListOf(ADD_PIC_BTN_PLACE_HOLDER)

    private lateinit var mPicAdapter: AccusePicAdapter

    /**
     * 待显示图片大小
     */
    private var mPicDisplaySize = 0

    /**
     * Background scope handed to the view model for submission and cancelled in onDestroy.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.Default)

    private val mViewModel by lazy {
        ViewModelProvider(this).get(TextPicAccuseViewModel::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 20088 that carries data is processed, and a
        // waiting dialog is shown before the pictures are handled on another thread.
        when (requestCode) {
            20088 -> {
                if (resultCode == RESULT_OK && data != null) {
                    showWaitingDialog(R.string.picture_was_dispose, 5000)
                    //预处理图片
                    disposePic(data)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_pic_accuse)
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineScope.cancel()
        deleteCropImageIfExist()
    }

    override fun onInflateContentView(contentView: View) {
        mViewBinding = ActivityTextPicAccuseBinding.bind(contentView)
    }

    override fun onInitData() {
        mReportedId = intent.getIntExtra(KEY_REPORTED_ID, 0)
        observeDataSource()
    }

    override fun onInitView() {
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        getHeader().titleView.text = getString(R.string.vst_string_accuse)

        //文本框文字数量监听控制
        mLimitEditTextProxy.bindSimple(mViewBinding.etAccuseContent, INPUT_TEXT_LIMIT)

        // The usable width is the screen minus one grid space per column and both paddings, split
        // into five square cells; for example, a 1080 px screen with 10 px spacing and 20 px
        // padding on each side gives (1080 - 50 - 40) / 5 = 198 px.
        val screenWidth = DisplayUtils.getScreenWidth(this).toFloat()
        val picWidth =
            (screenWidth - resources.getDimensionPixelSize(R.dimen.text_pic_accuse_grid_space) * MAX_PIC_NUM - mViewBinding.rvPic.paddingEnd) - mViewBinding.rvPic.paddingStart
        mPicDisplaySize = (picWidth / MAX_PIC_NUM).toInt()

        mPicAdapter = AccusePicAdapter(
            this,
            mCropPicPaths,
            RectF(0F, 0F, mPicDisplaySize.toFloat(), mPicDisplaySize.toFloat())
        )

        // The picker limit is the room left: with three pictures held, 5 - 3 = 2 more can be
        // chosen.
        mPicAdapter.setAddClickListener {
            PhotoPicker.newBuilder().setMaxSelectionCount(MAX_PIC_NUM - getPendingImgPathsExcludePlaceHolder().size).start(this)
            hideSoftKeyBoard()
        }

        // A deletion can remove the last picture, so the submit state is recomputed after each
        // removal.
        mPicAdapter.setItemDeleteListener { position ->
            removePic(position)
            updateSubmitBtn()
        }

        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        val divider = ContextCompat.getDrawable(this, R.drawable.item_accuse_pic_divider)
        divider?.let { itemDecoration.setDrawable(it) }
        mViewBinding.rvPic.addItemDecoration(itemDecoration)
        // 每行显示五张图片
        mViewBinding.rvPic.layoutManager = GridLayoutManager(this, 5)
        mViewBinding.rvPic.adapter = mPicAdapter

        // The button starts disabled, and updateSubmitBtn changes the tag after each addition or
        // removal.
        mViewBinding.btnSubmitAccuse.tag = CANNOT_UPLOAD

        mViewBinding.btnSubmitAccuse.setOnClickListener {
            if (it.tag == CAN_UPLOAD) {
                showWaitingDialog(R.string.vst_string_accusing)
                // Null text becomes an empty string, so the text is optional, and the view model
                // receives both the uncropped and the cropped paths with the placeholder removed.
                val content = mViewBinding.etAccuseContent.text?.toString() ?: ""
                mViewModel.accuse(coroutineScope,
                    mReportedId,
                    content,
                    getPendingImgPathsExcludePlaceHolder(),
                    getCropImgPathsExcludePlaceHolder())
            } else if (it.tag == CANNOT_UPLOAD) {
                ToastUtil.showShortToastRes(R.string.vst_string_please_upload_pic)
            }
        }


    }

    /**
     * Removes the cropped files currently listed, as onDestroy does.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        deleteCropImageIfExist()
    }

    /**
     * 添加预处理及裁剪好的图片
     *
     * @param pendingImgPath 待压缩图片（未裁剪）
     * @param cropImgPath 裁剪过后的图片
     */
    private fun addPic(pendingImgPath: String, cropImgPath: String) {
        // The placeholder sits at the last index, so new pictures go just before it; for example,
        // [a, b, c, ADD] has size 4, the picture is inserted at index 3, and the list becomes [a,
        // b, c, x, ADD].
        val insertIndex = mCropPicPaths.size - 1
        if (mCropPicPaths.size < MAX_PIC_NUM) {
            mPendingCompressPicPaths.add(insertIndex, pendingImgPath)
            mCropPicPaths.add(insertIndex, cropImgPath)
            mPicAdapter.notifyItemInserted(insertIndex)
        } else if (mCropPicPaths.size == MAX_PIC_NUM) {
            // At five entries, the last slot is replaced only if it still holds the placeholder,
            // so [a, b, c, x, ADD] becomes [a, b, c, x, y]; once five real pictures are held,
            // further pictures are dropped.
            val lastPath = mCropPicPaths[insertIndex]
            if (lastPath == ADD_PIC_BTN_PLACE_HOLDER) {
                mPendingCompressPicPaths[insertIndex] = pendingImgPath
                mCropPicPaths[insertIndex] = cropImgPath
                mPicAdapter.notifyItemChanged(insertIndex)
            }
        }
    }

    /**
     * The first value is the uncropped path and the second the cropped one, matching the parameter
     * order above.
     */
    private fun addPic(pair: Pair<String, String>) {
        addPic(pair.first, pair.second)
    }

    /**
     * 添加图片处理结果集
     */
    private fun addPics(resultList: List<Pair<String, String>>) {
        resultList.forEach {
            addPic(it)
        }
    }

    /**
     * 删除已经裁剪生成的图片
     */
    private fun deleteCropImageIfExist() {
        // Only real cropped paths are passed, so the placeholder is never treated as a file.
        mViewModel.deleteFiles(getCropImgPathsExcludePlaceHolder())
    }

    /**
     * 图片预处理并裁剪
     */
    private fun disposePic(data: Intent) {
        Dispatcher.runOnNewThread {
            // Reads the picker's path list; if the list is missing, no pictures result and nothing
            // is posted back.
            val picPaths = data.extras?.getStringArrayList("PhotoPickerUI_Path_List")?.map {
                var disposedPicPath = it
                //按照片旋转角度纠正方向
                val degree = ImageUtil.getPhotoDegree(it)
                // A photo with a recorded rotation is rewritten upright into a new file named by
                // the current time and bounded by 1080 by 1920; if the rotation fails, the
                // original path is kept.
                if (degree > 0) {
                    val newPath = FilePaths.getMomentImageDirPath() + System.currentTimeMillis()
                    val degreeSuccess = ImageUtil.rotateImgByPhotoDegree(degree,
                        it,
                        newPath,
                        1080,
                        1920,
                        false)
                    if (degreeSuccess) {
                        disposedPicPath = newPath
                    }
                }
                disposedPicPath
            } ?: emptyList()
            // Each picture is cropped to the square cell size, and the resulting pairs are
            // consumed by addPic as (uncropped, cropped).
            val outputs = AccuseManager.cropImgs(picPaths, mPicDisplaySize, mPicDisplaySize, false)
            if (outputs.isNotEmpty()) {
                // The list and adapter changes must run on the UI thread, so the results are
                // posted there; when there are no outputs, nothing is posted.
                Dispatcher.runOnUiThread {
                    dismissWaitingDialog()
                    // 裁剪成功后添加进适配器集合
                    addPics(outputs)
                    updateSubmitBtn()
                }
            }
        }
    }

    private fun observeDataSource() {
        // A result of 0 counts as success and closes the page, while any other value keeps the
        // page open with a failure toast.
        mViewModel.result.observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                dismissWaitingDialog()
                if (it == 0) {
                    //提交成功，关闭页面
                    ToastUtil.showShortToastRes(R.string.vst_string_text_pic_accuse_success)
                    finish()
                } else {
                    ToastUtil.showShortToastRes(R.string.vst_string_new_report_faild_tip)
                }
            }
        }
    }

    /**
     * 获取有效的待提交图片地址列表（不携带占位符）
     */
    private fun getPendingImgPathsExcludePlaceHolder(): List<String> {
        // Both getters filter by value, so they return the real paths in display order whether or
        // not the placeholder is present.
        return mPendingCompressPicPaths.filterNot { TextUtils.equals(it, ADD_PIC_BTN_PLACE_HOLDER) }
    }

    private fun getCropImgPathsExcludePlaceHolder(): List<String> {
        return mCropPicPaths.filterNot { TextUtils.equals(it, ADD_PIC_BTN_PLACE_HOLDER) }
    }

    /**
     * No messages are handled here, and returning false leaves them unconsumed.
     */
    override fun handleMessage(msg: Message?): Boolean = false

    /**
     * 根据 RecyclerView position 删除图片
     */
    private fun removePic(position: Int) {
        // Out-of-range positions are ignored; for example, removing index 2 from five pictures
        // leaves four, so the placeholder is appended at index 4 and the add button reappears.
        if (position in 0 until mCropPicPaths.size) {
            mPendingCompressPicPaths.removeAt(position)
            mCropPicPaths.removeAt(position)
            mPicAdapter.notifyItemRemoved(position)
            //图片未满且没有添加按钮时，补回添加按钮占位
            if (mCropPicPaths.size < MAX_PIC_NUM && !mCropPicPaths.contains(ADD_PIC_BTN_PLACE_HOLDER)) {
                mPendingCompressPicPaths.add(ADD_PIC_BTN_PLACE_HOLDER)
                mCropPicPaths.add(ADD_PIC_BTN_PLACE_HOLDER)
                mPicAdapter.notifyItemInserted(mCropPicPaths.size - 1)
            }
        }
    }

    /**
     * 更新举报提交按钮
     */
    private fun updateSubmitBtn() {
        // Submitting needs at least one cropped picture; text alone is not enough.
        val canUpload = getCropImgPathsExcludePlaceHolder().isNotEmpty()
        if (canUpload) {
            mViewBinding.btnSubmitAccuse.setBackgroundResource(R.drawable.bg_text_pic_accuse_btn)
            mViewBinding.btnSubmitAccuse.tag = CAN_UPLOAD
        } else {
            mViewBinding.btnSubmitAccuse.setBackgroundResource(R.drawable.bg_text_pic_accuse_btn_disabled)
            mViewBinding.btnSubmitAccuse.tag = CANNOT_UPLOAD
        }
    }
}
