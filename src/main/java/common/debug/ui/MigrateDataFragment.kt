/*
 * Shows data-migration instructions and two buttons that back up and restore local data through
 * BackupPaths. The instructions embed the absolute path of the backup root, so the folder named on
 * screen is the one these calls use. Each button first shows a waiting dialog with no timeout,
 * then starts its BackupPaths call on the click thread. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package common.debug.ui

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentMigrateDataBinding
import app.maintenance.BackupPaths
import common.ui.BaseFragment

class MigrateDataFragment: BaseFragment() {

    private var _binding: FragmentMigrateDataBinding? = null
    /**
     * Throws if read while _binding is null, that is before onCreateView or after onDestroyView,
     * so it must only be used while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMigrateDataBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, which the fragment instance
        // would otherwise keep referencing.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // 填充提示内容
            tipsTv.text = "注意事项：\n" +
                    "* 目前只恢复了数据库文件，包含：私聊、群聊消息记录。\n\n" +
                    "* 恢复操作会清空现有的数据，造成数据丢失！！！\n\n" +
                    "操作步骤：\n" +
                    "* 在旧手机上点击”备份“按钮，将文件进行备份。\n" +
                    "* 文件会被备份至文件夹：${BackupPaths.getBackupRoot(requireContext()).absolutePath}\n" +
                    "* 将该文件夹下的所有文件复制到电脑上进行备份。\n" +
                    "* 连接新手机至电脑上。\n" +
                    "* 在新手机上安装APP。\n" +
                    "* 打开APP，不用登录直接退出。\n" +
                    "* 将上面步骤中备份的所有文件复制到新手机的目录：${BackupPaths.getBackupRoot(requireContext()).absolutePath}\n" +
                    "* 进入APP迁移数据页面，点击”恢复“按钮，进行数据恢复。\n" +
                    "* APP会自动退出，重新打开即可。\n"
            // 备份按钮点击事件
            backupBtn.setOnSingleClickListener {
                // Nothing in this file dismisses this waiting dialog once the backup call returns.
                showWaitingDialogWithoutTimeout(R.string.common_loading_data)
                BackupPaths.runBackup(requireContext())
            }
            // 恢复备份按钮点击事件
            restoreBtn.setOnSingleClickListener {
                showWaitingDialogWithoutTimeout(R.string.common_loading_data)
                BackupPaths.restoreFromBackup(requireContext())
            }
        }
    }

    /**
     * Returning false reports every message as not handled by this fragment.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }
}
