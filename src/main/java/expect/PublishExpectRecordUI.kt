/*
 * Shows the records from PublishRecordViewModel as a list in an activity built on BaseActivity's
 * lifecycle hooks. onInflateContentView sets the view binding, onInitView sets up the header and
 * the list, and onInitData connects the view model's LiveData to the adapter and asks for records.
 * The view model's timer runs only between onStart and onStop. The header's right icon opens an
 * explanation dialog, and the button below the list opens MeetCardEditUI.
 */
package expect

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.WindowManager
import analytics.LogHelper2
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.lmkit.extend.dimensPs
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiPublishExpectRecordBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import expect.adapter.ExpectRecordAdapter
import expect.dialog.ExpectExplainDialog
import meet.MeetCardEditUI
import meet.viewmodel.PublishRecordViewModel
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.vita

/**
 * 已发布许愿信息页面
 */
class PublishExpectRecordUI : BaseActivity() {

    companion object {
    }

    /**
     * Set in onInflateContentView; initView reads it, so reading it before that assignment throws.
     */
    private lateinit var binding: UiPublishExpectRecordBinding

    private val mExpectRecordAdapter: ExpectRecordAdapter by lazy {
        ExpectRecordAdapter(this)
    }

    /**
     * The provider is chosen by the kind of owner the scope reports, and every branch returns a
     * PublishRecordViewModel from it. Because it is lazy, the model is only created on first use,
     * in onInitData or onStart.
     */
    private val mViewModel: PublishRecordViewModel by lazy {
        val scope = vita.with(VitaOwner.Single(this))
        // 按 owner 类型创建对应的 ViewModelProvider
        when (val owner = scope.owner) {
            is VitaOwner.Single ->
                owner.vita.createSingleProvider(owner.owner, null)[PublishRecordViewModel::class.java]
            is VitaOwner.Multiple ->
                owner.vita.createMultipleProvider(PublishRecordViewModel::class.java, owner.owner, null)[PublishRecordViewModel::class.java]
            is VitaOwner.Global ->
                owner.vita.createGlobalProvider(null)[PublishRecordViewModel::class.java]
        }
    }

    /**
     * This screen handles no messages of its own and reports each one as not handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_publish_expect_record)
        // With this mode the keyboard neither resizes nor pans the window.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    /**
     * 初始化Header部分的View
     */
    private fun initHeaderView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.ICON)
        header.getTitleView().setText(R.string.vst_string_meet_prologue)
        header.getRightIconButton().setImageResource(R.drawable.expect_record_help)
    }

    /**
     * 初始化View
     */
    private fun initView() {
        findViewById<RecyclerView>(R.id.lv_publish_expect_record).apply {
            layoutManager = LinearLayoutManager(this@PublishExpectRecordUI.context)
            adapter = mExpectRecordAdapter
            // Items are spaced by a transparent gap rather than a visible line.
            addItemDecoration(obtainDividerItemDecoration())
        }

        binding.run {
            publishExpectAgain.setOnClickListener {
                // Logs a trace event before the edit screen opens.
                LogHelper2.logTraceTempDefault(183)
                MeetCardEditUI.start(this@PublishExpectRecordUI)
            }
        }
    }

    /**
     * 创建列表项之间的透明分隔
     * @return [DividerItemDecoration]
     */
    private fun obtainDividerItemDecoration(): DividerItemDecoration {
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            // A vertical DividerItemDecoration takes its spacing from the drawable's intrinsic
            // height, so a width of 0 and a height of dp_16 leaves a dp_16 gap between items.
            setSize(0, dimensPs(R.dimen.dp_16))
        }
        decoration.setDrawable(drawable)

        return decoration
    }

    override fun onInflateContentView(contentView: View) {
        // The binding is assigned before the superclass call, so it is already set for whatever
        // that call goes on to run.
        binding = UiPublishExpectRecordBinding.bind(contentView)
        super.onInflateContentView(contentView)
    }

    override fun onInitView() {
        initHeaderView()
        initView()
    }

    override fun onInitData() {
        mViewModel.run {
            recordsData.observe(this@PublishExpectRecordUI) {
                // Each emission replaces the adapter's list with the latest recordCards.
                mExpectRecordAdapter.submitRecords(it.recordCards)
            }
            loadingState.observe(this@PublishExpectRecordUI) {
                // A null or true loading state fetches records again; false does nothing.
                if (it == null || it == true) {
                    fetchRecords()
                }
            }
            fetchRecords()
        }
    }

    override fun onHeaderRightButtonClick(view: View) {
        ExpectExplainDialog().show(supportFragmentManager, "ExpectExplainDialog")
    }

    override fun onStart() {
        super.onStart()
        // Paired with stopTimer in onStop, so the timer only runs while the screen is visible.
        mViewModel.startTimer()
    }

    override fun onStop() {
        super.onStop()
        mViewModel.stopTimer()
    }
}
