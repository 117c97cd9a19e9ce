/*
 * Drives the room-label picker on the edit-meet-room screen: a header text view in the parent
 * binding toggles a sliding Flexbox list of labels, and the chosen label lives in
 * roomCardViewModel.roomLabelWrap. On construction it seeds that LiveData from
 * meetViewModel.meetInfo or the current room, decides whether to start expanded, builds the
 * adapter, and then observes expectList and roomLabelWrap to rebuild the list and header. Whether
 * the list is expanded is kept as 0 or 1 in tvRoomLabel.tag. On stop, the selection is copied back
 * to meetViewModel.meetInfo.
 */
package meet.cardedit.roomcard.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DefaultItemAnimator
import app.animation4.ViewSlider
import app.context.AppContext
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentEditMeetRoomBinding
import cn.velmeria.pengpeng.databinding.LayoutRoomCardLabelSelectBinding
import com.google.android.flexbox.FlexboxLayoutManager
import common.architecture.usecase.UseCase
import meet.cardedit.roomcard.label.RoomLabelAdapter
import meet.cardedit.roomcard.viewmodel.RoomCardViewModel
import meet.manager.MeetManager
import meet.viewmodel.MeetViewModel
import roomlabel.RoomLabelSet
import roomlabel.RoomLabelUpdateData
import roomlabel.RoomLabelWrap

/**
 * 房间标签选择组件
 */
class RoomCardLabelSelectUseCase(
    private val parentBinding: FragmentEditMeetRoomBinding,
    viewBinding: LayoutRoomCardLabelSelectBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner
) : UseCase<LayoutRoomCardLabelSelectBinding>(viewBinding, viewModelStoreOwner, viewLifecycleOwner) {
    private val roomCardViewModel: RoomCardViewModel by lazy { viewModelProvider[RoomCardViewModel::class.java] }
    private val meetViewModel: MeetViewModel by lazy {
        MeetManager.fetchViewModel(viewLifecycleOwner)
    }
    /**
     * Slides the whole label-select layout in and out; expanding and collapsing both go through
     * it.
     */
    private val labelListToggler: ViewSlider = ViewSlider(binding.root)
    private val labelWrapProducer = RoomLabelWrapProducer(binding.root.context)
    /**
     * Assigned in setupLabelRecycler; submitLabels would throw if called before that, so setup
     * builds the recycler before it starts observing.
     */
    private lateinit var mAdapter: RoomLabelAdapter

    init {
        setup()
    }

    private fun observeViewModel() {
        roomCardViewModel.expectList.observe(viewLifecycleOwner) {
            it?.also { labelSet ->
                val expectWraps = labelWrapProducer.buildLabels(labelSet)  // 构建支持的标签内容
                val roomLabelWrap = roomCardViewModel.roomLabelWrap.value ?: RoomLabelWrap()
                submitLabels(RoomLabelUpdateData(expectWraps, roomLabelWrap))
            }
        }
        // 监听用户选择的标签不为空
        var initialDelivery = roomCardViewModel.roomLabelWrap.value != null
        // initialDelivery is true only when a value existed before observing, so the first
        // delivery of that value leaves an already expanded list open, for example when a
        // blank-named label was restored at start. Every later change, such as an adapter tap,
        // collapses the list.
        roomCardViewModel.roomLabelWrap.observe(viewLifecycleOwner) {
            it?.also {
                if (!initialDelivery || parentBinding.tvRoomLabel.tag != ROOM_LABEL_STATE_EXPAND) {
                    collapseLabelList()
                }
                initialDelivery = false
                refreshLabelList(it)
                updateLabelText()
            }
        }
    }

    private fun setup() {
        // The order matters: the label value and the tag are set before the observers attach, and
        // mAdapter must exist before observeViewModel can submit data.
        loadInitialLabel()
        setupLabelRecycler()
        observeViewModel()
    }

    private fun expandLabelList() {
        // 1 equals ROOM_LABEL_STATE_EXPAND, so the header click listener reads this as expanded.
        parentBinding.tvRoomLabel.tag = 1
        // 修改图标
        parentBinding.tvRoomLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0)
        // 显示标签列表
        labelListToggler.slideInAndShow()
    }

    private fun refreshLabelList(roomLabel: RoomLabelWrap) {
        val labelSet = roomCardViewModel.expectList.value ?: RoomLabelSet()
        // Rebuilds the list from the last expectList, or from an empty RoomLabelSet if none has
        // arrived yet, paired with the selected wrap.
        val expectWraps = labelWrapProducer.buildLabels(labelSet, true)
        submitLabels(RoomLabelUpdateData(expectWraps, roomLabel))
    }

    private fun updateLabelText() {
        roomCardViewModel.roomLabelWrap.value?.also {
            val labelName = it.actualLabel.labelName
            // A blank name such as "" or "  " falls back to the default label string; the icon is
            // set only when a wrap exists.
            if (labelName.isBlank()) {
                parentBinding.tvRoomLabel.text = AppContext.getString(R.string.vst_string_room_normal_label)
            } else {
                parentBinding.tvRoomLabel.text = labelName
            }
            parentBinding.ivLabelIcon.setImageDrawable(it.selectedLabelIcon)
        } ?: run {
            parentBinding.tvRoomLabel.text = AppContext.getString(R.string.vst_string_room_normal_label)
        }
    }

    private fun restoreExpandedState(state: Int) {
        if (state == ROOM_LABEL_STATE_EXPAND) {
            roomCardViewModel.resetState()
            expandLabelList()
        }
    }

    private fun resolveTagState(): Int {
        // The list starts expanded when no label is selected or its name is blank, and collapsed
        // otherwise; the tag is written here as a side effect.
        val state = roomCardViewModel.roomLabelWrap.value?.let {
            if (it.actualLabel.labelName.isBlank()) {
                parentBinding.tvRoomLabel.tag = ROOM_LABEL_STATE_EXPAND
                ROOM_LABEL_STATE_EXPAND
            } else {
                parentBinding.tvRoomLabel.tag = ROOM_LABEL_STATE_COLLAPSED
                ROOM_LABEL_STATE_COLLAPSED
            }
        } ?: run {
            parentBinding.tvRoomLabel.tag = ROOM_LABEL_STATE_EXPAND
            ROOM_LABEL_STATE_EXPAND
        }
        return state
    }

    private fun collapseLabelList() {
        parentBinding.tvRoomLabel.tag = ROOM_LABEL_STATE_COLLAPSED
        // 修改图标
        parentBinding.tvRoomLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)
        // 隐藏标签列表
        labelListToggler.slideOutAndHide()
    }

    private fun loadInitialLabel() {
        loadSelectedLabel()
        // A non-blank label on currentRoom overrides the value just loaded from meetInfo.
        roomCardViewModel.currentRoom?.also { currentRoom ->
            if (!currentRoom.labelName.isBlank()) {
                roomCardViewModel.roomLabelWrap.value = labelWrapProducer.createLabel(currentRoom)
            }
        }
        updateLabelText()
        val tagState = resolveTagState()
        restoreExpandedState(tagState)

        // The tag, not the view's visibility, decides which way the toggle goes.
        parentBinding.tvRoomLabel.setOnClickListener {
            if (parentBinding.tvRoomLabel.tag == ROOM_LABEL_STATE_COLLAPSED) {
                roomCardViewModel.resetState()
                expandLabelList()
            } else {
                collapseLabelList()
            }
        }
    }

    private fun setupLabelRecycler() {
        binding.labelList.apply {
            val managerLayout = FlexboxLayoutManager(binding.root.context).apply {
                flexWrap = 1
                flexDirection = 0
                justifyContent = 0
                alignItems = 0
            }

            // Setting the change duration to zero stops change animations from running on items
            // when the data is resubmitted.
            this.itemAnimator = DefaultItemAnimator().apply { changeDuration = 0L }
            layoutManager = managerLayout
            // Tapping a label writes it into roomLabelWrap; the observer then collapses the list
            // and refreshes both the list and the header.
            mAdapter = RoomLabelAdapter(RoomLabelUpdateData(listOf(), RoomLabelWrap())) { _, roomLabel ->
                roomCardViewModel.roomLabelWrap.value = roomLabel
            }
            adapter = mAdapter
        }
    }

    /**
     * 加载主播选择的标签
     */
    private fun loadSelectedLabel() {
        roomCardViewModel.roomLabelWrap.value = meetViewModel.meetInfo
    }

    /**
     * 保存主播选择的标签
     */
    private fun saveSelectedLabel() {
        meetViewModel.meetInfo = roomCardViewModel.roomLabelWrap.value
    }

    private fun submitLabels(data: RoomLabelUpdateData) {
        mAdapter.submitData(data)
    }

    /**
     * Runs when ON_STOP reaches this object as a lifecycle observer, saving the selection so that
     * loadSelectedLabel can restore it later.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        saveSelectedLabel()
    }

    companion object {
        /**
         * These values are stored in tvRoomLabel.tag and compared against it.
         */
        private const val ROOM_LABEL_STATE_COLLAPSED = 0
        private const val ROOM_LABEL_STATE_EXPAND = 1
    }
}
