/*
 * Drives the per-item UI of a dice betting keyboard by binding each DiceItem in items to the
 * keyboard child at the same index. The item's state picks the binding (0 plain, 1 with bet coins,
 * 2 win highlight), and each richer binding first runs the plainer one. A keyboard must be
 * attached with setKeyboardView before anything shows, because every binding path reads
 * keyboardView and skips view work while it is null. Public methods change the shared items first,
 * then rebind either one child (updateResult) or all of them (refreshAll).
 */
package chatroom.rolldice.ui

import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.context.AppContext
import app.dice.CoinMoveData
import app.dice.DiceItem
import app.dice.RaiseUser
import app.dice.RaiseUsers
import app.image2.ImageLoader2
import chatroom.rolldice.widget.RollDiceKeyboardView
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import kotlin.math.min

/**
 * - 多状态控制
 */
class RollDicePanel(val items: List<DiceItem>) {

    interface DiceClickListener {
        fun onDiceClick(view: View, item: DiceItem, position: Int)
    }

    /**
     * Clicks within this many milliseconds of the last accepted click are dropped. lastClickTime
     * is shared by every item, so a quick tap on a second item is ignored too.
     */
    private val clickIntervalMs = 100
    private var lastClickTime: Long = 0
    var clickListener: DiceClickListener? = null
    private var keyboardView: RollDiceKeyboardView? = null

    /* ======================== 初始化 ======================== */

    fun setKeyboardView(view: RollDiceKeyboardView) {
        keyboardView = view
        refreshAll()
    }

    /**
     * 设置各骰子的押注用户列表并刷新
     */
    fun setDiceAvatars(result: List<RaiseUsers>?) {
        // 清空所有骰子头像
        items.forEach { it.dicePlayers = arrayListOf() }
        // Every item's player list is emptied first, so dice missing from result show no avatars.
        // If two entries map to the same index, the later one wins.
        result?.forEach {
            val index = mapDiceValueToIndex(it.num)
            // Example: num 7 maps to index 4 through mapDiceValueToIndex.
            items[index].dicePlayers = it.userList
        }

        refreshAll()
    }

    private fun bindByStatus(view: View?, dice: DiceItem) {
        // Any state other than 0, 1 or 2 leaves the view exactly as it was.
        when (dice.state) {
            0 -> bindNormalItem(view, dice)
            1 -> bindNoteItem(view, dice)
            2 -> bindWinItem(view, dice)
            else -> {}
        }
    }

    /* ======================== 通用 UI ======================== */

    /** 普通待投注状态 */
    private fun bindNormalItem(view: View?, item: DiceItem) {
        view?.apply {
            findViewById<View>(R.id.iv_dice_back).visibility = View.VISIBLE
            findViewById<View>(R.id.iv_dice_back_win).visibility = View.GONE
            findViewById<View>(R.id.iv_dice_back_win_line).visibility = View.GONE
            findViewById<View>(R.id.ll_item_roll_dice_note).visibility = View.GONE
            findViewById<TextView>(R.id.tv_item_roll_dice_num).text = item.name
            findViewById<TextView>(R.id.tv_item_roll_dice_ratio).text = "1:${item.ratio}"
            // The listener is replaced on every rebind, so it always captures the item from the
            // latest binding.
            setOnClickListener {
                if (System.currentTimeMillis() - lastClickTime < clickIntervalMs) return@setOnClickListener
                // 点击动画
                val animator = AnimatorInflater.loadAnimator(context, R.animator.anim_doll_card_click)
                    .apply {
                        setTarget(it)
                        start()
                    }
                lastClickTime = System.currentTimeMillis()
                clickListener?.onDiceClick(it, item, 0)
            }

            val avatarLayout = findViewById<LinearLayout>(R.id.ll_item_roll_dice_avatar)
            // The avatar row is cleared before refilling, so repeated refreshes do not stack
            // duplicate avatars.
            avatarLayout.removeAllViews()

            if (item.dicePlayers.isNotEmpty()) {
                // Items with num 3..18 show at most 3 avatars; all other items show up to 4.
                val maxCount = if (item.num in 3..18) 3 else 4
                val width = layoutParams.width
                showAvatars(avatarLayout, item.dicePlayers, maxCount, width)
            }
        }
    }

    /** 押注待结算状态（有金币显示） */
    private fun bindNoteItem(view: View?, item: DiceItem) {
        // The plain binding runs first and hides the note layer. The layer is shown again only
        // when coin is nonzero, so a zero bet stays hidden.
        bindNormalItem(view, item)

        view?.apply {
            if (item.coin != 0) {
                findViewById<View>(R.id.ll_item_roll_dice_note).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_item_roll_dice_note).text = item.coin.toString()
            }
        }
    }

    /** 赢钱状态 */
    private fun bindWinItem(view: View?, item: DiceItem) {
        // The win binding is the note binding plus the two win highlight views.
        bindNoteItem(view, item)
        view?.apply {
            findViewById<View>(R.id.iv_dice_back_win).visibility = View.VISIBLE
            findViewById<View>(R.id.iv_dice_back_win_line).visibility = View.VISIBLE
        }
    }

    /* ======================== 动画 ======================== */

    /**
     * - 数字滚动动画
     */
    private fun animateRatio(view: View, move: CoinMoveData) {
        // Counts the note text up from fromCoin to toCoin over 800 ms. Example: coin 100 with
        // ratio 5 runs from 100 to 600.
        val animator = ValueAnimator.ofInt(move.fromCoin, move.toCoin).apply {
            duration = 800
            addUpdateListener { updateAnimatedValue(view, it) }
        }
        animator.start()
    }

    private fun updateAnimatedValue(view: View, animation: ValueAnimator) {
        val value = animation.animatedValue
        view.findViewById<TextView>(R.id.tv_item_roll_dice_note).text = value.toString()
    }

    /**
     * - 最多显示 maxCount 个头像
     * - 自己不显示
     */
    private fun showAvatars(layout: LinearLayout, players: List<RaiseUser>, maxCount: Int, layoutWidth: Int) {
        val defaultSize = layout.context.dimensPo(R.dimen.dp_20)
        // Caps avatar size so three avatars fit in the item width minus dp_10. Example: width
        // 120px with dp_10 at 30px gives 30px, smaller than a 40px dp_20, so 30px is used.
        val maxSize = (layoutWidth - layout.context.dimensPo(cn.velmeria.lmkit.R.dimen.dp_10)) / 3
        val size = min(defaultSize, maxSize)
        // 设置当前头像layout高度
        layout.layoutParams.apply {
            height = size
            layout.layoutParams = this
        }
        for (player in players) {
            // childCount counts only the avatars added since the clear. The master user is skipped
            // and does not use up a slot.
            if (layout.childCount >= maxCount) break
            if (player.userId == MasterManager.getMasterId()) continue

            val proxyView = WebImageProxyView(layout.context)
            layout.addView(proxyView, LinearLayout.LayoutParams(size, size))
            val roundParams = RoundParams(true).apply {
                borderColor = Color.parseColor("#FFFFD451")
                borderWidth = ViewHelper.dp2pxf(AppContext.appContext, 1f)
            }
            proxyView.roundParams = roundParams
            ImageLoader2.ImageLoaderProvider.provide().display(player.userId, proxyView)
        }
    }
    /* ======================== API ======================== */

    fun updateResult(position: Int, note: Int) {
        // view is null when no keyboard is attached. The item still takes state 1 and the coin,
        // and these appear on the next refreshAll.
        val view = keyboardView?.getChildAt(position)
        val item = items[position].apply {
            state = 1
            coin = note
        }
        bindNoteItem(view, item)
    }

    fun setAllEnabled(enabled: Boolean?) {
        // enabled must not be null, or the non-null assertion throws. Each item's disable flag
        // takes the given value before all items are rebound.
        items.forEach { it.disable = enabled!! }
        refreshAll()
    }

    fun buildResultPositions(
        resultCoin: Int,
        windowHeight: Int
    ): List<CoinMoveData> {

        val result = mutableListOf<CoinMoveData>()

        // Only winning items (state 2) with a nonzero coin produce move data and an animation.
        items.forEachIndexed { index, item ->
            if (item.state != 2 || item.coin == 0) return@forEachIndexed

            val targetView = keyboardView?.getChildAt(index)
            // The location stays (0, 0) if the child view or its note layout is missing.
            val location = IntArray(2)
            targetView?.findViewById<View>(R.id.ll_item_roll_dice_note)?.getLocationInWindow(location)

            // 生成金币移动数据
            val coinMoveData = CoinMoveData(
                item.coin,
                item.coin * (item.ratio + 1),
                location[0],
                resultCoin,
                location[1],
                windowHeight
            )

            result += coinMoveData

            // 独立执行 ValueAnimator
            targetView?.let {
                // The animation targets the note layout; updateAnimatedValue then finds the text
                // view inside it on every frame.
                animateRatio(it.findViewById<View>(R.id.ll_item_roll_dice_note), coinMoveData)
            }
        }

        return result
    }


    /**
     * Returns every item to the plain state and clears flags, bets and players before rebinding
     * all items.
     */
    fun reset() {
        items.forEach {
            it.disable = false
            it.state = 0
            it.coin = 0
            it.note = 0
            it.dicePlayers = arrayListOf()
        }
        refreshAll()
    }

    fun refreshAll() {
        keyboardView?.let {
            // Children beyond the keyboard's count come back null, and each binding skips a null
            // view.
            for (i in 0 until items.size) {
                val view = it.getChildAt(i)
                bindByStatus(view, items[i])
            }
        }
    }

    /**
     * Sums 3..18 fill indices 0..15, and values 1, 0 and 2 take indices 16, 17 and 18. Any other
     * value falls back to index 0. Example: 18 maps to 15.
     */
    private fun mapDiceValueToIndex(num: Int): Int {
        return when {
            num in 3..18 -> num - 3      // 3-18 → 0-15
            num == 1 -> 16
            num == 0 -> 17
            num == 2 -> 18
            else -> 0
        }
    }
}
