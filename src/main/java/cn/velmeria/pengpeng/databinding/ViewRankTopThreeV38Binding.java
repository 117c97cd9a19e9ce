/*
 * Holds typed references to the views of the view_rank_top_three_v38 layout. For each of three
 * ranked places there is a circular web-image head with an overlay view, a number image, a gender
 * image inside a row, and name, age and coin-count texts. There is also a background frame and
 * extra first-place containers. The class only stores the views; all its factories reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind keyed by the layout id. The overloads
 * without a component argument pass DataBindingUtil's default component.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * Base type for R.layout.view_rank_top_three_v38; the generated Impl fills the fields from the mapped views.
 */
public abstract class ViewRankTopThreeV38Binding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayoutRedBg;

    @NonNull
    public final CircleWebImageProxyView headRankFirst;

    @NonNull
    public final CircleWebImageProxyView headRankSecond;

    @NonNull
    public final CircleWebImageProxyView headRankThird;

    /**
     * Typed as plain View, so only View methods work on the overlays without a cast.
     */
    @NonNull
    public final View headRoundRankFirst;

    @NonNull
    public final View headRoundRankSecond;

    @NonNull
    public final View headRoundRankThird;

    @NonNull
    public final ImageView ivFirstNum;

    /**
     * Field names follow the layout ids and must be used exactly as spelled, with the capital K
     * here and "Fist" in the first-place row and text names.
     */
    @NonNull
    public final ImageView ivRanKFirstGender;

    @NonNull
    public final ImageView ivRankSecondGender;

    @NonNull
    public final ImageView ivRankThirdGender;

    @NonNull
    public final ImageView ivSecondNum;

    @NonNull
    public final ImageView ivThirdNum;

    @NonNull
    public final LinearLayout llRankFirst;

    @NonNull
    public final LinearLayout llRankFistGenderBg;

    @NonNull
    public final LinearLayout llRankSecond;

    @NonNull
    public final LinearLayout llRankSecondGenderBg;

    @NonNull
    public final LinearLayout llRankThird;

    @NonNull
    public final LinearLayout llRankThirdGenderBg;

    @NonNull
    public final RelativeLayout rlRankFirst;

    /**
     * The first place has two extra RelativeLayouts and a place text that the second and third
     * places lack, so code looping over the three places cannot treat them alike.
     */
    @NonNull
    public final RelativeLayout rlRankFirstCount;

    @NonNull
    public final TextView tvRankFirstAge;

    @NonNull
    public final TextView tvRankFirstPlace;

    @NonNull
    public final TextView tvRankFistCoinNum;

    @NonNull
    public final TextView tvRankFistName;

    @NonNull
    public final TextView tvRankSecondAge;

    @NonNull
    public final TextView tvRankSecondCoinNum;

    @NonNull
    public final TextView tvRankSecondName;

    @NonNull
    public final TextView tvRankThirdAge;

    @NonNull
    public final TextView tvRankThirdCoinNum;

    @NonNull
    public final TextView tvRankThirdName;

    protected ViewRankTopThreeV38Binding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayoutRedBg, CircleWebImageProxyView headRankFirst, CircleWebImageProxyView headRankSecond, CircleWebImageProxyView headRankThird, View headRoundRankFirst, View headRoundRankSecond, View headRoundRankThird, ImageView ivFirstNum, ImageView ivRanKFirstGender, ImageView ivRankSecondGender, ImageView ivRankThirdGender, ImageView ivSecondNum, ImageView ivThirdNum, LinearLayout llRankFirst, LinearLayout llRankFistGenderBg, LinearLayout llRankSecond, LinearLayout llRankSecondGenderBg, LinearLayout llRankThird, LinearLayout llRankThirdGenderBg, RelativeLayout rlRankFirst, RelativeLayout rlRankFirstCount, TextView tvRankFirstAge, TextView tvRankFirstPlace, TextView tvRankFistCoinNum, TextView tvRankFistName, TextView tvRankSecondAge, TextView tvRankSecondCoinNum, TextView tvRankSecondName, TextView tvRankThirdAge, TextView tvRankThirdCoinNum, TextView tvRankThirdName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayoutRedBg = frameLayoutRedBg;
        this.headRankFirst = headRankFirst;
        this.headRankSecond = headRankSecond;
        this.headRankThird = headRankThird;
        this.headRoundRankFirst = headRoundRankFirst;
        this.headRoundRankSecond = headRoundRankSecond;
        this.headRoundRankThird = headRoundRankThird;
        this.ivFirstNum = ivFirstNum;
        this.ivRanKFirstGender = ivRanKFirstGender;
        this.ivRankSecondGender = ivRankSecondGender;
        this.ivRankThirdGender = ivRankThirdGender;
        this.ivSecondNum = ivSecondNum;
        this.ivThirdNum = ivThirdNum;
        this.llRankFirst = llRankFirst;
        this.llRankFistGenderBg = llRankFistGenderBg;
        this.llRankSecond = llRankSecond;
        this.llRankSecondGenderBg = llRankSecondGenderBg;
        this.llRankThird = llRankThird;
        this.llRankThirdGenderBg = llRankThirdGenderBg;
        this.rlRankFirst = rlRankFirst;
        this.rlRankFirstCount = rlRankFirstCount;
        this.tvRankFirstAge = tvRankFirstAge;
        this.tvRankFirstPlace = tvRankFirstPlace;
        this.tvRankFistCoinNum = tvRankFistCoinNum;
        this.tvRankFistName = tvRankFistName;
        this.tvRankSecondAge = tvRankSecondAge;
        this.tvRankSecondCoinNum = tvRankSecondCoinNum;
        this.tvRankSecondName = tvRankSecondName;
        this.tvRankThirdAge = tvRankThirdAge;
        this.tvRankThirdCoinNum = tvRankThirdCoinNum;
        this.tvRankThirdName = tvRankThirdName;
    }

    @NonNull
    public static ViewRankTopThreeV38Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRankTopThreeV38Binding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument deprecated overload, which inflates with no parent and
        // without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated view_rank_top_three_v38 layout, because the lookup
     * is keyed by that layout id.
     */
    public static ViewRankTopThreeV38Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewRankTopThreeV38Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding. When attachToRoot is true
        // the view is also added to root, so root must then be non-null.
        return ViewDataBinding.<ViewRankTopThreeV38Binding>inflateInternal(inflater, R.layout.view_rank_top_three_v38, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewRankTopThreeV38Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false attach give a detached view with no parent LayoutParams.
        return ViewDataBinding.<ViewRankTopThreeV38Binding>inflateInternal(inflater, R.layout.view_rank_top_three_v38, null,
                false, component);
    }

    @Deprecated
    public static ViewRankTopThreeV38Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because ViewDataBinding.bind returns the base binding type; a view
        // from another layout gives a binding of a different class and fails here.
        return (ViewRankTopThreeV38Binding) bind(component, view, R.layout.view_rank_top_three_v38);
    }
}
