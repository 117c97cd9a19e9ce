/*
 * Builds the whole roulette betting desk: one RouletteRaiseDeskItemView for each cell from
 * RouletteBoardLayout.buildCells, each placed by margins in board coordinates inside a container
 * sized to the board bounds. After the first layout pass with a nonzero size, the container is
 * scaled once to fit the available space. Cells are indexed by raiseType. Count and member updates
 * are routed through isSameItem, and the list variants also clear every cell that is absent from
 * the list. The listener is pushed to every cell whenever it is set.
 */
package chatroom.seldeza.widgets.raise_desk

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import american.roulette.SeldeZaGameItem
import american.roulette.RouletteCountRecord
import american.roulette.RouletteUserList
import app.log.Log2
import app.roulette2.RouletteBoardLayout
import app.roulette2.RouletteRaiseListener
import app.roulette2.RouletteView2
import cn.velmeria.lmkit.extend.setSize
import cn.velmeria.pengpeng.R
import kotlin.math.max

/**
 * Desc: 抽象一种投注桌结构，投注桌由一个个投注item组成，可以通过[setRaiseCount] 和 [setRaiseMember] 设置投注数量、投注成员
 */

class RouletteRaiseDeskLayout : LinearLayout {

    private lateinit var mContainer: FrameLayout
    private var raiseListener: RouletteRaiseListener? = null
    /**
     * Keyed by each cell's raiseType, but lookups match with isSameItem instead of the map key's
     * equals.
     */
    private val itemViews = mutableMapOf<SeldeZaGameItem, RouletteView2>()

    constructor(context: Context) : super(context) {
        layoutDirection = LAYOUT_DIRECTION_LTR
        gravity = Gravity.CENTER
        // Waits for a layout pass with a nonzero size, falling back to the measured size, then
        // unregisters itself so the scale is computed only once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 保证 调用时大小不为0
                var w = this@RouletteRaiseDeskLayout.width
                var h = this@RouletteRaiseDeskLayout.height

                if (w <= 0) {
                    w = this@RouletteRaiseDeskLayout.measuredWidth
                }

                if (h <= 0) {
                    h = this@RouletteRaiseDeskLayout.measuredHeight
                }

                if (w > 0 && h > 0) {
                    this@RouletteRaiseDeskLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    calculateRatio(w, h)
                }
            }
        })
        setSize(-1, -1)
        buildItems()
    }

    /**
     * The XML inflation path; it does the same setup as the code-only constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutDirection = LAYOUT_DIRECTION_LTR
        gravity = Gravity.CENTER
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 保证 调用时大小不为0
                var w = this@RouletteRaiseDeskLayout.width
                var h = this@RouletteRaiseDeskLayout.height

                if (w <= 0) {
                    w = this@RouletteRaiseDeskLayout.measuredWidth
                }

                if (h <= 0) {
                    h = this@RouletteRaiseDeskLayout.measuredHeight
                }

                if (w > 0 && h > 0) {
                    this@RouletteRaiseDeskLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    calculateRatio(w, h)
                }
            }
        })
        setSize(-1, -1)
        buildItems()
    }

    /**
     * 小于当前最大尺寸(只在初始化时调用)
     */
    private fun calculateRatio(w: Int, h: Int) {
        // Only the container is scaled, so the cells keep their board-coordinate sizes and
        // margins.
        val scaleRatio = computeScale(w, h)
        mContainer.scaleX = scaleRatio
        mContainer.scaleY = scaleRatio
        Log2.error("RouletteGame desk", "startScale maxWidth:$w , maxHeight:$h , scaleRatio:$scaleRatio")
    }

    private fun computeScale(w: Int, h: Int): Float {
        val layoutWidth = RouletteBoardLayout.getBounds().width().toFloat()
        val layoutHeight = RouletteBoardLayout.getBounds().height().toFloat()
        // Fits by width first, then by height if the scaled height overflows. For example, bounds
        // of 1000x500 in an 800x600 view give 800/1000 = 0.8; 500*0.8 = 400 fits within 600, and
        // subtracting 0.05 gives 0.75. The result never drops below 0.5.
        var scale = w / layoutWidth
        if (layoutHeight * scale > h) {
            scale = h / layoutHeight
        }
        return max(0.5F, scale - 0.05f)
    }

    private fun buildItems() {
        val layout: FrameLayout = FrameLayout(context).apply {
            setBackgroundResource(R.drawable.bg_roulette_raise_desk)
        }
        this.mContainer = layout
        // The container keeps the raw board size for layout; the later scale only shrinks how it
        // is drawn.
        this.addView(layout, RouletteBoardLayout.getBounds().width(), RouletteBoardLayout.getBounds().height())

        val array = RouletteBoardLayout.buildCells()
        array.forEach { item ->
            // 构建view视图，添加到布局中
            RouletteRaiseDeskItemView(context).also { view ->
                // 配置投注桌item，及绑定投注事件
                view.setRaiseDeskItem(item)
                // raiseListener is still null while the constructor runs, so cells get a listener
                // only through setOnRouletteRaiseListener.
                view.setOnRouletteRaiseListener(raiseListener)
                mContainer.addView(
                    view,
                    FrameLayout.LayoutParams(item.rect.width(), item.rect.height())
                        .apply { setMargins(item.rect.left, item.rect.top, 0, 0) }
                )
                // A later cell with an equal raiseType replaces the earlier one in the map, and
                // the earlier cell stops receiving updates.
                itemViews[item.raiseType] = view
            }
        }
    }

    fun findItemView(raise: SeldeZaGameItem): RouletteView2? {
        // Linear scan that returns the first match in map insertion order.
        itemViews.forEach {
            if (raise.isSameItem(it.key)) {
                return it.value
            }
        }
        return null
    }

    fun resetAll() {
        // Each cell goes back to idle: no flash, no count, no avatars, and clicks enabled.
        itemViews.forEach {
            it.value.also { view ->
                view.stopAnimation()
            }
        }
    }

    fun setOnRouletteRaiseListener(listener: RouletteRaiseListener?) {
        raiseListener = listener
        itemViews.forEach {
            it.value.setOnRouletteRaiseListener(listener)
        }
    }

    fun setRaiseCount(data: RouletteCountRecord) {
        // Records for unknown items are ignored.
        findItemView(data)?.setRaiseCount(data.count)
    }

    fun setRaiseMember(member: RouletteUserList) {
        findItemView(member)?.also { view ->
            val list = member.userList
            view.setRaiseMember(list)
        }
    }

    fun setRaiseCount(list: List<RouletteCountRecord>) {
        Log2.debug("RouletteGame desk", "setRaiseCount list size ${list.size}")
        // Cells without a matching record are set to null, which hides their badge, so an empty
        // list clears every cell.
        itemViews.forEach { (type, view) ->
            val countRecord = list.firstOrNull { it.isSameItem(type) }
            if (countRecord != null) {
                view.setRaiseCount(countRecord.count)
            } else {
                view.setRaiseCount(null)
            }
        }
    }

    fun setRaiseMember(members: List<RouletteUserList>) {
        Log2.debug("RouletteGame desk", "setRaiseMember members size ${members.size}")
        // Cells without a matching entry get an empty list, which hides both avatars.
        itemViews.forEach {
            it.value.also { view ->
                val userList = members.firstOrNull { user -> user.isSameItem(it.key) }
                if (userList != null) {
                    val members = userList.userList
                    view.setRaiseMember(members)
                } else {
                    view.setRaiseMember(emptyList())
                }
            }
        }
    }

    /**
     * Returns a copy in map insertion order, which follows the order buildCells returned the
     * cells.
     */
    fun getDeskItems(): List<RouletteView2> = itemViews.values.toList()

    companion object
}
