package topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import app.model5.TopicSearchData;
import cn.velmeria.pengpeng.R;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import topic.adapter.TopicPageAdapter;
import topic.ui.MomentTopicSearchUINew;
import topic.ui.TopicListMineActivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TopicScreensTest {

    private Activity host() {
        AppTest.login("t6-topic@x.com", "pw123456");
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void myTopicsWithNoneShowTheEmptyView() {
        Activity host = host();
        host.startActivity(new Intent(host, TopicListMineActivity.class));
        TopicListMineActivity screen = Robolectric.buildActivity(TopicListMineActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View empty = screen.findViewById(R.id.emptyView);
        AppTest.waitUntil(() -> empty.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void pickingTheNewTopicRowReturnsItToTheEditor() {
        Activity host = host();
        MomentTopicSearchUINew.startActivityForResult(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        MomentTopicSearchUINew screen = Robolectric.buildActivity(MomentTopicSearchUINew.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.topic_search_editText)).setText("t6topic");
        ListView list = ((PtrWithListView) screen.findViewById(R.id.topic_search_list_new)).getListView();
        int row = list.getHeaderViewsCount();
        AppTest.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > row
                && list.getAdapter().getItem(row) instanceof TopicSearchData, 5000);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String expected = String.format(screen.getString(R.string.moment_room_topic_search_new_title), "t6topic");
        assertEquals(expected, shadowOf(screen).getResultIntent().getStringExtra("extra_topic"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPageShownAgainCountsEveryMomentRecordedOnIt() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicPageAdapter adapter = new TopicPageAdapter(activity.getSupportFragmentManager(),
                new int[]{5, 7}, new String[]{"a", "b"}, dy -> { });
        Field field = TopicPageAdapter.class.getDeclaredField("mBrowseIDs");
        field.setAccessible(true);
        Map<String, Boolean> browsed = ((Map<Integer, Map<String, Boolean>>) field.get(adapter)).get(5);
        // Moments bound while the page was off screen are recorded unbrowsed, beside one that was
        // seen before; that one comes first.
        for (int i = 0; i < 10; i++) {
            browsed.put("m" + i, false);
        }
        browsed.put(browsed.keySet().iterator().next(), true);

        adapter.setPrimaryItem(new FrameLayout(activity), 0, DynamicTopicFragment.newInstance(5));
        assertEquals(10, adapter.getMomentSizeByLoadId(5));
    }
}
