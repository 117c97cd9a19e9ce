package family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import family.model.Extras;
import family.model.FamilyBattlePhaseResponse;
import family.model.FamilySimple;
import family.model.FamilyUpdateInfo;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.account2.LoginManager2;
import request.FamilyRequests;
import testing.AppTest;

/**
 * Family battles through the app's battle requests (the apply and receive tabs' calls): one
 * family's patriarch applies, the other's accepts, and both families come to the ready phase.
 * Its own JVM, since the app keeps the battle phase it was told.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyBattleTest {

    private static int switchTo(String email) {
        if (MasterManager.getMasterId() > 0) {
            LoginManager2.logout();
            assertTrue(AppTest.waitUntil(() -> MasterManager.getMasterId() == 0 && !LoginManager2.isLoginLocked(), 15000));
        }
        int id = AppTest.login(email, "secret12");
        assertTrue(AppTest.waitUntil(MasterManager::isUserOnline, 15000));
        return id;
    }

    private static Message answer(int what, Predicate<Message> match, Runnable request) {
        Message[] got = new Message[1];
        Handler h = new Handler(Looper.getMainLooper(), m -> {
            if (got[0] == null && match.test(m)) {
                got[0] = Message.obtain(m);
            }
            return false;
        });
        MessageProxy.register(what, h);
        request.run();
        assertTrue("answer " + what, AppTest.waitUntil(() -> got[0] != null, 10000));
        return got[0];
    }

    private static int makeFamily(String name) {
        Message m = answer(40780005, x -> true, () -> FamilyRequests.createFamily(name, "a.png", "Hello", "b.png"));
        return ((FamilyUpdateInfo) ((Extras<?>) m.obj).getData()).getFamilyID();
    }

    private static int myFamily() {
        int me = MasterManager.getMasterId();
        Message m = answer(40780009, x -> true, () -> FamilyRequests.getUserFamilyInfo(me));
        Object data = ((Extras<?>) m.obj).getData();
        return data == null ? 0 : ((FamilySimple) data).getFamilyID();
    }

    private static boolean logged(String part) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(part));
    }

    @Test
    public void aBattleAcceptedBringsBothFamiliesToTheReadyPhase() {
        switchTo("f20-p8a@example.com");
        int mine = makeFamily("Clan20H");
        switchTo("f20-p8b@example.com");
        int peer = makeFamily("Clan20P");
        int[] applied = {-1};
        FamilyTransactionRequest.applyFamilyBattle(peer, mine, r -> {
            applied[0] = r.getCode();
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(AppTest.waitUntil(() -> applied[0] == 0, 10000));

        switchTo("f20-p8a@example.com");
        Message phase = answer(40820002, x -> true, () -> FamilyTransactionRequest.dealFamilyBattleApply(mine, peer, 1,
                r -> kotlin.Unit.INSTANCE));
        assertEquals(1, ((FamilyBattlePhaseResponse) phase.obj).getPhase());
        assertTrue(((FamilyBattlePhaseResponse) phase.obj).getRoomID() > 0);
        // During the battle the family stays as it is: no dismissing.
        FamilyRequests.dismissFamily(mine, MasterManager.getMasterName());
        assertTrue(AppTest.waitUntil(() -> logged("result(1020040), func(onDismissFamily)"), 10000));
        assertEquals(mine, myFamily());
        // The applying family is told too.
        switchTo("f20-p8b@example.com");
        assertTrue(AppTest.waitUntil(() -> logged("func(onFamilyBattlePhaseChanged)"), 10000));
    }
}
