/*
 * Bundles four observable state flows for a sic bo round: the last dice roll result, a timer
 * value, a payout amount and a busy flag. The constructor seeds each flow with zero, an empty list
 * or false, and reset writes the same values back. The getters hand out the mutable flows
 * themselves, so any holder of one can both observe and change it.
 */
package game.sicbo;

import app.dice.RollDiceStateResult;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

public final class SicBoStateHolder
{
    @NotNull
    private final MutableStateFlow<Integer> payoutFlow;
    @NotNull
    private MutableStateFlow<RollDiceStateResult> stateFlow;
    @NotNull
    private final MutableStateFlow<Boolean> busyFlow;
    @NotNull
    private MutableStateFlow<Integer> timerFlow;

    /**
     * Sets values on the existing flows instead of replacing them, so collectors that are already
     * subscribed see the reset.
     */
    public final void reset(){
        stateFlow.setValue(new RollDiceStateResult(0,0,0,0, CollectionsKt.emptyList(),0L));
        timerFlow.setValue(0);
        payoutFlow.setValue(0);
        busyFlow.setValue(false);

    }

    @NotNull
    public final MutableStateFlow<Integer> getPayoutFlow()
    {
        return payoutFlow;
    }

    @NotNull
    public final MutableStateFlow<Integer> getTimerFlow()
    {
        return timerFlow;
    }

    @NotNull
    public final MutableStateFlow<RollDiceStateResult> getStateFlow()
    {
        return stateFlow;
    }

    @NotNull
    public final MutableStateFlow<Boolean> getBusyFlow()
    {
        return busyFlow;
    }

    public final void setPayout(int value)
    {
        payoutFlow.setValue(value);
    }

    public SicBoStateHolder()
    {
        RollDiceStateResult rollStateResult = new RollDiceStateResult(0, 0, 0, 0, CollectionsKt.emptyList(), 0L);
        stateFlow = StateFlowKt.MutableStateFlow(rollStateResult);
        timerFlow = StateFlowKt.MutableStateFlow(0);
        payoutFlow = StateFlowKt.MutableStateFlow(0);
        busyFlow = StateFlowKt.MutableStateFlow(false);
    }

}
