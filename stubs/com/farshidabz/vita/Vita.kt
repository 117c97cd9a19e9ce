// Stands in for Vita (com.farshidabz.vita), which Maven doesn't serve: hands out view models kept for
// one owner (Single), shared by every live owner of a lifecycle kind until the last one is destroyed
// (Multiple), or kept for the whole process (Global). The shared stores (VitaSharedStore, through
// app.vita.SharedStoreRegistry), their destroy observer and the view-model factories are the
// library's own classes, built from src/main/java.
package com.farshidabz.vita

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.vita.SharedStoreRegistry

class Vita internal constructor(private val application: Application) {
    private val globalStore = ViewModelStore()
    private val sharedStores = SharedStoreRegistry()

    fun with(owner: VitaOwner): VitaBuilder = VitaBuilder(this, owner)

    fun createSingleProvider(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory?): ViewModelProvider =
        ViewModelProvider(owner.viewModelStore, factory ?: defaultFactory())

    fun <T : ViewModel> createMultipleProvider(clazz: Class<T>, owner: LifecycleOwner, factory: ViewModelProvider.Factory?): ViewModelProvider {
        val store = sharedStores.getOrCreateStore(clazz, owner)
        return ViewModelProvider(store, factory ?: defaultFactory())
    }

    fun createGlobalProvider(factory: ViewModelProvider.Factory?): ViewModelProvider =
        ViewModelProvider(globalStore, factory ?: defaultFactory())

    private fun defaultFactory(): ViewModelProvider.Factory =
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)

    /** The factory that makes view models with [initializer], one factory class for each owner kind. */
    @PublishedApi
    internal fun factoryOf(owner: VitaOwner, initializer: () -> ViewModel): ViewModelProvider.Factory = when (owner) {
        is VitaOwner.Single -> VitaViewModelFactory1().also { it.initializer = initializer }
        is VitaOwner.Multiple -> VitaViewModelFactory2().also { it.initializer = initializer }
        VitaOwner.Global -> VitaViewModelFactory3().also { it.initializer = initializer }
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
    val f = factory?.let { vita.factoryOf(owner, it) }
    return when (val o = owner) {
        is VitaOwner.Single -> vita.createSingleProvider(o.owner, f)[T::class.java]
        is VitaOwner.Multiple -> vita.createMultipleProvider(T::class.java, o.owner, f)[T::class.java]
        VitaOwner.Global -> vita.createGlobalProvider(f)[T::class.java]
    }
}

/** A view model kept for this owner. */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getViewModel(noinline factory: (() -> T)? = null): T =
    vita.with(VitaOwner.Single(this)).getViewModel(factory)
