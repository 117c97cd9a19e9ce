/*
 * Abstract data-binding base for header_item_renlalia. It holds sixteen views as public final
 * fields: two WebImageProxyView images, seven ImageViews, two LinearLayouts and five TextViews.
 * Three entry points supply DataBindingUtil's default component and forward to the deprecated
 * overloads: the three-argument inflate, the one-argument inflate and the one-argument bind. The
 * deprecated overloads give the layout id to ViewDataBinding. HeaderItemRenlaliaBindingImpl fills
 * each field from the slot array that the runtime builds by view id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Base type for R.layout.header_item_renlalia, one of the three top places of the popularity rank:
 * avatar, name, count, gender and age, area and level icons, or the no-data text.
 */
public abstract class HeaderItemRenlaliaBinding extends ViewDataBinding {
    /**
     * Loaded through WebImageProxyView, as ivNoble is; the other image fields are plain
     * ImageViews.
     */
    @NonNull
    public final WebImageProxyView header;

    @NonNull
    public final ImageView headerBg;

    @NonNull
    public final ImageView ivCharm;

    @NonNull
    public final ImageView ivGender;

    @NonNull
    public final ImageView ivGrade;

    @NonNull
    public final WebImageProxyView ivNoble;

    @NonNull
    public final ImageView ivPlace;

    @NonNull
    public final ImageView ivUnit;

    @NonNull
    public final ImageView ivWealth;

    @NonNull
    public final LinearLayout llDataSet;

    @NonNull
    public final LinearLayout llGender;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNoData;

    @NonNull
    public final TextView tvPlace;

    /**
     * The parameter order matches slots 1 to 16 in HeaderItemRenlaliaBindingImpl. Reordering these
     * parameters needs the same change in that subclass's constructor call, or the casts there
     * fail.
     */
    protected HeaderItemRenlaliaBinding(Object _bindingComponent, View _root, int _localFieldCount, WebImageProxyView header, ImageView headerBg, ImageView ivCharm, ImageView ivGender, ImageView ivGrade, WebImageProxyView ivNoble, ImageView ivPlace, ImageView ivUnit, ImageView ivWealth, LinearLayout llDataSet, LinearLayout llGender, TextView tvAge, TextView tvCount, TextView tvName, TextView tvNoData, TextView tvPlace) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.headerBg = headerBg;
        this.ivCharm = ivCharm;
        this.ivGender = ivGender;
        this.ivGrade = ivGrade;
        this.ivNoble = ivNoble;
        this.ivPlace = ivPlace;
        this.ivUnit = ivUnit;
        this.ivWealth = ivWealth;
        this.llDataSet = llDataSet;
        this.llGender = llGender;
        this.tvAge = tvAge;
        this.tvCount = tvCount;
        this.tvName = tvName;
        this.tvNoData = tvNoData;
        this.tvPlace = tvPlace;
    }

    @NonNull
    public static HeaderItemRenlaliaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderItemRenlaliaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HeaderItemRenlaliaBinding bind(@NonNull View view) {
        // Binds an existing header_item_renlalia tree, such as one pulled in by an include,
        // instead of inflating.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HeaderItemRenlaliaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is passed through, so true with a non-null root adds the new tree to root
        // during inflation.
        return ViewDataBinding.<HeaderItemRenlaliaBinding>inflateInternal(inflater, R.layout.header_item_renlalia, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static HeaderItemRenlaliaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false give a tree with no parent and no parent LayoutParams.
        return ViewDataBinding.<HeaderItemRenlaliaBinding>inflateInternal(inflater, R.layout.header_item_renlalia, null,
                false, component);
    }

    @Deprecated
    public static HeaderItemRenlaliaBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on bind returning the binding class registered for header_item_renlalia.
        return (HeaderItemRenlaliaBinding) bind(component, view, R.layout.header_item_renlalia);
    }
}
