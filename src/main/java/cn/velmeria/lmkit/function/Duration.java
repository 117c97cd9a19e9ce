package cn.velmeria.lmkit.function;

import java.util.concurrent.TimeUnit;

/**
 * A length of time: an amount in a unit.
 */
public class Duration {

    private final long mAmount;
    private final TimeUnit mUnit;

    public Duration(long amount, TimeUnit unit) {
        mAmount = amount;
        mUnit = unit;
    }
}
