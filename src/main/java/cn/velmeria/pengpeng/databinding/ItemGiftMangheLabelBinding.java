/*
 * Declares the bindable view holder for a blind-box label item: two text views and one SeatGroup
 * variable whose setter is left to a subclass. Every static inflate and bind overload ends in the
 * data-binding library's inflateInternal or bind with this layout. The concrete binding the
 * library returns is then cast to this type.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import app.model.SeatGroup;

/**
 * Base type for R.layout.item_gift_manghe_label: a blind-box group name with its collected count.
 */
public abstract class ItemGiftMangheLabelBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView mangheLabelCount;

    @NonNull
    public final AppCompatTextView mangheLabelName;

    /**
     * Current group; it is set only through setBlinkbox in the subclass, which also schedules the
     * rebind that reads it.
     */
    @Bindable
    protected SeatGroup mBlinkbox;

    /**
     * Only stores the two text views; the subclass supplies them from the views it maps, and the
     * local field count goes straight to ViewDataBinding.
     */
    protected ItemGiftMangheLabelBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView mangheLabelCount, AppCompatTextView mangheLabelName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mangheLabelCount = mangheLabelCount;
        this.mangheLabelName = mangheLabelName;
    }

    /**
     * The implementation stores the group and requests a rebind; null clears both texts on the
     * next bind.
     */
    public abstract void setBlinkbox(@Nullable SeatGroup blinkbox);

    @Nullable
    public SeatGroup getBlinkbox() {
        return mBlinkbox;
    }

    @NonNull
    public static ItemGiftMangheLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGiftMangheLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the deprecated overload inflates with a null root and does not
        // attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGiftMangheLabelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGiftMangheLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGiftMangheLabelBinding>inflateInternal(inflater, R.layout.item_gift_manghe_label, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemGiftMangheLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGiftMangheLabelBinding>inflateInternal(inflater, R.layout.item_gift_manghe_label, null,
                false, component);
    }

    @Deprecated
    public static ItemGiftMangheLabelBinding bind(@NonNull View view, @Nullable Object component) {
        // The library's bind returns the binding registered for this layout; the cast is to this
        // base type, not to a specific implementation.
        return (ItemGiftMangheLabelBinding) bind(component, view, R.layout.item_gift_manghe_label);
    }
}
