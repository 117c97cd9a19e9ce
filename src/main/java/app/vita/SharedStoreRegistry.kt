/*
 * Keeps one VitaSharedStore per ViewModel class, keyed by class name, and adds each requesting
 * lifecycle owner to it. A store is created only when none is cached, and its entry is dropped
 * when the store reports itself cleared.
 */
package app.vita

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.farshidabz.vita.VitaSharedStore
import java.util.HashMap

internal class SharedStoreRegistry : VitaSharedStore.StoreCallback {
    private val stores = HashMap<String, VitaSharedStore>()

    private fun <T : ViewModel> createStore(c: Class<T>, owner: LifecycleOwner): VitaSharedStore =
        VitaSharedStore.of(c, this).apply {
            // Every lookup, whether new or found, passes the requesting owner to addOwner.
            addOwner(owner)
            stores[c.name] = this
        }

    private fun <T : ViewModel> findStore(c: Class<T>, owner: LifecycleOwner): VitaSharedStore? =
        stores[c.name]?.apply { addOwner(owner) }

    /**
     * Removing the entry lets the next request for this class create a fresh store.
     */
    override fun onStoreCleared(clazz: Class<*>) {
        stores.remove(clazz.name)
    }

    fun <T : ViewModel> getOrCreateStore(clazz: Class<T>, owner: LifecycleOwner) = findStore(clazz, owner) ?: createStore(clazz, owner)
}
