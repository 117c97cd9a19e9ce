/*
 * Base binding for dialog_simple_layout that exposes its checkbox and four text views as fields
 * and holds the view model a subclass binds into them. Every inflate and bind overload funnels
 * into ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The overloads
 * without a component fill in DataBindingUtil's default component and call the component-taking
 * ones. setViewmodel is left to the concrete subclass, which stores the model and schedules a
 * rebind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import common.dialog.SimpleDialogViewModel;

/**
 * Base type for R.layout.dialog_simple_layout: title, message, a checkbox and the cancel and confirm
 * buttons, all driven by the view model.
 */
public abstract class DialogSimpleLayoutBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox check;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvTitle;

    /**
     * Written by the subclass's setViewmodel and read by getViewmodel; it stays null until a model
     * is set.
     */
    @Bindable
    protected SimpleDialogViewModel mViewmodel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass tracks. The
     * view arguments arrive already cast by the subclass.
     */
    protected DialogSimpleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox check, TextView tvCancel, TextView tvConfirm, TextView tvMessage, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.check = check;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewmodel(@Nullable SimpleDialogViewModel viewmodel);

    @Nullable
    public SimpleDialogViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static DialogSimpleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSimpleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Not marked NonNull: the result comes from ViewDataBinding.bind and is cast to this type.
     */
    public static DialogSimpleLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSimpleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // The layout id is what the data binding mapper uses to create the concrete binding for
        // the inflated view. With attachToRoot false a null root is allowed.
        return ViewDataBinding.<DialogSimpleLayoutBinding>inflateInternal(inflater, R.layout.dialog_simple_layout, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogSimpleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogSimpleLayoutBinding>inflateInternal(inflater, R.layout.dialog_simple_layout, null,
                false, component);
    }

    @Deprecated
    public static DialogSimpleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogSimpleLayoutBinding) bind(component, view, R.layout.dialog_simple_layout);
    }
}
