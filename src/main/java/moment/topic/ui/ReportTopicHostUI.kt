/*
 * Lets the user report a topic's host by picking one or more of four report types and typing a
 * reason, then submits both through TopicDetailViewModel. The activity is started with a topic id
 * and a host id; onInitData finishes it if either is empty, and otherwise observes the commit
 * result. Tapping a type or editing the text re-evaluates the same rule to restyle the commit
 * button: the text is non-empty, it is at least MIN_CONTENT_LENGTH by ByteLengthFilter.byteLength,
 * and at least one type is picked. The button's click handler checks that rule again before
 * commitReport shows a waiting dialog, which the result observer dismisses.
 */
package moment.topic.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.compat2.StatusBarUtils
import app.toast.ToastUtil
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityReportTopicHostBinding
import common.ui.BaseActivity
import home.widget.ByteLengthFilter
import moment.topic.viewmodel.TopicDetailViewModel

class ReportTopicHostUI : BaseActivity() {

    private val mModel by lazy { ViewModelProvider(this).get(TopicDetailViewModel::class.java) }
    private var mBinding: ActivityReportTopicHostBinding? = null

    private var reportType = 1 //举报类型

    private var mTopicId: String? = null
    private var mHostId: String? = null

    /**
     * The position of a button in typeBtns sets its type code as index + 1. typeBtnsSelect holds
     * the selected buttons, and typeSelect holds their codes as strings in the order they were
     * picked; typeSelect is the list sent as the report type.
     */
    private val typeBtns = mutableListOf<TextView>()
    private val typeBtnsSelect = mutableListOf<TextView>()
    private val typeSelect = mutableListOf<String>()


    companion object {
        private const val KEY_TOPIC_ID = "topic_id"
        private const val KEY_HOST_ID = "host_id"
        // Compared against ByteLengthFilter.byteLength of the text, not against its character
        // count.
        private const val MIN_CONTENT_LENGTH = 15
        fun start(context: Context, topicId: String, hostId: String) {
            val intent = Intent().apply {
                setClass(context, ReportTopicHostUI::class.java)
                putExtra(KEY_TOPIC_ID, topicId)
                putExtra(KEY_HOST_ID, hostId)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_topic_host)
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        mBinding = ActivityReportTopicHostBinding.bind(contentView)
        StatusBarUtils.addTopPadding(mBinding?.topicReportTitleContainer)
    }

    override fun onInitData() {
        super.onInitData()
        mTopicId = intent.getStringExtra(KEY_TOPIC_ID)
        mHostId = intent.getStringExtra(KEY_HOST_ID)

        if (TextUtils.isEmpty(mTopicId) || TextUtils.isEmpty(mHostId)) {
            finish()
        } else {
            // A result of 0 means success, so the screen closes. A result of -5 shows the limit
            // tip and keeps the screen open. Any other value shows the failure toast and leaves
            // the form as it is, so the user can submit again.
            mModel.commitReportResultLiveData.observe(this) {
                dismissWaitingDialog()
                when (it) {
                    0 -> {
                        showToast(R.string.vst_string_topic_report_suc)
                        finish()
                    }
                    -5 -> {
                        ToastUtil.showToastRes(R.string.vst_string_topic_report_limit_tip)
                    }
                    else -> {
                        showToast(R.string.vst_string_topic_report_failed)
                    }
                }
            }
        }
    }

    override fun onInitView() {
        super.onInitView()
        mBinding?.tradingBankHeader?.setReturnClickListener { finish() }
        initTypeBtns()
        initCommitBtn()
        initEdit()
    }

    private fun initTypeBtns() {
        // The order here fixes the codes: tvReportType1 sends "1" and tvReportType4 sends "4". The
        // binding must already be set by onInflateContentView, or the !! throws.
        typeBtns.add(mBinding!!.tvReportType1)
        typeBtns.add(mBinding!!.tvReportType2)
        typeBtns.add(mBinding!!.tvReportType3)
        typeBtns.add(mBinding!!.tvReportType4)
        for (typeBtn in typeBtns) {
            typeBtn.setOnClickListener(object : OnSingleClickListener(500) {
                override fun onSingleClick(v: View) {
                        // indexOf(v) maps the clicked view back to its position, which is the
                        // index setSelectType expects.
                        setSelectType(index = typeBtns.indexOf(v))
                }
            })
        }
    }


    /**
     * Each tap toggles the button. For example, the first tap on tvReportType3 adds it to
     * typeBtnsSelect, adds "3" to typeSelect and applies the selected style. A second tap removes
     * both and restores the gray style.
     */
    private fun setSelectType(index: Int) {
        val selectedBtn = typeBtns[index]
        if (typeBtnsSelect.contains(selectedBtn)) {
            typeBtnsSelect.remove(selectedBtn)
            typeSelect.remove((index + 1).toString())
            selectedBtn.setBackgroundResource(R.drawable.bg_topic_report_type_text_nor)
            selectedBtn.setTextColor(resources.getColor(R.color.common_text_color_gray))
        } else {
            typeBtnsSelect.add(selectedBtn)
            typeSelect.add((index+1).toString())
            selectedBtn.setBackgroundResource(R.drawable.bg_topic_report_type_text_select)
            selectedBtn.setTextColor(resources.getColor(R.color.topic_report_type_select_bg))
        }
        // A type change can make a form valid that already holds enough text, so the commit style
        // is recomputed here as well as in the text watcher.
        val reportContent = mBinding?.etTopicReportContent?.text.toString()
        val length = ByteLengthFilter.byteLength(reportContent)
        if (!TextUtils.isEmpty(reportContent) && length >= MIN_CONTENT_LENGTH && typeSelect.size>0) {
            setCommitStatus(true)
        } else {
            setCommitStatus(false)
        }
    }

    private fun initCommitBtn() {
        // setCommitStatus only restyles the button, so the listener stays attached and runs its
        // own length and type checks.
        setCommitStatus(false)
        // The button is never disabled, so this handler is what actually blocks an invalid submit.
        mBinding?.btnTopicReportCommit?.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                val reportContent = mBinding?.etTopicReportContent?.text.toString()
                val reportContentNum = ByteLengthFilter.byteLength(reportContent)
                if (TextUtils.isEmpty(reportContent) || reportContentNum < MIN_CONTENT_LENGTH || typeSelect.size <= 0) {
                    return
                }
                commitReport(reportContent)
            }
        })
    }

    private fun initEdit() {
        mBinding?.etTopicReportContent?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit. Because typeSelect is read here too, the button only turns
            // active once a type is also picked.
            override fun afterTextChanged(s: Editable?) {
                val reportContent = s?.toString()
                val length = ByteLengthFilter.byteLength(reportContent)
                if (TextUtils.isEmpty(reportContent) || length < MIN_CONTENT_LENGTH || typeSelect.size <= 0) {
                    setCommitStatus(false)
                } else {
                    setCommitStatus(true)
                }
            }
        })
    }

    /**
     * Changes only the background and text colour of the button; it does not affect whether clicks
     * are handled.
     */
    private fun setCommitStatus(isCanCommit: Boolean) {
        if (isCanCommit) {
            mBinding?.btnTopicReportCommit?.setBackgroundResource(R.drawable.bg_topic_report_host_commit_btn)
            mBinding?.btnTopicReportCommit?.setTextColor(resources.getColor(R.color.single_match_report_dialog_text))
        } else {
            mBinding?.btnTopicReportCommit?.setBackgroundResource(R.drawable.bg_topic_report_host_commit_btn_grey)
            mBinding?.btnTopicReportCommit?.setTextColor(resources.getColor(R.color.v5_border_color))
        }
    }

    /**
     * Returns false for every message, so none are treated as handled by this activity.
     */
    override fun handleMessage(message: Message): Boolean {
        return false
    }

    private fun commitReport(reportContent: String) {
        // The ids were checked non-empty in onInitData before the result observer was registered.
        mModel.commitTopicReport(
            topicId = mTopicId!!,
            hostId = mHostId!!,
            reason = reportContent,
            type = typeSelect
        )
        // The dialog opens after the request has started, and the commitReportResultLiveData
        // observer dismisses it when any result arrives.
        showWaitingDialog(R.string.common_submitting, 15 * 1000)
    }

}
