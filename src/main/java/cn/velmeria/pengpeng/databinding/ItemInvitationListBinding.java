/*
 * Declares typed fields for the nine views of an invitation list row and the static ways to obtain
 * a binding for the item_invitation_list layout. It declares no bindable variable, so no row data
 * flows through this type; callers work with the views through these fields. inflate builds the
 * layout through the library's inflateInternal, and bind wraps an existing view. Both resolve to
 * the implementation the library registers and cast it to this type.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import talvivan.widget.InvitationProgressView;

/**
 * Base type for R.layout.item_invitation_list; the generated Impl fills the fields from the mapped views.
 */
public abstract class ItemInvitationListBinding extends ViewDataBinding {
    @NonNull
    public final CircleWebImageProxyView avatar;

    @NonNull
    public final Button btInvitePraise;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final InvitationProgressView progressInvitation;

    @NonNull
    public final TextView textView32;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    /**
     * Only stores the references; the implementing class decides which mapped view lands in which
     * parameter, and _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected ItemInvitationListBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleWebImageProxyView avatar, Button btInvitePraise, ImageView ivStatus, InvitationProgressView progressInvitation, TextView textView32, TextView tvDesc, TextView tvMoney, TextView tvName, TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.btInvitePraise = btInvitePraise;
        this.ivStatus = ivStatus;
        this.progressInvitation = progressInvitation;
        this.textView32 = textView32;
        this.tvDesc = tvDesc;
        this.tvMoney = tvMoney;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ItemInvitationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInvitationListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view should already be inflated from this layout, since the library creates the binding
     * that matches the layout id given below.
     */
    public static ItemInvitationListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemInvitationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the new row is added to root; otherwise root, if there is one,
        // only shapes its layout params.
        return ViewDataBinding.<ItemInvitationListBinding>inflateInternal(inflater, R.layout.item_invitation_list, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemInvitationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemInvitationListBinding>inflateInternal(inflater, R.layout.item_invitation_list, null,
                false, component);
    }

    @Deprecated
    public static ItemInvitationListBinding bind(@NonNull View view, @Nullable Object component) {
        // The library's bind returns a ViewDataBinding, narrowed here to this type.
        return (ItemInvitationListBinding) bind(component, view, R.layout.item_invitation_list);
    }
}
