/*
 * isAccepted returns true exactly when opType is 1, false otherwise.
 */
package app.family2

fun DealFamilyApplyNotify.isAccepted() = opType == 1
