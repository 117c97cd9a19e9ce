/*
 * Robolectric tests for the share entry activity. A text ACTION_SEND must be routed to the friend
 * selector with the text, and the entry must close. Any other action must close the entry without
 * starting anything.
 */
package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import friend.FriendSelectorUI;
import share.provider.ShareToFriend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ShareToFriendTest {

    @Test
    public void sharedTextGoesToTheFriendSelectorAndTheEntryCloses() {
        AppTest.login("t6-share@x.com", "pw123456");
        // A plain-text send whose EXTRA_TEXT the friend selector must receive unchanged.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello t6");
        ShareToFriend entry = Robolectric.buildActivity(ShareToFriend.class, send).setup().get();

        Intent routed = AppTest.nextStarted(entry, 3000);
        assertNotNull(routed);
        // The started intent only wraps the real target, which is nested under the "extra_intent"
        // key.
        Intent target = routed.getParcelableExtra("extra_intent");
        assertEquals(FriendSelectorUI.class.getName(), target.getComponent().getClassName());
        assertEquals("hello t6", target.getStringExtra(FriendSelectorUI.EXTRA_SHARE_TEXT));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void otherActionsJustClose() {
        // Starts the app without signing in, since this path must close regardless.
        AppTest.start();
        ShareToFriend entry = Robolectric.buildActivity(ShareToFriend.class, new Intent(Intent.ACTION_VIEW)).setup().get();
        assertTrue(entry.isFinishing());
        // A short 300 ms wait suffices, because nothing may be started at all.
        assertNull(AppTest.nextStarted(entry, 300));
    }
}
