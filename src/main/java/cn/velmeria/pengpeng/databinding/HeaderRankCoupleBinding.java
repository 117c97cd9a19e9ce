/*
 * Abstract data-binding base for header_rank_couple. It keeps three HeaderItemCoupleBinding
 * children and the RelativeLayout that holds them as public final fields. The children are
 * bindings rather than views, so each exposes its own fields for one place in the rank. The
 * inflate and bind overloads without a component fetch DataBindingUtil's default component and
 * delegate to the deprecated ones. Those deprecated overloads pass R.layout.header_rank_couple to
 * ViewDataBinding, which builds the subclass registered for that layout.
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

import cn.velmeria.pengpeng.databinding.HeaderItemCoupleBinding;

/**
 * Base type for R.layout.header_rank_couple: the rank background with the first, second and third place
 * items.
 */
public abstract class HeaderRankCoupleBinding extends ViewDataBinding {
    @NonNull
    public final HeaderItemCoupleBinding includeFirst;

    @NonNull
    public final HeaderItemCoupleBinding includeSecond;

    @NonNull
    public final HeaderItemCoupleBinding includeThird;

    @NonNull
    public final RelativeLayout rlRankBg;

    /**
     * The children come first and the background last, in the order the subclass passes them.
     * _localFieldCount goes to ViewDataBinding as the number of observable fields.
     */
    protected HeaderRankCoupleBinding(Object _bindingComponent, View _root, int _localFieldCount, HeaderItemCoupleBinding includeFirst, HeaderItemCoupleBinding includeSecond, HeaderItemCoupleBinding includeThird, RelativeLayout rlRankBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeFirst = includeFirst;
        this.includeSecond = includeSecond;
        this.includeThird = includeThird;
        this.rlRankBg = rlRankBg;
    }

    @NonNull
    public static HeaderRankCoupleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderRankCoupleBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with the default component; the caller places the root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HeaderRankCoupleBinding bind(@NonNull View view) {
        // Binds an existing header_rank_couple tree, including its three child bindings, instead
        // of inflating.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HeaderRankCoupleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // attachToRoot passes through, so true with a non-null root adds the tree to root during
        // inflation.
        return ViewDataBinding.<HeaderRankCoupleBinding>inflateInternal(inflater, R.layout.header_rank_couple, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static HeaderRankCoupleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false leave the tree with no parent.
        return ViewDataBinding.<HeaderRankCoupleBinding>inflateInternal(inflater, R.layout.header_rank_couple, null,
                false, component);
    }

    @Deprecated
    public static HeaderRankCoupleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on bind returning the binding class mapped to header_rank_couple.
        return (HeaderRankCoupleBinding) bind(component, view, R.layout.header_rank_couple);
    }
}
