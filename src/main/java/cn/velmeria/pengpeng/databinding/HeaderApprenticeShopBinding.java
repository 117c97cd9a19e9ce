/*
 * Abstract data-binding base for the header_apprentice_shop layout. It holds eight views as public
 * final fields and offers static inflate and bind entry points. The overloads without a component
 * argument supply DataBindingUtil's default component and forward to the deprecated overloads.
 * Those overloads hand the layout id to ViewDataBinding's inflateInternal or bind. The
 * data-binding runtime then chooses the concrete subclass registered for that layout, and that
 * subclass passes the looked-up views to the protected constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

/**
 * Base type for R.layout.header_apprentice_shop; the generated Impl fills the fields from the mapped views.
 */
public abstract class HeaderApprenticeShopBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final TextView textView14;

    /**
     * The field holds a ConstraintLayout rather than a TextView, so TextView calls do not apply to
     * it.
     */
    @NonNull
    public final ConstraintLayout textView15;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView textView18;

    @NonNull
    public final TextView textView19;

    @NonNull
    public final TextView tvShardCount;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields this binding tracks. The
     * views are stored in parameter order, so a subclass must pass them in this same order.
     */
    protected HeaderApprenticeShopBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView5, ImageView imageView6, TextView textView14, ConstraintLayout textView15, TextView textView16, TextView textView18, TextView textView19, TextView tvShardCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.tvShardCount = tvShardCount;
    }

    @NonNull
    public static HeaderApprenticeShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderApprenticeShopBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the result.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HeaderApprenticeShopBinding bind(@NonNull View view) {
        // Binds a tree already inflated from header_apprentice_shop instead of inflating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HeaderApprenticeShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is passed through, so a non-null root with true gets the new tree added to
        // it during inflation.
        return ViewDataBinding.<HeaderApprenticeShopBinding>inflateInternal(inflater, R.layout.header_apprentice_shop, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static HeaderApprenticeShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with false gives a detached tree whose root has no parent LayoutParams.
        return ViewDataBinding.<HeaderApprenticeShopBinding>inflateInternal(inflater, R.layout.header_apprentice_shop, null,
                false, component);
    }

    @Deprecated
    public static HeaderApprenticeShopBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on bind returning the binding class registered for
        // header_apprentice_shop.
        return (HeaderApprenticeShopBinding) bind(component, view, R.layout.header_apprentice_shop);
    }
}
