/*
 * Declares the typed view fields for the ui_apprentice_shop layout and the static entry points
 * that create a binding for it; a concrete subclass fills the fields. Every inflate and bind
 * overload ends in the data binding library's inflateInternal or bind. Those pick the
 * implementation registered for the layout id and pass it the component. The overloads without a
 * component argument forward to the deprecated ones with the default component, so both paths give
 * the same kind of result.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

/**
 * Base type for R.layout.ui_apprentice_shop: the shop item list.
 */
public abstract class UiApprenticeShopBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final RecyclerView shopList;

    /**
     * The component, root and count of observed local fields go to ViewDataBinding; the two views
     * arrive already resolved by the subclass.
     */
    protected UiApprenticeShopBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clRoot, RecyclerView shopList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clRoot = clRoot;
        this.shopList = shopList;
    }

    @NonNull
    public static UiApprenticeShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiApprenticeShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a tree inflated from ui_apprentice_shop, because the lookup
     * below is keyed on that layout id.
     */
    public static UiApprenticeShopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UiApprenticeShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates and binds in one step, attaching to root only when attachToRoot
        // is true.
        return ViewDataBinding.<UiApprenticeShopBinding>inflateInternal(inflater, R.layout.ui_apprentice_shop, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static UiApprenticeShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false leaves the result detached and without LayoutParams from a
        // container.
        return ViewDataBinding.<UiApprenticeShopBinding>inflateInternal(inflater, R.layout.ui_apprentice_shop, null,
                false, component);
    }

    @Deprecated
    public static UiApprenticeShopBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding's static bind returns the general binding type, so the result is cast
        // back to this one.
        return (UiApprenticeShopBinding) bind(component, view, R.layout.ui_apprentice_shop);
    }
}
