/*
 * Callback that reports which board bet target the user raised on.
 */
package app.roulette2;

import org.jetbrains.annotations.NotNull;

import american.roulette.SeldeZaGameItem;

public interface RouletteRaiseListener {
    void onRaise(@NotNull SeldeZaGameItem item);
}
