/*
 * Pager adapter for a topic's detail tabs: every position gets a TopicDetailNewFragment built from
 * the topic id, position, join flag and join listener held at that moment. The setters must
 * therefore be called before the pager creates its pages. Each created fragment is remembered by
 * position through a WeakReference, so loadMoreFragment and refreshFragment can reach the live
 * page without keeping it alive. If the page is gone, or never created, these calls do nothing.
 */
package moment;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.listener2.OnLoadMoreListener;
import app.listener2.OnRefreshListener2;
import app.base.ui.TabItemsBase;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 说说话题pager适配器
 */
public class TopicDetailPagerAdapter extends TabItemsBase {

    public interface TopicDetailJoinListener {
        void onTopicJoin();

        void onTopicJoinCancel();
    }

    /**
     * A page rebuilt at the same position replaces the earlier entry.
     */
    private SparseArray<WeakReference<Fragment>> fragmentArray = new SparseArray<>();
    private String topicId;
    private TopicDetailJoinListener joinListener;
    /**
     * Passed to each new fragment; false unless setJoinEnabled is called first.
     */
    private boolean joinEnabled = false;

    public TopicDetailPagerAdapter(List<String> items) {
        super(items);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        TopicDetailNewFragment fragment = TopicDetailNewFragment.newInstance(topicId, position, joinEnabled).setControlJoinTopic(joinListener);
        fragmentArray.put(position, new WeakReference<Fragment>(fragment));
        return fragment;
    }

    public void loadMoreFragment(int position) {
        WeakReference<Fragment> fragmentWeakReference = fragmentArray.get(position);
        // Calls onLoadMore only if the fragment still exists and implements OnLoadMoreListener.
        if (fragmentWeakReference != null && fragmentWeakReference.get() instanceof OnLoadMoreListener) {
            ((OnLoadMoreListener) fragmentWeakReference.get()).onLoadMore();
        }
    }

    public void refreshFragment(int position) {
        WeakReference<Fragment> fragmentWeakReference = fragmentArray.get(position);
        if (fragmentWeakReference != null) {
            Fragment fragment = fragmentWeakReference.get();
            if (fragment instanceof OnRefreshListener2) {
                ((OnRefreshListener2) fragment).onRefresh();
            }
        }
    }

    /**
     * Affects only fragments created after this call; fragments that already exist keep the
     * listener they were given.
     */
    public void setJoinListener(TopicDetailJoinListener joinListener) {
        this.joinListener = joinListener;
    }

    public void setJoinEnabled(boolean joinEnabled) {
        this.joinEnabled = joinEnabled;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
