/*
 * Activity hosting the account-deletion flow. It places UnregisterIntroduceUI in
 * unregister_container at startup and lets the back key walk the fragment back stack. Message
 * 40020007 shows a waiting dialog and sends the unregister request; the 40010016 reply then shows
 * an alert whose OK button finishes the activity. It also relays activity results to its
 * LoginProxy and can relaunch the third-party login that matches the most recent login.
 */
package login

import app.account2.LoginManager2
import app.account2.LoginProxy
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import cn.velmeria.pengpeng.R
import common.ui.BaseActivity
import common.widget.dialog.YWAlertDialog
import app.log.Log2
import login.viewmodel.UnregisterViewModel
import app.protocol.AccountRequests

class UnregisterUI : BaseActivity() {

    /**
     * Created in onPreInitView. onActivityResult dereferences it with !!, so it must be set before
     * any result arrives.
     */
    private var mLoginProxy: LoginProxy? = null

    private val viewModel: UnregisterViewModel by lazy {
        ViewModelProvider(this)[UnregisterViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        setContentView(R.layout.ui_unregister)

        // unregister check
        registerMessages(40020007)

        observes()
    }

    override fun onPreInitView() {
        mLoginProxy = LoginProxy.newInstance(this)
    }

    override fun onInitView() {
        // commitAllowingStateLoss lets the commit proceed even after state is saved, but the
        // transaction can be lost if the activity is restored from that state.
        supportFragmentManager.beginTransaction()
            .add(R.id.unregister_container, UnregisterIntroduceUI.newInstance(), "UnregisterIntroduceUI")
            .commitAllowingStateLoss()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // if there are backstack entries, let it go back through the screens until popped the default screen
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // unregister result
            40010016 -> {
                dismissWaitingDialog()
                val result = msg.arg1
                // The rule is the same as in the verify fragment: success, or a failure carrying a
                // string, shows the alert.
                if (result == 0 || msg.obj is String) {
                    val builder = YWAlertDialog.Builder()
                    builder.setTitleRes(if (result != 0) R.string.unreg_alert_title else R.string.vst_string_unregister_title)
                    builder.setMessage(msg.obj as? String ?: "")
                    builder.setPositiveButton(R.string.vst_string_common_ok) { _, _ ->
                        finish()
                    }
                    builder.create(false).show(this, "alert_unreg")
                }
            }

            40020007 -> {
                showWaitingDialog("", 15000)
                submit()
            }

            else -> {
                // Any other message that reaches this handler only closes the waiting dialog.
                dismissWaitingDialog()
            }
        }

        // Logged at error level for every message, whatever branch ran.
        Log2.error("UnregisterAccount", "UnregisterAccountVerifyUI msg.what:${msg.what} msg.arg1:${msg.arg1}")
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both the Google and the Facebook handlers receive every result, whatever its request
        // code.
        mLoginProxy!!.onGoogleResult(requestCode, resultCode, data)
        mLoginProxy!!.onFacebookResult(requestCode, resultCode, data)

        Log2.error("UnregisterUI", "requestCode:$requestCode resultCode:$resultCode")
    }

    /**
     * 第三方登录授权
     */
    fun onClickAccredit() {
        // Returns silently when the proxy or a recent login is missing.
        val mLoginProxy = this.mLoginProxy ?: return

        val currLogin = LoginManager2.getFirstRecentLogin() ?: return

        // 设置正在使用的登录信息
        LoginManager2.setPendingLoginInfo(currLogin)

        val loginType = currLogin.type
        // Type 8 starts the Google SDK login and type 9 the Facebook one. Other types only set the
        // pending login info.
        if (loginType == 8) {
            mLoginProxy.loginGoogleSdk()
        } else if (loginType == 9) {
            mLoginProxy.loginFacebookSdk()
        }
    }

    private fun observes() {
        viewModel.result.observe(this) { result ->
            if (result?.content != null) {
                // Non-null content pops one back-stack entry; null content leaves the screens as
                // they are.
                supportFragmentManager.popBackStack()
            }
        }
    }

    private fun submit() {
        unregisterMessages(40010016)
        registerMessages(40010016)
        AccountRequests.unreg()
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, UnregisterUI::class.java))
        }
    }
}
