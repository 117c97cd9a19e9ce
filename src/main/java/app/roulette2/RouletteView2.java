/*
 * Contract a roulette screen implements so other code can run its animation, set the win-coin
 * index, raise count and member avatars, and get raise taps through RouletteRaiseListener.
 */
package app.roulette2;

import android.view.View;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

import american.roulette.RouletteMember;

public interface RouletteView2 {

    void startAnimation();

    void stopAnimation();

    void setWinCoin(int index);

    void setRaiseCount(Integer value);

    @NotNull
    View getGoldCoinView();

    @NotNull
    List<Pair<View, Boolean>> getAvatarViews();

    void setOnRouletteRaiseListener(RouletteRaiseListener listener);

    void setRaiseMember(@NotNull List<RouletteMember> member);

    Integer getRaiseCount();
}
