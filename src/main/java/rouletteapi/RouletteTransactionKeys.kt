package rouletteapi

/**
 * Keys of the American roulette's transactions: a request opens one under its key and the
 * matching response ends it.
 */
object RouletteTransactionKeys {

    private const val KEY_PREFIX = "transaction_key_seldeza_"

    @JvmStatic
    fun getGameResultListKey() = KEY_PREFIX + "game_result_list"

    @JvmStatic
    fun getRankListKey() = KEY_PREFIX + "rank_list"

    @JvmStatic
    fun getConfigKey() = KEY_PREFIX + "config"

    @JvmStatic
    fun getRaiseKey() = KEY_PREFIX + "raise"

    @JvmStatic
    fun getFlagKey() = KEY_PREFIX + "start"

    @JvmStatic
    fun getOtherFlagKey() = KEY_PREFIX + "stop"
}
