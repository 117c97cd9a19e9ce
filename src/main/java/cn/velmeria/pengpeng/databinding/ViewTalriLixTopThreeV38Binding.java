/*
 * Holds typed references to the views of the view_room_rank_top_three_v38 layout. For each of
 * three places there is a web-image head inside its own FrameLayout, an overlay view, a row, and
 * name and coin-count texts. There is also a background frame and a first-place text. The class
 * only stores the views. Every factory goes through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the view_room_rank_top_three_v38 id. The overloads without a component
 * argument supply DataBindingUtil's default component.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Base type for R.layout.view_room_rank_top_three_v38; the generated Impl fills the fields from the mapped views.
 */
public abstract class ViewTalriLixTopThreeV38Binding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flHeadFirst;

    @NonNull
    public final FrameLayout flHeadSecond;

    @NonNull
    public final FrameLayout flHeadThird;

    @NonNull
    public final FrameLayout frameLayoutBlueBg;

    /**
     * The head views here are plain WebImageProxyView, unlike the circular kind in the other
     * top-three binding, so code shared between the two must not assume one head type.
     */
    @NonNull
    public final WebImageProxyView headRankFirst;

    @NonNull
    public final WebImageProxyView headRankSecond;

    @NonNull
    public final WebImageProxyView headRankThird;

    /**
     * Typed as plain View, so any view type in the layout can fill it.
     */
    @NonNull
    public final View headRoundRankFirst;

    @NonNull
    public final View headRoundRankSecond;

    @NonNull
    public final View headRoundRankThird;

    @NonNull
    public final LinearLayout llRankFirst;

    @NonNull
    public final LinearLayout llRankSecond;

    @NonNull
    public final LinearLayout llRankThird;

    /**
     * Only the first place has a place text; there are no age texts in this variant.
     */
    @NonNull
    public final TextView tvRankFirstPlace;

    /**
     * "Fist" is part of the field name and must be kept as written.
     */
    @NonNull
    public final TextView tvRankFistCoinNum;

    @NonNull
    public final TextView tvRankFistName;

    @NonNull
    public final TextView tvRankSecondCoinNum;

    @NonNull
    public final TextView tvRankSecondName;

    @NonNull
    public final TextView tvRankThirdCoinNum;

    @NonNull
    public final TextView tvRankThirdName;

    /**
     * Arguments are stored unchecked and in this order. Same-typed neighbours, such as the three
     * FrameLayouts or the six TextViews, can be swapped by mistake without a compile error.
     */
    protected ViewTalriLixTopThreeV38Binding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flHeadFirst, FrameLayout flHeadSecond, FrameLayout flHeadThird, FrameLayout frameLayoutBlueBg, WebImageProxyView headRankFirst, WebImageProxyView headRankSecond, WebImageProxyView headRankThird, View headRoundRankFirst, View headRoundRankSecond, View headRoundRankThird, LinearLayout llRankFirst, LinearLayout llRankSecond, LinearLayout llRankThird, TextView tvRankFirstPlace, TextView tvRankFistCoinNum, TextView tvRankFistName, TextView tvRankSecondCoinNum, TextView tvRankSecondName, TextView tvRankThirdCoinNum, TextView tvRankThirdName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flHeadFirst = flHeadFirst;
        this.flHeadSecond = flHeadSecond;
        this.flHeadThird = flHeadThird;
        this.frameLayoutBlueBg = frameLayoutBlueBg;
        this.headRankFirst = headRankFirst;
        this.headRankSecond = headRankSecond;
        this.headRankThird = headRankThird;
        this.headRoundRankFirst = headRoundRankFirst;
        this.headRoundRankSecond = headRoundRankSecond;
        this.headRoundRankThird = headRoundRankThird;
        this.llRankFirst = llRankFirst;
        this.llRankSecond = llRankSecond;
        this.llRankThird = llRankThird;
        this.tvRankFirstPlace = tvRankFirstPlace;
        this.tvRankFistCoinNum = tvRankFistCoinNum;
        this.tvRankFistName = tvRankFistName;
        this.tvRankSecondCoinNum = tvRankSecondCoinNum;
        this.tvRankSecondName = tvRankSecondName;
        this.tvRankThirdCoinNum = tvRankThirdCoinNum;
        this.tvRankThirdName = tvRankThirdName;
    }

    @NonNull
    public static ViewTalriLixTopThreeV38Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewTalriLixTopThreeV38Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewTalriLixTopThreeV38Binding bind(@NonNull View view) {
        // The view must be the root of view_room_rank_top_three_v38, not of a layout matching the
        // class name.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewTalriLixTopThreeV38Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root, so root cannot be null
        // then.
        return ViewDataBinding.<ViewTalriLixTopThreeV38Binding>inflateInternal(inflater, R.layout.view_room_rank_top_three_v38, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewTalriLixTopThreeV38Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewTalriLixTopThreeV38Binding>inflateInternal(inflater, R.layout.view_room_rank_top_three_v38, null,
                false, component);
    }

    @Deprecated
    public static ViewTalriLixTopThreeV38Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base binding that ViewDataBinding.bind returns for this layout id.
        return (ViewTalriLixTopThreeV38Binding) bind(component, view, R.layout.view_room_rank_top_three_v38);
    }
}
