/*
 * Activity that shows a couple's memo lists, elapsed-time counters and four stat values, all fed
 * by a lazily created view model. The companion's startActivity packs four ScheduleInfo fields
 * into intent extras, and onInitData reads them back after wiring the LiveData observers, then
 * asks the view model to load memos, accompany info and stats. Scrolling the daily list loads
 * further pages while the view model reports more. Message 40030019 passes a WithuCard together
 * with the stored start value to the view model, and the timer is started in onStart and cancelled
 * in onStop.
 */
package couple

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiCpMemoBinding
import cn.velmeria.withu.model.WithuCard
import common.ui.BaseActivity
import couple.adapter.CpDailyMemoAdapter
import couple.adapter.CpPinnedMemoAdapter
import couple.manager.CpMemoViewModel
import app.galvador.ScheduleInfo
import app.image2.ImageLoader2
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita

/**
 * CP备忘录UI
 */
class CpMemoUI : BaseActivity() {
    /**
     * Extra keys shared by startActivity, which writes them, and onInitData, which reads them;
     * both sides must use the same constant.
     */
    companion object {
        private const val EXTRA_CP_ID = "cp_id"
        private const val EXTRA_CP_USER_ID = "cp_user_id"
        private const val EXTRA_DURATION = "cp_duration"
        private const val EXTRA_START_DT = "cp_start_dt"

        /**
         * 启动CP备忘录
         */
        @JvmStatic
        fun startActivity(context: Context?, coupleBean: ScheduleInfo) {
            // With a null context nothing is launched.
            context?.apply {
                val intent = Intent(this, CpMemoUI::class.java).apply {
                    // onInitData reads this key with getLongExtra and the other three with
                    // getIntExtra, so each value put here must have that type or the read falls
                    // back to 0.
                    putExtra(EXTRA_CP_ID, coupleBean.timestamp)
                    putExtra(EXTRA_CP_USER_ID, coupleBean.priority)
                    putExtra(EXTRA_DURATION, coupleBean.offsetX)
                    putExtra(EXTRA_START_DT, coupleBean.mode)
                }
                startActivity(intent)
            }
        }
    }

    // 数据定义
    private lateinit var viewBinding: UiCpMemoBinding
    /**
     * Read from the intent in onInitData; cpId is reused for every paging call and startDt is
     * passed along in handleMessage.
     */
    private var cpId: Long = 0
    private var duration: Int = 0
    private var startDt: Int = 0

    // 延迟创建的ViewModel与适配器
    private val viewModel by lazy {
        // Created on first access, which is the observer setup in onInitData, and tied to this
        // activity through VitaOwner.Single.
        vita.with(VitaOwner.Single(this)).getViewModel<CpMemoViewModel>()
    }
    private val pinnedMemoAdapter by lazy { CpPinnedMemoAdapter() }
    private val dailyMemoAdapter by lazy { CpDailyMemoAdapter() }

    /**
     * 加载更多操作
     */
    private fun loadMoreIfNeed() {
        // 查找当前列表最后一个可见Item的位置
        val lastVisibleItemPosition =
            (viewBinding.dailyMemoList.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        // 最后可见项之后剩余不超过一项时，开始加载更多
        if (dailyMemoAdapter.itemCount - lastVisibleItemPosition <= 1) {
            // Passes true for a follow-up page, whereas the first load in onInitData passes false.
            // With 20 items and last visible position 19, 20 - 19 = 1 triggers a load; at position
            // 18 the gap is 2, so nothing happens.
            viewModel.loadMemos(cpId, true)
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        msg?.apply {
            when (what) {
                40030019 -> {
                    // Only arg1 == 0 is handled; obj may be null, and it is passed on as is.
                    if (arg1 == 0) {
                        val cpInfo = obj as WithuCard?
                        viewModel.buildInfoItems(cpInfo, startDt)
                    }
                }
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_cp_memo)
    }

    override fun onInflateContentView(contentView: View) {
        viewBinding = UiCpMemoBinding.bind(contentView)
    }

    override fun onInitData() {
        // Registers for the same message id that handleMessage checks.
        registerMessages(40030019)

        with(viewModel) {
            memosLiveData.observe(this@CpMemoUI) {
                // Null emissions are ignored, so the adapter keeps its previous rows.
                it?.apply {
                    dailyMemoAdapter.refreshData(this)
                }
            }
            infoItemsLiveData.observe(this@CpMemoUI) {
                it?.apply {
                    pinnedMemoAdapter.refreshData(this)
                }
            }
            getSecondsLiveData().observe(this@CpMemoUI) {
                viewBinding.tvSeconds.text = it.toString()
            }
            getMinutesLiveData().observe(this@CpMemoUI) {
                viewBinding.tvMinutes.text = it.toString()
            }
            getHoursLiveData().observe(this@CpMemoUI) {
                viewBinding.tvHours.text = it.toString()
            }
            getDaysLiveData().observe(this@CpMemoUI) {
                viewBinding.tvDays.text = it.toString()
            }
            fourthStatLiveData.observe(this@CpMemoUI) {
                viewBinding.tvClockCpValue.text = it
            }
            secondStatLiveData.observe(this@CpMemoUI) {
                viewBinding.tvChatCpValue.text = it
            }
            firstStatLiveData.observe(this@CpMemoUI) {
                viewBinding.tvRoomCpValue.text = it
            }
            thirdStatLiveData.observe(this@CpMemoUI) {
                viewBinding.tvGiftCpValue.text = it
            }
        }

        // Missing extras leave every value at 0.
        cpId = intent.getLongExtra(EXTRA_CP_ID, 0)
        val cpUserId = intent.getIntExtra(EXTRA_CP_USER_ID, 0)
        duration = intent.getIntExtra(EXTRA_DURATION, 0)
        startDt = intent.getIntExtra(EXTRA_START_DT, 0)

        // 设置头像
        ImageLoader2.ins.avatarDisplayer().displayDefault(MasterManager.getMasterId(), viewBinding.avatarLeftCp)
        ImageLoader2.ins.avatarDisplayer().displayDefault(cpUserId, viewBinding.avatarRightCp)

        // 加载备忘数据
        viewModel.loadMemos(cpId, false)
        // 加载Cp陪伴信息
        viewModel.fetchAccompanyInfo(cpUserId)
        // 加载统计数据
        viewModel.loadStats(cpId)
    }

    override fun onInitView() {
        viewBinding.apply {
            // 初始化置顶备忘录的列表
            pinnedMemoList.layoutManager = LinearLayoutManager(context)
            pinnedMemoList.adapter = pinnedMemoAdapter
            // 初始化日常备忘录的列表
            dailyMemoList.layoutManager = LinearLayoutManager(context)
            dailyMemoList.adapter = dailyMemoAdapter
            dailyMemoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // This fires on every scroll state change (drag, settle, idle), so the load check
                // can run several times per gesture; the hasMore gate stops requests once the view
                // model reports no more memos.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (viewModel.isHasMore()) {
                        loadMoreIfNeed()
                    }
                }
            })

            // 关闭按钮
            btnClose.setOnClickListener { finish() }
        }
    }

    override fun onStart() {
        super.onStart()
        // Restarted with the current master id on every onStart; the matching cancel in onStop
        // keeps the counters from ticking while the screen is not visible.
        viewModel.startTimer(MasterManager.getMasterId())
    }

    override fun onStop() {
        super.onStop()
        viewModel.cancelTimer()
    }
}
