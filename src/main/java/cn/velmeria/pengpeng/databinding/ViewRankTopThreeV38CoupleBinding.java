/*
 * Exposes the couple variant of the top-three ranking layout, view_rank_top_three_v38_couple,
 * through one background frame reference. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind keyed by this layout's id. The overloads without a component argument first
 * look up DataBindingUtil's default component.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

/**
 * Base type for R.layout.view_rank_top_three_v38_couple; only its background frame has an id.
 */
public abstract class ViewRankTopThreeV38CoupleBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayoutCoupleBg;

    protected ViewRankTopThreeV38CoupleBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayoutCoupleBg) {
        super(_bindingComponent, _root, _localFieldCount);
        // This is the only view reference kept; any other child of the layout must be found on
        // getRoot() by hand.
        this.frameLayoutCoupleBg = frameLayoutCoupleBg;
    }

    @NonNull
    public static ViewRankTopThreeV38CoupleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRankTopThreeV38CoupleBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the deprecated two-argument overload, so the view is inflated without a parent and
        // left detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewRankTopThreeV38CoupleBinding bind(@NonNull View view) {
        // The view must be this layout's root, or the cast in the two-argument bind fails.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewRankTopThreeV38CoupleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root, which must then be non-null.
        return ViewDataBinding.<ViewRankTopThreeV38CoupleBinding>inflateInternal(inflater, R.layout.view_rank_top_three_v38_couple, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewRankTopThreeV38CoupleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewRankTopThreeV38CoupleBinding>inflateInternal(inflater, R.layout.view_rank_top_three_v38_couple, null,
                false, component);
    }

    @Deprecated
    public static ViewRankTopThreeV38CoupleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows ViewDataBinding.bind's base-type result to this layout's binding.
        return (ViewRankTopThreeV38CoupleBinding) bind(component, view, R.layout.view_rank_top_three_v38_couple);
    }
}
