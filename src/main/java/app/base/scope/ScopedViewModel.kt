package app.base.scope

import kotlinx.coroutines.CoroutineScope
import listener.SimpleListener

/**
 * 基类
 * 封装 CoroutineScope 管理
 */
abstract class ScopedViewModel(
    var coroutineScope: CoroutineScope
) : SimpleListener() {

    /**
     * 生命周期创建
     */
    open fun onCreate() {

    }

    /**
     * 生命周期销毁
     */
    open fun onDestroy() {

    }
}
