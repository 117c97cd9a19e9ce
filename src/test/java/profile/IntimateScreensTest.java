package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.UserCardManager;
import app.profile.intimate.IntimateFriendData;
import app.profile.intimate.IntimateItemType;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import profile.intimate.IntimateFriendLimitActivity;
import profile.model.BestFriendModel;
import profile.model.LimitRelationModel;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testing.AppTest;

/** A best friend's space and the limited relations list, as the intimate friend list opens them. */
@RunWith(RobolectricTestRunner.class)
public class IntimateScreensTest {

    private int me;

    @Before
    public void setUp() {
        me = AppTest.login("h6-intimate@example.com", "secret123");
    }

    @Test
    public void spaceShowsThePairWithTheServersNameAndTheirDays() throws Exception {
        BestFriendModel friend = new BestFriendModel(me, 777, 1, 1, 10L, 50, 0, 0, 1700000000);
        Activity ui = AppTest.open(h -> BestFriendSpaceActivity.start(h, new IntimateFriendData<Object>(IntimateItemType.INTIMATE_FRIEND, friend, false)));
        // the user's name as the server keeps it
        String myName = MasterManager.getMasterName();
        TextView left = ui.findViewById(R.id.tvUserLeft);
        assertTrue(AppTest.waitUntil(() -> myName.equals(left.getText().toString()), 15000));
        assertEquals(ui.getString(R.string.vst_string_number_day, 10), ((TextView) ui.findViewById(R.id.tvTitleDate)).getText().toString());
        assertEquals("2023-11-14", ((TextView) ui.findViewById(R.id.tvDate)).getText().toString());
        // the viewer is one of the pair, so the progress shows
        assertEquals(View.VISIBLE, ui.findViewById(R.id.llProgressParent).getVisibility());
    }

    @Test
    public void limitListShowsOneRowPerRelation() throws Exception {
        Activity ui = AppTest.open(h -> IntimateFriendLimitActivity.Companion.start(h, Arrays.asList(new LimitRelationModel(me, 777, 2, 2 * 86400L + 5))));
        RecyclerView list = ui.findViewById(R.id.recyclerview);
        assertTrue(AppTest.waitUntil(() -> list.getChildCount() == 1, 5000));
        // the user's name as the server keeps it, shortened for the row
        String myName = UserCardManager.shortenName(MasterManager.getMasterName());
        TextView left = list.getChildAt(0).findViewById(R.id.left_nickname_tv);
        assertTrue(AppTest.waitUntil(() -> left.getText().toString().equals(myName), 15000));
        assertEquals(ui.getString(R.string.vst_string_intimate_limit_leave_day, 3),
                ((TextView) list.getChildAt(0).findViewById(R.id.limit_day_tv)).getText().toString());
    }

    @Test
    public void limitListKeepsItsRowsWhenTheScreenIsRecreated() throws Exception {
        Intent intent = Open.by(h -> IntimateFriendLimitActivity.Companion.start(h, Arrays.asList(new LimitRelationModel(me, 777, 2, 2 * 86400L + 5))));
        ActivityController<IntimateFriendLimitActivity> screen = Robolectric.buildActivity(IntimateFriendLimitActivity.class, intent).setup();
        RecyclerView shown = screen.get().findViewById(R.id.recyclerview);
        assertTrue(AppTest.waitUntil(() -> shown.getChildCount() > 0, 5000));
        int rows = shown.getChildCount();
        // a rotation builds the screen again
        screen.recreate();
        RecyclerView list = screen.get().findViewById(R.id.recyclerview);
        boolean kept = AppTest.waitUntil(() -> list.getChildCount() == rows, 5000);
        // leaving the screen lets the next start begin empty
        screen.get().finish();
        screen.pause().stop().destroy();
        assertTrue("rows kept", kept);
    }
}
