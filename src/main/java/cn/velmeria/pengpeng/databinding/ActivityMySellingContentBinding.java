/*
 * Declares the typed view references and the viewmodel slot for the selling screen layout, and
 * gives static factories that inflate or bind that layout. Each factory uses the fixed layout id
 * activity_my_selling_content and hands back the concrete binding the data binding library builds
 * for it, which is ActivityMySellingContentBindingImpl below. The public final view fields are
 * filled once by the protected constructor, so callers can reach the views directly. The abstract
 * setViewmodel is implemented in the subclass, which stores the model in mViewmodel and schedules
 * a rebind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

import trading.SellViewModel;

public abstract class ActivityMySellingContentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView add;

  @NonNull
  public final AppCompatImageView del;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatTextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final AppCompatImageView minus;

  @NonNull
  public final AppCompatImageView plus;

  @NonNull
  public final AppCompatEditText price;

  @NonNull
  public final CircleWebImageProxyView productAvatar;

  @NonNull
  public final AppCompatTextView productName;

  @NonNull
  public final View span;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final View vTitle;

  @NonNull
  public final AppCompatEditText value;

  @NonNull
  public final ProgressBar waitingProgressbar;

  /**
   * Holds the model the layout expressions read from; it stays null until setViewmodel runs, and
   * getViewmodel returns it as is.
   */
  @Bindable
  protected SellViewModel mViewmodel;

  /**
   * Callers pass _localFieldCount through to the base class as the number of observable slots; the
   * implementation passes 3, one for each LiveData it watches.
   */
  protected ActivityMySellingContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView add, AppCompatImageView del, AppCompatTextView label1,
      AppCompatTextView label3, TextView label4, AppCompatImageView minus, AppCompatImageView plus,
      AppCompatEditText price, CircleWebImageProxyView productAvatar,
      AppCompatTextView productName, View span, AppCompatButton submit, View vTitle,
      AppCompatEditText value, ProgressBar waitingProgressbar) {
    // The base class must be set up before the view fields are assigned, because Java runs the
    // super constructor first.
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.del = del;
    this.label1 = label1;
    this.label3 = label3;
    this.label4 = label4;
    this.minus = minus;
    this.plus = plus;
    this.price = price;
    this.productAvatar = productAvatar;
    this.productName = productName;
    this.span = span;
    this.submit = submit;
    this.vTitle = vTitle;
    this.value = value;
    this.waitingProgressbar = waitingProgressbar;
  }

  /**
   * The implementation stores the model, marks the viewmodel bit dirty and requests a rebind, so a
   * null model takes every expression back to its default.
   */
  public abstract void setViewmodel(@Nullable SellViewModel viewmodel);

  @Nullable
  public SellViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityMySellingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload and the single-argument one only add the default binding component and defer
    // to the overloads that take a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMySellingContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMySellingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout under the given parent and returns the binding the
    // library creates for it.
    return ViewDataBinding.<ActivityMySellingContentBinding>inflateInternal(inflater, R.layout.activity_my_selling_content, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMySellingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityMySellingContentBinding>inflateInternal(inflater, R.layout.activity_my_selling_content, null, false, component);
  }

  public static ActivityMySellingContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMySellingContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the library checks it against the given layout id, and the
    // cast assumes that layout.
    return (ActivityMySellingContentBinding)bind(component, view, R.layout.activity_my_selling_content);
  }
}
