/*
 * Declares the data-binding contract for the custom_empty_view_image_new layout: three view
 * references plus two bindable variables, a notice text and a visibility flag. The getters read
 * the protected fields directly. The setters are abstract so the concrete binding can mark fields
 * dirty and schedule a rebind. The static inflate and bind methods go through ViewDataBinding,
 * using either the default binding component or an explicit one in the deprecated overloads, and
 * cast the result to this type.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

public abstract class CustomEmptyViewImageNewBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout customEmptyViewImage;

    @NonNull
    public final TextView emptyViewText;

    @NonNull
    public final ImageView layoutEmptyImage;

    /**
     * Written by setEmptyNoticeText and null until then; the getter returns whatever was last
     * stored.
     */
    @Bindable
    protected String mEmptyNoticeText;

    /**
     * Boxed so it can be null before the first set; getIsVisible returns that null as it is.
     */
    @Bindable
    protected Boolean mIsVisible;

    /**
     * _localFieldCount is the number of observable fields the binding tracks; the concrete binding
     * passes 0.
     */
    protected CustomEmptyViewImageNewBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout customEmptyViewImage, TextView emptyViewText, ImageView layoutEmptyImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customEmptyViewImage = customEmptyViewImage;
        this.emptyViewText = emptyViewText;
        this.layoutEmptyImage = layoutEmptyImage;
    }

    @Nullable
    public String getEmptyNoticeText() {
        return this.mEmptyNoticeText;
    }

    public abstract void setEmptyNoticeText(@Nullable String str);

    @Nullable
    public Boolean getIsVisible() {
        return this.mIsVisible;
    }

    public abstract void setIsVisible(@Nullable Boolean bool);

    @NonNull
    public static CustomEmptyViewImageNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CustomEmptyViewImageNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CustomEmptyViewImageNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomEmptyViewImageNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CustomEmptyViewImageNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.custom_empty_view_image_new, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static CustomEmptyViewImageNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CustomEmptyViewImageNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.custom_empty_view_image_new, null, false, component);
    }

    @Deprecated
    public static CustomEmptyViewImageNewBinding bind(@NonNull View view, @Nullable Object component) {
        return (CustomEmptyViewImageNewBinding) ViewDataBinding.bind(component, view, R.layout.custom_empty_view_image_new);
    }
}
