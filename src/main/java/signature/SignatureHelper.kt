/*
 * Builds a colon-joined string of Base64-encoded SHA-1 digests, one for each signing certificate
 * of the app's own package. If the package or algorithm is missing it returns an empty string.
 */
package signature

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHelper{
    @JvmStatic
    fun getSignatureHash(ctx: Context): String {
        val packageName = ctx.packageName
        val signatureHashBuilder = StringBuilder()
        try {
            val info = ctx.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            val signatures = info.signatures
            val digest = MessageDigest.getInstance("SHA1")
            for (signature in signatures) {
                digest.update(signature.toByteArray())
                // digest() resets the MessageDigest, so each certificate is hashed alone, and
                // Base64.DEFAULT ends each part with a newline.
                signatureHashBuilder.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT)).append(":")
            }
            if (signatureHashBuilder.isNotEmpty()) {
                signatureHashBuilder.setLength(signatureHashBuilder.length - 1) // 删除最后一个":"
            }
            return signatureHashBuilder.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        } catch (e: NoSuchAlgorithmException) {
            return ""
        }
    }
}
