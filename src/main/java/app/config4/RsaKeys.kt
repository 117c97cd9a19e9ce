/*
 * Value holder for a pair of RSA key strings, public and private.
 */
package app.config4

data class RsaKeys(
    val rsaPubkey : String = "",
    val rsaPrivateKey : String = ""
)
