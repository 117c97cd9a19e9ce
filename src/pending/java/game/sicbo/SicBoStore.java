package game.sicbo;

import app.config.ServerConfig;

import app.coroutine3.l0_2;
import app.coroutine3.m0;
import app.coroutine3.m2_2;
import app.coroutine3.z0;

import org.jetbrains.annotations.NotNull;

/**
 * Process-wide holder; every field is static and built once in the static block.
 */
public final class SicBoStore
{
    private static l0_2 scope;
    private static final RollDiceViewModel2 controller;
    /**
     * Defaults to 10; setBetLimit stores any value with no range check.
     */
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
        // Rebuilt on each call, so a changed base URL takes effect at once.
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
        // The scope must exist before the controller, which receives it in its constructor.
        scope = m0.a(m2_2.b(null, 1, null).plus(z0.b()));
        controller = new RollDiceViewModel2(scope);
        stateHolder = new SicBoStateHolder();
        resultHolder = new RollDiceConfigManager();
    }
}
