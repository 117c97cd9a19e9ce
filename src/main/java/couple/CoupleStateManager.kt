package couple

import rolldice.TransactionKeys
import rouletteapi.RouletteTransactionKeys

/**
 * Transaction keys of the dice game's requests, by request. Each is the key under which the
 * response handler ends that request's transaction.
 */
object CoupleStateManager {

    /** getSicboUserRank: the players' ranking. */
    fun getRankingKey(): String = TransactionKeys.getSettleResultKey()

    /** getSicboResultList: the history of results. */
    fun getHistoryKey(): String = TransactionKeys.getBetResultKey()

    fun startSicboKey(): String = TransactionKeys.getStartKey()

    fun stopSicboKey(): String = TransactionKeys.getStopKey()

    fun raiseSicboKey(): String = TransactionKeys.getRecordKey()

    fun startRouletteKey(): String = RouletteTransactionKeys.getFlagKey()

    fun stopRouletteKey(): String = RouletteTransactionKeys.getOtherFlagKey()

    fun raiseRouletteKey(): String = RouletteTransactionKeys.getRaiseKey()

    /** openRoomGameConsumeBox: opening a game box. */
    fun getRequestTag(): String = TransactionKeys.getRollResultKey()
}
