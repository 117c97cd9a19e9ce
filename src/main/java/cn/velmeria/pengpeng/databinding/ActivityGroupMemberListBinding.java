/*
 * Abstract binding for the group member list layout. Final fields give callers the LinearLayout
 * root, the member RecyclerView and the included header's binding, and mTextTitle keeps the title
 * variable for a subclass to apply. Static factories either inflate the layout or bind a view
 * already inflated, all ending in ViewDataBinding's inflateInternal or bind with this layout id.
 * ActivityGroupMemberListBindingImpl is the subclass shown that fills the fields.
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

/**
 * Base type for R.layout.activity_group_member_list: the header (title from textTitle) and the member grid.
 */
public abstract class ActivityGroupMemberListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentGroupMemberList;

    @NonNull
    public final RecyclerView recyclerViewMemberList;

    /**
     * Binding of the included common_header. ActivityGroupMemberListBindingImpl pushes textTitle
     * into it and runs its pending bindings from its own pass.
     */
    @NonNull
    public final CommonHeaderBinding v5CommonHeader;

    @Bindable
    protected String mTextTitle;

    /**
     * Subclasses pass the views they mapped; the local field count goes to ViewDataBinding
     * unchanged and is 0 in the subclass shown.
     */
    protected ActivityGroupMemberListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentGroupMemberList, RecyclerView recyclerViewMemberList, CommonHeaderBinding v5CommonHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentGroupMemberList = contentGroupMemberList;
        this.recyclerViewMemberList = recyclerViewMemberList;
        this.v5CommonHeader = v5CommonHeader;
    }

    /**
     * The implementation shown stores the value, sets a dirty bit and requests a rebind instead of
     * writing views at once.
     */
    public abstract void setTextTitle(@Nullable String textTitle);

    /**
     * Returns the last value passed to setTextTitle, or null if it was never set.
     */
    @Nullable
    public String getTextTitle() {
        return mTextTitle;
    }

    @NonNull
    public static ActivityGroupMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no parent LayoutParams.
     */
    @NonNull
    public static ActivityGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of an inflated activity_group_member_list layout.
     */
    public static ActivityGroupMemberListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGroupMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGroupMemberListBinding>inflateInternal(inflater, R.layout.activity_group_member_list, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityGroupMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityGroupMemberListBinding>inflateInternal(inflater, R.layout.activity_group_member_list, null,
                false, component);
    }

    @Deprecated
    public static ActivityGroupMemberListBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGroupMemberListBinding) bind(component, view, R.layout.activity_group_member_list);
    }
}
