/*
 * Static entry points for the beauty module. init connects the resource loader, the cache and
 * analytics callbacks, and the sticker folder. The two methods then drive every category through
 * Actions. resetBeauty applies default options and saves them. startBeauty replays the cached
 * choices onto a target without saving again.
 */
package cn.velmeria.tortavia

import android.content.Context

import b6.ResourceCopyTask

import app.beauty.BeautyResourceLoader

import cn.velmeria.tortavia.action.Actions
import cn.velmeria.tortavia.analyze.TortaViaAnalyze
import cn.velmeria.tortavia.data.DataSources
import cn.velmeria.tortavia.data.TortaViaCache
import cn.velmeria.tortavia.model.BeautyFrom
import cn.velmeria.tortavia.model.BeautyType
import cn.velmeria.tortavia.model.NoneOption
import cn.velmeria.tortavia.utils.TabCache

object TortaVia {
    @JvmStatic
    fun init(
        ctx: Context,
        licenseName: String,
        listener: ResourceCopyTask.CopyListener?,
        callback: TortaViaCache.OnTortaViaCacheCallback?,
        analyzeCallback: TortaViaAnalyze.OnTortaViaAnalyzeCallback?,
        stickerParentPath: String,
    ) {
        BeautyResourceLoader.initialize(ctx, licenseName, listener)
        TortaViaCache.setCacheCallback(callback)
        TortaViaAnalyze.setCacheCallback(analyzeCallback)
        // StickerActions builds each sticker path from this value, so init must run before any
        // sticker is applied.
        TabCache.stickerParentPath = stickerParentPath
    }

    @JvmStatic
    fun resetBeauty(from: BeautyFrom) {
        // Beauty and Shape get their getBeautyOptions lists, while Filter and Sticker get a
        // NoneOption. Every one is applied and saved with shouldSave set to true.
        Actions.call(from, DataSources.getBeautyOptions(BeautyType.Beauty), true, true)
        Actions.call(from, DataSources.getBeautyOptions(BeautyType.Shape), true, true)
        Actions.call(from, NoneOption(BeautyType.Filter.tag), true, true)
        Actions.call(from, NoneOption(BeautyType.Sticker.tag), true, true)
    }

    @JvmStatic
    fun startBeauty(from: BeautyFrom) {
        // Here call is false, so TortaViaCache.save is skipped and the stored state is only pushed
        // to the chosen target.
        Actions.call(from, DataSources.getBeautyOptionsByCache(BeautyType.Beauty), false)
        Actions.call(from, DataSources.getBeautyOptionsByCache(BeautyType.Shape), false)
        Actions.call(from, TortaViaCache.getSelected(BeautyType.Filter), false)
        Actions.call(from, TortaViaCache.getSelected(BeautyType.Sticker), false)
    }
}
