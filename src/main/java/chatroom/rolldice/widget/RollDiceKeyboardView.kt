/*
 * Builds a fixed dice-bet keyboard inside a RelativeLayout during its first layout pass. It adds
 * sixteen small cells in four rows of four, then a row of three large cells beneath them. Every
 * cell is placed by start and top margins derived from the view's current width. setAdapter hands
 * the view to a RollDicePanel on a later UI-thread turn.
 */
package chatroom.rolldice.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import chatroom.rolldice.ui.RollDicePanel

import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.pengpeng.R

class RollDiceKeyboardView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {


    var space = 0f

    var DP71 = dimensPo(R.dimen.dp_71)
    var DP67 = dimensPo(R.dimen.dp_67)
    var DP63 = dimensPo(R.dimen.dp_63)
    var DP96 = dimensPo(R.dimen.dp_96)

    var spaceH = dimensPo(R.dimen.dp_5)

    private fun layoutDiceItems() {

        // Any existing child stops the build, so the cells are added only once even though
        // onLayout runs repeatedly.
        if (childCount != 0) return
        // The width left after four small cells is split into five equal gaps; for example, width
        // 1000 with DP67 200 gives space 40.
        space = (width - DP67 * 4) / 5f

        // Another layout pass is requested so the children added during this pass get measured and
        // placed.
        requestLayout()

        for (i in 0..15) {
            val view = inflate(context, R.layout.item_game_dice_num, null)
            view.setBackgroundResource(R.drawable.rolldice_small)
            val params = LayoutParams(DP67, DP63)
            // For i = 5 the column is 1 and the row is 1, so x = DP67 + 2·space and y = spaceH +
            // DP63 + space.
            val x = (i % 4) * (DP67 + space) + space
            val y = i / 4 * (spaceH + DP63) + space
            params.marginStart = x.toInt()
            params.topMargin = y.toInt()
            addView(view, params)
        }

        // The width left after three big cells and the two outer gaps is split into the two inner
        // gaps between them.
        val w = (width - DP96 * 3 - space * 2) / 2

        for (i in 0..2) {
            val view = inflate(context, R.layout.item_game_dice_num, null)
            view.setBackgroundResource(R.drawable.rolldice_big)
            val x = when (i) {
                0 -> {
                    space.toInt()
                }

                1 -> {
                    space.toInt() + w.toInt() + DP96
                }

                2 -> {
                    space.toInt() + w.toInt() * 2 + DP96 * 2
                }

                else -> {
                    0
                }
            }
            // The big row starts after four small-row heights, each including its spaceH gap.
            val y = space + 4 * (spaceH + DP63)
            val params = LayoutParams(DP96, DP71)
            params.marginStart = x
            params.topMargin = y.toInt()
            addView(view, params)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Cells are added before super.onLayout, when the width is already known, so that width
        // feeds the margin math.
        layoutDiceItems()
        super.onLayout(changed, l, t, r, b)
    }

    fun setAdapter(adapter: RollDicePanel) {
        // Posting defers the handoff until after the current UI-thread work, such as the pending
        // layout.
        post {
            adapter.setKeyboardView(this)
        }
    }

}
