/*
 * Pager adapter for topic list tabs: position 1 gets MomentTopicHotFragment and every other
 * position gets MomentTopicNewFragment, both built with the current keyword and join listener.
 * Because those values are copied in at creation, setTopicKeyword and setJoinListener must come
 * before the pager builds its pages. Each page is kept by position through a WeakReference, so
 * loadMoreFragment and refreshFragment reach a live page without holding it in memory. They do
 * nothing once the page has been collected or if it was never created.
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
public class TopicPagerAdapter extends TabItemsBase {

    public interface TopicJoinListener {
        void onTopicJoin();

        void onTopicJoinCancel();
    }

    private SparseArray<WeakReference<Fragment>> fragmentArray = new SparseArray<>();
    private String topicKeyword;
    private TopicJoinListener joinListener;

    public TopicPagerAdapter(List<String> items) {
        super(items);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only position 1 is the hot list; positions 0, 2 and up all use the new list.
        if (position == 1) {
            MomentTopicHotFragment fragment = MomentTopicHotFragment.newInstance(topicKeyword).setControlJoinTopic(joinListener);
            fragmentArray.put(position, new WeakReference<Fragment>(fragment));
            return fragment;
        } else {
            MomentTopicNewFragment fragment = MomentTopicNewFragment.newInstance(topicKeyword).setControlJoinTopic(joinListener);
            fragmentArray.put(position, new WeakReference<Fragment>(fragment));
            return fragment;
        }
    }

    public void loadMoreFragment(int position) {
        WeakReference<Fragment> fragmentWeakReference = fragmentArray.get(position);
        // Acts only when the fragment still exists and implements OnLoadMoreListener.
        if (fragmentWeakReference != null && fragmentWeakReference.get() instanceof OnLoadMoreListener) {
            ((OnLoadMoreListener) fragmentWeakReference.get()).onLoadMore();
        }
    }

    public void refreshFragment(int position) {
        // No entry means the page was not created yet; a cleared reference gives null, which fails
        // the instanceof check.
        WeakReference<Fragment> fragmentWeakReference = fragmentArray.get(position);
        if (fragmentWeakReference != null) {
            Fragment fragment = fragmentWeakReference.get();
            if (fragment instanceof OnRefreshListener2) {
                ((OnRefreshListener2) fragment).onRefresh();
            }
        }
    }

    public void setJoinListener(TopicJoinListener joinListener) {
        this.joinListener = joinListener;
    }

    /**
     * Used only by fragments created after this call.
     */
    public void setTopicKeyword(String topicKeyword) {
        this.topicKeyword = topicKeyword;
    }
}
