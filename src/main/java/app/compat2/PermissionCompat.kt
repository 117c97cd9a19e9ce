/*
 * One static helper compares ContextCompat.checkSelfPermission with PERMISSION_GRANTED; JvmStatic
 * lets Java call it as PermissionCompat.check.
 */
package app.compat2

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Whether the app holds a runtime permission.
 */
object PermissionCompat {

    @JvmStatic
    fun check(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
