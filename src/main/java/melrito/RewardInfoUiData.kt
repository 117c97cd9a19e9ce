/*
 * Wraps one MelriToInfo with flags and a wealthType, and exposes the inner fields through getters.
 * Icon and image URLs come from MelriToHelper applied to the stored filenames. Only hasRecv can
 * change after construction.
 */
package melrito

import wealth.reward2.MelriToHelper

data class RewardInfoUiData(var hasRecv: Boolean, val isEnable: Boolean, val wealthType: Int, val melriToInfo: MelriToInfo) : Comparable<RewardInfoUiData> {

    fun getIconUrl() : String {
        return MelriToHelper.buildIconUrl(melriToInfo.previewIconFilename)
    }

    fun getConfigId() : Int {
        return melriToInfo.configId
    }

    fun getImageUrl() : String {
        return MelriToHelper.buildImageUrl(melriToInfo.previewImageFilename)
    }

    fun getRewardCnt() : Int {
        return melriToInfo.rewardCnt
    }

    fun getRewardId() : Int {
        return melriToInfo.rewardId
    }

    fun getRewardType() : Int {
        return melriToInfo.rewardType
    }

    /**
     * Only an is_top of exactly 1 gives true; 0 or 2 give false.
     */
    fun isTop() : Boolean {
        return melriToInfo.isTop == 1
    }

    fun getWeight() : Int {
        return melriToInfo.weight
    }

    /**
     * Sorts by ascending weight, so a reward with weight 3 comes before one with weight 7.
     */
    override fun compareTo(other: RewardInfoUiData): Int {
        return getWeight() - other.getWeight()
    }
}
