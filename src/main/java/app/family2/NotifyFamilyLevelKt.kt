/*
 * True only when isUpdate equals 1; any other value gives false.
 */
package app.family2

import family.model.NotifyFamilyLevel

fun NotifyFamilyLevel.isUpdated(): Boolean {
    return this.isUpdate == 1
}
