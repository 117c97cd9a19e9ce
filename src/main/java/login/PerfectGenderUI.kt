/*
 * Gender choice screen: tapping male or female opens PerfectInfoUI with code 1 or 2. Both the back
 * icon and the hardware Back key log an event and call LoginManager2.fetchMasterInfo for the
 * current master instead of closing the screen. onInitView reads binding, so it has to run after
 * onInflateContentView assigns it.
 */
package login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.View
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiPerfectGenderBinding
import common.ui.BaseActivity
import analytics.LogHelper2
import app.account2.LoginManager2
import app.compat2.StatusBarUtils

class PerfectGenderUI : BaseActivity(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            val intent = Intent(context, PerfectGenderUI::class.java)
            // CLEAR_TOP reuses an instance already in the task and closes the activities above it;
            // with a null context, nothing is started.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context?.startActivity(intent)
        }
    }

    private lateinit var binding: UiPerfectGenderBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_perfect_gender)
    }

    override fun onInflateContentView(contentView: View) {
        // Binding is assigned before calling super, so it is already set if the base class goes on
        // to set up views.
        binding = UiPerfectGenderBinding.bind(contentView)
        super.onInflateContentView(contentView)
    }

    override fun onInitView() {
        // Pads the root layout at the top using StatusBarUtils.
        StatusBarUtils.addTopPadding(binding.rootLayout)

        binding.ivBack.setOnClickListener(this)
        binding.clMale.setOnClickListener(this)
        binding.clFemale.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clMale -> {
                LogHelper2.logTraceTempDefault(163)
                // 1: male
                PerfectInfoUI.startActivity(this, 1)
            }

            R.id.clFemale -> {
                LogHelper2.logTraceTempDefault(164)
                // 2: female
                PerfectInfoUI.startActivity(this, 2)
            }

            R.id.ivBack -> {
                LogHelper2.logTraceTempDefault(162)
                // The back icon does not finish this activity; it only logs and refetches the
                // master's info.
                LoginManager2.fetchMasterInfo(MasterManager.getMasterId())

            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes only Back key-down events, so the default back handling never closes this
        // screen; every other key goes to super.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            LogHelper2.logTraceTempDefault(169)
            LoginManager2.fetchMasterInfo(MasterManager.getMasterId())
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun handleMessage(msg: Message?): Boolean {
        // Reports every message as unhandled.
        return false
    }
}
