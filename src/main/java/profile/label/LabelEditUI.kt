package profile.label

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.pengpeng.R
import com.ogaclejapan.smarttablayout.SmartTabLayout
import common.adapters.YWFragmentPagerAdapter
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import app.context.AppContext
import home.FrameworkUI
import app.label.LabelItem
import profile.widget.UserLabelExitDialog
import request.UserRequests
import app.settings.SettingsStore
import analytics.LogHelper2
import app.toast.ToastUtil
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita

class LabelEditUI: BaseActivity(), LabelSelectedLayout.OnLabelDeleteListener {
    companion object {
        const val KEY_FROM = "key_from"
        const val KEY_IS_PROFILE = "key_is_profile"
        const val SETTUP = 1
        const val EDIT = 2
        @JvmStatic
        fun startActivity(context: Context?, from: Int,isProfile: Boolean?) {
            launch(context, from,isProfile)
        }
        fun launch(context: Context?, from: Int, isProfile: Boolean?) {
            context?.run {
                val intent = Intent(this, LabelEditUI::class.java)
                intent.putExtra(KEY_FROM, from)
                intent.putExtra(KEY_IS_PROFILE, isProfile)
                startActivity(intent)
            }
        }
    }

    private var fragmentAdapter: YWFragmentPagerAdapter? = null
    private lateinit var ywTabLayout: SmartTabLayout
    lateinit var mScrollView: ScrollView
    /**
     * 1：完善信息 2：编辑标签
     */
    private var from = 0
    private var isProfile = false
    private val viewModel: LabelViewModel by lazy {
        vita.with(VitaOwner.Multiple(this)).getViewModel<LabelViewModel>()
    }
    private val labelSelectedLayout: LabelSelectedLayout by lazy {
        `$`<View>(R.id.labelFlowLayout) as LabelSelectedLayout
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_label_edit)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode== KeyEvent.KEYCODE_BACK){
            exit()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun exit() {
        if (from==EDIT && viewModel.isSelectionChanged()) {
            UserLabelExitDialog("",
                AppContext.getString(R.string.vst_string_the_times_un_save),
                {
                    viewModel.restoreLabelState()
                    finish()
                },
                {
                    saveLabel()
                }).show(this@LabelEditUI, "UserLabelExitDialog")
        } else {
            finish()
        }
    }

    override fun onInitData() {
        viewModel.changed.observe(this, Observer { t ->
            if (t == true) {
                labelSelectedLayout.setLabels(viewModel.selectedLabels.toList())
            }
        })

        viewModel.scrollEvent().observe(this, Observer {
            val position = it.getContentIfNotHandled()
            if (null != position) {
                mScrollView.postDelayed(ScrollTask(this,position),200)
            }
        })
        viewModel.run {
            loadMyLabels()
        }
    }
    override fun onInitView() {
        getData()
        registerMessages(40030001, 40030052, 40030069)
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT)
        getHeader().getTitleView().text =  getString(R.string.vst_string_profile_edit_my_label)
        val commit: TextView = `$`(R.id.commit)
        if (from==EDIT){
            commit.visibility = View.GONE
            getHeader().getRightTextButton().text =  getString(R.string.vst_string_common_done)
        }else{
            commit.visibility = View.VISIBLE
            getHeader().getRightTextButton().text = getString(R.string.vst_string_gift_anim_skip)
            getHeader().getRightTextButton().textSize = 14f
            getHeader().getRightTextButton().setTextColor(Color.parseColor("#FFE248"))
            val padding = dimensPo(R.dimen.dp_5)
            val height= dimensPo(R.dimen.dp_28)
            (getHeader().getRightTextButton() as TextView)
                .setPadding(padding * 2, 0, padding * 2, 0)
            val layoutParams = getHeader().getRightTextButton().layoutParams
            layoutParams.height=height
            layoutParams.width=ViewGroup.LayoutParams.WRAP_CONTENT
            (layoutParams as RelativeLayout.LayoutParams).marginEnd= padding * 2
            getHeader().getRightTextButton().layoutParams=layoutParams
            getHeader().getRightTextButton().background = resources.getDrawable(R.drawable.shape_r14_yello_s)
            commit.setOnClickListener {
                if (viewModel.selectedLabels.isEmpty()){
                    ToastUtil.showToastRes(R.string.vst_string_profile_tag_choose_your_tag)
                }else {
                    if (from==SETTUP) {
                        LogHelper2.logTraceClick(210)
                    }
                    saveLabel()
                }
            }
        }
        mScrollView=`$`(R.id.layoutMyLabels)
        val mTabContainer: FrameLayout = `$`(R.id.tabContainer)
        LayoutInflater.from(getContext())
            .inflate(R.layout.common_header_tab_layout, mTabContainer, false).also {
                mTabContainer.addView(it)
                ywTabLayout = mTabContainer.findViewById(R.id.tab_layout)
            }
        val viewPager: ViewPager = `$`(R.id.viewPager)

        viewModel.run {
            getGroupTitles()
        }
        UserRequests.queryUserOfficialLabel()
    }
    override fun onHeaderLeftButtonClick(v: View?) {
        exit()
    }
    override fun onHeaderRightButtonClick(v: View?) {
        if (from==EDIT) {
            if (isProfile) LogHelper2.logTraceClick(208)
            else LogHelper2.logTraceClick(211)
            if (viewModel.isSelectionChanged()) {
                saveLabel()
            } else exit()
        } else {
            LogHelper2.logTraceClick(209)
            finish()
            FrameworkUI.startActivity(this)
        }
    }


    override fun onLabelDeleted(label: LabelItem?) {
        viewModel.run {
            if (label != null) {
                deselectLabel(label)
            }
        }
    }

    /**
     * 保存选中的标签
     */
    private fun saveLabel() {
        if (showNetworkUnavailableIfNeed()) {
            return
        }
        showWaitingDialog(R.string.common_submitting)
        viewModel.saveLabels()
    }

    private fun updateCompleteBtnState() {
        if (!viewModel.isSelectionChanged()) {
            getHeader().getRightTextButton().setTextColor(0xffaaaaaa.toInt())
            getHeader().getRightTextButton().isEnabled = false
        } else {
            getHeader().getRightTextButton().setTextColor(0xff323232.toInt())
            getHeader().getRightTextButton().isEnabled = true
        }
    }

    private fun getData() {
        from = intent.getIntExtra(KEY_FROM, 0)
        isProfile = intent.getBooleanExtra(KEY_IS_PROFILE, false)
    }


    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            40030052 -> {
                dismissWaitingDialog()
                showToast(R.string.vst_string_profile_tag_set_success)
                if (from == EDIT) {
                    finish()
                } else {
                    finish()
                    FrameworkUI.startActivity(this)
                }
            }
            40030001 -> {
                dismissWaitingDialog()
                when (msg!!.arg1) {
                    0 -> {
                        SettingsStore.setLabelFristEnterTag(false)
                        showToast(R.string.vst_string_profile_tag_set_success)
                        finish()
                    }
                    1020047 ->
                        ToastUtil.showCenterToastRes(R.string.vst_string_common_contain_sensitive_word)
                    else-> showToast(R.string.vst_string_profile_tag_set_fail)
                }
            }
            40030069 -> {
                val fragmentManager = supportFragmentManager
                val titles = viewModel.getGroupTitles()
                val groupIds = viewModel.getGroupIds()

                val viewPager: ViewPager = `$`(R.id.viewPager)

                val finalTitles = mutableListOf <String>()
                val finalIds = mutableListOf<Int>()

                if (LabelManager.savedLabels.isNotEmpty()) {
                    /*优先展示官方认证*/
                    finalTitles.add(AppContext.getString(R.string.vst_string_official_certification))
                    finalIds.add(-1)
                }
                finalTitles.addAll(titles)
                finalIds.addAll(groupIds)
                val adapter = LabelPagerAdapter(finalIds, finalTitles, 0)
                fragmentAdapter = YWFragmentPagerAdapter(fragmentManager, adapter)
                viewPager.adapter = fragmentAdapter
                LabelOfficialEditLayout.setIconOnLeft(viewPager.layoutDirection == View.LAYOUT_DIRECTION_LTR)
                ywTabLayout.setViewPager(viewPager)
                ywTabLayout.setOnTabClickListener { position -> }
                labelSelectedLayout.setOnLabelDeleteListener(this)
            }
        }
        return false
    }
}
