/*
 * Renders one row of a room-background picker: the background's name, a thumbnail loaded by room
 * background id, a horizontal strip of its magic entries and a lock layer whose text depends on
 * how the background is acquired. The binding and the nested magic adapter are created once per
 * view and reused on every bind, so onBindData must reset each field it shows. Selection is read
 * from the owning adapter at bind time and drawn as a rounded border on the thumbnail.
 */
package chatroom.core.widget.room_bg_items

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.view.View
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chatroom.core.adapter.RoomBgMagicRecyclerAdapter
import chatroom.core.model.RoomBgInfo
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.extend.dimensF
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.recyclerview.feature.AbsFeatureRVItemView
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemRoomBgStaticBinding
import app.image2.ImageLoaderHolder
import app.chatroom.web.RoomBackgroundApi

/**
 * 静态房间背景
 */
class StaticRoomBgItemView(context: Context) : AbsFeatureRVItemView<RoomBgInfo>(context) {

    private val binding = ItemRoomBgStaticBinding.inflate(layoutInflater)
    /**
     * One adapter per row; each bind replaces its list through the differ, so a recycled row shows
     * only the current background's magic entries.
     */
    private val magicAdapter = RoomBgMagicRecyclerAdapter()

    init {
        addView(binding.root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setupMagicRecycler()
    }

    /**
     * 初始化魔法背景列表
     */
    private fun setupMagicRecycler() {
        binding.magicRV.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.magicRV.adapter = magicAdapter
        binding.magicRV.itemAnimator?.run {
            // A zero change duration makes a rebound item with new content swap at once instead of
            // cross-fading.
            changeDuration = 0L
        }
        binding.magicRV.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val spacing = dimensPo(R.dimen.dp_5)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The gap goes on the trailing side in the reading direction, so in both layouts
                // every item, the last included, is followed by the dp_5 spacing.
                if (RtlUtils.isRTL()) {
                    outRect.left = spacing
                } else {
                    outRect.right = spacing
                }
            }
        })
    }

    /**
     * 选中边框更新
     *
     * @param isChecked 是否选中
     */
    private fun applySelectionBorder(isChecked: Boolean) {
        binding.bgImage.roundParams = (RoundParams(method = RoundMethod.OVERLAY_COLOR, radius = dimensF(R.dimen.dp_5)).apply {
            // Width and radius are the same whether or not the item is checked. An unchecked item
            // gets color 0, which is fully transparent, so the thumbnail keeps its size and only
            // the border's visibility changes.
            borderColor = if (isChecked) Color.parseColor("#fcc21c") else 0
            borderWidth = dimensF(R.dimen.dp_2)
            overlayColor = Color.WHITE
        })
    }

    override fun onBindData() {
        // With null data nothing is rebound. With no adapter attached, the row is drawn
        // unselected.
        data?.let {
            // 设置背景边框
            applySelectionBorder(adapter?.isSelectItem(it, position) ?: false)
            // 名称
            binding.bgNameText.text = it.backgroundName
            // 魔法背景
            binding.specialMagicTv.isGone = it.magicInfoList.isEmpty()
            magicAdapter.differ.submitList(it.magicInfoList)
            // 背景图
            val bgUrl = RoomBackgroundApi.buildOfficialBgUrl(it.roomBgId, RoomBackgroundApi.BgImageType.THUMBNAIL)
            ImageLoaderHolder.presenter.display(
                Uri.parse(bgUrl),
                binding.bgImage,
                DisplayOptions(DisplayScaleType.CENTER_CROP)
            )
            // 锁定层
            binding.lockLayout.isGone = it.unlocked
            // The acquire type runs after the unlocked check and can override it. A Free
            // background hides the lock layer even when unlocked is false, while Praise and Gift
            // only set its text. For example, a locked Praise item shows the praise text and an
            // unlocked one keeps the layer hidden.
            when (it.getGetTypeEnum()) {
                RoomBgInfo.AcquireType.Free -> {
                    binding.lockLayout.isGone = true
                    binding.lockTextTv.text = ""
                }

                RoomBgInfo.AcquireType.Praise -> {
                    binding.lockTextTv.setText(R.string.vst_string_room_bg_lock_praise)
                }

                RoomBgInfo.AcquireType.Gift -> {
                    binding.lockTextTv.setText(R.string.vst_string_room_bg_gift_unlock)
                }

                else -> {}
            }
        }
    }
}
