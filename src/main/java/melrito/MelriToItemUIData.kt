/*
 * Groups up to five RewardInfoUiData under one level. Items sort by ascending level, and
 * sortRewards orders rewards by weight.
 */
package melrito

data class MelriToItemUIData(
        val level: Int = 0,
        val isLevelEnable: Boolean = false,
        val levelDesc: String = "",
        val rewardList: MutableList<RewardInfoUiData> = arrayListOf()) : Comparable<MelriToItemUIData> {

    fun sortRewards() {
        rewardList.sort()
    }

    fun addReward(data: RewardInfoUiData) {
        // A sixth or later reward is dropped without notice.
        if (rewardList.size < 5) {
            rewardList.add(data)
        }
    }

    override fun compareTo(other: MelriToItemUIData): Int {
        return level - other.level
    }
}
