/*
 * Declares the bank-list row binding: one text view for the bank name and a bindable name string
 * held for subclasses. The setter is abstract, so a concrete subclass decides how a new name
 * reaches the view, and the getter returns the last value set. The static factories hand the
 * item_bank layout and a binding component, defaulting to DataBindingUtil's default component, to
 * ViewDataBinding's inflate and bind support.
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

public abstract class ItemBankBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBankName;
    /**
     * Last name passed to setBankName; null until one is set.
     */
    @Bindable
    protected String mBankName;

    /**
     * The text view is supplied by the subclass after it has mapped the layout's views.
     */
    protected ItemBankBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvBankName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBankName = tvBankName;
    }

    /**
     * Implementations store the name and schedule a rebind so tvBankName shows it.
     */
    public abstract void setBankName(@Nullable String bankName);

    @Nullable
    public String getBankName() {
        return mBankName;
    }

    @NonNull
    public static ItemBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Fills in the default component so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBankBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // Inflates item_bank and returns the binding tied to the new root, honouring root and
        // attachToRoot as LayoutInflater would.
        return ViewDataBinding.<ItemBankBinding>inflateInternal(inflater, R.layout.item_bank, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemBankBinding>inflateInternal(inflater, R.layout.item_bank, null,
                false, component);
    }

    @Deprecated
    public static ItemBankBinding bind(@NonNull View view, @Nullable Object component) {
        // Assumes the view was inflated from item_bank; the cast narrows the generic result to
        // this type.
        return (ItemBankBinding) bind(component, view, R.layout.item_bank);
    }
}
