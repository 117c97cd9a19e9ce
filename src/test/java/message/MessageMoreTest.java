package message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chatscene.ChatSceneInfo;
import app.message2.SceneManager;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;
import com.obdefen.manger.HttpStandIn;
import common.ui.BaseActivity;
import message.adapter.ChatSceneAdapter;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** Chat background, chat scene, emoticon download and official history screens. */
@RunWith(RobolectricTestRunner.class)
public class MessageMoreTest {

    private Activity host;

    @Before
    public void setUp() {
        AppTest.login("u3-message@example.com", "secret123");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void chatBackgroundOpensForTheGivenUser() {
        ChatBackgroundUI.start(host, 100123);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(100123, next.getIntExtra(ChatBackgroundUI.JUMP_USER_ID, 0));
        ChatBackgroundUI ui = Robolectric.buildActivity(ChatBackgroundUI.class, next).setup().get();
        assertEquals(ui.getString(R.string.background_selector_title), ((BaseActivity) ui).getHeader().getTitleView().getText().toString());
        RecyclerView list = ui.findViewById(R.id.chat_background_list);
        assertNotNull(list.getAdapter());
    }

    @Test
    public void chatSceneListsTheDefaultSceneAndRegistersItsCallbacks() {
        ChatSceneUI ui = Robolectric.buildActivity(ChatSceneUI.class, new Intent(host, ChatSceneUI.class)).setup().get();
        assertEquals(ui.getString(R.string.vst_string_message_chat_scene), ui.getHeader().getTitleView().getText().toString());
        assertTrue(SceneManager.getSceneConfigs().containsKey("ChatSceneUI"));
        RecyclerView list = ui.findViewById(cn.velmeria.lmkit.R.id.recycler_view);
        assertTrue(AppTest.waitUntil(() -> list.getAdapter().getItemCount() >= 1, 10000));
        ui.finish();
    }

    @Test
    public void chatSceneListsTheServersScenesAfterTheDefaultOne() {
        ChatSceneUI ui = Robolectric.buildActivity(ChatSceneUI.class, new Intent(host, ChatSceneUI.class)).setup().get();
        RecyclerView list = ui.findViewById(cn.velmeria.lmkit.R.id.recycler_view);
        // The default scene, then the server's type-2 scenes by weight, then its type-1 one.
        assertTrue(AppTest.waitUntil(() -> list.getAdapter().getItemCount() == 4, 10000));
        List<ChatSceneInfo> items = ((ChatSceneAdapter) list.getAdapter()).getItems();
        assertEquals("Starry night", items.get(1).getText());
        assertEquals("Rainy window", items.get(2).getText());
        assertEquals("Beach", items.get(3).getText());
        ui.finish();
    }

    @Test
    public void emojiDownloadListsThePacksOnOffer() {
        EmojiDownloadUI.startActivity(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        EmojiDownloadUI ui = Robolectric.buildActivity(EmojiDownloadUI.class, next).setup().get();
        ListView list = ui.findViewById(R.id.list_kind);
        // The server's two packs, in its order.
        assertTrue(AppTest.waitUntil(() -> list.getAdapter().getCount() == 2, 10000));
        assertEquals("Happy Cats", ((app.emoticon.Emoticon) list.getAdapter().getItem(0)).getName());
        assertEquals("Party Time", ((app.emoticon.Emoticon) list.getAdapter().getItem(1)).getName());
    }

    @Test
    public void officialHistoryOpensWithItsList() {
        OfficialHistoryUI.startActivity(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OfficialHistoryUI.class.getName(), next.getComponent().getClassName());
        OfficialHistoryUI ui = Robolectric.buildActivity(OfficialHistoryUI.class, next).setup().get();
        AppTest.idle(500);
        assertNotNull(ui.findViewById(R.id.list_message));
        assertTrue(!ui.isFinishing());
    }

    @Test
    public void officialHistoryPageThatFailsStopsTheLoadMoreSpinner() {
        HttpStandIn.stop();
        try {
            OfficialHistoryUI ui = Robolectric.buildActivity(OfficialHistoryUI.class, new Intent(host, OfficialHistoryUI.class)).setup().get();
            PtrWithListView ptr = ui.findViewById(R.id.list_message);
            View footer = ptr.getLoadMore().getFooterView();
            AppTest.idle(1000);
            // A drag at the end of the list asks for the next page, which the server being down fails.
            ListView list = ptr.getListView();
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 2, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 50, 102, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 102, 0));
            assertEquals("loading", View.VISIBLE, footer.getVisibility());
            assertTrue("the spinner stops", AppTest.waitUntil(() -> footer.getVisibility() != View.VISIBLE, 5000));
        } finally {
            HttpStandIn.start();
        }
    }
}
