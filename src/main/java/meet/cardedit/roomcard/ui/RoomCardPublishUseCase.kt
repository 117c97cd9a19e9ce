/*
 * Runs the room-card publish form: a topic field capped by byte length, a publish button that
 * depends on the input and on a selected room label, and a line showing how many cards are left.
 * On construction it wires the views first and then subscribes to the RoomCardViewModel LiveData.
 * ON_CREATE loads room info, and ON_STOP stores the typed text in meetViewModel.token, which the
 * next createInputView reads back. A publish click runs local checks and then calls resetState.
 * The hasCard event either opens a dialog to turn meet on (a successful switch then submits) or
 * submits the card directly, and the save-result event shows tips, prepares the card and refreshes
 * meet state.
 */
package meet.cardedit.roomcard.ui

import android.graphics.Color
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import app.context.AppContext
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.extend.colorX
import cn.velmeria.lmkit.extend.string
import cn.velmeria.lmkit.text.SimpleTextWatcher
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutRoomCardPublishBinding
import common.architecture.usecase.UseCase
import common.widget.dialog.YWAlertDialog
import app.config.Event
import app.text.filter.ExcludedCharsFilter
import home.widget.ByteLengthFilter
import meet.cardedit.CardEditMultipleViewModelProducer
import meet.cardedit.roomcard.viewmodel.RoomCardViewModel
import meet.manager.MeetManager
import app.meet.model.ExpectSetting
import app.common.OperationGuard
import roomlabel.RoomLabelWrap
import app.toast.ToastUtil
import app.ui.TextWatcherBinder
import kotlin.math.min

/**
 * 房间名片发布
 */
class RoomCardPublishUseCase(
    viewBinding: LayoutRoomCardPublishBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner
) : UseCase<LayoutRoomCardPublishBinding>(viewBinding, viewModelStoreOwner, viewLifecycleOwner) {

    private val roomCardViewModel by lazy { viewModelProvider.get(RoomCardViewModel::class.java) }
    private val meetViewModel by lazy { MeetManager.fetchViewModel(viewLifecycleOwner) }
    private val cardEditViewModel by lazy {
        CardEditMultipleViewModelProducer.produceCardEditMultipleViewModel(viewLifecycleOwner)
    }

    /**
     * Enforces MAX_INPUT_COUNT on the topic field and forwards each change to the watcher given in
     * createInputView.
     */
    private val inputLimiter = TextWatcherBinder()

    init {
        // setupView runs before subscribeViewModel, so the counter, button and remaining-count
        // text start from whatever values are present before any observer fires.
        init()
    }

    private fun init() {
        setupView()
        subscribeViewModel()
    }

    /**
     * Loads room info at ON_CREATE; the result comes back through the getRoomInfoLiveData
     * observer, which updates the remaining count.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        refreshRoomCardData()
    }

    /**
     * Keeps the current text as a draft when the page stops, so syncDraftWithMeet can restore it
     * the next time the view is built.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        saveDraftInput()
    }

    private fun setupView() {
        createInputView()
        createPublishButton()
        refreshTextNumLimit()
        // peekContent reads the event without marking it handled, so the observer in
        // subscribeViewModel still gets it; a null count hides the text.
        updateLeftNumOfTimes(roomCardViewModel.getRoomInfoLiveData().value?.peekContent()?.leftRoomCardCount)
    }

    private fun createInputView() {
        // The draft from meetViewModel goes into content first, then a non-blank roomName replaces
        // it, so a saved room name wins over the draft.
        syncDraftWithMeet()
        val savedContent = roomCardViewModel.roomName
        if (savedContent.isNotBlank()) {
            roomCardViewModel.content = savedContent
        }
        binding.etInputContent.filters = arrayOf(ExcludedCharsFilter.create())
        // Only an Enter key-down event hides the keyboard and is consumed; every other action
        // returns false so the default editor handling still runs.
        binding.etInputContent.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                hideKeyboard()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        inputLimiter.bindWatcher(binding.etInputContent, MAX_INPUT_COUNT, null,
            object : SimpleTextWatcher() {
                // Recomputes the byte count on every change so the counter text and the publish
                // button always match the field.
                override fun afterTextChanged(s: Editable) {
                    val count = inputCount()
                    updateTextNumLimit(count)
                    updatePublishButton(count)
                }
            }
        )
        // Clearing and then appending leaves the cursor at the end of the restored text and fires
        // the watcher, so the counter and button update for it.
        binding.etInputContent.setText("")
        binding.etInputContent.append(roomCardViewModel.content)
        // A count of exactly 1 from the shared card-edit view model focuses the field; any other
        // value is ignored.
        cardEditViewModel.count.observe(viewLifecycleOwner, { integer: Int? ->
            if (integer != null && integer == 1) {
                focusInput()
            }
        })
    }

    private fun createPublishButton() {
        // Checks run in order: network, login, remaining count, limit state, label, topic text,
        // chat-room block. The first one that fails shows its toast (or lets the helper show its
        // own prompt) and stops.
        binding.btnPublish.setOnClickListener { v: View? ->
            val context = binding.root.context

            // 网络不可用，立即提示用户
            if (NetworkHelper.showNetworkUnavailableIfNeed(context)) {
                return@setOnClickListener
            }

            // 用户未登录，不处理点击事件
            if (!MasterManager.isUserOnline()) {
                ToastUtil.showCenterToastRes(R.string.common_network_error)
                return@setOnClickListener
            }
            // If room info has not loaded yet, the count falls back to 0, so an early click shows
            // the max-count tip.
            val leftNumOfTimes = roomCardViewModel.getRoomInfoLiveData().value?.peekContent()?.leftRoomCardCount ?: 0
            if (leftNumOfTimes <= 0) {
                ToastUtil.showCenterToastRes(R.string.vst_string_meet_room_max_count_tips)
                return@setOnClickListener
            }
            // Only a roomLimitState of exactly 1 blocks publishing; null or any other value
            // passes.
            val roomLimitState = roomCardViewModel.getRoomInfoLiveData().value?.peekContent()?.roomLimitState == 1
            if (roomLimitState) {
                ToastUtil.showCenterToastRes(R.string.vst_string_meet_room_limit_state_tips)
                return@setOnClickListener
            }
            val actualLabel = roomCardViewModel.roomLabelWrap.value?.actualLabel
            // The button is enabled whenever a label wrap exists, so a wrap with no actual label
            // or a blank label name is caught here.
            if (actualLabel == null || actualLabel.labelName.isBlank()) {
                ToastUtil.showCenterToastRes(R.string.vst_string_meet_room_no_label_tips)
                return@setOnClickListener
            }
            if (binding.etInputContent.text.isNullOrBlank()) {
                ToastUtil.showCenterToastRes(R.string.vst_string_meet_room_no_topic_tips)
                return@setOnClickListener
            }
            val denied = OperationGuard.checkChatRoomBlocked()
            if (denied) {
                return@setOnClickListener
            }

            resetRoomCard()
        }
        // Sets the initial enabled state from the text already present in the field.
        updatePublishButton(inputCount())
    }

    private fun subscribeViewModel() {
        // 房间信息
        roomCardViewModel.getRoomInfoLiveData().observe(viewLifecycleOwner, { event: Event<ExpectSetting>? ->
            if (event != null) {
                // getContentIfNotHandled gives each event's content only once, so the same event
                // is not applied twice after the observer is attached again.
                val content = event.getContentIfNotHandled()
                if (content != null) {
                    updateLeftNumOfTimes(content.leftRoomCardCount)
                }
            }
        })

        // 发送房间名片的结果
        roomCardViewModel.getSaveResultLiveData().observe(viewLifecycleOwner, { event: Event<Int>? ->
            if (event != null) {
                val number = event.getContentIfNotHandled()
                if (number != null) {
                    // A result of 0 means success; any other number only shows the failure toast.
                    val sendResult = number == 0
                    if (sendResult) {
                        showSendSuccessTips()

                        // 准备发送的房间名片
                        val roomLabelWrap = roomCardViewModel.roomLabelWrap.value
                        if (roomLabelWrap != null) {
                            val content = binding.etInputContent.text?.toString() ?: ""
                            roomCardViewModel.prepareRoomCard(content, roomLabelWrap)
                        }

                        // 更新约玩/房间卡片的发送状态
                        val cardMode = roomCardViewModel.cardMode
                        // cardMode -1 or 1 marks meet as active, while showSendSuccessTips toasts
                        // for -1 or 0, so mode -1 gets both.
                        if (cardMode == -1 || cardMode == 1) {
                            roomCardViewModel.setMeetActive(true)
                        }

                        // 刷新约玩状态
                        refreshMeetState()
                        // Tells the shared card-edit view model that publishing succeeded.
                        cardEditViewModel.resultEvent.value = Event(true)
                    } else {
                        ToastUtil.showCenterToastRes(R.string.vst_string_meet_msg_pub_failed)
                    }
                }
            }
        })

        // 未开通时提示去开通约玩，否则提交房间名片
        roomCardViewModel.getHasCardLiveData().observe(viewLifecycleOwner, { event: Event<Boolean>? ->
            if (event != null) {
                val hasCard = event.getContentIfNotHandled()
                if (hasCard != null) {
                    // false opens the dialog to turn meet on, and true submits right away; a null
                    // value does nothing.
                    if (!hasCard) {
                        showOpenMeetDialog()
                    } else {
                        submitRoomCard()
                    }
                }
            }
        })

        // 开关设置成功后提交房间名片
        roomCardViewModel.switchResultLiveData.observe(viewLifecycleOwner, { event: Event<Boolean>? ->
            if (event != null) {
                val b = event.getContentIfNotHandled()
                // Only a true switch result leads to a submit, which completes the flow started
                // from showOpenMeetDialog.
                if (b != null && b) {
                    submitRoomCard()
                }
            }
        })

        // 房间标签选项变化
        roomCardViewModel.roomLabelWrap.observe(viewLifecycleOwner, { labelWrap: RoomLabelWrap? ->
            updatePublishButton(inputCount())
        })
    }

    private fun resetRoomCard() {
        roomCardViewModel.resetState()
    }

    /**
     * 提交房间名片
     */
    private fun submitRoomCard() {
        val roomLabelWrap = roomCardViewModel.roomLabelWrap.value
        // Returns without saving when no label is selected or the network is down; in the second
        // case the helper shows its own prompt.
        if (roomLabelWrap == null || NetworkHelper.showNetworkUnavailableIfNeed(binding.root.context)) {
            return
        }
        val content = binding.etInputContent.text?.toString() ?: ""
        // Sends the current field text together with the selected label's name.
        roomCardViewModel.saveRoomCard(content, roomLabelWrap.actualLabel.labelName)
    }

    /**
     * 刷新约玩状态
     */
    private fun refreshMeetState() {
        // Called after a successful save so the meet view model reloads its state.
        meetViewModel.reset()
    }

    /**
     * 刷新房间名片数据
     */
    private fun refreshRoomCardData() {
        roomCardViewModel.loadRoomInfo()
    }

    /**
     * 编辑时点击软键盘上的回车键，隐藏键盘
     */
    private fun hideKeyboard() {
        ActivityHelper.hideSoftInput(binding.root)
    }

    /**
     * 聚焦输入，弹起软键盘
     */
    private fun focusInput() {
        // Both focusable flags are set before requestFocus, because a field that is not focusable
        // in touch mode would not take focus.
        binding.etInputContent.isFocusable = true
        binding.etInputContent.isFocusableInTouchMode = true
        binding.etInputContent.requestFocus()
    }

    /**
     * 同步缓存的房间名片编辑内容
     */
    private fun syncDraftWithMeet() {
        // Overwrites content with the cached draft token, even when the token holds nothing.
        roomCardViewModel.content = meetViewModel.token
    }

    /**
     * 临时保存当前输入信息，页面停止时把当前编辑内容缓存起来
     */
    private fun saveDraftInput() {
        val content = binding.etInputContent.text?.toString() ?: ""
        // Saves even an empty field, which replaces any earlier draft.
        meetViewModel.token = content
    }

    private fun refreshTextNumLimit() {
        val content = binding.etInputContent.text?.toString() ?: ""
        // Uses the same byte measure as inputCount, so the first counter text matches later
        // updates.
        updateTextNumLimit(ByteLengthFilter.byteLength(content))
    }

    private fun inputCount(): Int {
        val content = binding.etInputContent.text?.toString() ?: ""
        // Counts with ByteLengthFilter.byteLength rather than String.length, the same measure the
        // counter and button use.
        return ByteLengthFilter.byteLength(content)
    }

    private fun updateTextNumLimit(count: Int) {
        val context = binding.tvTextNumLimit.context ?: return
        // Clamps the shown count to the limit: a count of 12 displays as 10 of 10 and takes the
        // at-limit colour.
        val inputCount = min(count, MAX_INPUT_COUNT)
        val metInputTextNum = String.format(
            context.string(R.string.vst_string_text_num_limit),
            inputCount, MAX_INPUT_COUNT
        )
        binding.tvTextNumLimit.text = metInputTextNum
        // Grey below the limit and red once it is reached.
        if (inputCount < MAX_INPUT_COUNT) {
            binding.tvTextNumLimit.setTextColor(Color.parseColor("#BEBEBE"))
        } else {
            binding.tvTextNumLimit.setTextColor(Color.parseColor("#D82008"))
        }
    }

    private fun updatePublishButton(count: Int) {
        // Any selected label wrap counts as chosen here, and the click handler checks the label
        // name separately.
        val useTopic = roomCardViewModel.roomLabelWrap.value != null
        val context = binding.btnPublish.context ?: return
        if (count > 0 && useTopic) {
            binding.btnPublish.isEnabled = true
            binding.btnPublish.setBackgroundResource(R.drawable.meet_confirm_button)
            binding.btnPublish.setTextColor(context.colorX(cn.velmeria.lmkit.R.color.common_text_black))
        } else {
            binding.btnPublish.isEnabled = false
            binding.btnPublish.setBackgroundResource(R.drawable.shape_rectangle_f5f6f7_r23dp)
            binding.btnPublish.setTextColor(Color.parseColor("#999999"))
        }
    }

    private fun updateLeftNumOfTimes(leftNumOfTimes: Int?) {
        if (leftNumOfTimes != null) {
            // Zero, a negative count and null all hide the line; only a positive count is
            // formatted into the text.
            if (leftNumOfTimes <= 0) {
                binding.tvLeftNumOfTimes.visibility = View.GONE
            } else {
                binding.tvLeftNumOfTimes.visibility = View.VISIBLE
                binding.tvLeftNumOfTimes.text = String.format(
                    AppContext.getString(R.string.vst_string_meet_msg_remain_count),
                    leftNumOfTimes
                )
            }
        } else {
            binding.tvLeftNumOfTimes.visibility = View.GONE
        }
    }

    /**
     * 显示发送成功提示
     */
    private fun showSendSuccessTips() {
        val cardMode = roomCardViewModel.cardMode
        // Only modes -1 and 0 show the success toast; mode 1 stays silent.
        if (cardMode == -1 || cardMode == 0) {
            ToastUtil.showCenterToastRes(R.string.vst_string_meet_send_room_card_success_tips_an)
        }
    }

    /**
     * 显示开通约玩
     */
    private fun showOpenMeetDialog() {
        val builder = YWAlertDialog.Builder()
        builder.setTitleRes(R.string.vst_string_meet_open_meet_title)
        // The confirm button asks for switch state 1 only when the network is up; the outcome
        // arrives on switchResultLiveData, which then submits the card.
        builder.setPositiveButton(R.string.vst_string_common_go_setting) { v: View?, autoDismiss: Boolean ->
            if (!NetworkHelper.showNetworkUnavailableIfNeed(binding.root.context)) {
                roomCardViewModel.updateSwitchState(1)
            }
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        // The cast requires the root view's context to be a FragmentActivity and throws otherwise.
        builder.create(false).show((binding.root.context as FragmentActivity), "meet_switch_state")
    }

    /**
     * The limit is counted in units from ByteLengthFilter.byteLength, not in characters.
     */
    private companion object {
        /** 输入内容的最大字数 */
        const val MAX_INPUT_COUNT = 10
    }
}
