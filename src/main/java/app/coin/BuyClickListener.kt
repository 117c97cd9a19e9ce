package app.coin

/**
 * Told when the buy button of one coin offer is tapped.
 */
interface BuyClickListener {
    fun onClickBuy(info: CoinInfo)
}
