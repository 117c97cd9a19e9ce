package renlalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;
import com.obdefen.manger.ShopHandlers;
import request.GiftRequests;
import family.fragments.FamilyRankFragment;

import app.gift.GiftSource;
import app.model.seat.RankInfo;
import app.rank.RankManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class RenlaliaTest {

    private int me;

    private Activity host() {
        me = AppTest.login("t6-renlalia@x.com", "pw123456");
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void rankOpensOnTheAskedTabWhosePageMatchesItsTitle() {
        Activity host = host();
        RenlaliaRankUI.startActivity(host, RenlaliaRankUI.TAB_ROOM_WEALTH);
        RenlaliaRankUI screen = Robolectric.buildActivity(RenlaliaRankUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        ViewPager pager = screen.findViewById(R.id.renlalia_viewpager);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        assertEquals(RenlaliaRankUI.TAB_ROOM_WEALTH, pager.getCurrentItem());
        assertEquals(screen.getString(R.string.vst_string_family_title), String.valueOf(adapter.getPageTitle(RenlaliaRankUI.TAB_FAMILY_POWER)));
        assertTrue(adapter.getItem(RenlaliaRankUI.TAB_FAMILY_POWER) instanceof FamilyRankFragment);
        assertEquals(screen.getString(R.string.vst_string_chat_room_consume_rank_title_v38),
                String.valueOf(adapter.getPageTitle(RenlaliaRankUI.TAB_ROOM_WEALTH)));
        for (int i = 0; i < adapter.getCount(); i++) {
            assertFalse(String.valueOf(adapter.getPageTitle(i)).matches(".*(rank38|v38)"));
        }
    }

    @Test
    public void searchingOwnIdTellsTheUserItIsThemselves() {
        Activity host = host();
        RenlaliaSearchUI.startActivity(host, RenlaliaSearchUI.FROM_FIND_HAOWAN);
        RenlaliaSearchUI screen = Robolectric.buildActivity(RenlaliaSearchUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        TextView title = screen.findViewById(R.id.common_header_text_title);
        assertEquals(screen.getString(R.string.friends_renlalia_search), title.getText().toString());
        ((EditText) screen.findViewById(R.id.et_search_new)).setText(String.valueOf(me));
        screen.findViewById(R.id.friend_search_new).performClick();
        AppTest.idle(300);
        assertEquals(screen.getString(R.string.renlalia_tip_myself_id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchingANameNobodyHasShowsTheEmptyView() {
        Activity host = host();
        RenlaliaSearchUI.startActivity(host, RenlaliaSearchUI.FROM_FIND_HAOWAN);
        RenlaliaSearchUI screen = Robolectric.buildActivity(RenlaliaSearchUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        ((EditText) screen.findViewById(R.id.et_search_new)).setText("Nobody by this name");
        screen.findViewById(R.id.friend_search_new).performClick();
        assertTrue("the empty view shows", AppTest.waitUntil(() -> screen.findViewById(R.id.search_empty).isShown(), 10000));
        assertFalse(screen.findViewById(R.id.list_renlalia).isShown());
    }

    /** A pull on the found list while offline ends the pull instead of leaving it spinning. */
    @Test
    public void pullingTheListWhileOfflineEndsThePull() {
        Activity host = host();
        int other = AppTest.signInAnother("t6-renlalia-other@x.com", "pw123456");
        AppTest.switchTo(me);
        RenlaliaSearchUI.startActivity(host, RenlaliaSearchUI.FROM_FIND_HAOWAN);
        RenlaliaSearchUI screen = Robolectric.buildActivity(RenlaliaSearchUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        ((EditText) screen.findViewById(R.id.et_search_new)).setText("User" + other);
        screen.findViewById(R.id.friend_search_new).performClick();
        PtrWithListView list = screen.findViewById(R.id.list_renlalia);
        assertTrue("found", AppTest.waitUntil(() -> list.isShown() && !list.getListView().getAdapter().isEmpty(), 10000));
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        list.getPtrFrame().autoRefresh(true);
        AppTest.idle(300);
        assertFalse("the pull ends", list.getPtrFrame().isRefreshing());
    }

    private static boolean ranks(int type, int user, int value) {
        for (RankInfo info : RankManager.getRankRequest(type).getDataList()) {
            if (info.getUserId() == user && info.getRankValue() == value) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void todaysCharmAndWealthRanksListWhoGotAndWhoGaveGifts() throws Exception {
        Activity host = host();
        // A gift of 520 coins (the shop's Sports Car) to oneself, sent as the profile's gift panel
        // sends it and paid from the coins the test gives.
        ShopHandlers.setCoins(me, 520);
        GiftRequests.giveGiftOnceWithCount(MasterManager.getMasterName(), me, MasterManager.getMasterName(), 4002,
                GiftSource.FROM_PROFILE, 1);
        assertTrue("paid", AppTest.waitUntil(() -> ShopHandlers.coins(me) == 0, 10000));
        RenlaliaRankUI.startActivity(host, RenlaliaRankUI.TAB_RENLALIA_CHARM);
        RenlaliaRankUI screen = Robolectric.buildActivity(RenlaliaRankUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The day's charm (type 1) and wealth (type 5) pages.
        assertTrue("the receiver by charm", AppTest.waitUntil(() -> ranks(1, me, 520), 10000));
        assertTrue("the giver by wealth", AppTest.waitUntil(() -> ranks(5, me, 520), 10000));
        // The header's first place is filled; the empty second and third show "No data" alone, within the screen.
        View first = screen.findViewById(R.id.includeFirst);
        assertTrue(AppTest.waitUntil(() -> first.findViewById(R.id.llDataSet).isShown(), 10000));
        for (int id : new int[]{R.id.includeSecond, R.id.includeThird}) {
            View place = screen.findViewById(id);
            assertTrue(place.findViewById(R.id.tvNoData).isShown());
            assertEquals("", ((TextView) place.findViewById(R.id.tvName)).getText().toString());
            int[] at = new int[2];
            place.getLocationOnScreen(at);
            assertTrue("within the screen", at[0] >= 0 && at[0] + place.getWidth() <= screen.getWindow().getDecorView().getWidth());
        }
    }
}
