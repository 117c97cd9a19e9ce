/*
 * Serves as a map key pairing an optional access token with an application ID, so that equal pairs
 * match in hash maps and survive Java serialization. Construction turns an empty token into null.
 * Serialization writes a SerializationProxy, and reading it back rebuilds the pair through the
 * same constructor.
 */
package event.token

import androidx.annotation.RestrictTo
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import java.io.Serializable

/**
 * AccessTokenAppIdPair is the key used to map [AccessToken]s and application IDs to
 * [AppEventCollection]s.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AccessTokenAppIdPair : Serializable {

    public companion object;

    public constructor(token_: String?, applicationId_: String) {
        // Empty and null tokens both become null, so they compare and hash alike.
        token = if (Utility.isNullOrEmpty(token_)) null else token_
        applicationId = applicationId_
    }

    public constructor(accessToken: AccessToken) : this(accessToken.token, FacebookSdk.getApplicationId())

    public val applicationId: String

    public val token: String?

    override fun equals(other: Any?): Boolean {
        if (other !is AccessTokenAppIdPair) {
            return false
        }
        return (Utility.areObjectsEqual(other.token, token) && Utility.areObjectsEqual(other.applicationId, applicationId))
    }

    public class SerializationProxy internal constructor(
        private val token: String?,
        private val appId: String
    ) : Serializable {
        private fun readResolve(): Any {
            return AccessTokenAppIdPair(token, appId)
        }

        public companion object
    }

    private fun writeReplace(): Any {
        return SerializationProxy(token, applicationId)
    }

    override fun hashCode(): Int {
        val tokenHashCode = token?.hashCode() ?: 0
        val applicationIdHashCode = applicationId.hashCode()
        // A null token contributes 0, so the hash then equals the application ID's hash alone.
        return tokenHashCode.xor(applicationIdHashCode)
    }
}
