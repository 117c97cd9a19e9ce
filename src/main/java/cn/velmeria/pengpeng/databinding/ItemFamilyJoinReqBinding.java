/*
 * Data binding base for item_family_join_req: it holds an image view and three text views as
 * public fields, plus one bindable FamilyMember model. setModel is left to the concrete subclass,
 * which stores the value in mModel, and getModel reads it back. The static inflate and bind
 * overloads route through ViewDataBinding with this layout's id and either the default or a given
 * component.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import family.model.FamilyMember;
import image.view.WebImageProxyView;

/**
 * Base type for R.layout.item_family_join_req: the applicant with accept and refuse buttons.
 */
public abstract class ItemFamilyJoinReqBinding extends ViewDataBinding {
    @NonNull
    public final WebImageProxyView familyJoinReqHeader;

    @NonNull
    public final TextView no;

    @NonNull
    public final TextView peerName;

    @NonNull
    public final TextView yes;

    @Bindable
    protected FamilyMember mModel;

    /**
     * The view arguments come from the subclass's slot mapping; this class only stores them.
     */
    protected ItemFamilyJoinReqBinding(Object _bindingComponent, View _root, int _localFieldCount, WebImageProxyView familyJoinReqHeader, TextView no, TextView peerName, TextView yes) {
        super(_bindingComponent, _root, _localFieldCount);
        this.familyJoinReqHeader = familyJoinReqHeader;
        this.no = no;
        this.peerName = peerName;
        this.yes = yes;
    }

    /**
     * The implementation in this document stores the model, marks it dirty, notifies listeners and
     * schedules a rebind.
     */
    public abstract void setModel(@Nullable FamilyMember model);

    @Nullable
    public FamilyMember getModel() {
        // Returns exactly the last value given to setModel, including null.
        return mModel;
    }

    @NonNull
    public static ItemFamilyJoinReqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached, with no parent LayoutParams.
     */
    @NonNull
    public static ItemFamilyJoinReqBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects a view inflated from item_family_join_req. The result of ViewDataBinding.bind is
     * cast to this type.
     */
    public static ItemFamilyJoinReqBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFamilyJoinReqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // The layout id picks both the layout and the binding class to create.
        return ViewDataBinding.<ItemFamilyJoinReqBinding>inflateInternal(inflater, R.layout.item_family_join_req, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemFamilyJoinReqBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument overload with a null root and attachToRoot false.
        return ViewDataBinding.<ItemFamilyJoinReqBinding>inflateInternal(inflater, R.layout.item_family_join_req, null,
                false, component);
    }

    @Deprecated
    public static ItemFamilyJoinReqBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind takes the component first, then the view and the layout id.
        return (ItemFamilyJoinReqBinding) bind(component, view, R.layout.item_family_join_req);
    }
}
