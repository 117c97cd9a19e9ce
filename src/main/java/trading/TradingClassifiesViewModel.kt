/*
 * Loads the product-class list in the background, then fills in current prices from a second
 * request before publishing it to the activity. fetchTransList and refreshTransList run the same
 * sync call and differ only in driving the loading flag. Both hand a non-empty result to
 * observeTransList on the UI thread.
 */
package trading

import kotlinx.coroutines.Dispatchers
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.api.FarmApi
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import app.coroutine2.launchSafely
import coroutine3.createCoroutineScope
import request.TransactionRequest
import api.sync.sync
import trans.TransClassifies
import app.model7.Extras

class TradingClassifiesViewModel(private val app: Application) : AndroidViewModel(app) {
    private val mLoading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> = mLoading
    private val listMediate = MediatorLiveData<List<TransClassifies>>()
    val transList: LiveData<List<TransClassifies>> = listMediate

    fun observeTransList(transClassifies: List<TransClassifies>) {
        if (transClassifies.isEmpty()) return
        val productIds = transClassifies.map{ it.getProductID()}
        val request = FarmApi.loadSoldProductInfo(productIds)
        // MediatorLiveData.addSource must be called on the main thread, which is why both loaders
        // switch to the UI thread first. The source is removed after its first emission, so each
        // call merges prices once.
        listMediate.addSource(request) {
            for (trans in transClassifies.indices) {
                // Entries without a match keep their existing price and are still posted. When the
                // reply or its list is null, every entry keeps its price.
                val data = it?.list?.find { classifies -> classifies.getProductID() == transClassifies[trans].getProductID() } ?: continue
                transClassifies[trans].setProductPrice(data.getProductPrice())
            }
            listMediate.postValue(transClassifies)
            listMediate.removeSource(request)
        }
    }

    /**
     * 拉取交易列表
     */
    fun fetchTransList() {
        // setValue needs the main thread, so this method must be called from it. The flag is reset
        // with postValue from the background and goes false before prices are merged.
        mLoading.value = true
        launchSafely(createCoroutineScope(Dispatchers.Default)) {
            val result = sync<Extras<TransClassifies>?>(
                name = "queryTransProductTypeList"+ MasterManager.getMasterId(),
                timeout = 1000 * 15,
                onSend = { TransactionRequest.queryProductTypes() }
            )
            if (result?.list?.isNotEmpty() == true) {
                Dispatcher.runOnUiThread {
                    observeTransList(result.list)
                }
            }
            mLoading.postValue(false)
        }
    }

    /**
     * 刷新交易列表，不显示加载状态
     */
    fun refreshTransList() {
        launchSafely(createCoroutineScope(Dispatchers.Default)) {
            val result = sync<Extras<TransClassifies>?>(
                name = "queryTransProductTypeList"+ MasterManager.getMasterId(),
                timeout = 1000 * 15,
                onSend = { TransactionRequest.queryProductTypes() }
            )
            if (result?.list?.isNotEmpty() == true) {
                Dispatcher.runOnUiThread {
                    observeTransList(result.list)
                }
            }
        }
    }
}
