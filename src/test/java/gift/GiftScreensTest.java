package gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.gift.GiftItemDetail;
import app.ui.EventListeners;
import app.db2.GiftNoticeTable;
import app.database.MainDatabase;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import gift.redenvelop.RedEnvelopSendUI;
import gift.spreadgift.SpreadGiftResultUI;
import gift.spreadgift.SpreadGiftSetUI;
import login.LoginDialogUI;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class GiftScreensTest {

    private int me;
    private Activity host;

    @Before
    public void signIn() {
        me = AppTest.login("t4-gift@example.com", "secret123");
        host = Robolectric.buildActivity(LoginDialogUI.class).setup().get();
    }

    /** Whether the app sent this request to the native client (its request log names it). */
    private static boolean requested(String func) {
        return AppTest.waitUntil(() -> ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg != null && l.msg.startsWith("name=" + func + ",")), 5000);
    }

    private <T extends Activity> T open(Class<T> type) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void rankDetailShowsTheUsersCardAndAsksForTheirGifts() {
        GiftRankDetailUI.startActivity(host, me);
        GiftRankDetailUI ui = open(GiftRankDetailUI.class);
        TextView name = ui.findViewById(R.id.gift_rank_detail_username);
        TextView id = ui.findViewById(R.id.gift_rank_detail_userid);
        assertTrue(AppTest.waitUntil(() -> id.getText().toString().contains(String.valueOf(me)), 10000));
        assertEquals(MasterManager.getMasterName(), name.getText().toString());
        assertTrue(requested("getUserGiftRankDetail"));
    }

    @Test
    public void notifyListsStoredNoticesAndClearEmptiesIt() {
        GiftItemDetail notice = new GiftItemDetail(me, "Sender", System.currentTimeMillis());
        notice.setProductId(7);
        DatabaseManager.getDataTable(MainDatabase.class, GiftNoticeTable.class).saveGiftNotice(notice);
        GiftNotifyUI.startActivity(host);
        GiftNotifyUI ui = open(GiftNotifyUI.class);
        PtrWithListView list = ui.findViewById(R.id.list);
        assertTrue("the stored notice is listed", AppTest.waitUntil(() -> list.getListView().getAdapter().getCount() > 0, 15000));
        ui.getHeader().getRightTextButton().performClick();
        assertEquals(0, ((ListAdapter) list.getListView().getAdapter()).getCount()
                - (list.getListView().getHeaderViewsCount() + list.getListView().getFooterViewsCount()));
    }

    @Test
    public void animationPlaysTheQueueThroughAndCloses() {
        EventListeners.clearListeners();
        GiftItemDetail gift = new GiftItemDetail(me, "Sender", System.currentTimeMillis());
        gift.setProductId(99999);
        EventListeners.setEnabled(true);
        EventListeners.addListener(gift);
        GiftAnimationUI.startActivity(host, new ArrayList<>(EventListeners.getListeners()));
        GiftAnimationUI ui = open(GiftAnimationUI.class);
        // A gift without a product is dropped from the head of the queue; with nothing left the
        // screen closes.
        assertTrue(AppTest.waitUntil(ui::isFinishing, 10000));
        assertTrue(EventListeners.getListeners().isEmpty());
    }

    @Test
    public void animationSkipClearsTheQueue() {
        EventListeners.clearListeners();
        GiftAnimationUI ui = Robolectric.buildActivity(GiftAnimationUI.class).create().get();
        EventListeners.addListener(new GiftItemDetail(me, "a", 1));
        EventListeners.addListener(new GiftItemDetail(me, "b", 2));
        ui.findViewById(R.id.gift_anim_skip).performClick();
        assertTrue(EventListeners.getListeners().isEmpty());
        assertTrue(ui.isFinishing());
    }

    @Test
    public void redEnvelopShowsMyCoinsAndHoldsSendWhenShort() {
        RedEnvelopSendUI.startActivity(host, 1, 0);
        RedEnvelopSendUI ui = open(RedEnvelopSendUI.class);
        assertTrue(requested("getCurrencyInfo"));
        TextView mine = ui.findViewById(R.id.tv_red_envelop_my_coin);
        String expected = String.format(Locale.ENGLISH, ui.getString(R.string.red_envelop_money),
                MasterManager.getMaster().getTotalCoinCount(), MasterManager.getMaster().getGoldCoinCount());
        assertEquals(expected, mine.getText().toString());
        ((EditText) ui.findViewById(R.id.et_red_envelop_count)).setText("5");
        ((EditText) ui.findViewById(R.id.et_total_coin)).setText("100");
        // The stand-in's purse is empty: 100 coins are more than this user has.
        assertFalse(ui.findViewById(R.id.bt_red_envelop_send).isEnabled());
    }

    @Test
    public void myGiftsAsksForTheUsersGifts() {
        MyGiftUI.startActivity(host);
        open(MyGiftUI.class);
        assertTrue(requested("queryUserGift"));
    }

    @Test
    public void rankListAsksForTheRanking() {
        GiftRankListUI.startActivity(host);
        open(GiftRankListUI.class);
        assertTrue(requested("getUserGiftRank"));
    }

    @Test
    public void generatorAsksTheServerForItsRecipes() {
        GiftGeneratorUI.startActivity(host);
        open(GiftGeneratorUI.class);
        // The recipe list comes from the HTTP stand-in.
        assertTrue(AppTest.waitUntil(() -> ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg != null && l.msg.startsWith("GET /gift/generator_list")), 5000));
    }

    @Test
    public void detailsAndGiveDetailsOpen() {
        GiftDetailsUI.startActivity(host);
        assertFalse(open(GiftDetailsUI.class).isFinishing());
        GiftGiveDetailsUI.startActivity(host);
        assertFalse(open(GiftGiveDetailsUI.class).isFinishing());
    }

    @Test
    public void spreadResultAsksWhoGrabbed() {
        SpreadGiftResultUI.startActivity(host, me, 4242L, "hi", 2002);
        open(SpreadGiftResultUI.class);
        assertTrue(requested("getGrabGiftInfo"));
    }

    @Test
    public void spreadSetShowsItsTabs() {
        SpreadGiftSetUI.startActivity(host, 1, 0);
        SpreadGiftSetUI ui = open(SpreadGiftSetUI.class);
        androidx.viewpager.widget.ViewPager pager = ui.findViewById(R.id.gift_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(ui.getString(R.string.vst_string_chat_room_distribute_gift_random), pager.getAdapter().getPageTitle(0).toString());
        assertEquals(ui.getString(R.string.vst_string_chat_room_distribute_gift_design), pager.getAdapter().getPageTitle(1).toString());
    }
}
