package ornament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.app.AlertDialog;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.model8.OrnamentHelper;
import app.model8.StickerItemCache;
import app.ornament.Attachment;
import app.ornament.Ornament;
import app.ornament.SelectableItem;
import app.ornament2.StickerOrnament;
import app.ornament.OrnamentData;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import com.obdefen.manger.ShopHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class OrnamentScreensTest {

    private Activity host() {
        AppTest.login("t6-ornament@x.com", "pw123456");
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void myOrnamentsOpenOnTheAskedTab() {
        Activity host = host();
        MyOrnamentUI.startActivity(host, 18, MyOrnamentUI.POSITION_TEXTURE);
        MyOrnamentUI screen = opened(host, MyOrnamentUI.class);
        ViewPager pager = screen.findViewById(R.id.home_viewpager);
        assertEquals(MyOrnamentUI.POSITION_TEXTURE, pager.getCurrentItem());
        assertEquals(screen.getString(R.string.vst_string_ornament_texture_mine), String.valueOf(pager.getAdapter().getPageTitle(1)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.common_header_right_text_btn).getVisibility());
    }

    @Test
    public void ornamentShopLeadsToMyOrnaments() {
        Activity host = host();
        host.startActivity(new Intent(host, OrnamentNewUI.class));
        OrnamentNewUI screen = opened(host, OrnamentNewUI.class);
        TextView title = screen.findViewById(R.id.common_header_text_title);
        assertEquals(screen.getString(R.string.vst_string_profile_ornament), title.getText().toString());
        screen.findViewById(R.id.common_header_right_text_btn).performClick();
        opened(screen, MyOrnamentUI.class);
    }

    @Test
    public void ornamentTypeHandsItsTypeToTheFragment() {
        Activity host = host();
        OrnamentTypeUI.startActivity(host, 4);
        OrnamentTypeUI screen = opened(host, OrnamentTypeUI.class);
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.ornament_frame);
        assertTrue(shown instanceof OrnamentTypeFragment);
        assertEquals(4, shown.getArguments().getInt(OrnamentTypeUI.INTENT_TYPE));
    }

    @Test
    public void headwearShopShowsMyCard() {
        Activity host = host();
        OrnamentTypeUI.startActivity(host, 1);
        OrnamentTypeUI screen = opened(host, OrnamentTypeUI.class);
        AppTest.idle(500);
        View avatar = screen.findViewById(R.id.icon_avatar);
        assertNotNull(avatar);
        assertTrue(avatar.isShown());
    }

    private static app.ornament2.ServerOrnament ornament(int id, int kind) {
        app.ornament2.ServerOrnament ornament = new app.ornament2.ServerOrnament(id, kind);
        app.ornament2.OrnamentOption option = new app.ornament2.OrnamentOption();
        option.setCount(1);
        option.setPrice(100);
        option.setOptionId(7);
        ornament.getOptions().add(option);
        return ornament;
    }

    @Test
    public void otherDressUpDialogShowsThePicture() {
        host();
        androidx.fragment.app.FragmentActivity screen = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        MyOtherDialog dialog = MyOtherDialog.showDialog(screen, ornament(4, 4), 0);
        AppTest.idle(500);
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(dialog.getDialog().findViewById(R.id.rl_img).isShown());
    }

    @Test
    public void ornamentPreviewDialogShowsThePicture() {
        host();
        androidx.fragment.app.FragmentActivity screen = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        OrnamentPreShowDialog dialog = OrnamentPreShowDialog.showDialog(screen, ornament(3, 1), 0);
        AppTest.idle(500);
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(dialog.getDialog().findViewById(R.id.rl_img).isShown());
    }

    @Test
    public void stickerOrderSendsTheOrderAndCloses() {
        Activity host = host();
        ArrayList<SelectableItem> stickers = new ArrayList<>();
        stickers.add(new SelectableItem(1, new Attachment(501, 1)));
        stickers.add(new SelectableItem(2, new Attachment(502, 0)));
        StickerOrderUI.start(host, stickers);
        StickerOrderUI screen = opened(host, StickerOrderUI.class);
        ShadowLog.clear();

        screen.findViewById(R.id.common_header_right_text_btn).performClick();
        assertTrue(screen.isFinishing());
        boolean sent = ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("name=chgStickerListOrder")
                && l.msg.replace(" ", "").contains("\"sticker_id\":502,\"order\":1"));
        assertTrue("chgStickerListOrder sent with the order", sent);
    }

    @Test
    public void stickerDetailsLeadToMyTextures() {
        Activity host = host();
        OrnamentData sticker = new OrnamentData();
        sticker.setOrnamentId(77);
        OrnamentStickerDetailsUI.start(host, new StickerOrnament(sticker));
        OrnamentStickerDetailsUI screen = opened(host, OrnamentStickerDetailsUI.class);
        TextView title = screen.findViewById(R.id.common_header_text_title);
        assertEquals(screen.getString(R.string.vst_string_ornament_texture_details), title.getText().toString());

        screen.findViewById(R.id.common_header_right_text_btn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyOrnamentUI.class.getName(), next.getComponent().getClassName());
        assertEquals(MyOrnamentUI.POSITION_TEXTURE, next.getIntExtra(MyOrnamentUI.EXTRA_SELECT_POSITION, -1));
    }

    /** The shop page's grid, once it lists as many offers as given. */
    private static RecyclerView offers(OrnamentTypeUI screen, int count) {
        RecyclerView grid = screen.findViewById(R.id.ornament_fragment_rl);
        assertTrue("the shop lists its offers", AppTest.waitUntil(() -> grid.getAdapter() != null
                && grid.getAdapter().getItemCount() == count && grid.findViewHolderForAdapterPosition(0) != null, 10000));
        return grid;
    }

    /** What the server says the user owns of a kind, read by the app's own parser. */
    private static java.util.List<app.ornament2.ServerOrnament> owned(int kind) {
        java.util.List<java.util.List<app.ornament2.ServerOrnament>> got = new ArrayList<>();
        app.api.OrnamentApi.fetchUserOrnaments(r -> got.add(r.isSuccess() ? r.getObject().groupedItems.get(kind) : null));
        assertTrue(AppTest.waitUntil(() -> !got.isEmpty(), 5000));
        assertNotNull(got.get(0));
        return got.get(0);
    }

    @Test
    public void headwearBoughtWithCoinsIsOwnedAndWorn() {
        Activity host = host();
        int me = MasterManager.getMasterId();
        ShopHandlers.setCoins(me, 500);
        assertTrue(AppTest.waitUntil(() -> MasterManager.getMaster().getTotalCoinCount() == 500, 5000));
        OrnamentTypeUI.startActivity(host, 1);
        OrnamentTypeUI screen = opened(host, OrnamentTypeUI.class);
        RecyclerView grid = offers(screen, 2);

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ornamentitemview).performClick();
        AppTest.idle(300);
        Ornament picked = OrnamentHelper.getManager().getCurrentOrnament();
        int price = "Golden Crown".equals(picked.getName()) ? 200 : 50;
        android.view.View page = ((ViewFlipper) screen.findViewById(R.id.bottom_flipper)).getCurrentView();
        TextView shown = page.findViewById(R.id.tv_buy_type);
        assertTrue("the price reads " + shown.getText(), shown.getText().toString().endsWith(String.valueOf(price)));

        page.findViewById(R.id.tv_buy).performClick();
        AppTest.idle(300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("paid in coins", AppTest.waitUntil(() -> ShopHandlers.coins(me) == 500 - price, 5000));
        TextView button = page.findViewById(R.id.tv_buy);
        assertTrue(AppTest.waitUntil(() -> screen.getString(R.string.vst_string_buy_button_using)
                .contentEquals(button.getText()), 5000));

        // The server keeps it as owned and worn.
        assertEquals(picked.getId(), owned(1).get(0).getId());
        StickerItemCache.updateLatestItems(new ArrayList<>());
        request.OrnamentApi.queryCurOrnament(me);
        assertTrue(AppTest.waitUntil(() -> StickerItemCache.getLatestItem(1, picked.getId()) != null, 5000));
    }

    @Test
    public void anOrnamentPastTheBalanceIsRefused() {
        host();
        int me = MasterManager.getMasterId();
        ShopHandlers.setCoins(me, 10);
        ShadowLog.clear();
        // The mount of 300 coins, bought as the shop buys it.
        request.OrnamentApi.buyOrnamentForPeer(5401, 4, 1, me, 7);
        assertTrue(AppTest.waitUntil(() -> ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg != null && l.msg.startsWith("result(1020017), func(onBuyOrnament)")), 5000));
        assertEquals(10, ShopHandlers.coins(me));
        assertTrue(owned(4).isEmpty());
    }

    @Test
    public void bubblesAndStickerPacksAreListed() {
        Activity host = host();
        OrnamentTypeUI.startActivity(host, 10000);
        offers(opened(host, OrnamentTypeUI.class), 2);
        OrnamentTypeUI.startActivity(host, 5);
        offers(opened(host, OrnamentTypeUI.class), 2);
    }
}
