package message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListAdapter;

import app.message.data.Message2;
import app.message.data.TextData;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.AppTest;

/** OfficialChatUI: the chat with the fixed official account. */
@RunWith(RobolectricTestRunner.class)
public class OfficialChatUITest {

    @Test
    public void officialChatSendsFeedbackAndShowsTheAutoReplyOrTheQuestionsToPick() {
        AppTest.login("h5-official@example.com", "secret12");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen's cache loads the stored history first (40070021); a message sent before
        // that load ends would be replaced by it.
        boolean[] loaded = new boolean[1];
        MessageProxy.register(40070021, new Handler(Looper.getMainLooper(), m -> {
            loaded[0] |= m.arg1 == 10002;
            return false;
        }));
        OfficialChatUI.startActivity(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        OfficialChatUI ui = Robolectric.buildActivity(OfficialChatUI.class, next).setup().get();
        assertTrue(AppTest.waitUntil(() -> loaded[0], 10000));

        ui.sendText(" the app is slow ");
        ListAdapter list = ((PtrWithListView) ui.findViewById(R.id.list_message)).getListView().getAdapter();
        // The server's empty answer to the first feedback adds the official auto reply.
        assertTrue(AppTest.waitUntil(() -> list.getCount() == 2, 10000));
        Message2 sent = (Message2) list.getItem(0);
        assertEquals("the app is slow", sent.findData(TextData.class).getText());
        assertEquals(2, sent.getState());
        assertEquals(1, OfficialChatUI.officialSendNum);
        Message2 reply = (Message2) list.getItem(1);
        assertEquals(1, reply.getIoType());
        assertEquals(ui.getString(R.string.vst_string_team_auto_comment_msg_3), reply.findData(TextData.class).getText());

        // A feedback naming what one of the server's questions is about brings the questions to
        // pick from; the one picked is answered.
        ui.sendText("How do I get coins?");
        android.widget.ListView view = ((PtrWithListView) ui.findViewById(R.id.list_message)).getListView();
        android.widget.TextView[] question = new android.widget.TextView[1];
        assertTrue("the server's question shows", AppTest.waitUntil(() -> list.getCount() == 4
                && (question[0] = findText(list.getView(3, null, view), "1.How do I get coins?")) != null, 10000));
        question[0].performClick();
        assertTrue("the answer follows", AppTest.waitUntil(() -> list.getCount() == 5, 10000));
        app.message.data.AnswerData answer = ((Message2) list.getItem(4)).findData(app.message.data.AnswerData.class);
        assertTrue(answer.getAnswer().startsWith("Coins come from the daily sign-in"));

        // Delete, picked from the auto reply's long-press menu, takes it out of the thread.
        list.getView(1, null, view).findViewById(R.id.layout_bubble).performLongClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        menu.clickOnItem(Arrays.asList(menu.getItems()).indexOf(ui.getString(R.string.vst_string_default_delete)));
        assertTrue("the reply is gone", AppTest.waitUntil(() -> list.getCount() == 4 && !list.getItem(1).equals(reply), 10000));
    }

    private static android.widget.TextView findText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return (android.widget.TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.TextView found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
