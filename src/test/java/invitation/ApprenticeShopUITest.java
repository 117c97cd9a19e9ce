package invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;
import invitation.ui.ApprenticeShopUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** The apprentice shop: its title, the header row with the user's shard count, and the shop's ornaments. */
@RunWith(RobolectricTestRunner.class)
public class ApprenticeShopUITest {

    @Test
    public void showsTheShardCountHeader() throws Exception {
        AppTest.login("h4-apprentice@example.com", "secret123");
        ApprenticeShopUI ui = (ApprenticeShopUI) AppTest.open(ApprenticeShopUI::start);
        assertEquals(ui.getString(R.string.vst_string_apprentice_shop), ui.getHeader().getTitleView().getText().toString());
        RecyclerView list = ui.findViewById(R.id.shopList);
        assertTrue(AppTest.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 5000));
        TextView shards = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvShardCount);
        assertEquals("0", shards.getText().toString());
        // the shop's ornaments from the server follow the header, each with its name
        // (the header fills the small test screen: scroll down to the first ornament)
        assertTrue(AppTest.waitUntil(() -> list.getAdapter().getItemCount() == 4, 10000));
        list.scrollToPosition(1);
        assertTrue(AppTest.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 5000));
        TextView first = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvOrnamentName);
        assertEquals("Apprentice Cap", first.getText().toString());
    }
}
