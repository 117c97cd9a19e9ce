/*
 * Binds the music share fragment layout: a RelativeLayout root holding a TextView, a FrameLayout
 * and a ViewPager. inflate creates the layout and optionally attaches it before calling bind. bind
 * looks up the three children in order and throws a NullPointerException naming the first absent
 * id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

/**
 * Instances exist only through bind, so all four stored views are non-null once one is returned.
 */
public final class MusicShareFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnSearch;

    @NonNull
    public final FrameLayout tabContainer;

    @NonNull
    public final ViewPager viewPager;

    private MusicShareFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSearch,
            @NonNull FrameLayout tabContainer, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.btnSearch = btnSearch;
        this.tabContainer = tabContainer;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent, giving a detached root whose layout params come from
        // no container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand rather than passed to the inflater, so root is always
        // the inflated RelativeLayout and can be bound directly.
        View root = inflater.inflate(R.layout.music_share_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicShareFragmentBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        // With btnSearch present but tabContainer missing, the break leaves id at tabContainer,
        // which the message names, and viewPager is never looked up.
        missingId: {
            TextView btnSearch;
            id = R.id.btnSearch;
            btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            FrameLayout tabContainer;
            id = R.id.tabContainer;
            tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            ViewPager viewPager;
            id = R.id.viewPager;
            viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new MusicShareFragmentBinding((RelativeLayout) rootView, btnSearch, tabContainer,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
