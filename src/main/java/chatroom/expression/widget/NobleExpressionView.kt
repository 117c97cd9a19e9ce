/*
 * Shows a list of expressions in a four-column grid that grows to fit its content, with 32dp
 * between columns and no press highlight. Only the list constructor inflates the layout, builds
 * the adapter and fills it, in that order.
 */
package chatroom.expression.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.anim.Displayable
import chatroom.expression.adapter.ExpressionAdapter
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import common.widget.WrapHeightGridView

class NobleExpressionView : ConstraintLayout {

    private lateinit var gridView: WrapHeightGridView
    private lateinit var mAdapter: ExpressionAdapter
    private var expressions: List<Displayable> = emptyList()

    /**
     * These constructors neither inflate the layout nor create the adapter, so gridView and
     * mAdapter stay uninitialized when the view is built this way.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, dataList: List<Displayable>) : this(context, null, 0) {
        this.expressions = dataList

        initGridView()
        // This must follow initGridView, because mAdapter is lateinit and is assigned there.
        updateItems(dataList)
    }

    private fun updateItems(list: List<Displayable>) {
        mAdapter.setItems(list)
        mAdapter.notifyDataSetChanged()
    }

    private fun initGridView() {
        LayoutInflater.from(context)
            .inflate(R.layout.view_noble_expression, this, true)
        gridView = findViewById(R.id.gvNobleExpression)
        gridView.run {

            setSelector(R.color.full_transparent)

            horizontalSpacing = ViewHelper.dp2px(32f)
            numColumns = 4
        }
        mAdapter = ExpressionAdapter(gridView.context).also {
            it.setBottomPadding(24)
        }
        gridView.adapter = mAdapter

    }

    companion object
}
