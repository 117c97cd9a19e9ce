package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.coin2.CoinPurchaseHelper;
import app.roulette.dto.RouletteGameResult;
import chatroom.roulette.RouletteDialog;
import chatroom.roulette.configuration.RouletteConfigViewModel;
import chatroom.roulette.dialog.notice.RouletteNoticeDialog;
import chatroom.roulette.game.RouletteGameViewModel;
import chatroom.roulette.game.bottomjoined.RouletteGameBottomViewModel;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import game.AppGameManager;
import game.GameState;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/**
 * The room's elimination roulette, from its panel over the owner's room: the owner opens it and
 * joins paying the fee; a member entering the room sees it, joins from the panel and pays; the
 * owner starts it, a raise past the purse is refused, one within it is added to the owner's share,
 * and the last one left is paid the pot. The owner stopping a gathering roulette gives the fees
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class RouletteTest {

    private static void purse(long coins) throws Exception {
        RoomGamesTest.setCoins(MasterManager.getMasterId(), coins);
        CoinPurchaseHelper.refreshBalance();
        assertTrue(AppTest.waitUntil(() -> MasterManager.getMaster().getTotalCoinCount() == coins, 10000));
    }

    /** The coins the server keeps for the user. */
    @SuppressWarnings("unchecked")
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

    private static GameState state() {
        return AppGameManager.INSTANCE.getRouletteStateManager().getState().getValue();
    }

    /** The roulette panel over the room, as the room screen shows it. */
    private static DialogFragment panel(Activity room) {
        DialogFragment[] found = new DialogFragment[1];
        assertTrue(AppTest.waitUntil(() -> {
            for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
                if (f instanceof RouletteDialog && f.getView() != null) {
                    found[0] = (DialogFragment) f;
                }
            }
            return found[0] != null;
        }, 15000));
        return found[0];
    }

    private static String text(DialogFragment panel, int id) {
        return ((TextView) panel.requireView().findViewById(id)).getText().toString();
    }

    /** The owner in the owner's room with the purse given, the roulette opened there and joined. */
    private static DialogFragment openAndJoin(String email, long coins) throws Exception {
        if (MasterManager.getMasterId() > 0) {
            AppTest.signInAnother(email, "secret123");
        } else {
            AppTest.login(email, "secret123");
        }
        purse(coins);
        Activity room = AppTest.open(RoomTest.joinRoom(MasterManager.getMasterId(), 2));
        new RouletteDialog().show((FragmentActivity) room, room.getClass().getName());
        DialogFragment panel = panel(room);
        // The setup offers the fees and member counts the server has; the owner confirms the
        // defaults and joins.
        RouletteConfigViewModel setup = new ViewModelProvider(panel).get(RouletteConfigViewModel.class);
        setup.getEntranceFeeLiveData().observeForever(v -> { });
        setup.getRealMemberCountLiveData().observeForever(v -> { });
        assertTrue(AppTest.waitUntil(() -> Integer.valueOf(10).equals(setup.getEntranceFeeLiveData().getValue())
                && Integer.valueOf(6).equals(setup.getRealMemberCountLiveData().getValue()), 10000));
        setup.showJoinDialog(panel.requireView().getContext());
        assertTrue(AppTest.waitUntil(() -> state() == GameState.READY, 10000));
        return panel;
    }

    /** Confirms the roulette's notice when it shows. */
    private static boolean confirmNotice(Activity screen) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof RouletteNoticeDialog && f.getView() != null) {
                f.getView().findViewById(R.id.positive_btn_text).performClick();
                AppTest.idle(300);
                return true;
            }
        }
        return false;
    }

    @Test
    public void aMemberJoinsTheOwnersRouletteARaiseIsPaidAndTheLastOneLeftIsPaidThePot() throws Exception {
        DialogFragment opened = openAndJoin("roulette-owner@example.com", 100);
        int owner = MasterManager.getMasterId();
        assertEquals(90, coins(owner));
        assertTrue(AppTest.waitUntil(() -> "Winner game enter start".equals(text(opened, R.id.rouletteGameStartText)), 5000));

        // A member entering the room sees the roulette gather and joins it from the panel.
        int member = AppTest.signInAnother("roulette-member@example.com", "secret123");
        purse(100);
        Activity seat = AppTest.open(RoomTest.joinRoom(owner, 2));
        DialogFragment memberPanel = panel(seat);
        assertTrue(AppTest.waitUntil(() -> "Winner game join".equals(text(memberPanel, R.id.rouletteGameStartText)), 10000));
        memberPanel.requireView().findViewById(R.id.rouletteGameStartImage).performClick();
        AppTest.idle(500);
        confirmNotice(seat);
        assertTrue(AppTest.waitUntil(() -> AppGameManager.INSTANCE.getRouletteStateManager().getMasterJoined().getValue(), 10000));
        assertEquals(90, coins(member));
        assertEquals(2, AppGameManager.INSTANCE.getRouletteGameManager().getMembers().getValue().size());
        assertTrue(AppTest.waitUntil(() -> "Winner game wait".equals(text(memberPanel, R.id.rouletteGameStartText)), 5000));
        assertEquals(View.VISIBLE, memberPanel.requireView().findViewById(R.id.bottom_joined_layout).getVisibility());

        // Back in the room, the owner sees both and starts.
        AppTest.switchTo(owner);
        Activity room = AppTest.open(RoomTest.joinRoom(owner, 2));
        DialogFragment panel = panel(room);
        assertTrue(AppTest.waitUntil(() -> AppGameManager.INSTANCE.getRouletteGameManager().getMembers().getValue().size() == 2, 10000));
        RouletteGameViewModel game = new ViewModelProvider(panel).get(RouletteGameViewModel.class);
        game.getMemberCountLiveText().observeForever(v -> { });
        assertTrue(AppTest.waitUntil(() -> "2/6".equals(game.getMemberCountLiveText().getValue()), 5000));
        shot(panel.getDialog().getWindow().getDecorView(), "RouletteDialog");
        View start = panel.requireView().findViewById(R.id.rouletteGameStartImage);
        assertTrue(AppTest.waitUntil(start::isActivated, 5000));
        start.performClick();
        assertTrue(AppTest.waitUntil(() -> state() == GameState.RAISE, 10000));

        // The purse was spent elsewhere since the room showed it: the raise is refused and the
        // owner's share stays the fee; within the purse it is paid and added to the share.
        RouletteGameBottomViewModel bottom = new ViewModelProvider(panel).get(RouletteGameBottomViewModel.class);
        RoomGamesTest.setCoins(owner, 5);
        bottom.onRaiseClicked(panel.requireView().getContext());
        AppTest.idle(800);
        assertEquals(5, coins(owner));
        assertEquals(10, (int) AppGameManager.INSTANCE.getRouletteGameManager().getMasterIndex().getValue());
        RoomGamesTest.setCoins(owner, 90);
        bottom.onRaiseClicked(panel.requireView().getContext());
        assertTrue(AppTest.waitUntil(() -> AppGameManager.INSTANCE.getRouletteGameManager().getMasterIndex().getValue() == 20
                && AppGameManager.INSTANCE.getRouletteGameManager().getRaiseAmount().getValue() == 30, 5000));
        assertEquals(80, coins(owner));

        // The pan drops one; the last one left wins the pot less the house's cut (30 - 3).
        assertTrue(AppTest.waitUntil(() -> {
            RouletteGameResult w = AppGameManager.INSTANCE.getRouletteGameManager().getWinnerFlow().getValue().getContent();
            return w.isValid();
        }, 30000));
        RouletteGameResult winner = AppGameManager.INSTANCE.getRouletteGameManager().getWinnerFlow().getValue().getContent();
        assertEquals(27, winner.getGold());
        assertTrue(winner.getMemberId() == owner || winner.getMemberId() == member);
        assertEquals(winner.getMemberId() == owner ? 107 : 80, coins(owner));
        assertEquals(winner.getMemberId() == member ? 117 : 90, coins(member));
        assertEquals(GameState.RESULT, state());
    }

    @Test
    public void theOwnerStoppingTheGatheringRouletteGivesTheFeeBack() throws Exception {
        DialogFragment panel = openAndJoin("roulette-stop@example.com", 100);
        int owner = MasterManager.getMasterId();
        assertEquals(90, coins(owner));

        RouletteGameViewModel game = new ViewModelProvider(panel).get(RouletteGameViewModel.class);
        game.showStopDialog(panel.requireView().getContext());
        AppTest.idle(500);
        assertTrue(confirmNotice(panel.requireActivity()));
        assertTrue(AppTest.waitUntil(() -> state() == GameState.NONE, 10000));
        assertEquals(100, coins(owner));
    }

    private static void shot(View root, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/shots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
