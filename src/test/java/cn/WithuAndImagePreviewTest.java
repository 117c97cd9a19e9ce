package cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.imagepreview.ImagePreview;
import cn.velmeria.imagepreview.ui.ImagePreviewActivity;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.manager.WithuResponse;
import cn.velmeria.withu.model.WithuInfo;
import cn.velmeria.withu.ui.BlackListUI;
import cn.velmeria.withu.ui.WithuUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class WithuAndImagePreviewTest {

    private Activity host() {
        AppTest.login("t6-cn@x.com", "pw123456");
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void imagePreviewShowsTheBuilderImages() {
        Activity host = host();
        new ImagePreview.Builder(host).setPreviewRes(R.drawable.moment_default_pic).start(null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();

        assertFalse(screen.isFinishing());
        RtlViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void withuListAsksTheServerAndShowsTheEmptyTip() {
        Activity host = host();
        WithuUI.startActivity(host);
        WithuUI screen = Robolectric.buildActivity(WithuUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        View tip = screen.findViewById(R.id.accompany_no_data_tip);
        AppTest.waitUntil(() -> tip.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    @Test
    public void withuHeaderRightIconOpensTheBlackList() {
        Activity host = host();
        WithuUI.startActivity(host);
        WithuUI screen = Robolectric.buildActivity(WithuUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.common_header_right_icon_btn).performClick();
        Intent next = AppTest.nextStarted(screen, 3000);
        assertEquals(BlackListUI.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void blackListRemovalStaysOffWhenMoreIsLoaded() {
        Activity host = host();
        int[] pages = new int[1];
        Handler pageSeen = new Handler(Looper.getMainLooper(), m -> {
            pages[0]++;
            return false;
        });
        MessageProxy.register(40030031, pageSeen);
        try {
            BlackListUI screen = Robolectric.buildActivity(BlackListUI.class, new Intent(host, BlackListUI.class)).setup().get();
            ListView list = ((PtrWithListView) screen.findViewById(R.id.blackList_listview)).getListView();
            assertTrue("first page", AppTest.waitUntil(() -> pages[0] == 1, 5000));
            // A page of two blocked users with more to come, then the server's OK for removing 701.
            WithuResponse.onGetAccompanyBlackList(0, "{\"_userID\":1,\"_lastUserID\":702,\"_list\":[{\"user_id\":701},{\"user_id\":702}]}");
            assertTrue("two rows", AppTest.waitUntil(() -> rows(list) == 2, 5000));
            MessageProxy.sendMessage(40030029, 0, 701, 0);
            assertTrue("row removed", AppTest.waitUntil(() -> rows(list) == 1, 5000));

            screen.onLoadMore(null);
            assertTrue("next page", AppTest.waitUntil(() -> pages[0] == 3, 5000));
            assertEquals(1, rows(list));
        } finally {
            MessageProxy.unregister(40030031, pageSeen);
        }
    }

    private static int rows(ListView list) {
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof WithuInfo) {
                rows++;
            }
        }
        return rows;
    }
}
