/*
 * Declares the bindable view holder for one doll tile in the blind-box panel: an image view, three
 * text views and a GameItem variable whose setter an implementing class supplies. Every static
 * inflate and bind overload resolves to the data-binding library's inflateInternal or bind with
 * this layout. The result is cast to this type, so callers get whichever implementation the
 * library registers for it.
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

import app.model.GameItem;
import image.view.WebImageProxyView;

/**
 * Base type for R.layout.item_gift_manghe_panel: one doll with its image, score, name and level tag.
 */
public abstract class ItemGiftManghePanelBinding extends ViewDataBinding {
    @NonNull
    public final WebImageProxyView manghePanelDoll;

    @NonNull
    public final AppCompatTextView manghePanelDollCount;

    @NonNull
    public final AppCompatTextView manghePanelDollName;

    @NonNull
    public final AppCompatTextView manghePanelDollTag;

    /**
     * Last doll passed to setDoll; getDoll returns it as is, and it may be null.
     */
    @Bindable
    protected GameItem mDoll;

    /**
     * Stores the four views in the order given; the subclass decides which mapped view goes to
     * which parameter.
     */
    protected ItemGiftManghePanelBinding(Object _bindingComponent, View _root, int _localFieldCount, WebImageProxyView manghePanelDoll, AppCompatTextView manghePanelDollCount, AppCompatTextView manghePanelDollName, AppCompatTextView manghePanelDollTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.manghePanelDoll = manghePanelDoll;
        this.manghePanelDollCount = manghePanelDollCount;
        this.manghePanelDollName = manghePanelDollName;
        this.manghePanelDollTag = manghePanelDollTag;
    }

    /**
     * How the doll reaches the views is up to the implementing class; this type only keeps the
     * field.
     */
    public abstract void setDoll(@Nullable GameItem doll);

    @Nullable
    public GameItem getDoll() {
        return mDoll;
    }

    @NonNull
    public static ItemGiftManghePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and without attaching, through the default component.
     */
    @NonNull
    public static ItemGiftManghePanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The library is handed this layout's id, so the view is expected to be an inflated
     * item_gift_manghe_panel.
     */
    public static ItemGiftManghePanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGiftManghePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // root is used for layout params, and it is the attach target when attachToRoot is true.
        return ViewDataBinding.<ItemGiftManghePanelBinding>inflateInternal(inflater, R.layout.item_gift_manghe_panel, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemGiftManghePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGiftManghePanelBinding>inflateInternal(inflater, R.layout.item_gift_manghe_panel, null,
                false, component);
    }

    @Deprecated
    public static ItemGiftManghePanelBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGiftManghePanelBinding) bind(component, view, R.layout.item_gift_manghe_panel);
    }
}
