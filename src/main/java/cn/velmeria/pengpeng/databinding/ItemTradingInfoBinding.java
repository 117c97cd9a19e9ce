/*
 * Holds the trade-info item layout's views (user avatar, nickname, product image, name, price, buy
 * button and four spacer views) plus two bindable values: a TransItem entity and a
 * TradingDetailsViewModel. The static factories all reach inflateInternal or bind with the
 * item_trading_info layout id, the short forms only adding DataBindingUtil's default component.
 * Both setters are abstract; the concrete subclass records the change and fills the views, and
 * callers set the entity and view model after inflating.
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
import image.view.WebImageProxyView;

import trans.TransItem;

import trading.TradingDetailsViewModel;

public abstract class ItemTradingInfoBinding extends ViewDataBinding {
  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final AppCompatTextView buy;

  @NonNull
  public final AppCompatTextView nickname;

  @NonNull
  public final WebImageProxyView productAvatar;

  @NonNull
  public final AppCompatTextView productName;

  @NonNull
  public final AppCompatTextView productPrice;

  @NonNull
  public final View span0;

  @NonNull
  public final View span1;

  @NonNull
  public final View span2;

  @NonNull
  public final View span3;

  /**
   * Supplies the click listeners; the concrete subclass reads it only when binding, so a null view
   * model leaves the avatar and buy button without listeners.
   */
  @Bindable
  protected TradingDetailsViewModel mViewmodel;

  /**
   * Source of the user id, product id, count and price shown in the row.
   */
  @Bindable
  protected TransItem mEntity;

  /**
   * The span views are plain View fields; the concrete subclass binds no data to them.
   */
  protected ItemTradingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleWebImageProxyView avatar, AppCompatTextView buy, AppCompatTextView nickname,
      WebImageProxyView productAvatar, AppCompatTextView productName,
      AppCompatTextView productPrice, View span0, View span1, View span2, View span3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.buy = buy;
    this.nickname = nickname;
    this.productAvatar = productAvatar;
    this.productName = productName;
    this.productPrice = productPrice;
    this.span0 = span0;
    this.span1 = span1;
    this.span2 = span2;
    this.span3 = span3;
  }

  public abstract void setViewmodel(@Nullable TradingDetailsViewModel viewmodel);

  @Nullable
  public TradingDetailsViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setEntity(@Nullable TransItem entity);

  @Nullable
  public TransItem getEntity() {
    return mEntity;
  }

  @NonNull
  public static ItemTradingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTradingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTradingInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemTradingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated row; with attachToRoot true the row is also
    // added to it.
    return ViewDataBinding.<ItemTradingInfoBinding>inflateInternal(inflater, R.layout.item_trading_info, root, attachToRoot, component);
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemTradingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTradingInfoBinding>inflateInternal(inflater, R.layout.item_trading_info, null, false, component);
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ItemTradingInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses the same layout id as the inflate paths, so this binds views of item_trading_info.
    return (ItemTradingInfoBinding)bind(component, view, R.layout.item_trading_info);
  }
}
