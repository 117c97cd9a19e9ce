/*
 * Declares the views and the title value of the common_header_new layout, together with the static
 * ways to obtain a binding for it. Each inflate or bind overload without a component argument
 * passes DataBindingUtil's default component to a deprecated overload. That overload hands the
 * layout id to ViewDataBinding and casts what comes back. The concrete subclass fills the final
 * fields through this constructor and supplies setTextTitle, which writes mTextTitle for
 * getTextTitle to read back.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

/**
 * Base type for R.layout.common_header_new, the common header: a text and an icon button on each side and, in the
 * centre, the title (bound to textTitle), a title icon or a tab strip.
 */
public abstract class CommonHeaderNewBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton commonHeaderIconTitle;

    @NonNull
    public final ImageButton commonHeaderLeftIconBtn;

    @NonNull
    public final Button commonHeaderLeftTextBtn;

    @NonNull
    public final ImageButton commonHeaderRightIconBtn;

    @NonNull
    public final Button commonHeaderRightTextBtn;

    @NonNull
    public final LinearLayout commonHeaderTabContainer;

    @NonNull
    public final TextView commonHeaderTextTitle;

    @NonNull
    public final View commonHeaderTextTitleIcon;

    @NonNull
    public final TextView markFamily;

    @Bindable
    protected String mTextTitle;

    protected CommonHeaderNewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton commonHeaderIconTitle, ImageButton commonHeaderLeftIconBtn, Button commonHeaderLeftTextBtn, ImageButton commonHeaderRightIconBtn, Button commonHeaderRightTextBtn, LinearLayout commonHeaderTabContainer, TextView commonHeaderTextTitle, View commonHeaderTextTitleIcon, TextView markFamily) {
        // _localFieldCount sizes the base type's table of observed fields; the shown subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.commonHeaderIconTitle = commonHeaderIconTitle;
        this.commonHeaderLeftIconBtn = commonHeaderLeftIconBtn;
        this.commonHeaderLeftTextBtn = commonHeaderLeftTextBtn;
        this.commonHeaderRightIconBtn = commonHeaderRightIconBtn;
        this.commonHeaderRightTextBtn = commonHeaderRightTextBtn;
        this.commonHeaderTabContainer = commonHeaderTabContainer;
        this.commonHeaderTextTitle = commonHeaderTextTitle;
        this.commonHeaderTextTitleIcon = commonHeaderTextTitleIcon;
        this.markFamily = markFamily;
    }

    /**
     * The shown implementation stores the value, sets a dirty bit and requests a rebind, so the
     * TextView changes on the next binding pass, not during this call.
     */
    public abstract void setTextTitle(@Nullable String textTitle);

    @Nullable
    public String getTextTitle() {
        return mTextTitle;
    }

    @NonNull
    public static CommonHeaderNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonHeaderNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CommonHeaderNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommonHeaderNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // inflateInternal goes through DataBindingUtil, which creates the concrete binding for
        // this layout id. With attachToRoot true, the inflated view is added to root.
        return ViewDataBinding.<CommonHeaderNewBinding>inflateInternal(inflater, R.layout.common_header_new, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static CommonHeaderNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CommonHeaderNewBinding>inflateInternal(inflater, R.layout.common_header_new, null,
                false, component);
    }

    @Deprecated
    public static CommonHeaderNewBinding bind(@NonNull View view, @Nullable Object component) {
        return (CommonHeaderNewBinding) bind(component, view, R.layout.common_header_new);
    }
}
