package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import app.message.data.Message2;
import app.message.data.TextData;
import app.zalvira.ZalviRaManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.widget.inputbox.ChatInputNewBox;
import request.PublicRoomRequest;
import zalvira.ZalviRaUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

/** The public chat hall: join, send, the hall's history for who comes later, and a notice bid. */
@RunWith(RobolectricTestRunner.class)
public class PublicRoomTest {

    private static final int HALL = 1;

    /** Opens the common hall and waits until it is joined. */
    private static ZalviRaUI openHall() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZalviRaUI.startActivity(host, HALL, ZalviRaUI.EXTRA_COMMON_CHAT_HALL);
        ZalviRaUI hall = Robolectric.buildActivity(ZalviRaUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View progress = hall.findViewById(R.id.waiting_progressbar);
        assertTrue("joined", AppTest.waitUntil(() -> progress.getVisibility() == View.GONE, 10000));
        return hall;
    }

    private static Message2 find(String text) {
        for (Message2 m : ZalviRaManager.getMessageListCopy()) {
            TextData t = m.findData(TextData.class);
            if (t != null && text.equals(t.getText())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void aMessageSentIsInTheHallsHistoryForWhoComesLaterAndANoticeNeedsCoins() {
        int sender = AppTest.login("p9-hall-a@example.com", "secret123");
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(sender), 15000));
        ZalviRaUI hall = openHall();
        ChatInputNewBox input = hall.findViewById(R.id.chat_input_new_box);
        input.getEditText().setText("hello hall");
        hall.sendText(input.getEditText().getText());
        assertTrue("sent", AppTest.waitUntil(() -> find("hello hall") != null && find("hello hall").getSmsId() > 0, 10000));
        hall.finish();

        AppTest.signInAnother("p9-hall-b@example.com", "secret123");
        hall = openHall();
        assertTrue("in the history", AppTest.waitUntil(() -> find("hello hall") != null, 10000));
        assertEquals(sender, find("hello hall").getUserId());

        // What the publish dialog's OK sends: the user has no coins for the bid.
        PublicRoomRequest.notice(HALL, MasterManager.getMasterName(), "read me", 60);
        String noCoins = hall.getString(R.string.vst_string_lack_of_gold_coins);
        assertTrue("refused", AppTest.waitUntil(() -> noCoins.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
