/*
 * A roulette betting-desk cell builds its layout from a RouletteRaiseDeskItem, shows up to two
 * bettor avatars plus a coin count, flashes on demand and reports taps to a RouletteRaiseListener.
 * setRaiseDeskItem has to run first: it inflates the layout and binds the lateinit child views
 * that almost every other method reads, and Kotlin throws UninitializedPropertyAccessException if
 * those views are read before binding. setRaiseCount and setWinCoin write the same coin text and
 * group, so whichever runs last is shown. startAnimation and stopAnimation both go through
 * resetFlash, and stopAnimation also clears the count and the members and re-enables the item.
 */
package chatroom.seldeza.widgets.raise_desk

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import app.log.Log2
import app.avatar2.OrnamentAvatarManager
import american.roulette.RouletteMember
import app.roulette2.RouletteBoardLayout
import app.roulette2.RouletteRaiseDeskItem
import app.roulette2.RouletteRaiseListener
import app.roulette2.RouletteView2
import cn.velmeria.common.colorX
import cn.velmeria.common.layoutInflater
import cn.velmeria.common.setOnSingleClickListener
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.pengpeng.R
import com.ruffian.library.widget.RView
import image.view.WebImageProxyView

/**
 * Desc: 投注桌item
 */

class RouletteRaiseDeskItemView : FrameLayout, RouletteView2 {

    // 动效view
    private lateinit var mFlashView: RView
    // 投注成功视图
    private lateinit var mGoldCoinGroup: Group
    private lateinit var mGoldCoinIv: AppCompatImageView
    private lateinit var mGoldCoinTv: AppCompatTextView
    // 头像component
    private lateinit var mFirstAvatarIv: WebImageProxyView
    private lateinit var mSecondAvatarIv: WebImageProxyView

    /** 当前用户下注数量 */
    private var raiseCount: Int? = null
    /** 当前桌拥有的下注成员 */
    private var raiseMembers: List<RouletteMember>? = null
    /** 投注桌类型 */
    private var deskItem: RouletteRaiseDeskItem? = null

    /**
     * Gets the desk's raiseType on each tap; while it is null, a tap only logs.
     */
    private var raiseListener: RouletteRaiseListener? = null

    /**
     * Keeps the running flash so that resetFlash can cancel it before a new one starts or when the
     * item is stopped.
     */
    private var flashAnimator: ObjectAnimator? = null

    constructor(context: Context) : super(context)

    init {
        // 添加点击事件
        setOnSingleClickListener({ performRaise() }, 300)
    }

    private fun performRaise() {
        // Until setRaiseDeskItem runs, deskItem is null, so a tap neither logs nor calls the
        // listener.
        deskItem?.run {
            logEvent("onClickRaise")
            raiseListener?.onRaise(this.raiseType)
        }
    }

    /**
     * 加载头像
     */
    private fun loadAvatar(rouletteMember: RouletteMember, webImageProxyView: WebImageProxyView) {
        webImageProxyView.visibility = View.VISIBLE
        // The slot is made visible before the image loads, so getNoShowAvatarView and
        // getAvatarViews count it as occupied from this point on.
        OrnamentAvatarManager.displayAvatarWithCardDefaults(rouletteMember.userId, webImageProxyView)
    }

    /**
     * 设置中间金币数量
     */
    override fun setWinCoin(coin: Int) {
        logEvent("setWinCoin", "count $coin")
        // 投注成功，弹出获取的金币数量
        mGoldCoinTv.text = coin.toString()
        // Zero or a negative coin hides the group; INVISIBLE rather than GONE keeps its space in
        // the layout.
        mGoldCoinGroup.visibility = if (coin > 0) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 设置按钮是否可用
     */
    fun setItemEnabled(enable:Boolean){
        isEnabled = enable
    }

    /**
     * 通过item构建布局
     */
    private fun inflateItem(item: RouletteRaiseDeskItem) {
        // 清除所有view
        removeAllViews()
        // 添加视图
        val view = layoutInflater.inflate(item.layoutRes, null)
        // 获取所有控件
        mFlashView = view.findViewById(R.id.flashView)
        // The layout named by item.layoutRes must contain all six of these ids, because the fields
        // are non-null.
        mGoldCoinGroup = view.findViewById(R.id.goldCoinGroup)
        mGoldCoinIv = view.findViewById(R.id.goldCoinIv)
        mGoldCoinTv = view.findViewById(R.id.goldCoinTv)
        mFirstAvatarIv = view.findViewById(R.id.firstAvatar)
        mSecondAvatarIv = view.findViewById(R.id.secondAvatar)
        // 设置头像边框
        mFirstAvatarIv.roundParams = RoundParams(true).apply {
            // Both avatar slots get the same round frame: a 2f yellow border.
            this.borderWidth = 2f
            this.borderColor = colorX(R.color.game_dice_coin_yellow)
        }
        mSecondAvatarIv.roundParams = RoundParams(true).apply {
            this.borderWidth = 2f
            this.borderColor = colorX(R.color.game_dice_coin_yellow)
        }
        // The view was inflated without a parent, so its size comes from here and it fills this
        // FrameLayout.
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // 通过类型选择圆角位置
        when (item.radiusType) {
            // Only the corner that matches radiusType is rounded, with getScale as the radius.
            // Kind zero and any other value leave the flash view's corners as they were inflated.
            RouletteBoardLayout.getKindOne() -> {
                mFlashView.helper.setCornerRadiusTopLeft(RouletteBoardLayout.getScale())
            }
            RouletteBoardLayout.getKindTwo() -> {
                mFlashView.helper.setCornerRadiusTopRight(RouletteBoardLayout.getScale())
            }
            RouletteBoardLayout.getKindThree() -> {
                mFlashView.helper.setCornerRadiusBottomLeft(RouletteBoardLayout.getScale())
            }
            RouletteBoardLayout.getKindFour() -> {
                mFlashView.helper.setCornerRadiusBottomRight(RouletteBoardLayout.getScale())
            }
            RouletteBoardLayout.getKindZero() -> {}
            else -> {}
        }
    }

    /**
     * 设置下注桌信息
     */
    fun setRaiseDeskItem(data: RouletteRaiseDeskItem) {
        // Calling this again removes the old views, so loaded avatars and coin text are lost,
        // while the raiseCount and raiseMembers caches keep their values.
        deskItem = data
        inflateItem(data)
    }


    /**
     * 获取裸位头像
     */
    fun getNoShowAvatarView() : View?{
        return when{
            // Returns the first hidden slot: no members gives the first avatar, one member gives
            // the second, and two members give null.
            mFirstAvatarIv.visibility != View.VISIBLE -> mFirstAvatarIv
            mSecondAvatarIv.visibility != View.VISIBLE -> mSecondAvatarIv
            else -> null
        }
    }

    /**
     * 获取所有头像(包括不可见的头像)，以及头像是否为 View.VISIBLE
     * @return List<Pair<View,Boolean>> 头像View及是否为 [View.VISIBLE]
     */
    override fun getAvatarViews(): List<Pair<View, Boolean>> {
        // Visibility is read at call time, so the flags show the latest setRaiseMember result.
        val firstVisible = mFirstAvatarIv.visibility == View.VISIBLE
        val secondVisible = mSecondAvatarIv.visibility == View.VISIBLE
        return listOf(mFirstAvatarIv to firstVisible, mSecondAvatarIv to secondVisible)
    }

    /**
     * 设置当前用户注数
     */
    override fun setRaiseCount(count: Int?) {
        count?.also {
            logEvent("setRaiseCount", "count $it, cache_count $raiseCount")
        }
        // A count equal to the cache, including null against null, leaves the views unchanged,
        // even when a re-inflated layout still shows its default text.
        if (count == raiseCount) {
            return
        }
        raiseCount = count
        (count ?: 0).also {
            mGoldCoinTv.text = it.toString()
            // 当前桌下注数量大于0
            mGoldCoinGroup.visibility = if (it > 0) View.VISIBLE else View.INVISIBLE
        }

    }

    /**
     * 重置投注Item状态
     */
    fun resetFlash() {
        mFlashView.also {
            // 停止动画
            flashAnimator?.cancel()
            flashAnimator = null
            // clearAnimation only stops view animations; the property animator is stopped by the
            // cancel above, and alpha 0 then hides the flash.
            it.clearAnimation()
            // 重置view状态
            it.alpha = 0f
        }
    }

    /**
     * @param members 成员列表，需要按照 1~2 的优先级展示头像，空时设置 [View.INVISIBLE]
     */
    override fun setRaiseMember(members: List<RouletteMember>) {
        // Empty lists, such as the one stopAnimation sends, set the views without logging.
        if (members.isNotEmpty()) {
            logEvent("setRaiseMember", "members size ${members.size}")
        }
        raiseMembers = members
        when {
            // Only the first two members are shown; with three, members[0] and members[1] fill the
            // slots and the third is ignored.
            members.size >= 2 -> {
                loadAvatar(members[0], mFirstAvatarIv)
                loadAvatar(members[1], mSecondAvatarIv)
            }
            members.size == 1 -> {
                loadAvatar(members[0], mFirstAvatarIv)
                mSecondAvatarIv.visibility = View.INVISIBLE
            }
            else -> {
                mFirstAvatarIv.visibility = View.INVISIBLE
                mSecondAvatarIv.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 记录item日志
     */
    private fun logEvent(msg: String, other: String = "") {
        // Type and index print as null until setRaiseDeskItem has stored a desk item.
        Log2.debug(
            "RouletteGame desk item",
            "$msg (${deskItem?.raiseType?.itemType},${deskItem?.raiseType?.itemIndex}), $other"
        )
    }

    /**
     * 执行动画
     */
    override fun startAnimation() {
        // 重置状态
        resetFlash()
        // Five alpha keyframes over 3000 ms make four 750 ms steps, so the view peaks at 750 ms
        // and 2250 ms and ends fully transparent.
        flashAnimator = ObjectAnimator.ofFloat(mFlashView, "alpha",0f,1f,0f,1f,0f).also {
            it.duration = 3000
            it.start()
        }
    }

    /**
     * 停止动画
     */
    override fun stopAnimation() {
        // 重置状态
        resetFlash()
        // 重置注数
        setRaiseCount(null)
        // 重置下注人
        setRaiseMember(emptyList())
        // 改可点击状态
        setItemEnabled(true)
    }

    /** 金币视图 */
    override fun getGoldCoinView(): View = mGoldCoinIv

    /**
     * Returns the cached count, which is null after stopAnimation.
     */
    override fun getRaiseCount(): Int? = raiseCount

    /**
     * Passing null detaches the listener, so later taps only log.
     */
    override fun setOnRouletteRaiseListener(listener: RouletteRaiseListener?) {
        raiseListener = listener
    }

    companion object
}
