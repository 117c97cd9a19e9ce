/*
 * Shows a centered, frameless dialog with the experience gained from a topic sign-in and the
 * user's progress inside the current level. The caller must call setInfo before the view is
 * created, because onViewCreated reads both stored objects to fill the bar and the texts. If
 * either object is missing, the dialog closes itself instead. onCreateView inflates and binds the
 * layout, and onStart makes the window background transparent and undimmed.
 */
package moment.topic.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import app.model5.LevelConfigInfo
import app.model5.SignTopicResultData

import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiTopicDetailExeDialogBinding

import common.widget.dialog.YWDialog

class TopicSignExeDialog : YWDialog() {
    private var mBinding: UiTopicDetailExeDialogBinding? = null
    private var mSignInfo: SignTopicResultData? = null
    private var mLevelInfo: LevelConfigInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = dialog!!
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder)
        val itemView = inflater.inflate(R.layout.ui_topic_detail_exe_dialog, container)
        mBinding = UiTopicDetailExeDialogBinding.bind(itemView)
        return itemView
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            // A dim amount of zero keeps the screen behind the dialog at full brightness.
            params.dimAmount = 0F
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
        isCancelable = true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mSignInfo != null && mLevelInfo != null) {
            mBinding?.tvTopicDetailExePlus?.text = "+" + mSignInfo?.addExp
            // Bar range and progress are measured from the level's start, not from zero. For
            // example, beginExp 100, endExp 300 and themeUserExp 250 give max 200, progress 150
            // and the label "150 / 200".
            mBinding?.topicDetailExePro?.max = (mLevelInfo!!.endExp - mLevelInfo!!.beginExp)
            val curExp = mSignInfo!!.themeUserExp.toInt()
            mBinding?.topicDetailExePro?.progress = curExp - mLevelInfo!!.beginExp
            mBinding?.tvTopicDetailExeCurrent?.text = "${curExp - mLevelInfo!!.beginExp}"
            mBinding?.tvTopicDetailExeTotal?.text = "${mLevelInfo!!.endExp - mLevelInfo!!.beginExp}"
        } else {
            // Without both objects there is nothing to show. The allowing-state-loss variant
            // avoids an exception if the host state was already saved.
            dismissAllowingStateLoss()
        }

    }

    /**
     * Only stores the references, so it has an effect only when called before onViewCreated.
     */
    fun setInfo(signInfo: SignTopicResultData, levelInfo: LevelConfigInfo) {
        mSignInfo = signInfo
        mLevelInfo = levelInfo
    }

}
