/*
 * Gift user whose data-class equality uses only userId and userName; rank, totalValue and level
 * are set privately.
 */
package app.gift

data class GiftUser  (val userId: Int = 0, val userName: String = ""){

    var rank = 0
        private set

    var totalValue = 0
        private set

    var level = 0
        private set

}
