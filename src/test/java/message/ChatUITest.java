package message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.account2.LoginManager2;
import app.message.data.Message2;
import app.message.data.ReplyVoiceMessage;
import app.message.data.TextData;
import app.upload.AttachmentUploadManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import message.adapter.ChatRecycleViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import testing.AppTest;
import transfer.TransferListenerAdapter;
import ui.recyclerview.refresh.ChatUIRefreshLoadingRecyclerViewImpl;

/** ChatUI: a chat with one user, opened from the user's profile or a conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatUITest {

    private Activity host;
    private int peer;

    @Before
    public void setUp() {
        // The peer registers first, so that the stand-in knows the user the messages go to.
        peer = AppTest.login("h5-chat-peer@example.com", "secret12");
        LoginManager2.logout();
        assertTrue(AppTest.waitUntil(() -> MasterManager.getMasterId() == 0 && !LoginManager2.isLoginLocked(), 15000));
        assertNotEquals(peer, AppTest.login("h5-chat@example.com", "secret12"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The chat screen animates without end; frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
    }

    private static List<Message2> shown(Activity ui) {
        RecyclerView list = ((ChatUIRefreshLoadingRecyclerViewImpl) ui.findViewById(R.id.refresh_recycler)).getRecyclerView();
        return ((ChatRecycleViewAdapter) list.getAdapter()).getItems();
    }

    @Test
    public void chatSendsATextMessageThroughTheServer() {
        // The screen's cache loads the stored history first (40070021); a message sent before
        // that load ends would be replaced by it.
        boolean[] loaded = new boolean[1];
        MessageProxy.register(40070021, new Handler(Looper.getMainLooper(), m -> {
            loaded[0] |= m.arg1 == peer;
            return false;
        }));
        ChatUI.startActivity(host, peer, false);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        ChatUI ui = Robolectric.buildActivity(ChatUI.class, next).setup().get();
        assertTrue(AppTest.waitUntil(() -> loaded[0], 10000));

        ui.sendText("  hello there ");
        Message2[] sent = new Message2[1];
        assertTrue("the list shows it", AppTest.waitUntil(() -> {
            for (Message2 m : shown(ui)) {
                TextData text = m.findData(TextData.class);
                if (text != null && text.getText().equals("hello there")) {
                    sent[0] = m;
                }
            }
            return sent[0] != null;
        }, 5000));
        assertEquals(peer, sent[0].getUserId());
        // The server's answer marks it sent and gives it the server's message id.
        assertTrue(AppTest.waitUntil(() -> sent[0].getState() == 2 && sent[0].getSmsId() > 0, 10000));
    }

    @Test
    public void aVoiceWhoseUploadFailsReportsOneError() throws Exception {
        Message2 message = new Message2();
        ReplyVoiceMessage voice = new ReplyVoiceMessage();
        voice.setFileName("gone.mp3");
        voice.setLpPath(new File(host.getCacheDir(), "gone.mp3").getPath());
        message.addData(voice);
        AtomicInteger errors = new AtomicInteger();
        AttachmentUploadManager.postMp3Upload(7, message, new TransferListenerAdapter() {
            @Override
            public void onError() {
                errors.incrementAndGet();
            }
        });
        assertTrue(AppTest.waitUntil(() -> errors.get() > 0, 10000));
        Thread.sleep(500);
        assertEquals(1, errors.get());
    }

    @Test
    public void pullingForOlderMessagesEndsTheRefreshWhenTheyArrive() {
        AtomicInteger loads = new AtomicInteger();
        MessageProxy.register(40070021, new Handler(Looper.getMainLooper(), m -> {
            if (m.arg1 == peer) {
                loads.incrementAndGet();
            }
            return false;
        }));
        ChatUI.startActivity(host, peer, false);
        ChatUI ui = Robolectric.buildActivity(ChatUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(AppTest.waitUntil(() -> loads.get() > 0, 10000));

        RefreshLayout refresh = ((ChatUIRefreshLoadingRecyclerViewImpl) ui.findViewById(R.id.refresh_recycler)).getRefreshLayout();
        int before = loads.get();
        assertTrue(refresh.autoRefresh());
        assertTrue("the messages arrive", AppTest.waitUntil(() -> loads.get() > before, 10000));
        assertTrue("the header closes", AppTest.waitUntil(() -> refresh.getState() == RefreshState.None, 5000));
    }
}
