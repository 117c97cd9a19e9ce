package rolldice

/**
 * Keys of the dice game's transactions: a request opens one under its key and the matching
 * response ends it.
 */
object TransactionKeys {

    private const val KEY_PREFIX = "transaction_key_roll_dice_"

    @JvmStatic
    fun getConfigKey() = KEY_PREFIX + "config"

    @JvmStatic
    fun getStartKey() = KEY_PREFIX + "start"

    @JvmStatic
    fun getStopKey() = KEY_PREFIX + "stop"

    @JvmStatic
    fun getRecordKey() = KEY_PREFIX + "record"

    @JvmStatic
    fun getRollResultKey() = KEY_PREFIX + "roll_result"

    @JvmStatic
    fun getBetResultKey() = KEY_PREFIX + "bet_result"

    @JvmStatic
    fun getSettleResultKey() = KEY_PREFIX + "settle_result"
}
