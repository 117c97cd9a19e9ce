/*
 * Declares the typed fields for the ui_invitation_list layout and the static entry points that
 * build a binding for it; a concrete subclass fills them. headerTotal is itself a binding for an
 * included layout rather than a plain view. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind, keyed on R.layout.ui_invitation_list. Overloads
 * without a component forward to the deprecated ones with the default component.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import cn.velmeria.pengpeng.databinding.HeaderInvitationListBinding;
import ui.refresh.VstSmartRefreshLayout;

/**
 * Base type for R.layout.ui_invitation_list: the totals header, the refreshable invitation list and the
 * empty view.
 */
public abstract class UiInvitationListBinding extends ViewDataBinding {
    /**
     * Binding of the included header layout; the subclass registers it as contained, so
     * invalidation, pending checks and lifecycle owner reach it too.
     */
    @NonNull
    public final HeaderInvitationListBinding headerTotal;

    @NonNull
    public final RecyclerView listInvitation;

    @NonNull
    public final LinearLayout llEmpty;

    /**
     * Declared with the project's own VstSmartRefreshLayout type, so the view under that id must
     * be that class or the cast in the subclass fails.
     */
    @NonNull
    public final VstSmartRefreshLayout refreshLayout;

    @NonNull
    public final RelativeLayout rlRoot;

    /**
     * Fields are assigned in the order given here, which differs from the slot order the subclass
     * reads from its array.
     */
    protected UiInvitationListBinding(Object _bindingComponent, View _root, int _localFieldCount, HeaderInvitationListBinding headerTotal, RecyclerView listInvitation, LinearLayout llEmpty, VstSmartRefreshLayout refreshLayout, RelativeLayout rlRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerTotal = headerTotal;
        this.listInvitation = listInvitation;
        this.llEmpty = llEmpty;
        this.refreshLayout = refreshLayout;
        this.rlRoot = rlRoot;
    }

    @NonNull
    public static UiInvitationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiInvitationListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a tree inflated from ui_invitation_list, since the lookup is
     * keyed on that layout id.
     */
    public static UiInvitationListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UiInvitationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates and binds in one step and attaches to root only when
        // attachToRoot is true.
        return ViewDataBinding.<UiInvitationListBinding>inflateInternal(inflater, R.layout.ui_invitation_list, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static UiInvitationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the result is detached and has no LayoutParams from a
        // container.
        return ViewDataBinding.<UiInvitationListBinding>inflateInternal(inflater, R.layout.ui_invitation_list, null,
                false, component);
    }

    @Deprecated
    public static UiInvitationListBinding bind(@NonNull View view, @Nullable Object component) {
        // The general binding from ViewDataBinding is cast back to this type.
        return (UiInvitationListBinding) bind(component, view, R.layout.ui_invitation_list);
    }
}
