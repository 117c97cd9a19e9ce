/*
 * Constructor values are fixed; idText starts as id's decimal text but can diverge.
 */
package app.galvador

class GalvaDorMessage(
    val id: Int,
    val content: String,
    val timestamp: Long
) {
    var idText: String = id.toString()
    var label: String = ""
    var extra: String = ""
    var selected: Boolean = false
}
