/*
 * Abstract data-binding base for header_rank_renlalia. Its public final fields are three
 * HeaderItemRenlaliaBinding children, one per top place, and the RelativeLayout background that
 * holds them. Each child carries the avatar, name, count and other views of one place. Overloads
 * without a component use DataBindingUtil's default component and forward to the deprecated
 * overloads. Those overloads give R.layout.header_rank_renlalia to ViewDataBinding, whose runtime
 * creates HeaderRankRenlaliaBindingImpl.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import cn.velmeria.pengpeng.databinding.HeaderItemRenlaliaBinding;

/**
 * Base type for R.layout.header_rank_renlalia: the rank background with the first, second and third place
 * items.
 */
public abstract class HeaderRankRenlaliaBinding extends ViewDataBinding {
    @NonNull
    public final HeaderItemRenlaliaBinding includeFirst;

    @NonNull
    public final HeaderItemRenlaliaBinding includeSecond;

    @NonNull
    public final HeaderItemRenlaliaBinding includeThird;

    @NonNull
    public final RelativeLayout rlRankBg;

    /**
     * The three child bindings come before the background, matching the argument order in
     * HeaderRankRenlaliaBindingImpl. _localFieldCount sets how many observable fields
     * ViewDataBinding tracks.
     */
    protected HeaderRankRenlaliaBinding(Object _bindingComponent, View _root, int _localFieldCount, HeaderItemRenlaliaBinding includeFirst, HeaderItemRenlaliaBinding includeSecond, HeaderItemRenlaliaBinding includeThird, RelativeLayout rlRankBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeFirst = includeFirst;
        this.includeSecond = includeSecond;
        this.includeThird = includeThird;
        this.rlRankBg = rlRankBg;
    }

    @NonNull
    public static HeaderRankRenlaliaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderRankRenlaliaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HeaderRankRenlaliaBinding bind(@NonNull View view) {
        // Binds an existing header_rank_renlalia tree and its three nested place bindings instead
        // of inflating.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HeaderRankRenlaliaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true and a non-null root, the new tree is added to root during
        // inflation.
        return ViewDataBinding.<HeaderRankRenlaliaBinding>inflateInternal(inflater, R.layout.header_rank_renlalia, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static HeaderRankRenlaliaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false give a detached tree with no parent LayoutParams.
        return ViewDataBinding.<HeaderRankRenlaliaBinding>inflateInternal(inflater, R.layout.header_rank_renlalia, null,
                false, component);
    }

    @Deprecated
    public static HeaderRankRenlaliaBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on bind returning the binding class registered for header_rank_renlalia.
        return (HeaderRankRenlaliaBinding) bind(component, view, R.layout.header_rank_renlalia);
    }
}
