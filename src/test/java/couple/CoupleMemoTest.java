package couple;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.accompany.couple.MasterInfoHelper;
import app.galvador.ScheduleInfo;
import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** The couple memo, in a JVM of its own: no earlier test's sign-in is still finishing. */
@RunWith(RobolectricTestRunner.class)
public class CoupleMemoTest {

    @Test
    public void memoListsTheCouplesEvents() throws Exception {
        AppTest.login("cp-memo-t@example.com", "secret12");
        int[] p = CoupleTest.pair("cp-memo-a@example.com", "cp-memo-b@example.com");
        CoupleTest.details(p[1], p[0]);
        // The record the chat's heart opens the memo with: ours, once queried.
        ScheduleInfo ours = MasterInfoHelper.getMaster();
        assertNotNull(ours);
        Activity memo = AppTest.open(a -> CpMemoUI.startActivity(a, ours));
        RecyclerView daily = memo.findViewById(R.id.dailyMemoList);
        assertTrue("the pairing is noted", AppTest.waitUntil(() -> daily.getAdapter().getItemCount() > 0, 15000));
    }
}
