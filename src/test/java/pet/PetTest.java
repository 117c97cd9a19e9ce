package pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.coin2.CoinPurchaseHelper;
import app.model2.PetRank;
import app.model8.OrnamentHelper;
import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/**
 * Pets from the pet shop's buy and give paths: a pet is paid from the purse, and one past the
 * purse is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PetTest {

    /** The test's own purse for the user: the coins the server keeps for the user. */
    @SuppressWarnings("unchecked")
    private static void setCoins(int user, long coins) throws Exception {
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

    /** A pet of the shop's list: its type and name. */
    private static PetRank pet(int type, String name) {
        PetRank rank = new PetRank();
        rank.setLevel(type);
        rank.setNickname(name);
        return rank;
    }

    private static long balance() {
        return MasterManager.getMaster().getTotalCoinCount();
    }

    @Test
    public void aPetIsPaidFromThePurseAndOnePastItIsRefused() throws Exception {
        int peer = AppTest.login("pet-peer@example.com", "secret12");
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(peer), 15000));
        int me = AppTest.signInAnother("pet-buyer@example.com", "secret12");
        setCoins(me, 250);
        CoinPurchaseHelper.refreshBalance();
        assertTrue(AppTest.waitUntil(() -> balance() == 250, 10000));

        // Bought for oneself: a kitten costs 100.
        OrnamentHelper.getManager().sendWithMaster(pet(1, "Kitten"));
        assertTrue(AppTest.waitUntil(() -> balance() == 150, 10000));

        // Given to another user: a puppy costs 200, more than is left; nothing is taken.
        OrnamentHelper.getManager().sendWithSender(pet(2, "Puppy"), peer, "User" + peer);
        AppTest.idle(2000);
        CoinPurchaseHelper.refreshBalance();
        AppTest.idle(2000);
        assertEquals(150, balance());

        // A kitten for the other user is within the purse.
        OrnamentHelper.getManager().sendWithSender(pet(1, "Kitten"), peer, "User" + peer);
        assertTrue(AppTest.waitUntil(() -> balance() == 50, 10000));
    }
}
