/*
 * Backs up the app's database directory to a backup directory and restores it from there, closing
 * and locking all databases first. Backup deletes the old backup and copies in place. Restore
 * copies into a sibling staging directory, deletes the live directory, then renames the staging
 * directory into its place. Success and failure both show a toast and exit the app 1000 ms later
 * on the UI thread.
 */
package app.maintenance

import android.content.Context
import app.context.ActivityStack
import app.log.Log2
import app.toast.ToastUtil
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import java.io.File
import kotlin.io.copyRecursively
import kotlin.io.deleteRecursively

object DbMigrator {
    @JvmStatic
    fun backupDatabase(ctx: Context) {
        val sourceDBDir = BackupPaths.getAppDatabaseDir(ctx)
        // Returns before closeAllDbAndLock, so a missing source leaves the databases open and the
        // app running.
        if (!sourceDBDir.exists()) {
            ToastUtil.showToast("没有需要备份的文件！")
            Log2.error("MigrateDB", "backupDatabase# sourceDBDir not exist!")
            return
        }
        // 关闭数据库
        DatabaseManager.closeAllDbAndLock()
        // The earlier backup is removed first, so the backup directory holds only this run's
        // files.
        val backupDBDir = BackupPaths.getBackupDatabaseDir(ctx)
        backupDBDir.deleteRecursively()
        Log2.error("MigrateDB", "backupDatabase# sourceDBDir : ${sourceDBDir.absolutePath}")
        Log2.error("MigrateDB", "backupDatabase# backupDBDir : ${backupDBDir.absolutePath}")
        try {
            // Any copy error lands in the catch below, which shows a toast and then exits the
            // app.
            sourceDBDir.copyRecursively(backupDBDir, overwrite = true)
            ToastUtil.showToast("备份成功！")
            // The catch branch schedules the same delayed call, so the app exits whether or not
            // the copy worked.
            Dispatcher.delayRunOnUiThread({

                reopenDatabaseAfterBackup()

            }, 1000)

        } catch (e: Exception) {
            Log2.error("MigrateDB", e.toString())
            ToastUtil.showToast("备份失败！")
            Dispatcher.delayRunOnUiThread({

                reopenDatabaseAfterBackup()

            }, 1000)
        }
    }

    @JvmStatic
    fun restoreDatabase(ctx: Context) {
        val backupDBDir = BackupPaths.getBackupDatabaseDir(ctx)
        if (!backupDBDir.exists()) {
            ToastUtil.showToast("没有需要恢复的文件，请手动保存到指定路径！")
            Log2.error("MigrateDB", "restoreDatabase# backupDBDir not exist!")
            return
        }

        // 关闭数据库
        DatabaseManager.closeAllDbAndLock()
        val restoreDatabaseDir = BackupPaths.getAppDatabaseDir(ctx)
        // If the live directory is /x/databases, staging is /x/databases_restore, in the same
        // parent as the rename target.
        val stagingDir = File(restoreDatabaseDir.parentFile, restoreDatabaseDir.name + "_restore")
        // Clears leftovers from an earlier restore, so the copy starts from an empty staging
        // directory.
        stagingDir.deleteRecursively()
        Log2.error("MigrateDB", "backupDatabase# backupDBDir : ${backupDBDir.absolutePath}")
        Log2.error("MigrateDB", "backupDatabase# restoreDatabaseDir : ${restoreDatabaseDir.absolutePath}")
        try {
            backupDBDir.copyRecursively(stagingDir, overwrite = true)
            // Live data is deleted only after the full copy into staging has succeeded, so a copy
            // error leaves it in place.
            restoreDatabaseDir.deleteRecursively()
            // renameTo reports failure by returning false, so check turns that into an exception
            // for the catch below.
            check(stagingDir.renameTo(restoreDatabaseDir)) { "rename failed: ${stagingDir.absolutePath}" }
            ToastUtil.showToast("恢复成功！")
            Dispatcher.delayRunOnUiThread({

                reopenDatabaseAfterRestore()

            }, 1000)

        } catch (e: Exception) {
            Log2.error("MigrateDB", e.toString())
            ToastUtil.showToast("恢复失败！")
            Dispatcher.delayRunOnUiThread({

                reopenDatabaseAfterRestore()

            }, 1000)
        }
    }

    /**
     * Nothing is reopened here: this only exits the app, as reopenDatabaseAfterRestore does.
     */
    private fun reopenDatabaseAfterBackup() {
        // 退出应用
        ActivityStack.getInstance().exitApp()
    }

    private fun reopenDatabaseAfterRestore() {
        // 退出应用
        ActivityStack.getInstance().exitApp()
    }
}
