/*
 * Exposes the eight views of the item_couple_invite layout as typed public fields for data
 * binding: a round avatar image, a LinearLayout and six text views. The static inflate and bind
 * overloads all route to ViewDataBinding with R.layout.item_couple_invite. Those without a
 * component use DataBindingUtil's default, and those without a parent inflate detached. No
 * bindable variable is declared here, so this type holds views only and a subclass supplies them.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * Base type for R.layout.item_couple_invite; the generated Impl fills the fields from the mapped views.
 */
public abstract class ItemCoupleInviteBinding extends ViewDataBinding {
    @NonNull
    public final TextView alpha;

    @NonNull
    public final CircleWebImageProxyView iconAvatar;

    @NonNull
    public final LinearLayout layoutItem;

    @NonNull
    public final TextView mark;

    @NonNull
    public final TextView myGenderAndAge;

    @NonNull
    public final TextView textNickname;

    @NonNull
    public final TextView tvInvite;

    @NonNull
    public final TextView tvTips;

    /**
     * Every view is passed in by the subclass and stored once in a final field. _localFieldCount
     * is handed to ViewDataBinding as is.
     */
    protected ItemCoupleInviteBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView alpha, CircleWebImageProxyView iconAvatar, LinearLayout layoutItem, TextView mark, TextView myGenderAndAge, TextView textNickname, TextView tvInvite, TextView tvTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alpha = alpha;
        this.iconAvatar = iconAvatar;
        this.layoutItem = layoutItem;
        this.mark = mark;
        this.myGenderAndAge = myGenderAndAge;
        this.textNickname = textNickname;
        this.tvInvite = tvInvite;
        this.tvTips = tvTips;
    }

    @NonNull
    public static ItemCoupleInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is given, so the root is not attached and gets no parent LayoutParams.
     */
    @NonNull
    public static ItemCoupleInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects a view inflated from item_couple_invite. The component overload casts the result of
     * ViewDataBinding.bind to this type.
     */
    public static ItemCoupleInviteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCoupleInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout id and creates the binding class registered for it.
        return ViewDataBinding.<ItemCoupleInviteBinding>inflateInternal(inflater, R.layout.item_couple_invite, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemCoupleInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same result as the four-argument overload with a null root and attachToRoot false.
        return ViewDataBinding.<ItemCoupleInviteBinding>inflateInternal(inflater, R.layout.item_couple_invite, null,
                false, component);
    }

    @Deprecated
    public static ItemCoupleInviteBinding bind(@NonNull View view, @Nullable Object component) {
        // The order of arguments is component, view, then this layout's id, unlike this method's
        // view-first order.
        return (ItemCoupleInviteBinding) bind(component, view, R.layout.item_couple_invite);
    }
}
