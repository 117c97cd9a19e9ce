/*
 * Encrypts strings to Base64 text and decrypts such text back with AES, using one Cipher and one
 * key that are each built lazily on first use and then shared by both methods. Each call
 * re-initialises the shared cipher for its own direction before doFinal, so encrypt and decrypt
 * can be called in any order.
 */
package app.crypto

import android.util.Base64
import java.security.InvalidKeyException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.spec.SecretKeySpec

object AesCrypto {

    /**
     * lazy receives the factory object itself as its initializer, because CipherFactory is a
     * function type that returns the Cipher.
     */
    private val cipher by lazy<Cipher>(CipherFactory)
    private val keySpec by lazy<SecretKeySpec>(KeySpecFactory)

    @JvmStatic
    fun decrypt(encodeContent: String): String {
        cipher.init(Cipher.DECRYPT_MODE, keySpec)
        // NO_WRAP matches what encrypt produces, so its output decodes here without line breaks
        // getting in the way.
        val bytes = Base64.decode(encodeContent, Base64.NO_WRAP)
        return cipher.doFinal(bytes).toString(Charsets.UTF_8)
    }

    @JvmStatic
    @Throws(InvalidKeyException::class, BadPaddingException::class, IllegalBlockSizeException::class)
    fun encrypt(content: String): String {
        cipher.init(Cipher.ENCRYPT_MODE, keySpec)
        val bytes = cipher.doFinal(content.toByteArray())
        val encode = Base64.encode(bytes, Base64.NO_WRAP)
        return encode.toString(Charsets.UTF_8)
    }

    private object CipherFactory : () -> Cipher {

        override fun invoke(): Cipher = Cipher.getInstance("AES")
    }

    private object KeySpecFactory : () -> SecretKeySpec {

        override fun invoke(): SecretKeySpec {
            val keyBytes = "YOUR_AES_KEY_16B".toByteArray()
            return SecretKeySpec(keyBytes, "AES")
        }
    }
}
