package com.farshidabz.vita

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import app.vita.logD

/**
 * A [ViewModelStore] shared by several lifecycle owners; it is cleared once
 * the last owner is destroyed.
 */
class VitaSharedStore private constructor(
    private val storeClass: Class<*>,
    private val callback: StoreCallback
) : ViewModelStore(), LifecycleObserver {

    /**
     * Owners are keyed by toString(), so two owners with equal strings count as one.
     */
    private val owners = HashSet<String>()

    /**
     * Removes the owner; clears the store once no owners remain.
     */
    private fun removeOwner(owner: LifecycleOwner) {
        owners.remove(ownerKey(owner))
        logD("$owner unregistered from $this as ${storeClass.simpleName}'s owner")

        // The store is cleared only when the last owner leaves. clear() calls onCleared on every
        // stored view model, and then the callback is told.
        if (owners.isEmpty()) {
            clear()
            callback.onStoreCleared(storeClass)
            logD("$this, store of ${storeClass.simpleName} cleared")
        }
    }

    /**
     * Call this function at the place you want to use the shared store.
     */
    fun addOwner(owner: LifecycleOwner) {
        // A duplicate add returns early, so a second destroy observer is never registered for the
        // same key.
        if (owners.contains(ownerKey(owner))) {
            logD("$owner is already added")
            return
        }

        owners.add(ownerKey(owner))

        // The observer removes this owner on a real destroy only.
        owner.lifecycle.addObserver(createDestroyObserver(owner))
        // Any destroy of this instance drops its key, since a recreated instance adds its own.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) owners.remove(ownerKey(owner))
        })
        logD("$owner registered in $this as owner of ${storeClass.simpleName} ")
    }

    private fun createDestroyObserver(owner: LifecycleOwner): VitaDestroyObserver {
        return object : VitaDestroyObserver(owner) {
            override fun onOwnerDestroyed() {
                removeOwner(owner)
            }
        }
    }

    private fun ownerKey(owner: LifecycleOwner) = owner.toString()

    companion object StoreFactory {
        fun <T : ViewModel> of(clazz: Class<T>, callback: StoreCallback): VitaSharedStore {
            return VitaSharedStore(clazz, callback)
        }
    }

    interface StoreCallback {
        fun onStoreCleared(clazz: Class<*>)
    }
}
