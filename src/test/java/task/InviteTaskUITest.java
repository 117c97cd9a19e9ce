package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.velmeria.pengpeng.R;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class InviteTaskUITest {

    @Test
    public void copyLinkPutsTheInviteUrlOnTheClipboard() {
        int me = AppTest.login("t6-invite-task@x.com", "pw123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InviteTaskUI.startActivity(host);
        InviteTaskUI screen = Robolectric.buildActivity(InviteTaskUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTest.idle(500);

        GridView grid = screen.findViewById(R.id.third_invite_layout);
        assertEquals(3, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(2);

        ClipboardManager cm = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
        // The link copied is the server's short one, kept for the invite link.
        java.util.List<org.json.JSONObject> links = com.obdefen.manger.Writes.sent("/add");
        String url = links.get(links.size() - 1).optString("url");
        assertTrue(url, url.contains("invitefriend?userid=" + me));
        assertTrue(copied, copied.endsWith("/" + Integer.toString(links.size(), 36)));
    }

    @Test
    public void moreSharesTheInviteTextAndLinkApart() {
        int me = AppTest.login("t6-invite-more@x.com", "pw123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InviteTaskUI.startActivity(host);
        InviteTaskUI screen = Robolectric.buildActivity(InviteTaskUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTest.idle(500);

        GridView grid = screen.findViewById(R.id.third_invite_layout);
        shadowOf(grid).performItemClick(1);

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        String content = String.format(share.ShareUtils.getInviteFriendContent(), me);
        assertTrue(shared, shared.startsWith(content + " http"));
    }
}
