/*
 * Lets the user write a short expect text, shows how many free sends remain or what a send costs,
 * and publishes the text through ExpectCardViewModel. Publishing runs as a chain of LiveData
 * results. publishExpect checks network, login, text and limit, then checkExpectCard answers on
 * verifyResult. A false answer opens a dialog whose confirm calls deleteCard, which answers on
 * deleteResult. Either true path enters publishExpectImpl, and its searchCard answers on
 * searchResult. The parent view model from MeetManager holds the draft and the counters shared
 * with the host, so the text survives onStop and is restored when the view is rebuilt.
 */
package meet.cardedit.expectcard

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.config.Event
import app.coin2.CoinPurchaseHelper
import app.text.filter.ExcludedCharsFilter
import app.toast.ToastUtil
import app.ui.TextWatcherBinder
import analytics.LogHelper2
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.extend.colorX
import cn.velmeria.lmkit.text.SimpleTextWatcher
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentEditMeetExpectBinding
import common.ui.BaseFragment
import common.widget.dialog.YWAlertDialog
import home.widget.ByteLengthFilter
import meet.cardedit.CardEditMultipleViewModel
import meet.cardedit.CardEditMultipleViewModelProducer
import meet.manager.MeetManager
import app.meet.model.SendExpectBean

class MeetExpectFragment : BaseFragment() {

    companion object {
        const val CONTENT_MAX_LENGTH = 50

        fun newInstance(): MeetExpectFragment = MeetExpectFragment()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so every observer is tied to viewLifecycleOwner.
     */
    private var _binding: FragmentEditMeetExpectBinding? = null

    private val binding: FragmentEditMeetExpectBinding
        get() = _binding!!

    private val editTextProxy = TextWatcherBinder()

    /**
     * 期待设置参数，从 parent viewModel 获取
     */
    private val mParentViewModel by lazy {
        MeetManager.fetchViewModel(this)
    }

    private val mViewModel: ExpectCardViewModel by lazy {
        ViewModelProvider(this)[ExpectCardViewModel::class.java]
    }

    private val mActionViewMode: CardEditMultipleViewModel by lazy {
        // Scoped to viewLifecycleOwner, so the first access must come after onCreateView;
        // initExceptEditConfig is its first use.
        CardEditMultipleViewModelProducer.produceCardEditMultipleViewModel(viewLifecycleOwner)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEditMeetExpectBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // lives on.
        _binding = null
    }

    override fun onStop() {
        super.onStop()
        // Saves the draft into the parent view model so that initExceptEditConfig can put it back
        // when the view is recreated.
        storeContent()
    }

    override fun handleMessage(msg: Message): Boolean {
        // Returning false reports that no message is handled here.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        initClickEvent()
        showInputManager()
        initExceptEditConfig()
        registerObserverExpectData()
        queryMeetExpectSetting()
    }

    private fun initClickEvent() {
        binding.publishTv.setOnClickListener {
            publishExpect()
        }
    }

    private fun queryMeetExpectSetting() {
        mParentViewModel.release()
    }

    private fun storeContent() {
        mParentViewModel.keyword = binding.editView.text.toString()
    }

    override fun hideSoftKeyBoard() {
        ActivityHelper.hideSoftInput(activity)
    }

    private fun publishExpect() {
        if (!NetworkHelper.isConnected(context)) {
            ToastUtil.showCenterToastRes(R.string.vst_string_common_network_unavailable)
            return
        }

        if (!MasterManager.isUserOnline()) {
            ToastUtil.showCenterToastRes(R.string.common_network_error)
            return
        }

        // An empty draft returns with no toast; the watcher also disables the button in that
        // state.
        if (binding.editView.text.toString().isEmpty()) {
            return
        }

        // pageSize holds limitState from meetState, and the value 1 blocks sending here with a
        // tip.
        if (mParentViewModel.pageSize == 1) {
            ToastUtil.showCenterToastRes(R.string.vst_string_meet_prologue_send_forbidden_tip)
            return
        }
        // Publishing continues only when verifyResult answers true, or after the dialog's
        // deleteCard reports success.
        checkMeetSwitchState()
    }

    private fun publishExpectImpl() {
        val keyword = binding.editView.text.toString()
        // Checked again because this runs later from an observer, by which time the text may have
        // been cleared.
        if (keyword.isEmpty()) {
            return
        }

        // Without a room setting, nothing is sent and no message is shown.
        val expectSetting = MeetManager.roomLive.value ?: return
        val coin = expectSetting.gold
        // pageIndex minus total is the remaining free count. For example, freeCount 2 and
        // todayCount 2 give 0, so the gold balance must cover expectSetting.gold.
        if (mParentViewModel.pageIndex - mParentViewModel.total <= 0) {
            // 不存在免费数,并且当前金币余额不足~
            if (!CoinPurchaseHelper.hasEnoughCoin(coin)) {
                ToastUtil.showCenterToastRes(R.string.vst_string_meet_gold_leak_tips)
                return
            }
        }

        LogHelper2.logTraceTempDefault(182)
        // The result arrives on searchResult and is handled by handlePublishResult.
        mViewModel.searchCard(keyword)
    }

    /**
     * 检测见面开关状态
     */
    private fun checkMeetSwitchState() {
        mViewModel.checkExpectCard()
    }

    /**
     * 注册监听期待数据返回结果
     */
    private fun registerObserverExpectData() {
        ///期待设置数据
        mParentViewModel.meetState.observe(viewLifecycleOwner) { sendExpectBean ->
            sendExpectBean?.apply {
                // The counters are copied into the parent view model before initGold, which reads
                // them to choose between showing the free count and the gold cost.
                mParentViewModel.pageIndex = freeCount
                mParentViewModel.total = todayCount
                mParentViewModel.pageSize = limitState
                initGold(goldAmount)
            }
        }

        /// 检测我是否可搜索卡片
        mViewModel.verifyResult.observe(viewLifecycleOwner) {
            // getContentIfNotHandled yields a value only on its first read, so a re-delivered result does
            // not publish twice.
            it?.getContentIfNotHandled()?.let {
                if (!it) {
                    // The switch is not open, so the user is asked; confirming there calls
                    // deleteCard(1) and retries through deleteResult.
                    showMeetSwitchTipsDialog()
                } else {
                    publishExpectImpl()
                }
            }
        }

        ///发布结果
        mViewModel.searchResult.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let {
                handlePublishResult(it)
            }
        }

        ///删除
        mViewModel.deleteResult.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let {
                // A false delete result abandons the publish without any message.
                if (it) {
                    publishExpectImpl()
                }
            }
        }
    }

    /**
     * 处理发布期待结果返回
     * first 代表 errCode
     * second 代表 data
     */
    private fun handlePublishResult(pair: Pair<Int, SendExpectBean>) {
        val errCode = pair.first
        val data = pair.second

        if (errCode == 0) {
            ToastUtil.showCenterToastRes(R.string.vst_string_meet_msg_pub_success)
            // Both the stored draft and the field are cleared; clearing the field fires the
            // watcher, which disables the publish button.
            mParentViewModel.keyword = ""
            binding.editView.text?.clear()
            mParentViewModel.pageIndex = data.freeCount
            mParentViewModel.total = data.todayCount
            // Event(true) tells observers of eventLiveData that a publish succeeded; the Event
            // wrapper lets the signal be consumed once.
            mParentViewModel.eventLiveData.value = Event(true)
        } else {
            // On failure the draft stays in the field so the user can retry.
            ToastUtil.showCenterToastRes(R.string.vst_string_meet_msg_pub_failed)
        }
    }

    /**
     * 初始化输入框
     */
    private fun initExceptEditConfig() {
        // A count of 0 is treated as the single-module case, so the field takes focus.
        mActionViewMode.count.observe(viewLifecycleOwner) { integer ->
            if (integer == 0) {
                //如果是单个模块 那么默认输入框获得焦点
                requestInputBoxFocus()
            }
        }
        // An Enter key-down only hides the keyboard and is consumed, so no newline or default
        // action follows; other events return false.
        binding.editView.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if ((event != null) && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                //隐藏软键盘
                hideSoftKeyBoard()
                return@setOnEditorActionListener true
            }
            false
        }
        binding.editView.filters = arrayOf(ExcludedCharsFilter.create())
        editTextProxy.bindWatcher(binding.editView, 50, null, object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val editValue = binding.editView.text?.toString().orEmpty()
                // Length is counted in bytes, not characters, so the counter and the button follow
                // ByteLengthFilter's measure.
                val inputLength: Int = ByteLengthFilter.byteLength(editValue)
                updateEditCountTv(inputLength)
                val context = binding.publishTv.context
                if (context != null) {
                    // Any nonzero byte length enables publish with the confirm style; zero
                    // disables it with the grey style.
                    if (inputLength > 0) {
                        binding.publishTv.isEnabled = true
                        binding.publishTv.setBackgroundResource(R.drawable.meet_confirm_button)
                        binding.publishTv.setTextColor(context.colorX(cn.velmeria.lmkit.R.color.common_text_black))
                    } else {
                        binding.publishTv.isEnabled = false
                        binding.publishTv.setBackgroundResource(R.drawable.shape_rectangle_f5f6f7_r23dp)
                        binding.publishTv.setTextColor(Color.parseColor("#999999"))
                    }
                }
            }
        })
        val keyword = mParentViewModel.keyword
        // Runs after the watcher is bound, so restoring the draft triggers it and the counter and
        // button reflect the restored text.
        binding.editView.setText("")
        binding.editView.append(keyword)
    }

    private fun requestInputBoxFocus() {
        //请求焦点
        binding.editView.isFocusable = true
        binding.editView.isFocusableInTouchMode = true
        binding.editView.requestFocus()
    }

    /**
     * 显示输入框  且键盘 呼出
     */
    private fun showInputManager() {
        //请求焦点
        requestInputBoxFocus()
        // Asks the window to show the keyboard once it has focus, together with the focus request
        // above.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    private fun showMeetSwitchTipsDialog() {
        val builder = YWAlertDialog.Builder()
        builder.setTitleRes(R.string.vst_string_meet_open_meet_title)
        builder.setPositiveButton(R.string.vst_string_common_go_setting) { _, _ ->
            if (!NetworkHelper.showNetworkUnavailableIfNeed(binding.root.context)) {
                mViewModel.deleteCard(1)
            }
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        // Requires the root view's context to be a FragmentActivity; the cast throws otherwise.
        builder.create(false).show(binding.root.context as FragmentActivity, "meet_switch_state")
    }


    /**
     * 更新当前输入的字节数
     */
    private fun updateEditCountTv(inputLength: Int) {
        // The display is capped at 50. For example, 62 bytes shows as 50 of 50 in red, and 49
        // bytes shows as 49 in grey.
        val count = inputLength.coerceAtMost(50)
        val format = resources.getString(R.string.vst_string_text_num_limit)
        val text = format.format(count, 50)
        binding.editCountTv.text = text
        if (count < 50) {
            binding.editCountTv.setTextColor(Color.parseColor("#BEBEBE"))
        } else {
            binding.editCountTv.setTextColor(Color.parseColor("#D82008"))
        }
    }

    /**
     * 显示期待信息：
     * 如果有免费次数，优先显示免费次数，否则显示所需金币数量
     */
    private fun initGold(goldAmount: Int) {
        // For example, pageIndex 3 and total 1 leave 2 free sends, which are shown instead of the
        // gold cost; a result of 0 or less shows goldAmount.
        val remainCount = mParentViewModel.pageIndex - mParentViewModel.total
        if (remainCount > 0) {
            binding.goldTv.visibility = View.INVISIBLE
            binding.freeCountTv.visibility = View.VISIBLE
            val remainStr = resources.getString(R.string.vst_string_meet_msg_remain_count)
            binding.freeCountTv.text = remainStr.format(remainCount)
        } else {
            binding.freeCountTv.visibility = View.INVISIBLE
            val goldStr = resources.getString(R.string.vst_string_meet_msg_gold_cost_an)
            binding.goldTv.text = goldStr.format(goldAmount)
            binding.goldTv.visibility = View.VISIBLE
        }
    }
}
