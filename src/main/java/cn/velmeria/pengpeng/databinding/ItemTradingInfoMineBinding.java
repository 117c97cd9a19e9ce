/*
 * Holds the views of the item_trading_info_mine layout (a product image, product name, timer text
 * and four spacer views) with a bindable TransItem entity and TradingDetailsMineViewModel. Every
 * static factory resolves to inflateInternal or bind with that fixed layout id, the short forms
 * just adding DataBindingUtil's default component. The two setters are abstract, so filling the
 * views is left to the concrete subclass that inflateInternal produces; callers inflate, then set
 * both values.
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

import image.view.CircleWebImageProxyView;

import trans.TransItem;

import trading.TradingDetailsMineViewModel;

public abstract class ItemTradingInfoMineBinding extends ViewDataBinding {
  @NonNull
  public final CircleWebImageProxyView productAvatar;

  @NonNull
  public final AppCompatTextView productName;

  @NonNull
  public final View span0;

  @NonNull
  public final View span1;

  @NonNull
  public final View span2;

  @NonNull
  public final View span3;

  @NonNull
  public final AppCompatTextView timer;

  /**
   * Read through getViewmodel; only the subclass setter changes it, alongside its dirty
   * bookkeeping.
   */
  @Bindable
  protected TradingDetailsMineViewModel mViewmodel;

  /**
   * Read through getEntity and, like the view model, written only by the subclass setter.
   */
  @Bindable
  protected TransItem mEntity;

  /**
   * The base class receives _localFieldCount unchanged; the views arrive positionally in
   * declaration order, so a subclass must pass them in that same order.
   */
  protected ItemTradingInfoMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleWebImageProxyView productAvatar, AppCompatTextView productName, View span0, View span1,
      View span2, View span3, AppCompatTextView timer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productAvatar = productAvatar;
    this.productName = productName;
    this.span0 = span0;
    this.span1 = span1;
    this.span2 = span2;
    this.span3 = span3;
    this.timer = timer;
  }

  public abstract void setViewmodel(@Nullable TradingDetailsMineViewModel viewmodel);

  @Nullable
  public TradingDetailsMineViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setEntity(@Nullable TransItem entity);

  @Nullable
  public TransItem getEntity() {
    return mEntity;
  }

  @NonNull
  public static ItemTradingInfoMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTradingInfoMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTradingInfoMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemTradingInfoMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; with attachToRoot true the inflated row is also added to it.
    return ViewDataBinding.<ItemTradingInfoMineBinding>inflateInternal(inflater, R.layout.item_trading_info_mine, root, attachToRoot, component);
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemTradingInfoMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and attachToRoot false yield a detached root view.
    return ViewDataBinding.<ItemTradingInfoMineBinding>inflateInternal(inflater, R.layout.item_trading_info_mine, null, false, component);
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ItemTradingInfoMineBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of the mine layout, reusing its view references instead of
    // inflating again.
    return (ItemTradingInfoMineBinding)bind(component, view, R.layout.item_trading_info_mine);
  }
}
