/*
 * Opens the chat background screen for user 100123 and checks the list it fills from the server.
 * The test waits until the adapter holds four rows, then binds the row at position 2 by hand and
 * reads its title.
 */
package message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** ChatBackgroundUI: the custom and no-background choices, then the backgrounds the server offers. */
@RunWith(RobolectricTestRunner.class)
public class ChatBackgroundTest {

    @Test
    public void listsTheServersBackgroundsAfterTheOwnChoices() throws Exception {
        AppTest.login("h8-chat-background@example.com", "secret123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatBackgroundUI.start(host, 100123);
        ChatBackgroundUI ui = Robolectric.buildActivity(ChatBackgroundUI.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        RecyclerView list = ui.findViewById(R.id.chat_background_list);
        // Four rows are the two own choices followed by the server's backgrounds, which leaves two
        // from the server.
        assertTrue(AppTest.waitUntil(() -> list.getAdapter().getItemCount() == 4, 10000));
        // the first server background's cell (below the fold of the small test screen)
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) list.getAdapter();
        // Creating and binding the holder directly gives a bound cell even when the RecyclerView
        // has not laid that position out.
        RecyclerView.ViewHolder cell = adapter.createViewHolder(list, adapter.getItemViewType(2));
        adapter.bindViewHolder(cell, 2);
        TextView title = cell.itemView.findViewById(R.id.item_title);
        assertEquals("Starry Night", title.getText().toString());
    }
}
