/*
 * Covers two message screens started for a result. setUp logs a user in and builds a bare host
 * activity; each test starts a screen through its static helper, takes the recorded intent and
 * request code from the host's shadow, and builds the screen with open. After a click it inspects
 * the screen's result code and result intent. The forward test also answers the friend picker by
 * feeding a result straight back into the forward screen.
 */
package message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.message.data.Message2;
import app.message.data.TextData;
import app.message2.ChatCacheManager;

import cn.velmeria.pengpeng.R;

import friend.FriendSelectorUI;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testing.AppTest;

/** The message screens opened for a result: PictureSelectorUI and MessageForwardUI. */
@RunWith(RobolectricTestRunner.class)
public class MessagePickTest {

    private Activity host;

    @Before
    public void setUp() {
        AppTest.login("t2-pick@example.com", "secret12");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds the activity from the given intent and runs it through setup, so onCreate, onStart
     * and onResume have run before the test touches its views.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void pictureSelectorReturnsTheDefaultDuration() throws Exception {
        // A real 4 by 4 PNG file is written first, so the selector gets a readable picture at the
        // Uri it is given.
        File picture = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        PictureSelectorUI.startActivityForResult(host, Uri.fromFile(picture), false);
        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PictureSelectorUI.REQUEST_CODE, sent.requestCode);
        PictureSelectorUI ui = open(PictureSelectorUI.class, sent.intent);

        ui.findViewById(R.id.button_ok).performClick();

        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        // With nothing changed before OK, the duration extra comes back as 20; -1 is only the
        // fallback if the extra is absent.
        assertEquals(20, shadowOf(ui).getResultIntent().getIntExtra(PictureSelectorUI.EXTRA_DURATION, -1));
    }

    @Test
    public void pictureSelectorCancelReturnsCanceled() {
        // The Uri points at a path no test creates, so cancel is checked without any picture.
        PictureSelectorUI.startActivityForResult(host, Uri.fromFile(new File("/nowhere.png")), true);
        PictureSelectorUI ui = open(PictureSelectorUI.class,
                shadowOf(host).getNextStartedActivityForResult().intent);

        ui.findViewById(R.id.button_cancel).performClick();

        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ui).getResultCode());
    }

    @Test
    public void forwardToAFriendSendsTheMessageAndReturnsOk() {
        Message2 message = new Message2();
        message.setMediaType(0);
        message.addData(new TextData("forward me"));
        MessageForwardUI.startForward(host, message);
        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MessageForwardUI.MESSAGE_FORWARD_WAY_REQUEST, sent.requestCode);
        MessageForwardUI ui = open(MessageForwardUI.class, sent.intent);

        // Clicking the friend row makes the forward screen, not the host, start FriendSelectorUI
        // for a result.
        ui.findViewById(R.id.my_friend_layout).performClick();
        ShadowActivity.IntentForResult selector = shadowOf(ui).getNextStartedActivityForResult();
        assertNotNull(selector);
        assertEquals(FriendSelectorUI.class.getName(), selector.intent.getComponent().getClassName());
        int friend = 100777;
        // The picker's answer is faked by delivering an int array of user ids, here a single
        // friend, under the key the forward screen reads.
        shadowOf(ui).receiveResult(selector.intent, Activity.RESULT_OK,
                new Intent().putExtra("friend_selector_userid_list", new int[]{friend}));

        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        // Forwarding is checked through ChatCacheManager: the friend's message list must become
        // non-null and non-empty within 5000.
        assertTrue("the forwarded copy is in the friend's chat", AppTest.waitUntil(() ->
                ChatCacheManager.getMessages(friend) != null && !ChatCacheManager.getMessages(friend).isEmpty(), 5000));
    }

    @Test
    public void forwardWithoutAMessageFinishes() {
        // Built from an intent with no message extra, the screen finishes during setup.
        MessageForwardUI ui = Robolectric.buildActivity(MessageForwardUI.class,
                new Intent(host, MessageForwardUI.class)).setup().get();
        assertTrue(ui.isFinishing());
    }
}
