package app.family2

import family.model.Family
import family.model.FamilySimple

/**
 * 是否是同一家族
 *
 * @param family 家族
 */
fun FamilySimple.isSameFamily(family: Family): Boolean {
    // Compares familyID alone and ignores every other field.
    return this.familyID == family.familyID
}

/**
 * 判断家族ID 是否有效
 */
fun FamilySimple.hasFamilyId(): Boolean {
    // Zero or negative familyID counts as no family.
    return this.familyID > 0
}
