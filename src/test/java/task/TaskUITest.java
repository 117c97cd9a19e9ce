package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.config.base.ConfigTableManager;
import app.config5.TaskRegionParser;
import app.task.TaskManager2;
import app.wealth.popup.TaskContentInfo;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import request.GuideRookieRequest;
import request.PaymentRequests;
import request.SignInRequest;
import request.UserRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import task.adapter.TaskAdapter;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TaskUITest {

    private TaskUI open() {
        AppTest.login("t6-taskui@x.com", "pw123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TaskUI.startActivity(host);
        return Robolectric.buildActivity(TaskUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void taskListCarriesTheSignInHeader() {
        TaskUI screen = open();
        TextView title = screen.findViewById(R.id.common_header_text_title);
        assertEquals(screen.getString(R.string.vst_string_task_1), title.getText().toString());
        ListView list = screen.findViewById(R.id.new_task_list);
        assertEquals(1, list.getHeaderViewsCount());
    }

    @Test
    public void limitTaskAcceptedOpensTheLimitedTimeScreen() {
        TaskUI screen = open();
        MessageProxy.sendMessage(40140018, 0, 0);
        Intent next = AppTest.nextStarted(screen, 3000);
        assertNotNull(next);
        assertEquals(LimitTimeTaskUI.class.getName(), next.getComponent().getClassName());
    }

    /** The coins the app shows once it asks for the user's purse again (as the screens do on resume). */
    private static long coins() {
        int me = MasterManager.getMasterId();
        PaymentRequests.queryCurrencyInfo(me, me);
        AppTest.idle(1000);
        return MasterManager.getMaster().getGoldCoinCount();
    }

    private static boolean coinsAre(long coins) {
        int me = MasterManager.getMasterId();
        PaymentRequests.queryCurrencyInfo(me, me);
        return AppTest.waitUntil(() -> MasterManager.getMaster().getGoldCoinCount() == coins, 5000);
    }

    @Test
    public void signingInCountsTheDayPaysItsGoldAndTurnsTheButtonOff() throws Exception {
        AppTest.login("t6-taskui@x.com", "pw123456");
        long before = coins();
        TaskUI screen = (TaskUI) AppTest.open(TaskUI::startActivity);
        TextView button = screen.findViewById(R.id.sign_in_btn);
        TextView days = screen.findViewById(R.id.sign_in_reward_info);
        assertTrue("not signed in yet", AppTest.waitUntil(() -> button.isEnabled()
                && button.getText().toString().equals(screen.getString(R.string.vst_string_task_register)), 5000));
        assertEquals(screen.getString(R.string.task_sign_in_continue_day, "0"), days.getText().toString());

        button.performClick();
        assertTrue("signed in", AppTest.waitUntil(() -> !button.isEnabled()
                && button.getText().toString().equals(screen.getString(R.string.vst_string_task_sign_in_today_finish)), 5000));
        assertEquals(screen.getString(R.string.task_sign_in_continue_day, "1"), days.getText().toString());
        // The first day's gold (/config/daily_attend's first value).
        assertTrue(coinsAre(before + 10));

        // Another sign-in the same day (as the home page's button sends it) is refused: no gold.
        SignInRequest.dailySignIn();
        AppTest.idle(500);
        assertTrue(coinsAre(before + 10));
        TaskUI again = (TaskUI) AppTest.open(TaskUI::startActivity);
        TextView againButton = again.findViewById(R.id.sign_in_btn);
        assertFalse(againButton.isEnabled());
        assertEquals(again.getString(R.string.task_sign_in_continue_day, "1"),
                ((TextView) again.findViewById(R.id.sign_in_reward_info)).getText().toString());
    }

    @Test
    public void signInTappedOfflineLeavesTheButtonToTapAgain() throws Exception {
        AppTest.login("t6-taskui-offline@x.com", "pw123456");
        TaskUI screen = (TaskUI) AppTest.open(TaskUI::startActivity);
        TextView button = screen.findViewById(R.id.sign_in_btn);
        assertTrue("not signed in yet", AppTest.waitUntil(button::isEnabled, 5000));
        ConnectivityManager cm = (ConnectivityManager) screen.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        button.performClick();
        shadowOf(cm).setActiveNetworkInfo(online);
        AppTest.idle(100);
        assertEquals(screen.getString(R.string.vst_string_common_network_unavailable), ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());
    }

    private static int rowOf(ListAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof TaskContentInfo && name.equals(((TaskContentInfo) item).getTaskDetail().getName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aDoneTaskIsListedAndItsRewardTakenOnce() throws Exception {
        AppTest.login("t6-taskui@x.com", "pw123456");
        long before = coins();
        assertTrue("the server's task table arrived", AppTest.waitUntil(() -> {
            TaskRegionParser t = ConfigTableManager.INSTANCE.getTable(TaskRegionParser.class);
            return t != null && t.getGroups().size() == 2;
        }, 15000));
        // The user writes a signature: the newcomer task is done.
        UserRequests.setSignature("hello there");
        AppTest.idle(500);

        TaskUI screen = (TaskUI) AppTest.open(TaskUI::startActivity);
        ListView list = screen.findViewById(R.id.new_task_list);
        assertTrue("tasks listed", AppTest.waitUntil(() -> rowOf(list.getAdapter(), "Post a moment") >= 0
                && rowOf(list.getAdapter(), "Set your avatar") >= 0
                && rowOf(list.getAdapter(), "Write your signature") >= 0, 10000));
        assertTrue(screen.findViewById(R.id.task_empty).getVisibility() != android.view.View.VISIBLE);
        // The kept list shows first; the server's fresh answer turns the written signature's button.
        String receive = screen.getString(R.string.vst_string_receive_a_task);
        assertTrue("the signature's reward is offered", AppTest.waitUntil(() -> {
            int shown = rowOf(list.getAdapter(), "Write your signature");
            android.view.View child = shown < 0 ? null : list.getChildAt(shown);
            return child != null && receive.equals(((TextView) child.findViewById(R.id.item_task_content_but))
                    .getText().toString());
        }, 10000));
        int row = rowOf(list.getAdapter(), "Write your signature");

        shadowOf(list).performItemClick(row);
        assertTrue("the reward is taken and the task leaves the list",
                AppTest.waitUntil(() -> rowOf(list.getAdapter(), "Write your signature") < 0, 10000));
        assertEquals(screen.getString(R.string.vst_string_task_you_gain_gold, 10), ShadowToast.getTextOfLatestToast());
        assertTrue(coinsAre(before + 10));

        // A reward already taken is refused.
        GuideRookieRequest.getTaskReward(1, 1);
        assertTrue(AppTest.waitUntil(() -> screen.getString(R.string.vst_string_task_growth_get_alread_reward)
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(coinsAre(before + 10));
    }

    @Test
    public void aTaskAdapterWithNoGroupHeadersStillBindsItsRows() {
        TaskUI screen = open();
        ListView list = screen.findViewById(R.id.new_task_list);
        assertTrue("tasks listed", AppTest.waitUntil(() -> rowOf(list.getAdapter(), "Post a moment") >= 0, 15000));
        // No group header positions are set on this adapter.
        TaskAdapter adapter = new TaskAdapter(screen);
        adapter.setItems(TaskManager2.getTasks());
        int row = rowOf(adapter, "Post a moment");
        android.view.View view = adapter.getView(row, null, list);
        String title = ((TextView) view.findViewById(R.id.item_task_content_title)).getText().toString();
        assertTrue(title, title.startsWith("Post a moment"));
        assertFalse(((TextView) view.findViewById(R.id.item_task_content_but)).getText().toString().isEmpty());
    }
}
