/*
 * Binds the item_gv_my_ornament layout, holding six child views and five bindable values that
 * decide how those views look. Every inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and uses the
 * default component when none is given. The getters read the protected fields directly. The
 * setters are abstract, so a concrete subclass decides how a new value is stored and pushed into
 * the views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ornament.Displayable;

import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public abstract class ItemGvMyOrnamentBinding extends ViewDataBinding {
    @NonNull
    public final WebImageProxyView imgOrnament;
    @NonNull
    public final RatioRelativeLayout itemBackground;
    @NonNull
    public final ProgressBar rivLoading;
    @NonNull
    public final ImageView rivSelected;
    @NonNull
    public final TextView textGainType;
    @NonNull
    public final TextView textLeftTime;
    @Bindable
    protected Boolean mIsLoadingSelected;
    @Bindable
    protected Boolean mIsSelected;
    @Bindable
    protected String mShowType;
    @Bindable
    protected Displayable mUsableOrnament;
    @Bindable
    protected float mWidthHeightScale;

    /**
     * Stores the views the subclass supplies. The five bindable fields are not set here, so the
     * Boolean, String and Displayable fields start as null and the float scale starts at 0f.
     */
    protected ItemGvMyOrnamentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      WebImageProxyView imgOrnament, RatioRelativeLayout itemBackground, ProgressBar rivLoading, ImageView rivSelected, TextView textGainType, TextView textLeftTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgOrnament = imgOrnament;
        this.itemBackground = itemBackground;
        this.rivLoading = rivLoading;
        this.rivSelected = rivSelected;
        this.textGainType = textGainType;
        this.textLeftTime = textLeftTime;
    }

    @NonNull
    public static ItemGvMyOrnamentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGvMyOrnamentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and no parent, so the inflated root comes back unattached and
        // without layout params from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGvMyOrnamentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_gv_my_ornament, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemGvMyOrnamentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both deprecated inflate paths end here with the layout id fixed, so a binding of this
        // type never wraps a different layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_gv_my_ornament, root, attachToRoot, component);
    }

    public static ItemGvMyOrnamentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGvMyOrnamentBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding that ViewDataBinding.bind creates for this layout id on the given
        // view, cast to this type.
        return (ItemGvMyOrnamentBinding) ViewDataBinding.bind(component, view, R.layout.item_gv_my_ornament);
    }

    @Nullable
    public Boolean getIsLoadingSelected() {
        // Returns the field as it stands, which is null until something assigns it. Null is also a
        // legal value, since the setter takes a nullable Boolean.
        return mIsLoadingSelected;
    }

    public abstract void setIsLoadingSelected(@Nullable Boolean isLoadingSelected);

    @Nullable
    public Boolean getIsSelected() {
        return mIsSelected;
    }

    public abstract void setIsSelected(@Nullable Boolean isSelected);

    @Nullable
    public String getShowType() {
        return mShowType;
    }

    public abstract void setShowType(@Nullable String showType);

    @Nullable
    public Displayable getUsableOrnament() {
        return mUsableOrnament;
    }

    public abstract void setUsableOrnament(@Nullable Displayable usableOrnament);

    public float getWidthHeightScale() {
        // The field is a primitive, so an unset scale reads as 0f rather than null.
        return mWidthHeightScale;
    }

    public abstract void setWidthHeightScale(float widthHeightScale);
}
