/*
 * Fetches the user card for one list position off the main thread and hands it to an item view
 * that is held only weakly, so a view that has already been collected simply gets no update.
 */
package nft.ui.bid

import app.common.UserCardManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nft.ui.item.NFTBidItemView
import java.lang.ref.WeakReference

/**
 * NFT竞价项数据加载助手
 * - 持有 View 的弱引用，避免内存泄漏
 * - 异步加载用户卡数据，防止主线程阻塞
 */
class NFTBidItemDataHelper(view: NFTBidItemView, val position: Int) {

    private var viewRef = WeakReference(view)

    /**
     * 加载用户卡并更新视图
     */
    fun loadUserCard() {
        // Each call starts a new MainScope: the fetch runs on IO, while collection, and therefore
        // onUserCardUpdated, runs on the main thread.
        MainScope().launch {
            flow {
                val userCard = withContext(Dispatchers.IO) {
                    UserCardManager.fetchCardBlocking(position, 2)
                }
                emit(userCard)
            }.flowOn(Dispatchers.IO)
                .collect { userCard ->
                    viewRef.get()?.onUserCardUpdated(userCard)
                }
        }
    }
}
