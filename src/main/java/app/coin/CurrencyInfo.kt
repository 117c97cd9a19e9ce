/*
 * Holds a snapshot of balances and membership times. Every field except exchgCert defaults to its
 * type's minimum value, so a field that was never passed can be told apart from a real zero.
 */
package app.coin

data class CurrencyInfo @JvmOverloads constructor(val coins: Int = Int.MIN_VALUE,
                   val bean: Int = Int.MIN_VALUE,
                   val points: Int = Int.MIN_VALUE,
                   val bindCoins: Int = Int.MIN_VALUE,
                   val expireBindCoins: Int = Int.MIN_VALUE,
                   val cash: Int = Int.MIN_VALUE,
                   val shard: Int = Int.MIN_VALUE,
                   val memberShipEndDt: Long = Long.MIN_VALUE,
                   val memberShipLeftDur: Long = Long.MIN_VALUE,
                   val hasFirstReward: Int = Int.MIN_VALUE,
                   val hasSecondReward: Int = Int.MIN_VALUE,
                   val coupon: Int = Int.MIN_VALUE,
                   var exchgCert: Int = -1,
                   val giftShard : Int = Int.MIN_VALUE)
