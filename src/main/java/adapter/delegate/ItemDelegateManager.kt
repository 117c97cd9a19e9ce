/*
 * Keeps a registry from item classes to binders and hands each payload of a list, in order, to the
 * abstract per-payload binding hook.
 */
package adapter.delegate

import kotlin.reflect.KClass

/**
 * Item delegate manager.
 * 代理管理类
 *
 * @param P your diff bean must extend [DiffResult]
 */
abstract class ItemDelegateManager<VH, in P : DiffResult> {
    private val delegates = mutableMapOf<KClass<out P>, ItemBinder<VH, out P>>()

    /**
     * Lookup is by exact class, so a binder registered for a parent class is not found for a
     * subclass; the result is null when nothing is registered.
     */
    fun <NP : P> getDelegate(kClass: KClass<NP>) =
        delegates[kClass] as? ItemBinder<VH, NP>

    /**
     * A pair whose class is already registered replaces the earlier binder.
     */
    fun addDelegates(vararg delegates: Pair<KClass<out P>, ItemBinder<VH, out P>>) {
        this.delegates.putAll(delegates)
    }

    fun dispatchPayloads(holder: VH, payloads: List<P>) {
        payloads.forEach {
            onPayloadBind(holder, it)
        }
    }

    abstract fun onPayloadBind(holder: VH, payload: P)
}
