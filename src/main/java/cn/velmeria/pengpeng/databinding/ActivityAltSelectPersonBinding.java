/*
 * Declares the data-binding form of a screen layout: a view model slot plus typed references to a
 * ConstraintLayout, a RecyclerView and a nested header binding. The static inflate and bind
 * methods delegate to the ViewDataBinding machinery, which is keyed by the layout id. Most
 * overloads use the default binding component; the deprecated ones use a component supplied by the
 * caller. A concrete subclass implements setViewModel, and getViewModel reads the stored field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import group.viewmodel.GroupDetailViewModel;

public abstract class ActivityAltSelectPersonBinding extends ViewDataBinding {
    @Bindable
    protected GroupDetailViewModel mViewModel;

    @NonNull
    public final ConstraintLayout altPersonRoot;

    @NonNull
    public final RecyclerView groupMemberRecyclerView;

    /**
     * A binding of its own for the included header layout, so the header's views are reached
     * through this object rather than as fields here.
     */
    @NonNull
    public final CommonHeaderBinding v5CommonHeader;

    /**
     * The component, root and local field count go unchanged to ViewDataBinding; this constructor
     * only stores the three view references.
     */
    protected ActivityAltSelectPersonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout altPersonRoot, RecyclerView groupMemberRecyclerView,
            CommonHeaderBinding v5CommonHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.altPersonRoot = altPersonRoot;
        this.groupMemberRecyclerView = groupMemberRecyclerView;
        this.v5CommonHeader = v5CommonHeader;
    }

    public abstract void setViewModel(@Nullable GroupDetailViewModel viewModel);

    /**
     * Returns null until a view model has been set.
     */
    @Nullable
    public GroupDetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityAltSelectPersonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent returns whatever component was registered
        // process-wide, or null if none was.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAltSelectPersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The data-binding library binds the view from the layout id; unlike the view-binding classes,
     * there are no per-id lookups in this class.
     */
    public static ActivityAltSelectPersonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAltSelectPersonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAltSelectPersonBinding>inflateInternal(inflater, R.layout.activity_alt_select_person, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityAltSelectPersonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityAltSelectPersonBinding>inflateInternal(inflater, R.layout.activity_alt_select_person, null, false, component);
    }

    @Deprecated
    public static ActivityAltSelectPersonBinding bind(@NonNull View view, @Nullable Object component) {
        // With three arguments this call resolves to ViewDataBinding's own static bind rather than
        // to an overload here, and the result is cast to this type.
        return (ActivityAltSelectPersonBinding)bind(component, view, R.layout.activity_alt_select_person);
    }
}
