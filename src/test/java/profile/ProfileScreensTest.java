package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.common.UserCardManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.widget.InputDialog;

import friend.FriendHomeUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;

/** The signed-in user's own profile screens, and another user's profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    private int me;

    @Before
    public void signIn() {
        me = AppTest.login("t3.profile@example.com", "secret12");
        assertTrue(me > 0);
    }

    @Test
    public void modifyProfileShowsTheMastersCard() {
        Intent intent = Open.by(ModifyProfileUI::startActivity);
        ModifyProfileUI ui = Robolectric.buildActivity(ModifyProfileUI.class, intent).setup().get();
        assertEquals(String.valueOf(me), ((TextView) ui.findViewById(R.id.text_id)).getText().toString());
        TextView nickname = ui.findViewById(R.id.text_nickname);
        assertTrue("card from the server shown", AppTest.waitUntil(() ->
                nickname.getText().toString().equals(UserCardManager.getMasterCard().getUserName()), 10000));
    }

    @Test
    public void praiseShowsTheTotalItWasGiven() {
        Intent intent = Open.by(c -> ProfilePraiseUI.startActivity(c, "12"));
        ProfilePraiseUI ui = Robolectric.buildActivity(ProfilePraiseUI.class, intent).setup().get();
        assertEquals("12", ((TextView) ui.findViewById(R.id.tv_achieve_zan_sum)).getText().toString());
    }

    @Test
    public void visitorsShowsTheRoomPrivilegeTitleForType1() {
        // The "me" tab opens the card visitors (type 0); nobody has opened this user's card.
        Intent intent = Open.by(c -> VisitorNewUI.startActivity(c, 0));
        VisitorNewUI ui = Robolectric.buildActivity(VisitorNewUI.class, intent).setup().get();
        assertEquals(ui.getString(R.string.vst_string_profile_visitor), ui.getHeader().getTitleView().getText().toString());
        android.widget.ListView list = ((cn.velmeria.lmkit.widget.ultraptr.PtrWithListView) ui.findViewById(R.id.list)).getListView();
        TextView total = list.findViewById(R.id.total_visitor_num);
        String none = String.format(java.util.Locale.ENGLISH, ui.getString(R.string.vst_string_room_visitor_total), "0");
        assertTrue("the server's count shows", AppTest.waitUntil(() -> none.contentEquals(total.getText()), 10000));
        assertEquals(0, ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void anotherUsersProfileOffersAddFriend() throws Exception {
        int other = AppTest.signInAnother("t3.profile.other@example.com", "secret12");
        AppTest.switchTo(me);
        Activity home = AppTest.open(c -> FriendHomeUI.startActivity(c, other, 0, 0));
        View addFriend = home.findViewById(R.id.profile_add_friend_bottom);
        assertTrue("add friend shows", addFriend.isShown() && addFriend.getHeight() > 0);
        addFriend.performClick();
        assertTrue("the request dialog opens", ShadowDialog.getLatestDialog() instanceof InputDialog);
    }

    @Test
    public void eulogyRankOpens() {
        Intent intent = Open.by(EulogyRankUI::startActivity);
        EulogyRankUI ui = Robolectric.buildActivity(EulogyRankUI.class, intent).setup().get();
        assertTrue(!ui.isFinishing());
    }
}
