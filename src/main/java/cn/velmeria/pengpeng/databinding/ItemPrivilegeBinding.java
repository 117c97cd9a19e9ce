/*
 * Declares the bindable view holder for one membership privilege row: an icon, a description view
 * and a title view, plus a Privilege variable whose setter a subclass implements. The static
 * overloads all route to the data-binding library with this layout id and return the result cast
 * to this type.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import app.membership.Privilege;

/**
 * Base type for R.layout.item_privilege: one VIP privilege with its icon, title and description.
 */
public abstract class ItemPrivilegeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPrivilegeIcon;

    @NonNull
    public final TextView tvPrivilegeDescription;

    @NonNull
    public final TextView tvPrivilegeTitle;

    /**
     * Holds the last privilege set through the subclass's setPrivilege; it is null until one is
     * set.
     */
    @Bindable
    protected Privilege mPrivilege;

    /**
     * Only stores the three views; the subclass maps them and passes the local field count through
     * to ViewDataBinding.
     */
    protected ItemPrivilegeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivPrivilegeIcon, TextView tvPrivilegeDescription, TextView tvPrivilegeTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPrivilegeIcon = ivPrivilegeIcon;
        this.tvPrivilegeDescription = tvPrivilegeDescription;
        this.tvPrivilegeTitle = tvPrivilegeTitle;
    }

    /**
     * Declared abstract; getPrivilege reads mPrivilege, so an implementation has to store the
     * value there for the getter to see it.
     */
    public abstract void setPrivilege(@Nullable Privilege privilege);

    @Nullable
    public Privilege getPrivilege() {
        return mPrivilege;
    }

    @NonNull
    public static ItemPrivilegeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached from any parent, through the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPrivilegeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPrivilegeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout and returns its binding; root serves for layout
        // params, and it is the attach target when attachToRoot is true.
        return ViewDataBinding.<ItemPrivilegeBinding>inflateInternal(inflater, R.layout.item_privilege, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemPrivilegeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemPrivilegeBinding>inflateInternal(inflater, R.layout.item_privilege, null,
                false, component);
    }

    @Deprecated
    public static ItemPrivilegeBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's result; bind is expected to be called on a view inflated from
        // item_privilege.
        return (ItemPrivilegeBinding) bind(component, view, R.layout.item_privilege);
    }
}
