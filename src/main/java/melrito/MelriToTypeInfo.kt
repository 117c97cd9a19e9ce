/*
 * Bundles status, type, lastEnableRewardTime, level items and a scroll position.
 */
package melrito

data class MelriToTypeInfo(
        val isSuc: Boolean,
        val type: Int,
        val lastEnableRewardTime: Int,
        val data: MutableList<MelriToItemUIData>,
        val scrollPosition: Int) {
}
