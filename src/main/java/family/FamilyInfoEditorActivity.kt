package family

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.api.FamilyUploadApi
import app.common.FilePaths
import app.toast.ToastUtil
import app.ui.TextWatcherBinder
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.text.SimpleTextWatcher
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityFamilyEditorBinding
import binding.BindingUtils
import common.gallery.PhotoPicker
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import common.widget.dialog.YWAlertDialog
import family.model.Family
import family.model.FamilyUpdateInfo
import family.ui.FamilyViewUtils
import family.viewmodel.FamilyRankChildViewModel
import home.widget.ByteLengthFilter
import java.io.File
import fileprovider.FileProviderUtil
import shop.BuyCoinActUI

/**
 * 家族信息编辑，创建家族也在这里
 */
@Suppress("PropertyName")
class FamilyInfoEditorActivity : BaseActivity() {

    companion object {

        /**
         * Puts data under "data" and isCreate under "isCreateAct", the keys onCreate reads; with
         * isCreate false and data null, onCreate finishes at once.
         */
        @JvmStatic
        fun start(from: Context, data: Family?, isCreate: Boolean) {
            from.startActivity(Intent(from, FamilyInfoEditorActivity::class.java)
                    .putExtra("data", data)
                    .putExtra("isCreateAct", isCreate)
            )
        }

        /**
         * Sets no "isCreateAct" extra, so onCreate's default of false picks edit mode; on success
         * the result intent carries the updated info under "data".
         */
        @JvmStatic
        fun startForResult(from: Activity, data: Family, requestCode: Int) {
            from.startActivityForResult(Intent(from, FamilyInfoEditorActivity::class.java).putExtra("data", data), requestCode)
        }
    }

    /**
     * Holds the mode-specific steps; the submit click calls validate, whose callback calls
     * uploadImages, which ends in submitRequest.
     */
    interface Actor {
        fun hasChanges(): Boolean
        fun getInfo(): FamilyUpdateInfo
        fun validate(callback: () -> Unit)
        fun submitRequest(owner: FamilyInfoEditorActivity)
        fun uploadImages(owner: FamilyInfoEditorActivity)
    }

    /**
     * Edit mode: old is the family's current values and drives change detection; family supplies
     * the rename cost and the permission checks for changing images.
     */
    inner class EditorActor(private val binding: ActivityFamilyEditorBinding,
                            val family: Family,
                            private val old: FamilyUpdateInfo) : Actor {
        /**
         * Reused across calls, so file names set here by uploads persist until the activity ends.
         */
        private val newInfo = FamilyUpdateInfo()

        init {
            // Binds the current values to the layout so the fields start pre-filled.
            binding.model = old
        }

        /**
         * Both button lambdas read the local dialog, which is assigned before any button can be
         * tapped; each dismisses first, then runs its action, and the width is set only when the
         * cancel button is shown.
         */
        fun createConfirmDialog(mesg: CharSequence,
                                showCancel: Boolean,
                                pos: () -> Any,
                                neg: () -> Any): YWAlertDialog {
            var dialog: YWAlertDialog? = null
            val ywbuilder = YWAlertDialog.Builder()
            ywbuilder.setShowExitButton(false)
            ywbuilder.setMessage(mesg)
            if (showCancel) {
                ywbuilder.setWidth(304)
                ywbuilder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel) { _, _ ->
                    dialog?.dismissAllowingStateLoss()
                    neg()
                }
            }
            ywbuilder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_ok) { _, _ ->
                dialog?.dismissAllowingStateLoss()
                pos()
            }
            dialog = ywbuilder.create(true)
            return dialog
        }

        /**
         * Formats an HTML string with a drawable resource id and family.chgNameCoin, then adds a
         * line chosen by pos; this file only passes true.
         */
        fun buildConfirmMessage(pos: Boolean): CharSequence {
            return SpannableStringBuilder().apply {
                append(HtmlCompat.fromHtml(resources.getString(cn.velmeria.pengpeng.R.string.vst_string_family_profile_editor_codi,
                        cn.velmeria.pengpeng.R.drawable.buy_coin_coins_yellow, family.chgNameCoin),
                        HtmlCompat.FROM_HTML_MODE_COMPACT, this@EditorActor::loadDrawable, null))
                append("\n")
                append(resources.getString(if (pos)
                    cn.velmeria.pengpeng.R.string.vst_string_family_profile_editor_codi_sure
                else
                    cn.velmeria.pengpeng.R.string.vst_string_family_profile_editor_codi_tip)
                )
            }
        }

        /**
         * The img src in the HTML is the drawable id as a decimal string, so parseInt turns it
         * back into a resource id and throws on any other text.
         */
        private fun loadDrawable(src: String): Drawable {
            val res = resources.getDrawable(Integer.parseInt(src), null)
            // Setting bounds to the intrinsic size gives the inline image its natural size inside
            // the text.
            res.setBounds(0, 0, res.intrinsicWidth, res.intrinsicHeight)
            return res
        }

        /**
         * Reads the two text fields into newInfo; image names stay empty until an upload sets
         * them, so old names are used in their place.
         */
        fun collectInput(): FamilyUpdateInfo {
            newInfo.familyName = binding.familyEditName.text.toString()
            newInfo.familyNotice = binding.familyEditMesg.text.toString()

            // 没有新图片，取原文件名称
            if (newInfo.familyAvatar.isEmpty()) {
                newInfo.familyAvatar = old.familyAvatar
            }
            if (newInfo.familyBackground.isEmpty()) {
                newInfo.familyBackground = old.familyBackground
            }
            return newInfo
        }

        /**
         * Checks run in order and the first failure shows a toast and stops: empty name, then
         * nothing changed, then a rename confirmation.
         */
        override fun validate(callback: () -> Unit) {
            collectInput()
            if (TextUtils.isEmpty(newInfo.familyName)) {
                ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.vst_string_family_no_name_tip)
                return
            }

            // Relies on FamilyUpdateInfo equality; picked images count as changes even when the
            // text fields match.
            if ((newInfo == old) && !isSelectedBack && !isSelectedAva) {
                ToastUtil.showToastRes(R.string.vst_string_family_no_modify_tip)
                return
            }

            // An unchanged name skips the coin prompt and the callback runs directly.
            if (newInfo.familyName == old.familyName) {
                callback()
            } else {
                createConfirmDialog(buildConfirmMessage(true),
                        true, {
                    // For example, with chgNameCoin 100 and 80 coins, the buy-coin dialog shows
                    // and the callback never runs; with 100 or more it runs.
                    if (MasterManager.getMaster().totalCoinCount >= family.chgNameCoin) {
                        callback()
                    } else {
                        // 金币不足
                        var dialog: YWAlertDialog? = null
                        dialog = YWAlertDialog.Builder().run {
                            setShowExitButton(false)
                            setMessageRes(R.string.vst_string_vip_sure_buy_vip_gold_no_enough)
                            setPositiveButton(R.string.vst_string_go_buy_coin, { _, _ ->
                                dialog?.dismissAllowingStateLoss()
                                BuyCoinActUI.startActivity(this@FamilyInfoEditorActivity)
                            })
                            create(true)
                        }
                        dialog.show(this@FamilyInfoEditorActivity, "YWAlertDialog")
                    }
                }, {
                    // Cancelling the rename prompt closes the whole editor, not just the dialog.
                    finish()
                }).show(this@FamilyInfoEditorActivity, "YWAlertDialog")
            }
        }

        /**
         * The waiting dialog shown by uploadImages is closed before the request so its toasts are
         * visible.
         */
        override fun submitRequest(owner: FamilyInfoEditorActivity) {
            // 先关闭掉多余的弹窗，然后再在页面顶上显示toast信息
            dismissWaitingDialog()

            // The ViewModel is scoped to owner and the observer to owner's lifecycle, so the
            // result is dropped once the activity is destroyed.
            ViewModelProvider(owner).get(FamilyRankChildViewModel::class.java)
                    .updateFamily(
                            old.familyID,
                            MasterManager.getMasterName(),
                            newInfo.familyName,
                            newInfo.familyAvatar,
                            newInfo.familyNotice,
                            newInfo.familyBackground)
                    .observe(owner, Observer {
                        when (it.ppcpResultCode) {
                            0 -> {
                                // Puts newInfo into the launching intent so startForResult callers
                                // receive the updated values.
                                owner.setResult(Activity.RESULT_OK, owner.intent.putExtra("data", newInfo))
                                owner.finish()
                            }
                            1051006 -> ToastUtil.showToastRes(R.string.vst_string_family_name_exist)
                            1020058 -> ToastUtil.showToastRes(R.string.vst_string_family_submit_verfy)
                            else -> ToastUtil.showToastRes(R.string.common_operate_fail)
                        }
                    })
        }

        /**
         * When neither image was picked, nothing is uploaded and the request goes out at once;
         * otherwise it goes out from checkUpload after the last picked upload succeeds.
         */
        override fun uploadImages(owner: FamilyInfoEditorActivity) {
            showWaitingDialog("")
            if (isSelectedAva)
                uploadAvatar()

            if (isSelectedBack)
                uploadBkg()

            if (!isSelectedBack && !isSelectedAva)
                submitRequest(this@FamilyInfoEditorActivity)
        }

        /**
         * Also refreshes newInfo from the fields as a side effect.
         */
        override fun hasChanges(): Boolean {
            collectInput()
            return newInfo != old || isSelectedAva || isSelectedBack
        }

        override fun getInfo(): FamilyUpdateInfo {
            return newInfo
        }
    }

    /**
     * Create mode: there are no previous values, and both images are required.
     */
    inner class CreateActor(private val binding: ActivityFamilyEditorBinding) : Actor {
        private val newInfo = FamilyUpdateInfo()

        private fun collectInput(): FamilyUpdateInfo {
            newInfo.familyName = binding.familyEditName.text.toString()
            newInfo.familyNotice = binding.familyEditMesg.text.toString()
            return newInfo
        }

        /**
         * Order matters for the toast shown: name, then avatar pick, then background pick; the
         * callback runs only when all three pass.
         */
        override fun validate(callback: () -> Unit) {
            collectInput()
            if (TextUtils.isEmpty(newInfo.familyName)) {
                ToastUtil.showToastRes(R.string.vst_string_family_no_name_tip)
                return
            }
            if (!isSelectedAva) {
                ToastUtil.showToastRes(R.string.vst_string_family_input_photo_ept)
                return
            }
            if (!isSelectedBack) {
                ToastUtil.showToastRes(R.string.vst_string_family_no_bg_tip)
                return
            }
            callback()
        }

        /**
         * Shows the same waiting-dialog handling as EditorActor before sending the create call.
         */
        override fun submitRequest(owner: FamilyInfoEditorActivity) {
            // 先关闭掉多余的弹窗，然后再在页面顶上显示toast信息
            dismissWaitingDialog()

            ViewModelProvider(owner)[FamilyRankChildViewModel::class.java]
                    .createFamily(newInfo.familyName,
                            newInfo.familyAvatar,
                            newInfo.familyNotice,
                            newInfo.familyBackground)
                    .observe(owner, Observer {
                        when (it.ppcpResultCode) {
                            0 -> {
                                ToastUtil.showToastRes(R.string.vst_string_family_create_success)
                                // Opens the new family using the id from the response when its
                                // data is a FamilyUpdateInfo, otherwise with id 0.
                                FamilyActivity.start(context, (it.data as? FamilyUpdateInfo)?.familyID ?: 0)
                                owner.setResult(Activity.RESULT_OK)
                                owner.finish()
                            }
                            1051006 -> ToastUtil.showToastRes(R.string.vst_string_family_name_exist)
                            1051002 -> ToastUtil.showToastRes(R.string.vst_string_family_have_family)
                            else -> ToastUtil.showToastRes(R.string.common_operate_fail)
                        }
                    })
        }

        /**
         * Always uploads both, since validate has already required both picks.
         */
        override fun uploadImages(owner: FamilyInfoEditorActivity) {
            showWaitingDialog("")
            uploadAvatar()
            uploadBkg()
        }

        /**
         * Image names are set only by uploads, so before any upload this reflects only the two
         * text fields.
         */
        override fun hasChanges(): Boolean {
            collectInput()
            return (newInfo.familyName.isNotEmpty()
                    || newInfo.familyNotice.isNotEmpty()
                    || newInfo.familyBackground.isNotEmpty()
                    || newInfo.familyAvatar.isNotEmpty())
        }

        override fun getInfo(): FamilyUpdateInfo = newInfo
    }

    /**
     * The isSelected flags are set by picking an image and never cleared. The isUpload flags are
     * reset on each new pick and on each submit, and set only by a successful upload.
     */
    var isSelectedBack = false
    /**
     * Written by onActivityResult; read by validate, uploadImages and checkUpload.
     */
    var isSelectedAva = false
    /**
     * Set true only by a successful avatar upload; checkUpload reads it.
     */
    var isUploadAva = false
    var isUploadBack = false

    /**
     * Called after each successful upload; returns early until every needed upload is done, so the
     * request is sent once.
     */
    private fun checkUpload() {
        // Create mode needs both uploads; edit mode needs only the ones picked. For example, in
        // edit mode with only the avatar picked, the avatar success alone triggers the submit.
        if (mActor is CreateActor) {
            if (!isUploadAva || !isUploadBack)
                return
        } else {
            // 如果选择了头像和上传，那么就要等待上传完毕
            if (isSelectedAva && !isUploadAva)
                return

            if (isSelectedBack && !isUploadBack)
                return
        }

        // Non-null here because uploads are started only through the actor, and mActor is cleared
        // only in onDestroy.
        mActor!!.submitRequest(this@FamilyInfoEditorActivity)
    }

    /**
     * Set in onCreate and cleared in onDestroy; the !! uses throughout assume it is set in
     * between.
     */
    var mActor: Actor? = null

    /**
     * Colors the first occurrence of target black; the counters pass the number that starts text,
     * e.g. "7/10" with "7" colors range 0..1.
     */
    private fun getBlackTextSpan(text: String, target: String): CharSequence {
        val msp = SpannableStringBuilder(text)
        val str = msp.toString()
        val bstart = str.indexOf(target)
        val bend = bstart + target.length
        msp.setSpan(ForegroundColorSpan(Color.BLACK), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return msp
    }

    /**
     * Shared by the header back icon and the back key; asks before discarding edits, and finishes
     * directly when hasChanges is false.
     */
    private fun navUp() {
        hideSoftKeyBoard()

        // 有编辑内容提示
        if (mActor!!.hasChanges()) {
            // Captured by both button lambdas and assigned before the dialog is shown.
            var dialog: YWAlertDialog? = null
            val builder = YWAlertDialog.Builder()
            builder.setMessage(getString(cn.velmeria.pengpeng.R.string.vst_string_family_submit_drop))
            builder.setShowExitButton(false)
            builder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel) { d, w ->
                dialog?.dismissAllowingStateLoss()
            }
            builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_ok) { d, w ->
                dialog?.dismissAllowingStateLoss()
                finish()
            }
            dialog = builder.create(true)
            dialog.show(this@FamilyInfoEditorActivity, "YWAlertDialog")
        } else {
            finish()
        }
    }

    /**
     * The header's left icon goes through navUp, so it behaves like the back key.
     */
    private fun setupTitleBar() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.getTitleView().setText(cn.velmeria.pengpeng.R.string.vst_string_family_basic_setting)
        header.getLeftIconButton().setOnClickListener { navUp() }
    }

    /**
     * Uploads the file at the fixed avatar path that the cropper wrote to; on success its server
     * file name replaces the avatar name in the actor's info.
     */
    private fun uploadAvatar() {
        FamilyUploadApi.uploadAvatar(FilePaths.getUploadFamilyAvatarPath().toString()).observe(this, androidx.lifecycle.Observer {
            if (it.code == 0) {
                isUploadAva = true
                mActor!!.getInfo().familyAvatar = it.filename
                checkUpload()
            } else {
                // On failure the flag stays false, so nothing is submitted; the next submit tap
                // resets the flags and uploads again.
                dismissWaitingDialog()
                ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.common_upload_failed)
            }
        })
    }

    /**
     * Same flow as uploadAvatar, using the background path and field.
     */
    private fun uploadBkg() {
        FamilyUploadApi.uploadBackground(FilePaths.getUploadFamilyBackgroundPath().toString()).observe(this, androidx.lifecycle.Observer {
            if (it.code == 0) {
                isUploadBack = true
                mActor!!.getInfo().familyBackground = it.filename
                checkUpload()
            } else {
                dismissWaitingDialog()
                ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.common_upload_failed)
            }
        })
    }

    /**
     * Returns true only when a view had focus and the IME reports hiding; moving focus to the root
     * first takes focus off the text field.
     */
    fun hideSoftKeyBoardNew(): Boolean {
        val v = this.currentFocus
        val manager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return if (v != null) {
            mBinding.root.requestFocus()
            manager.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } else false
    }

    /**
     * Request codes match the picker launches below: 1000 for the avatar, 1001 for the background;
     * results other than OK leave the flags unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        hideSoftKeyBoard()
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1000 -> {
                    isSelectedAva = true
                    // A new pick clears the old upload success, so the new file is uploaded on the
                    // next submit.
                    isUploadAva = false
                    BindingUtils.displayImage(mBinding!!.familyEditPhoto, "file://" + FilePaths.getUploadFamilyAvatarPath(), null, false)
                }
                1001 -> {
                    isSelectedBack = true
                    isUploadBack = false
                    BindingUtils.displayImage(mBinding!!.familyEditBkg, "file://" + FilePaths.getUploadFamilyBackgroundPath(), null, false)
                }
            }
        }
    }

    /**
     * 16:10 aspect passed to the background cropper.
     */
    private val mLandscapeAspectSize by lazy {
        Rect(0, 0, 16, 10)
    }

    /**
     * mBinding must already be set by onInflateContentView when the actors are built here, or the
     * lateinit access throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (window != null) {
            val colorDrawable = ColorDrawable(Color.parseColor("#fff5f5f5"))
            window.setBackgroundDrawable(colorDrawable)
        }

        setContentView(R.layout.activity_family_editor)

        val isCreate = intent.getBooleanExtra("isCreateAct", false)

        // In edit mode, missing or non-Family data finishes the activity and leaves mActor null.
        if (isCreate) {
            mActor = CreateActor(mBinding)
        } else {
            (intent.getParcelableExtra<Parcelable>("data") as? Family)?.let {
                mActor = EditorActor(mBinding, it, FamilyViewUtils.toFamilyUpdateInfo(it))
            } ?: finish()
        }
    }

    /**
     * Drops the actor reference; LiveData observers are tied to the lifecycle and are removed with
     * it.
     */
    override fun onDestroy() {
        super.onDestroy()
        mActor = null
    }

    private lateinit var mBinding: ActivityFamilyEditorBinding

    /**
     * Wires all five clickable views to one single-click listener and attaches live byte counters
     * to both text fields.
     */
    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)

        mBinding = ActivityFamilyEditorBinding.bind(contentView)

        mBinding.familyEditPhoto.setOnClickListener(mOnClickListener)
        mBinding.familyEditBkg.setOnClickListener(mOnClickListener)
        mBinding.guide2.setOnClickListener(mOnClickListener)
        mBinding.guide4.setOnClickListener(mOnClickListener)
        mBinding.submit.setOnClickListener(mOnClickListener)

        // The counter shows the byte count from ByteLengthFilter over 10, the same number passed
        // to bindWatcher.
        editNameProxy.bindWatcher(mBinding.familyEditName, 10, null, object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val str = mBinding.familyEditName.text?.toString() ?: ""
                val byteCount = ByteLengthFilter.byteLength(str)
                mBinding.familyEditNameCounter.text = getBlackTextSpan("$byteCount/10", "$byteCount")
            }
        })

        // Same counter scheme as the name field, over 1000.
        editMsgProxy.bindWatcher(mBinding.familyEditMesg, 1000, null, object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val str = mBinding.familyEditMesg.text?.toString() ?: ""
                val byteCount = ByteLengthFilter.byteLength(str)
                mBinding.familyEditMesgCounter.text = getBlackTextSpan("$byteCount/1000", "$byteCount")
            }
        })

        // Lets the multi-line message field scroll its text.
        mBinding.familyEditMesg.movementMethod = ScrollingMovementMethod.getInstance()
    }

    override fun onInitView() {
        super.onInitView()
        setupTitleBar()
    }

    override fun onInitData() {
        super.onInitData()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Consumes back on key-down by routing it through navUp, so the discard prompt applies;
     * event!! throws if the event is null.
     */
    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> if (event!!.action == KeyEvent.ACTION_DOWN) {
                navUp()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Replaces all existing filters with one length filter; a length of zero or less leaves the
     * filters untouched.
     */
    fun setEtCoustomLength(length: Int, etCoustom: EditText) {
        if (length > 0) {
            etCoustom.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        }
    }

    var lastname: String = ""
    var lastMsg: String = ""

    /**
     * Property initializers run at construction, before onInflateContentView uses these proxies.
     */
    private val editNameProxy = TextWatcherBinder()
    private val editMsgProxy = TextWatcherBinder()

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    private val mOnClickListener = object : OnSingleClickListener() {

        // Re-enters onSingleClick after the delay posted below.
        private fun onClickDelayed(view: View) {
            onSingleClick(view)
        }

        // If tapping closed the keyboard, the click is replayed after 500 ms instead of acting
        // now.
        override fun onSingleClick(v: View) {
            if (hideSoftKeyBoardNew()) {
                if (v != null) {
                    v.postDelayed({ onClickDelayed(v) }, 500)
                }
                return
            }
            when (v!!.id) {
                R.id.family_edit_photo, R.id.guide2 -> {
                    (mActor as? EditorActor)?.let {
                        // Only edit mode checks the family's permission to change the photo;
                        // create mode always opens the picker.
                        if (!it.family.changePhoto()) {
                            ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.vst_string_family_level_low_tip)
                            return
                        }
                    }
                    // Single image, cropped to 500x500 into the avatar path through a FileProvider
                    // URI; onActivityResult reads it with request code 1000.
                    PhotoPicker
                            .newBuilder()
                            .setPathList(ArrayList())
                            .setMaxSelectionCount(1)
                            .setCropOutputWithSize(FileProviderUtil.getUriForFile(this@FamilyInfoEditorActivity, File(FilePaths.getUploadFamilyAvatarPath())), Rect(0, 0, 500, 500))
                            .setShowSelectionCount(false).startForResult(this@FamilyInfoEditorActivity, 1000)
                }
                R.id.family_edit_bkg, R.id.guide4 -> {
                    (mActor as? EditorActor)?.let {
                        // Same permission gate as the photo branch, for the background.
                        if (!it.family.changeBkg()) {
                            ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.vst_string_family_level_low_tip)
                            return
                        }
                    }
                    // Excludes video and GIF; crops to 1080x1920 output at the 16:10 aspect into
                    // the background path, returned under request code 1001.
                    PhotoPicker
                            .newBuilder()
                            .setPathList(ArrayList())
                            .setMaxSelectionCount(1)
                            .enableVideo(false)
                            .setSupportGif(false)
                            .setCropOutputWithAspect(FileProviderUtil.getUriForFile(this@FamilyInfoEditorActivity, File(FilePaths.getUploadFamilyBackgroundPath())), Rect(0, 0, 1080, 1920), mLandscapeAspectSize)
                            .setShowSelectionCount(false).startForResult(this@FamilyInfoEditorActivity, 1001)
                }
                R.id.submit -> {
                    mActor!!.validate({
                        // Clears earlier upload successes so this submit uploads the picked images
                        // again before sending.
                        isUploadAva = false
                        isUploadBack = false
                        mActor!!.uploadImages(this@FamilyInfoEditorActivity)
                    })
                }
                else -> {
                }
            }
        }
    }
}
