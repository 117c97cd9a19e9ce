/*
 * Immutable card record holding its id, account name and bank name.
 */
package app.wallet

data class BankCard(
    val cardId: String,
    val accountName: String,
    val bankName: String,
)
