/*
 * Helpers on ApplyFamilyState; the remaining time turns negative once canApplyTimeMillis has
 * passed.
 */
package app.family2

import family.model.ApplyFamilyState

fun ApplyFamilyState.hasFamily() = familyID > 0

fun ApplyFamilyState.getRemainingApplyTimeMillis() = canApplyTimeMillis - System.currentTimeMillis()
