/*
 * Turns the sticker item cache's grouped items into an ordered list of non-empty display sections
 * and tracks per-key loading markers. Each cache emission rebuilds the sections on an IO
 * coroutine, and a version counter drops results from emissions that a newer one has superseded.
 * Loading markers live in one SparseIntArray that is changed in place and reposted through
 * LiveData. The in-use items LiveData comes straight from the cache.
 */
package ornament

import android.util.SparseArray
import android.util.SparseIntArray
import androidx.core.util.remove
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.context.AppContext
import cn.velmeria.pengpeng.R
import app.coroutine2.launchSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import app.model8.OrnamentHelper
import app.model8.StickerItemCache
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import sparse.SortedSparseArray
import app.ornament.Displayable

class MyOrnamentViewModel : ViewModel() {
    private val mergedData = MediatorLiveData<List<Pair<Int, List<Displayable>>>>()

    companion object {
        fun formatOrnamentCount(count: Int): String {
            val language = Locale.getDefault().toLanguageTag()
            // Vietnamese puts the kind name first with a space. Other languages put the "my"
            // string first with no space.
            return if (language.startsWith("vi")) {
                "${OrnamentHelper.getKindName(count)} ${AppContext.getContext().getString(R.string.vst_string_my)}"
            } else {
                "${AppContext.getContext().getString(R.string.vst_string_my)}${OrnamentHelper.getKindName(count)}"
            }
        }
    }

    private val loadingIds = MutableLiveData<SparseIntArray>()
    /**
     * Holds markers while loadingIds.value is still null because the first postValue has not yet
     * been delivered, so calls made before that delivery are not lost.
     */
    private var pendingLoadingIds: SparseIntArray? = null
    private val dataVersion = AtomicInteger()
    private val usingOrnaments: MutableLiveData<SparseArray<SparseArray<Displayable>>> =
        StickerItemCache.getLatestItemsLiveData()
    val dataLiveData: MediatorLiveData<List<Pair<Int, List<Displayable>>>>
        get() = mergedData
    val loadingLiveData: MutableLiveData<SparseIntArray>
        get() = loadingIds
    val usingLiveData: MutableLiveData<SparseArray<SparseArray<Displayable>>>
        get() = usingOrnaments

    init {
        // Every emission from the cache triggers a rebuild of the sections.
        mergedData.addSource(StickerItemCache.getItemsLiveData()) { loadNewData(it) }
    }

    private fun buildSections(data: SparseArray<SortedSparseArray<Displayable>>): List<Pair<Int, List<Displayable>>> {
        val list = mutableListOf<Pair<Int, List<Displayable>>>()

        val imageList = mutableListOf<Pair<Int, List<Displayable>>>()

        for (index in 0 until data.size()) {
            val key = data.keyAt(index)
            val items = data.valueAt(index)

            val filtered = Pair(key, items.filterItems(key))

            // Type 6 sections go first, type 10000 sections come right after them.
            when (key) {
                6 -> {
                    imageList.add(filtered)
                }
                10000 -> {
                    list.add(0, filtered)
                }
                else -> {
                    list.add(filtered)
                }
            }
        }

        if (imageList.isNotEmpty()) {
            list.addAll(0, imageList)
        }

        // Emptiness is checked after filtering, so a 10000 section holding only item id 1 is
        // dropped.
        return list.filter { it.second.isNotEmpty() }
    }

    // In type 10000 sections the item with id 1 is left out.
    private fun SortedSparseArray<Displayable>.filterItems(key: Int) =
        values().filter { key != 10000 || it.subId != 1 }

    fun putLoading(key: Int, value: Int) {
        if (loadingIds.value != null) {
            loadingIds.value!!.put(key, value)
            // The same array instance is reposted so observers see the change.
            loadingIds.postValue(loadingIds.value)
        } else {
            val sp = pendingLoadingIds ?: SparseIntArray().also { pendingLoadingIds = it }
            sp.put(key, value)
            loadingIds.postValue(sp)
        }
    }

    fun removeLoading(key: Int, value: Int) {
        if (loadingIds.value != null) {
            // Removes the key only while it still maps to this value. Nothing happens before the
            // first delivered value.
            loadingIds.value?.remove(key, value)
            loadingIds.postValue(loadingIds.value)
        }
    }

    private fun loadNewData(data: SparseArray<SortedSparseArray<Displayable>>) {
        // The version is taken on the caller's thread before launching. If emissions 1 and 2
        // overlap and 1 finishes last, its version 1 no longer equals 2, so it is not posted.
        val version = dataVersion.incrementAndGet()
        GlobalScope.launchSafely(Dispatchers.IO) {
            val new = buildSections(data)
            synchronized(dataVersion) {
                if (version == dataVersion.get()) dataLiveData.postValue(new)
            }
        }
    }
}
