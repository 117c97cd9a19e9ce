package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** The accompany screen asks the server for the pair's accompany info and shows it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAccompanyUITest {

    @Test
    public void showsTheAccompanyInfoTheServerSends() throws Exception {
        int me = AppTest.login("h4-accompany@example.com", "secret123");
        Activity ui = AppTest.open(a -> ProfileAccompanyUI.start(a, me));
        TextView proportion = ui.findViewById(R.id.tv_accompany_proportion);
        RecyclerView details = ui.findViewById(R.id.recycle_accompany_details);
        // The defeat number (0 from the stand-in) shows as a percentage; the detail rows get text.
        assertTrue(AppTest.waitUntil(() -> proportion.getText().toString().contains("0.0"), 15000));
        assertTrue(AppTest.waitUntil(() -> {
            RecyclerView.ViewHolder row = details.findViewHolderForAdapterPosition(0);
            return row != null && !TextUtils.isEmpty(((TextView) row.itemView.findViewById(R.id.tv_accompany_detail)).getText());
        }, 5000));
        assertEquals(7, details.getAdapter().getItemCount());
    }
}
