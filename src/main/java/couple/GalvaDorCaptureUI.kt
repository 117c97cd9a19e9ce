package couple

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiGalvaDorCaptureBinding
import common.ui.BaseActivity
import couple.adapter.CpRoomCaptureStyleAdapter
import couple.manager.CpCaptureViewModel
import app.galvador.ScheduleInfo
import app.context.FileUtils
import app.image2.ImageLoaderHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.FilePaths
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.vita

/**
 * The house screenshot with a frame style picked from a list, for normal-size screens;
 * GalvaDorCaptureSmallUI is the small-screen version.
 */
class GalvaDorCaptureUI : BaseActivity() {

    private lateinit var viewBinding: UiGalvaDorCaptureBinding

    private var coupleId: Long = 0

    private val viewModel: CpCaptureViewModel by lazy {
        val builder = vita.with(VitaOwner.Single(this))
        when (builder.owner) {
            is VitaOwner.Single -> {
                val owner = builder.owner
                owner.vita.createSingleProvider(owner.owner, null).get(CpCaptureViewModel::class.java)
            }
            is VitaOwner.Multiple -> {
                val owner = builder.owner
                owner.vita.createMultipleProvider(CpCaptureViewModel::class.java, owner.owner, null).get(CpCaptureViewModel::class.java)
            }
            is VitaOwner.Global -> builder.owner.vita.createGlobalProvider(null).get(CpCaptureViewModel::class.java)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * FIT_XY stretches the style overlay to the full bounds of the preview.
     */
    private val styleOptions by lazy { DisplayOptions(DisplayScaleType.FIT_XY) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets the enter animation before super.onCreate: this screen fades in while the previous
        // one holds still.
        overridePendingTransition(R.anim.fade_in, R.anim.hold)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_cp_house_capture)
    }

    override fun onInflateContentView(contentView: View) {
        viewBinding = UiGalvaDorCaptureBinding.bind(contentView)
    }

    override fun onInitData() {
        val photoPath = intent?.getStringExtra(EXTRA_PHOTO_PATH)
        coupleId = intent?.getLongExtra(EXTRA_CP_ID, 0) ?: 0
        val userId = intent?.getIntExtra(EXTRA_USER_ID, 0) ?: 0
        // TextUtils.isEmpty also returns true for null, so the photoPath!! below cannot throw.
        if (!TextUtils.isEmpty(photoPath)) {
            // 清除缓存，以下操作可以在本地图片更新以后强制刷新
            val uri = Uri.parse("file://$photoPath")
            ImageLoaderHolder.WebImageLoader.cache.diskCache.remove(uri)
            ImageLoaderHolder.WebImageLoader.cache.memoryCache.remove(uri)
            ImageLoaderHolder.getImageLoader().showUrlWithOptions(photoPath!!, viewBinding.imgPhoto)
        }

        // Register the observers before requestInfo at the end of this method. A non-null record
        // replaces the name set from the intent in onInitView with record.note.
        viewModel.infoLiveData.observe(this) { record ->
            if (record != null) {
                ImageLoaderHolder.getAvatarLoader().displayUserAvatar(record.width, viewBinding.leftAvatar)
                ImageLoaderHolder.getAvatarLoader().displayUserAvatar(record.priority, viewBinding.rightAvatar)
                viewBinding.tvCpRoomName.setText(record.note)
            }
        }

        viewModel.getSecondsLiveData().observe(this) { seconds ->
            viewBinding.tvSeconds.setText("$seconds")
        }

        viewModel.getMinutesLiveData().observe(this) { minutes ->
            viewBinding.tvMinutes.setText("$minutes")
        }

        viewModel.getHoursLiveData().observe(this) { hours ->
            viewBinding.tvHours.setText("$hours")
        }

        viewModel.getDaysLiveData().observe(this) { days ->
            viewBinding.tvDays.setText("$days")
        }

        // The user id arrives as 0 when the extra is absent.
        viewModel.requestInfo(userId)
    }

    override fun onInitView() {
        viewBinding.btnCancel.isActivated = true
        viewBinding.btnSave.isActivated = true
        val tvName = intent?.getStringExtra(EXTRA_CP_HOUSE_NAME) ?: ""
        // Shows the passed-in name right away, until the info record arrives and replaces it.
        viewBinding.tvCpRoomName.setText(tvName)
        val rv = viewBinding.recyclerView
        rv.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
        val dp16 = ViewHelper.dp2px(16f)
        // Every item gets the 16dp left offset, including the first one.
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // spacing before each style item
                outRect.left = dp16
            }
        })
        val adapter = CpRoomCaptureStyleAdapter(object : CpRoomCaptureStyleAdapter.StyleSelectListener {
            override fun onStyleSelected(style: Int) {
                // Only styles 1 to 4 have an overlay. Any other value hides the overlay view and
                // resets it, so no earlier style stays loaded.
                val resId = when(style) {
                    1 -> R.drawable.cp_capture_style1
                    2 -> R.drawable.cp_capture_style2
                    3 -> R.drawable.cp_capture_style3
                    4 -> R.drawable.cp_capture_style4
                    else -> 0
                }
                when {
                    resId != 0 -> {
                        ImageLoaderHolder.getImageLoader().displayResourceFresco(resId, viewBinding.imgPhotoStyle, styleOptions)
                        viewBinding.imgPhotoStyle.visibility = View.VISIBLE
                    }
                    else -> {
                        viewBinding.imgPhotoStyle.visibility = View.GONE
                        ImageLoaderHolder.WebImageLoader.presenter.reset(viewBinding.imgPhotoStyle)
                    }
                }
            }
        })
        rv.adapter = adapter

        viewBinding.btnSave.setOnClickListener {
            showShareDialog(viewBinding.layoutPreview)
        }

        viewBinding.btnCancel.setOnClickListener {
            finish()
        }
    }

    override fun handleMessage(message: Message?): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()
        // The exit animation is set in onPause, so it applies to any way of leaving this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun showShareDialog(view: View) {
        // Snapshot the preview on the main thread before the background work. This happens before
        // viewGroup is hidden below, so the capture is not affected.
        val bitmap = ViewHelper.snapshotFromView(view)
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            val dir = FilePaths.getCacheRootPath()
            // Fixed name: each save overwrites the previous preview file.
            val name = "cp_house_capture_preview_tmp"
            // If saving fails, no share panel is shown and nothing is reported.
            if (FileUtils.saveBitmap(bitmap, dir, name, true)) {
                // This path must match the file saveBitmap writes for this name.
                val path = "$dir/$name.png"
                withContext(Dispatchers.Main) {
                    CoupleSharePanel(this@GalvaDorCaptureUI, path, coupleId)
                            .showShareDialogWithDismiss(false) {
                                viewBinding.viewGroup.visibility = View.VISIBLE
                            }
                    // Hidden while the share panel is open. The dismiss callback above makes it
                    // visible again.
                    viewBinding.viewGroup.visibility = View.GONE
                }
            }
        }
    }

    companion object {

        private const val EXTRA_PHOTO_PATH = "extra_photo_path"

        private const val EXTRA_CP_ID = "extra_cp_id"

        private const val EXTRA_USER_ID = "extra_user_id"

        private const val EXTRA_CP_HOUSE_NAME = "extra_cp_house_name"

        @JvmStatic
        fun startActivity(context: Context?, photoPath: String, coupleBean: ScheduleInfo) {
            context?.run {
                startActivity(Intent(this, GalvaDorCaptureUI::class.java).apply {
                    putExtra(EXTRA_PHOTO_PATH, photoPath)
                    // These extra types must match the getLongExtra and getIntExtra reads in
                    // onInitData. On a type mismatch, those reads return the default 0.
                    putExtra(EXTRA_CP_ID, coupleBean.timestamp)
                    putExtra(EXTRA_USER_ID, coupleBean.width)
                    putExtra(EXTRA_CP_HOUSE_NAME, coupleBean.note)
                })
            }
        }

    }

}
