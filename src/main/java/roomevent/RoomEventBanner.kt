/*
 * Shows or hides a room-event banner inside a root view, using the event LiveData from
 * RoomEventManager. observeEvents sends each new result through onEventsChanged, while refresh
 * re-applies the cached value and stores the hide flag that later updates also read. Both keep
 * only events passing shouldShow, then either hide the banner or bind the list into it, inflating
 * the ViewStub first if needed.
 */
package roomevent

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.lifecycle.LifecycleOwner
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.StubRoomEventBinding
import room.event.RoomEvent
import room.event.RoomEventResult
import room.event.isActive

/**
 * 房间活动 banner 控制器：负责展示/隐藏与数据更新。
 */
class RoomEventBanner {

    /**
     * Built on first access; the loading drawable is both the placeholder and the failure image,
     * with center-crop scaling.
     */
    private val displayOptions by lazy { DisplayOptions(
        scaleType = DisplayScaleType.CENTER_CROP,
        disableMemoryCache = false,
        placeholderImageResID = R.drawable.room_event_loading,
        failureImageResID = R.drawable.room_event_loading,
    ) }

    /**
     * Set by refresh and read by onEventsChanged, so LiveData updates use the flag from the latest
     * refresh; false until refresh is called.
     */
    private var hideOwnEvents = false

    /**
     * 根据过滤后的活动列表更新 banner 的显示/隐藏。
     *
     * 若 [activeEvents] 为空，则隐藏 banner。
     */
    private fun updateEventView(roomEventView: View?, activeEvents: List<RoomEvent>) {
        // A null view falls through every branch, so nothing changes.
        when {
            activeEvents.isEmpty() -> {
                roomEventView?.visibility = View.GONE
            }
            roomEventView is ViewStub -> {
                // Inflating replaces the stub in its parent, so later findEventView calls fall
                // through to the room_event lookup.
                val inflatedView = roomEventView.inflate()
                bindBanner(inflatedView, activeEvents)
            }
            roomEventView != null -> {
                roomEventView.visibility = View.VISIBLE
                bindBanner(roomEventView, activeEvents)
            }
        }
    }

    private fun bindBanner(view: View, activeEvents: List<RoomEvent>) {
        val bannerView = view
        val binding = StubRoomEventBinding.bind(bannerView)
        binding.closeBtn.setOnClickListener { onCloseClicked(activeEvents, view, it) }
        binding.roomListHeaderBannerAd.updateAds(true, activeEvents)

    }


    private fun onCloseClicked(activeEvents: List<RoomEvent>, roomEventView: View, it: View) {
        // Only the first event's id is marked; callers bind only non-empty lists, so index 0
        // exists.
        RoomEventManager.markSeen(activeEvents[0].advId)
        roomEventView.visibility = View.GONE
    }

    /** 按资源 ID 查找活动动图 banner View（ViewStub 或已 inflate 的布局）。 */
    private fun findEventView(rootView: View): View? {
        // The stub is checked first because it leaves the hierarchy once inflated; after that the
        // inflated layout is found by room_event.
        return rootView.findViewById<ViewStub>(R.id.room_event_stub) ?: rootView.findViewById(R.id.room_event)
    }

    fun applyTopMargin(rootView: View?, hasActionBar: Boolean) {
        rootView ?: return
        val eventView = findEventView(rootView) ?: return
        // The cast requires the banner's parent to supply margin layout params, and throws
        // otherwise.
        val params = eventView.layoutParams as ViewGroup.MarginLayoutParams
        // 140 dp with an action bar, 90 dp without; setting the params again makes the view apply
        // the new margin.
        params.topMargin = ViewHelper.dp2px(if (hasActionBar) 140f else 90f)
        eventView.layoutParams = params
    }

    /** 监听活动数据变更并更新 banner。 */
    fun observeEvents(rootView: View, viewLifecycleOwner: LifecycleOwner) {
        // Bound to viewLifecycleOwner, so updates stop once that lifecycle is destroyed.
        RoomEventManager.getEventLiveData().observe(viewLifecycleOwner) { result ->
            onEventsChanged(rootView, result)
        }
    }

    /** Refresh banner display from the cached event data. */
    fun refresh(rootView: View?, hideOwnEvents: Boolean) {
        rootView ?: return
        this.hideOwnEvents = hideOwnEvents
        val eventView = findEventView(rootView)
        val cached = RoomEventManager.getEventLiveData().value
        val filtered = ArrayList<RoomEvent>()
        for (e in cached?.activityInfos ?: emptyList()) {
            if (shouldShow(e, hideOwnEvents)) {
                filtered.add(e)
            }
        }
        if (filtered.isEmpty()) {
            eventView?.visibility = View.GONE
        } else {
            // Setting VISIBLE on a ViewStub inflates it, which is why the next branch looks up the
            // inflated layout by room_event.
            eventView?.visibility = View.VISIBLE
            when (eventView) {
                is ViewStub -> rootView.findViewById<View>(R.id.room_event)?.let { bindBanner(it, filtered) }
                else -> eventView?.let { bindBanner(it, filtered) }
            }
        }
    }

    private fun shouldShow(event: RoomEvent?, hideOwnEvents: Boolean): Boolean {
        // When hideOwnEvents is true, every event is dropped and the banner hides.
        return event != null && event.isActive() && !hideOwnEvents
    }

    private fun onEventsChanged(rootView: View, result: RoomEventResult) {
        val eventView = findEventView(rootView)
        val all: List<RoomEvent> = result.activityInfos
        val filtered = ArrayList<RoomEvent>()
        for (e in all) {
            if (shouldShow(e, hideOwnEvents)) {
                filtered.add(e)
            }
        }
        updateEventView(eventView, filtered)
    }
}
