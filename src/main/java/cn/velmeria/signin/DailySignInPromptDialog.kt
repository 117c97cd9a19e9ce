/*
 * A dialog fragment that shows daily sign-in progress as a flipper of bar pages holding a reward
 * grid and a seventh-day view, sends the sign-in request, and plays a coin sound when the message
 * code 40140040 arrives. The view model's LiveData, observed in initData, feeds the adapter and
 * seventh-day view; each attend event adds gold and gifts to the constructor totals and animates
 * the signed day. Once no replenish count remains, the dialog dismisses itself and opens the
 * reward dialog with those totals. The binding exists only between onCreateView and onDestroyView,
 * so every view access must fall in that span.
 */
package cn.velmeria.signin

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.widget.SafeSoundPool
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogDailySignInPromptBinding
import cn.velmeria.pengpeng.databinding.ItemDailySignInPageBinding
import cn.velmeria.signin.adapter.DailySignInPromptAdapter
import cn.velmeria.signin.adapter.toUpdatePayloads
import cn.velmeria.signin.adapter.updateByPayloads
import cn.velmeria.signin.manager.SignInManager
import cn.velmeria.signin.model.SignInRewardInfo
import cn.velmeria.signin.viewmodel.DailySignInPromptViewModel
import common.ui.BaseActivity
import common.widget.dialog.YWDialogFragment
import app.config.base.ConfigTableManager
import app.context.AppContext
import app.coroutine2.launchSafely
import app.config.Event
import kotlinx.coroutines.delay
import request.SignInRequest
import share.DailySignShare
import app.config5.DailySignRegionParser
import app.compat2.SpannableFormatter
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita
import vip.GridSpaceItemDecoration
import java.util.Locale

/**
 * 每日签到弹窗页面
 */
class DailySignInPromptDialog(private val isDirectlySuccess: Boolean = false, private var attendGold: Int = 0, private val attendGift: MutableList<SignInRewardInfo> = arrayListOf()) : YWDialogFragment() {
    //<editor-fold desc="字段">
    private var _binding: DialogDailySignInPromptBinding? = null
    /**
     * A single stream means this pool plays at most one coin sound at a time.
     */
    private val mSoundPool: SafeSoundPool by lazy {
        val soundPool = SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
            .build()
        SafeSoundPool(soundPool)
    }
    /**
     * Loading here, at construction, forces the lazy pool to be built when the fragment is
     * created, not on the first play.
     */
    private val soundId = mSoundPool.load(AppContext.getAppContext(), R.raw.task_receive_coin, 1)
    //</editor-fold>
    //<editor-fold desc="辅助字段">
    @SuppressLint("HandlerLeak")
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // 收到该消息时播放金币音效
            if (msg.what == 40140040) {
                playSound()
            }
        }
    }
    private val viewModel by lazy { vita.with(VitaOwner.Single(this)).getViewModel<DailySignInPromptViewModel>() }
    private val adapter by lazy {
        // Clicks reported by the adapter toggle the small-gift popup.
        DailySignInPromptAdapter{ flipVisibility(binding.smallGift.root)}
    }
    /**
     * Throws IllegalArgumentException through require when read before onCreateView or after
     * onDestroyView, so only lifecycle-safe callers may use it.
     */
    private val binding: DialogDailySignInPromptBinding
        get() {
            val binding = _binding
            require(binding != null)
            return binding
        }
    //</editor-fold>

    private fun flipVisibility(view: View){
        if (view.visibility == View.VISIBLE){
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Registers all observers against viewLifecycleOwner, so they stop when the view is destroyed;
     * called only when isDirectlySuccess is false.
     */
    private fun initData() {
        viewModel.signInInfo.observe(viewLifecycleOwner) { signInInfo ->
            //页面上添加的文本内容
            val message = getString(R.string.vst_string_day_sign_count_an)
            // The attended-day count is inserted into the message and colored yellow.
            binding.continuesSignInDays.text = SpannableFormatter(message).argWithColor(signInInfo.attendDays.toString(), color = AppContext.getColor(R.color.common_text_yellow)).build()
            //未签到的日期数大于1就显示补签状态,未签到数量为1就显示当日签到状态
            if (signInInfo.replenishSignCount > 1) {
                // The shown number excludes today's pending sign-in: a replenishSignCount of 3
                // shows 2. At 0 the button text is left unchanged.
                binding.signIn.text = String.format(Locale.ENGLISH, getString(R.string.vst_string_sign_replenish_add_count), signInInfo.replenishSignCount - 1)
            } else if (signInInfo.replenishSignCount == 1) {
                binding.signIn.text = getString(R.string.vst_string_task_register)
            }
        }
        viewModel.signInRewardInfos.observe(viewLifecycleOwner) { data ->
            adapter.submitData(data)
            // last() requires a non-empty list; that last entry drives the seventh-day view on the
            // flipper's current page.
            val last = data.last()
            last.toUpdatePayloads().forEach { payload ->
                val root = ItemDailySignInPageBinding.bind(binding.flipper.currentView).seven.root
                root.updateByPayloads(payload)
            }
        }
        viewModel.attendEvents.observe(viewLifecycleOwner) {
            // Each event is consumed once, so a redelivered value after re-observation is skipped.
            val data = it.getContentIfNotHandled() ?: return@observe
            attendGold += data.first ?: 0
            attendGift.addAll(data.second ?: listOf())
            val signInInfo = SignInManager.getSignInInfo() ?: return@observe
            // Maps the day count to a grid position: 3 gives 3 % 7 - 1 = 2, while 7, 14 or 0 give
            // -1, which selects the seventh-day view instead of the grid.
            val index = signInInfo.attendDays % 7 - 1
            val payload = DailySignInPromptAdapter.DailySignInUpdatePayload.PlayCoinAnim(data.first ?: 0)
            if (index < 0) {
                //当index < 0 时，代表点到了第七天
                viewLifecycleOwner.lifecycleScope.launchSafely {
                    val sevenRoot = ItemDailySignInPageBinding.bind(binding.flipper.currentView).seven.root
                    sevenRoot.updateByPayloads(payload)
                    delay(500)
                    SignInManager.getFlipEvents().value = Event(Any())
                    SignInManager.updateRewardBySignInInfo(SignInManager.getSignInInfo())
                }
            } else {
                // Passing the payload makes the adapter run a partial update that plays the coin
                // animation on that one item.
                adapter.notifyItemChanged(index, listOf(payload))
            }
            // The reward dialog appears only after every missed day is signed and something was
            // gained; the one-second delay leaves time for the coin animation.
            if (signInInfo.replenishSignCount == 0){
                //当所有都签完到之后，弹出每日签到奖励弹窗
                if(attendGold != 0 || attendGift.isNotEmpty()) {
                    viewLifecycleOwner.lifecycleScope.launchSafely {
                        delay(1000)
                        showRewardDialog()
                    }
                }
            }
        }
        // Handles a page flip: hides the seventh-day coin, closes both popups, slides to the next
        // page, then rebinds the grid and click listener to the new current view.
        viewModel.fliptEvents.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled() ?: return@observe
            val dialogBinding = binding
            val flipperBinding = ItemDailySignInPageBinding.bind(dialogBinding.flipper.currentView)
            //隐藏第七天的金币动画
            flipperBinding.seven.animCoin.visibility = View.INVISIBLE
            //重置动画参数
            initFlipperAnimation()
            //设置两个弹出框不可见
            binding.bigGift.root.setToGoneIfVisible()
            binding.smallGift.root.setToGoneIfVisible()
            //播放bar翻页
            binding.flipper.showNext()
            //清除翻页动画
            binding.flipper.inAnimation = null
            // Animations are cleared right after showNext, so later page changes stay unanimated
            // until initFlipperAnimation sets them again.
            binding.flipper.outAnimation = null
            //翻页完成后将recyclerView添加进布局
            initRecyclerView()
            //为七日奖励添加点击事件
            flipperBinding.seven.root.setOnClickListener { flipVisibility(dialogBinding.bigGift.root) }
            //更新bar页面的ITEM
            val currentContent = viewModel.signInRewardInfos.value ?: return@observe
            // The new page's seventh-day view is refreshed from the last reward entry, as in the
            // reward observer.
            val last = currentContent.last()
            last.toUpdatePayloads().forEach { payload ->
                val root = flipperBinding.seven.root
                root.updateByPayloads(payload)
            }
        }
    }

    /**
     * Must run before showNext so the flip slides left.
     */
    private fun initFlipperAnimation(){
        binding.flipper.let {
            it.setInAnimation(AppContext.getAppContext(), R.anim.push_left_in)
            it.setOutAnimation(AppContext.getAppContext(), R.anim.push_left_out)
        }
    }

    private fun initRecyclerView() {
        // Returns without binding when the fragment is detached.
        val context = context ?: return
        ItemDailySignInPageBinding.bind(binding.flipper.currentView).let {
            it.signInRewardRecyclerView.layoutManager = GridLayoutManager(context, 3)
            it.signInRewardRecyclerView.adapter = adapter
            // The spacing decoration is added once per RecyclerView so repeated calls don't stack
            // gaps, while the layout manager and adapter are replaced on each call.
            if (it.signInRewardRecyclerView.itemDecorationCount <= 0) {
                it.signInRewardRecyclerView.addItemDecoration(GridSpaceItemDecoration(horizontalGap = 8, verticalGap = 2))
            }
        }
    }

    /**
     * Runs from onStart, so listeners and popup labels are set again each time the dialog starts.
     */
    private fun initView() {
        initRecyclerView()
        binding.also { dialogBinding ->
            dialogBinding.close.setOnClickListener { dismissAllowingStateLoss() }
            dialogBinding.signIn.setOnClickListener {
                SignInRequest.dailySignIn()
            }
            //给第七天添加点击事件
            ItemDailySignInPageBinding.bind(dialogBinding.flipper.currentView).seven.root.setOnClickListener { flipVisibility(dialogBinding.bigGift.root) }
        }
        val signRegionParser = ConfigTableManager.getTable(DailySignRegionParser::class.java)
        if (signRegionParser != null) {
            // Tips for the master's registration region label the popups: type 3 sets the small
            // one, type 6 the big one, other types are ignored. An empty list or missing table
            // uses the default strings.
            val dailySignTips = signRegionParser.getTipsForRegion(MasterManager.getMaster().regRegion)
            if (dailySignTips.isNotEmpty()) {
                dailySignTips.forEach { info ->
                    if (info.type == 3) {
                        binding.smallGift.text.text = info.name
                    } else if (info.type == 6) {
                        binding.bigGift.text.text = info.name
                    }
                }
            } else {
                binding.smallGift.text.text = getString(R.string.vst_string_sign_random_gold_small)
                binding.bigGift.text.text = getString(R.string.vst_string_sign_random_gold_big)
            }
        } else {
            binding.smallGift.text.text = getString(R.string.vst_string_sign_random_gold_small)
            binding.bigGift.text.text = getString(R.string.vst_string_sign_random_gold_big)
        }
    }

    private fun initWindow() {
        // Does nothing when the fragment has no dialog window.
        val dialogWindow = dialog?.window ?: return
        dialogWindow.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        initWindowLayoutParam(dialogWindow)
    }

    /**
     * Sizes the window to its content and centers it.
     */
    private fun initWindowLayoutParam(window: Window) {
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
    }

    private fun View.setToGoneIfVisible(){
        if (this.visibility == View.VISIBLE){
            this.visibility = View.GONE
        }
    }

    private fun showRewardDialog(){
        // This dialog is dismissed before the reward dialog is shown with the accumulated gold and
        // gifts.
        dismissAllowingStateLoss()
        DailySignInRewardDialog(requireContext()).setAttendGold(attendGold).setAttendGifts(attendGift).show()
    }

    //================================生命周期========================================
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The title feature has to be requested before the content view is set.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogDailySignInPromptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy(){
        super.onDestroy()
        mSoundPool.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes later access fail fast rather than keep views that no longer
        // exist.
        _binding = null
        MessageProxy.unregister(40140040, handler)
    }

    override fun onStart() {
        super.onStart()
        MessageProxy.register(40140040, handler)
        dialog?.setCanceledOnTouchOutside(false)
        initWindow()
        initView()
        // On the direct-success path no observers were registered, so the constructor totals go
        // straight to the reward dialog and this dialog closes.
        if (isDirectlySuccess){
            showRewardDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isDirectlySuccess) {
            initData()
        }
    }
    //================================动画相关========================================
    private fun playSound() {
        // Full volume on both channels, priority 1, no loop, normal rate.
        mSoundPool.play(soundId, 1f, 1f, 1, 0, 1f)
    }
    private fun showDailySignShare(){
        // An empty image result shows nothing; otherwise the share dialog is built on the UI
        // thread, and only when the top activity is a BaseActivity.
        SignInManager.obtainDailyImage {
            if (TextUtils.isEmpty(it))
                return@obtainDailyImage
            Dispatcher.runOnUiThread {
                //顶层Activity不是BaseActivity时不显示
                val baseActivity = AppContext.getTopActivity() as? BaseActivity  ?: return@runOnUiThread
                DailySignShare(baseActivity,it).showDefaultDialog()
            }
        }
    }
}
