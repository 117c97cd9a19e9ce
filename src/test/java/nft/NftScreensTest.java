package nft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import com.obdefen.manger.ShopHandlers;
import nft.ui.MyNFTUI;
import nft.ui.NftTradingBankUI;
import nft.viewmodel.MyNftViewModel;
import nft.widget.NftBidNftDialog;
import request.NftApi;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class NftScreensTest {

    private NftTradingBankUI openBank() {
        AppTest.login("t6-nft@x.com", "pw123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NftTradingBankUI.Companion.start(host);
        return Robolectric.buildActivity(NftTradingBankUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void exchangeLeadsToMyNftsAndItsCloseButtonCloses() {
        NftTradingBankUI bank = openBank();
        bank.findViewById(R.id.btn_my_nft).performClick();
        Intent next = AppTest.nextStarted(bank, 3000);
        assertEquals(MyNFTUI.class.getName(), next.getComponent().getClassName());

        bank.findViewById(R.id.btn_bid_close_trading_page).performClick();
        assertTrue(bank.isFinishing());
    }

    @Test
    public void myNftsWithNoneShowTheEmptyStateAndNoExtract() {
        NftTradingBankUI bank = openBank();
        bank.findViewById(R.id.btn_my_nft).performClick();
        MyNFTUI mine = Robolectric.buildActivity(MyNFTUI.class, AppTest.nextStarted(bank, 3000)).setup().get();
        View grid = mine.findViewById(R.id.rv_my_nft);
        AppTest.waitUntil(() -> grid.getVisibility() == View.GONE, 5000);
        assertEquals(View.GONE, grid.getVisibility());
        assertFalse(mine.findViewById(R.id.tv_extract_my_nft).isEnabled());
    }

    /** A static field of the stand-in's class. */
    @SuppressWarnings("unchecked")
    private static <T> T standIn(String type, String name) throws Exception {
        Field field = Class.forName("com.obdefen.manger." + type).getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(null);
    }

    @Test
    public void sendingOutTheLastNftEmptiesMyNfts() throws Exception {
        AppTest.login("t6-nft@x.com", "pw123456");
        Object server = standIn("ServerState", "INSTANCE");
        Map<Integer, Integer> owners = standIn("TradeHandlers$Nft", "owners");
        Map<Integer, long[]> auctions = standIn("TradeHandlers$Nft", "auctions");
        Map<Integer, long[]> open;
        // The user owns token 3, off auction, as after winning it.
        synchronized (server) {
            open = new LinkedHashMap<>(auctions);
            auctions.remove(3);
            owners.put(3, MasterManager.getMasterId());
        }
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            MyNFTUI mine = Robolectric.buildActivity(MyNFTUI.class, new Intent(host, MyNFTUI.class)).setup().get();
            RecyclerView grid = mine.findViewById(R.id.rv_my_nft);
            assertTrue("the token is listed", AppTest.waitUntil(() -> grid.getVisibility() == View.VISIBLE
                    && grid.getAdapter().getItemCount() == 1, 5000));

            // Sent out as the extract dialog does; the list refreshes.
            MyNftViewModel model = new ViewModelProvider(mine).get(MyNftViewModel.class);
            model.transferNft("0x" + "ab".repeat(20), Collections.singletonList(3), done -> {
                model.notifyTransferDone();
                return Unit.INSTANCE;
            });
            assertTrue("the empty state shows", AppTest.waitUntil(() -> grid.getVisibility() == View.GONE, 5000));
            assertEquals(0, grid.getAdapter().getItemCount());
            assertFalse(mine.findViewById(R.id.tv_extract_my_nft).isEnabled());
        } finally {
            synchronized (server) {
                owners.put(3, 0);
                auctions.clear();
                auctions.putAll(open);
            }
        }
    }

    /** Whether the app got this answer (result and callback) from the native client. */
    private static boolean answered(int result, String callback) {
        return AppTest.waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null
                && l.msg.startsWith("result(" + result + "), func(" + callback + ")")), 5000);
    }

    @Test
    public void theBankListsItsAuctionsAndABidHoldsTheBiddersCoins() {
        NftTradingBankUI bank = openBank();
        RecyclerView list = bank.findViewById(R.id.recyclerView);
        assertTrue("the auctions are listed", AppTest.waitUntil(() -> list.getAdapter() != null
                && list.getAdapter().getItemCount() >= 3, 10000));

        int me = MasterManager.getMasterId();
        ShopHandlers.setCoins(me, 150);
        ShadowLog.clear();
        // Token 3 starts at 50 coins: a bid of 40 is too low, one of 200 is more than the purse.
        NftApi.INSTANCE.bidNft(3, 40);
        assertTrue(answered(1020054, "onBidNFT"));
        NftApi.INSTANCE.bidNft(3, 200);
        assertTrue(answered(1020017, "onBidNFT"));
        assertEquals(150, ShopHandlers.coins(me));
        NftApi.INSTANCE.bidNft(3, 60);
        assertTrue(answered(0, "onBidNFT"));
        assertEquals(90, ShopHandlers.coins(me));
    }

    @Test
    public void theBankWithABidDialogOpenSavesItsState() {
        AppTest.login("t6-nft@x.com", "pw123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NftTradingBankUI.Companion.start(host);
        ActivityController<NftTradingBankUI> controller =
                Robolectric.buildActivity(NftTradingBankUI.class, shadowOf(host).getNextStartedActivity()).setup();
        NftTradingBankUI bank = controller.get();
        RecyclerView list = bank.findViewById(R.id.recyclerView);
        assertTrue("the auctions are listed", AppTest.waitUntil(() -> list.getAdapter() != null
                && list.getAdapter().getItemCount() >= 3, 10000));
        AppTest.waitUntil(() -> list.findViewHolderForAdapterPosition(2) != null, 5000);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_bid_nft).performClick();
        assertTrue("the bid dialog", AppTest.waitUntil(() -> bank.getSupportFragmentManager().getFragments()
                .stream().anyMatch(f -> f instanceof NftBidNftDialog), 3000));

        // Going to the background: the saved state (with the dialog's auction) is written out.
        Bundle saved = new Bundle();
        controller.pause().stop().saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.recycle();
    }
}
