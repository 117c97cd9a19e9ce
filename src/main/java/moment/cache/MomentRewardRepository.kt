/*
 * Keeps process-wide once-only markers per moment id for four kinds of event, plus a cached list
 * of level configs fetched from the server. Each tryMark call returns false the first time it sees
 * an id and marks it, then returns true after that. The matching clear call forgets all ids of
 * that kind. Level lookups scan the cache for the config whose range holds the level. While the
 * cache is empty they start a fetch and return a default, and the caller's callback runs once a
 * non-empty list has been stored.
 */
package moment.cache

import app.api.HttpResult
import app.api.TopicApi
import app.model5.LevelConfigInfo
import app.model5.LevelConfigResult
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.pengpeng.R

object MomentRewardRepository {
    /**
     * 每个 momentId 一条曝光记录
     */
    private val pendingIds = hashSetOf<String>()
    /**
     * 每个已读 momentId 一条曝光记录
     */
    private val readIds = hashSetOf<String>()
    /**
     * Same one-mark-per-id rule, for clicks.
     */
    private val clickedIds = hashSetOf<String>()
    /**
     * For sends; each set locks on itself, so marks of different kinds never wait on each other.
     */
    private val sentIds = hashSetOf<String>()

    /**
     * Check and add run under one lock, so when two threads mark the same id only one of them gets
     * false.
     */
    fun tryMarkPending(momentId: String): Boolean {
        synchronized(pendingIds) {
            return if (pendingIds.contains(momentId)) {
                true
            } else {
                pendingIds.add(momentId)
                false
            }
        }
    }

    fun tryMarkRead(momentId: String): Boolean {
        synchronized(readIds) {
            return if (readIds.contains(momentId)) {
                true
            } else{
                readIds.add(momentId)
                false
            }
        }
    }

    fun tryMarkSent(momentId: String): Boolean {
        synchronized(sentIds) {
            return if (sentIds.contains(momentId)) {
                true
            } else{
                sentIds.add(momentId)
                false
            }
        }
    }

    fun tryMarkClicked(momentId: String): Boolean {
        synchronized(clickedIds) {
            return if (clickedIds.contains(momentId)) {
                true
            } else{
                clickedIds.add(momentId)
                false
            }
        }
    }

    /**
     * After clearing, every id gets false again on its next mark.
     */
    fun clearPending() {
        synchronized(pendingIds) {
             pendingIds.clear()
        }
    }

    fun clearRead() {
        synchronized(readIds) {
             readIds.clear()
        }
    }

    fun clearClicked() {
        synchronized(clickedIds) {
            clickedIds.clear()
        }
    }

    fun clearSent() {
        synchronized(sentIds) {
            sentIds.clear()
        }
    }

    /**
     * Builds a fresh DisplayOptions on each read, so a caller's changes never reach other callers.
     */
    val defaultAvatarOptions: DisplayOptions
        get() = DisplayOptions().apply {
            placeholderImageResID = R.drawable.ic_topic_avatar_default
            failureImageResID = R.drawable.ic_topic_avatar_default
            scaleType = DisplayScaleType.CENTER_CROP
            fadeDuration =0
        }
    /**
     * Empty until a successful fetch, and only ever replaced as a whole.
     */
    private var rewards: List<LevelConfigInfo> = listOf()

    /**
     * Returns the four icon strings of the first config whose range holds level. If none matches,
     * or the cache is empty, it returns four empty strings.
     */
    fun findRewardStrings(level: Long, callBack: () -> Unit={}): ArrayList<String> {
        if(rewards.isNotEmpty()){
            synchronized(rewards){
                if(rewards.isNotEmpty()){
                    for (it in rewards) {
                        // The range is half-open: with beginExp 100 and endExp 200, level 100
                        // matches and 200 does not.
                        if (it.beginExp <= level && level < it.endExp) {
                            return arrayListOf(it.icon_1, it.icon_2, it.icon_3, it.icon_4)
                        }
                    }
                }
            }
        }else {
            // Starts a fetch and falls through to the default without waiting. callBack runs only
            // after a non-empty list is stored, never when a level misses in a loaded list.
            loadRewards { callBack() }
        }
        return arrayListOf("", "", "", "")
    }
   /**
    * Same lookup, but it returns the matching config, or null when none matches or the cache is
    * empty.
    */
   fun findReward(level: Long, callBack: () -> Unit={}): LevelConfigInfo? {
        if(rewards.isNotEmpty()){
                synchronized(rewards){
                    if(rewards.isNotEmpty()){
                        for (it in rewards) {
                            if (it.beginExp <= level && level < it.endExp) {
                                return it
                            }
                        }
                    }
                }
        }else{
            loadRewards { callBack() }
        }
        return null
    }
    /**
     * Each call issues its own request, so several lookups on an empty cache each start a fetch.
     */
    fun loadRewards(callBack: () -> Unit) {
        TopicApi.fetchLevelConfig { result -> onRewardsLoaded(callBack, result) }
    }

   private fun onRewardsLoaded(
        callBack: () -> Unit,
        result: HttpResult<LevelConfigResult>
    ) {
        // A failed result, or a null or empty list, leaves the cache unchanged and skips callBack,
        // so later lookups keep fetching.
        if (result.isSuccess) {
            if(!result.`object`?.list.isNullOrEmpty()){
                // The list is stored before callBack runs, so a lookup made from callBack can find
                // it.
                synchronized(rewards) { rewards = result.`object`!!.list }
                callBack()
            }
        }
    }
}
