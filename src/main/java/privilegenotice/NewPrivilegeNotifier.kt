package privilegenotice

import android.text.TextUtils
import app.toast.ToastUtil
import cn.velmeria.common.torvedor.thread.Dispatcher
import privilege.PrivilegeNewData

/**
 * Tells the user about privileges granted by system messages (smsType 11): each one's notice
 * text is shown on the UI thread, in the order the messages arrived. A privilege without text is
 * not shown.
 */
object NewPrivilegeNotifier {

    @JvmStatic
    fun addNewPrivileges(privileges: List<PrivilegeNewData>) {
        val notices = privileges.mapNotNull { it.content }.filterNot { TextUtils.isEmpty(it) }
        if (notices.isEmpty()) return
        Dispatcher.runOnUiThread {
            notices.forEach { ToastUtil.showToast(it) }
        }
    }
}
