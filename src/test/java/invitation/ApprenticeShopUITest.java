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

/** The apprentice shop: its title, and the header row with the user's shard count. */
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
    }
}
