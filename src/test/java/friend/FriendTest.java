package friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.velmeria.pengpeng.R;
import common.ui.BaseActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testing.AppTest;

/** The friend screens, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {

    @Before
    public void signIn() {
        AppTest.login("friend-t5@example.com", "secret12");
    }

    private static String title(Activity a) {
        return ((BaseActivity) a).getHeader().getTitleView().getText().toString();
    }

    @Test
    public void blackListShowsTheUserTheServerBlocked() throws Exception {
        Activity black = AppTest.open(BlackListUI::startActivity);
        assertEquals(black.getString(R.string.vst_string_blacklist), title(black));
        android.widget.ListView list = black.findViewById(R.id.list_blacklist);
        int peer = cn.velmeria.common.torvedor.base.manager.MasterManager.getMasterId() + 9;
        request.FriendRequests.addBlackList(peer);
        assertTrue("the server's OK lists the user", AppTest.waitUntil(() -> list.getAdapter().getCount() == 1
                && ((cn.velmeria.common.torvedor.base.model.Friend) list.getAdapter().getItem(0)).getUserId() == peer, 10000));
    }

    @Test
    public void selectorConfirmWithNobodyPickedStaysOpen() throws Exception {
        FriendSelectorUI.SelectorOptions options = new FriendSelectorUI.SelectorOptions();
        options.count = 1;
        FriendSelectorUI selector = (FriendSelectorUI) AppTest.open(a -> FriendSelectorUI.startActivityForResult(a, options, 7));
        selector.onHeaderRightButtonClick(null);
        AppTest.idle(100);
        assertEquals(selector.getString(R.string.vst_string_friends_no_choice), ShadowToast.getTextOfLatestToast());
        assertFalse(selector.isFinishing());
    }

    @Test
    public void newFriendClearAsksFirst() throws Exception {
        Activity apply = AppTest.open(a -> a.startActivity(new Intent(a, NewFriendUI.class)));
        assertEquals(apply.getString(R.string.vst_string_friend_apply), title(apply));
        ((BaseActivity) apply).onHeaderRightButtonClick(null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void trackShowsItsThreeTabsAndClear() throws Exception {
        Activity track = AppTest.open(MyTrackUI::startActivity);
        assertEquals(track.getString(R.string.vst_string_common_clear),
                ((BaseActivity) track).getHeader().getRightTextButton().getText().toString());
        androidx.viewpager.widget.ViewPager pager = track.findViewById(R.id.home_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
    }
}
