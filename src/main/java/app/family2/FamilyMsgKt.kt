/*
 * True only when opType is 1, so the default -1 gives false.
 */
package app.family2

/**
 * 同意入团
 */
fun FamilyMsg.isOpTypeOne(): Boolean {
    return this.opType == 1
}
