/*
 * Holds the views of the group list activity layout and two data binding variables, the title text
 * and the view model. The static inflate and bind methods create an instance from the layout id
 * through ViewDataBinding. The variable setters are abstract, so a concrete subclass performs the
 * binding, while the getters here read the protected fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import cn.velmeria.pengpeng.databinding.CommonHeaderBinding;
import cn.velmeria.pengpeng.databinding.CustomEmptyViewImageNewBinding;
import group.viewmodel.GroupListViewModel;
import ui.refresh.VstSmartRefreshLayout;

/**
 * Base type for R.layout.activity_group_list: the header (title from textTitle), the refreshable
 * group list and the empty view.
 */
public abstract class ActivityGroupListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentGroupList;

    /**
     * The binding of an included layout rather than a plain view.
     */
    @NonNull
    public final CustomEmptyViewImageNewBinding emptyView;

    @NonNull
    public final RecyclerView recyclerMyGroups;

    @NonNull
    public final VstSmartRefreshLayout smartRefreshLayout;

    /**
     * Also the binding of an included layout.
     */
    @NonNull
    public final CommonHeaderBinding v5CommonHeader;

    /**
     * Backs getTextTitle and is written by the subclass's setter.
     */
    @Bindable
    protected String mTextTitle;

    /**
     * Backs getViewModel and is written by the subclass's setter.
     */
    @Bindable
    protected GroupListViewModel mViewModel;

    /**
     * The parameters after _localFieldCount are the views found in the layout, stored unchanged in
     * the public fields.
     */
    protected ActivityGroupListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentGroupList, CustomEmptyViewImageNewBinding emptyView, RecyclerView recyclerMyGroups, VstSmartRefreshLayout smartRefreshLayout, CommonHeaderBinding v5CommonHeader) {
        // _bindingComponent, _root and _localFieldCount go to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentGroupList = contentGroupList;
        this.emptyView = emptyView;
        this.recyclerMyGroups = recyclerMyGroups;
        this.smartRefreshLayout = smartRefreshLayout;
        this.v5CommonHeader = v5CommonHeader;
    }

    public abstract void setTextTitle(@Nullable String textTitle);

    @Nullable
    public String getTextTitle() {
        return mTextTitle;
    }

    public abstract void setViewModel(@Nullable GroupListViewModel viewModel);

    @Nullable
    public GroupListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching the result.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGroupListBinding bind(@NonNull View view) {
        // Binds an already inflated view using this layout's id and the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // Inflation goes through ViewDataBinding with this layout's id and the given component,
        // which may be null.
        return ViewDataBinding.<ActivityGroupListBinding>inflateInternal(inflater, R.layout.activity_group_list, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as above but with no parent and without attaching.
        return ViewDataBinding.<ActivityGroupListBinding>inflateInternal(inflater, R.layout.activity_group_list, null,
                false, component);
    }

    @Deprecated
    public static ActivityGroupListBinding bind(@NonNull View view, @Nullable Object component) {
        // The result of the generic bind is cast to this type.
        return (ActivityGroupListBinding) bind(component, view, R.layout.activity_group_list);
    }
}
