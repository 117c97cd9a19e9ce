/*
 * Declares the data-binding contract for the item_pay_option layout: one text view reference plus
 * three bindable variables, which are a Boolean selection flag, a Locale and an OrnamentOption.
 * The setters are abstract, so a concrete subclass decides how each value reaches the views. The
 * getters only return the protected fields those setters fill. Creation goes through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_pay_option, and the
 * non-deprecated overloads supply DataBindingUtil's default component.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import app.ornament2.OrnamentOption;

import java.util.Locale;

public abstract class ItemPayOptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView radioButtonDay;

  /**
   * Boolean rather than boolean, so it stays null until setIsSelected runs, and callers reading
   * getIsSelected must handle null.
   */
  @Bindable
  protected Boolean mIsSelected;

  @Bindable
  protected Locale mLocale;

  @Bindable
  protected OrnamentOption mPayOption;

  protected ItemPayOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView radioButtonDay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButtonDay = radioButtonDay;
  }

  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setLocale(@Nullable Locale locale);

  @Nullable
  public Locale getLocale() {
    return mLocale;
  }

  public abstract void setPayOption(@Nullable OrnamentOption payOption);

  @Nullable
  public OrnamentOption getPayOption() {
    return mPayOption;
  }

  @NonNull
  public static ItemPayOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated component overload with a null root and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPayOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPayOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_pay_option and returns its binding as a ViewDataBinding, hence
    // the cast.
    return (ItemPayOptionBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_pay_option, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemPayOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemPayOptionBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_pay_option, null, false, component);
  }

  public static ItemPayOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPayOptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemPayOptionBinding) ViewDataBinding.bind(component, view, R.layout.item_pay_option);
  }
}
