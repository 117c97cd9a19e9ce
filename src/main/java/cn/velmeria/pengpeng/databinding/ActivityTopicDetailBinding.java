/*
 * Binds the activity_topic_detail layout, whose root is a FrameLayout, to typed fields for its app
 * bar, paging, refresh and floating action widgets, and to two nested bindings for included
 * headers. inflate always routes through bind. bind resolves the ids in a fixed order and converts
 * the two include roots into IncludeTopicDetailHeaderBinding and TopicDetailHeaderBinding objects
 * as it reaches them. The private constructor runs only when every lookup succeeds; otherwise the
 * first missing id produces a NullPointerException that names it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import home.floatingaction.moment.MomentFloatingActionView;

public final class ActivityTopicDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MomentFloatingActionView momentFloatingActionView;

    @NonNull
    public final SmartTabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * A nested binding for the view under topic_detail_header; that header's inner views are read
     * through this object, not through fields of this class.
     */
    @NonNull
    public final IncludeTopicDetailHeaderBinding topicDetailHeader;

    @NonNull
    public final SmartRefreshLayout topicDetailRefresh;

    /**
     * The view under v5_common_header is wrapped with TopicDetailHeaderBinding, unlike
     * ActivityTextPicAccuseBinding, which wraps the same id with CommonHeaderBinding.
     */
    @NonNull
    public final TopicDetailHeaderBinding v5CommonHeader;

    @NonNull
    public final RtlViewPager viewPager;

    private ActivityTopicDetailBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull MomentFloatingActionView momentFloatingActionView,
            @NonNull SmartTabLayout tabLayout, @NonNull Toolbar toolbar,
            @NonNull IncludeTopicDetailHeaderBinding topicDetailHeader,
            @NonNull SmartRefreshLayout topicDetailRefresh,
            @NonNull TopicDetailHeaderBinding v5CommonHeader, @NonNull RtlViewPager viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.momentFloatingActionView = momentFloatingActionView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.topicDetailHeader = topicDetailHeader;
        this.topicDetailRefresh = topicDetailRefresh;
        this.v5CommonHeader = v5CommonHeader;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the root itself, for example
        // through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false so that it returns the layout root that bind expects; when
        // attachToParent is true, the root is added by hand and parent must not be null.
        View root = inflater.inflate(R.layout.activity_topic_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTopicDetailBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the most recently attempted id, so when the block breaks it names the
        // view that failed. For example, if the toolbar is missing, app_bar,
        // momentFloatingActionView and tab_layout resolve, the break happens with id equal to
        // R.id.toolbar, and the message carries its resource name in the package:type/entry form
        // that Resources.getResourceName returns.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.momentFloatingActionView;
            MomentFloatingActionView momentFloatingActionView = ViewBindings.findChildViewById(rootView, id);
            if (momentFloatingActionView == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.topic_detail_header;
            View topicDetailHeader = ViewBindings.findChildViewById(rootView, id);
            if (topicDetailHeader == null) {
                break missingId;
            }
            // The nested bind runs before topic_detail_refresh and the later ids are checked, so
            // any exception it throws comes ahead of a report about those views.
            IncludeTopicDetailHeaderBinding binding_topicDetailHeader = IncludeTopicDetailHeaderBinding.bind(topicDetailHeader);

            id = R.id.topic_detail_refresh;
            SmartRefreshLayout topicDetailRefresh = ViewBindings.findChildViewById(rootView, id);
            if (topicDetailRefresh == null) {
                break missingId;
            }

            id = R.id.v5_common_header;
            View v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
            if (v5CommonHeader == null) {
                break missingId;
            }
            TopicDetailHeaderBinding binding_v5CommonHeader = TopicDetailHeaderBinding.bind(v5CommonHeader);

            id = R.id.view_pager;
            RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast to succeed. The arguments follow the
            // constructor's parameter order, not the order of the lookups.
            return new ActivityTopicDetailBinding((FrameLayout) rootView, appBar,
                    momentFloatingActionView, tabLayout, toolbar, binding_topicDetailHeader,
                    topicDetailRefresh, binding_v5CommonHeader, viewPager);
        }
        // This point is reached only through a break from the block above; it turns the stored id
        // into a readable name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
