// Stands in for Vita (com.farshidabz.vita), which Maven doesn't serve: hands out view models kept for
// one owner (Single), shared by every live owner of a lifecycle kind until the last one is destroyed
// (Multiple), or kept for the whole process (Global).
package com.farshidabz.vita

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class Vita internal constructor(private val application: Application) {
    private val globalStore = ViewModelStore()
    private val sharedStores = HashMap<String, SharedStore>()

    fun with(owner: VitaOwner): VitaBuilder = VitaBuilder(this, owner)

    fun createSingleProvider(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory?): ViewModelProvider =
        ViewModelProvider(owner.viewModelStore, factory ?: defaultFactory())

    fun <T : ViewModel> createMultipleProvider(clazz: Class<T>, owner: LifecycleOwner, factory: ViewModelProvider.Factory?): ViewModelProvider {
        val store = sharedStores.getOrPut(clazz.name) { SharedStore(clazz.name) }
        store.addOwner(owner)
        return ViewModelProvider(store, factory ?: defaultFactory())
    }

    fun createGlobalProvider(factory: ViewModelProvider.Factory?): ViewModelProvider =
        ViewModelProvider(globalStore, factory ?: defaultFactory())

    private fun defaultFactory(): ViewModelProvider.Factory =
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)

    /** A store shared by owners; cleared and dropped once the last owner is destroyed for good. */
    private inner class SharedStore(private val key: String) : ViewModelStore() {
        private val owners = HashSet<LifecycleOwner>()

        fun addOwner(owner: LifecycleOwner) {
            if (!owners.add(owner)) return
            owner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
                if (event == Lifecycle.Event.ON_DESTROY && !isChangingConfigurations(source)) {
                    owners.remove(source)
                    if (owners.isEmpty()) {
                        clear()
                        sharedStores.remove(key)
                    }
                }
            })
        }
    }

    private fun isChangingConfigurations(owner: LifecycleOwner): Boolean = when (owner) {
        is Fragment -> owner.activity?.isChangingConfigurations ?: false
        is FragmentActivity -> owner.isChangingConfigurations
        else -> false
    }

    internal companion object {
        var instance: Vita? = null
    }
}

sealed class VitaOwner {
    /** View models live as long as this owner. */
    class Single(val owner: ViewModelStoreOwner) : VitaOwner()

    /** View models are shared by all live owners asking for them. */
    class Multiple(val owner: LifecycleOwner) : VitaOwner()

    /** View models live as long as the process. */
    object Global : VitaOwner()
}

class VitaBuilder(val vita: Vita, val owner: VitaOwner)

/** The Vita that startVita made. */
val Any.vita: Vita
    get() = Vita.instance ?: throw IllegalStateException("startVita() has not run")

inline fun <reified T : ViewModel> VitaBuilder.getViewModel(noinline factory: (() -> T)? = null): T {
    val f = factory?.let { create ->
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <V : ViewModel> create(modelClass: Class<V>): V = create() as V
        }
    }
    return when (val o = owner) {
        is VitaOwner.Single -> vita.createSingleProvider(o.owner, f)[T::class.java]
        is VitaOwner.Multiple -> vita.createMultipleProvider(T::class.java, o.owner, f)[T::class.java]
        VitaOwner.Global -> vita.createGlobalProvider(f)[T::class.java]
    }
}

/** A view model kept for this owner. */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getViewModel(noinline factory: (() -> T)? = null): T =
    vita.with(VitaOwner.Single(this)).getViewModel(factory)
