package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import american.roulette.RouletteCountRecord;
import american.roulette.SeldeZaGameItem;
import app.coin2.CoinPurchaseHelper;
import app.dice.RollDiceGameResult;
import chatroom.rolldice.RollDiceDialog;
import chatroom.seldeza.SeldeZaDialog;
import chatroom.seldeza.widgets.raise_desk.RouletteRaiseDeskLayout;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import game.sicbo.SicBoStore;
import seldeza.RouletteManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;

/**
 * The room's dice game, from the game entrance of the owner's room: a round opened by the owner
 * takes a raise paid from the purse, draws its result and lists it; in the next round a raise past
 * the purse is refused. A roulette raise is paid from the purse too.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGamesTest {

    /** The test's own purse for the user: the coins the server keeps for the user. */
    @SuppressWarnings("unchecked")
    static void setCoins(int user, long coins) throws Exception {
        Class<?> type = Class.forName("com.obdefen.manger.ServerState");
        Field instance = type.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Object state = instance.get(null);
        Field field = type.getDeclaredField("coins");
        field.setAccessible(true);
        synchronized (state) {
            ((Map<Integer, Long>) field.get(state)).put(user, coins);
        }
    }

    private static long coins(int user) throws Exception {
        Class<?> type = Class.forName("com.obdefen.manger.ServerState");
        Field instance = type.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Object state = instance.get(null);
        Field field = type.getDeclaredField("coins");
        field.setAccessible(true);
        synchronized (state) {
            Long c = ((Map<Integer, Long>) field.get(state)).get(user);
            return c == null ? 0 : c;
        }
    }

    /** The owner's accompany room (it carries the game entrance) with the purse given. */
    private static Activity ownRoom(String email, long coins) throws Exception {
        AppTest.login(email, "secret123");
        setCoins(MasterManager.getMasterId(), coins);
        CoinPurchaseHelper.refreshBalance();
        assertTrue(AppTest.waitUntil(() -> MasterManager.getMaster().getTotalCoinCount() == coins, 10000));
        return AppTest.open(RoomTest.joinRoom(MasterManager.getMasterId(), 2));
    }

    /** A game's panel, opened from the room's game entrance and its game menu. */
    private static View gamePanel(Activity room, int game, Class<?> dialog) {
        View entrance = room.findViewById(R.id.chat_room_game_view);
        // The entrance answers once the game settings have come (200 ms after the room opens).
        assertTrue(AppTest.waitUntil(() -> {
            entrance.performClick();
            AppTest.idle(1100);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }, 10000));
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(game).performClick();
        AppTest.idle(500);
        DialogFragment panel = (DialogFragment) ((FragmentActivity) room).getSupportFragmentManager()
                .findFragmentByTag(room.getClass().getName());
        assertTrue(dialog.isInstance(panel));
        return panel.getDialog().getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The panel's area for "big" (the last of the 19). */
    private static View big(View panel) {
        ViewGroup keys = panel.findViewById(R.id.keyboard_game_dice);
        assertTrue(AppTest.waitUntil(() -> keys.getChildCount() == 19, 5000));
        return keys.getChildAt(18);
    }

    @Test
    public void aRoundTakesARaiseFromThePurseListsItsResultAndRefusesOnePastThePurse() throws Exception {
        Activity room = ownRoom("games-dice@example.com", 100);
        int me = MasterManager.getMasterId();
        View panel = gamePanel(room, R.id.rl_dialog_game_selector_dice, RollDiceDialog.class);
        assertTrue(AppTest.waitUntil(() -> "100".equals(text(panel, R.id.tv_game_dice_head_coin)), 10000));

        // The owner opens the round; a raise of the default 10 on "big" is paid from the purse.
        panel.findViewById(R.id.btn_game_roll_dice_switch).performClick();
        assertTrue(AppTest.waitUntil(() -> SicBoStore.instance.getStateHolder().getTimerFlow().getValue() == 1, 10000));
        big(panel).performClick();
        assertTrue(AppTest.waitUntil(() -> "90".equals(text(panel, R.id.tv_game_dice_head_coin)), 10000));
        assertEquals(90, coins(me));
        assertTrue(AppTest.waitUntil(() -> SicBoStore.instance.getStateHolder().getTimerFlow().getValue() == 2, 5000));

        // Time up, the dice are thrown: a big total that is no triple pays 10 back twice.
        assertTrue(AppTest.waitUntil(() -> SicBoStore.instance.getStateHolder().getTimerFlow().getValue() == 3, 20000));
        RollDiceGameResult result = (RollDiceGameResult) SicBoStore.instance.getController().getSummary().getValue();
        assertTrue(result.getTotalNum() >= 3 && result.getTotalNum() <= 18);
        long expected = result.getNumType() == 2 ? 110 : 90;
        assertEquals(result.getNumType() == 2 ? 20 : 0, result.getRewardGold());
        assertTrue(AppTest.waitUntil(() -> coinsQuietly(me) == expected, 5000));

        // The result is listed in the game's history.
        panel.findViewById(R.id.btn_game_roll_dice_history).performClick();
        RecyclerView history = panel.findViewById(R.id.rv_roll_dice_history);
        assertTrue(AppTest.waitUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1, 10000));
        assertEquals(result.getTotalNum(), SicBoStore.instance.getController().getRecords().getValue().get(0).getTotalNum());

        // The next round opens. The purse was spent elsewhere since the room showed it: the
        // server refuses the raise, nothing is taken and the round still waits for its first.
        assertTrue(AppTest.waitUntil(() -> SicBoStore.instance.getStateHolder().getTimerFlow().getValue() == 1, 15000));
        setCoins(me, 5);
        big(panel).performClick();
        AppTest.idle(2000);
        assertEquals(5, coins(me));
        assertEquals(1, (int) SicBoStore.instance.getStateHolder().getTimerFlow().getValue());
    }

    @Test
    public void aRouletteRaiseIsPaidFromThePurse() throws Exception {
        Activity room = ownRoom("games-dice@example.com", 100);
        int me = MasterManager.getMasterId();
        View panel = gamePanel(room, R.id.rl_dialog_game_selector_winner, SeldeZaDialog.class);
        assertTrue(AppTest.waitUntil(() -> "100".equals(text(panel, R.id.tv_game_dice_head_coin)), 10000));

        // The owner opens the round; the default 10 on red is paid from the purse and kept as
        // the user's raise on that area.
        panel.findViewById(R.id.btn_game_roulette_switch).performClick();
        assertTrue(AppTest.waitUntil(() -> RouletteManager.INSTANCE.getStateManager().getStateFlow().getValue().getStep() == 1, 10000));
        RouletteRaiseDeskLayout desk = panel.findViewById(R.id.roulette_raise_desk_layout);
        SeldeZaGameItem red = new SeldeZaGameItem(SeldeZaGameItem.TYPE_COLOR, 2);
        ((View) desk.findItemView(red)).performClick();
        assertTrue(AppTest.waitUntil(() -> "90".equals(text(panel, R.id.tv_game_dice_head_coin)), 10000));
        assertEquals(90, coins(me));
        assertTrue(AppTest.waitUntil(() -> RouletteManager.INSTANCE.getStateManager().getStateFlow().getValue().getStep() == 2, 5000));
        List<RouletteCountRecord> mine = RouletteManager.INSTANCE.getViewModel().getRecordListFlow().getValue();
        assertEquals(1, mine.size());
        assertTrue(mine.get(0).isSameItem(red));
        assertEquals(10, mine.get(0).getCount());
    }

    private static long coinsQuietly(int user) {
        try {
            return coins(user);
        } catch (Exception e) {
            return -1;
        }
    }
}
