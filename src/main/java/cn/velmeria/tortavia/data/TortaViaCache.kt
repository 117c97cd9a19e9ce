/*
 * Stores and restores user choices through one pluggable callback that acts as a key-value store.
 * For level-based options, beautyLevel is saved under getUniqueTag and restored in place by
 * getAndSet. For filters and stickers, the chosen optionTag is saved under the type's selected
 * tag, and getSelected resolves it back to an option. With no callback set, saves do nothing and
 * reads fall back to defaults or NoneOption.
 */
package cn.velmeria.tortavia.data

import cn.velmeria.tortavia.model.BeautyOption
import cn.velmeria.tortavia.model.BeautyType
import cn.velmeria.tortavia.model.NoneOption
import cn.velmeria.tortavia.model.getBeautyType
import cn.velmeria.tortavia.model.getSelectedTag
import cn.velmeria.tortavia.model.getUniqueTag

object TortaViaCache {

    /**
     * One callback shared by every call; it starts as null.
     */
    private var callback: OnTortaViaCacheCallback? = null

    private fun getLevel(option: BeautyOption): Float {
        val any = callback?.get(option.getUniqueTag(), option.defBeautyLevel)
        // Only a Float is accepted. Any other stored type, or a missing callback, yields the
        // option's default level.
        return if (any is Float) {
            any
        } else {
            option.defBeautyLevel
        }
    }

    private fun saveLevel(option: BeautyOption, immediately: Boolean) {
        if (checkSupportLevel(option)) {
            callback?.save(option.getUniqueTag(), option.beautyLevel, immediately)
        }
    }

    private fun saveSelected(option: BeautyOption, immediately: Boolean) {
        // Options without a resolvable type are skipped, because their selected key cannot be
        // built.
        if (option.getBeautyType() == null) return
        callback?.save(option.getSelectedTag(), option.optionTag, immediately)
    }

    fun getAndSet(options: List<BeautyOption>) {
        for (option in options) {
            if (checkSupportLevel(option)) {
                // Each option object is changed in place, so the caller's list reflects the stored
                // levels.
                option.beautyLevel = getLevel(option)
            }
        }
    }

    fun getSelected(beautyType: BeautyType): BeautyOption {
        val any = callback?.get(beautyType.getSelectedTag(), "")
        // When nothing usable is stored (no callback, a non-String value, or the default empty
        // tag), NoneOption is returned.
        if (any !is String || any == "") return NoneOption(beautyType.tag)
        // The match comes from the default list, so its level is not restored from the cache. A
        // stored tag that no option carries also falls back to NoneOption.
        val options = DataSources.getBeautyOptions(beautyType)
        options.forEach {
            if (it.optionTag == any) {
                return it
            }
        }
        return NoneOption(beautyType.tag)
    }

    // Filters and stickers store the selected option, everything else stores its level
    fun save(option: BeautyOption, immediately: Boolean) {
        when (option.getBeautyType()) {
            BeautyType.Filter, BeautyType.Sticker -> saveSelected(option, immediately)
            else -> saveLevel(option, immediately)
        }
    }

    private fun checkSupportLevel(option: BeautyOption): Boolean {
        // An option qualifies only if it has a known type and allows a level.
        return option.getBeautyType() != null && option.supportLevel
    }

    fun setCacheCallback(callback: OnTortaViaCacheCallback?) {
        TortaViaCache.callback = callback
    }

    interface OnTortaViaCacheCallback {

        fun get(key: String, defValue: Any): Any

        fun save(key: String, value: Any, immediately: Boolean)

    }

}
