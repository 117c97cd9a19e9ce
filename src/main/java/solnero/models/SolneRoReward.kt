/*
 * Lists reward kinds, each mapped to a numeric field code.
 */
package solnero.models

import androidx.annotation.Keep

@Keep
enum class SolneRoReward(val field: Int) {
    Star(0),
    Coin(1),
    Exp(2),
    Coupon(3),
    Fertilizer(4),
    Product(100);

    companion object
}
