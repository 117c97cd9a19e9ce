package call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.call.CallManager;
import app.database.MainDatabase;
import app.db2.MessageTable;
import app.focus.FriendManager;
import app.message.data.CallRecordData;
import app.message.data.Message2;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import message.ChatUI;

import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import request.FriendRequests;
import testing.AppTest;

/**
 * A one-to-one voice call from the chat screen: the call reaches the called user once signed in,
 * the answer starts the talk there, and the caller finds it answered; both count its time.
 */
@RunWith(RobolectricTestRunner.class)
public class CallAnswerTest {

    private static final Pattern TIME = Pattern.compile("\\d\\d:\\d\\d");

    private int caller;
    private int callee;

    /** Two friends; the caller is signed in. */
    private void friends(String name) {
        caller = AppTest.login(name + "-caller@example.com", "secret12");
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(caller), 15000));
        callee = AppTest.signInAnother(name + "-callee@example.com", "secret12");
        // The caller asks; the callee accepts as the apply list's accept button does.
        AppTest.switchTo(caller);
        FriendRequests.addFriend(callee, 0, "hi", 0, 0, 0, 0);
        AppTest.switchTo(callee);
        FriendRequests.dealFriendApply(caller, MasterManager.getMasterName(), true, 0);
        AppTest.switchTo(caller);
        assertTrue(AppTest.waitUntil(() -> FriendManager.isFriend(callee), 15000));
    }

    /** The call screen the call manager starts (from the application), opened as Android would. */
    private static Activity callScreen(int uiType) throws Exception {
        Intent[] next = new Intent[1];
        assertTrue("call screen " + uiType, AppTest.waitUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(CallUI.class.getName())
                    && i.getIntExtra("PPCallUI.UIType", 0) == uiType) {
                next[0] = i;
            }
            return next[0] != null;
        }, 20000));
        return AppTest.open(next[0]);
    }

    /** The signed-in user's call record with the peer (its chat's call message), null for none. */
    private static CallRecordData record(int peer) {
        for (Message2 m : DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).loadAllMessages()) {
            if (m.getUserId() == peer && m.findData(CallRecordData.class) != null) {
                return m.findData(CallRecordData.class);
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown talk time, once it has moved past the given one. */
    private static boolean counts(Activity a, String from) {
        String t = text(a, R.id.callStateTv);
        return TIME.matcher(t).matches() && t.compareTo(from) > 0;
    }

    /** A voice call from the chat with the user: the input's call item, then "voice call". */
    private static Activity dial(int callee) throws Exception {
        // The chat screen animates without end; frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        Activity chat = AppTest.open(a -> ChatUI.startActivity(a, callee, false));
        chat.findViewById(R.id.chat_input_show_func).performClick();
        AppTest.idle(500);
        View item = AppTest.funcItem(chat.getWindow().getDecorView(), chat.getString(R.string.vst_string_chat_input_call_out));
        assertNotNull("call item", item);
        item.performClick();
        AppTest.idle(500);
        CallTypePromptDialog prompt = null;
        for (Fragment f : ((FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            if (f instanceof CallTypePromptDialog) {
                prompt = (CallTypePromptDialog) f;
            }
        }
        assertNotNull("call type prompt", prompt);
        prompt.getView().findViewById(R.id.audioCallTv).performClick();
        return callScreen(2);
    }

    @Test
    public void answeredCallTalksOnBothSidesAndCountsItsTime() throws Exception {
        friends("call-talk");
        String calleeName = "User" + callee;
        Activity out = dial(callee);
        assertTrue(AppTest.waitUntil(() -> calleeName.equals(text(out, R.id.callUserName)), 10000));
        assertEquals(out.getString(R.string.notifycation_now_calling), text(out, R.id.callStateTv));

        // Signed in, the called user gets the call: the caller's screen leaves this client.
        AppTest.switchTo(callee);
        Activity in = callScreen(3);
        assertTrue(AppTest.waitUntil(out::isFinishing, 10000));
        assertTrue(AppTest.waitUntil(() -> ("User" + caller).equals(text(in, R.id.callUserName)), 10000));
        assertEquals(View.VISIBLE, in.findViewById(R.id.answerWithForbidLayout).getVisibility());
        in.findViewById(R.id.calledAnswerTv).performClick();
        assertTrue(AppTest.waitUntil(() -> in.findViewById(R.id.functionLayout).getVisibility() == View.VISIBLE, 10000));
        assertTrue("the callee counts", AppTest.waitUntil(() -> counts(in, "00:01"), 10000));

        // The caller finds the call answered and talking, its time counted from the answer.
        AppTest.switchTo(caller);
        Activity back = callScreen(2);
        assertTrue(AppTest.waitUntil(in::isFinishing, 10000));
        assertTrue(AppTest.waitUntil(() -> back.findViewById(R.id.functionLayout).getVisibility() == View.VISIBLE, 10000));
        assertTrue("the caller counts", AppTest.waitUntil(() -> counts(back, "00:00"), 10000));
        assertTrue(CallManager.isCallActive());
        assertTrue(CallMgrInterfaceConvert.getInstance().getCallDuration() >= 2);

        // Hung up, the call is over for both.
        back.findViewById(R.id.call_ui_hangup).performClick();
        assertTrue(AppTest.waitUntil(back::isFinishing, 10000));
        assertFalse(CallManager.isCallActive());
        AppTest.switchTo(callee);
        AppTest.idle(1000);
        assertFalse(CallManager.isCallActive());
    }

    @Test
    public void callTheCalleeHungUpReachesTheCallerAsItsRecord() throws Exception {
        friends("call-ended");
        Activity out = dial(callee);
        AppTest.switchTo(callee);
        Activity in = callScreen(3);
        assertTrue(AppTest.waitUntil(out::isFinishing, 10000));
        in.findViewById(R.id.calledAnswerTv).performClick();
        assertTrue("the callee counts", AppTest.waitUntil(() -> counts(in, "00:01"), 10000));
        in.findViewById(R.id.call_ui_hangup).performClick();
        assertTrue(AppTest.waitUntil(in::isFinishing, 10000));

        // Back, the caller gets the ended call: its record, connected, with the talk's length.
        AppTest.switchTo(caller);
        assertTrue("the caller's record", AppTest.waitUntil(() -> record(callee) != null, 10000));
        assertEquals(2, record(callee).getStatus());
        assertFalse(record(callee).getCallText(), record(callee).getCallText().endsWith("00:00"));
    }

    @Test
    public void aFriendAcceptsTheCallersCalls() throws Exception {
        friends("call-open");
        // Made friends, the app asks the server whether the friend takes calls (_openChat): the
        // rule of the chat header's call button (FriendManager.canChat).
        assertTrue("the friend takes calls", AppTest.waitUntil(() -> FriendManager.canChat(callee), 15000));
    }

    @Test
    public void refusedCallIsOverForTheCaller() throws Exception {
        friends("call-refuse");
        Activity out = dial(callee);
        AppTest.switchTo(callee);
        Activity in = callScreen(3);
        assertTrue(AppTest.waitUntil(out::isFinishing, 10000));
        in.findViewById(R.id.calledHanupTv).performClick();
        assertTrue(AppTest.waitUntil(in::isFinishing, 10000));

        // Back, the caller has no call to show, and its record tells of the refusal.
        AppTest.switchTo(caller);
        assertTrue("the caller's record", AppTest.waitUntil(() -> record(callee) != null, 10000));
        assertEquals(5, record(callee).getStatus());
        AppTest.idle(1000);
        assertFalse(CallManager.isCallActive());
        assertEquals(0, CallMgrInterfaceConvert.getInstance().getCallDuration());
    }
}
