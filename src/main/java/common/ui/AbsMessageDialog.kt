/*
 * A DialogFragment base that subscribes to MessageProxy ids and drops them when destroyed.
 * registerMessages records each id in a set and registers the shared handler once; onDestroy
 * unregisters whatever the set still holds. The show overloads resolve a FragmentActivity from a
 * Context, a passed activity or toActivity, and refuse destroyed or finishing ones. They then
 * funnel into a show call that logs exceptions instead of throwing. Subclasses supply the log tag
 * and may override handleMessage.
 */
package common.ui

import android.content.DialogInterface
import android.content.Context
import android.os.Handler
import android.os.Message
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.log.Log2
import app.ui.context.asFragmentActivity
import app.ui.context.toActivity
import cn.velmeria.common.torvedor.utils.MessageProxy
import messaging.DialogMessageHandler
import messaging.MessageReceiver

/**
 * 封装 DialogFragment 的消息监听
 */
abstract class AbsMessageDialog : DialogFragment(), MessageReceiver {

    /**
     * 用于接收外界传进来的消息
     */
    private val mHandler: Handler = DialogMessageHandler(this)

    /**
     * Ids currently registered with MessageProxy; this set blocks duplicate registration and
     * drives the cleanup in onDestroy.
     */
    private val mMessageSet: MutableSet<Int> = HashSet()

    private var mOnDismissListener: DialogInterface.OnDismissListener? = null

    override fun onDestroy() {
        super.onDestroy()
        Log2.info(getTAG(), getTAG() + ".onDestroy()")
        // Unregisters every id still tracked, so MessageProxy keeps no reference to this destroyed
        // dialog's handler.
        unRegisterMessages(mMessageSet)

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (mOnDismissListener != null) {
            mOnDismissListener!!.onDismiss(dialog)
        }
    }

    override fun handleMessage(message: Message?) {

    }

    override fun onResume() {
        super.onResume()
        Log2.info(getTAG(), getTAG() + ".onResume()")
    }

    protected fun registerMessages(vararg msgs: Int) {
        for (msg in msgs) {
            // Skipping tracked ids keeps one registration per id; for example, registerMessages(5,
            // 5) registers 5 only once.
            if (!mMessageSet.contains(msg)) {
                mMessageSet.add(msg)
                MessageProxy.register(msg, mHandler)
            }
        }
    }

    fun show() {
        val aty = toActivity()
        if (aty != null) {
            show(aty)
        } else {
            Log2.error(getTAG() + " show(), aty is null")
        }
    }

    protected fun unRegisterMessages(vararg msgs: Int) {
        for (msg in msgs) {
            // Unlike the private overload, each id is unregistered even if it was never in the
            // set.
            mMessageSet.remove(msg)
            MessageProxy.unregister(msg, mHandler)
        }
    }

    private fun unRegisterMessages(collection: Set<Int>?) {
        if (collection == null || collection.isEmpty()) {
            return
        }
        // 先复制，避免遍历时修改同一集合
        for (msg in collection.toTypedArray()) {
            mMessageSet.remove(msg)
            MessageProxy.unregister(msg, mHandler)
        }
    }

    fun show(context: Context?) {
        val aty = context?.asFragmentActivity()
        if (aty != null) {
            show(aty)
        } else {
            Log2.error(getTAG() + " show(Context), aty is null")
            // Falls back to the activity from toActivity; if that is null too,
            // nothing is shown.
            show()
        }
    }

    fun show(aty: FragmentActivity?) {
        // A null argument falls back to toActivity before giving up.
        var fragmentActivity = aty ?: toActivity()
        if (fragmentActivity == null) {
            Log2.error(getTAG() + " show(FragmentActivity), aty is null")
            return
        }
        // Committing a fragment on a dying activity is refused and only logged.
        if (fragmentActivity.isDestroyed || fragmentActivity.isFinishing) {
            Log2.error(getTAG() + " show(FragmentActivity), aty is destroyed")
            return
        }
        val fm = fragmentActivity.supportFragmentManager
        // Every activity-based overload ends up here with an empty tag.
        show(fm, "")
    }

    fun show(manager: FragmentManager) {
        show(manager, "")
    }

    override fun show(manager: FragmentManager, tagName: String?) {
        try {
            // Exceptions from super.show, such as an IllegalStateException after state is saved,
            // are logged rather than crashing the caller.
            super.show(manager, tagName)
        } catch (e: Exception) {
            e.printStackTrace()
            Log2.error(getTAG() + " Crash:" + e.stackTraceToString())
        }
    }

    protected abstract fun getTAG(): String
    protected fun getCtx(): Context {
        return requireContext()
    }

    protected fun getMHandler(): Handler {
        return mHandler
    }

    /**
     * Returns this for chaining, for example setOnDismissListener(l).show(aty). The listener runs
     * after DialogFragment's own onDismiss handling.
     */
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): AbsMessageDialog {
        mOnDismissListener = listener
        return this
    }
}
