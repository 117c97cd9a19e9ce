/*
 * Renders one room background option in a list: a selection frame, the name, a horizontal strip of
 * magic items, a lock overlay and a looping SVGA preview. The preview is fetched through
 * SvgaAnimManager when the view attaches, or when a bind switches it to a different background
 * while it is attached. The svgaLoading flag and one reused callback link these paths. The
 * callback keeps the background id its fetch was started for, so a result that arrives after the
 * view was rebound to another item is dropped.
 */
package chatroom.core.widget.room_bg_items

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chatroom.core.adapter.RoomBgMagicRecyclerAdapter
import chatroom.core.model.RoomBgInfo
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.recyclerview.feature.AbsFeatureRVItemView
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemRoomBgDynamicBinding
import common.svga.SvgaAnimManager
import app.common.FilePaths
import app.chatroom.web.RoomBackgroundApi
import svga.info.SvgaCallbackInfo

class DynamicRoomBgItemView(context: Context) : AbsFeatureRVItemView<RoomBgInfo>(context) {

    private val binding = ItemRoomBgDynamicBinding.inflate(layoutInflater)
    private val magicAdapter = RoomBgMagicRecyclerAdapter()

    init {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(binding.root, -1, -2)
        setupMagicList()
    }

    private fun setupMagicList() {
        with(binding.magicRV) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = magicAdapter
            // With a zero change duration, rebinding an item redraws it without a cross-fade.
            itemAnimator?.changeDuration = 0
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                private val offset = dimensPo(R.dimen.dp_5)
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // The gap always goes on the trailing side of each item: right in
                    // left-to-right layouts and left in right-to-left ones.
                    if (RtlUtils.isRTL()) outRect.left = offset else outRect.right = offset
                }
            })
        }
    }

    /**
     * Blocks a second fetch while one is pending. It is cleared by the matching callback, on
     * detach, or by a bind that changes the background.
     */
    private var svgaLoading = false
    private val svgaCallback = RoomBgSvgaCallback() // 复用 Callback 对象
    private fun loadCurrentSvga() {
        data?.let { loadSvga(it.roomBgId) }
    }

    private fun loadSvga(roomBgId: Int) {
        // If the preview is still playing when the view is reattached, it keeps running and no new
        // fetch starts.
        if (binding.bgSvgaImageView.isAnimating() || svgaLoading) return
        svgaLoading = true
        val svgaUrl = RoomBackgroundApi.buildOfficialBgUrl(roomBgId, RoomBackgroundApi.BgImageType.SVGA_SMALL)
        // The id is set before the fetch, so the callback checks the result against the background
        // this request was for.
        svgaCallback.roomBgId = roomBgId
        SvgaAnimManager.getInstance().fetchAndLoad(svgaUrl, FilePaths.getRoomBgSvgaPath(roomBgId, "s"), svgaCallback)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The SVGA fetch starts on attach. A bind fetches only when it changes the background
        // while attached.
        loadCurrentSvga()
    }

    override fun onBindData() {
        val data = data ?: return
        val isSelectedItem = adapter?.isSelectItem(data, position) ?: false
        binding.bgCardViewFrame.isSelected = isSelectedItem
        binding.bgNameText.text = data.backgroundName
        // The callback's id shows whether this is a rebind to a different background. For example,
        // a view rebound from 7 to 12 stops the animation, clears the pending flag that would
        // otherwise block the new fetch, and fetches 12. A rebind with the same id, such as a
        // selection change, leaves the animation running.
        if (svgaCallback.roomBgId != data.roomBgId) {
            binding.bgSvgaImageView.stopAnimation()
            svgaLoading = false
            if (isAttachedToWindow) loadSvga(data.roomBgId)
        }
        binding.specialMagicTv.isVisible = data.magicInfoList.isNotEmpty()
        magicAdapter.differ.submitList(data.magicInfoList)

        // 未解锁时显示锁定布局
        binding.lockLayout.isVisible = data.unlocked.not()
        // Free hides the overlay even when unlocked is false. Praise and Gift change only the
        // text, so the visibility set from unlocked stays.
        when(data.getGetTypeEnum()) {
            RoomBgInfo.AcquireType.Free -> {
                binding.lockLayout.isVisible = false
                binding.lockTextTv.text = ""
            }
            RoomBgInfo.AcquireType.Praise -> binding.lockTextTv.setText(R.string.vst_string_room_bg_lock_praise)
            RoomBgInfo.AcquireType.Gift -> binding.lockTextTv.setText(R.string.vst_string_room_bg_gift_unlock)
            else -> Unit
        }
    }

    /**
     * The getter reads the current binding on each call, so the callback compares against the
     * latest bound data.
     */
    private val getCurrentBgInfo: RoomBgInfo? get() = data

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the flag lets the next attach start a fetch. A late result whose id still
        // matches can still show its drawable.
        svgaLoading = false
    }

    inner class RoomBgSvgaCallback : SvgaAnimManager.LoadCallback {
        var roomBgId = -1

        override fun onComplete(callbackInfo: SvgaCallbackInfo) {
            // 调用回调时，可能正在滑动列表，对应的view可能已经改变
            if (getCurrentBgInfo == null || getCurrentBgInfo?.roomBgId != roomBgId) return
            svgaLoading = false
            binding.bgSvgaImageView.apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageDrawable(callbackInfo.svgaDrawable)
                loops = -1
                startAnimation()
            }
        }

        /**
         * Clearing the flag only for the current id means a later attach, or a bind to a different
         * background, can retry.
         */
        override fun onError() {
            if (getCurrentBgInfo == null || getCurrentBgInfo?.roomBgId != roomBgId) return
            svgaLoading = false
        }
    }
}
