package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.common.UserCardManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.wheel.WheelVerticalView;
import cn.velmeria.pengpeng.R;

import common.ui.RegionPickerDialog;
import common.widget.InputDialog;

import friend.FriendHomeUI;

import renlalia.RenlaliaSearchUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    /**
     * The user's own profile is open when a gift reaches the user (one to oneself, as the gift
     * panel sends it): the profile's gift grid lists it without being reopened.
     */
    @Test
    public void aGiftArrivingWhileTheOwnProfileIsOpenIsListed() throws Exception {
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(me), 15000));
        if (gift2.GiftCache.getGiftInfoCached(4002) == null) {
            gift2.GiftCache.refreshConfig(false);
        }
        assertTrue(AppTest.waitUntil(() -> gift2.GiftCache.getGiftInfoCached(4002) != null, 10000));
        com.obdefen.manger.ShopHandlers.setCoins(me, 1000);
        androidx.fragment.app.FragmentActivity home = (androidx.fragment.app.FragmentActivity)
                AppTest.open(c -> FriendHomeUI.startActivity(c, me, 0, 0));
        AppTest.idle(2000);
        gift.adapter.ProfileGiftAdapterNew[] grid = new gift.adapter.ProfileGiftAdapterNew[1];
        assertTrue("the profile's gift grid shows", AppTest.waitUntil(() -> {
            for (androidx.fragment.app.Fragment f : allFragments(home.getSupportFragmentManager())) {
                if (f instanceof profile.fragments.UserInfoFragment && f.getView() != null) {
                    grid[0] = (gift.adapter.ProfileGiftAdapterNew) ((androidx.recyclerview.widget.RecyclerView)
                            f.getView().findViewById(R.id.list)).getAdapter();
                }
            }
            return grid[0] != null;
        }, 10000));
        assertTrue(grid[0].getData().stream().noneMatch(g -> g.getItemId() == 4002));

        request.GiftRequests.giveGiftOnceWithCount(MasterManager.getMasterName(), me, MasterManager.getMasterName(),
                4002, app.gift.GiftSource.FROM_ROOM_USER_LIST, 1);
        assertTrue("the gift is listed", AppTest.waitUntil(() -> grid[0].getData().stream()
                .anyMatch(g -> g.getItemId() == 4002), 10000));
    }

    private static java.util.List<androidx.fragment.app.Fragment> allFragments(androidx.fragment.app.FragmentManager fm) {
        java.util.List<androidx.fragment.app.Fragment> all = new java.util.ArrayList<>();
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            all.add(f);
            if (f.isAdded()) {
                all.addAll(allFragments(f.getChildFragmentManager()));
            }
        }
        return all;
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

    /**
     * The user opens another user's card, which the server keeps as a visit, and clears the visit
     * with the card's track button, confirming the first-time tip: the clear is paid.
     */
    @Test
    public void anotherUsersCardTrackButtonClearsTheVisit() throws Exception {
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(me), 15000));
        int other = AppTest.signInAnother("t3.profile.tracked@example.com", "secret12");
        AppTest.switchTo(me);
        com.obdefen.manger.ShopHandlers.setCoins(me, 100);
        app.coin2.CoinPurchaseHelper.refreshBalance();
        assertTrue(AppTest.waitUntil(() -> MasterManager.getMaster().getTotalCoinCount() == 100, 10000));
        int[] relations = {-1};
        cn.velmeria.common.torvedor.utils.MessageProxy.register(40060026, new android.os.Handler(android.os.Looper.getMainLooper(), m -> {
            relations[0] = m.arg1;
            return false;
        }));
        Activity home = AppTest.open(c -> FriendHomeUI.startActivity(c, other, 0, 0));
        assertTrue("the card's special care list is read", AppTest.waitUntil(() -> relations[0] == 0, 10000));
        assertTrue("the track button shows", AppTest.waitUntil(() -> home.findViewById(R.id.bt_track) != null
                && home.findViewById(R.id.bt_track).isShown(), 10000));
        home.findViewById(R.id.bt_track).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        assertTrue("the clear is paid", AppTest.waitUntil(() -> com.obdefen.manger.ShopHandlers.coins(me) == 97, 10000));
    }

    /**
     * The user opens another user's profile (its special care list read, no throw) and praises
     * the card; a second praise the same day is refused. The other user's praise page lists the
     * praise and today's count and place in the rank.
     */
    @Test
    public void praisedCardShowsInThePraiseListAndTheDaysRank() throws Exception {
        // A sign-in started before the last one has finished would be dropped.
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(me), 15000));
        int other = AppTest.signInAnother("t3.profile.praised@example.com", "secret12");
        AppTest.switchTo(me);
        int[] relations = {-1};
        app.profile.intimate.IntimateFriendInfo[] state = new app.profile.intimate.IntimateFriendInfo[1];
        cn.velmeria.common.torvedor.utils.MessageProxy.register(40060026, new android.os.Handler(android.os.Looper.getMainLooper(), m -> {
            relations[0] = m.arg1;
            return false;
        }));
        cn.velmeria.common.torvedor.utils.MessageProxy.register(40030055, new android.os.Handler(android.os.Looper.getMainLooper(), m -> {
            state[0] = (app.profile.intimate.IntimateFriendInfo) m.obj;
            return false;
        }));
        AppTest.open(c -> FriendHomeUI.startActivity(c, other, 0, 0));
        assertTrue("the card's special care list is read", AppTest.waitUntil(() -> relations[0] == 0, 10000));

        request.UserRequests.praiseCard(MasterManager.getMasterName(), other, 2);
        request.UserRequests.praiseCard(MasterManager.getMasterName(), other, 2);
        state[0] = null;
        request.UserRequests.queryCardPraiseCount(other);
        assertTrue("one praise kept, no more today", AppTest.waitUntil(() -> state[0] != null
                && state[0].getRank() == 1 && !state[0].isActive(), 10000));

        AppTest.switchTo(other);
        ProfilePraiseUI ui = (ProfilePraiseUI) AppTest.open(c -> ProfilePraiseUI.startActivity(c, "1"));
        TextView today = ui.findViewById(R.id.tv_today_zan);
        TextView place = ui.findViewById(R.id.tv_today_tank);
        assertTrue("today's praises and place", AppTest.waitUntil(() -> "1".contentEquals(today.getText())
                && "1".contentEquals(place.getText()), 10000));
        // The first tab lists the praises received.
        androidx.recyclerview.widget.RecyclerView received = null;
        for (androidx.fragment.app.Fragment f : ui.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt(ProfilePraiseFragment.TITLE_STATE) == 2) {
                received = f.getView().findViewById(R.id.profile_praise_recyclerview);
            }
        }
        androidx.recyclerview.widget.RecyclerView list = received;
        assertTrue("the praise is listed", AppTest.waitUntil(() -> list.getAdapter().getItemCount() == 1, 10000));
        assertEquals(me, profile2.PraiseListCache.getPraiseList(2).get(0).getPraiseId());

        // Today's praise rank puts the praised user first.
        AppTest.switchTo(me);
        Activity rank = AppTest.open(EulogyRankUI::startActivity);
        View first = rank.findViewById(R.id.includeFirst);
        TextView count = first.findViewById(R.id.tvCount);
        assertTrue("the praised user leads today's rank", AppTest.waitUntil(() ->
                first.findViewById(R.id.llDataSet).getVisibility() == View.VISIBLE && "1".contentEquals(count.getText()), 10000));
    }

    @Test
    public void eulogyRankOpens() {
        Intent intent = Open.by(EulogyRankUI::startActivity);
        EulogyRankUI ui = Robolectric.buildActivity(EulogyRankUI.class, intent).setup().get();
        assertTrue(!ui.isFinishing());
    }

    @Test
    public void areaRowPicksARegionAndThePickerOpensOnIt() {
        Intent intent = Open.by(ModifyProfileUI::startActivity);
        ModifyProfileUI ui = Robolectric.buildActivity(ModifyProfileUI.class, intent).setup().get();
        TextView area = ui.findViewById(R.id.text_area);
        // A new user has no age or area yet: the rows hold no value.
        assertEquals("", area.getText().toString());
        assertEquals("", ((TextView) ui.findViewById(R.id.text_age)).getText().toString());
        ui.findViewById(R.id.layout_area).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof RegionPickerDialog && picker.isShowing());
        // Fujian, then its second city.
        ((WheelVerticalView) picker.findViewById(R.id.region_province)).setCurrentItem(13);
        ((WheelVerticalView) picker.findViewById(R.id.region_city)).setCurrentItem(1);
        picker.findViewById(R.id.region_ok).performClick();
        assertEquals("Fujian Xiamen", area.getText().toString());
        ui.findViewById(R.id.layout_area).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(13, ((WheelVerticalView) again.findViewById(R.id.region_province)).getCurrentItem());
        assertEquals(1, ((WheelVerticalView) again.findViewById(R.id.region_city)).getCurrentItem());
    }

    @Test
    public void anotherUsersProfileFromASearchShowsTheirNameAndSignature() throws Exception {
        int other = AppTest.signInAnother("t3.profile.signed@example.com", "secret12");
        Intent edit = Open.by(c -> SetupEditTextUI.startActivity(c, 1, SetupEditTextUI.TYPE_SIGNATURE, "", other));
        SetupEditTextUI editor = Robolectric.buildActivity(SetupEditTextUI.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.edittext2)).setText("Out walking the dog");
        editor.getHeader().getRightTextButton().performClick();
        String saved = editor.getString(R.string.vst_string_profile_toast_save_signature_success);
        assertTrue("signature saved", AppTest.waitUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()), 10000));
        AppTest.switchTo(me);

        Activity search = AppTest.open(c -> RenlaliaSearchUI.startActivity(c, RenlaliaSearchUI.FROM_FIND_HAOWAN));
        ((EditText) search.findViewById(R.id.et_search_new)).setText(String.valueOf(other));
        search.findViewById(R.id.friend_search_new).performClick();
        ListView rows = ((PtrWithListView) search.findViewById(R.id.list_renlalia)).getListView();
        int first = rows.getHeaderViewsCount();
        assertTrue("found", AppTest.waitUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 1, 10000));
        rows.performItemClick(null, first, 0);
        Activity home = AppTest.open(AppTest.nextStarted(search, 3000));
        TextView name = home.findViewById(R.id.profile_user_name);
        TextView signature = home.findViewById(R.id.tv_signature);
        assertTrue("the card shows", AppTest.waitUntil(() -> ("User" + other).contentEquals(name.getText())
                && "Out walking the dog".contentEquals(signature.getText()), 10000));
        assertTrue(name.isShown() && signature.isShown());
        assertEquals("", ((TextView) home.findViewById(R.id.profile_header_text_title)).getText().toString());
    }
}
