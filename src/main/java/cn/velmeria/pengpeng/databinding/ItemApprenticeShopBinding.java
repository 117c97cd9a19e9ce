/*
 * Exposes the views of the item_apprentice_shop layout, a button, an image, a container and three
 * text views, as typed public fields for data binding. Every inflate and bind overload ends in a
 * call on ViewDataBinding with R.layout.item_apprentice_shop. The overloads without a component
 * argument pass DataBindingUtil's default one. The inflate overloads without a parent use a null
 * root and attachToRoot false. No bindable variable or setter is declared here, so the type only
 * carries views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Base type for R.layout.item_apprentice_shop; the generated Impl fills the fields from the mapped views.
 */
public abstract class ItemApprenticeShopBinding extends ViewDataBinding {
    @NonNull
    public final Button btExchange;

    @NonNull
    public final WebImageProxyView imgOrnament;

    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final TextView tvOrnamentName;

    @NonNull
    public final TextView tvOrnamentTag;

    @NonNull
    public final TextView tvOrnamentTime;

    /**
     * The fields are final and set only here, so a subclass must hand over every view when it is
     * built. _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected ItemApprenticeShopBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btExchange, WebImageProxyView imgOrnament, RelativeLayout rlContainer, TextView tvOrnamentName, TextView tvOrnamentTag, TextView tvOrnamentTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btExchange = btExchange;
        this.imgOrnament = imgOrnament;
        this.rlContainer = rlContainer;
        this.tvOrnamentName = tvOrnamentName;
        this.tvOrnamentTag = tvOrnamentTag;
        this.tvOrnamentTime = tvOrnamentTime;
    }

    @NonNull
    public static ItemApprenticeShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root is detached and has no parent LayoutParams.
     */
    @NonNull
    public static ItemApprenticeShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * For a view already inflated from item_apprentice_shop. The component overload casts what
     * ViewDataBinding.bind returns to this type.
     */
    public static ItemApprenticeShopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemApprenticeShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // The layout id selects both the layout to inflate and the binding type created for it.
        return ViewDataBinding.<ItemApprenticeShopBinding>inflateInternal(inflater, R.layout.item_apprentice_shop, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemApprenticeShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Equivalent to the four-argument overload with a null root and attachToRoot false.
        return ViewDataBinding.<ItemApprenticeShopBinding>inflateInternal(inflater, R.layout.item_apprentice_shop, null,
                false, component);
    }

    @Deprecated
    public static ItemApprenticeShopBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind takes the component first, then the view and this layout's id.
        return (ItemApprenticeShopBinding) bind(component, view, R.layout.item_apprentice_shop);
    }
}
