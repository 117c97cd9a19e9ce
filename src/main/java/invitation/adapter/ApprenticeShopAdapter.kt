/*
 * Shows a header row with the user's shard count above a list of ornaments, each with a name, a
 * category tag, an image and an exchange button. The header holder and the item holder are chosen
 * by position, and item rows read from a private list that refreshOrnaments replaces as a whole.
 * Row size, tag text, image loader and click target each depend on the ornament's kind. The
 * exchange button is enabled only when ApprenticeOrnaments reports enough shards, and a tap then
 * opens that class's exchange dialog.
 */
package invitation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ornament.Ornament
import app.ornament2.OrnamentOption
import app.context.AppContext
import apprentice.ApprenticeOrnaments
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.HeaderApprenticeShopBinding
import cn.velmeria.pengpeng.databinding.ItemApprenticeShopBinding
import app.image2.ImageLoader2
import java.util.Locale
import ornament.MyOrnamentDialog
import ornament.MyOtherDialog
import ornament.OrnamentStickerDetailsUI

/**
 * The context must be a FragmentActivity, because every click handler casts it to one before
 * showing a dialog or screen.
 */
class ApprenticeShopAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_CONTENT = 2
    }

    /**
     * Holds only the content rows; adapter position n maps to index n - 1 because position 0 is
     * the header.
     */
    private val ornamentList: ArrayList<Ornament> by lazy {
        ArrayList()
    }
    /**
     * Half the display width minus 60dp, used as both width and height of a normal row; for
     * example, 1080px at density 3 gives 540 - 180 = 360px.
     */
    private val normalWidth: Int by lazy {
        ViewHelper.getDefaultDisplayWidth(context) / 2 - ViewHelper.dp2px(60f)
    }
    /**
     * Reading normalWidth here forces the lazy value at construction, so the display width is
     * measured when the adapter is created.
     */
    private val cachedNormalWidth: Int = normalWidth
    private val expandedHeight: Int by lazy { ViewHelper.dp2px(70f) }
    private val expandedWidth: Int by lazy {
        ViewHelper.dp2px(120f)
    }
    /**
     * Centres the shorter expanded box vertically: with 360px and 210px the margin is (360 - 210)
     * / 2 = 75px, so top and bottom margins together restore a 360px footprint.
     */
    private val verticalMargin by lazy { (normalWidth - expandedHeight) / 2 }

    /**
     * Only position 0 is the header, so an empty list still yields one header row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEW_TYPE_HEADER
        } else {
            VIEW_TYPE_CONTENT
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: HeaderApprenticeShopBinding? = DataBindingUtil.bind(itemView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val normalBinding: ItemApprenticeShopBinding? = DataBindingUtil.bind(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            val binding = holder.binding ?: return
            binding.apply {
                tvShardCount?.text = ApprenticeOrnaments.getShardCount().toString()
            }
        } else if (holder is ViewHolder) {
            val binding = holder.normalBinding ?: return
            // The bounds check returns early if a bind arrives for a position beyond the current
            // list.
            val index = position - 1
            if (index >= ornamentList.size) return
            val ornament = ornamentList[index]

            // Kind 10000 gets a 120dp by 70dp box with the vertical margins above; every other
            // kind gets a square of normalWidth.
            val height = if (ornament.kind == 10000) expandedHeight else normalWidth
            val width = if (ornament.kind == 10000) expandedWidth else cachedNormalWidth
            val layoutParams = LinearLayout.LayoutParams(width, height).apply {
                topMargin = if (ornament.kind == 10000) verticalMargin else 0
                bottomMargin = topMargin
            }
            binding.rlContainer.layoutParams = layoutParams

            binding.apply {
                tvOrnamentName.text = ornament.name
                when (ornament.kind) {
                    1 -> {
                        tvOrnamentTag.text = AppContext.getString(R.string.vst_string_headwear)
                    }
                    2 -> {
                        tvOrnamentTag.text = AppContext.getString(R.string.pendant)
                    }
                    3 -> {
                        tvOrnamentTag.text = AppContext.getString(R.string.homepage)
                    }
                    4 -> {
                        tvOrnamentTag.text = AppContext.getString(R.string.vst_string_auto)
                    }
                    5 -> {
                        tvOrnamentTag.text = AppContext.getString(R.string.vst_string_ornamenet_texture)
                    }
                    7 -> {
                        tvOrnamentTag.text = AppContext.getString(R.string.vst_string_ornament_enter_room_special_effect)
                    }
                    10000 -> {
                        tvOrnamentTag.text = AppContext.getString(R.string.vst_string_bubble)
                    }
                    else -> {
                        tvOrnamentTag.text = ""
                    }
                }
                // Only ornaments whose getType is 5 have their time label set here; the text
                // depends on whether an option is unset.
                if (ornament.getType == 5) {
                    ornament.options.forEach {
                        val option = it as OrnamentOption
                        tvOrnamentTime.text = if (option.isUnset) {
                            String.format(
                                Locale.ENGLISH,
                                AppContext.getString(R.string.pay_value_permanent), option.count
                            )
                        } else {
                            String.format(Locale.ENGLISH, AppContext.getString(R.string.pay_value_and_duration_with_day),
                                option.count, option.optionId)
                        }
                    }
                }
                // Kind 5 images are scaled to fit inside the view, kind 10000 uses the special
                // loader, and all others use the default loader.
                when (ornament.kind) {
                    5 -> {
                        ImageLoader2.getStickerLoader().loadScaled(ornament.id, imgOrnament, DisplayScaleType.CENTER_INSIDE)
                    }
                    10000 -> {
                        ImageLoader2.getSpecialLoader().load(ornament.id, imgOrnament)
                    }
                    else -> {
                        ImageLoader2.getDefaultLoader().load(ornament.id, imgOrnament)
                    }
                }
                ornament.options.forEach {
                    btExchange.isSelected = ApprenticeOrnaments.isShardEnough(it.count)
                }
                // The selected state doubles as the enabled flag, so a tap with too few shards
                // does nothing.
                btExchange.setOnClickListener {
                    if (!btExchange.isSelected) {
                        return@setOnClickListener
                    }
                    val dialog = ApprenticeOrnaments.buildExchangeDialog(ornament)
                    val activity = (context as FragmentActivity)
                    dialog.show(activity, "")
                }
                // Kind 5 opens the sticker details screen, kinds 4 and 10000 open MyOtherDialog,
                // and the rest open MyOrnamentDialog, all with from value 1.
                rlContainer.setOnClickListener {
                    when (ornament.kind) {
                        5 ->
                            OrnamentStickerDetailsUI.start(context, ornament)
                        4,
                        10000 ->
                            MyOtherDialog.showDialog(rlContainer.context as FragmentActivity, ornament, 1)
                        else -> {
                            val dialog = MyOrnamentDialog().apply {
                                setOrnament(ornament)
                                setFrom(1)
                            }
                            val activity = context as FragmentActivity
                            dialog.show(activity, "MyOrnamentDialog")
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates without attaching to the parent, so RecyclerView can add the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == VIEW_TYPE_HEADER) {
            LayoutInflater.from(context)
                .inflate(R.layout.header_apprentice_shop, parent, false)
        } else {
            LayoutInflater.from(context)
                .inflate(R.layout.item_apprentice_shop, parent, false)
        }
        return if (viewType == VIEW_TYPE_HEADER) {
            HeaderViewHolder(view)
        } else {
            ViewHolder(view)
        }
    }

    /**
     * A null list is ignored and the current rows stay as they are; otherwise the contents are
     * copied into the adapter's own list and every row is redrawn.
     */
    fun refreshOrnaments(list: ArrayList<Ornament>?) {
        if (list == null) return
        ornamentList.clear()
        ornamentList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The extra one is the header row.
     */
    override fun getItemCount(): Int = ornamentList.size + 1

    /**
     * Returns the first ornament with a matching id, or null when none matches.
     */
    fun getOrnament(id: Int): Ornament? {
        return ornamentList.firstOrNull { it.id == id }
    }

}
