package call

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import cn.velmeria.lmkit.widget.AlertDialogEx
import cn.velmeria.pengpeng.R
import common.widget.dialog.YWDialogFragment

/**
 * Shown when a video call is refused both the microphone and the camera: it names both and
 * offers the app's settings page, where they can be allowed.
 */
class VideoCallPermissionPromptDialog : YWDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val message = context.getString(R.string.vst_string_permission_denied_dialog_record) + "\n" +
                context.getString(R.string.permission_denied_dialog_camera)
        return AlertDialogEx.Builder(context)
            .setMessage(message)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.vst_string_common_ok) { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", context.packageName, null)
                startActivity(intent)
            }
            .create()
    }
}
