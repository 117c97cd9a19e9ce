/*
 * Abstract data-binding base for header_invitation_list. It exposes nine TextViews as public final
 * fields. Callers either inflate the layout or bind a tree that already exists. The overloads
 * without a component argument fill in DataBindingUtil's default component and delegate to the
 * deprecated overloads. Those overloads pass R.layout.header_invitation_list into ViewDataBinding.
 * The runtime then builds the subclass tied to that layout, and the subclass calls the protected
 * constructor with the found views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

/**
 * Base type for R.layout.header_invitation_list; the generated Impl fills the fields from the mapped views.
 */
public abstract class HeaderInvitationListBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView25;

    @NonNull
    public final TextView textView26;

    @NonNull
    public final TextView textView28;

    @NonNull
    public final TextView tvInvitePeopleCount;

    @NonNull
    public final TextView tvTobeYourMoneyCount;

    @NonNull
    public final TextView tvTotalMoneyCount;

    /**
     * The views arrive in a fixed parameter order and are stored as given. _localFieldCount goes
     * to ViewDataBinding as the number of observable fields to track.
     */
    protected HeaderInvitationListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView11, TextView textView12, TextView textView13, TextView textView25, TextView textView26, TextView textView28, TextView tvInvitePeopleCount, TextView tvTobeYourMoneyCount, TextView tvTotalMoneyCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView25 = textView25;
        this.textView26 = textView26;
        this.textView28 = textView28;
        this.tvInvitePeopleCount = tvInvitePeopleCount;
        this.tvTobeYourMoneyCount = tvTobeYourMoneyCount;
        this.tvTotalMoneyCount = tvTotalMoneyCount;
    }

    @NonNull
    public static HeaderInvitationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderInvitationListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the caller decides where the returned root goes.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HeaderInvitationListBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated rather than creating one, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HeaderInvitationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot true, inflation adds the tree to root. Otherwise
        // root only shapes its LayoutParams.
        return ViewDataBinding.<HeaderInvitationListBinding>inflateInternal(inflater, R.layout.header_invitation_list, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static HeaderInvitationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false, so the tree stays detached.
        return ViewDataBinding.<HeaderInvitationListBinding>inflateInternal(inflater, R.layout.header_invitation_list, null,
                false, component);
    }

    @Deprecated
    public static HeaderInvitationListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on bind resolving the binding class mapped to header_invitation_list.
        return (HeaderInvitationListBinding) bind(component, view, R.layout.header_invitation_list);
    }
}
