/*
 * Process-wide holder for the sic bo game. The static initializer builds one coroutine scope,
 * gives it to the controller, and creates the state holder and result holder that the getters
 * return. reset then resets or clears all three, in that order. The bet limit is a static value
 * that starts at 10.
 */
package game.sicbo;

import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;
import app.config.ServerConfig;


import org.jetbrains.annotations.NotNull;

public final class SicBoStore
{
    private static CoroutineScope scope;
    private static final RollDiceViewModel2 controller;
    private static int betLimit=10;
    @NotNull
    private static final SicBoStateHolder stateHolder;
    @NotNull
    private static final RollDiceConfigManager resultHolder;
    @NotNull
    public static final SicBoStore instance;

    public final void reset(){
        controller.reset();
        stateHolder.reset();
        resultHolder.clear();
    }

    public final int getBetLimit()
    {

        return betLimit;
    }

    @NotNull
    public final RollDiceConfigManager getResultHolder()
    {
        return resultHolder;
    }

    @NotNull
    public final String getHelpUrl()
    {
        // Calls ServerConfig on each request instead of caching the URL.
        return ServerConfig.getBaseUrl()+"/help/sicbo";
    }

    @NotNull
    public final RollDiceViewModel2 getController()
    {
        return controller;
    }

    @NotNull
    public final SicBoStateHolder getStateHolder()
    {
        return stateHolder;
    }

    public final void setBetLimit(int betLimit)
    {
        SicBoStore.betLimit = betLimit;
    }

    private SicBoStore()
    {
    }

    static
    {
        instance = new SicBoStore();
        // SupervisorJob stops one failed child coroutine from cancelling its siblings, and the
        // work runs on the IO dispatcher.
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
        controller = new RollDiceViewModel2(scope);
        stateHolder = new SicBoStateHolder();
        resultHolder = new RollDiceConfigManager();
    }
}
