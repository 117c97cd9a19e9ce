package diff

import adapter.delegate.DiffResult
import app.data.HasData

/**
 * A Differ built from matcher and calculator pairs. Two versions of an item are unchanged when
 * every matcher calls them the same; otherwise the payload comes from the calculator paired with
 * the first matcher that does not (the identity pair is asked before the member pair).
 */
class UpdateMatcherRegistry<D, T : HasData<D>, P : DiffResult> : Differ<D, T, P> {

    private val entries = mutableListOf<Pair<DiffCallback<D, T>, DiffCalculator<D, T, P>>>()

    fun add(
        identity: Pair<DiffCallback<D, T>, DiffCalculator<D, T, P>>,
        member: Pair<DiffCallback<D, T>, DiffCalculator<D, T, P>>
    ) {
        entries.add(identity)
        entries.add(member)
    }

    override fun isContentSame(oldItem: D?, newItem: D?, oldData: T, newData: T): Boolean {
        return entries.all { (matcher, _) -> matcher.areItemsTheSame(oldItem, newItem, oldData, newData) }
    }

    override fun getPayload(oldItem: D?, newItem: D?, oldData: T, newData: T): P? {
        val entry = entries.firstOrNull { (matcher, _) ->
            !matcher.areItemsTheSame(oldItem, newItem, oldData, newData)
        } ?: return null
        return entry.second.calculate(oldItem, newItem, oldData, newData)
    }
}
