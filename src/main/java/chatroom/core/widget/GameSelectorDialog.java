/*
 * Dialog for choosing a game. The roulette and dice rows report the choice, along with the clicked
 * view, to an optional listener. They then record in AppSettings that the game has been seen and
 * close the dialog. The close icon only dismisses. A "new" badge appears for each game whose seen
 * flag is still false.
 */
package chatroom.core.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.settings.AppSettings;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

import org.jetbrains.annotations.NotNull;

public class GameSelectorDialog extends YWBaseDialog {


    public enum  GameType {
        DICE,
        ROULETTE,
        DRAW_GUESS
    }

    public interface GameSelectListener {
        void onGameSelected(GameType gameType, View view);
    }


    public GameSelectorDialog(@NonNull @NotNull Context context, GameSelectListener listener) {
        super(context, R.style.BaseDialogStyle);
        setContentView(R.layout.dialog_select_game);
        bindClicks(listener);
    }

    private void bindClicks(GameSelectListener listener) {
        // Badges are set only here, at construction. A flag changed by a click shows up the next
        // time a dialog is built.
        refreshNewBadges();
        findViewById(R.id.rl_dialog_game_selector_winner).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
        // The listener is notified before the seen flag is written and before dismissal. With a
        // null listener, the click still marks the game seen and closes.
        if(listener!=null) listener.onGameSelected(GameType.ROULETTE, v);
                if (!AppSettings.isRouletteGameNew()) {
                    AppSettings.setRouletteGameNew(true);

                }
                dismiss();
            }
        });
        findViewById(R.id.rl_dialog_game_selector_dice).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(listener!=null) listener.onGameSelected(GameType.DICE, v);
                if (!AppSettings.isRollDiceGameNew()) {
                    AppSettings.setRollDiceGameNew(true);

                }
                dismiss();
            }
        });
        findViewById(R.id.iv_select_game_dialog_close).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

    }

    private void refreshNewBadges() {
        // A false flag means the game has not been opened yet, so its badge is shown.
        if (!AppSettings.isRollDiceGameNew()) {
            findViewById(R.id.iv_roll_dice_new).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.iv_roll_dice_new).setVisibility(View.GONE);
        }
        if (!AppSettings.isRouletteGameNew()) {
            findViewById(R.id.iv_roulette_new).setVisibility(View.VISIBLE);

        }else {
            findViewById(R.id.iv_roulette_new).setVisibility(View.GONE);
        }
    }



}
