/*
 * Hosts the couple-house screen. On creation it builds a shared view model from the launch
 * intent's ids. It then binds the layout, loads data and hands each layout section to its own use
 * case. The shared house info decides when the page closes: an observed priority of zero or below,
 * or a matching message 40710007/40710014, finishes it. A capture runs in two steps. An OK result
 * for request code 1 hides the overlay sections and starts projection, directly below Q or through
 * the service from Q on. After a short wait it grabs a bitmap, restores the sections, saves a PNG
 * and opens a preview screen sized for the display.
 */
package couple.galvador

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorBinding
import common.architecture.usecase.UseCase
import common.ui.BaseActivity
import couple.GalvaDorCaptureSmallUI
import couple.GalvaDorCaptureUI
import couple.galvador.actionbar.GalvaDorActionBarUseCase
import couple.galvador.header.GalvaDorHeaderUseCase
import couple.galvador.heart.GalvaDorCpValueUseCase
import couple.galvador.house.GalvaDorUseCase
import couple.galvador.house.GalvaDorViewModel
import couple.galvador.house.barrage.GalvaDorBarrageUseCase
import couple.galvador.house.ornament.GalvaDorOrnamentUseCase
import couple.galvador.house.spread.GalvaDorSpreadUseCase
import couple.galvador.unlock.GalvaDorUnlockUseCase
import app.display2.DisplayUtils
import app.context.FileUtils
import kotlinx.coroutines.delay
import app.log.Log2
import app.toast.ToastUtil
import app.common.FilePaths
import app.common.ScreenCapture

class GalvaDorUI : BaseActivity() {

    private lateinit var mViewBinding: LayoutGalvaDorBinding

    // 公用的ViewModel
    lateinit var commonViewModel: GalvaDorCommonViewModel

    // 本类内持有的独有的ViewModel
    private val mGalvaDorViewModel: GalvaDorViewModel by lazy {
        ViewModelProvider(this).get(GalvaDorViewModel::class.java)
    }

    // UseCase集合
    private val mUseCases: MutableList<UseCase<out ViewBinding>> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigns the lateinit commonViewModel first; queryData, observeDataSources, startCapture
        // and handleMessage all read it and would throw if it were still unset.
        initTransferViewModelByIntentData()
        setContentView(R.layout.layout_cp_house)
    }

    override fun onInflateContentView(view: View) {
        mViewBinding = LayoutGalvaDorBinding.bind(view)
    }

    override fun onInitData() {
        queryData()
        observeDataSources()
    }

    override fun onInitView() {
        // These are the only two codes handleMessage reacts to.
        registerMessages(
            40710007,
            40710014
        )
        // Every use case takes a section of mViewBinding, so this needs onInflateContentView to
        // have run.
        initUseCases()
    }

    /**
     * false hides header, barrage, action bar and love heart so they are left out of the captured
     * bitmap; true brings them back.
     */
    private fun setLayoutVisibleInCapture(visible: Boolean) {
        if (visible) {
            mViewBinding.layoutGalvaDorHeader.root.visibility = View.VISIBLE
            mViewBinding.layoutBarrage.root.visibility = View.VISIBLE
            mViewBinding.layoutGalvaDorActionBar.root.visibility = View.VISIBLE
            mViewBinding.layoutGalvaDorLoveHeart.root.visibility = View.VISIBLE
        } else {
            // 去掉不必要的
            mViewBinding.layoutGalvaDorHeader.root.visibility = View.GONE
            mViewBinding.layoutBarrage.root.visibility = View.GONE
            mViewBinding.layoutGalvaDorActionBar.root.visibility = View.GONE
            mViewBinding.layoutGalvaDorLoveHeart.root.visibility = View.GONE
        }
    }

    private fun startCapture() {
        // The frame is taken while the sections are still hidden; restoring them must come after
        // this line.
        val bitmap = ScreenCapture.getInstance().captureBitmap()
        setLayoutVisibleInCapture(true)
        mGalvaDorViewModel.setHasNewOrnaments(true)
        // Below Q this is a no-op, since projection was started directly rather than through the
        // service.
        CaptureScreenServiceCompat.stopCaptureService(context)
        val folderPath = FilePaths.getGalvaDorSnapshotPath()
        val fileName = "cp_house_capture_tmp"
        FileUtils.saveBitmap(bitmap, folderPath, fileName, true)
        // The same fixed file name is used for every capture; the path assumes saveBitmap writes
        // it with a .png suffix.
        val fullPath = "$folderPath/$fileName.png"
        // With no house info loaded, no preview opens, though the sections are already restored
        // and the service stopped.
        val houseInfo = commonViewModel.getHouseInfo2().value ?: return
        if (DisplayUtils.isSmallScreen(context)) {
            GalvaDorCaptureSmallUI.startActivity(context, fullPath, houseInfo)
        } else {
            GalvaDorCaptureUI.startActivity(context, fullPath, houseInfo)
        }
    }

    /**
     * Always returns false, so the message is never marked as consumed.
     */
    override fun handleMessage(msg: Message?): Boolean {
        if (msg != null && (msg.what == 40710007 || msg.what == 40710014)) {

            // Before house info has loaded, the message is dropped without a toast.
            val houseInfo = commonViewModel.getHouseInfo2().value ?: return false
            // arg1 of 0 counts as success only if arg2 equals the current priority. For example,
            // arg1 0 and arg2 3 with priority 3 closes the page, while arg2 2 shows the failure
            // toast.
            if (msg.arg1 == 0 && msg.arg2 == houseInfo.priority) {
                finish()
            } else {
                ToastUtil.showToast("删除失败")
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled. A non-OK result is just logged, and an OK result with
        // null data does nothing.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                Log2.debug("GalvaDorUI", "onActivityResult capture screen cancel")
                return
            }

            when {
                data != null -> {
                    Log2.debug("GalvaDorUI", "onActivityResult capture screen")
                    setLayoutVisibleInCapture(false)
                    mGalvaDorViewModel.setHasNewOrnaments(false)
                    // The block waits until the activity is resumed again, since this result
                    // arrives before onResume.
                    lifecycleScope.launchWhenResumed {

                        // 用前台服务启动录屏。
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            ScreenCapture.getInstance().startProjection(resultCode, data)
                            // A fixed wait in milliseconds before grabbing the frame; the service
                            // path below waits longer (500).
                            delay(200)
                            startCapture()
                        } else {
                            CaptureScreenServiceCompat.startCaptureService(context, requestCode, resultCode, data)
                            delay(500)
                            startCapture()
                        }
                    }
                }
            }
        }
    }

    // 处理 EXTRA_KEY_USER_ID、EXTRA_KEY_OTHER_USER_ID
    // 生成公用的ViewModel
    private fun initTransferViewModelByIntentData() {

        // A missing extra reads as 0.
        val userId = intent.getIntExtra(EXTRA_KEY_USER_ID, 0)
        val otherUserId = intent.getIntExtra(EXTRA_KEY_OTHER_USER_ID, 0)
        val jumpFrom = intent.getIntExtra(EXTRA_KEY_JUMP_FROM, 0)

        // ViewModelProvider hands back the same instance across configuration changes, so
        // houseInfo is reassigned from the intent on every onCreate.
        commonViewModel = ViewModelProvider(this)[GalvaDorCommonViewModel::class.java]
            .apply {
                houseInfo =
                    GalvaDorParams(
                        userId,
                        otherUserId,
                        jumpFrom,
                        (if (userId == MasterManager.getMasterId() || otherUserId == MasterManager.getMasterId()) 1 else 0)
                    )
            }
    }

    private fun initUseCases() {
        mUseCases.addAll(listOf(
            GalvaDorUseCase(mViewBinding.layoutGalvaDorMain, this, this),
            GalvaDorHeaderUseCase(mViewBinding.layoutGalvaDorHeader, this, this),
            GalvaDorActionBarUseCase(mViewBinding.layoutGalvaDorActionBar, this, this),
            GalvaDorOrnamentUseCase(mViewBinding.layoutDressUpList, this, this),
            GalvaDorCpValueUseCase(mViewBinding.layoutGalvaDorLoveHeart, this, this),
            GalvaDorUnlockUseCase(mViewBinding.layoutUnlockMaskLayer, this, this),
            GalvaDorSpreadUseCase(mViewBinding.layoutGalvaDorSpread, this, this),
            GalvaDorBarrageUseCase(mViewBinding.layoutBarrage, this, this)
        ))
    }

    private fun observeDataSources() {
        // 要关闭页面的逻辑
        commonViewModel.getHouseInfo2().observe(this) {

            when {
                // A priority of zero or below closes the page unless it is already finishing.
                it.priority <= 0 -> {
                    when {
                        isFinishing -> {

                        }
                        else -> {
                            finish()
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    private fun queryData() {
        // Loads the stored info first, then asks for an update; both feed the house info observed
        // above.
        commonViewModel.loadGalvaDorInfo()
        commonViewModel.requestUpdate()
    }

    companion object {

        // 打开CP小屋
        @JvmStatic
        fun start(context: Context?, userId: Int, otherUserId: Int) {
            // Goes through start3 to launch, so jumpFrom defaults to 0.
            start3(context, userId, otherUserId)
        }

        @JvmStatic
        fun start(context: Context?, userId: Int, otherUserId: Int, jumpFrom: Int) {
            launch(context, userId, otherUserId, jumpFrom)
        }

        fun start3(context: Context?, userId: Int, otherUserId: Int) {
            launch(context, userId, otherUserId)
        }

        fun launch(context: Context?, userId: Int, otherUserId: Int, jumpFrom: Int = 0) {
            // A null context silently opens nothing.
            if (context == null) return

            val intent = Intent(context, GalvaDorUI::class.java).apply {
                putExtra(EXTRA_KEY_USER_ID, userId)
                putExtra(EXTRA_KEY_OTHER_USER_ID, otherUserId)
                putExtra(EXTRA_KEY_JUMP_FROM, jumpFrom)
            }

            context.startActivity(intent)
        }

        private const val EXTRA_KEY_USER_ID = "EXTRA_KEY_USER_ID"
        private const val EXTRA_KEY_OTHER_USER_ID = "EXTRA_KEY_OTHER_USER_ID"
        private const val EXTRA_KEY_JUMP_FROM = "EXTRA_KEY_JUMP_FROM"

    }
}
