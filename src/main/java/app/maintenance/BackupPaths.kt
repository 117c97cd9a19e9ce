/*
 * Builds the file locations for database backup and restore and forwards backup and restore
 * requests to DbMigrator. Backups live in a folder under the app's external files directory, and
 * the live databases sit in the app's private data directory.
 */
package app.maintenance

import android.content.Context
import android.os.Build
import java.io.File

object BackupPaths {
    @JvmStatic
    fun runBackup(ctx: Context) {
        DbMigrator.backupDatabase(ctx)
    }

    @JvmStatic
    fun getBackupRoot(ctx: Context): File {
        val externalDir = ctx.getExternalFilesDir(null)
        // getExternalFilesDir can return null when external storage is unavailable, and then this
        // File has only the child name as its path.
        return File(externalDir, "Lemo_Backup")
    }

    @JvmStatic
    fun getBackupDatabaseDir(ctx: Context): File = File(getBackupRoot(ctx), "databases")

    @JvmStatic
    fun getAppDatabaseDir(ctx: Context): File {
        // Context.dataDir exists only from API 24, so older versions build the data path from the
        // package name.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File(ctx.dataDir, "databases")
        } else {
            File("/data/data/${ctx.packageName}/databases")
        }
    }

    @JvmStatic
    fun ensureBackupDir(ctx: Context) {
        val dir = getBackupDatabaseDir(ctx)
        if (!dir.exists()) dir.mkdirs()
    }

    @JvmStatic
    fun restoreFromBackup(ctx: Context) {
        DbMigrator.restoreDatabase(ctx)
    }
}
