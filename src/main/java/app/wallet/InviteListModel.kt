/*
 * Holds invite counts, money totals, isEnd and lastId values, and a MoneyInvite list.
 */
package app.wallet

data class InviteListModel(
        val inviteCount: Int,
        val unfetchedMoney: Int,
        val fetchedMoney: Int,
        val isEnd: Int,
        val lastId: Int,
        val moneyInviteList: List<MoneyInvite>) {


}
