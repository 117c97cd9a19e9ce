package call.matchgame.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.call2.MatchGameManager
import app.call2.RoomDataCache
import app.matchgame.CallUser
import cn.velmeria.common.torvedor.base.model.Callback
import cn.velmeria.lmkit.graphics.imagefile.ImageFileManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemMatchGameLikeBinding

/**
 * The players who chose me: each row shows the player's role with yes and no. Yes picks that
 * player (onSelect gets the user id); no turns the player down (onIgnore).
 */
class MatchAdapter(
    private val onSelect: (Int) -> Unit,
    private val onIgnore: (CallUser) -> Unit
) : RecyclerView.Adapter<MatchAdapter.Holder>() {

    private val items = ArrayList<CallUser>()

    fun submitData(users: List<CallUser>?) {
        items.clear()
        if (users != null) {
            items.addAll(users)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemMatchGameLikeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    inner class Holder(private val binding: ItemMatchGameLikeBinding) : RecyclerView.ViewHolder(binding.root) {

        private var user: CallUser? = null

        fun bind(user: CallUser) {
            this.user = user
            val sceneType = MatchGameManager.getSceneType()
            binding.matchTip.text = RoomDataCache.formatRoomText(sceneType, user.roleId) ?: ""
            binding.matchAvatar.setImageResource(R.drawable.match_game_loading)
            ImageFileManager.getImageBitmap(RoomDataCache.getRankText(sceneType, user.roleId, 0), object : Callback<Bitmap> {
                override fun onCallback(type: Int, id: Int, bitmap: Bitmap?) {
                    // A recycled row may show another player by now.
                    if (bitmap != null && this@Holder.user === user) {
                        binding.matchAvatar.setImageBitmap(bitmap)
                    }
                }

                override fun onTimeout(id: Int) {
                }
            })
            binding.matchYes.setOnClickListener { onSelect(user.userId) }
            binding.matchNo.setOnClickListener { onIgnore(user) }
        }
    }
}
