/*
 * Shows a list of room skins. Each one has a thumbnail, a name, a lock badge, a selection border
 * and a download progress overlay. Data arrives as an UpdateData snapshot holding the skin list,
 * the per-skin download progress, the selected skin id and a current time. submitData hands that
 * snapshot to an AsyncDiffer built with SkinDiffCallback, which compares five derived fields and
 * emits a list of PayloadChange entries for those that differ. The payload overload of
 * onBindViewHolder maps each entry to one ViewHolder bind method and falls back to a full bind
 * otherwise. ViewHolder needs bindSkinId before bindThumbNail and bindName, because both read the
 * stored id.
 */
package chatroom.core.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.chatroom.web.RoomSkinApi
import app.data.DiffItemCallback
import app.data.HasData
import backpack.lock.SkinInfo
import backpack.lock.lockStateOf
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemRoomSkinBinding
import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder
import app.context.AppContext
import ui.recyclerview.diffutil.AsyncDiffer
import java.util.Locale

/**
 * The click callback receives the holder's adapter position, not a skin id; callers can use
 * getItem to resolve it against the current snapshot.
 */
class RoomChangeSkinAdapter(
    initialUpdateData: UpdateData,
    private val itemClickListener: (position: Int) -> Unit
) : RecyclerView.Adapter<RoomChangeSkinAdapter.ViewHolder>() {
	
	class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		/**
		 * Kept on the holder so later partial binds of the thumbnail or name, which carry no id,
		 * can still tell the default skin apart; until bindSkinId runs it reads as 0.
		 */
		private var skinId = 0
		private val binding = ItemRoomSkinBinding.bind(itemView)
		
		fun bindSkinId(skinId: Int) {
			this.skinId = skinId
		}
		
		fun bindThumbNail(thumbNailFileName: String) {
			binding.skinImage.run {
				// Skin id 0 is the built-in default skin, shown from a local resource
				if (skinId == 0) {
					ImageLoaderHolder.presenter.displayResource(R.drawable.ic_room_default_skin, this, DisplayOptions(
						scaleType = DisplayScaleType.CENTER_CROP,
						overlayImage = options?.overlayImage
					))
				} else {
					// Non-default skins load from a URL built from both the skin id and the
					// thumbnail file name; both branches carry over the view's current overlay
					// image option.
					val skinUrlStr = RoomSkinApi.getSkinThumbUrl(skinId, thumbNailFileName)
					ImageLoaderHolder.presenter.display(skinUrlStr.toUri(), this, DisplayOptions(
						scaleType = DisplayScaleType.CENTER_CROP,
						overlayImage = options?.overlayImage,
						failureImageResID = R.drawable.default_avatar_failed,
						placeholderImageResID = R.drawable.default_avatar_failed
					))
				}
			}
		}
		
		fun bindName(skinName: String) {
			// For the default skin the passed name is ignored and a localized string is shown
			// instead.
			if (skinId == 0) {
				binding.skinNameText.text = AppContext.getString(R.string.vst_string_default_skin)
			} else {
				binding.skinNameText.text = skinName
			}
		}
		
		fun bindLock(lockState: LockState) {
			// Both badge views are reset on every call because holders are recycled; only
			// UNLOCK_ABLE turns the background back on, and only UNLOCKED hides the lock image.
			binding.lockImg.isVisible = true
			binding.lockImgBg.isVisible = false
			when (lockState) {
				LockState.LOCKED -> {
					ImageLoader2.provider.displayer()
						.showResourceWithOptions(R.drawable.ic_lock_dynamic_room_bg, binding.lockImg, DisplayOptions().apply {
							scaleType = DisplayScaleType.FIT_XY
						})
				}
				LockState.UNLOCKED -> {
					binding.lockImg.isVisible = false
				}
				LockState.UNLOCK_ABLE -> {
					ImageLoader2.provider.displayer().showResourceWithOptions(
						R.drawable.ic_lock_dynamic_room_bg_able,
						binding.lockImg,
						DisplayOptions().apply {
							scaleType = DisplayScaleType.FIT_XY
							autoPlayAnimation = true
						}
					)
					binding.lockImgBg.isVisible = true
				}
			}
		}
		
		// While a download is in progress the item is disabled and dimmed with the progress shown
		fun bindProgress(progress: Int) {
			// Only values strictly between 0 and 100 count as in progress. A missing
			// SparseIntArray key reads as 0, so skins with no entry, like finished ones at 100,
			// show nothing. For example, 37 shows the group with the bar at 37 and the text "37%".
			val visible = progress in 0..100 && progress != 0 && progress != 100
			// The item view is disabled while the progress is visible.
			itemView.isEnabled = !visible
			binding.progressGroup.isVisible = visible
			binding.skinImage.hierarchy.setOverlayImage(if (visible) ColorDrawable(Color.parseColor("#B3000000")) else null)
			binding.downloadProgressBar.progress = if (visible) progress else 0
			binding.downloadProgressText.text = if (visible) "%d%%".format(Locale.ENGLISH, progress) else ""
		}
		
		fun bindSelected(selected: Boolean) {
			binding.skinImage.run {
				// A fresh RoundParams is built per call; selected items get a 2dp yellow border
				// and unselected ones a transparent border of the same width.
				roundParams = roundParams(selected)
			}
		}
		
		companion object {
			/**
			 * Converted to pixels once, when the companion is initialized, using the application
			 * context.
			 */
			private val radius: Float = ViewHelper.dp2pxf(AppContext.getAppContext(), 5f)
			
			private val borderWidth: Float = ViewHelper.dp2pxf(AppContext.getAppContext(), 2f)
			
			private fun borderColor(isSelected: Boolean): Int {
				return if (isSelected) Color.parseColor("#fcc21c") else Color.TRANSPARENT
			}
			
			private fun roundParams(isSelected: Boolean): RoundParams {
				return RoundParams(asCircle = false, RoundMethod.OVERLAY_COLOR, radius).apply {
					borderColor = borderColor(isSelected)
					borderWidth = ViewHolder.borderWidth
					overlayColor = Color.WHITE
				}
			}
		}
	}
	
	
	/**
	 * Selection, progress and time live in the snapshot rather than in SkinInfo, so a change to
	 * any of them alone still yields a diff for the affected rows.
	 */
	class UpdateData(
		@JvmField
		val data: List<SkinInfo>,
		val downLoadProgress: SparseIntArray,
		val selectedSkinId: Int,
		val currentTime: Long,
	) : HasData<SkinInfo> {
		override fun getData(): List<SkinInfo> = data
	}
	
	
	enum class LockState(private val value: Int) {
		LOCKED(0),
		UNLOCK_ABLE(1),
		UNLOCKED(2);
	}
	
	/**
	 * One subclass per bindable field; getChangePayload produces them and the payload bind
	 * consumes them.
	 */
	sealed class PayloadChange {
		class SelectedChange(val selected: Boolean) : PayloadChange()
		class ThumbNailChange(val newThumbNailFileName: String) : PayloadChange()
		class NameChange(val newName: String) : PayloadChange()
		class LockChange(val newIsLocked: LockState) : PayloadChange()
		class ProgressChange(val progress: Int) : PayloadChange()
	}
	
	private class SkinDiffCallback : DiffItemCallback<SkinInfo, UpdateData> {
		private fun lockState(data: UpdateData, item: SkinInfo): LockState {
			// Lock state depends on the snapshot's time, so submitting a later currentTime can
			// change a row's lock badge with an unchanged SkinInfo.
			return item.lockStateOf(data.currentTime)
		}
		
		private fun isSelected(data: UpdateData, item: SkinInfo): Boolean = data.selectedSkinId == item.skinId

		/**
		 * Checks the same five fields that getChangePayload compares. If the two drift apart, a
		 * row could be reported changed with an empty payload list, which the payload bind turns
		 * into a full rebind.
		 */
		override fun areContentsTheSame(
			oldItem: SkinInfo,
			newItem: SkinInfo,
			oldUpdateData: UpdateData,
			newUpdateData: UpdateData
		): Boolean {
			val oldSelected = isSelected(oldUpdateData, oldItem)
			val newSelected = isSelected(newUpdateData, newItem)
			val oldLock = lockState(oldUpdateData, oldItem)
			val newLock = lockState(newUpdateData, newItem)
			val oldName = oldItem.skinName
			val newName = newItem.skinName
			val oldThumbName = oldItem.thumbFilename
			val newThumbName = newItem.thumbFilename
			val oldProgress = oldUpdateData.downLoadProgress[oldItem.skinId]
			val newProgress = newUpdateData.downLoadProgress[newItem.skinId]
			return oldSelected == newSelected &&
					oldLock == newLock &&
					oldName == newName &&
					oldThumbName == newThumbName &&
					oldProgress == newProgress
		}
		
		override fun areItemsTheSame(
			oldItem: SkinInfo,
			newItem: SkinInfo,
			oldUpdateData: UpdateData,
			newUpdateData: UpdateData
		): Boolean = oldItem.skinId == newItem.skinId

		// Collects one change entry per differing field so the item can be rebound partially
		override fun getChangePayload(
			oldItem: SkinInfo,
			newItem: SkinInfo,
			oldUpdateData: UpdateData,
			newUpdateData: UpdateData
		): Any {
			val payloads = mutableListOf<PayloadChange>()
			val oldSelected = isSelected(oldUpdateData, oldItem)
			val newSelected = isSelected(newUpdateData, newItem)
			if (oldSelected != newSelected) {
				payloads += PayloadChange.SelectedChange(newSelected)
			}
			val oldLock = lockState(oldUpdateData, oldItem)
			val newLock = lockState(newUpdateData, newItem)
			if (oldLock != newLock) {
				payloads += PayloadChange.LockChange(newLock)
			}
			val oldName = oldItem.skinName
			val newName = newItem.skinName
			if (oldName != newName) {
				payloads += PayloadChange.NameChange(newName)
			}
			val oldThumbName = oldItem.thumbFilename
			val newThumbName = newItem.thumbFilename
			if (oldThumbName != newThumbName) {
				payloads += PayloadChange.ThumbNailChange(newThumbName)
			}
			val oldProgress = oldUpdateData.downLoadProgress[oldItem.skinId]
			val newProgress = newUpdateData.downLoadProgress[newItem.skinId]
			if (oldProgress != newProgress) {
				payloads += PayloadChange.ProgressChange(newProgress)
			}
			return payloads
		}
		
	}
	
	private val diffCallback = SkinDiffCallback()
	/**
	 * The differ owns the current snapshot; item count, binding and getItem all read
	 * differ.currentUpdateData rather than a list kept on the adapter.
	 */
	private val differ = AsyncDiffer(this, initialUpdateData, diffCallback)
	
	fun submitData(newData: UpdateData) {
		differ.submitUpdate(newData)
	}
	
	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val updateData = differ.currentUpdateData
		val skinInfo = updateData.data[position]
		val skinId = skinInfo.skinId
		// Must come first, since the thumbnail and name binds below branch on the stored id.
		holder.bindSkinId(skinId)
		holder.bindThumbNail(skinInfo.thumbFilename)
		holder.bindName(skinInfo.skinName)
		holder.bindLock(skinInfo.lockStateOf(updateData.currentTime))
		holder.bindSelected(skinId == updateData.selectedSkinId)
		holder.bindProgress(updateData.downLoadProgress[skinId])
		// The listener is replaced on every full bind. The position is read at click time because
		// the row may have moved since binding; NO_POSITION means the holder is no longer tied to
		// an item.
		holder.itemView.setOnClickListener(object : OnSingleClickListener(1000){
			override fun onSingleClick(itemView: View?) {
				val currentPosition = holder.bindingAdapterPosition
				if (currentPosition == RecyclerView.NO_POSITION) return
				itemClickListener.invoke(currentPosition)
			}

		})
	}
	
	// Applies the partial changes from the first payload, or does a full bind when there are none
	override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
		// Only the first payload is read. A payload that is not a list, or a list with no
		// PayloadChange entries, becomes null through ifEmpty and leads to a full bind.
		payloads.firstOrNull()
			?.let { (it as? List<*>)?.filterIsInstance<PayloadChange>() }
			?.ifEmpty { null }
			?.map {
				when (it) {
					is PayloadChange.SelectedChange -> {
						{ holder.bindSelected(it.selected) }
					}
					is PayloadChange.ThumbNailChange -> {
						{ holder.bindThumbNail(it.newThumbNailFileName) }
					}
					is PayloadChange.NameChange -> {
						{ holder.bindName(it.newName) }
					}
					is PayloadChange.LockChange -> {
						{ holder.bindLock(it.newIsLocked) }
					}
					is PayloadChange.ProgressChange -> {
						{ holder.bindProgress(it.progress) }
					}
				}
			}
			?.forEach { it() }
			?: onBindViewHolder(holder, position)
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_room_skin, parent, false)
		return ViewHolder(itemView)
	}
	
	/**
	 * Indexes the differ's current snapshot, so a position must come from the same snapshot that
	 * was last bound.
	 */
	fun getItem(position: Int): SkinInfo = differ.currentUpdateData.data[position]
	
	override fun getItemCount(): Int = differ.currentUpdateData.data.size
}
