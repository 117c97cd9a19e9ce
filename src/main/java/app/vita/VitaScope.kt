/*
 * Lists a closed set of scopes: two kinds that wrap a LifecycleOwner and one app-wide singleton.
 */
package app.vita

import androidx.lifecycle.LifecycleOwner

sealed class VitaScope {
    class OwnerScope(val lifecycleOwner: LifecycleOwner) : VitaScope()
    class LifecycleScope(val lifecycleOwner: LifecycleOwner) : VitaScope()
    object GlobalScope : VitaScope()
}
