/*
 * Pairs two first-charge flags that both default to false; hasAnyFirstCharge reports whether
 * either flag is set.
 */
package app.coin

data class FirstChargeStatus(val isFirstChargeForSixty: Boolean = false,
                             val isFirstChargeForOneHundredEighty: Boolean = false) {
    fun hasAnyFirstCharge(): Boolean = isFirstChargeForSixty || isFirstChargeForOneHundredEighty
}
